package core.app.user.personal.mapper;

import androidx.arch.core.util.Function;

import com.app.user.account.AccountInfo;
import com.app.user.personal.viewmodel.AnchorPageViewModel;

/**
 * The anchor's current live video id, "" when not live or without an account.
 */
public class AnchorRoomMapper implements Function<AccountInfo, String> {
    public final AnchorPageViewModel viewModel;

    public AnchorRoomMapper(AnchorPageViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public String apply(AccountInfo input) {
        return input == null || input.videoId == null ? "" : input.videoId;
    }
}
