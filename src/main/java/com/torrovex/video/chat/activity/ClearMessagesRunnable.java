/*
 * Posted five seconds after the countdown ends. If the listener's show flag is set and the info
 * panel exists, it drops the panel handler's pending messages and sends message 0.
 */
package com.torrovex.video.chat.activity;

public class ClearMessagesRunnable implements Runnable {
    public final UpliveCountdownListener listener;

    public ClearMessagesRunnable(UpliveCountdownListener dfra) {
        this.listener = dfra;
    }

    @Override
    public void run() {
        if (listener.uplive.infoPanel != null && listener.show) {
            listener.uplive.infoPanel.handler.removeCallbacksAndMessages(null);
            listener.uplive.infoPanel.handler.sendEmptyMessage(0);
        }
    }
}
