/*
 * Base activity for the app. It registers itself with the MobServiceApp singleton, shows a
 * full-screen splash image for SPLASH_TIME milliseconds and then hands over to the subclass
 * through onEndSplash. It starts the QR scan screen with the subclass's resource array and routes
 * the scanned text back to SetQRCode. It also posts notifications whose click reaches the
 * subclass's onNotificationClicked through NotificationReceiver and the singleton.
 */
package com.jaltatra.mobile.amp;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaltatra.mobile.amp.runtime.MobServiceApp;
import com.jaltatra.mobile.amp.runtime.NotificationReceiver;

public abstract class JaltatraActivity extends Activity {

    /** How long the splash image stays, in milliseconds. */
    public static final int SPLASH_TIME = 2000;
    static final int QR_SCAN_REQUEST = 100;
    private static final String NOTIFICATION_CHANNEL = "jaltatra";

    /**
     * Stays 0 until setApplicationIcon is called, and ShowNotification uses it as the small icon.
     */
    private int applicationIcon;

    /** Loads the native libraries named, none for null. */
    public static void initNDK(String[] libraryNames) {
        if (libraryNames != null) {
            for (String name : libraryNames) {
                // Libraries load in array order; System.loadLibrary throws UnsatisfiedLinkError
                // for one it cannot find, and the names after it are then not loaded.
                System.loadLibrary(name);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so that code going through the singleton, such as NotificationReceiver
        // and NDKAppFunction, finds this activity; an activity created later replaces it.
        MobServiceApp.Instance().setMainActivity(this);

        final ImageView splashView = new ImageView(this);
        onStartSplash(splashView);
        setContentView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The delayed runnable runs on the main thread and removes the splash view from its parent
        // before it calls onEndSplash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) splashView.getParent()).removeView(splashView);
                onEndSplash();
            }
        }, SPLASH_TIME);
    }

    public void setApplicationIcon(int iconID) {
        applicationIcon = iconID;
    }

    /** Opens the QR code scan screen; the code found is handed to SetQRCode. */
    public void StartQRScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra(CaptureActivity.EXTRA_RESOURCE_ID, GetResourceID());
        startActivityForResult(intent, QR_SCAN_REQUEST);
    }

    /** Posts the app's notification; its click reaches onNotificationClicked. */
    public void ShowNotification(String title, String text) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From Android O on, a notification needs a channel; this one is named after the app's
        // label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL,
                    getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, NOTIFICATION_CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        // The click sends a broadcast to NotificationReceiver instead of opening an activity
        // directly.
        PendingIntent clickIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(applicationIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(clickIntent)
                .setAutoCancel(true);
        // The fixed id 0 makes each call replace the previous notification instead of adding
        // another.
        manager.notify(0, builder.build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, or any other request code, leaves SetQRCode uncalled.
        if (requestCode == QR_SCAN_REQUEST && resultCode == RESULT_OK) {
            SetQRCode(data.getStringExtra(CaptureActivity.EXTRA_QR_CODE));
        }
    }

    public abstract void onStartSplash(ImageView splashView);

    public abstract void onEndSplash();

    public abstract int[] GetResourceID();

    public abstract void SetQRCode(String szQRCode);

    public abstract void onNotificationClicked(Context context, Intent data);
}
