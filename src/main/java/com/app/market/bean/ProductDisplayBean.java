package com.app.market.bean;

import java.io.Serializable;

/**
 * One item bundled in a mall gift package (an item of the product's "icons" array): its image, name
 * and count.
 */
public class ProductDisplayBean implements Serializable {
    public int num;
    public String img;
    public String name;
}
