/*
 * Keeps a text view's clickable and selected state equal to a compound button's checked state, so
 * the text acts as enabled only while the button is checked.
 */
package app.legion;

import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatTextView;

public final class CheckedStateListener implements CompoundButton.OnCheckedChangeListener {
    public final AppCompatTextView textView;
    public CheckedStateListener(AppCompatTextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AppCompatTextView textView = this.textView;
        textView.setClickable(z);
        textView.setSelected(z);
    }
}
