/*
 * Shows a countdown badge for a queue of leaderboard treasure boxes. setData rebuilds the queue
 * from a LeaderBoardInfo, keeping only boxes with coins and time left. showNextBox takes the head
 * of the queue, shows how many remain behind it and starts a CountDownTimer2 whose listener is a
 * BoxCountdownListener. A click on the view is passed to the registered OnBoxCountDownListener.
 * Both setData and showNextBox do nothing while detached, and detaching stops the timer and
 * empties the queue.
 */
package com.torrovex.video.chat.leaderboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.jsbridge.CountDownTimer2;

import com.app.livesdk.R;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class LeaderBoardBoxView extends FrameLayout {
    public Context context;
    public TextView countDownText;
    public TextView boxNumText;
    public CountDownTimer2 countDownTimer;
    public OnBoxCountDownListener countDownListener;
    public LeaderBoardInfo leaderBoardInfo;
    /**
     * Boxes waiting to be shown; the head is removed when it is displayed, so the queue holds only
     * boxes not yet on screen.
     */
    public LinkedBlockingQueue<BoxInfo> boxQueue = new LinkedBlockingQueue<>();

    public LeaderBoardBoxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LeaderBoardBoxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Static entry that lets code outside the view update the countdown label.
     */
    public static void updateCountDownText(LeaderBoardBoxView view, long leftTime) {
        view.setCountDownText(leftTime);
    }

    private void setCountDownText(long leftTime) {
        if (countDownText != null) {
            // Negative times leave the label unchanged; the long is cast to int for
            // CountDownTimer2.formatTime.
            if (leftTime >= 0) {
                countDownText.setText(CountDownTimer2.formatTime((int) leftTime));
            }
        }
    }

    public final void cancelCountDown() {
        if (countDownTimer != null) {
            // The listener is cleared before cancel so no tick or finish reaches a box that is no
            // longer shown.
            countDownTimer.listener = null;
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_rank_box, this);
        countDownText = findViewById(R.id.count_down_tv);
        boxNumText = findViewById(R.id.box_num_tv);
        // A tap anywhere on the badge is reported through onCountDownFinished.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownListener != null) {
                    countDownListener.onCountDownFinished();
                }
            }
        });
    }

    public final void showNextBox() {
        if (!isAttachedToWindow()) {
            return;
        }
        // An empty queue hides the badge and stops any running countdown.
        if (boxQueue.isEmpty()) {
            setBoxVisible(false, true);
            return;
        }

        setBoxVisible(true, false);
        int size = boxQueue.size();
        if (boxNumText != null) {
            // The number shown counts the boxes left after the one about to be taken; for example
            // 3 queued shows "2", while 1 queued hides the number.
            if (size - 1 > 0) {
                boxNumText.setVisibility(VISIBLE);
                boxNumText.setText(String.valueOf(size - 1));
            } else {
                boxNumText.setVisibility(GONE);
            }
        }
        //先取出
        BoxInfo boxInfo = boxQueue.poll();
        setCountDownText(boxInfo.leftTime);
        if (boxInfo.leftTime >= 0) {
            cancelCountDown();
            // leftTime is in seconds, so 30 becomes a 30000 ms countdown ticking every 1000 ms;
            // any earlier timer is cancelled first so only one runs.
            countDownTimer = new CountDownTimer2(boxInfo.leftTime * 1000, 1000);
            countDownTimer.listener = new BoxCountdownListener(this, boxInfo);
            countDownTimer.start();
        }

    }

    public void setBoxVisible(boolean visible, boolean cancelTime) {
        setVisibility(visible ? VISIBLE : GONE);
        // The timer is stopped only when hiding with cancelTime set; showing never touches it.
        if (!visible) {
            if (cancelTime) {
                cancelCountDown();
            }
        }
    }

    public LeaderBoardInfo getLeaderBoardInfo() {
        return leaderBoardInfo;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the timer and emptying the queue on detach leaves nothing running for a view
        // that is off screen.
        cancelCountDown();
        if (boxQueue != null) {
            boxQueue.clear();
        }
    }

    public void setData(LeaderBoardInfo info) {
        if (info == null) {
            return;
        }
        // Data that arrives while detached is dropped, not stored, and the previous
        // leaderBoardInfo stays.
        if (!isAttachedToWindow()) {
            return;
        }
        leaderBoardInfo = info;
        // The old timer and queue are dropped first so the new list fully replaces what was
        // showing.
        cancelCountDown();
        if (boxQueue != null) {
            boxQueue.clear();
        }
        ArrayList<BoxInfo> boxList = leaderBoardInfo.boxList;
        if (boxList != null && boxList.size() > 0) {
            for (int i = 0; i < leaderBoardInfo.boxList.size(); i++) {
                BoxInfo boxInfo = leaderBoardInfo.boxList.get(i);
                // Only boxes with positive totalCoin and positive leftTime are queued; a box with
                // coins but leftTime 0 is skipped.
                if (boxInfo != null && boxInfo.totalCoin > 0 && boxInfo.leftTime > 0) {
                    boxQueue.offer(boxInfo);
                }
            }
            if (boxQueue.isEmpty()) {
                setBoxVisible(false, true);
            } else {
                showNextBox();
            }
        } else {
            setBoxVisible(false, true);
        }
    }

    public void setOnBoxCountDownFinishListener(OnBoxCountDownListener listener) {
        this.countDownListener = listener;
    }

    public interface OnBoxCountDownListener {
        void onCountDownFinished();

        void onBoxShown(BoxInfo info, int queueSize);
    }
}
