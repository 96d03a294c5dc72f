/*
 * Bridges the app's live video call layer to the Zego room SDK, both for publishing local camera
 * and microphone data and for playing remote participants. Login in imLogin and initZegoLive
 * registers SDK callbacks; remote frames then come back through the SDK render callback or, when
 * isIJKDecode is set, through MixPlayer's playerVideoOutput, and both paths feed
 * sendToCameraEncoder2RemoteVideo. Two maps are shared across these paths: mRemoteDataList keyed
 * by user id and mRemoteStreamidList keyed by stream id, and most callbacks need both to hold an
 * entry before they act. As host, doMixStream turns the current set of streams into a server-side
 * mix layout. Quality callbacks fill counters that parseQosAndReport and the VcallReporter calls
 * send out.
 */
package com.app.vcall.record;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import chat.ChatStateUtil;

import com.app.vcall.dimensutils.Beam9DimensUtils;
import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.base.Processor;
import com.ralviria.recordlib.service.model.frame.AudioPCMFrame;
import com.ralviria.recordlib.service.model.frame.I420Frame;
import com.ralviria.recordlib.service.model.processor.BaseProcessor;
import com.ralviria.recordlib.service.model.processor.CommonIMLive;
import tv.danmaku.ijk.media.player.CpuInfo;
import com.ralviria.recordlib.service.model.processor.VcallReportDataForOther;
import com.ralviria.recordlib.service.model.processor.VcallReportPullData;
import com.ralviria.recordlib.service.model.processor.VcallReportPushData;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.zego.zegoavkit2.ZegoExternalVideoCapture;
import com.zego.zegoavkit2.ZegoVideoCaptureDevice;
import com.zego.zegoavkit2.entities.VideoFrame;
import com.zego.zegoavkit2.enums.VideoExternalRenderType;
import com.zego.zegoavkit2.enums.VideoPixelFormat;
import com.zego.zegoavkit2.mediaside.ZegoMediaSideInfo;
import com.zego.zegoavkit2.mixstream.IZegoMixStreamExCallback;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamConfig;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamOutput;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamResultEx;
import com.zego.zegoavkit2.mixstream.ZegoStreamMixer;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoavkit2.videorender.IZegoVideoRenderCallback;
import com.zego.zegoavkit2.videorender.VideoRenderType;
import com.zego.zegoavkit2.videorender.ZegoExternalVideoRender;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback2;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoAudioRecordConfig;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import app.ui.toast.LivePushConfig;
import app.ui.toast.ThreadUtils;

import app.util4.ConfigHelper;

import app.jsbridge.AppHelper;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.nativelib.NativeLibLoader;

import app.player.MixPlayer;
import app.player.PlayQuality;
import app.player.StreamPlayer;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import app.params.ParamEncoder;

import app.vcall2.VCallConfig;
import app.vcall2.VcallReporter;

import app.live.zego.CaptureDevice;
import app.live.zego.CaptureFactory;
import app.live.zego.ZegoRoomManager;

/**
 * One instance serves one room for one user; sdk_type 4 marks its reports, and the boolean roles
 * mIsHost and mIsViewer decide whether it publishes, plays or both.
 */
public class ZegoLive extends CommonIMLive implements StreamPlayer.VideoFrameListener, MixPlayer.PlayQualityListener {
    private static final String TAG = "ZegoLive_publish";
    // placeholder; set to the Zego app id
    private static final long ZEGO_APP_ID = 0L;
    /**
     * Reused runnable that carries each QoS snapshot to the CPU thread pool; created on the first
     * parseQosAndReport call and only refilled afterwards.
     */
    public QosAddRun mQosAddRun;
    public ZegoSoundLevelMonitor mSoundMonitor;
    private MixPlayer mPlayerManager = null;
    private ZegoAvConfig mZegoAvConfig;
    private ZegoLiveRoom mZegoRoom;
    /**
     * Mixer handle used by doMixStream; its result callback is registered after login and cleared
     * in dologout.
     */
    public ZegoStreamMixer streamMixer = new ZegoStreamMixer();
    /**
     * Maps a remote stream id to the user id that owns it, so SDK callbacks that only know the
     * stream id can find the user's RemoteInfoData.
     */
    private HashMap<String, String> mRemoteStreamidList = new HashMap<>();
    /**
     * Scratch list that doMixStream fills with one layout rectangle per stream and empties again
     * before each mix request returns.
     */
    public List<ZegoMixStreamInfo> mMixStreamInfos = new ArrayList<>();
    /**
     * Encode size reported in QoS and push statistics; 368x640 holds until setEncodeParams
     * supplies the real output size.
     */
    private int mEncodeWidth = 368;
    private int mEncodeHeight = 640;
    private double mVideoBitrate;
    private double mAudioBitrate;
    private int mLossRate;
    private double mFps;
    private String mPublishStreamID;
    /**
     * Read once in initZegoLive to set prefer_play_ultra_source (1 when true) and to tag the
     * report's stream source; changing it after login has no effect on the current session.
     */
    private boolean mPullStreamFromServer = true;
    private int mMinVideoBitrate = 0;
    /**
     * Sends the string from getSendMediaInfo alongside published video; its flags are set just
     * before each startPublishing call.
     */
    private ZegoMediaSideInfo zegoMediaSideInfo = new ZegoMediaSideInfo();
    private Context context;

    /**
     * Runs on the main looper; carries the first QoS query one second after init and the
     * ten-second report cutoff, and doUninitLive removes the QoS runnable from it.
     */
    private Handler mQosQueryHandler = new Handler(Looper.getMainLooper());
    /**
     * Small state machines for logging: 0 means no sound seen yet, 1 means a level of at least 1
     * was seen, 2 means a level of at least 5 was seen; they only move upward.
     */
    private int isMarkHostSoundLevel = 0;
    private int isMarkAudienceSoundLevel = 0;
    /**
     * Capture device taken from ZegoRoomManager; when it is null the frame send paths drop the
     * current frame and fetch it again for the next one.
     */
    public CaptureDevice mZegoDevice;

    private String mRoomId;
    private double mAudioBreakRate;
    /**
     * Single PCM frame reused for every SDK audio callback; each callback overwrites its buffer
     * before handing it to mAudioSamplerProxy.
     */
    private AudioPCMFrame mAudioPCMFrame = new AudioPCMFrame();
    /**
     * Receives decoded audio from both the SDK record callback and MixPlayer, and is returned by
     * asAudioSampler; started after a successful login and stopped in doUninitLive.
     */
    private Processor mAudioSamplerProxy = new BaseProcessor(10);

    /**
     * Streams found in the room at viewer login; initZegoLive plays each of them once the login
     * callback has been set up.
     */
    public List<ZegoStreamInfo> mListStreamOfRoom = new ArrayList<>();
    private ReentrantReadWriteLock mRemoteDisplayLock = new ReentrantReadWriteLock();
    private IMLiveActionCallback mEnterAVRoomCallback;

    /**
     * Only stores the session parameters and loads the native libraries; nothing talks to the SDK
     * until doLogin reaches imLogin.
     */
    public ZegoLive(Context context, String uid, String roomId, int roomType, boolean isHost, boolean decodeIjk, int isPvt) {
        super(Looper.getMainLooper(), 10);
        mRoomId = roomId;
        mRoomType = roomType;
        mIsHost = isHost;
        // Tags this backend in every VcallReporter call and in getSDKtype.
        sdk_type = 4;
        mVid = roomId;
        myUid = uid;
        this.context = context;
        isIJKDecode = decodeIjk;
        liveLog("created. roomId = " + roomId + ", isHost = " + isHost);
        mZegoAvConfig = new ZegoAvConfig(2);
        if (AppHelper.isTestEnv) {
            ZegoRoomManager.getInstance().testEnv = true;
        }
        ispvt = isPvt;
        // Libraries are loaded here so that the static ZegoLiveRoom calls in imLogin find them.
        NativeLibLoader.loadLibraries(NativeLibLoader.zegoLibs);
    }

    /**
     * Keeps at most one frame listener: any earlier listener is removed before the new one is
     * added, and isSetCameraEncoder is then set.
     */
    @Override
    public void addFrameListener(Frame.Listener listener) {
        mFrameListenerMgr.removeAllListeners();
        super.addFrameListener(listener);
        isSetCameraEncoder.set(true);
    }

    @Override
    public Processor asAudioSampler() {
        return mAudioSamplerProxy;
    }

    /**
     * The context, room entry and exit hooks below all report success at once without touching the
     * SDK; room login and teardown happen only in doLogin, doUninitLive and onStop.
     */
    @Override
    public void doAVContextInit(IMLiveActionCallback iMLiveActionCallback) {
        callActionCallback(iMLiveActionCallback, true, 0, null);
    }

    @Override
    public void doAVContextUninit(IMLiveActionCallback iMLiveActionCallback) {
        callActionCallback(iMLiveActionCallback, true, 0, null);
    }

    @Override
    public void doEnterAVRoom(IMLiveActionCallback iMLiveActionCallback) {
        callActionCallback(iMLiveActionCallback, true, 0, null);
    }

    @Override
    public void doEnterIMRoom(IMLiveActionCallback iMLiveActionCallback) {
        callActionCallback(iMLiveActionCallback, true, 0, null);
    }

    @Override
    public void doExitAVRoom(IMLiveActionCallback iMLiveActionCallback) {
        callActionCallback(iMLiveActionCallback, true, 0, null);
    }

    @Override
    public void doExitIMRoom(IMLiveActionCallback iMLiveActionCallback) {
        callActionCallback(iMLiveActionCallback, true, 0, null);
    }

    @Override
    public void doInitLive(IMLiveActionCallback iMLiveActionCallback) {
        callActionCallback(iMLiveActionCallback, true, 0, null);
    }

    /**
     * The only lifecycle hook that does real work on entry: it initialises the SDK and logs into
     * the room through imLogin.
     */
    @Override
    public void doLogin(IMLiveActionCallback iMLiveActionCallback) {
        imLogin(iMLiveActionCallback);
    }

    @Override
    public void doLogout(IMLiveActionCallback iMLiveActionCallback) {
        callActionCallback(iMLiveActionCallback, true, 0, null);
    }

