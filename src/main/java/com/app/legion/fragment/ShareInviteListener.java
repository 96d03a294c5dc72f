/*
 * Gives LegionInviteFragment a reference back to the LegionShareFragment that hosts its page.
 */
package com.app.legion.fragment;

public class ShareInviteListener implements LegionShareFragment.InviteListener {

    public final LegionShareFragment fragment;

    public ShareInviteListener(LegionShareFragment fragment) {
        this.fragment = fragment;
    }

}
