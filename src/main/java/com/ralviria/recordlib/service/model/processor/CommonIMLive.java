/*
 * Runs a live-streaming session whose concrete SDK work is supplied by subclasses through the
 * abstract do* steps. Start chains login, AV context init, IM room entry, AV room entry and live
 * init; each result is re-posted to mHandler, each success checks that no stop has begun, and each
 * failure undoes the finished steps in reverse order. Local I420 frames are throttled, passed to a
 * feeding thread and pushed to the SDK by processFrame. Remote frames are counted for reports,
 * then sent to a preview thread or to frame listeners. Mix-stream requests, per-second frame-rate
 * sampling and QoS polling reschedule themselves on handlers.
 */
package com.ralviria.recordlib.service.model.processor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import app.params.ParamEncoder;

import com.app.common.resource.LMBitmapHelper;
import com.app.vcall.dimensutils.Beam9DimensUtils;
import com.app.view.BaseImageView;
import com.ralviria.recordlib.service.glrecoder.BaseCameraRender;
import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.base.Processor;
import com.ralviria.recordlib.service.model.frame.I420Frame;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.NetworkMonitor;

import app.player.StreamPlayer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.toast.NamedThread;
import app.ui.toast.NtpClock;

import app.layout.FoldItemInfo;
import tv.danmaku.ijk.media.player.CpuInfo;

/**
 * live实现基类
 */
public abstract class CommonIMLive extends BaseProcessor implements StreamPlayer.SeiInfoListener {

    private static final int FRAME_INTERVAL = 1000;

    // message
    private static final int MSG_COMMAND = 0;
    /**
     * The action codes run on from MSG_COMMAND = 0 with no gaps, so MSG_UNINIT is 11.
     * mHandlerCallback maps each code to the matching internal step, so a new code needs both a
     * value here and a case there.
     */
    private static final int MSG_ACTION_CALLBACK = 1;
    private static final int MSG_LOGIN = MSG_ACTION_CALLBACK + 1;
    private static final int MSG_LOGOUT = MSG_LOGIN + 1;
    private static final int MSG_CONTEXT_INIT = MSG_LOGOUT + 1;
    private static final int MSG_CONTEXT_UNINIT = MSG_CONTEXT_INIT + 1;
    private static final int MSG_ENTER_IMROOM = MSG_CONTEXT_UNINIT + 1;
    private static final int MSG_EXIT_IMROOM = MSG_ENTER_IMROOM + 1;
    private static final int MSG_ENTER_AVROOM = MSG_EXIT_IMROOM + 1;
    private static final int MSG_EXIT_AVROOM = MSG_ENTER_AVROOM + 1;
    private static final int MSG_INIT = MSG_EXIT_AVROOM + 1;
    private static final int MSG_UNINIT = MSG_INIT + 1;

    // 本地帧最小间隔（纳秒）
    private static final long MinLocalFrameInterval = 25000000L;

    // sdk type
    public static final int SDK_TYPE_QAV = 1;
    public static final int SDK_TYPE_CMBEAN = 3;
    public static final int SDK_TYPE_ZEGO = 4;
    public static final int SDK_TYPE_PI = 5;

    /**
     * The preview thread's handler sets the preview view and the previewed remote id (messages 2
     * and 1). mPreviewHandler is created inside PreviewThread.run, so it stays null until that
     * thread has prepared its looper; until then setRemotePreviewId and setRemoteView drop their
     * request.
     */
    private BaseImageView mRemotePreview;
    private PreviewThread mPreViewThread;
    private Handler mPreviewHandler;
    public String mRemotePreviewId;
    // streams
    public static final int STREAM_ENCODE_RTMP = 1;
    public static final int STREAM_ENCODE_FLV = 2;
    public static final int STREAM_ENCODE_HLS = 3;
    // room type
    public static final int SDKROOM_TYPE_NORMAL = 0;
    public static final int SDKROOM_TYPE_VIEWER = -1;

    // 结束房间后本地流秒数
    public long mPublishTime;

    /**
     * 九宫格布局数据
     */
    public FoldItemInfo dynamicSceneData;

    public  static final int SDKROOM_TYPE_PK = 6;
    public  static final int SDKROOM_TYPE_AUDIO_ONLY = 7;
    public  static final int SDKROOM_TYPE_NINE = 8;

    public  static final int SDKROOM_TYPE_AUDIO = 9;

    public  static final int SDKROOM_TYPE_AUDIO_LVIE = 10;//纯音频直播


    /**
     * 多人连麦拉流格式是否为 ijkplayer
     */
    public boolean isIJKDecode = false;

    public  final static int SDKROOM_TYPE_TEAM_PK = 13;
    public abstract int getSDKtype();

    /**
     * 当前是否为房主
     */
    public boolean mIsHost;

    /**
     * 房主id
     */
    public String hostID;


    /**
     * 房主的streamId
     */
    public String hostStreamID;

    /**
     * SEIInfo 回调
     */
    public VideoInfoCallBack videoInfoCallBack = null;

    /**
     * Changing this through setNineBeamMode also posts a mix-stream request. getSendMediaInfo
     * reports its getMaxNum() as "ntype".
     */
    public Beam9DimensUtils.NineBeamMode nineBeammode = Beam9DimensUtils.NineBeamMode.NINE_MODE;

    private Object mRemoteLock = new Object();

    /**
     * Preview-thread message codes. PreviewThread's handler, setRemotePreviewId, setRemoteView and
     * onStop use the same values as the literals 1 to 4.
     */
    private final int SET_PREVIEW_ID = 1;
    private final int SET_PREVIEW_VIEW = 2;
    private final int SET_ADD_PREVIEW = 3;
    private final int SHUTDOWN = 4;

    /**
     * Action callbacks, MSG_COMMAND messages, mix-stream runnables, EOS notifications and preview
     * bitmap updates all run on this handler's looper, so they reach subclasses one at a time on
     * that looper's thread.
     */
    public Handler mHandler;

    /**
     * mHandlerCallback is declared further down but is already set here, because instance field
     * initializers run right after super(type) and before this line. The looper passed in decides
     * which thread every step of the start and stop chains runs on.
     */
    public CommonIMLive(Looper looper, int type) {
        super(type);
        mHandler = new Handler(looper, mHandlerCallback);
    }


    /**
     * 获取mixturePicture
     */
    public abstract MixturePictureParam getMixturePictureParam();

    /**
     * 前台拉流的时候根据streamID停止拉流
     * @param uid uid
     * @param streamID streamID
     */

    public abstract void stopOnStreamId(String uid,String streamID);

    public void startOrStopVideoRecord(boolean start){}

    /** 音频相关       Start  */
    public void startAudioCallback(){    }
    public void stopAudioCallback(){   }
    public abstract void startSoundMonitor(int ms);
    public abstract void stopSoundMonitor();
    public int getMicVolume(){
        return 0;
    }
    public int getVolumeBaseLine(){
        return 0;
    }
    public void setLiveBackMusicCallBack(LiveBackMusicCallBack callBack){mLiveBackMusicCallBack = callBack;}
    /** 音频相关       End  */
    public LiveBackMusicCallBack mLiveBackMusicCallBack;

    /**
     * 一个回调回去
     * @param callback 回调
     * @param success 是否成功
     * @param code 返回值
     * @param tag 携带数据
     */
    public void callActionCallback(IMLiveActionCallback callback, boolean success, int code, Object tag)
    {
        // Unlike MessageActionCallback, this calls the callback at once on the calling thread with
        // no hop through mHandler. A null callback is ignored.
        if (callback != null){
            callback.onActionResult(success,code,tag);
        }
    }
    public int mRoomId;
    public int mEncodeHeight;
    public int mEncodeWidth;
    public long mStartTime;
    public FoldItemInfo getDynamicSceneData(){return  dynamicSceneData;}
    public  void setDynamicLayoutData(FoldItemInfo dynamicSceneData){this.dynamicSceneData = dynamicSceneData;}

    /** 视频相关       start                       */


    public boolean mRenderSupportTexture = true;
    public boolean isRenderSupportTexture() {
        return mRenderSupportTexture;
    }

    public void setRenderSupportTexture(boolean renderSupportTexture) {
        mRenderSupportTexture = renderSupportTexture;
    }

    public boolean isTexture() {
        return isUserTexture();
    }
    /**
     * 使用纹理采集
     */
    public boolean isUserTexture() {
        return false;
    }
    public boolean isHwCode = true;
    public boolean isHwCode() {
        return isHwCode;
    }

    /** 视频相关       end                       */

    /**
     * 连麦链接房间
     * @param pkRoomId 房间Id
     * @param pkUserId 主播id
     * @param pkStreamId streamId
     * @param token token
     */
    public abstract  void linkRoom(String pkRoomId,String pkUserId,String pkStreamId,String token);
    public abstract void unlinkRoom();

    /**
     * 断开某个用户
     * @param roomId 房间ID
     * @param userId 用户ID
     */
    public abstract void unlinkRoomForUser(String roomId,String userId);

    public void playOnStreamId(String streamId,String streamURL){}

    /**
     * 设置Room类型
     * @param type 类型
     */
    public void setRoomType(int type)
    {
        // The type is changed only after any team-PK streams are stopped, because the check below
        // compares the old mRoomType with the new type.
        liveLog("setRoomType type:"+type);

        // 离开团战PK时停止拉取其他主播的流
        if (mRoomType == SDKROOM_TYPE_TEAM_PK && type != SDKROOM_TYPE_TEAM_PK) {
            // Stops every PK stream except the host's own, matched case-insensitively on the user
            // id key. If hostID is null, equalsIgnoreCase returns false for every key, so every
            // entry is stopped. The map is then emptied so no stale ids remain.
            for (Map.Entry<String,String> item : pkStreamIDList.entrySet()) {
                if(!item.getKey().equalsIgnoreCase(hostID)) {
                    stopOnStreamId(item.getKey(),item.getValue());
                }
            }
            pkStreamIDList.clear();
        }

        mRoomType = type;

        // Only the host mixes. Every non-PK type, including the normal room, queues an immediate
        // mix request with a reset error count. Setting the PK type leaves any pending request in
        // place.
        if(mIsHost){
            if(type != SDKROOM_TYPE_PK){
                mixStreamRequest(0,true);
            }
        }
    }
    public abstract String getRoomId();
    public String mLastRemoteId = null;
    public boolean mIsHostCallMode = true;
    public boolean mIsThird = false;

    /** 连麦相关       start                       */

    /**
     * 当前房间模式
     */
    public int mRoomType = SDKROOM_TYPE_NORMAL;
    /**
     * 是否静音
     */
    public AtomicBoolean mMuteOutput = new AtomicBoolean(false);
    /**
     * Set to true by parseRecord before it mutes and back to false by resumeRecord after it
     * unmutes.
     */
    public AtomicBoolean mIsPaused = new AtomicBoolean(false);

