package com.jaltatra.mobile.amp.runtime;

import com.jaltatra.mobile.amp.JaltatraActivity;

/** The runtime's singleton: it knows the main activity and runs the runtime's jobs on it. */
public class MobServiceApp {

    private static final MobServiceApp instance = new MobServiceApp();

    private JaltatraActivity mainActivity;

    public static MobServiceApp Instance() {
        return instance;
    }

    public JaltatraActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(JaltatraActivity activity) {
        mainActivity = activity;
    }
}
