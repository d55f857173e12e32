/*
 * Tells whether a permission is missing and, when it is, starts PermissionsActivity for a result
 * with request code 99, so the answer comes back to the caller's onActivityResult.
 */
package com.jaltatra.mobile.amp.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

public class PermissionsChecker {

    public static final String[] DYNAMIC_PERMISSIONS_ALL = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final int PERMISSIONS_REQUEST_CODE = 99;

    private final Context mContext;

    public PermissionsChecker(Context context) {
        // The application context is kept, so holding a checker does not keep an activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * True when the permission is not granted; with checkAppOp, a permission that its app-op
     * denies counts as lacking too.
     */
    public boolean lacksOnePermissions(String permission, boolean checkAppOp) {
        // The support PermissionChecker also consults the app-op, so a granted permission whose
        // app-op is set to ignore counts as lacking, as MainActivityTest checks.
        if (checkAppOp) {
            return PermissionChecker.checkSelfPermission(mContext, permission) != PermissionChecker.PERMISSION_GRANTED;
        }
        return ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED;
    }

    public void startNeedPermissionsActivity(Activity activity, String permission) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(PermissionsActivity.EXTRA_PERMISSION, permission);
        activity.startActivityForResult(intent, PERMISSIONS_REQUEST_CODE);
    }
}
