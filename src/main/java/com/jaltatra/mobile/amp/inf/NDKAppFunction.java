/*
 * Looks up the string resource named "str_" plus the index in the main activity's package, so
 * index 5 reads str_5; getIdentifier gives 0 for an unknown name, which yields an empty string.
 */
package com.jaltatra.mobile.amp.inf;

import android.content.Context;

import com.jaltatra.mobile.amp.runtime.MobServiceApp;

public class NDKAppFunction {

    /** The app's string resource str_<index>, or "" where the app has none. */
    public static String JavaGetResourceStr(int index) {
        Context context = MobServiceApp.Instance().getMainActivity();
        int id = context.getResources().getIdentifier("str_" + index, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
