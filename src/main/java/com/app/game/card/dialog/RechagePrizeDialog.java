/*
 * Shows a recharge prize popup. It builds a dialog item from the recharge layout, wires three
 * views so that any of them dismisses it, and fills the gift image and total value from
 * prizeContent each time it is shown. prizeContent must be set before showing; if it is null, the
 * views keep whatever the layout gives them.
 */
package com.app.game.card.dialog;

import app.pay.CommonUtils2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.app.game.GameBaseDialog;
import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.LowMemImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.msgcontent.ChargePrizeMsgContent;

public class RechagePrizeDialog extends GameBaseDialog implements View.OnClickListener, DialogInterface.OnShowListener {


    public LowMemImageView imageView;
    public TextView valueText;
    public View rootView;

    /**
     * Read in onShow, not in onCreate, so assigning a new value before a later show updates what
     * is displayed.
     */
    public ChargePrizeMsgContent prizeContent;

    public RechagePrizeDialog(Context context) {
        super(context);
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "RechagePrize";
        builder.setContentLayout(R.layout.dialog_recharge_praize);
        builder.alpha = 0f;
        return builder.build();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();

        // The head icon, the OK button and the close button all just dismiss; clicks from any
        // other view are ignored.
        if (vId == R.id.recharge_head_icon || vId == R.id.recharge_btn_ok || vId == R.id.btn_close) {
            dismiss();
        }
    }

    @Override
    public void onCreate() {
        rootView = findViewById(R.id.dialog_root);

        imageView = (LowMemImageView) findViewById(R.id.recharge_image);
        valueText = (TextView) findViewById(R.id.recharge_value);
        TextView okButton = (TextView) findViewById(R.id.recharge_btn_ok);
        BaseImageView closeButton = (BaseImageView) findViewById(R.id.btn_close);

        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        ((LowMemImageView) findViewById(R.id.recharge_head_icon)).setOnClickListener(this);

        // The dialog registers itself as its own show listener, so content binding happens in
        // onShow after the views above have been looked up.
        setOnShowListener(this);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // With no prize content nothing is bound; the null checks that follow cover views that
        // onCreate could not assign.
        if (prizeContent == null) {
            return;
        }

        if (imageView != null) {
            imageView.loadImageWithCallback(prizeContent.getGiftUrl(), R.drawable.gift, null);
        }

        if (valueText != null) {
            // The total value is turned into text by appending it to a builder that starts from an
            // empty string, for example 500 becomes "500".
            valueText.setText(CommonUtils2.newBuilderWith("")
                    .append(prizeContent.getTotalValue()).toString());
        }


    }
}
