/*
 * Callback for a group exit request. On status 1 it posts a GroupExitEvent, queues deletion of the
 * group's item in the message presenter on the main handler, reports the exit with the adapter's
 * group id and role, and notifies the adapter's listener if one is set.
 */
package com.app.letter.view.adapter;

import de.greenrobot.event.EventBus;
import app.api.ResultCallback;
import app.letter.chat2.DeleteGroupItemTask;
import app.letter.chat2.MsgPresenter;
import app.jsbridge.EventReporter;
import event.GroupExitEvent;
import app.logging.MainHandler;

import com.app.letter.view.BO.GroupDetailBo;

public class GroupInfoResultCallback implements ResultCallback {

	public GroupInfoResultCallback(GroupInfoAdapter adapter, GroupDetailBo group) {
		this.adapter = adapter;
		this.group = group;
	}

	public final GroupInfoAdapter adapter;
	public final GroupDetailBo group;


	@Override
	public void onResult(int status, final Object val) {
		if (status == 1) {
			EventBus.getDefault().post(new GroupExitEvent());
			MsgPresenter msgPresenter = MsgPresenter.InstanceHolder.instance;
			String id = group.getUserInfo().userId;
			MainHandler.post(new DeleteGroupItemTask(msgPresenter, id));

			EventReporter.report(adapter.groupDetail.getUserInfo().userId,
					adapter.groupDetail.role,
					3,
					2,
					0);

			GroupInfoAdapter.AdapterListener l = adapter.listener;
			if (l != null) {
				l.onGroupExit();
			}
		} else if (val instanceof Integer) {
			MainHandler.post(new androidx.browser.trusted.d_2(this, val, 9));
		}
	}
}
