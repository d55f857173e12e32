/*
 * Adapts JaltatraActivity into the app's launcher activity by keeping the screen on, choosing the
 * splash image and handing the base class a table of resource ids. At creation it checks the first
 * dynamic permission through PermissionsChecker and may open the permission screen. When that
 * screen returns a denial, onActivityResult finishes the activity.
 */
package com.jaltatra.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaltatra.mobile.amp.JaltatraActivity;
import com.jaltatra.mobile.amp.util.PermissionsActivity;
import com.jaltatra.mobile.amp.util.PermissionsChecker;

public class MainActivity extends JaltatraActivity {

    static {
        initNDK(null);
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate so it is already on the window while the base
        // class's onCreate runs.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setApplicationIcon(R.drawable.launcher_icon);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // From API 24 on, this replaces the process VM policy with one built with no
            // detections or penalties, so no StrictMode VM check reports anything.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        onAddPermissionsOfStorage();


    }

    @Override
    public void onStartSplash(ImageView splashView) {
        // support landscape and portrait splash image
        Configuration config = getResources().getConfiguration();
        // Orientation is read when the splash starts, and both square and undefined orientations
        // fall to the portrait image.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            splashView.setImageResource(R.drawable.launcher_image_landscape);
        } else {
            splashView.setImageResource(R.drawable.launcher_image_portrait);
        }
        // set scale to refit image
        splashView.setScaleType(ImageView.ScaleType.FIT_XY);

    }

    @Override
    public void onEndSplash() {

    }

    @Override
    public int[] GetResourceID()
    {
        // Each entry's meaning is its position, as the index comments mark, so inserting or
        // removing one shifts every later index; slots 0, 1 and 4 hold 0.
        return new int[] {0,
                0,       // index -> 1
                R.layout.capture,
                R.id.viewfinder_view,  // index -> 3
                0,
                R.id.preview_view,     // index -> 5
                R.raw.beep,
                R.id.auto_focus,       // index -> 7
                R.id.restart_preview,
                R.id.decode_succeeded, // index -> 9
                R.id.decode_failed,
                R.id.decode,           // index -> 11
                R.id.return_scan_result,
                R.id.launch_product_query,// index -> 13
                R.id.quit,
                R.color.viewfinder_mask,  // index -> 15
                R.color.result_view,
                R.color.viewfinder_frame,   // index -> 17
                R.color.viewfinder_laser,
                R.color.possible_result_points  // index -> 19
         };
    }

    // add for android multidex issue
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the attached base context, so it follows super.attachBaseContext.
        MultiDex.install(this);
    }

    @Override
    public void SetQRCode(String szQRCode)
    {

        Toast.makeText(this, szQRCode, Toast.LENGTH_LONG).show();
    }


    @Override
    public void onNotificationClicked(Context context, Intent data)
    {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is required because the given context may not be an activity; every tap starts
        // MainActivity this way.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void onAddPermissionsOfStorage()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
            // Only the first entry of DYNAMIC_PERMISSIONS_ALL is checked; the permission screen's
            // answer comes back to onActivityResult under PERMISSIONS_REQUEST_CODE.
            String mPermission = PermissionsChecker.DYNAMIC_PERMISSIONS_ALL[0];
            if(mPermissionsChecker.lacksOnePermissions(mPermission,true)) {
                mPermissionsChecker.startNeedPermissionsActivity(this, mPermission);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // close the app when the permission request comes back refused
        if (requestCode == PermissionsChecker.PERMISSIONS_REQUEST_CODE)
        {
            // Any other result code keeps the activity running.
            if(resultCode == PermissionsActivity.PERMISSIONS_DENIED)
            {
                this.finish();
            }
        }
    }
}
