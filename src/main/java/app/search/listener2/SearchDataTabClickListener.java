/*
 * Switches the pager to the clicked tab and reports the click as a stats activity; returning true
 * marks the click as handled.
 */
package app.search.listener2;

import app.letter.chat.StatsReporter;

import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.search.fragment.SearchDataFragmentV2;

public class SearchDataTabClickListener implements SmartTabLayout.OnTabClickListener {

    public final SearchDataFragmentV2 fragment;

    public SearchDataTabClickListener(SearchDataFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTabClicked(int position) {
        // Activity code is the position offset by 10401, so tab 0 reports 10401 and tab 2 reports
        // 10403.
        StatsReporter.reportActivity(position + 10401);
        fragment.viewPager.setCurrentItem(position);
        return true;
    }
}
