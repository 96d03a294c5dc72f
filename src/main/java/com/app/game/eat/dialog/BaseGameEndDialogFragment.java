package com.app.game.eat.dialog;

import com.app.live.activity.fragment.BaseDialogFra;

/**
 * Common parent of both game-end dialogs.
 */
public class BaseGameEndDialogFragment extends BaseDialogFra {

    /** Whether the dialog is attached to an activity that is neither finishing nor destroyed. */
    public boolean isActivityAlive() {
        return getActivity() != null && isAdded() && !getActivity().isFinishing() && !getActivity().isDestroyed();
    }
}
