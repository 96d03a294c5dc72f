/*
 * Passes each value a LiveData delivers to the outer rankings fragment's handleResponse. The cast
 * assumes every delivered value is a ResponseContext. The kind, fixed at construction, decides
 * only whether the fragment's items list is emptied first: kinds 0 and 1 clear it, and 2 or any
 * other value keeps it.
 */
package app.legion.listener;

import androidx.lifecycle.Observer;

import app.network.ResponseContext;
import com.app.legion.fragment.LegionOuterRankingsFragment;

public final class OuterRankingsObserver implements Observer {
    public final LegionOuterRankingsFragment fragment;
    /**
     * Selects the branch in onChanged; it is final, so one observer instance always takes the same
     * branch.
     */
    public final int kind;

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                LegionOuterRankingsFragment fragment = this.fragment;
                ResponseContext responseContext = (ResponseContext) obj;
                // Emptying items before handling means the reply's rows replace the current list
                // rather than following it.
                fragment.items.clear();
                fragment.handleResponse(responseContext);
                return;
            }
            case 1: {
                LegionOuterRankingsFragment fragment = this.fragment;
                ResponseContext responseContext = (ResponseContext) obj;
                fragment.items.clear();
                fragment.handleResponse(responseContext);
                return;
            }
            // Items are kept here, so whatever handleResponse does with the reply happens on top
            // of the rows already shown.
            case 2: {
                LegionOuterRankingsFragment fragment = this.fragment;
                ResponseContext responseContext = (ResponseContext) obj;
                int defValue = LegionOuterRankingsFragment.DEFAULT_VALUE;
                fragment.handleResponse(responseContext);
                return;
            }
            // Any kind outside 0 to 2 behaves exactly like kind 2.
            default: {
                LegionOuterRankingsFragment fragment = this.fragment;
                ResponseContext responseContext = (ResponseContext) obj;
                int defValue = LegionOuterRankingsFragment.DEFAULT_VALUE;
                fragment.handleResponse(responseContext);
                return;
            }
        }
    }

    public OuterRankingsObserver(LegionOuterRankingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
