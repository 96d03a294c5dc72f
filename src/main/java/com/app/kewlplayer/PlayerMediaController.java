package com.app.kewlplayer;

import android.view.View;
import android.widget.MediaController;

/**
 * Playback controls a KewlPlayerVideoHolder can be given: bound to the holder as its player and
 * to a view as its anchor, enabled once playback can be controlled.
 */
public interface PlayerMediaController {
    void hide();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl player);
}
