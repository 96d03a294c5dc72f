/*
 * Asks the user to confirm a quick post. Confirming sends a QuickAddRequest built from postParams,
 * and cancelling only records a stat. Views are bound in onCreate, so onClick depends on onCreate
 * having run. The request result arrives in a callback that posts a success toast through handler.
 * The dialog is dismissed before the request is sent, and context is kept so the toast can still
 * be shown afterwards.
 */
package com.app.user.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ResultCallback;
import app.dialog.bind.QuieSendClickListener;
import app.dialog3.MemoryDialog;
import app.feed.QuickAddRequest;
import app.jsbridge.StatReporter;
import app.ui.toast.ToastUtils;

import com.app.common.http.HttpManager;
import com.app.follow.bean.PicInfo;
import com.app.livesdk.R;

import java.util.HashMap;
import java.util.List;

public class QuieSendDynamicDialog extends MemoryDialog implements View.OnClickListener {
    public Context context;
    public TextView submitButton;
    public ImageView closeButton;

    /**
     * Sent unchanged as the request body on submit, so callers must fill it before the user taps
     * the submit button.
     */
    public HashMap<String, String> postParams = new HashMap<>();
    public List<PicInfo> picInfos;

    /**
     * Created with no arguments, so it binds to the looper of the thread that constructs the
     * dialog, and the success toast is posted back to that thread.
     */
    public Handler handler = new Handler();

    public QuieSendDynamicDialog(Context context) {
        super(context, R.style.christmasResultDialog);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The cancel text and the close icon take the same path: stat 11218, then dismiss, with no
        // request sent.
        if (closeButton == view || view.getId() == R.id.tv_cancel) {
            StatReporter.reportActivity(11218);
            dismiss();
        } else if (view == this.submitButton) {
            StatReporter.reportActivity(11217);
            dismiss();

            // Only resultCode 1 produces feedback, a success toast. Any other result, and any data
            // value, is ignored without a message.
            QuickAddRequest quickAddRequest = new QuickAddRequest(2, postParams, new ResultCallback() {

                @Override
                public void onResult(int resultCode, Object data) {
                    if (resultCode == 1) {
                        if (QuieSendDynamicDialog.this.handler != null) {
                            QuieSendDynamicDialog.this.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showResource(QuieSendDynamicDialog.this.context, R.string.post_publish_success, 1);
                                }
                            });
                        }
                    }
                }
            });
            HttpManager.getInstance().sendMessage(quickAddRequest);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_quie_send_dynamici);
        this.submitButton = (TextView) findViewById(R.id.tv_get);
        this.closeButton = (ImageView) findViewById(R.id.iv_close);
        // Cancel and close get QuieSendClickListener instances built with 0 and 1, while submit
        // uses this class's own onClick.
        findViewById(R.id.tv_cancel).setOnClickListener(new QuieSendClickListener(this, 0));
        this.closeButton.setOnClickListener(new QuieSendClickListener(this, 1));
        this.submitButton.setOnClickListener(this);
    }
}
