package badge2;

import com.app.user.badge.bo.LMBadgeItemType;

/**
 * Pairs a LMBadgeItemType with an untyped payload such as a parsed BadgeInfo.
 */
public class BadgeItem {

    public LMBadgeItemType type;
    public Object payload;
}
