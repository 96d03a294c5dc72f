/*
 * Login-flow hooks: adding login extras to an intent, opening the login and splash screens,
 * handing back the social account that FacebookProfileCallback stored, and logging purchase
 * revenue through AppsFlyerHelper.
 */
package app.live.flavor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.jsbridge.AppsFlyerHelper;
import app.social.SnsHolder;

import com.app.live.activity.SplashActivity;
import com.app.user.account.AccountManager2;
import com.app.user.account.social.view.BO.SnsAccountBO;
import com.app.user.login.view.activity.LoginMainAct;

import gender.GenderSetting;

public class LoginFlowHandler extends GenderSetting {

    /**
     * Returns the same intent with flag 256 and the target class name added, or null when context
     * is null; returnClazz must not be null because its name is read.
     */
    public Intent putLoginExtras(Context context, Intent mIntent, Class<?> returnClazz) {
        boolean RESULT_CANCELED = LoginMainAct.sLoginFlowActive;
        if (context != null) {
            mIntent.putExtra("LOGIN_PARAM_FLAG", 256);
            mIntent.putExtra("LOGIN_PARAM_GOTO_CLAZZ", returnClazz.getName());
            return mIntent;
        }
        return null;
    }

    public void openLogin(Activity context, String jsonObject) {
        boolean RESULT_CANCELED = LoginMainAct.sLoginFlowActive;
        // A null activity makes this a no-op.
        if (context != null) {
            LoginMainAct.startLoginMainAct(context, 2, 16, jsonObject, null, null);
        }
    }

    /**
     * The social account the last social login read from its provider's profile (kept in
     * SnsHolder), which the bind step after the login attaches to the account; null before one.
     */
    public SnsAccountBO onAccountRetrieved() {
        return SnsHolder.snsAccount;
    }

    public void openSplash(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    public void reportPayLevel(String planId, String countryId) {
        AppsFlyerHelper appsFlyerHelper = AppsFlyerHelper.getInstance();
        if (appsFlyerHelper.isReportable()) {
            // The SKU price from AppsFlyerHelper is divided by 100 to pick a level; for example
            // 299 gives 2.99, which falls in the 1.5 to 3.99 band and logs "level150_399".
            float money = appsFlyerHelper.getSkuPrice(planId) / 100f;
            if (money > 0.0f) {
                String eventName = "";
                // Values outside every band, such as 81 or more, leave eventName empty, and the
                // event is still logged under that empty name.
                if (money > 0.0f && money <= 1.49d) {
                    eventName = "level0_149";
                } else if (money >= 1.5d && money <= 3.99d) {
                    eventName = "level150_399";
                } else if (money >= 4.0d && money <= 10.99d) {
                    eventName = "level400_1099";
                } else if (money >= 11.0d && money <= 30.99d) {
                    eventName = "level1100_3099";
                } else if (money >= 31.0f && money <= 80.99d) {
                    eventName = "level3100_8099";
                } else if (money >= 81.0f) {
                    eventName = "";
                }
                // The logged revenue is twice price/100, so a price of 299 logs 5.98.
                appsFlyerHelper.logRevenueEvent(eventName, countryId, (appsFlyerHelper.getSkuPrice(planId) * 2.0f) / 100.0f);
            }
        }
        // Runs whether or not the level event was logged, so one call can send both events;
        // first_pay also needs the account setting enabled.
        appsFlyerHelper = AppsFlyerHelper.getInstance();
        if (appsFlyerHelper.isReportable() && AccountManager2.INSTANCE.getSettings().isEnabled()) {
            float money = ((appsFlyerHelper.getSkuPrice(planId) * 2.0f) / 100.0f);
            if (money > 0.0f) {
                appsFlyerHelper.logRevenueEvent("first_pay", countryId, money);
            }
        }
    }
}
