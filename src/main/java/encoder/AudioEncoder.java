/*
 * Feeds raw audio frames through an asynchronous MediaCodec AAC encoder and passes the encoded
 * output to a MediaStageListener. The expected order is init, which starts the encoder thread and
 * its handler, then configure, start, any number of process calls, stop and release. process
 * copies each frame into a bounded queue, and the codec's input callback drains that queue on the
 * encoder thread. The output callback fills one reused outputFrame and hands it to the listener.
 * The codec-specific configuration bytes reach the listener separately, through
 * onFrameSizeChanged, when the output format is reported.
 */
package encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.live.oxen.config.OxenConfig;
import com.live.oxen.frame.OxenFrame;
import com.live.oxen.utils.OxenUtils;

import app.config3.AppConfig;
import app.zalrenia.pipeline.MediaStage;
import whisper.listeners.WhisperTaskRunnable;

import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioEncoder extends MediaCodec.Callback implements MediaStage {
    public static final int NO_FLAGS = 0;
    public Handler handler;
    public HandlerThread encoderThread;
    public AtomicBoolean running = new AtomicBoolean(false);
    public MediaStageListener listener;
    /**
     * Holds at most five copied frames in fair FIFO order; when it is full, process blocks until
     * the input callback takes one.
     */
    public ArrayBlockingQueue<OxenFrame> frameQueue;
    public MediaCodec codec;
    public OxenConfig config;
    /**
     * One frame is reused for every encoded output, so the listener sees the same object each time
     * and its contents are cleared right after onFrame returns.
     */
    public OxenFrame outputFrame;

    public AudioEncoder() {
    }

    @Override
    public void setListener(MediaStageListener code) {
        this.listener = code;
    }

    @Override
    public void configure(final OxenConfig code) {
        running.set(false);
        // The setCallback overload that takes a handler needs API 23. Older devices instead hand
        // the config to a WhisperTaskRunnable with action 4 on the encoder thread, and init must
        // have run so that handler exists.
        if (Build.VERSION.SDK_INT < 23) {
            handler.post(new WhisperTaskRunnable(this, code, 4));
        } else {
            this.createCodec(code);
        }

    }

    public final void createCodec(OxenConfig code) {
        try {
            this.config = code;
            this.frameQueue = new ArrayBlockingQueue<OxenFrame>(5, true);
            this.outputFrame = OxenFrame.obtain();
            this.outputFrame.frameType = OxenFrame.OxenFrameType.AUDIO;
            MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", code.audioSampleRate, OxenUtils.getAudioChannelCount(code.audioFormat));
            // Requests 4096-byte input buffers; each queued frame is copied whole into one of
            // them.
            format.setInteger("max-input-size", 4096);
            format.setInteger("bitrate", code.audioBitrate);
            format.setInteger("aac-profile", 2);
            this.codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
            if (Build.VERSION.SDK_INT >= 23) {
                // Callbacks then run on the encoder thread's looper, where onInputBufferAvailable
                // may block on the queue without stalling callers of process.
                this.codec.setCallback(this, this.handler);
            } else {
                this.codec.setCallback(this);
            }

            // Flag 1 is MediaCodec's encode flag, and with no surface the input arrives through
            // byte buffers.
            this.codec.configure(format, null, null, 1);
            AppConfig.log("OxenHardwareAudioEncoder init success");
        } catch (Exception e) {
            e.printStackTrace();
            String code1 = AppConfig.logErrorFormat("OxenHardwareAudioEncoder init is error : %s", new Object[]{e.getMessage()});
            if(this.listener != null) {
                // Any creation or configuration failure is reported to the listener as -10 with
                // the formatted message and is not rethrown.
                this.listener.onError(-10, code1);
            }

        }

    }

    @Override
    public void process(OxenFrame image, OxenConfig code) {
        if (this.running.get()) {
            try {
                AppConfig.logFormat("add Audio Frame %d", new Object[]{this.frameQueue.size()});
                if (image.size > 0) {
                    OxenFrame frame = OxenFrame.obtain();
                    frame.copyFrom(image.buffer);
                    frame.timestamp = image.timestamp;
                    frame.frameStatus = image.frameStatus;
                    frame.frameType = image.frameType;
                    // put blocks while five frames are already waiting; if it is interrupted or
                    // fails, the error is printed and that frame is lost.
                    this.frameQueue.put(frame);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void init() {
        this.running.set(false);
        this.encoderThread = new HandlerThread("Thread-Oxen-Audio-Encoder");
        this.encoderThread.start();
        this.handler = new Handler(this.encoderThread.getLooper());
    }

    @Override
    public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
        AppConfig.logErrorFormat("MediaCodec Audio onError %s", new Object[]{e.getMessage()});
    }

    @Override
    public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
        long timestamp = 0L;
        int encodeSize = 0;
        try {
            AppConfig.log("MediaCodec Audio onInputBufferAvailable");
            ByteBuffer inputBuffer = this.codec.getInputBuffer(index);
            if (inputBuffer != null) {
                inputBuffer.clear();
                // take blocks the encoder thread until process supplies a frame, so no other
                // callback on that looper runs in the meantime.
                OxenFrame frame = this.frameQueue.take();
                if (frame != null) {
                    encodeSize = frame.size;
                    timestamp = frame.timestamp;
                    // Rewinding lets put copy the frame from its first byte, and the pooled frame
                    // is recycled once its bytes are in the codec buffer.
                    frame.buffer.rewind();
                    inputBuffer.put(frame.buffer);
                    frame.recycle();
                }

            }
            AppConfig.logFormat("MediaCodec Audio onInputBufferAvailable %d ", new Object[]{timestamp});
            this.codec.queueInputBuffer(index, 0, encodeSize, timestamp, NO_FLAGS);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
        try {
            AppConfig.log("MediaCodec Audio onOutputBufferAvailable");
            ByteBuffer outputBuffer = this.codec.getOutputBuffer(index);
            // 2 is MediaCodec's codec-config flag and 4 its end-of-stream flag. Config buffers get
            // size 0, so they are never forwarded through onFrame and the status is left as it
            // was.
            if ((info.flags & 2) != NO_FLAGS) {
                info.size = 0;
            } else if ((info.flags & 4) != NO_FLAGS) {
                this.outputFrame.frameStatus = OxenFrame.OxenFrameStatus.EOS;
            } else {
                this.outputFrame.frameStatus = OxenFrame.OxenFrameStatus.NORMAL;
            }

            if (info.size != 0) {
                // Limits the buffer to the valid bytes; for example, offset 0 and size 371 give
                // position 0 and limit 371.
                outputBuffer.position(info.offset);
                outputBuffer.limit(info.offset + info.size);
                this.outputFrame.copyFrom(outputBuffer);
                this.outputFrame.timestamp = info.presentationTimeUs;
                if (this.listener != null) {
                    this.listener.onFrame(this.outputFrame, this.config);
                }
            }
            // The shared frame is cleared and the buffer is handed back to the codec for forwarded
            // and skipped buffers alike.
            this.outputFrame.clearBuffer();
            this.codec.releaseOutputBuffer(index, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
        AppConfig.log("MediaCodec Audio onOutputFormatChanged");
        ByteBuffer sps0 = format.getByteBuffer("csd-0");
        if (sps0 == null) {
            AppConfig.logError("MediaCodec Audio onOutputFormatChanged AACDecoderSpectifion is null");
        } else {
            AppConfig.logFormat("MdediaCodec Audio onOutputFormatChanged AACDecoderSpectifion %s: %s", new Object[]{Integer.toHexString(sps0.get(0)), Integer.toHexString(sps0.get(1))});
            // Copies csd-0 into a direct buffer of exactly its remaining size and delivers it with
            // both sizes 0. The frame is recycled as soon as the listener returns, so the listener
            // must not keep it.
            ByteBuffer spsPps = ByteBuffer.allocateDirect(sps0.remaining());
            spsPps.put(sps0);
            OxenFrame frame = OxenFrame.obtain();
            frame.frameType = OxenFrame.OxenFrameType.AUDIO;
            frame.buffer = spsPps;
            if(this.listener != null) {
                this.listener.onFrameSizeChanged(frame, 0, 0);
            }

            frame.recycle();
        }
    }

    @Override
    public void release() {
        AppConfig.log("OxenHardwareAudioEncoder release - start");
        // release does not touch codec; stopping and freeing the codec is left to the EncoderTask
        // posted by stop.
        this.running.set(false);
        if(this.frameQueue != null) {
            this.frameQueue.clear();
            this.frameQueue = null;
        }

        if(this.outputFrame != null) {
            this.outputFrame.reset();
            this.outputFrame = null;
        }

        if(this.handler != null) {
            // quitSafely still runs messages that are already due, so an EncoderTask posted by an
            // earlier stop executes before the thread ends.
            this.handler.getLooper().quitSafely();
            this.handler = null;
        }

        AppConfig.log("OxenHardwareAudioEncoder release - end");
    }

    @Override
    public void start() {
        // Set first so that frames passed to process are queued even while a pre-23 start is still
        // waiting on the encoder thread.
        this.running.set(true);

        try {
            AppConfig.log("OxenHardwareAudioEncoder start");
            if (Build.VERSION.SDK_INT < 23) {
                // Before API 23 the codec is started by EncoderTask action 1 on the encoder
                // thread. On API 23 and later it starts here, it is skipped when absent, and any
                // failure is reported as -12.
                this.handler.post(new EncoderTask(this, 1));
            } else if (this.codec != null) {
                this.codec.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            String msg = AppConfig.logErrorFormat("OxenHardwareAudioEncoder start is error : %s", new Object[]{e.getMessage()});
            if(this.listener != null) {
                this.listener.onError(-12, msg);
            }
        }

    }

    @Override
    public void stop() {
        try {
            this.running.set(false);
            AppConfig.log("OxenHardwareAudioEncoder stop - start");
            // The codec is stopped and released later, by EncoderTask action 0 on the encoder
            // thread, so stop returns before that happens.
            this.handler.post(new EncoderTask(this, 0));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
