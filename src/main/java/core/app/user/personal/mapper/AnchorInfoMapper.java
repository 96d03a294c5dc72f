/*
 * Turns each account value into the name for the anchor page header, reading only the account it
 * is given.
 */
package core.app.user.personal.mapper;

import androidx.arch.core.util.Function;

import com.app.user.account.AccountInfo;
import com.app.user.personal.viewmodel.AnchorPageViewModel;

/**
 * The anchor's name for the page header ("" without an account).
 */
public class AnchorInfoMapper implements Function<AccountInfo, String> {
    public final AnchorPageViewModel viewModel;

    public AnchorInfoMapper(AnchorPageViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public String apply(AccountInfo input) {
        // A null account and a null nickname both fall back to "", so the header text is never
        // null.
        return input == null || input.nickname == null ? "" : input.nickname;
    }
}
