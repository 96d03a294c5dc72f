/*
 * Wires the restart and cancel buttons of a payment dialog when the dialog is created. Restart
 * replays the purchase that BasePayHelper holds as pending, through its pending callback with
 * false and the pending parameters, then reports stat 7011 and closes the dialog. Cancel only
 * reports 7012 and closes.
 */
package com.app.pay.base;

import android.view.View;

import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.zentetec.basepaylibrary.pay.base.PayParameters;
import com.zentetec.basepaylibrary.pay.listner.PayFromServerCallBack;

import app.pay.core.BasePayHelper;
import app.letter.chat.StatsReporter;

public class PayManger$2 implements LMDialogItem.OnDialogCreateListener {
    /**
     * Helper whose pendingParameters and pendingCallback are read at click time, not at dialog
     * creation.
     */
    public final BasePayHelper payManager;

    public PayManger$2(BasePayHelper payManager) {
        this.payManager = payManager;
    }

    @Override
    public void onCreate(final LMDialogItem dialog, View view) {
        View restartView = view.findViewById(R.id.tv_restart);
        restartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasePayHelper helper = payManager;
                PayParameters parameters = helper.pendingParameters;
                // The purchase is replayed only when both the pending parameters and the pending
                // callback exist; otherwise restart just reports and dismisses.
                if (parameters != null) {
                    PayFromServerCallBack callback = helper.pendingCallback;
                    if (callback != null) {
                        callback.purchase(false, parameters);
                    }
                }

                // Reporting and dismissal run whether or not a purchase was replayed.
                StatsReporter.reportActivity(7011);
                dialog.dismiss();
            }
        });
        View cancelView = view.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsReporter.reportActivity(7012);
                dialog.dismiss();
            }
        });
    }
}
