package com.app.user.guardin;

import android.widget.ProgressBar;

/**
 * Listener that holds the purchase dialog and its loading bar.
 */
public class LoadingProgressListener implements GuardDataLoader.RowActionListener {
    /**
     * Pairs the purchase dialog with the loading bar, for the row actions of GuardDataLoader.
     */
    public final GuardPurchaseDialog dialog;
    public final ProgressBar progressBar;

    public LoadingProgressListener(GuardPurchaseDialog guardPurchaseDialog, ProgressBar bar) {
        this.dialog = guardPurchaseDialog;
        this.progressBar = bar;
    }
}
