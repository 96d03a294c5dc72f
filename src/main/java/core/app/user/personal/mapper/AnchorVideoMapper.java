package core.app.user.personal.mapper;

import androidx.arch.core.util.Function;

import com.app.user.account.AccountInfo;
import com.app.user.personal.viewmodel.AnchorPageViewModel;

/**
 * The anchor's video count for the page's video tab (0 without an account).
 */
public class AnchorVideoMapper implements Function<AccountInfo, Integer> {
    public final AnchorPageViewModel viewModel;

    public AnchorVideoMapper(AnchorPageViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Integer apply(AccountInfo input) {
        return input == null ? 0 : input.videoCount;
    }
}
