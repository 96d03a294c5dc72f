/*
 * Merges a searched member list into the matching MyFamInfo entry of the list held by this
 * callback, then refreshes the kingdom fragment's adapter. The callback checks destroyed before
 * posting to the main handler and again inside the posted Runnable, because the activity can be
 * destroyed while the task waits in the queue. Both checks are needed: the outer one skips
 * posting, and the inner one covers the gap before the task runs.
 */
package app.letter.listener;

import android.text.TextUtils;

import com.app.letter.data.DataListener;
import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.MyFamInfo;
import com.app.letter.view.activity.KingdomListActivity;
import com.app.user.fra.KingdomListFrg;

import java.util.ArrayList;

public class KingdomListLoadCallback extends DataListener {
    public final KingdomListActivity activity;
    public final int index;
    public final ArrayList list;

    public KingdomListLoadCallback(KingdomListActivity activity, int index, ArrayList list) {
        this.activity = activity;
        this.index = index;
        this.list = list;
    }

    @Override
    public void onSearchResult(final String gid, final ArrayList<UserInfo> users) {
        if (!this.activity.destroyed) {
            this.activity.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!activity.destroyed) {
                        // Becomes 1 only when a matching entry received a non-empty user list. The
                        // adapter is notified only in that case.
                        int emptyFlag = 0;
                        if (list != null) {
                            // Scans for the first entry whose group user id equals gid and stops
                            // there even if users is empty, so at most one entry changes. For
                            // example, a gid matching the third item with two users replaces that
                            // item's members and triggers a refresh.
                            for(int i = 0; i < list.size(); ++i) {
                                MyFamInfo famInfo = (MyFamInfo)list.get(i);
                                if (TextUtils.equals(famInfo.detail.getUserInfo().userId, gid)) {
                                    if (users != null && !users.isEmpty()) {
                                        famInfo.members = users;
                                        emptyFlag = 1;
                                    }
                                    break;
                                }
                            }
                        }

                        if (emptyFlag != 0) {
                            KingdomListFrg fragment = activity.kingdomFragment;
                            // The fragment or its adapter may not exist yet; the members are still
                            // stored, and only the notify is skipped.
                            if (fragment != null && fragment.kingdomAdapter != null) {
                                fragment.kingdomAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
        }
    }
}
