package com.torrovex.video.chat.activity;

/**
 * The screen that runs a live of its own (the host's broadcast screen), as the chat layers know it.
 */
public interface LiveHost {
}
