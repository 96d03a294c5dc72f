/*
 * Chat bubble for a voice message, using the right-hand or left-hand layout chosen once from the
 * send_type attribute. bindData parses the message's voice JSON, shows the duration, sizes the
 * bubble by length, posts the play animation task and picks the bubble background and crown icon
 * from the bubble code and membership checks. Widths come from the screen and are measured on the
 * first bind only. The frame animation is stopped when the view leaves its window.
 */
package com.app.letter.view.chat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.chatview.R;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.view.BaseImageView;

import app.bag.ProductEffectManager;
import app.letter.chat.LetterDispatcher;
import app.context.AppState;
import ui.listener.OnItemClickListener;
import app.letter.listeners.AudioPlayAnimTask;

public class LetterChatAudioPlayView extends RelativeLayout implements View.OnClickListener, OnItemClickListener {

    public Context context;
    /**
     * 0 means not measured yet; bindData sets both widths on its first call and keeps them for the
     * life of the view.
     */
    public int maxWidth = 0;
    public int minWidth = 0;
    public RelativeLayout audioBox;
    public BaseImageView audioAnim;
    public BaseImageView bubbleIcon;
    public BaseImageView failIcon;
    public TextView timeText;
    public TextView redDot;
    public boolean selected = false;
    /**
     * 0 inflates the right-hand layout and any other value the left; redDot is looked up only for
     * 1 and stays null otherwise.
     */
    public int sendType;
    public AnimationDrawable animDrawable;
    public Handler handler = new Handler();

    public int durationSeconds;

