package com.app.live.utils;

import com.app.user.account.AccountManager2;

/**
 * App-wide checks of the live pages.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * Whether a new push token may be reported to the server now: only for a logged-in user who
     * has agreed to the privacy terms.
     */
    public static boolean canUploadToken() {
        return PrivacyHelper.isPrivacyAuthorized() && AccountManager2.INSTANCE.isLoggedIn();
    }
}
