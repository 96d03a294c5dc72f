/*
 * Shows up to maxRewardCount reward views in one horizontally centred row. Each view is inflated
 * from layout_halt_reward and has an icon and an "x<count>" label. Rewards can only be added in
 * code through addRewards, and children declared in XML are rejected. onMeasure finds the widest
 * child and takes its height from the last child; onLayout gives every child that same width and
 * puts rewardSpace between them.
 */
package com.app.apollo.ext.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.pay.CommonUtils2;

import com.app.apollo.ext.R;
import com.app.apollo.ext.bean.RewardBean;
import com.app.apollo.ext.ui.utils.Utils;
import com.app.view.FrescoImageWarpper;

import java.util.List;

public class HalfRewardLayout extends ViewGroup {

    private LayoutInflater inflater;
    private int childWidth;
    private int rewardSpace;
    private int maxRewardCount;

    public HalfRewardLayout(Context context) {
        this(context, null);
    }

    public HalfRewardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HalfRewardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HalfRewardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflater = LayoutInflater.from(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HalfRewardLayout, defStyleAttr, defStyleRes);
        maxRewardCount = typedArray.getInt(R.styleable.HalfRewardLayout_halfRewardSpace, 3);
        // The limit defaults to 3 and is raised to at least 1, so an empty layout always accepts
        // at least one reward.
        if (maxRewardCount < 1) {
            maxRewardCount = 1;
        }
        // Gap between neighbouring rewards, 24 dp by default.
        rewardSpace = typedArray.getDimensionPixelSize(R.styleable.HalfRewardLayout_halfRewardSpace, Utils.dp2pxForInt(context, 24));
        typedArray.recycle();
    }

    private void addRewardView(RewardBean reward) {
        View aRewardView = inflater.inflate(R.layout.layout_halt_reward, null);
        FrescoImageWarpper rewardIcon = aRewardView.findViewById(R.id.half_reward_icon_iv);
        TextView rewardCount = aRewardView.findViewById(R.id.half_reward_count_tv);
        // A non-positive count hides the label with INVISIBLE, which keeps its layout space.
        if (reward.getCount() > 0) {
            rewardCount.setText(CommonUtils2.newStringBuilder("x").append(reward.getCount()).toString());
        } else {
            rewardCount.setVisibility(INVISIBLE);
        }
        rewardIcon.displayImage(reward.getIcon(), -1);
        addView(aRewardView);
    }

    public void addRewards(List<RewardBean> rewardList) {
        if (rewardList == null) {
            return;
        }
        // Only the free slots are filled and extra rewards are dropped; a full layout gives canAdd
        // 0. For example, a limit of 3 with 1 shown and 4 given adds the first 2.
        int canAdd = maxRewardCount - getChildCount();
        int end = rewardList.size() > canAdd ? canAdd : rewardList.size();
        for (int index = 0; index < end; index++)
            addRewardView(rewardList.get(index));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        if (childCount > 0) {
            throw new IllegalStateException("HalfRewardLayout cannot configure child View in xml");
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (childCount < 1) {
            return;
        }
        int measuredWidth = getMeasuredWidth();
        // Centres the row: width 600 with three children 100 wide and a space of 48 gives a row of
        // 396 starting at 102.
        int offset = (measuredWidth - (rewardSpace * (childCount - 1) + (childWidth * childCount))) / 2;
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            // Every child is given childWidth, the widest measured width, even when its own
            // measurement is narrower.
            int childLeft = offset + (rewardSpace * index + childWidth * index);
            child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        childWidth = 0;
        int childHeight = 0;
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Height comes from the last measured child, not the tallest; with no children it is
            // 0.
            childHeight = child.getMeasuredHeight();
            childWidth = Math.max(childWidth, child.getMeasuredWidth());
        }
        setMeasuredDimension(widthSize, childHeight);
    }
}
