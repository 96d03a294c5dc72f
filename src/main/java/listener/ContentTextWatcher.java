package listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.dynamic.view.activity.DynamicPublishActivity;

/**
 * The publish page's text: each change refreshes the page's buttons (publishing needs text or
 * media).
 */
public class ContentTextWatcher implements TextWatcher {
    public final DynamicPublishActivity activity;

    public ContentTextWatcher(DynamicPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.refreshViewState();
    }
}
