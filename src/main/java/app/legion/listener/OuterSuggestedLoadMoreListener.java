/*
 * Loads the next page of an outer suggested list when the recycler view asks for more. The
 * fragment's fragmentType chooses the request arguments and whether the reply goes to followResult
 * or inviteResult. The page counter is kept in the view model and incremented before each request.
 */
package app.legion.listener;

import com.app.legion.fragment.LegionOuterSuggestedFragment;
import com.app.legion.viewmodel.LegionSuggestedItemViewModel;
import com.app.view.RefreshLoadMoreRecyclerView;

import app.legion.api.LegionRankRequest;
import app.letter.listener2.LetterViewUtils;

public class OuterSuggestedLoadMoreListener implements RefreshLoadMoreRecyclerView.OnRefreshAndLoadMoreListener {

    public final LegionOuterSuggestedFragment fragment;

    public OuterSuggestedLoadMoreListener(LegionOuterSuggestedFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Empty, so a refresh gesture issues no request from here.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        if (fragment.fragmentType == 1) {
            LegionSuggestedItemViewModel viewModel = fragment.viewModel;
            // Pre-increment: with pageIndex at 3 the request is built for page 4, and 4 is what
            // the view model keeps.
            int pageIndex = ++viewModel.pageIndex;
            LegionRankRequest request = new LegionRankRequest(2, 4, pageIndex);
            LetterViewUtils.setLiveDataAndRequest(
                    request, viewModel.followResult, request);
        } else {
            // Every fragmentType except 1 lands here and feeds inviteResult.
            LegionSuggestedItemViewModel viewModel = fragment.viewModel;
            int pageIndex = ++viewModel.pageIndex;
            LegionRankRequest request = new LegionRankRequest(1, 5, pageIndex);
            LetterViewUtils.setLiveDataAndRequest(
                    request, viewModel.inviteResult, request);
        }
    }

}
