/*
 * Dismiss listener that keeps no reference to the banner it receives and does nothing on dismiss.
 */
package com.app.user.view;

import android.content.DialogInterface;

public class BannerEmptyDismissListener implements DialogInterface.OnDismissListener {

    public BannerEmptyDismissListener(SeyHiBannersAnamition banner) {
    }


    @Override
    public void onDismiss(DialogInterface dialogInterface1) {
    }

}
