/*
 * Handles a tap on a row of the VIP audience list: the hosting dialog is dismissed, the tapped
 * member's uid, name and face go to its selection listener when one is set, and code 5026 is
 * reported.
 */
package com.app.live.activity.audience.view.fragment;

import com.app.live.activity.audience.AudienceAdapter;

import audience.VipAudienceListener;
import app.audience2.AudienceBean;
import app.jsbridge.StatReporter;

public class VipAudienceClickListener implements AudienceAdapter.OnItemClickListener {
    public final VipAudienceFragment fragment;

    public VipAudienceClickListener(VipAudienceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AudienceBean audienceBean) {
        if (fragment.callback != null) {
            VipAudienceListener vipAudienceListener = (VipAudienceListener) fragment.callback;
            vipAudienceListener.dialog.dismiss();
            if (vipAudienceListener.dialog.onAudienceSelectedListener != null) {
                vipAudienceListener.dialog.onAudienceSelectedListener.onSelected(audienceBean.uid, audienceBean.uname, audienceBean.face);
            }
            // Without a fragment callback, nothing happens, including this report.
            StatReporter.reportActivity(5026);
        }
    }
}
