/*
 * Maps a clicked tab index on NewActivityHomePage to an action. Index 0 closes the page, indexes 1
 * to 3 select page tabs, and any other index selects tab 0 and reports statistics.
 */
package app.market.handler;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.jsbridge.StatReporter;

import com.app.market.FiveYearsFragment;
import com.app.market.NewActivityHomePage;

public final class TabClickListener implements View.OnClickListener {
    /**
     * The click index and the selected tab differ for 2 and 3: index 2 selects tab 3, and index 3
     * selects tab 2.
     */
    public final int tabIndex;
    public final NewActivityHomePage page;

    public TabClickListener(NewActivityHomePage page, int i) {
        this.tabIndex = i;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        switch (this.tabIndex) {
            case 0:
                NewActivityHomePage page = this.page;
                int source = NewActivityHomePage.DEFAULT_SOURCE;
                page.finish();
                return;
            case 1:
                NewActivityHomePage page2 = this.page;
                int source2 = NewActivityHomePage.DEFAULT_SOURCE;
                page2.selectTab(1, true);
                return;
            case 2:
                NewActivityHomePage page3 = this.page;
                int source3 = NewActivityHomePage.DEFAULT_SOURCE;
                page3.selectTab(3, true);
                return;
            case 3:
                NewActivityHomePage page4 = this.page;
                int source4 = NewActivityHomePage.DEFAULT_SOURCE;
                page4.selectTab(2, true);
                return;
            // Besides selecting tab 0, this branch always reports 202002. It also reports 202001
            // when the first page fragment is a FiveYearsFragment whose isShow() is true. Negative
            // indexes land here too.
            default:
                NewActivityHomePage page5 = this.page;
                int source5 = NewActivityHomePage.DEFAULT_SOURCE;
                page5.selectTab(0, true);
                StatReporter.reportActivity(202002);
                Fragment fragment = page5.pageFragments.get(0);
                if (fragment != null && (fragment instanceof FiveYearsFragment) && ((FiveYearsFragment) fragment).isShow()) {
                    StatReporter.reportActivity(202001);
                    return;
                }
                return;
        }
    }
}
