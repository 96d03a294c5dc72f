/*
 * Stand-in for the LINE SDK (sign-in), which no registry here serves: a plain stand-in that signs no one
 * in; it holds the types the app names, with the constructors it calls.
 */
package com.linecorp.linesdk.auth;

public class LineAuthenticationConfig {
    private final String channelId;

    public LineAuthenticationConfig(Builder builder, Object unused) {
        this.channelId = builder.channelId;
    }

    public String getChannelId() { return channelId; }

    public static class Builder {
        final String channelId;

        public Builder(String channelId) {
            this.channelId = channelId;
        }

        public LineAuthenticationConfig build() {
            return new LineAuthenticationConfig(this, null);
        }
    }
}
