/*
 * Maps six regions to a two-letter code and a mipmap image resource; the constructor sets both
 * once and they are kept in private fields.
 */
package com.torrovex.money.util;

import com.app.live.uicommon.R;

public enum MoneyUtil$AreaRes {
    Canada("CA", R.mipmap.area_canada),
    China("CN", R.mipmap.area_china),
    HongKong("HK", R.mipmap.area_hongkong),
    Taiwan("TW", R.mipmap.area_taiwan),
    UnitedKingdom("GB", R.mipmap.area_ukingdom),
    UnitedStates("US", R.mipmap.area_ustates);
    
    private int resId;
    private String code;

    MoneyUtil$AreaRes(String code, int resId) {
        this.code = code;
        this.resId = resId;
    }
}
