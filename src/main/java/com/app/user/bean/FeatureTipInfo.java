package com.app.user.bean;

/**
 * The country switch the feature tab offers: the area and code the user is in and the ones the
 * tip suggests.
 */
public class FeatureTipInfo {
    public String currentArea;
    public String currentCode;
    public String dstArea;
    public String dstCode;
}
