/*
 * Shows a non-cancelable bottom dialog asking the user to accept the usage terms. Agree reports
 * result 1 through resultCallback and dismisses. Disagree opens a non-cancelable alert with one OK
 * button, and only one such alert exists at a time. onCreate builds three styled texts: a policy
 * line with terms and privacy link spans, a host line shown only in the royal flavor, and an email
 * line. Each text gets one color over its whole length plus clickable spans placed by finding a
 * key string.
 */
package com.app.live.activity.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog3.MemoryDialog;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.security.util.CustomAlertDialog;
import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.dialog4.PrivacyPolicyLinkSpan;
import app.dialog4.UsageAgreeCancelListener;
import app.dialog4.UsageAgreeDismissListener;
import app.dialog4.UsageAgreeSecondTextSpan;
import app.dialog4.UsageAgreeTextSpan;
import app.dialog4.UserAgreementLinkSpan;
import app.hostcheck.HostConfig;

import app.resources.ResourceProvider;

/**
 * 用户使用约束 协议
 */
public class UsageAgreeDialog extends MemoryDialog implements View.OnClickListener {


    /**
     * Only the agree path in this class calls it, passing 1 and null.
     */
    public ResultCallback resultCallback;

    public TextView contentText;
    public TextView emailText;
    public TextView agreeButton;
    public TextView disagreeButton;

    public TextView policyText;


    /**
     * Used to build the disagree alert.
     */
    public Context context6;
    /**
     * Kept so a second tap on disagree does not stack another alert while one is showing.
     */
    public CustomAlertDialog securityDialog;

    public UsageAgreeDialog(@NonNull Context context, ResultCallback resultCallback) {
        super(context, R.style.christmasResultDialog);
        context6 = context;
        this.resultCallback = resultCallback;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.agree_tv) {
            if (resultCallback != null) {
                resultCallback.onResult(1, null);
            }
            dismiss();
        } else if (id == R.id.disagree_tv) {
            if (securityDialog != null && securityDialog.isShowing()) {
                return;
            }
            CustomAlertDialog.Builder securityDialogBuilder = new CustomAlertDialog.Builder(context6);
            securityDialogBuilder.setMessage(com.app.live.uicommon.R.string.policy_tips_dialog_content);
            // The OK listener and the dismiss listener both receive this dialog.
            securityDialogBuilder.setPositiveButton(com.app.live.uicommon.R.string.ok, new UsageAgreeCancelListener(UsageAgreeDialog.this));
            securityDialog = securityDialogBuilder.create();
            securityDialog.setCancelable(false);
            securityDialog.setCanceledOnTouchOutside(false);
            securityDialog.dismissListener = new UsageAgreeDismissListener(UsageAgreeDialog.this);
            securityDialog.show();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_usage_agree);
        TextView contentTitleText = findViewById(R.id.sub_title_tv);
        contentText = findViewById(R.id.sub_content_tv);

        emailText = findViewById(R.id.sub_content_tv_email);
        // The subtitle and content text are shown only in the royal flavor; the block further down
        // fills contentText only in that case too.
        if (CommonsSDK.isRoyalFlavor()) {
            contentTitleText.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentTitleText.setVisibility(View.GONE);
            contentText.setVisibility(View.GONE);
        }

