/*
 * Hosts the power-square screen by inflating and data-binding its layout, getting a view model
 * scoped to this fragment, and subscribing PowerSquareObserver instances, told apart by an integer
 * tag, to three view-model streams and to LegionManager.failureEvent. Only after every
 * subscription is in place does it raise the dialog flag and start the load, so no result can
 * arrive before its observer exists.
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.app.legion.adapter.LegionTabLayoutAdapter;
import com.app.legion.viewmodel.LegionPowerSquareFragmentViewModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.databinding.FragmentPowerSquareLayoutBinding;
import com.app.user.fra.BaseFra;

import java.util.ArrayList;

import app.legion.LegionManager;
import app.legion.listener.PowerSquareObserver;

public class LegionPowerSquareFragment extends BaseFra {

    public static final int DEFAULT_TAB = 0;

    public LegionPowerSquareFragmentViewModel viewModel;

    public FragmentPowerSquareLayoutBinding binding;

    public LegionTabLayoutAdapter tabAdapter;

    public LegionSuggestedFragment suggestedFragment;

    public LegionRankingsFragment rankingsFragment;

    public final ArrayList<String> titles = new ArrayList<>();

    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public boolean loaded = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_power_square_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bind works on the view that onCreateView already inflated, and the view model is
        // attached before loading so bound views reflect its fields from the start.
        binding = DataBindingUtil.bind(view);
        viewModel = new ViewModelProvider(this).get(LegionPowerSquareFragmentViewModel.class);
        binding.setViewModel(viewModel);
        // Subscribing with the view lifecycle owner ends each subscription when the view is
        // destroyed, so a recreated view does not stack duplicate observers.
        viewModel.dataEvent.observe(getViewLifecycleOwner(), new PowerSquareObserver(this, 0));
        viewModel.dataLiveData.observe(getViewLifecycleOwner(), new PowerSquareObserver(this, 1));
        viewModel.networkLiveData.observe(getViewLifecycleOwner(), new PowerSquareObserver(this, 2));
        LegionManager.failureEvent.observe(getViewLifecycleOwner(), observer);

        // The flag is set before loadData so the indicator is already showing when loading begins.
        viewModel.dialogShowing.set(true);
        viewModel.loadData();
    }

    /**
     * Field initializers run at construction, so this is non-null by the time onViewCreated passes
     * it to failureEvent.
     */
    public final Observer<Boolean> observer = new PowerSquareObserver(this, 3);

}
