package com.app.user.badge.bo;

/**
 * Kinds of rows in the badge list: header, label, badge item.
 */
public enum LMBadgeItemType {
    //勋章头部
    BADGEHEADER,
    //勋章label
    BADGELABLE,
    //勋章实体
    BADGEITEM;
}
