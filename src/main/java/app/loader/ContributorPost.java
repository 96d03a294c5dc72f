/*
 * Runs on the handler's thread and hands a contributor result to the card listener, together with
 * the refresh flag, 2 and false.
 */
package app.loader;

import app.fans.tag.FansListRequest;

import card.loader.TopNortaVexLoader;

public class ContributorPost implements Runnable {
    public final ContributorCallback outer;
    public final int code;
    public final Object data;

    public ContributorPost(ContributorCallback t, int i, Object obj) {
        outer = t;
        code = i;
        data = obj;
    }

    @Override
    public void run() {
        Object obj = data;
        // Any failure, meaning a code other than 1, null data or data of another type, is reported
        // as an empty FansListResult. The listener therefore hears back on every path whenever it
        // is set.
        if (code != 1 || obj == null || !(obj instanceof FansListRequest.FansListResult)) {
            if (outer.callback != null) {
                ((TopNortaVexLoader) (outer.callback)).onResult(
                        outer.refresh,
                        new FansListRequest.FansListResult(),
                        2, false);
            }
            return;
        }

        FansListRequest.FansListResult result = (FansListRequest.FansListResult) obj;
        if (outer.callback != null) {
            ((TopNortaVexLoader) (outer.callback)).onResult(
                    outer.refresh, result,
                    2, false);
        }
    }
}
