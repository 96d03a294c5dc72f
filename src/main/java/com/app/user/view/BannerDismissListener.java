/*
 * Runs when the dialog it is attached to is dismissed. It empties the option list of the shared
 * collecting MessageMenuBuilder, clears that shared instance, and tells the banner's visibility
 * listener that the banner is hidden.
 */
package com.app.user.view;

import android.content.DialogInterface;

import com.app.letter.view.fragment.MsgFragment;

import java.util.List;

import app.letter.listeners.MessageMenuBuilder;

public class BannerDismissListener implements DialogInterface.OnDismissListener {

    public final SeyHiBannersAnamition banner;

    public BannerDismissListener(SeyHiBannersAnamition banner) {
        this.banner = banner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface1) {
        MessageMenuBuilder builder = MessageMenuBuilder.getCollectInstance();
        if (builder.options != null && builder.options.size() > 0) {
            // Each element is cast to Clearable, so an element of any other type throws
            // ClassCastException; null entries are skipped.
            for (Clearable clearable : (List<Clearable>) builder.options) {

                if (clearable != null) {
                    clearable.clear();
                }
            }
            builder.options.clear();
        }
        // Both references are nulled even when the list was already null or empty, after the
        // options have been cleared.
        builder.options = null;
        MessageMenuBuilder.collectInstance = null;

        // Tells the listener (the message fragment) that the banner is no longer visible.
        SeyHiBannersAnamition.VisibilityListener visibilityListener = banner.listener;
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
    }

}
