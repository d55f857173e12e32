/*
 * Checks the notification that MainActivity posts and what its click does: the icon, title and
 * text set by ShowNotification, and that the click, relayed through NotificationReceiver, starts
 * MainActivity.
 */
package com.jaltatra.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void aClickOnTheNotificationStartsMainActivityInANewTask() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Granting storage first keeps startup from opening the permission screen.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.ShowNotification("Jaltatra", "Your turn");
        Notification notification = shadowOf(application.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // The icon is the one MainActivity gave setApplicationIcon.
        assertEquals(R.drawable.launcher_icon, notification.getSmallIcon().getResId());
        assertEquals("Jaltatra", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your turn", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        notification.contentIntent.send();
        // The broadcast sent by send() is delivered once the main looper runs.
        shadowOf(application.getMainLooper()).idle();
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Starting an activity from a receiver's context, which is not an activity, needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertNotEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
