/*
 * Runs on the handler's thread and hands a top contributor Result to the card listener, together
 * with the refresh flag, 1 and false.
 */
package app.loader;

import card.loader.TopNortaVexLoader;

import com.torrovex.video.chat.request.param.RequestTopContributeList;

public class TopContributePost implements Runnable {
    public final TopContributeCallback outer;
    public final int code;
    public final Object data;

    public TopContributePost(TopContributeCallback t, int i, Object obj) {
        outer = t;
        code = i;
        data = obj;
    }

    @Override
    public void run() {
        // With code 1 the data is passed through as it is, even when it is null. Any other code
        // sends a fresh empty Result instead.
        if (code == 1 && outer.callback != null) {
            RequestTopContributeList.Result result = (RequestTopContributeList.Result) data;
            ((TopNortaVexLoader) (outer.callback)).onResult(outer.refresh, result,
                    1, false);
            return;
        }
        if (outer.callback != null) {
            RequestTopContributeList.Result result = new RequestTopContributeList.Result();
            ((TopNortaVexLoader) (outer.callback)).onResult(outer.refresh, result,
                    1, false);
        }
    }
}
