package app.live.userlist;

import com.live.immsgmodel.BaseContent;

/**
 * One user of a privacy list (the users hidden from, or allowed to see, the account): identity,
 * levels and badges for the row, and whether the user is hidden.
 */
public class LoginResult2 {
    public String uid;
    public String nickname;
    public String avatarUrl;
    /** 1 male, 0 female, anything else unknown. */
    public int gender;
    public int userLevel;
    public int anchorLevel;
    /** The verified type, mapped to a badge by AccountInfo.getVerifiedBadgeIcon. */
    public int verifiedType;
    /** 1 hidden, 0 visible. */
    public int hideState;
    /** Null when the user has no VIP level. */
    public BaseContent.VipLevelInfo vipLevelInfo;

    public boolean isHidden() {
        return hideState == 1;
    }
}
