/*
 * Implements the adapter's hide callback by holding the PrivacyListFgm passed in; it declares no
 * methods.
 */
package com.app.live.activity.privacy;

public class PrivacyHideCallback implements PrivacyListAdapter.HideCallback {
    public final PrivacyListFgm fragment;

    public PrivacyHideCallback(PrivacyListFgm fragment) {
        this.fragment = fragment;
    }
}
