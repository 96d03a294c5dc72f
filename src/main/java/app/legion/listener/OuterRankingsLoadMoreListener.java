/*
 * Loads the next page of an outer rankings list when the recycler view asks for more. The
 * fragment's fragmentType picks which request arguments are sent and which view-model LiveData
 * receives the reply. The page counter lives in the view model and is advanced here before each
 * request.
 */
package app.legion.listener;

import com.app.legion.fragment.LegionOuterRankingsFragment;
import com.app.legion.viewmodel.LegionRanksItemViewModel;
import com.app.view.RefreshLoadMoreRecyclerView;

import app.legion.api.LegionRankRequest;
import app.letter.listener2.LetterViewUtils;

public class OuterRankingsLoadMoreListener implements RefreshLoadMoreRecyclerView.OnRefreshAndLoadMoreListener {

    public final LegionOuterRankingsFragment fragment;

    public OuterRankingsLoadMoreListener(LegionOuterRankingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Does nothing, so a refresh gesture sends no request from this listener.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        if (fragment.fragmentType == 1) {
            LegionRanksItemViewModel viewModel = fragment.viewModel;
            // The pre-increment stores the new page before sending; from pageIndex 1 the request
            // asks for 2 and the view model now holds 2.
            int pageIndex = ++viewModel.pageIndex;
            LegionRankRequest request = new LegionRankRequest(1, 2, pageIndex);
            LetterViewUtils.setLiveDataAndRequest(
                    request, viewModel.likeResult, request);
        } else {
            // Any fragmentType other than 1 takes this branch, with its reply routed to
            // detailResult.
            LegionRanksItemViewModel viewModel = fragment.viewModel;
            int pageIndex = ++viewModel.pageIndex;
            LegionRankRequest request = new LegionRankRequest(1, 3, pageIndex);
            LetterViewUtils.setLiveDataAndRequest(
                    request, viewModel.detailResult, request);
        }
    }

}
