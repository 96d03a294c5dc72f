/*
 * Reacts to a picked date by building a kewl_set_time request carrying the anchor's uid, the time
 * in seconds and source 2. It then shows the next-broadcast text if that view exists, stores the
 * seconds as liveTime on the account info, and fetches account info with an AccountUpdateCallback
 * that saves it on success.
 */
package com.app.user.view;

import android.text.TextUtils;

import com.app.live.activity.dialog.datepicker.DateTimePickerDialog;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountInfo;

import app.pay.CommonUtils2;
import app.data.params.ParamsBuilder;

public class DateTimeSetCallback implements DateTimePickerDialog.OnDatePickedListener {
    public final AnchorHeaderLayout layout;

    public DateTimeSetCallback(AnchorHeaderLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDatePicked(String text, long millis) {
        // With empty text nothing happens: no request is built and liveTime is unchanged.
        if (TextUtils.isEmpty(text)) return;
        // Whole seconds by truncation, e.g. 12345678 ms gives 12345.
        long seconds = millis / 1000;

        ParamsBuilder params = CommonUtils2.newFlaggedParams("kewl_set_time", false, true);
        String uid = layout.anchorId;
        // A null anchorId is sent as an empty uid.
        params.putStringOrEmpty("uid", uid == null ? "" : uid);
        params.values.put("set_time", seconds);
        params.values.put("source", (byte) 2);
        params.prepare();

        if (layout.nextLiveLayout != null) {
            layout.showNextBroadcast(text);
        }
        AccountInfo info = layout.accountInfo;
        info.liveTime = seconds;
        AccountHttp.fetchAccountInfo(info, new AccountUpdateCallback(layout));
    }
}
