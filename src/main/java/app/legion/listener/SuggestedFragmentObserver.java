/*
 * Switches the suggested fragment between its all-suggested child and a friend-suggested child,
 * chosen by the kind fixed at construction; the delivered value is unused. Kind 0 shows
 * allSuggested, and any other kind shows the friend child, building it on first use.
 */
package app.legion.listener;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.app.legion.fragment.LegionOuterSuggestedFragment;
import com.app.legion.fragment.LegionSuggestedFragment;

public final class SuggestedFragmentObserver implements Observer {
    public final LegionSuggestedFragment fragment;
    public final int kind;

    @Override
    public final void onChanged(Object empty) {
        switch (kind) {
            case 0: {
                LegionSuggestedFragment fragment = this.fragment;
                Void empty1 = (Void) empty;
                fragment.showFragment(fragment.allSuggested);
                return;
            }
            default: {
                LegionSuggestedFragment fragment = this.fragment;
                Void empty1 = (Void) empty;
                // The friend child is created only while friendSuggested is null; afterwards the
                // same instance is shown again.
                if (fragment.friendSuggested == null) {
                    LegionOuterSuggestedFragment suggestedFragment = new LegionOuterSuggestedFragment();
                    Bundle bundle = new Bundle();
                    // A fragment_type of 2 in the arguments marks the new outer suggested fragment
                    // as not of type 1.
                    bundle.putInt("fragment_type", 2);
                    suggestedFragment.setArguments(bundle);
                    fragment.friendSuggested = suggestedFragment;
                }
                fragment.showFragment(fragment.friendSuggested);
                return;
            }
        }
    }

    public SuggestedFragmentObserver(LegionSuggestedFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
