/*
 * Base for conversation-list pages that the whisper dialog can ask to redraw.
 */
package com.torrovex.video.chat.whisper.view;

import com.app.user.fra.BaseFra;

import chat.AdapterCallback;
import app.whisper.chat.WhisperHeaderView;

public abstract class ConvBaseFra extends BaseFra implements WhisperHeaderView {

    public AdapterCallback presenter;

    /**
     * The chat page calls this after it updates a conversation entry on the main thread.
     */
    public abstract void refreshContent();
}
