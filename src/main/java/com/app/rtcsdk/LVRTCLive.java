package com.app.rtcsdk;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import app.player.PlayQuality;
import app.rtcengine.RtcEngine;
import app.share2.ActionAdapter;
import app.ui.toast.ThreadUtils;
import app.vcall2.VcallReporter;

import chat.ChatStateUtil;

import com.lanvitor.rtc.entity.LVAVConfig;
import com.lanvitor.rtc.entity.LVUser;
import com.ralviria.recordlib.service.model.base.Processor;
import com.ralviria.recordlib.service.model.frame.AudioPCMFrame;
import com.ralviria.recordlib.service.model.frame.I420Frame;
import com.ralviria.recordlib.service.model.processor.BaseProcessor;
import com.ralviria.recordlib.service.model.processor.CommonIMLive;
import com.ralviria.recordlib.service.model.processor.VcallReportDataForOther;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Streaming back end built on the LV RTC engine (app.rtcengine.RtcEngine), used for sdk type 3.
 * The engine pulls and decodes the remote streams itself: room, stream and media events arrive on
 * an LVRTCLive$1 listener, which keeps the remote user table, the pull reports and the frames
 * handed to the encoder. Login completes through the engine's room-users callback
 * (onLoginRoomResult); a host's login completes when its own pull URL arrives.
 */
public class LVRTCLive extends CommonIMLive {
    private static final String TAG = "LVRTCLive";

    public final Context context;
    /**
     * The room id as a string; the engine and the reports address rooms by this id.
     */
    public String mRoomId;
    public RtcEngine mLiveRoom;
    public LVRTCLive$1 mRemoterListener;
    public final boolean mShowLocalView;

    /**
     * User id to that user's stream id (its first pull URL). onDrawFrame accepts frames only for
     * users in this map.
     */
    public final Map<String, String> mRemoteStreamIdMap = new ConcurrentHashMap<>();
    public String mHostPullUrl;
    public IMLiveActionCallback mLoginRoomCallback;

    public int mMinVideoBitrate = 0;
    public int mLossRate;
    public double mVideoBitrate;
    public double mAudioBitrate;
    public double mFps;
    public int mMicVolume;
    public boolean mCanSpeak = true;
    public boolean mSoundMonitorOn;

    public int isMarkHostSoundLevel = 0;
    public int isMarkAudienceSoundLevel = 0;

    public String pkRoomId = "";
    public String pkUserId = "";
    public String pkStreamId = "";

    public final Object mFrameLock = new Object();
    public final I420Frame mRemoteVideoI420Frame = new I420Frame();
    public final AudioPCMFrame mAudioPCMFrame = new AudioPCMFrame();
    /**
     * All mixed PCM goes through this proxy; asAudioSampler hands it out.
     */
    public final Processor mAudioSamplerProxy = new BaseProcessor(10);
    public QosAddRun mQosAddRun;

    /**
     * roomType is the beam type (SDKROOM_TYPE_*), isHost whether this side owns the room; isSeek
     * and the storage type are kept for the reports (ispvt).
     */
    public LVRTCLive(Context context, String roomId, String userId, int roomType, boolean isHost, boolean isSeek, boolean showLocalView, int storageType) {
        super(Looper.getMainLooper(), 10);
        this.context = context;
        mRoomId = roomId;
        mVid = roomId;
        myUid = userId;
        mRoomType = roomType;
        mIsHost = isHost;
        sdk_type = SDK_TYPE_CMBEAN;
        ispvt = storageType;
        mShowLocalView = showLocalView;
        liveLog("created. roomId = " + roomId + ", isHost = " + isHost + ", roomType = " + roomType);
    }

    // ---- entry points of the runnable classes ----

