/*
 * Connects one payment channel, id 300, to BasePayHelper. startPayment builds a
 * SamsungPayProcessor and passes init the manager implementation's class name. createOrder,
 * consumeOrders and confirmGold then cast their Object argument to SdkSamsungParameter and
 * delegate to that processor. Most entry points check for a processor first, so before
 * startPayment or after release they return 240110, 240111 or 240112, or do nothing. confirmGold
 * tracks the recharge and shows the gold balance from the processor's last ConsumeResult. When
 * isStopPayment is set, it either starts a repair order or reports success to the status listener.
 */
package app.pay.samsung;

import android.app.Activity;
import android.text.TextUtils;

import app.pay.core.BasePayHelper;
import app.pay.core.ErrorRunnable;
import app.livegift.PayTrackEventUtils;
import app.pay.CommonUtils2;
import app.config3.SharedHolder;
import app.live.flavor.LoginFlowHandler;
import app.recharge3.ConsumeResult;
import app.recharge3.PayProcess;

import com.app.pay.listener.PayStatusListner;
import com.torrovex.money.samsung.ReportParameter;
import com.torrovex.money.samsung.SdkSamsungParameter;
import com.zentetec.basepaylibrary.pay.base.PayParameters;
import com.zentetec.basepaylibrary.pay.listner.PayFromServerCallBack;
import com.zentetec.basepaylibrary.pay.sku.SkuDetail;
import com.zentetec.basepaylibrary.pay.utils.PayLogger;

public class SamsungPayChannel extends BasePayHelper {
    public final PayProcess billingReporter;
    public final boolean debugMode;
    public SamsungPayProcessor processor;
    public final boolean sandboxMode;

    /**
     * paramBoolean1 becomes sandboxMode and paramBoolean2 becomes debugMode; both are handed, with
     * the reporter, to each new processor in startPayment.
     */
    public SamsungPayChannel(PayProcess paramGPBillingReporter, boolean paramBoolean1, boolean paramBoolean2) {
        this.billingReporter = paramGPBillingReporter;
        this.sandboxMode = paramBoolean1;
        this.debugMode = paramBoolean2;
    }

    @Override
    public int getPayChannel() {
        return 300;
    }

    @Override
    public PayProcess getPayConfig() {
        // Only valid between startPayment and release, because processor is read unchecked.
        // Returns the constructor's reporter or, if that was null, the one the processor created.
        return this.processor.billingReporter;
    }

    @Override
    public int consumeOrders(boolean paramBoolean, PayParameters paramPayParameters, Object paramObject, PayFromServerCallBack paramMoneyServerCallBack) {
        SdkSamsungParameter localSdkSamsungParameter = (SdkSamsungParameter) paramObject;
        if (this.processor == null) {
            return 240111;
        }
        // A count of 3 allows three retries after a failed first attempt, so at most four consume
        // requests go out unless forceConsume ends it earlier.
        return this.processor.consumeOrder(paramPayParameters, localSdkSamsungParameter, paramMoneyServerCallBack, 3);
    }

