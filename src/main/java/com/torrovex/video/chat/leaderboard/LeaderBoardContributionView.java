/*
 * Shows the collapsible leaderboard contribution panel with a countdown area and an arrow that
 * toggles between down and up. Clicks pass a fast-double-click check first; the bottom area then
 * flips the arrow state, and the countdown area is passed to the OnItemClickListener. The view
 * starts hidden with the arrow pointing down.
 */
package com.torrovex.video.chat.leaderboard;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.view.BaseImageView;

public class LeaderBoardContributionView extends FrameLayout implements View.OnClickListener {

    public Context context;
    public View countDownLayout;
    public BaseImageView countDownArrow;
    /**
     * 0 means the arrow points down, 1 means up; resetArrow returns it to 0.
     */
    public int state = 0; //0 - 向下， 1 - 向上
    public OnItemClickListener itemListener;

    /**
     * Bottom-area toggles within 500 ms of this time are ignored.
     */
    public long lastToggleTime;
    public long lastClickTime; //点击间隔
    public boolean switchEnabled = true;

    /**
     * Tapping this area toggles the arrow.
     */
    public View bottomLayout; //点击区域背景

    public LeaderBoardContributionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LeaderBoardContributionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void setCountDownText(long leftTime) {
    }

    public final void resetArrow(){
        // Puts the down arrow back and sets the state to match, so image and state never disagree.
        countDownArrow.setImageResource(R.drawable.leader_board_arrow_down_icon);
        state = 0;
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_leader_board_contribution, this);
        countDownLayout = findViewById(R.id.layout_count_down);
        TextView countDownTime = findViewById(R.id.count_down_time_tv);
        countDownArrow = findViewById(R.id.count_down_arrow);
        BaseImageView topLeftIcon = findViewById(R.id.top_left_icon);
        BaseImageView bottomRightIcon = findViewById(R.id.bottom_right_icon);
        BaseImageView topDividing = findViewById(R.id.divider_line_1);
        BaseImageView leftDividing = findViewById(R.id.divider_line_2);
        bottomLayout = findViewById(R.id.bottom_layout);

        countDownLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        // switchEnabled is true here, because field initializers run before the constructor body
        // calls initView, so a later setSwitch does not change this; both branches hide the view.
        if (switchEnabled) {
            setVisibility(GONE);
            resetArrow();
        } else {
            setVisibility(GONE);
        }
    }

    public final boolean isContextAlive() {
        // True only when attached with a context; an Activity must also be neither finishing nor
        // destroyed, while any other context counts as alive.
        if (context != null && isAttachedToWindow()) {
            if (context instanceof Activity) {
                return !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Clicks within the interval that CommonsSDK.isFastDoubleClick checks against lastClickTime are dropped.
        if (CommonsSDK.isFastDoubleClick(lastClickTime)) {
            return;
        }
        // Recorded only for accepted clicks, so a rejected fast click does not extend the wait.
        lastClickTime = System.currentTimeMillis();

        int id = view.getId();
        if (id == R.id.bottom_layout) {
            if (System.currentTimeMillis() - lastToggleTime < 500) {
                return;
            }

            // A down arrow turns up and sets state 1; an up arrow goes back through resetArrow.
            if (state == 0) {
                //切换到向上
                isContextAlive();
                countDownArrow.setImageResource(R.drawable.leader_board_arrow_up_icon);
                state = 1;
            } else {
                resetArrow();
            }
        } else if (id == R.id.layout_count_down) {
            // Countdown taps are passed on only when a listener is set.
            if (itemListener != null) {
                itemListener.onCountDownClick();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }

    public void setVid(@Nullable String vid) {
    }

    public void setBroadcasterUid(String broadcasterUid) {
    }

    public void setSwitch(boolean enabled) {
        // Only stores the flag; it takes effect only in code that reads it later.
        switchEnabled = enabled;
    }

    /**
     * onItemClick receives the tapped contributor from the adapter; onCountDownClick reports taps
     * on the countdown area.
     */
    public interface OnItemClickListener {
        void onItemClick(ContributionUserInfo info);
        void onCountDownClick();
    }
}
