/*
 * Pages through legions still in preparation: each page is requested through HttpManager with
 * viewModel.listResult as the reply's destination, and LegionPreparationObserver handles what
 * arrives there. pageIndex in the view model is the only paging state. The first load and
 * pull-to-refresh reset it to 1, load-more raises it by one, and loadPage reads it when the
 * request is built.
 */
package com.app.legion.activity;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.legion.api.LegionNoFinishRequest;
import app.legion2.LegionPreparationObserver;
import app.resources.ResourceProvider;

import com.app.common.http.HttpManager;
import com.app.legion.adapter.LegionPreparationAdapter;
import com.app.legion.viewmodel.LegionPreparationViewModel;
import com.app.legionmodel.LegionNoFinishModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.databinding.ActivityPreparationLegionLayoutBinding;
import com.app.view.RefreshLoadMoreRecyclerView;

import java.util.ArrayList;

/**
 * The legions still in preparation (activity_preparation_legion_layout), opened from the power
 * square's card: pages of LegionNoFinishRequest results, appended as the list scrolls. The back
 * button posts refreshEvent, which closes the screen (LegionPreparationObserver case 0).
 */
public class LegionPreparationActivity extends LegionBaseActivity {
    public LegionPreparationViewModel viewModel;
    public ActivityPreparationLegionLayoutBinding binding;
    public LegionPreparationAdapter adapter;
    public final ArrayList<LegionNoFinishModel> items = new ArrayList<>();

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preparation_legion_layout);
        viewModel = new ViewModelProvider(this).get(LegionPreparationViewModel.class);
        binding.setViewModel(viewModel);
        binding.scrollText.setText(ResourceProvider.getInstance().getString(R.string.legion_preparation_page_desc));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new LegionPreparationAdapter(this);
        // The adapter is given this activity's own items list rather than a copy, so both refer to
        // the same ArrayList.
        adapter.items = items;
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setOnRefreshAndLoadMoreListener(new RefreshLoadMoreRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over at page 1: after pages 1 to 3 have loaded, pageIndex goes
                // from 3 back to 1.
                viewModel.pageIndex = 1;
                loadPage();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page, so pageIndex 2 becomes 3 and page 3 is
                // requested; the index is raised before any reply arrives.
                viewModel.pageIndex++;
                loadPage();
            }
        });
    }

    @Override
    public void loadData() {
        // The first load always starts at page 1, even if the view model kept a higher pageIndex
        // from earlier.
        viewModel.pageIndex = 1;
        loadPage();
    }

    @Override
    public void bindObservers() {
        viewModel.refreshEvent.observe(this, new LegionPreparationObserver(this, 0));
        viewModel.listResult.observe(this, new LegionPreparationObserver(this, 1));
    }

    /**
     * Requests viewModel.pageIndex; the reply goes to listResult.
     */
    public final void loadPage() {
        // A new request is built on each call, with the page number read now, so a later change to
        // pageIndex does not alter a request already sent.
        LegionNoFinishRequest request = new LegionNoFinishRequest(viewModel.pageIndex);
        request.setNetworkLiveData(viewModel.listResult);
        HttpManager.getInstance().sendMessage(request);
    }
}
