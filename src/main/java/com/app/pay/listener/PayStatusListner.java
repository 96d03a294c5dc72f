/*
 * Receives payment status codes from the pay library, moves the handling to the main thread
 * through a Handler, and turns each code into calls on a LoginListener UI callback and on a
 * PayProcess reporter. Code 666666666 carries tracking data, which reporteData decodes into
 * ReportParameter; its type starts, advances, ends, stops or aborts the report, or renews the
 * local order id. The repair and silent repair flags copied from each report decide whether
 * onBindResult fires and whether endStep records a finish. setGPBillingReporter must be called
 * before tracking data arrives, since types 2, 3 and 4 use mReporter directly and endStep calls it
 * as well. After onDestroy the handler is gone, and every later status is dropped.
 */
package com.app.pay.listener;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.app.pay.base.ReportParameter;
import com.zentetec.basepaylibrary.pay.base.ResponseConverter;
import com.zentetec.basepaylibrary.pay.listner.PaymentStatusListner;
import com.zentetec.basepaylibrary.pay.response.PaymentResponse;
import com.zentetec.basepaylibrary.pay.utils.PayLogger;

import java.util.UUID;

import app.livegift.IabResult;
import app.login.callback2.LoginListener;
import app.context.AppState;
import app.pay.core.BasePayHelper;
import app.logging.MainHandler;
import app.jsbridge.AppHelper;
import app.recharge3.CancelDialogTask;
import app.recharge3.PayProcess;
import app.recharge3.PaymentStats;
import app.recharge3.RechargePayStatusListener;
import app.recharge3.RechargePresenter;
import app.pay.request.GoldRewardInfo;
import app.ui.toast.ToastUtils;
import app.pay.CommonUtils2;

public class PayStatusListner implements PaymentStatusListner {

    public static final int PAY_STOP_CODE_NO_REPAIR = 40001;

    /**
     * Empty marker type; codes 101 and 544000 cast it to RechargePayStatusListener.
     */
    public static interface ConsumeStatusListener {
    }

    private final BasePayHelper payManger;
    private LoginListener innerPayUICallback;
    public String skuId;
    /**
     * Main-looper handler; it is set to null by onDestroy, and each post is guarded by a null
     * check so nothing is queued after teardown.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private final ConsumeStatusListener listner;
    /**
     * Reused for every report; the object returned by getResponseBean replaces it.
     */
    private ReportParameter reportParameter;
    /**
     * This flag and the three fields after it are refreshed from each decoded report before its
     * branch runs.
     */
    private boolean mIsRepairConsumeMode;
    private boolean mIsSilenceRepairConsumeMode;//执行静默补单
    private String pendingorder_id;
    private int mSilenceRepairConsumeCount;
    private PayProcess mReporter;

