/*
 * Keeps a reference to a SpecialEffectsFra and declares no listener methods of its own.
 */
package app.live.listener;

import com.app.live.activity.fragment.SpecialEffectsFra;
import com.app.shortvideo.view.MoreThumbSeekBar;

public class ThumbSeekListener implements MoreThumbSeekBar.OnThumbChangeListener {
    public final SpecialEffectsFra fragment;

    public ThumbSeekListener(SpecialEffectsFra fragment) {
        this.fragment = fragment;
    }
}
