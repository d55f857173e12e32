package com.jaltatra.mobile.amp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaltatra.mobile.amp.runtime.MobServiceApp;

public abstract class JaltatraActivity extends Activity {

    /** How long the splash image stays, in milliseconds. */
    public static final int SPLASH_TIME = 2000;
    static final int QR_SCAN_REQUEST = 100;

    private int applicationIcon;

    /** Loads the native libraries named, none for null. */
    public static void initNDK(String[] libraryNames) {
        if (libraryNames != null) {
            for (String name : libraryNames) {
                System.loadLibrary(name);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobServiceApp.Instance().setMainActivity(this);

        final ImageView splashView = new ImageView(this);
        onStartSplash(splashView);
        setContentView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
