package com.app.user.dialog;

import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;

/**
 * Base of the dialogs shown to the audience of a live room (the audience list, the exclusive
 * list), with the listener types they hold.
 */
public abstract class AudienceBaseDialog extends LMDialogFragmentProxy {

    /**
     * Told which viewer was tapped in an audience list (uid, name, face url).
     */
    public interface AudienceDialogCallback {
        void onSelected(String uid, String name, String displayUrl);
    }

    /**
     * Held by the audience dialogs for their close; no method of it is called.
     */
    public interface DismissListener {
    }
}
