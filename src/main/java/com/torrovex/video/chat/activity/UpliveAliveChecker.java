/*
 * Lets beam boost code ask whether a ChatFraUplive is still usable: isActive reports the
 * fragment's isActivityAlive().
 */
package com.torrovex.video.chat.activity;

import listeners.BeamBoostHost;

public class UpliveAliveChecker implements BeamBoostHost {
    public final ChatFraUplive uplive;

    public UpliveAliveChecker(ChatFraUplive uplive) {
        this.uplive = uplive;
    }

    @Override
    public boolean isActive() {
        return this.uplive.isActivityAlive();
    }

}
