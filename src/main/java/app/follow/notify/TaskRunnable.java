/*
 * Runs one of three deferred actions chosen by kind, using untyped fields that run() casts to the
 * types each kind expects. Kind 0 merges follow data through a FollowDataManager task's
 * dispatcher, and kind 1 loads a banner image. Any other kind delivers an ImageResponse to an
 * ImageRequest callback. A caller that stores the wrong types for its kind gets a
 * ClassCastException only when run() executes.
 */
package app.follow.notify;

import android.graphics.Bitmap;

import app.banner2.FeedItem;
import app.dialog.bind.MultiCallbackDispatcher;
import app.follow.FollowItemData;

import com.app.user.follow.manager.FollowDataManager;
import com.app.view.ServerFrescoImage;
import com.app.widget.banner.RecyclerViewBanner;
import com.facebook.internal.ImageResponse;
import com.facebook.internal.ImageRequest;

public final class TaskRunnable implements Runnable {

    public final int kind;

    public final Object subject;

    public final Object payload;

    public final Object target;

    public final boolean flag;

    public final Object extra;

    /**
     * General constructor; its argument order (subject, payload, flag, extra, target, kind)
     * differs from the field order, so callers must follow it exactly.
     */
    public TaskRunnable(Object subject, Object payload, boolean flag, Object extra, Object target, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.payload = payload;
        this.flag = flag;
        this.extra = extra;
        this.target = target;
    }

    /**
     * Banner form: fixes kind 1, keeps the path in extra and the FeedItem in target, whose URL is
     * read only when run() executes.
     */
    public TaskRunnable(RecyclerViewBanner.RecyclerAdapter adapter, ServerFrescoImage image, String path, FeedItem item, boolean flag) {
        this.kind = 1;
        this.subject = adapter;
        this.payload = image;
        this.extra = path;
        this.target = item;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FollowDataManager.UpdateTask task = (FollowDataManager.UpdateTask) this.subject;
                FollowItemData current = (FollowItemData) this.payload;
                FollowItemData first = (FollowItemData) this.extra;
                FollowItemData second = (FollowItemData) this.target;
                boolean full = this.flag;
                // A changed current item adds flag 2 to the owning FollowDataManager before the
                // merge.
                if (current != null && current.changed) {
                    FollowDataManager.addFlags(task.this$0, 2);
                }
                // flag chooses the merge: true passes first, second and current with mode 1; false
                // passes only second and current with mode 3.
                if (full) {
                    FollowDataManager.FollowDataObserver followDataObserver = task.this$0.mDispatcher;
                    FollowItemData[] followItems = {first, second, current};
                    ((MultiCallbackDispatcher) followDataObserver).mergeFollowLists(1, followItems);
                }  else {
                    FollowDataManager.FollowDataObserver followDataObserver = task.this$0.mDispatcher;
                    FollowItemData[] followItems = {second, current};
                    ((MultiCallbackDispatcher) followDataObserver).mergeFollowLists(3, followItems);
                }

                return;
            case 1:
                RecyclerViewBanner.loadBannerImage(((RecyclerViewBanner.RecyclerAdapter) this.subject).banner, (ServerFrescoImage) this.payload, (String) this.extra, ((FeedItem) this.target).getUrl(), this.flag);
                return;
            // Every kind other than 0 and 1 ends up here.
            default:
                // facebook-core 12's ImageDownloader response: the callback gets the request's
                // ImageResponse (request, error, whether it came through a cached redirect, bitmap).
                ((ImageRequest.Callback) this.target).onCompleted(new ImageResponse((ImageRequest) this.subject, (Exception) this.payload, this.flag, (Bitmap) this.extra));
                return;
        }
    }
}
