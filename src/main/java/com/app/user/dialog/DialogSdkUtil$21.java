/*
 * Fills a request dialog when it is created. It sets a 303 dp width, shows the reason text, and
 * turns the first occurrence of a keyword inside the content into a clickable, underlined link.
 * The callback receives 2 when the link is tapped. The confirm button reports 3 for the kid
 * variant or 1 otherwise, then dismisses. The same flag picks the confirm label, while cancel only
 * dismisses and reports nothing.
 */
package com.app.user.dialog;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DensityUtil;
import app.api.ResultCallback;

import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import app.resources.ResourceProvider;

public class DialogSdkUtil$21 implements LMDialogItem.OnDialogCreateListener {
    public final String content;
    public final boolean isKid;
    public final String kewordColor;
    public final ResultCallback listener;
    public final String reason;

    /**
     * Confirm reports first and then dismisses the dialog it was given. With no callback it only
     * dismisses.
     */
    class ConfirmClickListener implements View.OnClickListener {
        final LMDialogItem self;

        ConfirmClickListener(LMDialogItem lMDialogItem) {
            this.self = lMDialogItem;
        }

        @Override
        public void onClick(View v) {
            if (DialogSdkUtil$21.this.listener != null) {
                DialogSdkUtil$21.this.listener.onResult(DialogSdkUtil$21.this.isKid ? 3 : 1, null);
            }
            this.self.dismiss();
        }
    }

    /**
     * Cancel only dismisses; no result reaches the callback.
     */
    class CancelClickListener implements View.OnClickListener {
        final LMDialogItem self;

        CancelClickListener(LMDialogItem lMDialogItem) {
            this.self = lMDialogItem;
        }

        @Override
        public void onClick(View v) {
            this.self.dismiss();
        }
    }

    /**
     * Arguments map in order to reason, content, keyword, callback and the kid flag. Content and
     * keyword must be non-null, since onCreate calls indexOf and length on them.
     */
    public DialogSdkUtil$21(String str, String str2, String str3, ResultCallback resultCallback, boolean z) {
        this.reason = str;
        this.content = str2;
        this.kewordColor = str3;
        this.listener = resultCallback;
        this.isKid = z;
    }

    @Override
    public void onCreate(LMDialogItem self, View parent) {
        ((DialogWindowHelper) self.getContainer()).setSize(DensityUtil.dpToPx(303.0F), -2);
        ((TextView) parent.findViewById(R.id.txt_reason)).setText(this.reason);
        TextView txt_title = (TextView) parent.findViewById(R.id.txt_title);
        // LinkMovementMethod is what routes taps on the span to its onClick. The transparent
        // highlight keeps the tapped link from being shaded.
        txt_title.setMovementMethod(LinkMovementMethod.getInstance());
        txt_title.setHighlightColor(ResourceProvider.getInstance().getColor(R.color.transparent));
        SpannableString spannableString = new SpannableString(this.content);
        // Only the first match becomes a link, and when the keyword is absent (indexOf gives -1)
        // the title stays plain. Example: content "Read the rules now" with keyword "rules" gives
        // start 9 and a span from 9 to 14.
        int start = this.content.indexOf(this.kewordColor);
        if (start != -1) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (DialogSdkUtil$21.this.listener != null) {
                        DialogSdkUtil$21.this.listener.onResult(2, null);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // The super call keeps the default link drawing, and the colour, underline and
                    // cleared shadow then override it.
                    super.updateDrawState(ds);
                    ds.setColor(-16736513);
                    ds.setUnderlineText(true);
                    ds.clearShadowLayer();
                }
            };
            spannableString.setSpan(clickableSpan, start, this.kewordColor.length() + start, 17);
        }
        txt_title.setText(spannableString);
        TextView txt_ok = (TextView) parent.findViewById(R.id.txt_ok);
        txt_ok.setText(this.isKid ? R.string.title_kid_verify_request : R.string.title_verify_request);
        TextView txt_cancel = (TextView) parent.findViewById(R.id.txt_cancel);
        txt_ok.setOnClickListener(new ConfirmClickListener(self));
        txt_cancel.setOnClickListener(new CancelClickListener(self));
    }
}
