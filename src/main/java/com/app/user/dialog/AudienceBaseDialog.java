package com.app.user.dialog;

import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;

/**
 * Base of the dialogs shown to the audience of a live room (the audience list, the exclusive
 * list); they use the dialog proxy's members only.
 */
public abstract class AudienceBaseDialog extends LMDialogFragmentProxy {
}
