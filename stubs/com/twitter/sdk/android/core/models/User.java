/*
 * Stand-in for the Twitter Kit sign-in SDK, which no registry here serves: a plain stand-in that signs
 * no one in and reaches no server.
 */
package com.twitter.sdk.android.core.models;

/** A Twitter account as the account service returns it. */
public class User {
    public long id;
    public String idStr;
    public String name;
    public String screenName;
    public String email;
    public String profileImageUrl;
    public String profileImageUrlHttps;
}
