/*
 * Holds the state of one purchase while it moves through the payment flow: product and price
 * details, the server order and transaction ids, and the user. It also has public flags and a
 * counter that callers read and change directly. It performs no logic: each object getter returns
 * whatever was last set, or null if nothing was.
 */
package com.torrovex.money.google;

import com.zentetec.basepaylibrary.pay.sku.SkuDetail;

import app.pay.request.PayRequests;
import app.pay.request.PayUrlRequests;

public class GoogleParameter {
	private String coins;
	private String currency;
	private String currencyCode;
	private String currentUserId;
	private String gpOrderId;
	/**
	 * Untyped detail object, separate from the typed skuDetail field; callers must cast it
	 * themselves.
	 */
	private Object inAppSkuDetail;
	public boolean isCreatePay;
	public boolean isCreateRepairConsumeMode;
	public boolean isCreateRepairMode;
	public boolean isRepairConsumeMode;
	public boolean isSilenceRepairConsumeMode;
	public boolean isStopPayment;
	private String mPendingOrderID;
	private String money;
	private String packageName;
	private String plVCode;
	/**
	 * Kept as a string like money and coins, so callers parse it before any arithmetic.
	 */
	private String priceMicros;
	private String productID;
	/**
	 * Server order replies, typed by PayRequests and PayUrlRequests respectively.
	 */
	private PayRequests.OrderInfo retNew;
	private PayUrlRequests.OrderCallbackInfo retOld;
	private String server_order_id;
	private SkuDetail skuDetail;
	private String serverStransID;
	private String transactionID;
	private String sku;
	private String SDKTransID;
	/**
	 * Plain counter that callers update directly, alongside the public mode flags above.
	 */
	public int silenceRepairConsumeCount;

	/**
	 * Public string, separate from the private money field reached through getMoney and setMoney.
	 */
	public String mMoney;

	public String getCoins() {
		return coins;
	}

	public String getCurrency() {
		return currency;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getCurrentUserId() {
		return currentUserId;
	}

	public String getGpOrderId() {
		return gpOrderId;
	}

	public Object getInAppSkuDetail() {
		return inAppSkuDetail;
	}

	public String getMoney() {
		return money;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getPlVCode() {
		return plVCode;
	}

	public String getPriceMicros() {
		return priceMicros;
	}

	public String getProductID() {
		return productID;
	}

	public String getServer_order_id() {
		return server_order_id;
	}

	public SkuDetail getSkuDetail() {
		return skuDetail;
	}

	public String getTransactionID() {
		return transactionID;
	}

	public void setCoins(String coins) {
		this.coins = coins;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setCurrentUserId(String currentUserId) {
		this.currentUserId = currentUserId;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setPendingOrderID(String pendingOrderID) {
		this.mPendingOrderID = pendingOrderID;
	}

	public void setPriceMicros(String priceMicros) {
		this.priceMicros = priceMicros;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public void setServer_order_id(String server_order_id) {
		this.server_order_id = server_order_id;
	}

	public void setSkuDetail(SkuDetail skuDetail) {
		this.skuDetail = skuDetail;
	}
}
