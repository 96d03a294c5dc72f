/*
 * Click handler that shows the fragment's loading state and then sends a join or leave request for
 * a fan group through HttpManager. Mode 0 builds a JoinWelviLioRequest from the fragment's userId
 * and videoId and wraps a WelviLioInfoRequestCallback in a WelviLioResponseCallback of mode 3,
 * which lands in that class's join-result branch. Any other mode sends an ExitWelviLioRequest
 * wrapped with mode 1, the leave-result branch, so each request type is paired with the branch
 * that can read its result type.
 */
package welvilio;

import android.view.View;

import com.app.common.http.HttpManager;
import com.app.user.welvilio.WelviLioInfoFragment;

import lansavio.ExitWelviLioRequest;
import lansavio.WelviLioInfo;
import lansavio.JoinWelviLioRequest;

public final class WelviLioClickListener implements View.OnClickListener {

    // 0: join the group, otherwise leave it
    public final int mode;
    public final WelviLioInfoFragment fragment;

    public WelviLioClickListener(WelviLioInfoFragment welviLioInfoFragment, int mode) {
        this.mode = mode;
        this.fragment = welviLioInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                {
                    WelviLioInfoFragment fragment = this.fragment;
                    fragment.showLoading();
                    String anchorId = fragment.userId;
                    String joinSource = fragment.videoId;
                    WelviLioInfoRequestCallback listener = new WelviLioInfoRequestCallback(fragment);
                    JoinWelviLioRequest request = new JoinWelviLioRequest(anchorId, joinSource,
                            new WelviLioResponseCallback(listener, 3));
                    HttpManager.getInstance().sendMessage(request);
                    return;
                }
            default:
                {
                    WelviLioInfoFragment fragment = this.fragment;
                    fragment.showLoading();
                    WelviLioInfo info = fragment.groupInfo;
                    // groupInfo may not have loaded yet; the exit request is then still sent, with
                    // a null group id.
                    String groupId = info == null ? null : info.groupID;
                    WelviLioInfoUpdateCallback listener = new WelviLioInfoUpdateCallback(fragment);
                    ExitWelviLioRequest request = new ExitWelviLioRequest(groupId,
                            new WelviLioResponseCallback(listener, 1));
                    HttpManager.getInstance().sendMessage(request);
                    return;
                }
        }
    }
}
