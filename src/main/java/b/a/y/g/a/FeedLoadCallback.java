package b.a.y.g.a;

import app.callback.HttpCallback;
import app.ui.toast.ToastUtils;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.dynamic.view.activity.DynamicDetailActivity;
import com.app.livesdk.R;

/**
 * The feed a detail page opened by id loads: on the page's thread it is bound to the page; a
 * failure shows the connection toast.
 */
public class FeedLoadCallback implements HttpCallback {
    public final DynamicDetailActivity activity;

    public FeedLoadCallback(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int resultCode, final Object data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isAlive()) {
                    return;
                }
                if (resultCode == 1 && data instanceof FeedBO) {
                    activity.feed = (FeedBO) data;
                    activity.bindFeed(activity.feed);
                } else {
                    ToastUtils.show(activity, R.string.connect_failure, 0);
                }
            }
        });
    }
}
