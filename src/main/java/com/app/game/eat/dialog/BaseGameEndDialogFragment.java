package com.app.game.eat.dialog;

import com.app.live.activity.fragment.BaseDialogFra;

/**
 * Common parent of both game-end dialogs; it adds no members of its own.
 */
public class BaseGameEndDialogFragment extends BaseDialogFra {
}
