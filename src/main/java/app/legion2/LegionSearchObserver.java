/*
 * Pushes LiveData values into a search activity, with mode deciding what each value means: a pair
 * of load-complete flag and result list, a keyword string for the adapter, or any value as a
 * signal to finish.
 */
package app.legion2;

import android.util.Pair;

import androidx.lifecycle.Observer;

import com.app.legion.activity.LegionSearchActivity;

import java.util.List;

public final class LegionSearchObserver implements Observer {
    public final int mode;
    public final LegionSearchActivity activity;

    public LegionSearchObserver(LegionSearchActivity legionSearchActivity, int mode) {
        this.mode = mode;
        this.activity = legionSearchActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0: {
                Pair pair = (Pair) obj;
                // first holds the load-complete flag and second the result list; the adapter gets
                // that list itself, not a copy.
                this.activity.adapter.items = (List) pair.second;
                this.activity.binding.resultList.setLoadComplete((Boolean) pair.first);
                return;
            }
            case 1: {
                this.activity.adapter.keyword = (String) obj;
                return;
            }
            default: {
                this.activity.finish();
                return;
            }
        }
    }
}
