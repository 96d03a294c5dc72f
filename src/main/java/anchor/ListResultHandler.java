/*
 * Stores a request's result as the dialog's group details, so a failed or non-list result leaves
 * an empty list rather than null.
 */
package anchor;

import app.api.ResultCallback;

import com.app.user.anchorcard.view.AnchorDialog;

import java.util.ArrayList;
import java.util.List;

public class ListResultHandler implements ResultCallback {

	public final AnchorDialog dialog;

	public ListResultHandler(AnchorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onResult(final int resultCode, final Object data) {
		// Posting moves the write to groupDetails onto the thread of the dialog's handler instead
		// of the thread that delivered the result.
		dialog.handler.post(new Runnable() {
			@Override
			public void run() {
				// 1 means the request succeeded
				if(resultCode == 1 && data != null && data instanceof List) {
					List list = (List) data;
					dialog.groupDetails = list;
				} else {
					dialog.groupDetails = new ArrayList<>();
				}
			}
		});
	}
}
