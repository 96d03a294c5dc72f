package model;

import com.app.user.recommend.presenter.BO.RecFbFriendBO;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of recommended Facebook friends, and whether more pages follow.
 */
public class RecFbFriendsResult {
    public List<RecFbFriendBO> friends = new ArrayList<>();
    public String hasMoreFlag;
}
