/*
 * A badge row of a bordered kingdom icon and a name on a member-role background, sized by the
 * king_iconsize attribute. setBadge fills it, and hides the whole view when there is no name.
 */
package com.app.letter.view.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.callback.DensityUtil;

import com.app.live.uicommon.R;
import com.app.view.LMCommonImageView;

import app.resources.ResourceProvider;

public class KingDomBadView extends LinearLayout {

    public TextView nameText;
    public LMCommonImageView iconView;
    public int iconSize;

    public KingDomBadView(Context context, @Nullable AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public KingDomBadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KingDomBadView);
        // Reads the size as a plain integer of dp, default 16, and converts it to pixels for both
        // icon sides below.
        iconSize = a.getInt(R.styleable.KingDomBadView_king_iconsize, 16);
        a.recycle();

        LayoutInflater.from(context).inflate(R.layout.layout_kingdom_badge, this);
        iconView = (LMCommonImageView) findViewById(R.id.img_kingdom);
        LinearLayout.LayoutParams layoutParams = (LayoutParams) iconView.getLayoutParams();
        layoutParams.height = DensityUtil.dp2px(iconSize);
        layoutParams.width = DensityUtil.dp2px(iconSize);
        iconView.setPaddingRadius(1, Color.parseColor("#FFD59E"));
        nameText = (TextView) findViewById(R.id.txt_kingdom);

        setBackground(ResourceProvider.getInstance().getDrawable(R.drawable.group_member_role_bg));
    }

    public void setBadge(String text, String urlpic){
        // Null or empty text hides the badge whatever the picture URL is. Otherwise the name is
        // set, the URL is loaded with default_icon passed along, and the badge is shown.
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
        } else {
            nameText.setText(text);
            iconView.loadImageWithCallback(urlpic, R.drawable.default_icon, null);
            setVisibility(VISIBLE);
        }
    }

    public void setTextSize(float size) {
        if(nameText != null) {
            // TextView.setTextSize(float) takes scaled pixel units. The null check covers calls
            // made before nameText is assigned in the constructor.
            nameText.setTextSize(size);
        }
    }
}
