/*
 * Forwards each result, and each cancellation as code 5 with no payload, to a HomePageDataLoadTask
 * posted through MainHandler.post2, along with the refresh flag, listener and tag.
 */
package com.app.user;

import app.user.callbacks.HomePageDataLoadTask;
import app.homepage.data.DataListener;
import app.callback.CancelableCallback;
import app.logging.MainHandler;

import org.json.JSONObject;

public class ResultDispatchCallback implements CancelableCallback {

    public final DataListener listener;
    public final boolean refresh;
    public final String tag;
    public final VideoListDownloader loader;

    public ResultDispatchCallback(VideoListDownloader videoListDownloader, boolean z, DataListener dataListener, String str) {
        this.loader   = videoListDownloader;
        this.refresh  = z;
        this.listener = dataListener;
        this.tag      = str;
    }

    @Override
    public void onCancel(JSONObject jSONObject) {
        onResult(5, null);
    }

    @Override
    public void onResult(int i, Object obj) {
        // Processing is left to the task; this method only builds the task and posts it.
        MainHandler.post2(new HomePageDataLoadTask(this, this.refresh, this.listener, this.tag, obj, i));
    }
}
