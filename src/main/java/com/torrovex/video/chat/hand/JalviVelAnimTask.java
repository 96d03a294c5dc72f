/*
 * Plays back a hand-drawn gift on a background thread. run claims a JalviVelSession by moving its
 * state from 1 to 2. It then posts one JalviVelFrameTask per tick to the session's view, paced to
 * intervalMs. JalviVelSession.release shares the state integer and can set it to 3 to stop early.
 * This task is what sets it back to 0 and clears the session's view, board and gift data. onStart
 * fires only after a successful claim, but onEnd fires on every run.
 */
package com.torrovex.video.chat.hand;

import app.gift.hand.JalviVelCanvas;
import app.gift.hand.TrackPoint;

public class JalviVelAnimTask implements Runnable {
    public final JalviVelSession owner;
    public final JalviVelSession.AnimatorListener listener;
    public final TrackPoint[] cells;
    public final int intervalMs;

    public JalviVelAnimTask(JalviVelSession owner, JalviVelSession.AnimatorListener listener, TrackPoint[] cells, int intervalMs, int durationMs) {
        this.owner = owner;
        this.listener = listener;
        this.cells = cells;
        this.intervalMs = intervalMs;
        this.durationMs = durationMs;
    }

    public final int durationMs;

    @Override
    public void run() {
        // Only one runner can win the 1→2 transition; a run that loses it skips straight to the
        // cleanup below.
        if (owner.state.compareAndSet(1, 2)) {
            if (listener != null) {
                listener.onStart(owner);
            }
            owner.board.clear();
            int index = 0;
            boolean needClear = true;
            while (2 == owner.state.get()) {
                final long start = System.currentTimeMillis();
                boolean error = false;
                final LMJalviVelView hostView = owner.view;
                final JalviVelCanvas board = owner.board;
                // Frame indices run from 0 to cells.length + 2, and the three extra ticks let the
                // last points finish fading in. With 5 cells, frames 0 to 7 are posted and index 8
                // ends the loop through the error branch.
                final int info = index++;
                if (hostView == null || board == null || cells == null || info < 0 || info >= cells.length + 3) {
                    error = true;
                } else {
                    hostView.post(new JalviVelFrameTask(owner, needClear, board, hostView, listener, info, cells));
                }
                if (error) {
                    break;
                }
                // Only the first posted frame clears the board.
                needClear = false;
                final long timeElapsed = Math.abs(System.currentTimeMillis() - start);
                // Sleeps for the rest of the interval: with intervalMs 50, a 12 ms tick sleeps 38
                // and a tick over 50 ms sleeps 0. Math.abs keeps a backward clock jump from giving
                // a negative elapsed time.
                final long timeSpent = timeElapsed < intervalMs ? intervalMs - timeElapsed : 0;
                try {
                    Thread.sleep(timeSpent);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The finished picture is held for durationMs and polled every 10 ms, so a release
            // that moves state off 2 cuts it short. Values of 0, or of 10000 and above, skip the
            // hold.
            if (durationMs > 0 && durationMs < 10000) {
                final long start = System.currentTimeMillis();
                while (2 == owner.state.get() && Math.abs(System.currentTimeMillis() - start) < durationMs) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Compare-and-set leaves alone a state that release has already moved to 3.
            owner.state.compareAndSet(2, 3);
        }
        if (listener != null) {
            listener.onEnd(owner);
        }
        owner.giftData = null;
        owner.view = null;
        owner.board = null;
        // Returning to 0 is what lets a waiting release return.
        owner.state.set(0);
    }
}
