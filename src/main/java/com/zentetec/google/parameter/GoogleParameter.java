/*
 * Holds the state of one Google Play payment as plain fields: the billing library's SkuDetails and
 * Purchase, the commodity, the amount and gold strings, server and SDK transaction ids, and the
 * repair-consume and stop-payment flags. Every setter stores its argument by reference, and the
 * getters return the stored field with no conversion or checks. Any field not yet set reads as
 * null, or false for the booleans.
 */
package com.zentetec.google.parameter;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.zentetec.basepaylibrary.pay.base.PayParameters;
import com.zentetec.basepaylibrary.pay.sku.Commodity;

import java.util.List;

/**
 * Extends the base PayParameters so it can be passed wherever those are expected, and replaces the
 * current-user accessors with its own field.
 */
public class GoogleParameter extends PayParameters {

    private String SDKTransID;
    /**
     * coins, money and inAppSkuDetail are typed Object, so callers must cast what they get back to
     * the type they stored.
     */
    private Object coins;
    private Commodity commodity;
    /**
     * The list given to setCommodityLsit is kept as the same instance, so later changes by the
     * caller show through getCommodityLsit.
     */
    private List<Object> commodityLsit;
    private String currencyCode;
    private String currentUserId;
    private String gpOrderId;
    private Object inAppSkuDetail;
    /**
     * Both repair flags are public, so they can be written directly or through their setters; both
     * routes change the same field.
     */
    public boolean isCreateRepairConsumeMode;
    public boolean isRepairConsumeMode;
    private boolean isStopPayment;
    private boolean isVip;
    private Object money;
    private String mGold;
    private String mMoney;
    private String mMoneyDesc;
    private String mPendingOrderID;
    /**
     * Typed as ConsumeOrder, not a String like the other id fields.
     */
    private ConsumeOrder orderId;
    private String packageName;
    private String pendingSkuID;
    private String plVCode;
    private String priceMicros;
    private String serverStransID;
    private String server_order_id;
    /**
     * skuDetails and purchase are billing-library objects, stored as passed in.
     */
    private SkuDetails skuDetails;
    private String transactionID;
    private Purchase purchase;
    private  String gpSign;

    public void setGpSign(String gpSign) {
        this.gpSign = gpSign;
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    public Object getCoins()
    {
        return coins;
    }

    public Commodity getCommodity()
    {
        return commodity;
    }

    public List<Object> getCommodityLsit() {
        return commodityLsit;
    }


    public Object getInAppSkuDetail() {
        return inAppSkuDetail;
    }

    /**
     * Named getIsVip rather than isVip, so bean-style lookups of a vip property will not find it
     * through this getter.
     */
    public boolean getIsVip() {
        return isVip;
    }

    public Object getMoney()
    {
        return money;
    }

    public String getPendingSkuID() {
        return pendingSkuID;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public String getServer_order_id() {
        return server_order_id;
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }


    public String getmGold() {
        return mGold;
    }


    public String getmMoney() {
        return mMoney;
    }


    public String getmMoneyDesc() {
        return mMoneyDesc;
    }

    public void setCoins(Object coins)
    {
        this.coins = coins;
    }

    public void setCommodity(Commodity commodity)
    {
        this.commodity = commodity;
    }

    public void setCommodityLsit(List<Object> commodityLsit) {
        this.commodityLsit = commodityLsit;
    }

    public void setCurrencyCode(String currencyCode)
    {
        this.currencyCode = currencyCode;
    }

    public void setGpOrderId(String gpOrderId) {
        this.gpOrderId = gpOrderId;
    }

    public void setInAppSkuDetail(Object inAppSkuDetail) {
        this.inAppSkuDetail = inAppSkuDetail;
    }

    public void setIsCreateRepairConsumeMode(boolean isCreateRepairConsumeMode)
    {
        this.isCreateRepairConsumeMode = isCreateRepairConsumeMode;
    }

    public void setIsRepairConsumeMode(boolean isRepairConsumeMode)
    {
        this.isRepairConsumeMode = isRepairConsumeMode;
    }

    public void setIsStopPayment(boolean isStopPayment)
    {
        this.isStopPayment = isStopPayment;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public void setMoney(Object money)
    {
        this.money = money;
    }

    public void setOrderId(ConsumeOrder orderId)
    {
        this.orderId = orderId;
    }

    /**
     * The setter is named setPackName but writes packageName.
     */
    public void setPackName(String packageName)
    {
        this.packageName = packageName;
    }

    public void setPendingOrderID(String mPendingOrderID) {
        this.mPendingOrderID = mPendingOrderID;
    }

    public void setPendingSkuID(String pendingSkuID) {
        this.pendingSkuID = pendingSkuID;
    }

    public void setPlVCode(String plVCode)
    {
        this.plVCode = plVCode;
    }

    public void setPriceMicros(String priceMicros) {
        this.priceMicros = priceMicros;
    }

    public void setSDKTransID(String SDKTransID) {
        this.SDKTransID = SDKTransID;
    }

    public void setServerStransID(String serverStransID) {
        this.serverStransID = serverStransID;
    }

    public void setServer_order_id(String server_order_id) {
        this.server_order_id = server_order_id;
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public void setTransactionID(String transactionID)
    {
        this.transactionID = transactionID;
    }

    public void setmGold(String mGold) {
        this.mGold = mGold;
    }

    public void setmMoney(String mMoney) {
        this.mMoney = mMoney;
    }

    public void setmMoneyDesc(String mMoneyDesc) {
        this.mMoneyDesc = mMoneyDesc;
    }

    /**
     * Overrides the PayParameters accessors so the id lives in this class's currentUserId field;
     * the pair below always reads and writes that same field.
     */
    @Override
    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    @Override
    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * Public with no accessor and false until assigned directly.
     */
    public boolean isStartPay =false;
}
