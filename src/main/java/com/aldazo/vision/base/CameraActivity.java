package com.aldazo.vision.base;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.aldazo.vision.core.Config;
import com.aldazo.vision.widget.AutoFitTextureView;
import com.aldazo.vision.widget.OverlayView;

import java.io.IOException;
import java.util.List;

/**
 * Base of the vision demo screens: shows the front camera's preview, hands each preview frame
 * (NV21 bytes in previewBytes) to the subclass through scheduleDetection(), and draws the
 * subclass's overlay callbacks above the preview. A frame stays in previewBytes until the
 * subclass calls readyForNextImage(); frames arriving meanwhile are dropped.
 * The subclass's own layout (getLayoutId()) lies between the preview and the overlay.
 */
public abstract class CameraActivity extends Activity
        implements Camera.PreviewCallback, TextureView.SurfaceTextureListener {

    /** The preview frame being processed (NV21). */
    public byte[] previewBytes;
    public boolean isProcessingFrame = false;
    public boolean debug = false;

    public Camera camera;
    public int cameraId = -1;
    public AutoFitTextureView textureView;
    public OverlayView overlayView;

    public HandlerThread backgroundThread;
    public Handler backgroundHandler;

    /** The layout of the subclass's views, laid over the preview. */
    public abstract int getLayoutId();

    /** A new preview frame is in previewBytes: start its processing. */
    public abstract void scheduleDetection();

    /** The preview runs at this size; rotation is the camera sensor's orientation in degrees. */
    public abstract void onPreviewSizeChosen(Size size, int rotation);

    /** The preview size the subclass asks for; the nearest size the camera offers is used. */
    public abstract Size getDesiredPreviewFrameSize();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        FrameLayout root = new FrameLayout(this);
        textureView = new AutoFitTextureView(this);
        root.addView(textureView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getLayoutInflater().inflate(getLayoutId(), root, true);
        overlayView = new OverlayView(this, null);
        root.addView(overlayView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        textureView.setSurfaceTextureListener(this);
    }

    @Override
    public synchronized void onResume() {
        super.onResume();
        backgroundThread = new HandlerThread("inference");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        if (textureView.isAvailable()) {
            openCamera(textureView.getSurfaceTexture());
        }
    }

    @Override
    public synchronized void onPause() {
        closeCamera();
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
            try {
                backgroundThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            backgroundThread = null;
            backgroundHandler = null;
        }
        super.onPause();
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
    }

    /** Runs r on the background thread (dropped while the screen is paused). */
    public synchronized void runInBackground(Runnable r) {
        if (backgroundHandler != null) {
            backgroundHandler.post(r);
        }
    }

    /** The display's rotation in degrees (0, 90, 180 or 270). */
    public int getScreenOrientation() {
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_90:
                return 90;
            default:
                return 0;
        }
    }

    public void addCallback(OverlayView.DrawCallback callback) {
        if (overlayView != null) {
            overlayView.addCallback(callback);
        }
    }

    /** Redraws the overlay (its callbacks) with the latest results. */
    public void requestRender() {
        if (overlayView != null) {
            overlayView.postInvalidate();
        }
    }

    /** The frame in previewBytes is done with: its buffer goes back to the camera. */
    public void readyForNextImage() {
        isProcessingFrame = false;
        Camera cam = camera;
        if (cam != null && previewBytes != null) {
            cam.addCallbackBuffer(previewBytes);
        }
    }

    public boolean isDebug() {
        return debug;
    }

    public void showMessage(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CameraActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (isProcessingFrame) {
            cam.addCallbackBuffer(data);
            return;
        }
        isProcessingFrame = true;
        previewBytes = data;
        scheduleDetection();
    }

    /** Opens the front camera (the back one when there is none) and starts its preview. */
    public void openCamera(SurfaceTexture surface) {
        if (camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        if (cameraId < 0 && count > 0) {
            cameraId = 0;
        }
        if (cameraId < 0) {
            return;
        }
        Camera.getCameraInfo(cameraId, info);
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            camera = null;
            return;
        }
        Config.sensorOrientation = info.orientation;
        Config.flipHorizontal = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;

        Camera.Parameters params = camera.getParameters();
        Camera.Size chosen = chooseSize(params.getSupportedPreviewSizes(), getDesiredPreviewFrameSize());
        params.setPreviewSize(chosen.width, chosen.height);
        params.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        camera.setParameters(params);

        // The preview is shown upright: the sensor's angle against the display's rotation.
        int displayDegrees;
        if (Config.flipHorizontal) {
            displayDegrees = (360 - (info.orientation + getScreenOrientation()) % 360) % 360;
        } else {
            displayDegrees = (info.orientation - getScreenOrientation() + 360) % 360;
        }
        Config.degree = displayDegrees;
        camera.setDisplayOrientation(displayDegrees);
        // The preview is portrait on screen, so its width and height swap.
        textureView.setAspectRatio(chosen.height, chosen.width);

        onPreviewSizeChosen(new Size(chosen.width, chosen.height), info.orientation);

        try {
            camera.setPreviewTexture(surface);
        } catch (IOException e) {
            closeCamera();
            return;
        }
        camera.setPreviewCallbackWithBuffer(this);
        int bufferSize = chosen.width * chosen.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
        camera.addCallbackBuffer(new byte[bufferSize]);
        camera.startPreview();
    }

    public void closeCamera() {
        Camera cam = camera;
        camera = null;
        if (cam != null) {
            cam.setPreviewCallbackWithBuffer(null);
            cam.stopPreview();
            cam.release();
        }
        isProcessingFrame = false;
    }

    /** The offered size equal to the wanted one, else the one nearest in pixel count. */
    public static Camera.Size chooseSize(List<Camera.Size> sizes, Size wanted) {
        Camera.Size best = null;
        long wantedArea = (long) wanted.getWidth() * wanted.getHeight();
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (size.width == wanted.getWidth() && size.height == wanted.getHeight()) {
                return size;
            }
            long diff = Math.abs((long) size.width * size.height - wantedArea);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        closeCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
