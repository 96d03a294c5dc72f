/*
 * Shows a family rank badge made of an icon and a titled label inflated from a layout, and maps an
 * integer level onto matching background, title and icon resources taken from three parallel
 * arrays.
 */
package com.app.letter.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.kingdom.KingdomUrls;

import com.app.live.uicommon.R;
import com.app.view.LowMemImageView;

public class FamilyBadgeView extends FrameLayout {
    public Context context;
    /**
     * Holds the last level passed to setLevel, and is 0 until the first call.
     */
    public int level = 0;

    public LowMemImageView badgeImage;
    public TextView badgeText;

    public FamilyBadgeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_badge_family, this);
        badgeImage = view.findViewById(R.id.img_badge);
        badgeText = view.findViewById(R.id.txt_badge);
    }

    public void setLevel(int level) {
        this.level = level;
        // Clamps the level to at most 5, makes it zero-based and wraps it by the array length, so
        // level 3 reads entry 2 and level 8 reads entry 4; the level is expected to be at least 1.
        badgeText.setBackgroundResource(KingdomUrls.LEVEL_BG_RES[(Math.min(level, 5) - 1) % KingdomUrls.LEVEL_BG_RES.length]);
        badgeText.setText(KingdomUrls.LEVEL_TITLE_RES[(Math.min(this.level, 5) - 1) % KingdomUrls.LEVEL_TITLE_RES.length]);
        badgeImage.setImageResource(KingdomUrls.LEVEL_ICON_RES[(Math.min(this.level, 5) - 1) % KingdomUrls.LEVEL_ICON_RES.length]);
    }
}
