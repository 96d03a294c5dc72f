/*
 * Plain holder for one gift attached to a commodity.
 */
package com.zentetec.basepaylibrary.pay.sku;

public class CommodityGift {

    public String id;
    public int status;
    public String img;
    public int account;
    public String name;
    public int gold;
}
