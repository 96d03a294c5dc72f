/*
 * Bridges a PayController to the app. init builds the controller with a dispatcher name, an error
 * listener, a status listener and this object as the server-API callback. The controller then
 * calls the FromServer methods, which turn the payload into the typed entity T and pass it to
 * overridable hooks. Methods that use the controller return null, -1 or nothing until init has
 * run. loginListener, showLoading and the two runnables repost login, binding, error and status
 * events to the main thread and forward them to callback. Any hook whose body is throw null raises
 * a NullPointerException unless a subclass overrides it.
 */
package app.pay.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.livegift.IabResult;

import app.jsbridge.ActivityCallback;

import app.login.callback2.LoginListener;

import app.recharge3.PayProcess;
import app.recharge3.PaymentStats;

import com.app.LiveMeCommonFlavor;
import com.app.livesdk.R;
import com.app.pay.base.PayManger$2;
import com.app.pay.listener.PayStatusListner;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.zentetec.basepaylibrary.pay.PayController;
import com.zentetec.basepaylibrary.pay.base.PayParameters;
import com.zentetec.basepaylibrary.pay.base.ResponseConverter;
import com.zentetec.basepaylibrary.pay.listner.CallPayFromServer;
import com.zentetec.basepaylibrary.pay.listner.ErrorListener;
import com.zentetec.basepaylibrary.pay.listner.PayFromServerCallBack;
import com.zentetec.basepaylibrary.pay.listner.PaymentStatusListner;
import com.zentetec.basepaylibrary.pay.listner.QueryInventoryFinished;
import com.zentetec.basepaylibrary.pay.response.PaymentResponse;
import com.zentetec.basepaylibrary.pay.sku.Commodity;
import com.zentetec.basepaylibrary.pay.sku.SkuDetail;
import com.zentetec.basepaylibrary.pay.utils.PayLogger;

import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

import app.util4.ConfigHelper;

public class BasePayHelper<T> implements CallPayFromServer, ActivityCallback {

    /**
     * Read once, when the class is initialised.
     */
    public static final int flavorLevel = LiveMeCommonFlavor.api.getFlavorLevel();

    /**
     * Null until init runs; every method that delegates to it checks for null first.
     */
    public PayController payController;

    public Activity activity;

    public String orderId;

    public Class<T> entityClass;

    /**
     * Prototype instance built by init through reflection and handed to ResponseConverter as the
     * conversion template.
     */
    public T entity;

    /**
     * Overwritten by each conversion; when entityClass is null it keeps the last converted value,
     * which may be null.
     */
    public T responseBean;

    /**
     * Bound to the main looper, so every callback invocation queued through it runs on the UI
     * thread in posting order.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Receives every forwarded event; while it is null, posted events are dropped when they run.
     */
    public LoginListener callback;

    /**
     * Set by createOrderFromServer before its null checks, so a request with no data still
     * replaces the saved pair.
     */
    public PayParameters pendingParameters;

    public PayFromServerCallBack pendingCallback;

    public boolean hasPendingRequest = false;

    /** The recharge target and extra info of a purchase left pending (code 101), kept from its presenter. */
    public String pendingPayInfo;
    public String pendingPayExtra;

    public String productId;

    /**
     * Filled from the commodity only while empty, so a value set earlier is kept across consumes.
     */
    public String sourceType;

    /**
     * Reset on each consume whose commodity has info; optString yields an empty string when the
     * key is absent.
     */
    public String groupId = "";

    public String sessionTag;

    public int lastResultCode = -10;

    public BasePayHelper() {

    }

    /**
     * Hooks that receive the converted payload from the matching FromServer method and return its
     * result code to the controller.
     */
    public int confirmGold(boolean result, PayParameters mPayParameters, T mPayResult, PayFromServerCallBack mCallBack) {
        throw null;
    }

    public int consumeOrders(boolean result, PayParameters mPayParameters, T mPayResult, PayFromServerCallBack mCallBack) {
        throw null;
    }

    public int createOrder(boolean result, PayParameters mPayParameters, T mPayResult, PayFromServerCallBack mCallBack) {
        throw null;
    }

    @Override
    public int confirmGoldFromServer(boolean isSuceess, PayParameters parameters, PayFromServerCallBack callBack) {
        // No hook runs without payload data; the controller gets -1 instead.
        if (parameters == null || parameters.getData() == null) {
            return -1;
        }
        // Conversion needs the class recorded by init; without it the hook receives the previous
        // responseBean.
        if (entityClass != null) {
            responseBean = ResponseConverter.getResponseBean(parameters.getData(), entity);
        }
        return confirmGold(isSuceess, parameters, responseBean, callBack);
    }

