package com.app.live.boost.uplive;

/**
 * Observer of the beam boost manager: told when its invite dialog shows and when it goes.
 */
public interface BeamBoostListener {

    /** The notifications the manager hands out to its observers. */
    enum MethodType {
        onInviteDialogShow,
        onInviteDialogDismiss
    }

    void onInviteDialogShow();

    void onInviteDialogDismiss();
}
