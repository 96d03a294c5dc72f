/*
 * Wraps a BasePayProcessMgr and forwards each public call to it. Every forwarding method first
 * checks the manager. If it is null, the method reports through the optional ErrorListener with
 * category 130000 and its own code, then returns null, -1 or nothing. The manager becomes null
 * after destroy(), so any later call takes that error path. A controller is normally obtained
 * through with(activity) followed by PaymentConfiguration.builder().
 */
package com.zentetec.basepaylibrary.pay;

import android.app.Activity;
import android.content.Intent;

import com.zentetec.basepaylibrary.pay.base.BasePayProcessMgr;
import com.zentetec.basepaylibrary.pay.base.PayContext;
import com.zentetec.basepaylibrary.pay.listner.ErrorListener;
import com.zentetec.basepaylibrary.pay.listner.QueryInventoryFinished;
import com.zentetec.basepaylibrary.pay.sku.Commodity;
import com.zentetec.basepaylibrary.pay.sku.SkuDetail;

import java.util.Collection;

@SuppressWarnings({"WeakerAccess", "SpellCheckingInspection", "unused", "ConstantConditions"})
public class PayController {


    // Not final because destroy() clears it. Every other method reads it to choose between
    // delegating and reporting an error.
    private BasePayProcessMgr basePayProcessMgr;
    private final ErrorListener errorListner;

    // Sets isInitPayMgr on the shared PayContext to true. A null context is reported as error
    // 2310001 instead, but construction still completes and the manager and listener are kept.
    public PayController(PayContext payContext,BasePayProcessMgr basePayProcessMgr, ErrorListener errorListner) {
        this.basePayProcessMgr = basePayProcessMgr;
        this.errorListner = errorListner;
        if (payContext!=null){
            payContext.isInitPayMgr = true;
        }else {
            if (errorListner!=null){
                errorListner.onError(130000, 2310001, "paycontenxt is null");
            }
        }
    }

    //////////////// 对外方法 ////////////////////////


    public SkuDetail findSkuDetail(String skuDetailsStr) {
        if (basePayProcessMgr == null) {
            if (this.errorListner != null) {
                this.errorListner.onError(130000, 2310006, "findSkuDetail error :basePayProcessMgr is null");
            }
            // Null is also what the manager returns when it has no match, and the base manager
            // always returns it. A caller can tell the missing-manager case apart only through the
            // error listener.
            return null;
        }
        return basePayProcessMgr.findSkuDetail(skuDetailsStr);
    }

    public Collection<SkuDetail> getAllSkuDetails() {
        if (basePayProcessMgr == null) {
            if (this.errorListner != null) {
                this.errorListner.onError(130000, 2310007, "getAllSkuDetails error :basePayProcessMgr is null");
            }
            return null;
        }
        return basePayProcessMgr.getAllSkuDetails();
    }

    /**
     * 把 Activity 结果转发给支付管理器
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (basePayProcessMgr != null) {
            basePayProcessMgr.onActivityResult(requestCode, resultCode, data);
        }else {
            if (errorListner!=null){
                this.errorListner.onError(130000, 2310002, "onActivityResult error :basePayProcessMgr is null");
            }
        }
    }

    /**
     *  重新加载内购商品
     */
    public  void refreshCommoditys(Object object, QueryInventoryFinished queryInventoryFinished){
        if (basePayProcessMgr != null) {
            basePayProcessMgr.refreshCommoditys(object,queryInventoryFinished);
        }else {
            if (errorListner!=null){
                this.errorListner.onError(130000, 2310005, "refreshCommoditys error :basePayProcessMgr is null");
            }
        }
    }

    /**
     * 启动消费
     */
    public int startConsume(Commodity commodity){
        if (basePayProcessMgr != null) {
            return basePayProcessMgr.startConsume(commodity);
        }
        if (errorListner!=null){
            this.errorListner.onError(130000, 2310004, "startConsume error :basePayProcessMgr is null");
        }

        // -1 is also the base manager's default for startConsume and repairUnFinishOrders, so the
        // caller sees the same value whether the manager is missing or only the base class is in
        // use.
        return -1;
    }

    /**
     * 修复未完成的订单
     */
    public  int repairUnFinishOrders(boolean mustCheckingStatus){
        if (basePayProcessMgr!=null){
            return basePayProcessMgr.repairUnFinishOrders(mustCheckingStatus);
        }else {
            if (errorListner!=null){
                this.errorListner.onError(130000, 2310008, "repairUnFinishOrders error :basePayProcessMgr is null");
            }
        }
        return -1;
    }

    /**
     * 最后一步 调用此去销毁
     */
    public void destroy() {
        if (basePayProcessMgr != null) {
            basePayProcessMgr.destroy();
            // Clearing the field makes a second destroy() do nothing and sends every later call to
            // its error branch.
            basePayProcessMgr = null;
        }
    }


    // Empty body: calling it has no effect.
    @Deprecated
    public void startSubscription(boolean isFunctionIcon,String skuID) {
    }

    // Entry point. Returns a new PaymentConfiguration bound to the activity; its builder()
    // produces the controller.
    public static PaymentConfiguration with(Activity activity) {
        return new PaymentConfiguration(activity);
    }
}
