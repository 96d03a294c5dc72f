/*
 * Styles a clickable text span for the auto-reply settings screen. The span takes its color from
 * the shared resource provider and drops the default underline, while a click on it does nothing.
 */
package app.letter.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.app.letter.view.activity.MsgAutoReplySetActivity;
import com.app.live.uicommon.R;
import app.resources.ResourceProvider;

public class AutoReplyLinkSpan extends ClickableSpan {
    public final MsgAutoReplySetActivity activity;
    public AutoReplyLinkSpan(MsgAutoReplySetActivity activity) { this.activity = activity; }

    @Override public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ResourceProvider provider = ResourceProvider.getInstance();
        int color = R.color.color_theme1_ff;
        ds.setColor(provider.getColor(color));
        // ClickableSpan's default draw state underlines the text, so the underline is switched off
        // after the base styling and color are applied.
        ds.setUnderlineText(false);
    }
    @Override public void onClick(@NonNull View widget) { }
}
