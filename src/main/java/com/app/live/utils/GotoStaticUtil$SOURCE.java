/*
 * Seven plain constants, with no fields or methods, naming an origin.
 */
package com.app.live.utils;

public enum GotoStaticUtil$SOURCE {
    BANNER,
    SPLASH,
    LETTER,
    OPERATION,
    WEB_LINK,
    NOTIFICATION,
    FB_DEEPLINK
}
