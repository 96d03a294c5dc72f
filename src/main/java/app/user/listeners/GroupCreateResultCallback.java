/*
 * Reacts to result code 1 by showing loading and sending a free-limit update request for the
 * family's user id; the reply goes to GroupJoinResponseCallback with the same fragment and family,
 * which hides the loading again. Any other code does nothing.
 */
package app.user.listeners;

import app.api.ResultCallback;
import app.group.request.GroupFreeLimitUpdateRequest;
import com.app.common.http.HttpManager;
import com.app.letter.view.BO.MyFamInfo;
import com.app.user.fra.GroupFra;

public class GroupCreateResultCallback implements ResultCallback {
    public final GroupFra groupFra;
    public final MyFamInfo famInfo;

    public GroupCreateResultCallback(GroupFra groupFra, MyFamInfo famInfo) {
        this.groupFra = groupFra;
        this.famInfo = famInfo;
    }

    @Override
    public void onResult(int resultCode, Object result) {
        if (resultCode == 1) {
            groupFra.showLoading();
            String famId = famInfo.detail.getUserInfo().userId;
            HttpManager.getInstance().sendMessage(new GroupFreeLimitUpdateRequest(famId,
                    new GroupJoinResponseCallback(groupFra, famInfo)));
        }
    }
}
