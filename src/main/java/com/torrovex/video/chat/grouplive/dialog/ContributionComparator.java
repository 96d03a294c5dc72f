/*
 * Orders contribution entries from most to fewest groupDivideDiamond, so the top contributor ends
 * up at index 0, which the dialog shows in its header.
 */
package com.torrovex.video.chat.grouplive.dialog;

import com.torrovex.video.chat.vcall.host.VCallUser;

import java.util.Comparator;

/**
* Class used for sort group crews by diamonds.
*/
public class ContributionComparator implements Comparator {

    public ContributionComparator(GroupLiveContributionListDialog.ContributionAdapter adapter) {

    }

    @Override
    public int compare(Object a, Object b) {
        // Both casts are unchecked, so the list must hold only VCallUser entries.
        VCallUser p1 = (VCallUser) a;
        VCallUser p2 = (VCallUser) b;
        // A null on either side counts as equal. Example: 30 against 10 returns -1, which puts 30
        // first.
        if (p1 != null && p2 != null) {
            if (p1.groupDivideDiamond > p2.groupDivideDiamond) {
                return -1;
            } else if (p1.groupDivideDiamond < p2.groupDivideDiamond) {
                return 1;
            }

            return 0;
        } else {
            return 0;
        }
    }
}
