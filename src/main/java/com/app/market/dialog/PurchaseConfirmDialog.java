/*
 * Asks the user to confirm a mall gift purchase in a full-width dialog and reports the choice
 * through PurchaseConfirmListener. Cancel calls onCancel. OK calls onConfirm and reports click
 * event 5, but only when a listener is set. Both buttons then dismiss the dialog.
 */
package com.app.market.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.dialog3.MemoryDialog;
import core.app.mall.stats.ClickStats;
import app.callback.DensityUtil;
import com.europe.live.R;

/**
 * [功能]商城-礼物购买确认弹框
 *
 */
public class PurchaseConfirmDialog extends MemoryDialog implements View.OnClickListener {
    public PurchaseConfirmListener listener;
    /**
     * The listener may be null, in which case both buttons only dismiss.
     */
    public PurchaseConfirmDialog(Activity activity, PurchaseConfirmListener listener) {
        super(activity, R.style.mallDialog);
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.dialog_purchase_confirm);
        findViewById(R.id.result_cancel).setOnClickListener(this);
        findViewById(R.id.result_ok).setOnClickListener(this);
        // An outside touch cancels the dialog without calling the listener, so onCancel comes only
        // from the cancel button.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp= window.getAttributes();
        lp.width = DensityUtil.getScreenWidth();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.result_cancel:
                if(listener != null){
                    listener.onCancel();
                }

                dismiss();
                break;

            case R.id.result_ok: {
                if(listener != null){
                    listener.onConfirm();

                    ClickStats.report(5);
                }
                dismiss();
            }


            default:
                break;
        }
    }

    /**
     * Each button tap calls exactly one of these methods, before the dialog is dismissed.
     */
    public interface PurchaseConfirmListener{
        void onConfirm();

        void onCancel();
    }
}
