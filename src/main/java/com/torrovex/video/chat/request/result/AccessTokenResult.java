/*
 * Reads a token reply with Gson into a status code and a Data holding token and userId; status 200
 * counts as success. parse passes every parsed status to checkToken, so a 402 reply opens the
 * login screen while parsing, and any exception during parsing yields null.
 */
package com.torrovex.video.chat.request.result;

import android.app.Application;

import com.app.util.AppDelegate;

import app.context.AppState;

import com.app.user.login.view.activity.LoginMainAct;
import com.google.gson.Gson;

import java.util.Objects;

public class AccessTokenResult {

    private String msg;

    public int status;       //接口状态码(200为成功)

    public Data data;

    public static class Data {
        public String token;
        public String userId;
    }

    public boolean isSuccess() {
        return status == 200;
    }

    /**
     * Any code other than 402 returns at once. For 402 the shared delegate must be a non-null
     * AppDelegate, or the cast or null check throws before the launch; inside parse that throw
     * ends in null.
     */
    public static void checkToken(int status) {
        if (status == 402) {
            AppState.Delegate delegate = AppState.sInstance;
            Application application = AppState.application;
            Objects.requireNonNull((AppDelegate) delegate);
            LoginMainAct.launchLoginMain(application, 1, 5);
        }
    }

    public static AccessTokenResult parse(String json) {
        try {
            AccessTokenResult result = new Gson().fromJson(json, AccessTokenResult.class);
            checkToken(result.status);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
