package com.torrovex.video.chat.bonustask;

/**
 * Told when a bonus task is handed to the host, with the title and text to show.
 */
public interface BonusTaskListener {
    void onBonusTask(String title, String content);
}
