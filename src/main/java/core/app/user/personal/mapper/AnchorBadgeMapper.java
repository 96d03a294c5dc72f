/*
 * Turns each account value into the badge text for the anchor page, reading only the account it is
 * given.
 */
package core.app.user.personal.mapper;

import androidx.arch.core.util.Function;

import com.app.user.account.AccountInfo;
import com.app.user.personal.viewmodel.AnchorPageViewModel;

/**
 * The badge the anchor wears ("" without an account).
 */
public class AnchorBadgeMapper implements Function<AccountInfo, String> {
    public final AnchorPageViewModel viewModel;

    public AnchorBadgeMapper(AnchorPageViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public String apply(AccountInfo input) {
        // A null account and an account with no worn badge both give "", so the result is never
        // null.
        return input == null || input.wornBadge == null ? "" : input.wornBadge;
    }
}
