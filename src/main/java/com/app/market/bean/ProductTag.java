package com.app.market.bean;

import java.io.Serializable;

/**
 * One tag of a mall product (an item of its "tags" array): type 2 is the expiry countdown, any other
 * type shows its text on the discount background.
 */
public class ProductTag implements Serializable {
    public int type;
    public String text;
}
