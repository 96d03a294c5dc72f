/*
 * Lists six marquee UI styles, each carrying the integer code 1 to 6 that getUiType returns.
 */
package com.torrovex.video.chat.livemarquee;

public enum LiveMarqueeUiType {
    UI1(1),
    UI2(2),
    UI3(3),
    UI4(4),
    UI5(5),
    UI6(6);

    private final int mUiType;

    LiveMarqueeUiType(int uiType) {
        mUiType = uiType;
    }

    public int getUiType() {
        return mUiType;
    }
}
