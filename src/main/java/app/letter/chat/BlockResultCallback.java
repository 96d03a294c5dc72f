/*
 * Turns the status of a block request into UI work posted to the owning dialog's handler: status 1
 * counts as success and any other value as failure. Both paths first check that the dialog's
 * context is still alive, then dismiss the dialog and show a toast. Success also needs a result
 * callback, notifies it and reports a block event.
 */
package app.letter.chat;

import app.api.ResultCallback;
import com.app.letter.util.BlockadeDialog;
import com.app.livesdk.R;
import app.ui.toast.ToastUtils;

public class BlockResultCallback implements ResultCallback {

    public final BlockadeDialog owner;

    public BlockResultCallback(BlockadeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int status, Object data) {
        if (status == 1) {
            // Action on success
            this.owner.handler.post(new Runnable() {
                @Override
                public void run() {
                    // With no result callback set, a success leaves the dialog open and shows no
                    // toast.
                    if (BlockadeDialog.isContextAlive(owner.context) && owner.resultCallback != null) {
                        owner.dismiss();
                        ToastUtils.showResource(owner.context, R.string.added_block, 0);
                        owner.resultCallback.onResult();
                        // A dialog type of 3 reports source 6 in place of the dialog's own source.
                        BlockadeDialog.reportBlockEvent(owner.type == 3 ? 6 : owner.source, 0, 2);
                    }
                }
            });

        } else {
            // Action on failure
            this.owner.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (BlockadeDialog.isContextAlive(owner.context)) {
                        owner.dismiss();
                        ToastUtils.showResource(owner.context, R.string.added_block_failed, 0);
                    }
                }
            });
        }
    }
}
