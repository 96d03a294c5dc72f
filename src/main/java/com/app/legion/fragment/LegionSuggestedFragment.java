/*
 * Shows a suggested-legions screen whose content container holds one child fragment at a time. The
 * layout is bound to a fragment-scoped view model, and its refresh and more events are observed by
 * SuggestedFragmentObserver instances tagged 0 and 1 for as long as the view lives. onLazyLoad
 * adds the all-suggested child and records it as current. showFragment then switches between
 * children by hiding the current one and adding or re-showing the target, so a child that was
 * shown before is hidden rather than removed.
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

import com.app.legion.viewmodel.LegionSuggestedViewModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.databinding.FragmentLegionSuggestedLayoutBinding;
import com.app.livesdk.LazyFragment;

import app.legion.listener.SuggestedFragmentObserver;

public class LegionSuggestedFragment extends LazyFragment {

    public LegionSuggestedViewModel viewModel;

    public FragmentLegionSuggestedLayoutBinding binding;

    public Fragment currentFragment;

    public LegionOuterSuggestedFragment friendSuggested;

    public LegionOuterSuggestedFragment allSuggested;

    @Override
    public void onLazyLoad() {
        allSuggested = new LegionOuterSuggestedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 1);
        allSuggested.setArguments(bundle);
        // The commit is allowed even after state is saved; if that happens, the added child may be
        // missing after a restore.
        getChildFragmentManager().beginTransaction().add(R.id.fl_fam_content_container, allSuggested).commitAllowingStateLoss();
        // Tracking the first child lets a later showFragment call hide it before showing another.
        currentFragment = allSuggested;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_legion_suggested_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = DataBindingUtil.bind(view);
        viewModel = new ViewModelProvider(this).get(LegionSuggestedViewModel.class);
        binding.setViewModel(viewModel);
        viewModel.refreshEvent.observe(getViewLifecycleOwner(), new SuggestedFragmentObserver(this, 0));
        viewModel.moreEvent.observe(getViewLifecycleOwner(), new SuggestedFragmentObserver(this, 1));
    }

    public final void showFragment(Fragment target) {
        // A null target or one that is already current does nothing, so repeated taps on the same
        // tab cost no transaction.
        if (target == null || currentFragment == target) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // Example: switching from allSuggested to a friendSuggested that was never added hides the
        // first and adds the second, while switching back only shows allSuggested because it is
        // still added.
        if (!target.isAdded()) {
            transaction.add(R.id.fl_fam_content_container, target).commitAllowingStateLoss();
        } else {
            transaction.show(target).commitAllowingStateLoss();
        }
        // Set after committing, so the next switch hides whichever child is now visible.
        currentFragment = target;
    }
}