    /**
     * Builds the mix layout for the host, sends it to the mixer and returns 0 on an accepted
     * request, the negative request id on failure, or -1111 when nothing was sent or the mixer
     * returned 0.
     */
    @Override
    public int doMixStream() {
        // Viewers and guests never request a mix; they get 0 as if the request had succeeded.
        if (!mIsHost) return 0;
        liveLog(" mix RoomType: " + mRoomType);
        int ret = -1111;
        // Room type 6 places host and guests side by side at a 3:4 aspect. With canvasWidth 720:
        // left = 360 and height = 360 * 4 / 3 = 480, so the host fills x 0..360 and each remote
        // fills x 360..720, both from topOffset to topOffset + 480.
        if (mRoomType == 6 && mRemoteDataList.size() != 0) {
            int top = ChatStateUtil.topOffset;
            int left = ChatStateUtil.canvasWidth / 2;
            int height = ChatStateUtil.canvasWidth / 2 * 4 / 3;
            ZegoMixStreamInfo streamInfo = new ZegoMixStreamInfo();
            streamInfo.streamID = mPublishStreamID;
            streamInfo.top = top;
            streamInfo.bottom = streamInfo.top + height;
            streamInfo.left = 0;
            streamInfo.right = streamInfo.left + left;
            mMixStreamInfos.add(streamInfo);
            liveLog("mix host stream id" + mPublishStreamID);
            // Every remote stream gets the same right-half rectangle, so with several guests their
            // areas overlap.
            for (String id : mRemoteStreamidList.keySet()) {
                ZegoMixStreamInfo remoteStreamInfo = new ZegoMixStreamInfo();
                remoteStreamInfo.streamID = id;
                remoteStreamInfo.top = top;
                remoteStreamInfo.bottom = streamInfo.bottom;
                remoteStreamInfo.left = streamInfo.right;
                remoteStreamInfo.right = remoteStreamInfo.left + left;
                mMixStreamInfos.add(remoteStreamInfo);
                liveLog("mix remote stream id" + id);
            }

        } else if (mRoomType != 8 && mRoomType != 9) {
            // The write lock is held while the remote overlay boxes are read, and released after
            // the loop.
            mRemoteViewEnabledLock.writeLock().lock();
            ZegoMixStreamInfo streamInfo = new ZegoMixStreamInfo();
            streamInfo.streamID = mPublishStreamID;
            streamInfo.top = 0;
            streamInfo.bottom = ChatStateUtil.canvasHeight;
            streamInfo.left = 0;
            streamInfo.right = ChatStateUtil.canvasWidth;
            mMixStreamInfos.add(streamInfo);
            liveLog("setEncodeBitrate: one: height:" + (streamInfo.bottom - streamInfo.top) + " w:  " + (streamInfo.right - streamInfo.left));
            // The branch on size looks at mRemoteDataList, while the loop walks
            // mRemoteStreamidList.
            for (Map.Entry<String, String> entry : mRemoteStreamidList.entrySet()) {
                // With one remote user the overlay sits at remoteTop; with more, the user equal to
                // mLastRemoteId (the latest user added by onStreamUpdated) goes to firstRemoteTop
                // and every other user to remoteTop.
                if (mRemoteDataList.size() == 1) {
                    ZegoMixStreamInfo streamInfo1 = new ZegoMixStreamInfo();
                    streamInfo1.streamID = entry.getKey();
                    streamInfo1.top = ChatStateUtil.remoteTop;
                    streamInfo1.bottom = streamInfo1.top + ChatStateUtil.remoteHeight;
                    streamInfo1.left = ChatStateUtil.remoteLeft;
                    streamInfo1.right = streamInfo1.left + ChatStateUtil.remoteWidth;
                    mMixStreamInfos.add(streamInfo1);
                    liveLog("mix remote id:" + entry.getValue() + " stream id:" + entry.getKey());
                } else {
                    if (!entry.getValue().equals(mLastRemoteId)) {
                        ZegoMixStreamInfo streamInfo1 = new ZegoMixStreamInfo();
                        streamInfo1.streamID = entry.getKey();
                        streamInfo1.top = ChatStateUtil.remoteTop;
                        streamInfo1.bottom = streamInfo1.top + ChatStateUtil.remoteHeight;
                        streamInfo1.left = ChatStateUtil.remoteLeft;
                        streamInfo1.right = streamInfo1.left + ChatStateUtil.remoteWidth;
                        mMixStreamInfos.add(streamInfo1);
                        liveLog("mix 2nd remote id:" + entry.getValue() + " stream id:" + entry.getKey());

                    } else {
                        ZegoMixStreamInfo streamInfo1 = new ZegoMixStreamInfo();
                        streamInfo1.streamID = entry.getKey();
                        streamInfo1.top = ChatStateUtil.firstRemoteTop;
                        streamInfo1.bottom = streamInfo1.top + ChatStateUtil.remoteHeight;
                        streamInfo1.left = ChatStateUtil.remoteLeft;
                        streamInfo1.right = streamInfo1.left + ChatStateUtil.remoteWidth;
                        mMixStreamInfos.add(streamInfo1);
                        liveLog("mix 1st remote id:" + entry.getValue() + " stream id:" + entry.getKey());

                    }
                }
            }
            mRemoteViewEnabledLock.writeLock().unlock();
        } else {
            // Room types 8 and 9 take each rectangle from Beam9DimensUtils using the mix size and
            // a slot index; the host uses dynamicSceneData.hostIndex, remotes use their stored
            // index.
            ZegoMixStreamInfo streamInfo = new ZegoMixStreamInfo();
            // Without scene data no layout can be computed, so the method returns -1111 before any
            // request is sent.
            if (dynamicSceneData == null) return ret;
            Rect rect = Beam9DimensUtils.getBeamRect(mMixWidth, mMixHeight, dynamicSceneData.hostIndex, dynamicSceneData);
            if (rect != null) {
                streamInfo.streamID = mPublishStreamID;
                streamInfo.top = rect.top;
                streamInfo.bottom = rect.bottom;
                streamInfo.left = rect.left;
                streamInfo.right = rect.right;
                mMixStreamInfos.add(streamInfo);
                liveLog("mix host user id: " + myUid);
            }
            liveLog("doMixStream: mRemoteStreamidList.size:  " + mRemoteStreamidList.size() + "  ");
            // A remote is only laid out when its entry exists, can be used, and getBeamRect
            // returns a rectangle for its slot; otherwise it is left out of the mix.
            for (Map.Entry<String, String> entry : mRemoteStreamidList.entrySet()) {
                if (mRemoteDataList.containsKey(entry.getValue()) && mRemoteDataList.get(entry.getValue()).isCanUse() && mRemoteDataList.get(entry.getKey()) != null) {
                    int index = mRemoteDataList.get(entry.getKey()).getIndex();
                    rect = Beam9DimensUtils.getBeamRect(mMixWidth, mMixHeight, index, dynamicSceneData);
                    if (rect != null) {
                        ZegoMixStreamInfo streamInfo1 = new ZegoMixStreamInfo();
                        streamInfo1.streamID = entry.getKey();
                        streamInfo1.top = rect.top;
                        streamInfo1.bottom = rect.bottom;
                        streamInfo1.left = rect.left;
                        streamInfo1.right = rect.right;
                        mMixStreamInfos.add(streamInfo1);
                    }
                }

            }
        }

        // Copies the list into the array form the mixer config takes.
        ZegoMixStreamInfo[] mixlist = new ZegoMixStreamInfo[mMixStreamInfos.size()];
        for (int i = 0; i < mixlist.length; i++) {
            mixlist[i] = mMixStreamInfos.get(i);
        }
        ZegoMixStreamConfig config = new ZegoMixStreamConfig();
        // While the session is not working the mix is sent with no inputs, which leaves only the
        // background and output settings in the request.
        if(isWorking())
            config.inputStreamList = mixlist;
        else
            config.inputStreamList =  new ZegoMixStreamInfo[0];

        // mOutputUrl may hold several targets joined by ";;;"; for example "a;;;b" yields two URL
        // outputs, and a null value yields an empty output list.
        String outputURL = mOutputUrl;
        if (outputURL != null) {
            String[] outList = outputURL.split(";;;");
            config.outputList = new ZegoMixStreamOutput[outList.length];
            for (int i = 0; i < outList.length; i++) {
                ZegoMixStreamOutput output = new ZegoMixStreamOutput();
                output.isUrl = true;
                output.target = outList[i];
                config.outputList[i] = output;
                liveLog("mix StreamOutput " + i + " " + output.target);
            }
        } else {
            config.outputList = new ZegoMixStreamOutput[0];
        }
        // Room types 8 and 9 use their own preset background; every other type uses the default
        // preset.
        if (mRoomType == 8 || mRoomType == 9)
            config.outputBackgroundImage = "preset-id://liveme-bg3";
        else
            config.outputBackgroundImage = "preset-id://liveme-bg";
        config.outputWidth = mMixWidth;
        config.outputHeight = mMixHeight;
        // The mix frame rate has a floor of 15: an mOutputFps of 10 is sent as 15, while 25 stays
        // 25.
        config.outputFps = mOutputFps < 15 ? 15 : mOutputFps;

        // getMixBitRate is multiplied by 1000 here; for example 800 becomes 800000 in the request.
        config.outputBitrate = getMixBitRate()*1000;
        liveLog("setEncodeBitrate: mix width:" + config.outputWidth + " height:" + config.outputHeight + " bitrate:" + config.outputBitrate + " fps:" + config.outputFps);
        // Cleared before the request so the next call starts from an empty layout; the config
        // already holds its own array.
        mMixStreamInfos.clear();
        int requestID = streamMixer.mixStreamEx(config, mRoomId);
        // A request id of 0 is treated as a failure and reported as -1111; negative ids pass
        // through and positive ids count as success (0).
        if (requestID == 0) return -1111;
        return requestID < 0 ? requestID : 0;
    }

    /**
     * Tears down playback and reporting state; the SDK logout itself happens in onStop via
     * dologout.
     */
    @Override
    public void doUninitLive(IMLiveActionCallback iMLiveActionCallback) {
        liveLog("doLogout");
        // Passing null to remoteLeave is handled by the superclass; it runs before the player
        // listeners are detached.
        remoteLeave(null);
        if (mPlayerManager != null) {
            mPlayerManager.frameListener = null;
            mPlayerManager.frameProcessor = null;
        }
        // Stops further QoS polling before the final statistics are sent.
        mQosQueryHandler.removeCallbacks(mQosQueryRunnable);
        mAudioSamplerProxy.stopBefore();
        mAudioSamplerProxy.stop();
        // The capture rate is only reported when mPublishTime is above 100; for example 3000
        // frames over 200 gives 15.0, sent together with CPU information.
        if (mPublishTime > 100) {
            float fps = (float) mCaptureFrameNum / mPublishTime;
            if (mIsHost) {
                VcallReporter.reportBroadcasterStatisticsError(false, mRoomId,
                        33, sdk_type, false,
                        fps + ":" + CpuInfo.getInstance().getInfomation());
            } else {
                VcallReporter.reportViewerStatisticsError(false, mRoomId,
                        33, sdk_type, false,
                        fps + ":" + CpuInfo.getInstance().getInfomation());
            }
        }
        // The caller is told about success before the pull report is built, so reporting never
        // delays the callback.
        callActionCallback(iMLiveActionCallback, true, 0, null);
        if (mIsViewer) {
            vcallReportPullData.setRole(2);
        } else if(vcallReportPullData!=null){
            vcallReportPullData.setRole(mIsHost ? 1 : 0);
        }
        // Fills base info on vcallReportPullData before it is reported and its cache removed.
        setVcallReportDataBaseInfo();
        VcallReporter.reportPulledStreams(vcallReportPullData, sdk_type, mIsHost);

        removeCacheForReport(null);
    }

    /**
     * Returns the SDK capture level cast to int, or 0 before login or after dologout has cleared
     * mZegoRoom.
     */
    @Override
    public int getMicVolume() {
        if (mZegoRoom != null)
            return (int) mZegoRoom.getCaptureSoundLevel();
        else return 0;
    }

    /**
     * Gives the canvas size and the one remote overlay box from ChatStateUtil, the same values
     * doMixStream uses for a single guest.
     */
    @Override
    public MixturePictureParam getMixturePictureParam() {
        return new MixturePictureParam(ChatStateUtil.canvasWidth,
                ChatStateUtil.canvasHeight,
                ChatStateUtil.remoteLeft,
                ChatStateUtil.remoteTop,
                ChatStateUtil.remoteWidth,
                ChatStateUtil.remoteHeight);
    }

    @Override
    public String getRoomId() {
        return mRoomId;
    }

    @Override
    public int getRoomType() {
        return mRoomType;
    }

    @Override
    public int getSDKtype() {
        return sdk_type;
    }

    @Override
    public void getSEIInfo(String str) {
        super.getSEIInfo(str);
    }

    /**
     * Room type 8 maps to 2097152 (1 << 21), type 9 to 4194304 (1 << 22), every other type to
     * 65536 (1 << 16).
     */
    @Override
    public int getSolutionId() {
        if (mRoomType == 8) return 2097152;
        else if (mRoomType == 9) return 4194304;
        return 65536;
    }

    @Override
    public String getSolutionName() {
        return TAG;
    }

    @Override
    public String getStreamID() {
        return mPublishStreamID;
    }

    /**
     * Offset passed to every sendRemoteAudioVolume call made by this class.
     */
    @Override
    public int getVolumeBaseLine() {
        return 5;
    }

    /**
     * Texture capture is only chosen when rendering supports textures and the user is not the
     * host; for non-hosts the config key decides, with 1 as the default, so a missing key means
     * textures are used.
     */
    @Override
    public boolean isUserTexture() {
        if (!isRenderSupportTexture()) {
            return false;
        }
        if (mIsHost) {
            LivePushConfig.getInstance();
            return false;
        }
        return ConfigHelper.getInt("section_live_config", "key_zego_audience_tex", 1) == 1;
    }

