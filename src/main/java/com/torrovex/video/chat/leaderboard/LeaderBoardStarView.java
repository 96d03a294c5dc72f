/*
 * Shows a small star-task card: a mission image, a progress text and a ranking text inflated from
 * a fixed layout. setStarInfo fills them from an IntStringPair, showing the ranking as "No."
 * followed by the pair's text and resetting progress to "0". The switch state and listener are
 * only stored, and taps are routed to ViewClickHandler with code 11.
 */
package com.torrovex.video.chat.leaderboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.pay.CommonUtils2;
import app.user.callbacks.UiHelper;

import com.app.livesdk.R;
import com.app.user.view.ViewClickHandler;
import com.app.view.ServerFrescoImage;

import leaderboard.IntStringPair;

/**
 * 星光任务View
 */
public class LeaderBoardStarView extends FrameLayout {

    public interface OnStarListener {
    }

    public Context context;
    public boolean switchOn;
    public IntStringPair starInfo;

    public ServerFrescoImage missionImage;
    public TextView progressText;
    public TextView rankingText;

    public OnStarListener starListener;

    public LeaderBoardStarView(@NonNull Context context) {
        super(context);
        switchOn = false;
        initView(context);
    }

    public LeaderBoardStarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LeaderBoardStarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_star_deatil, this);
        missionImage = findViewById(R.id.star_mission_img);
        ConstraintLayout starLayout = findViewById(R.id.cl_star);
        // The inner layout is forced visible on inflate, so the card's content shows whenever this
        // view itself is visible.
        starLayout.setVisibility(VISIBLE);
        progressText = findViewById(R.id.star_progress);
        rankingText = findViewById(R.id.star_ranking);

        setOnClickListener(new ViewClickHandler(this, 11));
    }

    /**
     * Checks only this view's own visibility, not that of its parents or inner layout.
     */
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void setListener(OnStarListener listener) {
        starListener = listener;
    }

    /**
     * A null pair is ignored and leaves the previous content. The mission icon is always the same
     * fixed asset, and a pair with text "12" shows "No.12".
     */
    public void setStarInfo(IntStringPair p) {
        if (p != null) {
            starInfo = p;
            UiHelper.loadFrescoImage(missionImage, 3, "task_star_mission_icon.webp", missionImage.buildUrl("task_star_mission_icon.webp"));
            UiHelper.appendAndSetText(CommonUtils2.newBuilderWith("No."), starInfo.text, rankingText);
            progressText.setText("0");
        }
    }

    /**
     * Only stored; nothing in this class reads switchOn.
     */
    public void setSwitch(boolean on) {
        switchOn = on;
    }

}
