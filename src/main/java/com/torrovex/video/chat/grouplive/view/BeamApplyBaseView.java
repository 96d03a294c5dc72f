/*
 * Defines the shared base for the apply button shown in group live rooms. Subclasses inflate their
 * own layout, draw the apply users through updateApplyUsers and showDefaultIcon, and decide in
 * handleClick what a tap does. Clicks reach handleClick through onClick, and clickCallback carries
 * the apply action out to the owner. The shared handler is cleared when the view leaves its
 * window.
 */
package com.torrovex.video.chat.grouplive.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrovex.video.chat.grouplive.message.GroupLiveApplyOrCancelData;

import java.util.ArrayList;

public abstract class BeamApplyBaseView extends FrameLayout implements View.OnClickListener {
    public ApplyCallback clickCallback = null;
    public View rootView;
    /**
     * Bound to the looper current when the view is constructed; subclasses can post work here, and
     * onDetachedFromWindow drops all of it.
     */
    public Handler handler = new Handler(Looper.myLooper());

    public BeamApplyBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BeamApplyBaseView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * selfPosition and barInfo are passed through to subclasses, which may ignore them.
     */
    public abstract void updateApplyUsers(ArrayList<GroupLiveApplyOrCancelData.ApplyUserInfo> infoList, int total, String barInfo, int selfPosition);

    public abstract void handleClick(View v);

    public abstract void showDefaultIcon();

    /**
     * No-op hook; subclasses override it when the host role changes their look.
     */
    public void setIsBoZhu(boolean isBoZhu){

    }

    public void setVcalling(boolean isVcalling){

    }

    @Override
    public void onClick(View v) {
        // Every click registered with this view as listener is routed to the subclass.
        handleClick(v);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A null token removes every pending callback and message, so no posted work runs after
        // detachment.
        handler.removeCallbacksAndMessages(null);
    }

    public void setClickCallBack(ApplyCallback callback) {
        this.clickCallback = callback;
    }


    public interface ApplyCallback {
        void onApply();
    }
}
