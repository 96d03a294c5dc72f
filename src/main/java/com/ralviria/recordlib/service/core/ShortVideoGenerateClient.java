/*
 * Re-encodes a cut of an input video into a new short video. setUpEncoder builds a pipeline:
 * Mp4InputProcessor decodes the input between the start and end times and draws frames through
 * GLRenderer, which passes them via SurfaceWrapper onto the AVC encoder's input surface. The
 * encoder's output goes to ShortVideoRecorder, and audio reaches the same recorder through
 * writerWavFile (resampled PCM) or writeEncodecData. setConfig and setInPath must be called before
 * setUpEncoder, because it reads both. When progress reaches the total, stopVideoClient(true)
 * tears everything down and writes the file; on a processor error, teardown is posted with false,
 * so the recorder cancels instead.
 */
package com.ralviria.recordlib.service.core;

import app.pay.CommonUtils2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioFormat;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.app.common.resource.LMBitmapHelper;
import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.base.Processor;
import com.ralviria.recordlib.service.model.base.WrapBitmap;
import com.ralviria.recordlib.service.model.frame.EncodedFrame;
import com.ralviria.recordlib.service.model.frame.PCMFrame;
import com.ralviria.recordlib.service.model.frame.PCMStandardFrame;
import com.ralviria.recordlib.service.model.processor.GLRenderer;
import com.ralviria.recordlib.service.model.processor.MediaCodecAACEncoder2;
import com.ralviria.recordlib.service.model.processor.MediaCodecMp3Encoder;
import com.ralviria.recordlib.service.model.processor.MediaCodecShortVideoSurfaceAVCEncoder;
import com.ralviria.recordlib.service.model.processor.Mp4InputProcessor;
import com.ralviria.recordlib.service.model.processor.OffscreenSnapShotter;
import com.ralviria.recordlib.service.model.processor.OffscreenSnapShotterPlayMode;
import com.ralviria.recordlib.service.model.processor.SurfaceWrapper;
import com.ralviria.recordlib.service.util.BaseMediaHelper;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.MediaEditHelper;
import com.ralviria.recordlib.service.util.MediaFormatHelper;
import com.ralviria.recordlib.service.util.MediaRecHelper;
import com.ralviria.recordlib.service.util.PCMResampler;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 短视频视频，音频编码器
 */

public class ShortVideoGenerateClient {

    /**
     * Read by setUpEncoder for the encoder's size, frame rate, bit rates and audio format;
     * setUpEncoder needs it set first.
     */
    private KsyRecordClientConfig mClientConfig;
    /**
     * Handled by mHandler; stops the encoders and recorder and generates the output file.
     */
    private final int CLOSE_VIDEO_RES_MSG = 1;
    /**
     * Handled by mHandler; detaches and stops the snapshotter.
     */
    private final int REMOVE_SCREEN_SHOTS_MSG = 2;

    /**
     * Size and rotation given to GLRenderer; they stay 0 when the four-argument constructor is
     * used.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private int mVideoRotation = 0;

    /**
     * Created in every constructor, so methods that call it directly rely on this.
     */
    private ShortVideoRecorder mShortVideoRecorder = null;
    private Uri mInVideoUri;
    private String mInAudioPath = "";
    /**
     * Passed to the renderer as a frame listener and bound to the video encoder's input surface,
     * so rendered frames feed the encoder.
     */
    private SurfaceWrapper mSurfaceWrapper = new SurfaceWrapper();

    private Mp4InputProcessor mCutProcessor = null;

