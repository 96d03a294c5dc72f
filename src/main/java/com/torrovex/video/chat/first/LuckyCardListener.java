/*
 * Passes LuckyCardDialog callbacks on to the LuckyCardPresenter it was built with.
 */
package com.torrovex.video.chat.first;

import com.app.pay.lucky.LuckyCardDialog;

public class LuckyCardListener implements LuckyCardDialog.LuckyCardCallback {

    public final LuckyCardPresenter presenter;

    public LuckyCardListener(LuckyCardPresenter presenter) {
        this.presenter = presenter;
    }
}