    /**
     * Login result from the engine's room-users callback. Code 0 is success: a host waits for its
     * own pull URL (LVRTCLive$1.onAddRemoter) before its callback hears success, everyone else
     * hears it now. Any other code fails the login with that code.
     */
    public static void onLoginRoomResult(LVRTCLive live, long startTime, IMLiveActionCallback callback, Integer result, ArrayList list) {
        int code = result == null ? -1 : result;
        live.liveLog("onLoginRoomResult code: " + code + ", users: " + (list == null ? 0 : list.size()));
        if (live.vcallReportPullData != null) {
            live.vcallReportPullData.setLoginRoomTime(System.currentTimeMillis() - startTime);
        }
        if (code != 0) {
            live.callActionCallback(callback, false, code, null);
            return;
        }
        if (!live.mIsViewer && live.mLiveRoom != null) {
            live.mLiveRoom.startPublishing();
        }
        if (live.mIsHost) {
            live.mLoginRoomCallback = callback;
        } else {
            live.callActionCallback(callback, true, 0, null);
            // First-frame reporting runs for 10 s after login; then the pulled stream count is
            // fixed.
            live.postCommandDelayed(new LiveTaskRunnable(live, 1), 10 * 1000L);
        }
        if (live.vcallReportPullData != null) {
            live.vcallReportPullData.setRoomStreamCount(live.mVcallPlayData.size());
        }
    }

    /**
     * A decoded remote frame for uid: tagged with the uid and handed to the encoder side.
     */
    public static void dispatchVideoFrame(LVRTCLive live, String uid, I420Frame frame) {
        if (!live.isWorking() || frame == null) {
            return;
        }
        frame.id(uid);
        live.sendToCameraEncoder2RemoteVideo(frame);
    }

    /**
     * A play-quality tick of one remote stream, passed to the delegate.
     */
    public static void dispatchVcallReport(LVRTCLive live, VcallReportDataForOther info, PlayQuality quality) {
        if (live.mDelegate != null && info != null && quality != null) {
            live.mDelegate.onPlayerPlayingTick(info.getBeamUserID(), info.getStreamID(), quality.outputFps);
        }
    }

    /**
     * Begins the local user's video on the same path as the remote users.
     */
    public static void beginSelfVideo(LVRTCLive live) {
        live.remoteVideoBegin(live.myUserId());
    }

    /**
     * Ends first-frame reporting and fixes the pulled stream count.
     */
    public static void resetPullReportState(LVRTCLive live) {
        live.isReport.set(false);
        if (live.vcallReportPullData != null) {
            live.vcallReportPullData.setPulledStreamCount(live.getPlayRealNum());
        }
    }

    /**
     * Records the local microphone level that getMicVolume() reports.
     */
    public static void sendMicVolume(LVRTCLive live, int volume) {
        live.mMicVolume = volume;
    }

    // ---- remote streams ----

    /**
     * The engine pulls a remote stream on its own once the user is in the room; this records the
     * stream for the pull reports.
     */
    public void startRemoteStream(LVUser user) {
        String uid = user.userId;
        String streamId = user.pullUrls != null && user.pullUrls.length > 0 ? user.pullUrls[0] : uid;
        liveLog("startRemoteStream uid: " + uid + " streamId: " + streamId);
        VcallPlayData data = new VcallPlayData();
        data.uid = uid;
        data.streamId = streamId;
        mVcallPlayData.put(uid, data);
        if (vcallReportPullData != null && vcallReportPullData.getOtherInfoForKey(uid) != null) {
            vcallReportPullData.getOtherInfoForKey(uid).setBeamUserID(uid);
            vcallReportPullData.getOtherInfoForKey(uid).setStreamID(streamId);
            vcallReportPullData.getOtherInfoForKey(uid).setStartTS(System.currentTimeMillis());
        }
    }

    public void stopRemoteStream(String uid) {
        liveLog("stopRemoteStream uid: " + uid);
        if (uid != null) {
            mVcallPlayData.remove(uid);
        }
    }

