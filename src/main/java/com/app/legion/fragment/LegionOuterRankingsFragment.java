/*
 * Pages a ranking list of GifMedia items fetched with LegionRankRequest. onViewCreated reads
 * fragment_type, binds a LegionRanksItemViewModel keyed by this fragment's hash code, and installs
 * a LegionRankListAdapter and a load-more listener. It routes four LiveData results to
 * OuterRankingsObserver with codes 0 to 3 and starts the first page request. Type 1 requests with
 * arguments 1, 2, 1 into rankResult. Any other type, including -1 when absent, uses 1, 3, 1 into
 * followResult. handleResponse appends each page to items and updates the list's load-complete
 * state.
 */
package com.app.legion.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.legion.adapter.LegionRankListAdapter;
import com.app.legion.viewmodel.LegionRanksItemViewModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.databinding.FragmentLegionRankingsListLayoutBinding;
import com.app.user.fra.BaseFra;
import app.legion.listener.OuterRankingsLoadMoreListener;
import app.legion.listener.OuterRankingsObserver;
import app.gif.model.GifMedia;
import app.gif.model.GifResponse;
import app.network.ResponseContext;
import app.legion.api.LegionRankRequest;
import app.letter.listener2.LetterViewUtils;

import java.util.ArrayList;
import java.util.List;

public class LegionOuterRankingsFragment extends BaseFra {

    public static final int DEFAULT_VALUE = 0;

    public FragmentLegionRankingsListLayoutBinding binding;

    public LegionRankListAdapter adapter;

    public LegionRanksItemViewModel viewModel;

    /**
     * Stays -1 when the arguments are absent or lack fragment_type, which selects the non-1
     * request.
     */
    public int fragmentType = -1;

    /**
     * Collects every page in turn; this class never clears it.
     */
    public final ArrayList<GifMedia> items = new ArrayList<>();

    public final void handleResponse(ResponseContext responseContext) {
        // Success requires resultCode 1 and a GifResponse result; anything else takes the failure
        // branch.
        if (responseContext.resultCode == 1 && responseContext.resultObj instanceof GifResponse) {
            GifResponse response = (GifResponse) responseContext.resultObj;
            List<GifMedia> data = response.results;
            if (data != null && data.size() > 0) {
                items.addAll(data);
                // The adapter is given this same growing list on every page.
                adapter.items = items;
                if (viewModel.pageIndex == 1) {
                    // On the first page, true is passed only with at least 10 results, so 10 gives
                    // true and 7 gives false. Later pages pass true for any non-empty page.
                    binding.recyclerView.setLoadComplete(data.size() >= 10);
                } else {
                    binding.recyclerView.setLoadComplete(data.size() > 0);
                }
            } else {
                // A null or empty result list passes false on any page.
                binding.recyclerView.setLoadComplete(false);
            }
        } else {
            if (viewModel.pageIndex == 1) {
                // A failed first page sets liked to true instead of touching the list; a failed
                // later page passes false.
                viewModel.liked.set(true);
            } else {
                binding.recyclerView.setLoadComplete(false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_legion_rankings_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentType = bundle.getInt("fragment_type", -1);
        }

        binding = DataBindingUtil.bind(view);
        // The key comes from this instance's hash code, and the model is stored in this fragment's
        // own store.
        viewModel = new ViewModelProvider(this).get("" + hashCode(), LegionRanksItemViewModel.class);
        binding.setViewModel(viewModel);
        // Applies the view model binding at once, before the list and observers are set up.
        binding.executePendingBindings();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new LegionRankListAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setOnRefreshAndLoadMoreListener(new OuterRankingsLoadMoreListener(this));

        viewModel.rankResult.observe(getViewLifecycleOwner(), new OuterRankingsObserver(this, 0));
        viewModel.followResult.observe(getViewLifecycleOwner(), new OuterRankingsObserver(this, 1));
        viewModel.likeResult.observe(getViewLifecycleOwner(), new OuterRankingsObserver(this, 2));
        viewModel.detailResult.observe(getViewLifecycleOwner(), new OuterRankingsObserver(this, 3));

        if (fragmentType == 1) {
            // pageIndex is reset to 1 so the first response goes through the first-page rule in
            // handleResponse.
            viewModel.pageIndex = 1;
            LegionRankRequest request = new LegionRankRequest(1, 2, 1);
            LetterViewUtils.setLiveDataAndRequest(request, viewModel.rankResult, request);
        } else {
            viewModel.pageIndex = 1;
            LegionRankRequest request = new LegionRankRequest(1, 3, 1);
            LetterViewUtils.setLiveDataAndRequest(request, viewModel.followResult, request);
        }
    }
}
