/*
 * Sets up an H5DialogFragment for the roulette page and relays its events to a RouletteListener.
 * The window is 70% of the screen height, has bottom corners and no close button, and cannot be
 * cancelled. JSON with a positive "cost" from a URL change lowers the current account's gold
 * locally and calls onBalanceChanged. Title changes go to onResult, and dismissal sends
 * onResult(""). With no listener set, none of these events has any effect.
 */
package com.app.notification;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import app.callback.DensityUtil;

import com.app.user.account.AccountManager2;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import app.params.ParamEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NineBeamRouletteH5Dialog extends H5DialogFragment {

    public static void logDebug(String msg) {
        KewlLiveLogger.log("RouletteH5==" + msg);
    }

    public RouletteListener listener;

    public NineBeamRouletteH5Dialog(H5DialogFragment.H5Host resultListener) {
        super(resultListener);
        H5DialogFragment.WindowSize.Source builder = new H5DialogFragment.WindowSize.Source();
        // On a 2000 px screen this gives 1400. The int cast truncates any fraction.
        builder.height = (int) (DensityUtil.getScreenHeight() * 0.7);
        H5DialogFragment.WindowSize config = new H5DialogFragment.WindowSize(builder);
        hideClose = true;
        windowSize = config;
        hasBottomCorners = true;
    }

    @Override
    public void initViews() {
        super.initViews();
        DialogWindowHelper helper = (DialogWindowHelper) getDialogHelper();
        helper.setCancelable(false);
    }

    // H5 回传的消耗金额，从账户余额中扣除
    @Override
    public void onUrlChanged(String data) {
        if (listener != null && !ParamEncoder.isEmpty(data)) {
            try {
                // optInt returns 0 when "cost" is missing or not numeric, so such data changes
                // nothing. For example, {"cost":50} with 300 gold leaves 250. Malformed JSON is
                // caught and only printed.
                int cost = new JSONObject(data).optInt("cost");
                if (cost > 0) {
                    int balance = AccountManager2.INSTANCE.getCurrentAccount().gold;
                    AccountManager2.INSTANCE.getCurrentAccount().gold = balance - cost;
                    listener.onBalanceChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTitleChanged(String title) {
        if (listener != null) {
            listener.onResult(title);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (listener != null) {
            listener.onResult("");
        }
    }

    public interface RouletteListener {
        void onResult(String data);

        void onBalanceChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
