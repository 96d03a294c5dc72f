/*
 * Shows one legion's home details. onViewCreated reads the legion id and source from the
 * arguments, binds the layout to a LegionHomeFragmentViewModel, sets up a horizontal member list
 * and calls loadHome. Join, quit, refresh, share and cancel results are routed to
 * LegionHomeObserver instances told apart by codes 0 to 4, all tied to the view lifecycle. When
 * the shown legion is the user's own, the manager's success event also triggers a reload through
 * refreshObserver. onLazyLoad does nothing.
 */
package com.app.legion.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.legion.activity.LegionDetailsActivity;
import com.app.legion.adapter.LegionMemberListAdapter;
import com.app.legion.viewmodel.LegionHomeFragmentViewModel;
import com.app.legionmodel.LegionBasicInfo;
import com.app.legionmodel.LegionHomeDetailModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.databinding.FragmentLegionHomeDetailsLayoutBinding;
import com.app.livesdk.LazyFragment;
import app.legion.LegionManager;
import app.legion.listener.LegionHomeObserver;

public class LegionHomeDetailsFragment extends LazyFragment {

    /**
     * Used for fromSource when the arguments lack from_source or are absent.
     */
    public static final int DEFAULT_SOURCE = 0;

    public FragmentLegionHomeDetailsLayoutBinding binding;

    public LegionMemberListAdapter memberAdapter;

    public LegionHomeFragmentViewModel viewModel;

    public String legionId;

    public LegionHomeDetailModel homeDetail;

    public LegionDetailsActivity.Callback2 detailsListener;

    /**
     * Set to true by refreshObserver before each reload it starts.
     */
    public boolean needsRefresh = false;

    public int fromSource = DEFAULT_SOURCE;

    // reloads the details whenever the manager's success event fires for the user's own legion
    public final Observer<Boolean> refreshObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            // The emitted value is ignored; any emission marks a refresh and reloads using the
            // current legionId.
            needsRefresh = true;
            viewModel.loadHome(legionId);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_legion_home_details_layout, container, false);
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments legionId stays null, and that null reaches the member adapter and
            // loadHome.
            legionId = bundle.getString("legion_id");
            fromSource = bundle.getInt("from_source", DEFAULT_SOURCE);
        }

        binding = DataBindingUtil.bind(view);
        viewModel = new ViewModelProvider(this).get(LegionHomeFragmentViewModel.class);
        // The scroll view starts hidden when the view is created.
        binding.scrollView.setVisibility(View.GONE);
        binding.setViewModel(viewModel);

        // Falls back to getActivity() when the inherited act field is null.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(act == null ? getActivity() : act, RecyclerView.HORIZONTAL, false));
        memberAdapter = new LegionMemberListAdapter(this, legionId);
        binding.recyclerView.setAdapter(memberAdapter);

        // These observers are tied to the view lifecycle owner, so they stop on onDestroyView, and
        // a recreated view registers fresh ones.
        viewModel.joinResult.observe(getViewLifecycleOwner(), new LegionHomeObserver(this, 0));
        viewModel.quitResult.observe(getViewLifecycleOwner(), new LegionHomeObserver(this, 1));
        viewModel.refreshEvent.observe(getViewLifecycleOwner(), new LegionHomeObserver(this, 2));
        viewModel.shareEvent.observe(getViewLifecycleOwner(), new LegionHomeObserver(this, 3));
        viewModel.cancelEvent.observe(getViewLifecycleOwner(), new LegionHomeObserver(this, 4));

        LegionBasicInfo legionInfo = LegionManager.INSTANCE.legionInfo;
        // Checked once at view creation: the success event is observed only when the user's
        // current legion id equals this fragment's legionId.
        if (legionInfo != null && legionInfo.id.equals(legionId)) {
            LegionManager.successEvent.observe(getViewLifecycleOwner(), refreshObserver);
        }

        // Runs after every observer is attached, so the load's results reach them.
        viewModel.loadHome(legionId);
    }
}
