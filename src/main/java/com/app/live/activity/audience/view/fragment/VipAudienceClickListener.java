package com.app.live.activity.audience.view.fragment;

import com.app.live.activity.audience.AudienceAdapter;
import com.torrovex.video.chat.presenter.audience.LiveAudiencePresenter;

import audience.VipAudienceListener;
import app.audience2.AudienceBean;
import app.jsbridge.StatReporter;

/**
 * Handles a tap on a VIP audience row, closing the dialog in the same way as the normal list.
 */
public class VipAudienceClickListener implements AudienceAdapter.OnItemClickListener {
    public final VipAudienceFragment fragment;

    public VipAudienceClickListener(VipAudienceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AudienceBean audienceBean) {
        // Without a callback the tap is ignored and nothing is reported.
        if (fragment.callback != null) {
            VipAudienceListener vipAudienceListener = (VipAudienceListener) fragment.callback;
            vipAudienceListener.dialog.dismiss();
            if (vipAudienceListener.dialog.onAudienceSelectedListener != null) {
                LiveAudiencePresenter.AudienceSelectedHandler presenter =
                        (LiveAudiencePresenter.AudienceSelectedHandler) vipAudienceListener.dialog.onAudienceSelectedListener;
                presenter.onAudienceSelected(audienceBean.uid, audienceBean.uname, audienceBean.face);
            }
            // Reported as 5026, which keeps VIP taps apart from normal-list taps.
            StatReporter.reportActivity(5026);
        }
    }
}
