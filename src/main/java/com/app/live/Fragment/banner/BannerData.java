/*
 * Holds banner items in order, plus an order string.
 */
package com.app.live.Fragment.banner;

import java.util.List;

public class BannerData {

    public static final int BANNER_NOT_EXISTED = 2;

    public String order;

    public List<BannerItemData> data = null;
}
