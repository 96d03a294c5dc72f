/*
 * Receives the sticker list request result, stores the stickers on the fragment with a placeholder
 * entry at the front, and fills the sticker dialog's pages when the dialog is added. The request
 * flag is cleared on the calling thread for every result, while the list handling is posted to the
 * fragment's handler.
 */
package app.live.listener;

import app.api.ResultCallback;
import app.chat.sticker.StickerListRequest;
import com.app.live.activity.fragment.BaseVidUIFra;
import com.app.sticker.view.StickersDialogFragment;
import com.app.sticker.view.StickersItem;

import java.util.List;

public class StickerLoadCallback implements ResultCallback {
    public final BaseVidUIFra fragment;

    public StickerLoadCallback(BaseVidUIFra fragment) {
        this.fragment = fragment;
    }

    @Override // app.callback.ResultCallback
    public void onResult(final int code, final Object result) {
        this.fragment.stickerListRequested.set(false);
        this.fragment.mBaseHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (code == 1 && result != null && (result instanceof StickerListRequest.StickerListResult)) {
                    StickerLoadCallback.this.fragment.stickerItems = ((StickerListRequest.StickerListResult) result).stickers;
                    // Placeholder entry for "no sticker" at the top of the list
                    StickersItem stickersItem = new StickersItem();
                    stickersItem.name = "";
                    stickersItem.id = "0";
                    // stickerItems refers to the result's own list, not a copy, so this insertion
                    // changes that list too.
                    StickerLoadCallback.this.fragment.stickerItems.add(0, stickersItem);
                    BaseVidUIFra baseVidUIFra = StickerLoadCallback.this.fragment;
                    List<StickersItem> stickerItems = baseVidUIFra.stickerItems;
                    StickersDialogFragment stickersDialog = baseVidUIFra.stickersDialog;
                    // The dialog is filled only if it exists and is added, the list is non-empty
                    // and the activity is alive; otherwise the list stays only in
                    // fragment.stickerItems.
                    if (stickersDialog != null && stickersDialog.isAdded() && stickerItems != null && !stickerItems.isEmpty() && baseVidUIFra.isActivityAlive()) {
                        stickersDialog.items = stickerItems;
                        stickersDialog.populatePages();
                    }
                }
            }
        });
    }
}
