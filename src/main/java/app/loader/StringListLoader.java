/*
 * Card requester that sends a BadgeImageRequest for query through the shared HttpManager. A
 * StringListCallback carries the caller's handler, listener and refresh flag, so the response
 * reaches the listener on that handler.
 */
package app.loader;

import android.os.Handler;

import app.badge.request.BadgeImageRequest;

import card.loader.CardListener;
import card.loader.CardRequester;

import com.app.common.http.HttpManager;

import java.util.List;

public class StringListLoader implements CardRequester<List<String>> {
    public String query;

    public StringListLoader(String query) {
        this.query = query;
    }

    @Override
    public void load(boolean refresh, String sessionTag,
                     Handler handler, CardListener<List<String>> callback) {
        StringListCallback result = new StringListCallback(this, handler, refresh, callback);
        BadgeImageRequest fansListRequest = new BadgeImageRequest(query, result);
        HttpManager.getInstance().sendMessage(fansListRequest);
    }
}
