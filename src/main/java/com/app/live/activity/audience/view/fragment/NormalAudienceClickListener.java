/*
 * Handles a tap on a row of the normal audience list: it closes the hosting dialog, gives the
 * chosen member's uid, name and face to the dialog's selection listener when one is set, and
 * reports code 5027.
 */
package com.app.live.activity.audience.view.fragment;

import com.app.live.activity.audience.AudienceAdapter;

import audience.NormalAudienceListener;
import app.audience2.AudienceBean;
import app.jsbridge.StatReporter;

public class NormalAudienceClickListener implements AudienceAdapter.OnItemClickListener {
    public final NormalAudienceFragment fragment;

    public NormalAudienceClickListener(NormalAudienceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AudienceBean audienceBean) {

        if (fragment.callback != null) {
            // Any non-null callback must be a NormalAudienceListener, or this cast throws
            // ClassCastException.
            NormalAudienceListener normalAudienceListener = (NormalAudienceListener) fragment.callback;
            normalAudienceListener.dialog.dismiss();
            if (normalAudienceListener.dialog.onAudienceSelectedListener != null) {
                normalAudienceListener.dialog.onAudienceSelectedListener.onSelected(audienceBean.uid, audienceBean.uname, audienceBean.face);
            }
            StatReporter.reportActivity(5027);
        }
    }
}
