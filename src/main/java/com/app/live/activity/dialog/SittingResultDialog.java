/*
 * Shows a fixed-width, centered dialog listing the rewards in a SittingRewardMsgContent. Callers
 * build it with create, assign rewardContent, then show it. onCreate binds the views, and onShow
 * then shows either an empty image or a grid of rewards filled by the inner RewardAdapter. Each
 * grid cell shows either a coin with a count or a gift image with a day count. The close button
 * and the check button both dismiss the dialog.
 */
package com.app.live.activity.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog3.MemoryDialog;
import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.msgcontent.SittingRewardMsgContent;
import app.callback.DensityUtil;
import app.dialog4.NonScrollingGridLayoutManager;
import app.context.AppState;
import app.resources.ResourceProvider;
import app.letter.listener2.LetterViewUtils;

import java.util.List;

/**
 * The dialog handles its own button clicks and its own show event. The constructor registers it as
 * its own show listener, so onShow runs each time the dialog appears.
 */
public class SittingResultDialog extends MemoryDialog implements View.OnClickListener, DialogInterface.OnShowListener {

    public static final int DEFAULT_POSITION = 0;

    public Context context5;

    public TextView titleText;

    public BaseImageView emptyImage;

    public RecyclerView rewardList;

    /**
     * Must be assigned before show(). onShow reads it on each show and treats null, a null list or
     * an empty reward list as the empty state.
     */
    public SittingRewardMsgContent rewardContent;

    /** The room's callback the dialog is given when it shows the rewards; the dialog calls nothing on it. */
    public interface Callback {
    }

    public Callback callback;

    public SittingResultDialog(Context context) {
        super(context, R.style.christmasResultDialog);
        setOnShowListener(this);
        context5 = context;
    }

    /**
     * Callers use this factory rather than the constructor. requestWindowFeature runs here, before
     * onCreate adds any content, which Android requires for window features.
     */
    public static SittingResultDialog create(Context activity) {
        SittingResultDialog rDialog = new SittingResultDialog(activity);
        rDialog.setCanceledOnTouchOutside(true);
        rDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return rDialog;
    }

    /**
     * Shows either the reward grid with its title or the empty image alone. The null checks cover
     * calls made before onCreate has found the views.
     */
    public final void setEmptyState(boolean empty) {
        if (rewardList != null) {
            rewardList.setVisibility(!empty ? View.VISIBLE : View.GONE);
        }
        if (emptyImage != null) {
            emptyImage.setVisibility(!empty ? View.GONE : View.VISIBLE);
        }
        if (titleText != null) {
            titleText.setVisibility(!empty ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The close icon and the check button do the same thing; any other id is ignored.
        if (id == R.id.close_btn || id == R.id.tv_check) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sitting_result_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The window is 268dp wide and centered, and its height wraps the content.
        params.width = DensityUtil.dpToPx(268);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.anchor_dialog_anim);
        window.setAttributes(params);
        findViewById(R.id.close_btn).setOnClickListener(this);
        findViewById(R.id.tv_check).setOnClickListener(this);
        titleText = findViewById(R.id.tv_title);
        emptyImage = findViewById(R.id.result_novalue_image);
        rewardList = findViewById(R.id.result_rv);

    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (rewardContent == null || rewardContent.getRewardBeanList() == null || rewardContent.getRewardBeanList().isEmpty()) {
            setEmptyState(true);
            return;
        } else {
            setEmptyState(false);
        }
        // Reward type 3 picks the luck title; any other value picks the normal title.
        titleText.setText(rewardContent.getRewardType() == 3 ? R.string.sitting_title_luck : R.string.sitting_title_normal);
        RewardAdapter rewardAdapter = new RewardAdapter();
        rewardAdapter.rewards = rewardContent.getRewardBeanList();
        // The last argument is 1 when there is exactly one reward and 3 otherwise, so for example
        // 4 rewards give 3.
        NonScrollingGridLayoutManager gridLayoutManager = new NonScrollingGridLayoutManager(this, getContext(), rewardContent.getRewardBeanList().size() == 1 ? 1 : 3);
        rewardList.setAdapter(rewardAdapter);
        rewardList.setLayoutManager(gridLayoutManager);
    }

    public class RewardAdapter extends RecyclerView.Adapter {

        public List<SittingRewardMsgContent.RewardBean2> rewards;

        @Override
        public int getItemCount() {
            if (rewards != null) {
                return rewards.size();
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Positions are bounded by getItemCount, so get(position) stays in range. A null entry
            // leaves the recycled holder showing whatever it held before.
            if (holder == null || rewards == null || rewards.get(position) == null) {
                return;
            }
            SittingRewardMsgContent.RewardBean2 rewardBean = rewards.get(position);
            if (rewardBean != null && holder instanceof RewardItemViewHolder) {
                RewardItemViewHolder viewHolder = (RewardItemViewHolder) holder;
                // Type -100 marks a coin reward: it gets the coin placeholder and the rewardCount
                // text, with no image load and no day label.
                if (rewardBean.rewardType == -100) {
                    viewHolder.icon.setPlaceholder(R.drawable.coin);
                    LetterViewUtils.appendAndSetText(new StringBuilder(), rewardBean.rewardCount, "", viewHolder.label);
                    return;
                }
                // Every other type loads dialogImg with the gift drawable as fallback and labels
                // it with the remaining days.
                viewHolder.icon.loadImageWithCallback(rewardBean.dialogImg, R.drawable.gift, null);
                viewHolder.label.setText(countDownTime2Day(rewardBean.countDownTime));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = View.inflate(AppState.application, R.layout.item_reward_result, null);
            return new RewardItemViewHolder(itemView);
        }
    }

    // Converts seconds to whole days, showing at least one day.
    private String countDownTime2Day(long time) {
        // Integer division turns seconds into days. For example, 200000 s / 86400 = 2, giving "2
        // days"; 3600 s gives 0, which the branch below shows as 1.
        int day = (int) (time / 86400);
        if (day <= 0) {
            return ResourceProvider.getInstance().getFormattedString(R.string.first_recharge_day, Integer.valueOf(1));
        }
        return ResourceProvider.getInstance().getFormattedString(R.string.first_recharge_day, Integer.valueOf(day));
    }

    /**
     * Looks up the icon and label once per inflated item view so binding does not search the view
     * again.
     */
    public static class RewardItemViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public LowMemImageView icon;
        public TextView label;

        public RewardItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            icon = (LowMemImageView) itemView.findViewById(R.id.item_img);
            label = (TextView) itemView.findViewById(R.id.item_text);
        }
    }
}
