/*
 * Avatar widget that stacks a front frame image, a level icon and a small level badge, all
 * inflated from layout_levelhead. Every size is derived from headWidth, which the constructor
 * reads from the headwidth XML attribute. The icon is 80% of it and the badge 20%. updateFrontBg
 * shows or hides the frame image for a given position. updateLevelInfo resizes the icon to 80% for
 * VIPs or 100% otherwise, and places the badge only when a badge URL is given. Without the
 * attribute, headWidth is 0 and the update methods size both images to zero.
 */
package com.app.user.bag.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;

/**
 * 头像和等级显示Widget
 */

public class LevelHeadView extends FrameLayout {


    public View icon_front_view = null;
    public LMCommonImageView levelIconView = null;
    public FrescoImageWarpper frontBgView = null;
    public LowMemImageView levelVerView = null;
    /**
     * Pixel width from the headwidth attribute, 0 when it is absent; the icon and badge sizes are
     * fractions of it.
     */
    public int headWidth = 0;
    public Context context = null;

    public LevelHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    public LevelHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(attrs);
    }


    public final void initView(AttributeSet attrs) {

        // The layout is inflated without a parent, so its root's own layout size attributes are
        // not applied; addView below gives it FrameLayout default params instead.
        icon_front_view = LayoutInflater.from(context).inflate(R.layout.layout_levelhead, null);
        frontBgView = (FrescoImageWarpper) icon_front_view.findViewById(R.id.level_head_front_bg);

        levelIconView = (LMCommonImageView) icon_front_view.findViewById(R.id.level_head_icon);
        levelVerView = (LowMemImageView) icon_front_view.findViewById(R.id.level_head_ver);
        levelIconView.setVisibility(View.VISIBLE);
        levelVerView.setVisibility(View.GONE);


        if (headWidth > 0) {
            ViewGroup.LayoutParams layoutParamIcon = levelIconView.getLayoutParams();
            layoutParamIcon.width = (int) (headWidth * 0.8f);
            layoutParamIcon.height = (int) (headWidth * 0.8f);

            ViewGroup.LayoutParams layoutParamVer = levelVerView.getLayoutParams();
            layoutParamVer.width = (int) (headWidth * 0.2f);
            layoutParamVer.height = (int) (headWidth * 0.2f);
        }

        addView(icon_front_view);

        // Without attributes, headWidth stays 0 and the children keep the sizes given in the
        // layout XML.
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.levelhead);
        // Example: headwidth = 50px gives an icon of (int)(50 * 0.8) = 40px and a badge of
        // (int)(50 * 0.2) = 10px; the int casts truncate any fraction.
        headWidth = a.getDimensionPixelSize(R.styleable.levelhead_headwidth, 0);
        if (levelIconView != null) {
            ViewGroup.LayoutParams lp = levelIconView.getLayoutParams();
            lp.width = lp.height = (int) (headWidth * 0.8f);
        }

        if (levelVerView != null) {
            ViewGroup.LayoutParams lp = levelVerView.getLayoutParams();
            lp.width = lp.height = (int) (headWidth * 0.2f);
        }


        // The TypedArray must be recycled after the last read; the sizing above uses only the
        // copied headWidth.
        a.recycle();
    }

    /**
     * Only positions 4501 and 4502 show the front background frame.
     */
    public void updateFrontBg(int pos,String headfrontUrl){

        // Clearing the image and background first keeps an earlier image from showing while the
        // new URL loads or after the view is hidden, for example when the widget is reused for
        // another user.
        frontBgView.setImageDrawable(null);
        frontBgView.setBackground(null);
        if (pos == 4501 || pos == 4502) {
            frontBgView.setVisibility(VISIBLE);
            frontBgView.setImageDrawable(null);
            frontBgView.setBackground(null);
            frontBgView.loadImage(headfrontUrl, 0, null, false);
        }
        else {
            frontBgView.setVisibility(GONE);

        }

    }


    /**
     * Shows the level icon, scaled down for VIPs, and the level badge if a badge URL is given.
     */
    public void updateLevelInfo(String url, int resid, boolean isvip, String levelVerUrl) {
        // The existing params object is mutated in place, so it must already exist; the child
        // views come from the inflated layout, which supplies them.
        ViewGroup.LayoutParams layoutParamIcon = levelIconView.getLayoutParams();

        // Example: with headWidth 50, a VIP icon is 40x40 and leaves room for the front frame,
        // while a non-VIP icon fills the full 50x50.
        if (isvip) {
            layoutParamIcon.width = (int) (headWidth * 0.8f);
            layoutParamIcon.height = (int) (headWidth * 0.8f);
        } else {
            layoutParamIcon.width = (int) (headWidth * 1.0f);
            layoutParamIcon.height = (int) (headWidth * 1.0f);
        }

        levelIconView.setVisibility(View.VISIBLE);
        levelIconView.loadImageWithCallback(url, resid, null);
        // An empty or null badge URL hides the badge, so a badge left from an earlier call does
        // not remain.
        if (TextUtils.isEmpty(levelVerUrl)) {
            levelVerView.setVisibility(View.GONE);
        } else {
            levelVerView.setVisibility(View.VISIBLE);
            // This cast assumes the badge's parent in layout_levelhead is a FrameLayout; any other
            // parent type would throw ClassCastException here.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) levelVerView.getLayoutParams();
            lp.width = (int) (headWidth * 0.2f);
            lp.height = (int) (headWidth * 0.2f);
            // Example: with headWidth 50 the badge is 10x10, with a bottom margin of 15 and an end
            // margin of 5.
            lp.bottomMargin = (int) (headWidth * 0.3f);
            lp.setMarginEnd((int) (headWidth * 0.1f));
            levelVerView.loadImageWithCallback(levelVerUrl, 0, null);
        }
    }

}
