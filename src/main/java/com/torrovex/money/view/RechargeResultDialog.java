/*
 * Shows the recharge result dialog from the dialog_recharge_result layout. The close and OK
 * buttons both dismiss it, and the OK button and award section are kept in fields after creation.
 */
package com.torrovex.money.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

public class RechargeResultDialog extends LMDialogProxy implements View.OnClickListener {
    public View btnOkView;
    public View awardLayout;

    /**
     * Passes a null context to the proxy, so the context for building comes through createDialog's
     * argument.
     */
    protected RechargeResultDialog() {
        super(null);
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.setContentLayout(R.layout.dialog_recharge_result);
        return builder.build();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the close icon and the OK button only dismiss the dialog.
        if (id == R.id.btn_close || id == R.id.btn_ok) {
            dismiss();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.btn_close).setOnClickListener(this);
        btnOkView = findViewById(R.id.btn_ok);
        btnOkView.setOnClickListener(this);
        // awardLayout is kept so it can be shown or hidden once the dialog exists; it is only set
        // after onCreate.
        awardLayout = findViewById(R.id.bindAwardLayout);
        BaseImageView result_image = (BaseImageView) findViewById(R.id.result_image);
        TextView result_value = (TextView) findViewById(R.id.result_value);
        TextView content_tv = (TextView) findViewById(R.id.content_tv);
        ViewGroup optionalLayout = (ViewGroup) findViewById(R.id.optionalLayout);
        TextView orderGoldTv = (TextView) findViewById(R.id.orderGoldTv);
        TextView optionalGoldTv = (TextView) findViewById(R.id.optionalGoldTv);
    }
}
