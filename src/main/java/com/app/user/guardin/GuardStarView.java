/*
 * Shows a guardian's avatar inside a star frame. Both constructors call initViews, which inflates
 * the layout and caches the avatar and star views; showGuard then sizes and fills them and can be
 * called again to resize the avatar or swap its image.
 */
package com.app.user.guardin;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

/**
 * 守护粉丝的头像控件
 */
public class GuardStarView extends FrameLayout {
    public LMCommonImageView avatarView;
    public BaseImageView starView;

    public GuardStarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        setBackgroundColor(Color.TRANSPARENT);
        LayoutInflater.from(context).inflate(R.layout.layout_guard_star, this);
        avatarView = findViewById(R.id.img_avatar);
        starView = findViewById(R.id.img_guard_star);
    }

    /**
     * 展示守护头像
     */
    public void showGuard(int widthDP, String avatarUrl, int guardLevel, boolean hiddenIdentity) {
        // The star image is the same for every guardLevel; guardLevel only reaches displayImage.
        starView.setImageResource(R.drawable.bg_super_guard);

        LayoutParams avatarLayoutParams = (LayoutParams) avatarView.getLayoutParams();
        // Layout params are in pixels, so widthDP is used as a pixel size for both sides, which
        // keeps the avatar square.
        avatarLayoutParams.width = widthDP;
        avatarLayoutParams.height = widthDP;
        avatarView.setLayoutParams(avatarLayoutParams);

        avatarView.setVisibility(View.VISIBLE);
        if (hiddenIdentity) {
            // A hidden identity shows the stealth icon, and avatarUrl is not loaded.
            avatarView.setImageResource(R.drawable.ic_guard_stealth);
        } else {
            avatarView.displayImage(avatarUrl, guardLevel, null);
        }
    }

    public GuardStarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
