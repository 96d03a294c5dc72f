/*
 * Sends a statistics event on every tab click: one event ID for position 1 and a different one for
 * all other positions. Returning true is the result handed back to SmartTabLayout.
 */
package app.follow.callback;

import app.jsbridge.StatReporter;

import com.app.follow.fragment.FollowFragment;
import com.app.record.game.smarttablayout.SmartTabLayout;

/**
 * Tab切换监听
 */
public class FollowTabSelectListener implements SmartTabLayout.OnTabClickListener {

    public FollowTabSelectListener(FollowFragment fragment) {
    }

    @Override
    public boolean onTabClicked(int position) {
        if (position == 1) {
            StatReporter.reportActivity(11202);
        } else {
            StatReporter.reportActivity(11201);
        }
        return true;
    }
}
