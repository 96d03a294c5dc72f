/*
 * Click listener that closes the single-image dialog it was given; it is used for that dialog's
 * close button.
 */
package com.app.homepage.presenter;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    public final HomePageDialogManager.SingleImageDialog dialog;

    public DismissClickListener(HomePageDialogManager.SingleImageDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
