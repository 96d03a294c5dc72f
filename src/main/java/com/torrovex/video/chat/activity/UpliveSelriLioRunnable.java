package com.torrovex.video.chat.activity;

import java.util.List;

/**
 * Shows the host room's bottom entries (9: treasure box, 14: PK) that the room's show config
 * turned on while they were hidden (UpLiveRankListener posts it 500 ms later).
 */
public class UpliveSelriLioRunnable implements Runnable {
    public final ChatFraUplive uplive;
    public final List<Integer> entryIds;

    public UpliveSelriLioRunnable(ChatFraUplive uplive, List<Integer> entryIds) {
        this.uplive = uplive;
        this.entryIds = entryIds;
    }

    @Override
    public void run() {
        if (!uplive.isActivityAlive() || uplive.entryManager == null) {
            return;
        }
        for (Integer entryId : entryIds) {
            if (entryId != null) {
                uplive.entryManager.showEntry(entryId);
            }
        }
    }
}
