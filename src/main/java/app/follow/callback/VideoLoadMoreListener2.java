/*
 * Asks the video fragment for the next page when the list reaches its end. It does so only if
 * loadMoreCount is 1, a lastId cursor exists and no load is running; it then sets the load state
 * to 0 and loads from lastId.
 */
package app.follow.callback;

import android.text.TextUtils;

import com.app.follow.fragment.VideoDynamicFragment;
import com.app.live.view.OnLoadMoreListListener;

public class VideoLoadMoreListener2 extends OnLoadMoreListListener {
    public final VideoDynamicFragment fragment;
    public VideoLoadMoreListener2(VideoDynamicFragment frag) {
        fragment = frag;
    }
    @Override
    public void onLoadMore() {
        if (fragment.loadMoreCount == 1 && !TextUtils.isEmpty(fragment.lastId)){
            if (!fragment.loading) {
                fragment.dynamicListener.setLoadState(0);
                fragment.loadData(fragment.lastId);
            }
        }
    }
}
