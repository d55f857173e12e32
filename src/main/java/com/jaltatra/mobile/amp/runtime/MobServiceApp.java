/*
 * Holds one eagerly created instance that records the main activity, set by
 * JaltatraActivity.onCreate. It also lets runtime code block while a package download runs on that
 * activity's UI thread.
 */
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

    /**
     * Downloads the .apk file that the URL names and opens the package installer on it; returns
     * at once when the URL names no .apk file.
     */
    public int DownloadPackage(String URL) {
        Object lockObject = new Object();
        AWSPackageDownload download = new AWSPackageDownload(URL, lockObject);
        if (download.GetApkName(URL).isEmpty()) {
            return download.GetResult();
        }
        // The lock is taken before the download is posted, so it cannot notify lockObject until
        // this thread has released the lock inside wait(). The caller stays blocked until then, so
        // it must not be the main thread, which runs the download.
        synchronized (lockObject) {
            mainActivity.runOnUiThread(download);
            try {
                lockObject.wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return download.GetResult();
    }
}
