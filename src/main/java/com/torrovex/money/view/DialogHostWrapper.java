/*
 * Marker host that carries the DialogCallbacks, so a recharge page can reach its dialog.
 */
package com.torrovex.money.view;

public class DialogHostWrapper implements RechargeBaseFragment.PaySourceHost {
    public final DialogCallbacks callbacks;

    public DialogHostWrapper(DialogCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
