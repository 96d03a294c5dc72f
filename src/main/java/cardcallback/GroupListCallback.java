package cardcallback;

import app.api.ResultCallback;

import com.app.letter.view.BO.GroupDetailBo;
import com.app.user.anchorcard.view.AnchorDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups the anchor has joined (GroupRepository.loadJoinedGroups), for the anchor card: a good
 * answer (code 1 with a group list) becomes the card's groupDetails, which its group row reads on
 * a click. Other answers leave it as it was.
 */
public class GroupListCallback implements ResultCallback {
    public final AnchorDialog dialog;

    public GroupListCallback(AnchorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(int code, Object data) {
        if (code != 1 || !(data instanceof List)) {
            return;
        }
        List<GroupDetailBo> groups = new ArrayList<>();
        for (Object item : (List<?>) data) {
            if (item instanceof GroupDetailBo) {
                groups.add((GroupDetailBo) item);
            }
        }
        dialog.groupDetails = groups;
    }
}
