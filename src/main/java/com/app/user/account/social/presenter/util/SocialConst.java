/*
 * Holds the display names of the supported services, with an array and an index lookup built on
 * them.
 */
package com.app.user.account.social.presenter.util;

public class SocialConst {

    /**
     * Five entries, from Instagram through Phone; Email is not among them.
     */
    public static final String[] snsNames = new String[]{
            SnsName.Instagram.name,
            SnsName.Twitter.name,
            SnsName.YouTube.name,
            SnsName.Facebook.name,
            SnsName.Phone.name
    };


    /**
     * Indexes 0 to 3 follow snsNames, but 4 gives Email and 5 gives Phone, so index 4 differs from
     * snsNames[4]. Any other index gives an empty string.
     */
    public static String getSnsNameByIndex(int index) {
        switch (index) {
            case 0:
                return SnsName.Instagram.name;
            case 1:
                return SnsName.Twitter.name;
            case 2:
                return SnsName.YouTube.name;
            case 3:
                return SnsName.Facebook.name;
            case 4:
                return SnsName.Email.name;
            case 5:
                return SnsName.Phone.name;
            default:
                return "";
        }
    }


    public enum SnsName {
        Instagram("Instagram"),
        Twitter("Twitter"),
        YouTube("YouTube"),
        Facebook("Facebook"),
        Phone("Phone"),
        Email("Email");

        /**
         * Each value set by the constructor equals the constant's own name().
         */
        public String name;

        SnsName(String name) {
            this.name = name;
        }
    }


}
