/*
 * Builds a horizontal row of dot views, one per item of a RecyclerViewBanner, and stretches the
 * selected dot to scaleFactor times the dot size. updateDots rebuilds the row from the banner's
 * item count and current position. It runs when a banner is set, when the view attaches, and
 * through a DotsIndicatorDataObserver registered on the banner's adapter. setPosition moves the
 * selection, and applyDotStyle sets each dot's width and color. The dots list and currentPosition
 * are shared by these paths, and detaching clears the row so the next attach rebuilds it.
 */
package com.app.widget.banner;

import app.pay.CommonUtils2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.callback.DensityUtil;

import com.app.livesdk.R;
import com.app.view.BaseImageView;

import java.util.ArrayList;
import java.util.List;

import app.banner2.DotsIndicatorDataObserver;

public class DotsIndicator extends LinearLayout {

    public List<BaseImageView> dots;
    public Context context;
    public float dotSize;
    public float dotSpacing;
    public float cornerRadius;
    public int normalColor;
    public int selectedColor;
    public float scaleFactor;//选中点宽度相对点大小的倍数
    public RecyclerViewBanner bannerView;
    /**
     * Index of the dot drawn wide; updateDots shrinks it before reselecting, and setPosition
     * rewrites it.
     */
    public int currentPosition;


    public DotsIndicator(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DotsIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DotsIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void setUpCircleColors(int color) {
        if (dots != null) {
            for (BaseImageView view : dots) {
                GradientDrawable circleBg = (GradientDrawable) view.getBackground();
                circleBg.setColor(color);
            }
        }
    }

    /**
     * Defaults give a 4dp square dot with 3dp margins on each side and a corner radius of half its
     * size, so with scaleFactor 2.5 the selected dot is 10dp wide.
     */
    public void init() {
        dots = new ArrayList<>();
        setOrientation(HORIZONTAL);

        dotSize = DensityUtil.dpToPx(4);
        dotSpacing = DensityUtil.dpToPx(3);
        cornerRadius = dotSize / 2;

        normalColor = Color.WHITE;
        selectedColor = Color.WHITE;

        scaleFactor = 2.5f;
        setUpCircleColors(normalColor);
    }

    public void updateDots() {
        if (bannerView == null) {
            return;
        }
        int count = bannerView.getItemCount();

        if (bannerView == null || count <= 0) {
            return;
        }

        // A single item gets no indicator: existing dots are removed and nothing is added.
        if (count == 1) {
            if (dots != null && dots.size() > 0) {
                dots.clear();
                removeAllViews();
            }
            return;
        }

        dots.clear();
        removeAllViews();

        for (int i = 0; i < count; i++) {
            // The layout params are cast to FrameLayout.LayoutParams and the background to
            // GradientDrawable, so the dot in dot_layout must sit in a FrameLayout and have a
            // shape background.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dot_layout, this, false);
            BaseImageView imageView = view.findViewById(R.id.dot);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            params.height = params.width = (int) dotSize;
            int space = (int) dotSpacing;
            params.setMargins(space, 0, space, 0);

            GradientDrawable circleBg = (GradientDrawable) imageView.getBackground();
            circleBg.setCornerRadius(cornerRadius);
            dots.add(imageView);
            this.addView(view);
        }

        if (dots == null || dots.isEmpty()) {
            return;
        }
        if (bannerView == null || bannerView.getItemCount() <= 0) {
            return;
        }

        if (currentPosition < dots.size() && currentPosition >= 0) {
            View oldDot = dots.get(currentPosition);
            if (oldDot != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) oldDot.getLayoutParams();
                params.width = (int) dotSize;
                oldDot.setLayoutParams(params);
            }
        }
        // Clamps the banner's position to the last dot, so position 7 with 5 dots selects index 4.
        // Only widths are set here; colors come from applyDotStyle.
        currentPosition = bannerView.getCurrentPosition();
        if(currentPosition>=dots.size()){
            currentPosition = dots.size()-1;
        }
        if (currentPosition >= 0 && currentPosition< dots.size() ) {
            View newDot = dots.get(currentPosition);
            if (newDot != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) newDot.getLayoutParams();
                params.width = (int) (dotSize * scaleFactor);
                newDot.setLayoutParams(params);
            }
        }
    }

    /**
     * Color follows width: exactly dotSize gets normalColor, and any other width gets
     * selectedColor.
     */
    public final void applyDotStyle(BaseImageView dot, int width) {
        ViewGroup.LayoutParams params = dot.getLayoutParams();
        params.width = width;
        dot.setLayoutParams(params);
        if (width == dotSize) {
            GradientDrawable circleBg = (GradientDrawable) dot.getBackground();
            circleBg.setColor(normalColor);
        } else {
            GradientDrawable circleBg = (GradientDrawable) dot.getBackground();
            circleBg.setColor(selectedColor);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateDots();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dots != null) {
            dots.clear();
            removeAllViews();
        }
    }

    /**
     * The banner's RecyclerView must already have an adapter, because getAdapter is dereferenced
     * directly.
     */
    public void setBannerView(RecyclerViewBanner bannerView) {
        this.bannerView = bannerView;
        if (bannerView != null) {
            bannerView.getRecyclerView().getAdapter().registerAdapterDataObserver(new DotsIndicatorDataObserver(this));
        }
        updateDots();
    }

    /**
     * These setters only store values: colors take effect on the next applyDotStyle, and radius
     * and spacing on the next updateDots.
     */
    public void setColor(int color) {
        this.normalColor = color;
    }

    /**
     * Nothing happens until dots exist. A position past the last dot triggers a rebuild only if
     * the banner now has more items than dots; if the position is still out of range, the method
     * returns.
     */
    public void setPosition(int position) {
        if (dots != null && dots.size() > 0) {
            // 位置超出点数且数据变多时，重建指示器
            if (position >= dots.size() && bannerView.getItemCount() > dots.size()) {
                updateDots();
                currentPosition = bannerView.getCurrentPosition();
            }
            if (position >= dots.size()) {
                return; // Position is out of range, do nothing
            }
            // 向前移动时，重置之前选中的点
            if(position != currentPosition && currentPosition < position) {
                if (currentPosition >= 0) {
                    applyDotStyle(dots.get(currentPosition), (int) dotSize);
                    currentPosition = position;
                }
            }

            if( Math.abs(currentPosition - position)>=1){
                applyDotStyle(dots.get(currentPosition), (int) dotSize);
                currentPosition = position;
            }

            if(currentPosition>=0 && currentPosition<dots.size()){
                BaseImageView selectedDot = dots.get(currentPosition);
                float selectedDotSize = CommonUtils2.scaleOffset(scaleFactor,1.0f,dotSize,dotSize);
                applyDotStyle(selectedDot, (int) selectedDotSize);
            }
        }
    }

    public void setRadius(int radius) {
        this.cornerRadius = (float) radius;
    }

    public void setSelectColor(int color) {
        this.selectedColor = color;
    }

    public void setSpace(int space) {
        this.dotSpacing = (float) space;
    }
}
