package capture;

import android.content.Context;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.live.oxen.config.OxenConfig;
import com.live.oxen.frame.OxenFrame;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import app.zalrenia.pipeline.MediaStage;

/**
 * Captures the screen for a screen recording. The recorder sets it up (context, handler thread,
 * projection, config, frame) and starts it: an ImageReader fed by a virtual display of the
 * projection calls {@link #onImageAvailable} on the capture's handler, and each image, at most one
 * per frame interval, is copied into the video frame and handed to the listener.
 */
public class VideoCapture implements ImageReader.OnImageAvailableListener {
    public final AtomicBoolean running = new AtomicBoolean(false);
    public Context context;
    public HandlerThread handlerThread;
    public Handler handler;
    public MediaProjection mediaProjection;
    public OxenConfig config;
    public ImageReader imageReader;
    public VirtualDisplay virtualDisplay;
    /** The frame each captured image is copied into. */
    public OxenFrame videoFrame;
    /** Start of the recording's clock, in microseconds. */
    public long timestampMicros;
    /** Shortest time between two frames handed on, in milliseconds. */
    public float frameIntervalMs;
    /** Time the last frame was handed on, in milliseconds of the uptime clock. */
    public long lastFrameTimeMs;
    /** Timestamp of the first image handed on, in nanoseconds of the image clock; 0 before it. */
    public long firstImageNs;
    public MediaStage.MediaStageListener listener;

    @Override
    public void onImageAvailable(ImageReader reader) {
        Image image = null;
        try {
            image = reader.acquireLatestImage();
            if (image == null || !running.get()) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            // Images that come in faster than the frame rate are dropped.
            if (lastFrameTimeMs != 0 && now - lastFrameTimeMs < frameIntervalMs) {
                return;
            }
            lastFrameTimeMs = now;
            OxenFrame frame = videoFrame;
            if (frame == null) {
                return;
            }
            Image.Plane[] planes = image.getPlanes();
            int total = 0;
            for (Image.Plane plane : planes) {
                total += plane.getBuffer().remaining();
            }
            ByteBuffer data = ByteBuffer.allocateDirect(total);
            for (Image.Plane plane : planes) {
                data.put(plane.getBuffer());
            }
            data.flip();
            frame.copyFrom(data);
            // The first frame is stamped with the recording's start; later ones by the time since.
            long imageNs = image.getTimestamp();
            if (firstImageNs == 0) {
                firstImageNs = imageNs;
            }
            frame.timestamp = timestampMicros + (imageNs - firstImageNs) / 1000L;
            MediaStage.MediaStageListener current = listener;
            if (current != null) {
                current.onFrame(frame, config);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (image != null) {
                image.close();
            }
        }
    }
}
