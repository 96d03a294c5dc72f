package core.app.user.personal.mapper;

import androidx.arch.core.util.Function;

import com.app.user.account.AccountInfo;
import com.app.user.personal.viewmodel.AnchorPageViewModel;

/**
 * Whether the signed-in user follows the anchor, from the anchor's account (false without one).
 */
public class AnchorFollowStateMapper implements Function<AccountInfo, Boolean> {
    public final AnchorPageViewModel viewModel;

    public AnchorFollowStateMapper(AnchorPageViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Boolean apply(AccountInfo input) {
        return input != null && input.isFollowed;
    }
}
