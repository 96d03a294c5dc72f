package model;

import com.app.user.recommend.presenter.BO.RecContactBO;
import com.app.user.recommend.presenter.BO.RecFriendBO;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of recommended friends: the friends and contacts, the page texts, and how to ask for
 * the next page.
 */
public class RecFriendsResult {
    public List<RecFriendBO> friends = new ArrayList<>();
    public List<RecFriendBO> friendList = new ArrayList<>();
    public List<RecContactBO> contacts = new ArrayList<>();
    public String headline;
    public String subheadline;
    public String pageText;
    public String totalCount;
    public String hasMoreFlag;
    public String nextPage;
    public String cursor;
    public String nextToken;
}
