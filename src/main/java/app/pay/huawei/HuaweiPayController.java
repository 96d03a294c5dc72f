/*
 * Holds the shared state of one Huawei payment session: the PayProcess reporter, the callbacks,
 * the group key and id of the last order, a main-thread Handler, and one ReportParameter reused by
 * every report. createOrder fills in the reporter and sends a CreateOrderRequest whose answer goes
 * through CreateOrderResultForwarder to a TaggedCallback. reportPaymentResult, reportError and
 * reportPending each overwrite fields of that one ReportParameter and pass it to the status
 * listener, keyed by product id. Because the object is shared, a field set by one report and not
 * by the next carries over into it.
 */
package app.pay.huawei;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.context.AppState;
import app.recharge.cache.RechargeCache;
import app.login.callback2.LoginListener;
import app.recharge3.CommodityList;
import app.recharge3.PayProcess;
import app.pay.CommonUtils2;

import com.app.apollo.TaggedCallback;
import com.app.common.http.HttpManager;
import com.app.live.utils.AppHelper;
import com.app.live.utils.CommonsSDK;
import com.app.pay.base.ReportParameter;
import com.app.pay.listener.PayStatusListner;
import com.torrovex.money.huawei.HuaweiParameter;
import com.zentetec.basepaylibrary.pay.base.PayParameters;
import com.zentetec.basepaylibrary.pay.listner.PayFromServerCallBack;

public class HuaweiPayController {
    public final PayProcess billingReporter;

    public LoginListener payCallback;
    public PayStatusListner statusListener;

    public String groupKey;
    public String groupId;

    public final ReportParameter report;

    /**
     * HuaweiPayChannel and HuaweiPayCallback post their delayed and follow-up work to this
     * handler, and release clears it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * PurchaseVerifyTask sets this to -11 when the payload is empty. It is passed as ecode3 in
     * several error reports, and confirmGold turns any non-zero value into -10.
     */
    public int resultCode = 0;

    public HuaweiPayController(PayProcess report, LoginListener callback, boolean autoReport, boolean sandbox, PayStatusListner distribute) {
        this.billingReporter = report;
        payCallback = callback;
        statusListener = distribute;

        // The fallback reporter only goes to the status listener; billingReporter keeps the
        // possibly null argument, so the billingReporter null checks elsewhere still fail when
        // none was given.
        PayProcess easyReporter = report;
        if (easyReporter == null) {
            easyReporter = new PayProcess(0,
                    "华为充值", System.currentTimeMillis(), autoReport, sandbox);
        }

        this.report = new ReportParameter();
        // distribute must be non-null here, or the constructor throws a NullPointerException.
        distribute.setGPBillingReporter(easyReporter);
    }

    /**
     * Does nothing unless both report and statusListener are set; otherwise it overwrites the
     * shared report with type 1 and the given values.
     */
    public static void reportPaymentResult(HuaweiPayController manager, boolean success, String productId, Object prize, int etype, long ecode1, long ecode2, long ecode3, long ecode4, String emsg, String rmsg) {
        if (manager.report == null || manager.statusListener == null) {
            return;
        }

        manager.report.setEtype(etype);
        manager.report.setSkuId(productId);
        manager.report.setPaymentResult(prize);
        manager.report.setType(1);
        manager.report.setEcode1(ecode1);
        manager.report.setEcode2(ecode2);
        manager.report.setSucc(success);
        manager.report.setEcode3(ecode3);
        // emsg and rmsg are set to null regardless of the arguments passed in.
        manager.report.setEmsg(null);
        manager.report.setRmsg(null);
        manager.report.setEcode4(ecode4);

        manager.statusListener.reporteData(productId, manager.report);
    }

    public void reportError(int etype, long ecode1, long ecode2,
                            long ecode3, long ecode4, String rmsg, final PayParameters payParameters) {
        if (report == null || statusListener == null) {
            return;
        }

        report.setEtype(etype);
        // The type is 0 here, against 1 in reportPaymentResult and -1 in reportPending.
        report.setType(0);
        report.setEcode1(ecode1);
        report.setEcode2(ecode2);
        report.setEcode3(ecode3);
        report.setEcode4(ecode4);
        report.setRmsg(null);
        // payParameters must be non-null; its product id becomes both the pending order id and the
        // listener key.
        report.setPendingorderId(payParameters.getProductId());

        statusListener.reporteData(payParameters.getProductId(), report);
    }

