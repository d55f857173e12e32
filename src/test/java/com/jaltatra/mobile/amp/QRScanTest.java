/*
 * Drives the QR scan from end to end. The running app starts CaptureActivity, and the test fires
 * the surface callback so the camera opens. It then feeds synthetic preview frames through the
 * shadow camera and checks what the scan and the app do with them.
 */
package com.jaltatra.mobile.amp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jaltatra.mobile.MainActivity;
import com.jaltatra.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QRScanTest {

    private MainActivity activity;
    private ShadowActivity.IntentForResult scan;
    private CaptureActivity capture;
    private Camera camera;
    private Camera.Size size;

    @Before
    public void openTheScanFromTheRunningApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.setupActivity(MainActivity.class);
        activity.StartQRScan();
        scan = shadowOf(activity).getNextStartedActivityForResult();
        capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        // Calling surfaceCreated on every registered callback opens the camera, as a real surface
        // would when it appears.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        camera = capture.camera;
        size = camera.getParameters().getPreviewSize();
    }

    /** An NV21 preview frame showing the matrix, or nothing, in black on white. */
    private byte[] frame(BitMatrix matrix) {
        // An NV21 frame has width*height luminance bytes followed by half as many chroma bytes;
        // for 640x480 that is 307200 plus 153600. Only the luminance is filled, which is all the
        // decoder reads.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < size.width * size.height; i++) {
            // Index i is column i % width and row i / width. A set module becomes 0, black, and
            // everything else 255, white, so a null matrix gives a blank white frame.
            frame[i] = (byte) (matrix != null && matrix.get(i % size.width, i / size.width) ? 0 : 255);
        }
        return frame;
    }

    @Test
    public void aFrameWithAQRCodeEndsInAToastWithItsText() throws Exception {
        // The code is drawn at the full preview size so that it fills the frame.
        shadowOf(camera).invokePreviewCallback(frame(new QRCodeWriter().encode("jaltatra:42", BarcodeFormat.QR_CODE, size.width, size.height)));

        assertTrue(capture.isFinishing());
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(shadowOf(capture.soundPool).wasResourcePlayed(R.raw.beep));
        // Delivering the scan's result to MainActivity makes it show the decoded text as a toast.
        shadowOf(activity).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("jaltatra:42", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFrameWithNoCodeKeepsTheScanRunning() {
        // A white frame makes the reader throw, so the camera keeps previewing.
        shadowOf(camera).invokePreviewCallback(frame(null));

        assertFalse(capture.isFinishing());
        assertTrue(shadowOf(camera).isPreviewing());
        assertNull(ShadowToast.getLatestToast());
    }
}
