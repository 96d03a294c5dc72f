/*
 * Receives a member search result and, on the fragment's base handler, wraps it in a ResultInfo
 * tagged with the request id, then hands it with the stored user list to updateFamMemberList.
 */
package app.user.listeners;

import com.app.letter.data.DataListener;
import com.app.letter.data.UserInfo;
import com.app.user.fra.GroupBaseFrg;
import app.conversation2.ResultInfo;

import java.util.ArrayList;

public class GroupMembersCallback extends DataListener {
    public final GroupBaseFrg frg;
    public final int requestId;
    public final ArrayList users;

    public GroupMembersCallback(GroupBaseFrg frg, int reqCode, ArrayList ulist) {
        this.frg = frg;
        this.requestId = reqCode;
        this.users = ulist;
    }

    @Override
    public void onSearchResult(final String resultString, final ArrayList<UserInfo> userResult) {
        // Checked before posting to avoid queuing needless work, and again inside the runnable
        // because the fragment can finish while the message waits.
        if (frg.isFinish2()) return;
        frg.mBaseHandler.post(new Runnable() {
            @Override public void run() {
                if (frg.isFinish2()) return;
                ResultInfo userIn = new ResultInfo();
                userIn.code = requestId;
                userIn.message = resultString;
                userIn.data = userResult;
                frg.updateFamMemberList(userIn, users);
            }
        });
    }
}