    private GLRenderer mCutglRenderer = null;
    private int mPlayMode = 0;
    private MediaCodecShortVideoSurfaceAVCEncoder mVideoEncoder;
    private MediaCodecAACEncoder2 mAACEncoder = null;
    private OffscreenSnapShotterPlayMode mSnapshotter = null;
    private BaseMediaHelper mBaseMediaRecHelper;
    /**
     * Paths and bitmaps are appended together on each saved snapshot, so the same index in both
     * lists refers to the same shot.
     */
    private List<String> mPathList = new ArrayList<String>();
    private List<Bitmap> mBitMapList = new ArrayList<Bitmap>();
    /**
     * Counts saved snapshots; once it reaches 6, later snapshots are not saved.
     */
    private int mSnapShotCount;
    private MediaCodecMp3Encoder mediaCodecMp3Encoder;
    private OnSnapshotListener  onSnapshotListener;
    /**
     * Created lazily from the first audio frame's format and dropped at end of stream, so a later
     * stream gets a fresh resampler.
     */
    private PCMResampler pcmResampler;
    private Context mContext;
    /**
     * Bound to the looper of the constructing thread; Looper.myLooper() is null on a thread
     * without one, so construct the client on a looper thread.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CLOSE_VIDEO_RES_MSG:
                    stopEncoderAndRecorder(true);

                    break;
                case REMOVE_SCREEN_SHOTS_MSG:

                    removeListener();
                    break;
            }

        }
    };
    /**
     * Supplied by the caller; teardown and snapshot-listener removal are posted here rather than
     * run on callback threads.
     */
    private Handler mBaseHandler;

    /**
     * Static, so it is shared by every instance; setUpEncoder overwrites it with the wall-clock
     * time.
     */
    public static long startTime;

    public void cancelUpload(){
        mShortVideoRecorder.cancel(true);
    }
    /**
     * Delegates with rotation 0.
     */
    public ShortVideoGenerateClient(Context context, int videoWidth, int videoHeight, int playMode, int recordWidth, int recordHeight, Handler baseHandler) {
        this(context, videoWidth, videoHeight, 0, playMode, recordWidth, recordHeight, baseHandler);
    }

    public ShortVideoGenerateClient(Context context, int videoWidth, int videoHeight,int videoRotation, int playMode, int recordWidth, int recordHeight, Handler baseHandler) {
        mContext = context;
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        mVideoRotation = videoRotation;
        mPlayMode = playMode;
        mShortVideoRecorder = new ShortVideoRecorder(mContext, recordWidth, recordHeight, false);
        mBaseHandler = baseHandler;

    }

    /**
     * Sets only the play mode, handler and recorder; context stays null and the video width,
     * height and rotation stay 0 for GLRenderer.
     */
    public ShortVideoGenerateClient(int playMode, int recordWidth, int recordHeight, Handler baseHandler) {
        mPlayMode = playMode;
        mBaseHandler = baseHandler;
        mShortVideoRecorder = new ShortVideoRecorder(mContext, recordWidth, recordHeight, false);
    }

    /**
     * Moves each chartlet from screen coordinates into preview-video coordinates, then into
     * surface coordinates. Example: preview rect at left 100, top 50 and a 40x30 chartlet at left
     * 160, top 90 give RectF(60, 40, 100, 70) before mapSurfaceRect. Needs mCutglRenderer to exist
     * already; the chartlets are keyed by index as a string.
     */
    private void addChartlets(MediaEditHelper baseMediaRecHelper) {
        for (int i = 0; i < baseMediaRecHelper.getChartletBitmap().size(); i++) {
            WrapBitmap wrapBitmap = baseMediaRecHelper.getChartletBitmap().get(i);
            int width = baseMediaRecHelper.getPreVideoWidth();
            int height = baseMediaRecHelper.getPreVideoHeight();

            Rect targetrect = wrapBitmap.getLoc();
            int i1 = baseMediaRecHelper.getPreVideoRect().left;
            int i2 = baseMediaRecHelper.getPreVideoRect().top;
            int i3 = targetrect.left - baseMediaRecHelper.getPreVideoRect().left;
            int i4 = targetrect.top - baseMediaRecHelper.getPreVideoRect().top;

            RectF rect1 = new RectF(i3, i4, i3 + wrapBitmap.getBitmap().getWidth(), i4 + wrapBitmap.getBitmap().getHeight());

            mCutglRenderer.mapSurfaceRect(width, height, rect1);
            mCutglRenderer.addBitmap(CommonUtils2.concatStringInt("", i), wrapBitmap.getBitmap(), new Rect((int) (rect1.left), (int) (rect1.top), (int) (rect1.right), (int) (rect1.bottom)), i, false, false);


        }


    }

