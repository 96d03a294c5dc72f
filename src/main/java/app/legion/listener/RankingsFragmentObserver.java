/*
 * Switches the rankings fragment between its all-rankings child and a friend-rankings child,
 * chosen by the kind fixed at construction; the delivered value carries no data. Kind 0 shows
 * allRankings, and any other kind shows the friend child, creating it on first use.
 */
package app.legion.listener;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.app.legion.fragment.LegionOuterRankingsFragment;
import com.app.legion.fragment.LegionRankingsFragment;

public final class RankingsFragmentObserver implements Observer {
    public final LegionRankingsFragment fragment;
    public final int kind;

    @Override
    public final void onChanged(Object empty) {
        switch (kind) {
            case 0: {
                LegionRankingsFragment fragment = this.fragment;
                Void empty1 = (Void) empty;
                fragment.showFragment(fragment.allRankings);
                return;
            }
            default: {
                LegionRankingsFragment fragment = this.fragment;
                Void empty1 = (Void) empty;
                // The friend child is built only once and then reused, so later switches show the
                // same instance with its state.
                if (fragment.friendRankings == null) {
                    LegionOuterRankingsFragment rankingsFragment = new LegionOuterRankingsFragment();
                    Bundle bundle = new Bundle();
                    // The argument fragment_type is set to 2, so the new outer rankings fragment
                    // is not of type 1.
                    bundle.putInt("fragment_type", 2);
                    rankingsFragment.setArguments(bundle);
                    fragment.friendRankings = rankingsFragment;
                }
                fragment.showFragment(fragment.friendRankings);
                return;
            }
        }
    }

    public RankingsFragmentObserver(LegionRankingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