    /**
     * mReporter stays null until setGPBillingReporter is called.
     */
    public PayStatusListner(@NonNull BasePayHelper payManger, @NonNull LoginListener innerPayUICallback, ConsumeStatusListener listner) {
        super();
        this.payManger = payManger;
        this.innerPayUICallback = innerPayUICallback;
        this.listner = listner;
        reportParameter = new ReportParameter();
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Dropping every queued runnable keeps already posted callbacks from reaching the UI
            // after teardown.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (innerPayUICallback != null) {
            innerPayUICallback = null;
        }
    }

    @Override
    public void onPaymentStatusListner(final int code, final PaymentResponse response) {

        if (handler == null) {
            return;
        }
        // Runs the handling on the main thread, so reporteData and the stop and abort paths
        // execute there as well.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // report event carrying tracking data
                if (code == 666666666) {
                    reporteData(response.getSkuId(), response.getData());
                } else {
                    // Every code except the tracking code first clears the UI status with
                    // onStatus(false, "").
                    if (innerPayUICallback != null) {
                        innerPayUICallback.onStatus(false, "");
                    }
                    switch (code) {
                        // Marks the helper as having a pending request, hides loading, saves the
                        // presenter's payInfo and payExtra as pending unless
                        // AppHelper.sSkipPendingInfo is set, then reports success through
                        // onSnsResult.
                        case 101:
                        	if(listner!=null){
                        	    RechargePayStatusListener statusListener = (RechargePayStatusListener) listner;
                        	    RechargePresenter presenter = statusListener.presenter;
                        	    BasePayHelper payHelper = presenter.payManager;
                        	    if (payHelper != null) {
                        	        payHelper.hasPendingRequest = true;
                        	    }
                        	    presenter.payManager.showLoading(false, "");
                        	    RechargePresenter currentPresenter = statusListener.presenter;
                        	    if (!AppHelper.sSkipPendingInfo) {
                        	        BasePayHelper pendingHelper = currentPresenter.payManager;
                        	        pendingHelper.pendingPayInfo = currentPresenter.payInfo;
                        	        pendingHelper.pendingPayExtra = currentPresenter.payExtra;
                        	    }
                        	}
                            if (innerPayUICallback != null) {
                                innerPayUICallback.onSnsResult(true, 0, 0, null);
                            }
                            break;
                        // Only with a listener: queues the cancel dialog task, clears the status
                        // again, then aborts with etype 1 and eType 544000, so the IabResult code
                        // is 544000 and every timestamp is 0.
                        case 544000:
                            if (listner != null) {
                                MainHandler.post(new CancelDialogTask((RechargePayStatusListener) listner));

                                if (handler == null) {
                                    return;
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (innerPayUICallback != null) {
                                            innerPayUICallback.onStatus(false, "");
                                        }
                                    }
                                });
                                abortConsume(1, 544000L, 0L, 0L, 0L, "", "");
                            }
                            break;
                        // 130000 and any unlisted code report failure with the response's error
                        // code, 130000 and its message.
                        case 130000:
                        default:
                            if (innerPayUICallback != null) {
                                innerPayUICallback.onSnsResult(false, response.getErrorCode(), 130000, response.getMsg());
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Empty data reports an error through onSnsResult and returns before skuId or the mode flags
     * change.
     */
    public void reporteData(String skuId, Object afobj) {
        if (afobj == null) {
            if (handler == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (innerPayUICallback != null) {
                        innerPayUICallback.onSnsResult(false, -1, 130000, "上报埋点没有数据");
                    }
                }
            });
            return;
        }
        // Stored before the branch so the stop and abort paths read this report's sku.
        this.skuId = skuId;
        reportParameter = ResponseConverter.getResponseBean(afobj, reportParameter);
        int type = reportParameter.getType();
        int etype = reportParameter.getEtype();
        long ecode1 = reportParameter.getEcode1();
        long ecode2 = reportParameter.getEcode2();
        long ecode3 = reportParameter.getEcode3();
        long ecode4 = reportParameter.getEcode4();
        int reprotState = reportParameter.getReprotState();
        String rmsg = reportParameter.getRmsg();
        String emsg = reportParameter.getEmsg();
        mIsRepairConsumeMode = reportParameter.getIsRepairConsumeMode();
        mIsSilenceRepairConsumeMode = reportParameter.getIsSilenceRepairConsumeMode();
        mSilenceRepairConsumeCount = reportParameter.getSilenceRepairConsumeCount();
        pendingorder_id = reportParameter.getPendingorderId();
        Object paymentResult = reportParameter.getPaymentResult();
        // The mode flags above are already set, so the chosen branch and endStep see this report's
        // modes.
        switch (type) {
            case 2:
                mReporter.start(skuId, null, null, null);
                break;
            case 3:
                mReporter.advanceStep(reprotState);
                break;
            case -1:
                // A null rmsg becomes an empty string before being passed to finish.
                endStep(reportParameter.getSucc(), ecode1, ecode2, ecode3, ecode4, emsg, rmsg == null ? "" : rmsg);
                break;
            case 1:
                // The IabResult passed is null, so addIabResultInfo returns null and onBindResult
                // receives no result object.
                stopConsume(reportParameter.getSucc(), null, paymentResult, etype, ecode1, ecode2, ecode3, ecode4, emsg, rmsg);
                break;
            case 4:
                // The new id appears in later debugInfo built by addIabResultInfo.
                mReporter.cpayId = UUID.randomUUID().toString();//更换本地订单ID
                PayLogger.i(CommonUtils2.newBuilderWith("刷新本地订单ID:").append(mReporter.cpayId).toString());
                break;
            default:
                abortConsume(
                        etype,
                        ecode1,
                        ecode2,
                        ecode3,
                        ecode4,
                        emsg,
                        rmsg == null ? "" : rmsg);
        }
    }

    /**
     * eType becomes the IabResult code and the finish type; beginTs and endTs become the stats
     * times.
     */
    private void abortConsume(final int etype,
                              final long eType,
                              long beginTs, long endTs,
                              long recvTs,
                              final String emsg,
                              String rmsg) {
        // In debug builds a non-empty emsg is shown as a toast; outside debug builds emsg and rmsg
        // are logged; a debug build with an empty emsg does neither.
        if (AppHelper.sDebugEnabled && emsg != null && emsg.length() > 0) {
            if (handler == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Context context = AppState.getContext();
                    ToastUtils.showText(context, emsg, Toast.LENGTH_SHORT);
                }
            });
        } else if (!AppHelper.sDebugEnabled) {
            PayLogger.e(emsg + "\n" + rmsg);
        }

        if (handler == null) {
            return;
        }

        // eType is cast to int, so 544000 stays 544000 but values beyond int range wrap.
        final IabResult iabResult = addIabResultInfo(pendingorder_id, new IabResult((int) eType, "iabResult = null"));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (innerPayUICallback != null) {
                    innerPayUICallback.onStatus(false, "");
                }
            }
        });
        // Repair mode clears its flag and sends no onBindResult; silent mode sends nothing and
        // leaves its flag set; otherwise onBindResult(false) is sent with stats type 0.
        if (mIsRepairConsumeMode) {
            mIsRepairConsumeMode = false;
            reportParameter.setIsRepairConsumeMode(false);
        } else if (!mIsSilenceRepairConsumeMode) {
            final PaymentStats stats = new PaymentStats();
            stats.type = 0;
            stats.startTime = beginTs;
            stats.endTime = endTs;
            if (handler == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (innerPayUICallback != null) {
                        innerPayUICallback.onBindResult(false, iabResult, etype, skuId, stats);
                    }
                }
            });
            mIsSilenceRepairConsumeMode = false;
            reportParameter.setIsSilenceRepairConsumeMode(false);
        }

        // Reached in every mode unless the handler is gone, so each abort ends the report.
        endStep(false, eType, beginTs, endTs, recvTs, emsg, rmsg == null ? "" : rmsg);
    }

    private void stopConsume(final boolean succ,
                             final IabResult iabResult, final Object paymentResult,
                             final int etype,
                             final long type,
                             final long beginTs, long endTs,
                             long recvTs,
                             final String emsg,
                             final String rmsg) {
        // Captured now because skuId may change before the posted runnable runs.
        final String sku = skuId;
        final IabResult results = addIabResultInfo(pendingorder_id, iabResult);
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (innerPayUICallback != null) {
                    innerPayUICallback.onStatus(false, "");
                }
            }
        });
        // Silent repair sends no onBindResult; repair mode reports stats type 1, a normal consume
        // type 0.
        if (!mIsSilenceRepairConsumeMode) {
            final PaymentStats stats = new PaymentStats();
            if (mIsRepairConsumeMode) {
                stats.type = 1;
            } else {
                stats.type = 0;
            }
            if (paymentResult != null && paymentResult instanceof GoldRewardInfo) {
                // Maps orderGold to count, extroCnt to retryCount, bindAwardGold to state and
                // bindAwardUrl to orderId.
                stats.count = ((GoldRewardInfo) paymentResult).orderGold;
                stats.retryCount = ((GoldRewardInfo) paymentResult).extroCnt;
                stats.state = ((GoldRewardInfo) paymentResult).bindAwardGold;
                stats.orderId = ((GoldRewardInfo) paymentResult).bindAwardUrl;
            }
            if (handler == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (innerPayUICallback != null) {
                        innerPayUICallback.onBindResult(succ, results, etype, sku, stats);
                    }
                }
            });

        }

        // Clears only the repair flag; the silent repair flag stays as the report set it.
        mIsRepairConsumeMode = false;
        endStep(succ, type, beginTs, endTs, recvTs, emsg, rmsg);
    }

    /**
     * Fills only when both the result and mReporter exist: orderId becomes the pending order id
     * and debugInfo holds the session, cpay, step and action ids; the same object is returned, or
     * null when null came in.
     */
    private IabResult addIabResultInfo(String pendingorder_id, IabResult iabResult) {
        if (iabResult != null && mReporter != null) {
            iabResult.orderId = pendingorder_id;
            if (mReporter != null) {
                iabResult.debugInfo = CommonUtils2.newBuilderWith("--mSessionID: ")
                        .append(mReporter.sessionId)
                        .append(" mCPayID: ").append(mReporter.cpayId)
                        .append(" mStepIndex: ").append(mReporter.step)
                        .append(" mActionIndex: ").append(mReporter.actIdx)
                        .toString();
            }
        }
        return iabResult;
    }

    /**
     * In silent mode finish is recorded only while the count is positive, so a count of 2 records
     * it and a count of 0 skips it; outside silent mode it is always recorded.
     */
    private void endStep(boolean b, long type, long beginTs, long endTs, long recvTs, String emsg, String rmsg) {
        if (mIsSilenceRepairConsumeMode) {
            if (mSilenceRepairConsumeCount > 0) {
                mReporter.finish(b, type, beginTs, endTs, recvTs, emsg, rmsg);
            }
        } else {
            mReporter.finish(b, type, beginTs, endTs, recvTs, emsg, rmsg);
        }
    }

    /**
     * Must be set before tracking data arrives; it supplies the ids used in debugInfo and receives
     * every start, step and finish.
     */
    public void setGPBillingReporter(PayProcess payProcess) {
        mReporter = payProcess;
    }

}
