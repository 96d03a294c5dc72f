/*
 * Passes 8 and four zeros to TaskItem, and stores an enabled flag, an IntPair held as listener,
 * and a SparseArray of titles keyed by int.
 */
package app.checkin.ui;

import android.util.SparseArray;

import app.bonus.IntPair;

public class CheckInRewardListItem extends TaskItem {
    public boolean enabled;
    public IntPair listener;
    public SparseArray<String> titles;

    public CheckInRewardListItem(boolean enabled, IntPair listener, SparseArray<String> titles) {
        super(8, 0, 0, 0, 0);
        this.enabled = enabled;
        this.listener = listener;
        this.titles = titles;
    }
}
