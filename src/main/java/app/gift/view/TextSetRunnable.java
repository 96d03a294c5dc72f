/*
 * A Runnable that, when run, sets the stored SpannableStringBuilder as the TextView's text and
 * skips a null view. Mode 0 and every other mode value run identical branches, so mode does not
 * change the outcome.
 */
package app.gift.view;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

public final class TextSetRunnable implements Runnable {
    public final int mode;
    public final TextView textView;
    public final SpannableStringBuilder text;

    public TextSetRunnable(TextView view, SpannableStringBuilder sp, int m) {
        mode = m;
        textView = view;
        text = sp;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                TextView view = textView;
                SpannableStringBuilder sp = text;
                if (view != null) {
                    view.setText(sp);
                }
                break;
            }
            default: {
                TextView view = textView;
                SpannableStringBuilder sp = text;
                if (view != null) {
                    view.setText(sp);
                }
                break;
            }
        }
    }
}
