/*
 * Keeps a reference to one AnchorDialog so it can serve as an AnchorDialogController.Listener for
 * that dialog.
 */
package anchor;

import app.anchor.AnchorDialogController;

import com.app.user.anchorcard.view.AnchorDialog;

public class AnchorDialogHolder implements AnchorDialogController.Listener {

	public final AnchorDialog dialog;

	public AnchorDialogHolder(AnchorDialog dialog) {
		this.dialog = dialog;
	}
}