    public LetterChatAudioPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public LetterChatAudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LetterChatAudioPlayView);
            // Falls back to 0, the right-hand side, when the attribute is absent.
            sendType = a.getInt(R.styleable.LetterChatAudioPlayView_send_type, 0);
            a.recycle();
        } else {
            sendType = 0;
        }
        this.context = context;
        View topView;
        if (sendType == 0) {
            topView = View.inflate(context, R.layout.letter_chat_view_right_audio, null);
        } else {
            topView = View.inflate(context, R.layout.letter_chat_view_left_audio, null);
        }

        addView(topView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (sendType == 1) {
            redDot = (TextView) findViewById(R.id.tv_audio_red_dot);
        }
        timeText = (TextView) findViewById(R.id.tv_audio_time);
        audioBox = (RelativeLayout) findViewById(R.id.rl_audio_box);
        audioAnim = (BaseImageView) findViewById(R.id.iv_audio_anim);
        failIcon = (BaseImageView) findViewById(R.id.chat_item_fail);
        bubbleIcon = (BaseImageView) findViewById(R.id.chat_item_inbubble_ico);
        // The anim image's background must be an AnimationDrawable, or this cast throws during
        // construction.
        animDrawable = (AnimationDrawable) audioAnim.getBackground();
    }

    public void bindData(LetterChatInfo info, boolean selected, int bubble, LetterChatAdapter adapter) {
        MessageJsonHelper.VoiceInfo voiceInfo = MessageJsonHelper.parseVoiceInfo(info.extra1);
        // Unparseable voice data returns early and leaves every child as it was last set.
        if (voiceInfo == null) return;

        durationSeconds = voiceInfo.duration;

        // Seconds followed by a double quote, e.g. 12".
        timeText.setText(new StringBuilder().append(durationSeconds).append("\"").toString());
        if (maxWidth == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) AppState.getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            // The bubble is capped at 60% of the screen width, and its minimum is 30% of that cap,
            // e.g. 1080 px gives 648 and 194.
            maxWidth = (int) (dm.widthPixels * 0.6f);
            minWidth = (int) (maxWidth * 0.3f);
        }

        ViewGroup.LayoutParams lp = audioBox.getLayoutParams();
        // Grows linearly from minWidth at 0 s to maxWidth at 60 s and caps there; with 648 and
        // 194, 15 s gives 194 + 454·15000/60000 = 307.
        lp.width = Math.min(maxWidth, minWidth + (maxWidth - minWidth) * durationSeconds * 1000 / 60000);
        audioBox.setLayoutParams(lp);
        if (this.selected != selected) {
            this.selected = selected;
        }
        // The animation task gets the selection and bubble code and runs later on the handler,
        // after this method returns.
        handler.post(new AudioPlayAnimTask(this, selected, bubble));
        // Status 0 shows the dot on a left-side message; only sendType 1 has a redDot to touch.
        if (voiceInfo.status == 0 && sendType == 1) {
            redDot.setVisibility(View.VISIBLE);
        } else if (sendType == 1) {
            redDot.setVisibility(View.GONE);
        }
        if (sendType == 0) {  //right
            // For code 5000 on the right, the message's value is set aside and the current value
            // the effect manager returns for key "12" decides the look.
            if (bubble == 5000) {
                View v = audioBox;
                BaseImageView subIcon = bubbleIcon;
                int payBubble = ProductEffectManager.getInstance().getCount("12");
                if (payBubble == 5000) {
                    if (subIcon != null) {
                        subIcon.setVisibility(GONE);
                    }
                    // An empty color string falls back to the plain bubble background with the
                    // right crown icon.
                    String bubbleColorStr = MessageJsonHelper.getBubbleAndroidColor("", true);
                    if (!TextUtils.isEmpty(bubbleColorStr)) {
                        adapter.loadBubbleImage(v, subIcon, null, bubbleColorStr, payBubble, 0);
                    } else {
                        if (v != null) {
                            v.setBackgroundResource(R.drawable.chat_msg_bubble_bg);
                            v.setVisibility(VISIBLE);
                        }

                        if (subIcon != null) {
                            subIcon.setVisibility(VISIBLE);
                            subIcon.setImageResource(R.drawable.chat_bubble_crown_right_ico);
                        }
                    }
                } else if (payBubble == 5001 && adapter.userInfo != null && LetterDispatcher.getInstance().isCurrentGroup(adapter.userInfo.userId)) {
                    // Code 5001 gives the top bubble only when isCurrentGroup accepts the
                    // adapter's user id.
                    v.setBackgroundResource(R.drawable.chat_msg_bubble_top_bg);

                    if (subIcon != null) {
                        subIcon.setVisibility(VISIBLE);
                        subIcon.setImageResource(R.drawable.crown_right);
                    }
                } else {
                    // Any other current value falls back to the selector background with no icon.
                    v.setBackgroundResource(R.drawable.chat_from_bg_selector);
                    if (subIcon != null) {
                        subIcon.setVisibility(GONE);
                    }
                }
            } else if (bubble == 5001 && LetterDispatcher.getInstance().isCurrentGroup(info.rid)) {
                // Unlike the 5000 path, this checks the message's rid rather than the adapter's
                // user.
                audioBox.setBackgroundResource(R.drawable.chat_msg_bubble_top_bg);
                bubbleIcon.setVisibility(VISIBLE);
                bubbleIcon.setImageResource(R.drawable.crown_right);
            } else {
                audioBox.setBackgroundResource(R.drawable.bg_letterchat_audio_right_selector);
                bubbleIcon.setVisibility(GONE);
            }
        } else {  //left
            if (bubble == 5000) {
                View v = audioBox;
                BaseImageView subIcon = bubbleIcon;
                // The left side looks up the sender by sid and uses that user's inBubble, so a
                // missing user resets the code to 0 and gives the plain left background.
                UserInfo item = adapter.userMap.get(info.sid);
                bubble = 0;
                if (item != null) {
                    bubble = item.inBubble;
                }
                if (item != null && bubble == 5000) {
                    if (subIcon != null) {
                        subIcon.setVisibility(GONE);
                    }
                    String bubbleText = item.unReadText;
                    // The sender's unReadText feeds the color lookup; empty text gives the plain
                    // bubble with the left crown.
                    if (!TextUtils.isEmpty(bubbleText)) {
                        adapter.loadBubbleImage(v, subIcon, null, MessageJsonHelper.getBubbleAndroidColor(bubbleText, false), bubble, 0);
                    } else {
                        if (v != null) {
                            v.setVisibility(VISIBLE);
                            v.setBackgroundResource(R.drawable.chat_msg_bubble_bg);
                        }
                        if (subIcon != null) {
                            subIcon.setVisibility(VISIBLE);
                            subIcon.setImageResource(R.drawable.chat_bubble_crown_left_ico);
                        }
                    }
                } else if (bubble == 5001 && item != null && !TextUtils.isEmpty(item.primeFamilyId) && TextUtils.equals(item.primeFamilyId, info.gid)) {
                    // 5001 needs a non-empty primeFamilyId equal to the message's gid.
                    v.setBackgroundResource(R.drawable.chat_msg_bubble_top_bg);
                    if (subIcon != null) {
                        subIcon.setVisibility(VISIBLE);
                        subIcon.setImageResource(R.drawable.crown_left);
                    }
                } else {
                    v.setBackgroundResource(R.drawable.bg_letterchat_audio_left_selector);
                    if (subIcon != null) {
                        subIcon.setVisibility(GONE);
                    }
                }
            } else if (bubble == 5001) {
                // A 5001 code passed in directly gets the top bubble with no family check.
                audioBox.setBackgroundResource(R.drawable.chat_msg_bubble_top_bg);
                bubbleIcon.setVisibility(VISIBLE);
                bubbleIcon.setImageResource(R.drawable.crown_left);
            } else {
                audioBox.setBackgroundResource(R.drawable.bg_letterchat_audio_left_selector);
                bubbleIcon.setVisibility(GONE);
            }
        }
    }

    public RelativeLayout getAudioBox() {
        return audioBox;
    }

    public BaseImageView getImageFail() {
        return failIcon;
    }


    @Override
    public void onClick3(View customView, int resourceId) {

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the frame animation here keeps it from running while the view is off-window.
        if (animDrawable != null) {
            animDrawable.stop();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
