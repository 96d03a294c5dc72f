/*
 * Shows a dialog that cannot be cancelled. It displays either a reason text or, for an appealed
 * case, an appeal-number text, along with close, OK and appeal buttons. onCreate binds the views
 * and sets which ones are visible from type and source. The shared clickListener then dismisses
 * the dialog and, for source 2 or 3, also finishes the Activity the dialog was built with.
 */
package com.app.user.login.view.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog3.MemoryDialog;

import com.app.livesdk.R;
import com.app.view.BaseImageView;

public class NewForbidDialog extends MemoryDialog {

    public enum Type {
        FROM_NORMAL,
        FROM_APPEALED
    }

    public BaseImageView closeImage;
    public TextView appealNumberText;
    public TextView forbidReasonText;
    public TextView appealButton;
    public TextView okButton;
    public String reason = "";

    /**
     * 2 or 3: closing the dialog also finishes the host activity.
     * 3: the appeal button is hidden.
     */
    public int source;

    public Type type = Type.FROM_NORMAL;
    public Activity activity;

    /**
     * The context must be an Activity, since it is cast here and may later be finished; any other
     * Context throws ClassCastException.
     */
    public NewForbidDialog(@NonNull Context context, String rea, Type type, String constellation, int source) {
        super(context, R.style.christmasRewardDialog);
        this.reason = rea;
        this.type = type;
        activity = (Activity) context;
        this.source = source;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_forbid);

        // With cancelling turned off, back presses and outside taps don't close the dialog; only
        // the close image, OK or appeal button does.
        setCancelable(false);

        closeImage = findViewById(R.id.appeal_close_img);
        appealNumberText = findViewById(R.id.appeal_number_text);
        forbidReasonText = findViewById(R.id.appeal_forbid_reason);
        appealButton = findViewById(R.id.appeal_button);
        okButton = findViewById(R.id.ok_button);

        closeImage.setOnClickListener(clickListener);
        appealButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);

        forbidReasonText.setText(reason);

        // FROM_APPEALED shows the appeal number and hides the reason and the appeal button;
        // FROM_NORMAL shows the reason and the appeal button and hides the number.
        switch (type) {
            case FROM_APPEALED:
                appealNumberText.setVisibility(View.VISIBLE);
                forbidReasonText.setVisibility(View.GONE);
                appealButton.setVisibility(View.GONE);
                break;
            case FROM_NORMAL:
                appealNumberText.setVisibility(View.GONE);
                forbidReasonText.setVisibility(View.VISIBLE);
                appealButton.setVisibility(View.VISIBLE);
            default:
                break;
        }

        // This runs after the switch and decides the appeal button last: hidden for source 3 or an
        // appealed dialog, shown otherwise. So source 3 hides it even for FROM_NORMAL.
        if (source == 3 || type == Type.FROM_APPEALED) {
            appealButton.setVisibility(View.GONE);
        } else {
            appealButton.setVisibility(View.VISIBLE);
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.appeal_close_img || id == R.id.ok_button) {
                dismiss();
                // For source 2 or 3 the host activity is finished too; the isFinishing check keeps
                // finish from being called on an activity that is already closing.
                if (source == 3 || source == 2) {
                    if(activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            } else if (id == R.id.appeal_button) {
                dismiss();
            }
        }
    };
}
