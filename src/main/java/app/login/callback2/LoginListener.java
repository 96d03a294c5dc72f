/*
 * Callback contract for login flows: a login's outcome, an account binding with its payment stats,
 * plain status messages, errors with codes, and social-account results.
 */
package app.login.callback2;

import app.livegift.IabResult;
import app.recharge3.PaymentStats;

/**
 * 登录各种回调
 */
public interface LoginListener {
    void onLoginResult(boolean isThirdPartyLogin, boolean isLoginSuccess, final String loginType);

    void onBindResult(boolean isBind, IabResult result, int resultCode, String title, PaymentStats paymentStats);

    void onStatus(boolean success, String msg);

    void onError(String errorMessage, int errorCode);

    void onSnsResult(boolean register, int accountType, int phase, final String errorMessage);
}
