package app.live.listener;

import com.app.live.activity.fragment.UpLivePrepareFragment;
import com.app.view.ScrollPickerView;

/**
 * Holds the fragment for selection callbacks; no handler methods are shown here.
 */
public class ScrollPickerListener implements ScrollPickerView.OnSelectedListener {
    public final UpLivePrepareFragment fragment;

    public ScrollPickerListener(UpLivePrepareFragment fragment) {
        this.fragment = fragment;
    }
}