    @Override
    public int consumeOrdersFromServer(boolean isSuceess, PayParameters parameters, PayFromServerCallBack callBack) {
        if (parameters == null || parameters.getData() == null) {
            return -1;
        }
        if (entityClass != null) {
            responseBean = ResponseConverter.getResponseBean(parameters.getData(), entity);
        }
        return consumeOrders(isSuceess, parameters, responseBean, callBack);
    }

    @Override
    public int createOrderFromServer(boolean isSuceess, PayParameters parameters, PayFromServerCallBack callBack) {
        // Stored ahead of the null check so the saved request always reflects the most recent
        // create-order call.
        this.pendingParameters = parameters;
        this.pendingCallback = callBack;
        if (parameters == null || parameters.getData() == null) {
            return -1;
        }
        if (entityClass != null) {
            responseBean = ResponseConverter.getResponseBean(parameters.getData(), entity);
        }
        return createOrder(isSuceess, parameters, responseBean, callBack);
    }

    public SkuDetail findSkuDetail(String sku) {
        // Returns null before init.
        return payController != null ? payController.findSkuDetail(sku) : null;
    }

    public void showLoading(final boolean show, final String content) {
        // Posts even when already on the main thread, so a show followed by a hide is delivered in
        // that order; empty content becomes the generic loading text in LoadingRunnable.
        mainHandler.post(new LoadingRunnable(this, content, show));
    }

    public Collection<SkuDetail> getAllSkuDetails() {
        return payController != null ? payController.getAllSkuDetails() : null;
    }

    public int getPayChannel() {
        throw null;
    }

    public PayProcess getPayConfig() {
        throw null;
    }

    @Override
    public boolean onActivityResult2(int requestCode, int resultCode, @Nullable Intent data) {
        // The result goes to the controller, but the method always reports false.
        if (payController != null)
            payController.onActivityResult(requestCode, resultCode, data);
        return false;
    }

    @Override
    public boolean onKeyEvent(int keyCode) {
        return false;
    }

