/*
 * Draws one playback frame on the view's thread. It optionally clears the board, reports progress,
 * then redraws up to four trailing track points with alpha set by age and invalidates the view.
 * Drawing stops as soon as a point's trackId no longer matches the gift data the view currently
 * holds.
 */
package com.torrovex.video.chat.hand;

import app.gift.hand.GiftTrack;
import app.gift.hand.JalviVelCanvas;
import app.gift.hand.TrackPoint;

public class JalviVelFrameTask implements Runnable {
    public final JalviVelSession session;
    public final boolean resetTrail;
    public final LMJalviVelView view;
    public final JalviVelCanvas board;
    public final JalviVelSession.AnimatorListener listener;
    public final int index;
    public final TrackPoint[] cells;

    public JalviVelFrameTask(JalviVelSession session, boolean resetTrail, JalviVelCanvas board, LMJalviVelView hostView, JalviVelSession.AnimatorListener listener, int info, TrackPoint[] cells) {
        this.session = session;
        this.resetTrail = resetTrail;
        this.view = hostView;
        this.board = board;
        this.listener = listener;
        this.index = info;
        this.cells = cells;
    }

    @Override
    public void run() {
        // first frame clears the board
        if (resetTrail) {
            board.clear();
        }
        final GiftTrack giftData = view.getGiftData();
        // Progress is reported only for real point indices, not for the three tail frames. When a
        // listener is set, a mismatch on cells[0] drops the whole frame before anything is drawn.
        if (listener != null && index < cells.length) {
            if (!JalviVelSession.matchesCell(session, cells[0], giftData)) {
                return;
            }
            listener.onStep(session, index, cells.length);
        }
        for (int i = index - 3; i <= index; i++) {
            if (i < 0) {
                continue;
            }
            if (i >= cells.length) {
                break;
            }
            final TrackPoint point = cells[i];
            if (!JalviVelSession.matchesCell(session, point, giftData)) {
                // track data no longer matches, stop drawing
                String currentTrackId = giftData.trackId;
                String pointTrackId = point.trackId;
                return;
            }
            // Alpha grows with age: the newest point (i == index) gets 0, then 1/3 and 2/3, and
            // index - 3 gets 1. Each point is drawn over four consecutive frames, fading in on the
            // uncleared board.
            final float alpha = 1f * (index - i) / 3;
            board.drawImage(point.position.x, point.position.y, alpha);
        }
        view.invalidate();
    }
}
