/*
 * Runnable that applies a deferred tab switch: if the fragment has a pending tab, it switches to
 * it and then clears it, so a later run does nothing.
 */
package app.social.listeners;

import com.app.user.social.fragment.SocialFragment;

public class SocialTabSelectTask implements Runnable {
    public final SocialFragment fragment;

    public SocialTabSelectTask(SocialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.pendingTab != null) {
            fragment.switchToTab(fragment.pendingTab);
            fragment.pendingTab = null;
        }
    }
}
