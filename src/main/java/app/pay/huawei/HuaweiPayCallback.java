/*
 * Handles the server's answer to the order lookup sent for a Huawei purchase and turns it into a
 * report or a follow-up order. deliver takes a GoldRewardInfo out of the ApiResponse and reports
 * an error code on the controller when the data or a required collaborator is missing. Otherwise
 * it posts work to the controller's main-thread handler. That work starts a new createOrder with
 * the controller's stored group key and id when the parameter marks the order unconsumed, and
 * otherwise records the payment result through the controller's shared report object.
 */
package app.pay.huawei;

import app.pay.request.GoldRewardInfo;
import app.recharge3.ApiResponse;
import app.recharge3.ResultListener;

import com.torrovex.money.huawei.HuaweiParameter;
import com.zentetec.basepaylibrary.pay.base.PayParameters;
import com.zentetec.basepaylibrary.pay.listner.PayFromServerCallBack;

public class HuaweiPayCallback implements ResultListener {
    public final HuaweiPayController manager;
    public final PayParameters payParameters;
    public final PayFromServerCallBack callback;

    public final HuaweiParameter huaweiParameter;

    public HuaweiPayCallback(HuaweiPayController manager, PayParameters payParameters, PayFromServerCallBack callback, HuaweiParameter huaweiParameter) {
        this.manager = manager;
        this.payParameters = payParameters;
        this.callback = callback;
        this.huaweiParameter = huaweiParameter;
    }

    @Override
    public void deliver(int status, Object obj) {
        // info stays null when the object is not an ApiResponse or its parsed value is not a
        // GoldRewardInfo; the catch only logs, so the code below sees null in that case too.
        GoldRewardInfo info = null;

        try {
            if (obj instanceof ApiResponse) {
                if (((ApiResponse) obj).parsed instanceof GoldRewardInfo) {
                    info = (GoldRewardInfo) ((ApiResponse) obj).parsed;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Status 1 takes the success branch; every other status goes to the failure branch.
        if (1 == status) {
            if (info == null) {
                manager.reportError(1, 18102, 18102,
                        manager.resultCode, 0, null, payParameters);
                return;
            }

            if (manager.billingReporter == null
                    || callback == null
                    || manager.report == null) {
                manager.reportError(1, 15005, 15005, 0, 0,
                        null, payParameters);
                return;
            }

            // A negative financeGold ends handling here with nothing reported and nothing posted.
            if (info.financeGold < 0) return;

            final GoldRewardInfo rewardInfo = info;

            // The reward is copied into a final local so the posted Runnable can read it; the work
            // runs on the main looper after deliver has returned.
            manager.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (manager.payCallback != null) {
                        manager.payCallback.onError(
                                payParameters.getProductId(), rewardInfo.financeGold);
                    }

                    // For an unconsumed order a new order is created instead of a report, reusing
                    // the group key and id saved by the last createOrder call.
                    if (huaweiParameter.getIsUnConsumesOrder()) {
                        manager.createOrder(payParameters,
                                huaweiParameter, manager.groupKey, manager.groupId, callback);
                    } else {
                        manager.report.setIsRepairConsumeMode(
                                huaweiParameter.mIsRepairConsumeMode);
                        HuaweiPayController.reportPaymentResult(manager,true,
                                payParameters.getProductId(), rewardInfo,
                                0, 0, 0, 0, 0, null, null);
                    }
                }
            });
        } else {
            if (manager.billingReporter == null
                    || callback == null
                    || manager.report == null) {
                manager.reportError(1, 15006, 15006, 0, 0, null, payParameters);
                return;
            }

            manager.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (huaweiParameter.getIsUnConsumesOrder()) {
                        manager.createOrder(payParameters,
                                huaweiParameter, manager.groupKey, manager.groupId, callback);
                    } else {
                        // On failure the result is reported only while payCallback is still set,
                        // and release clears it.
                        if (manager.payCallback != null) {
                            manager.report.setIsRepairConsumeMode(
                                    huaweiParameter.mIsRepairConsumeMode);

                            HuaweiPayController.reportPaymentResult(manager, false,
                                    payParameters.getProductId(), null,
                                    0, 0, 0, 0, 0, null, null);
                        }
                    }
                }
            });
        }
    }
}
