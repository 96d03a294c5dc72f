package com.app.live.activity;

import android.app.Activity;

import app.jsbridge.ActivityTracker;
import app.sticker2.FaceLayer;
import com.app.letter.vcall.msg.GroupAudioOperMsgContent;
import com.app.show.pages.photo.camera.face.StickerBean;
import com.app.user.guardin.event.GuardChangeEvent;
import com.im.imlogic.IMNetworkHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the broadcaster's screen: keeps the listeners that follow the broadcast (the share page
 * listens for its start and end, the live panels for its state) and tells the screen when the app
 * goes to the background while it is open.
 */
public class UpLiveEventBaseActivity extends BaseActivity {

    /** Told when the broadcast starts and ends, gets its video info, and reconnects. */
    public interface LiveEventListener {
        void onLiveStarted();

        void onLiveEnded();

        void onVideoDataInfo(VideoDataInfo videoInfo);

        void onReconnect(int reConnectCount);
    }

    /** Follows the state of the broadcast. */
    public interface LiveStateListener {
        void onLiveModeStarted();

        void onVideoInfo(VideoDataInfo info);

        void onLiveEnd(int errorType);
    }

    public final List<LiveEventListener> liveEventListeners = new ArrayList<>();
    public final List<LiveStateListener> liveStateListeners = new ArrayList<>();
    /** The camera preview has started on this screen. */
    public boolean previewStarted;

    /** Called once the camera preview runs. */
    public void onPreviewStarted() {
        previewStarted = true;
    }

    /** Closes the loading dialog this screen may show; the screen closes its own dialogs too. */
    public void dismissAllDialogs() {
        if (loadingDialog != null && loadingDialog.isShow()) {
            loadingDialog.dismiss();
        }
    }

    /** Called when this screen stops and no screen of the app is started any more. */
    public void onAppBackground() {
    }

    // ---- hooks of the broadcast screen; the broadcaster's screen (UpLiveActivity) answers them ----

    /** The mode of the live (0 a plain live). */
    public int getLiveMode() {
        return 0;
    }

    /** Why the live is being closed, for the end report. */
    public void setCloseReason(int reason) {
    }

    /** The close button of the live was tapped. */
    public void onCloseClicked() {
    }

    /** The host's guard: its level, name and count (none here). */
    public int getGuardLevel() {
        return 0;
    }

    public String getGuardName() {
        return null;
    }

    public int getGuardCount() {
        return 0;
    }

    /** The host's guard changed. */
    public void onGuardChanged(GuardChangeEvent event) {
    }

    /** The mirror host of the live changed. */
    public void notifyMirrorHost(String vid, boolean isMirrorHost) {
    }

    /** Switches between the front and back camera. */
    public void switchCamera() {
    }

    /** Whether a notice of the room was handled (not here). */
    public boolean isNoticeHandled(String noticeId) {
        return false;
    }

    /** The network the broadcast goes out on (unknown here). */
    public IMNetworkHelper.IMNetworkInfo getNetworkInfo() {
        return null;
    }

    /** Scales the camera preview, and puts it back. */
    public void setPreviewScale(float scale) {
    }

    public void restorePreview() {
    }

    /** A group audio operation message of the room. */
    public void onGroupAudioOper(GroupAudioOperMsgContent msgContent) {
    }

    /** The server closed the live. */
    public void onLiveClosedByServer() {
    }

    /** Whether the live runs in a special mode (not here). */
    public boolean isSpecialMode() {
        return false;
    }

    /** The stream push failed. */
    public void onPushError(int errorType, String msg) {
    }

    /** The face sticker listener of the live panels changed, and a face sticker was picked. */
    public void onFilterChanged(FaceLayer.FaceLayerCallback listener) {
    }

    public void applyFace(StickerBean bean) {
    }

    /** The screen that hosts the broadcast. */
    public Activity getHostActivity() {
        return this;
    }

    /** The panels ask the screen to refresh. */
    public void onRefresh() {
    }

    /** The stream id the live used before a reconnect. */
    public void onOldStreamId(String oldStreamId) {
    }

    /** The host was forbidden to go on, or the live was finished for it. */
    public void onForbidStateChanged(boolean isForbidOrFinish) {
    }

    /** A topic of the live was tapped. */
    public void onTopicClick(String cover, int eventId, String vid, int sort, boolean isPreviewVideo,
                             String eventName) {
    }

    @Override
    public void onStop() {
        super.onStop();
        // State 1 is "started" in the activity tracker: none left means the app went to the
        // background.
        if (!isChangingConfigurations() && ActivityTracker.getInstance().countActivitiesWithState(1) == 0) {
            onAppBackground();
        }
    }
}
