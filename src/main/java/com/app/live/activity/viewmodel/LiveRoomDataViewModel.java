/*
 * Holds per-room state that outlives configuration changes: the vcall flag and game type.
 */
package com.app.live.activity.viewmodel;

import androidx.lifecycle.ViewModel;

public class LiveRoomDataViewModel extends ViewModel {
    public boolean showVcall = false;
    public int liveGameType;
}
