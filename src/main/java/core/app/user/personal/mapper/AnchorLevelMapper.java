/*
 * Turns each account value into the number behind the anchor page's level badge, reading only the
 * account it is given.
 */
package core.app.user.personal.mapper;

import androidx.arch.core.util.Function;

import com.app.user.account.AccountInfo;
import com.app.user.personal.viewmodel.AnchorPageViewModel;

/**
 * The anchor's anchor level for the level badge (0 without an account).
 */
public class AnchorLevelMapper implements Function<AccountInfo, Integer> {
    public final AnchorPageViewModel viewModel;

    public AnchorLevelMapper(AnchorPageViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Integer apply(AccountInfo input) {
        // A missing account gives 0, never null; otherwise the account's anchorLevel is passed
        // through as it is.
        return input == null ? 0 : input.anchorLevel;
    }
}
