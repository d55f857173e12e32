/*
 * Tests MobServiceApp.DownloadPackage against a local HTTP server that serves the same random file
 * for any path and pauses halfway until the secondHalf latch is released. That pause lets each
 * test see the progress dialog while the download runs. A test then either lets the download
 * finish and checks the saved file and installer intent, or cancels it and checks that only the
 * first half was saved.
 */
package com.jaltatra.mobile.amp.runtime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.jaltatra.mobile.MainActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PackageDownloadTest {

    private final byte[] apk = new byte[50000];
    /** The server sends the second half of the file once this is counted down. */
    private final CountDownLatch secondHalf = new CountDownLatch(1);
    /**
     * Where the tests expect the download to be saved.
     */
    private final File file = new File(Environment.getExternalStorageDirectory(), "game.apk");
    private HttpServer server;
    private MainActivity activity;

    @Before
    public void startTheAppAndTheServer() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.setupActivity(MainActivity.class);
        // A fixed seed gives the same bytes on every run.
        new Random(7).nextBytes(apk);
        // Port 0 binds any free port, and url() reads the chosen one back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The header announces the full length although only half is written before the
                // wait.
                exchange.sendResponseHeaders(200, apk.length);
                try (OutputStream body = exchange.getResponseBody()) {
                    body.write(apk, 0, apk.length / 2);
                    body.flush();
                    // The wait is bounded at 10 seconds, so a test that never counts down does not
                    // hang the server thread.
                    secondHalf.await(10, TimeUnit.SECONDS);
                    body.write(apk, apk.length / 2, apk.length - apk.length / 2);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        });
        server.start();
    }

    @After
    public void stopTheServer() {
        server.stop(0);
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
    }

    /** Calls DownloadPackage from another thread, as the runtime does, and runs the main looper until the dialog shows. */
    private Thread startDownload(final String url) {
        // DownloadPackage blocks its caller until the download ends, while the download runs on
        // the main looper. It is therefore called from this thread, and the test keeps idling the
        // main looper itself.
        Thread caller = new Thread(new Runnable() {
            @Override
            public void run() {
                MobServiceApp.Instance().DownloadPackage(url);
            }
        });
        caller.start();
        while (ShadowDialog.getLatestDialog() == null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return caller;
    }

    @Test
    public void anApkUrlLeavesTheFileAndOpensTheInstaller() throws Exception {
        // A URL that names no .apk file returns 0 at once and shows no dialog.
        assertEquals(0, MobServiceApp.Instance().DownloadPackage(url("game.zip")));
        assertNull(ShadowDialog.getLatestDialog());
        // The name keeps the case of the URL's last path part.
        assertEquals("Game.APK", new AWSPackageDownload("", null).GetApkName(url("Game.APK")));
        // FileProvider keeps its roots in a static cache, while each test has a new external storage folder
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();

        Thread caller = startDownload(url("game.apk"));
        assertEquals("App update", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        // Releasing the latch lets the server finish the file, after which the caller thread
        // returns.
        secondHalf.countDown();
        caller.join(10000);
        assertEquals(Thread.State.TERMINATED, caller.getState());
        // The installer's start is polled for up to 10 seconds instead of being assumed to have
        // happened when the caller returned.
        for (long deadline = System.currentTimeMillis() + 10000; System.currentTimeMillis() < deadline
                && shadowOf(activity).peekNextStartedActivity() == null; ) {
            Thread.sleep(10);
        }

        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        Intent installer = shadowOf(activity).getNextStartedActivity();
        // The installer gets the file through the FileProvider's content URI, with the
        // package-archive MIME type.
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content://com.jaltatra.mobile.fileprovider/external/game.apk", installer.getData().toString());
    }

    @Test
    public void theCancelButtonStopsTheDownload() throws Exception {
        Thread caller = startDownload(url("game.apk"));
        ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling runs the neutral button's click handler on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The latch is released only after the cancel, so the server can complete its response and
        // the caller can end.
        secondHalf.countDown();
        caller.join(10000);

        assertEquals(Thread.State.TERMINATED, caller.getState());
        // Just the first half, 25000 bytes, was saved before the cancel.
        assertEquals(apk.length / 2, file.length());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
