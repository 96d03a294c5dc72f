package model;

import com.app.user.account.AnchorFriend;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of recommended anchors to follow, with the recommendation id the server gave it and the
 * cursor of the next page (the request does not read one, so it stays empty).
 */
public class RecommendResponse {
    public String rid;
    public String cursor = "";
    public List<AnchorFriend> friends = new ArrayList<>();
}
