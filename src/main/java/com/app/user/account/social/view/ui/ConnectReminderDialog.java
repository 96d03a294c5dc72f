/*
 * Shows a reminder dialog whose close image and button each clear UserUtils.enabled before
 * dismissing; the button also opens SnsConnectActivity. onCreate fills the text from an HTML
 * string resource and wires both views to this class's onClick.
 */
package com.app.user.account.social.view.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.dialog3.MemoryDialog;
import app.resources.ResourceProvider;

import com.app.user.account.social.view.activity.SnsConnectActivity;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.europe.live.R;

/**
 * The type Connect reminder dialog.
 */
public class ConnectReminderDialog extends MemoryDialog implements View.OnClickListener {

    public static final int NONE = 0;

    /**
     * Instantiates a new Connect reminder dialog.
     *
     * @param context the context
     */
    public ConnectReminderDialog(Context context) {
        super(context, R.style.christmasRewardDialog);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Both branches clear the flag before dismissing, so it is reset whichever way the user
        // leaves through these views.
        if (id == R.id.close_img) {
            UserUtils.enabled=false;
            dismiss();
        } else if (id == R.id.button) {
            SnsConnectActivity.launch(getContext());
            UserUtils.enabled=false;
            dismiss();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_connect_reminder);
        BaseImageView close_img = (BaseImageView) findViewById(R.id.close_img);
        TextView textView = (TextView) findViewById(R.id.dis_text);
        TextView btn = (TextView) findViewById(R.id.button);
        // The resource string is parsed as HTML, so markup in it is rendered rather than shown as
        // text.
        textView.setText(Html.fromHtml(ResourceProvider.getInstance().getString(R.string.connect_remind_dialog_content)));


        // Outside touches don't dismiss, so the close image or button are the on-screen ways out.
        setCanceledOnTouchOutside(false);
        close_img.setOnClickListener(this);
        btn.setOnClickListener(this);
    }
}
