/*
 * Receives calls from the page's JavaScript bridge for a CommonWebViewDialog and turns them into
 * dialog actions. The gift, close and anchor-page calls are not run inline but handed to
 * MainHandler.post2 as Runnables; the token call answers at once. All of them reach the dialog
 * through its public listener, param and mContext fields.
 */
package com.app.live.boost.view;

import android.content.Context;
import android.text.TextUtils;

import app.config3.GiftServiceHolder;
import app.config3.H5JsBridge;
import app.config3.SharedHolder;
import app.jsbridge.AppNavigator;
import app.logging.MainHandler;

import com.app.user.BaseAnchorAct;

import java.util.Objects;

public class H5JsCallback extends H5JsBridge.JsCallback {
    public final CommonWebViewDialog dialog;

    public H5JsCallback(CommonWebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void openSendGifts2(final String value1, final String value2, final String value3) {
        // The three page values go to onAction unchanged, in order: pageCode, giftId, pageUrl.
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (dialog.listener != null) {
                    dialog.listener.onAction(value1, value2, value3);
                }
            }
        });
    }

    @Override
    public void closePage2(String value) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                // Dismisses first and then notifies onClose, the same order as the title bar's
                // back button.
                dialog.dismiss();

                if (dialog.listener != null) {
                    dialog.listener.onClose();
                }
            }
        });
    }

    @Override
    public void openBoZhuPage2(final String url) {
        // An empty or null URL is dropped before anything is posted.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                GiftServiceHolder holder = SharedHolder.getInstance().store;
                Context context = dialog.mContext;
                // Same precondition as in the dialog: the shared store must be a non-null
                // AppNavigator or this throws.
                Objects.requireNonNull((AppNavigator) holder);
                BaseAnchorAct.openAnchorWithVideo(context, url, null, 0, true);
            }
        });
    }

    @Override
    public String getToken2() {
        // Hands the page its own load URL, or an empty string when the dialog has no param.
        return dialog.param != null ? dialog.param.url : "";
    }
}
