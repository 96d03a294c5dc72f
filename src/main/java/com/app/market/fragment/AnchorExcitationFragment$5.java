/*
 * Click handler that opens the stored url through ActivityAct.launchWithTitleBar using the
 * fragment's activity, and does nothing when the url is null or empty.
 */
package com.app.market.fragment;

import android.text.TextUtils;
import android.view.View;

import com.app.notification.ActivityAct;

class AnchorExcitationFragment$5 implements View.OnClickListener {
    public final AnchorExcitationFragment fragment;
    public final String url;

    public AnchorExcitationFragment$5(AnchorExcitationFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(url)) {
            ActivityAct.launchWithTitleBar(fragment.getActivity(), url, false);
        }
    }
}
