/*
 * Lets a touch near the right end of a trim bar restart song playback from the bar's selected
 * position, consuming that touch; other touches return false so they pass through, as does every
 * touch while there is no player or its duration is zero.
 */
package app.shortvideo.tailor;

import android.view.MotionEvent;
import android.view.View;

import app.callback.DensityUtil;

import com.app.shortvideo.view.adapter.SongAdapter;
import com.app.shortvideo.view.ui.TailorBar;

public class TailorBarTouchListener implements View.OnTouchListener {

    public final TailorBar tailorBar;
    public final SongAdapter.PlayerState playerHolder;

    public TailorBarTouchListener(TailorBar tailorBar, SongAdapter.PlayerState playerHolder) {
        this.tailorBar = tailorBar;
        this.playerHolder = playerHolder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The zero-duration check also keeps the division below from dividing by zero.
        if (playerHolder != null && playerHolder.player != null && playerHolder.player.getDuration() != 0) {
            int[] org = new int[2];
            tailorBar.tailorBar.getLocationInWindow(org);

            int tailorBarWidth = tailorBar.tailorBar.getWidth();
            int maxSelect = org[0] + tailorBarWidth - DensityUtil.dpToPx(5.0f);
            float px3pre = 0.01F;
            int duration = playerHolder.player.getDuration();
            // Hot zone width in pixels: up to 60000 ms it is maxSelect scaled by 3000/duration, so
            // maxSelect 1000 and duration 30000 give 100; longer songs use 1% of maxSelect, so
            // 120000 ms gives 10.
            int px3 = maxSelect * 3000 / duration;
            if (duration - 60000 > 0) {
                px3 = (int) (px3pre * maxSelect);
            }
            // a touch near the right end of the bar seeks back to the selected start
            if (maxSelect - event.getRawX() <= px3) {
                playerHolder.player.seekTo(tailorBar.tailorBar.getProgress());
                return true;
            }
        }
        return false;
    }
}
