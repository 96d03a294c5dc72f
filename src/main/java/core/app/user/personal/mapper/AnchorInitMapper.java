package core.app.user.personal.mapper;

import androidx.arch.core.util.Function;

import com.app.user.account.AccountInfo;
import com.app.user.personal.viewmodel.AnchorPageViewModel;

/**
 * The anchor page's first account value ends its loading state: the view model's loading flag is
 * cleared and the account passed on.
 */
public class AnchorInitMapper implements Function<AccountInfo, AccountInfo> {
    public final AnchorPageViewModel viewModel;

    public AnchorInitMapper(AnchorPageViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public AccountInfo apply(AccountInfo input) {
        viewModel.loadingLiveData.setValue(false);
        return input;
    }
}
