package com.app.live.activity.privacy;

/**
 * Links a PrivacyListAdapter hide event to its PrivacyListFgm; it keeps only the fragment
 * reference.
 */
public class PrivacyListHideCallback implements PrivacyListAdapter.HideCallback {
    public final PrivacyListFgm fragment;

    public PrivacyListHideCallback(PrivacyListFgm fragment) {
        this.fragment = fragment;
    }
}
