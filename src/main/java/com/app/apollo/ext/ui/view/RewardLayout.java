/*
 * Shows a centered horizontal row of square reward tiles, each inflated from a layout resource and
 * filled from a RewardBean. Tiles come only from addRewards, which caps them at the configured
 * maximum. onMeasure gives each tile an equal square slot sized for that maximum, and onLayout
 * centers the tiles actually present.
 */
package com.app.apollo.ext.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.pay.CommonUtils2;

import com.app.apollo.ext.R;
import com.app.apollo.ext.bean.RewardBean;
import com.app.apollo.ext.ui.utils.Utils;

import java.util.List;

public class RewardLayout extends ViewGroup {

    /** 最多显示的奖励数量，最小为1 */
    private int maxRewardCount;
    /** 奖励之间的间隔 */
    private int rewardSpace;
    private LayoutInflater inflater;

    public RewardLayout(Context context) {
        this(context, null);
    }

    private void addRewardView(RewardBean reward) {
        // Inflated with no parent; the exact square spec from onMeasure sets the tile's size.
        final View rewardView = inflater.inflate(R.layout.layout_reward, null);
        final TextView tvCount = (TextView) rewardView.findViewById(R.id.reward_count_tv);
        final RewardIconSquareView iconView = (RewardIconSquareView) rewardView.findViewById(R.id.reward_icon_iv);
        final TextView tvReward = (TextView) rewardView.findViewById(R.id.reward_name_tv);
        if (reward.getCount() > 0) {
            tvCount.setText(CommonUtils2.newBuilderWith("x").append(reward.getCount()).toString());
        } else {
            // INVISIBLE rather than GONE, so the count view keeps its space; a count of 5 shows as
            // x5.
            tvCount.setVisibility(INVISIBLE);
        }
        tvReward.setText(TextUtils.isEmpty(reward.getName()) ? "" : reward.getName());

        iconView.displayImage(reward.getIcon(), -1);

        addView(rewardView);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflater = LayoutInflater.from(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RewardLayout, defStyleAttr, defStyleRes);
        maxRewardCount = typedArray.getInt(R.styleable.RewardLayout_max_rewardCount, 3);
        // Clamped to at least 1 because onMeasure divides by this value.
        if (maxRewardCount < 1) {
            maxRewardCount = 1;
        }
        rewardSpace = typedArray.getDimensionPixelSize(R.styleable.RewardLayout_rewardSpace, Utils.dp2pxForInt(context, 10.0F));
        typedArray.recycle();
    }

    public void addRewards(List<RewardBean> rewards) {
        if (rewards != null) {
            // Only free slots are filled: with a maximum of 3, one existing child and five
            // rewards, the first two rewards are added; when there is no room, nothing is added.
            int maxAddCount = maxRewardCount - getChildCount();
            maxAddCount = rewards.size() > maxAddCount ? maxAddCount : rewards.size();
            for (int i = 0; i < maxAddCount; i++) {
                addRewardView(rewards.get(i));
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Tiles must come from addRewards, which keeps the count within the maximum.
        if (getChildCount() > 0) {
            throw new IllegalStateException("RewardLayout cannot configure child View in xml");
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        if (count < 1) {
            return;
        }
        final int width = getMeasuredWidth();
        final int childWidth = getChildAt(0).getMeasuredWidth();
        // Tiles are centered as a group using the first child's width. Example: width 330, space
        // 15, tile 100 and two tiles give (330 - 215) / 2 = 57, so the tiles start at 57 and 172.
        int startLeft = (width - (count * childWidth + (count - 1) * rewardSpace)) / 2;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int left = startLeft + (child.getMeasuredWidth() + rewardSpace) * i;
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        // The slot width reserves room for the maximum count, not the current count, so tiles keep
        // the same size as more are added; with width 330, maximum 3 and space 15, each tile is
        // 100.
        int childWidth = (width - (maxRewardCount - 1) * rewardSpace) / maxRewardCount;
        int contSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            childView.measure(contSpec, contSpec);
        }
        // The row's height equals one tile's side, since tiles are square and laid out from the
        // top.
        int height = childWidth;
        setMeasuredDimension(width, height);
    }

    public RewardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RewardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }
}
