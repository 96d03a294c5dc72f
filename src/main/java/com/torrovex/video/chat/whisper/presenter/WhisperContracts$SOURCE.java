/*
 * Picks a page's conversation list; the ordinal travels as the PARAM_SOURCE argument.
 */
package com.torrovex.video.chat.whisper.presenter;

public enum WhisperContracts$SOURCE {
    WHISPER, GREET
}
