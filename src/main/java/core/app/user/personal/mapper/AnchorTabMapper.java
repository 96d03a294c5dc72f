package core.app.user.personal.mapper;

import androidx.arch.core.util.Function;

import com.app.user.personal.viewmodel.AnchorPageViewModel;

/**
 * The tab the anchor page shows for a follow state: the tab the user picked (selectedTabLiveData),
 * tab 0 when none is picked yet.
 */
public class AnchorTabMapper implements Function<Boolean, Integer> {
    public final AnchorPageViewModel viewModel;

    public AnchorTabMapper(AnchorPageViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Integer apply(Boolean input) {
        Integer tab = viewModel.selectedTabLiveData.getValue();
        return tab == null ? 0 : tab;
    }
}
