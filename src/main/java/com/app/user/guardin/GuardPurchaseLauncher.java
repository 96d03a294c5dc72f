/*
 * Starts a guard purchase by checking its inputs, showing the activity's loading dialog and
 * sending a ChangeStageRequest whose PurchaseCallback later opens the purchase dialog. The
 * instance side keeps the current fan stage and a PurchaseListener, which ResultRunnable reaches
 * through ResultCallback.owner.
 */
package com.app.user.guardin;

import android.app.Activity;
import android.text.TextUtils;

import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.live.utils.CommonsSDK;

import guard.GuardFansInfo;

public class GuardPurchaseLauncher {
    public GuardFansInfo stage;
    public PurchaseListener listener;

    public interface PurchaseListener {
        void setRemain(int countDown, int sleepTime);
        void onStageChanged(GuardFansInfo activeFan);
        void setLoading(boolean b);
    }


    /**
     * Returns 0 once the request is sent, or a negative code at the first failed check: -1 rapid
     * click, -2 null activity, -3 empty userId, -4 empty sourceId, -5 not a BaseActivity. The
     * loading dialog is shown only after every check passes, and PurchaseResultRunnable dismisses
     * it when the reply comes.
     */
    public static int launchPurchase(Activity activity, String userId, String sourceId, String sourceType, int kid, boolean renew, GuardPurchaseDialog.GuardPurchaseListener guardPurchaseListener) {

        if (CommonsSDK.isRapidClick()) {
            return -1;
        }
        if (activity == null) {
            return -2;
        }
        if (TextUtils.isEmpty(userId)) {
            return -3;
        }
        if (TextUtils.isEmpty(sourceId)) {
            return -4;
        }
        if (!(activity instanceof BaseActivity)){
            return -5;
        }
        BaseActivity baseActivity = (BaseActivity) activity;
        baseActivity.showLoadingDialog();
        PurchaseCallback callback = new PurchaseCallback(activity, guardPurchaseListener, userId, sourceId, sourceType, renew, kid);
        ChangeStageRequest changeStageRequest = new ChangeStageRequest(userId, callback);
        HttpManager.getInstance().sendMessage(changeStageRequest);
        return 0;
    }

    /**
     * Stores the stage before notifying, so a listener that reads stage sees the new value.
     */
    public void setStage(GuardFansInfo activeFan) {
        stage = activeFan;
        if (listener != null) {
            listener.onStageChanged(activeFan);
        }
    }
}
