package app.qrcamera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The QR scanner's camera: opens it on a preview surface, hands preview frames and auto-focus
 * results to a handler, and knows the framing rectangle the viewfinder draws and the decoder reads.
 */
public final class CameraManager2 {
    public static CameraManager2 instance;
    /** Top of the framing rectangle when set; otherwise the rectangle is centred. */
    public static int offsetVerticalHeight;
    public static int innerRectWidth;
    public static int innerRectHeight;

    public final Context context;
    public Camera camera;
    public Rect framingRect;
    public Rect framingRectInPreview;
    public Point screenResolution;
    public Point cameraResolution;
    public boolean previewing;
    public final boolean useOneShotPreviewCallback = true;
    public final PreviewCallbackManager previewCallback;
    public final AutoFocusManager autoFocusCallback;

    public CameraManager2(Context context) {
        this.context = context;
        previewCallback = new PreviewCallbackManager(this);
        autoFocusCallback = new AutoFocusManager();
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException();
            }
            camera.setPreviewDisplay(holder);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenResolution = new Point(dm.widthPixels, dm.heightPixels);
            Camera.Parameters parameters = camera.getParameters();
            cameraResolution = findPreviewSize(parameters, screenResolution);
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
            camera.setParameters(parameters);
            // The screen is held in portrait, the sensor gives landscape frames.
            camera.setDisplayOrientation(90);
        }
    }

    /**
     * The supported preview size whose landscape shape is nearest to the portrait screen turned on
     * its side.
     */
    public static Point findPreviewSize(Camera.Parameters parameters, Point screen) {
        int wantWidth = Math.max(screen.x, screen.y);
        int wantHeight = Math.min(screen.x, screen.y);
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                int diff = Math.abs(size.width - wantWidth) + Math.abs(size.height - wantHeight);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = size;
                }
            }
        }
        if (best == null) {
            Camera.Size current = parameters.getPreviewSize();
            return new Point(current.width, current.height);
        }
        return new Point(best.width, best.height);
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    /**
     * The next preview frame goes to handler as message what, with the frame size as arg1/arg2.
     */
    public void requestPreviewFrame(android.os.Handler handler, int what) {
        if (camera != null && previewing) {
            previewCallback.handler = handler;
            previewCallback.message = what;
            if (useOneShotPreviewCallback) {
                camera.setOneShotPreviewCallback(previewCallback);
            } else {
                camera.setPreviewCallback(previewCallback);
            }
        }
    }

    public void requestAutoFocus(android.os.Handler handler, int what) {
        if (camera != null && previewing) {
            autoFocusCallback.handler = handler;
            autoFocusCallback.message = what;
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The square the viewfinder draws, in screen pixels.
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            if (camera == null || screenResolution == null) {
                return null;
            }
            int width = innerRectWidth;
            int height = innerRectHeight;
            int left = (screenResolution.x - width) / 2;
            int top = offsetVerticalHeight > 0 ? offsetVerticalHeight : (screenResolution.y - height) / 2;
            framingRect = new Rect(left, top, left + width, top + height);
        }
        return framingRect;
    }

    /**
     * The framing square in the coordinates of a frame turned to portrait.
     */
    public Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect frame = getFramingRect();
            if (frame == null || cameraResolution == null) {
                return null;
            }
            Rect rect = new Rect(frame);
            rect.left = rect.left * cameraResolution.y / screenResolution.x;
            rect.right = rect.right * cameraResolution.y / screenResolution.x;
            rect.top = rect.top * cameraResolution.x / screenResolution.y;
            rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /**
     * The part of a portrait frame inside the framing square; the whole frame if there is none.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null || rect.right > width || rect.bottom > height) {
            return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        }
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }
}