    public int createOrder(final PayParameters payParameters, HuaweiParameter parameter, String groupKey, String groupId, PayFromServerCallBack callback) {
        // The group key and id are stored before validation, so they change even when this call
        // returns -1.
        this.groupKey = groupKey;
        this.groupId = groupId;

        if (billingReporter == null || payParameters == null || parameter == null) {
            return -1;
        }

        // The reporter moves to step 5 and records money, coins, currency and product id before
        // the product id is checked.
        billingReporter.advanceStep(5);

        billingReporter.money = parameter.getMoney();
        billingReporter.coins = parameter.getCoins();
        billingReporter.currency = payParameters.getCurrency();
        billingReporter.productId = payParameters.getProductId();

        // An empty product id reports error 15002 and returns -1 directly rather than -10.
        if (TextUtils.isEmpty(payParameters.getProductId())) {
            reportError(1, 15002, 15002,
                    0, 0, null, payParameters);
            return -1;
        }

        int result = -1;
        // Fixed JSON payload sent as the client_payload field.
        String tradeToken = "{\"v\":\"1\"}";
        TaggedCallback bytagName = new TaggedCallback(this, payParameters, callback, 5);

        // The group key sent is the cached commodity list's groupKey for 360 when one exists, and
        // otherwise the default string.
        CommodityList commodityList = RechargeCache.InstanceHolder.INSTANCE.getCache(360);
        String str = "android_huawei";

        if (commodityList != null && commodityList.groupKey != null) {
            str = commodityList.groupKey;
        }

        StringBuilder builder = new StringBuilder();
        Context context = AppState.getContext();
        String systemVersion = AppHelper.systemVersion;
        int mid = 0;
        try {
            // The Android id is parsed as a signed hex long and narrowed to int, keeping the low
            // 32 bits; for example "1ff" gives 511, while 17 hex digits, or 16 starting at 8 or
            // above, overflow and leave 0.
            mid = (int) Long.parseLong(CommonsSDK.getAndroidId(context), 16);
        } catch (Exception e) {
            // stays 0 when the id is not a hex number
        }
        String androidId = CommonUtils2.appendIntAndString(builder, mid, "");
        String currency = payParameters.getCurrency();
        String productId = payParameters.getProductId();
        String groupKey2 = this.groupKey;
        if (!TextUtils.isEmpty(productId)) {
            if (TextUtils.isEmpty(tradeToken)) {
                result = -2;
            } else {
                CreateOrderResultForwarder forwarder = new CreateOrderResultForwarder(bytagName);
                // The request gets the commodity group key, type "360", the stored groupKey as
                // group id and the stored groupId as source type.
                CreateOrderRequest request = new CreateOrderRequest(androidId, str, currency, "360", productId, tradeToken, groupKey2, this.groupId, forwarder);
                HttpManager.getInstance().sendMessage(request);
                result = 0;
            }
        }
        // As in the channel, a non-zero result becomes -10, so the caller sees 0 only when the
        // request was sent.
        if (result != 0) {
            result = -10;
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * Like reportError, but with type -1 and the success flag set; etype keeps whatever the
     * previous report left in the shared object.
     */
    public void reportPending(boolean success, long expectedCode, long serverCode, long rescode, long ERROR_CODE, String message, final PayParameters payParameters) {
        if (report == null || statusListener == null) {
            return;
        }

        report.setType(-1);
        report.setEcode1(expectedCode);
        report.setEcode2(serverCode);
        report.setSucc(success);
        report.setEcode3(rescode);
        report.setRmsg(null);
        report.setEcode4(ERROR_CODE);
        report.setPendingorderId(payParameters.getProductId());
        statusListener.reporteData(payParameters.getProductId(), report);
    }
}
