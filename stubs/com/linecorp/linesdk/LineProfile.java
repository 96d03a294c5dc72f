/*
 * Stand-in for the LINE SDK (sign-in), which no registry here serves: a plain stand-in that signs no one
 * in; it holds the types the app names, with the members it calls.
 */
package com.linecorp.linesdk;

import android.net.Uri;

/** A LINE user's profile: the name shown ({@code a}), the status message ({@code b}) and the picture ({@code c}). */
public class LineProfile {
    public final String a;
    public final String b;
    public final Uri c;

    public LineProfile(String displayName, String statusMessage, Uri pictureUrl) {
        this.a = displayName;
        this.b = statusMessage;
        this.c = pictureUrl;
    }
}
