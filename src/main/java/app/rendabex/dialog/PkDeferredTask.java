/*
 * Defers one of eight small UI or engine updates as a Runnable. The type code picks the action,
 * target is the object acted on, payload is the value passed in, and flag is a boolean switch. run
 * only calls the dispatcher, so the work happens on whatever thread or handler runs the task. Each
 * case casts target and payload to the types it expects, so a task built with a mismatched code
 * fails with ClassCastException when it runs, not when it is built.
 */
package app.rendabex.dialog;

import android.graphics.Bitmap;

import app.config2.UrlConfig;
import lansavio.FansInfo;
import app.live.listener.TopContributionImageLoadListener;
import rtcapi.RemoterListener;
import app.rtcengine.RtcEngine;

import com.app.game.pk.rendabex.ui.NortaLioLayout;
import com.app.notification.H5DialogFragment;
import com.app.user.welvilio.WelviLioManageActivity;
import com.app.user.view.UserAvartView;
import com.torrovex.video.chat.activity.AbsChatFra;
import com.torrovex.video.chat.activity.ChatBaseH5Listener;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.nortalio.NortaLioEndDialog;
import com.torrovex.video.chat.presenter.treasurependant.ITreasurePendantPresenter;

public final class PkDeferredTask implements Runnable {

	private void __onFinish() {
		switch (type) {
			case 0:

				// A true flag loads the payload string as the grading icon. False resets the icon
				// to the default rank drawable and ignores payload.
				if (flag) {
					((NortaLioLayout) target).gradingIcon.displayImage((String) payload, 0, null, false);
				} else {
					((NortaLioLayout) target).gradingIcon.displayImage("", com.app.livesdk.R.drawable.rank_pk_grading_icon, null, false);
				}
				break;
			case 1:

				((TopContributionImageLoadListener) target).fragment.topAvatar.setAvatarBitmap((Bitmap) payload,
						flag ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
				break;
			case 2:

				// A finishing or destroyed activity skips the whole case, so the fan's follow
				// state is left unchanged as well.
				if (!((WelviLioManageActivity) target).isFinishing() && !((WelviLioManageActivity) target).isDestroyed()) {
					((WelviLioManageActivity) target).dismissLoadingDialog();
					((FansInfo) payload).isFollow = flag;
					if (((WelviLioManageActivity) target).listAdapter != null) {
						((WelviLioManageActivity) target).listAdapter.notifyDataSetChanged();
					}
				}
				break;
			case 3:

				// Cases 3 and 5 do the same thing on two different callback owners: they show or
				// hide the treasure pendant, with payload as its string argument. With no
				// presenter, nothing happens.
				ITreasurePendantPresenter iTreasurePendantPresenter = ((AbsChatFra.PendantCallback) target).outer.treasurePendantPresenter;
				if (iTreasurePendantPresenter != null) {
					iTreasurePendantPresenter.setPendantVisible(flag, (String) payload, false);
				}
				break;
			case 4:

				ChatFraBase chatFraBase = (ChatFraBase) target;
				boolean runCallback = flag;
				Runnable runnable = (Runnable) payload;
				if (chatFraBase.isActivityAlive()) {
					String url = UrlConfig.dailyChargeUrl;
					H5DialogFragment.TypeInfo params = new H5DialogFragment.TypeInfo();
					params.type = H5DialogFragment.H5TYPE.BOX_CHAIN;
					// The chest-chain page opens in the room's H5 dialog under its page name, sized
					// as a box chain and answering through the room's H5 listener.
					chatFraBase.showH5Dialog(url, "TreasureChestChain", true);
					// The dialog is read from the fragment only after showH5Dialog. If it is still
					// null, it gets neither the box-chain type nor the listener, but the callback
					// below still runs.
					H5DialogFragment chainDialog = chatFraBase.h5DialogFragment;
					if (chainDialog != null) {
						chainDialog.typeInfo = params;
						chainDialog.actionListener = new ChatBaseH5Listener(chatFraBase);
					}
					if (runCallback && runnable != null) {
						runnable.run();
					}
				}
				break;
			case 5:

				ITreasurePendantPresenter iTreasurePendantPresenter2 = ((ChatFraBase.ChatPendantCallback) target).outer.treasurePendantPresenter;
				if (iTreasurePendantPresenter2 != null) {
					iTreasurePendantPresenter2.setPendantVisible(flag, (String) payload, false);
				}
				break;
			case 6:

				((NortaLioEndDialog) target).loadMedal(((NortaLioEndDialog) target).preMedalImage, (String) payload,
						com.app.livesdk.R.drawable.rank_pk_grading_icon, flag);
				break;
			default:

				// Any code other than 0 to 6, negative ones included, is taken as a
				// microphone-state report for the payload string, sent to the engine's event
				// listener when there is one.
				RemoterListener remoterListener = ((RtcEngine.VideoFrameHandler) target).getEngine().eventListener;
				if (remoterListener != null) {
					remoterListener.onMicphoneEnabled((String) payload, flag);
				}
		}
	}

	public final int type;
	public final Object target;
	public final Object payload;
	public final boolean flag;

	public PkDeferredTask(Object target, Object payload, boolean flag, int type) {
		this.type = type;
		this.target = target;
		this.payload = payload;
		this.flag = flag;
	}

	/**
	 * Fills the same fields as the other constructor; only the argument order of flag and payload
	 * differs.
	 */
	public PkDeferredTask(Object target, boolean flag, Object payload, int type) {
		this.type = type;
		this.target = target;
		this.flag = flag;
		this.payload = payload;
	}

	@Override
	public final void run() {
		__onFinish();
	}
}
