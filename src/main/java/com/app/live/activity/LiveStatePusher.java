/*
 * Sends one live-state record to the IM state machine with every transfer counter zeroed and only
 * the activity's current stat fields, qosPoor flag and link state filled in. It does nothing
 * unless the activity is living and both imMachine and liveRoom are set.
 */
package com.app.live.activity;

import com.torrovex.video.chat.activity.IMStateMachine;

public class LiveStatePusher implements Runnable {
    public final UpLiveActivity activity;

    public LiveStatePusher(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.isLiving()) {
            IMStateMachine machine = this.activity.imMachine;
            if (machine != null && this.activity.liveRoom != null) {
                // qosPoor is the flag that UpLiveQosCallback.onRates writes on the UI thread.
                boolean qosPoor = this.activity.qosPoor;
                int statLevel = this.activity.statLevel;
                int statMode = this.activity.statMode;
                int statType = this.activity.statType;
                int statState = this.activity.statState;
                int statFlags = this.activity.statFlags;
                int statSource = this.activity.statSource;
                int statIndex = this.activity.statIndex;
                int statVersion = this.activity.statVersion;
                // Without an upLiveCallback the defaults are game status 1, video type 1, an empty
                // mode key and, further down, a maximum of 9 seats, the same defaults
                // UpLiveQosCallback uses.
                int pkStatus = this.activity.upLiveCallback == null ? 1 : this.activity.upLiveCallback.getGameStatus();
                boolean multiMode = this.activity.multiMode;
                int linkMode = this.activity.upLiveCallback == null ? 1 : this.activity.upLiveCallback.getVideoType();
                String linkId = this.activity.upLiveCallback == null ? "" : this.activity.upLiveCallback.getModeKey();
                // Push a zeroed stat record
                machine.sendLiveStat(0L, 0L, 0L, 0L, 0L, 0L, qosPoor, statLevel, statMode, statType, statState,
                        statFlags, statSource, statIndex, 0L, statVersion, "", "", pkStatus, multiMode, linkMode,
                        linkId, 0, 0, this.activity.upLiveCallback == null ? 9 : this.activity.upLiveCallback.getMaxNum(),
                        false, "");
            }
        }
    }
}
