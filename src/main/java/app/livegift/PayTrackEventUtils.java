/*
 * Reports a recharge success event with a revenue value and currency. The raw payMoney string is
 * scaled to a two-decimal amount, or falls back to 0 with USD when it is empty or cannot be
 * parsed. The same value and currency go into both a map and a Bundle, which are dispatched only
 * when reporting is enabled.
 */
package app.livegift;

import android.os.Bundle;
import android.text.TextUtils;

import app.context.AppState;
import app.jsbridge.DailyEventTracker;

import com.ralviria.recordlib.service.util.LogHelper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import app.jsbridge.BroadcastDispatcher;

public class PayTrackEventUtils {
    private static final String TAG = "PayTrackEventUtils";

    public static void trackRechargeSuccess(String productID, String currency, String payMoney) {
        double doubleValue = 0.0d;
        if (TextUtils.isEmpty(payMoney)) {
            // Empty amount: logs the product with a null marker and forces USD with value 0.
            androidx.browser.trusted.e_2.b(productID, "-m:null", "PayTrackEventUtils");
            currency = "USD";
        } else {
            try {
                // Multiplies by 0.0001 and then by 0.01, dividing by 1,000,000, and rounds half-up
                // (mode 4) to two places; for example "4990000" becomes 4.99.
                BigDecimal payDecimal = new BigDecimal(payMoney).multiply(new BigDecimal("0.0001")).multiply(new BigDecimal("0.01")).setScale(2, 4);
                doubleValue = payDecimal.doubleValue();
                LogHelper.d(TAG, productID + "-m:" + payDecimal.doubleValue());
            } catch (NullPointerException e) {
                e.printStackTrace();
                LogHelper.d(TAG, productID + "-m:" + payMoney + "-error:" + e.getMessage());
                currency = "USD";
                doubleValue = 0.0d;
            } catch (NumberFormatException e2) {
                e2.printStackTrace();
                LogHelper.d(TAG, productID + "-m:" + payMoney + "-error:" + e2.getMessage());
                currency = "USD";
                doubleValue = 0.0d;
            }
        }
        Map<String, Object> params = new HashMap();
        params.put("af_revenue", Double.valueOf(doubleValue));
        params.put("af_currency", currency);
        Bundle bundle = new Bundle();
        bundle.putDouble("value", doubleValue);
        bundle.putString("currency", currency);
        DailyEventTracker dailyEventTracker = DailyEventTracker.getInstance(AppState.getContext());
        // Throws NullPointerException if no tracker instance comes back; after that, only the
        // static isReportingEnabled() check is used.
        Objects.requireNonNull(dailyEventTracker);
        if (DailyEventTracker.isReportingEnabled()) {
            // Event type 12, with the map and the Bundle carrying the same value and currency.
            BroadcastDispatcher.dispatch(12, "recharge_success_page", params, bundle);
        }
    }
}
