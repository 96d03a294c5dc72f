/*
 * Runnable that shows the floating window guide popup once per user, beside the host's floating
 * view. It reads a per-user preference flag and checks several conditions: the host has started,
 * its float view and the container context exist, and no popup is open yet. Only then does it
 * build the popup, place it from the float view's screen position and set the flag. The popup's
 * close callback dismisses it and clears the host's reference.
 */
package com.app.live.view.floating;

import app.context.AppState;
import app.jsbridge.LocaleState;
import app.letter.chat.StatsReporter;
import app.util2.PrefsStore;

import com.app.user.account.AccountManager2;

import com.app.live.view.floating.FloatViewHolder;

import norlalio.PkLiveController;

public class GuideShowTask implements Runnable {
    public final PkLiveController host;

    public GuideShowTask(PkLiveController host) {
        this.host = host;
    }

    public void run() {
        boolean hasShown = PrefsStore.getInstance(AppState.getContext()).getBoolean("floating_window_guide" + AccountManager2.INSTANCE.getUserId(), false);
        if (!hasShown && this.host.started) {
            // If any of these fails, the task returns without showing anything and leaves the flag
            // untouched.
            if (this.host.floatView != null && ((FloatViewHolder) this.host.floatView).floatView != null && FloatViewHolder.containerRef != null && FloatViewHolder.containerRef.get() != null && FloatViewHolder.containerRef.get().getContext() != null && this.host.floatingWindow == null) {
                this.host.floatingWindow = new FloatWindowGuidePopWindow(FloatViewHolder.containerRef.get().getContext(), new FloatWindowGuidePopWindow.GuideListener() {
                    public void OnClose() {
                        if (GuideShowTask.this.host.floatingWindow != null) {
                            GuideShowTask.this.host.floatingWindow.dismiss();
                            GuideShowTask.this.host.floatingWindow = null;
                        }
                    }
                });
                try {
                    int[] positions = new int[2];
                    ((FloatViewHolder) this.host.floatView).floatView.getLocationOnScreen(positions);
                    // x is the float view's width in left-to-right layouts and 0 in right-to-left
                    // ones. y lifts the popup half the view's height above the view's top; for
                    // example, a top of 600 px and a height of 200 px give y = 500.
                    this.host.floatingWindow.showAtLocation(FloatViewHolder.containerRef.get(), 0, LocaleState.isRtlLayout() ? 0 : ((FloatViewHolder) this.host.floatView).floatView.getWidth(), positions[1] - (((FloatViewHolder) this.host.floatView).floatView.getHeight() / 2));
                    PrefsStore prefs = PrefsStore.getInstance(AppState.getContext());
                    String userId = AccountManager2.INSTANCE.getUserId();
                    // The flag is written only after showAtLocation returns, so an exception
                    // leaves it unset.
                    prefs.setBoolean("floating_window_guide" + userId, true);
                    StatsReporter.reportActivity(2103);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
