/*
 * Applies one page result of the boost invite list on the main thread, posted by
 * BoostStatusCallback with the result code, the response, the refresh and force flags and a page
 * number. On success it merges new users into the loader's inviteList. It then rebuilds the
 * adapter rows as an optional own row, one row per stored user and an end marker, and hands them
 * to the dialog through onDataLoaded. On failure it passes an empty list. In both cases the
 * loader's isLoading flag is then cleared so the next load can start.
 */
package listeners;

import com.app.live.boost.uplive.BeamBoostMessageAdapter;
import com.app.live.boost.uplive.BoostInviteLoader;
import com.app.live.boost.uplive.EmptyHolder;
import com.app.live.boost.uplive.UpLiveBeamBoostDialog;

import app.boost.BoostListResponse;
import app.boost.BoostUserInfo;

import java.util.ArrayList;
import java.util.List;

public final class BoostMessageUpdateTask implements Runnable {
    public final BoostInviteLoader manager;
    public final int kind;
    public final Object data;
    public final boolean refresh;
    public final boolean force;
    public final int position;

    @Override
    public final void run() {
        BoostInviteLoader manager = this.manager;
        int code = this.kind;
        Object data = this.data;
        boolean refresh = this.refresh;
        boolean force = this.force;
        int position = this.position;
        UpLiveBeamBoostDialog listener = (UpLiveBeamBoostDialog) manager.host;
        // When the dialog is no longer alive the result is dropped, and isLoading is left as it
        // is.
        if (listener.isAlive()) {
            BoostListResponse response;
            BoostUserInfo selfItem;
            // Success needs result code 1 and a BoostListResponse, so response is non-null
            // whenever matched is true.
            boolean matched = code == 1 && data instanceof BoostListResponse;
            if (data instanceof BoostListResponse) {
                response = (BoostListResponse) data;
            } else {
                response = null;
            }

            List<BeamBoostMessageAdapter.MessageItem> items = new ArrayList<>();
            if (matched) {
                // position holds the page number the request was made for, and it becomes the
                // current pageIndex.
                manager.pageIndex = position;
                // force starts the stored list over, so a forced reload replaces the list rather
                // than appending to it.
                if (force) {
                    manager.inviteList.clear();
                }

                // The own-user row is taken only from a refresh or forced response; later pages
                // keep the earlier selectedItem.
                if (refresh || force) {
                    manager.selectedItem = response.user;
                }

                selfItem = manager.selectedItem;
                if (selfItem != null) {
                    items.add(new BeamBoostMessageAdapter.MessageItem(selfItem, BeamBoostMessageAdapter.Type.MY));
                }

                List<BoostUserInfo> responseList = response.list;
                boolean hasMore = false;
                if (responseList != null && (responseList.size() > 0)) {
                    List<BoostUserInfo> responseList2 = response.list;
                    int size = responseList2.size();
                    for (int i = 0; i < size; i++) {
                        BoostUserInfo item = responseList2.get(i);
                        // Duplicates are skipped by equals: with A and B stored and a page of B
                        // and C, inviteList becomes A, B, C.
                        if (!manager.inviteList.contains(item)) {
                            manager.inviteList.add(item);
                        }
                    }
                    // hasMore is true whenever the page had any entries, even when all of them
                    // were already stored.
                    hasMore = true;
                }

                int size = manager.inviteList.size();
                for (int i = 0; i < size; i++) {
                    BoostUserInfo item = manager.inviteList.get(i);
                    items.add(new BeamBoostMessageAdapter.MessageItem(item, BeamBoostMessageAdapter.Type.USER));
                }
                // The END row is added only when at least one row exists, so an empty result shows
                // no end marker.
                if (items.size() > 0) {
                    items.add(new BeamBoostMessageAdapter.MessageItem(EmptyHolder.Status.END, BeamBoostMessageAdapter.Type.LAST));
                }
                ((UpLiveBeamBoostDialog) manager.host).onDataLoaded(true, items, hasMore, refresh, force);
            } else {
                ((UpLiveBeamBoostDialog) manager.host).onDataLoaded(false, items, false, refresh, force);
            }

            manager.isLoading.set(false);
        }
    }

    public BoostMessageUpdateTask(BoostInviteLoader manager, int kind, Object data, boolean refresh, boolean force, int position) {
        this.manager = manager;
        this.kind = kind;
        this.data = data;
        this.refresh = refresh;
        this.force = force;
        this.position = position;
    }

}
