/*
 * Relays dialog lifecycle events to an AnchorDialog: showing asks the dialog's listener to
 * refresh, while cancel, dismiss and destroy each release the dialog, and destroy also tells the
 * listener it was dismissed.
 */
package anchor;

import com.app.user.anchorcard.view.AnchorDialog;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

public final class AnchorDialogListener implements LMDialogItem.OnDialogDestroyListener,
        LMDialogItem.OnDialogCancelListener,
        LMDialogItem.OnDialogDismissListener,
        LMDialogItem.OnDialogShowListener {

	public final AnchorDialog dialog;

	public AnchorDialogListener(AnchorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onShow(LMDialogItem iDialog) {
		// The dialog's listener field may be null, so both calls to it are guarded.
		if(dialog.listener != null) {
			dialog.listener.onRefresh();
		}
	}

	@Override
	public void onCancel(LMDialogItem iDialog) {
		dialog.release();
	}

	@Override
	public void onDismiss(LMDialogItem iDialog) {
		dialog.release();
	}

	@Override
	public void onDestroy2(LMDialogItem iDialog) {
		dialog.release();
		if(dialog.listener != null) {
			dialog.listener.onDismiss();
		}
	}
}
