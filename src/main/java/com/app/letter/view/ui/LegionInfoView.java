/*
 * Legion badge view that shows a level icon and a label whose background and text color follow the
 * tier badge / 10. setLegionInfo fills the views that initView inflates, and hides the whole view
 * when the text is empty.
 */
package com.app.letter.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.jsbridge.LegionLevelUtil;

import com.app.live.uicommon.R;
import com.app.view.LMCommonImageView;

public class LegionInfoView extends FrameLayout {

    public LMCommonImageView legionImage;
    public TextView legionText;

    public LegionInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        initView(context);
    }

    public LegionInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Inflates layout_legion_badge into this view and keeps its image and text children.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.layout_legion_badge, this);
        legionImage = (LMCommonImageView) findViewById(R.id.img_legion);
        legionText = (TextView) findViewById(R.id.txt_legion);
    }
    /**
     1.青铜：C39264
     2.白银：D2D7E3
     3.黄金：FFC632
     4.白金: 76EDFF
     5.钻石：D6C7FF
     6.王者：5bfffc
     */

    public void setLegionInfo(String text, int badge) {
        String detail = LegionLevelUtil.getLevelDetail(badge);
        // An empty label hides the view and leaves the previous background, color and text in
        // place.
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
        } else {
            int type = badge / 10; //1 青铜  2 白银  3黄金   4白金    5钻石   6王者
            // Tiers 1 to 5 each have their own background, 6 and above use the king background,
            // and 0 or negative tiers fall back to bronze. Example: badge 34 gives type 3, gold;
            // badge 7 gives type 0, bronze.
            switch (type) {
                case 1:
                    legionText.setBackgroundResource(R.drawable.legion_bronze_role_bg);
                    break;
                case 2:
                    legionText.setBackgroundResource(R.drawable.legion_silver_role_bg);
                    break;
                case 3:
                    legionText.setBackgroundResource(R.drawable.legion_gold_role_bg);
                    break;
                case 4:
                    legionText.setBackgroundResource(R.drawable.legion_wgold_role_bg);
                    break;
                case 5:
                    legionText.setBackgroundResource(R.drawable.legion_diamons_role_bg);
                    break;
                default:
                    if (type >= 6) {
                        legionText.setBackgroundResource(R.drawable.legion_king_role_bg);
                    } else {
                        legionText.setBackgroundResource(R.drawable.legion_bronze_role_bg);
                    }
                    break;
            }
            String color = "";
            // This switch has the same tier cases and fallback as the background switch above, so
            // the two must change together.
            switch (type) {
                case 1:
                   color = "#C39264";
                    break;
                case 2:
                    color = "#D2D7E3";
                    break;
                case 3:
                    color ="#FFC632";
                    break;
                case 4:
                    color = "#76EDFF";
                    break;
                case  5:
                    color = "#D6C7FF";
                    break;
                default:
                    if (type >= 6) {
                         color = "#5BFFFC";
                    } else {
                        color = "#C39264";
                    }
                    break;
            }
            legionText.setTextColor(Color.parseColor(color));

            // The label reads as the level detail, a space, then text.
            legionText.setText(detail + " " + text);
            // The icon URL is looked up from the full badge value, not only its tier.
            legionImage.loadImage(LegionLevelUtil.getLevelIconUrl(badge), R.drawable.default_icon, null);
            setVisibility(VISIBLE);
        }
    }
}
