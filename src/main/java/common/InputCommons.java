package common;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shared pieces of the input forms.
 */
public final class InputCommons {

    private InputCommons() {
    }

    /**
     * A TextWatcher that does nothing; subclasses override the calls they need.
     */
    public static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
