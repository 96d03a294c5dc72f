package lib.core.common.recommend;

import com.app.user.account.AnchorFriend;

import java.util.List;

/**
 * The anchors recommended on a personal page's top card: the list and how many of them show before
 * the "more" item.
 */
public class RecommendInfo {
    public List<AnchorFriend> friendList;
    public int displayCount;
}