    /**
     * 静音
     * @param mute 静音
     * @param sdkOnly 是否只在SDK静音
     */
    public abstract void setMuteOutput(boolean mute, boolean sdkOnly);
    public abstract void setCanSpeake(boolean canSpeake);


    public void setPullStreamFromServer(boolean pullFromServer){}
    /** 连麦相关       end                       */


    /**
     * 获取本地streamid
     */
    public abstract String getStreamID();
    public abstract int getRoomType();

    public abstract int getSolutionId();

    /**
     * At this point only login has completed, so logout is the only undo step before
     * onStartFailed. The failure code is captured in a final local because the inner callback's
     * own code parameter shadows it.
     */
    public void onAVContextFailed(int failCode)
    {
        liveLog("avcontext init failed.");
        final int code = failCode;
        internalLogout(new IMLiveActionCallback(){

            @Override
            public void onActionResult(boolean success, int _code, Object tag) {
                onStartFailed(code, "AVContext");
            }});
    }

    public void onAVContextSuccess(Object tag)
    {
        liveLog("avcontext init success.");

        // A stop or a failed start may have happened while this step was running. If so, the chain
        // ends here with onStartFailed(0, null) and no further SDK step starts. The same guard
        // appears in every success handler.
        if (mStopping.get() || !mStarted.get()) {
            onStartFailed(0, null);
            return;
        }

        internalEnterIMRoom(new IMLiveActionCallback(){

            @Override
            public void onActionResult(boolean success, int code, Object tag) {
                if (success){
                    onEnterIMRoomSuccess(tag);
                }
                else {
                    onEnterIMRoomFailed(code);
                }
            }});
    }

    /**
     * Undoes in reverse order: exits the IM room, uninits the AV context, logs out, then reports
     * "AVRoom" with the original failure code. Each step waits for the previous callback, so the
     * order holds even if an SDK step finishes on another thread.
     */
    public void onEnterAVRoomFailed(int failCode)
    {
        liveLog("enter AV room failed.");
        final int code = failCode;
        internalExitIMRoom(new IMLiveActionCallback(){

            @Override
            public void onActionResult(boolean success, int _code, Object tag) {
                internalAVContextUninit(new IMLiveActionCallback(){

                    @Override
                    public void onActionResult(boolean success, int _code, Object tag) {
                        internalLogout(new IMLiveActionCallback(){

                            @Override
                            public void onActionResult(boolean success, int _code, Object tag) {
                                onStartFailed(code, "AVRoom");
                            }});
                    }});
            }});
    }

    /**
     * AV room entry is the fourth step. Live init is the last SDK step, and its success ends the
     * start sequence.
     */
    public void onEnterAVRoomSuccess(Object tag)
    {
        liveLog("enter AV room success.");

        if (mStopping.get() || !mStarted.get()) {
            onStartFailed(0, null);
            return;
        }

        internalInitLive(new IMLiveActionCallback(){

            @Override
            public void onActionResult(boolean success, int code, Object tag) {
                if (success){
                    onInitLiveSuccess(tag);
                }
                else {
                    onInitLiveFailed(code);
                }
            }});
    }

    /**
     * The IM room was never entered, so the undo starts at the AV context and then logs out before
     * reporting "IMRoom".
     */
    public void onEnterIMRoomFailed(int failCode)
    {
        liveLog("enter IM room failed.");
        final int code = failCode;
        internalAVContextUninit(new IMLiveActionCallback(){

            @Override
            public void onActionResult(boolean success, int _code, Object tag) {
                internalLogout(new IMLiveActionCallback(){

                    @Override
                    public void onActionResult(boolean success, int _code, Object tag) {
                        onStartFailed(code, "IMRoom");
                    }});
            }});
    }

    /**
     * The IM room step succeeded. Next comes the AV room, whose success and failure lead to
     * onEnterAVRoomSuccess and onEnterAVRoomFailed.
     */
    public void onEnterIMRoomSuccess(Object tag)
    {
        liveLog("enter IM room success.");

        if (mStopping.get() || !mStarted.get()) {
            onStartFailed(0, null);
            return;
        }

        internalEnterAVRoom(new IMLiveActionCallback(){

            @Override
            public void onActionResult(boolean success, int code, Object tag) {
                if (success){
                    onEnterAVRoomSuccess(tag);
                }
                else {
                    onEnterAVRoomFailed(code);
                }
            }});
    }

    /**
     * All four earlier steps had succeeded, so the longest undo chain runs: AV room, IM room, AV
     * context, logout, then onStartFailed with "InitLive".
     */
    public void onInitLiveFailed(int failCode)
    {
        liveLog("init live failed.");
        final int code = failCode;
        internalExitAVRoom(new IMLiveActionCallback(){

            @Override
            public void onActionResult(boolean success, int _code, Object tag) {
                internalExitIMRoom(new IMLiveActionCallback(){

                    @Override
                    public void onActionResult(boolean success, int _code, Object tag) {
                        internalAVContextUninit(new IMLiveActionCallback(){

                            @Override
                            public void onActionResult(boolean success, int _code, Object tag) {
                                internalLogout(new IMLiveActionCallback(){

                                    @Override
                                    public void onActionResult(boolean success, int _code, Object tag) {
                                        onStartFailed(code, "InitLive");
                                    }});
                            }});
                    }});
            }});
    }

    /**
     * Only here, after all five SDK steps have succeeded, does the base-class onStart run. Live
     * init also reset the frame counters in internalInitLive, so frame statistics count from this
     * point.
     */
    public void onInitLiveSuccess(Object tag)
    {
        super.onStart();
        liveLog("init live success." + CpuInfo.getInstance().getInfomation());
    }


    /**
     * Nothing needs undoing after a failed login. The frame-rate sampling that onStart scheduled
     * is cancelled here as well as inside onStartFailed.
     */
    public void onLoginFailed(int failCode)
    {
        liveLog("login failed.");
        onStartFailed(failCode, "Login");
        mQosQueryHandler.removeCallbacks(mRecordFrameRunnable);

    }

