/*
 * Holds two WishListLayout children side by side: one at x 0 and a second placed just beyond the
 * right edge, so a new wish state can slide in. Updates go only to leftLayout, and while animating
 * is set, setWishes stores the latest request in pendingUpdate instead. swapLayouts exchanges the
 * two references, applies any pending update to the new left layout and moves the UI callback to
 * it, so only leftLayout holds the callback.
 */
package com.torrovex.video.chat.presenter.wishlist.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.torrovex.video.chat.presenter.wishlist.bean.WishBean;

import java.util.ArrayList;
import java.util.List;

import app.callback.DensityUtil;

/**
 * 愿望清单共享的物理空间展示容器
 */
public class WishAnimationLayout extends ViewGroup {

    /** 包裹的两个布局 */
    public WishListLayout leftLayout;
    public WishListLayout rightLayout;

    /**
     * Only the last call made during an animation survives, because each one replaces
     * pendingUpdate.
     */
    public void setWishes(int mode, List<WishBean> wishBeans, int selectIndex) {
        if (animating) {
            pendingUpdate = new PendingUpdate(mode, wishBeans, selectIndex);
        } else {
            pendingUpdate = null;

            leftLayout.setState(mode, wishBeans, selectIndex);
        }
    }

    public WishAnimationLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The two children are created here in code, so a child declared in XML would upset the
        // left and right bookkeeping.
        if (getChildCount() > 0) {
            throw new IllegalStateException("WishListLayout not allowed to add child Views in xml");
        }

        leftLayout = new WishListLayout(getContext());
        addView(leftLayout);
        rightLayout = new WishListLayout(getContext());
        addView(rightLayout);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int a = 0; a < count; a++) {
            View view = getChildAt(a);
            if (leftLayout == view) {
                int left = 0;
                int right = left + view.getMeasuredWidth();
                view.layout(left, 0, right, view.getMeasuredHeight());
            } else if (rightLayout == view) {
                // Placed at this view's own width plus spacing, outside its bounds; with a width
                // of 83 dp and spacing of 3 dp it starts at 86 dp.
                int left = getMeasuredWidth() + spacing;
                int right = left + view.getMeasuredWidth();
                view.layout(left, 0, right, view.getMeasuredHeight());
            }

            leftLayout.setTranslationX(0);
            rightLayout.setTranslationX(0);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is fixed at itemWidth whatever the parent offers; height is that of the tallest
        // child, each child capped at the parent's height.
        int width = itemWidth;
        int height = 0;

        int count = getChildCount();
        for (int a = 0; a < count; a++) {
            View view = getChildAt(a);
            view.measure(
                    MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST)
            );

            height = Math.max(height, view.getMeasuredHeight());
        }

        setMeasuredDimension(width, height);
    }

    public static final int DEFAULT_ITEM_WIDTH = DensityUtil.dp2px(83.0F);
    public static final int DEFAULT_SPACING = DensityUtil.dp2px(3.0F);

    public int itemWidth = DEFAULT_ITEM_WIDTH;
    public int spacing = DEFAULT_SPACING;

    public static class PendingUpdate {
        public int mode;
        public List<WishBean> wishes = new ArrayList<>();
        public int index;

        public PendingUpdate(int mode, List<WishBean> wishes, int index) {
            this.mode = mode;
            // The list is copied, so the caller may change its own list afterwards; wishes must
            // not be null, as addAll throws on null.
            this.wishes.addAll(wishes);
            this.index = index;
        }
    }

    public boolean animating = false;
    public PendingUpdate pendingUpdate;
    public ValueAnimator animator;
    public void setUICallback(WishListLayout.UICallback2 uiCallback) {
        this.uiCallback = uiCallback;
        leftLayout.setUICallback(uiCallback);
        rightLayout.setUICallback(null);
    }

    public WishListLayout.UICallback2 uiCallback;

    public static void swapLayouts(WishAnimationLayout thiz) {
        // animating is cleared before setWishes so the pending update is applied at once instead
        // of being stored again.
        thiz.animating = false;
        {
            WishListLayout tmp = thiz.leftLayout;
            thiz.leftLayout = thiz.rightLayout;
            thiz.rightLayout = tmp;
        }
        if (thiz.pendingUpdate != null) {
            thiz.setWishes(thiz.pendingUpdate.mode, thiz.pendingUpdate.wishes, thiz.pendingUpdate.index);
        }
        thiz.leftLayout.setUICallback(thiz.uiCallback);
        thiz.rightLayout.setUICallback(null);
        thiz.animator = null;
    }

    public WishAnimationLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }
}
