package checkin.cms;

import java.util.ArrayList;

import com.app.user.checkin.presenter.info.RewardItem;

/**
 * One day of the check-in week (an entry of the status answer's gift_list): its reward's name and
 * amount, its place in the week, the reward type ("star" shows the user's own face) and picture,
 * the line shown under it and the rewards its popup lists.
 */
public class GiftItem {
    public String title;
    public int index;
    public int count;
    public String type;
    public String image;
    public String message;
    public ArrayList<RewardItem> detailItems;
}
