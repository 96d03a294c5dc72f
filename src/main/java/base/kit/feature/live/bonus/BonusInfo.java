package base.kit.feature.live.bonus;

import java.util.ArrayList;
import java.util.List;

/**
 * One bonus (coin drop) and a page of the users who received it, as the bonus user list shows it: the
 * sender's name and icon, the bonus's description and gold, how many of its shares were taken, and the users.
 */
public class BonusInfo {
    public String name;
    public String desc;
    public int gold;
    public String ownerIconUrl;
    public int receivedCount;
    public int totalCount;
    public List<UserItem> users = new ArrayList<>();

    /** A user who received a share of the bonus. */
    public static class UserItem {
        public String uid;
        public String name;
    }
}
