/*
 * Resend confirmation dialog. createDialog builds a centered, cancelable layout that is full width
 * and wraps its height, and onCreate wires its close, cancel and ok buttons to DialogClickListener
 * with indexes 0, 1 and 2.
 */
package com.app.letter.view.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import app.kingdom.DialogClickListener;

import com.app.chatview.R;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

public class ReSendMsgDialog extends LMDialogProxy {

    public View.OnClickListener clickListener;

    public ReSendMsgDialog(Context context, View.OnClickListener listener) {
        super(context);
        clickListener = listener;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "ReSendMsg";
        builder.setContentLayoutSized(R.layout.dialog_letter_resend, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.animation = Gravity.CENTER;
        builder.setCancelable(true);
        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The views are looked up after super.onCreate. Each button gets its own
        // DialogClickListener holding this dialog and the button's index.
        View closeBtn = findViewById(R.id.dialog_close);
        closeBtn.setOnClickListener(new DialogClickListener(this, 0));
        View cancelBtn = findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new DialogClickListener(this, 1));
        View okBtn = findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new DialogClickListener(this, 2));
    }
}
