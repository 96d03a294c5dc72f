/*
 * Undoes the last stroke when the revert button is pressed. Outside full mode it clears the whole
 * drawing instead. In full mode it removes the last non-empty stroke from the touch helper's
 * track, lowers the point count, redraws the board, and then notifies the editor.
 */
package com.torrovex.video.chat.gift_v2.hand;

import android.view.View;

import com.torrovex.video.chat.hand.LMJalviVelView;
import com.torrovex.video.chat.hand.JalviVelTrail;

import app.gift.hand.GiftTrack;
import app.gift.hand.TrackPoint;

import java.util.List;

class RevertClickListener implements View.OnClickListener {
    final JalviVelBusiness business;

    public RevertClickListener(JalviVelBusiness business2) {
        this.business = business2;
    }

    @Override
    public void onClick(View v) {
        // Outside full mode, undo falls back to a full reset that keeps the background.
        if (!this.business.jalviVelView.isInFullMode()) {
            this.business.reset(false);
            return;
        }
        LMJalviVelView jalviVelView = this.business.jalviVelView;
        // Undo does nothing while a track plays back, outside the drawing mode or during a stroke.
        if (!jalviVelView.renderer.isIdle() || !jalviVelView.isInFullMode() || jalviVelView.isTouching.get()) {
            return;
        }
        JalviVelTrail jalviVelTrail = jalviVelView.touchHelper;
        // Strokes are edited only while the trail is not released; the template clean-up below
        // runs either way.
        if (!jalviVelTrail.isReleased()) {
            GiftTrack giftTrack = jalviVelTrail.giftData;
            if (giftTrack != null) {
                List<TrackPoint> stroke = null;
                if (!giftTrack.strokes.isEmpty()) {
                    // Drop trailing empty strokes, then remove the last non-empty one
                    while (true) {
                        if (giftTrack.strokes.isEmpty()) {
                            break;
                        }
                        // Example: with strokes A (5 points), B (3) and an empty one, the empty
                        // stroke is dropped, B is removed and pointCount falls by 3. If every
                        // stroke is empty, all are dropped and the count is unchanged.
                        stroke = giftTrack.strokes.get(giftTrack.strokes.size() - 1);
                        if (stroke != null && !stroke.isEmpty()) {
                            stroke = giftTrack.strokes.remove(giftTrack.strokes.size() - 1);
                            break;
                        }
                        giftTrack.strokes.remove(giftTrack.strokes.size() - 1);
                    }
                    if (stroke != null) {
                        giftTrack.pointCount -= stroke.size();
                    }
                }
                // Redraws the board from the trimmed track.
                jalviVelTrail.board.drawTrack(jalviVelTrail.giftData);
            }
        }
        GiftTrack giftTrack2 = jalviVelView.getGiftData();
        // A template track with no points left loses the closed flag and label that
        // TemplateClickListener set.
        if (giftTrack2 != null && giftTrack2.closed && giftTrack2.pointCount == 0) {
            giftTrack2.closed = false;
            giftTrack2.label = "";
        }
        jalviVelView.invalidate();
        jalviVelView.notifyEditor();
    }
}
