/*
 * Holds one playback's view, board and gift data, plus a state integer that JalviVelAnimTask and
 * release coordinate through. State moves 1→2 when the task starts, to 3 when stopping, and back
 * to 0 once the task has cleaned up.
 */
package com.torrovex.video.chat.hand;

import android.text.TextUtils;

import app.gift.hand.GiftTrack;
import app.gift.hand.JalviVelCanvas;
import app.gift.hand.TrackPoint;

import java.util.concurrent.atomic.AtomicInteger;

public class JalviVelSession {
    public static boolean matchesCell(JalviVelSession session, TrackPoint point, GiftTrack data) {
        // TextUtils.equals treats two null trackIds as equal; a null point or null data never
        // matches.
        return point != null && data != null && TextUtils.equals(point.trackId, data.trackId);
    }

    public final AtomicInteger state = new AtomicInteger(0);
    public LMJalviVelView view;
    public GiftTrack giftData;
    public JalviVelCanvas board;

    public boolean isIncomplete() {
        if (giftData == null) {
            return true;
        }
        if (view == null) {
            return true;
        }
        return board == null;
    }

    public boolean isIdle() {
        return 0 == state.get();
    }

    public void release() {
        // A playback in state 1 or 2 is moved to 3, and one already at 3 is also waited on. From
        // state 0 the fields are cleared at once.
        boolean waiting = state.compareAndSet(1, 3) ||
                state.compareAndSet(2, 3) ||
                3 == state.get();
        if (waiting) {
            // Polls every 5 ms until the animation task's cleanup sets state to 0, so the fields
            // are not cleared while its frame loop still reads them.
            while (0 != state.get()) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        this.giftData = null;
        this.view = null;
        this.board = null;
        this.state.set(0);
    }

    public interface AnimatorListener {
        void onStart(JalviVelSession session);
        void onEnd(JalviVelSession session);
        void onStep(JalviVelSession session, int index, int count);
    }
}
