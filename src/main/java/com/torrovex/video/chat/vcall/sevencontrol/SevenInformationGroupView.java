/*
 * Draws one audience seat of a multi-seat call: it inflates the seat layout, wires click and touch
 * listeners, and turns seat data pushed in through setters (name, uid, score, top gifters,
 * talking, mute and voice flags) into view visibility and images. Audio state is held in
 * audioShow, talking, voiceMode and uid, and the setters that change them call refreshAudioState
 * so the mute icon, speaking icon and ripple agree. Taps go to the inherited clickListener
 * together with the seat position, and which callback fires depends on isHost, audienceClient and
 * whether uid is the current account. setSeatVisible(false) clears the occupant state, so later
 * audio and head updates treat the seat as empty.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.content.Context;
import android.graphics.Color;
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

import com.app.common.util.ImageUrl$IMAGETYPE;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.view.MyRippleView;
import com.app.user.view.UserAvartView;
import com.app.util.UserUtils;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.app.view.ServerFrescoImage;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.emoji.view.EmojiTextView;
import com.torrovex.video.chat.vcall.basebeam.BaseSevenInformationAudienceGroupView;
import com.torrovex.video.chat.vcall.host.VCallUser;

import java.util.List;

public class SevenInformationGroupView extends BaseSevenInformationAudienceGroupView implements View.OnClickListener, View.OnTouchListener {
    public EmojiTextView nameText;
    /** The face shown on the seat; the avatar reloads only when it changes. */
    public String faceUrl;
    public LMCommonImageView top1Image;
    public LMCommonImageView top2Image;
    public LMCommonImageView top3Image;
    public View diamondLayout;
    public TextView diamondText;
    /**
     * Time of the last accepted root or head tap, passed to CommonsSDK.isFastDoubleClick so a
     * quick repeat tap is dropped.
     */
    public long lastClickTime;
    public LinearLayout nameLayout;
    public LowMemImageView myHeadView;
    public View rootView;
    public LowMemImageView noUserImage = null;
    public TextView numText = null;
    public LowMemImageView audioImage = null;
    public boolean isHost = false;
    /**
     * An empty uid marks an empty seat: updateHeadVisibility does nothing for it, and the
     * voice-mode ripple in refreshAudioState needs a non-empty uid.
     */
    public String uid = "";
    public FrameLayout touchView = null;
    /** The seat's style as the seat data gives it (SevenVcallData.seatStyle); kept, drawn by nothing else. */
    public int seatStyle = 0;

    /**
     * Main-thread handler whose pending callbacks are cleared on detach and on every
     * setSeatVisible call.
     */
    public Handler handler4 = new Handler(Looper.getMainLooper());

    public SevenInformationGroupView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SevenInformationGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SevenInformationGroupView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Sets only the flag, unlike setisShowHostLayout, which also shows or hides hostTopIcon.
     */
    private void setIsHost(boolean isHost) {
        this.isHost = isHost;
    }

    @Override
    public void init(Context context) {
        // The layout is inflated into this view, so the findViewById lookups below find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_seven_audience_information_group, this);
        rootView = findViewById(R.id.vcall_union_root_view);
        nameText = (EmojiTextView) findViewById(R.id.vcall_union_name);
        myHeadView = (LowMemImageView) findViewById(R.id.my_head_view);

        top3Image = (LMCommonImageView) findViewById(R.id.vcall_union_top3);
        top2Image = (LMCommonImageView) findViewById(R.id.vcall_union_top2);
        top1Image = (LMCommonImageView) findViewById(R.id.vcall_union_top1);

        diamondLayout = findViewById(R.id.vcall_union_diamond_ly);
        diamondText = (TextView) findViewById(R.id.vcall_union_diamond);
        nameLayout = (LinearLayout) findViewById(R.id.seven_audience_name_lin);
        numText = (TextView) findViewById(R.id.num_tv);
        audioImage = (LowMemImageView) findViewById(R.id.audio_image);
        touchView = (FrameLayout) findViewById(R.id.tounch_view);
        hostTopIcon = findViewById(R.id.ninebeam_host_top_icon);
        // Raw touches on this overlay go to onTouch, where the listener can veto ACTION_UP.
        touchView.setOnTouchListener(this);

        noUserImage = (LowMemImageView) findViewById(R.id.image_nouser);

        nameText.setOnClickListener(this);
        top1Image.setOnClickListener(this);
        top2Image.setOnClickListener(this);
        top3Image.setOnClickListener(this);
        noUserImage.setOnClickListener(this);
        diamondLayout.setOnClickListener(this);
        rootView.setOnClickListener(this);

        headLayout = (FrameLayout) findViewById(R.id.fl_head);
        headBlur = (LowMemImageView) findViewById(R.id.iv_head_blur);
        headView = (UserAvartView) findViewById(R.id.iv_head);
        headLayout.setOnClickListener(this);
        // The avatar block starts hidden and is shown only by updateHeadVisibility(false) once the
        // seat has a uid.
        headLayout.setVisibility(View.GONE);

        selectBack = (FrameLayout) findViewById(R.id.gift_select_back);
        selectBack.setVisibility(View.GONE);
        mRippleView = findViewById(R.id.view_ripple);

        guideImage = findViewById(R.id.beam_click_guide_img);
        guideImage.setOnClickListener(this);
    }

    /**
     * A selected seat shows the gift-selection back and swaps the number badge background;
     * deselecting restores both.
     */
    public void setSelectState(boolean select) {
        if (select) {
            selectBack.setVisibility(View.VISIBLE);
            numText.setBackgroundResource(R.drawable.bg_seven_select_top_num);
        } else {
            selectBack.setVisibility(View.GONE);
            numText.setBackgroundResource(R.drawable.bg_seven_audio_close);
        }
    }

    /**
     * Cases are checked in order: mute (audioShow) wins, then talking in voice mode on an occupied
     * seat shows the ripple, then talking on the current account's own seat shows the speaking
     * icon, and anything else hides icon and ripple. Example: audioShow false, talking true,
     * voiceMode false, uid equal to the account id gives the nine_vcall_audio icon with the ripple
     * stopped.
     */
    public void refreshAudioState() {
        if (audioShow) {
            audioImage.setImageResource(R.drawable.icon_seven_mute);
            audioImage.setVisibility(View.VISIBLE);
            mRippleView.setVisibility(View.GONE);
            mRippleView.stopRipple();
        } else {
            if (talking && voiceMode && !TextUtils.isEmpty(uid)) {
                audioImage.setVisibility(View.GONE);
                mRippleView.setVisibility(View.VISIBLE);
                mRippleView.startRipple();
            } else if (talking && AccountManager2.INSTANCE.getUserId().equals(uid)) {
                audioImage.setImageResource(R.drawable.nine_vcall_audio);
                audioImage.setVisibility(View.VISIBLE);
                mRippleView.setVisibility(View.GONE);
                mRippleView.stopRipple();
            } else {
                audioImage.setVisibility(View.GONE);
                mRippleView.setVisibility(View.GONE);
                mRippleView.stopRipple();
            }
        }
    }

    /**
     * The host crown icon is toggled only when the flag actually changes, so repeating the same
     * value leaves it alone.
     */
    public void setisShowHostLayout(boolean isHost) {
        if (this.isHost != isHost) {
            this.isHost = isHost;
            hostTopIcon.setVisibility(isHost ? VISIBLE : GONE);
        }
    }

    @Override
    public void setImageNoUserVis(boolean visible) {
        noUserImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSeatStyle(int style) {
        this.seatStyle = style;
    }

    @Override
    public void setImageNoUserRes(int resId) {
        // noUserRes starts at -1, so the first call always sets the image, and later calls with
        // the same id skip reloading it.
        if (resId == noUserRes) return;
        noUserRes = resId;
        noUserImage.setImageResource(resId);
    }

    /**
     * isShow true means the video face is shown, so the avatar block is hidden; false switches to
     * voice mode and shows the blurred head and avatar. The change to voiceMode then feeds
     * refreshAudioState.
     */
    public void updateHeadVisibility(boolean isShow) {
        if (TextUtils.isEmpty(uid)) return;
        voiceMode = !isShow;
        if (!isShow) {
            headBlur.setVisibility(VISIBLE);
            headLayout.setVisibility(View.VISIBLE);
            headView.setVisibility(View.VISIBLE);
        } else {
            headLayout.setVisibility(View.GONE);
            headView.setVisibility(View.GONE);
        }
        refreshAudioState();
    }

    @Override
    public void setNumShow(boolean visible) {
        numText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTalking(boolean talking) {
        // Only a real change refreshes the icons. talking starts true, so a first setTalking(true)
        // does nothing; the log line is written once per view, on the first false-to-true change.
        if (this.talking != talking) {
            this.talking = talking;
            refreshAudioState();
            if (talking && !talkingLogged) {
                KewlLiveLogger.log("SevenGroupView", "hasTalking");
                talkingLogged = true;
            }
        }
    }

    @Override
    public void setShowHeadView(boolean isShow) {
        if (myHeadView != null) {
            // The global VCallUser.hideMyHeadView flag hides the marker even when isShow is true.
            if (isShow && !VCallUser.hideMyHeadView) {
                myHeadView.setVisibility(View.VISIBLE);
            } else {
                myHeadView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending posts so none run after the view has left the window.
        handler4.removeCallbacksAndMessages(null);
    }

    /**
     * Read in onClick: on a host seat, an audience client gets the per-user routing instead of
     * onAvatarClick.
     */
    public void setIsAudienceClient(boolean isOpenRtc) {
        if (audienceClient == isOpenRtc) return;
        audienceClient = isOpenRtc;
    }

    @Override
    public void setUserName(String name) {
        // A null name is ignored, so the previous text stays.
        if (name != null) {
            nameText.setText(name);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the guide hides it and replays the tap on the empty-seat image, which ends in
        // onNumClick.
        if (v == guideImage) {
            setGuideShown(false);
            if (noUserImage != null) {
                noUserImage.performClick();
            }
        } else if (v == rootView || v == headLayout) {
            // A hidden name means setSeatVisible(false) has emptied the seat, so root and head
            // taps are ignored.
            if (nameText.getVisibility() != View.VISIBLE) {
                return;
            }
            if (clickListener == null) return;
            if (CommonsSDK.isFastDoubleClick(lastClickTime)) return;
            lastClickTime = System.currentTimeMillis();
            // A host seat on a client that is not an audience client opens onAvatarClick.
            // Otherwise another user's seat goes to onItemLongClick, and the account's own seat
            // (uid compared case-insensitively) goes to onAvatarClick.
            if (isHost && !audienceClient) {
                clickListener.onAvatarClick(this, getPostion());
            } else {
                if (!AccountManager2.INSTANCE.getUserId().equalsIgnoreCase(uid)) {
                    clickListener.onItemLongClick(this, getPostion());
                } else {
                    clickListener.onAvatarClick(this, getPostion());
                }
            }
        } else {
            if (v == nameText) {
                if (clickListener != null) {
                    clickListener.onHeadClick(this, getPostion());
                }
            } else if (v == top1Image || v == top2Image || v == top3Image || v == diamondLayout) {
                // Gifter and diamond taps count only when the shown score text is neither empty
                // nor exactly "0".
                CharSequence money = diamondText.getText();
                if (!TextUtils.isEmpty(money) && !TextUtils.equals(money, "0")) {
                    if (clickListener != null) {
                        clickListener.onItemClick(this, getPostion());
                    }
                }
            } else if (v == noUserImage) {
                if (clickListener != null) {
                    clickListener.onNumClick(getPostion());
                }
            }
        }
    }

    @Override
    public int getPostion() {
        return position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP is offered to the listener. If it returns false, the touch is reported as
        // not handled; otherwise, and for every other action, the FrameLayout's own onTouchEvent
        // decides.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (clickListener != null) {
                if (!clickListener.onItemTouch(this, event, getPostion())) {
                    return false;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /** Shows the seat's score, with its unit when one is given, in the seat's diamond line. */
    public void setScore(int score, String unit) {
        // The unit is joined straight onto the formatted number, with no separator.
        String text = UserUtils.formatNumber(score);
        diamondText.setText(TextUtils.isEmpty(unit) ? text : text + unit);
    }

    /**
     * The score line is set from upgrade_level. Avatars are filled in list order, up to three, and
     * extra ids are ignored; a null or empty list hides all three. Example: two ids make top1 and
     * top2 visible and hide top3.
     */
    public void updateTopUsers(long upgrade_level, List<String> topUserIds) {
        // These lookups return the same child views as in init, so the click listeners set there
        // still apply.
        top3Image = (LMCommonImageView) findViewById(R.id.vcall_union_top3);
        top2Image = (LMCommonImageView) findViewById(R.id.vcall_union_top2);
        top1Image = (LMCommonImageView) findViewById(R.id.vcall_union_top1);
        diamondText.setText(UserUtils.formatNumber((int) upgrade_level));

        if (topUserIds != null && !topUserIds.isEmpty()) {
            if (topUserIds.size() == 1) {
                top1Image.setVisibility(View.VISIBLE);
                top2Image.setVisibility(View.GONE);
                top3Image.setVisibility(View.GONE);

                top1Image.displayImage(topUserIds.get(0), R.drawable.default_icon, null);
                // Each shown avatar gets an opaque white border; the default_icon drawable is its
                // placeholder.
                top1Image.setBorder(1, Color.parseColor("#FFFFFFFF"));

            } else if (topUserIds.size() == 2) {
                top1Image.setVisibility(View.VISIBLE);
                top2Image.setVisibility(View.VISIBLE);
                top3Image.setVisibility(View.GONE);

                top1Image.displayImage(topUserIds.get(0), R.drawable.default_icon, null);
                top1Image.setBorder(1, Color.parseColor("#FFFFFFFF"));

                top2Image.displayImage(topUserIds.get(1), R.drawable.default_icon, null);
                top2Image.setBorder(1, Color.parseColor("#FFFFFFFF"));
            } else if (topUserIds.size() > 2) {
                top1Image.setVisibility(View.VISIBLE);
                top2Image.setVisibility(View.VISIBLE);
                top3Image.setVisibility(View.VISIBLE);

                top1Image.displayImage(topUserIds.get(0), R.drawable.default_icon, null);
                top1Image.setBorder(1, Color.parseColor("#FFFFFFFF"));

                top2Image.displayImage(topUserIds.get(1), R.drawable.default_icon, null);
                top2Image.setBorder(1, Color.parseColor("#FFFFFFFF"));

                top3Image.displayImage(topUserIds.get(2), R.drawable.default_icon, null);
                top3Image.setBorder(1, Color.parseColor("#FFFFFFFF"));
            }
        } else {
            top1Image.setVisibility(View.GONE);
            top2Image.setVisibility(View.GONE);
            top3Image.setVisibility(View.GONE);
        }
    }

    @Override
    public String getUserName() {
        CharSequence name = nameText.getText();
        // The displayed text is cast directly to String; an unset name gives "".
        return name == null ? "" : (String) name;
    }

    @Override
    public void setDefImage(int resId) {
        // The seat's default picture is drawn as the root view background.
        rootView.setBackgroundResource(resId);
    }

    /**
     * Pending handler posts are cleared on every call. Hiding a seat detaches the root click,
     * blanks the name, hides the gifters and audio views, and resets talking, audioShow and uid,
     * so refreshAudioState, updateHeadVisibility and onClick all see an empty seat. Showing it
     * only reattaches the click and restores the name and score rows.
     */
    public void setSeatVisible(boolean show) {
        handler4.removeCallbacksAndMessages(null);
        if (show) {
            rootView.setOnClickListener(this);
        } else {
            rootView.setOnClickListener(null);
            // A blank name also makes getUserName return "".
            nameText.setText("");
        }
        nameLayout.setVisibility(show ? VISIBLE : GONE);
        nameText.setVisibility(show ? VISIBLE : GONE);
        diamondLayout.setVisibility(show ? VISIBLE : GONE);

        if (!show) {
            top1Image.setVisibility(GONE);
            top2Image.setVisibility(GONE);
            top3Image.setVisibility(GONE);
            audioImage.setVisibility(GONE);
            mRippleView.setVisibility(GONE);
            mRippleView.stopRipple();

            talking = false;
            audioShow = false;
            uid = "";
            headLayout.setVisibility(GONE);
            headView.setVisibility(GONE);
        }
    }

    @Override
    public void setPostion(int position) {
        this.position = position;
    }

    @Override
    public void setNum(int num) {
        numText.setText(String.valueOf(num));
    }

    @Override
    public void setUid(String mUid) {
        // Setting the uid does not refresh the audio icons; that happens on the next audio setter
        // or updateHeadVisibility call.
        this.uid = mUid;
    }

    @Override
    public void setAudioShow(boolean audioShow) {
        // Unlike setTalking and setVoiceMode, this refreshes even when the value is unchanged.
        this.audioShow = audioShow;
        refreshAudioState();
    }

    @Override
    public void setVoiceMode(boolean voiceMode) {
        if (this.voiceMode != voiceMode) {
            this.voiceMode = voiceMode;
            refreshAudioState();
        }
    }

    /**
     * Repeat calls with the same state are ignored, so the guide image is loaded only on a
     * hidden-to-shown change.
     */
    public void setGuideShown(boolean show) {
        if (guideImage == null) return;
        if (guideShown == show) return;
        guideShown = show;
        guideImage.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            guideImage.loadWithDefaultRetry(ImageUrl$IMAGETYPE.BEAM_CLICK_GUIDE.getTag());
        }
    }

    /**
     * Seat index passed to every listener callback through getPostion.
     */
    public int position = 0;
    public boolean audioShow;
    /**
     * Starts true, which is why a first setTalking(true) is a no-op.
     */
    public boolean talking = true;
    public boolean talkingLogged = false;
    public MyRippleView mRippleView;
    public boolean audienceClient;
    public FrameLayout selectBack = null;
    public FrameLayout headLayout;
    public LowMemImageView headBlur;
    public UserAvartView headView;
    public String placeholderText = "";
    /**
     * -1 means no empty-seat image has been set yet.
     */
    public int noUserRes = -1;
    public ServerFrescoImage guideImage;
    public boolean guideShown = false;

    public LowMemImageView hostTopIcon;
    /**
     * True while the avatar block replaces the video, as set by updateHeadVisibility or
     * setVoiceMode.
     */
    public boolean voiceMode;
}
