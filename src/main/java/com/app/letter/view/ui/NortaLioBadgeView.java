/*
 * Rank badge view. After XML inflation it adds its own badge layout and keeps the background, icon
 * and text views; setBadge fills them from a rank, a level and an icon URL through NortaLioUtils.
 */
package com.app.letter.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.app.live.uicommon.R;
import com.app.view.LMCommonImageView;

import app.nortalio.NortaLioUtils;

public class NortaLioBadgeView extends FrameLayout  {

    public LinearLayoutCompat background;
    public LMCommonImageView icon;
    public TextView contentText;

    public NortaLioBadgeView(@NonNull Context context, @Nullable AttributeSet attr) {
        this(context, attr, 0);
    }

    public NortaLioBadgeView(@NonNull Context context, @Nullable AttributeSet attr, int defStyle) {
        // Passes 0 as the default style resource to the four-argument FrameLayout constructor.
        super(context, attr, defStyle, 0);
        new Handler(Looper.getMainLooper());
    }

    /**
     * Call only after onFinishInflate, because the child fields stay null until then; a view built
     * in code rather than inflated from XML never gets them.
     */
    public void setBadge(String rankIcon, int rank, int rankLevel) {
        int resId = NortaLioUtils.getRankBadgeRes(rank);
        background.setBackgroundResource(resId);
        icon.loadImage(rankIcon, 0, null);
        contentText.setText(NortaLioUtils.formatRankTitle(rank, rankLevel));
        int color = Color.WHITE;
        // Ranks 5 through 9 get the gold text color; all other ranks stay white.
        switch (rank) {
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                color = Color.parseColor("#FFC362");
                break;
            default:
                color = Color.WHITE;
        }
        contentText.setTextColor(color);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The badge layout is added here rather than in the constructor, so it comes after any
        // children declared in XML.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_nortalio_badge, this);
        background = findViewById(R.id.lm_act_nortalio_badge_fl_bg);
        icon = findViewById(R.id.lm_act_nortalio_badge_iv_icon);
        contentText = findViewById(R.id.lm_act_nortalio_badge_tv_content);

    }
}
