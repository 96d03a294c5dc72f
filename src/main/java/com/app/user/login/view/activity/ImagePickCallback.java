/*
 * Routes image-area result codes to the fragment reached through the owner: code 1 flags an image
 * as picked and reports stat 6, code 2 reports stat 7, and any other code opens the terms page
 * through the listener if one is set.
 */
package com.app.user.login.view.activity;

import app.api.ResultCallback;
import app.config2.UrlConfig;
import app.login.callback.AppealImageListener;

/**
 * 上传图片区域的事件回调
 */
public class ImagePickCallback implements ResultCallback {
    private final AppealImageListener owner;

    public ImagePickCallback(AppealImageListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int code, Object result) {
        if (code == 1) {//添加
            owner.fragment.imagePicked = true;
            owner.fragment.reportStat(6);
        }else if (code == 2) {
            owner.fragment.reportStat(7);
        }else {//协议
            if (owner.fragment.listener != null) {
                owner.fragment.listener.openTerms(UrlConfig.hostUrl()+"/protocol/terms.html");
            }
        }
    }
}
