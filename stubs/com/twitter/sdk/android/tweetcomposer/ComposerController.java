/*
 * Stand-in for the Twitter Kit sign-in SDK, which no registry here serves: a plain stand-in that signs
 * no one in and reaches no server.
 */
package com.twitter.sdk.android.tweetcomposer;

/** Drives the tweet composer page and its view. */
public class ComposerController {
    public final ComposerView composerView;

    public ComposerController(ComposerView composerView) {
        this.composerView = composerView;
    }
}
