/*
 * Clickable link span that opens AboutWebViewActivity with the code 3 from the application
 * context.
 */
package app.dialog4;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.live.activity.AboutWebViewActivity;
import com.app.live.activity.dialog.UsageAgreeDialog;

import app.context.AppState;

public class PrivacyPolicyLinkSpan extends ClickableSpan {

    public PrivacyPolicyLinkSpan(UsageAgreeDialog _dialog) {
    }

    @Override
    public void onClick(View widget) {
        AboutWebViewActivity.open(AppState.application, 3);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Setting the color after super replaces the link color that ClickableSpan applies, giving
        // underlined opaque black text.
        ds.setColor(Color.parseColor("#FF000000"));
        ds.setUnderlineText(true);
    }
}