    /**
     * Starts playing another room's stream through the SDK and records it as the single linked
     * stream that unlinkRoom later stops.
     */
    @Override
    public void linkRoom(String roomid, String uid, String streamID, String data) {
        liveLog("linkRoom userid:" + uid + " streamID:" + streamID);

        // A new entry is created only for an unknown uid; a known uid keeps its object and gets
        // its fields overwritten below.
        if (!mRemoteDataList.containsKey(uid)) {
            RemoteInfoData remoteData = new RemoteInfoData();
            mRemoteDataList.put(uid, remoteData);
        }

        mRemoteDataList.get(uid).setUid(uid);
        mRemoteDataList.get(uid).setStreamId(streamID);
        mRemoteDataList.get(uid).setCallBack(false);
        mRemoteDataList.get(uid).setIndex(1);
        // The reverse mapping lets the SDK render callback find this uid from the stream id.
        mRemoteStreamidList.put(streamID, uid);
        // This path uses SDK playback even when isIJKDecode is set, unlike startRemoteStream.
        if (mZegoRoom != null) {
            mZegoRoom.startPlayingStream(streamID, null);
            ZegoExternalVideoRender.enableVideoRender(true, streamID);
        }

        if (vcallReportPullData != null && vcallReportPullData.getOtherInfoForKey(uid) != null) {
            vcallReportPullData.getOtherInfoForKey(uid).setStartTS(System.currentTimeMillis());
        }
        // Only one linked stream is tracked; a second linkRoom call overwrites these, and
        // unlinkRoom acts on the latest.
        pkRoomId = roomid;
        pkUserId = uid;
        pkStreamId = streamID;
    }

    @Override
    public String myUserId() {
        return myUid;
    }

    /**
     * Both mix result hooks only log and send one broadcaster statistic (18 for failure with the
     * code, 19 for success).
     */
    @Override
    public void onMixStreamFailed(String code) {
        liveLog("mix stream failed ! code:" + code);
        VcallReporter.reportBroadcasterStatisticsError(false, mVid,
                18, sdk_type, false, code);
    }

    @Override
    public void onMixStreamSuccess() {
        liveLog("mix stream success!");
        VcallReporter.reportBroadcasterStatistics(false, mVid, 19,
                sdk_type, false);
    }

    /**
     * Quality callback from MixPlayer on the IJK path; it mirrors the SDK onPlayQualityUpdate
     * handler, but audio bitrate is counted as 0.
     */
    @Override
    public void onPlayQuality(String streamId, PlayQuality playQuality) {
        // Statistics are ignored once the session has stopped working.
        if(!isWorking())
            return;
        VcallReportPullData vcallReportPullData = this.vcallReportPullData;
        if (vcallReportPullData != null && playQuality != null) {
            VcallReportDataForOther otherInfo = vcallReportPullData.getOtherInfoForKey(streamId);
            if (otherInfo != null) {
                // The playing tick is posted to the command thread, whereas the SDK quality
                // handler calls the delegate directly.
                postCommand(new Runnable() {
                    @Override
                    public void run() {
                        if(mDelegate!=null) mDelegate.onPlayerPlayingTick(otherInfo.getBeamUserID(), otherInfo.getStreamID(), playQuality.outputFps);
                    }
                });
                // The counter is read from the record found by stream id and written to the record
                // found by beam user id. Samples are counted when it equals 5, then it resets to
                // 0; otherwise it increases by one.
                int staNum = otherInfo.getStatisticsNum();
                liveLog("onPlayQuality staNum: " + staNum + "   streamID:" + otherInfo.getStreamID() + " quality:" + 0 + " videoFPS:" + playQuality.decodeFps + " videoBitrate:" + playQuality.bitrateKbps + "  Thread:  " + Thread.currentThread());
                if (staNum == 5) {
                    VcallReportDataForOther info = vcallReportPullData.getOtherInfoForKey(otherInfo.getBeamUserID());
                    if (info != null) {
                        int num = info.getTotalNum();
                        if (info.getPullAudioBitrateMin() == 0)
                            info.setPullAudioBitrateMin(0.0);
                        if (0 > info.getPullAudioBitrateMax())
                            info.setPullAudioBitrateMax(0.0);

                        if (info.getPullVideoBitrateMin() == 0)
                            info.setPullVideoBitrateMin(playQuality.bitrateKbps);
                        if (playQuality.bitrateKbps > info.getPullVideoBitrateMax())
                            info.setPullVideoBitrateMax(playQuality.bitrateKbps);
                        info.setPullAudiobitrateTotal(info.getPullAudiobitrateTotal() + 0.0);
                        info.setPullVideobitrateTotal(info.getPullVideobitrateTotal() + playQuality.bitrateKbps);
                        info.setTotalNum(++num);
                        info.setStatisticsNum(0);

                        // Loss arrives on a 0..255 scale and is bucketed as a fraction: 13 / 255
                        // is about 0.051, so it falls in bucket 2 (above 0.05, up to 0.1), while 0
                        // lands in bucket 0.
                        float rate = playQuality.srtLossRate/255.0f;

                        if (rate <= 0.01f) {
                            info.setPullPktLostRate0(info.getPullPktLostRate0() + 1);
                        } else if (rate <= 0.05f && rate > 0.01f) {
                            info.setPullPktLostRate1(info.getPullPktLostRate1() + 1);
                        } else if (0.1f >= rate && rate > 0.05f) {
                            info.setPullPktLostRate2(info.getPullPktLostRate2() + 1);
                        } else if (rate > 0.1f) {
                            info.setPullPktLostRate3(info.getPullPktLostRate3() + 1);
                        }
                    }
                } else {
                    VcallReportDataForOther info = vcallReportPullData.getOtherInfoForKey(otherInfo.getBeamUserID());
                    if (info != null) {
                        staNum++;
                        info.setStatisticsNum(staNum);
                    }
                }
            }
        }
    }

    /**
     * Order matters: players are released and the superclass is stopped before dologout clears the
     * SDK callbacks and leaves the room.
     */
    @Override
    public void onStop() {
        if (mPlayerManager != null) {
            liveLog("multiPlayer stopAll");
            mPlayerManager.release();
        }
        super.onStop();
        dologout();
    }

    /**
     * Only texture frames the superclass accepts are forwarded, and only while the session is
     * working.
     */
    @Override
    public boolean onTextureFrameCaptured(int width, int height, int textureId, float[] matrix, long timestamp) {
        // A rejected frame returns false and the SDK is not touched.
        if (!super.onTextureFrameCaptured(width, height, textureId, matrix, timestamp)) return false;
        if(isWorking()) {
            if (mZegoDevice != null) {
                sendMediaSideInfo(0);
                ZegoVideoCaptureDevice.Client client = mZegoDevice.client;
                if (client != null) {
                    // The capture time arrives in nanoseconds and is divided by 1,000,000 for the
                    // SDK; for example 5,000,000,000 ns becomes 5000 ms.
                    client.onTextureCaptured(textureId, width, height, timestamp / 1000000L);
                }
            } else {
                // When no device is known yet this frame is dropped and the device is fetched for
                // the next frame.
                mZegoDevice = ZegoRoomManager.getInstance().getCaptureDevice();
            }
        }
        return true;
    }

    /**
     * Builds a QoS snapshot from the values last stored by onPublishQualityUpdate, updates the
     * push statistics, and posts the snapshot to the CPU thread.
     */
    @Override
    public void parseQosAndReport() {
        QAVQualityParam qavQualityParam = new QAVQualityParam();
        // The 0..255 loss value is rescaled: 51 gives vdp = 51 * 30 / 255 = 6 and loss_rate = 51 *
        // 10000 / 255 = 2000, both with integer division.
        qavQualityParam.vdp = mLossRate * 30 / 255;
        qavQualityParam.vsp = (int) (mFps * 2);
        // Bitrates in kbps become sizes: 500 kbps gives 500 * 2 * 1024 / 8 = 128000.
        qavQualityParam.vss = (int) (mVideoBitrate * 2 * 1024 / 8);
        qavQualityParam.ass = (int) (mAudioBitrate * 2 * 1024 / 8);
        qavQualityParam.vas = qavQualityParam.vss;
        qavQualityParam.vap = qavQualityParam.vsp;
        qavQualityParam.loss_rate = mLossRate * 10000 / 255;
        qavQualityParam.zego_net_qul = quality;
        qavQualityParam.server_ip = mPublishStreamID;
        qavQualityParam.audio_bitrate = (int) mAudioBitrate;
        qavQualityParam.video_bitrate = (int) mVideoBitrate;
        qavQualityParam.video_fps = (int) mFps;
        qavQualityParam.video_width = mEncodeWidth;
        qavQualityParam.video_height = mEncodeHeight;

        if (vcallReportPushData != null) {
            if (qavQualityParam.loss_rate >= 0 && qavQualityParam.loss_rate <= 0.01) {
                int pkg = vcallReportPushData.getPushPktLostRate0();
                vcallReportPushData.setPushPktLostRate0(++pkg);
            } else if (qavQualityParam.loss_rate > 0.01 && qavQualityParam.loss_rate <= 0.05) {
                int pkg = vcallReportPushData.getPushPktLostRate1();
                vcallReportPushData.setPushPktLostRate1(++pkg);
            } else if (qavQualityParam.loss_rate > 0.05 && qavQualityParam.loss_rate <= 0.1) {
                int pkg = vcallReportPushData.getPushPktLostRate2();
                vcallReportPushData.setPushPktLostRate2(++pkg);
            } else if (qavQualityParam.loss_rate > 0.1) {
                int pkg = vcallReportPushData.getPushPktLostRate3();
                vcallReportPushData.setPushPktLostRate3(++pkg);
            }

            // Push frame rates fall into five buckets with upper edges 6, 12, 18 and 24; for
            // example 14.6 fps counts in bucket 2. An fps of 0 or below is not counted.
            if (mFps > 0 && mFps <= 6) {
                int frame = vcallReportPushData.getPushFrameRate0();
                vcallReportPushData.setPushFrameRate0(++frame);
            } else if (mFps > 6 && mFps <= 12) {
                int frame = vcallReportPushData.getPushFrameRate1();
                vcallReportPushData.setPushFrameRate1(++frame);
            } else if (mFps > 12 && mFps <= 18) {
                int frame = vcallReportPushData.getPushFrameRate2();
                vcallReportPushData.setPushFrameRate2(++frame);
            } else if (mFps > 18 && mFps <= 24) {
                int frame = vcallReportPushData.getPushFrameRate3();
                vcallReportPushData.setPushFrameRate3(++frame);
            } else if (mFps > 24) {
                int frame = vcallReportPushData.getPushFrameRate4();
                vcallReportPushData.setPushFrameRate4(++frame);
            }

            // Maxima and minima keep the bitrate in kbps; a minimum of 0 is treated as unset and
            // replaced by the current rate.
            if (mVideoBitrate > vcallReportPushData.getPush_video_bitrate_max()) {
                vcallReportPushData.setPush_video_bitrate_max((long) mVideoBitrate);
            }
            if (vcallReportPushData.getPush_video_bitrate_min() == 0 || vcallReportPushData.getPush_video_bitrate_min() > qavQualityParam.vss) {
                vcallReportPushData.setPush_video_bitrate_min((long) mVideoBitrate);
            }
            if (mAudioBitrate > vcallReportPushData.getPush_audio_bitrate_max()) {
                vcallReportPushData.setPush_audio_bitrate_max((long) mAudioBitrate);
            }
            if (vcallReportPushData.getPush_audio_bitrate_min() == 0 || vcallReportPushData.getPush_audio_bitrate_min() > qavQualityParam.ass) {
                vcallReportPushData.setPush_audio_bitrate_min((long) mAudioBitrate);
            }
            vcallReportPushData.setPush_video_mix_bitrate(getMixBitRate());
            vcallReportPushData.setPush_video_mix_resolution("" + mMixWidth + "x" + mMixHeight);
            vcallReportPushData.setPush_video_resolution("" + mEncodeWidth + "x" + mEncodeHeight);

            // Totals and timeCount grow by one sample per call, so the average bitrate is total
            // divided by timeCount.
            long audioBitrateTotal = vcallReportPushData.getPush_audio_bitrate_total();
            long videoBitrateTotal = vcallReportPushData.getPush_video_bitrate_total();
            int time = vcallReportPushData.getTimeCount();

            vcallReportPushData.setPush_video_bitrate_total(videoBitrateTotal + (long) mVideoBitrate);
            vcallReportPushData.setPush_audio_bitrate_total(audioBitrateTotal + (long) mAudioBitrate);
            vcallReportPushData.setTimeCount(time + 1);
        }
        // One runnable object is reused, so a snapshot posted before the last one has run replaces
        // its data.
        if (mQosAddRun == null) {
            mQosAddRun = new QosAddRun(qavQualityParam);
        } else {
            mQosAddRun.setData(qavQualityParam);
        }
        ThreadUtils.postCpu(mQosAddRun);
    }

