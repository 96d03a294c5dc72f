/*
 * Passes the result of a request to the banned-list fragment's shared removal-result handler on
 * its UI handler, with the stored text and false. The activity-alive check guards the update, as
 * in the ban path; only the flag differs.
 */
package app.letter.listener3;

import com.app.letter.view.fragment.BannedListFragment;

import app.api.ResultCallback;

public class BannedUnbanCallback implements ResultCallback {
    public final BannedListFragment fragment;
    public final String text;

    public BannedUnbanCallback(BannedListFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onResult(int result, Object data) {
        this.fragment.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (BannedUnbanCallback.this.fragment.isActivityAlive()) {
                    BannedListFragment.onRemoveResult(BannedUnbanCallback.this.fragment, result, BannedUnbanCallback.this.text, false);
                }
            }
        });
    }
}
