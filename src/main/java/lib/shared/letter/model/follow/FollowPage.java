package lib.shared.letter.model.follow;

import com.app.user.account.AnchorFriend;

import java.util.ArrayList;
import java.util.List;

/**
 * The follower notices handed to the tab's adapter: emptied before each first load.
 */
public class FollowPage {
    public final List<AnchorFriend> items = new ArrayList<>();

    public void reset() {
        items.clear();
    }

    public int count() {
        return items.size();
    }
}
