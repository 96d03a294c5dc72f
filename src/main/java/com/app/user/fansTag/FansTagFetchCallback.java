/*
 * Receives the fan tag list reply and posts FansTagFetchTask to the main thread, carrying the
 * FansTagUtil to update and the tag uid to match.
 */
package com.app.user.fansTag;

import app.api.ResultCallback;
import app.logging.MainHandler;

public class FansTagFetchCallback implements ResultCallback {

    public final FansTagUtil tagUtil;
    /**
     * The uid that loadTagInfo was called with; FansTagFetchTask compares it with each returned
     * tag's uid.
     */
    public final String fetchTag;

    public FansTagFetchCallback(FansTagUtil util, String tag) {
        this.tagUtil = util;
        this.fetchTag = tag;
    }


    @Override
    public void onResult(int code, Object data) {
        MainHandler.post2(new FansTagFetchTask(this, code, data));
    }

}
