/*
 * Pages a suggested-legion list of GifMedia items fetched with LegionRankRequest. onViewCreated
 * reads fragment_type, binds a LegionSuggestedItemViewModel keyed by this fragment's hash code,
 * and installs a LegionSuggestedAdapter with that type and a load-more listener. It routes four
 * LiveData results to OuterSuggestedObserver with codes 0 to 3 and starts the first page request.
 * Type 1 sets joined and requests 2, 4, 1 into likeResult. Any other type clears joined and
 * requests 1, 5, 1 into detailResult. handleResponse appends each page to items and updates the
 * list's load-complete state.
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

import com.app.legion.adapter.LegionSuggestedAdapter;
import com.app.legion.viewmodel.LegionSuggestedItemViewModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.databinding.FragmentLegionSuggestedListLayoutBinding;
import com.app.user.fra.BaseFra;
import app.legion.listener.OuterSuggestedLoadMoreListener;
import app.legion.listener.OuterSuggestedObserver;
import app.gif.model.GifMedia;
import app.gif.model.GifResponse;
import app.network.ResponseContext;
import app.legion.api.LegionRankRequest;
import app.letter.listener2.LetterViewUtils;

import java.util.ArrayList;
import java.util.List;

public class LegionOuterSuggestedFragment extends BaseFra {

    public static final int DEFAULT_VALUE = 0;

    public FragmentLegionSuggestedListLayoutBinding binding;

    public LegionSuggestedAdapter adapter;

    public LegionSuggestedItemViewModel viewModel;

    /**
     * Stays -1 when the arguments are absent or lack fragment_type, which selects the non-1
     * request and rows without emptyVisible.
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
                    // On the first page, true is passed only with at least 10 results, so 12 gives
                    // true and 4 gives false. Later pages pass true for any non-empty page.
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
        return inflater.inflate(R.layout.fragment_legion_suggested_list_layout, container, false);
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
        viewModel = new ViewModelProvider(this).get("" + hashCode(), LegionSuggestedItemViewModel.class);
        binding.setViewModel(viewModel);
        // Applies the view model binding at once, before the list and observers are set up.
        binding.executePendingBindings();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The adapter receives fragmentType, so with type 1 every row sets emptyVisible.
        adapter = new LegionSuggestedAdapter(this, fragmentType);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setOnRefreshAndLoadMoreListener(new OuterSuggestedLoadMoreListener(this));

        viewModel.likeResult.observe(getViewLifecycleOwner(), new OuterSuggestedObserver(this, 0));
        viewModel.detailResult.observe(getViewLifecycleOwner(), new OuterSuggestedObserver(this, 1));
        viewModel.followResult.observe(getViewLifecycleOwner(), new OuterSuggestedObserver(this, 2));
        viewModel.inviteResult.observe(getViewLifecycleOwner(), new OuterSuggestedObserver(this, 3));

        if (fragmentType == 1) {
            // joined is set in both branches, true only for type 1, before the first request is
            // sent.
            viewModel.joined.set(true);
            // pageIndex is reset to 1 so the first response goes through the first-page rule in
            // handleResponse.
            viewModel.pageIndex = 1;
            LegionRankRequest request = new LegionRankRequest(2, 4, 1);
            LetterViewUtils.setLiveDataAndRequest(request, viewModel.likeResult, request);
        } else {
            viewModel.joined.set(false);
            viewModel.pageIndex = 1;
            LegionRankRequest request = new LegionRankRequest(1, 5, 1);
            LetterViewUtils.setLiveDataAndRequest(request, viewModel.detailResult, request);
        }
    }
}
