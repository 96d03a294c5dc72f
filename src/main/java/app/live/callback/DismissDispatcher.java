/*
 * Routes a dialog's dismissal by kind: kind 0 reports an UpLiveActivity panel's beauty setting,
 * and every other kind forwards to an inner listener, then clears the RechargeHelper's guide
 * dialog.
 */
package app.live.callback;

import android.content.DialogInterface;

import com.app.live.activity.UpLiveActivity;
import com.torrovex.video.chat.first.RechargeHelper;

import java.util.Objects;

/**
 * One dismiss listener for two cases. Kind 0 expects an UpLiveActivity and a
 * StickerPanelHolder; any other kind expects a RechargeHelper and an optional inner listener.
 */
public final class DismissDispatcher implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public DismissDispatcher(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0: {
                // The casts throw ClassCastException when first and second do not match the types
                // expected for the kind.
                UpLiveActivity activity = (UpLiveActivity)first;
                UpLiveActivity.StickerPanelHolder tag = (UpLiveActivity.StickerPanelHolder)second;
                final String[] arr = UpLiveActivity.AVATAR_BLOCKED_HOSTS;
                // This is the same call UpLiveCancelListener makes on cancel.
                activity.reportBeautySet(tag);
                break;
            }
            default: {
                RechargeHelper center = (RechargeHelper)first;
                DialogInterface.OnDismissListener listener = (DialogInterface.OnDismissListener)second;
                Objects.requireNonNull(center);
                // The inner listener runs before guideDialog is cleared, so it still sees the
                // field set. A null center has already thrown NullPointerException above.
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
                center.guideDialog = null;
                break;
            }
        }
    }
}
