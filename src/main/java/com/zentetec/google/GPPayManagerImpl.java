/*
 * Drives Google Play in-app billing for the payment base class: it connects a billing client
 * through GoogleBillingWrapper, caches product details, launches purchases, consumes bought items
 * and repairs purchases that Google still lists as unfinished. initPay has to run first, because
 * it builds the shared GoogleParameter, the ReportParameter, the purchases listener and the
 * helper, and many methods stop through chekCoreNullParameters while these are null. A purchase
 * usually runs startConsume, then continueConsumeInApp, then a server call, then purchase, then
 * consumesOrder, and the consume callback confirms with the server. Work that needs a connection
 * is deferred through payContext flags and the saved commodity list, and onClientSucceeded or
 * onClientFailed resumes it. Each stage writes into the one parameter object and reports its step
 * through errorCallBack.
 */
package com.zentetec.google;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.zentetec.basepaylibrary.pay.base.BasePayProcessMgr;
import com.zentetec.basepaylibrary.pay.base.PayParameters;
import com.zentetec.basepaylibrary.pay.base.ResponseConverter;
import com.zentetec.basepaylibrary.pay.listner.QueryInventoryFinished;
import com.zentetec.basepaylibrary.pay.sku.Commodity;
import com.zentetec.basepaylibrary.pay.sku.SkuDetail;
import com.zentetec.basepaylibrary.pay.utils.PayLogger;
import com.zentetec.google.parameter.GoogleParameter;
import com.zentetec.google.parameter.ReportParameter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import ip.PurchaseConsumeListener;
import com.zentetec.google.parameter.ConsumeOrder;
import order.ExtraParameters;
import com.zentetec.google.parameter.PurchasePayload;

/**
 * Google Play 内购支付管理器
 */
