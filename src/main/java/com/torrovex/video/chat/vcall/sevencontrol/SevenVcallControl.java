/*
 * Keeps the call's seats as a list of SevenVcallData, where the list index is the seat position,
 * and answers lookups on that list: by user id, for the first free seat, for the count of occupied
 * seats and for the bottom of the last seat. The selected seat is kept in selectedSeat, and each
 * seat that changes is redrawn through seatListener.bindView. onLayoutChanged reports how long the
 * previous layout (layoutData) lasted, passes the new layout to the recorder and the host
 * activity, restarts the timer in startTime and finishes with onLayoutApplied. switchMode goes
 * through onModeChanged and setSelfValue, then tells its caller whether the own seat holds the
 * mode.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Consumer;

import app.vcall.SevenVcallData;
import app.layout.FoldItemInfo;
import app.vcall.invite.VcallInviteAdapter2;
import app.vcall2.AudienceVcallPlayer;
import app.live.group.GiftHolder;
import app.analytics.EventReporter;
import app.pay.CommonUtils2;
import app.params.ParamEncoder;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.activity.UpLiveActivity;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.vcall.dimensutils.Beam9DimensUtils;
import com.ralviria.recordlib.service.core.KsyRecordClient;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;
import com.torrovex.video.chat.grouplive.view.BeamApplyBaseView;
import com.torrovex.video.chat.grouplive.message.GroupLiveApplyOrCancelData;
import com.torrovex.video.chat.msgcontent.LMUserFaceResetMsgContent;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;
import com.torrovex.video.chat.vcall.sevencontrol.msg.SevenLiveApplyCancelMsgContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.SevenUserMuteMsgContent;

import java.util.ArrayList;
import java.util.List;

/**
 * SevenVcallControl 维护每个座位对应的入麦用户。
 * 具体包括：
 * - seat对应的入麦用户；
 * - 连麦布局Layout：布局大小，几位嘉宾等；
 */
public class SevenVcallControl extends BaseVcallControl {
    public Context context;

    public BeamApplyBaseView applyBaseView;

    /**
     * Redraws one seat by its list position; it is called after a seat's selected flag changes so
     * the view matches the data.
     */
    public VcallInviteAdapter2 seatListener;

    /**
     * The list index is the seat position that the lookups return and that bindView takes; entries
     * may be null, and several lookups skip null entries.
     */
    public List<SevenVcallData> seats = new ArrayList<>();

    /**
     * The last applied layout. getBeamMode maps its maxCount to a mode, and onLayoutChanged reads
     * it as the layout being left; onLayoutChanged does not assign it.
     */
    public FoldItemInfo layoutData;

    public boolean seatsLocked;

    public boolean joinRequested;

    /**
     * Computes the bottom edge of the last seat as top plus height; for example, top 600 and
     * height 200 give 800. The list must not be empty, or get throws IndexOutOfBoundsException.
     */
    public int getLastSeatBottom() {
        SevenVcallData sevenVcallData = seats.get(seats.size()-1);
        return sevenVcallData.rect.top + sevenVcallData.rect.height();
    }

