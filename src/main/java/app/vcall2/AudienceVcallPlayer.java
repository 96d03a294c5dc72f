/*
 * Controls a video call through a BeamClient, pulling streams and, through startBeam, pushing a
 * local beam, and turns the engine's VCallListener events into callbacks for the player page. The
 * forwarding setters do nothing while beamClient is null. startPlay pulls the host stream and
 * stamps startTime, from which the ready events measure first-frame delays. onModeConfig applies
 * room-type and seat-layout changes only once ready is true and only when the btype/ntype pair
 * changes. playState becomes 1 in startBeam, 3 when video shows or the beam stops, and -1 after a
 * call error.
 */
package app.vcall2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.ViewGroup;

import com.app.user.account.AccountManager2;
import com.app.vcall.VCall$StopReason;
import com.app.vcall.dimensutils.Beam9DimensUtils;
import com.app.view.BaseImageView;
import com.ralviria.recordlib.service.core.BeamClient;
import com.ralviria.recordlib.service.model.base.Processor;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import app.callback.DensityUtil;
import chat.ChatStateUtil;
import app.ui.toast.LivePushConfig;
import app.logging.MainHandler;
import app.pay.CommonUtils2;
import app.video.proxy.PlaybackListener;
import app.video.proxy.PlaybackStats;
import app.video.proxy.VisibilityListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudienceVcallPlayer implements VCallListener {
    public static boolean debugEnabled;
    /** The call's audio is on; the player page clears it when it releases the player on a page change. */
    public static boolean sAudioEnabled;
    public static final Map<String, Object> extras = new HashMap<>();
    public BeamClient beamClient;
    /**
     * Receives the id of each stream whose video becomes ready, whether it is the host's or a
     * remote user's.
     */
    public StreamIdListener callback;
    public ViewGroup container;
    public PlaybackListener playerCallback;
    /**
     * 0 is idle, 1 follows startBeam, 3 means video is showing (isPlaying), and -1 follows a call
     * error.
     */
    public int playState = 0;
    public String streamId;
    /**
     * Gets onForegroundChanged(false) when video becomes visible or the beam stops, which hides
     * the loading view.
     */
    public VisibilityListener loadingCallback;
    /**
     * Set only by startSoundMonitor; while it is non-null, later monitor requests are ignored.
     */
    public VolumeListener volumeListener = null;
    public Activity activity;
    /**
     * Starts at -1, so the first switchRoomType to any other type always applies.
     */
    public int roomType = -1;
    public PlaybackStats reporter = new PlaybackStats();
    /**
     * Set once by the first startPlay; host-frame and first-frame delays are measured from it.
     */
    public long startTime = 0;
    /**
     * Reset to 0 when a playing tick arrives for this player's own stream outside room type 10.
     */
    public int silentTicks = 0;
    /**
     * Every stream whose video became ready is appended, so a repeated ready event adds its id
     * again.
     */
    public final List<String> remoteUids = new ArrayList<>();
    /**
     * While false, onModeConfig drops every mode message.
     */
    public boolean ready = false;
    public boolean switching = false;
    /**
     * Start of the current stall-check window in onPlayerPlayingTick; 0 means no tick has arrived
     * yet.
     */
    public long lastTickTime;
    /**
     * The last mode pair that was applied; -1 means none, so the first complete pair always
     * switches.
     */
    public int lastBtype = -1;
    public int lastNtype = -1;
    /**
     * Passed to the client by both startBeam and stopBeam.
     */
    public boolean mirrored = false;
    /**
     * Read once at construction; setPlayIndex compares ids with it to tell the local seat from
     * remote ones.
     */
    public String localUid = AccountManager2.INSTANCE.getUserId();

    /**
     * The id given here is the host stream: startPlay pulls it, onHostVideoReady reports it and
     * playStream never re-pulls it.
     */
    public AudienceVcallPlayer(String streamId) {
        this.streamId = streamId;
    }

    public static void log(String msg) {
        KewlLiveLogger.log("AudienceVcallPlayer", "  log:   " + msg);
    }

    /**
     * Parses a JSON mode message with btype and ntype; a missing key defaults to -1. A new pair
     * first switches the room type to btype, then selects the seat mode whose maxNum equals ntype.
     * Malformed JSON is only logged.
     */
    @Override
    public void onModeConfig(String message) {
        if (!this.ready) {
            return;
        }
        try {
            JSONObject json = new JSONObject(message);
            int btype = json.optInt("btype", -1);
            int ntype = json.optInt("ntype", -1);
            // Both keys must be present; a message carrying only one of them is ignored.
            if (btype != -1 && ntype != -1) {
                BeamClient beamClient = this.beamClient;
                // Without a client the pair is not recorded, so the same message still applies
                // once a client exists.
                if (beamClient == null) {
                    return;
                }
                // Repeating the last applied pair does nothing, so duplicate messages cause no
                // re-switch.
                if (!(ntype == this.lastNtype && this.lastBtype == btype)) {
                    this.switching = true;
                    // The room type switches before the seat layout; switchRoomType itself skips
                    // an unchanged type.
                    switchRoomType(btype);
                    BeamClient client = this.beamClient;
                    // ntype is the seat count; anything that matches no smaller mode falls back to nine seats
                    Beam9DimensUtils.NineBeamMode nineBeamMode = Beam9DimensUtils.NineBeamMode.NINE_MODE;
                    if (ntype != Beam9DimensUtils.NineBeamMode.TWO_MODE.maxNum) {
                        if (ntype != Beam9DimensUtils.NineBeamMode.FOUR_MODE.maxNum) {
                            if (ntype == Beam9DimensUtils.NineBeamMode.SIX_MODE.maxNum) {
                                nineBeamMode = Beam9DimensUtils.NineBeamMode.SIX_MODE;
                            }
                        } else {
                            nineBeamMode = Beam9DimensUtils.NineBeamMode.FOUR_MODE;
                        }
                    } else {
                        nineBeamMode = Beam9DimensUtils.NineBeamMode.TWO_MODE;
                    }
                    client.switchNineBeamMode(nineBeamMode);
                    // The pair is stored only after both switches, so the next identical message
                    // is skipped.
                    this.lastNtype = ntype;
                    this.lastBtype = btype;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread through MainHandler: passes the error code as both arguments of
     * onSarChanged and sets playState to -1, so isPlaying turns false.
     */
    @Override
    public void onVCallError(final int errorCode, final Exception e) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                AudienceVcallPlayer.log(CommonUtils2.newBuilderWith("CALLBEACK  :  onVCallError  : errorCode   ").append(errorCode).append("     e:   ").append(e.toString()).toString());
                if (AudienceVcallPlayer.this.playerCallback != null) {
                    AudienceVcallPlayer.this.playerCallback.onSarChanged(errorCode, errorCode);
                }
                AudienceVcallPlayer.this.playState = -1;
            }
        });
    }

    @Override
    public void onVCallStarted() {
    }

    @Override
    public void onStop(VCall$StopReason reason) {
    }

    /**
     * Stores the host-frame delay only while it is still 0, so only the first event counts; for
     * example, startTime 1000 and a current time of 1450 store 450.
     */
    @Override
    public void onHostVideoReady() {
        log("CALLBEACK  :  onVCallHostVideoReady");
        if (!(this.beamClient == null || this.beamClient.getVcallReportPullData() == null || this.beamClient.getVcallReportPullData().getHostFrameTime() != 0)) {
            this.beamClient.getVcallReportPullData().setHostFrameTime(System.currentTimeMillis() - this.startTime);
        }
        this.remoteUids.add(this.streamId);
        if (this.playState != 2 || this.playState != 3) {
            if (this.callback != null) {
                this.callback.onStreamId(this.streamId);
            }
            // The first-frame slot is shared with onOtherVideoReady, so whichever stream shows
            // first sets it and starts the buffering stats.
            if (!(this.beamClient == null || this.beamClient.getVcallReportPullData() == null || this.beamClient.getVcallReportPullData().getFirstFrameTime() != 0)) {
                this.beamClient.getVcallReportPullData().setFirstFrameTime(System.currentTimeMillis() - this.startTime);
                if (this.reporter != null) {
                    this.reporter.startBuffering();
                }
            }
            // Tells the page that playback is showing and hides loading; playState ends at 3, so
            // isPlaying returns true.
            if (this.playerCallback != null) {
                this.playerCallback.onCompletion();
            }
            if (this.loadingCallback != null) {
                this.loadingCallback.onForegroundChanged(false);
            }
            this.playState = 2;
            this.playState = 3;
        }
    }

    /**
     * Handles a remote seat's video the same way as the host's, but records no host-frame time.
     */
    @Override
    public void onOtherVideoReady(String uid) {
        log("CALLBEACK  :  onVCallOtherVideoReady  uid:   " + uid);
        this.remoteUids.add(uid);
        if (this.playState != 2 || this.playState != 3) {
            if (this.callback != null) {
                this.callback.onStreamId(uid);
            }
            // Only the first ready stream, host or remote, fills the shared first-frame slot.
            if (!(this.beamClient.getVcallReportPullData() == null || this.beamClient.getVcallReportPullData().getFirstFrameTime() != 0)) {
                this.beamClient.getVcallReportPullData().setFirstFrameTime(System.currentTimeMillis() - this.startTime);
                if (this.reporter != null) {
                    this.reporter.startBuffering();
                }
            }
            // In room type 0, a remote seat's video leaves the loading view and playState
            // unchanged.
            if (this.roomType != 0) {
                if (this.playerCallback != null) {
                    this.playerCallback.onCompletion();
                }
                if (this.loadingCallback != null) {
                    this.loadingCallback.onForegroundChanged(false);
                }
                this.playState = 2;
                this.playState = 3;
            }
        }
    }

    /**
     * Takes the small-view rectangle from ChatStateUtil and converts its left, top and height with
     * DensityUtil.toPixels; the height is passed as the size.
     */
    public void updateSmallViewPosition() {
        Rect rect = ChatStateUtil.getRect(false);
        if (this.beamClient != null) {
            this.beamClient.setSmallViewPositionAndSize(DensityUtil.toPixels(rect.left), DensityUtil.toPixels(rect.top), DensityUtil.toPixels(rect.height()), true, true);
        }
    }

    public boolean isPlaying() {
        return this.playState == 3;
    }

    /**
     * Always sets the seat index first; a pull starts only for a stream other than the host's,
     * compared without regard to case. A null streamId throws once a client exists.
     */
    public void playStream(String host, String streamId, int type) {
        setPlayIndex(streamId, type);
        if (this.beamClient != null && !streamId.equalsIgnoreCase(this.streamId)) {
            this.beamClient.playOnStreamId(streamId, host);
        }
    }

    public void setBackground(Bitmap bkg) {
        log("setBitMap :" + bkg);
        BeamClient beamClient = this.beamClient;
        if (beamClient != null) {
            beamClient.setBg(bkg);
        }
    }

    public void setPlayerCallback(PlaybackListener isPlayerCallback) {
        log("setIPlayerCallback");
        this.playerCallback = isPlayerCallback;
    }

    public void setLoadingCallback(VisibilityListener callback) {
        log("setLoadingCallback");
        this.loadingCallback = callback;
    }

    public void setMute(boolean isClose) {
        log("setMute :  isclose:  " + isClose);
        if (this.beamClient != null) {
            this.beamClient.setMuteOutput(isClose, true);
        }
    }

    /**
     * Stall watch: lastTickTime moves only when a report fires, so while ticks keep coming a
     * report is made about once a minute. For example, a first tick at 0 s and the next at 61 s
     * report 61000 with the host stream id, then the window restarts.
     */
    @Override
    public void onPlayerPlayingTick(String streamId, String title, Double totalTime) {
        if (this.lastTickTime == 0) {
            this.lastTickTime = System.currentTimeMillis();
        }
        if (System.currentTimeMillis() - this.lastTickTime > 60000) {
            if (this.playerCallback != null) {
                this.playerCallback.onError(System.currentTimeMillis() - this.lastTickTime, this.streamId);
            }
            this.lastTickTime = System.currentTimeMillis();
        }
        // Only ticks for this player's own stream, compared without regard to case, clear
        // silentTicks, and never in room type 10.
        if (this.streamId.equalsIgnoreCase(streamId) && this.roomType != 10) {
            this.silentTicks = 0;
        }
    }

    @Override
    public void onRemoteAudioVolume(String streamId, int totalVolume, int volume) {
        if (this.volumeListener != null) {
            this.volumeListener.onRemoteAudioVolume(streamId, totalVolume, volume);
        }
    }

    /**
     * -10012 is passed on as the first code and every other reason becomes -10021; the raw reason
     * is always the second argument.
     */
    @Override
    public void onRoomDisconnect(int reason, String message) {
        log("CALLBEACK  :  onRoomDisconnect :  " + reason + "roomID:   " + message);
        if (this.playerCallback != null) {
            if (reason == -10012) {
                this.playerCallback.onSarChanged(-10012, reason);
            } else {
                this.playerCallback.onSarChanged(-10021, reason);
            }
        }
    }

    /**
     * isClose always switches video output; capture is also closed or reopened only when
     * isCloseCapture is true.
     */
    public final void setCameraOpen(boolean isClose, boolean isCloseCapture) {
        log("setNormalCameraOpenOrClose  isClose:  " + isClose);
        if (this.beamClient != null && this.beamClient != null) {
            this.beamClient.closeVideoOutput(isClose);
            if (isCloseCapture) {
                if (isClose) {
                    this.beamClient.closeVideo();
                } else {
                    this.beamClient.openVideo();
                }
            }
        }
    }

    /**
     * An id equal to the signed-in user's id, ignoring case, sets the local seat index; any other
     * id sets that remote stream's index.
     */
    public void setPlayIndex(String id, int index) {
        log("setPlayIndex  uid:  " + id + "  index:  " + index);
        BeamClient beamClient = this.beamClient;
        if (beamClient != null) {
            if (this.localUid.equalsIgnoreCase(id)) {
                beamClient.setLocalIndex(index);
            } else {
                beamClient.setRemoteIndex(id, index);
            }
        }
    }

    public void setPlayMute(String streamId, boolean isClose) {
        BeamClient beamClient = this.beamClient;
        if (beamClient != null) {
            beamClient.setPlayMute(streamId, isClose);
        }
    }

    public void setPreviewMode(boolean isPreview, BaseImageView canvas) {
        log("setPreviewMode:   isOpen:  " + isPreview);
        if (this.beamClient != null) {
            this.beamClient.setPreviewMode(isPreview);
            this.beamClient.setLocalView(canvas);
        }
    }

    public void setCameraBitmap(Bitmap bitmap, Rect rect) {
        log("setCameraBitmap");
        if (this.beamClient != null) {
            this.beamClient.setVolumeBmp(bitmap, rect);
        }
    }

    /**
     * Pulls the host stream and starts the client only if it is not already working. startTime is
     * stamped only on the first call, so later calls keep timing from the first start; the stats
     * reporter starts on every call.
     */
    public void startPlay(String host) {
        log("startPlay   ：  " + host);
        if (this.beamClient != null) {
            this.beamClient.startPlayOneStream(host, this.streamId);
        }
        if (this.beamClient != null && !this.beamClient.isWorking()) {
            this.beamClient.start();
        }
        if (this.startTime == 0) {
            this.startTime = System.currentTimeMillis();
        }
        if (this.reporter != null) {
            this.reporter.start();
        }
    }

    /**
     * Takes effect only while the client is working and no listener is set, so a second call keeps
     * the first listener and interval.
     */
    public void startSoundMonitor(int interval, VolumeListener listener) {
        if (this.beamClient != null && this.beamClient.isWorking() && this.volumeListener == null) {
            this.beamClient.startSoundMonitor(interval);
            this.volumeListener = listener;
        }
    }

    /**
     * After stopping the beam it tells the page playback is showing and hides loading. It then
     * makes this player the engine callback again, replacing any listener given to startBeam.
     */
    public void stopBeam() {
        log("stopBeam");
        if (this.beamClient != null) {
            this.beamClient.stopBeam(this.mirrored);
            if (this.playerCallback != null) {
                this.playerCallback.onCompletion();
            }
            if (this.loadingCallback != null) {
                this.loadingCallback.onForegroundChanged(false);
            }
            this.playState = 2;
            this.playState = 3;
            this.beamClient.setIVcallCallBack(this);
        }
    }

    /**
     * Reads the push config for the client's room type, with 13 treated as 0, and sets the encode
     * parameters before the beam starts. isSupportBeam picks the nine-beam two-seat size and
     * bitrate instead of the recording ones.
     */
    public void startBeam(VCallListener iVcallCallBack, boolean isRestart, boolean isSupportBeam, Processor.QosManager.StatsInfoListener qosListener) {
        log("startBeam");
        BeamClient beamClient = this.beamClient;
        if (beamClient != null) {
            int roomType = beamClient.getRoomType();
            if (roomType == 13) {
                roomType = 0;
            }
            LivePushConfig.LivePushConfigData config = LivePushConfig.getInstance().getLiveConfig(roomType, false, false);
            if (config != null) {
                // Frame rate is fixed at 15; the VBR floor comes from rec_vbr_slow only when the SDK
                // type is 3.
                setEncodeParams(config.role, isSupportBeam ? config.nineBeamTwoWidth : config.rec_Width, isSupportBeam ? config.nineBeamTwoHeight : config.rec_Height, isSupportBeam ? config.nineBeamTwoBitRate : config.bitrate, 15, this.beamClient.getLiveSolution().getSDKtype() == 3 ? config.rec_vbr_slow : config.rec_vbr_min);
            }
            // The given listener replaces this player as the engine callback until stopBeam
            // restores it.
            this.beamClient.setIVcallCallBack(iVcallCallBack);
            if (!(this.beamClient == null || qosListener == null)) {
                // The QoS listener is registered under 10, and only when one is given.
                this.beamClient.addQosListener(10, qosListener);
            }
            this.beamClient.startBeam(isRestart, this.mirrored);
            // playState 1 makes isPlaying false until a later ready event or stopBeam sets 3.
            this.playState = 1;
        }
    }

    /**
     * Sets the role before the size, bitrate, frame rate and VBR values; nothing happens without a
     * client.
     */
    public void setEncodeParams(String role, int width, int height, int bitrate, int frameRate, int vbr) {
        if (this.beamClient != null) {
            this.beamClient.setEncodeRole(role);
            this.beamClient.setEncodeParams(width, height, bitrate, frameRate, vbr);
        }
    }

    /**
     * The stored type also steers later events: type 0 changes onOtherVideoReady and type 10
     * changes tick handling.
     */
    public void switchRoomType(int roomType) {
        if (this.beamClient != null && this.roomType != roomType) {
            Log.getStackTraceString(new Throwable());
            log("switchRoomType : roomType:  " + roomType);
            this.beamClient.switchRoomType(roomType);
            this.roomType = roomType;
        }
    }

    @Override
    public void onStats(int sdkType, String uid, String mainStatsInfo, long dataTotal, long value, long fps) {
    }

    public interface StreamIdListener {
        void onStreamId(String streamId);
    }

    public interface VolumeListener {
        void onRemoteAudioVolume(String streamId, int totalVolume, int volume);
    }

    /**
     * Holds play settings only; toString lists every field except decodeMode, prints roomTypeCode
     * as roomType and quotes the string fields.
     */
    public static class InitPlayConfig {
        public int isIJKDecode;
        public boolean isPullServer;
        public boolean isViewer;
        public int roomTypeCode;
        public int decodeMode;
        public int sdkType;
        public String roomId;
        public String vid;
        public String hostId;

        @Override
        public String toString() {
            StringBuilder sb = CommonUtils2.newBuilderWith("InitPlayConfig{roomID='");
            sb.append(this.roomId).append('\'');
            sb.append(", roomType=").append(this.roomTypeCode);
            sb.append(", sdkType=").append(this.sdkType);
            sb.append(", vid='").append(this.vid).append('\'');
            sb.append(", hostId='").append(this.hostId).append('\'');
            sb.append(", isPullServer=").append(this.isPullServer);
            sb.append(", isIJKDecode=").append(this.isIJKDecode);
            sb.append(", isViewer=").append(this.isViewer);
            sb.append('}');
            return sb.toString();
        }
    }
}
