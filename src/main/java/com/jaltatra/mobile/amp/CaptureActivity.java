/*
 * Runs a camera preview and tries to decode each preview frame with ZXing's QRCodeReader until one
 * holds a QR code, then beeps, releases the camera and finishes with the decoded text as its
 * result. The layout, viewfinder colours, beep sound and views all come from the int array the
 * caller puts under EXTRA_RESOURCE_ID. onCreate registers the surface callback, surfaceCreated
 * opens the camera and starts the preview, and onPreviewFrame then runs for every frame;
 * releaseCamera can be reached from three places but does its work once.
 */
package com.jaltatra.mobile.amp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/** The QR code scan screen, built from GetResourceID(): returns the text of the first QR code in the preview. */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    static final String EXTRA_RESOURCE_ID = "com.jaltatra.mobile.amp.resource_id";
    static final String EXTRA_QR_CODE = "com.jaltatra.mobile.amp.qr_code";

    /**
     * Package-private, like soundPool, so the tests can reach the open camera and the sound pool.
     */
    Camera camera;
    /**
     * Cached when the camera opens because every frame arrives at this size, and onPreviewFrame
     * needs its width and height to read the bytes.
     */
    private Camera.Size previewSize;
    private final QRCodeReader reader = new QRCodeReader();
    SoundPool soundPool;
    private int beepSound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entries 2, 3, 5, 6, 15 and 17 are read, so the array must hold at least 18 entries.
        int[] resourceID = getIntent().getIntArrayExtra(EXTRA_RESOURCE_ID);
        setContentView(resourceID[2]);

        GradientDrawable viewfinder = new GradientDrawable();
        viewfinder.setColor(ContextCompat.getColor(this, resourceID[15]));
        viewfinder.setStroke(4, ContextCompat.getColor(this, resourceID[17]));
        View viewfinderView = findViewById(resourceID[3]);
        viewfinderView.setBackground(viewfinder);

        soundPool = new SoundPool.Builder().build();
        beepSound = soundPool.load(this, resourceID[6], 1);
        ((SurfaceView) findViewById(resourceID[5])).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Camera.open() with no argument opens the first back-facing camera.
        camera = Camera.open();
        previewSize = camera.getParameters().getPreviewSize();
        // A failed setPreviewDisplay is only logged; the callback is still set and the preview
        // still started.
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Reads the luminance plane, the first width*height bytes of the frame, over the whole
        // frame with no cropping or mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
                0, 0, previewSize.width, previewSize.height, false);
        try {
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            soundPool.play(beepSound, 1, 1, 0, 0, 1);
            // releaseCamera clears the preview callback first, so no further frame reaches this
            // method once the result is set.
            releaseCamera();
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_QR_CODE, text));
            finish();
        } catch (ReaderException e) {
            // no QR code in this frame: keep scanning
        } finally {
            reader.reset();
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        soundPool.release();
        super.onDestroy();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
