/*
 * Seek-bar listener for the voice-change screen, bound to the VoiceChangeFra passed to its
 * constructor.
 */
package app.live.listener;

import com.app.live.activity.fragment.VoiceChangeFra;
import com.app.shortvideo.view.ui.ChangeVoiceSeekBar;

public class VoiceChangeSeekListener implements ChangeVoiceSeekBar.OnVoiceSeekBarListener {
    public final VoiceChangeFra fragment;
    public VoiceChangeSeekListener(VoiceChangeFra fragment) { this.fragment = fragment; }
}
