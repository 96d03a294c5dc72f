/*
 * Finishes the WeChat link share that WeChatShareTask starts: once the capture image loads, it
 * builds a web-page message with a compressed, watermarked thumbnail and sends it through the
 * helper's current WeChat handle. A load failure calls ShareUtils.showFragment and logs.
 */
package com.app.live.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.app.common.resource.LMBitmapHelper;
import com.ralviria.recordlib.service.util.LogHelper;
import com.sobot.chat.R;

import imageload.ImageLoadError;
import app.resources.ResourceProvider;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * 加载图片并分享到微信。
 */
public class WeChatImageLoadListener implements ImageUtils.BitmapCallback {

    public final WeChatShareTask task;

    public WeChatImageLoadListener(WeChatShareTask task) {
        this.task = task;
    }

    @Override
    public void onBitmapFailed(String path, View view, ImageLoadError error) {
        ShareUtils.showFragment(task.fragment);
        LogHelper.d("share", "shareToWeChat onLoadingFailed " + (error != null && error.cause != null ? error.cause.toString() : "") + " uriStr = " + path);
    }

    @Override
    public void onBitmapLoaded(String uri, View view, Bitmap bmp) {
        // A fragment that is no longer added drops the share, since the image can finish loading
        // after the screen is gone.
        if (!task.fragment.isAdded()) {
            LogHelper.d("share", "shareToWeChat onLoadingComplete !fragment.isAdded()");
            return;
        }

        WXWebpageObject webpageObj = new WXWebpageObject();
        webpageObj.webpageUrl = task.videoInfo.shareUrl;
        WXMediaMessage textObj = new WXMediaMessage(webpageObj);
        // A custom share uses the caller's text and title as given; otherwise the link is added
        // after the text on a new line and the app name becomes the title.
        if (task.videoInfo.isCustomShare) {
            textObj.description = task.shareText;
            textObj.title = task.title;
        } else {
            textObj.description = task.shareText + "\n" + task.videoInfo.shareUrl;
            textObj.title = ResourceProvider.getInstance().getString(R.string.app_name);
        }

        // The thumbnail is compressed first and then watermarked, so the watermark is drawn on the
        // size-limited copy.
        Bitmap thumbBmp = LMBitmapHelper.compressToSizeLimit(bmp);
        thumbBmp = ShareUtils.addWatermark(thumbBmp, true, "");
        textObj.setThumbImage(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = textObj;

        // The handle is read at send time, so if dismissDialog or onShareCancel cleared it
        // meanwhile, nothing is sent.
        IWXAPI api = task.shareHelper.weChatApi;
        if (api != null) {
            api.sendReq(req);
        }
    }
}
