/*
 * Card requester that builds a RequestTopContributeList for the
 * /contribution/getTopContributeUsers path and sends it through the shared HttpManager. It asks
 * for page 1 with a page size of 10 for hostId. The reply comes back through a
 * TopContributeCallback, which carries the caller's handler, listener and refresh flag.
 */
package app.loader;

import android.os.Handler;

import app.global.StringUtils;

import card.loader.CardListener;
import card.loader.CardRequester;

import com.app.common.http.HttpManager;
import com.torrovex.video.chat.request.param.RequestTopContributeList;

/**
 * 对方贡献最多的前N位 of card
 */
public class TopContributeLoader implements CardRequester<RequestTopContributeList.Result> {
    public String hostId;

    public TopContributeLoader(String hostId) {
        this.hostId = hostId;
    }

    @Override
    public void load(boolean refresh, String sessionTag,
                     Handler handler, CardListener<RequestTopContributeList.Result> callback) {
        String hostId = this.hostId;
        TopContributeCallback result = new TopContributeCallback(this, handler, callback, refresh);
        RequestTopContributeList msg = new RequestTopContributeList(
                StringUtils.appendWithKey(new StringBuilder(),
                        "/contribution/getTopContributeUsers"), result);
        msg.params.put("hostid", hostId);
        msg.params.put("page", "1");
        msg.params.put("pagesize", "10");
        // The three params are put in before sendWithParams is called. Batching and the session
        // tag are set before the message is handed to sendMessage.
        msg.sendWithParams();
        msg.setCanBatch(true);
        msg.setSessionTag(sessionTag);
        HttpManager.getInstance().sendMessage(msg);
    }
}