    @Override
    public int confirmGold(boolean paramBoolean, PayParameters paramPayParameters, Object paramObject, PayFromServerCallBack paramMoneyServerCallBack) {
        SdkSamsungParameter localSdkSamsungParameter = (SdkSamsungParameter) paramObject;
        // Tracking runs before any validation, so it happens even when this call then returns
        // 240112 or 240113.
        SkuDetail localSkuDetail = findSkuDetail(paramPayParameters.getSkuID());
        if (localSkuDetail != null) {
            PayTrackEventUtils.trackRechargeSuccess("samsung", localSkuDetail.getCurrencyCode(), localSkuDetail.getPriceMicros());
        }
        int i = 0;
        if (this.processor != null && localSdkSamsungParameter != null && this.activity != null) {
            if (TextUtils.isEmpty(paramPayParameters.getProductId())) {
                i = 240113;
            } else {
                if (!TextUtils.isEmpty(paramPayParameters.getServerOrderID())) {
                    ((LoginFlowHandler) SharedHolder.getInstance().client).reportPayLevel(paramPayParameters.getSkuID(), paramPayParameters.getProductId());
                }
                // The gold balance from the last consume result, if any, is shown to the user
                int gold = -1;
                // -1 marks no result. consumeResult is set by the latest consume reply, and a
                // balance of 0 is still shown.
                ConsumeResult consumeResult = this.processor.consumeResult;
                if (consumeResult != null) {
                    gold = consumeResult.newGold;
                }
                if (gold >= 0) {
                    this.mainHandler.post(new ErrorRunnable(this, gold, paramPayParameters.getSkuID()));
                }
                // Only stopped payments report here. In repair-create mode the flag is cleared
                // first, so a later call takes the report branch and the message always ends in
                // false.
                if (localSdkSamsungParameter.isStopPayment) {
                    if (localSdkSamsungParameter.isCreateRepairConsumeMode) {
                        localSdkSamsungParameter.isCreateRepairConsumeMode = false;
                        this.processor.createOrder(paramPayParameters, localSdkSamsungParameter, this.groupId, this.sourceType, paramMoneyServerCallBack);
                        this.processor.reportStatus(true, 0, 0, 0, 0, CommonUtils2.newBuilderWith("(IAP) Auto repair order completed").append(localSdkSamsungParameter.isCreateRepairConsumeMode).toString(), localSdkSamsungParameter);
                    } else {
                        // Reports success with report type 1, unlike reportStatus (-1) and
                        // reportFailure (0). It resets every error field of the shared
                        // ReportParameter and attaches the GoldRewardInfo that consumeOrder stored
                        // as payment result.
                        SamsungPayProcessor localProcessor = this.processor;
                        Object paymentResult = localSdkSamsungParameter.getPaymentResult();
                        ReportParameter report = localProcessor.report;
                        if (report != null && localProcessor.statusListener != null) {
                            report.setType(1);
                            localProcessor.report.setEcode1(0L);
                            localProcessor.report.setEcode2(0L);
                            localProcessor.report.setEtype(0);
                            localProcessor.report.setSucc(true);
                            localProcessor.report.setEcode3(0L);
                            localProcessor.report.setRmsg(null);
                            localProcessor.report.setEmsg(null);
                            localProcessor.report.setPaymentResult(paymentResult);
                            localProcessor.report.setEcode4(0L);
                            localProcessor.report.setPendingorderId(localSdkSamsungParameter.getItemId());
                            localProcessor.report.setIsRepairConsumeMode(localSdkSamsungParameter.isRepairConsumeMode);
                            localProcessor.statusListener.reporteData(localSdkSamsungParameter.getItemId(), localProcessor.report);
                        }
                    }
                }
            }
        } else {
            i = 240112;
        }
        return i;
    }

    @Override
    public int createOrder(boolean paramBoolean, PayParameters paramPayParameters, Object paramObject, PayFromServerCallBack paramMoneyServerCallBack) {
        int i;
        SdkSamsungParameter localSdkSamsungParameter = (SdkSamsungParameter) paramObject;
        if (this.processor == null) {
            return 240110;
        }

        // The helper's orderId becomes the request's host_id and its productId becomes video_id;
        // processor.createOrder reads both when building the request.
        this.processor.hostId = this.orderId;
        this.processor.videoId = this.productId;
        i = this.processor.createOrder(paramPayParameters, localSdkSamsungParameter, this.groupId, this.sourceType, paramMoneyServerCallBack);

        return i;
    }

    @Override
    public void startPayment(Activity paramActivity, PayStatusListner paramStatusListner) {
        // The status listener must be non-null, since the processor constructor calls it. A second
        // call replaces the processor without running release on the old one.
        this.processor = new SamsungPayProcessor(this.billingReporter, this.loginListener, this.sandboxMode, this.debugMode, paramStatusListner);
        init(paramActivity, "com.zentetec.samsung.SamsungPayManagerImpl", paramStatusListner, SdkSamsungParameter.class);
    }

    @Override
    public void release() {
        if (this.processor == null) {
            return;
        }
        // Clears shared state, detaches both listeners (the status listener gets onDestroy first)
        // and drops the processor, so later calls return the not-started codes or do nothing.
        this.processor.groupId = "";
        if (this.processor.billingReporter != null) {
            PayLogger.i("GPB_REPORTER_ON_PAGE_DESTROY");
        }
        if (this.processor.listener != null) {
            this.processor.listener = null;
        }
        if (this.processor.statusListener != null) {
            this.processor.statusListener.onDestroy();
            this.processor.statusListener = null;
        }
        this.processor = null;
    }

    @Override
    public void reportStatistics(boolean paramBoolean, PayProcess.LaunchInfo paramLaunchInfo, long paramLong1, long paramLong2, long paramLong3, long paramLong4, String paramString1, String paramString2) {
        if (this.processor != null && this.activity != null) {
            PayProcess gPBillingReporter = this.processor.billingReporter;
            if (gPBillingReporter != null) {
                gPBillingReporter.logLaunchResult(paramBoolean, paramLaunchInfo, paramLong1, paramLong2, paramLong3, paramLong4, paramString1, paramString2);
            }
        }
    }

    @Override
    public void handleError(int paramInt, String paramString) {
        if (this.processor == null) {
            return;
        }
        if (this.processor.billingReporter != null) {
            // Only the code is forwarded; the message and the processor's other state are left
            // unchanged.
            this.processor.billingReporter.refreshSource(paramInt, null);
        }
    }
}
