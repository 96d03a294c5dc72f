/*
 * Reports a statistics event for each tab click, with the event id chosen by tab position, and
 * returns true for every click.
 */
package app.user.callbacks;

import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.user.AnchorAct;

import app.jsbridge.StatReporter;

public class AnchorActTabListener implements SmartTabLayout.OnTabClickListener {

    public final AnchorAct act;

    public AnchorActTabListener(AnchorAct act) {
        this.act = act;
    }

    @Override
    public boolean onTabClicked(int position) {
        if (position == 0) {
            StatReporter.reportActivity(4022);
        } else if (position == 1) {
            StatReporter.reportActivity(4023);
        } else {
            // Every position other than 0 and 1, including any beyond the last tab, shares this
            // one event id.
            StatReporter.reportActivity(4025);
        }
        return true;
    }
}
