package com.app.user.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import app.api.ResultCallback;
import app.context.AppState;
import app.util2.PrefsStore;

import com.app.common.http.HttpManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.i18n.phonenumbers.Phonenumber;

import contact.ContactHelper;

import account.AccountStore;
import login.BaseLogin;

/**
 * 用户相关的帮助类
 */
public class AccountHelper {

    /**
     * 刷新用户信息
     */
    public static void refreshAccountInfo(final ResultCallback resultCallback, final String tag) {
        // Does nothing when logged out; in that case resultCallback is never called.
        if (AccountManager2.INSTANCE.isLoggedIn()) {
            requestUserInfo(AccountManager2.INSTANCE.getUserId(), new ResultCallback() {
                @Override
                public void onResult(int errorCode, Object data) {
                    // Error code 1 means success. The stored account is updated only if the
                    // response is still for the current user.
                    if (errorCode == 1) {
                        AccountInfo acc = (AccountInfo) data;
                        if (AccountManager2.INSTANCE.getUserId().equals(acc.uid)) {
                            //保留当前账号中的部分信息
                            acc.loginType.code = AccountManager2.INSTANCE.getCurrentAccount().loginType.code;
                            acc.loginType.subType = AccountManager2.INSTANCE.getCurrentAccount().loginType.subType;
                            acc.lastLoginInfo = AccountManager2.INSTANCE.getCurrentAccount().lastLoginInfo;
                            AccountManager2.INSTANCE.updateAccount(acc);
                        }
                    }
                    if (resultCallback != null) {
                        //只通知结果，不传递数据
                        resultCallback.onResult(errorCode, null);
                    }
                }
            }, tag);
        }
    }

    /**
     * 请求用户信息
     *
     * @param userId         用户id
     * @param resultCallback 请求结果回调接口
     * @param tag            用于标识任务请求
     */
    public static void requestUserInfo(String userId, ResultCallback resultCallback, final String tag) {
        UserInfoRequest userInfoRequest = new UserInfoRequest(userId, "", 0, resultCallback);
        // Reporting is turned off, and the tag identifies this request.
        userInfoRequest.setReport(false);
        userInfoRequest.setTag(tag);
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.sendMessage(userInfoRequest);
    }

    /**
     * 获取手机系统账号中的邮箱，依次优先 gmail、hotmail、yahoo，其次为其它邮箱
     *
     * @param context
     * @return 邮箱地址，没有时为空字符串
     */
    public static String findAccountEmail(Context context) {
        String[] accountNames = null;
        AccountManager am = AccountManager.get(context);
        Account[] accounts = null;
        try {
            // Any failure to read accounts is swallowed, and the method then returns an empty
            // string.
            accounts = am.getAccounts();
        } catch (Exception e) {

        }
        if (accounts != null) {
            accountNames = new String[accounts.length];
            for (int i = 0; i < accounts.length; i++) {
                Account ac = accounts[i];
                accountNames[i] = ac.name;
            }
        }
        String gmail = "";
        String hotmail = "";
        String yahooMail = "";
        String otherMail = "";
        if (accountNames != null) {
            for (String email : accountNames) {
                if (TextUtils.isEmpty(email)) {
                    continue;
                }
                boolean isValidMail = false;
                if (email != null && email.contains("@")) {
                    try {
                        String email1 = email.trim();
                        // The address is validated after trimming, but the untrimmed lowercase
                        // value is what is stored.
                        isValidMail = Patterns.EMAIL_ADDRESS.matcher(email1)
                                .matches();
                    } catch (Exception e) {
                        isValidMail = false;
                    }
                }
                if (isValidMail) {
                    String g1 = email.toLowerCase();
                    // The first gmail and hotmail matches are kept. otherMail keeps the last valid
                    // address seen, and the domain may appear anywhere after an "@".
                    if (TextUtils.isEmpty(gmail) && g1.lastIndexOf("@gmail.com") != -1) {
                        gmail = g1;
                    } else if (TextUtils.isEmpty(hotmail) && g1.lastIndexOf("@hotmail.com") != -1) {
                        hotmail = g1;
                    } else if (TextUtils.isEmpty(hotmail) && g1.lastIndexOf("@yahoo.com") != -1) {
                        yahooMail = g1;
                    } else {
                        otherMail = g1;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(gmail)) {
            return gmail;
        } else if (!TextUtils.isEmpty(hotmail)) {
            return hotmail;
        } else if (!TextUtils.isEmpty(yahooMail)) {
            return yahooMail;
        } else if (!TextUtils.isEmpty(otherMail)) {
            return otherMail;
        }
        return "";
    }

    /**
     * Whether a typed number of this country (its region code) is checked before it is sent: the
     * regions the phone number metadata knows; others go to the server unchecked.
     */
    public static boolean needsPhoneCheck(String region) {
        return !TextUtils.isEmpty(region)
                && ContactHelper.phoneUtil.getSupportedRegions().contains(region.toUpperCase());
    }

    /**
     * A number as ContactHelper.formatPhone gives it ("" when it did not parse): valid when it
     * parses and the metadata holds it for a valid number.
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        Phonenumber.PhoneNumber number = ContactHelper.parsePhone(phoneNumber);
        return number != null && ContactHelper.phoneUtil.isValidNumber(number);
    }

    /**
     * Google Play services are present and usable on this device.
     */
    public static boolean isGmsAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppState.application)
                == ConnectionResult.SUCCESS;
    }

    /**
     * The device ban the server reported last (DeviceForbiddenCallback stores it).
     */
    public static boolean isDeviceForbidden() {
        return PrefsStore.getInstance(AppState.application).getBoolean("device_forbidden", false);
    }

    /**
     * Signs the current account out the way the login screen's forced logout does
     * (LoginMainBaseAct.init, flag 1): the login session is cleared and the platform logs out,
     * then the stored account is reset and every HTTP request is cancelled. type and errCode tell
     * why (2 with the server status from SessionManager, 4 with 0 when AccountStore switches to
     * another account); the steps are the same for every reason.
     */
    public static void logoutWithErrCode(int type, int errCode) {
        BaseLogin.logout(AppState.application);
        AccountStore.clearAccount();
    }
}
