/*
 * Handles the cancelling of three unrelated dialogs, chosen by kind. For a SimpleDialog2 it
 * reports true to the boost callback's consumer, for kind 1 it cancels the WebDialog, and for
 * every other kind it detaches the wish list from the gift fragment.
 */
package listeners;

import android.content.DialogInterface;

import androidx.core.util.Consumer;

import com.app.live.boost.uplive.BoostDialogCallback;
import com.app.live.boost.uplive.SimpleDialog2;
import com.facebook.internal.WebDialog;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.presenter.wishlist.WishListPresenter;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final int kind;
    public final Object target;

    public DialogCancelListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Consumer consumer;
        // target must match kind, since each branch casts it; a wrong pairing throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                SimpleDialog2 target = (SimpleDialog2) this.target;
                // Cancelling SimpleDialog2 gives the consumer true, the same value as its first
                // and default buttons in SimpleDialog2ClickListener; only its second button passes
                // false. Nothing runs when the callback or the consumer is null.
                if (target.callback != null && (consumer = ((BoostDialogCallback) target.callback).callback) != null) {
                    consumer.accept(true);
                }
                break;
            }
            case 1: {
                ((WebDialog) this.target).cancel();
                break;
            }
            default: {
                // Cancelling the wish list removes its send-gift listener from the gift fragment, so
                // later sends are no longer forwarded to the page.
                ChatGiftFragmentV2 giftFragment = ((WishListPresenter) this.target).host.getGiftFragment();
                if (giftFragment != null) {
                    giftFragment.removeSendGiftListener("send_gift_wish_list_key");
                }
                break;
            }
        }
    }
}
