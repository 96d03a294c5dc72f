/*
 * Runs the camera preview through the native face keypoint detector in OrionVision and draws debug
 * text over the preview. Each scheduleDetection call queues a token on frameQueue.
 * detectionRunnable, started on its own thread in onCreate, sets up OrionVision.instance and then
 * drains those tokens. For each pass it turns the accelerometer-derived deviceOrientation into a
 * direction code, runs detect on previewBytes and hands the faces to faceSurfaceView. The
 * detection thread writes inferenceTimeMs, frameCount and elapsedMs, and drawDebugInfo reads them
 * on the overlay's draw callback. onDestroy clears running, which ends the loop and releases the
 * native detector.
 */
package com.aldazo.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Size;
import android.util.TypedValue;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

import core.debug.log.helper.Logger;
import com.aldazo.vision.core.Config;
import com.aldazo.vision.core.FaceResult;
import com.aldazo.vision.core.util.BorderedText;
import com.aldazo.vision.core.util.VisionLogger;

import com.aldazo.vision.base.CameraActivity;
import com.app.livesdk.R;
import com.app.live.utils.ImageUtils;
import com.aldazo.vision.widget.FaceSurfaceView;
import com.aldazo.vision.widget.OverlayView;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;

public class FaceKeypointActivity extends CameraActivity implements SensorEventListener {
    /**
     * Assigned in the same static initializer that loads the native library, so the library is
     * loaded before any instance exists.
     */
    public static final VisionLogger LOGGER;

    static {
        System.loadLibrary("orionvision-lib");
        LOGGER = new VisionLogger();
    }

    public SensorManager sensorManager;
    public Sensor accelerometer;
    public float roll, yaw, pitch;
    /**
     * Drawn only when isDebug() is true and this is non-null.
     */
    public Bitmap debugBitmap = null;
    public BorderedText borderedText;

    /**
     * Checked by both scheduleDetection and the detection loop; onDestroy sets it to false to stop
     * both.
     */
    public boolean running = true;
    /**
     * Each element only signals that a frame is ready, and its value is ignored. Because the loop
     * drains every queued token at once, several frames queued during one detection are handled by
     * a single pass.
     */
    public LinkedBlockingQueue<Integer> frameQueue = new LinkedBlockingQueue<>();

    @Override
    public int getLayoutId() {
        return R.layout.camera_connection_fragment_facekeypoint;
    }

