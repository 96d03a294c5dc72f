package recommend;

import java.util.ArrayList;
import java.util.List;

/**
 * What the follow bubble over the bottom follow tab shows: the users just followed, each drawn as
 * an avatar with its verified badge.
 */
public class FollowBubbleData {
    public List<User> users = new ArrayList<>();

    /** One avatar of the bubble. */
    public static class User {
        public String avatarUrl;
        public int verifiedType;
    }
}
