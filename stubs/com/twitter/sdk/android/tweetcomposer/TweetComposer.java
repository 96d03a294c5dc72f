/*
 * Stand-in for the Twitter Kit tweet composer, which no registry here serves: a plain stand-in that keeps
 * what the caller gives it and opens no composer.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {

    /** Collects a tweet's text, image and link; show() would open the composer, the stand-in opens nothing. */
    public static class Builder {
        private final Context context;
        private String text;
        private Uri image;
        private URL url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public void show() {
        }
    }
}
