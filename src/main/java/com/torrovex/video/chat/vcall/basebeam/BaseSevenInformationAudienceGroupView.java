/*
 * Base for the audience tiles in a multi-seat call layout, built almost entirely from no-op
 * setters and default getters that subclasses override to drive their own views. Each constructor
 * funnels into init(context), after which callers push state through the setters. Taps go out
 * through one of two listener types, each stored in its own field by an overload of
 * setOnModelClickListener. A main-thread Handler is shared with subclasses for delayed work and is
 * emptied when the view leaves the window.
 */
package com.torrovex.video.chat.vcall.basebeam;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public abstract class BaseSevenInformationAudienceGroupView extends FrameLayout {

    public Handler handler = new Handler(Looper.getMainLooper());
    public OnAudienceClickListener clickListener;
    public OnModelClickListener listener;

    /**
     * The base reports position 0 until a subclass tracks its own.
     */
    public int getPostion() {
        return 0;
    }

    public void setPostion(int postion) {

    }

    public void setDefImage(int resId) {

    }

    /**
     * Every constructor calls init, so subclass fields are not yet initialised when
     * init runs.
     */
    public BaseSevenInformationAudienceGroupView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BaseSevenInformationAudienceGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * No-op hook; overrides must not rely on their own field initialisers, as noted above.
     */
    public void init(Context context) {

    }

    public BaseSevenInformationAudienceGroupView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public String getUserName() {
        return "";
    }

    public void setUserName(String userName) {

    }

    public void setTalking(boolean talking) {

    }

    public void setTalkControlTag(boolean talking) {

    }
    public void setVoiceClose(boolean flag) {

    }

    /**
     * Item-level callbacks; the int argument is the tile's seat position.
     */
    public interface OnAudienceClickListener {
        void onItemClick(View view, int postion);

        void onItemLongClick(View view, int postion);

        /**
         * Its boolean result lets the listener report whether it consumed the touch.
         */
        boolean onItemTouch(View view, MotionEvent ev, int position);

        void onAvatarClick(View view, int position);

        void onHeadClick(View view, int position);

        void onNumClick(int position);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every pending runnable so no delayed update runs on a detached tile.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The two overloads fill separate fields, clickListener and listener, so setting one does not
     * replace the other.
     */
    public void setOnModelClickListener(OnAudienceClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnModelClickListener(OnModelClickListener listener) {
        this.listener = listener;
    }

    /**
     * The base stores nothing here, which leaves listener unchanged.
     */
    public void setListener(OnModelClickListener listener, boolean isHost) {

    }

    /**
     * Model-level callbacks, including empty-seat and invite taps, whose int argument is the seat
     * position.
     */
    public interface OnModelClickListener {
        void onControlClick(View view, int position);

        void onUserInfoClick(View view, int position);

        void onNameClick(View view, int position);

        void onTopUserClick(View view, int position);

        void onNoUserClick(int position);

        void onInviteClick(int position);

        boolean onTouchUp(View view, MotionEvent ev, int position);
    }

    public void setNum(int num) {

    }

    public void setNumShow(boolean show) {

    }

    public void setUid(String uid) {

    }

    public void setMuteViewEnable(boolean enable) {

    }

    public void setImageNoUserRes(int id) {

    }

    public void setImageNoUserVis(boolean visible) {

    }

    //是否显示头像View
    public void setShowHeadView(boolean show) {

    }

    public void setVoiceMode(boolean mode) {

    }

    //音柱view 是否可见
    public void setAudioShow(boolean flag) {

    }

    public void setShowInvite(boolean show) {

    }

    public void setShowMike(boolean show) {

    }

    public void initView(Context context) {

    }

    /**
     * Defaults to false until a subclass tracks the mute control state.
     */
    public boolean isMuteViewEnable() {
        return false;
    }

    public void showUserInfo(boolean show) {

    }

    public void refreshHeadView(boolean isClose) {

    }

    public void loadMyHead() {

    }

    public void setControlShow(boolean show) {

    }

    public void setHeadIcon(String headPath) {

    }

    public void setShowBeamGuideTouchImage(boolean show) {

    }

    public void toggleVoiceClose() {

    }

    public void setCutdown(boolean show, long time) {

    }

    public void hideHead() {

    }

    /**
     * Defaults to false until a subclass tracks the voice state.
     */
    public boolean isVoiceClose() {
        return false;
    }

    public void setTopUsers(long diamond, List<String> topArray, boolean isHost) {

    }

    public void layoutInRect(Rect rect, boolean show) {

    }

    public void setGiftSelect(boolean select) {

    }

}
