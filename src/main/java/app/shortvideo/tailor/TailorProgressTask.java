/*
 * A timer task that, on each run, posts to the bar's UI thread to mirror the player position into
 * the bar's progress bar and start-time text, and loops playback back to the bar's selected
 * position once it comes within one second of endPosition.
 */
package app.shortvideo.tailor;

import com.app.shortvideo.view.adapter.SongAdapter;
import com.app.shortvideo.view.ui.TailorBar;

import java.util.TimerTask;

public class TailorProgressTask extends TimerTask {

    public final TailorBar tailorBar;
    public final SongAdapter.PlayerState playerHolder;
    public final int endPosition;

    public TailorProgressTask(TailorBar tailorBar, SongAdapter.PlayerState playerHolder, int endPosition) {
        this.tailorBar = tailorBar;
        this.playerHolder = playerHolder;
        this.endPosition = endPosition;
    }

    @Override
    public void run() {
        tailorBar.post(new Runnable() {
            @Override
            public void run() {
                // Once the player holder is marked released, the UI update is skipped.
                if (playerHolder.released) {
                    return;
                }

                final int pm = playerHolder.player.getCurrentPosition();
                // With endPosition 15000 and position 14200, 800 ms remain, so playback seeks
                // back; the current position is shown at once below, and 500 ms later the display
                // is set to endPosition.
                if ((endPosition - pm) <= 1000) {
                    playerHolder.player.seekTo(tailorBar.tailorBar.getProgress());
                    tailorBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tailorBar.progressBar.setProgress(endPosition);
                            tailorBar.startTimeText.setText(TailorBar.formatTime(endPosition));
                        }
                    }, 500L);
                }

                tailorBar.progressBar.setProgress(pm);
                tailorBar.startTimeText.setText(TailorBar.formatTime(pm));
            }
        });
    }
}
