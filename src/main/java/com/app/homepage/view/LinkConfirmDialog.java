/*
 * Builds a centred confirm dialog 303 dp wide. Its single text view shows the title and the text.
 * Each of its two buttons opens one url and closes the dialog through openAndDismiss, and an empty
 * url only closes it. The cancel button keeps the layout's own label unless undeageText is given.
 */
package com.app.homepage.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.homepage.R;
import com.app.notification.ActivityAct;

import app.callback.DensityUtil;
import app.dialog3.MemoryDialog;

/**
 * The home page's link prompt: its title and text over two buttons; confirm opens
 * {@link #confirmUrl}, the other button (labelled with the under-age text) opens
 * {@link #cancelUrl}; each closes the dialog.
 */
public class LinkConfirmDialog extends MemoryDialog {
    public final String confirmUrl;
    public final String cancelUrl;
    public final String title;
    public final String content;
    public final String undeageText;

    public LinkConfirmDialog(Context context, String confirmUrl, String cancelUrl, String title, String content,
                             String undeageText) {
        super(context, R.style.PhoneEmailDialog);
        this.confirmUrl = confirmUrl;
        this.cancelUrl = cancelUrl;
        this.title = title;
        this.content = content;
        this.undeageText = undeageText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common_confirm);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // 303 is in dp and is converted to pixels for this device. The height follows the
            // content.
            layoutParams.width = DensityUtil.dpToPx(303);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        TextView titleText = (TextView) findViewById(R.id.txt_title);
        TextView okText = (TextView) findViewById(R.id.txt_ok);
        TextView cancelText = (TextView) findViewById(R.id.txt_cancel);
        // The layout has one text field: the title, then the text below it.
        if (TextUtils.isEmpty(content)) {
            titleText.setText(title);
        } else if (TextUtils.isEmpty(title)) {
            titleText.setText(content);
        } else {
            titleText.setText(title + "\n" + content);
        }
        // An empty or null undeageText leaves the layout's default label on the cancel button.
        if (!TextUtils.isEmpty(undeageText)) {
            cancelText.setText(undeageText);
        }
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAndDismiss(confirmUrl);
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAndDismiss(cancelUrl);
            }
        });
    }

    /** Opens the page (none for an empty url) and closes the dialog. */
    public final void openAndDismiss(String url) {
        if (!TextUtils.isEmpty(url)) {
            ActivityAct.launchWithTitleBar(getContext(), url, false);
        }
        // dismiss runs whether or not a page was opened.
        dismiss();
    }
}
