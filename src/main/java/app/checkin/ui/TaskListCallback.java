/*
 * Receives check-in info for TaskListFragment and applies it on the fragment's handler. It stores
 * the info and the titles and, once the adapter is ready, inserts a CheckInRewardListItem at the
 * top of the list and refreshes it.
 */
package app.checkin.ui;

import android.util.SparseArray;

import app.bonus.IntPair;
import com.app.user.task.TaskListFragment;
import java.util.Objects;
import checkin.CheckInPresenter;

public class TaskListCallback implements CheckInPresenter.CheckInCallback {

    public final TaskListFragment fragment;

    public TaskListCallback(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckInInfo(boolean success, IntPair checkInInfo, SparseArray<String> titleMap) {
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                IntPair contextInfo = checkInInfo;
                // A null info keeps the value stored before, so an insert can still use older
                // info.
                if (contextInfo != null) {
                    fragment.checkInInfo = contextInfo;
                }

                SparseArray<String> titles = titleMap;
                TaskListFragment currentFragment = fragment;
                // The titles are replaced on every call, even with null.
                currentFragment.titleMap = titles;

                // Each call that meets both conditions inserts another item at index 0; the item's
                // first argument is true when info.first is 0.
                if (currentFragment.adapterReady && currentFragment.checkInInfo != null) {
                    IntPair info = currentFragment.checkInInfo;
                    currentFragment.items.add(
                            0,
                            new CheckInRewardListItem(info.first == 0, info, titleMap)
                    );
                    currentFragment.adapter.notifyDataSetChanged();
                }

                Objects.requireNonNull((Object) fragment);
            }
        });
        // This flag is cleared at once on the calling thread, before the posted task has
        // necessarily run.
        fragment.loading = false;
    }
}
