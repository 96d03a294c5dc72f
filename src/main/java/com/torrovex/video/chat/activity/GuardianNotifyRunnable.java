/*
 * Passes a guardian StageGroup to ChatFraBase's guideListener, if one is set, and then runs the
 * fragment's pending runnable.
 */
package com.torrovex.video.chat.activity;

import com.app.livesdk.ChatFraSdk;
import com.app.user.guardin.GuardInfo;

public class GuardianNotifyRunnable implements Runnable {

    public final ChatFraBase base;
    public final GuardInfo.StageGroup guardianInfo;

    public GuardianNotifyRunnable(ChatFraBase base, GuardInfo.StageGroup info) {
        this.base = base;
        this.guardianInfo = info;
    }

    public void run() {
        ChatFraSdk.RoomInfoProvider guideListener = this.base.guideListener;
        if (guideListener != null) {
            guideListener.setGuardInfo(guardianInfo);
        }
        // Runs even when there is no listener, so the pending work is never held back by a missing
        // listener.
        base.runPendingRunnable();
    }

}