    public void onLoginSuccess(Object tag)
    {
        liveLog("login success.");

        if (mStopping.get() || !mStarted.get()) {
            onStartFailed(0, null);
            return;
        }

        // mStartTime is stamped in whole seconds right after the AV-context step is dispatched.
        // internalUninitLive later subtracts it to compute mPublishTime.
        internalAVContextInit(new IMLiveActionCallback(){

            @Override
            public void onActionResult(boolean success, int code, Object tag) {
                if (success){
                    onAVContextSuccess(tag);
                }
                else {
                    onAVContextFailed(code);
                }
            }});
        mStartTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Counts remote play entries that have shown their first frame; null entries are skipped. For
     * example, three entries where two have isFirstFrame set return 2.
     */
    public int getPlayRealNum() {
        int realNum = 0;
        Collection<VcallPlayData> values = mVcallPlayData.values();
        if (values != null) {
            for (VcallPlayData data : values) {
                if (data != null && data.isFirstFrame) {
                    realNum++;
                }
            }
        }
        return realNum;
    }

    /**
     * Host only. It waits one second and resets the error count, so a mix retry cycle restarts
     * with a full budget of ten attempts.
     */
    public void sendMixStreamMessage() {
        liveLog("sendMixStreamMessage");
        if (mIsHost) {
            mixStreamRequest(1000, true);
        }
    }
    public abstract void onMixStreamSuccess();
    public abstract void onMixStreamFailed(String msg);

    @Override
    public void onNewFrame(Frame frame)
    {
        // Logs every hundredth call (counts 0, 100, 200, ...). The counter goes up before the type
        // check, so it counts every frame offered, including ones that are not I420 and ones that
        // arrive while not working.
        if(newFrameCount % 100 == 0){
            liveLog("local frame arrived. count=" + newFrameCount + ", working="
                    + isWorking() + ", processed=" + newFrameProcessed);
        }

        newFrameCount ++;
        if (frame != null && frame instanceof I420Frame && isWorking()) {
            // The feeding thread is created lazily on the first usable frame. mLocalFrameFeeder
            // sets this field back to null when it exits after a stop, so the next session starts
            // a fresh thread.
            if (mFeedingThread == null) {
                NamedThread feedingThread = new NamedThread(mLocalFrameFeeder , "CommonIMLive_FeedingThread");
                mFeedingThread = feedingThread;
                feedingThread.withPriority(0);
                mFeedingThread.start();
            }
            long ts = frame.timeStamp();
            // Timestamps are in nanoseconds and MinLocalFrameInterval is 25,000,000 ns (25 ms),
            // which caps stored frames at about 40 per second. For example, frames at 0, 16, 33
            // and 50 ms: 0 is kept, 16 is dropped (16 < 25), 33 is kept, and 50 is dropped (17 ms
            // after 33).
            if (ts - mLastLocalFrameTimeStamp >= MinLocalFrameInterval) {

                // The write lock keeps the feeding thread from reading mLocalFrame while it is
                // half-copied. Only the latest frame is kept, so a slow consumer skips frames and
                // never queues them.
                mLocalFrameLock.writeLock().lock();
                mLocalFrame.copy((I420Frame) frame);
                mLastLocalFrameTimeStamp = ts;
                mLocalFrameLock.writeLock().unlock();
                newFrameProcessed ++ ;


                // Advances a five-second (5,000,000,000 ns) marker. Nothing here reads it for
                // logging.
                if(ts > mLocalFrameLiveLogTimestamp + 5000000000L){
                    mLocalFrameLiveLogTimestamp = ts;
                }
            }
        }
    }

    @Override
    public void onStart()
    {
        // mStarted must be true before the login chain begins. Every success handler and the
        // feeding loop test it, and clearing it is what stops them.
        mStarted.set(true);
        mStarting.set(false);
        mPreViewThread = new PreviewThread(("CommonIMLive_PreViewThread"));
        mPreViewThread.start();
        // Starts the chain login → AV context → IM room → AV room → live init. Each arrow is a
        // MessageActionCallback hop through mHandler.
        internalLogin(new IMLiveActionCallback() {
            @Override
            public void onActionResult(boolean success, int code, Object tag) {
                if (success) {
                    onLoginSuccess(tag);
                } else {
                    onLoginFailed(code);
                }
            }
        });

        // 每秒统计一次远端帧率分布
        mQosQueryHandler.postDelayed(mRecordFrameRunnable, 1000);
    }

    @Override
    public void onStartFailed(int errCode, String errMsg)
    {
        // onStop runs first so the teardown chain and the shutdown of the preview thread are
        // queued before the base class reports the failure. The message sent up appends the error
        // code to errMsg, so a null errMsg shows as "null, error = 0".
        liveLog("start failed. " + errMsg + ", err=" + errCode);
        onStop();
        super.onStartFailed(errCode, errMsg + ", error = " + errCode);
        mQosQueryHandler.removeCallbacks(mRecordFrameRunnable);
    }

    @Override
    public void onStop()
    {
        // Clearing this stops remote frames from reaching frame listeners at once, before the
        // slower SDK teardown below has finished.
        isSetCameraEncoder.set(false);

        // stop mix stream request if any
        removeCommand(mMixStreamRunnable);

        mQosQueryHandler.removeCallbacks(mRecordFrameRunnable);

        // Pending preview work is discarded and code 4 (SHUTDOWN) makes the preview thread quit
        // its looper. The thread is recreated on the next onStart.
        if(mPreviewHandler != null) {
            mPreviewHandler.removeCallbacksAndMessages(null);
            mPreviewHandler.sendEmptyMessage(4);
        }

        // Teardown begins with uninit through MSG_UNINIT, which also records mPublishTime. It then
        // exits the AV room, exits the IM room, uninits the context and logs out, in the reverse
        // order of start. The base-class onStop runs only after logout reports back. Each step
        // runs whatever its result.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_UNINIT, new IMLiveActionCallback() {
            @Override
            public void onActionResult(boolean success, int code, Object tag) {
                internalExitAVRoom(new IMLiveActionCallback() {
                    @Override
                    public void onActionResult(boolean success, int code, Object tag) {
                        internalExitIMRoom(new IMLiveActionCallback() {
                            @Override
                            public void onActionResult(boolean success, int code, Object tag) {
                                internalAVContextUninit(new IMLiveActionCallback() {
                                    @Override
                                    public void onActionResult(boolean success, int code, Object tag) {
                                        internalLogout(new IMLiveActionCallback() {
                                            @Override
                                            public void onActionResult(boolean success, int code, Object tag) {
                                                CommonIMLive.super.onStop();
                                            }});
                                    }});
                            }});
                    }});
            }}));

    }

    // 回调动作结果
    private void doCallback(ActionResultMessage msg) {
        // Runs on mHandler's looper for MSG_ACTION_CALLBACK messages posted by
        // MessageActionCallback. That is why every chained continuation in this class runs on one
        // thread.
        IMLiveActionCallback callback = msg.actionCallback;
        if (callback != null)
        {
            callback.onActionResult(msg.success, msg.resultCode, msg.resultData);
        }
    }
    // 连麦混流
    private int mMixStreamErrors = 0;
    /**
     * Once a mix succeeds this flag makes the runnable skip further doMixStream calls until a
     * request with reset, or stopMixStreamRequest, clears it.
     */
    private AtomicBoolean isMixStreamSuccess = new AtomicBoolean(false);
    private Runnable mMixStreamRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the mix when it already succeeded, when the processor is not working, or when
            // getSDKtype() equals SDKROOM_TYPE_AUDIO_LVIE (10). A non-zero return from doMixStream
            // counts as a failure at once. A zero return waits for the subclass to report through
            // processMixResult.
            if(!isMixStreamSuccess.get()
                    && isWorking()
                    && getSDKtype() != SDKROOM_TYPE_AUDIO_LVIE) {
                int ret = doMixStream();
                if (ret != 0) {
                    processMixResult(false, "" + ret);
                }
            }
        }
    };

    /**
     * Removing the runnable before posting means a second request replaces a pending one instead
     * of adding a second run. For example, requests with delays of 1000 and then 0 give a single
     * mix attempt right away.
     */
    public void mixStreamRequest(long delay, boolean reset)
    {
        // 只要调用 开始，就重置 混流标记为 初始化 状态
        if (reset)
        {
            mMixStreamErrors = 0;
            isMixStreamSuccess.compareAndSet(true,false);
        }
        liveLog("mix stream request. delay=" + delay);
        removeCommand(mMixStreamRunnable);
        postCommandDelayed(mMixStreamRunnable, delay);
    }
    public abstract int doMixStream();
    /**
     * Clears the success flag and error count and cancels any pending attempt. A mix already in
     * progress inside doMixStream may still report through processMixResult later.
     */
    public void stopMixStreamRequest()
    {
        liveLog("stopMixStreamRequest");
        mMixStreamErrors = 0;
        isMixStreamSuccess.compareAndSet(true,false);
        removeCommand(mMixStreamRunnable);
    }

    // 关闭视频
    public boolean mIsVideoClosed = false;
    public void closeVideo() {mIsVideoClosed = true;}
    public void openVideo() {mIsVideoClosed = false;}

    // 声音共享动画
    public ByteBuffer[] mSoundAnimation = null;
    /**
     * Sound-animation playback state. mAnimationIndex picks the current frame of mSoundAnimation,
     * and mAnimationDuration is the milliseconds each frame is held, compared against
     * SystemClock.elapsedRealtime.
     */
    public int mAnimationIndex = 0;
    public long mAnimationDuration = 0;
    public long mAnimationLastTime = 0;
    /**
     * Texture-path twin of processFrame. It reports mic volume, or 0/0 when output is muted, when
     * mNeedGetVol is set, and it advances the sound animation the same way. It returns false only
     * when video is closed and the current animation slot is empty; otherwise it counts the frame
     * and returns true.
     */
    public boolean onTextureFrameCaptured(int textureid,
                                    int width,
                                    int height,
                                    float[]transformMath,
                                    long timestampNanos)
    {
        mCaptureFrameNum++;
        if (mNeedGetVol.get()) {
            if (!mMuteOutput.get()) {
                if (mInfoListener != null)
                    mInfoListener.onProgress(getMicVolume(), getVolumeBaseLine());
            }else{
                if (mInfoListener != null)
                    mInfoListener.onProgress(0, 0);
            }
        }
        // Same stepping rule as in processFrame. With 4 animation frames and a 200 ms duration,
        // the index moves once more than 200 ms have passed since the last step, and a step from
        // index 3 wraps to 0.
        if(mIsVideoClosed && mSoundAnimation != null) {
            Long  ts = SystemClock.elapsedRealtime();
            if (ts - mAnimationLastTime > mAnimationDuration) {
                mAnimationIndex++;
                if (mAnimationIndex == mSoundAnimation.length) {
                    mAnimationIndex = 0;
                }
                mAnimationLastTime = ts;
            }

            if (mSoundAnimation[mAnimationIndex] == null) {
                return false;
            }
        }

        newFrameProcessed ++;
        newFrameCount ++;
        return true;
    }
    @Override
    public void processFrame(Frame frame)
    {
        // Only I420 frames go to the SDK. Other frame types are ignored before any counter moves.
        if (!(frame instanceof I420Frame)){
            return;
        }

        mCaptureFrameNum ++;
        if (mNeedGetVol.get()) {
            if(!mMuteOutput.get()) {
                if (mInfoListener != null) {
                    mInfoListener.onProgress(getMicVolume(), getVolumeBaseLine());
                }
            } else {
                if (mInfoListener != null) {
                    mInfoListener.onProgress(0, 0);
                }
            }
        }

        I420Frame i420Frame = (I420Frame)frame;

        byte[] dataArray = null;
        // When video is closed and an animation exists, only the pixel array is replaced with the
        // prepared I420 animation frame. Size, width, height, rotation, format and timestamp are
        // still taken from the camera frame. An empty slot drops this frame completely.
        if(mIsVideoClosed && mSoundAnimation != null) {
            Long  ts = SystemClock.elapsedRealtime();
            if (ts - mAnimationLastTime > mAnimationDuration) {
                mAnimationIndex++;
                if (mAnimationIndex == mSoundAnimation.length) {
                    mAnimationIndex = 0;
                }
                mAnimationLastTime = ts;
            }

            if (mSoundAnimation[mAnimationIndex] == null) {
                return;
            }

            dataArray = mSoundAnimation[mAnimationIndex].array();
        }
        else {
            dataArray = i420Frame.data();
        }
        // The frame width is passed as both the width and the stride argument of
        // sendVideoFrameToSDK.
        sendVideoFrameToSDK(dataArray,i420Frame.dataSize(),i420Frame.width(),i420Frame.width(),i420Frame.height(),i420Frame.rotationDegrees(),i420Frame.format(),i420Frame.timeStamp());
    }

    public void sendVideoData(Frame frame) {
        processFrame(frame);
    }

    /**
     * Called by subclasses, and by the mix runnable on a non-zero return. Success resets the error
     * count and notifies both the subclass hook and the delegate.
     */
    public void processMixResult(boolean result, String msg)
    {
        if(result) {
            liveLog("mix stream successed");
            isMixStreamSuccess.compareAndSet(false, true);
            mMixStreamErrors = 0;
            onMixStreamSuccess();
            mixStreamSuccess();
        }
        else {
            liveLog("mix stream failed errorCode " + msg);
            mMixStreamErrors ++;
            // Failures retry every 2 s without resetting the count. An initial attempt plus nine
            // retries means the tenth straight failure reaches onMixStreamFailed and no further
            // retry is queued.
            if(mMixStreamErrors < 10) {
                mixStreamRequest(2000, false);
            } else {
                onMixStreamFailed(msg);
            }
        }
    }
    public String mOutputUrl;
    public void setUpliveUrl(String url) {
        mOutputUrl = url;
    }

    // mix stream encode params
    public int mMixBitRate = 800;
    /**
     * Mix-output resolution. Zero until setMixBitrate supplies a width and height.
     */
    public int mMixWidth = 0;
    public int mMixHeight = 0;

    public int getMixBitRate() {
        return mMixBitRate;
    }

    /**
     * 设置编码分辨率
     * @param width 宽
     * @param height 高
     */
    public void setEncodeResolution(int width,int height){
        liveLog("setEncodeResolution  w:" + width + " h:" + height);
        mEncodeWidth = width;
        mEncodeHeight = height;
    }
    /**
     * Stores the mix bitrate and resolution only. Subclasses read them when they build the next
     * mix request in doMixStream.
     */
    public void setMixBitrate(int bitrate, int width, int height) {
        liveLog("lxzlxz setEncodeBitrate:" + bitrate + " width:" + width + " height:" + height);
        mMixBitRate = bitrate;
        mMixWidth = width;
        mMixHeight = height;
    }
    public void setEncodeParams(int encodeWidth, int encodeHeight,
                                         int inputWidth, int inputHeight,
                                         int bitRate,int maxbitrate,int fps){}
    public void setMinVideoBitrate(int minVideoBitrate){}
    public int mOutputFps = 15;
    public String mRole = null;
    public  void setEncodeRole(String role){
        liveLog("setEncodeRole:"+role);
        mRole = role;
    };

    /**
     * qav 数据上报用
     */
    public VcallReportPullData vcallReportPullData = new VcallReportPullData();
    /**
     * Vcall流分析
     */
    public static class VcallPlayData {
        /**
         * Per-stream play state. isFirstFrame is what getPlayRealNum counts.
         */
        public boolean isFirstFrame = false;
        public String uid;
        public String streamId;
    }
    /**
     * Keyed by a string chosen by subclasses. The ConcurrentHashMap lets getPlayRealNum iterate
     * while other threads update entries.
     */
    public ConcurrentHashMap<String, VcallPlayData> mVcallPlayData = new ConcurrentHashMap<>();
    public long mCaptureFrameNum = 0;


    private int brabeZaOtherTeamLeaveIndex = -1;

    public AtomicBoolean mNeedGetVol = new AtomicBoolean(false);

    public long mQosQueryCount = 0;
    private long lastNum = 0;
    public abstract void parseQosAndReport();
    /**
     * Reschedules itself every 2 s on the main-looper handler while mStarted is true. The
     * removeCallbacks call first keeps more than one chain from running if it is posted twice.
     */
    public Runnable mQosQueryRunnable = new Runnable() {
        @Override
        public void run() {
            if (mQosQueryHandler == null) {
                return;
            }

            mQosQueryHandler.removeCallbacks(mQosQueryRunnable);
            if(! mStarted.get()) {
                return;
            }
            mQosQueryHandler.postDelayed(mQosQueryRunnable, 2000);
            if (!mIsViewer) {
                // Logs the average capture rate per second over the 2 s window, rounded half up.
                // For example, 31 frames since the last run gives (31 + 1) / 2 = 16.
                liveLog("CaptureFrame " + (((mCaptureFrameNum - lastNum + 1) / 2)));
            }
            lastNum = mCaptureFrameNum;

            parseQosAndReport();
        }
    };
    /**
     * Per-uid frame count for the current second, emptied by mRecordFrameRunnable after each
     * sample, and the arrival time in milliseconds of each uid's last frame, used for interval
     * buckets.
     */
    private ConcurrentHashMap<String, Integer> mUserFrameCountPerSecondMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, Long> mUserFrameReceivedTimeMap = new ConcurrentHashMap<>();
    /**
     * Samples once a second on the main looper while started. It files each uid's count into a
     * gear in recordFramePerSecond, then clears the counts so the next second starts from zero.
     */
    private Runnable mRecordFrameRunnable = new Runnable() {
        @Override
        public void run() {
            if(!mStarted.get() || mQosQueryHandler == null)
                return;
            mQosQueryHandler.removeCallbacks(mRecordFrameRunnable);
            mQosQueryHandler.postDelayed(mRecordFrameRunnable, 1000);
            // 管理QAV帧率分布变量
            recordFramePerSecond();
            mUserFrameCountPerSecondMap.clear();
        }
    };

    private long mFeedFrameLiveLogTimestamp = 0;
    public Thread mFeedingThread = null;
    /**
     * Guards mLocalFrame and mLastLocalFrameTimeStamp between onNewFrame, which writes, and the
     * feeding thread, which reads.
     */
    public ReentrantReadWriteLock mLocalFrameLock = new ReentrantReadWriteLock();
    public long mLastLocalFrameTimeStamp = 0;
    public I420Frame mLocalFrame = new I420Frame();
    /**
     * Private snapshot used only by the feeding thread, so processFrame can run without holding
     * the lock.
     */
    private I420Frame mLocalFrameCopy = new I420Frame();
    private long mLastFeededLocalFrameTimeStamp = 0;
    public long mLocalFrameLiveLogTimestamp = 0;
    /**
     * Polls about every 5 ms while mStarted is true. A frame whose timestamp differs from the last
     * one fed is copied under the read lock. processFrame then runs on that copy after the lock is
     * released, so a slow SDK call never blocks onNewFrame. The stop test is made only between
     * iterations, so one in-flight frame can still be sent after a stop.
     */
    public Runnable mLocalFrameFeeder = new Runnable() {
        @Override
        public void run() {
            liveLog("LocalFrameFeeding thread started.");
            long fcnt = 0;
            while (mStarted.get()) {
                boolean hasNew = false;
                mLocalFrameLock.readLock().lock();
                // Timestamp inequality is the only "new frame" test. A frame with the same
                // timestamp as the last one fed is treated as already sent.
                hasNew = mLocalFrame.timeStamp() != mLastFeededLocalFrameTimeStamp;
                if(hasNew && mLocalFrame.dataSize() > 0){
                    mLocalFrameCopy.copy(mLocalFrame);
                }
                mLocalFrameLock.readLock().unlock();
                if(hasNew) {
                    processFrame(mLocalFrameCopy);
                    fcnt ++;
                    mLastFeededLocalFrameTimeStamp = mLocalFrameCopy.timeStamp();

                    // Logs the running feed total at most once every five seconds of frame time
                    // (5,000,000,000 ns).
                    if(mLastFeededLocalFrameTimeStamp > mFeedFrameLiveLogTimestamp + 5000000000L){
                        mFeedFrameLiveLogTimestamp = mLastFeededLocalFrameTimeStamp;
                        liveLog("localVideo feeded. total feeds = " + fcnt);
                    }
                }
                // The 5 ms sleep bounds how fast the thread spins. An interrupt is only logged and
                // the loop goes on until mStarted turns false.
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    liveLog("mLocalFrameFeeder error:" + e.toString());
                }
            }

            mFeedingThread = null;
            liveLog("LocalFrameFeeding thread exit. total feeds = " + fcnt);
        }
    };
    /**
     * newFrameCount counts every frame offered. newFrameProcessed counts frames accepted, by the
     * throttle in onNewFrame or by onTextureFrameCaptured. Both are reset by internalInitLive and
     * startBeamForReport.
     */
    private long newFrameCount = 0;
    private long newFrameProcessed = 0;

    public long getNewFrameTotalCount() {
        return newFrameCount;
    }

    // Vcall流分析Start
    public VcallReportPushData vcallReportPushData = new VcallReportPushData();

    /**
     * One QoS sample from the SDK. QosAddRun reads the short counter fields as frame and byte
     * counts per stream and direction, together with the bitrate, resolution, fps, loss rate and
     * network-quality values.
     */
    public static class QAVQualityParam {
        public long tick_begin;
        public long tick_end;
        public String server_ip;
        public long vap;
        public long vas;
        public long vsp;
        public long aap;
        public long aas;
        public long asp;
        public long vss;
        public long ass;
        public long vdp;
        public long audio_bitrate;
        public long adp;
        public long video_bitrate;
        public long video_width;
        public long video_height;
        public long video_fps;
        public long loss_rate;
        public long vds;
        public long ads;
        public int zego_net_qul;
    }

    public AtomicBoolean isReport = new AtomicBoolean(true);

    private String lastSEIString = "";

    /**
     * Pushes one QAVQualityParam into mQosMgr. Counters are added, loss rate and network quality
     * keep their maximum, and bitrate, size and fps overwrite the last value. A null sample or a
     * null mQosMgr is ignored. setData lets one instance be reused for the next sample.
     */
    public class QosAddRun implements Runnable {
        private CommonIMLive.QAVQualityParam data;

        public QosAddRun(QAVQualityParam data) {
            this.data = data;
        }

        @Override
        public void run() {
            if (data == null || mQosMgr == null) {
                return;
            }

            mQosMgr.setCommonString(Processor.QosData.defineStringProp("serverip"), data.server_ip);

            mQosMgr.max(Processor.QosData.defineStringProp("loss_rate"), data.loss_rate);


            // The pairs map as follows: vap/vas are video input frames/bytes kept, vsp/vss video
            // output kept, and vdp/vds video output dropped. The audio aap/aas, asp/ass and
            // adp/ads pairs below follow the same pattern.
            mQosMgr.add(Frame.StreamType.VIDEO, Processor.QosStats.Endpoint.INPUT, Processor.QosStats.Action.KEEP, Processor.QosStats.Unit.FRAME, data.vap);
            mQosMgr.add(Frame.StreamType.VIDEO, Processor.QosStats.Endpoint.INPUT, Processor.QosStats.Action.KEEP, Processor.QosStats.Unit.BYTE, data.vas);

            mQosMgr.add(Frame.StreamType.VIDEO, Processor.QosStats.Endpoint.OUTPUT, Processor.QosStats.Action.KEEP, Processor.QosStats.Unit.FRAME, data.vsp);
            mQosMgr.add(Frame.StreamType.VIDEO, Processor.QosStats.Endpoint.OUTPUT, Processor.QosStats.Action.KEEP, Processor.QosStats.Unit.BYTE, data.vss);

            mQosMgr.add(Frame.StreamType.VIDEO, Processor.QosStats.Endpoint.OUTPUT, Processor.QosStats.Action.DROP, Processor.QosStats.Unit.FRAME, data.vdp);
            mQosMgr.add(Frame.StreamType.VIDEO, Processor.QosStats.Endpoint.OUTPUT, Processor.QosStats.Action.DROP, Processor.QosStats.Unit.BYTE, data.vds);

            mQosMgr.add(Frame.StreamType.AUDIO, Processor.QosStats.Endpoint.INPUT, Processor.QosStats.Action.KEEP, Processor.QosStats.Unit.FRAME, data.aap);
            mQosMgr.add(Frame.StreamType.AUDIO, Processor.QosStats.Endpoint.INPUT, Processor.QosStats.Action.KEEP, Processor.QosStats.Unit.BYTE, data.aas);

            mQosMgr.add(Frame.StreamType.AUDIO, Processor.QosStats.Endpoint.OUTPUT, Processor.QosStats.Action.KEEP, Processor.QosStats.Unit.FRAME, data.asp);
            mQosMgr.add(Frame.StreamType.AUDIO, Processor.QosStats.Endpoint.OUTPUT, Processor.QosStats.Action.KEEP, Processor.QosStats.Unit.BYTE, data.ass);

            mQosMgr.add(Frame.StreamType.AUDIO, Processor.QosStats.Endpoint.OUTPUT, Processor.QosStats.Action.DROP, Processor.QosStats.Unit.FRAME, data.adp);
            mQosMgr.add(Frame.StreamType.AUDIO, Processor.QosStats.Endpoint.OUTPUT, Processor.QosStats.Action.DROP, Processor.QosStats.Unit.BYTE, data.ads);

            mQosMgr.max(Processor.QosData.defineStringProp("zego_net_qu"), data.zego_net_qul);

            mQosMgr.setLong(Processor.QosData.defineStringProp("audio_bitrate"), data.audio_bitrate);
            mQosMgr.setLong(Processor.QosData.defineStringProp("video_bitrate"), data.video_bitrate);

            mQosMgr.setLong(Processor.QosData.defineStringProp("video_width"), data.video_width);
            mQosMgr.setLong(Processor.QosData.defineStringProp("video_height"), data.video_height);
            mQosMgr.setLong(Processor.QosData.defineStringProp("video_fps"), data.video_fps);
        }

        public void setData(QAVQualityParam q) {
            data = q;
        }
    }
    public int ispvt = 0;
    public long lastVsp = 0;

    /**
     * Starts a fresh push-report record and zeroes the frame counters that stopBeamForReport
     * divides by. Role is 1 for host and 0 otherwise.
     */
    public void startBeamForReport(String liveID, String url) {
        vcallReportPushData = new VcallReportPushData();
        newFrameCount = 0;
        newFrameProcessed = 0;
        vcallReportPushData.setStreamID(liveID);
        vcallReportPushData.setRoomID(url);
        vcallReportPushData.setStartTime(System.currentTimeMillis());
        vcallReportPushData.setRole(mIsHost ? 1 : 0);
        vcallReportPushData.setSdkType(sdk_type);
        vcallReportPushData.setVideoID(mVid);
        vcallReportPushData.setIspvt(ispvt);
        vcallReportPushData.setRoomType(getRoomType());
    }

    public void stopBeamForReport() {
        if (vcallReportPushData != null) {
            vcallReportPushData.setEndTime(System.currentTimeMillis());
            // The output frame rate is accepted frames divided by whole seconds, using integer
            // division. For example, 900 frames over 60 s gives 15. A run shorter than one second
            // gives 0 seconds and is reported as rate 0 so it never divides by zero.
            long timeConsuming = (vcallReportPushData.getEndTime() - vcallReportPushData.getStartTime()) / 1000;
            if (timeConsuming == 0) {
                vcallReportPushData.setSysOutputFrameRate(0);
            }else {
                vcallReportPushData.setSysOutputFrameRate((int) newFrameProcessed / ((int) timeConsuming));
            }
        }
    }

    public VcallReportPullData getVcallReportPullData() {
        return vcallReportPullData;
    }

    /**
     * The checks run in order and later matches overwrite earlier ones. The result is 4 if
     * isFastNetDataNetWork is true, else 3 for mobile, else 1 for Wi-Fi, else 0.
     */
    public void setVcallReportDataBaseInfo() {
        int netWorkType = 0;
        if (NetworkMonitor.wifiNetwork()) {
            netWorkType = 1;
        }

        if (NetworkMonitor.mobileNetwork()) {
            netWorkType = 3;
        }

        // 检测网络  WIFI 流量
        if (NetworkMonitor.isFastNetDataNetWork()) {
            netWorkType = 4;
        }
        if (vcallReportPullData != null) {
            vcallReportPullData.setNetType(netWorkType);
            vcallReportPullData.setRoomID(getRoomId());
            vcallReportPullData.setRoomType(getRoomType());
            vcallReportPullData.setVideoID(mVid);
            vcallReportPullData.setIspvt(ispvt);
        }
    }

    public boolean mIsViewer = false;

    public void setViewerMode(boolean isViewer) {
        mIsViewer = isViewer;
    }

    /**
     * Files each uid's frame count for the last second into one of five gears. 0–3 frames go to
     * gear 1, 4–6 to gear 2, 7–9 to gear 3, 10–12 to gear 4, and more than 12 to gear 5. For
     * example, 7 frames counts once toward gear 3. A report entry is created the first time a uid
     * is seen.
     */
    private void recordFramePerSecond() {
        for (Map.Entry<String, Integer> entry : mUserFrameCountPerSecondMap.entrySet()) {
            String uid = entry.getKey();
            if (uid == null) {
                continue;
            }
            int count = entry.getValue() == null ? 0 : entry.getValue();
            if (vcallReportPullData.getOtherInfoForKey(uid) == null) {
                vcallReportPullData.getOtherReportMap().put(uid, new VcallReportDataForOther());
            }
            VcallReportDataForOther otherData = vcallReportPullData.getOtherInfoForKey(uid);
            if (count <= 3) {
                otherData.setGear1FpsCount(otherData.getGear1FpsCount() + 1);
            } else if (count <= 6) {
                otherData.setGear2FpsCount(otherData.getGear2FpsCount() + 1);
            } else if (count <= 9) {
                otherData.setGear3FpsCount(otherData.getGear3FpsCount() + 1);
            } else if (count <= 12) {
                otherData.setGear4FpsCount(otherData.getGear4FpsCount() + 1);
            } else {
                otherData.setGear5FpsCount(otherData.getGear5FpsCount() + 1);
            }
        }
    }

    /**
     * Called once for each remote frame. It raises the uid's total and its count for the current
     * second, then files the gap since that uid's previous frame into an interval gear. Empty or
     * null uids are ignored.
     */
    private void handleReceivedFrameForReport(String uid) {
        // vcall 流分析
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        Integer count = mUserFrameCountPerSecondMap.get(uid);
        long getFreamTotalNum = 0;
        VcallReportDataForOther otherData = vcallReportPullData.getOtherInfoForKey(uid);
        if (otherData != null) {
            getFreamTotalNum = otherData.getGetFreamTotalNum();
        }
        int tmp = count == null ? 0 : count;
        if (vcallReportPullData.getOtherInfoForKey(uid) == null) {
            vcallReportPullData.getOtherReportMap().put(uid, new VcallReportDataForOther());
        }
        vcallReportPullData.getOtherInfoForKey(uid).setGetFreamTotalNum(getFreamTotalNum + 1);
        mUserFrameCountPerSecondMap.put(uid, ++tmp);

        VcallReportDataForOther other = vcallReportPullData.getOtherInfoForKey(uid);
        Long lastFrameTime = mUserFrameReceivedTimeMap.get(uid);
        // The limits 83, 111, 166 and 333 ms are 1000 divided by about 12, 9, 6 and 3, the same
        // per-second counts used as gear limits in recordFramePerSecond. For example, a gap of 100
        // ms falls in the gear-4 branch. A uid's first frame has no previous time and is not
        // filed.
        if (lastFrameTime != null) {
            long difference = System.currentTimeMillis() - lastFrameTime;
            if (difference < 83) {
                other.setGear5IntervalCount(other.getGear5IntervalCount() + 1);
            }else if (difference < 111) {
                other.setGear4IntervalCount(other.getGear4IntervalCount() + 1);
            }else if (difference < 166) {
                other.getGear3IntervalCount();
            }else if (difference < 333) {
                other.setGear2IntervalCount(other.getGear2IntervalCount() + 1);
            }else {
                other.setGear1IntervalCount(other.getGear1IntervalCount() + 1);
            }
        }

        mUserFrameReceivedTimeMap.put(uid, System.currentTimeMillis());
    }

    /**
     * A null uid clears the per-second counts, arrival times and every per-user report. A non-null
     * uid removes only that user's entries.
     */
    public void removeCacheForReport(String uid) {
        if (vcallReportPullData == null) {
            return;
        }
        if (uid == null) {
            mUserFrameCountPerSecondMap.clear();
            mUserFrameReceivedTimeMap.clear();
            vcallReportPullData.getOtherReportMap().clear();
        }else {
            vcallReportPullData.removeOtherInfoForKey(uid);
            mUserFrameCountPerSecondMap.remove(uid);
            mUserFrameReceivedTimeMap.remove(uid);
        }
    }


    /**
     * Converts the bitmaps to I420 only once. Later calls are ignored while mSoundAnimation is
     * set, so a new animation takes effect only after it is cleared. One direct RGBA buffer is
     * shared by all frames and sized from the first scaled bitmap.
     */
    public void setSoundAnimation(Bitmap[]bitmaps,Long duration) {
        Bitmap scaledBitmap;
        ByteBuffer rgbaBuf = null;
        if (mSoundAnimation == null) {
            mAnimationDuration = duration;
            mSoundAnimation = new ByteBuffer[bitmaps.length];
            int width, height;
            for (int i = 0; i < bitmaps.length; ++i) {
                width = bitmaps[i].getWidth();
                height = bitmaps[i].getHeight();
                // Each frame is scaled by 2 before conversion, so the I420 frames sent to the SDK
                // have twice the bitmap's width and height.
                float scale = 2;
                scaledBitmap = scaleBitmap(bitmaps[i], scale, 0);
                int bytes = scaledBitmap.getByteCount();
                if (rgbaBuf == null) {
                    rgbaBuf = ByteBuffer.allocateDirect(bytes);
                }
                rgbaBuf.clear();
                rgbaBuf.rewind();
                scaledBitmap.copyPixelsToBuffer(rgbaBuf);
                if (mSoundAnimation[i] == null) {
                    // I420 needs 1.5 bytes per pixel and RGBA uses 4, so the size is bytes × 3 /
                    // 8. For example, a 100×100 RGBA bitmap has 40,000 bytes and needs 15,000
                    // bytes for I420.
                    mSoundAnimation[i] = ByteBuffer.allocate(bytes * 3 / 8);
                }
                mSoundAnimation[i].clear();
                mSoundAnimation[i].rewind();
                // The row stride is width × 4 bytes of RGBA. The output goes straight into the
                // heap buffer's backing array, which is what processFrame later sends as frame
                // data.
                BaseCameraRender.rgba2I420(rgbaBuf, scaledBitmap.getWidth() * 4, scaledBitmap.getWidth(), scaledBitmap.getHeight(), mSoundAnimation[i].array(),false);
            }
        }
    }

    /**
     * Rotates, then pre-scales, the whole bitmap through one matrix. If the helper hands back an
     * object equal to the input, the input itself is returned. A null input returns null.
     */
    private Bitmap scaleBitmap(Bitmap input, float scale, int rotation) {
        Bitmap bm = null;
        if (input != null) {
            int width = input.getWidth();
            int height = input.getHeight();
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation);
            matrix.preScale(scale, scale);
            bm = LMBitmapHelper.resizeBitmap(input, width, height, matrix, false);
            if (bm.equals(input)) {
                return input;
            }
        }
        return bm;
    }

    public long mCurrentQosTickBegin=0;
    public long mCurrentQosTickEnd=0;

    public double curPushBit = 0;

    public double getCurPushBit() {
        return curPushBit;
    }
    // Vcall流分析End
    public abstract void sendVideoFrameToSDK(byte[] videoDataArray, int frameSize, int width, int stride, int height, int rotation, int format, long frameTimeNs);

    /**
     * A big picture size plus the small picture's left, top, width and height, as returned by
     * getMixturePictureParam.
     */
    public static class MixturePictureParam{
        public int bigPictureWidth;
        public int bigPictureHeight;
        public int smallPictureLeft;
        public int smallPictureTop;
        public int smallPictureWidth;
        public int smallPictureHeight;
        public MixturePictureParam(int bBigPictureWidth,int bBigPictureHeight,int bSmallPictureLeft,int bSmallPictureTop,int bSmallPictureWidth,int bSmallPictureHeight){
            bigPictureWidth = bBigPictureWidth;
            bigPictureHeight= bBigPictureHeight;
            smallPictureLeft = bSmallPictureLeft;
            smallPictureTop = bSmallPictureTop;
            smallPictureWidth = bSmallPictureWidth;
            smallPictureHeight= bSmallPictureHeight;
        }
    }


    /**
     * 非房主收到首个远端视频帧时回调
     */
    public IMLiveActionCallback mInitLiveCallback;


    /**
     * Runs on mHandler's looper. MSG_COMMAND unwraps an inner message for handleCommandMessage.
     * The other codes run one internal step each, or deliver an action result. Every message is
     * reported as handled, including unknown codes.
     */
    private Handler.Callback mHandlerCallback
            = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COMMAND: {
                    // The inner message is recycled right after handleCommandMessage returns, so
                    // an override must copy anything it needs and must not keep or re-send the
                    // message.
                    Message message = (Message) msg.obj;
                    handleCommandMessage(message);
                    message.recycle();
                    break;
                }

                case MSG_ACTION_CALLBACK:{
                    doCallback((ActionResultMessage) msg.obj);
                    break;
                }

                case MSG_LOGIN:{
                    internalLogin((IMLiveActionCallback)msg.obj);
                    break;
                }

                case MSG_LOGOUT:{
                    internalLogout((IMLiveActionCallback)msg.obj);
                    break;
                }

                case MSG_CONTEXT_INIT: {
                    internalAVContextInit((IMLiveActionCallback)msg.obj);
                    break;
                }

                case MSG_CONTEXT_UNINIT: {
                    internalAVContextUninit((IMLiveActionCallback)msg.obj);
                    break;
                }

                case MSG_ENTER_IMROOM:
                    internalEnterIMRoom((IMLiveActionCallback)msg.obj);
                    break;

                case MSG_EXIT_IMROOM: {
                    internalExitIMRoom((IMLiveActionCallback)msg.obj);
                    break;
                }

                case MSG_ENTER_AVROOM:
                    internalEnterAVRoom((IMLiveActionCallback)msg.obj);
                    break;

                case MSG_EXIT_AVROOM: {
                    internalExitAVRoom((IMLiveActionCallback)msg.obj);
                    break;
                }

                case MSG_INIT: {
                    internalInitLive((IMLiveActionCallback)msg.obj);
                    break;
                }

                case MSG_UNINIT: {
                    internalUninitLive((IMLiveActionCallback)msg.obj);
                    break;
                }
            }

            return true;
        }

    };
    public void sendCommandMessage(int what, int arg1, int arg2, Object obj) {
        sendCommandMessageDelayed(what, arg1, arg2, obj, 0);
    }
    /**
     * Wraps a message that carries the caller's own what/arg/obj inside an MSG_COMMAND message.
     * The caller's what values therefore use their own range and never clash with the MSG_* action
     * codes.
     */
    public void sendCommandMessageDelayed(int what, int arg1, int arg2, Object obj, long delayMillis)
    {
        Message m = mHandler.obtainMessage(what, arg1, arg2, obj);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_COMMAND, m), delayMillis);
    }

    /**
     * Hook for commands sent through sendCommandMessage; the base class ignores them.
     */
    public void handleCommandMessage(Message msg) {
    }

    public void postCommand(Runnable command)
    {
        postCommandDelayed(command, 0);
    }

    public void postCommandDelayed(Runnable command, long delayMillis)
    {
        mHandler.postDelayed(command, delayMillis);
    }

    public void removeCommand(Runnable command)
    {
        mHandler.removeCallbacks(command);
    }

    /**
     * Result of one asynchronous step: success flag, SDK result code and optional data such as the
     * tag passed on to the next step.
     */
    public interface IMLiveActionCallback {
        void onActionResult(boolean result, int resultCode, Object data);
    }
    /**
     * Each internal step wraps its continuation in a MessageActionCallback. Whichever thread the
     * subclass reports from, the continuation then runs on mHandler's looper.
     */
    private void internalAVContextInit(IMLiveActionCallback mActionCallback) {
        doAVContextInit(new MessageActionCallback(mActionCallback));
    }
    final void internalAVContextUninit(IMLiveActionCallback mActionCallback) {
        doAVContextUninit(new MessageActionCallback(mActionCallback));
    }
    private void internalEnterIMRoom(IMLiveActionCallback mActionCallback) {
        doEnterIMRoom(new MessageActionCallback(mActionCallback));
    }
    final void internalExitIMRoom(IMLiveActionCallback mActionCallback) {
        doExitIMRoom(new MessageActionCallback(mActionCallback));
    }
    private void internalEnterAVRoom(IMLiveActionCallback mActionCallback) {
        doEnterAVRoom(new MessageActionCallback(mActionCallback));
    }
    private void internalExitAVRoom(IMLiveActionCallback mActionCallback) {
        doExitAVRoom(new MessageActionCallback(mActionCallback));
    }
    /**
     * The frame counters are zeroed right after live init is requested, so the statistics cover
     * only the live session.
     */
    private void internalInitLive(IMLiveActionCallback mActionCallback) {
        doInitLive(new MessageActionCallback(mActionCallback));
        newFrameCount = 0;
        newFrameProcessed = 0;
    }
    /**
     * mPublishTime is seconds since mStartTime, which onLoginSuccess stamped. For example, a start
     * at second 1000 and an uninit at second 1600 give 600.
     */
    private void internalUninitLive(IMLiveActionCallback mActionCallback) {
        mPublishTime = System.currentTimeMillis() / 1000 - mStartTime;
        doUninitLive(new MessageActionCallback(mActionCallback));
    }
    private void internalLogin(IMLiveActionCallback mActionCallback) {
        doLogin(new MessageActionCallback(mActionCallback));
    }
    final void internalLogout(IMLiveActionCallback mActionCallback) {
        doLogout(new MessageActionCallback(mActionCallback));
    }
    public abstract void doAVContextInit(IMLiveActionCallback mActionCallback);
    public abstract void doAVContextUninit(IMLiveActionCallback mActionCallback);
    public abstract void doEnterIMRoom(IMLiveActionCallback mActionCallback);
    public abstract void doExitIMRoom(IMLiveActionCallback mActionCallback);
    public abstract void doEnterAVRoom(IMLiveActionCallback mActionCallback);
    public abstract void doExitAVRoom(IMLiveActionCallback mActionCallback);
    public abstract void doInitLive(IMLiveActionCallback mActionCallback);
    public abstract void doUninitLive(IMLiveActionCallback mActionCallback);
    public abstract void doLogin(IMLiveActionCallback mActionCallback);
    public abstract void doLogout(IMLiveActionCallback mActionCallback);
    public abstract Processor asAudioSampler();

    public static class ActionResultMessage {
        public IMLiveActionCallback actionCallback;
        public boolean success;
        public int resultCode;
        public Object resultData;

        public ActionResultMessage(){

        }
    }
    /**
     * Turns a direct SDK callback into an MSG_ACTION_CALLBACK message on mHandler, which
     * doCallback then delivers. With a null forwarded callback nothing is posted.
     */
    public class MessageActionCallback
            implements IMLiveActionCallback {
        public IMLiveActionCallback forwardedCallback;

        public MessageActionCallback(IMLiveActionCallback forwardedCallback) {
            this.forwardedCallback = forwardedCallback;
        }

        @Override
        public void onActionResult(boolean success, int resultCode, Object resultData) {
            IMLiveActionCallback callback = forwardedCallback;
            if (callback != null) {
                ActionResultMessage m = new ActionResultMessage();
                m.actionCallback = callback;
                m.success = success;
                m.resultCode = resultCode;
                m.resultData = resultData;
                mHandler.sendMessage(mHandler.obtainMessage(MSG_ACTION_CALLBACK, m));
            }
        }
    }


    /**
     * 混流状态处理
     */
    public void mixStreamSuccess(){
        if (mDelegate != null )
            mDelegate.onMixStreamSuccess();
    }

    public void linkRoomSuccess() {
        if (mDelegate != null) {
            mDelegate.onLinkRoomSuccess();
        }
    }

    public void roomDisconnect(int errorCode, String reason) {
        if (mDelegate != null) {
            mDelegate.onRoomDisconnect(errorCode, reason);
        }
    }

    public void sendRemoteAudioVolume(String uid, int vol, int totalVol) {
        if (mDelegate != null) {
            mDelegate.onRemoteAudioVolume(uid, vol, totalVol);
        }
    }

    public  void remoteStreamUrl(String uid,String url){
        if (mDelegate != null) {
            mDelegate.onRemoteStreamUrl(uid, url);
        }
    }
    public abstract String myUserId();

    /**
     * Posts an end-of-stream marker for uid after the delay. It is sent only if the processor is
     * still working at that time. The shared I420Frame.EOS instance gets the uid as its id before
     * listeners are notified.
     */
    public void sendRemoteVideoEOS(final String uid, long delay)
    {
        liveLog("sendRemoteVideoEOS sendRemoteVideoEOS:"+uid);
        postCommandDelayed(new Runnable() {

            @Override
            public void run() {
                if (isWorking()) {
                    I420Frame frame = I420Frame.EOS;
                    frame.id(uid);
                    mFrameListenerMgr.notifyListeners(frame);
                }
            }
        }, delay);
    }

    private long mRemoteVideoLiveLogTimestamp = 0;
    /**
     * Routes one decoded remote frame. Frames from uids not in mRemoteDataList are dropped first,
     * as are all frames when getSDKtype() is SDKROOM_TYPE_AUDIO_LVIE (10). Accepted frames are
     * counted for the quality report and the per-second statistics.
     */
    public void sendToCameraEncoder2RemoteVideo(I420Frame frame)
    {
        if (!mRemoteDataList.containsKey(frame.id())) {
            return;
        }
        if (getSDKtype() == SDKROOM_TYPE_AUDIO_LVIE) {
            return;
        }
        if (mRemoteDataList != null && frame.id() != null) {
            RemoteInfoData remoteData = mRemoteDataList.get(frame.id());
            if (remoteData != null) {
                remoteData.setFrameNum(remoteData.getFrameNum() + 1);
            }
        }
        long ts = Frame.currentTimeStampNanos();
        handleReceivedFrameForReport(frame.id());
        // For a non-host viewer, the first remote frame completes the pending live-init callback
        // once. The field is cleared so later frames don't fire it again.
        if (!mIsHost && mInitLiveCallback != null) {
            callActionCallback(mInitLiveCallback, true, 0, null);
            mInitLiveCallback = null;
        }

        remoteAVCount(frame.id(), false);//用作回调，监听是否接收到人

        // The remote currently chosen for preview is sent only to the preview thread and not to
        // frame listeners. Every other known remote gets its layout index and reaches listeners
        // only while working and after isSetCameraEncoder has been set.
        if(mRemotePreview != null
                && mRemotePreviewId != null
                && mRemotePreviewId.equals(frame.id())
        ) {
            // A copy is made because the preview thread converts the frame later, on its own
            // thread, after this frame may have been reused.
            I420Frame copy = new I420Frame();
            copy.copy(frame);
            Message msg = mPreviewHandler.obtainMessage();
            msg.what = 3;
            msg.obj = copy;
            mPreviewHandler.sendMessage(msg);
        }
        else {
            // drop frames of unknown remotes
            if (!mRemoteDataList.containsKey(frame.id())) {
                return;
            }
            RemoteInfoData data = mRemoteDataList.get(frame.id());
            if (data == null) {
                return;
            }
            frame.index(data.index);
            if (isWorking() && isSetCameraEncoder.get()) {
                mFrameListenerMgr.notifyListeners(frame);
            }
        }

        // Advances a five-second marker in nanoseconds, the same pattern as the local-frame
        // logging markers.
        if(ts > mRemoteVideoLiveLogTimestamp + 5000000000L) {
            mRemoteVideoLiveLogTimestamp = ts;
        }
    }

    public void setDelegate(Delegate delegate){
        mDelegate = delegate;
    }
    public Delegate mDelegate = null;
    /**
     * Receiver of remote stream, mix, volume, link and quality events. Each forwarding method in
     * this class does nothing while no delegate is set.
     */
    public interface Delegate{
        void onRemoteStreamRecvd(String uid, boolean enable);
        void onMixStreamSuccess();
        void onRemoteAudioVolume(String uid,int vol,int totalVol);
        void onRemoteStreamUrl(String uid,String url);
        boolean onRemoteVideoBegin(String uid);
        void onRemoteVideoEnd(String uid);
        void onLinkRoomSuccess();
        void onRoomDisconnect(int errorCode,String reason);
        void onRemoteQualityReport(int sdkType,String callId,String uid,long startTime,long endTime,long frameNum);
        void onPlayerPlayingTick(String uid,String streamId,Double tick);
    }


    /**
     * Forwards the flag unchanged as onRemoteStreamRecvd's enable argument.
     * sendToCameraEncoder2RemoteVideo passes false for every frame it accepts.
     */
    public void remoteAVCount(String uid, boolean disable)
    {
        if (mDelegate != null){
            mDelegate.onRemoteStreamRecvd(uid, disable);
        }
    }

    /**
     * Updates only remotes already registered through setRemoteIndex; unknown uids are ignored.
     * The start time is stored in whole seconds.
     */
    public void remoteAdd(String uid, int width, int height) {
        if (mRemoteDataList.containsKey(uid)) {
            RemoteInfoData data = mRemoteDataList.get(uid);
            data.setStartTime(System.currentTimeMillis() / 1000);
            data.setWidth(width);
            data.setHeight(height);
        }
    }

    /**
     * A null uid sends a quality report for every registered remote and empties the map. A
     * non-null uid reports and removes only that remote. Reports give start and end times in
     * seconds and the frame count gathered by sendToCameraEncoder2RemoteVideo.
     */
    public void remoteLeave(String uid) {
        liveLog("remoteLeave uid:" + uid);
        if (uid == null) {
            for (Map.Entry<String, RemoteInfoData> entry : mRemoteDataList.entrySet()) {
                if (entry.getValue() != null) {
                    liveLog("onRemoteQualityReport " + entry.getKey() + " " + entry.getValue().getStartTime() + " "
                            + System.currentTimeMillis() / 1000 + " " + entry.getValue().getFrameNum());
                    if (mDelegate != null) {
                        mDelegate.onRemoteQualityReport(sdk_type, mVid, entry.getKey(), entry.getValue().getStartTime(),
                                System.currentTimeMillis() / 1000, entry.getValue().getFrameNum());
                    }
                }
            }
            mRemoteDataList.clear();
        } else {
            RemoteInfoData data = mRemoteDataList.get(uid);
            if (data != null) {
                if (mDelegate != null) {
                    mDelegate.onRemoteQualityReport(sdk_type, mVid, uid, data.getStartTime(),
                            System.currentTimeMillis() / 1000, data.getFrameNum());
                }
                liveLog("onRemoteQualityReport " + uid + " " + data.getStartTime() + " "
                        + System.currentTimeMillis() / 1000 + " " + data.getFrameNum());
            }
            if (mRemoteDataList.containsKey(uid)) {
                mRemoteDataList.remove(uid);
            }
        }
    }

    public void removeAllListener() {
        if (mQosMgr != null) {
            mQosMgr.removeAllListeners();
        }
    }

    // used for connect
    public static class RemoteInfoData {
        /**
         * index starts at -1 for "no layout slot", and isCanUse tests against that. startTime is
         * in seconds and frameNum is the count of remote frames received.
         */
        private String uid;
        private boolean isGetVideoData = false;
        private boolean isCallBack = false;
        private int width;
        private int height;
        private int index = -1;
        private String streamId;
        private long startTime  = 0;
        private long frameNum = 0;

        public long getFrameNum() {
            return frameNum;
        }

        public void setFrameNum(long frameNum) {
            this.frameNum = frameNum;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public boolean isCallBack() {
            return isCallBack;
        }

        public void setCallBack(boolean callBack) {
            isCallBack = callBack;
        }
        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }


        /**
         * Usable only once video data has arrived and a layout index has been assigned.
         */
        public Boolean isCanUse() {
            return isGetVideoData() && getIndex() != -1;
        }

        public RemoteInfoData()
        {

        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isGetVideoData() {
            return isGetVideoData;
        }

        public void setGetVideoData(boolean getVideoData) {
            isGetVideoData = getVideoData;
        }

        public String getStreamId() {
            return streamId;
        }

        public void setStreamId(String streamId) {
            this.streamId = streamId;
        }
    }

    // 所有的远端视频索引
    public ConcurrentHashMap<String,RemoteInfoData> mRemoteDataList = new ConcurrentHashMap<>();
    /**
     * VCALL 状态码 上报用的
     */
    public int quality = 0;
    public int getQuality(){
        return quality;
    }

    /**
     * 团战PK成员离开状态
     */
    private boolean brabeZaMyTeamLeave = false;
    public void setBrabeZaMyTeamLeave(boolean isMyTeamLeave){
        brabeZaMyTeamLeave = isMyTeamLeave;
    }
    public boolean isBrabeZaMyTeamLeave(){
        return brabeZaMyTeamLeave;
    }
    public  void setBrabeZaOtherTeamLeaveIndex(int state) {
        brabeZaOtherTeamLeaveIndex = state;
    }

    public int getBrabeZaOtherTeamLeaveIndex(){
       return brabeZaOtherTeamLeaveIndex;
    }
    /**
     * Under the write lock of mRemoteViewEnabledLock, removes the uid so
     * sendToCameraEncoder2RemoteVideo drops its later frames, and queues an end-of-stream marker
     * right away. Empty uids are ignored.
     */
    public void shutdownRemoteVideo(final String uid)
    {
        if (ParamEncoder.isEmpty(uid)) {
            return;
        }
        liveLog("shutdownRemoteVideo uid:"+uid);
        mRemoteViewEnabledLock.writeLock().lock();
        if (mRemoteDataList.containsKey(uid)){
            mRemoteDataList.remove(uid);
        }
        sendRemoteVideoEOS(uid, 0);
        mRemoteViewEnabledLock.writeLock().unlock();
    }


    // 视频索引的锁
    // used for connect clip
    public ReentrantReadWriteLock mRemoteViewEnabledLock = new ReentrantReadWriteLock();
    /**
     * Stamps the first-frame time in milliseconds for other users only, skipping the local user's
     * own id case-insensitively. The delegate's answer is returned, or false when no delegate is
     * set.
     */
    public boolean remoteVideoBegin(String uid)
    {
        liveLog("remoteVideoBegin uid:"+uid);
        if (!ParamEncoder.isEmpty(uid) && !uid.equalsIgnoreCase(myUserId())) {
            if (vcallReportPullData.getOtherInfoForKey(uid) == null) {
                vcallReportPullData.getOtherReportMap().put(uid, new VcallReportDataForOther());
            }
            vcallReportPullData.getOtherInfoForKey(uid).setFirstFreamTS(System.currentTimeMillis());
        }
        if (mDelegate != null)
            return mDelegate.onRemoteVideoBegin(uid);
        return false;
    }

    public void remoteVideoEnd(String uid)
    {
        liveLog("remoteVideoEnd uid:"+uid);
        if (mDelegate != null)
            mDelegate.onRemoteVideoEnd(uid);
    }

    // 远端设置视频索引
    public void setRemoteIndex(String uid, int index)
    {
        // Ignores empty uids and the local user's own id. An existing entry gets the new index. A
        // missing uid gets a new RemoteInfoData, so this is the method that makes a remote known
        // to the frame router.
        if(!ParamEncoder.isEmpty(uid) && !uid.equals(myUserId())) {

            liveLog("setRemoteIndex uid:" + uid + "   ---- index: " + index + " RemoteIndexList :" + mRemoteDataList.size());
            RemoteInfoData data;
            if (!mRemoteDataList.isEmpty() && mRemoteDataList.containsKey(uid)) {
                if (mRemoteDataList.containsKey(uid)) {
                    if (mRemoteDataList.get(uid).getIndex() != index)
                        mRemoteDataList.get(uid).setIndex(index);
                }
            } else {
                data = new RemoteInfoData();
                data.setIndex(index);
                data.setUid(uid);
                mRemoteDataList.put(uid, data);
            }
        }
    }

    /**
     * Marks the session paused. The mute call happens only when mMuteOutput is false.
     */
    public void parseRecord(){
        liveLog("parseRecord");
        mIsPaused.set(true);
        if(!mMuteOutput.get()) {
            setMuteOutput(true, false);
        }
    }

    /**
     * Calls setMuteOutput(false, false) only when mMuteOutput is false, then clears the pause
     * flag.
     */
    public void resumeRecord(){
        liveLog("resumeRecord");
        if(!mMuteOutput.get()) {
            setMuteOutput(false, false);
        }
        mIsPaused.set(false);
    }


    public void needMicVolume(boolean isNeed) {
        mNeedGetVol.set(isNeed);
    }

    public interface VideoInfoCallBack{
        void getVideoSeiInfo(String seiInfo);
    }

    /**
     * Delivers the last SEI string received while no callback was set, so a listener attached late
     * still gets the latest value. The cached string is not cleared after delivery.
     */
    public void setVideoInfoCallBack(VideoInfoCallBack videoInfoCallBack) {
        this.videoInfoCallBack = videoInfoCallBack;
        if (!ParamEncoder.isEmpty(lastSEIString) && this.videoInfoCallBack != null) {
            this.videoInfoCallBack.getVideoSeiInfo(lastSEIString);
        }
    }

    @Override
    public void getSEIInfo(String seiInfo) {
        Objects.toString(videoInfoCallBack);
        // Without a listener, only the most recent SEI string is kept; earlier ones are
        // overwritten.
        if (videoInfoCallBack != null){
            videoInfoCallBack.getVideoSeiInfo(seiInfo);
        }
        else
            lastSEIString = seiInfo;
    }

    // 全部远端设置静音
    public void setAllPlayerMute(boolean isMute) {
        // Calls setPlayMute for each registered remote with a non-empty key. The base setPlayMute
        // does nothing, so the effect depends on the subclass.
        if (mRemoteDataList !=null) {
            Set<String> keys = mRemoteDataList.keySet();
            for(String key : keys){
                if (!TextUtils.isEmpty(key))
                    setPlayMute(key,isMute);
            }
        }
    }

    public abstract void startPlayOneStream(String streamID,String playUrl);
    public void setPlayMute(String uid, boolean isMute){

    }

    public Beam9DimensUtils.NineBeamMode getNineBeamMode() {
        return nineBeammode;
    }

    public void setNineBeamMode(Beam9DimensUtils.NineBeamMode mode) {
        nineBeammode = mode;
        sendMixStreamMessage();
    }

    /**
     * Builds a JSON object with string values for the synced elapsed time ("et"), room type
     * ("btype") and nine-beam max count ("ntype"). If JSON building fails, an empty string is
     * returned.
     */
    public String getSendMediaInfo() {
        String info = "";
        long vt = NtpClock.elapsedRealtimeSynced();
        try {
            JSONObject obj = new JSONObject();
            obj.put("et", "" + vt);
            obj.put("btype", "" + getRoomType());
            obj.put("ntype", "" + nineBeammode.getMaxNum());
            info = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    public void sendMediaSideInfo(int info) {}

    public String mVid;
    public String myUid;
    public int sdk_type;
    /**
     * The subclass's solution name is the logger tag, so each SDK implementation's lines can be
     * told apart.
     */
    public void liveLog(String message) {
        KewlLiveLogger.log(getSolutionName(), message);
        getSolutionName();
    }

    public void liveLog(String message, Throwable t) {
        KewlLiveLogger.log(getSolutionName(), message, t);
        getSolutionName();
    }
    public abstract String getSolutionName();
    public boolean mIsNeedReCon;

    /**
     * PK房间列表
     */
    public ArrayList<String> pkRoomList = new ArrayList<>();
    /**
     * PK用户列表
     */
    public ArrayList<String> pkUserIdList = new ArrayList<>();

    /**
     * Maps each PK participant's user id to the stream id being pulled. setRoomType stops and
     * clears these streams when the room leaves team PK.
     */
    public  HashMap<String, String> pkStreamIDList = new HashMap<>();

    /**
     * 本机进入的混流ID
     */
    public   String pkRoomId = "";

    /**
     * 本机进入混流用户的id
     */
    public  String pkUserId = "";

    /**
     * 本机进入混流用户的StreamId
     */
    public  String pkStreamId = "";

    /**
     * Set elsewhere once a camera encoder is attached and cleared first thing in onStop. Remote
     * frames reach listeners only while it is true.
     */
    public AtomicBoolean isSetCameraEncoder = new AtomicBoolean(false);

    /**
     * Converts remote I420 frames to a bitmap on its own looper thread, so colour conversion never
     * runs on mHandler's thread. It handles messages 1 to 4: set the preview id, set the view,
     * render a frame, and quit.
     */
    public class PreviewThread extends Thread {
        public ByteBuffer rgbaBuf;
        public Bitmap mPreviewBmp = null;
        public PreviewThread(String name) {
            this.setName(name);
        }
        @Override
        public void run() {
            super.run();
            // Looper.prepare must come before the Handler is built on Looper.myLooper().
            // Looper.loop then blocks until message 4 quits the looper.
            Looper.prepare();

            mPreviewHandler = new Handler(Looper.myLooper(),
                    new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            switch (msg.what) {
                                // Message 1 switches which remote is previewed. A null id also
                                // drops the conversion buffer. Clearing mPreviewBmp makes the next
                                // frame allocate a fresh bitmap.
                                case 1: {
                                    String remoteId = (String) msg.obj;
                                    if (remoteId == null) {
                                        mRemotePreviewId = null;
                                        if(rgbaBuf != null) {
                                            rgbaBuf = null;
                                        }
                                    } else {
                                       mRemotePreviewId = remoteId;
                                    }
                                    mPreviewBmp = null;
                                    break;
                                }

                                case 2: {
                                    BaseImageView v = (BaseImageView) msg.obj;
                                    if (v == null) {
                                        mRemotePreview = null;
                                        if(rgbaBuf != null) {
                                            rgbaBuf = null;
                                        }
                                    } else {
                                        mRemotePreview = v;
                                    }
                                    mPreviewBmp = null;
                                    break;
                                }

                                case 3: {
                                    final I420Frame f = (I420Frame) msg.obj;
                                    // PK rooms never render a preview, and a null frame resets the
                                    // buffers. Either case frees the bitmap and buffer so they are
                                    // rebuilt on the next usable frame.
                                    if (mRoomType == SDKROOM_TYPE_PK || f == null) {
                                        if (rgbaBuf != null) {
                                            rgbaBuf = null;
                                        }
                                        mPreviewBmp = null;
                                        break;
                                    }
                                    // Frames wider or taller than 720 pixels are skipped and free
                                    // the buffers, which limits bitmap size. For example, a
                                    // 1280×720 frame is skipped and a 720×720 frame is drawn.
                                    if(f.width() > 720 || f.height() > 720) {
                                        if(rgbaBuf != null) {
                                            rgbaBuf = null;
                                        }
                                        mPreviewBmp = null;
                                        break;
                                    }

                                    // The ARGB_8888 bitmap is reused while the frame size stays
                                    // the same and rebuilt when width or height changes.
                                    if(mPreviewBmp == null) {
                                        mPreviewBmp = LMBitmapHelper.createBitmapWithConfig(
                                                Bitmap.Config.ARGB_8888, f.width(), f.height());
                                    } else if(f.width() != mPreviewBmp.getWidth() || f.height() != mPreviewBmp.getHeight()) {
                                        mPreviewBmp = LMBitmapHelper.createBitmapWithConfig(
                                                Bitmap.Config.ARGB_8888, f.width(), f.height());
                                    }
                                    try {
                                        // Format 1 goes through the I420-to-RGBA converter using
                                        // the Y stride and half of it for the U and V planes. For
                                        // example, a Y stride of 640 gives chroma strides of 320.
                                        // Format 4 bytes are copied directly, so they must already
                                        // be in the bitmap's 4-byte pixel layout. Other formats
                                        // leave the bitmap unchanged.
                                        if (f.format() == 1){
                                            if(rgbaBuf == null) {
                                                rgbaBuf = ByteBuffer.allocateDirect(f.width() * f.height() * 4);
                                            }
                                            rgbaBuf.clear();
                                            BaseCameraRender.I4202rgba(
                                                    rgbaBuf,f.width(),f.height(),f.data(),0,
                                                    f.yStride(), f.yStride() / 2,
                                                    f.yStride() / 2,f.width());
                                            // copyPixelsFromBuffer reads from the buffer's current
                                            // position, and the conversion writes from the start,
                                            // so the position goes back to 0 first.
                                            rgbaBuf.rewind(); // set seek position to 0
                                            mPreviewBmp.copyPixelsFromBuffer(rgbaBuf);
                                        } else if(f.format() == 4) {
                                            mPreviewBmp.copyPixelsFromBuffer(ByteBuffer.wrap(f.data()));
                                        }
                                    } catch (RuntimeException e){
                                        // If the conversion or copy throws, the bitmap and buffer
                                        // byte sizes are logged and this frame is not shown.
                                        KewlLiveLogger.log(getSolutionName(),
                                                "Bitmap size = " + (mPreviewBmp != null ? mPreviewBmp.getByteCount() : -1));
                                        KewlLiveLogger.log(getSolutionName(),
                                                "Buffer size = " + (rgbaBuf != null ? rgbaBuf.capacity() : -1));
                                        e.printStackTrace();
                                        break;
                                    }
                                    // The bitmap is handed to the view through postCommand, so
                                    // setImageBitmap runs on mHandler's looper and not on this
                                    // thread. Both fields are checked again there because they may
                                    // have been cleared in the meantime.
                                    if(mRemotePreview != null && mPreviewBmp != null) {
                                        postCommand(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(mRemotePreview != null && mPreviewBmp != null) {
                                                    mRemotePreview.setImageBitmap(mPreviewBmp);
                                                }
                                            }});
                                    };
                                    break;
                                }

                                // Quitting the looper ends Looper.loop in run and lets the thread
                                // finish. Any exception from quitting is ignored.
                                case 4: {
                                    try {
                                        Looper.myLooper().quit();
                                    } catch (Exception e){}
                                    break;
                                }
                            }

                            return true;
                        }
                    });
            Looper.loop();
        }
    }


    /**
     * The preview id is changed only on the preview thread. It is sent as message 1 and dropped if
     * that thread has not yet created its handler.
     */
    public void setRemotePreviewId(String id) {
        liveLog("setRemotePreviewId " + id);
        if(mPreviewHandler != null) {
            Message msg = mPreviewHandler.obtainMessage();
            msg.what = 1;
            msg.obj = id;
            mPreviewHandler.sendMessage(msg);
        }
    }

    /**
     * Same pattern as setRemotePreviewId, using message 2 for the target view. A null view stops
     * rendering, because frames are converted only while a view is set.
     */
    public void setRemoteView(BaseImageView v){
        liveLog("setRemoteView " + v);
        if(mPreviewHandler != null) {
            Message msg = mPreviewHandler.obtainMessage();
            msg.what = 2;
            msg.obj = v;
            mPreviewHandler.sendMessage(msg);
        }
    }

    public static interface LiveBackMusicCallBack{
        void onFinishLiveMusic();
        void onMusicProgress(long ifSuccess);
    }

    /**
     * The background-music controls are defaults for subclasses. The setters return -1 and the
     * volume getter returns 50.
     */
    public int setLiveMusicVolume(int volume) {
        return -1;
    }

    public int getLiveMusicVolume() {
        return 50;
    }


    public int pausePushLiveMusic() {
        return -1;
    }
    public int resumePushLiveMusic() {
        return -1;
    }
    public int setPushLiveMusic(Uri mUri) {
        return -1;
    }
    public int setPushLiveMusicCurTS(long curMills) {
        return -1;
    }
    public int stopPushLiveMusic() {
        return -1;
    }

    /**
     * Created on the main looper when the object is built. It drives the one-second frame-rate
     * sampling and the two-second QoS polling, and both stop rescheduling once mStarted is false.
     */
    private Handler mQosQueryHandler = new Handler(Looper.getMainLooper());

    public void startBeam(boolean isBeam) {
    }

    public void stopBeam() {
    }
}
