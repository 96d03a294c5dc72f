/*
 * Shows a promotion dialog built from a CheezInfo. It has an image, a close button, a detail link,
 * a download link and an on/off toggle whose state is saved in CheezSettings. onCreate inflates
 * the layout, wires every clickable view to onClick, adapts the buttons to the info type, syncs
 * the toggle icon with the saved setting and sends a CheezRequest. info must be assigned before
 * the dialog is created. listener decides whether the detail link opens in the chat SDK or in a
 * new activity.
 */
package com.app.live.cheez;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.app.common.settings.CheezSettings;
import com.app.user.dialog.ActDialog;
import base.app.live.listener.CheezListenerImpl;
import base.app.live.cheez.CheezListener;
import base.app.live.cheez.CheezRequest;
import app.callback.DensityUtil;
import com.app.common.http.HttpManager;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.app.livesdk.R;
import com.app.notification.ActivityAct;
import com.app.view.FrescoImageWarpper;
import com.app.view.LowMemImageView;

public class CheezSurpriseDialog extends ActDialog implements View.OnClickListener {

    /**
     * Local toggle state, starting true. Only onClick flips it; updateEnableState changes the icon
     * and the setting without touching this field.
     */
    public boolean enabled = true;
    public Context context;
    public LowMemImageView closeView;
    public TextView detailText;
    public TextView downloadText;
    public LowMemImageView enableView;
    public TextView tipText;

    /**
     * When set, the detail link goes through the owning chat SDK. onClick casts it to
     * CheezListenerImpl to reach that owner.
     */
    public CheezListener listener;

    public FrescoImageWarpper webpImage;

    /**
     * Read by onCreate (imageUrl, type) and by clicks (detailUrl, downloadUrl), so it must be
     * non-null before the dialog is shown.
     */
    public CheezInfo info;

    public CheezSurpriseDialog(@NonNull Context context) {
        super(context, R.style.NewAnchorUpLevelStyle);
        this.context = context;
    }

    /**
     * true shows the unselected drawable and false the selected one, the same mapping as the
     * toggle branch in onClick; the value is then persisted.
     */
    public final void updateEnableState(final boolean check) {
        int res = check ? R.drawable.dialog_cheez_bottom_unselected : R.drawable.dialog_cheez_bottom_selected;
        enableView.setImageResource(res);

        CheezSettings.getInstance().setEnabled(check);
    }

    @Override
    public void onClick(View v) {
        if (v == closeView) {
            dismiss();
        } else if (v == detailText) {
            dismiss();
            // The dialog is already dismissed here, so if the owner's chatSdk is null nothing
            // opens.
            if (listener != null) {
                ChatFraBase chatSdk = ((CheezListenerImpl) listener).owner.chatSdk;
                if (chatSdk != null) {
                    chatSdk.showH5Dialog(info.detailUrl, null, false);
                }
            } else {
                ActivityAct.launchWithTitleBar(this.context, info.detailUrl, true);
            }
        } else if (v == downloadText) {
            dismiss();
            ActivityAct.launchWithTitleBar(this.context, info.downloadUrl, true);
        } else if (v == tipText || v == enableView) {
            // Example: enabled true becomes false, the icon switches to the selected drawable and
            // the setting is saved as false.
            enabled = !enabled;
            int res = enabled ? R.drawable.dialog_cheez_bottom_unselected : R.drawable.dialog_cheez_bottom_selected;
            enableView.setImageResource(res);

            CheezSettings.getInstance().setEnabled(enabled);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cheez_surprise);
        Window dialogWindow = getWindow();
        // Zero offsets and wrap-content size; setAttributes must be called for the edited params
        // to take effect.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        webpImage = (FrescoImageWarpper) findViewById(R.id.iv_webp);
        webpImage.displayImage(this.info.imageUrl, 0);

        closeView = (LowMemImageView) findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);

        detailText = (TextView) findViewById(R.id.txt_cheez_detail);
        detailText.setOnClickListener(this);

        downloadText = (TextView) findViewById(R.id.txt_cheez_download);
        downloadText.setOnClickListener(this);

        enableView = (LowMemImageView) findViewById(R.id.iv_enable);
        enableView.setOnClickListener(this);

        tipText = (TextView) findViewById(R.id.txt_tip);
        tipText.setOnClickListener(this);

        // type 2 shows only the detail button, stretched and styled as the main action
        final boolean isWebLink = (info.type == 2);
        if (isWebLink) {
            downloadText.setVisibility(View.GONE);
            detailText.setBackgroundResource(R.drawable.start_up_live_btn_selector);
            android.view.ViewGroup.LayoutParams params = detailText.getLayoutParams();
            params.width = DensityUtil.dp2px(267.0F);
            detailText.setLayoutParams(params);
            detailText.setTextColor(Color.WHITE);
        }

        // Reapplies the saved flag so the icon matches it each time the dialog is created.
        boolean enableCheez = CheezSettings.getInstance().isEnabled();
        updateEnableState(enableCheez);

        // Sent on every creation; nothing in this class reads a reply.
        CheezRequest request = new CheezRequest(null);
        HttpManager.getInstance().sendMessage(request);

    }
}
