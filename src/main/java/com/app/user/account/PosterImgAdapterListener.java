/*
 * Holds the EditAttribActivity that PosterActionCallback reaches through its activity field.
 */
package com.app.user.account;

import com.app.user.adapter.EditPosterImgAdapter;

public class PosterImgAdapterListener implements EditPosterImgAdapter.PosterImgListener {
    public final EditAttribActivity activity;

    public PosterImgAdapterListener(EditAttribActivity activity) {
        this.activity = activity;
    }
}
