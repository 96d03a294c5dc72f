/*
 * Clickable span for agreement text; clicks trigger nothing, and the text is drawn in underlined
 * opaque black.
 */
package app.dialog4;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.live.activity.dialog.UsageAgreeDialog;

public class UsageAgreeTextSpan extends ClickableSpan {

    public UsageAgreeTextSpan(UsageAgreeDialog _dialog) {
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The color is set after super, so it replaces the base class's link color while the
        // underline is kept.
        ds.setColor(Color.parseColor("#FF000000"));
        ds.setUnderlineText(true);
    }
}
