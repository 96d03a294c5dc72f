package com.app.live.activity.model;

/**
 * Answer to buying the private live privilege: the gold left, when the privilege runs out, the
 * gold it cost and whether the purchase went through (status 1).
 */
public class BuyPrivateLivePrivilegeResult {
    public int currGold;
    public long expireTime;
    public int subGold;
    public int status;
}
