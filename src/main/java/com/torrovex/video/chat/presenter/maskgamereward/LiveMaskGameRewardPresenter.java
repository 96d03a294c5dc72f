/*
 * Shows mask game rewards one at a time as an animated row. enqueueReward creates a SerialQueue on
 * the host's handler when first needed and pushes each message into it. For each item the queue
 * calls the callback, which inflates and fills a row, sets the container's bottom margin and hands
 * the row to GlobalLayoutRewardAnimator. That animator releases the queue when it finishes. Items
 * that cannot be shown release the queue at once, and the margin methods change the same
 * container.
 */
package com.torrovex.video.chat.presenter.maskgamereward;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.callback.DensityUtil;

import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.msgcontent.MaskGameRewardMsgContent;
import com.torrovex.video.chat.presenter.common.LiveType;

import app.pay.CommonUtils2;

import app.user.callbacks.UiHelper;

import app.chat.media.SerialQueue;

import live.chat.ChatView;

public class LiveMaskGameRewardPresenter implements ILiveMaskGameRewardPresenter {

    public ChatView host;

    public FrameLayout rewardContainer;
    /**
     * Created on the first enqueueReward call and shared with GlobalLayoutRewardAnimator, which
     * releases it after each animation.
     */
    public SerialQueue queue;

    /**
     * Runs once per queued item; every path must end in queue.release(), here or from the animator,
     * or the queue stalls.
     */
    public SerialQueue.QueueItemListener callback = new SerialQueue.QueueItemListener() {

        @Override
        public void onItem(Object obj) {
            ChatView host = LiveMaskGameRewardPresenter.this.host;
            if (host == null) {
                return;
            }
            RewardInfo info = null;
            if (obj instanceof MaskGameRewardMsgContent) {
                MaskGameRewardMsgContent msgContent = (MaskGameRewardMsgContent) obj;
                // A RewardInfo is built only when the container exists and the activity is alive;
                // otherwise info stays null and the else branch releases the queue.
                if (rewardContainer != null && host.isActivityAlive()) {
                    info = new RewardInfo(msgContent);
                }
            }

            if (info != null && rewardContainer != null && LiveMaskGameRewardPresenter.this.host != null) {
                rewardContainer.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(LiveMaskGameRewardPresenter.this.host.getActivity());
                LinearLayout inflate = (LinearLayout) inflater.inflate(R.layout.reward_gift_item, null);
                LMCommonImageView portrait = inflate.findViewById(R.id.portrait);
                TextView userName = inflate.findViewById(R.id.userName);
                BaseImageView rewardImage = inflate.findViewById(R.id.rewardImage);
                TextView rewardValue = inflate.findViewById(R.id.rewardValue);
                // The row stays invisible until the animator's start listener shows it, so it does
                // not appear before the slide-in begins.
                inflate.setVisibility(View.INVISIBLE);
                rewardContainer.addView(inflate);
                portrait.displayImage(info.logo, R.drawable.default_icon, null);
                userName.setText(info.userName);
                // Reward types 1, 2 and 3 each set their own icon; any other value keeps the image
                // the layout defines.
                switch (info.rewardType) {
                    case 1:
                        rewardImage.setImageResource(R.drawable.chat_gift_exp);
                        break;
                    case 2:
                        rewardImage.setImageResource(R.drawable.task_star_icon);
                        break;
                    case 3:
                        rewardImage.setImageResource(R.drawable.com_coin);
                        break;
                    default:
                        break;
                }
                // The value label is built from a builder seeded with "X" together with
                // rewardValue.
                UiHelper.appendIntSetText(CommonUtils2.newBuilderWith("X"), info.rewardValue, rewardValue);
                // Big rewards get the 0xFFFFF36B text colour, and type 3 replaces the coin icon
                // with the big-reward image. Both branches set the same 50 dp end margin.
                if (info.isBig) {
                    rewardValue.setTextColor(0xFFFFF36B);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rewardValue.getLayoutParams();
                    layoutParams.setMarginEnd(DensityUtil.dp2px(50.0f));
                    if (info.rewardType == 3) {
                        rewardImage.setImageResource(R.drawable.maskgame_big_reward);
                    }
                } else {
                    rewardValue.setTextColor(Color.WHITE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rewardValue.getLayoutParams();
                    layoutParams.setMarginEnd(DensityUtil.dp2px(50.0f));

                }
                inflate.setBackgroundResource(R.drawable.cardgame_gold_stage1);

                // The margin is 65 dp when the host reports its bottom layout is raised and 30 dp
                // otherwise. It is changed on the existing params object in place, unlike in
                // setBottomMargin.
                if (rewardContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) rewardContainer.getLayoutParams()).bottomMargin = DensityUtil.dp2px(((!LiveMaskGameRewardPresenter.this.host.isBottomLayoutRaised() ? 30 : 65)));
                } else if (rewardContainer.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                    ((ConstraintLayout.LayoutParams) rewardContainer.getLayoutParams()).bottomMargin = DensityUtil.dp2px(((!LiveMaskGameRewardPresenter.this.host.isBottomLayoutRaised() ? 30 : 65)));
                }
                // The animator is registered after the row is added, so it runs on the next layout
                // pass, when the container's width is known.
                rewardContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                        new GlobalLayoutRewardAnimator(LiveMaskGameRewardPresenter.this, inflate));
            } else {
                // Releasing here lets the queue move on to the next reward when this one is
                // skipped.
                if (queue != null)
                    queue.release();
            }
        }
    };

    @Override
    public boolean initialize(@NonNull View root, ChatView host) {
        this.host = host;
        LiveType liveType = ((ChatFraBase) host).getLiveType();
        if (liveType == LiveType.WATCH_LIVE || liveType == LiveType.UP_LIVE) {
            rewardContainer = root.findViewById(R.id.gift_reward_container);
        }
        return true;
    }

    @Override
    public void release() {

    }

    @Override
    public void destroy() {
        if (queue != null)
            queue.release();
    }

    /**
     * Holds the values one row needs; isBig is true only when getIsBig() returns exactly 1.
     */
    public static class RewardInfo {
        public int rewardType;
        public int rewardValue;
        public String logo;
        public String userName;
        public boolean isBig = false;

        public RewardInfo(MaskGameRewardMsgContent msgContent) {
            msgContent.getUid();
            this.userName = msgContent.getUname();
            this.logo = msgContent.getLogo();
            this.rewardType = msgContent.getRewardType();
            this.rewardValue = msgContent.getRewardValue();
            this.isBig = msgContent.getIsBig() == 1;
        }
    }

    /**
     * Only RelativeLayout and ConstraintLayout params are handled; with any other parent type the
     * margin is left unchanged. The params are set again afterwards so that the new margin is
     * applied.
     */
    public final void setBottomMargin(int margin) {
        if (rewardContainer != null) {
            if (rewardContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rewardContainer.getLayoutParams();
                params.bottomMargin = margin;
                rewardContainer.setLayoutParams(params);
            } else if (rewardContainer.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rewardContainer.getLayoutParams();
                params.bottomMargin = margin;
                rewardContainer.setLayoutParams(params);
            }
        }
    }

    /**
     * 布局就绪时固定使用120dp底部边距，参数未使用
     */
    @Override
    public void applyChatBottomMargin(int lineHeight) {
        if (host == null)
            return;
        // Like initialize, this cast requires the host to be a ChatFraBase.
        ChatFraBase activity = (ChatFraBase) host;

        View chat_bottom_layout = activity.chatBottomLayout;
        View anchorView = activity.anchorLayout;
        if (chat_bottom_layout == null || anchorView == null)
            return;

        ViewParent parent = anchorView.getParent();
        // The 120 dp margin is applied only when both views exist and the anchor has a parent.
        if (parent != null) {
            ((View) parent).getMeasuredHeight();
            chat_bottom_layout.getTop();

            DensityUtil.dp2px(32);
            setBottomMargin(DensityUtil.dp2px(120));
        }
    }

    @Override
    public void applyDefaultMargin() {
        DensityUtil.dp2px(32);
        setBottomMargin(DensityUtil.dp2px(30));
    }

    @Override
    public void enqueueReward(MaskGameRewardMsgContent msgContent) {
        ChatView host = LiveMaskGameRewardPresenter.this.host;
        if (host == null) {
            return;
        }
        if (queue == null) {
            queue = new SerialQueue(host.getHandler());
            queue.listener = callback;
        }
        queue.enqueue(msgContent);
    }

    /** This presenter shows no layer over the room (no dialog or popup); there is nothing to close. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        return false;
    }
}
