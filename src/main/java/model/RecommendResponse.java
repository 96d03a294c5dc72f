package model;

import com.app.user.account.AnchorFriend;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended anchors to follow, with the request id and the cursor of the next page.
 */
public class RecommendResponse {
    public String rid;
    public String cursor;
    public List<AnchorFriend> friends = new ArrayList<>();
}
