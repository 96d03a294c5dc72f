/*
 * Compound badge that shows an anchor level. Both constructors inflate its layout and cache the
 * icon and text views, which setLevel, setHeight and setTextSize then change. setLevel fills the
 * background, icon and label from UserUtils only in the overseas flavor and hides the whole view
 * otherwise.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.LiveMeCommonFlavor;
import com.app.livesdk.R;
import com.app.util.UserUtils;

public class AnchorLevelView extends FrameLayout {
    public Context context;
    public LMCommonImageView levelImage;
    public TextView levelText;

    public AnchorLevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AnchorLevelView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        inflate(context, R.layout.layout_view_anchor_level, this);
        levelImage = (LMCommonImageView) findViewById(R.id.img_anchor_level);
        levelText = (TextView) findViewById(R.id.txt_anchor_level);
    }

    /**
     * Makes the icon a square with sides of height. Existing layout params are cast to
     * LinearLayout.LayoutParams, so the icon's parent in the inflated layout must be a
     * LinearLayout or this throws ClassCastException.
     */
    public void setHeight(int height){
        ViewGroup.LayoutParams params = levelImage.getLayoutParams();
        LinearLayout.LayoutParams tvParams;
        if(params != null){
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
            lp.width = height;
            lp.height = height;
            levelImage.setLayoutParams(lp);
        }else {
            tvParams = new LinearLayout.LayoutParams(height, height);
            levelImage.setLayoutParams(tvParams);
        }
    }

    public void setLevel(int level) {
        if (LiveMeCommonFlavor.isOverseas()) {
            setVisibility(VISIBLE);
            setBackgroundResource(UserUtils.getAnchorLevelBg(level));
            levelImage.setImageResource(UserUtils.getAnchorLevelIcon(level));
            levelText.setText(UserUtils.formatLevelLabel(level));
        } else {
            // GONE rather than INVISIBLE, so the badge also gives up its space in the layout.
            setVisibility(GONE);
        }
    }

    public void setTextSize(float size) {
        levelText.setTextSize(size);
    }
}
