/*
 * Plays or transcodes one MP4 source on two worker threads. The video thread pulls samples from a
 * MediaExtractor into a surface AVC decoder that draws through the GLRenderer. The audio thread
 * either decodes the file's AAC track or reads a separate WAV file, mixes in sound-effect files,
 * and sends PCM to an AudioTrack, an AAC encoder or the generate client, depending on the play
 * mode. The threads coordinate through the shared MediaPlayerController (seek lock, pause locks,
 * skip flags, wait and notify calls) and through the mVideoHaveSkiped/mAudioHaveSkiped handshake,
 * while playVideoSync and shouldDropFrame pace video against the audio duration played so far.
 * Public calls such as seek, dragSeek, effectsPlay and reversePlay only set controller state and
 * wake the threads, which perform the seeks themselves; setDataSource and setSurfaceProcessor must
 * come before onStart.
 */
package com.ralviria.recordlib.service.model.processor;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.ralviria.recordlib.service.core.ShortVideoGenerateClient;
import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.base.SoundEffectSec;
import com.ralviria.recordlib.service.model.frame.EncodedFrame;
import com.ralviria.recordlib.service.model.frame.PCMStandardFrame;
import com.ralviria.recordlib.service.model.wav.WavFileReader;
import com.ralviria.recordlib.service.util.LogHelper;
import com.ralviria.recordlib.service.util.MediaEditHelper;
import com.ralviria.recordlib.service.util.MediaFormatHelper;
import com.ralviria.recordlib.service.util.MediaInfoParser;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import app.context.AppState;
import app.pay.CommonUtils2;
import app.logging.ThreadPools;
import app.ui.toast.NamedThread;

/**
 * 解码MP4的音视频,并按播放模式输出到AudioTrack、编码器或外部客户端
 */
