package com.torrovex.money.view;

/**
 * The gold a first recharge gave: the order's own gold and the optional bonus on top of it.
 */
public class AwardInfo {
    public int orderGold;
    public int optionalGold;
}
