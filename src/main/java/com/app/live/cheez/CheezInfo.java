package com.app.live.cheez;

/**
 * What CheezSurpriseDialog shows: its picture, the page its detail button opens and the download
 * page; type 2 is a plain web link, shown with the detail button only.
 */
public class CheezInfo {
    public int type;
    public String imageUrl;
    public String detailUrl;
    public String downloadUrl;
}