        agreeButton = findViewById(R.id.agree_tv);
        disagreeButton = findViewById(R.id.disagree_tv);
        policyText = findViewById(R.id.sub_content_tv_policy);
        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);

        // Back and outside touches are ignored, so the dialog closes only through the buttons'
        // handlers.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            lp.x = 0;
            lp.y = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            int screenHeight = DensityUtil.getScreenHeight();
            // Multiplying before dividing keeps precision; for example, a 2400 px screen gives
            // 1600 px.
            lp.height = screenHeight * 2 / 3;
            window.setAttributes(lp);
        }
        if (policyText != null) {
            String fullText;
            String term = "";
            String policy = "";
            int textColor = Color.parseColor("#FF818181");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
            term = ResourceProvider.getInstance().getString(R.string.policy_login_term_of_servic_new);
            policy = ResourceProvider.getInstance().getString(R.string.policy_login_privacy_policy_new);
            // Term and policy are inserted into the template, then located again with indexOf to
            // place their spans. A name not found (-1) gets no span, and only its first occurrence
            // is linked.
            fullText = ResourceProvider.getInstance().getFormattedString(R.string.dialog_usage_tip_new, term, policy);

            CharSequence charSequence = fullText;
            SpannableString spanString = new SpannableString(charSequence);
            // The base color covers the whole text; the link spans set afterwards cover parts of
            // it.
            spanString.setSpan(colorSpan, 0, charSequence.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int iStart;
            int iEnd;
            iStart = fullText.indexOf(term);
            iEnd = iStart + term.length();
            if (iStart >= 0) {
                spanString.setSpan(
                        new UserAgreementLinkSpan(this),
                        iStart, iEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            iStart = fullText.indexOf(policy);
            iEnd = iStart + policy.length();
            if (iStart >= 0) {
                spanString.setSpan(
                        new PrivacyPolicyLinkSpan(this),
                        iStart, iEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The movement method lets the clickable spans receive taps. The transparent highlight
            // hides the press background on a link.
            policyText.setMovementMethod(LinkMovementMethod.getInstance());
            policyText.setHighlightColor(ResourceProvider.getInstance().getColor(R.color.transparent));
            policyText.setText(spanString);
        }
        if (CommonsSDK.isRoyalFlavor()) {


            if (contentText != null) {
                String fullText;
                String strGreenAddressKey = "";

                int textColor = Color.parseColor("#FF818181");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
                // The span covers the first occurrence of the host string inside the tip text.
                strGreenAddressKey = HostConfig.getHost();
                Resources resource = ResourceProvider.getInstance().getResources();
                try {
                    int tip_1 = R.string.dialog_usage_tip_2;
                    // If the lookup throws, the text falls back to empty.
                    fullText = resource.getString(tip_1);
                } catch (Exception e) {
                    fullText = "";
                }

                CharSequence charSequence = fullText;
                SpannableString spanString = new SpannableString(charSequence);
                spanString.setSpan(colorSpan, 0, charSequence.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int iStart = -1;
                int iEnd = -1;
                iStart = fullText.indexOf(strGreenAddressKey);
                iEnd = iStart + strGreenAddressKey.length();
                if (iStart >= 0) {
                    spanString.setSpan(
                            new UsageAgreeSecondTextSpan(this),
                            iStart, iEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                contentText.setHighlightColor(ResourceProvider.getInstance().getColor(R.color.transparent));
                contentText.setText(spanString);

            }
        }

        if (emailText != null) {
            String fullText;
            String strEmailKey = "";
            int tip_email = R.string.dialog_usage_email;
            int textColor = Color.parseColor("#FF818181");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
            // The email span covers the first occurrence of this key inside the email text.
            strEmailKey = ResourceProvider.getInstance().getString(R.string.dialog_usage_email_key);
            Resources resource = ResourceProvider.getInstance().getResources();
            try {
                fullText = resource.getString(tip_email);
            } catch (Exception e) {
                fullText = "";
            }

            CharSequence charSequence = fullText;
            SpannableString spanString = new SpannableString(charSequence);
            spanString.setSpan(colorSpan, 0, charSequence.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int iStart = fullText.indexOf(strEmailKey);
            int iEnd = iStart + strEmailKey.length();
            if (iStart >= 0) {
                spanString.setSpan(
                        new UsageAgreeTextSpan(this),
                        iStart, iEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            emailText.setMovementMethod(LinkMovementMethod.getInstance());
            emailText.setHighlightColor(ResourceProvider.getInstance().getColor(R.color.transparent));
            emailText.setText(spanString);


        }
    }


}
