/*
 * Collects settings for a payment session through chained setters, and in builder() turns them
 * into a BasePayProcessMgr wired to a PayController. The manager is chosen in this order: an
 * instance given to setPayMgr(BasePayProcessMgr); otherwise the class named by setPayMgr(String),
 * created by reflection; otherwise a plain BasePayProcessMgr whose operations do nothing.
 * builder() hands the same PayContext, status listener and server callback to the manager, then
 * posts initPay 50 ms later on a Handler. Setters for the listener and callback therefore have to
 * run before builder().
 */
package com.zentetec.basepaylibrary.pay;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.zentetec.basepaylibrary.pay.base.BasePayProcessMgr;
import com.zentetec.basepaylibrary.pay.base.PayContext;
import com.zentetec.basepaylibrary.pay.listner.CallPayFromServer;
import com.zentetec.basepaylibrary.pay.listner.ErrorListener;
import com.zentetec.basepaylibrary.pay.listner.PaymentStatusListner;
import com.zentetec.basepaylibrary.pay.utils.PayLogger;

@SuppressWarnings({"unused", "WeakerAccess"})
public class PaymentConfiguration {

    private CallPayFromServer apiCallBack;
    private Activity mActivity;
    private PayController payController;
    private PaymentStatusListner paymentStatusListner;
    // Public and created in the constructor. This one instance is shared by the built controller
    // and manager, which record init and error state in it.
    public PayContext payContext;
    private String path;
    private BasePayProcessMgr basePayProcessMgr;
    private ErrorListener errorListner;
    private boolean isDebug;

    public PaymentConfiguration(Activity activity) {
        this.mActivity = activity;
        payContext = new PayContext();
    }

    // Needs a class with an accessible no-argument constructor. Any failure, such as a class not
    // found or a constructor that throws, is reported as 100040/100042 or logged, and null is
    // returned.
    private Object createInstance(String className) {
        Class c;
        Object o = null;
        try {
            c = Class.forName(className);
            o = c.newInstance();
        } catch (Exception e) {
            if (errorListner!=null){
                errorListner.onError(100040, 100042, e.getMessage());
            }else {
                PayLogger.e("100040" + e.getMessage() + "1000402");
            }

            PayLogger.e(e.getMessage());
            e.printStackTrace();
        }
        return o;
    }

    public PayController builder() {
        // Having neither a path nor an instance is reported but does not stop the build: execution
        // falls through to the last branch and builds on a plain BasePayProcessMgr.
        if (TextUtils.isEmpty(path)&&basePayProcessMgr==null) {
            if (errorListner!=null){
                errorListner.onError(100040, 100041, "path 和 BasePayProcessMgr 不能同时为null");
            }else {
                PayLogger.e("path 和 BasePayProcessMgr 不能同时为null 1000401");
            }
        }
        // An explicit instance wins over path, which is ignored in this branch. isInitPayMgr is
        // not reset here before the controller sets it.
        if (basePayProcessMgr != null) {
            payController = new PayController(payContext,basePayProcessMgr, errorListner);
            basePayProcessMgr.setPayContext(payContext);
            basePayProcessMgr.setPaymentStatusListner(paymentStatusListner);
            basePayProcessMgr.setResponseCallBack(apiCallBack);
            // new Handler() binds to the calling thread's Looper, so builder() has to run on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runnable reads basePayProcessMgr, mActivity and isDebug from this
                    // configuration when it runs, not when it is posted.
                    basePayProcessMgr.initPay(mActivity,isDebug);
                }
            },50);
            return payController;
        }
        if (!TextUtils.isEmpty(path)) {
            Object o = createInstance(path);
            // A null from a failed createInstance also reaches the else branch. That case is
            // reported as 100043 after the earlier 100042.
            if (o instanceof BasePayProcessMgr) {
                basePayProcessMgr = (BasePayProcessMgr) o;
            } else {
                if (errorListner!=null){
                    errorListner.onError(100040, 100043, "path 路径 没有继承 BasePayProcessMgr 或者 path路径错误");
                }else {
                    PayLogger.e("100040path 路径 没有继承 BasePayProcessMgr 或者 path路径错误1000403");
                }
                basePayProcessMgr = new BasePayProcessMgr();
            }
        } else {
            basePayProcessMgr = new BasePayProcessMgr();
        }
        if (payContext!=null){
            // The PayController constructor on the next line sets the flag back to true. After
            // builder() returns, the flag therefore reads true whenever payContext is non-null.
            payContext.isInitPayMgr = false;
        }

        payController = new PayController(payContext,basePayProcessMgr, errorListner);
        basePayProcessMgr.setPayContext(payContext);
        basePayProcessMgr.setPaymentStatusListner(paymentStatusListner);
        basePayProcessMgr.setResponseCallBack(apiCallBack);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                basePayProcessMgr.initPay(mActivity,isDebug);
            }
        },50);
        return payController;
    }

    public PaymentConfiguration setApiCallBack(CallPayFromServer apiCallBack) {
        this.apiCallBack = apiCallBack;
        return this;
    }

    public PaymentConfiguration setDebug(boolean b) {
        this.isDebug = b;
        return this;
    }

    public PaymentConfiguration setErrorListner(ErrorListener errorListner) {
        this.errorListner = errorListner;
        return this;
    }

    // Expects a fully qualified class name. It is used only when no instance was set through the
    // other setPayMgr overload.
    public PaymentConfiguration setPayMgr(String path) {
        this.path = path;
        return this;
    }

    public PaymentConfiguration setPaymentStatusListner(PaymentStatusListner paymentStatusListner) {
        this.paymentStatusListner = paymentStatusListner;
        return this;
    }

    public PaymentConfiguration setPayMgr(BasePayProcessMgr basePayProcessMgr) {
        this.basePayProcessMgr = basePayProcessMgr;
        return this;
    }
}
