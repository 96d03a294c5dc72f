/*
 * Sizes the block list cursor to the screen width, then opens the pager on its last page when the
 * dialog is not in simple mode and has the admin flag set, or on page 0 otherwise.
 */
package renvifen;

import com.app.letter.view.dialog.BlockListDialog;

import app.callback.DensityUtil;

public class BlockListPageRefresher implements Runnable {
    public final BlockListDialog dialog;

    public BlockListPageRefresher(BlockListDialog blockListDialog) {
        this.dialog = blockListDialog;
    }

    @Override
    public void run() {
        this.dialog.updateCursor(DensityUtil.getScreenWidth());
        BlockListDialog blockListDialog = this.dialog;
        if (!blockListDialog.simpleMode && blockListDialog.adminFlag) {
            // The last index is the fragment count minus one; with 3 fragments this selects page
            // 2.
            blockListDialog.pager.setCurrentItem(blockListDialog.fragments.size() - 1);
        } else {
            blockListDialog.pager.setCurrentItem(0);
        }
    }
}