    /**
     * A seat is free when it is not started and is either not in a call or has no user, so a seat
     * marked in call but holding no user also counts. The lowest such position is returned, or -1
     * when there is none.
     */
    public int findFreeSeatIndex() {
        for (int i = 0; i < seats.size(); i++) {
            if (seats.get(i) == null) continue;
            if ((!seats.get(i).vcallIng || seats.get(i).vCallUser == null) && !seats.get(i).started) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Matches the user case-insensitively on any seat that holds one, whether in a call or not,
     * and returns the first match. uid is dereferenced as soon as a seat has a user, so it must
     * not be null.
     */
    public Rect getSeatRectByUid(String uid) {
        for (int i = 0; i < seats.size(); i++) {
            if (seats.get(i) == null) continue;
            if (seats.get(i).vCallUser != null
                    && uid.equalsIgnoreCase(seats.get(i).vCallUser.uid)) {
                return seats.get(i).rect;
            }
        }
        return null;
    }

    /**
     * Uses the same match as getSeatRectByUid but returns the position together with the seat, or
     * null when no seat matches.
     */
    public Pair<Integer, SevenVcallData> findSeatPairByUid(String uid) {
        for (int i = 0; i < seats.size(); i++) {
            if (seats.get(i) == null) continue;
            if (seats.get(i).vCallUser != null
                    && uid.equalsIgnoreCase(seats.get(i).vCallUser.uid)) {
                return new Pair<>(i, seats.get(i));
            }
        }
        return null;
    }

    /**
     * Uses the same match again but returns only the seat.
     */
    public SevenVcallData findSeatByUid(String uid) {
        for (int i = 0; i < seats.size(); i++) {
            if (seats.get(i) == null) continue;
            if (seats.get(i).vCallUser != null
                    && uid.equalsIgnoreCase(seats.get(i).vCallUser.uid)) {
                return seats.get(i);
            }
        }
        return null;
    }

    /**
     * Counts seats that are in a call and have a user; the position equal to
     * Beam9DimensUtils.defaultCount is never counted, even when occupied.
     */
    public int getOnlineSeatCount() {
        if (seats == null) return 0;
        int count = 0;
        for (int j = 0; j < seats.size(); j++) {
            if (j != Beam9DimensUtils.defaultCount) {
                SevenVcallData sevenVcallData1 = seats.get(j);

                if (sevenVcallData1 != null && sevenVcallData1.vcallIng && sevenVcallData1.vCallUser != null) {
                    count++;
                }
            }
        }
        return count;
    }

    public boolean remoteVideoStarted = false;

    public boolean isVoiceMode() {
        return seatStatus == 1;
    }

    /**
     * seatStatus 1:Audio; 0:Video
     */
    public int seatStatus = 0;
    /**
     * Stays -1 until the first layout is applied; after that it holds the time in milliseconds of
     * the last layout switch, from which onLayoutChanged measures how long the previous layout
     * ran.
     */
    public long startTime = -1;
    public int volumeLevel = 0; // 0:still, 1:beep,  2:continuous

    /**
     * Picks the preview rect that onLayoutChanged passes with the volume bitmap; getBeamMode works
     * from layoutData and does not change this field.
     */
    public Beam9DimensUtils.NineBeamMode beamMode = Beam9DimensUtils.NineBeamMode.NINE_MODE;
    /**
     * The one seat drawn as selected, kept so the next selection can clear it.
     */
    public SevenVcallData selectedSeat = null;

    /**
     * Return the position of a user.
     * @return -1 means not found
     */
    public int indexOfUser(String uid) {
        // Unlike findSeatByUid, only seats in a call count. The first match wins, and a null uid
        // matches nothing because equalsIgnoreCase(null) is false.
        for (int i = 0; i < seats.size(); i++) {
            if (seats.get(i).vcallIng && seats.get(i).vCallUser != null
                    && seats.get(i).vCallUser.uid.equalsIgnoreCase(uid)) {
                return i;
            }
        }
        return -1;
    }

    /** Whether the signed-in user sits on a seat that is in a call. */
    public boolean isCalling() {
        // Looks up the signed-in user's id, so a user who sits on a seat that is not yet in a call
        // is not counted as calling.
        return indexOfUser(AccountManager2.INSTANCE.getUserId()) >= 0;
    }

    /**
     * Selects the seat of the given user and deselects the previously selected one.
     * @param uid user id
     */
    public void selectSeatByUid(String uid) {
        // Deselection runs first, even for an empty uid, so an empty uid clears the selection;
        // selectedSeat itself is replaced only when a match is found.
        if (selectedSeat != null) {
            selectedSeat.selected = false;
            seatListener.bindView(seats.indexOf(selectedSeat));
        }
        // Returns right after deselecting when ParamEncoder.isNullOrEmpty(uid) holds.
        if (ParamEncoder.isNullOrEmpty(uid)) {
            return;
        }
        // Only seats in a call with a non-empty uid are compared. The first case-insensitive match
        // is flagged, remembered and redrawn; with no match, nothing stays selected.
        for (int i = 0; i < seats.size(); ++i) {
            SevenVcallData seat = seats.get(i);
            if (seat == null || seat.vCallUser == null
                    || !seat.vcallIng || TextUtils.isEmpty(seat.vCallUser.uid)) {
                continue;
            }
            if (seat.vCallUser.uid.equalsIgnoreCase(uid)) {
                seat.selected = true;
                selectedSeat = seat;
                seatListener.bindView(i);
                break;
            }
        }
        return;
    }

    /**
     * Maps maxCount to the mode whose getMaxNum equals it, trying TWO, FOUR and SIX in turn; any
     * other count, or no layout yet, gives NINE_MODE.
     */
    public Beam9DimensUtils.NineBeamMode getBeamMode() {
        if (layoutData != null){
            if (layoutData.maxCount == Beam9DimensUtils.NineBeamMode.TWO_MODE.getMaxNum()) {
                return Beam9DimensUtils.NineBeamMode.TWO_MODE;
            } else if (layoutData.maxCount == Beam9DimensUtils.NineBeamMode.FOUR_MODE.getMaxNum()) {
                return Beam9DimensUtils.NineBeamMode.FOUR_MODE;
            } else if (layoutData.maxCount == Beam9DimensUtils.NineBeamMode.SIX_MODE.getMaxNum()) {
                return Beam9DimensUtils.NineBeamMode.SIX_MODE;
            } else {
                return Beam9DimensUtils.NineBeamMode.NINE_MODE;
            }
        } else {
            return Beam9DimensUtils.NineBeamMode.NINE_MODE;
        }
    }

    /**
     * Layout for this user has changed.
     *
     * @param l new layout
     */
    public void onLayoutChanged(FoldItemInfo l) {
        // Without a recorder the whole switch is skipped and startTime keeps its value.
        if (recordClient == null) return;
        // A startTime above 0 means a layout was applied before, so there is a previous layout to
        // report.
        if (startTime > 0) {
            // report the switch from the previous layout to the new one
            String liveId = getLiveId();
            // layoutData is the layout being left and must be set at this point.
            int beforeType = layoutData.maxCount;
            int afterType = l.maxCount;
            int onlineCount = getOnlineSeatCount();
            // Counts whole seconds, truncated; for example, a start at 10000 ms and a switch at
            // 75500 ms give 65.
            long duration = (System.currentTimeMillis() - startTime) / 1000L;
            EventReporter event = EventReporter.create("kewl_mliveroom_qiehuan");
            String uid = AccountManager2.INSTANCE.getUserId();
            event.putString("userid2", uid == null ? "" : uid);
            event.putString("liveid2", liveId == null ? "" : liveId);
            // The level, both layout counts and the seat count are cast to byte, so only values
            // from -128 to 127 pass through unchanged.
            byte level = (byte) AccountManager2.INSTANCE.getCurrentAccount().level;
            event.params.put("level", Byte.valueOf(level));
            event.params.put("btype", Byte.valueOf((byte) beforeType));
            event.params.put("atype", Byte.valueOf((byte) afterType));
            event.params.put("unum", Byte.valueOf((byte) onlineCount));
            event.params.put("blength", Integer.valueOf((int) duration));
            CommonUtils2.putAndReport(1, event.params, "b_room_type", event);
        }

        if (recordClient != null) {
            // The audio bitmap is placed at the preview rect for beamMode; if decoding returns
            // null, the recorder is left as it was.
            Bitmap bitmap = LMBitmapHelper.decodeResource(R.drawable.nine_vcall_audio);
            if (bitmap != null) {
                recordClient.setVolumeBmp(bitmap, Beam9DimensUtils.getPreviewRect(beamMode, true));
            }
        }
        // Restarting the timer here makes the next report measure the layout applied now.
        startTime = System.currentTimeMillis();
        if (listener != null) {
            // Voice calls ask for resolution index 9; all other types ask for 8.
            int resolutionIndex = -1;
            if (nineType == VCALL_NINE_TYPE.VOICE) {
                resolutionIndex = 9;
            } else {
                resolutionIndex = 8;
            }

            int currentOnlineSeat = getOnlineSeatCount();

            // listener must be a ChatFraUplive and its activity an UpLiveActivity, or these casts
            // throw ClassCastException.
            ChatFraUplive uplive = (ChatFraUplive) listener;
            Activity act = uplive.act;
            // A missing or finishing activity gets neither the layout nor the resolution change.
            if (act != null && !act.isFinishing()) {
                UpLiveActivity upLiveActivity = (UpLiveActivity) uplive.act;
                upLiveActivity.dynamicLayout = l;
                KsyRecordClient client = upLiveActivity.recordClient;
                // The recorder gets the layout only when both the recorder and the layout exist;
                // the activity stores it and applyStreamResolution receives it even when l is
                // null.
                if (client != null && l != null) {
                    client.setDynamicLayoutData(l);
                }
                uplive.applyStreamResolution(resolutionIndex, false, l);
            }

            if (uplive.unionView != null) {
                uplive.unionView.setVisibility(View.VISIBLE);
            }
        }
        // onLayoutApplied runs last, including when there is no listener.
        onLayoutApplied(l);
    }

    public void setSeatMuted(boolean muted, String uid) {
        // Only a seat whose user is in a call is found. Its camera flag, not its audio, takes
        // muted, and a seat whose uid is the empty string is left unchanged.
        int i = indexOfUser(uid);
        if (i >= 0) {
            SevenVcallData sevenVcallData = seats.get(i);
            if (sevenVcallData != null && !sevenVcallData.vCallUser.uid.equalsIgnoreCase("")) {
                sevenVcallData.cameraClosed = muted;
            }
        }
    }

    public SevenGroupLiveApplyListDialog getApplyListDialog() {
        return null;
    }

    public BaseVcallControl.GiftVcallHostCallback getGiftCallback() {
        throw null;
    }

    public SendGiftTargetInfo getGiftTargetInfo() {
        return null;
    }

    public void initView(ViewGroup layoutVcallApplyList) {
        throw null;
    }

    public void clearView(ViewGroup layoutVcallApplyList) {
        throw null;
    }

    public void setUnionVisible(boolean visible) {
        throw null;
    }

    public void onItemFlagChanged(int index, boolean left, int type) {}

    public void onMuteMsg(SevenUserMuteMsgContent uid) {
        throw null;
    }

    public void onFaceReset(LMUserFaceResetMsgContent faceResetMsg) {
        throw null;
    }

    public void onApplyCancelMsg(SevenLiveApplyCancelMsgContent content) {
        throw null;
    }

    public void onGiftMsg(GiftHolder giftHolder) {
        throw null;
    }

    public void onHostLeave() {
        throw null;
    }

    public void onCloseVcall() {}

    public void showRemoteVcall(int index, String uid, String nickname, int level, String portraitUrl,
                                   long urlVersion, boolean mute, boolean offline) {

    }

    public void refreshVcallViews() {

    }

    public void setSelfIndex(int index, long roomid) {

    }

    public void onSeatsReset() {

    }

    public void onVcallStop(String id) {

    }

    public void refreshJoinList(boolean getList) {

    }

    public void onSeatChanged(int index) {}

    /** Invites a user onto seat number (the voice layout when isVoice). */
    public void sendInviteRequest(int number, SeatPositionListener listener, boolean isVoice) {}

    public void setSelfValue(int value) {}

    /** Sets up the recorder the seats are mixed into. */
    public void initRecorder() {}

    /** Ends the call and releases what it holds. */
    public void destroyVcall() {}

    /** Closes or reopens the own camera's output in the call; the audio output is muted as muteAudio says. */
    public void setCameraClosed(boolean closed, boolean muteAudio) {}

    /** Takes an applicant onto a seat; false when the control cannot take one. */
    public boolean acceptApplyUser(GroupLiveApplyOrCancelData.ApplyUserInfo user) {
        return false;
    }

    /** Applies a seat layout chosen for the room. */
    public void applyVcallConfig(FoldItemInfo info) {}

    /** The id of the live the call runs in. */
    public String getVid() {
        return sessionId;
    }

    /** Plays the sound that marks going on a seat. */
    public void playBeamSound() {}

    /** Applies the room's seat join type (free or by application); first is the call made while the seats are set up. */
    public void switchJoinType(int joinType, SeatPositionListener listener, boolean first) {}

    /**
     * Switches the call to the given mode (the beam boost dialog asks for mode 1 before a guest
     * joins) and tells onSwitched once the switch is done, so the waiting join goes on. The control
     * applies the mode through onModeChanged (the own seat takes it); onSwitched hears whether the
     * own seat now holds the mode.
     */
    public void switchMode(int mode, Consumer<Object> onSwitched, boolean first) {
        // The mode is applied before the check, so onSwitched sees the state after the switch. It
        // gets false when the own user is not in a call; for example, it gets true when the own
        // seat's index is 1 and mode is 1.
        onModeChanged(mode);
        if (onSwitched != null) {
            int own = indexOfUser(AccountManager2.INSTANCE.getUserId());
            onSwitched.accept(own != -1 && seats.get(own).index == mode);
        }
    }

    /** The own seat takes the new mode. */
    @Override
    public void onModeChanged(int mode) {
        setSelfValue(mode);
    }

    public void onVcallStop() {

    }

    public void autoBeam() {

    }

    public void onVcallStart() {

    }

    public void setViewVisible(boolean show) {

    }

    public void showSelf(boolean needQuality, int quality) {

    }

    public void showVcallHint() {
        throw null;
    }

    public void moveSeat(int index, SeatPositionListener listener, boolean refresh) {
        throw null;
    }

    public void onDynamicLayout(FoldItemInfo response, AudienceVcallPlayer audienceVcallPlayer) {

    }

    public void onLayoutApplied(FoldItemInfo l) {

    }

    public void onRemoteStopped() {

    }

    public void onRemoteVolume(String uid, int volumelev, int vtag) {

    }

    public void resetSeat(SevenVcallData hostVCallItem) {
        // Returns a seat to the empty state: no user, not in a call, enabled, unmuted, unselected
        // and index 0 (index is the field that switchMode compares with the mode).
        hostVCallItem.vCallUser = null;
        hostVCallItem.vcallIng = false;
        hostVCallItem.hasUser = false;
        hostVCallItem.enabled = true;
        hostVCallItem.setLocalMuted(false);
        hostVCallItem.index = 0;
        // Seats reset during a voice-type call start with the camera closed; in all other call
        // types the camera starts open.
        hostVCallItem.cameraClosed = nineType == VCALL_NINE_TYPE.VOICE;
        hostVCallItem.selected = false;
    }

    /**
     * Takes a start and an end seat position through onSeatSwapped; moveSeat, sendInviteRequest
     * and switchJoinType each accept one.
     */
    public interface SeatPositionListener {
        public void onSeatSwapped(int start, int end);
    }

    public void showLinkDialog(FoldItemInfo response) {

    }
}