public class GPPayManagerImpl extends BasePayProcessMgr 
									implements BasePayProcessMgr.ClientStateListener{
	

	
	/**
	 * Passed as the ecode to stopConsume when the repair-consume mode finds no unfinished
	 * purchase, so a caller can tell this normal end from an abort.
	 */
	public static final int PAY_STOP_CODE_NO_REPAIR = 40001;
	
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
	
	public static final int PAY_TYPE_BUY = 1;
		
	public static final int RECHARGE_MODE_NORMAL = 0;
	public static final int RECHARGE_MODE_REPAIR = 1;
	
	
	public static final int GPB_CLIENT_VCODE = 1;

	
	/**
	 * Last result code of a connection, query, consume or server call. It is shared by the methods
	 * and the anonymous callbacks; for example, the order-repair branch of onConsumeResult reads
	 * whatever value the most recent assignment left here.
	 */
	public int code;

	
	//初始化创建
    private GoogleBillingWrapper helper;
    

	/**
	 * Product details keyed by SKU id. It stays null until the first successful query, and each
	 * successful query replaces the whole map instead of merging into it.
	 */
	private HashMap<String, SkuDetail> mInAppSkuDetaiMap = null;
	/**
	 * Listener saved by refreshCommoditys so that a query deferred until the connection completes
	 * can still report. It is cleared once the deferred query runs or the service disconnects.
	 */
	private QueryInventoryFinished mQueryInventoryFinished;
	
	/**
	 * Stored in helper.purchasesListeners under the key "InternalPurchase". initPay creates it
	 * anew on each call.
	 */
	private PurchasesStateListener iNappPurchasesStateListener;

	/**
	 * Set only by initPay, and only when it is given an Activity; purchase needs it to launch the
	 * billing flow.
	 */
	private Activity mActivity;
	/**
	 * Makes sure the errorCallBack(101, ...) report is sent once, on whichever connection result
	 * arrives first, success or failure.
	 */
	private boolean mIsFirstConnect = true;//第一次记录连接

	/**
	 * Copied into every abort, stop and end-step report. startConsume sets it to the SKU id, and
	 * continueConsumeInApp clears it at its start.
	 */
	private String pendingorderId;
	/**
	 * Together with disClineMsg, holds what onServiceDisconnected reports. repairUnFinishOrders
	 * fills both when it cannot connect; before that they keep their defaults of 0 and null.
	 */
	private int disClineError;
	private String disClineMsg;


	/**
	 * Purchases fetched for repair. Each pass removes the first non-null entry, and the consume
	 * callback calls continueRepairUnFinishOrders again while entries remain, so orders are
	 * repaired one server round trip at a time.
	 */
	List<Purchase> mSilenceRepairInAppOrders;

	/**
	 * One mutable record reused for every report, so a field set by one report, such as the SKU
	 * set in beginPayment, carries into later reports unless it is overwritten.
	 */
	private ReportParameter reportParameter;

	private ExtraParameters extraParameters;
	GoogleParameter parameter;
	
	/**
	 * 用户一次付款中的累计自动修复的consume的次数
	 */
	private int mSilenceRepairConsumeCount = -1;


	/**
	 * 开始新的内购流程，注册内购监听器
	 */
	private void beginPayment() {
		// Locking on this makes the listener registration exclusive with registerStateListener. If
		// a listener is already stored under the key, the first one is kept, and if
		// helper.purchasesListeners is null, nothing is registered.
		synchronized (this) {
			if (helper == null) {
				abortConsume(1, 14017, 0, 0, 0, " helper is null  ", null);
				return;
			}

			HashMap<String, PurchasesStateListener> purchasesListeners = helper.purchasesListeners;
			if (purchasesListeners != null) {
				PurchasesStateListener pli = purchasesListeners .get("InternalPurchase");
				//利用HashMap来确保只添加一次
				if (pli == null) {
					helper.purchasesListeners.put("InternalPurchase", iNappPurchasesStateListener);
				}
			}

		}

	}
	
	
	/**
	 * 检测连接状态
	 */
	private int chekClientState(boolean needClinceAndStartPay) {
		// The start time is taken before the check, and endClinkeTime in the connection callbacks
		// or initPay closes the measured span.
		payContext.startClinkeTime(System.currentTimeMillis());
		// onClientSucceeded reads this flag to resume a purchase that was waiting for the
		// connection.
		payContext.needClinceAndStartPay = needClinceAndStartPay;
		// Reuses the client only when it is connected and the manager was marked initialised; in
		// every other case the client is torn down and a new connection is started.
		if (helper.checkClientState() == 0 && payContext.isInitPayMgr) {
			return 0;
		}
		
		// The old client is released before the listener is registered again and a new client is
		// built, so callbacks do not go to a stale client.
		helper.release();
		//释放监听器掉
		
		registerStateListener();
		//注册监听器
		
		code = helper.initBillingClient();
		// startConnection is attempted only when the client could be built. A return of 0 means
		// either already ready or connection started, and in the second case the result arrives
		// later in onClientSucceeded or onClientFailed.
		if (code == 0) {
			code = helper.startConnection(GPPayManagerImpl.this, 3);
		}
		
		return code;
	}
	
	

	/**
     * 向Google查询商品详情，结果通过监听器回调
     * @param data 商品列表数据
     */
    private void continueRefreshCommoditys( List<Object> data, 

    		QueryInventoryFinished mQueryInventoryFinished ) {
    	if(chekCoreNullParameters(444003)) {
			errorCallBack(330000, 
					300203, 
					"payContext and parameter is null", 
					null, null);
    		  return;
        }

    	Commodity ctity;
    	List<String> skuIds = new ArrayList<String>();
    	// Each entry is converted to a Commodity. Entries that fail to convert or have an empty
    	// SKU id are dropped without a report, so the query may go out with fewer ids than given.
    	for (Object object : data) {
    		ctity = ResponseConverter.ObjectToClass(Commodity.class, object);
    		if (ctity == null || TextUtils.isEmpty(ctity.mSkuId)) continue;
    		
    		skuIds.add(ctity.mSkuId);
		}
    	
    	// Asynchronous; the callbacks below report to the listener, and the returned code only
    	// covers whether the request could be issued.
    	code = helper.querySkuDetails(
	    			skuIds, 
	    			mContext, 
	    			new GoogleBillingWrapper.SkuDetailsCallback() {
				
				@Override
				public void onSkuDetailsSuccess(int what, String biilType, List<SkuDetails> skuDetailsList, Object obj) {
					// A fresh map on each success means a SKU missing from the latest response is
					// no longer found by findSkuDetail.
					mInAppSkuDetaiMap = new HashMap<String, SkuDetail>();
					SkuDetail skuToMap;
					for (SkuDetails skuDetails : skuDetailsList) {
						skuToMap = new SkuDetail(biilType);
						skuToMap.setSku(skuDetails.getSku());
						skuToMap.setType(skuDetails.getType());
						skuToMap.setPrice(skuDetails.getPrice());
						skuToMap.setTitle(skuDetails.getTitle());
						skuToMap.setDescription(skuDetails.getDescription());
						skuToMap.setPriceMicros(Long.toString(skuDetails.getPriceAmountMicros()));
				            // 5000000 代表5 $
						skuToMap.setCurrencyCode(skuDetails.getPriceCurrencyCode());
						// The raw SkuDetails is kept because purchase casts getOrigin back to
						// build BillingFlowParams.
						skuToMap.setOrigin(skuDetails);
						mInAppSkuDetaiMap.put(skuDetails.getSku(), skuToMap);
					}
					 
					
					// Success reaches the listener as code 102 with an empty message.
					if (mQueryInventoryFinished != null) {
						mQueryInventoryFinished .onQueryInventoryFinished(
								102, "");
					}
					
				}
				
				@Override
				public void onSkuDetailsError(int requestCode, int responseCode, String biilType, String msg, Object obj) {
					
					if (mQueryInventoryFinished != null) {
						mQueryInventoryFinished .onQueryInventoryFinished(
								330000, 
								"Failed to get Google product list response " 
								+ requestCode + "," + responseCode);
					}
				}
			});
		    		
		    	
	    // Covers a synchronous failure to issue the request; the listener then gets 330000 instead
	    // of any callback.
	    if (code != 0) { 
	    	//如果询价接口返回错误,通过监听器抛出错误
	    	if (mQueryInventoryFinished != null) {
	    		mQueryInventoryFinished .onQueryInventoryFinished(
								330000, 
								"Call failed to get Google commodity list interface failure");
		  	}
	    }
    }
    
    
    
    final void continueRepairUnFinishOrders() {
    	
    	// Guards run in order: core objects, connection, then the init flag. Each failure ends the
    	// repair with its own abort code (12002 or 12003).
    	if (chekCoreNullParameters(444007)) {
    		return;
    	}
    	
    	if (helper.checkClientState() != 0) {
    		abortConsume(1, 12002, 0, 0, 0, "(REPAIR) The payment service is not connected! "
    										+ parameter.isRepairConsumeMode, null);
    		
    		return;
    	}
    	if (!payContext.isInitPayMgr) {
    		abortConsume(1, 12003, 0, 0, 0,
    							"(REPAIR) The payment service is initializing!" +
    												parameter.isRepairConsumeMode, null);
    		return;
    	}
    	
        //刷新完成修复订单标志，以免二次查询
    	payContext.checkingIncomplete = false;
		
		
		if (mSilenceRepairInAppOrders == null) {
			mSilenceRepairInAppOrders = new ArrayList<Purchase>();
		} else {
			mSilenceRepairInAppOrders.clear();
		}

		// Fills the list in place. On a nonzero code the list becomes null, which leads to either
		// the quiet stop or the 12020 abort below.
		int code = helper.queryPurchases( mSilenceRepairInAppOrders);
		if(code != 0) {
			//如果查询失败了，则清空下订单避免走修复流程
			mSilenceRepairInAppOrders = null;
			
			PayLogger.e("(REPAIR) Failed to get unfinished in-app purchase list from Google " 
												+ code);
		}
	
		
		if (mSilenceRepairInAppOrders != null && !mSilenceRepairInAppOrders.isEmpty()) {
			Purchase tempPur;
			for (int i = 0; i < mSilenceRepairInAppOrders.size(); i++) {
			 	tempPur = mSilenceRepairInAppOrders.get(i);
			 	if (tempPur != null) {
					PayLogger.w( "(REPAIR) Unfinished purchase order waiting to be "
														+ "repaired, " 
														+ tempPur.toString());
						  
			 	}
		    }
		}
		
		
		// In repair-consume mode (repairUnFinishOrders called with isSilene false), finding
		// nothing is a normal stop. In the other mode, the same empty result falls through to the
		// 12020 abort.
		if ( (mSilenceRepairInAppOrders == null 
				|| mSilenceRepairInAppOrders.isEmpty())
				&& parameter.isRepairConsumeMode) {
			
			//没有需要修复的订单，直接终止消除阶段
			stopConsume(null, 0,  
					PAY_STOP_CODE_NO_REPAIR, 0, 0, null, null);
			
			return;
		}
		
		
		
		if(mSilenceRepairInAppOrders  == null || mSilenceRepairInAppOrders.isEmpty() ) {
			abortConsume(1, 12020, 0,  0, 0,
							"(REPAIR) There is an error in the "
							+ "content that needs to be repaired.!" 
							+ parameter.isRepairConsumeMode, null);
			return;
		} 
		
		//进入解析和修复阶段，每次只修复第一条有效订单
		int payloadCode;
		// Only the first non-null purchase is handled before the method returns. If every
		// remaining entry is null, the loop empties the list and the 12020 abort at the end runs.
		while ( !mSilenceRepairInAppOrders.isEmpty()) {
			
			Purchase tpurchase = mSilenceRepairInAppOrders.remove(0);

			if (tpurchase == null)  {
			
				continue;
			}
		
			PurchasePayload tPayload = new  PurchasePayload(tpurchase);
			
			// Starts from the version parsed from the purchase. createPayLoad may replace it with
			// the version of a stored or rebuilt payload, or with 1.
			payloadCode = createPayLoad(tpurchase, tPayload, tPayload.version);
			
			// Uses the commodity from an earlier startConsume for the report when one exists;
			// otherwise only the purchase's first SKU is known.
			Commodity  serverOrderCommodity = parameter.getCommodity();
			if (serverOrderCommodity != null) {
				beginPayment(serverOrderCommodity.mSkuId,		//actionId,
						serverOrderCommodity.mMoney, 			//money, 	
						serverOrderCommodity.mGold, 			//gold, 	
						serverOrderCommodity.mMoneyDesc 		//moneyDesc
						);
			} else {
				beginPayment( tpurchase.getSkus().get(0),		//actionId,
						null, 			//money, 	
						null, 			//gold, 	
						null 		//moneyDesc
						);
			}
			
			beginStep(97);
			
			parameter.setPendingSkuID(tpurchase.getSkus().get(0));
			
			// Version 0 identifies the order by the payload's transaction id; any other version
			// identifies it by the payload's server order id, which is also kept as the pending
			// order id.
			if (payloadCode == 0) {
				parameter.setServerOrderID(null);
				parameter.setServerStransID(tPayload.transactionId);
				parameter.setSDKTransID(tpurchase.getOrderId());
				parameter.setPendingOrderID(null);
				
			} else {
				parameter.setServerOrderID(tPayload.serverOrderId);
				parameter.setServerStransID(null);
				parameter.setSDKTransID(tpurchase.getOrderId());
				parameter.setPendingOrderID(tPayload.serverOrderId);
				
			}
			endStep(true,0,0,0,0, "", "开始修复");
			

			// 记录一次付款中已经修复的消除产品次数
			mSilenceRepairConsumeCount++;
			reportParameter.setSilenceRepairConsumeCount(mSilenceRepairConsumeCount);
			
			
			String  skuDetailSku = tpurchase.getSkus().get(0);
			String  serverOrderId = tPayload.serverOrderId;
		
			
			ConsumeOrder consumeOrder = new ConsumeOrder();
			consumeOrder.serverOrderId = serverOrderId;
			consumeOrder.skuId = skuDetailSku;
			consumeOrder.transactionId = null;
			
			parameter.setOrderId(consumeOrder);
			parameter.setSkuID(tpurchase.getSkus().get(0));
			parameter.setGpOrderId(tpurchase.getOrderId());//记录
			
			parameter.setPurchase(tpurchase);
			parameter.setInAppPurchaseData(tpurchase.getOriginalJson());
			parameter.setInAppPurchaseSignature(tpurchase.getSignature());
			parameter.setServer_order_id(consumeOrder.serverOrderId);
			
			parameter.setPackName(tpurchase.getPackageName());
	
			parameter.setTransactionID(consumeOrder.transactionId);
			// isCreateRepairConsumeMode tells the consume callback that an item-not-owned result
			// should be followed by confirming and creating a new server order.
			parameter.setIsStopPayment(true);

			//记录订单的验证模式
			parameter.setPlVCode(payloadCode + "");
			parameter.isCreateRepairConsumeMode = true;
			
			// The server consume result comes back through this manager as the listener. Because
			// the method returns right after, only one order is in flight at a time.
			code = mCallPayFromServer.consumeOrdersFromServer(false , parameter, this);
			this.code = code;
			
			return;
		}
		
		abortConsume(1, 12020, 0,  0, 0,
						"(REPAIR) There is an error in the "
						+ "content that needs to be repaired.!" 
						+ parameter.isRepairConsumeMode, null);
	}


	private int createPayLoad(Purchase tpurchase, PurchasePayload tPayload, int payloadCode) {
		if (parameter == null 
				|| tpurchase == null || tPayload == null) {
			abortConsume(1, 14010, 0, 0, 0, " parameter payload Purchase is null ", null);
			return 102;
		}
		if (TextUtils.isEmpty(tpurchase.getDeveloperPayload())) {
			if (!TextUtils.isEmpty(parameter.getPayLoad())) {
				tPayload.parse(parameter.getPayLoad());
				payloadCode = tPayload.version;
			} else {
			
				AccountIdentifiers accountIdentifiers = tpurchase.getAccountIdentifiers();
				if (accountIdentifiers == null) {
					abortConsume(1, 140112, 0, 0, 0, " parameter payload accountIdentifiers is null ", null);
					return payloadCode;
				}
				String obfuscatedAccountId = 	accountIdentifiers.getObfuscatedAccountId();
				String obfuscatedProfileId = 	accountIdentifiers.getObfuscatedProfileId();
				
				if (!TextUtils.isEmpty(obfuscatedAccountId) && !TextUtils.isEmpty(obfuscatedProfileId)) {
					if (!TextUtils.isEmpty(obfuscatedAccountId) ) {
						String data = "{"
								+ "\"c\":{\"v\":\"1\"},"
								+ "\"i\":\"\","
								+ "\"s\":{\"c\":\"" + obfuscatedAccountId + "\",\"v\":\"\"}"
								+ "}";
						
						tPayload.parse(data );
						parameter.setPayLoad(data );
						payloadCode = 1;
					} 
				} else {	
					
					payloadCode = 1;
					parameter.setPayLoad("");
				}
					
			}
		} else {
			parameter.setPayLoad(tpurchase.getDeveloperPayload());
		}
		return payloadCode;
	}
    
  
    /**
     * 查询单个商品详情
     * @param  skuId
     * @param  cb
     * @return int
     */
    private int queryOneSkuDetail(String skuId, GoogleBillingWrapper.SkuDetailsCallback cb)  {
    	
    	// Returns -1 for an empty SKU and -2 for a missing callback before any query is made; any
    	// other value is the helper's result for the one-element query.
    	if (TextUtils.isEmpty(skuId)) {
    		return -1;
    	}
    	
    	if (cb == null) {
    		return -2;
    	}
    	
    	  
    	  List<String> skuIds = new ArrayList<String>();
		  skuIds.add(skuId);
    	
  	return helper.querySkuDetails(	skuIds, 
  									mContext, 
  									cb);
    }
    
	
	/**
	 * 查询Google中同一SkuID的未完成订单
	 * 
	 * @param item   pending的商品id
	 * @param purlist pending 相同SkuID的订单
	 * @return
	 */
	private int queryUnFinishOrderFromGP(String item, List<Purchase> purlist) {
		
		// Step 4 is reported before the inputs are validated, so it is logged even when the method
		// then returns -1.
		beginStep(4);
		if(helper == null || item == null || item.isEmpty()) {
			return -1;
		}
		
		
		List<Purchase> list = new ArrayList<Purchase>();
		int code = helper.queryPurchases( list);
		if(code != 0) {
			return -2;
		}
		
		for (Purchase p : list) {
			// Matches only the first SKU of each purchase. A return of 0 with an empty list means
			// Google has no unfinished order for this SKU.
			if(!item.contentEquals(p.getSkus().get(0))) {
				continue;
			}
            
			purlist.add(p);
			
		}
		        
		
		return 0;

	}



	/**
     * 上报刷新支付ID
     */
    final void refreshPaymentID() {
    	// Unlike the other report helpers, this one creates the report record when it is missing,
    	// but it still sends nothing without parameter.
    	if (reportParameter == null) {
    		reportParameter = new ReportParameter();
    	}
    	if (parameter == null) {
    		return;
    	}
		// Type 4 marks a payment-id refresh report; the consume callback sends it before
		// re-creating an order in order-repair mode.
		reportParameter.setType(4);
		errorCallBack(666666666, 
				0,  "", parameter.getSkuID(),  reportParameter);
	}


	/**
	 * 注册消息动态监听器
	 */
	private void registerStateListener() {
		// Same registration as the no-argument beginPayment, also under the lock on this. It runs
		// before every reconnect, so a listener removed by helper.release is put back.
		synchronized (this) {
				if (helper == null) {
					abortConsume(1, 14018, 0, 0, 0, " helper is null  ", null);
					return;
				}                                                  
				
				HashMap<String, PurchasesStateListener> purchasesListeners = helper.purchasesListeners;
				if (purchasesListeners != null) {
					PurchasesStateListener pli = purchasesListeners .get("InternalPurchase");
					//利用HashMap来确保只添加一次
					if (pli == null) {//为空才重新添加                                                    
						helper.purchasesListeners.put("InternalPurchase", iNappPurchasesStateListener);
					}
				}
		}
		
	}
	
	
	/**
	 * 更新上报参数,记录支付步骤
	 * @param step
	 */
	public void beginStep(int step) {
		if (reportParameter == null || parameter == null) {
			return;
		}
		
		
		// Type 3 reports entering a step. The step numbers used here are 2 (start), 4 (query
		// unfinished), 8 or 99 (consume) and 97 (repair).
		reportParameter.setReprotState( step );
		reportParameter.setType(3);
		errorCallBack(666666666, 
				0,  "", parameter.getSkuID(),  reportParameter);
	}

	public void endStep(  boolean succ, 
						 long ecode1,
						 long ecode2,
						 long ecode3,
						 long ecode4,
						 String msg, String msg2) {
		// Like every report helper here, this sends nothing while the report record or parameter
		// is null.
		if (reportParameter == null || parameter == null) {
			return;
		}
		
		// Type -1 reports the end of a step with its outcome, error codes and messages, plus the
		// current repair mode and repair count.
		reportParameter.setType(-1);
		reportParameter.setEcode1(ecode1);
		reportParameter.setEcode2(ecode2);
		reportParameter.setSucc(succ);
		reportParameter.setEcode3(ecode3);
		reportParameter.setRmsg(msg2);
		reportParameter.setEmsg(msg);
		reportParameter.setEcode4(ecode4);
		reportParameter.setPendingorderId(pendingorderId);


		reportParameter.setIsRepairConsumeMode(parameter.isRepairConsumeMode);
		reportParameter.setSilenceRepairConsumeCount(mSilenceRepairConsumeCount);
		
		errorCallBack(666666666, 
				0,  msg , parameter.getSkuID(), reportParameter);

	}
	
	/**
	 * 上报中止的结果
	 * @param pagetype
	 * @param ecode
	 * @param msg
	 * @param msg2
	 */
	public void abortConsume(int pagetype, long ecode, long mecode1, long mecode2, long mecode3,
			 String msg, String msg2) {
		if (reportParameter == null || parameter == null) {
			return;
		}

		// Type 0 reports an aborted flow. ecode1 holds the caller's error code, and ecode2 to
		// ecode4 hold the extra codes.
		reportParameter.setType(0);
		reportParameter.setEtype(pagetype);
		reportParameter.setEcode1(ecode);
		reportParameter.setEcode2(mecode1);
		reportParameter.setRmsg(msg2);
		reportParameter.setEmsg(msg);
		reportParameter.setEcode3(mecode2);
		reportParameter.setEcode4(mecode3);
		reportParameter.setPendingorderId(pendingorderId);
		reportParameter.setIsRepairConsumeMode(parameter.isRepairConsumeMode);
		reportParameter.setSilenceRepairConsumeCount(mSilenceRepairConsumeCount);
		//上报结果
		
		errorCallBack(666666666, 
				0,  msg, parameter.getSkuID(), reportParameter);
	}

	
	//停止消耗
	final void stopConsume(String  skuId, int pagetype, long ecode, long mecode1, long mecode2,
			String msg, String msg2) {
		
		if (reportParameter == null || parameter == null) {
			return;
		}
		
		   
		// Type 1 reports a stopped consume. It is always marked unsuccessful, with payment result
		// 0 and ecode4 0; unlike the abort report, it also records the SKU.
		reportParameter.setEtype( pagetype);
		reportParameter.setSkuId( skuId );
		reportParameter.setPaymentResult( 0 );
		
		reportParameter.setType(1);
		reportParameter.setEcode1(ecode);
		reportParameter.setEcode2( mecode1);
		reportParameter.setSucc(false);
		reportParameter.setEcode3( mecode2 );
		reportParameter.setEmsg( msg  );
		reportParameter.setRmsg( msg2 );
		reportParameter.setEcode4( 0 );
		
		
		reportParameter.setPendingorderId(pendingorderId);

		reportParameter.setIsRepairConsumeMode(parameter.isRepairConsumeMode);
		reportParameter.setSilenceRepairConsumeCount(mSilenceRepairConsumeCount);

		//上报结果
		
		errorCallBack(666666666, 
				0,  msg,parameter.getSkuID(),  reportParameter);
	}
	

	
	private void beginPayment(
					   String item,
			String money	,
                String cg	,
                        String moneyDes 
			) {
	
		// Type 2 reports the price and gold shown for the item being paid for. startConsume passes
		// cached micros and currency when product details are known.
		if (reportParameter == null || parameter == null) {
			return;
		}
		
		reportParameter.setSkuId( item);
		reportParameter.setMoney(money);
		reportParameter.setMoneyDesc(moneyDes);
		reportParameter.setGold(cg);
		reportParameter.setType(2);
		
		
		errorCallBack(666666666, 
				0,  "",  parameter.getSkuID(), reportParameter);
		//上报结果
	
	}
	

	@Override
	public SkuDetail findSkuDetail(String item) {
		
		HashMap<String, SkuDetail> inkdetailsmap   = null;
		
		
		// Returns null for an empty id, for an empty or missing cache, and for an id that is not
		// cached.
		if (TextUtils.isEmpty(item)) return null;
		
		
			inkdetailsmap = mInAppSkuDetaiMap;
	
		
			if (inkdetailsmap == null || inkdetailsmap.isEmpty()) {
			return null;
			}
			return inkdetailsmap.get(item);
	
	}


	@Override
	public Collection<SkuDetail> getAllSkuDetails() {
		HashMap<String, SkuDetail> inkdetailsmap = mInAppSkuDetaiMap;
		// Returns null instead of an empty collection when nothing is cached. Otherwise it returns
		// the live values view of the current map.
		if (inkdetailsmap == null || inkdetailsmap.isEmpty()) {
			return null;
		}
		return inkdetailsmap.values();
	}
	
	
	/**
	 * 消耗订单
	 */
	@Override
	public int consumesOrder( ) {
// Step 99 marks a consume inside repair-consume mode, and step 8 marks a normal consume.
if (parameter.isRepairConsumeMode) {
	beginStep(99);
} else {
	beginStep(8);
}
		if (chekCoreNullParameters(444012)) {
			return 107;
		}  
		
		// Runs when Google answers the consumeAsync call; it decides whether the server should
		// confirm the gold, repair the next order or create a new order.
		GoogleBillingWrapper.ConsumeCallback consumeCallback = new GoogleBillingWrapper.ConsumeCallback() {
			
			    /**
			     * @param type   消耗类型
			     * @param responseCode  Google返回码
			     * @param message
			     * @param skuId		商品的号码
			     * @param token 	订单交易token
			     * @param item  	请求的商品Item
			     * @param p  		请求的商品订单
			     */
				@Override
				public void onConsumeResult(int type, int responseCode, String message, String skuId, String token, String item, Object p) {
						
					if (chekCoreNullParameters(444014)) {
						return;
					}
					
					if ( 8 == responseCode) {
						//物品未被拥有，视为已经被消耗过了
						endStep(true, 0, type, responseCode, 0, "(CONSUME_RCP) Failure to consume since item is not owned", null);
						PayLogger.i("Resuming Consume Process...");
						
						if (chekCoreNullParameters(444015)) {
							return;
						}

						// In repair-consume mode, any remaining fetched orders take priority: the
						// next one is repaired and nothing is confirmed for this one.
						if (parameter.isRepairConsumeMode) {
							
							if (mSilenceRepairInAppOrders != null 
									&& !mSilenceRepairInAppOrders.isEmpty()
									) {
								continueRepairUnFinishOrders();
								return;
							}
							
							parameter.setIsStopPayment(true);

							code = mCallPayFromServer.confirmGoldFromServer(false , parameter, GPPayManagerImpl.this);
						
							if (code != 0  ) {
								stopConsume(  item,1, 20020, 
										type,  responseCode, "(CONSUME_RCP) Silent repair mode: failed to "
										+ "refresh local data "
										+ responseCode, null);
							}
						}
						
						// This check is separate from the one above, so in repair-consume mode the
						// server can be asked to confirm a second time here.
						if (parameter.isCreateRepairConsumeMode) {
							
							refreshPaymentID();
							// The confirm result is overwritten by the create call, so only a
							// failure to create the new order leads to the 20021 stop.
							code = mCallPayFromServer.confirmGoldFromServer(false , parameter, GPPayManagerImpl.this);
						
							code = mCallPayFromServer.createOrderFromServer(false , parameter, GPPayManagerImpl.this);
							if (code != 0 ) {
								stopConsume(  item,1, 20021, 
										type,  responseCode, "(CONSUME_RCP) Order repair mode: failed to "
												+ "refresh local data "
												+ code, null);
							}
							
						} else {
							parameter.setIsStopPayment(true);
							code = mCallPayFromServer.confirmGoldFromServer(false , parameter, GPPayManagerImpl.this);
							if (code != 0  ) {
								stopConsume(  item,1, 20022, 
										type,  responseCode, "(CONSUME_RCP) failed to refresh local data "
												+ responseCode, null);
							}
						}
					  
						return;

					} 
					
					// In order-repair mode, any response other than 8 is not confirmed here; only
					// a nonzero value left in the code field leads to the 20010 stop.
					if (parameter.isCreateRepairConsumeMode) {
						
						if (code != 0  ) {
							stopConsume(  skuId,1, 20010, 
									type,  responseCode, "(CONSUME) Order repair mode: Failure to pay consumer "
											+ "orders from Google " + type + "," + responseCode, message);
						}
						return;
					}
					
					// Normal mode confirms with the server whatever Google's response code was.
					code = mCallPayFromServer.confirmGoldFromServer(false , parameter, GPPayManagerImpl.this);

					if (code != 0 && parameter.isCreateRepairConsumeMode) {
						
						stopConsume(  skuId,1, 20011, 
								type,  responseCode, "(CONSUME) Failure to pay consumer "
										+ "orders from Google " + type + "," + responseCode, message);
					}
					
				}
				
				
			};
		
		// Result codes: 0 means consume started, 72000 means no parameter, 71000 means an empty
		// purchase token, and 71002 means another consume is running.
		int result = 0;
		if (parameter == null) {
			result = 72000;
		} else {
			Purchase purchase = parameter.getPurchase();
			String sku = purchase.getSkus().get(0);
			String orderId = purchase.getOrderId();
			purchase.getPackageName();
			purchase.getPurchaseTime();
			String purchaseToken = purchase.getPurchaseToken();
			purchase.getSignature();
			purchase.getDeveloperPayload();
			int consumeCode;
			if (purchaseToken != null && !purchaseToken.isEmpty()) {
				// Locks on the wrapper class, the same lock purchase uses, so the isConsuming
				// check and the start of a consume cannot interleave with another caller holding
				// that lock.
				synchronized (GoogleBillingWrapper.class) {
					if (helper.isConsuming()) {
						consumeCode = 71002;
					} else {
						// The listener carries the SKU, order id and token so that onConsumeResult
						// receives them with Google's response.
						ConsumeResultListener consumeListener = new ConsumeResultListener(helper, sku, orderId,
								purchaseToken, this, consumeCallback);
						ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
						helper.billingClient.consumeAsync(params, consumeListener);
						consumeCode = 0;
					}
				}
			} else {
				consumeCode = 71000;
			}
			if (consumeCode != 0) {
				result = consumeCode;
			}
		}
		
		// A return of 0 only means the consume was issued; the outcome arrives later through
		// consumeCallback.
		code = result;
		return result;
	}
	
	
	private int startQuerySkudetail( final Commodity commodity ) {

		
		// Returns -1 for a missing commodity and -2 for an empty SKU. A cached detail skips the
		// query and continues straight into the purchase flow.
		if (commodity == null) {
			return -1;
		}
		
		
		final String skuId = commodity.mSkuId;
		
		
		if (TextUtils.isEmpty(skuId)) {
			return -2;
		}
 
		//查找有没有询价过的商品信息
		SkuDetail skuDetail = findSkuDetail(skuId);
		if (skuDetail != null) {
			continueConsumeInApp(commodity);
			return 0;
		}
		
		code = queryOneSkuDetail (skuId, 
				   new GoogleBillingWrapper.SkuDetailsCallback() {
	@Override
	public void onSkuDetailsSuccess(int what, String biilType, List<SkuDetails> skuDetailsList, Object obj) {
		// Success needs response 0 and a non-empty list. The matching SKU's micros, currency, gold
		// and details are stored before continuing.
		if(what != 0 || skuDetailsList.isEmpty() 
		|| parameter == null ) {

			abortConsume( 1 , 13016, what, 0, 0, 
					"(INAPP) Unable to query product details "
							+ what + " " + skuId, null);
			return;
		}
		
		for (SkuDetails skuDetails : skuDetailsList) {
			if (skuId.contentEquals(skuDetails.getSku())) {
				parameter.setPriceMicros("" + skuDetails.getPriceAmountMicros());
				parameter.setCurrencyCode(skuDetails.getPriceCurrencyCode());
				parameter.setmGold(commodity.mGold);
				parameter.setInAppSkuDetail(skuDetails);
				
				continueConsumeInApp(commodity); 
				
				return;
			} 
		}
		
		
		// Reached when Google answered but none of the returned SKUs matched the requested one.
		abortConsume( 1 , 13016, what, 0, 0, 
				"(INAPP) Unable to query product details "
						+ what + " " + skuId, null);
		
	}
	@Override
	public void onSkuDetailsError(int requestCode, int responseCode, String biilType, String msg, Object obj) {

		abortConsume( 1 , 13015, responseCode, 0, 0, 
				"(INAPP) Unable to query product details "
						+ responseCode + " " + skuId, null);
		
	}
});
		// A return of 0 means the query was issued or the cache was used. Query failures after
		// that are reported by abort, not by this value.
		return code;
	}
	
	/**
	  * 内购核心流程
	  * 
	  * @param comD
	 */
    private void continueConsumeInApp(Commodity comD) {
	    // Guards run in order: context, core objects, connection, then the init flag. Any failure
	    // ends the purchase with an abort and no server call.
	    if(  payContext == null ) return;
	    
	    if (chekCoreNullParameters(444004)) {
    		return;
    	}
	    
	    if ( helper != null && helper.checkClientState() != 0) { 
	    	 
	    	 abortConsume(1, 14002, 0, 0, 0, 
	    	 "(INAPP) The payment service is not connected!", null);
	    	 return;
	    }
	      
	    if (payContext != null && !payContext.isInitPayMgr) {
	    	abortConsume(1, 14003, 0, 0, 0, 
	    	 			"(INAPP) The payment service is initializing!", null);
	    	return;
	    }
	    
	    
        // The pending order id and pendingorderId are cleared so that values from an earlier
        // purchase are not carried into this one.
        parameter.setPendingSkuID(comD.mSkuId);
        
        parameter.setPendingOrderID(null);
        pendingorderId = null;
        

        if (parameter.getPendingSkuID() == null || parameter.getPendingSkuID().isEmpty()) {
        	abortConsume(1, 14004, 0, 0, 0, 
       			 "(INAPP) The payment service need a valid skuid!", null);
        	return;
        }

        List<Purchase> list = new ArrayList<Purchase>();
        // Asks Google for unfinished purchases of this SKU. An unfinished order must be settled
        // before a new server order is created.
        code = queryUnFinishOrderFromGP(comD.mSkuId, list);
		if (code != 0) {
			
			abortConsume(1, 14005, code,   0, 0, 
					"(INAPP) Call failed to query unconsumed orders " +	 code, null);
			return;
		}
		
		
	    parameter.setProductId( comD.mSkuId );
        parameter.setSkuID(comD.mSkuId);
        
        
        // An unfinished purchase switches this flow from a new purchase to an order repair.
        if (!list .isEmpty()) {
		//存在未完成订单，进入修复模式
        parameter.isStartPay = false;
		parameter.isCreateRepairConsumeMode = true;
		
		Purchase tmpPurchase =null;

		// queryUnFinishOrderFromGP already kept only matching SKUs, so this loop ends on the last
		// purchase in the list. The fallback to the first element covers the case where no element
		// matches.
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).getSkus().get(0).equals( comD.mSkuId)){
				tmpPurchase = list.get(i);
			}
		}

		if (tmpPurchase == null) {
			tmpPurchase =  list.get(0);
		}

        
		PayLogger.w("(INAPP) Repairing uncompleted in-flight purchase order, " + tmpPurchase.toString());
		
		PurchasePayload tPayload = new  PurchasePayload(tmpPurchase);
		
		
		int payloadCode  = tPayload.version; 
		parameter.setTransactionID(tmpPurchase.getOrderId());
		
		String   gpOrderid 	= tmpPurchase.getOrderId();
		
		parameter .setPurchase( tmpPurchase);
		parameter.setGpOrderId(gpOrderid);
		
		String  payload = tmpPurchase.getOriginalJson();
		parameter.setInAppPurchaseData(payload);
		payloadCode = createPayLoad(tmpPurchase, tPayload, payloadCode);
		// A version of 0 after createPayLoad ends the flow here without any server call.
		if (payloadCode == 0) {
			return;
		} 
			parameter.setServerOrderID(tPayload.serverOrderId);
		parameter.setSDKTransID( tmpPurchase.getOrderId() );
		endStep( true, 0, 0, 0, 0, null, null);				
		
				
				// Version 1 or higher asks the server to consume the order, passing the purchase
				// data, signature and package.
				if (payloadCode >=  1) {
					
					String  signuture = tmpPurchase.getSignature();
					String  skuid    = tmpPurchase.getSkus().get(0);
					
					
					parameter.setSkuID(skuid);
					
					parameter.setPlVCode(payloadCode + "");
							parameter.setPackName(tmpPurchase.getPackageName());
		
					parameter.setInAppPurchaseSignature(signuture );   
		
					parameter.setServer_order_id(tPayload.serverOrderId);
				
					//服务的消耗接口
					 code = mCallPayFromServer.consumeOrdersFromServer(false , parameter, this);
					if (code != 0 ) {
						abortConsume(1, 14007, code, 0, 0, 
								"(INAPP) Failed to call server-side consumer interface "
										+ code, null);
					}
					
					return;
				}
				
				// Any other nonzero version asks the server about the unfinished order by its
				// payload transaction id.
				parameter.setTransactionID(tPayload.transactionId);
				code = mCallPayFromServer.queryUnFinishOrderFromServer(false , parameter, this);
				
				if (code != 0 ) {
					abortConsume(1, 14006,   code, 0, 0, "(INAPP) Call failed to query unconsumed orders "  
														+ code, null);
				}
			}
        	 
        // Reached only when Google has no unfinished purchase for this SKU; a new order is then
        // created on the server.
        endStep( true, 0, 0, 0, 0, null, null );
		

		code = mCallPayFromServer.createOrderFromServer( false, parameter, this);

		if (code != 0 ) {
			abortConsume(1, 14020, code, 0, 0, "Call failed to create new order " + code, null);
		}
	
	 
		return;
	}


    @Override
	public int purchase(boolean refresh, final PayParameters item) {

		// Returns 11 when core objects are missing and 131001 when the SKU has no cached details,
		// so refreshCommoditys must have cached the product before this call.
		if (chekCoreNullParameters(444016)) {
			return 11;
		}

		SkuDetail skuDetail = findSkuDetail(item.getSkuID());
		if (skuDetail == null) {
			return 131001;
		}

		SkuDetails skuDetails = (SkuDetails) skuDetail.getOrigin();

		parameter.setPayLoad(item.getPayLoad());

		String skuId = item.getSkuID();
		item.getPayLoad();
		int result;
		// Local codes: -1001 means no activity, -1002 means finishing, -1003 means destroyed,
		// -1004 means empty SKU, -1007 means no SkuDetails, and -1006 means not connected.
		if (mActivity == null) {
			result = -1001;
		} else if (mActivity.isFinishing()) {
			result = -1002;
		} else if (mActivity.isDestroyed()) {
			result = -1003;
		} else if (skuId == null || skuId.isEmpty()) {
			result = -1004;
		} else if (skuDetails == null) {
			result = -1007;
		} else {
			synchronized (GoogleBillingWrapper.class) {
				if (helper.checkClientState() != 0) {
					result = -1006;
				} else {
					BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
					// No old SKU is set, so this flow always starts a fresh purchase rather than
					// replacing an earlier one.
					builder.setSkuDetails(skuDetails);
					// The server order id and user id are attached only when both are present.
					// createPayLoad rebuilds a payload from the account id when the purchase has
					// no developer payload.
					if (parameter.getPayLoad() != null) {
						PurchasePayload tPayload = new PurchasePayload(null);
						tPayload.parse(parameter.getPayLoad());
						if (!TextUtils.isEmpty(tPayload.serverOrderId)
								&& !TextUtils.isEmpty(parameter.getCurrentUserId())) {
							builder.setObfuscatedAccountId(tPayload.serverOrderId);
							builder.setObfuscatedProfileId(parameter.getCurrentUserId());
						}
					}
					BillingFlowParams params = builder.build();
					try {
						// A nonzero Play response is shifted so its sign is kept, for example -1
						// becomes 5001 and 7 becomes 6007.
						result = helper.billingClient.launchBillingFlow(mActivity, params).getResponseCode();
						if (result != 0) {
							//负数返回码映射到5000段，正数映射到6000段
							if (result < 0) {
								result = Math.abs(result) + 5000;
							} else {
								result += 6000;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						result = -1100;
					} catch (Throwable e) {
						e.printStackTrace();
						result = -1101;
					}
				}
			}
		}

		// Every failure is shifted by 80000 once more, for example -1001 becomes 81001 and 6007
		// becomes 86007. A return of 0 only means the flow was launched.
		if (result != 0) {
			code = Math.abs(result) + 80000;
		} else {
			code = 0;
		}
		return code;
	}
	

	
	@Override
	public void refreshCommoditys(Object data, QueryInventoryFinished listener ) {
		// A null payContext returns silently, without telling the listener.
		if (payContext == null) {
	    	return;
	    }
		
		 List<Object> lstData = (List<Object>) data;
		if (listener == null) {
			errorCallBack(330000, 
						  300002, "查询监听是null", null, null);
			return;
		}
		// The listener is saved before the input checks so that a deferred query can report to it.
		mQueryInventoryFinished = listener;

		if (data == null || lstData .isEmpty()) {
			listener.onQueryInventoryFinished(
					330001, 
					"Commodity is null" + 300002);
			
			errorCallBack(330000, 
							300002, "Commodity is null", null, null);
			return;
		}
	
		
		if (helper == null) {
			 listener.onQueryInventoryFinished(
						330002, "google helpe is null" + 100031);
			
			errorCallBack(330000, 
					300002, "google helpe is null", null, null);
			return;
		}
		
    	if (chekCoreNullParameters(444002)) {
    		errorCallBack(330000, 
    				300203, 
    				"payContext and parameter is null", 
    				null, null);
    		return;
    	}
    	// The saved list lets onClientSucceeded or onClientFailed run the query if a reconnect has
    	// to finish first.
    	parameter.setCommodityLsit(lstData);
    	
    	// A return of 0 covers both a ready client and a newly started connection. In both cases
    	// the query below is issued at once.
    	if (chekClientState(false) != 0) {
    		listener.onQueryInventoryFinished(
    				330000, 
    				"google " + "链接失败" + code);
    		
    		errorCallBack(330000, 
    							300002, "google 链接失败", null, null);
    		return;
    	}
    	
    	 continueRefreshCommoditys(lstData, listener);
    	

	}
	
	/**
	 * 错误回调，附带额外参数上报
	 */ 
	@Override
	public void errorCallBack(int pagetype, int errorCode, String errorMsg, String item, Object obj) {
		
		// Returns without reporting when parameter is null. The one shared ExtraParameters gets
		// the repair flag and the product id, which falls back to parameter's SKU when no item is
		// given.
		ExtraParameters extra = getExtraParameters();
		if (parameter == null) {
			return;
		}
		
		if (parameter.isRepairConsumeMode) {
			extra.repairMode = 1;
		} else {
			extra.repairMode = 0;
		}
		extra.productId = TextUtils.isEmpty(item) ? parameter.getSkuID() : item;
		
		// The extra parameters' string form is sent only when the caller passes no object; report
		// calls pass the ReportParameter instead.
		super.errorCallBack(pagetype, errorCode, errorMsg, 
									TextUtils.isEmpty(item) ? parameter.getSkuID() : item, 
												obj == null ? extra.toString() : obj);
	} 
	
	
	/**
	 * 自身额外的参数, 封装起来发送到errorCallback回调
	 * @return
	 */
	public ExtraParameters getExtraParameters() {
		// Created lazily, then reused for every report.
		if (extraParameters == null) {
			extraParameters = new ExtraParameters();
		}
		return extraParameters;
	}
	

	@Override
	public int initPay(Context context,  boolean isLogin 
							 ) {
		
		// Only an Activity is accepted, because purchase needs one to launch the flow; any other
		// context returns 11003.
		if (context instanceof Activity) {
			mActivity   = (Activity) context;
		} else {
			errorCallBack(130000, 11002,
					"Context instanceof Activity?" ,parameter == null ? null : parameter.getSkuID(), null);
			return 11003;
		}


		if (payContext == null) {
			return -1;
		}
		
		// An existing parameter is kept, so repeated calls keep its order and payload state.
		if (parameter == null) {
			parameter = new GoogleParameter();
		}

		parameter.setData(this.parameter);
		
		if (reportParameter == null) {
			reportParameter = new ReportParameter();
		}
		
		// The listener is rebuilt on each call and bound to the current parameter.
		iNappPurchasesStateListener = new PurchaseConsumeListener(parameter, GPPayManagerImpl.this);
		
		// The application context is what the helper and the product queries use, not the
		// activity.
		mContext= context.getApplicationContext();
		
	    helper = new GoogleBillingWrapper(mContext, this);
	    
	    payContext.setPayName( "Google" );
        
    	// A nonzero code means the client could not be built or connected. The init flag is
    	// cleared and the end time is recorded so the failure is measured too.
    	code = chekClientState(false);
    	
    	if (code != 0) {
    		//链接失败也记录一次结束时间
			payContext.isInitPayMgr = false;
    			payContext.endClinkeTime(System.currentTimeMillis());
				errorCallBack(130000, 
						10002, "(INIT) Failed to connect Google service" + code,
						parameter.getSkuID(), null);
    	}
    	
    	return code;
		
	}
	

	@Override
	public void onError(int requestCode,  String msg) {
		// Forwards wrapper errors as page type 240000 with the current SKU.
		errorCallBack(240000,  requestCode, msg,
														parameter.getSkuID(),null);
	}

	@Override
	public void onServiceDisconnected() {
		
		if (payContext == null) {
    		return;
    	}

		// Reports the error stored by repairUnFinishOrders; these are 0 and null if it never
		// failed.
		abortConsume( 1, disClineError,  0, 0, 0,
					 
					disClineMsg,null);
		// Clearing the flag makes chekClientState and the repair path reconnect instead of using
		// this client.
		payContext.isInitPayMgr = false;
	
		// A product query still waiting for the connection fails with 330000 and is dropped.
		if (parameter.getCommodityLsit() != null) {
			parameter.setCommodityLsit(null);
			
			if (mQueryInventoryFinished != null) {
				mQueryInventoryFinished.onQueryInventoryFinished( 330000, 
						"(REFRESH) Unable to connect Google payment service A 6");
			}
			mQueryInventoryFinished = null;
		}
		
	}


	@Override
	public void onClientFailed(int what, Object obj) {

		if (payContext == null) {
    		return;
    	}
		
		// Closes the connection time span that chekClientState opened.
		payContext.endClinkeTime(System.currentTimeMillis());
		abortConsume(1, 14020, what, 0, 0, "  onClient error" + obj.toString(), null);

		if (mIsFirstConnect == true) {
			errorCallBack(101,  
					   	  0,"",
					   	  parameter.getSkuID(), null);
			
			mIsFirstConnect = false;
		}

		// A result that is not a BillingResult is reported as a bad connection state, and nothing
		// else is resumed.
		if (!(obj instanceof BillingResult)) {
			errorCallBack(140005, what, "链接状态异常", parameter.getSkuID(), null);
			return;
		}


		// A pending product query is still issued after a failure; any error reaches the listener
		// through continueRefreshCommoditys.
		if (parameter.getCommodityLsit() != null
				&& mQueryInventoryFinished !=null) {
			continueRefreshCommoditys(parameter.getCommodityLsit(), mQueryInventoryFinished);
			parameter.setCommodityLsit(null);
			mQueryInventoryFinished = null;
		}

		stopConsume();
	}

	@Override
	public void onClientSucceeded(int what, Object obj) {


		if (payContext == null) {
			return;
		}

		// Closes the connection time span that chekClientState opened.
		payContext.endClinkeTime(System.currentTimeMillis());

		if (chekCoreNullParameters(444011)) {
			return;
		}



		if (!(obj instanceof BillingResult)) {
			stopConsume();

			errorCallBack(140005, what, "链接状态异常", parameter.getSkuID(), null);
			return;
		}


		if ( mIsFirstConnect == true ) {
			errorCallBack(101,
					   	  0,"",
					   	  parameter.getSkuID(), null);
			mIsFirstConnect = false;
		}

		// Set before resuming, because continueConsumeInApp and continueRepairUnFinishOrders abort
		// while the flag is false.
		payContext.isInitPayMgr = true;

		if (parameter.getCommodityLsit() != null && mQueryInventoryFinished !=null) {
			continueRefreshCommoditys(parameter.getCommodityLsit(), mQueryInventoryFinished);
			parameter.setCommodityLsit(null);
			mQueryInventoryFinished = null;
		}




		// Resumes a purchase that startConsume deferred. With cached details it goes straight on;
		// otherwise it queries the product first.
		if (payContext.needClinceAndStartPay == true) {

			if (parameter.getInAppSkuDetail() != null) {

				continueConsumeInApp(parameter.getCommodity());
			} else {
				int queryCode = startQuerySkudetail(parameter.getCommodity());

				if (queryCode != 0) {
					abortConsume(1, 13007, queryCode,
							0, 0,
							"(INAPP) Failed to call query product details interface", null);
				}

			}
			// Reset so that a later reconnect does not start the same purchase again.
			payContext.needClinceAndStartPay = false;
		}

		//修复流程
		if (payContext.checkingIncomplete == true) {
			continueRepairUnFinishOrders();
		}

	}
	


	
	@Override
	public int startConsume(Commodity  commodity) {
		if (payContext == null) {
			return -1;
		}
		
		//检查投过来的参数
    	if (chekCoreNullParameters(444001)) {
    		return -1;
    	}

		// Mode flags and the payload are reset so that state from an earlier repair or purchase
		// does not leak into this purchase.
		parameter.setIsRepairConsumeMode(false);
		parameter.isStartPay = true;
		parameter.isCreateRepairConsumeMode = false;
		parameter.setIsStopPayment(true);
		parameter.setPayLoad(null);

		beginStep(2);

		if (commodity == null) {
			abortConsume( 1, 12990, 0,  0, 0,
					"(INAPP)Commodity is null" , null);
			return 101;
		}
		
		parameter.setCommodity(commodity);
		
		
		// The report uses cached price micros and currency when known, and otherwise the
		// commodity's own money fields.
		SkuDetail sku = findSkuDetail(commodity.mSkuId);
		if (sku != null) {
			beginPayment( commodity.mSkuId,		//actionId,
					"" + sku.getPriceMicros(), 			//money,
					commodity.mGold, 			//gold,
					sku.getCurrencyCode() 		//moneyDesc,
					);
		} else {
			beginPayment( commodity.mSkuId,		//actionId,
					commodity.mMoney, 			//money,
					commodity.mGold, 			//gold,
					commodity.mMoneyDesc 		//moneyDesc,
					);
		}
		

		if (sku != null ) {
			
			
			parameter.setPriceMicros("" + sku.getPriceMicros());
			parameter.setCurrencyCode(sku.getCurrencyCode());
			parameter.setmGold(commodity.mGold);
			
		} else {
			
			parameter.setmMoney(commodity.mMoney);
			parameter.setmGold(commodity.mGold);
			parameter.setmMoneyDesc(commodity.mMoneyDesc);
			
		}
		
			
		// Null when the product is not cached; this later selects the query path here and in
		// onClientSucceeded.
		parameter.setInAppSkuDetail(sku);
		if (mContext == null || helper == null) {
				
				abortConsume( 1, 13001, 0,  0, 0,
						"(INAPP) Google play service need context and helper!", null);
				return 13002;
			}
			
			// true makes onClientSucceeded resume this purchase if a reconnect was started; a
			// nonzero code returns without any further step.
			code = chekClientState(true);
			if (code != 0) {
				return code;
			}
			

			if (parameter.getInAppSkuDetail() != null) {
					
					pendingorderId = commodity .mSkuId;
					
					continueConsumeInApp(commodity);
				} else {

					
					// The query result is returned. Its callback continues the purchase or aborts.
					code = startQuerySkudetail(commodity);
					
				
				}	
		
		
		return code;
	}


	@Override
	public int repairUnFinishOrders(boolean isSilene) {
		
		// The listener is registered before anything else, so purchases reported during the repair
		// reach it.
		beginPayment();
		
    	if (chekCoreNullParameters(444006)) {
    		return -1;
    	}

    	// isSilene false selects repair-consume mode, which stops with PAY_STOP_CODE_NO_REPAIR
    	// when nothing is unfinished; isSilene true treats an empty result as the 12020 abort.
    	parameter.setIsRepairConsumeMode(!isSilene);
    	
    	// When the client is connected and initialised, the repair runs at once.
    	if (helper.checkClientState() == 0 && payContext.isInitPayMgr == true ) {
    		continueRepairUnFinishOrders();
    		
    		return 0;
    	}
    	
    	registerStateListener();
		
    	// Otherwise the repair is deferred, and onClientSucceeded runs it once the new connection
    	// is ready.
    	payContext.checkingIncomplete = true;
    	helper.release();
    	
    	code = helper.initBillingClient();
    	if (code == 0) {
    		code = helper.startConnection(GPPayManagerImpl.this, 3);
    	}
        if (code != 0) {
        	
        	// Stored so that onServiceDisconnected reports this failure.
        	disClineMsg = "(REPAIR) Unable to connect Google payment service B 0";
        	disClineError = 11003;
        	
        	abortConsume(1, 11004,  code, 0, 0,
        			"(REPAIR) Unable to connect Google payment service C "
					+ code, null);
        	// Zero is returned even when the client cannot be created or connected. The failure is
        	// reported only through abortConsume.
        	return 0;
        }
		
		return  0;
	}


	/**
	 * onDestroy() 中进行引用清空
	 */
	@Override
	public void destroy() {
		// After this, helper is null, so later calls are stopped by chekCoreNullParameters or by
		// the helper checks.
		super.destroy();
		if (helper != null) {
			helper.release();
			helper = null;
		}


		
		if (mQueryInventoryFinished != null) {
			mQueryInventoryFinished = null;
		}
		
		if (iNappPurchasesStateListener != null) {
			iNappPurchasesStateListener = null;
		
		}
		
		if (mActivity != null) {
			mActivity = null;
		}
		
		if (mContext != null) {
			mContext = null;
		}
		
		
	}
	
	@Override
	public void endPayment() {
		super.endPayment();

	}

	
	/**
	 * 检查核心参数是否为空，为空时上报并返回true
	 */
	public   boolean chekCoreNullParameters(int line) {
		// Checks parameter, payContext, helper and mCallPayFromServer in that order. Only the
		// first missing one is reported: the caller's distinct 444xxx tag goes in ecode1 and a
		// per-object code (101111, 101112, 101113 or 4) goes in ecode2.
		if ( parameter == null ) {
				abortConsume( 1, line, 101111, 0, 0,
						" parameter " + " " + " is null", null);
		
				return true;
		}
		
		if (payContext == null) {
			abortConsume( 1, line, 101112, 0, 0,
					" payContext "  + " "   + " is null", null);
			
			return true;
		}
		
		if (helper == null) {
			abortConsume( 1, line, 101113, 0, 0,
					" helper " + " "  + " is null", null);
			
			return true;
		}
		
		if (mCallPayFromServer == null) {
			abortConsume( 1, line, 4, 0, 0,
					" mCallPayFromServer " + " "  + " is null", null);
			return true;
		}
		
return false;
	}
	}
