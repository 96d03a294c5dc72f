/*
 * Sorts contribution-list entries by their contribute value, largest first, so the top contributor
 * ends up at the front. The constructor takes an adapter but does nothing with it.
 */
package com.app.live.activity.fragment;

import com.torrovex.video.chat.request.result.IconListResult;

import java.util.Comparator;

public class ContributeComparator implements Comparator {

    public ContributeComparator(TopContributionFragment.RankAdapter rankAdapter) {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        IconListResult.Data data = (IconListResult.Data) obj;
        IconListResult.Data data2 = (IconListResult.Data) obj2;
        // A null on either side compares as equal instead of throwing, so null entries are never
        // moved past non-null ones by this comparison.
        if (data == null || data2 == null) {
            return 0;
        }
        if (data.contribute > data2.contribute) {
            return -1;
        }
        if (data.contribute < data2.contribute) {
            return 1;
        }
        return 0;
    }
}