    /**
     * Starts playing one remote user's stream and registers it in the play, remote and stream-id
     * maps; an empty uid or a stopped session leaves the maps untouched.
     */
    @Override
    public void playOnStreamId(String uid, String streamId) {
        super.playOnStreamId(uid, streamId);
        liveLog("playOnStreamId " + streamId + " uid" + " : " + uid);
        // The superclass call and log above still run even when this guard returns.
        if (!isWorking() || ParamEncoder.isEmpty(uid)) return;
        VcallPlayData info = new VcallPlayData();
        info.uid = uid;
        info.streamId = streamId;
        mVcallPlayData.put(uid, info);
        if (vcallReportPullData != null && vcallReportPullData.getOtherInfoForKey(uid) != null) {
            vcallReportPullData.getOtherInfoForKey(uid).setBeamUserID(uid);
            vcallReportPullData.getOtherInfoForKey(uid).setStreamID(streamId);
            vcallReportPullData.getOtherInfoForKey(uid).setStartTS(System.currentTimeMillis());
        }
        // A new remote starts at index 1 with its begin callback not yet fired; an existing entry
        // keeps its index and callback flag.
        if (!mRemoteDataList.containsKey(uid)) {
            RemoteInfoData remoteInfoData = new RemoteInfoData();
            remoteInfoData.setIndex(1);
            mRemoteDataList.put(uid, remoteInfoData);
            remoteInfoData.setCallBack(false);
        }
        mRemoteDataList.get(uid).setStreamId(streamId);
        mRemoteDataList.get(uid).setUid(uid);
        mRemoteStreamidList.put(streamId, uid);
        // Runs after both maps are filled, so the first frames can be matched to this uid.
        startRemoteStream(uid, streamId);

        // A viewer in room type 6 gets a blank placeholder frame right away, so the remote slot
        // exists before real video arrives.
        if (mIsViewer && getRoomType() == 6) {
            I420Frame frame = new I420Frame();
            frame.width(160);
            frame.height(160);
            // 160 * 160 * 4 = 102400 zero bytes, with format 4, the same format the SDK render
            // path sends.
            frame.update(new byte[frame.width() * frame.height() * 4]);
            frame.semiPlanar(false);
            frame.rotationDegrees(180);
            frame.timeStamp(0L);
            frame.index(mRemoteDataList.get(uid).getIndex());
            frame.id(uid);
            frame.format(4);
            sendToCameraEncoder2RemoteVideo(frame);
        }
    }