public class Mp4InputProcessor extends BaseProcessor implements
        Frame.Dropping {
    public static final String TAG = "Mp4InputProcessor111";

    /**
     * Codes passed to mInfoListener.onProcessorError: -1 when onStart fails while preparing the
     * source, -2 when onStart is called while already working, and -3 for failures inside either
     * worker thread.
     */
    public static final int ERROR_SET_DATASOURCE = -1;
    public static final int ERROR_ISWORKING = -2;
    public static final int ERROR_PROCESS_VIDEO = -3;
    public static final int ERROR_PROCESS_AUDIO = -3;

    public static final int AUDIO_SIMPLE_SIZE = 1024 * 2;


    /**
     * Video and audio each get their own extractor on the same mVideoUri, so each thread can read
     * and seek its track independently; the release methods null them when their thread ends.
     */
    private MediaExtractor mVideoExtractor;
    private MediaCodecSurfaceAVCDecoder mVideoDecoder;
    /**
     * Set from outside through setVideoEncoder; feedEOSVideoData sends it the end-of-stream frame,
     * and the handler stops it and clears it on MSG_WHAT_VIDEO_STOP.
     */
    private MediaCodecShortVideoSurfaceAVCEncoder mVideoEncoder;

    private MediaExtractor mAudioExtractor;
    /**
     * Created once in processAudio and fed either AAC samples or end-of-stream frames; its decoded
     * output reaches the listener that mixes and plays it.
     */
    private MediaCodecAACDecoder mAudioDecoder;

    /**
     * Source for both extractors; when null, processVideo and processAudio return without starting
     * a thread.
     */
    private Uri mVideoUri;
    /**
     * When non-empty, onStart plays this WAV file through processWAVAudio instead of the MP4's own
     * audio track.
     */
    private String mAudioPath;
    /**
     * Created lazily, and only in play mode 2, by initAudioTrack from the first decoded frame's
     * format or from the WAV header.
     */
    private AudioTrack mAudioTrack;
    /**
     * Assigned by setSurfaceProcessor; supplies the decoder's output surface and the texture cache
     * that seeks recycle.
     */
    private GLRenderer mGlRendler;

    /**
     * Handler message codes: each worker thread's shutdown path sends one, and playback counts as
     * finished once both have arrived.
     */
    public static final int MSG_WHAT_VIDEO_STOP = 1;
    public static final int MSG_WHAT_AUDIO_STOP = 2;

    /**
     * Shared state object that both threads and all public control calls read and write: play
     * mode, skip window, pause flags, locks and sync master.
     */
    public MediaPlayerController mPlayerController = null;

    private Thread mVideoProcessThread;
    private Thread mAudioProcessThread;
    /**
     * Counts samples handed to the video decoder; reset to 0 together with the decoder's in and
     * out counters when reverse playback positions itself.
     */
    public int mVideoFrameCount = 0;
    private int mAudioChannelCount;
    private int mAudioSampleRateInHz;
    private int mAudioSampleSize;
    private long mAudioReadPositon;

    /**
     * Presentation timestamps (extractor microseconds times 1000) of samples fed to the decoder;
     * the drag and reverse paths keep re-feeding the last key frame until this queue is empty, and
     * every seek clears it.
     */
    public LinkedBlockingQueue<Long> mNeedRenderVideoFrame = new LinkedBlockingQueue<>();

    /**
     * Ends the audio loops: set on a decoded end-of-stream frame, when a WAV file runs out, or at
     * start when the given AAC encoder is not working.
     */
    public  boolean mProcessAudioFinish =false;
    /**
     * Ends the video feed loop and the wait that follows it; set by the decoder's stream-end
     * listener or at start when the decoder or encoder is not working.
     */
    public  boolean mProcessVideoFinish =false;

    /**
     * Set by playVideoSync when the last frame of a non-looping pass is shown; releases the video
     * thread's final wait loop, and seekVideoTo clears it.
     */
    private volatile boolean isRenderEnd;
    private ShortVideoGenerateClient mClient;
    private MediaEditHelper mMediaEditHelper;
    /**
     * Set by openNewAudio; the WAV thread exits its loop when it sees it, and its finally block
     * restarts WAV playback on the new path and clears the flag.
     */
    public boolean mReplacingAudio = false;

    /**
     * Stays true until the video encoder emits its end-of-stream output; feedEOSVideoData keeps
     * resending the end frame while it holds.
     */
    public AtomicBoolean isout = new AtomicBoolean(true);

    /**
     * When true, reaching the end or the cut end triggers a seek back to the skip start instead of
     * sending end-of-stream; releaseVideoResource clears it, which also stops audio from looping
     * after video ends.
     */
    private volatile boolean isLoop = true;
    private Object mStartIngLock = new Object();
    private boolean mVideoThreadStarting = false;
    private boolean mAudioThreadStarting = false;
    /**
     * Optional PCM-to-AAC encoder fed by feedPcmAudioData; its end-of-stream output sends
     * MSG_WHAT_AUDIO_STOP through the listener installed in setMediaCodecAACEncoder2.
     */
    private MediaCodecAACEncoder2 mAACEncoder = null;
    /**
     * Each flag is set once its thread reaches its first read; if it is still false in the
     * thread's finally block, an init error is reported, and playFinish also reads both flags.
     */
    private boolean mVideoFinishSucc = false;
    private boolean mAudioFinishSucc = false;
    private long mStartTime = 0;
    /**
     * Seek handshake: the thread that seeks first sets its own flag, and the other thread, seeing
     * it, seeks too and clears that flag instead of setting its own. While mAudioHaveSkiped is
     * set, video frames are dropped; while mVideoHaveSkiped is set, audio reads are discarded and
     * re-sought.
     */
    private volatile boolean mVideoHaveSkiped = false;//标记视频
    private volatile boolean mAudioHaveSkiped = false;//标记音频
    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that
     * constructed the processor; each message marks one side finished and stops that side's
     * encoder, and playFinish fires only when the second side arrives, whichever order they come
     * in.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long stopTime = System.currentTimeMillis();
            long playTime = stopTime - mStartTime;
            switch (msg.what) {
                case MSG_WHAT_VIDEO_STOP:

                    mIsVideoProcessFinish = true;
                    if (mVideoEncoder != null) {
                        mVideoEncoder.stop();
                        mVideoEncoder = null;
                    }
                    if (mIsAudioProcessFinish && mIsVideoProcessFinish) {
                        playFinish();
                    }
                    break;
                case MSG_WHAT_AUDIO_STOP:
                    mIsAudioProcessFinish = true;
                    if (mAACEncoder != null) {
                        mAACEncoder.stop();
                        mAACEncoder = null;
                    }
                    if (mIsAudioProcessFinish && mIsVideoProcessFinish) {
                        playFinish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reports final progress on a pool thread. An outside stop after both sides succeeded reports
     * duration minus one, so with a duration of 10000 the listener sees 9999 of 10000; every other
     * case reports 10000 of 10000.
     */
    private void playFinish() {
        if (mInfoListener != null) {
            ThreadPools.startThread(new Runnable() {
                @Override
                public void run() {
                    if (mPlayerController.mOuterTriggerStop && mAudioFinishSucc && mVideoFinishSucc) {
                        mInfoListener.onProgress(mInfoParser.getDurations() - 1, mInfoParser.getDurations());
                    } else {
                        mInfoListener.onProgress(mInfoParser.getDurations(), mInfoParser.getDurations());
                    }
                }
            }, "Mp4InputProcessor_playFinish", 0);
        }
    }

    //音频混音用的帧
    private PCMStandardFrame mSourceAudioFrame = new PCMStandardFrame();
    /**
     * Scratch frames for mixing: mSourceAudioFrame holds the decoded or WAV samples, and
     * mEffectAudioFrame first receives the effect samples from the mixer and then holds the mixed
     * result.
     */
    private PCMStandardFrame mEffectAudioFrame = new PCMStandardFrame();
    /**
     * Holds the sound-effect files keyed by start time in frame-timestamp units; kept in step by
     * the edit-helper callback, updateSoundEffects and seekWAVAudioTo, and released in onStop.
     */
    private AudioFileMixer mAudioFileMixer = new AudioFileMixer();

    private MediaInfoParser mInfoParser;
    /**
     * Set only by the handler, or by onStart when no audio will be produced; both must be true
     * before playFinish runs.
     */
    private volatile boolean mIsAudioProcessFinish;
    private volatile boolean mIsVideoProcessFinish;

    /**
     * The parser starts empty here; onStart fills it from mVideoUri when it has no audio format
     * yet.
     */
    public Mp4InputProcessor() {
        super(5);
        mPlayerController = new MediaPlayerController();
        mInfoParser = new MediaInfoParser();
    }

    /**
     * Takes a caller-prepared parser; onStart skips initDataSource if the parser already has an
     * audio format.
     */
    public Mp4InputProcessor(MediaInfoParser mediaInfoParser) {
        super(5);
        mPlayerController = new MediaPlayerController();

        mInfoParser = mediaInfoParser;

    }

    public MediaInfoParser getMediaInfoParser() {
        return mInfoParser;
    }


    /**
     * -2 means no sample has been read yet, which checkWhetherSeekForReverse uses to skip the
     * codec flush on its first seek; -1 is the extractor's end-of-stream value.
     */
    private long mVideoSampleTime = -2;
    private long mFinalKeyFrameTime = 0;
    /**
     * Previous input pts for toSpeedVideo; effectsPlay resets it and mLastAdjustPts to 0 before
     * each effect run.
     */
    private long mLastPts;

    /**
     * Per-frame amount that toSpeedVideo subtracts outside the slow window, clamped to at least 1.
     */
    private long mTheta;
    private long mLastAdjustPts;

    /**
     * Remaps a pts for motion play: frames inside one second from playStart are stretched and
     * frames outside it are compressed. The frame rate comes from the gap to the previous pts and
     * defaults to 15 when that gap is not between 0 and 200 ms (exclusive). Example: a gap of
     * 33333 gives fps 30; with playEnd 10000 and a first-frame second of 0, totalFrameCount is
     * 30*9000/1000 = 270, so mTheta = 3703 and mOneGopTheta = 33333. Each frame in the window then
     * advances output by 66666, and each frame outside it advances by 29630.
     */
    public long toSpeedVideo(long inputPts, long playStart, long playEnd, long firstFrameStartSecond) {
        long duration = inputPts - mLastPts;
        long fps = 15;
        if (duration > 0 && duration < 200 * 1000) {//排除异常时间
            fps = 1000 * 1000 / duration;
        }

        // totalFrameCount counts frames from the first frame to one second before playEnd, and its
        // reciprocal in microseconds becomes the per-frame compression.
        long totalFrameCount = fps * (playEnd - 1000 - firstFrameStartSecond) / 1000;
        mTheta = 1000 * 1000 / totalFrameCount;
        if (mTheta <= 0) {
            mTheta = 1;
        }

        mOneGopTheta = 1000 * 1000 / fps;

        // playStart is in milliseconds, so the window [start, end] is one second of extractor
        // microseconds, for example 3000 ms giving 3,000,000 to 4,000,000.
        long start = playStart * 1000;
        long end = (playStart + 1000) * 1000;


        long realAdjustTime = duration - mTheta;
        if (inputPts != 0) {

            if (inputPts >= start && inputPts <= end) {
                // Inside the window each frame gets an extra full frame interval, so the window
                // plays at about half speed.
                mLastAdjustPts += (mOneGopTheta + duration);
            } else {
                if (inputPts < start) {
                    // A gap that the compression would make zero or negative still advances the
                    // timeline by 1000 µs, so output timestamps keep increasing.
                    if (realAdjustTime <= 0) {
                        mLastAdjustPts += 1000;
                    } else {
                        mLastAdjustPts += realAdjustTime;
                    }
                } else {
                    // Frames past the window are compressed the same way as frames before it.
                    if (inputPts <= end) {
                        mLastAdjustPts = inputPts;
                    } else if (realAdjustTime <= 0) {
                        mLastAdjustPts += 1000;

                    } else {
                        mLastAdjustPts += realAdjustTime;
                    }


                }
            }

        } else {
            // A pts of 0 restarts the remapped timeline at 0.
            mLastAdjustPts = inputPts;
        }
        mLastPts = inputPts;
        // Negative results are clamped to 0.
        return mLastAdjustPts > 0 ? mLastAdjustPts : 0;
    }


    /**
     * One frame interval at the derived fps, which is also the extra time added per frame inside
     * the slow window.
     */
    private long mOneGopTheta = 0;
    /**
     * Sample time of the key frame that starts the GOP currently being played in reverse; -1 tells
     * checkWhetherSeekForReverse to position from the end, and 0 means the first GOP has been
     * reached.
     */
    private long mCurrentGopKeyFrameTime = -1;
    private boolean mKeyFrame = false;
    /**
     * Key frame time of the GOP played just before, in reverse order; -1 before any GOP has
     * finished.
     */
    private long mLastKeyFrameTime = -1;
    /**
     * Last key-frame sample fed to the decoder; the drag and reverse drains re-feed this same
     * frame with rising synthetic timestamps.
     */
    private Frame mLastGopKeyFrame = null;

    /**
     * Clears both reverse GOP markers so the next checkWhetherSeekForReverse pass starts again
     * from the reverse end.
     */
    private void beginReversePlay() {
        mLastKeyFrameTime = -1;
        mCurrentGopKeyFrameTime = -1;
    }

    /**
     * Keeps the mixer's file list in step with edits; start times in milliseconds are multiplied
     * by 1,000,000 to match frame timestamps, so 1500 ms becomes 1,500,000,000.
     */
    private MediaEditHelper.OnSoundEffectsChangedCallback mSoundEffectChangedCallback = new MediaEditHelper
            .OnSoundEffectsChangedCallback() {
        @Override
        public void onSoundEffectChanged(boolean add, SoundEffectSec soundEffectSec,
                                         ArrayList<SoundEffectSec> effectSecs) {
            if (add) {
                mAudioFileMixer.addFile(soundEffectSec.wavLocalPath, soundEffectSec.startTsMs * 1000000L);
            } else {
                mAudioFileMixer.removeFile(soundEffectSec.wavLocalPath, soundEffectSec.startTsMs * 1000000L);
            }
        }
    };

    /**
     * Prepares the extractor and decoder on the calling thread, then runs the feed loop on a new
     * thread. An IOException from setDataSource is reported, but the thread is still started and
     * fails later in its own catch block.
     */
    private void processVideo() {
        if (mVideoUri == null) {
            return;
        }
        if (mVideoExtractor == null) {
            mVideoExtractor = new MediaExtractor();
        }
        mProcessVideoFinish = false;
        try {
            mVideoExtractor.setDataSource(AppState.getContext(), mVideoUri, null);
        } catch (IOException e) {
            e.printStackTrace();
            if (mInfoListener != null) {
                mInfoListener.onProcessorError(Mp4InputProcessor.ERROR_PROCESS_VIDEO, CommonUtils2.newBuilderWith("error processVideo ").append(e.getMessage()).toString());
            }

        }
        // The decoder is built only once per session; it renders into the GLRenderer's surface,
        // and its stream-end listener ends the feed loop through mProcessVideoFinish.
        if (mVideoDecoder == null) {
            mVideoDecoder = new MediaCodecSurfaceAVCDecoder(Mp4InputProcessor.this, mInfoParser.getVideoFormat(),
                    mGlRendler.getSurface());
            mVideoDecoder.setGLRender(mGlRendler);

            mVideoDecoder.setOnStreamEndListener(new MediaCodecSurfaceAVCDecoder
                    .OnDecoderStreamEndListener() {
                @Override
                public void onOutStreamEnd(BaseShortVideoCodecProcessor processor) {
                    Objects.toString(processor);
                    mProcessVideoFinish = true;
                }
            });

            // Registers this object as the decoder's frame-dropping hook, so decoded frames pass
            // through shouldDropFrame.
            mVideoDecoder.setFrameDropping(this);
        }

        //重置
        mPlayerController.mVideoFirstFrameTimestamp = -1;
        // Both values are -1 until set: the first frame's time is captured on the first fed
        // sample, and the last render time is set when the extractor reaches the end or the cut
        // end.
        mPlayerController.mLastRenderFrameTime = -1;

        mVideoProcessThread = new NamedThread(new Runnable() {


            @Override
            public void run() {
                try {
                    // The track is selected and the decoder started on the worker thread, and the
                    // loop waits 100 ms before feeding the first sample.
                    mVideoExtractor.selectTrack(mInfoParser.getVideoTrackIndex());
                    mVideoDecoder.start();

                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // One buffer sized to the format's KEY_MAX_INPUT_SIZE is cleared and refilled
                    // for each sample.
                    ByteBuffer byteBuffer = ByteBuffer.allocate(mInfoParser.getVideoFormat().getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    // Used only by play mode 12 to step through the file by a fixed interval;
                    // durationUs is the parser duration scaled by 1000 for comparison with that
                    // step.
                    long frameInterval = mPlayerController.getFrameDuration() / 1000;
                    long durationUs = mInfoParser.getDurations() * 1000;
                    // If the decoder, or an encoder that has been set, is not working, the loop
                    // below never runs and the thread goes straight to cleanup.
                    mProcessVideoFinish = !mVideoDecoder.isWorking()
                            || mVideoEncoder != null && !mVideoEncoder.isWorking();
                    boolean end = false;

                    // Each pass feeds exactly one frame, possibly empty, unless it continues
                    // early; interrupt, the finish flag or the outside stop ends the loop.
                    while (!Thread.interrupted()) {
                        if (mProcessVideoFinish || mPlayerController.mOuterTriggerStop) {
                            break;
                        }
                        Frame frame = new Frame();
                        frame.streamType(Frame.StreamType.VIDEO);

                        int size;
                        long presentationTimeUs;
                        // Samples are read while the stream has not ended, or when a video-only
                        // seek request is waiting; that request also clears end, so a finished
                        // stream can be re-sought.
                        if (!end || mPlayerController.isPreSeekVideoToOnly) {
                            // Serves requestSeekVideoToOnly: after seeking it records the sync
                            // frame the repeat really starts from, clears the request under its
                            // lock, cancels any pending loop seek, and puts a token into the queue
                            // to release the blocked caller.
                            if (mPlayerController.isPreSeekVideoToOnly) {
                                seekVideoToOnlySyncFlushCodec(mPlayerController.mSeekVideoToOnlyTime,
                                        mPlayerController.mSeekVideoToOnlyFlush, true);
                                mPlayerController.mRealRepeatStartTime = mVideoExtractor.getSampleTime();
                                synchronized (mPlayerController.mSeekVideoToOnlyLock) {
                                    mPlayerController.isPreSeekVideoToOnly = false;
                                    mPlayerController.mSeekVideoToOnlyTime = 0;
                                    mPlayerController.mSeekVideoToOnlyFlush = false;
                                    //唤醒requestSeekVideoToOnly的调用者
                                    mPlayerController.mSeekVideoToOnlyQueue.put(new Object());
                                    isPreSeek.compareAndSet(true, false);
                                    isToSeek.compareAndSet(true, false);
                                    end = false;
                                }
                            }

                            long id = Thread.currentThread().getId();
                            //视频通知音频跳帧后再读取
                            if (isPreSeek.get() && !mAudioHaveSkiped) {
                                // A loop seek is pending but audio has not seeked yet: once
                                // playVideoSync has seen the last frame (isToSeek), video asks for
                                // its own seek; otherwise it polls every 5 ms without feeding
                                // anything.
                                if (isToSeek.get()) {
                                    synchronized (mPlayerController.mSeekLock) {
                                        mPlayerController.mSkipVideoData = true;
                                    }
                                } else {
                                    //wait for audio skip
                                    try {
                                        Thread.sleep(5);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    continue;
                                }
                            }
                            // While dragging, frames still inside the decoder are pushed out first
                            // by re-feeding the last key frame.
                            if (mPlayerController.isDragging()) {
                                checkNeedRenderFrame();
                            }

                            // Paused: the decoder is suspended and the thread blocks on
                            // mVideoPauseLock until seek, goOnPlay, onStop or another caller calls
                            // notifyAll; then decoding resumes.
                            if (mPlayerController.mVideoPauseing) {
                                boolean realPause = mPlayerController.mVideoPauseing;
                                synchronized (mPlayerController.mVideoPauseLock) {
                                    try {
                                        mVideoDecoder.suspend();
                                        mPlayerController.mVideoPauseLock.wait();
                                        mVideoDecoder.proceed();
                                    } catch (Exception e) {

                                    }
                                }
                            }

                            boolean audioSkipData = mPlayerController.mSkipAudioData;
                            boolean videoSkipData = mPlayerController.mSkipVideoData;
                            // A drag seek flushes the codec directly and sets the pause flag, so
                            // the thread stops after showing the new position; a normal seek
                            // instead waits for the controller's flush message.
                            if (mPlayerController.isDragging()) {
                                mPlayerController.mVideoPauseing = true;
                                seekVideoTo(true);
                            } else {
                                seekVideoTo(false);
                            }

                            if (mPlayerController.isReverse()) {
                                checkWhetherSeekForReverse();
                            }

                            // At end of stream, the last valid sample time, scaled by 1000,
                            // becomes the final frame time that reverse timestamps and end
                            // detection are measured from.
                            long lastSampleTime = mVideoSampleTime;
                            mVideoSampleTime = mVideoExtractor.getSampleTime();
                            if (mVideoSampleTime == -1) {
                                mPlayerController.mVideoFinalFrameTime = lastSampleTime * 1000;
                            }
                            // Only flags exactly equal to SAMPLE_FLAG_SYNC count as a key frame; a
                            // sync sample that also carries other flags does not.
                            mKeyFrame = (mVideoExtractor.getSampleFlags() == android.media.MediaExtractor.SAMPLE_FLAG_SYNC);
                            // Past the cut end nothing is read and size stays 0; at end of stream
                            // getSampleTime is -1, so the read runs and returns a negative size.
                            boolean skipSucc = mPlayerController.getSkipEndFrameTimestamp() >= mVideoExtractor
                                    .getSampleTime();
                            if (skipSucc) {
                                byteBuffer.clear();

                                // read the sample data into ByteBuffer
                                size = mVideoExtractor.readSampleData(byteBuffer, 0);
                            } else {
                                size = 0;
                            }

                            // In reverse, the current GOP is done when a new key frame differs
                            // from the current GOP's (after the first GOP), at end of stream, on a
                            // failed read, or past the reverse end time; the decoder's buffered
                            // frames are then drained before moving back.
                            if (mPlayerController.isReverse()
                                    && (mKeyFrame && mVideoSampleTime != mCurrentGopKeyFrameTime && mLastKeyFrameTime !=
                                    -1 || mVideoSampleTime == -1 || size < 0 || mVideoSampleTime >
                                    mPlayerController.getReversePlayEndTime())) {
                                int startCount = mVideoFrameCount;

                                long start = System.currentTimeMillis();
                                mVideoDecoder.mGetOutAllData = true;

                                // Each re-fed copy gets a later timestamp: at end of stream, the
                                // final frame time plus n*50,000,000; otherwise (sample time +
                                // n*20,000)*1000. For a sample at 2,000,000 the first copy is
                                // 2,020,000,000.
                                int countdownNumber = 1;
                                while (!mNeedRenderVideoFrame.isEmpty() && !mPlayerController.mOuterTriggerStop
                                        && mPlayerController.isReverse()) {
                                    long currentFrameTime = mVideoSampleTime;
                                    long finalFrameTime = mPlayerController.mVideoFinalFrameTime;
                                    int size1 = mNeedRenderVideoFrame.size();
                                    String string = mNeedRenderVideoFrame.toString();

                                    mLastGopKeyFrame.timeStamp(mVideoSampleTime == -1 ? countdownNumber * 50
                                            * 1000L * 1000L + mPlayerController.mVideoFinalFrameTime : (countdownNumber * 20 * 1000L
                                            + mVideoSampleTime) * 1000L);
                                    mVideoDecoder.onNewFrame(mLastGopKeyFrame);
                                    countdownNumber++;
                                }

                                mVideoDecoder.mGetOutAllData = false;
                                long end1 = System.currentTimeMillis();
                                // When looping, the thread releases the renderer's cached textures
                                // once the GOP it reached starts at or before the reverse start
                                // (unless audio has a skip pending), waits 5 ms, and retries; the
                                // next pass steps to the previous GOP.
                                if (isLoop) {
                                    if (mCurrentGopKeyFrameTime <= mPlayerController.getReversePlayStartTime()
                                            && !mAudioHaveSkiped) {
                                        mGlRendler.consumeLastSomeTexturesAndReactiveCache();
                                    }
                                    try {
                                        Thread.sleep(5);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    continue;
                                }
                                // Without looping, playback keeps stepping back until the GOP
                                // reaches the reverse start; then it consumes the cached textures
                                // and treats the pass as having no data, which sends end-of-stream
                                // below.
                                if (mCurrentGopKeyFrameTime > mPlayerController.getReversePlayStartTime()) {
                                    continue;
                                }
                                mGlRendler.consumeLastSomeTexturesAndReactiveCache();
                                size = 0;
                            }

                            // Reaching this point means initialisation succeeded, so the finally
                            // block will not report an init error.
                            if(!mVideoFinishSucc){
                                mVideoFinishSucc = true;
                            }
                            if (mPlayerController.mVideoFirstFrameTimestamp == -1) {
                                mPlayerController.mVideoFirstFrameTimestamp = mVideoSampleTime;
                            }

                            boolean loop = isLoop;
                            int mVideoPlayMode = mPlayerController.mPlayMode;
                            String name = Thread.currentThread().getName();
                            boolean mOuterTriggerStop = mPlayerController.mOuterTriggerStop;
                            long sampleTime = mVideoExtractor.getSampleTime();
                            long mDurations = mInfoParser.getDurations();

                            // Motion mode remaps the pts through toSpeedVideo using the effect
                            // start, the file duration and the skip start in milliseconds; repeat
                            // and normal modes keep the extractor time.
                            if (mPlayerController.isMotion()) {
                                presentationTimeUs = toSpeedVideo(mVideoSampleTime, mPlayerController.getEffectPlayStartTime(),
                                        mInfoParser.getDurations(), mPlayerController.getSkipFirstFrameTimestamp() / 1000);
                            } else if (mPlayerController.isRepeat()) {
                                presentationTimeUs = mVideoSampleTime;
                            } else {
                                presentationTimeUs = mVideoSampleTime;
                            }
                        } else {
                            // Already at the end with no seek pending: nothing is read, and an
                            // empty frame goes to the decoder.
                            presentationTimeUs = 0;
                            size = 0;
                        }
                        boolean b = mAudioHaveSkiped;
                        boolean dragging = mPlayerController.isDragging();
                        // Samples are fed only when audio has no pending skip, except while
                        // dragging, when the picture must follow the drag even before audio
                        // catches up.
                        if (size > 0 && (!mAudioHaveSkiped || mPlayerController.isDragging())) {
                            // Frame timestamps are the extractor's microseconds times 1000;
                            // playVideoSync and the progress callbacks divide by 1000 to get back
                            // to microseconds.
                            long realPtsUs = presentationTimeUs * 1000;
                            int size1 = mNeedRenderVideoFrame.size();
                            long id = Thread.currentThread().getId();
                            int i = mNeedRenderVideoFrame.hashCode();

                            // While dragging, only key frames are queued for rendering; every
                            // other mode queues each frame.
                            if (mPlayerController.isDragging()) {
                                if (mKeyFrame) {
                                    mNeedRenderVideoFrame.add(realPtsUs);
                                }
                            } else if (mPlayerController.isReverse()) {
                                mNeedRenderVideoFrame.add(realPtsUs);
                            } else {
                                mNeedRenderVideoFrame.add(realPtsUs);
                            }

                            frame.timeStamp(realPtsUs);


                            frame.update(byteBuffer);
                            frame.dataSize(size);
                            if (mKeyFrame) {
                                frame.codecflags(MediaCodec.BUFFER_FLAG_KEY_FRAME);
                            } else {
                                frame.codecflags(0);
                            }
                            // Keeps the newest key frame for the drain loops that re-feed it.
                            if (mKeyFrame) {
                                mLastGopKeyFrame = frame;
                            }

                            mVideoFrameCount++;

                            // Advances first, so a next sample that is missing or past the cut end
                            // marks this frame as the last to render; playVideoSync detects the
                            // end of the pass when that timestamp appears.
                            mVideoExtractor.advance();
                            if (mVideoExtractor.getSampleTime() == -1 || mPlayerController.getSkipEndFrameTimestamp()
                                    < mVideoExtractor.getSampleTime()) {
                                //到尾部的时候或者剪裁右边界的时候取马上要渲染的帧的pts时间
                                mPlayerController.mLastRenderFrameTime = realPtsUs;
                            }

                            int frameCount = mPlayerController.mFrameCount;
                            // Play mode 12 jumps by frameInterval per frame: with frameInterval
                            // 40000 and a count of 3, it seeks to the sync frame at or before
                            // 120000. Once count*frameInterval reaches durationUs, it records the
                            // last render time if none is set and marks the end.
                            if (mPlayerController.mPlayMode == 12) {
                                mPlayerController.mFrameCount = frameCount + 1;

                                long totalDuration = mPlayerController.mFrameCount * frameInterval;

                                if (totalDuration < durationUs) {
                                    mVideoExtractor.seekTo(mPlayerController.mFrameCount * frameInterval,
                                            MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                                } else if (mPlayerController.mLastRenderFrameTime == -1) {
                                    mPlayerController.mLastRenderFrameTime = frame.timeStamp();
                                    end = true;
                                }
                            }
                        } else {
                            // No sample: when looping, or when data was held back for a pending
                            // audio skip, the first such pass arms one loop seek
                            // (changeSkipTimeForOnceSeek may widen the window first). Otherwise an
                            // empty frame with flag 4, MediaCodec's end-of-stream flag, is sent.
                            boolean skipAudioData = mProcessAudioFinish;
                            if (isLoop || size > 0) {
                                if (!isPreSeek.get()){
                                    changeSkipTimeForOnceSeek();
                                    isPreSeek.compareAndSet(false,true);
                                }
                            } else {
                                //流播放完毕
                                frame.timeStamp(0);
                                frame.dataSize(0);
                                frame.codecflags(4);
                                end = true;
                            }
                        }

                        frame.timeStamp();
                        // The frame goes to the decoder even when empty; an empty frame carries no
                        // codec flags unless the end-of-stream branch set them.
                        mVideoDecoder.onNewFrame(frame);
                    }

                    //等待视频真正播放完毕
                    while (true) {
                        // After feeding stops, waits until the decoder reports stream end,
                        // playback is stopped from outside, or the renderer marks the last frame
                        // shown, polling every 5 ms.
                        if (mProcessVideoFinish || mPlayerController.mOuterTriggerStop) {
                            break;
                        }
                        if (isRenderEnd) {
                            mNeedRenderVideoFrame.clear();
                            break;
                        }
                        try {
                            Thread.sleep(5);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    // Any failure in the thread marks it unsuccessful, so the finally block also
                    // reports an init error after this message.
                    mVideoFinishSucc = false;
                    e.printStackTrace();
                    Log.getStackTraceString(e);
                    LogHelper.d("processVideo ", " error " + Log.getStackTraceString(e));
                    if (mInfoListener != null) {
                        mInfoListener.onProcessorError(Mp4InputProcessor.ERROR_PROCESS_VIDEO, "error processVideo " + e.getMessage());
                    }
                } finally {
                    if(!mVideoFinishSucc){
                        if (mInfoListener != null) {
                            mInfoListener.onProcessorError(Mp4InputProcessor.ERROR_PROCESS_VIDEO,  "Video decode init error " );
                        }
                        mVideoFinishSucc = false;
                        LogHelper.d("processVideo ", " Video decode init error ");
                    }

                    // Order matters: the extractor and decoder are released first (which clears
                    // isLoop), and only then does the encoder get its end-of-stream frame and the
                    // handler its stop message.
                    releaseVideoResource();
                    feedEOSVideoData();
                }
            }


        }, "Mp4InputProcessor_processVideo");
        ((NamedThread) mVideoProcessThread).withPriority(0);
        mVideoProcessThread.start();
    }

    /**
     * Drains decoder output during a drag by re-feeding the last key frame with the same rising
     * synthetic timestamps as the reverse path, until the render queue empties or playback is
     * stopped.
     */
    private void checkNeedRenderFrame() {
        int countdownNumber = 1;
        while (true) {
            if (mNeedRenderVideoFrame.isEmpty() || mPlayerController.mOuterTriggerStop) {
                break;
            }


            long currentFrameTime = mPlayerController.mVideoFinalFrameTime;
            long timeStamp = mLastGopKeyFrame.timeStamp();
            int renderSize = mNeedRenderVideoFrame.size();
            long threadId = Thread.currentThread().getId();
            int i = mNeedRenderVideoFrame.hashCode();
            mLastGopKeyFrame.timeStamp(mVideoSampleTime == -1 ? countdownNumber * 50
                    * 1000L * 1000L + mPlayerController.mVideoFinalFrameTime : (countdownNumber * 20 * 1000L
                    + mVideoSampleTime) * 1000L);
            long timestamp = mLastGopKeyFrame.timeStamp();

            mVideoDecoder.onNewFrame(mLastGopKeyFrame);
            countdownNumber++;
        }
    }

    /**
     * Positions the extractor for reverse play one GOP at a time and always returns true.
     * seekCount starts at 1 while no sample has been read (-2), so the first seek is done without
     * flushing the codec.
     */
    private boolean checkWhetherSeekForReverse() {
        //首次倒放定位前不需要flush解码器
        int seekCount = mVideoSampleTime == -2 ? 1 : 0;

        // The GOP at time 0 is the earliest, so there is nowhere further back to go.
        if (mCurrentGopKeyFrameTime == 0) {
            return true;
        }

        // First reverse pass: counters are reset and the extractor seeks to just before the
        // reverse end, or to the file end when the reverse end lies beyond the file. When that
        // finds no sample, it retries from 2000, then 4000 and so on earlier.
        if (mPlayerController.isReverse() && mCurrentGopKeyFrameTime == -1) {
            mVideoFrameCount = 0;
            mVideoDecoder.mVideoFrameInCount = 0;
            mVideoDecoder.mVideoFrameOutCount = 0;

            long startCheckTime = System.currentTimeMillis();
            boolean needRetry = true;
            long offset = 0;
            while (needRetry) {
                if (mPlayerController.mOuterTriggerStop) {
                    break;
                }
                if (!mPlayerController.isReverse()) {
                    break;
                }
                if (mInfoParser.getDurations() > mPlayerController.getReversePlayEndTime()) {
                    seekVideoToOnlySyncFlushCodec(mPlayerController.getReversePlayEndTime() - 1, true, seekCount == 0);
                } else {
                    seekVideoToOnlySyncFlushCodec(mInfoParser
                            .getDurations() * 1000 - offset * 1000, true, seekCount == 0);
                }
                seekCount++;
                mCurrentGopKeyFrameTime = mVideoExtractor.getSampleTime();
                if (mCurrentGopKeyFrameTime < 0) {
                    offset = offset + 2;
                    continue;
                }
                needRetry = false;
            }
            // Seeking to one before the found key frame lands on the previous GOP's key frame; if
            // it lands on the same one, the target steps back by 2000, then 6000, then 10000,
            // until it moves.
            seekVideoToOnlySyncFlushCodec(mCurrentGopKeyFrameTime - 1, true, false);
            offset = 2;
            while (mCurrentGopKeyFrameTime == mVideoExtractor.getSampleTime()) {
                if (mPlayerController.mOuterTriggerStop) {
                    break;
                }
                if (!mPlayerController.isReverse()) {
                    break;
                }
                seekVideoToOnlySyncFlushCodec(mCurrentGopKeyFrameTime - (offset * 1000), true, false);
                offset += 4;
            }

            mCurrentGopKeyFrameTime = mVideoExtractor.getSampleTime();
            long endCheckTime = mInfoParser.getDurations();
            System.currentTimeMillis();
        } else {
            // Playback stays in the current GOP until the key frame of the GOP played last comes
            // round again, or the sample runs past the reverse end or off the stream.
            if (!mPlayerController.isReverse() || !mKeyFrame || mLastKeyFrameTime != mVideoSampleTime) {
                if (mVideoSampleTime != -1 && mVideoSampleTime <= mPlayerController.getReversePlayEndTime()) {
                    //继续播放当前GOP
                    return true;
                }
            }
            System.currentTimeMillis();
            // Steps to the previous GOP by seeking 1000 before the current key frame, then 4000,
            // 6000 and so on until the extractor lands on a different key frame; these seeks do
            // not recycle textures.
            seekVideoToOnlySyncFlushCodec(mCurrentGopKeyFrameTime - (1000), false, seekCount == 0);
            seekCount++;
            int j = 4;
            while (mCurrentGopKeyFrameTime == mVideoExtractor.getSampleTime()) {
                if (mPlayerController.mOuterTriggerStop) {
                    break;
                }
                if (!mPlayerController.isReverse()) {
                    break;
                }
                seekVideoToOnlySyncFlushCodec(mCurrentGopKeyFrameTime - (j * 1000), false, seekCount == 0);
                j += 2;
            }
            System.currentTimeMillis();

            //来到下一个关键帧之前
            mLastKeyFrameTime = mCurrentGopKeyFrameTime;
            //获取下一个关键帧
            mCurrentGopKeyFrameTime = mVideoExtractor.getSampleTime();
        }
        return true;
    }
    /**
     * isPreSeek means a loop-back seek has been armed but not performed; isToSeek means the last
     * frame has been reached, so the seek may happen now. Both are cleared by every seek and by
     * resetData.
     */
    private AtomicBoolean isPreSeek = new AtomicBoolean();
    private AtomicBoolean isToSeek = new AtomicBoolean();

    /**
     * Elapsed-realtime nanoseconds when the last video frame was released; 0 after a seek, which
     * skips the interval wait for the first frame.
     */
    private volatile long mVideoLastTimestamp;
    private volatile long mVideoLastFramePts;
    /**
     * Sums of frame-to-frame timestamp steps for released video and for audio passed through
     * shouldDropFrame; with audio as master, video waits while its sum is ahead.
     */
    private volatile long mVideoPlayDuration;
    private volatile long mAudioPlayDuration;

    private volatile long mAudioLastFramePts;

    /**
     * @return 如果返回true, 渲染该帧;否则,丢弃该帧
     */
    public boolean playVideoSync(Frame videoFrame) {


        // Checks run in this order: skipping all cached textures drops the frame; dragging renders
        // it at once; the controller's drop window and a pending audio skip drop it. Only then is
        // progress reported, the end of the pass detected and the frame paced.
        long firstPts = videoFrame.timeStamp();
        long from = mPlayerController.getSkipFirstFrameTimestamp();
        if (mPlayerController.mSkipAllCacheTexture) {
            return false;
        }
        if (mPlayerController.isDragging()) {
            return true;
        }
        if (mPlayerController.isShouldDropFrame(videoFrame.timeStamp()/1000, true)) {
            return false;
        }
        if (mAudioHaveSkiped) {
            return false;
        }

        // Progress is reported in microseconds against the duration times 1000, except for a frame
        // that lands exactly on the full duration.
        if (mInfoListener != null && videoFrame.timeStamp()/1000 != mInfoParser.getDurations() * 1000) {
            mInfoListener.onProgress(videoFrame.timeStamp()/1000, mInfoParser.getDurations() * 1000);
        }

        // In reverse, the distance back from the final frame is compared with the reverse start:
        // for a final time of 10,000,000,000 and a frame at 9,000,000,000 it is 1,000,000.
        // Reaching the start either asks the video thread to loop (and drops the frame) or marks
        // rendering finished.
        if (mPlayerController.isReverse()) {
            long timeStamp = videoFrame.timeStamp();
            long videoFinalFrameTime = mPlayerController.mVideoFinalFrameTime;

            if (((videoFinalFrameTime - timeStamp) / 1000) <= mPlayerController.getReversePlayStartTime()) {
                if (isLoop) {
                    isToSeek.compareAndSet(false, true);
                    Objects.toString(isToSeek);
                    return false;
                } else {
                    isRenderEnd = true;
                }
            }
        } else {
            long timeStamp = videoFrame.timeStamp();
            boolean repeat = mPlayerController.isRepeat();

            long mLastFrameTimestamp = mPlayerController.mLastRenderFrameTime;
            long mLastRepeatFrameTimestamp = mPlayerController.mLastRepeatRenderFrameTime;
            long id = Thread.currentThread().getId();

            // The end of a forward pass is the frame equal to the recorded last render time, or to
            // the last repeat render time in repeat mode; a pending loop seek turns it into a seek
            // request, otherwise rendering is marked finished.
            if ((mPlayerController.mLastRepeatRenderFrameTime == videoFrame.timeStamp() && (mPlayerController.isRepeat()))
                    || (mPlayerController.mLastRenderFrameTime == videoFrame.timeStamp() && !mPlayerController.isRepeat())
                    ) {
                if (isPreSeek.get()) {
                    isToSeek.compareAndSet(false, true);
                } else {
                    isRenderEnd = true;
                }
            }
        }
        // Play modes with bit 4 set (for example 4, 12, 20, 36, 68 and 132) render without pause
        // handling or pacing.
        if((mPlayerController.mPlayMode & 4) == 4){
            return true;
        }

        long presentationTime = videoFrame.timeStamp();
        boolean dragging = mPlayerController.isDragging();
        // A pause that is not a drag blocks the renderer's caller on mVideoPauseLock until a
        // control call notifies it.
        if (mPlayerController.mVideoPauseing) {
            if (!mPlayerController.isDragging()) {
                boolean b = mPlayerController.mVideoPauseing;
                long id1 = Thread.currentThread().getId();
                synchronized (mPlayerController.mVideoPauseLock) {
                    long id2 = Thread.currentThread().getId();
                    try {
                        mPlayerController.mVideoPauseLock.wait();
                    } catch (Exception e) {

                    }
                }
                long id3 = Thread.currentThread().getId();
            }
        }

        // Negative right after a backward seek; it still adds to mVideoPlayDuration.
        long duration = videoFrame.timeStamp() - mVideoLastFramePts;
        mVideoPlayDuration += duration;

        // With audio as master, video blocks when its played time is ahead of audio, or after its
        // own seek when time jumped backwards; shouldDropFrame wakes it when audio pulls ahead.
        // The frame is then rendered without the interval wait.
        if (mAudioPlayDuration != 0 && mPlayerController.mSyncMaster == 1) {
            if ((!mAudioHaveSkiped || mVideoHaveSkiped)
                    && ((mVideoPlayDuration > mAudioPlayDuration) || mVideoHaveSkiped && duration < 0)) {
                long timestamp1 = videoFrame.timeStamp();
                long totalDurationTime = System.currentTimeMillis() ;

                videoWaiting(-1);
                long end = System.currentTimeMillis();
            }
            videoFrame.timeStamp();
            mVideoLastTimestamp = SystemClock.elapsedRealtimeNanos();
            mVideoLastFramePts = videoFrame.timeStamp();
            return true;
        }

        // Without audio sync, the wait is one frame step minus the time already elapsed since the
        // last frame: a step of 33,333,333 after 20,000,000 ns waits 13,333,333. Nothing waits
        // when the result is zero or negative, or when there is no reference time.
        if (mVideoLastTimestamp != 0) {
            long offset = (SystemClock.elapsedRealtimeNanos() - mVideoLastTimestamp);
            long realWaiting = duration - offset;
            if (realWaiting > 0) {
                videoWaiting(realWaiting);
            }
        }

        mVideoLastTimestamp = SystemClock.elapsedRealtimeNanos();
        mVideoLastFramePts = videoFrame.timeStamp();
        return true;
    }

    /**
     * While dragging, no wait happens, so scrubbed frames show at once; otherwise the value,
     * including the -1 used by the audio-sync wait, goes to the controller's playVideoWait.
     */
    private void videoWaiting(long timestamp) {
        if (mPlayerController.isDragging()) {
            return;
        }
        if (timestamp == -1) {
            mPlayerController.playVideoWait(-1);
        } else {
            mPlayerController.playVideoWait(timestamp);
        }
    }

    /**
     * Both threads see the flags at their next pause check and block; playVideoNotify is the same
     * call shouldDropFrame uses to release a waiting video frame.
     */
    public void pause() {

        mPlayerController.mAudioPauseing = true;
        mPlayerController.mVideoPauseing = true;
        mPlayerController.playVideoNotify();
    }

    /**
     * True while either side is not paused.
     */
    public boolean isPlaying() {
        return !mPlayerController.mAudioPauseing || !mPlayerController.mVideoPauseing;
    }

    /**
     * Carries out a pending video seek. Under the seek lock it answers or starts the skip
     * handshake, resets the reverse markers, seeks to the skip start with mode 0
     * (SEEK_TO_PREVIOUS_SYNC), and clears the queued frames and the pacing reference. The codec
     * flush or flush wait, texture recycling and flag clearing happen after the lock is released.
     */
    private void seekVideoTo(boolean notifySurface) {
        boolean doSeek = false;
        synchronized (mPlayerController.mSeekLock) {
            if (mPlayerController.mSkipVideoData || mAudioHaveSkiped) {
                long timestamp = mVideoExtractor.getSampleTime();

                boolean videoSkipData = mPlayerController.mSkipVideoData;
                long skipEndVideoFrameTimestamp = mPlayerController.getSkipEndFrameTimestamp();
                long skipBeginVideoFrameTimestamp = mPlayerController.getSkipFirstFrameTimestamp();
                boolean videoSkipData1 = mPlayerController.mSkipVideoData;
                mPlayerController.mSkipVideoData = false;

                long videoFirstFrameTimestamp = mPlayerController.getSkipFirstFrameTimestamp();
                final String e = Log.getStackTraceString(new Throwable());
                //标记视频,方便给音频同步逻辑复用
                if (mAudioHaveSkiped) {
                    mAudioHaveSkiped = false;
                } else {
                    mVideoHaveSkiped = true;
                }
                if (mPlayerController.isReverse()) {
                    beginReversePlay();
                }
                mPlayerController.mCurrentSeekStartTime = videoFirstFrameTimestamp;

                long timeUs1 = mVideoExtractor.getSampleTime();
                mVideoExtractor.seekTo(videoFirstFrameTimestamp,0);
                long timeUs2 = mVideoExtractor.getSampleTime();
                mVideoLastTimestamp = 0;
                mNeedRenderVideoFrame.clear();
                doSeek = true;
            }
        }
        if (doSeek) {
            if(notifySurface) {
                mVideoDecoder.flushMediaCodec();
            }else {
                mPlayerController.waitCodecFlushMessage();
            }
            mGlRendler.recycleTextures();
            isPreSeek.compareAndSet(true, false);
            isToSeek.compareAndSet(true, false);
            long timeUs = mVideoExtractor.getSampleTime();
            boolean videoSkipData = mPlayerController.mSkipVideoData;
            isRenderEnd = false;
        }
    }

    /**
     * Seeks video alone to the sync frame at or before time, without touching the skip handshake.
     * The codec is flushed only when flushCodec is set; the renderer's textures are recycled only
     * when needAudioNotify is set; the pending-frame queue and the pacing reference are always
     * cleared.
     */
    private void seekVideoToOnlySyncFlushCodec(long time, boolean needAudioNotify, boolean flushCodec) {

        long id0 = Thread.currentThread().getId();
        long id = Thread.currentThread().getId();
        long id1 = Thread.currentThread().getId();
        synchronized (mPlayerController.mSeekLock) {
            id = Thread.currentThread().getId();
            mPlayerController.mCurrentSeekStartTime = time;
            mVideoExtractor.seekTo(mPlayerController.mCurrentSeekStartTime, android.media.MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            long timeUs2 = mVideoExtractor.getSampleTime();

            if (flushCodec)
                mVideoDecoder.flushMediaCodec();
            String string = mNeedRenderVideoFrame.toString();
            mNeedRenderVideoFrame.clear();

            if (needAudioNotify) {
                mGlRendler.recycleTextures();

            }
            mVideoLastTimestamp = 0;

        }
        long id2 = Thread.currentThread().getId();
        long id3 = Thread.currentThread().getId();
    }

    /**
     * Audio half of the seek handshake: under the seek lock it clears a pending video skip or else
     * marks audio as having skipped, then seeks to the sync sample at or before the skip start and
     * flushes the decoder. Outside the lock it wakes a waiting video frame.
     */
    private void seekAudioTo() {

        final String e = Log.getStackTraceString(new Throwable());
        long id = Thread.currentThread().getId();
        synchronized (mPlayerController.mSeekLock) {
            if (mVideoHaveSkiped) {
                mVideoHaveSkiped = false;
            } else {
                mAudioHaveSkiped = true;
            }
            if (mPlayerController.isReverse()) {
                beginReversePlay();
            }
            mAudioExtractor.seekTo(mPlayerController.getSkipFirstFrameTimestamp(), MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            mAudioDecoder.flushMediaCodec();
        }
        mPlayerController.playVideoNotify();
    }

    /**
     * The reader is positioned in microseconds and the effect mixer in frame-timestamp units,
     * hence the factor of 1000.
     */
    private void seekWAVAudioTo(WavFileReader wavReader, long timestampUs) throws IOException {

        final String e = Log.getStackTraceString(new Throwable());

        wavReader.seekToPos(timestampUs);

        mAudioFileMixer.seek(timestampUs * 1000);

        mPlayerController.playVideoNotify();
    }

    /**
     * Seeks while dragging: times are in milliseconds and stored as microseconds (5000 becomes
     * 5,000,000), while an end of Integer.MAX_VALUE or more is stored unscaled as an open end.
     * Both threads are flagged to skip, the repeat count becomes -2 when the new start lies after
     * the real repeat start, the mode is set to 4, and both threads are woken to perform the seek.
     */
    public void dragSeek(long fromMs, long toMs, boolean once) {
        resetData();
        if (!mPlayerController.mVideoPauseing) {
            pause();
        }
        mPlayerController.setSkipFirstFrameTimestamp(fromMs * 1000);
        if (toMs >= Integer.MAX_VALUE) {
            mPlayerController.setSkipEndFrameTimestamp(toMs);
        } else {
            mPlayerController.setSkipEndFrameTimestamp(toMs * 1000);
        }

        synchronized (mPlayerController.mSeekLock) {
            mPlayerController.mSkipVideoData = true;
            mPlayerController.mSkipAudioData = true;
            this.mAudioHaveSkiped = false;
            this.mVideoHaveSkiped = false;

        }
        if (mPlayerController.mRealRepeatStartTime < fromMs) {
            mCurRepeatCount = -2;
        } else {
            mCurRepeatCount = 0;
        }

        boolean shouldClear = !mPlayerController.isDragging();
        if (shouldClear) {
            mNeedRenderVideoFrame.clear();
        }

        mPlayerController.setVideoPlaMode(4);

        mPlayerController.mVideoPauseing = false;
        mPlayerController.mAudioPauseing = false;

        mPlayerController.mOnceSeek = once;
        mPlayerController.playVideoNotify();
        synchronized (mPlayerController.mVideoPauseLock) {
            mPlayerController.mVideoPauseLock.notifyAll();
        }
        //audio
        synchronized (mPlayerController.mAudioPauseLock) {
            mPlayerController.mAudioPauseLock.notifyAll();
        }
    }

    /**
     * Drops any armed or ready loop-back seek so it cannot fire after the new request.
     */
    public void resetData() {
        isPreSeek.compareAndSet(true, false);
        isToSeek.compareAndSet(true, false);
    }

    /**
     * Starts an effect segment: toSpeedVideo's timeline and repeat state are reset, the effect
     * window and repeat count are stored, and playback seeks one second before fromMs with an open
     * end and a one-time window (3000 seeks from 2000; anything up to 1000 seeks from 0).
     */
    public void effectsPlay(long fromMs, long toMs, int type, int repeat) {
        mLastAdjustPts = 0;
        mLastPts = 0;
        pause();
        mPlayerController.setVideoPlaMode(type);
        mPlayerController.mAudioPauseing = false;
        mPlayerController.mVideoPauseing = false;
        mPlayerController.mRepeatCount = repeat;
        mPlayerController.setEffectPlayTime(fromMs, toMs);
        resetRepeatData();
        mNeedRenderVideoFrame.clear();
        seek(fromMs - 1 * 1000 > 0 ? (fromMs - 1 * 1000) : 0, Integer.MAX_VALUE, true);
        mPlayerController.playVideoNotify();
        final String id1 = String.valueOf(Thread.currentThread().getId());
        synchronized (mPlayerController.mVideoPauseLock) {
            final String id2 = String.valueOf(Thread.currentThread().getId());
            mPlayerController.mVideoPauseLock.notifyAll();
        }
        //audio
        final String id1_audio = String.valueOf(Thread.currentThread().getId());
        final String id = String.valueOf(Thread.currentThread().getId());
        synchronized (mPlayerController.mAudioPauseLock) {
            final String id1_audio2 = String.valueOf(Thread.currentThread().getId());
            mPlayerController.mAudioPauseLock.notifyAll();
        }
        final String id2_audio = String.valueOf(Thread.currentThread().getId());
    }

    /**
     * Sets the skip window in microseconds from millisecond arguments, with the same open-end rule
     * as dragSeek, flags both threads to skip, clears the handshake, unpauses, and notifies both
     * pause locks so blocked threads carry out the seek. With once set, changeSkipTimeForOnceSeek
     * widens the window to the whole file at the next loop point.
     */
    public void seek(long from, long To, boolean once) {
        resetData();
        mPlayerController.setSkipFirstFrameTimestamp(from * 1000);
        if (To >= Integer.MAX_VALUE) {
            mPlayerController.setSkipEndFrameTimestamp(To);
        } else {
            mPlayerController.setSkipEndFrameTimestamp(To * 1000);
        }
        synchronized (mPlayerController.mSeekLock) {
            mPlayerController.mSkipVideoData = true;
            mPlayerController.mSkipAudioData = true;
            this.mAudioHaveSkiped = false;
            this.mVideoHaveSkiped = false;

        }

        mPlayerController.mAudioPauseing = false;
        mPlayerController.mVideoPauseing = false;
        mPlayerController.mOnceSeek = once;
        mPlayerController.playVideoNotify();
        synchronized (mPlayerController.mVideoPauseLock) {
            mPlayerController.mVideoPauseLock.notifyAll();
        }
        //audio
        synchronized (mPlayerController.mAudioPauseLock) {
            mPlayerController.mAudioPauseLock.notifyAll();
        }
    }

    /**
     * Switches to mode 2 over the whole file. With audio as master both threads re-seek; otherwise
     * only video does. The reverse window itself goes to setReversePlayTime, and the GOP markers
     * are reset so positioning starts from the reverse end.
     */
    public void reversePlay(long from, long to) {
        resetData();
        pause();
        mPlayerController.setVideoPlaMode(2);
        final String id = String.valueOf(Thread.currentThread().getId());

        synchronized (mPlayerController.mSeekLock) {
            final String id1 = String.valueOf(Thread.currentThread().getId());
            if (mPlayerController.mSyncMaster == 1) {
                mPlayerController.mSkipVideoData = true;

                mPlayerController.mSkipAudioData = true;
            } else {
                mPlayerController.mSkipVideoData = true;

                mPlayerController.mSkipAudioData = false;
            }

            this.mAudioHaveSkiped = false;
            this.mVideoHaveSkiped = false;

        }
        beginReversePlay();

        final String id2 = String.valueOf(Thread.currentThread().getId());
        mPlayerController.setSkipFirstFrameTimestamp(0);
        mPlayerController.setSkipEndFrameTimestamp(Integer.MAX_VALUE);
        mCurRepeatCount = 0;
        mPlayerController.mAudioPauseing = false;
        mPlayerController.mVideoPauseing = false;
        mPlayerController.setReversePlayTime(from, to);
        mNeedRenderVideoFrame.clear();
        mPlayerController.playVideoNotify();
        final String id1_video = String.valueOf(Thread.currentThread().getId());
        synchronized (mPlayerController.mVideoPauseLock) {
            final String id2_video = String.valueOf(Thread.currentThread().getId());
            mPlayerController.mVideoPauseLock.notifyAll();
        }
        final String id2_video2 = String.valueOf(Thread.currentThread().getId());
        //audio
        final String id1_audio = String.valueOf(Thread.currentThread().getId());
        synchronized (mPlayerController.mAudioPauseLock) {
            final String id2_audio = String.valueOf(Thread.currentThread().getId());
            mPlayerController.mAudioPauseLock.notifyAll();
        }
        final String id2_audio2 = String.valueOf(Thread.currentThread().getId());
    }

    public void setPlayMode(int mode) {
        String.format("setPlayMode: = %s", Integer.valueOf(mode));


        // Read by both threads on every pass and by onStart when deciding which threads to start.
        mPlayerController.mPlayMode = mode;
    }

    public void setVideoEncoder(MediaCodecShortVideoSurfaceAVCEncoder encoder) {
        mVideoEncoder = encoder;
    }

    /**
     * A missing or empty file makes video the sync master and files a probe report, but the path
     * is still applied. The WAV thread sees mReplacingAudio, exits, and restarts on the new path,
     * seeking both sides back to the start.
     */
    public void openNewAudio(String audioPath) {
        if (!checkFileValid(audioPath)) {
            mPlayerController.mSyncMaster = 2;
            AppState.reportBugProbe(1001, 0, "openNewAudio 文件不存在或者文件长度为0");
        }

        mAudioPath = audioPath;
        mReplacingAudio = true;
        mMediaEditHelper.setAudioPath(audioPath);
        pause();
    }

    /**
     * Resumes both threads; unless only video is wanted, the mode is switched to 1 first.
     */
    public void goOnPlay(boolean useVideoOnly) {
        mPlayerController.mAudioPauseing = false;
        mPlayerController.mVideoPauseing = false;
        if (!useVideoOnly) {
            mPlayerController.setVideoPlaMode(1);
        }

        mPlayerController.playVideoNotify();
        synchronized (mPlayerController.mVideoPauseLock) {
            mPlayerController.mVideoPauseLock.notifyAll();
        }
        synchronized (mPlayerController.mAudioPauseLock) {
            mPlayerController.mAudioPauseLock.notifyAll();
        }
    }

    /**
     * 请求视频线程单独定位,阻塞到视频线程完成定位
     */
    public void requestSeekVideoToOnly(long seekTime, boolean flush) {
        // The request is published under mSeekVideoToOnlyLock, and then take() blocks until the
        // video thread puts a token after seeking, so this must not run on the video thread itself
        // or after that thread has ended.
        MediaPlayerController controller;
        synchronized (mPlayerController.mSeekVideoToOnlyLock) {
            mPlayerController.isPreSeekVideoToOnly = true;
            controller = mPlayerController;
            controller.mSeekVideoToOnlyTime = seekTime;
            controller.mSeekVideoToOnlyFlush = flush;
        }
        try {
            controller.mSeekVideoToOnlyQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns repeat tracking to the state before any repeat: no duration offset, no passes done,
     * and real start 0.
     */
    private void resetRepeatData() {
        mRepeatDuration = 0;
        mPlayerController.mRealRepeatStartTime = 0;
        mCurRepeatCount = 0;
        mJustRepeatData = false;
    }

    /**
     * Length of one repeat pass, added to timestamps once per completed pass; 0 until the first
     * pass ends.
     */
    private long mRepeatDuration;
    /**
     * Passes completed; -2 means a drag seek landed after the real repeat start, so frames pass
     * unchanged until they are back in the repeat region.
     */
    private int mCurRepeatCount;
    /**
     * True from the moment a pass restarts until the first offset frame, so the reset check does
     * not fire on the seek-back itself.
     */
    private boolean mJustRepeatData = false;
    private long mThetaCount = 0;
    /**
     * Latest timestamp seen before the first repeat, used to measure the pass length.
     */
    private long mBeforeEndTime = 0;

    /**
     * Maps a pts for repeat play. Example: start 2,000,000, end 4,000,000, two repeats. The first
     * frame past end triggers a video-only seek to start, stores a pass length of 4,000,000 -
     * 2,000,000 and returns -1 for that frame; after that, 2,000,000 comes out as 4,000,000. After
     * the second pass, later frames keep the accumulated offset and play through.
     */
    public long onFilterFrame(long presentationTimeUs) {
        if (mCurRepeatCount == -2) {
            //回到重复区间
            if (mPlayerController.mRealRepeatStartTime <= presentationTimeUs) {
                return presentationTimeUs;
            } else {
                mCurRepeatCount = 0;
            }
        }

        // Back at or before the real start with every pass done (and not right after a seek-back),
        // the repeat state is cleared.
        if (mPlayerController.mRealRepeatStartTime >= presentationTimeUs) {
            if (mCurRepeatCount == mPlayerController.mRepeatCount && !mJustRepeatData) {
                //达到重复次数,赋正常值
                resetRepeatData();
            }
        }

        long end = mPlayerController.getEffectPlayEndTime() * 1000;
        long start = mPlayerController.getEffectPlayStartTime() * 1000;
        long realRepeatStartTime = mPlayerController.mRealRepeatStartTime;

        if (presentationTimeUs > end) {//到底部,开始重放
            if (mCurRepeatCount < mPlayerController.mRepeatCount) {
                requestSeekVideoToOnly(start, true);
                mRepeatDuration = mBeforeEndTime - start;
                mJustRepeatData = true;
                mCurRepeatCount++;
                long realRepeatStartTime1 = mPlayerController.mRealRepeatStartTime;

                return -1;
            }
        }
        if (mRepeatDuration != 0 && presentationTimeUs >= start) {
            presentationTimeUs = mRepeatDuration * mCurRepeatCount + presentationTimeUs;
            mJustRepeatData = false;
        } else {
            mBeforeEndTime = presentationTimeUs;
        }

        return presentationTimeUs;
    }


    /**
     * Never drops video; for audio it accumulates played time, clears the handshake when both
     * sides have seeked, wakes video when video is behind, and drops audio while an audio-first
     * skip is waiting for video. Bit-4 modes skip all of this and keep every frame.
     */
    @Override
    public boolean shouldDropFrame(Frame frame, boolean isVideo) {

        if ((mPlayerController.mPlayMode & 4) == 4) {
            return false;
        }
        if (!isVideo && frame.isAudio()) {
            long today = frame.timeStamp() - mAudioLastFramePts;
            mAudioPlayDuration += today;

            long audioTimestamp = frame.timeStamp();
            mAudioLastFramePts = frame.timeStamp();
            synchronized (mPlayerController.mSeekLock) {
                if (mVideoHaveSkiped && mAudioHaveSkiped) {
                    mVideoHaveSkiped = false;
                    mAudioHaveSkiped = false;
                }
            }

            if (!mVideoHaveSkiped && this.mVideoPlayDuration <
                    this.mAudioPlayDuration) {
                mPlayerController.playVideoNotify();
            }
            if (mAudioHaveSkiped) {
                mPlayerController.playVideoNotify();
                return true;
            }
        }

        return false;
    }

    /**
     * The argument must be a GLRenderer; it is also given this processor as its player controller.
     */
    public void setSurfaceProcessor(SurfaceProcessor prevProcessor) {
        mGlRendler = (GLRenderer) prevProcessor;
        mGlRendler.setPlayerController(this);
    }

    /**
     * Audio counterpart of processVideo: prepares the extractor and AAC decoder, then runs a feed
     * loop on its own thread. An IOException from setDataSource is reported, and the thread still
     * starts.
     */
    private void processAudio() {
        if (mVideoUri == null) {
            return;
        }
        if (mAudioExtractor == null) {
            mAudioExtractor = new MediaExtractor();
        }
        mProcessAudioFinish = false;
        try {
            mAudioExtractor.setDataSource(AppState.getContext(), mVideoUri, null);
        } catch (IOException e) {
            e.printStackTrace();
            if (mInfoListener != null) {
                mInfoListener.onProcessorError(Mp4InputProcessor.ERROR_PROCESS_AUDIO, CommonUtils2.newBuilderWith("error processAudio ").append(e.getMessage()).toString());
            }

        }

        if (mAudioDecoder == null) {
            mAudioDecoder = new MediaCodecAACDecoder(
                    mInfoParser.getAudioFormat(), mPlayerController
            );
            mAudioDecoder.addFrameListener(new Frame.Listener() {
                @Override
                public void onNewFrame(Frame frame) {
                    // Decoded PCM frames inside the controller's drop window are discarded; others
                    // are mixed and then, unless dragging, go to the client in mode 36, are
                    // ignored in other bit-4 modes, or are written to the AudioTrack.
                    EncodedFrame encodedFrame = (EncodedFrame) frame;
                    boolean eos = encodedFrame.isEOS();
                    boolean eos1 = encodedFrame.isEOS();
                    boolean drop = mPlayerController.isShouldDropFrame(frame.timeStamp() / 1000, false);
                    if (!drop) {
                        if (mAudioTrack == null) {
                            // The AudioTrack is built from the first kept decoded frame's format,
                            // and only in mode 2.
                            if (mPlayerController.mPlayMode == 2) {
                                initAudioTrack(((EncodedFrame) frame).format());
                            }
                        }
                        muxAudioData(frame);
                        if (!mPlayerController.isDragging()) {
                            if ((mPlayerController.mPlayMode & 4) == 4) {
                                if (mPlayerController.mPlayMode == 36) {
                                    mClient.writerWavFile((EncodedFrame) frame);
                                }
                            } else {
                                mAudioTrack.write(frame.data(), 0, frame.dataSize());
                            }
                        }
                    }

                    // The decoder's end-of-stream output ends the feed loop.
                    if (encodedFrame.isEOS()) {
                        mProcessAudioFinish = true;
                    }
                }
            });
            mAudioDecoder.setFrameDropping(this);
        }
        mAudioProcessThread = new NamedThread(new Runnable() {


            @Override
            public void run() {
                EncodedFrame frame = null;
                try {
                    mAudioExtractor.selectTrack(mInfoParser.getAudioTrackIndex());
                    mAudioDecoder.start();
                    ByteBuffer byteBuffer = ByteBuffer.allocate(mInfoParser.getAudioFormat()
                            .getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    boolean audioWaited = false;
                    boolean end = false;
                    while (true) {
                        //检查终止标志
                        if (Thread.interrupted() || !mAudioDecoder.isWorking()) {
                            break;
                        }
                        if(mPlayerController.mOuterTriggerStop || mProcessAudioFinish){
                            break;
                        }

                        frame = new EncodedFrame();
                        frame.streamType(Frame.StreamType.AUDIO);
                        // With audio as master, on the first pass only, and when the controller's
                        // video wait state is false, the thread blocks once in playAudioWait.
                        if (mPlayerController.mSyncMaster == 1 && !mPlayerController.getVideoWaitState()
                                && !audioWaited) {
                            mPlayerController.playAudioWait();
                            audioWaited = true;
                        }
                        if (mPlayerController.mAudioPauseing) {
                            long id = Thread.currentThread().getId();
                            synchronized (mPlayerController.mAudioPauseLock) {
                                id = Thread.currentThread().getId();
                                try {
                                    mPlayerController.mAudioPauseLock.wait();
                                } catch (Exception e) {
                                }
                            }
                            id = Thread.currentThread().getId();
                        }
                        // A drag sets the audio pause flag, so after this pass audio blocks until
                        // the drag seek wakes it.
                        if (mPlayerController.isDragging()) {
                            mPlayerController.mAudioPauseing = true;
                        }

                        boolean audioSkipData = mPlayerController.mSkipAudioData;
                        boolean videoSkipData = mPlayerController.mSkipVideoData;

                        // Performs audio's half of a seek either when asked directly or when video
                        // seeked first; the request is cleared under the seek lock before
                        // seekAudioTo takes the lock again.
                        if (mPlayerController.mSkipAudioData || mVideoHaveSkiped) {

                            long timestamp = mAudioExtractor.getSampleTime();

                            boolean skipData = mPlayerController.mSkipAudioData;
                            long skipEndAudioFrameTimestamp = mPlayerController.getSkipEndFrameTimestamp();
                            long skipBeginAudioFrameTimestamp = mPlayerController.getSkipFirstFrameTimestamp();
                            long id = Thread.currentThread().getId();
                            synchronized (mPlayerController.mSeekLock) {
                                id = Thread.currentThread().getId();
                                mPlayerController.mSkipAudioData = false;
                            }

                            id = Thread.currentThread().getId();
                            seekAudioTo();

                            long timeUs1 = mAudioExtractor.getSampleTime();

                            boolean reverse = mPlayerController.mSkipAudioData;
                        }
                        int size;
                        // Past the cut end, or after a non-looping end, nothing is read and size
                        // is 0.
                        if ((end && !isLoop) || mPlayerController.getSkipEndFrameTimestamp() < mAudioExtractor
                                .getSampleTime()) {
                            size = 0;
                        } else {
                            byteBuffer.clear();
                            // read the sample data into ByteBuffer
                            size = mAudioExtractor.readSampleData(byteBuffer, 0);
                        }
                        if(!mAudioFinishSucc){
                            mAudioFinishSucc = true;
                        }

                        boolean reverse = mVideoHaveSkiped;
                        long ptsTimestamp = mAudioExtractor.getSampleTime();
                        // A sample is forwarded only when video has no pending skip, with its
                        // extractor time scaled by 1000 like the video frames.
                        if (size > 0 && !mVideoHaveSkiped) {

                            frame.update(byteBuffer);
                            frame.timeStamp(mAudioExtractor.getSampleTime() * 1000);

                            frame.dataSize(size);
                            frame.codecflags(0);
                            frame.format(mInfoParser.getAudioFormat());
                            //消费掉,继续下一帧
                            mAudioExtractor.advance();

                        } else {
                            // A non-looping end sends an empty end-of-stream frame with timestamp
                            // Long.MAX_VALUE. Otherwise (a loop point or a pending video skip) an
                            // audio seek is requested for the next pass and waiting video is
                            // woken, and the empty frame still goes out below.
                            if (!isLoop && size <= 0) {
                                //流播放完毕
                                frame.timeStamp(Long.MAX_VALUE);
                                frame.dataSize(0);
                                frame.isEOS(true);
                                frame.codecflags(4);
                                end = true;
                            } else {
                                changeSkipTimeForOnceSeek();

                                long id1 = Thread.currentThread().getId();
                                synchronized (mPlayerController.mSeekLock) {
                                    id1 = Thread.currentThread().getId();
                                    mPlayerController.mSkipAudioData = true;
                                }
                                id1 = Thread.currentThread().getId();
                                mPlayerController.playVideoNotify();
                            }
                        }
                        // Mode 68 bypasses the decoder and hands the compressed sample frames to
                        // the client, ending the thread on the end frame; every other mode feeds
                        // the decoder.
                        if (mPlayerController.mPlayMode == 68) { //输出AAC数据
                            if (mClient != null) {
                                mClient.writeEncodecData(frame);
                            }
                            if (end) {
                                mProcessAudioFinish = true;
                                break;
                            }
                        } else{
                            mAudioDecoder.onNewFrame(frame);
                        }


                    }
                } catch (Exception e) {
                    mAudioFinishSucc = false;
                    LogHelper.d("processAudio ", " error " + Log.getStackTraceString(e));
                    if (frame != null) {
                        boolean eos = frame.isEOS();
                        int size = frame.dataSize();
                    } else {
                        String string = Objects.toString(frame);

                    }
                    Log.getStackTraceString(e);
                    if (mInfoListener != null) {
                        mInfoListener.onProcessorError(Mp4InputProcessor.ERROR_PROCESS_AUDIO, "error processAudio " + e.getMessage());
                    }
                } finally {
                    // Shutdown always sends MSG_WHAT_AUDIO_STOP and releases the audio resources,
                    // after reporting a decoder error if no sample was ever read.
                    if (!mAudioFinishSucc) {
                        if (mInfoListener != null) {
                            mInfoListener.onProcessorError(Mp4InputProcessor.ERROR_PROCESS_AUDIO, " processAudio  May Audio decoder error");
                        }
                        LogHelper.d("processAudio ", " processAudio  May Audio decoder error ");
                    }
                    if (mAudioExtractor != null) {
                        mAudioExtractor.release();
                    }
                    mHandler.sendEmptyMessage(MSG_WHAT_AUDIO_STOP);
                    releaseAudioResurce();
                }
            }
        }, "Mp4InputProcessor_processAudio");
        ((NamedThread) mAudioProcessThread).withPriority(0);
        mAudioProcessThread.start();
    }

    /**
     * Synchronized because both worker threads call it at their loop points. audioEnd is true when
     * audio exists (in the file or as a valid WAV), and hasAudio is true when none of the existing
     * streams still has a skip request pending. In that case a one-time seek window is widened to
     * the whole file, 0 up to Integer.MAX_VALUE, so the next loop plays everything.
     */
    private synchronized void changeSkipTimeForOnceSeek() {
        boolean once = mPlayerController.mOnceSeek;
        boolean hasAudio;
        boolean audioEnd;
        if (mInfoParser != null && mInfoParser.hasAudio() || checkFileValid(mAudioPath)) {
            audioEnd = true;
        } else {
            audioEnd = false;
        }
        boolean hasVideo;
        if (mInfoParser != null && mInfoParser.hasVideo()) {
            hasVideo = true;
        } else {
            hasVideo = false;
        }

        if (audioEnd && hasVideo) {
            hasAudio = !mPlayerController.mSkipAudioData && !mPlayerController.mSkipVideoData;
        } else {
            if (audioEnd) {
                hasAudio = !mPlayerController.mSkipAudioData;
            } else if (hasVideo) {
                hasAudio = !mPlayerController.mSkipVideoData;
            } else {
                hasAudio = false;
            }
        }
        if (mPlayerController.mOnceSeek && hasAudio) {
            mPlayerController.setSkipFirstFrameTimestamp(0);
            mPlayerController.setSkipEndFrameTimestamp(Integer.MAX_VALUE);
        }
    }

    /**
     * True only for a non-empty path naming an existing regular file of non-zero length.
     */
    private boolean checkFileValid(String audioPath) {
        if (TextUtils.isEmpty(audioPath)) {
            return false;
        }
        File file = new File(audioPath);
        boolean valid = file.isFile() && file.exists() && file.length() > 0;

        return valid;
    }

    /**
     * Rebuilds the mixer from the helper's current effect list, with start times in milliseconds
     * scaled by 1,000,000 to frame-timestamp units.
     */
    private void updateSoundEffects() {
        if (mMediaEditHelper != null) {
            mAudioFileMixer.release();
            ArrayList<SoundEffectSec> effectSecs = mMediaEditHelper.getSoundEffectSecs();
            for (SoundEffectSec soundEffectSec : effectSecs) {
                mAudioFileMixer.addFile(soundEffectSec.wavLocalPath, soundEffectSec.startTsMs * 1000000L);
            }
        }
    }

    /**
     * Plays the WAV at mAudioPath in place of the MP4 audio. If the file cannot be opened, the
     * error is reported and no thread starts. Each read takes 1024 samples' worth of bytes, so
     * 16-bit audio reads 2048 bytes, the size muxAudioData mixes.
     */
    private void processWAVAudio() {
        if (mAudioPath == null) {
            return;
        }
        final WavFileReader wavReader = new WavFileReader();
        try {
            wavReader.openFile(mAudioPath);
        } catch (IOException e) {
            if (mInfoListener != null) {
                mInfoListener.onProcessorError(Mp4InputProcessor.ERROR_PROCESS_AUDIO, CommonUtils2.newBuilderWith("error processAudio ").append(e.getMessage()).toString());
            }
            return;
        }
        final int bytePerSample = wavReader.getWavFileHeader().mBitsPerSample / 8;
        mAudioProcessThread = new NamedThread(new Runnable() {


            @Override
            public void run() {

                boolean loop = true;
                boolean finish = false;
                byte[] buffer = null;
                int readAmount = 0;
                Frame frame = null;
                long realTime = 0;
                long frameCount = 0;

                try {
                    // A format carrying only the header's sample rate and channel count is enough
                    // for initAudioTrack, which defaults the encoding to 16-bit PCM.
                    MediaFormat demoFormat = new MediaFormat();
                    demoFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, wavReader.getWavFileHeader().mSampleRate);
                    demoFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, wavReader.getWavFileHeader().mNumChannel);
                    if (mAudioTrack == null) {
                        if (mPlayerController.mPlayMode == 2) {
                            initAudioTrack(demoFormat);
                        }
                    }


                    int bufferSize = bytePerSample * 1024;

                    buffer = new byte[bufferSize];
                    // If an AAC encoder has been set but is not working, the loop below exits at
                    // once.
                    mProcessAudioFinish = mAACEncoder != null && !mAACEncoder.isWorking();

                    boolean audioWaited = false;
                    while (loop) {
                        if (mPlayerController.mOuterTriggerStop){
                            break;
                        }
                        // A replacement request or the finish flag ends the loop; the finally
                        // block then restarts playback or shuts down.
                        if (mReplacingAudio || mProcessAudioFinish) {
                            break;
                        }
                        if (mPlayerController.mSyncMaster == 1 && !mPlayerController.getVideoWaitState()
                                && !audioWaited) {
                            mPlayerController.playAudioWait();
                            audioWaited = true;
                        }

                        if (mPlayerController.mAudioPauseing && !mPlayerController.mOuterTriggerStop && !mReplacingAudio) {
                            long id = Thread.currentThread().getId();
                            synchronized (mPlayerController.mAudioPauseLock) {
                                id = Thread.currentThread().getId();
                                try {
                                    mPlayerController.mAudioPauseLock.wait();
                                } catch (Exception e) {
                                }
                            }
                            id = Thread.currentThread().getId();
                        }
                        if (mPlayerController.isDragging()) {
                            mPlayerController.mAudioPauseing = true;
                        }

                        boolean skipData = mPlayerController.mSkipAudioData;
                        boolean videoSkip = mPlayerController.mSkipVideoData;


                        long id;
                        // Audio's half of a seek for WAV: under the seek lock, the request is
                        // cleared, the handshake is answered or started, the reader and mixer are
                        // repositioned to the skip start, and frameCount is reset so timestamps
                        // continue from there.
                        synchronized (mPlayerController.mSeekLock) {
                            if (mPlayerController.mSkipAudioData || mVideoHaveSkiped) {

                                boolean skipData1 = mPlayerController.mSkipAudioData;
                                long skipEndAudioFrameTimestamp = mPlayerController.getSkipEndFrameTimestamp();
                                long skipBeginAudioFrameTimestamp = mPlayerController.getSkipFirstFrameTimestamp();
                                id = Thread.currentThread().getId();
                                id = Thread.currentThread().getId();
                                mPlayerController.mSkipAudioData = false;


                                if (mVideoHaveSkiped) {
                                    mVideoHaveSkiped = false;
                                } else {
                                    mAudioHaveSkiped = true;
                                }
                                id = Thread.currentThread().getId();
                                seekWAVAudioTo(wavReader, mPlayerController.getSkipFirstFrameTimestamp());
                                frameCount = wavReader.getKCountsByFrameTime(mPlayerController.getSkipFirstFrameTimestamp());

                                boolean skipDataSecond = mPlayerController.mSkipAudioData;
                            }
                        }
                        // realTime counts bytes read so far and is compared with the reader's byte
                        // position for the skip end; past it, or after a non-looping finish,
                        // nothing more is read.
                        if ((finish && !isLoop) || wavReader.getPosByFrameTime(mPlayerController
                                .getSkipEndFrameTimestamp()) < realTime) {
                            loop = false;
                        } else {
                            readAmount = wavReader.readData(buffer, 0, bufferSize);
                            loop = readAmount != -1;
                        }
                        boolean loop1 = isLoop;
                        boolean mVideoHaveSkiped1 = mVideoHaveSkiped;
                        frame = new Frame();
                        frame.streamType(Frame.StreamType.AUDIO);
                        // Out of data, or video has a pending skip: without looping the file is
                        // closed and the loop ends on the next check; otherwise an audio seek is
                        // requested, video is woken and frameCount is recomputed from the skip
                        // start.
                        if (!loop || mVideoHaveSkiped) {
                            if (!isLoop && !loop) {
                                //文件读完,结束
                                wavReader.closeFile();
                                mProcessAudioFinish = true;
                                finish = true;
                                continue;
                            }
                            changeSkipTimeForOnceSeek();

                            long id1 = Thread.currentThread().getId();
                            synchronized (mPlayerController.mSeekLock) {
                                id1 = Thread.currentThread().getId();
                                mPlayerController.mSkipAudioData = true;
                            }
                            id1 = Thread.currentThread().getId();
                            mPlayerController.playVideoNotify();
                            frameCount = wavReader.getKCountsByFrameTime(mPlayerController.getSkipFirstFrameTimestamp());
                            loop = true;
                            continue;
                        }

                        realTime = realTime + readAmount;
                        frame.data(buffer);
                        frame.dataSize(readAmount);
                        // Timestamps come from the block count: a block duration of 23,219 with
                        // frameCount 10 gives 232,190,000, and frameCount then becomes 11.
                        frame.timeStamp(wavReader.getDurationDuringOneKSample() * frameCount++ * 1000);
                        wavReader.getDurationDuringOneKSample();

                        // Holds this block while shouldDropFrame reports a pending audio-first
                        // skip, blocking on the audio pause lock when paused and polling every 5
                        // ms otherwise, until video catches up, playback stops or the file is
                        // replaced.
                        while (true) {
                            if (!shouldDropFrame(frame, false) || mPlayerController.mOuterTriggerStop || mReplacingAudio) {
                                break;
                            }

                            boolean end1 = mPlayerController.mAudioPauseing;
                            if (end1){
                                long id1 = Thread.currentThread().getId();
                                synchronized (mPlayerController.mAudioPauseLock) {
                                    id1 = Thread.currentThread().getId();
                                    try {
                                        mPlayerController.mAudioPauseLock.wait();
                                    } catch (Exception e) {
                                    }
                                }
                                id1 = Thread.currentThread().getId();
                            }
                            try {

                                Thread.sleep(5);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // This second call adds zero to the audio duration, because
                        // mAudioLastFramePts already equals this timestamp, but it still clears a
                        // completed handshake and wakes video if video is behind.
                        shouldDropFrame(frame, false);
                        muxAudioData(frame);

                        if(!mAudioFinishSucc){
                            mAudioFinishSucc = true;
                        }
                        // Among bit-4 modes only mode 20 sends the PCM to the AAC encoder; other
                        // modes write the read buffer to the AudioTrack unless the frame is in the
                        // drop window or a drag is in progress.
                        if ((mPlayerController.mPlayMode & 4) == 4) {
                            if (mPlayerController.mPlayMode == 20) {
                                feedPcmAudioData(frame);
                            }
                        } else {
                            if (!mPlayerController.isShouldDropFrame(frame.timeStamp() / 1000, false)
                                    && !mPlayerController.isDragging()) {
                                mAudioTrack.write(buffer, 0, readAmount);
                            }
                        }

                    }
                } catch (Exception e) {
                    // An error is reported only when the exit was not caused by a replacement.
                    Log.getStackTraceString(e);
                    mAudioFinishSucc = false;
                    LogHelper.d("processWAVAudio ", " processAudio  " + Log.getStackTraceString(e));
                    if (!mReplacingAudio) {
                        if (mInfoListener != null) {
                            mInfoListener.onProcessorError(Mp4InputProcessor.ERROR_PROCESS_AUDIO, "error processAudio " + e.getMessage());
                        }
                    }
                } finally {
                    if (wavReader != null) {
                        try {
                            wavReader.closeFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Replacement: the resources are released and the flag cleared before a new
                    // WAV thread starts on the new path; a pool thread then seeks both sides back
                    // to 0 with a bounded end and no one-time window.
                    if (mReplacingAudio) {
                        releaseAudioResurce();
                        mReplacingAudio = false;
                        processWAVAudio();

                        ThreadPools.startThread(new Runnable() {
                            @Override
                            public void run() {
                                seek(0, 2147483L, false);
                            }
                        }, "seek_mp4", 0);
                    } else {
                        // A normal finish sends an empty end-of-stream frame stamped one block
                        // after the last one to the encoder, whose end output then sends
                        // MSG_WHAT_AUDIO_STOP; any other exit sends that message directly.
                        if (finish) {
                            frame.timeStamp(wavReader.getDurationDuringOneKSample() * frameCount * 1000);
                            frame.dataSize(0);
                            frame.codecflags(4);

                            feedPcmAudioData(frame);
                        } else {
                            mHandler.sendEmptyMessage(MSG_WHAT_AUDIO_STOP);
                        }
                        if (!mAudioFinishSucc){
                            if (mInfoListener != null ){
                                mInfoListener.onProcessorError(Mp4InputProcessor.ERROR_PROCESS_AUDIO, "Wav playing error ");
                            }
                        }
                        releaseAudioResurce();
                    }
                }
            }
        }, "Mp4InputProcessor_processWAVAudio");
        ((NamedThread) mAudioProcessThread).withPriority(0);
        mAudioProcessThread.setPriority(2);
        mAudioProcessThread.start();
    }

    //混音
    private Frame muxAudioData(Frame frame) {
        // Only frames of exactly 2048 bytes are mixed; any other size is returned untouched. The
        // source samples are copied into the scratch frame, the effect samples for the frame's
        // timestamp are fetched, the source is mixed into them at the original-track volume with
        // the mixer at the background volume, and the result is written back into the same frame.
        Frame out = frame;
        float volumeMain = 1f;
        if (null != mMediaEditHelper) {
            mAudioFileMixer.setVolume(mMediaEditHelper.getBgmVolume());
            volumeMain = mMediaEditHelper.getOriginalVolume();
        }
        int outSize = 1024 * 2;
        if (null != frame && frame.dataSize() == outSize) {
            long time_mix1 = System.nanoTime();
            mSourceAudioFrame.update(frame.data(), 0, outSize);
            long time_mix2 = System.nanoTime();
            mAudioFileMixer.get(frame.timeStamp(), mEffectAudioFrame);
            long time_mix3 = System.nanoTime();

            AudioCache.Mixer.mix(mEffectAudioFrame, mSourceAudioFrame, volumeMain);
            long time_mix4 = System.nanoTime();

            frame.update(mEffectAudioFrame.data());
            long time_mix5 = System.nanoTime();
        }
        return out;
    }


    public void initAudioTrack11(MediaFormat format) {
        try {
            int bufferSize = AudioTrack.getMinBufferSize(44100,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT
            );
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                    44100,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize,
                    AudioTrack.MODE_STREAM);
            mAudioTrack.play();
        } catch (Exception e) {
            LogHelper.d("initError ", CommonUtils2.newBuilderWith("init mAudioTrack error ").append(e.getMessage()).toString());
            e.printStackTrace();
        }
    }


    /**
     * Builds and starts a streaming AudioTrack from a decoded format and returns its buffer size:
     * -1 for an unsupported encoding or channel layout, and 0 if creation throws. A channel mask,
     * when present, must have as many bits as the channel count, and it fills in the count when
     * the count is missing.
     */
    public int initAudioTrack(MediaFormat audioFormat) {
        int error_bad_value = -1;
        int sampleRate = audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        // Audio format.
        int encoding = MediaFormatHelper.getInteger(audioFormat,
                MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT);
        // Check channel configuration.
        int channelCount = MediaFormatHelper.getInteger(audioFormat, MediaFormat.KEY_CHANNEL_COUNT);
        int channelConfig = MediaFormatHelper.getInteger(audioFormat, MediaFormat.KEY_CHANNEL_MASK, 0);
        int bitCount = Integer.bitCount(channelConfig);
        boolean hasChannelMask = (channelConfig != AudioFormat.CHANNEL_INVALID && channelConfig != AudioFormat.CHANNEL_OUT_DEFAULT);
        switch (encoding) {
            case AudioFormat.ENCODING_PCM_16BIT:
            case AudioFormat.ENCODING_PCM_8BIT:
            case AudioFormat.ENCODING_PCM_FLOAT:
                break; // supported.
            default:
                return error_bad_value;
        }

        if (channelCount < 1) {
            if (hasChannelMask) {
                channelCount = bitCount;
            } else {
                return error_bad_value;
            }
        }
        if (channelCount > 8) {
            return error_bad_value;
        }


        if (hasChannelMask && channelCount != bitCount) {
            return error_bad_value;
        }

        // Counts map to fixed layouts: 2 is stereo, 3 or 4 quad, 5 quad plus center, 6 is 5.1 and
        // 7 is 5.1 plus back center; 1 and 8 both fall through to mono.
        if (channelCount == 2) {
            channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        } else if (channelCount == 3 || channelCount == 4) {
            channelConfig = AudioFormat.CHANNEL_OUT_QUAD;
        } else if (channelCount == 5) {
            channelConfig = AudioFormat.CHANNEL_OUT_QUAD |
                    AudioFormat.CHANNEL_OUT_FRONT_CENTER;
        } else if (channelCount == 6) {
            channelConfig = AudioFormat.CHANNEL_OUT_5POINT1;
        } else if (channelCount == 7) {
            channelConfig = AudioFormat.CHANNEL_OUT_5POINT1 |
                    AudioFormat.CHANNEL_OUT_BACK_CENTER;
        }else{
            //默认单声道
            channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        }
        try {
            int bufferSize = AudioTrack.getMinBufferSize(sampleRate,
                    channelConfig,
                    encoding
            );
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                    sampleRate,
                    channelConfig,
                    encoding,
                    bufferSize,
                    AudioTrack.MODE_STREAM);
            mAudioTrack.play();
            return bufferSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Does nothing when no AAC encoder has been set.
     */
    public void feedPcmAudioData(Frame frame) {
        if (mAACEncoder != null) {
            mAACEncoder.onNewFrame(frame);
        }
    }

    /**
     * Clearing isLoop here also stops the audio thread from looping once video has ended.
     */
    private void releaseVideoResource() {
        if (mVideoExtractor != null) {
            isLoop = false;
            mVideoExtractor.release();

            mVideoExtractor = null;
        }
        if (mVideoDecoder != null) {
            mVideoDecoder.stop();
            mVideoDecoder = null;
        }
    }

    /**
     * Stops the AudioTrack before releasing it; an IllegalStateException from stop is only logged,
     * so release still runs.
     */
    private void releaseAudioResurce() {
       if(mAudioExtractor != null){
           mAudioExtractor.release();
           mAudioExtractor = null;
       }
        if(mAudioDecoder != null){
            mAudioDecoder.stop();
            mAudioDecoder = null;
        }
        if(mAudioTrack != null){
            try {
                mAudioTrack.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }
    /**
     * With a video encoder, an end-of-stream frame is resent every 50 ms until the encoder outputs
     * its own end-of-stream (which clears isout and sends MSG_WHAT_VIDEO_STOP) or the processor
     * stops working. Without one, the stop message is sent at once.
     */
    private void feedEOSVideoData() {
        if (mVideoEncoder != null) {
            //送入结束帧,等待编码器输出结束
            Frame frame = new Frame();
            frame.streamType(Frame.StreamType.VIDEO);
            frame.timeStamp(0);
            frame.dataSize(0);
            frame.codecflags(MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            mVideoEncoder.addFrameListener(new Frame.Listener() {
                @Override
                public void onNewFrame(Frame frame) {
                    String string = Objects.toString(frame);
                    if (frame instanceof EncodedFrame) {
                        if (((EncodedFrame) frame).isEOS()) {
                            isout.compareAndSet(true, false);
                            string = Objects.toString(frame);
                            mHandler.sendEmptyMessage(MSG_WHAT_VIDEO_STOP);
                        }
                    }
                }
            });
            try {
                while (isout.get()) {
                    if (!isWorking()) {
                        break;
                    }
                    mVideoEncoder.onNewFrame(frame);
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                Log.getStackTraceString(new Throwable());
                mHandler.sendEmptyMessage(MSG_WHAT_VIDEO_STOP);
            }
        } else {
            mHandler.sendEmptyMessage(MSG_WHAT_VIDEO_STOP);
        }

    }

    /**
     * Refuses to start twice. Preparation runs on a pool thread: the parser is filled if needed,
     * audio becomes the sync master when either the file or a valid WAV has audio, and the audio
     * thread is started before the video thread.
     */
    @Override
    public void onStart() {


        if (isWorking()) {
            if (mInfoListener != null) {
                mInfoListener.onProcessorError(ERROR_ISWORKING, "error isWorking ");
            }
            return;
        }
        super.onStart();
        ThreadPools.startThread(new Runnable() {
            @Override
            public void run() {

                try {
                    long currentTimeMillis = System.currentTimeMillis();

                    mStartTime = System.currentTimeMillis();
                    LogHelper.d("onStart ", " mAudioPath " + mAudioPath);
                    LogHelper.d("onStart ", " mVideoUri " + String.valueOf(mVideoUri));

                    if (mInfoParser.getAudioFormat() == null) {
                        mInfoParser.initDataSource(mVideoUri);
                    }

                    if (!mInfoParser.hasAudio() && !checkFileValid(mAudioPath)) {
                        mPlayerController.mSyncMaster = 2;
                    } else {
                        mPlayerController.mSyncMaster = 1;
                    }

                    // Modes 12, 64 and 132 run without any audio thread, so audio counts as
                    // finished and successful from the start.
                    if (mPlayerController.mPlayMode == 12 || mPlayerController
                            .mPlayMode == 64 || mPlayerController
                            .mPlayMode == 132
                            ) {
                        LogHelper.d("onStart ", "  no Audio  ");
                        mIsAudioProcessFinish = true;
                        mAudioFinishSucc = true;
                    } else {
                        // A WAV path takes priority over the file's own audio track.
                        if (!TextUtils.isEmpty(mAudioPath)) {
                            processWAVAudio();
                        } else if (mInfoParser.hasAudio()) {
                            processAudio();
                        } else {
                            mIsAudioProcessFinish = true;
                            mAudioFinishSucc = true;
                            LogHelper.d("onStart ", " no Audio  ");
                        }
                    }

                    if (mInfoParser.hasVideo()) {
                        processVideo();
                    }
                    long currentTimeMillis1 = System.currentTimeMillis();
                } catch (Exception e) {
                    String stackTraceString = Log.getStackTraceString(e);
                    if (mInfoListener != null) {
                        mInfoListener.onProcessorError(ERROR_SET_DATASOURCE, "error initDataSource " + e.getMessage());
                    }
                    LogHelper.d("initError ", CommonUtils2.newBuilderWith(" onStart ").append(e.getMessage()).append(Log.getStackTraceString(e)).toString());
                }
            }
        }, "Mp4InputProcessor_onStart", 0);

    }

    /**
     * Shutdown runs on a pool thread: the stop flag is raised, paused threads and any controller
     * waits are woken, the video and then the audio thread are interrupted and joined, and the
     * effect callback and mixer are released. super.onStop runs at once on the calling thread,
     * without waiting for those joins.
     */
    @Override
    public void onStop() {
        final String s = Log.getStackTraceString(new Throwable());
        ThreadPools.startThread(new Runnable() {
            @Override
            public void run() {
                mPlayerController.mOuterTriggerStop = true;
                //唤醒暂停中的线程
                try {
                    if (mPlayerController.mAudioPauseing || mPlayerController.mVideoPauseing) {
                        synchronized (mPlayerController.mVideoPauseLock) {
                            mPlayerController.mVideoPauseLock.notifyAll();
                        }
                        synchronized (mPlayerController.mAudioPauseLock) {
                            mPlayerController.mAudioPauseLock.notifyAll();
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    mPlayerController.notifyAllMedia();
                } catch (Exception e) {
                }
                //结束线程
                if (mVideoProcessThread != null && !mVideoProcessThread.isInterrupted()) {
                    mVideoProcessThread.interrupt();

                    try {
                        mVideoProcessThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (mAudioProcessThread != null && !mAudioProcessThread.isInterrupted()) {
                    mAudioProcessThread.interrupt();

                    try {
                        mAudioProcessThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (mMediaEditHelper != null) {
                    mMediaEditHelper.removeOnSoundEffectsChangedCallback(mSoundEffectChangedCallback);
                }
                mAudioFileMixer.release();
            }
        }, "Mp4InputProcessor_onStop", 0);

        super.onStop();
    }

    public void setLoop(boolean loop) {
        isLoop = loop;
    }

    /**
     * Must be called before onStart; the path may be null or empty to use the MP4's own audio.
     */
    public void setDataSource(Uri videoSource, String audioSource) {
        mVideoUri = videoSource;
        mAudioPath = audioSource;
    }

    public void setShortVideoGenerateClient(ShortVideoGenerateClient client) {
        mClient = client;
    }

    /**
     * Forwards every encoder output frame to the client, and turns the encoder's end-of-stream
     * output into MSG_WHAT_AUDIO_STOP.
     */
    public void setMediaCodecAACEncoder2(MediaCodecAACEncoder2 encoder) {
        mAACEncoder = encoder;
        mAACEncoder.addFrameListener(new Frame.Listener() {
            @Override
            public void onNewFrame(Frame frame) {
                if (mClient != null) {
                    mClient.writeEncodecData(frame);
                }

                String string = Objects.toString(frame);
                if (frame instanceof EncodedFrame) {
                    if (((EncodedFrame) frame).isEOS()) {
                        string = Objects.toString(frame);
                        mHandler.sendEmptyMessage(MSG_WHAT_AUDIO_STOP);
                    }
                }
            }
        });
    }

    /**
     * Moves the sound-effect callback from the old helper to the new one and rebuilds the mixer's
     * file list from the new helper's effects.
     */
    public void setMediaEditHelper(MediaEditHelper mediaEditHelper) {
        if (mMediaEditHelper != null) {
            mMediaEditHelper.removeOnSoundEffectsChangedCallback(mSoundEffectChangedCallback);
        }

        mMediaEditHelper = mediaEditHelper;

        if (mMediaEditHelper != null) {
            mMediaEditHelper.addOnSoundEffectsChangedCallback(mSoundEffectChangedCallback);
            updateSoundEffects();
        }
    }

}
