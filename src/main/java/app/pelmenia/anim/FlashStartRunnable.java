/*
 * Adapts the static showNext to Runnable so it can be posted or scheduled. The manager is fixed at
 * construction, and each run repeats the call.
 */
package app.pelmenia.anim;

import com.torrovex.video.chat.pelmenia.PelmeNiaManager;

/**
 * Calls PelmeNiaManager.showNext on the manager given at construction.
 */
public class FlashStartRunnable implements Runnable {
    public final PelmeNiaManager manager;

    public FlashStartRunnable(PelmeNiaManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        PelmeNiaManager.showNext(manager);
    }
}
