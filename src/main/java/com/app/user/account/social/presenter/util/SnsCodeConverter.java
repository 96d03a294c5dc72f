/*
 * Translates between numeric service codes held as strings and the display names in
 * SocialConst.SnsName, in both directions. A null or empty input, or one outside the table, gives
 * an empty string rather than null.
 */
package com.app.user.account.social.presenter.util;

import android.text.TextUtils;

public class SnsCodeConverter {

    /**
     * Code 101 gives Facebook, 102 YouTube, 103 Twitter, 104 Phone, 105 Instagram and 108 Email.
     * Matching is exact, so "0105" or " 105" gives an empty string.
     */
    public static String toSnsName(String snsCode) {

        String result = "";
        if (TextUtils.isEmpty(snsCode)) {
            return result;
        }

        if (snsCode.equals("105")) {
            // instagram
            result = SocialConst.SnsName.Instagram.name;
        } else if (snsCode.equals("103")) {
            // twitter
            result = SocialConst.SnsName.Twitter.name;
        } else if (snsCode.equals("102")) {
            // yt
            result = SocialConst.SnsName.YouTube.name;
        } else if (snsCode.equals("101")) {
            // fb
            result = SocialConst.SnsName.Facebook.name;
        } else if (snsCode.equals("104")) {
            // phone
            result = SocialConst.SnsName.Phone.name;
        } else if (snsCode.equals("108")) {
            // email
            result = SocialConst.SnsName.Email.name;
        }

        return result;
    }

    /**
     * The inverse of toSnsName over the same six pairs, so turning a known name into its code and
     * back returns that name. Names are matched case-sensitively, so "instagram" gives an empty
     * string.
     */
    public static String toSnsCode(String snsName) {

        String result = "";
        if (TextUtils.isEmpty(snsName)) {
            return result;
        }

        if (snsName.equals(SocialConst.SnsName.Instagram.name)) {
            // instagram
            result = "105";
        } else if (snsName.equals(SocialConst.SnsName.Twitter.name)) {
            // twitter
            result = "103";
        } else if (snsName.equals(SocialConst.SnsName.YouTube.name)) {
            // yt
            result = "102";
        } else if (snsName.equals(SocialConst.SnsName.Facebook.name)) {
            // fb
            result = "101";
        } else if (snsName.equals(SocialConst.SnsName.Phone.name)) {
            // phone
            result = "104";
        } else if (snsName.equals(SocialConst.SnsName.Email.name)) {
            // email
            result = "108";
        }

        return result;
    }
}
