/*
 * Wraps an avatar layout holding a head icon and a version image, and sizes the version image from
 * a headwidth styleable attribute. Both constructors store the context and call initViews.
 * initViews shows the head icon, hides the version image and adds the inflated content as a child.
 */
package com.app.letter.view.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.chatview.R;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;

public class HeadBorderView extends FrameLayout {

    public View mContentView = null;
    public LMCommonImageView mHeadIconImg = null;
    public LowMemImageView mVersionImg = null;

    /**
     * Holds the pixel width from the headwidth attribute, which is assigned near the end of
     * initViews; it is 0 until then.
     */
    public int mHeadWidth = 0;
    public Context mContext = null;

    public HeadBorderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews(attrs);
    }

    public final void initViews(AttributeSet attrs) {
        // Inflates with no parent, so the content is attached by the addView call below.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_head_border, null);
        FrescoImageWarpper headFront = (FrescoImageWarpper) mContentView.findViewById(R.id.level_head_front_bg);

        mHeadIconImg = (LMCommonImageView) mContentView.findViewById(R.id.level_head_icon);
        mVersionImg = mContentView.findViewById(R.id.level_head_ver);

        mHeadIconImg.setVisibility(View.VISIBLE);
        mVersionImg.setVisibility(View.GONE);

        // Scales the icon to 80% and the version image to 20% of mHeadWidth, so 100 px gives 80
        // and 20; this is skipped while the width is 0.
        if (mHeadWidth > 0) {
            ViewGroup.LayoutParams layoutParams = mHeadIconImg.getLayoutParams();
            layoutParams.width = (int) (0.8f * mHeadWidth);
            layoutParams.height = (int) (0.8f * mHeadWidth);

            layoutParams = mVersionImg.getLayoutParams();
            layoutParams.width = (int) (0.2f * mHeadWidth);
            layoutParams.height = (int) (0.2f * mHeadWidth);
        }

        addView(mContentView);
        if (null != attrs) {
            // With XML attributes present, sizes the version image to 40% of headwidth, so 50 px
            // gives 20 px; a missing attribute yields 0. Recycling the TypedArray afterwards
            // releases it.
            TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.levelhead);
            mHeadWidth = ta.getDimensionPixelSize(R.styleable.levelhead_headwidth, 0);
            if (null != mVersionImg) {
                ViewGroup.LayoutParams layoutParams = mVersionImg.getLayoutParams();
                layoutParams.width = (int) (0.4f * mHeadWidth);
                layoutParams.height = (int) (0.4f * mHeadWidth);
            }
            ta.recycle();
        }
    }

    public HeadBorderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews(attrs);
    }
}
