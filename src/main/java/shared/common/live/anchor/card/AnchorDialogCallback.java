package shared.common.live.anchor.card;

import app.api.ResultCallback;

import com.app.user.account.AccountInfo;
import com.app.user.anchorcard.view.AnchorDialog;
import com.app.user.hostTag.model.TagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchor's reloaded host tags for the anchor card: a good answer (code 1 with a tag list)
 * replaces the tags of the card's account.
 */
public class AnchorDialogCallback implements ResultCallback {
    public final AnchorDialog anchorDialog;

    public AnchorDialogCallback(AnchorDialog anchorDialog) {
        this.anchorDialog = anchorDialog;
    }

    @Override
    public void onResult(int code, Object data) {
        AccountInfo info = anchorDialog.accountInfo;
        if (code != 1 || !(data instanceof List) || info == null) {
            return;
        }
        List<TagModel> tags = new ArrayList<>();
        for (Object item : (List<?>) data) {
            if (item instanceof TagModel) {
                tags.add((TagModel) item);
            }
        }
        info.tagModels = tags;
    }
}