    @Override
    public void stopOnStreamId(String uid, String streamId) {
        liveLog("stopOnStreamId " + streamId + " uid : " + uid);
        if (!isWorking()) {
            return;
        }
        stopRemoteStream(uid);
        if (uid != null) {
            mRemoteDataList.remove(uid);
            mRemoteStreamIdMap.remove(uid);
        }
        sendRemoteVideoEOS(uid, 0L);
        remoteVideoEnd(uid);
        if (!TextUtils.isEmpty(uid)) {
            if (vcallReportPullData != null) {
                vcallReportPullData.setRole(mIsHost ? 1 : 0);
            }
            setVcallReportDataBaseInfo();
            VcallReporter.reportDownlineStream(uid, vcallReportPullData, sdk_type);
            removeCacheForReport(uid);
        }
    }

    @Override
    public void startPlayOneStream(String streamId, String uid) {
        hostStreamID = streamId;
        hostID = uid;
    }

    @Override
    public void linkRoom(String roomId, String uid, String streamId, String token) {
        liveLog("linkRoom userid:" + uid + " streamID:" + streamId);
        // The guest entry is made ready for its first frame: index 1 and callBack false, so the
        // remote-begin events fire again when the engine delivers it.
        if (!mRemoteDataList.containsKey(uid)) {
            mRemoteDataList.put(uid, new RemoteInfoData());
        }
        RemoteInfoData data = mRemoteDataList.get(uid);
        data.setUid(uid);
        data.setStreamId(streamId);
        data.setCallBack(false);
        data.setIndex(1);
        mRemoteStreamIdMap.put(uid, streamId);
        if (vcallReportPullData != null && vcallReportPullData.getOtherInfoForKey(uid) != null) {
            vcallReportPullData.getOtherInfoForKey(uid).setStartTS(System.currentTimeMillis());
        }
        pkRoomId = roomId;
        pkUserId = uid;
        pkStreamId = streamId;
    }

    @Override
    public void unlinkRoom() {
        liveLog("unlinkRoom");
        if (mLiveRoom != null) {
            mLiveRoom.unLinkRoom(pkRoomId, pkStreamId);
        }
        mRemoteDataList.remove(pkUserId);
        mRemoteStreamIdMap.remove(pkUserId);
        sendRemoteVideoEOS(pkUserId, 0L);
        remoteVideoEnd(pkUserId);
        if (!TextUtils.isEmpty(pkUserId)) {
            if (vcallReportPullData != null) {
                vcallReportPullData.setRole(mIsHost ? 1 : 0);
            }
            setVcallReportDataBaseInfo();
            VcallReporter.reportDownlineStream(pkUserId, vcallReportPullData, sdk_type);
            removeCacheForReport(pkUserId);
        }
        mixStreamRequest(0, true);
        pkRoomId = "";
        pkUserId = "";
        pkStreamId = "";
    }

    @Override
    public void unlinkRoomForUser(String roomId, String userId) {
        liveLog("unlinkRoomForUser roomId:" + roomId + " userId:" + userId);
        if (mLiveRoom != null) {
            mLiveRoom.unLinkRoom(roomId, userId == null ? null : mRemoteStreamIdMap.get(userId));
        }
    }

    // ---- login and teardown ----

    @Override
    public void doAVContextInit(IMLiveActionCallback callback) {
        callActionCallback(callback, true, 0, null);
    }

    @Override
    public void doAVContextUninit(IMLiveActionCallback callback) {
        callActionCallback(callback, true, 0, null);
    }

    @Override
    public void doEnterIMRoom(IMLiveActionCallback callback) {
        callActionCallback(callback, true, 0, null);
    }

    @Override
    public void doExitIMRoom(IMLiveActionCallback callback) {
        callActionCallback(callback, true, 0, null);
    }

    @Override
    public void doEnterAVRoom(IMLiveActionCallback callback) {
        callActionCallback(callback, true, 0, null);
    }

    @Override
    public void doExitAVRoom(IMLiveActionCallback callback) {
        callActionCallback(callback, true, 0, null);
    }

    @Override
    public void doInitLive(IMLiveActionCallback callback) {
        callActionCallback(callback, true, 0, null);
    }