    /**
     * The entity is created before the controller, so conversions triggered by the controller have
     * a template. A second call rebuilds the controller but keeps the existing entity.
     */
    public void init(Activity activity, String dispatcher, PaymentStatusListner listner, Class<T> cls) {
        this.activity = activity;
        this.entityClass = cls;
        if (entity == null) {
            try {
                // newInstance needs an accessible no-argument constructor; on failure only a stack
                // trace is printed and entity stays null, so later conversions get a null
                // template.
                entity = cls.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        payController = PayController.with(activity)
                .setPayMgr(dispatcher)
                .setErrorListner(new ErrorListener() {
                    @Override
                    public void onError(int requestFlow, int code, String msg) {
                        PayLogger.e(msg);
                        PaymentResponse response = new PaymentResponse();
                        response.setErrorCode(130000);
                        // This replaces the 130000 set just above, so the response carries the
                        // controller's own code while the listener's status argument is 130000.
                        response.setErrorCode(code);
                        response.setMsg(msg);
                        // Without a status listener the error is only logged.
                        if (listner != null) {
                            listner.onPaymentStatusListner(130000, response);
                        }
                    }
                })
                .setPaymentStatusListner(listner)
                .setApiCallBack(this)
                .setDebug(false)
                .builder();
    }

    public void startPayment(Activity activity, PayStatusListner payStatusListner) {
        throw null;
    }

    /**
     * The dialog shown when the user backs out of a payment: restart retries the saved pending
     * purchase, cancel just closes it (PayManger$2 wires both buttons).
     */
    public LMDialogItem getCancelDialog(Activity activity) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(activity);
        builder.setContentLayout(R.layout.dialog_recharge_cancel);
        builder.createListener = new PayManger$2(this);
        return builder.build();
    }

    public void release() {
        throw null;
    }

    public void handleError(int code, String msg) {
        throw null;
    }

    public void refreshCommodities(List<Commodity> _skuToQuery, final QueryInventoryFinished _clearSkus) {
        // Does nothing before init.
        if (payController != null) {
            payController.refreshCommoditys(_skuToQuery, _clearSkus);
        }
    }

    public void reportStatistics(boolean isOrder, PayProcess.LaunchInfo launch, long action, long timestamp, long elapsed, long trace, String srcName, String msg) {
        throw null;
    }

    @Override
    public int queryUnFinishOrderFromServer(boolean isSuceess, PayParameters parameters, PayFromServerCallBack callBack) {
        // Unlike the other FromServer methods, this returns 0 for null parameters and converts
        // even when getData is null.
        if (parameters != null) {
            if (entityClass != null) {
                responseBean = ResponseConverter.getResponseBean(parameters.getData(), entity);
            }
            return queryUnfinishOrders(isSuceess, parameters, responseBean, callBack);
        }
        return 0;
    }

    public int queryUnfinishOrders(boolean result, PayParameters mPayParameters, T mPayResult, PayFromServerCallBack mCallBack) {
        // Default when not overridden: reports 0 and ignores the payload.
        return 0;
    }

    public int consumeCommodity(Commodity commodity) {
        // The loading indicator is shown before the controller check, so it is also shown when -1
        // is returned.
        showLoading(true, "");
        if (payController != null) {
            if (commodity != null && commodity.mInfo != null) {
                groupId = commodity.mInfo.optString("groupId");
                if (TextUtils.isEmpty(this.sourceType)) {
                    sourceType = commodity.mInfo.optString("source_type");
                }
            }
            // The controller's result code goes straight back to the caller.
            return payController.startConsume(commodity);
        }
        return -1;
    }

    /**
     * Reports true when there is no activity or no GoogleApiAvailability instance, and false only
     * when the Play services status is not SUCCESS.
     */
    public static boolean checkPlayServices(final Activity _activity, boolean _show) {
        if (_activity == null)
            return true;
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        if (googleAPI == null) {
            return true;
        } else {
            int result = ConfigHelper.getPlayServicesStatus(_activity);
            if (result != ConnectionResult.SUCCESS) {
                if (_show) {
                    try {
                        // 199 is the request code for the resolution activity the dialog may
                        // start.
                        Dialog dialog = googleAPI.getErrorDialog(_activity, result, 199);
                        if (dialog != null) {
                            dialog.show();
                        }
                    } catch (Exception e) {
                        // Failures while showing the dialog are printed and swallowed; the method
                        // still returns false.
                        e.printStackTrace();
                    } catch (Throwable tt) {
                        tt.printStackTrace();
                    }
                }
                return false;
            } else {
                return true;
            }
        }
    }

    public static boolean isCodeOne(final int _result) {
        return _result == 1;
    }

    public static boolean isCode360(final int _result) {
        return _result == 360;
    }

    /**
     * 1 always counts as success, while 360 and 300 count only when the matching
     * LiveMeCommonFlavor check returns true; any other code is a failure.
     */
    public static boolean isPaySuccessCode(final int _code) {
        if (isCodeOne(_code)) {
            return true;
        }
        if (isCode360(_code)) {
            return LiveMeCommonFlavor.isHuawei();
        }
        if (_code == 300) {
            return LiveMeCommonFlavor.isSamsung();
        }
        return false;
    }

    /**
     * Each event is reposted to the main thread, and callback is read when the post runs, so a
     * callback set or cleared in between decides whether the event is delivered.
     */
    public LoginListener loginListener = new LoginListener() {
        @Override
        public void onError(String msg, int errno) {
            // ErrorRunnable also records errno through AccountManager2 before forwarding.
            BasePayHelper.this.mainHandler.post(new ErrorRunnable(BasePayHelper.this, errno, msg));
        }

        @Override
        public void onLoginResult(boolean succeed, boolean fromLive, String code) {
            BasePayHelper.this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (BasePayHelper.this.callback != null) {
                        BasePayHelper.this.callback.onLoginResult(succeed, fromLive, code);
                    }
                }
            });

        }

        public void onSnsResult(boolean succeed, int errno, int result, String trackId) {
            BasePayHelper.this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (BasePayHelper.this.callback != null) {
                        BasePayHelper.this.callback.onSnsResult(succeed, errno, result, trackId);
                    }
                }
            });
        }

        public void onStatus(boolean loading, String status) {
            // Uses the same path as showLoading, so an empty status becomes the generic loading
            // text.
            BasePayHelper.this.mainHandler.post(new LoadingRunnable(BasePayHelper.this, status, loading));
        }

        public void onBindResult(boolean succeed, IabResult result, int errno, String desc, PaymentStats payStat) {
            BasePayHelper.this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (BasePayHelper.this.callback != null) {
                        BasePayHelper.this.callback.onBindResult(succeed, result, errno, desc, payStat);
                    }
                }
            });
        }
    };

}
