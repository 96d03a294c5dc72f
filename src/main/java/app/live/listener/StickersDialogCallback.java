/*
 * Dismiss listener for the sticker dialog; it holds only a reference to the video fragment and
 * declares no methods.
 */
package app.live.listener;

import com.app.live.activity.fragment.BaseVidUIFra;
import com.app.sticker.view.StickersDialogFragment;

public class StickersDialogCallback implements StickersDialogFragment.DismissListener {
    public final BaseVidUIFra fragment;

    public StickersDialogCallback(BaseVidUIFra fragment) {
        this.fragment = fragment;
    }
}
