/*
 * Holds the common chat fragment as a share-action listener; it declares no methods and only
 * stores that reference.
 */
package com.torrovex.video.chat.activity;

import com.app.live.activity.fragment.WatchShareFragment;

public class CommonShareListener implements WatchShareFragment.ShareActionListener {

    public final ChatFraCommon fragment;

    public CommonShareListener(ChatFraCommon chatFraCommon) {
        this.fragment = chatFraCommon;
    }
}