    @Override
    public void scheduleDetection() {
        // The token is offered on a background thread. offer on this unbounded queue never blocks.
        runInBackground(
                new Runnable() {
                    @Override
                    public void run() {
                        if (running) {
                            frameQueue.offer(0);
                        }
                    }
                }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is added, so these calls come before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // Set before the detection thread starts, because detectionRunnable passes
        // Config.licenseKey to OrionVision.init.
        Config.licenseKey = "AAAAAAAAqjUAAAAAAAIoDAAAAAAAAIYiAAAAAAAAqjUAAAAAAAQAVAAAAAAABQMtAAAAAAAICCwAAAAAAAWxaQAAAAAAByuSAAAAAAACKtUAAAAAAAQAVAAAAAAABQMtAAAAAAAD2KQAAAAAAAKG7gAAAAAABot3AAAAAAADCWsAAAAAAAWxaQAAAAAAAigMAAAAAAAChu4AAAAAAAK2LgAAAAAAAkACAAAAAAAGEYgAAAAAAAMCZQAAAAAACFtYAAAAAAADAmUAAAAAAAJAAgAAAAAAAlwGAAAAAAADAmU";
        // Accelerometer readings at game rate keep deviceOrientation current for the detection
        // loop.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        // Started last, so the license key and sensor registration are already in place when the
        // thread runs.
        new Thread(detectionRunnable).start();
    }

    @Override
    public void onPreviewSizeChosen(final Size size, final int rotation) {
        // Converts 10 dp into pixels for the current screen density.
        final float textSizePx =
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        borderedText = new BorderedText(textSizePx);
        borderedText.textPaint.setTypeface(Typeface.MONOSPACE);
        borderedText.outlinePaint.setTypeface(Typeface.MONOSPACE);

        // The preview size is stored in Config because the detect call and drawDebugInfo read it
        // there.
        Config.previewWidth = size.getWidth();
        Config.previewHeight = size.getHeight();

        // The camera rotation relative to the screen. For example, a rotation of 90 with a screen
        // orientation of 0 gives 90.
        screenRotation = rotation - getScreenOrientation();
        if (LOGGER.isLoggable(4)) {
            LOGGER.info("Camera orientation relative to screen canvas: %d", screenRotation);
        }

        if (LOGGER.isLoggable(4)) {
            LOGGER.info("Initializing at size %dx%d", Config.previewWidth, Config.previewHeight);
        }

        // The destination size swaps width and height (previewHeight by previewWidth) so that the
        // frame fits a canvas rotated by screenRotation.
        frameToCanvasMatrix =
                ImageUtils.getTransformationMatrix(
                        Config.previewWidth,
                        Config.previewHeight,
                        Config.previewHeight,
                        Config.previewWidth,
                        screenRotation,
                        true);

        // The inverse maps canvas coordinates back into frame coordinates.
        canvasToFrameMatrix = new Matrix();
        frameToCanvasMatrix.invert(canvasToFrameMatrix);
        // The overlay calls drawDebugInfo each time it is drawn.
        addCallback(
                new OverlayView.DrawCallback() {
                    @Override
                    public void drawCallback(final Canvas canvas) {
                        FaceKeypointActivity.this.drawDebugInfo(canvas);
                    }
                });
    }

    @Override
    public Size getDesiredPreviewFrameSize() {
        return new Size(Config.previewWidth, Config.previewHeight);
    }

    public final void drawDebugInfo(Canvas canvas) {
        // Fits the rotated frame to the canvas. It first scales the frame's short side to the
        // canvas width, and falls back to fitting the long side to the canvas height if the first
        // scale would overflow. Example: a 1080x1920 canvas and a 640x480 frame give scaleX =
        // 1080/480 = 2.25, and 640*2.25 = 1440 fits within 1920, so Config.scale is 2.25.
        double scaleX = canvas.getWidth() * 1.0 / Config.previewHeight;
        Config.scale = Config.previewWidth * scaleX > canvas.getHeight()
                ? canvas.getHeight() * 1.0 / Config.previewWidth
                : scaleX;
        Vector<String> lines = new Vector<String>();
        lines.add(Logger.newBuilder("Frame: ").append(Config.previewWidth).append("x").append(Config.previewHeight).toString());
        lines.add("View: " + canvas.getWidth() + "x" + canvas.getHeight());
        lines.add("Rotation: " + screenRotation);
        lines.add("Inference time: " + inferenceTimeMs + "ms");
        lines.add("roll: " + roll);
        lines.add("yaw: " + yaw);
        lines.add("pitch: " + pitch);
        lines.add("Config.DEGREE: " + Config.degree);

        // elapsedMs adds up inference time only, so FPS is frames per second of inference. It is
        // recomputed once 2000 ms have built up. Example: 40 frames over 2000 ms gives
        // 40*1000/2000 = 20, using integer division.
        if (elapsedMs >= 2000) {
            fps = frameCount * 1000 / elapsedMs;
            frameCount = 0;
            elapsedMs = 0;
        }
        lines.add(Logger.newBuilder("FPS: ").append(fps).toString());
        // The text block is anchored 10 px from the left edge and 10 px above the bottom.
        borderedText.drawLines(canvas, 10, canvas.getHeight() - 10, lines);
        //绘制一些Bmp图片，用于Debug..

        if (!isDebug()) {
            return;
        }

        if (debugBitmap != null) {
            Matrix m = new Matrix();
            // The negative x scale mirrors the bitmap. Translating by the scaled width moves it
            // back on screen: a 100 px bitmap at scale 2 covers -200..0 and ends up at 0..200.
            m.setScale((float) -Config.scale, (float) Config.scale);
            m.postTranslate((float) debugBitmap.getWidth() * (float) Config.scale, 0.0f);
            Paint p = new Paint();
            canvas.drawBitmap(debugBitmap, m, p);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public int deviceOrientation = 0;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Only acts when gravity along x or y exceeds 3 m/s². When the device lies flat, the
            // previous orientation is kept.
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                // The axis with the larger magnitude decides the orientation, and its sign picks
                // one of the two opposite rotations.
                if (Math.abs(x) > Math.abs(y)) {
                    if (x > 0) {
                        deviceOrientation = Surface.ROTATION_0;
                    } else {
                        deviceOrientation = Surface.ROTATION_180;
                    }
                } else {
                    if (y > 0) {
                        deviceOrientation = Surface.ROTATION_90;
                    } else {
                        deviceOrientation = Surface.ROTATION_270;
                    }
                }
            }
        }
    }

    public long inferenceTimeMs;
    public int frameCount = 0;
    public int elapsedMs = 0;
    public int fps = 0;

