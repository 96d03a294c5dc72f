/*
 * Hands each value a LiveData delivers to the outer suggested fragment's handleResponse, casting
 * it to ResponseContext first. The kind given at construction picks the branch: kinds 0 and 1
 * clear the fragment's items list before handling, while kind 2 and any other value leave the list
 * as it is.
 */
package app.legion.listener;

import androidx.lifecycle.Observer;

import app.network.ResponseContext;
import com.app.legion.fragment.LegionOuterSuggestedFragment;

public final class OuterSuggestedObserver implements Observer {
    public final LegionOuterSuggestedFragment fragment;
    /**
     * Fixed per instance, so one observer always runs the same branch of onChanged.
     */
    public final int kind;

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                LegionOuterSuggestedFragment fragment = this.fragment;
                ResponseContext responseContext = (ResponseContext) obj;
                // Clearing first means the handled reply replaces the rows already shown instead
                // of being added after them.
                fragment.items.clear();
                fragment.handleResponse(responseContext);
                return;
            }
            case 1: {
                LegionOuterSuggestedFragment fragment = this.fragment;
                ResponseContext responseContext = (ResponseContext) obj;
                fragment.items.clear();
                fragment.handleResponse(responseContext);
                return;
            }
            // The current items are kept, so the reply is handled with the existing rows still in
            // the list.
            case 2: {
                LegionOuterSuggestedFragment fragment = this.fragment;
                ResponseContext responseContext = (ResponseContext) obj;
                int defValue = LegionOuterSuggestedFragment.DEFAULT_VALUE;
                fragment.handleResponse(responseContext);
                return;
            }
            // Kinds other than 0, 1 and 2 fall here and act like kind 2.
            default: {
                LegionOuterSuggestedFragment fragment = this.fragment;
                ResponseContext responseContext = (ResponseContext) obj;
                int defValue = LegionOuterSuggestedFragment.DEFAULT_VALUE;
                fragment.handleResponse(responseContext);
                return;
            }
        }
    }

    public OuterSuggestedObserver(LegionOuterSuggestedFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

}
