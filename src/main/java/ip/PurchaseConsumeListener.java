/*
 * Turns the result of a Google Play purchase into the next payment step. A failure callback maps
 * its response code to either a cancel callback or an abort on the pay manager. A success callback
 * checks the context and the first returned purchase against the pending SKU. It then resolves a
 * payload version, writes the purchase details into the shared GoogleParameter, and asks the
 * manager's server caller to consume the order. Both callbacks do nothing when the manager is
 * null.
 */
package ip;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.Purchase;
import com.zentetec.basepaylibrary.pay.base.BasePayProcessMgr;
import com.zentetec.basepaylibrary.pay.response.PurchasesResponse;
import com.zentetec.google.GPPayManagerImpl;
import com.zentetec.google.parameter.GoogleParameter;

import java.util.List;

import app.pay.CommonUtils2;
import com.zentetec.google.parameter.ConsumeOrder;
import com.zentetec.google.parameter.PurchasePayload;

public class PurchaseConsumeListener implements BasePayProcessMgr.PurchasesStateListener {
    /**
     * Shared with the manager: the success path reads the pending SKU and stored payload from it,
     * overwrites its order fields in place, and then passes this same instance to the server
     * consume call.
     */
    public GoogleParameter parameter;
    /**
     * Receives every outcome, through errorCallBack, abortConsume or endStep; its
     * mCallPayFromServer must be set for the success path to get past the context check.
     */
    public GPPayManagerImpl manager;

    public PurchaseConsumeListener(GoogleParameter googleParameter, GPPayManagerImpl gpPayManager) {
        parameter = googleParameter;
        manager = gpPayManager;
    }

    @Override
    public void onPurchasesFailed(String s, int responseCode, PurchasesResponse purchasesResponse,
                                  Object obj, Object context) {
        /*
         * 监听异常
         */
        if (manager == null) {
            return;
        }
        // On the failure path a response code of 0 still ends in an abort. The response's error
        // code goes into the message, so error code 7 gives "(PURCHASE) Failure to purchase goods
        // from Google 7,0".
        if (responseCode == 0) {
            manager.abortConsume(1, 21010,
                    responseCode, purchasesResponse.getErrorCode(), 0,
                    CommonUtils2.newBuilderWith("(PURCHASE) Failure to purchase goods from Google ")
                            .append(purchasesResponse.getErrorCode())
                            .append(",")
                            .append(responseCode).toString(),
                    purchasesResponse.getMsg());
        } else if (responseCode == 1) {
            // Code 1 is handled the same way as the cancel case of the success path: an error
            // callback and no abort.
            manager.errorCallBack(544000, 0, "", "", null);
        } else {
            // Any other code aborts with only the code in the message; the response object is not
            // read in this branch.
            manager.abortConsume(1, 21002, responseCode, 0, 0,
                    CommonUtils2.concatStringInt(
                            "(PURCHASE) Incorrect callback from Google consumption orders, Error Response Code ",
                            responseCode), null);
        }
    }