    @Override
    public synchronized void onDestroy() {
        // Clears both running flags so the detection loop exits on its next check, and its finally
        // block then releases the native detector.
        running = false;
        OrionVision.instance.running = false;
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    public Runnable detectionRunnable = new Runnable() {
        @Override
        public void run() {
            //初始化授权，如果授权失败，直接退出
            if (!OrionVision.instance.init(FaceKeypointActivity.this, Config.licenseKey)) {
                showMessage("证书失效");
                return;
            }
            OrionVision.instance.setModelEnabled(OrionVision.Models.FACE_RECOGNITION, true);
            // -1 lies outside 0..1, so setModelThreshold ignores it and the stored threshold is
            // unchanged.
            OrionVision.instance.setModelThreshold(OrionVision.Models.FACE_RECOGNITION, -1);

            OrionVision.instance.setModelEnabled(OrionVision.Models.FACE_QUALITY, false);
            // This threshold is stored even though the quality model is disabled on the line
            // above.
            OrionVision.instance.setModelThreshold(OrionVision.Models.FACE_QUALITY, 0.5f);

            OrionVision.instance.setModelEnabled(OrionVision.Models.FACE_KEYPOINT, true);
            OrionVision.instance.setModelThreshold(OrionVision.Models.FACE_KEYPOINT, 0.42f);

            OrionVision.instance.setModelEnabled(OrionVision.Models.FACE_TEST, false);
            OrionVision.instance.setModelThreshold(OrionVision.Models.FACE_TEST, -1f);

            OrionVision.instance.setModelEnabled(OrionVision.Models.EXTRACT_FACE_FEATURE, false);

            // Copies the model assets and initialises the native detector. Any non-zero result is
            // treated as failure.
            int err = OrionVision.instance.initModels();
            if (err != 0) {
                showMessage("model 初始化失败");
                return;
            }

            ArrayList<Integer> localArrayList = new ArrayList<Integer>();
            try {
                // When no token is queued, the loop checks again at once without blocking.
                while (running) {
                    frameQueue.drainTo(localArrayList);
                    if (localArrayList.isEmpty()) {
                        continue;
                    }
                    // The first remap swaps direction codes 0 and 2 when the image is not flipped
                    // horizontally.
                    int orientation = FaceKeypointActivity.this.deviceOrientation;
                    String.valueOf(orientation);
                    if ((!Config.flipHorizontal) && orientation == 0) {
                        orientation = 2;
                    } else if ((!Config.flipHorizontal) && orientation == 2) {
                        orientation = 0;
                    }
                    String.valueOf(orientation);
                    // XOR with 2 swaps 0 with 2 and 1 with 3. Example: orientation 0, not flipped,
                    // sensor 90 becomes 2 after the first remap; 2 is even, so it becomes 0 again.
                    // Orientation 1 with sensor 270 becomes 3.
                    if (Config.sensorOrientation == 270 && (orientation & 1) == 1 || Config.sensorOrientation == 90 && (orientation & 1) == 0) {
                        orientation = (orientation ^ 2);
                    }
                    String.valueOf(orientation);
                    // Timing covers only the native detect call and result parsing.
                    long startTime = System.currentTimeMillis();
                    ArrayList<FaceResult> faceResults = OrionVision.instance.detect(FaceKeypointActivity.this.previewBytes, Config.previewWidth, Config.previewHeight, orientation);
                    FaceKeypointActivity.this.inferenceTimeMs = System.currentTimeMillis() - startTime;

                    FaceKeypointActivity.this.frameCount++;
                    // Adds to the accumulator that drawDebugInfo resets once it reaches 2000 ms.
                    FaceKeypointActivity.this.elapsedMs = (int) (FaceKeypointActivity.this.elapsedMs + FaceKeypointActivity.this.inferenceTimeMs);

                    // The result view is looked up on first use, from this thread.
                    if (faceSurfaceView == null) {
                        faceSurfaceView = findViewById(R.id.results);
                    }
                    faceSurfaceView.setResults(faceResults);

                    requestRender();
                    // Called once per processed pass, after the results are handed over and a
                    // render is requested.
                    readyForNextImage();
                }
            } catch (Exception e) {
                // Any exception ends the loop. The finally block still releases the native
                // detector.
                e.getLocalizedMessage();
            } finally {
                OrionVision.instance.release();
            }
        }
    };

    public FaceSurfaceView faceSurfaceView;
    public Matrix frameToCanvasMatrix;
    public Matrix canvasToFrameMatrix;
    /**
     * Set in onPreviewSizeChosen and shown by drawDebugInfo.
     */
    public Integer screenRotation;
}
