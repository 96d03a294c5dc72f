/*
 * Reacts to the dialog's invite result by showing a short success toast on the dialog's activity
 * and then calling the dialog listener's onInvited. Both steps run whatever Boolean arrives. The
 * dialog's context is cast to FragmentActivity, so the dialog must hold one.
 */
package com.torrovex.video.chat.joingrouprecharge;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.app.livesdk.R;

import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

public class InviteSuccessObserver implements Observer<Boolean> {

    public final ShareGroupRechargeDialog dialog;

    public InviteSuccessObserver(ShareGroupRechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(Boolean success) {
        Activity activity = (FragmentActivity) dialog.mContext;
        // The toast is skipped for a finishing or destroyed activity, but onInvited still
        // runs.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            ToastUtils.showText(activity,
                    ResourceProvider.getInstance().getString(R.string.join_group_recharge_successfully_invited), Toast.LENGTH_SHORT);
        }
        dialog.listener.onInvited();
    }
}
