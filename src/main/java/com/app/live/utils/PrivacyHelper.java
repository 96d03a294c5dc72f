package com.app.live.utils;

/**
 * The user's privacy consent as the application reads and grants it at start. The consent itself
 * is stored by AppHelper, which also tells its listeners once it is given.
 */
public class PrivacyHelper {

    /** Tag of the process the application runs in; empty until one is given. */
    public static String sProcessTag = "";

    public static boolean isPrivacyAuthorized() {
        return AppHelper.isPrivacyAuthorized();
    }

    public static void authorizePrivacy() {
        AppHelper.authorizePrivacy();
    }
}
