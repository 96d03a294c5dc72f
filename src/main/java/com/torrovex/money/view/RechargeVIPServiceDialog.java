/*
 * Shows a non-cancelable VIP customer-service prompt after a recharge problem. AppConfig's
 * chat-service mode picks the header image, title, text and buttons in onCreate. The same mode
 * picks what OK does in onClick: open the target web page, start a feedback post, or open the VIP
 * service chat. errorType and targetUrl come from the constructor. errorType selects between error
 * texts, and targetUrl is opened by OK in mode 2 and by the secondary button.
 */
package com.torrovex.money.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.jsbridge.AppConfig;
import app.feedback.FeedbackHelper;
import app.resources.ResourceProvider;
import app.user.callbacks.UiHelper;
import app.letter.listener2.LetterViewUtils;

import com.app.letter.view.chat.LetterChatAct;
import com.app.live.uicommon.R;
import com.app.notification.ActivityAct;
import com.app.view.BaseImageView;
import com.app.view.ServerFrescoImage;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.money.RechargeBaseDialogFragment;

public class RechargeVIPServiceDialog extends LMDialogProxy implements View.OnClickListener {
    public TextView okButton;
    public TextView cancelButton;
    public TextView titleView;
    public TextView contentView;
    public ServerFrescoImage headIcon;
    public String targetUrl;
    /**
     * 1 selects the vip_service_err1 text; any other value selects the mode's alternative text.
     */
    public int errorType = 0;

    public RechargeVIPServiceDialog(@NonNull Context context, int i, String str) {
        super(context);
        this.errorType = i;
        this.targetUrl = str;
    }


    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder baseBuilder = new LMDialogItem.BaseBuilder(context);
        baseBuilder.id = "CSChargePanel";
        baseBuilder.setContentLayout(R.layout.dialog_recharge_vipservice);
        // Not cancelable, so the dialog closes only through its own buttons.
        baseBuilder.setCancelable(false);
        return baseBuilder.build();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close_iv) {
            dismiss();
        } else if (id == R.id.ok_tv) {
            // In mode 2 OK opens the target URL. Otherwise it starts a feedback post when the
            // type-five check holds, and the VIP service chat in all other cases. The chat path
            // casts the context to Activity, so an activity context is required. The dialog is
            // dismissed in every case.
            if (AppConfig.getChatServiceMode() == 2) {
                openTargetUrl();
            } else if (!isDestroyed()) {
                if (RechargeBaseDialogFragment.isTypeFive()) {
                    FeedbackHelper.INSTANCE.startPostMessage(this.mContext, 2, false);
                } else {
                    LetterChatAct.startVipService((Activity) this.mContext, 8);
                }
            }
            dismiss();
        } else if (id == R.id.cancle_btn) {
            openTargetUrl();
            dismiss();
        }
    }

    public final void openTargetUrl() {
        // Skips the launch when there is no URL or the dialog is already destroyed.
        if (!TextUtils.isEmpty(this.targetUrl) && !isDestroyed()) {
            ActivityAct.launchWithTitleBar(this.mContext, this.targetUrl, false);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.okButton = (TextView) findViewById(R.id.ok_tv);
        this.okButton.setOnClickListener(this);
        this.cancelButton = (TextView) findViewById(R.id.cancle_btn);
        this.cancelButton.setOnClickListener(this);
        ((BaseImageView) findViewById(R.id.close_iv)).setOnClickListener(this);
        this.headIcon = (ServerFrescoImage) findViewById(R.id.head_icon);
        this.titleView = (TextView) findViewById(R.id.title_tv);
        this.contentView = (TextView) findViewById(R.id.content_tv);
        int mode = AppConfig.getChatServiceMode();
        // Modes 1 and 5 skip to the default set-up at the end. Modes 2 and 3 configure themselves
        // and return. Any other mode returns, leaving the layout's own texts and images.
        if (mode != 1) {
            if (mode == 2) {
                UiHelper.loadFrescoImage(this.headIcon, 3, "vipchannel_dialog.webp", this.headIcon.buildUrl("vipchannel_dialog.webp"));
                this.titleView.setText(R.string.vip_service_title2);
                // With errorType 1 the text is err1, a newline, then err3 added through
                // LetterViewUtils; otherwise err3 alone.
                if (this.errorType == 1) {
                    TextView textView = this.contentView;
                    StringBuilder sb = new StringBuilder();
                    sb.append(ResourceProvider.getInstance().getString(R.string.vip_service_err1));
                    sb.append("\n");
                    LetterViewUtils.setTextFromResource(ResourceProvider.getInstance(), R.string.vip_service_err3, sb, textView);
                } else {
                    this.contentView.setText(R.string.vip_service_err3);
                }
                this.okButton.setText(R.string.vip_service_continue);
                // 8 is View.GONE: mode 2 offers only the continue button.
                this.cancelButton.setVisibility(8);
                return;
            } else if (mode == 3) {
                UiHelper.loadFrescoImage(this.headIcon, 3, "vipservice_dialog.webp", this.headIcon.buildUrl("vipservice_dialog.webp"));
                this.titleView.setText(R.string.vip_service_title);
                if (this.errorType == 1) {
                    this.contentView.setText(R.string.vip_service_err1);
                } else {
                    this.contentView.setText(R.string.vip_service_err2);
                }
                this.okButton.setText(R.string.vip_service_exclusive);
                // 0 is View.VISIBLE, so mode 3 is the only mode showing the secondary button.
                this.cancelButton.setVisibility(0);
                this.cancelButton.setText(R.string.vip_service_other);
                return;
            } else if (mode != 5) {
                return;
            }
        }
        // Default for modes 1 and 5: same texts as mode 3 but with the secondary button hidden.
        UiHelper.loadFrescoImage(this.headIcon, 3, "vipservice_dialog.webp", this.headIcon.buildUrl("vipservice_dialog.webp"));
        this.titleView.setText(R.string.vip_service_title);
        if (this.errorType == 1) {
            this.contentView.setText(R.string.vip_service_err1);
        } else {
            this.contentView.setText(R.string.vip_service_err2);
        }
        this.okButton.setText(R.string.vip_service_exclusive);
        this.cancelButton.setVisibility(8);
    }
}
