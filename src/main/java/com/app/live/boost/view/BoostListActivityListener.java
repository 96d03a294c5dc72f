/*
 * Holds the list activity for the fragment's list callback; BoostListScrollListener casts the
 * fragment's callback to this type to reach the activity's title bar.
 */
package com.app.live.boost.view;

public class BoostListActivityListener implements BoostListFragment.ListCallback {
    public final BoostListActivity activity;

    public BoostListActivityListener(BoostListActivity activity) {
        this.activity = activity;
    }
}
