/*
 * Draws a row of dots under a RecyclerViewBanner, one per item, and stretches the dot of the
 * current item wider. setBannerView links the banner and hooks a DotsObserver onto its adapter.
 * updateDots rebuilds every dot from dot_layout and highlights the banner's current position,
 * while setPosition moves that highlight between pages. The color, radius and spacing setters only
 * store values, which show up at the next rebuild. Dots are dropped on detach and rebuilt on
 * attach.
 */
package com.app.live.Fragment.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.callback.DensityUtil;

import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.widget.banner.RecyclerViewBanner;

import app.banner.DotsObserver;

import java.util.ArrayList;
import java.util.List;

import app.pay.CommonUtils2;

public class DotsIndicator extends LinearLayout {
    /**
     * One entry per banner item, in the same order; it is empty when the banner has zero or one
     * item.
     */
    public List<BaseImageView> dots;
    public float spacing;
    public float cornerRadius;
    public int color;

    public RecyclerViewBanner banner;
    public float dotSize;
    /**
     * Index into dots of the widened dot.
     */
    public int position;
    /**
     * Width multiplier for the highlighted dot; with the 4dp default it is 10dp wide and 4dp tall.
     */
    public float scaleFactor;

    public Context context;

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

    public DotsIndicator(Context context, @Nullable AttributeSet attrs, int style) {
        super(context, attrs, style);
        this.context = context;
        init();
    }

    private void setUpCircleColors(int c) {
        if (dots != null) {
            for (BaseImageView dot : dots) {
                GradientDrawable shape = ((GradientDrawable) dot.getBackground());
                shape.setColor(c);
            }
        }
    }

    public void init() {
        dots = new ArrayList<>();
        setOrientation(HORIZONTAL);
        dotSize = DensityUtil.dpToPx(4.0f);
        spacing = DensityUtil.dpToPx(3.0f);
        // Half the dot size, so a square 4dp dot is drawn as a circle with a 2dp radius.
        cornerRadius = dotSize / 2;
        color = Color.WHITE;
        scaleFactor = 2.5f;
        setUpCircleColors(color);
    }

    public void updateDots() {
        if (banner == null)
            return;
        // With zero items the method does nothing, so any existing dots stay as they are.
        int numDots = banner.getItemCount();

        if (null != banner && numDots > 0) {

            // A single item shows no indicator at all, so the dots are removed instead of being
            // built.
            if (numDots == 1) {
                if (null != dots && dots.size() > 0) {
                    dots.clear();
                    removeAllViews();
                }
                return;
            }

            // The row is always rebuilt from scratch, which picks up the current color, radius and
            // spacing values.
            dots.clear();
            removeAllViews();
            for (int i = 0; i < numDots; i++) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.dot_layout, DotsIndicator.this, false);
                ImageView dot = (BaseImageView) view.findViewById(R.id.dot);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dot.getLayoutParams();
                // Each dot is square at dotSize, with spacing on both sides, so adjacent dots sit
                // 6dp apart by default.
                params.width = params.height = (int) dotSize;
                params.setMargins((int) spacing, 0, (int) spacing, 0);
                ((GradientDrawable) dot.getBackground()).setCornerRadius(cornerRadius);
                ((GradientDrawable) dot.getBackground()).setColor(color);
                dots.add((BaseImageView) dot);
                DotsIndicator.this.addView(view);
            }

            if (null != banner && banner.getItemCount() > 0) {
                if (null != dots && dots.size() > 0) {
                    // shrink the previously highlighted dot back to normal size
                    if (position < dots.size()) {
                        View view = dots.get(position);
                        if (null != view) {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                            params.width = (int) dotSize;
                            view.setLayoutParams(params);
                        }
                    }

                    // The index is clamped to the last dot: a current position of 5 with 3 dots
                    // highlights dot 2.
                    position = banner.getCurrentPosition();
                    if (position >= dots.size()) {
                        position = dots.size() - 1;
                    }
                    View dot = dots.get(position);
                    if (null != dot) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dot.getLayoutParams();
                        params.width = (int) (dotSize * scaleFactor);
                        dot.setLayoutParams(params);
                    }
                }
            }
        }

    }

    /**
     * Changes only the width; the height stays at dotSize.
     */
    public final void setDotWidth(BaseImageView dot, int w) {
        ViewGroup.LayoutParams layoutParams = dot.getLayoutParams();
        layoutParams.width = w;
        dot.setLayoutParams(layoutParams);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateDots();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (null != dots) {
            // Emptying dots here lets onAttachedToWindow rebuild the row when the view is attached
            // again.
            dots.clear();
            removeAllViews();
        }
    }


    public void setBannerView(RecyclerViewBanner iBannerView) {
        banner = iBannerView;
        if (null != banner) {
            // The banner's RecyclerView must already have an adapter when this is called.
            banner.getRecyclerView().getAdapter().registerAdapterDataObserver(
                    new DotsObserver(this));
        }
        updateDots();
    }

    public void setColor(int color) {
        // Dots that already exist keep their old color until the next updateDots.
        this.color = color;
    }

    public void setPosition(int position) {
        
        if (dots != null && dots.size() > 0) {
            // When the banner has grown past the drawn dots, the row is rebuilt and the banner's
            // own current position replaces the requested one.
            if (position >= dots.size() && banner.getItemCount() > dots.size()) {
                updateDots();
                position = this.position = banner.getCurrentPosition();
            }
            // Negative or still out-of-range positions leave the dots untouched.
            if (position < dots.size() && position >= 0 && this.position >= 0) {
                if (position != this.position) {
                    // Moving forward, for example from 0 to 2, shrinks dot 0 here, so the check
                    // below finds no gap.
                    if (this.position < position) {
                        setDotWidth(dots.get(this.position), (int) dotSize);
                        this.position = position;
                    }
                }
                // This catches backward moves: going from 2 to 1 shrinks dot 2 and moves the
                // highlight to 1.
                if (Math.abs(this.position - position) >= 1) {
                    setDotWidth(dots.get(this.position), (int) dotSize);
                    this.position = position;
                }
                BaseImageView dot = dots.get(this.position);
                // The highlighted dot's width comes from CommonUtils2.scaleOffset, which is given
                // the scale factor and the dot size.
                setDotWidth(dot, (int) CommonUtils2.scaleOffset(scaleFactor, 1.0f, dotSize, dotSize));
            }
        }
    }

    /**
     * Like setColor and setSpace, this only takes effect when updateDots next rebuilds the dots.
     */
    public void setRadius(int radius) {
        this.cornerRadius = radius;
    }

    public void setSpace(int space) {
        this.spacing = space;
    }
}
