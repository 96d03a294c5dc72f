/*
 * Share payload made of a label, a url and a detail, copied from a Builder whose public fields the
 * caller fills in first.
 */
package com.torrovex.video.chat.activity;

public class ShareInfo {
    public String label;

    public String url;

    public String detail;

    public ShareInfo(Builder builder) {
        this.label = builder.label;
        this.url = builder.url;
        this.detail = builder.detail;
    }

    public static class Builder {
        public String label;
        public String url;
        public String detail;
    }
}
