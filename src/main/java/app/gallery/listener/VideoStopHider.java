/*
 * Runnable that, when run, hides the stop control on the given video fragment's player container.
 */
package app.gallery.listener;

import com.app.letter.view.gallery.LetterVideoFragment;

public class VideoStopHider implements Runnable {
    public final LetterVideoFragment fragment;

    public VideoStopHider(LetterVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.playerContainer.setStopVisible(false);
    }
}
