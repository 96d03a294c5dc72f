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
import com.live.oxen.record.OxenRecorder;
import com.live.oxen.utils.OxenUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import app.zalrenia.pipeline.MediaStage;
import app.zalrenia.pipeline.OxenMediaPipeline;

/**
 * Captures the screen through a media projection into an ImageReader on its own handler thread,
 * turns each image into a YUV420 video frame at most once per frame interval, and hands it to the
 * recorder's pipeline for encoding.
 */
public class VideoCapture implements ImageReader.OnImageAvailableListener {
    public final AtomicBoolean running = new AtomicBoolean(false);
    public Context context;
    public OxenConfig config;
    public MediaProjection mediaProjection;
    public ImageReader imageReader;
    public VirtualDisplay virtualDisplay;
    public HandlerThread handlerThread;
    public Handler handler;
    public long timestampMicros;
    public float frameIntervalMs;
    public OxenFrame videoFrame;
    public MediaStage.MediaStageListener listener;
    public long lastFrameTimeMs;
    public int colorFormat = -1;

    @Override
    public void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }
        try {
            if (!running.get() || videoFrame == null || config == null) {
                return;
            }
            // Images that come faster than the frame rate are dropped.
            long now = SystemClock.elapsedRealtime();
            if (lastFrameTimeMs != 0 && now - lastFrameTimeMs < frameIntervalMs) {
                return;
            }
            lastFrameTimeMs = now;
            if (colorFormat == -1) {
                colorFormat = OxenUtils.getCodecSupportFormat("video/avc");
            }
            videoFrame.buffer.clear();
            // The recorder sizes the screen from frameRate (width) and keyFrameInterval (height).
            if (OxenUtils.convertImage(image, videoFrame.buffer, config.frameRate, config.keyFrameInterval, colorFormat)) {
                videoFrame.size = videoFrame.buffer.capacity();
                videoFrame.timestamp = timestampMicros + image.getTimestamp() / 1000L;
                // Assumes the listener is the recorder's RecordListener.
                OxenMediaPipeline muxer = ((OxenRecorder.RecordListener) listener).outer.muxer;
                if (muxer != null) {
                    muxer.process(videoFrame, config);
                }
            }
        } finally {
            image.close();
        }
    }
}
