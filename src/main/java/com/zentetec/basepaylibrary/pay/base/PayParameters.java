/*
 * Holds the data for one purchase: product and SKU ids, purchase data with its signature,
 * currency, server order id, user id, a payload string and an untyped data object.
 * BasePayProcessMgr.purchase receives it, and ResponseConverter uses it as the upper bound of its
 * type parameter.
 */
package com.zentetec.basepaylibrary.pay.base;

/**
 * 支付参数实体
 */
@SuppressWarnings({"CanBeFinal", "WeakerAccess"})
public class PayParameters {
    // ResponseConverter copies values by matching declared field names. Renaming a field here
    // changes what it copies when this class is the source or target.
    private String productId;

    private String skuID;

    private String
            inAppPurchaseSignature;//订单对应的签名

    private String inAppPurchaseData;//订单数据

    private String currency;//货币种类

    private String serverOrderID;

    private String currentUserId;

    private String payLoad ;

    // Public and also exposed through getData/setData, so it can be set either way. Its type is
    // Object, so any value is accepted.
    public Object data;

    public String getCurrency() {
        return currency;
    }

    public String getInAppPurchaseData() {
        return inAppPurchaseData;
    }

    public String getInAppPurchaseSignature() {
        return inAppPurchaseSignature;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    // The argument is stored as inAppPurchaseData; there is no separate status field.
    // setInAppPurchaseSignature likewise stores into inAppPurchaseSignature.
    public void setInAppPurchaseData(String inAppOrderStatus) {
        this.inAppPurchaseData = inAppOrderStatus;
    }

    public void setInAppPurchaseSignature(String inAppOrderSignatrue) {
        this.inAppPurchaseSignature = inAppOrderSignatrue;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSkuID() {
        return skuID;
    }

    public void setSkuID(String skuID) {
        this.skuID = skuID;
    }

    public String getServerOrderID() {
        return serverOrderID;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public String getPayLoad() {
        return payLoad;
    }


    public void setServerOrderID(String serverOrderID) {
        this.serverOrderID = serverOrderID;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setPayLoad(String payLoad) {
        this.payLoad = payLoad;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
