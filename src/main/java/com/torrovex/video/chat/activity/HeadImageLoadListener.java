/*
 * Gives the record client of a ChatFraUplive a head image once the load for headUrl finishes. On
 * success that image is the loaded bitmap, and on failure it is the default chat head drawable.
 * Both paths log the outcome and file a bug report with code 2020 when the uri that was delivered
 * differs from the headUrl that was requested.
 */
package com.torrovex.video.chat.activity;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import app.pay.CommonUtils2;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.util.BugReportUtil;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import imageload.ImageLoadError;
import app.resources.ResourceProvider;

public class HeadImageLoadListener implements ImageUtils.BitmapCallback {

    public final ChatFraUplive fragment;
    public final String headUrl;

    public HeadImageLoadListener(ChatFraUplive uplive, String headUrl) {
        this.fragment = uplive;
        this.headUrl = headUrl;
    }

    @Override
    public void onBitmapLoaded(String s, View view, Bitmap bitmap) {
        String tip;
        // A null bitmap is ignored: nothing is logged and setHeadImg is not called.
        if (bitmap != null) {
            tip = "SevenVcallonLoadingComplete, arg0:" + bitmap + ", arg2:" + bitmap.getWidth() + ", uriStr:" + s + ", headUrl:" + this.headUrl;
            KewlLiveLogger.log(tip);
            if (!TextUtils.equals(s, this.headUrl)) {
                BugReportUtil.reportBug(2020, 0, tip);
            }
            if (this.fragment.recordClient != null) {
                // The loaded bitmap is passed with a 480 by 640 rect starting at the origin.
                this.fragment.recordClient.setHeadImg(bitmap,
                        new Rect(0, 0, 480, 640));
            }
        }
    }

    @Override
    public void onBitmapFailed(String s, View view, ImageLoadError reason) {
        String r = CommonUtils2.newBuilderWith("SevenVcallonLoadingFailed, failReason:")
                .append(reason != null ? reason.toString() : "")
                .append(", uriStr:")
                .append(s)
                .append(", headUrl:")
                .append(this.headUrl).toString();
        KewlLiveLogger.log(r);
        if (!TextUtils.equals(s, this.headUrl)) {
            BugReportUtil.reportBug(2020, 0, r);
        }
        if (this.fragment.recordClient != null) {
            // The fallback uses a 480 by 480 rect spanning top 80 to bottom 560, rather than the
            // full 640 height used on success.
            this.fragment.recordClient.setHeadImg(
                    ((BitmapDrawable) ResourceProvider.getInstance().getDrawable(R.drawable.chat_msg_head_default)).getBitmap(),
                    new Rect(0, 80, 480, 560));
        }
    }
}
