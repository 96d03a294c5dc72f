/*
 * Shows a rankings screen whose content area holds one child fragment at a time. Its layout is
 * bound to a fragment-scoped view model, and the view model's refresh and more events go to
 * RankingsFragmentObserver instances tagged 0 and 1. onLazyLoad adds the all-rankings child and
 * records it as current. showFragment then swaps children by hiding the current one and adding or
 * showing the target, so a child that was shown before is hidden rather than removed.
 */
package com.app.legion.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.app.legion.viewmodel.LegionRankingsViewModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.databinding.FragmentLegionRankingsLayoutBinding;
import com.app.livesdk.LazyFragment;

import app.legion.listener.RankingsFragmentObserver;

public class LegionRankingsFragment extends LazyFragment {

    public LegionRankingsViewModel viewModel;

    public LegionOuterRankingsFragment friendRankings;

    public LegionOuterRankingsFragment allRankings;

    public FragmentLegionRankingsLayoutBinding binding;

    public Fragment currentFragment;

    @Override
    public void onLazyLoad() {
        allRankings = new LegionOuterRankingsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 1);
        allRankings.setArguments(bundle);
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // at the cost of the change possibly being lost on restore.
        getChildFragmentManager().beginTransaction().add(R.id.fl_fam_content_container, allRankings).commitAllowingStateLoss();
        // Recording the child here lets the first showFragment call hide it before showing
        // another.
        currentFragment = allRankings;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_legion_rankings_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = DataBindingUtil.bind(view);
        viewModel = new ViewModelProvider(this).get(LegionRankingsViewModel.class);
        binding.setViewModel(viewModel);
        viewModel.refreshEvent.observe(getViewLifecycleOwner(), new RankingsFragmentObserver(this, 0));
        viewModel.moreEvent.observe(getViewLifecycleOwner(), new RankingsFragmentObserver(this, 1));
    }

    public final void showFragment(Fragment target) {
        // A null target or the child already showing is a no-op, which avoids an empty transaction
        // and re-adding the visible child.
        if (target == null || currentFragment == target) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // Example: current is allRankings and friendRankings was never added, so allRankings is
        // hidden and friendRankings is added. Switching back later finds allRankings already added
        // and only shows it.
        if (!target.isAdded()) {
            transaction.add(R.id.fl_fam_content_container, target).commitAllowingStateLoss();
        } else {
            transaction.show(target).commitAllowingStateLoss();
        }
        // Updated after committing so the next call hides the child that is now visible.
        currentFragment = target;
    }
}
