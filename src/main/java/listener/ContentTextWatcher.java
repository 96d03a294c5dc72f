package listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.dynamic.view.activity.DynamicPublishActivity;

/**
 * Re-enables the publish screen's buttons whenever the post text changes.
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
