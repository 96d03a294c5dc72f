/*
 * Links the poster video adapter's listener interface to the edit activity, holding the activity
 * so that PosterUploadCallback can reach it through owner.activity.
 */
package com.app.user.account;

import com.app.user.adapter.EditPosterVideoAdapter;

public class PosterAdapterListener
implements EditPosterVideoAdapter.PosterVideoListener
{
    public final EditAttribActivity activity;

    public PosterAdapterListener(EditAttribActivity editAttribActivity) {
        this.activity = editAttribActivity;
    }
}
