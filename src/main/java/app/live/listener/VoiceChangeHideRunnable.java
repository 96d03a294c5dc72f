/*
 * A Runnable that calls the voice-change fragment's hideLoading when run, so hiding can be
 * scheduled as a task.
 */
package app.live.listener;

import com.app.live.activity.fragment.VoiceChangeFra;

/**
 * Hides the loading indicator.
 */
public class VoiceChangeHideRunnable implements Runnable {
    public final VoiceChangeFra fragment;
    public VoiceChangeHideRunnable(VoiceChangeFra fragment) { this.fragment = fragment; }

    @Override
    public void run() { this.fragment.hideLoading(); }
}
