/*
 * Clickable span for agreement text that keeps ClickableSpan's underline and draws the text in
 * opaque black. Clicking it triggers no action.
 */
package app.dialog4;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.live.activity.dialog.UsageAgreeDialog;

public class UsageAgreeSecondTextSpan extends ClickableSpan {

    public UsageAgreeSecondTextSpan(UsageAgreeDialog _dialog) {
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Setting the color after super overrides the link color that the base class applies.
        ds.setColor(Color.parseColor("#FF000000"));
        ds.setUnderlineText(true);
    }
}
