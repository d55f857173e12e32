/*
 * Requests the single permission named in its intent extra. It finishes with RESULT_OK when that
 * permission is granted or PERMISSIONS_DENIED otherwise, for the activity that started it through
 * PermissionsChecker.
 */
package com.jaltatra.mobile.amp.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The permission screen: asks the system for one permission and returns its answer. */
public class PermissionsActivity extends Activity {

    static final String EXTRA_PERMISSION = "com.jaltatra.mobile.amp.util.permission";
    public static final int PERMISSIONS_DENIED = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(new String[] { getIntent().getStringExtra(EXTRA_PERMISSION) }, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the request is interrupted, counts as a refusal.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        setResult(granted ? RESULT_OK : PERMISSIONS_DENIED);
        finish();
    }
}
