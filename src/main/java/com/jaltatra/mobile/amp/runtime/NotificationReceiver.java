/*
 * Passes the broadcast sent by the notification's click, with its context and intent, to
 * onNotificationClicked of whichever activity the MobServiceApp singleton holds as main.
 */
package com.jaltatra.mobile.amp.runtime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the click on the app's notification and hands it to the main activity. */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MobServiceApp.Instance().getMainActivity().onNotificationClicked(context, intent);
    }
}
