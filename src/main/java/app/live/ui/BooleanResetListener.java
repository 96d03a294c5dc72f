/*
 * Result callback that, on any result, sets the flagFalse field of the owner's activity to
 * Boolean.FALSE, reached through the wrapped PosterImgAdapterListener.
 */
package app.live.ui;

import app.api.ResultCallback;

import com.app.user.account.PosterImgAdapterListener;

public class BooleanResetListener implements ResultCallback {
    public final PosterImgAdapterListener owner;

    public BooleanResetListener(PosterImgAdapterListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int resultCode, Object data) {
        this.owner.activity.flagFalse = Boolean.FALSE;
    }
}
