/*
 * Implements LiveListener with no members of its own; the constructor ignores its argument.
 */
package com.app.live.activity;

import app.jsbridge.LiveListener;

public class EmptyLiveCallback implements LiveListener {


    public EmptyLiveCallback(DeepLinkChecker obj) {
    }
}
