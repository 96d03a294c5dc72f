package follow;

import com.app.user.account.BasicUserInfo;

import java.util.ArrayList;

/**
 * Answer of the bubble notification request: the followers whose avatars the bubble shows (at most
 * three, each with its face url).
 */
public class BubbleInfo {
    public ArrayList<BasicUserInfo> users = new ArrayList<>();
}
