/*
 * Holds state for one purchase: the server order result, coin and money amounts, the purchase
 * result text and transaction ids. It also has a public repair-consume flag that callers set
 * directly.
 */
package com.torrovex.money.huawei;

public class HuaweiParameter {
	/**
	 * Server reply from creating the order, holding its status, delay, message and order data.
	 */
	private HWCreateServerOrderResult HWCreateServerOrderResult;
	private String coins;
	private String currencyCode;
	private boolean isUnConsumesOrder;
	public boolean mIsRepairConsumeMode;
	private String money;
	private Object inAppSkuDetail;
	/**
	 * Kept as a string and set through setPriceMicros, together with currencyCode.
	 */
	private String priceMicros;
	private String purchaseResult;
	private String SDKTransID;
	private String serverStransID;

	private String serverOrderID;


	public String getCoins() {
		return coins;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public boolean getIsUnConsumesOrder() {
		return isUnConsumesOrder;
	}

	public String getMoney() {
		return money;
	}

	public String getPriceMicros() {
		return priceMicros;
	}

	public String getPurchaseResult() {
		return purchaseResult;
	}

	public String getSDKTransID() {
		return SDKTransID;
	}

	public String getServerOrderID() {
		return serverOrderID;
	}


	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setPriceMicros(String priceMicros) {
		this.priceMicros = priceMicros;
	}



}
