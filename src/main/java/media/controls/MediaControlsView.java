/*
 * Declares the calls a media controls widget must accept: bind a player, anchor to a view, enable
 * and hide.
 */
package media.controls;

import android.view.View;
import android.widget.MediaController;

public interface MediaControlsView {

    void setMediaPlayer(MediaController.MediaPlayerControl mediaPlayerControl);
    void setAnchorView(View view);
    void setEnabled(boolean enabled);
    void hide();
}
