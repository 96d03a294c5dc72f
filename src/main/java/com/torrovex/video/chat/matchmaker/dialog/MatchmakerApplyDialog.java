/*
 * Confirmation dialog for a matchmaker application. onCreate inflates the layout, picks the prompt
 * text by gender and registers this class for both buttons. OK calls the optional callback and
 * then dismisses; cancel only dismisses. The buttons exist only after onCreate, so onClick
 * compares the tapped view by reference with the views bound there.
 */
package com.torrovex.video.chat.matchmaker.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.user.dialog.ActDialog;

import com.app.livesdk.R;

/**
 * 申请直播dialog
 *
 */
public class MatchmakerApplyDialog extends ActDialog implements View.OnClickListener {

    public ApplyCallback listener;
    public TextView promptText;
    public Button okButton, cancelButton;
    public int gender;

    /**
     * gender is read only in onCreate, so it must be set before the dialog is shown.
     */
    public MatchmakerApplyDialog(Context context, int gender, ApplyCallback listener) {
        super(context, R.style.christmasResultDialog);
        this.gender = gender;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if(okButton == v) {
            // The callback may be null; the dialog still closes in that case.
            if(listener != null) {
                listener.onConfirm();
            }
            dismiss();
        } else if(cancelButton == v) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_matchmaker_apply);
        promptText = (TextView) findViewById(R.id.text_prompt);
        okButton = (Button) findViewById(R.id.btn_apply_ok);
        cancelButton = (Button) findViewById(R.id.btn_apply_cancel);

        // Only the value 1 selects the female prompt; 0, 2 or any other value falls through to the
        // male prompt.
        if (gender == 1) {
            promptText.setText(R.string.matchmaker_apply_prompt_female);
        } else {
            promptText.setText(R.string.matchmaker_apply_prompt_male);
        }

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public interface ApplyCallback {
        void onConfirm();
    }
}
