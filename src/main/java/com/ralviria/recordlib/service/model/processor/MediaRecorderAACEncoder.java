/*
 * Captures microphone audio with MediaRecorder, which writes an AAC ADTS stream into a pipe, and
 * on a worker thread reads that pipe back and emits each ADTS frame's payload as an EncodedFrame.
 * onStart or reStart launches mWorkerRunnable, which calls prepare to build and start the recorder
 * and then loops on fillAudioBuffer. Frame timestamps come from a frame counter, not from read
 * time. While mAACFormat is still null, the next parsed header also builds a MediaFormat with a
 * two-byte csd-0, which is emitted as a separate config frame. Recorder failures reach the
 * inherited mInfoListener as the ERROR_ codes.
 */
package com.ralviria.recordlib.service.model.processor;

import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.ParcelFileDescriptor;

import app.context.AppState;
import app.ui.toast.NamedThread;

import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.base.Processor;
import com.ralviria.recordlib.service.model.base.TimeStamp;
import com.ralviria.recordlib.service.model.frame.EncodedFrame;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * <p>
 * 从麦克风对音频进行采集和编码
 * </p >
 */
public class MediaRecorderAACEncoder extends BaseProcessor implements MediaRecorder.OnInfoListener,
        MediaRecorder.OnErrorListener {

    public static final int ERROR_OK = 0;
    public static final int ERROR_MEDIA_RECORDER_START = 1;
    public static final int ERROR_MEDIA_RECORDER_DIED = 2;
    public static final int ERROR_MEDIA_RECORDER_UNKNOWN = 3;
    /**
     * AAC samples per frame; prepare uses it to size the frame buffer and fillAudioBuffer uses it
     * to derive the time step per frame.
     */
    private static final int SAMPLES_PER_FRAME = 1024;

    private MediaRecorder mMediaRecorder;
    /**
     * Created by ParcelFileDescriptor.createPipe: the recorder writes to index 1 and the worker
     * reads from index 0.
     */
    private ParcelFileDescriptor[] mPiple;
    /**
     * One reusable frame: every payload and the config frame are written into it and passed to
     * onNewFrame, so listeners get the same object each time.
     */
    private EncodedFrame mAACFrame;
    private MediaFormat mAACFormat;
    private Thread mWorkThread;

    /**
     * Holds one ADTS header, which is at most 9 bytes.
     */
    private byte[] mTemp = new byte[16];
    private int mChannels;
    private int mSampleRate;
    private int mBitRate;
    /**
     * Nanoseconds per frame, reset to 0 at each worker start and computed from the first header
     * read after that.
     */
    private double pts_increment_nanos;
    private boolean mForceUsingLC = false;
    /**
     * Wall-clock time at worker start; every frame timestamp is an offset from it.
     */
    private long begin_ts_nanos = 0;

    /**
     * Returns true once a whole payload sits in mAACFrame, or false when isWorking turns false.
     * Bytes are read two at a time until they hold the 12-bit sync word 0xFFF, then the rest of
     * the header is read and decoded and the payload is read into the frame buffer.
     */
    private boolean fillAudioBuffer(FileInputStream fis) throws IOException {
        while (isWorking()) {
            int velocity_left;
            fill(fis, mTemp, 0, 2);
            // look for the ADTS sync word
            if (mTemp[0] != (byte)0xff || (mTemp[1] & 0xF0) != 0xF0) {
                continue;
            }

            if (!isWorking()) {
                return false;
            }

            // header is 7 bytes without CRC, 9 bytes with CRC
            velocity_left = 7;
            // The low bit of byte 1 is protection_absent: 1 means no CRC and a 7-byte header, 0
            // means a 2-byte CRC follows and the header is 9 bytes.
            if ((mTemp[1] & 0x01) != 0x01) {
                velocity_left = 9;
            }
            fill(fis, mTemp, 2, velocity_left - 2);

            if (!isWorking()) {
                return false;
            }

            int b0 = mTemp[0] & 0xff;
            int b1 = mTemp[1] & 0xff;
            int b2 = mTemp[2] & 0xff;
            int b3 = mTemp[3] & 0xff;
            int b4 = mTemp[4] & 0xff;
            int b5 = mTemp[5] & 0xff;

            // frame_length is 13 bits, 2 from b3, 8 from b4 and 3 from b5, and it counts the
            // header too. Example: b3 low bits 0, b4 0x2E and b5 0x80 give 46<<3 | 4 = 372 bytes.
            int dataLen = (b3 & 0x03) << 11 | b4 << 3 | (b5 >> 5) & 0x07;
            // ADTS profile is the top two bits of b2 and equals the audio object type minus one,
            // so 1 is LC.
            int profile = 0x3 & (b2 >> 6);

            if (mForceUsingLC && profile != 1) {
                profile = 1;
            }

            int sampleRateId = (b2 >> 2) & 0xF;
            int channelConfig = (b2 & 0x1) << 2 | (b3 >> 6) & 0x3;
            // Runs once per worker run. Example: index 4 is 44100 Hz, so 1e9 * 1024 / 44100 ≈
            // 23,219,955 ns, about 23.2 ms per frame.
            if (pts_increment_nanos == 0) {
                int sampleRate = 0;
                switch (sampleRateId) {
                    case 0:
                        sampleRate = 96000; break;
                    case 1:
                        sampleRate = 88200; break;
                    case 2:
                        sampleRate = 64000; break;
                    case 3:
                        sampleRate = 48000; break;
                    case 4:
                        sampleRate = 44100; break;
                    case 5:
                        sampleRate = 32000; break;
                    case 6:
                        sampleRate = 24000; break;
                    case 7:
                        sampleRate = 22050; break;
                    case 8:
                        sampleRate = 16000; break;
                    case 9:
                        sampleRate = 12000; break;
                    case 10:
                        sampleRate = 11025; break;
                    case 11:
                        sampleRate = 8000; break;
                    case 12:
                        sampleRate = 7350; break;
                }
                double AUDIO_INCREMENT_BASE = 1E9 * SAMPLES_PER_FRAME;
                pts_increment_nanos = AUDIO_INCREMENT_BASE / sampleRate;
            }
            // Converts the ADTS profile back to the object type used in the csd and logged as aot.
            profile++;
            // Packs a two-byte AudioSpecificConfig: 5 bits object type, 4 bits sampling index, 4
            // bits channel config and 3 zero bits. Example: LC (2), index 4 and 2 channels give
            // 2<<11 | 4<<7 | 2<<3 = 0x1210.
            int esds =
                    (profile & 0x1f) << 11 | (sampleRateId & 0x0f) << 7 | (channelConfig & 0x0f) << 3;

            if (mAACFormat == null) {
                KewlLiveLogger.log("ADTS header: " + b0 + " " + b1 + " " + b2 + " " + b3 + " " + b4 + " " + b5);
                KewlLiveLogger.log(
                        "ADTS parsed: dataLen=" + dataLen + ", profile=" + (profile - 1) + ", aot=" + profile
                                + ", sfi=" + sampleRateId + ", ch=" + channelConfig
                                + ". esds=" + esds);
                try {
                    // The format takes the constructor's rate and channel count, not the values
                    // parsed from the header.
                    mAACFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, mSampleRate, mChannels);
                    mAACFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate);
                    if (!mForceUsingLC) {
                        mAACFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, profile);
                    }
                    ByteBuffer bb = ByteBuffer.allocate(2).order(ByteOrder.BIG_ENDIAN).putShort((short) esds);
                    bb.rewind();
                    mAACFormat.setByteBuffer("csd-0", bb);
                    bb.rewind();
                    // The config bytes are emitted with dataFlag 2 and stamped 2,000,000 ns before
                    // begin_ts_nanos, so they come ahead of the first audio frame, which is
                    // stamped at begin_ts_nanos.
                    mAACFrame.update(bb);
                    {
                        bb.rewind();
                        mAACFrame.streamType(Frame.StreamType.AUDIO);
                        mAACFrame.dataFlag(2);
                        mAACFrame.timeStamp(begin_ts_nanos - 2000000);
                        mAACFrame.format(mAACFormat);
                        onNewFrame(mAACFrame);
                    }
                } catch (Exception ignores) {

                }
            }

            // Payload length is frame_length minus the header: 372 - 7 = 365 bytes.
            dataLen -= velocity_left;
            // Grows the buffer with 25% headroom before the payload is read into it.
            mAACFrame.realloc((int) (dataLen * 1.25));
            mAACFrame.dataSize(dataLen);
            fill(fis, mAACFrame.data(), 0, dataLen);
            // fill can return early when work stops, so isWorking is checked again before
            // reporting success.
            return isWorking();
        }
        return false;
    }

    private Runnable mWorkerRunnable = new Runnable() {

        @Override
        public void run() {
            prepare();
            // prepare has already reported the error and set the recorder to null, so this thread
            // just ends.
            if (mMediaRecorder == null) {
                return;
            }
            boolean needRestart = false;

            FileInputStream fis = new FileInputStream(mPiple[0].getFileDescriptor());
            long count = 0;
            begin_ts_nanos = TimeStamp.timeStamp();
            long beginPts = begin_ts_nanos / 1000000;
            // Forces the first header of this run to compute the increment again.
            pts_increment_nanos = 0;
            while (isWorking()) {
                try {
                    if (fillAudioBuffer(fis)) {
                        // Example at 44100 Hz: frame 10 is stamped begin_ts_nanos + (long)(10 *
                        // 23,219,954.6) = begin_ts_nanos + 232,199,546 ns.
                        long pts = begin_ts_nanos + (long)(count * pts_increment_nanos);
                        long curTs = pts / 1000000;
                        if (count == 0) {
                            KewlLiveLogger.log("Audio begin pts=" + (curTs - beginPts));
                        }
                        // Every 100 frames, if the wall clock is more than 2000 ms ahead of the
                        // counted pts, fewer frames have arrived than time has passed, so the loop
                        // exits and marks a restart.
                        if ((count % 100) == 0) {
                            long sysTs = TimeStamp.timeStamp() / 1000000;
                            long sysTsDiffCurPts = sysTs - curTs;
                            if (sysTsDiffCurPts > 2000) {
                                needRestart = true;
                                break;
                            }
                        }
                        if ((count % 1000) == 0) {
                            long sysTs = TimeStamp.timeStamp() / 1000000;
                            long curPtsDiffSysTs = curTs - sysTs;
                            KewlLiveLogger.log(
                                    "Audio pts check. pts=" + (curTs - beginPts) + ", err=" + curPtsDiffSysTs
                                            + ",increment_ms" + (int) pts_increment_nanos / 1000000);
                        }
                        ++count;
                        mAACFrame.streamType(Frame.StreamType.AUDIO);
                        mAACFrame.dataFlag(0);
                        mAACFrame.timeStamp(pts);
                        mAACFrame.format(mAACFormat);
                        onNewFrame(mAACFrame);
                    }
                } catch (IOException e) {
                    // End of stream thrown by fill lands here, and the loop keeps reading while
                    // work continues.
                    e.printStackTrace();
                }
            }
            // Ends and frees the recorder on this thread. A restart then starts a new worker,
            // which calls prepare again and makes a new recorder and pipe.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            if (needRestart) {
                reStart();
            }
        }
    };

    /**
     * Reads until length bytes are in data or isWorking turns false, returning how many were read.
     * That count can be less than length, and end of stream throws an IOException.
     */
    public int fill(FileInputStream fis, byte[] data, int offset, int length) throws IOException {
        int count = 0;
        while (count < length && isWorking()) {
            int read = fis.read(data, offset + count, length - count);
            if (read < 0) {
                throw new IOException("End of stream");
            } else {
                count += read;
            }
        }
        return count;
    }

    public MediaRecorderAACEncoder(int channels, int sampleRate, int bitrate) {
        this(channels, sampleRate, bitrate, false);
    }

    /**
     * With forceLC set, every header is treated as LC profile and KEY_AAC_PROFILE is left out of
     * the format.
     */
    public MediaRecorderAACEncoder(int channels, int sampleRate, int bitrate, boolean forceLC) {
        super(5);
        mChannels = channels;
        mSampleRate = sampleRate;
        mBitRate = bitrate;
        mAACFrame = new EncodedFrame();
        mForceUsingLC = forceLC;
    }

    private void prepare() {
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setOnErrorListener(this);
        mMediaRecorder.setOnInfoListener(this);
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mMediaRecorder.setAudioChannels(mChannels);
        mMediaRecorder.setAudioSamplingRate(mSampleRate);
        mMediaRecorder.setAudioEncodingBitRate(mBitRate);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        // Estimated bytes per frame: 64000 bps at 44100 Hz gives 64000 * 1024 / 44100 / 8 ≈ 185.8,
        // rounded to 186, so the buffer starts at 372 bytes.
        int maxFrameSizePerSample =
                Math.round((mBitRate * 1.0f * SAMPLES_PER_FRAME) / mSampleRate / 8);
        mAACFrame.realloc(maxFrameSizePerSample * 2);

        int error = ERROR_OK;
        String errorMsg = "";
        try {
            // The pipe has to exist before setOutputFile, and the output file has to be set before
            // prepare and start.
            mPiple = ParcelFileDescriptor.createPipe();
            mMediaRecorder.setOutputFile(mPiple[1].getFileDescriptor());

            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception e) {
            error = ERROR_MEDIA_RECORDER_START;
            errorMsg = e.getMessage();
        }
        // On failure the error is reported, the listeners are detached and the recorder is
        // released. The null field then tells the worker to stop.
        if (error != ERROR_OK) {
            if (mInfoListener != null) {
                mInfoListener.onProcessorError(error, errorMsg);
            }
            if (mMediaRecorder != null) {
                try {
                    mMediaRecorder.setOnErrorListener(null);
                    mMediaRecorder.setOnInfoListener(null);
                    mMediaRecorder.release();
                } catch (Exception ignores) {

                }
                mMediaRecorder = null;
            }
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // MEDIA_ERROR_SERVER_DIED maps to ERROR_MEDIA_RECORDER_DIED, and any other code maps to
        // ERROR_MEDIA_RECORDER_UNKNOWN.
        int error = ERROR_MEDIA_RECORDER_UNKNOWN;
        if (what == MediaRecorder.MEDIA_ERROR_SERVER_DIED) {
            error = ERROR_MEDIA_RECORDER_DIED;
        }
        if (mInfoListener != null) {
            mInfoListener.onProcessorError(error, "");
        }
    }

    @Override
    public void onStart() {
        // Starts the capture worker thread before handing off to the base start.
        NamedThread thread = new NamedThread(mWorkerRunnable, "MediaRecorderAACEncoder_onStart");
        mWorkThread = thread;
        thread.withPriority(0);
        mWorkThread.start();

        super.onStart();
    }

    /**
     * Called from the worker after it releases a drifting recorder; it runs the same worker on a
     * new thread and reports the event.
     */
    public void reStart() {
        NamedThread thread = new NamedThread(mWorkerRunnable, "MediaRecorderAACEncoder_reStart");
        mWorkThread = thread;
        thread.withPriority(0);
        mWorkThread.start();
        AppState.reportBugProbe(104, 0, "MediaRecorder reStart");
        KewlLiveLogger.log("Audio reStart");
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
    }
}
