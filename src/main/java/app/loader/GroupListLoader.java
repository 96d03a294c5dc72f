/*
 * Card requester that asks the shared GroupRepository instance for a non-empty list for groupId.
 * The answer goes through a GroupListCallback, which posts it to the caller's handler and then to
 * the listener.
 */
package app.loader;

import android.os.Handler;

import app.letter.chat2.GroupRepository;

import card.loader.CardListener;
import card.loader.CardRequester;

import com.app.letter.view.BO.GroupDetailBo;

import java.util.List;

public class GroupListLoader implements CardRequester<List<GroupDetailBo>> {
    public String groupId;

    public GroupListLoader(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void load(boolean refresh, String sessionTag,
                     Handler handler, CardListener<List<GroupDetailBo>> callback) {
        GroupListCallback result = new GroupListCallback(this, handler, refresh, callback);
        GroupRepository.GroupRepositoryHolder.instance.requestNonEmptyList(groupId, result);
    }
}
