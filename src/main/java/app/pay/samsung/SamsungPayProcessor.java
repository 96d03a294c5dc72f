/*
 * Carries out the server side of a purchase for this channel and reports each outcome. createOrder
 * records money, coins and currency on the billing reporter and sends a CreateOrderRequest whose
 * reply CreateOrderCallback handles. consumeOrder sends a ConsumeOrderRequest and handles the
 * reply in an anonymous listener that stores the ConsumeResult, retries or force-consumes on
 * failure, and otherwise calls the server callback's consumesOrder. Every outcome goes through
 * reportStatus (report type -1) or reportFailure (type 0), which reuse the single ReportParameter
 * and send it keyed by item id. groupId, sourceType, hostId, videoId and consumeResult are shared
 * with SamsungPayChannel and CreateOrderCallback, which read or reset them.
 */
package app.pay.samsung;

import android.text.TextUtils;

import app.analytics.EventReporter;
import app.api.ResultCallback;
import app.login.callback2.LoginListener;
import app.pay.CommonUtils2;
import app.pay.request.GoldRewardInfo;
import app.recharge3.ApiResponse;
import app.recharge3.ConsumeResult;
import app.recharge3.PayProcess;
import app.recharge3.ResultListener;

import com.app.common.http.HttpManager;
import com.app.pay.listener.PayStatusListner;
import com.app.user.account.AccountManager2;
import com.torrovex.money.samsung.ReportParameter;
import com.torrovex.money.samsung.SdkSamsungParameter;
import com.zentetec.basepaylibrary.pay.base.PayParameters;
import com.zentetec.basepaylibrary.pay.listner.PayFromServerCallBack;
import com.zentetec.basepaylibrary.pay.utils.PayLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SamsungPayProcessor {
    public final PayProcess billingReporter;
    public LoginListener listener;
    public final ReportParameter report;
    public PayStatusListner statusListener;
    /**
     * Replaced on every consume reply and read by SamsungPayChannel.confirmGold for the new gold
     * balance; null when the last reply did not parse.
     */
    public ConsumeResult consumeResult = null;
    /**
     * Set by createOrder, then cleared by CreateOrderCallback on any reply and by
     * SamsungPayChannel.release.
     */
    public String groupId = "";
    public String sourceType;
    /**
     * hostId and videoId are assigned by SamsungPayChannel.createOrder just before createOrder
     * runs, and go into the request as host_id and video_id.
     */
    public String hostId;
    public String videoId;

    public SamsungPayProcessor(PayProcess paramGPBillingReporter, LoginListener paramLoginListener, boolean paramBoolean1, boolean paramBoolean2, PayStatusListner paramStatusListner) {
        this.listener = paramLoginListener;
        this.statusListener = paramStatusListner;
        if (paramGPBillingReporter != null) {
            this.billingReporter = paramGPBillingReporter;
        } else {
            // Without a supplied reporter, a new PayProcess is built with a fixed label, the
            // current time and the two mode flags.
            this.billingReporter = new PayProcess(0, "三星充值", System.currentTimeMillis(), paramBoolean1, paramBoolean2);
        }
        this.report = new ReportParameter();
        // Dereferences the status listener, so constructing with a null listener throws here.
        this.statusListener.setGPBillingReporter(this.billingReporter);
    }

    /**
     * Fills the one shared ReportParameter with report type -1 and sends it keyed by the item id;
     * parameter must be non-null. Fields it does not set, such as etype, emsg and the payment
     * result, keep what the last report left.
     */
    public void reportStatus(boolean successful, long etype, long rcode, long orderTime, long ecode4, String rmsg, SdkSamsungParameter parameter) {
        if (this.report != null && this.statusListener != null) {
            this.report.setType(-1);
            this.report.setEcode1(etype);
            this.report.setEcode2(rcode);
            this.report.setSucc(successful);
            this.report.setEcode3(orderTime);
            this.report.setRmsg(rmsg);
            this.report.setEcode4(ecode4);
            this.report.setPendingorderId(parameter.getItemId());
            this.report.setIsRepairConsumeMode(parameter.isRepairConsumeMode);
            this.statusListener.reporteData(parameter.getItemId(), this.report);
        }
    }

    /**
     * Uses report type 0, with the given type as etype. The success flag is not set, so it keeps
     * the last report's value. Callers use the code slots freely, e.g. 18002 puts consumesOrder's
     * return in rcode and the HTTP status in orderTime.
     */
    public void reportFailure(int type, long etype, long rcode, long orderTime, long ecode4, String rmsg, SdkSamsungParameter parameter) {
        if (this.report != null && this.statusListener != null) {
            this.report.setEtype(type);
            this.report.setType(0);
            this.report.setEcode1(etype);
            this.report.setEcode2(rcode);
            this.report.setEcode3(orderTime);
            this.report.setEcode4(ecode4);
            this.report.setRmsg(rmsg);
            this.report.setPendingorderId(parameter.getItemId());
            this.report.setIsRepairConsumeMode(parameter.isRepairConsumeMode);
            this.statusListener.reporteData(parameter.getItemId(), this.report);
        }
    }

    /**
     * Returns -2 for a null parameter, -3 for a null purchase id or reporter, -10 for an empty
     * purchase id, and 0 once the request is sent. count is the number of retries still allowed.
     */
    public int consumeOrder(final PayParameters parameters, final SdkSamsungParameter parameter, final PayFromServerCallBack consumePurchase, final int count) {
        if (parameter == null) {
            return -2;
        }
        // Clearing the payment result up front keeps a GoldRewardInfo from an earlier purchase out
        // of confirmGold's report if this consume fails.
        parameter.setItemId(parameters.getSkuID());
        parameter.setPaymentResult(null);
        String purchaseId = parameters.getProductId();
        if (purchaseId == null || this.billingReporter == null) {
            return -3;
        }
        // Each retry runs this method again, so the step is advanced again on every attempt.
        if (parameter.isRepairConsumeMode) {
            this.billingReporter.advanceStep(98);
        } else {
            this.billingReporter.advanceStep(7);
        }
        int state = -1;
        ResultListener callback = new ResultListener() {
            @Override
            public void deliver(int type, Object obj) {
                ApiResponse apiResponse = null;
                String str = null;
                // Without a server callback the reply is only reported as 15005 and otherwise
                // ignored.
                if (consumePurchase == null) {
                    SamsungPayProcessor.this.reportFailure(1, 15005, 0, 0, 0, "", parameter);
                    return;
                }
                // Reset on each reply, so a reply that fails to parse leaves null rather than the
                // previous result.
                SamsungPayProcessor.this.consumeResult = null;
                try {
                    apiResponse = (ApiResponse) obj;
                    SamsungPayProcessor.this.consumeResult = (ConsumeResult) apiResponse.parsed;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (obj != null) {
                    try {
                        if (obj.getClass().isAssignableFrom(String.class)) {
                            str = (String) obj;
                        } else {
                            str = obj.toString();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                // Empty code and comId fall back to the server order id and product id from the
                // pay parameters.
                if (SamsungPayProcessor.this.consumeResult != null) {
                    if (TextUtils.isEmpty(SamsungPayProcessor.this.consumeResult.code)) {
                        SamsungPayProcessor.this.consumeResult.code = parameters.getServerOrderID();
                    }
                    if (TextUtils.isEmpty(SamsungPayProcessor.this.consumeResult.comId)) {
                        SamsungPayProcessor.this.consumeResult.comId = parameters.getProductId();
                    }
                }
                int httpStatus = apiResponse == null ? 0 : apiResponse.status;
                if (1 != type) {
                    // On failure, a parsed result with forceConsume is treated as consumed. It is
                    // logged and reported as an event when SKU, order id and token are all
                    // present, then the flow continues as success.
                    if (SamsungPayProcessor.this.consumeResult != null && SamsungPayProcessor.this.consumeResult.forceConsume) {
                        String productId = parameters.getSkuID();
                        // A null or non-numeric purchase time makes parseLong throw, which ends
                        // deliver before anything is reported.
                        long orderTime = Long.parseLong(parameter.getPurchaseTime());
                        String orderId = parameters.getProductId();
                        String token = parameters.getPayLoad();
                        String serverOrderID = parameters.getServerOrderID();
                        boolean isRootSystem = PayProcess.rooted;
                        if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(token)) {
                            String str2 = null;
                            if (AccountManager2.INSTANCE.isLoggedIn()) {
                                str2 = AccountManager2.INSTANCE.getUserId();
                            }
                            PayLogger.e(CommonUtils2.newBuilderWith("FORCE_CONSUME").append(" operator(" + str2 + ")").append(" rcode(" + httpStatus + ")").append(" productid(" + productId + ")").append(" TID(null)").append(" svrOrderID(" + serverOrderID + ")").append(" gpOrdertime(" + orderTime + ")").append(" gpOrderID(" + orderId + ")").append(" gpOrderToken(" + token + ")").append(" gpOrderPayload()").toString().trim());
                            String str3 = null;
                            String str4 = null;
                            try {
                                // The token is URL-encoded for the event only; if encoding fails,
                                // the raw token is kept.
                                if (!TextUtils.isEmpty(token)) {
                                    str3 = URLEncoder.encode(token, "UTF-8");
                                }
                            } catch (UnsupportedEncodingException e3) {
                                e3.printStackTrace();
                            } catch (Exception e4) {
                                e4.printStackTrace();
                            } catch (Throwable e5) {
                                e5.printStackTrace();
                            }
                            if (str3 != null) {
                                token = str3;
                            }
                            if (!TextUtils.isEmpty("")) {
                                try {
                                    str4 = URLEncoder.encode("", "UTF-8");
                                } catch (UnsupportedEncodingException e6) {
                                    e6.printStackTrace();
                                } catch (Exception e7) {
                                    e7.printStackTrace();
                                } catch (Throwable e8) {
                                    e8.printStackTrace();
                                }
                                if (str4 == null) {
                                    str4 = "";
                                }
                            }
                            EventReporter ev = CommonUtils2.newFlaggedParams("lm_pay_force_consume", false, true);
                            ev.flushImmediately = true;
                            String operator = CommonUtils2.concatTwoStrings(str2, "");
                            ev.put("pay_fc_operator", operator == null ? "" : operator);
                            ev.put("pay_fc_rcode", "" + httpStatus);
                            ev.put("pay_fc_product_id", "" + productId);
                            ev.put("pay_fc_google_order_time", "" + orderTime);
                            ev.put("pay_fc_google_order_token", "" + token);
                            ev.put("pay_fc_google_order_payload", "" + str4);
                            ev.put("pay_fc_google_order_id", "" + orderId);
                            ev.put("pay_fc_server_order_id", "" + serverOrderID);
                            ev.put("pay_fc_transaction_id", "null");
                            ev.report();
                        }
                        // Reports success with the raw reply text and notifies the login listener
                        // with the repair-create flag and SKU before handing off to consumesOrder;
                        // a nonzero return is reported as 18003.
                        SamsungPayProcessor.this.reportStatus(true, 0, httpStatus, 0, 0, str, parameter);
                        String item = parameters.getSkuID();
                        boolean xcoin = parameter.isCreateRepairConsumeMode;
                        if (SamsungPayProcessor.this.listener != null) {
                            SamsungPayProcessor.this.listener.onLoginResult(xcoin, true, item);
                        }
                        int st = consumePurchase.consumesOrder();
                        if (st != 0) {
                            SamsungPayProcessor.this.reportFailure(1, 18003, st, httpStatus, 0, str, parameter);
                            return;
                        }
                        return;
                    } else if (count <= 0) {
                        consumePurchase.onError(200000, "消耗订单失败" + type);
                        SamsungPayProcessor.this.reportFailure(1, 18006, httpStatus, 0, 0, str, parameter);
                        return;
                    } else {
                        // Reports 18004 and retries with one fewer. Starting at 3, the calls run
                        // with counts 3, 2, 1 and 0, so four requests at most. Any nonzero return
                        // from the retry is reported as 18005.
                        SamsungPayProcessor.this.reportStatus(false, 18004, httpStatus, 0, 0, str, parameter);
                        int state2 = SamsungPayProcessor.this.consumeOrder(parameters, parameter, consumePurchase, count - 1);
                        if (state2 != 0) {
                            SamsungPayProcessor.this.reportStatus(false, 18005, state2, httpStatus, 0, str, parameter);
                            return;
                        }
                        return;
                    }
                } else if (apiResponse != null && SamsungPayProcessor.this.consumeResult != null) {
                    SamsungPayProcessor.this.reportStatus(true, 0, httpStatus, 0, 0, null, parameter);
                    String item = parameters.getSkuID();
                    boolean xcoin = parameter.isCreateRepairConsumeMode;
                    if (SamsungPayProcessor.this.listener != null) {
                        SamsungPayProcessor.this.listener.onLoginResult(xcoin, true, item);
                    }
                    if (SamsungPayProcessor.this.consumeResult != null) {
                        // newGold and deltaGold are copied into a GoldRewardInfo stored as the
                        // payment result, which confirmGold later puts into its success report.
                        GoldRewardInfo rewardInfo = new GoldRewardInfo(null);
                        rewardInfo.financeGold = SamsungPayProcessor.this.consumeResult.newGold;
                        rewardInfo.orderGold = SamsungPayProcessor.this.consumeResult.deltaGold;
                        parameter.setPaymentResult(rewardInfo);
                    }
                    // A nonzero return from consumesOrder is reported as 18002 with that code.
                    int state3 = consumePurchase.consumesOrder();
                    if (state3 != 0) {
                        SamsungPayProcessor.this.reportFailure(1, 18002, state3, httpStatus, 0, str, parameter);
                        return;
                    }
                    return;
                } else {
                    SamsungPayProcessor.this.reportFailure(1, 18001, httpStatus, 0, 0, str, parameter);
                    return;
                }
            }
        };
        // Only a non-empty purchase id is sent, so an empty string yields -10, while null was
        // already rejected with -3.
        if (!TextUtils.isEmpty(purchaseId)) {
            ResultCallback result = new ResultRelay(callback);
            PayRequests.ConsumeOrderRequest msg = new PayRequests.ConsumeOrderRequest(purchaseId, result);
            HttpManager.getInstance().sendMessage(msg);
            state = 0;
        }
        if (state != 0) {
            return -10;
        }
        return 0;
    }

    /**
     * Returns -2 when ps or the reporter is null, -10 for an empty SKU, and 0 once the request is
     * sent; the reply goes to a CreateOrderCallback through ResultForwarder.
     */
    public int createOrder(PayParameters p, SdkSamsungParameter ps, String groupId, String type, PayFromServerCallBack callBack) {
        int state = -2;
        if (ps != null && this.billingReporter != null) {
            // groupId and sourceType are stored on the processor first and read back for the
            // request; CreateOrderCallback clears groupId again when any reply arrives.
            this.groupId = groupId;
            this.sourceType = type;
            // Step 5 marks order creation; CreateOrderCallback advances to step 6 only on a valid
            // reply.
            this.billingReporter.advanceStep(5);
            this.billingReporter.money = ps.getMoney();
            this.billingReporter.coins = ps.getCoins();
            this.billingReporter.currency = ps.getCurrency();
            ps.setItemId(p.getSkuID());
            ResultListener resultListener = new CreateOrderCallback(this, ps, callBack, p);
            String productId = p.getSkuID();
            String hostId = this.hostId;
            String videoId = this.videoId;
            String groudId = this.groupId;
            String sourceType = this.sourceType;
            if (TextUtils.isEmpty(productId)) {
                state = -1;
            } else if (!TextUtils.isEmpty("{\"v\":\"1\"}")) {
                ResultCallback callback = new ResultForwarder(resultListener);
                PayRequests.CreateOrderRequest msg = new PayRequests.CreateOrderRequest(productId, "{\"v\":\"1\"}", hostId, videoId, groudId, callback, sourceType);
                HttpManager.getInstance().sendMessage(msg);
                state = 0;
            }
            if (state != 0) {
                return -10;
            }
            return 0;
        }
        return -2;
    }
}
