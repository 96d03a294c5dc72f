/*
 * Handles the confirm button of a leave-group dialog by sending a quit request for the logged-in
 * account and the shown group through the HTTP manager. The request's callback does the local
 * cleanup on success: it posts a GroupQuitEvent, queues removal of the group's item in the message
 * presenter on the main handler, reports the exit, then tells the adapter's listener.
 */
package com.app.letter.view.adapter;

import de.greenrobot.event.EventBus;
import android.content.DialogInterface;

import app.api.ResultCallback;
import app.letter.chat2.DeleteGroupItemTask;
import app.letter.chat2.MsgPresenter;
import app.jsbridge.EventReporter;
import event.GroupQuitEvent;
import app.logging.MainHandler;
import app.group.request.FamilyQuitRequest;

import com.app.common.http.HttpManager;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.user.account.AccountManager2;

public class GroupExitClickListener implements DialogInterface.OnClickListener {

	public GroupExitClickListener(GroupInfoAdapter adapter, GroupDetailBo group) {
		this.adapter = adapter;
		this.group = group;
	}
	public final GroupInfoAdapter adapter;
	public final GroupDetailBo group;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The group's id comes from its user info, and the leaving user is the current account.
		String groupId = group.getUserInfo().userId;
		AccountManager2 ref = AccountManager2.INSTANCE;
		String userId = ref.getUserId();
		ResultCallback callback = new ResultCallback() {
			@Override
			public void onResult(int status, final Object val) {
				// Only status 1 triggers cleanup; any other status is ignored without feedback.
				if (status == 1) {
					EventBus.getDefault().post(new GroupQuitEvent());
					MsgPresenter msgPresenter = MsgPresenter.InstanceHolder.instance;
					String id = group.getUserInfo().userId;
					MainHandler.post(new DeleteGroupItemTask(msgPresenter, id));

					EventReporter.report(adapter.groupDetail.getUserInfo().userId,
							adapter.groupDetail.role,
							3,
							2,
							0);

					// Read into a local so the null check and the call use the same listener.
					GroupInfoAdapter.AdapterListener l = adapter.listener;
					if (l != null) {
						l.onGroupExit();
					}
				}
			}
		};

		FamilyQuitRequest request = new FamilyQuitRequest(groupId, userId, callback);
		HttpManager.getInstance().sendMessage(request);
	}
}
