/*
 * Robolectric tests of MainActivity's start-up. They cover the storage permission request and its
 * app-op check, the keep-screen-on flag, how the permission answer decides whether the app stays
 * open, and the splash image's timing and per-orientation drawable. Each test builds fresh
 * activities with setupActivity, which runs them through create, start and resume.
 */
package com.jaltatra.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Process;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jaltatra.mobile.amp.JaltatraActivity;
import com.jaltatra.mobile.amp.util.PermissionsActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** MainActivity with onEndSplash recorded. */
    public static class SplashActivity extends MainActivity {
        /**
         * Set by the override below, so the test can see when the delayed splash runnable has run
         * without MainActivity's own onEndSplash taking part.
         */
        boolean splashEnded;

        @Override
        public void onEndSplash() {
            splashEnded = true;
        }
    }

    @Test
    public void startOpensThePermissionScreenWhenStorageIsLacking() {
        // No permission is granted here, so startup must ask for storage with PermissionsChecker's
        // request code 99.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(99, request.requestCode);
        assertEquals(PermissionsActivity.class.getName(), request.intent.getComponent().getClassName());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void storageGrantedIsLackingOnlyWhenItsAppOpDeniesIt() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(STORAGE);
        // Once storage is granted, startup starts no activity for a result.
        assertNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedActivityForResult());

        // Setting the app-op to MODE_IGNORED while the permission stays granted makes startup ask
        // again, which shows that MainActivity checks the app-op.
        shadowOf(application.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE,
                Process.myUid(), application.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(99, shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void permissionAnswerRefusedClosesTheAppAndGrantedKeepsIt() {
        // Runs the whole round trip once with a refusal and once with a grant.
        for (int answer : new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED }) {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            // The screen is built from the very intent MainActivity sent, so it asks for the
            // permission carried in that intent's extra.
            PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class, request.intent).setup().get();
            assertEquals(STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

            screen.onRequestPermissionsResult(0, new String[] { STORAGE }, new int[] { answer });
            assertTrue(screen.isFinishing());
            // The screen's result code, PERMISSIONS_DENIED or RESULT_OK, is delivered to
            // MainActivity as the answer to request 99, and only a refusal makes it finish.
            shadowOf(activity).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            assertEquals(answer == PackageManager.PERMISSION_DENIED, activity.isFinishing());
        }
    }

    @Test
    public void splashShowsTheImageOfTheOrientationUntilTheSetTime() {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ImageView splash = (ImageView) content.getChildAt(0);
        assertEquals(R.drawable.launcher_image_portrait, shadowOf(splash.getDrawable()).getCreatedFromResId());
        assertSame(ImageView.ScaleType.FIT_XY, splash.getScaleType());

        // Idling for half of SPLASH_TIME, 1000 ms, leaves the runnable pending, so the splash view
        // is still the content's child.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(JaltatraActivity.SPLASH_TIME / 2));
        assertFalse(activity.splashEnded);
        assertSame(content, splash.getParent());
        // The second half brings the total to 2000 ms, so the runnable has removed the view and
        // called onEndSplash.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(JaltatraActivity.SPLASH_TIME / 2));
        assertTrue(activity.splashEnded);
        assertEquals(0, content.getChildCount());

        // The "land" qualifier makes resources resolve for landscape, so a new activity picks the
        // landscape image.
        RuntimeEnvironment.setQualifiers("land");
        content = Robolectric.setupActivity(MainActivity.class).findViewById(android.R.id.content);
        ImageView landscape = (ImageView) content.getChildAt(0);
        assertEquals(R.drawable.launcher_image_landscape, shadowOf(landscape.getDrawable()).getCreatedFromResId());
    }
}
