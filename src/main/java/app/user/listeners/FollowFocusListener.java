/*
 * Maps focus changes on the search field to a FollowFra view state, chosen by focus and by whether
 * the field holds text.
 */
package app.user.listeners;

import android.view.View;

import com.app.user.fra.FollowFra;

public class FollowFocusListener implements View.OnFocusChangeListener {
    public final FollowFra followFra;

    public FollowFocusListener(FollowFra followFra) {
        this.followFra = followFra;
    }

    @Override
    public void onFocusChange(View v, boolean focused) {
        // Focused gives 3 with text or 1 when empty; unfocused gives 4 or 2, so typing "a" and
        // then leaving the field yields 4.
        if (focused) {
            if (!followFra.searchContent.getText().toString().isEmpty()) {
                followFra.updateViewState(3);
            } else {
                followFra.updateViewState(1);
            }
        } else {
            if (!followFra.searchContent.getText().toString().isEmpty()) {
                followFra.updateViewState(4);
            } else {
                followFra.updateViewState(2);
            }
        }
    }
}
