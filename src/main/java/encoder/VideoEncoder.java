/*
 * Runs raw video frames through an asynchronous H.264 MediaCodec encoder and forwards the encoded
 * frames to a MediaStageListener, each marked as key, end-of-stream or normal. The call order and
 * threading are the same as the audio encoder in this package: init creates the encoder thread,
 * and configure builds the queue and codec. start sets running and starts the codec, process
 * copies frames into a five-slot queue that the input callback drains, and stop and release tear
 * everything down. SPS and PPS bytes go to the listener through onFrameSizeChanged rather than as
 * frames.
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
import app.pet.listener.TaskDispatchRunnable;
import whisper.listeners.WhisperTaskRunnable;

import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class VideoEncoder extends MediaCodec.Callback implements MediaStage {
    public static final int NO_FLAGS = 0;
    public MediaCodec codec;
    public ArrayBlockingQueue<OxenFrame> frameQueue;
    /**
     * Reused for every encoded output; its contents are cleared as soon as onFrame returns.
     */
    public OxenFrame outputFrame;
    public Handler handler;
    public HandlerThread encoderThread;
    public AtomicBoolean running = new AtomicBoolean(false);
    public OxenConfig config;
    public MediaStageListener listener;

    public VideoEncoder() {
    }

    @Override
    public void setListener(MediaStageListener code) {
        this.listener = code;
    }

    @Override
    public void configure(OxenConfig code) {
        AppConfig.log("OxenHardwareVideoEncoder setup");
        this.running.set(false);
        // The queue and output frame are built here, before the API check, so they exist even when
        // the codec is built later on the encoder thread.
        this.config = code;
        this.frameQueue = new ArrayBlockingQueue<OxenFrame>(5, true);
        this.outputFrame = OxenFrame.obtain();
        this.outputFrame.frameType = OxenFrame.OxenFrameType.VIDEO;
        if (Build.VERSION.SDK_INT < 23) {
            // Before API 23 a WhisperTaskRunnable with action 5 carries the config to the encoder
            // thread, and init must already have created the handler.
            this.handler.post(new WhisperTaskRunnable(this, code, 5));
        } else {
            this.createCodec(code);
        }

    }

    @Override
    public void process(OxenFrame image, OxenConfig code) {
        if (this.running.get()) {
            try {
                AppConfig.logFormat("Video addFrame  %d", new Object[]{this.frameQueue.size()});
                if (image.size > 0) {
                    OxenFrame frame = OxenFrame.obtain();
                    frame.copyFrom(image.buffer);
                    frame.timestamp = image.timestamp;
                    frame.frameStatus = image.frameStatus;
                    frame.frameType = image.frameType;
                    // put blocks the caller while five frames are waiting; failures are printed
                    // and the frame is dropped.
                    this.frameQueue.put(frame);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppConfig.log("Video addFrame  Exception");
            }

        }
    }

    @Override
    public void init() {
        this.running.set(false);
        this.encoderThread = new HandlerThread("Thread-Oxen-Video-Encoder");
        this.encoderThread.start();
        this.handler = new Handler(this.encoderThread.getLooper());
    }

    @Override
    public void onError(@NonNull MediaCodec code, @NonNull MediaCodec.CodecException exception) {
        exception.printStackTrace();
        AppConfig.logErrorFormat("MediaCodec Video onError: %s", new Object[]{exception.getMessage()});
        if (this.listener != null) {
            // Codec errors are forwarded to the listener as -5 with the exception message.
            this.listener.onError(-5, exception.getMessage());
        }

    }

    @Override
    public void onInputBufferAvailable(@NonNull MediaCodec code, int index) {
        AppConfig.log("MediaCodec Video onInputBufferAvailable");

        try {
            ByteBuffer buffer = this.codec.getInputBuffer(index);
            long timestamp = 0L;
            int size = 0;
            if (buffer != null) {
                buffer.clear();
                // take blocks the encoder thread until a frame is queued, so the codec waits on
                // the producer.
                OxenFrame frame = this.frameQueue.take();
                if (frame != null) {
                    size = frame.size;
                    timestamp = frame.timestamp;
                    // Rewinding lets put copy the whole frame from its start, and the pooled frame
                    // is recycled once it has been copied.
                    frame.buffer.rewind();
                    buffer.put(frame.buffer);
                    frame.recycle();
                }

            }

            AppConfig.logFormat("MediaCodec Video onInputBufferAvailable %d ,currentTime %d", new Object[]{timestamp, System.currentTimeMillis()});
            // The queued size is the frame's size field. The index is queued back even when no
            // buffer was returned, with size 0 and time 0.
            this.codec.queueInputBuffer(index, 0, size, timestamp, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onOutputBufferAvailable(@NonNull MediaCodec code, int index, @NonNull MediaCodec.BufferInfo info) {
        try {
            AppConfig.log("MediaCodec Video onOutputBufferAvailable");
            ByteBuffer outputBuffer = this.codec.getOutputBuffer(index);
            // The checks run in order, so a buffer flagged both as a key frame and as end of
            // stream gets KEY. Codec-config buffers get size 0 and are not sent as frames.
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != NO_FLAGS) {
                info.size = 0;
            } else if ((info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != NO_FLAGS) {
                this.outputFrame.frameStatus = OxenFrame.OxenFrameStatus.KEY;
            } else if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != NO_FLAGS) {
                this.outputFrame.frameStatus = OxenFrame.OxenFrameStatus.EOS;
            } else {
                this.outputFrame.frameStatus = OxenFrame.OxenFrameStatus.NORMAL;
            }

            if (info.size != 0) {
                // Restricts the buffer to the payload; for example, offset 0 and size 1500 give
                // position 0 and limit 1500 before the copy.
                outputBuffer.position(info.offset);
                outputBuffer.limit(info.offset + info.size);
                this.outputFrame.copyFrom(outputBuffer);
                this.outputFrame.timestamp = info.presentationTimeUs;
                if (this.listener != null) {
                    this.listener.onFrame(this.outputFrame, this.config);
                }
                AppConfig.logFormat("MediaCodec Video onOutputBufferAvailable %d", new Object[]{info.presentationTimeUs});
            }
            // The frame is cleared and the buffer released for every output, forwarded or not, so
            // the listener must copy anything it needs during onFrame.
            this.outputFrame.clearBuffer();
            this.codec.releaseOutputBuffer(index, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onOutputFormatChanged(@NonNull MediaCodec code, @NonNull MediaFormat format) {
        AppConfig.log("MediaCodec Video onOutputFormatChanged");

        ByteBuffer sps = format.getByteBuffer("csd-0");
        ByteBuffer pps = format.getByteBuffer("csd-1");
        // Nothing is sent unless both csd-0 and csd-1 are present.
        if (sps!=null && pps!=null) {
            // skip the 4-byte start codes
            sps.position(4);
            pps.position(4);
            // The sizes exclude the start codes. For example, a 30-byte csd-0 and an 8-byte csd-1
            // give spsSize 26, ppsSize 4 and a 30-byte combined buffer holding the SPS followed by
            // the PPS.
            int spsSize = sps.remaining();
            int ppsSize = pps.remaining();
            ByteBuffer spsPps = ByteBuffer.allocateDirect(spsSize + ppsSize);
            spsPps.put(sps).put(pps);
            OxenFrame frame = OxenFrame.obtain();
            frame.frameType = OxenFrame.OxenFrameType.VIDEO;
            frame.buffer = spsPps;
            if(this.listener != null) {
                this.listener.onFrameSizeChanged(frame, spsSize, ppsSize);
            }

            // Recycled as soon as the listener returns, so onFrameSizeChanged must not keep the
            // frame.
            frame.recycle();
        }

    }

    @Override
    public void release() {
        try {
            AppConfig.log("OxenHardwareVideoEncoder release - start");
            // release does not stop or free codec itself. quitSafely lets messages that are
            // already due, such as the task posted by stop, run before the thread ends.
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
                this.handler.getLooper().quitSafely();
                this.handler = null;
            }

            AppConfig.log("OxenHardwareVideoEncoder release - end");
        } catch (Exception e) {
            e.printStackTrace();
            AppConfig.logError("OxenHardwareVideoEncoder release - Exception");
        }

    }

    @Override
    public void start() {
        // records how far the start got, for the error message
        AtomicInteger state = new AtomicInteger();
        this.running.set(true);

        try {
            if (Build.VERSION.SDK_INT < 23) {
                // Before API 23 the start runs as a WhisperTaskRunnable with action 6 on the
                // encoder thread, which receives the state counter.
                this.handler.post(new WhisperTaskRunnable(this, state, 6));
            } else if (this.codec != null) {
                AppConfig.log("OxenHardwareVideoEncoder start");
                // Step 1 means start was attempted and step 2 that it returned. A failure reported
                // as -2 shows 1 when start itself threw, or 0 when posting the pre-23 task failed.
                state.set(1);
                this.codec.start();
                state.set(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String msg = AppConfig.logErrorFormat("OxenHardwareVideoEncoder start is step: [%s]  error : [%s]", new Object[]{"" + state.get(), e.getMessage()});
            if (this.listener != null) {
                this.listener.onError(-2, msg);
            }
        }

    }

    @Override
    public void stop() {
        this.running.set(false);

        try {
            AppConfig.log("OxenHardwareVideoEncoder stop - start");
            // Teardown is posted to the encoder thread as a TaskDispatchRunnable with action 13,
            // so stop returns before it runs; a failure to post is reported as -2.
            this.handler.post(new TaskDispatchRunnable(this, 13));
        } catch (Exception e) {
            e.printStackTrace();
            String msg = AppConfig.logError("OxenHardwareVideoEncoder stop - Exception");
            if(this.listener != null) {
                this.listener.onError(-2, msg);
            }
        }

    }

    /**
     * The MediaFormat takes the video size, key-frame interval, frame rate, colour format and
     * bitrate that UpLiveActivity puts in the OxenConfig. Failures report -1.
     */
    public final void createCodec(OxenConfig code) {
        try {
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", code.videoWidth, code.videoHeight);
            format.setInteger("i-frame-interval", code.keyFrameInterval);
            format.setInteger("frame-rate", code.frameRate);
            format.setInteger("color-format", code.colorFormat);
            format.setInteger("bitrate", code.bitrate);
            // OxenUtils.create supplies a codec name for video/avc, and the codec is then created
            // by that name rather than by type.
            String codecName = OxenUtils.create("video/avc", true);
            this.codec = MediaCodec.createByCodecName(codecName);
            if (Build.VERSION.SDK_INT >= 23) {
                // On API 23 and later, callbacks arrive on the encoder thread's handler, which is
                // why init must come before configure.
                this.codec.setCallback(this, this.handler);
            } else {
                this.codec.setCallback(this);
            }

            this.codec.configure(format, null, null, 1);
            AppConfig.log("OxenHardwareVideoEncoder init success");
        } catch (Exception e) {
            e.printStackTrace();
            String code1 = AppConfig.logErrorFormat("OxenHardwareVideoEncoder init is error : %s", new Object[]{e.getMessage()});
            if (this.listener != null) {
                this.listener.onError(-1, code1);
            }

        }

    }
}
