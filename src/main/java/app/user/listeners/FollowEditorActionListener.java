/*
 * Hides the follow screen's keyboard on certain editor actions from the search field.
 */
package app.user.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.app.user.fra.FollowFra;

public class FollowEditorActionListener implements TextView.OnEditorActionListener {
    public final FollowFra followFra;

    public FollowEditorActionListener(FollowFra followFra) {
        this.followFra = followFra;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The values match EditorInfo.IME_ACTION_DONE, IME_ACTION_NEXT and IME_NULL; any other
        // action skips hiding but is still consumed by the true below.
        if (actionId == 6 || actionId == 5 || actionId == 0) {
            followFra.hideKeyboard();
        }
        return true;
    }
}
