/*
 * Abstract base for a call controller, holding the parent container, the record client, the
 * listener, the session id and the nine-seat type. Subclasses must implement onModeChanged. It
 * supplies a parent-visibility helper and derives the live id from the listener. It also declares
 * the callback contract a gift host uses to query camera, mic and invite state and to fetch the
 * user list with its gift-ranking context.
 */
package com.torrovex.video.chat.vcall.basebeam;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.vcall.SevenVcallData;

import com.app.live.activity.VideoDataInfo;
import com.ralviria.recordlib.service.core.KsyRecordClient;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.grouplive.message.GroupLiveApplyOrCancelData;

import java.util.List;

public abstract class BaseVcallControl {
    public static String TAG = "BaseVcallControl";

    public ViewGroup parentView = null;
    public KsyRecordClient recordClient;
    public ControlListener listener;

    public String sessionId;

    /**
     * Defaults to NORMAL; VOICE makes VcallDialog hide its camera and switch buttons.
     */
    public VCALL_NINE_TYPE nineType = VCALL_NINE_TYPE.NORMAL;


    public interface ControlListener {
    }

    /**
     * Only the immediate parent is changed, and only when it is a ViewGroup that is not already
     * VISIBLE; a null child returns at once.
     */
    public static void makeParentVisible(View childView) {
        if (childView == null) {
            return;
        }
        ViewParent parent1 = childView.getParent();
        if (parent1 instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) parent1;
            if (parent.getVisibility() != View.VISIBLE) {
                parent.setVisibility(View.VISIBLE);
            }
        }
    }

    public abstract void onModeChanged(int mode);

    public static enum VCALL_NINE_TYPE {
        NORMAL(0),
        VOICE(1);
        private int type;

        VCALL_NINE_TYPE(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * The base rejects every applicant; subclasses override to accept.
     */
    public boolean checkApplyUser(GroupLiveApplyOrCancelData.ApplyUserInfo applyUserInfo){
        return false;
    }

    /**
     * Returns the vid of the listener's video info, or an empty string when there is no listener
     * or no video info. A listener that is not a ChatFraUplive makes the cast throw
     * ClassCastException.
     */
    public String getLiveId(){
        if (listener != null) {
            VideoDataInfo info = ((ChatFraUplive) listener).videoInfo;
            if (info != null) {
                return info.vid;
            }
        }
        return "";
    }

    public interface GiftVcallHostCallback {
        public boolean isCameraOn();

        public void onMicStateChanged(boolean muted);

        public boolean canInvite(String uid);

        public boolean isUserListed(String uid);

        public void onUserMuteChanged(String mUid, boolean muted);

        public void onAcceptUser(String uid);

        public void onRejectUser(String uid);

        public void onUserJoin(String uid);

        public boolean isVoiceMode();

        public UserListBean getUserList();

        /**
         * Pairs the user list with the kind of room it came from.
         */
        public static class UserListBean {
            public List<SevenVcallData> userList;
            public UserGiftTopType giftTopType;

            public UserListBean(List<SevenVcallData> user , UserGiftTopType userGiftTopType){
                this.userList = user;
                this.giftTopType = userGiftTopType;
            }

            /**
             * Prints the list size rather than its entries, so a null userList throws
             * NullPointerException here.
             */
            public String toString(){
                StringBuilder sb = new StringBuilder();
                sb.append("UserListBean{").append("mUserList=").append(userList.size());
                sb.append(", mUserGiftTopType=").append(giftTopType).append('}');
                return sb.toString();
            }
            public enum UserGiftTopType{
                GIFTTOP_MUSICHOUSE,//私密聊天房
                GIFTTOP_AUDIOLIVE, //语音直播
                GIFTTOP_NINEBEAM_AUDIENCE , //Nine音频房旁听者
                GIFTTOP_NINEBEAM_HOST, //Nine音频房主播
                GIFTTOP_UNIONBEAM//Nine联合直播(包括在线视频联合以及音频kroom)
            }
        }

    }


}
