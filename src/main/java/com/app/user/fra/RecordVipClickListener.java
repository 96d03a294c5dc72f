/*
 * Handles a tap on the VIP entry in the replay header. It logs a stat event, and shows a toast and
 * stops when isNotVipBlack is false for the current account. Otherwise it opens the account's VIP
 * page with a source parameter before finishing the host activity.
 */
package com.app.user.fra;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.app.live.uicommon.R;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;

import app.jsbridge.StatReporter;
import app.params.ParamEncoder;
import app.ui.toast.ToastUtils;

class RecordVipClickListener implements View.OnClickListener {

    public final LiveRecordFragment fragment;

    public RecordVipClickListener(LiveRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatReporter.reportActivity(4026);
        AccountInfo account = AccountManager2.INSTANCE.getCurrentAccount();
        // getCurrentAccount is used without a null check, so a current account is expected here.
        if (!account.isNotVipBlack()) {
            ToastUtils.showResource(fragment.getActivity(), R.string.vip_reseller_tip, Toast.LENGTH_SHORT);
            return;
        }

        if (account.vipLevelInfo != null && !TextUtils.isEmpty(account.vipLevelInfo.vipPageUrl)) {
            String interceptUrl = ParamEncoder.appendSource(account.vipLevelInfo.vipPageUrl, 2007);
            ActivityAct.launchWithTitleBar(fragment.getActivity(), interceptUrl, true);
        }

        // The activity is finished even when the account has no VIP page URL.
        fragment.getActivity().finish();
    }
}
