/*
 * Handles a page of recommended friends. On code 1 with a RecFriendsResult, it updates the paging
 * state on the calling thread. Then, on the main thread, it copies the header texts, appends new
 * friends to the list and its uid map, and refreshes the adapter. Any other code, data of another
 * type or an empty page schedules a refresh through the activity instead.
 */
package ze;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.logging.MainHandler;
import app.pay.CommonUtils2;
import com.app.user.recommend.presenter.BO.RecFriendBO;
import com.app.user.recommend.view.activity.FindFriendsActivity;
import model.RecFriendsResult;

import java.util.List;

public class FriendsLoadCallback implements ResultCallback {

    public final FindFriendsActivity activity;

    public FriendsLoadCallback(FindFriendsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onResult(int resultCode, Object obj) {
        if (resultCode == 1) {
            if (obj == null || !(obj instanceof RecFriendsResult)) {
                FindFriendsActivity.scheduleRefresh(activity);
                return;
            }
            final RecFriendsResult result = (RecFriendsResult) obj;
            final List<RecFriendBO> friends = result.friends;
            // With both hasMoreFlag and nextPage present, hasMore is true only when hasMoreFlag
            // equals "1" and pageNo advances by one. Otherwise pageNo is set to totalCount parsed
            // as an int, and hasMore keeps its value.
            if (!TextUtils.isEmpty(result.hasMoreFlag) && !TextUtils.isEmpty(result.nextPage)) {
                activity.hasMore = result.hasMoreFlag.equals("1");
                activity.pageNo += 1;
            } else {
                activity.pageNo = Integer.parseInt(result.totalCount);
            }
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    activity.friendsHelper.subheadline = result.subheadline;
                    activity.friendsHelper.headline = result.headline;
                    // The header's totalCount text is built from pageNo as set above, not from the
                    // result's totalCount field.
                    activity.friendsHelper.totalCount = CommonUtils2.appendIntAndString(new StringBuilder(), activity.pageNo, "");

                    if (friends == null || friends.size() == 0) {
                        FindFriendsActivity.scheduleRefresh(activity);
                        return;
                    }
                    for (int i = 0; i < friends.size(); i++) {
                        // skip followed users and duplicates
                        if (!friends.get(i).followed && !activity.friendsByKey.containsKey(friends.get(i).uid)) {
                            activity.recFriends.add(friends.get(i));
                            activity.friendsByKey.put(friends.get(i).uid, friends.get(i));
                        }
                    }
                    activity.friendAdapter.notifyDataSetChanged();
                    activity.listView.o();
                }
            });
        } else {
            FindFriendsActivity.scheduleRefresh(activity);
        }
    }

}
