/*
 * When the web dialog's view is created, binds the title, back and web views into PkWebPanel,
 * wires the back view's click, sets up the web view and loads the panel's url.
 */
package com.app.game.pk.rendabex.ui;

import android.view.View;

import com.app.livesdk.R;
import com.app.view.RoundRectWebView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import app.rendabex.dialog.PkWebPanel;

public class PkWebViewCreateListener implements LMDialogItem.OnDialogCreateListener {
    public final PkWebPanel panel;

    public PkWebViewCreateListener(PkWebPanel webPanel) {
        this.panel = webPanel;
    }

    @Override
    public void onCreate(LMDialogItem item, View view) {
        this.panel.placeholderView = view.findViewById(R.id.layout_title);

        // contentView is the view with id img_back, and the click listener is attached to it.
        this.panel.contentView = view.findViewById(R.id.img_back);
        this.panel.webView = (RoundRectWebView)view.findViewById(R.id.webview);
        this.panel.contentView.setOnClickListener(new PKWebViewDialog$1(this.panel));
        // initWebView runs before loadUrl, so whatever it configures is in place for the first
        // load; webView must already be assigned.
        this.panel.initWebView();
        this.panel.webView.loadUrl(this.panel.url);
        this.panel.webView.setBackgroundResource(R.drawable.bg_dialog_webview_bottom);
    }

}