    /**
     * Copies the preview's play mode, effect and reverse time ranges and repeat count into the cut
     * processor's player controller, so the export uses the same timing settings.
     */
    private void setVideoMode(BaseMediaHelper baseMediaRecHelper) {
        mCutProcessor.mPlayerController.mVideoPlayMode = baseMediaRecHelper.getMediaPlayerController().mVideoPlayMode;
        mCutProcessor.mPlayerController.setEffectPlayTime(baseMediaRecHelper.getMediaPlayerController().getEffectPlayStartTime(), baseMediaRecHelper.getMediaPlayerController().getEffectPlayEndTime());
        mCutProcessor.mPlayerController.setReversePlayTime(baseMediaRecHelper.getMediaPlayerController().getReversePlayStartTime(), baseMediaRecHelper.getMediaPlayerController().getReversePlayEndTime());
        mCutProcessor.mPlayerController.mRepeatCount = baseMediaRecHelper.getMediaPlayerController().mRepeatCount;

    }

    public void setConfig(KsyRecordClientConfig config) {
        mClientConfig = config;
    }

    public void setInPath(Uri in, String inAudiopath) {
        mInVideoUri = in;
        mInAudioPath = inAudiopath;
    }


    public void setOnSnapshotListener(OnSnapshotListener onSnapshotListener){
        this.onSnapshotListener=onSnapshotListener;
    }
    /**
     * 调用方法{@link #setInPath(Uri, String)}需在此方法之前调用
     *
     * @param startTime         设置剪切起始时间
     * @param endTime           设置剪切结束时间
     * @param baseMediaRecHelper
     */
    public void setUpEncoder(long startTime, long endTime, Processor.InfoListener infoListener, BaseMediaHelper baseMediaRecHelper) {
        KewlLiveLogger.log("setUpEncoder start");
        // The parameter startTime shadows the static field, so this.startTime sets the static
        // field, not the cut start.
        this.startTime = System.currentTimeMillis();
        mCutProcessor = new Mp4InputProcessor();
        // The encoder shares the cut processor's player controller, which is also passed to the
        // AAC encoder below.
        mVideoEncoder = new MediaCodecShortVideoSurfaceAVCEncoder(mClientConfig.getVideoWidth(),
                mClientConfig.getVideoHeight(), mClientConfig.getVideoFrameRate(), mClientConfig.getVideoKeyframeInterval(),
                mClientConfig.getVideoBitRate(), mCutProcessor.mPlayerController);
        mVideoEncoder.setInfoListener(new Processor.InfoListener() {
            @Override
            public void onProcessorReady() {

            }

            @Override
            public void onProcessorError(int what, String description) {

            }

            @Override
            public void onProcessorDestroyed() {

            }

            @Override
            public void onProcessorQosStats(Processor.QosStats stats) {

            }

            @Override
            public void onProgress(long current, long total) {

            }
        });
        // The surface is fetched after start() and handed to SurfaceWrapper, completing the chain
        // renderer, wrapper, encoder.
        mVideoEncoder.start();
        mSurfaceWrapper.surfaceReady(mVideoEncoder.getSurface(),
                mVideoEncoder.getWidth(), mVideoEncoder.getHeight());
        mCutProcessor.setVideoEncoder(mVideoEncoder);
        mCutProcessor.setPlayMode(mPlayMode);
        mCutProcessor.setLoop(false);
        mCutglRenderer = new GLRenderer(mVideoWidth, mVideoHeight,mVideoRotation);
        mCutglRenderer.addFrameListener(mSurfaceWrapper);
        mCutglRenderer.start();
        // Chartlets are added after the renderer is started and only when the helper is a
        // MediaEditHelper.
        if (baseMediaRecHelper != null && baseMediaRecHelper instanceof MediaEditHelper) {
            addChartlets((MediaEditHelper) baseMediaRecHelper);
        }
        mCutProcessor.setDataSource(mInVideoUri, mInAudioPath);
        mCutProcessor.setSurfaceProcessor(mCutglRenderer);
        // With no helper a plain MediaRecHelper is created, and the player-controller settings are
        // not copied.
        if (baseMediaRecHelper == null) {
            mBaseMediaRecHelper = new MediaRecHelper(mContext);
        } else {
            mBaseMediaRecHelper = baseMediaRecHelper;
            setVideoMode(baseMediaRecHelper);

        }
        mBaseMediaRecHelper.setRecordConfig(mClientConfig);
        // Encoded video frames flow from the encoder into the recorder.
        mVideoEncoder.addFrameListener(mShortVideoRecorder);
        mCutProcessor.setShortVideoGenerateClient(this);
        int videoPlayMode = mBaseMediaRecHelper.getMediaPlayerController().mVideoPlayMode;
        if (mBaseMediaRecHelper != null && mBaseMediaRecHelper instanceof MediaEditHelper) {
            mCutProcessor.setMediaEditHelper((MediaEditHelper) mBaseMediaRecHelper);

        }

//接受录制的数据

        mShortVideoRecorder.setConfig(mClientConfig);
        mShortVideoRecorder.setInfoListener(new Processor.InfoListener() {
            @Override
            public void onProcessorReady() {


            }

            @Override
            public void onProcessorError(int what, String description) {

            }

            @Override
            public void onProcessorDestroyed() {

            }

            @Override
            public void onProcessorQosStats(Processor.QosStats stats) {

            }

            @Override
            public void onProgress(long current, long total) {


            }
        });
        // The recorder is started before the processor, so it is ready when the first frames
        // arrive.
        mShortVideoRecorder.start();

        // Restricts decoding to the start and end times; setLoop(false) above stops playback
        // repeating after the range.
        mCutProcessor.seek(startTime, endTime, false);
        mCutProcessor.setInfoListener(new Processor.InfoListener() {
            @Override
            public void onProcessorReady() {
                if (infoListener != null) {
                    infoListener.onProcessorReady();
                }


            }

            @Override
            public void onProcessorError(int what, String description) {
                // Teardown runs on the base handler's thread with genfile false, so the recorder
                // cancels rather than writing a file.
                mBaseHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        stopVideoClient(false);
                    }
                });
                // The error goes to the caller's listener when there is one; otherwise the
                // recorder's video listener gets MEDIA_PLAY_ERROR.
                if (infoListener != null) {
                    infoListener.onProcessorError(what, description);
                } else {
                    if (mShortVideoRecorder.getOnVideoListener() != null) {
                        mShortVideoRecorder.getOnVideoListener().onEncoderError(ShortVideoRecorder.RecorderError.MEDIA_PLAY_ERROR, "播放器异常:" + description);
                    }

                }

            }

