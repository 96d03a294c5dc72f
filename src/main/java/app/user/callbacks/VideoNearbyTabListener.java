/*
 * Tab click listener that reports position plus 311, so tab 2 reports 313, and returns true for
 * every click.
 */
package app.user.callbacks;

import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.user.VideoNearbyFraV2;

import app.jsbridge.StatReporter;

public class VideoNearbyTabListener implements SmartTabLayout.OnTabClickListener {
    public VideoNearbyTabListener(VideoNearbyFraV2 fragment) {
    }

    @Override
    public boolean onTabClicked(int position) {
        StatReporter.report(position + 311);
        return true;
    }
}
