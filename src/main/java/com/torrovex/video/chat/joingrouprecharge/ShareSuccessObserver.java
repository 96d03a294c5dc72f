/*
 * Handles the fragment's share result by showing a short success toast when the fragment's
 * activity exists and is still alive. It then calls the fragment listener's onInviteFinished every
 * time, whichever Boolean arrives. A detached fragment yields a null activity, which skips only
 * the toast.
 */
package com.torrovex.video.chat.joingrouprecharge;

import android.app.Activity;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.app.livesdk.R;

import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

public class ShareSuccessObserver implements Observer<Boolean> {

    public final ShareGroupRechargeFragment fragment;

    public ShareSuccessObserver(ShareGroupRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean success) {
        Activity activity = fragment.getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            ToastUtils.showText(activity,
                    ResourceProvider.getInstance().getString(R.string.join_group_recharge_successfully_invited), Toast.LENGTH_SHORT);
        }
        fragment.listener.onInviteFinished();
    }
}
