package capture;

import android.media.AudioRecord;

import com.live.oxen.config.OxenConfig;
import com.live.oxen.frame.OxenFrame;

import java.util.concurrent.atomic.AtomicBoolean;

import app.pet.listener.TaskDispatchRunnable;
import audio.AudioFrameListener;

/**
 * Reads the microphone for a screen recording. The recorder sets it up (record, frame, sizes) and
 * starts captureThread on captureRunnable, which reads frames until running is cleared.
 */
public class AudioCapture {
    public final AtomicBoolean running = new AtomicBoolean(false);
    public OxenConfig config;
    public AudioRecord audioRecord;
    public OxenFrame audioFrame;
    public int bytesPerFrame;
    public int bufferSize;
    public AudioFrameListener listener;
    public Thread captureThread;
    public final Runnable captureRunnable = new TaskDispatchRunnable(this, 12);
}
