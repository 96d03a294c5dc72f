/*
 * Handles the ChangeStageRequest reply. It dismisses the loading dialog, then either opens a
 * GuardPurchaseDialog filled from the GuardInfo and the launch arguments or shows a server error
 * toast.
 */
package com.app.user.guardin;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import app.context.AppState;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;
import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;
import com.app.user.account.AccountManager;

public class PurchaseResultRunnable implements Runnable {

    public final PurchaseCallback callback;
    public final int resultCode;
    public final Object result;

    public PurchaseResultRunnable(PurchaseCallback callback, int resultCode, Object result) {
        this.callback = callback;
        this.resultCode = resultCode;
        this.result = result;
    }

    @Override
    public void run() {
        final Activity activity = callback.activity;
        if (activity == null) {
            return;
        }
        Context context = activity;
        // The cast holds for callbacks built by launchPurchase, which rejects any activity that
        // isn't a BaseActivity.
        BaseActivity act = (BaseActivity) context;
        // Dismissed before the result is checked, so the loading dialog closes on success and
        // failure alike.
        act.dismissLoadingDialog();
        if (resultCode == 1) {
            // A code of 1 without a GuardInfo, as when the reply had no data object, shows neither
            // the dialog nor the toast.
            if (result != null && result instanceof GuardInfo){
                GuardInfo info = (GuardInfo)result;
                GuardPurchaseDialog purchaseDialog = new GuardPurchaseDialog();
                purchaseDialog.listener = callback.listener;
                FragmentManager fragmentManager = act.getSupportFragmentManager();
                if (fragmentManager != null){
                    // only show while the activity can still commit fragments
                    if (!(fragmentManager).isStateSaved() && !callback.activity.isFinishing() && !callback.activity.isDestroyed()){
                        // The dialog's fields are filled only when it will be shown, so a dialog
                        // skipped for saved or finishing state is simply dropped.
                        purchaseDialog.purchaseInfo = info;
                        purchaseDialog.userId = callback.userId;
                        purchaseDialog.sourceId = callback.sourceId;
                        purchaseDialog.purchaseSource = callback.purchaseSource;
                        purchaseDialog.autoRenew = callback.autoRenew;
                        purchaseDialog.show(fragmentManager, "GuardPurchase");
                    }
                }
                String Superid = AccountManager.INSTANCE.getUserId();
                ContentValues map = new ContentValues();
                map.put("userid2",(Superid != null? Superid:"").replace("&","_"));
                map.put("hostid2",(callback.userId != null? callback.userId:"").replace("&","_"));
                map.put("kid",callback.kid);
            }
        } else {
            // Any code other than 1, such as the 2 that ChangeStageRequest returns on failure,
            // ends here.
            ToastUtils.showText(AppState.application, ResourceProvider.getInstance().getString(R.string.server_exception), 0);
        }
    }
}