    @Override
    public void onPurchasesSuccessful(String s, int responseCode, PurchasesResponse purchasesResponse,
                                      Context context, Object obj) {
        if (manager == null) {
            return;
        }
        // Stays 0 unless a payload is parsed; its sign later decides which abort is reported when
        // the server consume call fails.
        int pl_Version = 0;
        /**
         * 1. 检查上下文
         */
        do {
            // The do-while(false) lets each branch break to one exit. The callback is accepted
            // only when a context exists, a server caller is set and obj equals this manager;
            // anything else falls to the abort at the final else.
            if (context != null && manager.mCallPayFromServer != null && manager.equals(obj)) {
                if (1 == responseCode) {
                    /**
                     * 支付取消，回调错误通知
                     */
                    manager.errorCallBack(544000, 0, "", "", null);
                    break;
                }
                if (0 == responseCode) {
                    // Only the first purchase in the list is used.
                    List<Purchase> purchaseHistoryRecords = (List<Purchase>) purchasesResponse.getData();
                    if (purchaseHistoryRecords != null && !purchaseHistoryRecords.isEmpty()) {
                        Purchase purchase = purchaseHistoryRecords.get(0);
                        if (purchase == null) {
                            manager.abortConsume(1, 21004, responseCode, 0, 0,
                                    "(PURCHASE) Incorrect callback from Google consumption orders, Invalid consumer goods information.", null);
                            break;
                        }

                        // Takes the first SKU, which is then compared by character content with
                        // the SKU that parameter records as pending.
                        String localSkuID = purchase.getSkus().get(0);
                        if (!TextUtils.isEmpty(localSkuID) && !TextUtils.isEmpty(parameter.getPendingSkuID()) && localSkuID.contentEquals(parameter.getPendingSkuID())) {
                            // The version parsed from the purchase's own payload is the default.
                            PurchasePayload localPayLoad = new PurchasePayload(purchase);
                            //默认取订单payload解析出的版本
                            pl_Version = localPayLoad.version;
                            /**
                             * 2. 订单内没有开发者payload时，从本地参数取
                             */
                            if (TextUtils.isEmpty(purchase.getDeveloperPayload())) {
                                /**
                                 * 订单中没有开发者payload
                                 */
                                if (!TextUtils.isEmpty(parameter.getPayLoad())) {
                                    // With no payload on the purchase, the locally saved payload
                                    // is parsed instead and its version replaces the default.
                                    localPayLoad.parse(parameter.getPayLoad());
                                    //使用本地保存的开发者payload重新解析版本
                                    pl_Version = localPayLoad.version;
                                } else {
                                    AccountIdentifiers as = purchase.getAccountIdentifiers();
                                    String oID = as.getObfuscatedAccountId();
                                    as.getObfuscatedProfileId();
                                    if (!TextUtils.isEmpty(oID)) {
                                        /**
                                         * 用账号id拼接一个开发者payload
                                         */
                                        String alterStr = "{\"c\":{\"v\":\"1\"},\"i\":\"\",\"s\":{\"c\":\"" + oID + "\",\"v\":\"\"}}";
                                        // For account id "abc" the built JSON carries "abc" under
                                        // s.c. It is also stored in parameter so later reads see
                                        // the same payload, and the version is forced to 1.
                                        localPayLoad.parse(alterStr);
                                        parameter.setPayLoad(alterStr);
                                        pl_Version = 1;
                                    }
                                }

                            }
                            // The Google order id is stored as the SDK transaction id. The
                            // transactionId placed in ConsumeOrder below comes from the parsed
                            // payload instead.
                            parameter.setSDKTransID(purchase.getOrderId());
                            String skuID = purchase.getSkus().get(0);
                            String sdkTransID = localPayLoad.transactionId;
                            String server_order_id = parameter.getServer_order_id();
                            // Combines the server order id already held in parameter, the purchase
                            // SKU and the payload transaction id into the order the server will
                            // consume.
                            ConsumeOrder consumeOrder = new ConsumeOrder();
                            consumeOrder.serverOrderId = server_order_id;
                            consumeOrder.skuId = skuID;
                            consumeOrder.transactionId = sdkTransID;
                            /*
                             * parameter 修改相关数据
                             */
                            parameter.setPurchase(purchase);

                            parameter.setOrderId(consumeOrder);

                            parameter.setGpOrderId(purchase.getOrderId());

                            parameter.setSkuID(purchase.getSkus().get(0));

                            parameter.setInAppPurchaseData(purchase.getOriginalJson());
                            parameter.setInAppPurchaseSignature(purchase.getSignature());
                            // Writes back the same server order id that was read above, so this
                            // value is unchanged.
                            parameter.setServer_order_id(consumeOrder.serverOrderId);
                            parameter.setPackName(purchase.getPackageName());
                            parameter.setTransactionID(consumeOrder.transactionId);
                            // Stored as a decimal string, for example "1" for the account-id
                            // fallback.
                            parameter.setPlVCode(pl_Version + "");

                            /**
                             * 构建并且通信消耗订单
                             */
                            manager.endStep(true, 0, 0, 0, 0, null, null);
                            /**
                             * 发起消耗通信
                             */
                            int state = manager.mCallPayFromServer.consumeOrdersFromServer(
                                    false,
                                    parameter,
                                    manager);
                            // A non-zero state means the server consume call failed. The abort
                            // variant follows the payload version: 0, positive, or negative. For
                            // example, state 3 with version 1 gives the message ending "interface.
                            // 3".
                            if (state != 0) {
                                if (pl_Version == 0) {
                                    manager.abortConsume(1, 21007, responseCode, state, 0,
                                            CommonUtils2.concatStringInt(
                                                    "(PURCHASE) Call service complete order failure ",
                                                    state), null);
                                } else if (pl_Version > 0) {
                                    manager.abortConsume(1, 21008, responseCode, state, 0,
                                            CommonUtils2.concatStringInt(
                                                    "(PURCHASE) An error occurred when calling the server consumption order interface. ",
                                                    state), null);
                                } else {
                                    // Only reached for a negative version. This variant also
                                    // passes the payload transaction id.
                                    manager.abortConsume(1, 21009, responseCode, state, 0,
                                            CommonUtils2.concatStringInt(
                                                    "(PURCHASE) Unknow Payload Version ",
                                                    pl_Version), localPayLoad.transactionId);
                                }
                            }
                        } else {
                            // Reached when either SKU is empty or the two SKUs differ.
                            manager.abortConsume(1, 21005, responseCode, 0, 0,
                                    "(PURCHASE) Incorrect callback from Google consumption orders, Inconsistent commodity ID.", null);
                        }
                    } else {
                        // Reached for a null or empty purchase list.
                        manager.abortConsume(1, 21003, responseCode, 0, 0,
                                "(PURCHASE) Incorrect callback from Google consumption orders, Invalid list of commodity consumption.", null);
                    }
                } else {
                    // Reached for any response code other than 0 or 1 once the context check has
                    // passed.
                    manager.abortConsume(1, 21002, responseCode, 0, 0,
                            CommonUtils2.concatStringInt(
                                    "(PURCHASE) Incorrect callback from Google consumption orders, Error Response Code ",
                                    responseCode), null);
                }
            } else {
                // The response code is appended to the message even though the cause is a context
                // mismatch.
                manager.abortConsume(1, 21001, responseCode, 0, 0,
                        CommonUtils2.concatStringInt(
                                "(PURCHASE) Incorrect callback from Google consumption orders, Inconsistent object context ",
                                responseCode), null);
            }
        } while (false);
    }
}
