/*
 * A single seat view that inflates audio_live_user_view into itself and shows one user's name,
 * avatar, gift mark, mute icon and talking ripple. Taps on the seat body and on the name share one
 * lastClickTime debounce and go to ModelClickListener, and onTouch lets that listener refuse
 * ACTION_DOWN. The ripple depends on both talking and muted. setMute only stores the flag and
 * toggles the icon, so it affects the ripple only at the next change seen by setTalking.
 */
package com.app.live.audio.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.view.MyRippleView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.emoji.view.EmojiTextView;

import app.groupaudio.GroupAudioUser;

public class AudioVcallGroupView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    public LMCommonImageView headIcon = null;
    public LowMemImageView giftSelectView = null;
    public EmojiTextView userNameView;
    /**
     * Tied to the main looper; anything still queued on it is dropped in onDetachedFromWindow.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean muted = false;
    public ModelClickListener modelClickListener;
    public FrameLayout muteIconView;
    public MyRippleView rippleView;
    public boolean talking;
    public ViewGroup animHeadViewGroup;
    /**
     * Shared by both tap targets, so a name tap right after a seat tap is dropped as well. It is
     * only updated when a tap is accepted.
     */
    public long lastClickTime;
    public View userVcallView;

    public AudioVcallGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AudioVcallGroupView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from both constructors. The layout attaches into this FrameLayout, so every lookup
     * below must find its id in that layout, and the mute icon starts hidden.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.audio_live_user_view, this);
        userVcallView = findViewById(R.id.user_vcall_view);
        userNameView = (EmojiTextView)findViewById(R.id.user_name);
        muteIconView = (FrameLayout) findViewById(R.id.iv_mute_icon);
        muteIconView.setVisibility(GONE);
        giftSelectView = (LowMemImageView) findViewById(R.id.gift_select);
        headIcon = (LMCommonImageView) findViewById(R.id.vcall_small_mask_head_icon);
        animHeadViewGroup = (ViewGroup) findViewById(R.id.anim_head_viewgroup);
        userNameView.setOnClickListener(this);
        userVcallView.setOnClickListener(this);
        rippleView = (MyRippleView) findViewById(R.id.anim_view);
    }

    public ViewGroup getAnimHeadViewGroup() {
        return animHeadViewGroup;
    }


    /**
     * Makes the avatar visible on every call; the gift, mute and ripple state are left as they
     * were.
     */
    public void setUserData(GroupAudioUser user) {
        setUserName(user.nickname);
        String avatar = user.face;
        headIcon.setVisibility(VISIBLE);
        headIcon.loadImageWithCallback(avatar, R.drawable.default_icon, null);
    }

    public String getUserName() {
        CharSequence userNameString = userNameView.getText();
        // An empty text field maps to "" rather than null.
        return userNameString == null ? "" : (String) userNameString;
    }

    public void setUserName(String userName) {
        userNameView.setText(userName);
    }

    /**
     * Takes no action, so host seats look the same as others.
     */
    public void setIsHost(boolean isHost) {

    }

    public void setGiftSelect(boolean selected) {
        giftSelectView.setVisibility(selected ? VISIBLE : GONE);
    }

    /**
     * A running ripple is not stopped here; call this before setTalking so the ripple reflects the
     * new mute state.
     */
    public void setMute(boolean muted) {
        this.muted = muted;
        if (muted) {
            muteIconView.setVisibility(VISIBLE);
        } else {
            muteIconView.setVisibility(GONE);
        }
    }

    public void setOnModelClickListener(ModelClickListener listener) {
        this.modelClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.user_vcall_view) {
            // When CommonsSDK reports the last accepted tap as within its threshold, this tap is
            // ignored without updating the timestamp.
            if (CommonsSDK.isWithinThreshold(lastClickTime)) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            if (modelClickListener != null) {
                modelClickListener.onUserVcallClick(this);
            }
        } else if (view.getId() == R.id.user_name) {
            if (CommonsSDK.isWithinThreshold(lastClickTime)) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            if (modelClickListener != null) {
                modelClickListener.onUserNameClick(this);
            }
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes every pending callback and message, since the null token matches all of them.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Adds nothing to FrameLayout's measuring.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (modelClickListener != null) {
                if (!modelClickListener.onUserTouch(this, event)) {
                    return false;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public interface ModelClickListener{
        boolean onUserTouch(View v, MotionEvent event);
        void onUserVcallClick(View v);
        void onUserNameClick(View v);
    }


    /**
     * Acts only when the value changes. Example: talking becomes true while muted, so the ripple
     * stops. Unmuting later does not start it until talking goes false and then true again.
     * Stopping leaves the ripple's visibility as it is.
     */
    public void setTalking(boolean talking) {
        if (this.talking != talking) {
            this.talking = talking;
            if (talking) {
                if (!muted) {
                    rippleView.setVisibility(VISIBLE);
                    rippleView.startRipple();
                } else {
                    rippleView.stopRipple();
                }
            } else {
                rippleView.stopRipple();
            }
        }
    }

}
