/*
 * Runs the legion search screen. initView inflates the data-bound layout, creates the view model
 * and result adapter, focuses the input and raises the keyboard. Reaching the end of the list asks
 * the view model to search again for its stored keyword. Results, toast messages and refresh
 * events come back through the observers registered in bindObservers, which reads viewModel and so
 * depends on initView having run first.
 */
package com.app.legion.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helper.AppHelper;
import app.legion.LiveEventObserver;
import app.legion2.LegionEditorActionHandler;
import app.legion2.LegionSearchObserver;
import app.legion2.TouchDispatcher;

import com.app.legion.adapter.LegionSearchAdapter;
import com.app.legion.viewmodel.LegionSearchViewModel;
import com.app.live.uicommon.R;
import com.app.live.uicommon.databinding.ActivityLegionSearchLayoutBinding;
import com.app.view.RefreshLoadMoreRecyclerView;

public class LegionSearchActivity extends LegionBaseActivity {
    public static final int DEFAULT_SOURCE = 0;
    /** The search source the screen is opened with; the power square opens it with the default. */
    public static int searchType = DEFAULT_SOURCE;
    public LegionSearchAdapter adapter;
    public LegionSearchViewModel viewModel;
    public ActivityLegionSearchLayoutBinding binding;
    public boolean isFirstLoad;

    @Override
    public void initView() {
        isFirstLoad = true;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_legion_search_layout);
        viewModel = new ViewModelProvider(this).get(LegionSearchViewModel.class);
        binding.setViewModel(viewModel);
        binding.resultList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new LegionSearchAdapter(this);
        binding.resultList.setAdapter(adapter);
        binding.searchInput.setOnEditorActionListener(new LegionEditorActionHandler(this, 0));
        // The input takes focus and the soft keyboard is requested for it, so typing can start as
        // soon as the screen opens; showSoftInput needs the view to hold focus.
        binding.searchInput.requestFocus();
        AppCompatEditText editText = binding.searchInput;
        AppHelper.requestFocusView(editText);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        binding.resultList.setOnRefreshAndLoadMoreListener(new RefreshLoadMoreRecyclerView.OnRefreshAndLoadMoreListener() {
            // Pull-to-refresh is left empty, so the refresh gesture starts no search.
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page counter is raised before the keyword check, so it moves forward even
                // when no search is sent.
                viewModel.page++;
                if (TextUtils.isEmpty(viewModel.keyword)) {
                    return;
                }
                viewModel.search(viewModel.keyword);
            }
        });
        binding.rootLayout.setOnTouchListener(new TouchDispatcher(this, 1));
    }

    @Override
    public void bindObservers() {
        // searchResponse goes to an observer built around the view model itself, while the three
        // LegionSearchObserver instances report back to this activity and are built with different
        // indexes.
        viewModel.searchResponse.observe(this, new LiveEventObserver(viewModel, 3));
        viewModel.searchResult.observe(this, new LegionSearchObserver(this, 0));
        viewModel.toastEvent.observe(this, new LegionSearchObserver(this, 1));
        viewModel.refreshEvent.observe(this, new LegionSearchObserver(this, 2));
    }

    @Override
    public void loadData() {

    }
}
