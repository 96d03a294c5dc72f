/*
 * Renders one audience seat in a matchmaker video chat room: name, gift-diamond count, up to three
 * top-supporter avatars, a head image with a blurred backdrop, a microphone icon with a talking
 * ripple, a countdown and an invite button. The hosting screen drives it through the overridden
 * setters, which store flags such as talking, audioShow and voiceMode and then redraw the views
 * those flags control. Taps are routed in onClick to the model-click listener together with this
 * seat's position, so setListener and setPostion must be called before clicks mean anything. Head
 * bitmaps load and blur off the main thread and are handed back through the shared main-looper
 * handler, whose pending work is cleared on detach.
 */
package com.torrovex.video.chat.matchmaker.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.app.account.session.UserSession;
import imageload.ImageLoadError;
import app.context.AppState;
import app.jsbridge.CountDownTimer2;
import app.logging.ThreadPools;
import core.debug.log.helper.Logger;
import helper.graphics.blur.StringUtil;

import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.user.view.MyRippleView;
import com.app.user.view.RoundImageView;
import com.app.util.UserUtils;
import com.app.view.FrescoImageWarpper;
import com.app.view.LowMemImageView;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.emoji.view.EmojiTextView;
import com.torrovex.video.chat.vcall.basebeam.BaseSevenInformationAudienceGroupView;
import com.torrovex.video.chat.vcall.host.VCallUser;

import java.util.List;

/**
 * Seat view that both listens for clicks on its own children and intercepts touches on the inner
 * touch overlay, forwarding them to the listener.
 */
