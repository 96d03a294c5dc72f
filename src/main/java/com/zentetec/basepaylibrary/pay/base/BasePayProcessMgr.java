/*
 * Base payment manager. Its payment operations have do-nothing defaults (null, -1 or 0) for a
 * subclass to override. PaymentConfiguration.builder() injects the shared PayContext, the status
 * listener and the server callback through the setters, then calls initPay. PayController forwards
 * its calls to the overridable methods. errorCallBack is the common failure path: it records codes
 * in PayContext, informs the status listener if one is bound, then calls the stopConsume hook.
 */
package com.zentetec.basepaylibrary.pay.base;

import android.content.Context;
import android.content.Intent;

import com.zentetec.basepaylibrary.pay.listner.CallPayFromServer;
import com.zentetec.basepaylibrary.pay.listner.PayFromServerCallBack;
import com.zentetec.basepaylibrary.pay.listner.PaymentStatusListner;
import com.zentetec.basepaylibrary.pay.listner.QueryInventoryFinished;
import com.zentetec.basepaylibrary.pay.response.PaymentResponse;
import com.zentetec.basepaylibrary.pay.response.PurchasesResponse;
import com.zentetec.basepaylibrary.pay.sku.Commodity;
import com.zentetec.basepaylibrary.pay.sku.SkuDetail;
import com.zentetec.basepaylibrary.pay.utils.PayLogger;

import java.util.Collection;

public class BasePayProcessMgr implements PayFromServerCallBack {

    //服务器回调
    public CallPayFromServer mCallPayFromServer;
    //支付回调
    public PaymentStatusListner mPaymentStatusListner;
    //上下文
    public Context mContext;

    //支付 回调 对象
    private PaymentResponse paymentResponse;

    //上下文对象
    public PayContext payContext;
    //是否是 debug模式
    private boolean isDebug;

    @Override
    public int consumesOrder() {
        return 0;
    }

    //销毁
    public void destroy() {
        mCallPayFromServer = null;
        // The listener gets onDestroy before it is dropped. payContext and mContext are left in
        // place, and later errorCallBack calls only log.
        if (mPaymentStatusListner != null) {
            mPaymentStatusListner.onDestroy();
            mPaymentStatusListner = null;
        }
    }
    /**
     * 错误回调: 记录错误码 并通知支付回调
     */
    public void errorCallBack(int iError, int errorCode,String msg, String sku,Object obj) {

        if (payContext!=null){
            // rCode takes the general iError and errorCode the specific one. Each call overwrites
            // both, so PayContext holds only the latest failure.
            payContext.rCode = iError;
            payContext.errorCode = errorCode;
        }

        if (mPaymentStatusListner!=null){

            if (paymentResponse==null){
                paymentResponse = new PaymentResponse();
            }

            paymentResponse.setMsg(msg);
            paymentResponse.setSkuId(sku);
            paymentResponse.setData(obj);
            paymentResponse.setErrorCode(errorCode);


            mPaymentStatusListner.onPaymentStatusListner(iError,paymentResponse );
        }else {//支付回调未绑定
            PayLogger.e(iError+msg+errorCode);
        }
        if (isDebug){//如果是 debug模式 则 打印错误信息
            // With no listener bound and debug on, the same message is logged twice: once in the
            // else branch and once here.
            PayLogger.e(iError+msg+errorCode);
        }
        // Runs on every error, with or without a listener. It is empty here, so any stop logic
        // lives in subclass overrides.
        stopConsume();//停止消费
    }

    //初始化支付模块  由子类实现
    public int initPay(Context context,boolean debug) {
        // A subclass override that skips this method leaves mContext null and isDebug false, and
        // errorCallBack's debug logging depends on isDebug.
        mContext = context;
        isDebug = debug;
        return -1;
    }

    //获取商品详情  由子类实现
    public SkuDetail findSkuDetail(String skuDeatialInfo) {
        return null;
    }
    //获取所有商品详情  由子类实现
    public Collection<SkuDetail> getAllSkuDetails() {
        return null;
    }
    //刷新商品  由子类实现
    public void refreshCommoditys(Object obj,QueryInventoryFinished queryInventoryFinished) {
    }
    //启动消费 由子类实现
    public int startConsume(Commodity cm) {
        return -1;
    }
    //本地字段信息
    public void setPayContext(PayContext payContext) {
        this.payContext = payContext;
    }
    //支付回调
    public void setPaymentStatusListner(PaymentStatusListner paymentStatusListner) {
        mPaymentStatusListner = paymentStatusListner;
    }
    //服务器回调
    public void setResponseCallBack(CallPayFromServer mCallPayFromServer) {
        this.mCallPayFromServer = mCallPayFromServer;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void endPayment() {
    }

    @Deprecated
    public void prepareSubscription(boolean isFunctionIcon, String mSkuID) {
    }

    @Deprecated
    private void stopSubscription() {
    }


    @Override
    public int purchase(boolean a, PayParameters mPayData){
        return -1;
    }

    public int   repairUnFinishOrders(boolean mustCheckingStatus){
        return -1;
    };

    public interface PurchasesStateListener {
        void onPurchasesSuccessful(String publicKey, int formDefault, PurchasesResponse list, Context mContext,Object obj);
        void onPurchasesFailed(String publicKey, int formDefault, PurchasesResponse list,Object obj,Object obj1);
    }

    /**
     * Hook called at the end of errorCallBack; empty by default.
     */
    public void stopConsume(){

    }

    //客户端服务 报错接口
    public interface ClientStateListener{
        void onClientFailed(int billingResponse,Object obj);
        void onClientSucceeded(int connection_status_code, Object requestId);
        void onServiceDisconnected();
    }

    @Override
    public void onError(int  errorCode,String msg ) {
    }
}
