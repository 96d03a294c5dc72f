/*
 * Turns a text view into a hold-to-record button for chat audio. A press starts recording through
 * the listener, and dragging upward past cancelThreshold pixels marks the gesture as cancelling.
 * Releasing then either cancels or finishes the recording. Gesture state lives in the fields
 * between touch events, and each transition is reported to AudioViewMoveListener, which can veto a
 * press from onRecordStart. Presses that come too soon after the previous one are dropped.
 */
package com.app.letter.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.chatview.R;

public class LetterChatAudioSendView extends AppCompatTextView {

    // Upward drag distance beyond which releasing cancels the recording.
    public int cancelThreshold = 300;
    /**
     * Raw screen Y of the accepted press; it is -1 until the first accepted press, and finish is
     * only reported once it has been set.
     */
    public float startRawY = -1;
    /**
     * Positive when the finger is above the press point: pressed at 1200 and now at 850 gives 350.
     */
    public float dragDistance;
    /**
     * Distance from the previous move event, kept so onMoveOut and onMoveBack fire only when the
     * threshold is crossed, not on every move.
     */
    public float previousDragDistance;

    public interface AudioViewMoveListener {

        /**
         * Called when a press starts; returns false when the press should not be handled.
         */
        boolean onRecordStart();

        void onMoveOut();

        void onMoveBack();

        void onRecordCancel();

        void onRecordFinish();
    }

    public AudioViewMoveListener moveListener;
    public long lastPressTime;
    public boolean pressAccepted;

    // Presses that follow the previous one within this many milliseconds are ignored.
    public long minPressInterval = 500L;

    public LetterChatAudioSendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterChatAudioSendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                long now = System.currentTimeMillis();

                if (lastPressTime == 0) {
                    pressAccepted = true;
                } else {
                    // A rejected press still updates lastPressTime, so rapid taps keep pushing the
                    // window back: last press at 1000 and a new one at 1400 gives 400, not above
                    // 500, so it is rejected and the next press must come after 1900.
                    pressAccepted = (now - lastPressTime) > minPressInterval;
                }

                if (!pressAccepted) {
                    lastPressTime = now;
                    // Returning false on ACTION_DOWN means this view gets no further events for
                    // the gesture, so no move or release callbacks follow.
                    return false;
                }
                lastPressTime = now;
                if (null != moveListener) {
                    if (!moveListener.onRecordStart()) {
                        return false;
                    }
                }

                // Reset for each gesture so a distance left over from the last press cannot report
                // a cancel on release.
                dragDistance = 0;
                previousDragDistance = 0;
                startRawY = event.getRawY();
                this.setBackgroundResource(R.drawable.bg_letterchat_audio_right_check);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                dragDistance = startRawY - event.getRawY();

                // Crossing upward, for example from 280 to 350 with a threshold of 300, reports
                // onMoveOut once; staying above reports nothing more.
                if (dragDistance > cancelThreshold) {
                    if (previousDragDistance <= cancelThreshold && moveListener != null) {
                        moveListener.onMoveOut();
                    }
                } else if (dragDistance <= cancelThreshold) {
                    if (previousDragDistance > cancelThreshold && moveListener != null) {
                        moveListener.onMoveBack();
                    }
                }
                previousDragDistance = dragDistance;
                break;
            // ACTION_CANCEL is handled like a release, so a gesture taken away by a parent still
            // ends with a cancel or finish callback.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (dragDistance > cancelThreshold) {
                    if (moveListener != null) {
                        moveListener.onRecordCancel();
                    }
                } else {
                    if (null != moveListener && startRawY != -1) {
                        moveListener.onRecordFinish();
                    }
                }

                this.setBackgroundResource(R.drawable.bg_letterchat_audio_right_new);
                break;
            default:
                break;
        }

        return true;
    }

    public void setAudioViewMoveListener(AudioViewMoveListener moveListener) {
        this.moveListener = moveListener;
    }
}