    /**
     * Joins the room on the engine: the listener and the room-users callback are attached before
     * the engine starts, so no early event is lost. A room the engine cannot enter fails the login
     * at once.
     */
    @Override
    public void doLogin(IMLiveActionCallback callback) {
        liveLog("login. uid = " + myUserId() + ", roomId = " + mRoomId);
        mLiveRoom = RtcEngine.getInstance(context);
        mRemoterListener = new LVRTCLive$1(this);
        mLiveRoom.roomId = mRoomId;
        mLiveRoom.userId = myUserId();
        mLiveRoom.isPublisher = !mIsViewer;
        mLiveRoom.eventListener = mRemoterListener;
        mLiveRoom.roomUsersCallback = new ActionAdapter(this, System.currentTimeMillis(), callback);
        setVcallReportDataBaseInfo();
        mLiveRoom.initLiveRoom();
        if (!mLiveRoom.enterRoom(!mIsViewer)) {
            liveLog("enterRoom failed");
            callActionCallback(callback, false, -1, null);
        }
    }

    @Override
    public void doLogout(IMLiveActionCallback callback) {
        callActionCallback(callback, true, 0, null);
    }

    @Override
    public void doUninitLive(IMLiveActionCallback callback) {
        liveLog("doUninitLive");
        remoteLeave(null);
        mAudioSamplerProxy.stopBefore();
        mAudioSamplerProxy.stop();
        callActionCallback(callback, true, 0, null);
        if (vcallReportPullData != null) {
            vcallReportPullData.setRole(mIsViewer ? 2 : (mIsHost ? 1 : 0));
        }
        setVcallReportDataBaseInfo();
        VcallReporter.reportPulledStreams(vcallReportPullData, sdk_type, mIsHost);
        removeCacheForReport(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        logoutRoom();
    }

    /**
     * Leaves the engine's room; the publisher's upline report is sent first.
     */
    public void logoutRoom() {
        liveLog("logoutRoom");
        if (mIsHost || !mIsViewer) {
            stopBeamForReport();
            VcallReporter.reportUplineData(vcallReportPushData);
        }
        RtcEngine room = mLiveRoom;
        mLiveRoom = null;
        if (room != null) {
            room.logoutRoom(null);
        }
        stopSoundMonitor();
    }

    // ---- publishing ----

    /**
     * Turns a viewer into a publisher.
     */
    @Override
    public void startBeam(boolean fromRecord) {
        liveLog("startBeam");
        if (mIsViewer) {
            mIsViewer = false;
            if (mLiveRoom != null) {
                mLiveRoom.isPublisher = true;
                mLiveRoom.startPublishing();
            }
            startBeamForReport(mHostPullUrl, mRoomId);
        }
    }

    /**
     * Turns a publisher back into a viewer and sends its upline report.
     */
    @Override
    public void stopBeam() {
        liveLog("stopBeam");
        if (!mIsViewer) {
            stopBeamForReport();
            mIsViewer = true;
            if (mLiveRoom != null) {
                mLiveRoom.isPublisher = false;
            }
            if (vcallReportPullData != null) {
                vcallReportPullData.setRole(mIsHost ? 1 : 0);
            }
            VcallReporter.reportUplineData(vcallReportPushData);
        }
    }

    /**
     * The engine captures and encodes on its own side and takes no frames from the recorder
     * (CommonIMLive already counts them).
     */
    @Override
    public void sendVideoFrameToSDK(byte[] data, int frameSize, int width, int stride, int height, int rotation, int format, long frameTimeNs) {
    }

    /**
     * Bitrates arrive in kbps and the engine takes bps.
     */
    @Override
    public void setEncodeParams(int dataWidth, int dataHeight, int outputWidth, int outputHeight, int bitrate, int fps, int minVideoBitrate) {
        liveLog("setEncodeParams dataWidth:" + dataWidth + " dataHeight:" + dataHeight + " outputWidth:" + outputWidth
                + " outputHeight:" + outputHeight + " bitrate:" + bitrate + " minVideoBitrate:" + minVideoBitrate);
        mOutputFps = fps;
        mEncodeWidth = outputWidth;
        mEncodeHeight = outputHeight;
        mMinVideoBitrate = minVideoBitrate;
        if (vcallReportPushData != null) {
            vcallReportPushData.setPush_min_bitrate(mMinVideoBitrate);
        }
        if (mLiveRoom != null) {
            LVAVConfig config = mLiveRoom.avConfig != null ? mLiveRoom.avConfig : new LVAVConfig();
            config.setVideoCaptureWidth(dataWidth);
            config.setVideoCaptureHeight(dataHeight);
            config.setVideoEncodeWidth(outputWidth);
            config.setVideoEncodeHeight(outputHeight);
            config.setVideoTargetBitrate(bitrate * 1000);
            config.setVideoFrameRate(fps);
            if (minVideoBitrate >= 0) {
                config.setVideoMinBitrate(minVideoBitrate * 1000);
            }
            mLiveRoom.setAVConfig(config);
        }
        if (mIsHost && mLiveRoom != null && getRoomType() != 6) {
            mixStreamRequest(0, true);
        }
    }

    @Override
    public void setMinVideoBitrate(int minVideoBitrate) {
        liveLog("setMinVideoBitrate " + minVideoBitrate);
        mMinVideoBitrate = minVideoBitrate;
    }

    @Override
    public void setMixBitrate(int bitrate, int mixWidth, int mixHeight) {
        super.setMixBitrate(bitrate, mixWidth, mixHeight);
        if (mRoomType != 8 && mRoomType != 9 && mIsHost) {
            ChatStateUtil.setMixSize(mixWidth, mixHeight);
        }
    }

    /**
     * The engine mixes the host's output on its side and reports the result through
     * LVRTCLive$1.onMixComplete, so a request only needs a working host.
     */
    @Override
    public int doMixStream() {
        if (!mIsHost) {
            return 0;
        }
        liveLog("mix RoomType: " + mRoomType + ", remotes: " + mRemoteStreamIdMap.size());
        return mLiveRoom != null ? 0 : -1111;
    }

    @Override
    public void onMixStreamSuccess() {
        liveLog("mix stream success!");
        VcallReporter.reportBroadcasterStatistics(false, mVid, 19, sdk_type, false);
    }

    @Override
    public void onMixStreamFailed(String msg) {
        liveLog("mix stream failed ! code:" + msg);
        VcallReporter.reportBroadcasterStatisticsError(false, mVid, 18, sdk_type, false, msg);
    }

    // ---- audio ----

    /**
     * While paused, a mute change that needs a status change is only recorded. Otherwise a repeat
     * of the current state does nothing.
     */
    @Override
    public void setMuteOutput(boolean mute, boolean sdkOnly) {
        liveLog("setMuteOutput mute:" + mute + " sdkOnly:" + sdkOnly + " mIsPaused:" + mIsPaused);
        if (mIsPaused.get() && sdkOnly) {
            mMuteOutput.set(mute);
            return;
        } else if (!mIsPaused.get() && mMuteOutput.get() == mute) {
            return;
        }
        if (mLiveRoom != null) {
            mLiveRoom.enableMic(!mute);
        }
        if (!mIsPaused.get()) {
            mMuteOutput.set(mute);
        }
    }

    @Override
    public void setCanSpeake(boolean canSpeak) {
        liveLog("setCanSpeake " + canSpeak);
        mCanSpeak = canSpeak;
    }

    /**
     * The engine reports the levels on its own (LVRTCLive$1.onAudioVolumeUpdate); the monitor
     * flag only records that they are wanted.
     */
    @Override
    public void startSoundMonitor(int ms) {
        if (ms < 1) {
            return;
        }
        mSoundMonitorOn = true;
    }

    @Override
    public void stopSoundMonitor() {
        mSoundMonitorOn = false;
    }

    @Override
    public int getMicVolume() {
        return mMicVolume;
    }

    @Override
    public int getVolumeBaseLine() {
        return 5;
    }

    @Override
    public Processor asAudioSampler() {
        return mAudioSamplerProxy;
    }

    // ---- reports ----

    /**
     * The publish quality (from LVRTCLive$1.onPublishQualityUpdate) as a QoS sample, on the scales
     * the other back ends use: loss 0-255, bitrates in kbps.
     */
    @Override
    public void parseQosAndReport() {
        QAVQualityParam param = new QAVQualityParam();
        param.vdp = mLossRate * 30 / 255;
        param.vsp = (int) (mFps * 2);
        param.vss = (int) (mVideoBitrate * 2 * 1024 / 8);
        param.ass = (int) (mAudioBitrate * 2 * 1024 / 8);
        param.vas = param.vss;
        param.vap = param.vsp;
        param.loss_rate = mLossRate * 10000 / 255;
        param.server_ip = mHostPullUrl;
        param.audio_bitrate = (int) mAudioBitrate;
        param.video_bitrate = (int) mVideoBitrate;
        param.video_fps = (int) mFps;
        param.video_width = mEncodeWidth;
        param.video_height = mEncodeHeight;
        if (vcallReportPushData != null) {
            if (mVideoBitrate > vcallReportPushData.getPush_video_bitrate_max()) {
                vcallReportPushData.setPush_video_bitrate_max((long) mVideoBitrate);
            }
            if (vcallReportPushData.getPush_video_bitrate_min() == 0 || vcallReportPushData.getPush_video_bitrate_min() > mVideoBitrate) {
                vcallReportPushData.setPush_video_bitrate_min((long) mVideoBitrate);
            }
            if (mAudioBitrate > vcallReportPushData.getPush_audio_bitrate_max()) {
                vcallReportPushData.setPush_audio_bitrate_max((long) mAudioBitrate);
            }
            if (vcallReportPushData.getPush_audio_bitrate_min() == 0 || vcallReportPushData.getPush_audio_bitrate_min() > mAudioBitrate) {
                vcallReportPushData.setPush_audio_bitrate_min((long) mAudioBitrate);
            }
            vcallReportPushData.setPush_video_mix_bitrate(getMixBitRate());
            vcallReportPushData.setPush_video_mix_resolution("" + mMixWidth + "x" + mMixHeight);
            vcallReportPushData.setPush_video_resolution("" + mEncodeWidth + "x" + mEncodeHeight);
            vcallReportPushData.setPush_video_bitrate_total(vcallReportPushData.getPush_video_bitrate_total() + (long) mVideoBitrate);
            vcallReportPushData.setPush_audio_bitrate_total(vcallReportPushData.getPush_audio_bitrate_total() + (long) mAudioBitrate);
            vcallReportPushData.setTimeCount(vcallReportPushData.getTimeCount() + 1);
        }
        if (mQosAddRun == null) {
            mQosAddRun = new QosAddRun(param);
        } else {
            mQosAddRun.setData(param);
        }
        ThreadUtils.postCpu(mQosAddRun);
    }

    // ---- identity ----

    @Override
    public String myUserId() {
        return myUid;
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
    public String getStreamID() {
        return mHostPullUrl;
    }

    /**
     * Room types 8 and 9 have their own solution ids; every other type shares 65536.
     */
    @Override
    public int getSolutionId() {
        if (mRoomType == 8) {
            return 2097152;
        } else if (mRoomType == 9) {
            return 4194304;
        }
        return 65536;
    }

    @Override
    public String getSolutionName() {
        return TAG;
    }

    @Override
    public MixturePictureParam getMixturePictureParam() {
        return new MixturePictureParam(ChatStateUtil.canvasWidth,
                ChatStateUtil.canvasHeight,
                ChatStateUtil.remoteLeft,
                ChatStateUtil.remoteTop,
                ChatStateUtil.remoteWidth,
                ChatStateUtil.remoteHeight);
    }
}
