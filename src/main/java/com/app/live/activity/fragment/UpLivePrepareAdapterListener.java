/*
 * Selection listener for the multi-call prepare adapter that only holds its prepare fragment and
 * defines no callback bodies.
 */
package com.app.live.activity.fragment;

public class UpLivePrepareAdapterListener implements DymanicMultiVcallPrepareSelectAdapter.SelectListener {
    public final UpLivePrepareFragment fragment;

    public UpLivePrepareAdapterListener(UpLivePrepareFragment fragment) {
        this.fragment = fragment;
    }
}
