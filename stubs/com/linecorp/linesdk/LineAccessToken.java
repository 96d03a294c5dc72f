/*
 * Stand-in for the LINE SDK (sign-in), which no registry here serves: a plain stand-in that signs no one
 * in; it holds the types the app names, with the members it calls.
 */
package com.linecorp.linesdk;

/** A LINE access token; {@code a} is the token string. */
public class LineAccessToken {
    public final String a;

    public LineAccessToken(String tokenString) {
        this.a = tokenString;
    }
}
