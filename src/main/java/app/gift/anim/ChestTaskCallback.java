/*
 * Handles the box-open request's reply by choosing a result and posting ChestDismissRunnable to
 * the dialog's handler, so the dismiss happens on that handler's thread.
 */
package app.gift.anim;

import app.api.ResultCallback;

import com.torrovex.video.chat.ChestDialog;
import com.torrovex.video.chat.pelmenia.OpenBoxRequest;

public class ChestTaskCallback implements ResultCallback {

    public final ChestDialog dialog;

    public ChestTaskCallback(ChestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(int status, Object data) {
        // Any status other than 1, or a payload of another type, yields a fresh empty result, so
        // the dismiss step never receives null.
        OpenBoxRequest.OpenBoxResult result = new OpenBoxRequest.OpenBoxResult();
        if (status == 1 && data instanceof OpenBoxRequest.OpenBoxResult) {
            result = (OpenBoxRequest.OpenBoxResult) data;
        }

        dialog.handler.post(new ChestDismissRunnable(dialog, result));
    }
}
