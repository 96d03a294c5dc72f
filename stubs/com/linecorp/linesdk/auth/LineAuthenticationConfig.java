/*
 * Stand-in for the LINE SDK (sign-in), which no registry here serves: a plain stand-in that signs no one
 * in; it holds the types the app names, with the members it calls.
 */
package com.linecorp.linesdk.auth;

import java.io.Serializable;

/** The channel the sign-in screen is opened for; it travels to that screen as an intent extra. */
public class LineAuthenticationConfig implements Serializable {
    private final String channelId;

    public LineAuthenticationConfig(Builder builder, Object unused) {
        this.channelId = builder.channelId;
    }

    public static class Builder {
        final String channelId;

        public Builder(String channelId) {
            this.channelId = channelId;
        }
    }
}
