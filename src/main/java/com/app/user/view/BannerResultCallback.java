/*
 * Handles the result of a request tied to a list of users. On a type 1 result whose data is a
 * HashMap from user id to message text, it stores each user's text, sends the non-empty ones and
 * reports them. It then shows a dialog, or releases the banner when no live activity remains. All
 * of this runs as a post to the banner's handler. A cancel is routed to onResult with type 5,
 * which no branch handles, so it has no effect.
 */
package com.app.user.view;

import android.app.Activity;
import android.text.TextUtils;

import app.callback.CancelableCallback;
import app.config3.SharedHolder;
import app.config3.GiftServiceHolder;
import app.jsbridge.StatReporter;

import com.app.homepage.diaglog.SeyHiDialog;
import com.app.letter.data.UserInfo;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class BannerResultCallback implements CancelableCallback {

    public final List dataList;
    public final SeyHiBannersAnamition banner;

    public BannerResultCallback(SeyHiBannersAnamition banner, List data) {
        this.banner = banner;
        this.dataList = data;
    }

    @Override
    public void onCancel(JSONObject json) {
        onResult(5, null);
    }

    @Override
    public void onResult(int type, final Object data) {
        if (type == 1) {
            banner.handler.post(new Runnable() {
                @Override
                public void run() {
                    // A result that is not a HashMap does nothing: no dialog is shown and the
                    // banner is not released.
                    if(data instanceof HashMap){
                        List list = dataList;
                        HashMap<String, String> result = (HashMap<String, String>)data;

                        // Example: with the map {u1: hi} and users u1 and u2, u1 gets lastMsg hi
                        // and is sent and reported once; u2 gets lastMsg null and is skipped.
                        for (int i = 0, size = list.size(); i < size; ++i) {
                            UserInfo userInfo = (UserInfo) list.get(i);
                            userInfo.lastMsg = result.get(userInfo.userId);
                            if (!TextUtils.isEmpty(result.get(userInfo.userId))) {
                                ((GiftServiceHolder) SharedHolder.getInstance().store).sendPureMessage(userInfo);
                                new StatReporter().reportMessageAction(result.get(userInfo.userId), "", 1);
                            }
                        }
                        // A missing or destroyed activity cannot host the dialog, so the banner is
                        // released instead.
                        if (banner.activity != null && !banner.activity.isDestroyed()) {
                            SeyHiBannersAnamition bannersAnamition1 = banner;
                            Activity activity = bannersAnamition1.activity;
                            SeyHiDialog seyHiDialog;
                            (seyHiDialog = new SeyHiDialog(activity)).setCanceledOnTouchOutside(true);
                            // Feature 1 is Window.FEATURE_NO_TITLE; window features must be
                            // requested before the dialog adds its content, which is why this call
                            // comes before show().
                            seyHiDialog.requestWindowFeature(1);
                            seyHiDialog.show();
                            seyHiDialog.dismissListener = new BannerDismissListener(bannersAnamition1);
                        } else {
                            banner.release();
                        }
                    }
                }
            });
        }
    }


}
