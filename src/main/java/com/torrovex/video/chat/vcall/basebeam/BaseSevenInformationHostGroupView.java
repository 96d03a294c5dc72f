/*
 * Base for the host tile in a multi-seat call layout, giving subclasses empty setters for avatar,
 * name, network badge, camera, talking and ready state, plus top-gifter avatars. Callers register
 * an OnHostClickListener, which is stored in clickListener for subclasses to invoke. Subclasses
 * override the setters they draw.
 */
package com.torrovex.video.chat.vcall.basebeam;

import android.content.Context;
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

public abstract class BaseSevenInformationHostGroupView extends FrameLayout {

    /**
     * Set only through setOnModelClickListener; it stays null until a listener is registered.
     */
    public OnHostClickListener clickListener;
    public OnModelClickListener listener;
    public boolean connected;

    public BaseSevenInformationHostGroupView(@NonNull Context context) {
        super(context);
        new Handler(Looper.getMainLooper());
    }

    public BaseSevenInformationHostGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        new Handler(Looper.getMainLooper());
    }

    public BaseSevenInformationHostGroupView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Handler(Looper.getMainLooper());
    }


    /**
     * Host tile callbacks; onTouch returns whether the touch was consumed.
     */
    public interface OnHostClickListener {
        void onItemClick(View view, int postion);

        boolean onTouch(View view, MotionEvent ev);

        void onHeadClick(View view);

        void onRootClick(View view);
    }

    public interface OnModelClickListener {
        void onRootClick(View view);

        void onNameClick(View view);

        void onTopClick(View view, int position);

        boolean onHostTouch(View view, MotionEvent ev);
    }


    public void setOnModelClickListener(OnHostClickListener listener) {
        clickListener = listener;

    }
    public void setRootViewClick(boolean clickable){

    }


    public void setDiamond(String diamond){

    }

    public void loadAvatar(String url) {

    }

    public void setNetworkStatus(int resId, String name) {

    }

    public void setNetworkVisible(boolean visible) {

    }

    public void setNetworkTextVisible(boolean visible) {

    }

    public void setCameraState(boolean cameraState) {

    }

    /**
     * Returns an empty string until a subclass supplies the displayed name.
     */
    public String getUserName() {
        return "";
    }

    public void setUserName(String name) {

    }

    public void setAudioShow(boolean show) {

    }

    public void setTalking(boolean talking) {

    }

    public void setReady(boolean ready) {

    }

    public void setVoiceMode(boolean voiceMode) {

    }

    /**
     * The base ignores all three arguments; subclasses render the avatar list for topRoomId.
     */
    public void setTopAvatars(long topRoomId, List<String> avatarList, boolean connected) {

    }

}