    /**
     * Entry point for frames decoded by MixPlayer on the IJK path; it does the same first-frame
     * handling as the SDK render callback before passing the frame on.
     */
    @Override
    public void playerVideoOutput(final I420Frame frame) {
        if(!isWorking())
            return;
        String uid = frame.id();
        if (!mRemoteDataList.containsKey(uid)) {
            liveLog("mRemoteViewEnabled no containsKey");
            return;
        }
        // While isReport is set (the first ten seconds after login), the first frame marks the
        // stream as received and the pulled-stream count is refreshed.
        if (isReport.get()) {
            if (mVcallPlayData.containsKey(uid)) {
                mVcallPlayData.get(uid).isFirstFrame = true;
            }
            if (vcallReportPullData != null)
                vcallReportPullData.setPulledStreamCount(getPlayRealNum());
        }
        // The callback flag makes the begin and add notifications fire once per remote; it is set
        // right after posting so later frames skip this block.
        if (mDelegate != null && mRemoteDataList.get(uid) != null && !mRemoteDataList.get(uid).isCallBack()) {
            // Posted to the front of the handler queue so that remoteVideoBegin and remoteAdd run
            // before other queued work; a remix follows for remotes other than the preview user
            // outside room type 6.
            mHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    liveLog("ready  start :  " + uid);
                    remoteVideoBegin(uid);
                    int roomtype = mRoomType;
                    remoteAdd(uid, frame.width(), frame.height());
                    if (uid != null && !uid.equals(mRemotePreviewId) && getRoomType() != 6) {
                        mixStreamRequest(0, true);
                    }
                }
            });
            if (!mIsHost && !mIsViewer) {
                postCommand(new Runnable() {
                    @Override
                    public void run() {
                        remoteVideoBegin(myUserId());
                    }
                });
            }
            mRemoteDataList.get(uid).setCallBack(true);
        }
        // A non-host's init callback is held back until the first remote frame arrives, then
        // called once and cleared.
        if (!mIsHost) {
            if (mInitLiveCallback != null) {
                callActionCallback(mInitLiveCallback, true, 0, null);
                mInitLiveCallback = null;
            }
        }
        // The frame goes on to the encoder even on the first call, after the begin notifications
        // have been queued.
        sendToCameraEncoder2RemoteVideo(frame);
    }

    /**
     * Sends the string from getSendMediaInfo as side data with the next published frame; a string
     * longer than 1000 bytes in the platform default charset is skipped for that frame.
     */
    @Override
    public void sendMediaSideInfo(int i) {
        String info = getSendMediaInfo();
        int length = info.getBytes().length;
        if (length > 1000) {
            return;
        }
        // A direct buffer of exactly the string's length; after the put, the cast to Buffer binds
        // flip to the Buffer method rather than the ByteBuffer override added in Java 9, and flip
        // resets the position to 0 so the SDK reads from the start.
        ByteBuffer mediaSideBuffer = ByteBuffer.allocateDirect(info.getBytes().length);
        mediaSideBuffer.put(info.getBytes(), 0, info.getBytes().length);
        ((Buffer) mediaSideBuffer).flip();
        // The index argument passes straight through; both capture paths in this class send 0.
        zegoMediaSideInfo.sendMediaSideInfo(mediaSideBuffer, length, false, i);
    }

    /**
     * Forwards a raw frame to the SDK capture client with side data attached; only formats 1 and 3
     * are accepted, and any other format drops the frame after the side data has been sent.
     */
    @Override
    public void sendVideoFrameToSDK(byte[] data, int data_size, int data_stride0, int width, int height, int rotationDegrees, int format, long timestamp_ms) {
        if (mZegoDevice != null) {
            sendMediaSideInfo(0);
            ZegoVideoCaptureDevice.VideoCaptureFormat videoCaptureFormat = new ZegoVideoCaptureDevice.VideoCaptureFormat();
            videoCaptureFormat.width = width;
            videoCaptureFormat.height = height;
            // Strides describe a planar layout with half-width chroma rows: width 368 gives
            // strides 368, 184 and 184. The data_stride0 argument is not used.
            videoCaptureFormat.strides[0] = width;
            videoCaptureFormat.strides[1] = width / 2;
            videoCaptureFormat.strides[2] = width / 2;
            videoCaptureFormat.rotation = rotationDegrees;
            if (format == 1) {
                videoCaptureFormat.pixel_format = 1;
            } else if (format == 3) {
                videoCaptureFormat.pixel_format = 3;
            } else {
                return;
            }
            ZegoVideoCaptureDevice.Client client = mZegoDevice.client;
            if (client != null) {
                // The frame is only delivered once the SDK has attached its client to the device.
                client.onByteBufferFrameCaptured(data, data_size, videoCaptureFormat, timestamp_ms, 1000000000);
            }
        } else {
            // Same late setup as the texture path: this frame is dropped and the device is stored
            // for the next one.
            mZegoDevice = ZegoRoomManager.getInstance().getCaptureDevice();
        }
    }

    /**
     * Turns the SDK speaker on or off; before login or after dologout it does nothing.
     */
    @Override
    public void setCanSpeake(boolean canSpeak) {
        liveLog("setCanSpeake " + canSpeak);
        if (mZegoRoom != null) {
            mZegoRoom.enableSpeaker(canSpeak);
        }
    }

    /**
     * Applies encode settings to the shared SDK config and stores them for reporting; bitrates
     * arrive in kbps and are multiplied by 1000, so 800 becomes 800000.
     */
    @Override
    public void setEncodeParams(int dataWidth, int dataHeight,
                                int outputWidth, int outputHeight,
                                int bitrate, int fps, int minVideoBitrate) {
        liveLog("setEncodeParams dataWidth:" + dataWidth + " dataHeight:" + dataHeight + " outputWidth:" + outputWidth + " outputHeight:" + outputHeight + " bitrate:" + bitrate + " minVideoBitrate:" + minVideoBitrate);
        // The config is set through ZegoRoomManager's liveRoom, the same object initZegoLive
        // stores in mZegoRoom, so it works before login too.
        mZegoAvConfig.setVideoBitrate(bitrate * 1000);
        mZegoAvConfig.setVideoEncodeResolution(outputWidth, outputHeight);
        mZegoAvConfig.setVideoCaptureResolution(dataWidth, dataHeight);
        mZegoAvConfig.setVideoFPS(fps);
        mOutputFps = fps;
        ZegoRoomManager.getInstance().liveRoom.setAVConfig(mZegoAvConfig);
        mEncodeWidth = outputWidth;
        mEncodeHeight = outputHeight;
        mMinVideoBitrate = minVideoBitrate;
        if (vcallReportPushData != null) {
            vcallReportPushData.setPush_min_bitrate(mMinVideoBitrate);
        }
        // The traffic control floor only reaches the SDK when a room exists; otherwise it is
        // applied after login or on the next publish success.
        if (mMinVideoBitrate >= 0 && mZegoRoom != null) {
            mZegoRoom.setMinVideoBitrateForTrafficControl(mMinVideoBitrate * 1000, 1);
        }
        // A host outside room type 6 asks for a new mix so the layout follows the new encode size.
        if (mIsHost && mZegoRoom != null && getRoomType() != 6)
            mixStreamRequest(0, true);

    }

    /**
     * Only stores the value; it reaches the SDK on the next setEncodeParams, login or publish
     * success.
     */
    @Override
    public void setMinVideoBitrate(int minVideoBitrate) {
        liveLog("setMinVideoBitrate " + minVideoBitrate);
        mMinVideoBitrate = minVideoBitrate;
    }

    /**
     * After the superclass stores the mix size, a host outside room types 8 and 9 also pushes it
     * into ChatStateUtil, which doMixStream reads for its overlay layout.
     */
    @Override
    public void setMixBitrate(int bitrate, int mixWidth, int mixHeight) {
        super.setMixBitrate(bitrate, mixWidth, mixHeight);
        if (mRoomType != 8 && mRoomType != 9 && mIsHost) {
            ChatStateUtil.setMixSize(mixWidth, mixHeight);
            liveLog(ChatStateUtil.getMixInfo());
        }
    }

    /**
     * Mutes or unmutes the microphone while keeping mMuteOutput in step with the pause state.
     */
    @Override
    public void setMuteOutput(boolean mute, boolean neadChangeStatus) {
        liveLog("setMuteOutput mute:" + mute + " neadChangeStatus:" + neadChangeStatus + " mIsPaused:" + mIsPaused);
        // While paused and asked to change status, only the wanted state is stored; the mic is
        // left alone until playback resumes.
        if (mIsPaused.get() && neadChangeStatus) {
            mMuteOutput.set(mute);
            return;
        } else if (!mIsPaused.get() && mMuteOutput.get() == mute) {
            return;
        }

        // Paused calls with neadChangeStatus false still switch the mic, but leave mMuteOutput as
        // it was.
        if (mZegoRoom != null) {
            mZegoRoom.enableMic(!mute);
        }
        if (!mIsPaused.get()) {
            mMuteOutput.set(mute);
        }
        mMuteOutput.get();
    }

    /**
     * Mutes one remote user: on the IJK path through MixPlayer with 1 or 0, otherwise through the
     * SDK volume (0 or 100) of that user's stream; an empty uid does nothing.
     */
    @Override
    public void setPlayMute(String uid, boolean mute) {
        int size = mRemoteDataList.size();
        String value = toString();
        if (ParamEncoder.isEmpty(uid)) return;
            // If the SDK path has no entry for the uid, the call does nothing.
            if (mPlayerManager != null && isIJKDecode) {
                mPlayerManager.setMute(uid, mute ? 1 : 0);
            }else if (mZegoRoom != null && mRemoteDataList.get(uid) != null) {
            mZegoRoom.setPlayVolume(mute ? 0 : 100, mRemoteDataList.get(uid).getStreamId());
        }

    }

    /**
     * Only takes effect if called before doLogin, since initZegoLive reads it once.
     */
    @Override
    public void setPullStreamFromServer(boolean pull) {
        liveLog("setPullStreamFromServer " + pull);
        mPullStreamFromServer = pull;
    }

    /**
     * After the superclass stores the index, a non-host in room type 6 re-sends the blank
     * placeholder so the slot moves to the new index.
     */
    @Override
    public void setRemoteIndex(String uid, int index) {
        super.setRemoteIndex(uid, index);
        if (mIsHost || getRoomType() != 6 || mRemoteDataList.get(uid) == null) {
            return;
        }
        I420Frame frame = new I420Frame();
        frame.width(160);
        frame.height(160);
        frame.update(new byte[frame.width() * frame.height() * 4]);
        frame.semiPlanar(false);
        frame.rotationDegrees(180);
        frame.timeStamp(0L);
        frame.index(mRemoteDataList.get(uid).getIndex());
        frame.id(uid);
        frame.format(4);
        sendToCameraEncoder2RemoteVideo(frame);
    }

    @Override
    public void setUpliveUrl(String url) {
        super.setUpliveUrl(url);
    }

    /**
     * Start and stop of audio only affect MixPlayer; on the SDK path they do nothing.
     */
    @Override
    public void startAudioCallback() {
        if (mPlayerManager != null)
            mPlayerManager.start();
    }

    /**
     * Turns a viewer into a publisher: IJK players are released, a new stream id is made and
     * publishing starts. When already publishing, only the log line runs.
     */
    @Override
    public void startBeam(final boolean fromRecord) {
        liveLog("startBeam");
        if (mIsViewer) {
            if (mPlayerManager != null)
                mPlayerManager.release();
            // Stream ids have the form s-<uid>-<millis>, for example s-42-123456, so each publish
            // start gets a fresh id.
            mPublishStreamID = "s-" + myUserId() + "-" + System.currentTimeMillis();
            mIsViewer = false;
            ZegoRoomManager.getInstance().liveRoom.setAVConfig(mZegoAvConfig);
            if (mZegoRoom != null) {
                zegoMediaSideInfo.setMediaSideFlags(true, false, 1, 1, 0);
                mZegoRoom.startPublishing(mPublishStreamID, myUserId(), 0);
            }
            // Once this user publishes, remote playback moves from IJK players to the SDK; every
            // known remote is restarted with isIJKDecode already false.
            if (isIJKDecode) {
                isIJKDecode = false;
                for (Map.Entry<String, RemoteInfoData> entry : mRemoteDataList.entrySet()) {
                    RemoteInfoData data = entry.getValue();
                    startRemoteStream(data.getUid(), data.getStreamId());
                }
            }
            startBeamForReport(mPublishStreamID, mRoomId);
            if (vcallReportPullData != null) {
                vcallReportPullData.setStreamID(mPublishStreamID);
            }
            liveLog("startBeam startPublishing mPublishStreamID" + mPublishStreamID);
        }
    }


    /**
     * Turns SDK audio recording with mask 4 on or off (mask 0), at 44100 Hz stereo; before login
     * or once the session stops it does nothing.
     */
    @Override
    public void startOrStopVideoRecord(boolean startRecord) {
        if (mZegoRoom != null && isWorking()) {
            ZegoAudioRecordConfig config = new ZegoAudioRecordConfig();
            config.channels = 2;
            config.mask = (startRecord ? 4 : 0);
            config.sampleRate = 44100;
            mZegoRoom.enableSelectedAudioRecord(config);
        }
    }

    /**
     * Only stores the host stream; initZegoLive plays it, so this must be called before doLogin,
     * and onPlayStateUpdate treats its failure as a disconnect for viewers.
     */
    @Override
    public void startPlayOneStream(String streamId, String uid) {
        hostStreamID = streamId;
        hostID = uid;
    }

    /**
     * Starts level reporting for the local capture and every played stream at the given period in
     * milliseconds; a period below 1 is ignored.
     */
    @Override
    public void startSoundMonitor(int milliSecond) {
        if (milliSecond < 1) return;
        // On the IJK path remote levels come from MixPlayer and are posted to the command thread;
        // the SDK monitor below is started as well.
        if (isIJKDecode) {
            if (mPlayerManager != null)
                mPlayerManager.setAudioListener(new StreamPlayer.AudioLevelListener() {
                    @Override
                    public void onAudioLevel(final String uid, final int level) {
                        postCommand(new Runnable() {
                            @Override
                            public void run() {
                                sendRemoteAudioVolume(uid, level, getVolumeBaseLine());
                            }
                        });

                    }
                });
        }
        // The SDK monitor may be unavailable; then only the IJK listener, if any, reports levels.
        mSoundMonitor = ZegoSoundLevelMonitor.getInstance();
        liveLog("startSoundMonitor " + (mSoundMonitor==null));
        if(mSoundMonitor==null)
            return;
        mSoundMonitor.setCycle(milliSecond);
        mSoundMonitor.setCallback(new IZegoSoundLevelCallback() {
            @Override
            public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo zegoSoundLevelInfo) {
                int level = (int) zegoSoundLevelInfo.soundLevel;
                sendRemoteAudioVolume(myUserId(), level, getVolumeBaseLine());
                // The marks only climb: levels 3 then 7 move the host state 0 to 1 then 1 to 2,
                // while a first level of 7 goes straight to 2.
                if (isMarkHostSoundLevel == 0 && level >= 5) {
                    liveLog("onCaptureSoundLevelUpdate 2");
                    isMarkHostSoundLevel = 2;

                } else if (isMarkHostSoundLevel == 0 && level >= 1) {
                    liveLog("onCaptureSoundLevelUpdate 1");

                    isMarkHostSoundLevel = 1;
                } else if (isMarkHostSoundLevel == 1 && level >= 5) {
                    liveLog("onCaptureSoundLevelUpdate 2");
                    isMarkHostSoundLevel = 2;
                }

            }

            @Override
            public void onSoundLevelUpdate(ZegoSoundLevelInfo[] zegoSoundLevelInfo) {
                // Levels are sent only for streams mapped to a uid, but every entry moves the
                // shared audience mark.
                for (ZegoSoundLevelInfo info : zegoSoundLevelInfo) {
                    String uid = mRemoteStreamidList.get(info.streamID);
                    int level = (int) info.soundLevel;
                    if (uid != null)
                        sendRemoteAudioVolume(uid, level, getVolumeBaseLine());
                    if (isMarkAudienceSoundLevel == 0 && level >= 5) {
                        liveLog("onSoundLevelUpdate 2");
                        isMarkAudienceSoundLevel = 2;


                    } else if (isMarkAudienceSoundLevel == 0 && level >= 1) {
                        liveLog("onSoundLevelUpdate 1");

                        isMarkAudienceSoundLevel = 1;
                    } else if (isMarkAudienceSoundLevel == 1 && level >= 5) {
                        liveLog("onSoundLevelUpdate 2");
                        isMarkAudienceSoundLevel = 2;
                    }
                }
            }
        });

        mSoundMonitor.start();
    }

    /**
     * Resets MixPlayer without releasing it, so startAudioCallback can start it again.
     */
    @Override
    public void stopAudioCallback() {
        if (mPlayerManager != null)
            mPlayerManager.reset();
    }

    /**
     * Stops publishing and sends the push report, turning this user back into a viewer.
     */
    @Override
    public void stopBeam() {
        liveLog("stopBeam");
        // Only acts when publishing and a room exists; otherwise mIsViewer stays false.
        if (!mIsViewer) {

            if (mZegoRoom != null) {
                mZegoRoom.stopPublishing();
                stopBeamForReport();
                removeAllListener();
                liveLog("stopPublishing");
                mIsViewer = true;
                if(vcallReportPullData!=null)
                    vcallReportPullData.setRole(mIsHost ? 1 : 0);
                VcallReporter.reportUplineData(vcallReportPushData);
            }
        }
    }

    /**
     * Stops one remote stream, removes the user from both maps, sends end-of-stream and the
     * downline report; the linked-room fields are cleared even when the session is not working.
     */
    @Override
    public void stopOnStreamId(String uid, String streamId) {
        liveLog("stopOnStreamId " + streamId + " uid" + " : " + uid);
        // When not working, the maps keep this user and only the linked-room fields are cleared.
        if (!isWorking())
            return;
        if (mZegoRoom != null) {
            stopRemoteStream(uid, streamId);
            // Both maps are cleaned here, so later frames or levels for this stream are dropped by
            // the map checks.
            mRemoteDataList.remove(uid);
            mRemoteStreamidList.remove(streamId);
            sendRemoteVideoEOS(uid, 0L);
            remoteVideoEnd(uid);
            if (!ParamEncoder.isEmpty(uid)) {
                if(vcallReportPullData!=null)
                    vcallReportPullData.setRole(mIsHost ? 1 : 0);
                setVcallReportDataBaseInfo();
                VcallReporter.reportDownlineStream(uid, vcallReportPullData, sdk_type);
                removeCacheForReport(uid);
            }
        }
        // Clearing these means a later unlinkRoom stops nothing specific.
        pkRoomId = "";
        pkUserId = "";
        pkStreamId = "";
    }

    /**
     * Safe to call more than once; the callback is cleared and the reference dropped, so
     * startSoundMonitor builds a new one.
     */
    @Override
    public void stopSoundMonitor() {
        if (mSoundMonitor != null) {
            mSoundMonitor.stop();
            mSoundMonitor.setCallback(null);
            mSoundMonitor = null;
        }
    }

    /**
     * Ends the linked stream stored by linkRoom, reports it, and then asks for a remix even when
     * no room is active.
     */
    @Override
    public void unlinkRoom() {
        liveLog("unlinkRoom");
        if (mZegoRoom != null) {
            mZegoRoom.stopPlayingStream(pkStreamId);
            mRemoteDataList.remove(pkUserId);
            mRemoteStreamidList.remove(pkStreamId);
            sendRemoteVideoEOS(pkUserId, 0L);
            remoteVideoEnd(pkUserId);
            if (!ParamEncoder.isEmpty(pkUserId)) {
                if(vcallReportPullData!=null)
                    vcallReportPullData.setRole(mIsHost ? 1 : 0);
                setVcallReportDataBaseInfo();
                VcallReporter.reportDownlineStream(pkUserId, vcallReportPullData, sdk_type);
                removeCacheForReport(pkUserId);
            }
            mZegoRoom.stopPlayingStream(pkStreamId);
        }
        // The remix request follows the removal from mRemoteStreamidList, so the leaving stream is
        // no longer in the layout.
        mixStreamRequest(0, true);
        pkRoomId = "";
        pkUserId = "";
        pkStreamId = "";

    }

    @Override
    public void unlinkRoomForUser(String userid, String data) {

    }

    /**
     * Writes an int as four bytes, most significant first: 0x01020304 gives {1, 2, 3, 4} and 258
     * gives {0, 0, 1, 2}.
     */
    public static byte[] intToBytesBig(int value) {
        return new byte[]{(byte) (value >> 24 & 0xff), (byte) (value >> 16 & 0xff), (byte) (value >> 8 & 0xff),
                (byte) (value & 0xff)};
    }

    /**
     * Leaves the SDK room: a host first sends one last mix, then callbacks and render are cleared,
     * the room is left, publishing stops and mZegoRoom is set to null.
     */
    private void dologout() {
        liveLog("dologout Real");
        if (mZegoRoom != null) {
            // doMixStream sends an empty input list whenever isWorking() is false, so this call
            // can clear the mix as the host leaves.
            if (mIsHost) doMixStream();
            mZegoRoom.enableAudioRecord(false);
            mZegoRoom.setZegoLivePublisherCallback(null);
            mZegoRoom.setZegoLivePlayerCallback(null);
            mZegoRoom.setZegoAudioRecordCallback((IZegoAudioRecordCallback2) null);
            mZegoRoom.setZegoRoomCallback(null);
            ZegoExternalVideoRender.setVideoRenderCallback(null);

            streamMixer.setMixStreamExCallback(null);
            mZegoRoom.logoutRoom();
            ZegoExternalVideoRender.enableVideoRender(false, "");
            mZegoRoom.stopPublishing();

            mZegoRoom = null;
        }
        // A host or any user who published sends the final push report; the sound monitor is
        // stopped in every case.
        if (mIsHost || !mIsViewer) {
            stopBeamForReport();
            VcallReporter.reportUplineData(vcallReportPushData);
        }
        stopSoundMonitor();
    }

    /**
     * Entries here feed mListStreamOfRoom and the stream-id map; initZegoLive plays them once the
     * publisher and mixer callbacks are set.
     */
    private void handleAudienceLoginRoomSuccessMix(ZegoStreamInfo[] result) {//观众登录成功后 获取房间内的常规流信息
        if (result == null || result.length <= 0) {
            return;
        }
        for (ZegoStreamInfo r : result) {
            liveLog("remote uid:" + r.userID + " streamID:" + r.streamID);
            mListStreamOfRoom.add(r);
            mRemoteStreamidList.put(r.streamID, r.userID);
        }

    }

    /**
     * Configures the SDK and initialises it with the app sign from VCallConfig, then logs in
     * through initZegoLive; initZegoLive still runs when initSDK fails, after the toast is shown.
     */
    private void imLogin(final IMLiveActionCallback ac) {
        liveLog("login. uid = " + myUserId());
        ZegoRoomManager zegoRoomManager = ZegoRoomManager.getInstance();
        VCallConfig.getInstance();
        byte[] appSign = VCallConfig.payload;
        String uid = myUserId();
        boolean useTexture = isUserTexture();
        // The user id is also used as the display name.
        ZegoLiveRoom.setUser(uid, uid);
        if (zegoRoomManager.testEnv) {
            ZegoLiveRoom.setTestEnv(true);
        }
        // External rendering and the external capture factory must be set before initSDK so that
        // frames flow through this class instead of the SDK's own views.
        ZegoExternalVideoRender.enableExternalRender(true, VideoExternalRenderType.DECODE_RGB_SERIES);
        // The factory is also stored on ZegoRoomManager, and getCaptureDevice later returns the
        // device it creates; useTexture comes from isUserTexture.
        ZegoExternalVideoCapture.setVideoCaptureFactory(zegoRoomManager.captureFactory = new CaptureFactory(useTexture), 0);
        ZegoExternalVideoRender.setVideoRenderType(VideoRenderType.VIDEO_RENDER_TYPE_RGB);
        // Both retry windows are set to 150 through SDK config strings before init.
        ZegoLiveRoom.setConfig("av_retry_time=150");
        ZegoLiveRoom.setConfig("room_retry_time=150");
        if (!zegoRoomManager.liveRoom.initSDK(ZEGO_APP_ID, appSign, context)) {
            Toast.makeText(context, "Zego SDK\u521d\u59cb\u5316\u5931\u8d25!", Toast.LENGTH_LONG).show();
        } else {
            // hardware encoding stays off on these brands and models
            String brand = Build.BRAND;
            String model;
            // The brand is checked first, so Build.MODEL is read only when the brand matches
            // neither name.
            if (brand.equals("HUAWEI") || brand.equals("HONOR") || (model = Build.MODEL).equalsIgnoreCase("XT1079")
                    || model.equalsIgnoreCase("SM-G9250") || model.equalsIgnoreCase("ZTE BV0720")
                    || model.equalsIgnoreCase("MI 9")) {
                zegoRoomManager.hardwareEncode = false;
            }
            // hardware encoding and rate control are not used together
            boolean hardwareEncode = zegoRoomManager.hardwareEncode;
            if (hardwareEncode && zegoRoomManager.rateControl) {
                zegoRoomManager.rateControl = false;
                zegoRoomManager.liveRoom.enableRateControl(false);
            }
            zegoRoomManager.hardwareEncode = hardwareEncode;
            ZegoLiveRoom.requireHardwareEncoder(hardwareEncode);
            ZegoLiveRoom.requireHardwareDecoder(zegoRoomManager.hardwareDecode);
            boolean rateControl = zegoRoomManager.rateControl;
            if (rateControl && zegoRoomManager.hardwareEncode) {
                zegoRoomManager.hardwareEncode = false;
                ZegoLiveRoom.requireHardwareEncoder(false);
            }
            zegoRoomManager.rateControl = rateControl;
            zegoRoomManager.liveRoom.enableRateControl(rateControl);
        }
        // Runs whether or not initSDK returned true.
        initZegoLive(ac);
    }

    /**
     * Creates MixPlayer once and wires this class as its frame, SEI and quality listener, with the
     * audio sampler as its frame processor; later calls reuse it.
     */
    private void initMultiPlayManager() {
        if (mPlayerManager == null) {
            mPlayerManager = new MixPlayer(sdk_type, hostID, myUserId(), AppHelper.isTestEnv);
            mPlayerManager.frameListener = this;
            mPlayerManager.seiListener = this;
            mPlayerManager.frameProcessor = mAudioSamplerProxy;
            mPlayerManager.qualityListener = this;
        }
    }

    /**
     * Registers every SDK callback and logs into the room; a host's callback fires from the login
     * result, a non-host's fires when this method ends, before login completes.
     */
    private void initZegoLive(final IMLiveActionCallback ac) {
        final long start = System.currentTimeMillis();
        final long loginStart = System.currentTimeMillis();
        mZegoRoom = ZegoRoomManager.getInstance().liveRoom;
        mZegoDevice = ZegoRoomManager.getInstance().getCaptureDevice();
        // The ultra-source preference is set before login; the report records 2 for IJK decoding,
        // 1 for server pull and 0 otherwise.
        boolean preferServerDecByUrl = mPullStreamFromServer;
        ZegoLiveRoom.setConfig("prefer_play_ultra_source=" + (preferServerDecByUrl ? 1 : 0));
        if (vcallReportPullData != null)
            vcallReportPullData.setStreamSource(isIJKDecode ? 2 : (preferServerDecByUrl ? 1 : 0));
        setVcallReportDataBaseInfo();

        // Role 1 logs in as host and 2 as everyone else, including guests who publish.
        int role = mIsHost ? 1 : 2;
        // The stream id is made before login so the login callback can publish at once.
        if (!mIsViewer) {
            mPublishStreamID = "s-" + myUserId() + "-" + System.currentTimeMillis();
        }
        // The room id is passed as both the room id and the room name.
        mZegoRoom.loginRoom(mRoomId, mRoomId, role, new IZegoLoginCompletionCallback() {

            @Override
            public void onLoginCompletion(int errCode, ZegoStreamInfo[] result) {
                liveLog("onLoginCompletion errorCode:" + errCode + " isViewer:" + mIsViewer);
                // A login that completes after teardown is ignored so no publishing starts on a
                // stopped session.
                if (!isWorking()) return;
                // getVcallReportPullData is used here without a null check, unlike other uses of
                // the field.
                getVcallReportPullData().setLoginRoomTime(System.currentTimeMillis() - loginStart);
                if (errCode == 0) {

                    if (mIsHost) {
                        VcallReporter.reportBroadcasterStatistics(false, mRoomId,
                                2, sdk_type, false);
                    } else {
                        VcallReporter.reportViewerStatistics(mIsHostCallMode, mRoomId,
                                2, sdk_type, mIsThird);
                    }
                    if (!mIsHost) {
                        handleAudienceLoginRoomSuccessMix(result);
                    }

                    // The host is told about success before the callbacks are registered; a login
                    // callback that runs after dologout returns at the next check.
                    if (mIsHost) callActionCallback(ac, true, 0, null);
                    if (mZegoRoom == null) return;

                    // Publisher quality updates fill the fields parseQosAndReport reads, and a
                    // state code of 0 means publishing started.
                    mZegoRoom.setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {
                        @Override
                        public AuxData onAuxCallback(int input) {
                            liveLog("onAuxCallback" + input);
                            return null;
                        }

                        @Override
                        public void onCaptureVideoSizeChangedTo(int w, int h) {
                            liveLog("onCaptureVideoSizeChangedTo w:" + w + " h:" + h);
                        }

                        @Override
                        public void onCaptureVideoFirstFrame() {

                        }

                        @Override
                        public void onCaptureAudioFirstFrame() {

                        }

                        @Override
                        public void onJoinLiveRequest(int i, String s, String s1, String s2) {
                            liveLog("onJoinLiveRequest");
                        }

                        // Both this legacy hook and the mixer hook below pass mix results to
                        // processMixResult, with code 0 meaning success.
                        @Override
                        public void onMixStreamConfigUpdate(int code, String s, HashMap<String, Object> hashMap) {
                            liveLog("onMixStreamConfigUpdate code:" + code + " id: " + s);
                            if (code == 0) {
                                processMixResult(true, null);
                            } else {
                                processMixResult(false, "code:" + code + " streamID:" + s);
                            }

                        }

                        @Override
                        public void onPublishQualityUpdate(String s, ZegoPublishStreamQuality zegoPublishStreamQuality) {
                            // The loss rate stays on its 0..255 scale; parseQosAndReport rescales
                            // it.
                            mLossRate =( zegoPublishStreamQuality).pktLostRate;
                            mVideoBitrate = ( zegoPublishStreamQuality).vkbps;
                            mAudioBitrate = ( zegoPublishStreamQuality).akbps;
                            quality = (zegoPublishStreamQuality).quality;
                            mFps = ( zegoPublishStreamQuality).vnetFps;
                            curPushBit = ( zegoPublishStreamQuality).vkbps;
                            liveLog(new StringBuilder()
                                    .append("Quality lossrate:").append(mLossRate)
                                    .append(" v: ").append(mVideoBitrate)
                                    .append(" a: ").append(mAudioBitrate)
                                    .append(" rtt ").append(zegoPublishStreamQuality.rtt)
                                    .append(" fps:").append(mFps)
                                    .append(" quality")
                                    .append((zegoPublishStreamQuality).quality)
                                    .append(" isHardwareVenc:").append(zegoPublishStreamQuality.isHardwareVenc)
                                    .toString());
                        }

                        @Override
                        public void onPublishStateUpdate(int isSuccess, String s, HashMap<String, Object> hashMap) {
                            liveLog("onPublishStateUpdate " + s + " stateCode:" + isSuccess + "  mMinVideoBitrate:  " + mMinVideoBitrate);
                            // On publish success a host remixes, the traffic-control floor is
                            // applied, audio recording starts for the sampler and the mic follows
                            // mMuteOutput.
                            if (isSuccess == 0) {
                                if (mIsHost) {
                                    mixStreamRequest(0, true);
                                }
                                if (mZegoRoom != null) {
                                    mZegoRoom.setMinVideoBitrateForTrafficControl(mMinVideoBitrate * 1000, 1);
                                    mZegoRoom.enableAudioRecord(true);
                                    mZegoRoom.enableMic(!mMuteOutput.get());
                                }
                                if (mMuteOutput.get()) {

                                }
                            } else {
                                // Any other state code is treated as a room disconnect and
                                // reported as statistic 20 for both roles.
                                roomDisconnect(isSuccess, mRoomId);
                                if (mIsHost) {
                                    VcallReporter.reportStreamDisconnect(0, mVid, mRoomId,
                                            getSDKtype(), isSuccess, "onPublishStateUpdate " + isSuccess);
                                    VcallReporter.reportBroadcasterStatistics(false, mRoomId,
                                            20, sdk_type, false);
                                } else {
                                    VcallReporter.reportViewerStatistics(mIsHostCallMode, mRoomId,
                                            20, sdk_type, mIsThird);
                                }
                            }
                        }
                    });
                    streamMixer.setMixStreamExCallback(new IZegoMixStreamExCallback() {
                        @Override
                        public void onMixStreamExConfigUpdate(int code, String s, ZegoMixStreamResultEx zegoMixStreamResultEx) {
                            liveLog("onMixStreamExConfigUpdate code:" + code + " id: " + s);
                            if (code == 0) {
                                processMixResult(true, null);
                            } else {
                                processMixResult(false, "code:" + code + " streamID:" + s);
                            }
                        }
                    });
                    // Everyone who is not a viewer publishes at once after login, with the config
                    // and min bitrate set first.
                    if (!mIsViewer) {
                        ZegoRoomManager.getInstance().liveRoom.setAVConfig(mZegoAvConfig);
                        liveLog("setEncodeParams  mMinVideoBitrate:" + mMinVideoBitrate);
                        zegoMediaSideInfo.setMediaSideFlags(true, false, 1, 1, 0);
                        if (mZegoRoom != null) {
                            mZegoRoom.setMinVideoBitrateForTrafficControl(mMinVideoBitrate * 1000, 1);
                            mZegoRoom.startPublishing(mPublishStreamID, myUserId(), 0);
                        }
                        startBeamForReport(mPublishStreamID, mRoomId);
                        if (vcallReportPullData != null) {
                            vcallReportPullData.setStreamID(mPublishStreamID);
                        }
                        if (vcallReportPushData != null) {
                            vcallReportPushData.setPush_min_bitrate(mMinVideoBitrate);
                        }
                        liveLog("startPublishing mPublishStreamID:" + mPublishStreamID);
                    }
                    // Non-hosts start every stream found at login, registering each in the play
                    // and remote maps before playback begins.
                    if (!mIsHost) {
                        for (ZegoStreamInfo info : mListStreamOfRoom) {
                            liveLog("startPlayingStream " + info.streamID);

                            VcallPlayData data = new VcallPlayData();
                            data.uid = info.userID;
                            data.streamId = info.streamID;
                            mVcallPlayData.put(info.userID, data);
                            if (vcallReportPullData != null && vcallReportPullData.getOtherInfoForKey(info.userID) != null) {
                                vcallReportPullData.getOtherInfoForKey(info.userID).setBeamUserID(info.userID);
                                vcallReportPullData.getOtherInfoForKey(info.userID).setStreamID(info.streamID);
                                vcallReportPullData.getOtherInfoForKey(info.userID).setStartTS(System.currentTimeMillis());
                            }
                            if (!mRemoteDataList.containsKey(info.userID)) {
                                RemoteInfoData remoteInfoData = new RemoteInfoData();
                                remoteInfoData.setStreamId(info.streamID);
                                remoteInfoData.setUid(info.userID);
                                remoteInfoData.setCallBack(false);
                                mRemoteDataList.put(info.userID, remoteInfoData);
                            } else {
                                mRemoteDataList.get(info.userID).setStreamId(info.streamID);
                            }
                            startRemoteStream(info.userID, info.streamID);
                        }
                        // After ten seconds first-frame counting stops and the pulled-stream count
                        // is fixed for the report.
                        mQosQueryHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isReport.set(false);
                                if (vcallReportPullData != null)
                                    vcallReportPullData.setPulledStreamCount(getPlayRealNum());

                            }
                        }, 10 * 1000);
                        // Dereferences vcallReportPullData without the null check used just above.
                        vcallReportPullData.setRoomStreamCount(mVcallPlayData.size());
                    }
                    // The sampler starts only after a successful login, so earlier audio callbacks
                    // have no consumer.
                    mAudioSamplerProxy.start();

                    // Room type 7 starts level monitoring at a 100 ms period automatically.
                    if (mRoomType == 7) startSoundMonitor(100);
                } else {
                    // A failed login is reported with code 12 and the error code; the host gets a
                    // failed callback, other users a room disconnect.
                    if (mIsHost) {
                        VcallReporter.reportBroadcasterStatisticsError(false, mRoomId,
                                12, sdk_type, false,
                                errCode + "");
                    } else {
                        VcallReporter.reportViewerStatisticsError(mIsHostCallMode, mRoomId,
                                12, sdk_type, mIsThird,
                                errCode + "");
                    }
                    if(vcallReportPullData!=null)
                        vcallReportPullData.setEnterType(errCode);
                    if (mIsHost) callActionCallback(ac, false, 0, null);
                    else  roomDisconnect(errCode, mRoomId);
                }
            }
        });
        // Room callbacks handle disconnects and stream add or remove events for the whole session.
        mZegoRoom.setZegoRoomCallback(new IZegoRoomCallback() {

            @Override
            public void onDisconnect(int i, String s) {
                // Disconnects after teardown are ignored; otherwise each is reported as statistic
                // 20, and a host also gets a stream-disconnect report.
                if (!isWorking()) return;
                liveLog("onDisconnect errorCode:" + i + " id: " + s);
                roomDisconnect(i, s);
                if (mIsHost) {
                    VcallReporter.reportStreamDisconnect(0, mVid, s,
                            getSDKtype(), i, "");
                    VcallReporter.reportBroadcasterStatistics(false, mRoomId,
                            20, sdk_type, false);
                } else {
                    VcallReporter.reportViewerStatistics(mIsHostCallMode, mRoomId,
                            20, sdk_type, mIsThird);
                }
            }

            @Override
            public void onReconnect(int i, String s) {
                liveLog("onReconnect error:" + i + " " + s);
            }

            @Override
            public void onKickOut(int i, String s, String s1) {

            }

            @Override
            public void onTempBroken(int i, String s) {
                liveLog("onTempBroken error:" + i + "  " + s);
            }

            @Override
            public void onRecvCustomCommand(String s, String s1, String s2, String s3) {

            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {

            }

            @Override
            public void onStreamUpdated(int flag, ZegoStreamInfo[] result, String s) {
                liveLog("onStreamUpdated type +" + flag);
                if (!isWorking()) return;
                if (result != null && result.length > 0) {
                    // Flag 2001 adds streams and flag 2002 removes them; every other flag is
                    // ignored.
                    switch (flag) {
                        // Each added stream is registered and started; mLastRemoteId ends up as
                        // the last user in the array, which doMixStream uses for its layout.
                        case 2001:
                            for(int i = 0; i < result.length; i++)
                            {
                                if (!mRemoteDataList.containsKey(result[i].userID)) {
                                    RemoteInfoData remoteInfoData = new RemoteInfoData();
                                    mRemoteDataList.put(result[i].userID, remoteInfoData);
                                }
                                mRemoteDataList.get(result[i].userID).setStreamId(result[i].streamID);
                                mRemoteDataList.get(result[i].userID).setUid(result[i].userID);
                                mRemoteDataList.get(result[i].userID).setCallBack(false);
                                mRemoteStreamidList.put(result[i].streamID, result[i].userID);
                                startRemoteStream(result[i].userID, result[i].streamID);
                                mLastRemoteId = result[i].userID;
                                if (vcallReportPullData != null && vcallReportPullData.getOtherInfoForKey(result[i].userID) != null) {
                                    vcallReportPullData.getOtherInfoForKey(result[i].userID).setBeamUserID(result[i].userID);
                                    vcallReportPullData.getOtherInfoForKey(result[i].userID).setStreamID(result[i].streamID);
                                    vcallReportPullData.getOtherInfoForKey(result[i].userID).setStartTS(System.currentTimeMillis());
                                }
                                liveLog("onStreamUpdated add +" + result[i].streamID);
                                // Only room type 10 fires the begin and add notifications here,
                                // with size 0x0, because video frames may not come; other types
                                // wait for the first frame.
                                if (mRoomType == 10) {
                                    if(mRemoteDataList.containsKey(result[i].userID)&&!mRemoteDataList.get(result[i].userID).isCallBack())
                                    {
                                        int finalI = i;
                                        mHandler.postAtFrontOfQueue(new Runnable() {
                                            @Override
                                            public void run() {
                                                remoteVideoBegin(result[finalI].userID);
                                                if (mRoomType != 6) {
                                                    remoteStreamUrl(result[finalI].userID, result[finalI].streamID);
                                                }
                                                remoteAdd(result[finalI].userID, 0, 0);
                                            }
                                        });
                                        if (!mIsHost && !mIsViewer) {
                                            postCommand(new Runnable() {
                                                @Override
                                                public void run() {
                                                    remoteVideoBegin(myUserId());
                                                }
                                            });
                                        }
                                        mRemoteDataList.get(result[i].userID).setCallBack(true);
                                    }
                                }

                            }
                            break;
                        // Removal stops the stream, ends its video, and sends the downline report
                        // per user before a host outside room type 6 remixes once.
                        case 2002:
                            for (int i = 0; i < result.length; i++) {
                                mRemoteStreamidList.remove(result[i].streamID);
                                remoteLeave(result[i].userID);
                                stopRemoteStream(result[i].userID, result[i].streamID);
                                sendRemoteVideoEOS(result[i].userID, 0L);
                                remoteVideoEnd(result[i].userID);

                                vcallReportPullData.getOtherInfoForKey(result[i].userID).setEndFreamTS(System.currentTimeMillis());
                                String uid = result[i].userID;
                                if (vcallReportPullData != null) {
                                    vcallReportPullData.setRole(mIsHost ? 1 : 0);
                                }
                                setVcallReportDataBaseInfo();
                                VcallReporter.reportDownlineStream(uid, vcallReportPullData, sdk_type);
                                removeCacheForReport(uid);
                                liveLog("onStreamUpdated delete +" + result[i].streamID);
                            }

                            // A host remixes after all removals; a non-host clears mIsThird
                            // instead.
                            if (mIsHost)

                            {

                                if (mRoomType != 6) {
                                    mixStreamRequest(0, true);
                                }
                            } else {
                                if (mIsThird) mIsThird = false;

                            }
                            break;
                        default:
                    }
                }
            }
        });

        // Play callbacks log state and collect per-stream pull statistics for the report.
        mZegoRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int isSuccess, String s) {
                if (isSuccess == 0) {
                    liveLog("onPlayStateUpdate streamID:" + s + " start");
                } else {
                    liveLog("onPlayStateUpdate streamID:" + s + " stop" + "   stateCode  : " + isSuccess);
                    // A failed play of the stored host stream means the broadcast is gone for a
                    // viewer, reported as disconnect -10012.
                    if (s.equalsIgnoreCase(hostStreamID) && mIsViewer)
                        roomDisconnect(-10012, mRoomId);
                    VcallReporter.reportViewerStatisticsError(false, mRoomId,
                            21, sdk_type, false,
                            isSuccess + "");
                }

            }

            // Counts only every sixth quality update per remote: the counter climbs to 5, the
            // sixth update adds its bitrates and loss bucket, then the counter resets to 0.
            @Override
            public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality zegoPlayStreamQuality) {
                if(!isWorking())return;

                VcallReportPullData vcallReportPullData = ZegoLive.this.vcallReportPullData;
                if (vcallReportPullData != null && zegoPlayStreamQuality != null) {
                    final VcallReportDataForOther otherInfo = vcallReportPullData.getOtherInfoForStreamID(streamID);
                    if (otherInfo != null) {
                        if(mDelegate!=null)
                            mDelegate.onPlayerPlayingTick(otherInfo.getBeamUserID(), streamID, zegoPlayStreamQuality.vdecFps);
                        int staNum = otherInfo.getStatisticsNum();
                        // The counter is read through the stream-id lookup but written through the
                        // beam-user-id lookup.
                        if (staNum == 5) {
                            VcallReportDataForOther info = vcallReportPullData.getOtherInfoForKey(otherInfo.getBeamUserID());
                            if (info != null) {
                                int num = info.getTotalNum();
                                if (info.getPullAudioBitrateMin() == 0)
                                    info.setPullAudioBitrateMin(zegoPlayStreamQuality.akbps);
                                if (zegoPlayStreamQuality.akbps > info.getPullAudioBitrateMax())
                                    info.setPullAudioBitrateMax(zegoPlayStreamQuality.akbps);

                                if (info.getPullVideoBitrateMin() == 0)
                                    info.setPullVideoBitrateMin(zegoPlayStreamQuality.vkbps);
                                if (zegoPlayStreamQuality.vkbps > info.getPullVideoBitrateMax())
                                    info.setPullVideoBitrateMax(zegoPlayStreamQuality.vkbps);
                                info.setPullAudiobitrateTotal(info.getPullAudiobitrateTotal() + zegoPlayStreamQuality.akbps);
                                info.setPullVideobitrateTotal(info.getPullVideobitrateTotal() + zegoPlayStreamQuality.vkbps);
                                info.setTotalNum(++num);
                                info.setStatisticsNum(0);

                                // Loss is bucketed the same way as on the IJK path: a value of 26
                                // gives 26 / 255, about 0.102, which falls in bucket 3.
                                float rate = zegoPlayStreamQuality.pktLostRate / 255.0f;
                                if (rate <= 0.01f) {
                                    info.setPullPktLostRate0(info.getPullPktLostRate0() + 1);
                                } else if (rate <= 0.05f && rate > 0.01f) {
                                    info.setPullPktLostRate1(info.getPullPktLostRate1() + 1);
                                } else if (0.1f >= rate && rate > 0.05f) {
                                    info.setPullPktLostRate2(info.getPullPktLostRate2() + 1);
                                } else if (rate > 0.1f) {
                                    info.setPullPktLostRate3(info.getPullPktLostRate3() + 1);
                                }
                            }
                        } else {
                            VcallReportDataForOther info = vcallReportPullData.getOtherInfoForKey(otherInfo.getBeamUserID());
                            if (info != null) {
                                staNum++;
                                info.setStatisticsNum(staNum);
                            }
                        }
                    }
                }
            }

            @Override
            public void onVideoSizeChangedTo(String s, int i, int i1) {
                liveLog("onVideoSizeChangedTo streamID:" + s + " w:" + i + " h:" + i1);
            }

            @Override
            public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {
            }

            @Override
            public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {
            }
        });
        // Receives decoded remote frames from the SDK, fires the one-time begin notifications per
        // remote, and forwards each frame to the encoder.
        ZegoExternalVideoRender.setVideoRenderCallback(new IZegoVideoRenderCallback() {

            @Override
            public void onVideoRenderCallback(final VideoFrame videoFrame, final VideoPixelFormat videoPixelFormat, String streamId) {
                if (!isWorking()) return;
                if (videoFrame == null) {
                    return;
                }
                // Frames are dropped unless the stream id maps to a uid that also has a
                // RemoteInfoData entry.
                if (!mRemoteStreamidList.containsKey(streamId)) {
                    liveLog("mRemoteStreamidList no containsKey");
                    return;
                }
                String uid = mRemoteStreamidList.get(streamId);
                if (!mRemoteDataList.containsKey(uid)) {
                    liveLog("mRemoteViewEnabled no containsKey");
                    return;
                }
                // Marks that this remote has produced real video data.
                mRemoteDataList.get(uid).setGetVideoData(true);
                // Same first-frame counting as the IJK path while the first ten seconds are
                // running.
                if (isReport.get()) {
                    if (mVcallPlayData.containsKey(uid)) {
                        mVcallPlayData.get(uid).isFirstFrame = true;
                    }
                    if (vcallReportPullData != null)
                        vcallReportPullData.setPulledStreamCount(getPlayRealNum());
                }
                // The begin and add notifications fire once per remote; the stream URL is reported
                // outside room type 6.
                if (mRemoteDataList.containsKey(uid)&&!mRemoteDataList.get(uid).isCallBack()) {
                    mHandler.postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            remoteVideoBegin(uid);
                            if (mRoomType != 6) {
                                remoteStreamUrl(uid, streamId);
                            }
                            remoteAdd(uid, videoFrame.width, videoFrame.height);
                            if (uid != null && !uid.equals(mRemotePreviewId) && getRoomType() != 6) {
                                mixStreamRequest(0, true);
                            }
                        }
                    });
                    if (!mIsHost && !mIsViewer) {
                        postCommand(new Runnable() {
                            @Override
                            public void run() {
                                remoteVideoBegin(myUserId());
                            }
                        });
                    }
                    mRemoteDataList.get(uid).setCallBack(true);
                }
                // For a non-host the pending init callback fires once on the first remote frame.
                if (!mIsHost) {
                    if (mInitLiveCallback != null) {
                        callActionCallback(mInitLiveCallback, true, 0, null);
                        mInitLiveCallback = null;
                    }
                }
                long timestamp = Frame.currentTimeStampNanos();
                // Only the first plane buffer is wrapped, with a fresh timestamp, rotation 180 and
                // format 4, and tagged with the user's stored index.
                I420Frame frame = new I420Frame();
                frame.update(videoFrame.byteBuffers[0]);
                frame.width(videoFrame.width);
                frame.height(videoFrame.height);
                frame.semiPlanar(false);
                frame.rotationDegrees(180);
                frame.timeStamp(timestamp);
                frame.index(mRemoteDataList.get(uid).getIndex());
                frame.id(uid);
                frame.format(4);
                sendToCameraEncoder2RemoteVideo(frame);
            }

            @Override
            public void setFlipMode(String s, int i) {

            }

            @Override
            public void setRotation(String s, int i) {

            }
        });

        // Copies each SDK audio buffer into the shared PCM frame and hands it to the sampler;
        // nothing is delivered after the session stops.
        mZegoRoom.setZegoAudioRecordCallback(new IZegoAudioRecordCallback2() {
            @Override
            public void onAudioRecordCallback(byte[] buf, int sampleRate, int numOfChannels, int bitsPerSample, int type) {
                if (!isWorking()) return;

                // Format values are taken from each callback, so a change in rate or channels
                // takes effect on the next buffer.
                mAudioPCMFrame.sampleRate(sampleRate);
                mAudioPCMFrame.channelCount(numOfChannels);
                mAudioPCMFrame.bitsPerSample(bitsPerSample);

                // realloc happens before the copy so the frame can hold buf.length bytes.
                mAudioPCMFrame.realloc(buf.length);
                System.arraycopy(buf, 0, mAudioPCMFrame.data(), 0, buf.length);
                mAudioPCMFrame.dataSize(buf.length);
                mAudioPCMFrame.timeStamp(Frame.currentTimeStampNanos());
                mAudioSamplerProxy.onNewFrame(mAudioPCMFrame);
            }
        });

        // A host stream set by startPlayOneStream is played here, and the user is registered in
        // both maps under hostID.
        if (!ParamEncoder.isEmpty(hostStreamID) && mZegoRoom != null) {
            liveLog("init startPlayingStream " + "hostStreamID" + hostStreamID);
            startRemoteStream(hostID, hostStreamID);
            if (!ParamEncoder.isEmpty(hostID) && mRemoteDataList != null) {
                RemoteInfoData remoteInfoData = new RemoteInfoData();
                remoteInfoData.setStreamId(hostStreamID);
                remoteInfoData.setUid(hostID);
                remoteInfoData.setCallBack(false);
                mRemoteDataList.put(hostID, remoteInfoData);
            }
            if (!ParamEncoder.isEmpty(hostStreamID) && !ParamEncoder.isEmpty(hostID)) {
                if (mRemoteStreamidList != null) mRemoteStreamidList.put(hostStreamID, hostID);
            }
            if (vcallReportPullData != null && vcallReportPullData.getOtherInfoForKey(hostID) != null) {
                vcallReportPullData.getOtherInfoForKey(hostID).setBeamUserID(hostID);
                vcallReportPullData.getOtherInfoForKey(hostID).setStreamID(hostStreamID);
                vcallReportPullData.getOtherInfoForKey(hostID).setStartTS(System.currentTimeMillis());
            }
        }
        if (vcallReportPullData != null)
            vcallReportPullData.setSdkInitTime(System.currentTimeMillis() - start);
        liveLog("login. end");
        // Non-hosts are called back right away, before the login result arrives.
        if (!mIsHost) callActionCallback(ac, true, 0, null);
        // The first QoS query runs one second after setup.
        mQosQueryHandler.postDelayed(mQosQueryRunnable, 1000);
    }

    /**
     * Plays a remote stream either through an IJK player in MixPlayer or through the SDK,
     * depending on isIJKDecode.
     */
    private void startRemoteStream(String uid, String streamID) {
        liveLog("startRemoteStream uid:" + uid + " streamId:" + streamID);
        boolean srtEnabled = true;
        // The IJK path plays an FLV URL built from the pull domain and the stream id instead of
        // using SDK playback.
        if (isIJKDecode) {
            initMultiPlayManager();
            MixPlayer playerManager = mPlayerManager;
            String multiDomain = LivePushConfig.getInstance().multi_domain;
            // Locks MixPlayer so that the players map and shared settings are not changed during
            // this update.
            synchronized (playerManager) {
                KewlLiveLogger.log("MultiPlayManager",
                        " startPlayStream \uff1a uid:" + uid + "   streamId: " + streamID + "  multiDomain\uff1a " + multiDomain);
                String srtTemplate = IjkMediaPlayer.getSrtTemplate();
                String bestIp = IjkMediaPlayer.getBestIp();
                // With SRT on in MixPlayer the stream id gets a prefix built from the app id
                // before the URL is made.
                if (playerManager.srtEnabled) {
                    streamID = "zegotest-" + ZEGO_APP_ID + "-" + streamID;
                }
                // fall back to the default pull domain when none is configured
                if (multiDomain == null || multiDomain.length() < 3) {
                    if (playerManager.srtEnabled) {
                        multiDomain = "qa-media.example";
                    } else {
                        multiDomain = "media.example";
                    }
                }
                String url = "http://" + multiDomain + "/yolo/" + streamID + ".flv";
                // A player only gets SRT when both a best IP and a template are available.
                if (bestIp == null || srtTemplate == null) {
                    srtEnabled = false;
                }
                // An existing player for the uid is restarted only when the URL changed; the same
                // URL leaves it playing.
                if (playerManager.players.containsKey(uid)) {
                    StreamPlayer player = playerManager.players.get(uid);
                    if (!player.url.equals(url)) {
                        if (url != null) {
                            player.url = url;
                        }
                        player.playConfig = playerManager.playConfig;
                        player.srtEnabled = srtEnabled;
                        player.startPlayback(url);
                    }
                } else {
                    // A new player takes MixPlayer's config, frame sink and audio listener before
                    // it is stored under the uid.
                    StreamPlayer player = new StreamPlayer(uid, url);
                    if (url != null) {
                        player.url = url;
                    }
                    player.playConfig = playerManager.playConfig;
                    player.srtEnabled = srtEnabled;
                    player.startPlayback(url);
                    player.frameSink = playerManager.frameListener;
                    player.audioLevelListener = playerManager.audioListener;
                    // A stream that joins later takes the delay the mix already shares out to
                    // every stream (MixPlayer's quality task), so all play in step.
                    int delayMs = playerManager.delayMs;
                    if (delayMs != 0) {
                        player.setDelay(delayMs);
                    }
                    // Only the player whose uid equals MixPlayer's roomId gets the SEI listener.
                    if (uid.equals(playerManager.roomId)) {
                        player.seiListener = playerManager.seiListener;
                    }
                    playerManager.players.put(uid, player);
                }
            }
        } else {
            // The SDK path starts playback and turns on external rendering for the stream, so
            // frames reach the render callback.
            if (mZegoRoom != null) {
                mZegoRoom.startPlayingStream(streamID, null);
                ZegoExternalVideoRender.enableVideoRender(true, streamID);
            }
        }
    }

    /**
     * Matches startRemoteStream: the IJK path removes the player by uid, the SDK path stops
     * playback by stream id.
     */
    private void stopRemoteStream(String uid, String streamID) {
        liveLog("stopRemoteStream uid:" + uid + " streamId:" + streamID);
        if (mPlayerManager != null && isIJKDecode) {
            mPlayerManager.removePlayer(uid);
        } else {
            if (mZegoRoom != null)
                mZegoRoom.stopPlayingStream(streamID);
        }


    }

}
