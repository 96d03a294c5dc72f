/*
 * Captures microphone PCM on its own worker thread and passes each chunk it reads downstream in
 * one reused audio frame. onStart launches the worker. The worker calls prepare to size the buffer
 * and start the AudioRecord, then reads in a loop for as long as the base class reports the
 * processor working. While suspended it sends one empty marker frame and idles; when the loop ends
 * it stops and releases the recorder. Failures in recorder setup or teardown go through onError,
 * which maps them to this class's error codes for the info listener.
 */
package com.ralviria.recordlib.service.model.processor;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.base.TimeStamp;
import com.ralviria.recordlib.service.model.frame.AudioPCMFrame;
import com.ralviria.recordlib.service.util.LogHelper;

import app.context.AppState;

import app.ui.toast.NamedThread;

public class AudioRecordPCMEncoder extends BaseProcessor implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener
{
    private static final String TAG = "AudioRecordPCMEncoder";
    private static final int SAMPLES_PER_FRAME = 1024;
    private AudioRecord audioRecord;
    public int recBufSize;
    private int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Set to the capture start time when the worker begins reading.
     */
    private long begin_ts_nanos = 0;
    private int msampleRate;
    private int channelConfiguration;
    private AudioPCMFrame mPCMFrame;

    public static final int ERROR_AUDIO_RECORDER_UNINITIALIZED = 1;
    public static final int ERROR_MEDIA_RECORDER_DIED = 2;
    public static final int ERROR_MEDIA_RECORDER_UNKNOWN = 3;


    private Thread mWorkThread;

    /**
     * The 5 given to the base constructor becomes the id of this processor's QoS manager.
     */
    public AudioRecordPCMEncoder(int channelConfiguration, int msampleRate) {
        super(5);
        this.msampleRate = msampleRate;
        this.channelConfiguration = channelConfiguration;
        mPCMFrame = new AudioPCMFrame();
    }
    @Override
    public void onStart() {
        // Reads block, so capture runs on a dedicated thread rather than on the caller's.
        mWorkThread = new NamedThread(mWorkerRunnable, "AudioRecordPCMEncoder_onStart");
        ((NamedThread)mWorkThread).withPriority(0);
        mWorkThread.start();
        // Marks the processor started, which is what lets isWorking, and so the read loop, return
        // true.
        super.onStart();
    }
    @Override
    public void stop() {
        super.stop();
    }
    private Runnable mWorkerRunnable = new Runnable() {
        @Override
        public void run() {
            prepare();
            // Null when prepare caught an IllegalArgumentException while building the recorder; in
            // that case no capture happens.
            if(null == audioRecord) return;
            begin_ts_nanos = TimeStamp.timeStamp();
            boolean suspendSignaled = false;
                int retVal = -7;
                // One buffer of the minimum size computed in prepare is reused for every read.
                byte[] temp = new byte[recBufSize];
                while (isWorking()) {
                    retVal = audioRecord.read(temp, 0, recBufSize);//耗时操作。等待采样结束

					// The read above still runs on each suspended pass, but its samples are
					// discarded.
					if (isSuspending()) {
                        // signal the suspension once with an empty frame
                        if (!suspendSignaled) {
                            mPCMFrame.data(null);
                            mPCMFrame.dataSize(0);
                            mPCMFrame.timeStamp(-1);
                            notifyFrameListeners(mPCMFrame);
                        }
                        // Stays true on further suspended passes, so no more markers go out until
                        // a normal pass clears it.
                        suspendSignaled = true;
                        try {
                            // The 80 ms sleep between suspended passes keeps the loop from
                            // spinning.
                            Thread.sleep(80);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
						continue;
					}

                    final long now_nanos = begin_ts_nanos;
                    // A negative result from read is an error code, and that pass produces no
                    // frame.
                    if (retVal >= 0) {
                        // The exact byte count is copied into a fresh array because temp is
                        // overwritten by the next read, while the frame keeps whatever array it
                        // was given.
                        byte[] encodeBuf = new byte[retVal];
                        System.arraycopy(temp, 0, encodeBuf, 0, retVal);
                        mPCMFrame.data(encodeBuf);

                        //TODO 有可能不是采样结束的时间吗
                        mPCMFrame.timeStamp(TimeStamp.timeStamp());

						mPCMFrame.streamType(Frame.StreamType.AUDIO);
                        notifyFrameListeners(mPCMFrame);
                    }
                    // Any pass that is not suspended, even one with a failed read, rearms the
                    // marker for the next suspension.
                    suspendSignaled = false;
                }


                try {
                    audioRecord.stop();
                    audioRecord.release();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    onError((MediaRecorder)null, ERROR_MEDIA_RECORDER_UNKNOWN, 0);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    onError((MediaRecorder)null, ERROR_MEDIA_RECORDER_UNKNOWN, 0);
                } finally {
                    // Cleared even when stop or release throws, so a later start builds a new
                    // recorder.
                    audioRecord = null;
                }
        }
    };

    private void prepare() {
        try {
            // The platform's minimum buffer for this rate, channel layout and 16-bit PCM sets both
            // the recorder's buffer size and the size of every read.
            recBufSize = AudioRecord.getMinBufferSize(msampleRate, //采样率
                    channelConfiguration, //录制通道
                    audioEncoding); //录制编码格式
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, //录音源为麦克风
                    msampleRate, //录制采样率
                    channelConfiguration, //录制通道 搜索：MONO、CHANNEL_OUT_MONO、CHANNEL_CONFIGURATION_MONO
                    audioEncoding, //录制编码格式
                    recBufSize);
            // An uninitialized recorder is logged and reported but not started, and it is still
            // kept in audioRecord.
            if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED)  {
                LogHelper.d(TAG, "AudioRecord 初始化失败");
                AppState.reportBugProbe(400, 1, "AudioRecord 初始化失败");
            } else {
                audioRecord.startRecording();//开始录制
            }



        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            onError((MediaRecorder)null, ERROR_MEDIA_RECORDER_UNKNOWN, 0);
        }
    }



    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {

    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // Only MEDIA_ERROR_SERVER_DIED maps to ERROR_MEDIA_RECORDER_DIED. Any other code,
        // including the ERROR_MEDIA_RECORDER_UNKNOWN this class passes itself, maps to
        // ERROR_MEDIA_RECORDER_UNKNOWN. The listener gets the mapped code with an empty message.
        int errorType = what == MediaRecorder.MEDIA_ERROR_SERVER_DIED ? ERROR_MEDIA_RECORDER_DIED :
                        ERROR_MEDIA_RECORDER_UNKNOWN;
        if (null != mInfoListener) {
            mInfoListener.onProcessorError(errorType, "");
        }

    }

}
