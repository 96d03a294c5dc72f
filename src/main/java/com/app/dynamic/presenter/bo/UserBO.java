package com.app.dynamic.presenter.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * A user row of a feed list: the user, the ids of the user's videos in the list, whether the user
 * has unread posts ("1") and the user's type ("1" marks a promoted creator).
 */
public class UserBO {
    public String userId = "";
    public List<String> videoIds = new ArrayList<>();
    public String unreadFlag = "0";
    public String userType = "";
}