public class MatchmakerGroupView extends BaseSevenInformationAudienceGroupView implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "SevenGroupView";

    public EmojiTextView nameView;
    public FrameLayout touchView = null;
    public RoundImageView top3View;
    public RoundImageView top2View;
    public RoundImageView top1View;
    public LinearLayout nameLayout;
    public LowMemImageView noUserImage = null;
    public TextView numView = null;
    public boolean voiceClose = false;
    public boolean isHost = false;
    /**
     * Seat occupant's uid, compared with the session uid to tell whether this seat belongs to the
     * current user; starts empty, so it matches no session uid until setUid runs.
     */
    public String uid = "";
    /**
     * Main-looper handler that carries blurred head bitmaps back to the UI thread; several methods
     * clear all of its pending work at once.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public View rootView;
    /**
     * Seat index reported to every listener callback; set by setPostion.
     */
    public int position = 0;
    public FrameLayout headFrame;
    public LowMemImageView headBlurView;
    public RoundImageView headImage;
    public TextView cutdownView = null;
    /**
     * Makes sure the first switch into talking is logged only once for the life of this view.
     */
    public boolean hasTalkingLogged = false;
    public LowMemImageView headView;
    public FrescoImageWarpper beamGuideImage;
    public View diamondLayout;
    public TextView diamondText;
    public MyRippleView rippleView;
    public LowMemImageView mikeImage;
    public LowMemImageView inviteImage;
    /**
     * talking, audioShow and voiceMode together pick the microphone icon and ripple state in
     * refreshMike.
     */
    public boolean talking;
    public boolean audioShow;
    public FrameLayout giftSelectBack = null;
    public FrameLayout talkControlTag;
    public boolean voiceMode;
    /**
     * Time of the last accepted root or head tap, passed to the double-tap check in onClick.
     */
    public long lastClickTime;

    public MatchmakerGroupView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MatchmakerGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MatchmakerGroupView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Reported by isMuteViewEnable; showUserInfo resets it to true on every call.
     */
    public boolean muteEnabled = true;

    private void setIsHost(boolean host) {
        isHost = host;
    }

    @Override
    public void initView(Context context) {
        // Inflates the seat layout into this view itself, so every findViewById below searches the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_matchmaker_audience_group, this);
        rootView = findViewById(R.id.vcall_union_root_view);
        nameView = (EmojiTextView) findViewById(R.id.vcall_union_name);
        headView = (LowMemImageView) findViewById(R.id.my_head_view);
        top3View = (RoundImageView) findViewById(R.id.vcall_union_top3);
        top2View = (RoundImageView) findViewById(R.id.vcall_union_top2);
        top1View = (RoundImageView) findViewById(R.id.vcall_union_top1);
        diamondLayout = findViewById(R.id.vcall_union_diamond_ly);
        diamondText = (TextView) findViewById(R.id.vcall_union_diamond);
        nameLayout = (LinearLayout) findViewById(R.id.seven_audience_name_lin);
        numView = (TextView) findViewById(R.id.num_tv);
        touchView = (FrameLayout) findViewById(R.id.tounch_view);
        cutdownView = (TextView) findViewById(R.id.audio_inorder_cutdown);
        talkControlTag = (FrameLayout) findViewById(R.id.talk_control_tag);

        // Only the overlay gets the touch listener; the rest of the children use click listeners.
        touchView.setOnTouchListener(this);

        noUserImage = (LowMemImageView) findViewById(R.id.image_nouser);
        nameView.setOnClickListener(this);
        top1View.setOnClickListener(this);
        top2View.setOnClickListener(this);
        top3View.setOnClickListener(this);
        noUserImage.setOnClickListener(this);
        diamondLayout.setOnClickListener(this);
        rootView.setOnClickListener(this);
        headFrame = (FrameLayout) findViewById(R.id.fl_head);
        headBlurView = (LowMemImageView) findViewById(R.id.iv_head_blur);
        headImage = (RoundImageView) findViewById(R.id.iv_head);
        headFrame.setOnClickListener(this);
        // Head frame and gift highlight start hidden until refreshHeadView, setHeadIcon or
        // setGiftSelect show them.
        headFrame.setVisibility(View.GONE);
        giftSelectBack = (FrameLayout) findViewById(R.id.gift_select_back);
        giftSelectBack.setVisibility(GONE);
        rippleView = (MyRippleView) findViewById(R.id.view_ripple);
        beamGuideImage = (FrescoImageWarpper) findViewById(R.id.beam_click_guide_img);
        beamGuideImage.setOnClickListener(this);

        mikeImage = (LowMemImageView) findViewById(R.id.img_mike);
        inviteImage = (LowMemImageView) findViewById(R.id.img_matchmaker_invite);
        inviteImage.setOnClickListener(this);
    }

    @Override
    public boolean isMuteViewEnable() {
        return muteEnabled;
    }

    @Override
    public void showUserInfo(boolean isShow) {
        if (isShow) {
            rootView.setOnClickListener(this);
        } else {
            rootView.setOnClickListener(null);
        }
        setMuteViewEnable(true);
        nameLayout.setVisibility(isShow ? VISIBLE : GONE);
        nameView.setVisibility(isShow ? VISIBLE : GONE);
        diamondLayout.setVisibility(isShow ? VISIBLE : GONE);

        // On hide the top-supporter avatars and the voice-close flag are reset; showing again does
        // not bring the avatars back, which only setTopUsers does.
        if (!isShow) {
            top1View.setVisibility(GONE);
            top2View.setVisibility(GONE);
            top3View.setVisibility(GONE);
            voiceClose = false;
        }
    }

    @Override
    public void refreshHeadView(boolean isClose) {
        voiceMode = !isClose;
        // 是否显示头像
        if (!isClose && VCallUser.isAudioRoom) {
            headBlurView.setVisibility(VISIBLE);
            headFrame.setVisibility(VISIBLE);
            headImage.setVisibility(VISIBLE);
        } else {
            headFrame.setVisibility(GONE);
            headImage.setVisibility(GONE);
        }

        // Mike and ripple depend on voiceMode, which was just changed.
        refreshMike();
    }

    @Override
    public void loadMyHead() {
        if (headView != null) {
            headView.displayImage(UserSession.instance.getAccount().face, R.drawable.default_icon);
        }
    }

    /**
     * Branches in priority order: audioShow wins over talking; talking with voice mode in an audio
     * room shows the ripple; talking on the user's own seat hides the ripple but keeps the current
     * mike icon; everything else shows the open-mike icon with no ripple.
     */
    public final void refreshMike() {
        if (audioShow) {
            mikeImage.setImageResource(R.drawable.ic_matchmaker_mike_close);

            rippleView.setVisibility(GONE);
            rippleView.startRipple();
        } else if (talking && voiceMode && VCallUser.isAudioRoom) {
            // 说话动画
            rippleView.setVisibility(VISIBLE);
            rippleView.startRipple();

        } else if (talking && UserSession.instance.getUid().equals(uid)) {
            rippleView.setVisibility(GONE);
            rippleView.stopRipple();
        } else {
            mikeImage.setImageResource(R.drawable.ic_matchmaker_mike_open);
            rippleView.setVisibility(GONE);
            rippleView.stopRipple();
        }
    }

    @Override
    public int getPostion() {
        return position;
    }

    @Override
    public String getUserName() {
        CharSequence text = nameView.getText();
        if (text == null) {
            return "";
        }
        return (String) text;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View view) {
        // The guide overlay hides itself and then acts as a tap on the empty-seat image, so it
        // ends in onNoUserClick.
        if (view == beamGuideImage) {
            setShowBeamGuideTouchImage(false);
            if (noUserImage != null) {
                noUserImage.performClick();
            }
        } else if (view == rootView || view == headFrame) {
            // Root and head taps count only while the name is showing, there is a listener, and
            // the tap is not a fast repeat of the last one.
            if (nameView.getVisibility() != VISIBLE) {
                return;
            }
            if (listener == null) {
                return;
            }
            if (CommonsSDK.isFastDoubleClick(lastClickTime)) {
                return;
            }
            // The time is stored only after a tap passes the checks, so rejected taps do not push
            // the double-tap window forward.
            lastClickTime = System.currentTimeMillis();
            // The host always gets the control action; other users get control for their own seat
            // and user info for anyone else's seat.
            if (isHost) {
                listener.onControlClick(this, getPostion());
            } else {
                // 是否是自己的头像
                String myUid = UserSession.instance.getUid();
                // Comparison ignores case; an empty uid never equals a real session uid, so it
                // leads to onUserInfoClick.
                if (!myUid.equalsIgnoreCase(uid)) {
                    listener.onUserInfoClick(this, getPostion());
                } else {
                    listener.onControlClick(this, getPostion());
                }
            }
        } else if (view == nameView || view == diamondLayout) {
            if (listener != null) {
                listener.onNameClick(this, getPostion());
            }
        } else if (view == top1View || view == top2View || view == top3View) {
            CharSequence text = diamondText.getText();
            // Top-supporter taps fire only when the diamond text is non-empty and not exactly "0",
            // so a seat with no diamonds ignores them.
            if (!TextUtils.isEmpty(text) && !TextUtils.equals(text, "0")) {
                if (listener != null) {
                    listener.onTopUserClick(this, getPostion());
                }
            }
        } else if (view == noUserImage) {
            if (listener != null) {
                listener.onNoUserClick(getPostion());
            }
        } else if (view == inviteImage) {
            if (listener != null) {
                // Unlike the other branches this reads the field directly instead of calling
                // getPostion, with the same value.
                listener.onInviteClick(position);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending posts, including blurred head bitmaps still waiting, that are queued
        // when the view leaves the window.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouch(View vi, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (listener != null && !listener.onTouchUp(this, event, getPostion())) {
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setAudioShow(boolean show) {
        audioShow = show;
        refreshMike();
    }

    @Override
    public void setControlShow(boolean show) {
        // The show flag is ignored; the call only clears the handler's queue.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setDefImage(int image) {
        rootView.setBackgroundResource(image);
    }

    @Override
    public void setHeadIcon(final String headPath) {
        ThreadPools.execute(new Runnable() {
            @Override
            public void run() {
                CommonsSDK.loadImageDefault(headPath, new ImageUtils.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(String imageUri, View view, final Bitmap loadedImage) {
                        final Bitmap blurBitmap = StringUtil.blur(loadedImage);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                headBlurView.setImageBitmap(blurBitmap);
                                headImage.setImageBitmap(loadedImage);
                            }
                        });
                    }

                    @Override
                    public void onBitmapFailed(String imageUri, View view, ImageLoadError reason) {
                        // On failure a bundled default head drawable is used in its place, blurred
                        // with a scale factor of 2, so the seat still shows a head and backdrop.
                        Bitmap loadedImage = ((BitmapDrawable) AppState.application.getResources().getDrawable(R.drawable.chat_msg_head_default)).getBitmap();

                        final Bitmap blurBitmap = StringUtil.blurScaled(loadedImage, 2);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                headBlurView.setImageBitmap(blurBitmap);
                                headImage.setImageBitmap(loadedImage);
                            }
                        });
                    }
                });
            }
        });

        // Visibility is decided at once from the current flags, before the bitmaps arrive. In an
        // audio room with voice mode both layers show; on the user's own seat outside that case
        // only the blurred layer shows, loaded directly from headPath; otherwise the head is
        // hidden.
        if (voiceMode && VCallUser.isAudioRoom) {
            headFrame.setVisibility(VISIBLE);
            headBlurView.setVisibility(VISIBLE);
            headImage.setVisibility(VISIBLE);
        } else if (voiceMode && uid.equals(UserSession.instance.getUid())) {
            headFrame.setVisibility(VISIBLE);
            headImage.setVisibility(GONE);
            headBlurView.setVisibility(VISIBLE);
            headBlurView.displayImage(headPath, R.drawable.default_icon);
        } else {
            headFrame.setVisibility(GONE);
            headImage.setVisibility(GONE);
        }
    }

    @Override
    public void setImageNoUserRes(int resid) {
        noUserImage.setImageResource(resid);
    }

    @Override
    public void setImageNoUserVis(boolean isNoUser) {
        noUserImage.setVisibility(isNoUser ? VISIBLE : GONE);
    }

    @Override
    public void setMuteViewEnable(boolean enable) {
        // Only records the flag for isMuteViewEnable; no view changes here.
        muteEnabled = enable;
    }

    @Override
    public void setNum(int num) {
        // Draws the seat number into the number badge through the shared text helper, with an
        // empty string as its second argument.
        Logger.setText(num, "", numView);
    }

    @Override
    public void setNumShow(boolean show) {
        numView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOpenMike(boolean isOpen) {
    }

    @Override
    public void setPostion(int postion) {
        this.position = postion;
    }

    @Override
    public void setShowHeadView(boolean isShow) {
        if (headView != null) {
            // The small head view shows only outside audio rooms, where the large head frame takes
            // its place.
            headView.setVisibility((isShow && !VCallUser.isAudioRoom) ? VISIBLE : GONE);
        }
    }

    @Override
    public void setShowInvite(boolean isShow) {
        if (inviteImage != null)
            inviteImage.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void setShowMike(boolean isShow) {
        if (mikeImage != null)
            mikeImage.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void setTalkControlTag(boolean isShow) {
        talkControlTag.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void setTalking(final boolean isTalking) {
        // Only a real change redraws the mike, so repeated voice-level updates with the same value
        // cost nothing.
        if (talking != isTalking) {
            talking = isTalking;
            refreshMike();

            // Logged once per view: hasTalkingLogged is never reset, so later switches back to
            // talking stay silent.
            if (isTalking && !hasTalkingLogged) {
                KewlLiveLogger.log(TAG, "hasTalking");
                hasTalkingLogged = true;
            }
        }
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void setUserName(String userName) {
        if (userName != null) {
            nameView.setText(userName);
        }
    }

    @Override
    public void setVoiceClose(boolean voiceClose) {
        this.voiceClose = voiceClose;
    }

    @Override
    public void setVoiceMode(boolean isVoiceMode) {
        this.voiceMode = isVoiceMode;
    }

    @Override
    public void setShowBeamGuideTouchImage(boolean isShow) {
        if (beamGuideImage == null) {
            return;
        }
        beamGuideImage.setVisibility(isShow ? VISIBLE : GONE);
        if (isShow) {
            beamGuideImage.loadResource(R.drawable.beam_click_guide);
        }
    }

    @Override
    public void toggleVoiceClose() {
        voiceClose = !voiceClose;
        // The voice flag flips for everyone, but pending handler work is dropped only on the
        // host's view or the user's own seat.
        if (isHost || UserSession.instance.getUid().equalsIgnoreCase(uid)) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void setCutdown(boolean isShow, long time) {
        // time is in milliseconds and is cut to whole seconds before formatting, e.g. 65500
        // becomes 65; zero or negative hides the countdown, and hiding also clears the text.
        if (isShow) {
            if (time > 0) {
                cutdownView.setVisibility(VISIBLE);
                cutdownView.setText(CountDownTimer2.formatTime((int) (time / 1000)));
            } else {
                cutdownView.setVisibility(GONE);
            }


        } else {
            cutdownView.setText("");
            cutdownView.setVisibility(GONE);
        }
    }

    @Override
    public void hideHead() {
        headFrame.setVisibility(GONE);
    }

    @Override
    public boolean isVoiceClose() {
        return voiceClose;
    }

    @Override
    public void setTopUsers(long diamond, List<String> topArray, boolean isHost) {
        // The three avatar views are looked up again before use, replacing whatever the fields
        // held.
        top3View = (RoundImageView) findViewById(R.id.vcall_union_top3);
        top2View = (RoundImageView) findViewById(R.id.vcall_union_top2);
        top1View = (RoundImageView) findViewById(R.id.vcall_union_top1);

        // The diamond total is cast to int before formatting; this text also decides whether
        // avatar taps fire in onClick.
        diamondText.setText(UserUtils.formatNumber((int) diamond));
        // The list size picks how many avatars show, in order: null or empty hides all, one or two
        // fill the first slots, and three or more show all three using only the first three
        // entries, e.g. five uris show entries 0 to 2.
        if (topArray == null || topArray.isEmpty()) {
            top1View.setVisibility(GONE);
            top2View.setVisibility(GONE);
            top3View.setVisibility(GONE);
        } else if (topArray.size() == 1) {
            top1View.setVisibility(VISIBLE);
            top2View.setVisibility(GONE);
            top3View.setVisibility(GONE);
            top1View.loadImage(topArray.get(0), R.drawable.default_icon);
            // Each visible avatar gets a 1-pixel opaque white border.
            top1View.setBorder(1, Color.parseColor("#FFFFFFFF"));
        } else if (topArray.size() == 2) {
            top1View.setVisibility(VISIBLE);
            top2View.setVisibility(VISIBLE);
            top3View.setVisibility(GONE);
            top1View.loadImage(topArray.get(0), R.drawable.default_icon);
            top1View.setBorder(1, Color.parseColor("#FFFFFFFF"));
            top2View.loadImage(topArray.get(1), R.drawable.default_icon);
            top2View.setBorder(1, Color.parseColor("#FFFFFFFF"));
        } else if (topArray.size() > 2) {
            top1View.setVisibility(VISIBLE);
            top2View.setVisibility(VISIBLE);
            top3View.setVisibility(VISIBLE);
            top1View.loadImage(topArray.get(0), R.drawable.default_icon);
            top1View.setBorder(1, Color.parseColor("#FFFFFFFF"));
            top2View.loadImage(topArray.get(1), R.drawable.default_icon);
            top2View.setBorder(1, Color.parseColor("#FFFFFFFF"));
            top3View.loadImage(topArray.get(2), R.drawable.default_icon);
            top3View.setBorder(1, Color.parseColor("#FFFFFFFF"));
        }
    }

    @Override
    public void layoutInRect(Rect rect, boolean isShow) {
        // A negative left edge is clipped instead of used as a margin, e.g. left -20 and width 100
        // give margin 0 and width 80, so the part off screen is trimmed; a negative top leaves
        // topMargin at its default.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rect.width(), rect.height());
        if (rect.left >= 0) {
            params.setMarginStart(rect.left);
        } else {
            params.setMarginStart(0);
            params.width = rect.width() + rect.left;
        }

        if (rect.top >= 0) {
            params.topMargin = rect.top;
        }

        setLayoutParams(params);
        // isShow only sets this seat's visibility after the new size and margins are applied.
        setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void setListener(OnModelClickListener listener, boolean isHost) {
        setOnModelClickListener(listener);
        setIsHost(isHost);
    }

    @Override
    public void setGiftSelect(boolean isSelect) {
        // Selection shows the highlight backdrop and swaps the number badge background; clearing
        // it restores both.
        if (isSelect) {
            giftSelectBack.setVisibility(VISIBLE);
            numView.setBackgroundResource(R.drawable.bg_seven_select_top_num);
        } else {
            giftSelectBack.setVisibility(GONE);
            numView.setBackgroundResource(R.drawable.bg_seven_audio_close);
        }
    }

}
