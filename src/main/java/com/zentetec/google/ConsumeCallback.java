/*
 * Handles the billing library's consume response for one purchase. It clears the wrapper's shared
 * consuming flag, then maps the response code and returned token onto one onConsumeResult call
 * built from the inherited product, order, payload and extra values.
 */
package com.zentetec.google;

import com.android.billingclient.api.BillingResult;
import com.zentetec.basepaylibrary.pay.utils.PayLogger;

/**
 * Turns a consume result from the billing library into exactly one call on the stored consume
 * callback, or a log line when the tokens differ. GPPayManagerImpl makes it under this name; the
 * file keeps its first name, so the class is package-private.
 */
class ConsumeResultListener extends GoogleBillingWrapper.ConsumeHandler {

	public final GoogleBillingWrapper wrapper;

	public ConsumeResultListener(GoogleBillingWrapper wrapper,
			String skuId, String orderId, String token, Object param,
			GoogleBillingWrapper.ConsumeCallback consumeCallback) {
		// ConsumeHandler is an inner class of GoogleBillingWrapper, so its constructor must be
		// invoked through the wrapper instance.
		wrapper.super(skuId,orderId,token,param,consumeCallback);
		this.wrapper = wrapper;
	}

	@Override
	public void onConsumeResponse(BillingResult result, String token) {
		// Cleared under the class lock before any callback runs, even when no callback is set.
		synchronized (GoogleBillingWrapper.class) {
			wrapper.consuming = false;
		}
		if (callback != null) {
			int i = 0;
			// A null result becomes code -1 and takes the failure path, so it reports 73001 with
			// -1.
			if (result == null)
				i = -1;
			else
				i = result.getResponseCode();
			if (i == 0) {
				if (token != null && !token.isEmpty()) {
					// The mismatch branch only logs, so the callback is never called.
					if (token.contentEquals(this.payload))
						((GoogleBillingWrapper.ConsumeCallback) callback)
								.onConsumeResult(0, 0, null, this.productId, this.orderId, this.payload, this.extra);
					else
						PayLogger
								.e(new StringBuilder()
										.append("GPB_CONSUME_RESPONSE BUT PURCHASE TOKEN IS DIFFERENT(")
										.append(payload).append("/")
										.append(token).append(")").toString());
				} else {
					// Code 0 with a null or empty token still reports error 73000, with 0 as the
					// second code.
					GoogleBillingWrapper.ConsumeCallback localConsumeCallback = callback;
					String skuId = this.productId;

					String order = this.orderId;
					String payload = this.payload;
					Object msg = this.extra ;
						((GoogleBillingWrapper.ConsumeCallback) localConsumeCallback)
							.onConsumeResult(73000,i, "GPB_CONSUME_RESPONSE BUT PURCHASE TOKEN IS EMPTY OR NULL!!!", skuId, order,
								payload,msg);
					
				}
			}
			else {
				GoogleBillingWrapper.ConsumeCallback localConsumeCallback = callback;
				String skuId = this.productId;

				String order = this.orderId;
				// On failure a non-null returned token replaces the stored payload in the report.
				String payload = token == null ? this.payload : token;
				Object msg = this.extra ;
					((GoogleBillingWrapper.ConsumeCallback) localConsumeCallback)
							.onConsumeResult(73001,
									i, null, skuId, order,
							payload,msg);
			}
		}
	}
}