            @Override
            public void onProcessorDestroyed() {
                if (infoListener != null) {
                    infoListener.onProcessorDestroyed();
                }

            }

            @Override
            public void onProcessorQosStats(Processor.QosStats stats) {
                if (infoListener != null) {
                    infoListener.onProcessorQosStats(stats);
                }

            }

            @Override
            public void onProgress(long current, long total) {
                if (infoListener != null) {
                    infoListener.onProgress(current, total);
                }
                // Completion is detected as current equal to total; stopVideoClient(true) then
                // runs directly on this callback's thread, not posted.
                if (current == total) {
                    long l =System.currentTimeMillis();
                            stopVideoClient(true);


                }


            }
        });

        // play mode 20 also takes preview snapshots and encodes audio
        if (mPlayMode == 20) {
            // Snapshots are taken at one third of the record size in each dimension with integer
            // division, for example 720x1280 gives 240x426.
            mSnapshotter = new OffscreenSnapShotterPlayMode(mCutglRenderer,
                    mBaseMediaRecHelper.getRecordConfig().getVideoWidth() / 3,mBaseMediaRecHelper.getRecordConfig().getVideoHeight() / 3, 300L, new OffscreenSnapShotter.SnapshotDelegate() {
                public Matrix matrix = new Matrix();

                @Override
                public void snapShotTaken(Bitmap sshot, long pts) {
                    // The seventh and later callbacks hand the collected lists to the listener and
                    // post removal of the snapshotter instead of saving.
                    if (mSnapShotCount >= 6) {

                        if (onSnapshotListener!=null){

                            onSnapshotListener.onSnapshot(mPathList,mBitMapList);
                        }

                        mBaseHandler.post(new Runnable() {
                            @Override
                            public void run() {


                                removeListener();


                            }
                        });
                        return;
                    }
                    mSnapShotCount++;
                    long l = System.currentTimeMillis();

                    // preScale(1, -1) flips the snapshot vertically before it is resized and
                    // saved.
                    matrix.reset();
                    matrix.preScale(1.0f, -1.0f);

                    Bitmap sshot1 = LMBitmapHelper.resizeBitmap(sshot, sshot.getWidth(), sshot.getHeight(), matrix, false);
                    String filename = null;
                    // mBaseMediaRecHelper is assigned earlier in setUpEncoder, before the
                    // snapshotter starts.
                    if (mBaseMediaRecHelper != null) {
                        filename = mBaseMediaRecHelper.genCoverPath(mBaseMediaRecHelper.genFileName());
                    }

                    FileOutputStream out = null;
                    long currentTimeMillis = System.currentTimeMillis();
                    String tag="";
                    try {
                        out = new FileOutputStream(filename);
                        // Saved as JPEG at quality 60; setCoverPath is overwritten on each save,
                        // so the latest snapshot becomes the cover.
                        sshot1.compress(Bitmap.CompressFormat.JPEG, 60, out);
                        mBaseMediaRecHelper.setCoverPath(filename);
                        tag=onSnapshotListener+"";
                        mPathList.add(filename);

                        mBitMapList.add(sshot1);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (out != null) {
                                out.flush();
                                out.close();
                            }
                            LMBitmapHelper.copyBitmap(sshot1);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    int width = sshot1.getWidth();
                    int height = sshot1.getHeight();


                }

                @Override
                public boolean shouldTakeSnapshot(long pts) {
                    return true;
                }
            });

            mCutglRenderer.addFrameListener(mSnapshotter);
            mSnapshotter.start();

        }
        if (mPlayMode == 20) {
            // The AAC encoder is registered with the processor and started before the processor
            // starts.
            mAACEncoder = new MediaCodecAACEncoder2(mClientConfig.getAudioSampleRate(),
                    mClientConfig.getAudioChannel(), mClientConfig.getAudioBitRate(), mCutProcessor.mPlayerController);
            mCutProcessor.setMediaCodecAACEncoder2(mAACEncoder);

            mAACEncoder.start();
        }


        // The processor is started last, once the encoders, recorder, renderer and snapshotter are
        // running.
        mCutProcessor.start();

    }


    /**
     * Converts decoded PCM into frames the recorder accepts. It reads the PCM encoding (16-bit if
     * absent), sample rate and channel count from the frame's format, then wraps a copy as a
     * PCMFrame and feeds it to the resampler. The resampler passes its output frames on to the
     * recorder.
     */
    public void writerWavFile(EncodedFrame encodedFrame) {


        MediaFormat format = encodedFrame.format();
        int pcmEncoding = MediaFormatHelper.getInteger(format, "pcm-encoding", AudioFormat.ENCODING_PCM_16BIT);
        int sampleRate = MediaFormatHelper.getInteger(format, MediaFormat.KEY_SAMPLE_RATE);
        int channelCount = (MediaFormatHelper.getInteger(format, MediaFormat.KEY_CHANNEL_COUNT));


        if (pcmResampler == null) {
            // The resampler is built from the format of the first frame it sees; later frames are
            // fed to it until end of stream.
            pcmResampler = PCMResampler.createInstance(format, new PCMResampler.OutputCallback() {
                @Override
                public void onNewFrameProduced(PCMStandardFrame decodedFrame) {
                    int byteCount = decodedFrame.data().length;

                    mShortVideoRecorder.onNewFrame(decodedFrame);


                }
            });

        }
        int byteCount = encodedFrame.data().length;
        PCMFrame f = new PCMFrame();
        f.copy(encodedFrame);
        f.channelCount(channelCount);
        f.sampleRate(sampleRate);
        f.encoding(pcmEncoding);
        pcmResampler.feed(f);
        // At end of stream the resampler is flushed so buffered samples reach the recorder, then
        // cleared.
        if (encodedFrame.isEOS()) {
            pcmResampler.flush();
            pcmResampler = null;
        }

    }

    /**
     * Detaches the snapshotter from the renderer and stops it; when the renderer is already null,
     * the snapshotter is left as is.
     */
    private void removeListener() {
        if (mCutglRenderer != null) {
            mCutglRenderer.removeFrameListener(mSnapshotter);
            if (mSnapshotter != null) {
                mSnapshotter.stop();
                mSnapshotter = null;
            }

        }
    }

    /**
     * Returns the recorder's own helper, not mBaseMediaRecHelper.
     */
    public MediaRecHelper getMediaRecHelper() {
        return mShortVideoRecorder.getMediaRecHelper();
    }

    /**
     * Stops the video encoder, then the audio encoder, then the recorder, and either writes the
     * file or cancels. The encoders are nulled so a repeat call skips them; the recorder is not
     * nulled, so a repeat call stops it again.
     */
    private void stopEncoderAndRecorder(boolean isGenfile) {
        Log.getStackTraceString(new Throwable());
        if (mVideoEncoder != null) {
            mVideoEncoder.stop();
            mVideoEncoder = null;
        }
        if (mAACEncoder != null) {
            mAACEncoder.stop();
            mAACEncoder = null;
        }
        if (mShortVideoRecorder != null) {
            mShortVideoRecorder.stop();
            if (isGenfile) {
                mShortVideoRecorder.genFile();
            } else {
                mShortVideoRecorder.cancel();
            }
        }
    }

    /**
     * Stops the frame producers (snapshotter, processor, renderer) before the encoders and
     * recorder, so nothing is fed into a stopped recorder. Each field is nulled, so a second call
     * skips what is already stopped.
     */
    public void stopVideoClient(boolean genfile) {
        if (mSnapshotter != null) {
            mSnapshotter.stop();
            mSnapshotter = null;
        }
        if (mCutProcessor != null) {
            mCutProcessor.stop();
            mCutProcessor = null;
        }
        if (mCutglRenderer != null) {
            mCutglRenderer.stop();
            mCutglRenderer = null;
        }

        if (genfile) {
            stopEncoderAndRecorder(true);
        } else {
            stopEncoderAndRecorder(false);

        }

    }

    /**
     * Passes an already-encoded frame straight to the recorder, without the resampling done in
     * writerWavFile.
     */
    public void writeEncodecData(Frame encodedFrame) {
        mShortVideoRecorder.onNewFrame(encodedFrame);
    }

    public ShortVideoRecorder getShortVideoRecorder() {
        return mShortVideoRecorder;
    }

    /**
     * Returns null once stopVideoClient has run or before setUpEncoder.
     */
    public Mp4InputProcessor getmCutProcessor() {
        return mCutProcessor;
    }


    /**
     * Receives the client's own path and bitmap lists, whose entries line up by index.
     */
    public interface OnSnapshotListener{
        void onSnapshot(List<String> mPathList ,List<Bitmap> mBitMapList );
    }

}
