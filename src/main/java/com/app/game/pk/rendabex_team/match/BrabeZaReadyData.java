/*
 * Keeps the client-side state of team matching for one battle: a teammate request
 * (sendMatchRequest), joining the match pool (inviteUser), a 60-second match countdown and a
 * 120-second idle timeout. Network results are posted to a main-looper handler, so state, dialogs
 * and listeners are touched from the main thread. setState drives the flow: state 1 starts the
 * countdown, which on reaching zero falls back to state 2 when no teammate joined or to 0 when one
 * did, and then restarts the idle timeout. updateMatchedUser ties a teammate result to the host
 * screen, dialogs and timeout.
 */
package com.app.game.pk.rendabex_team.match;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.context.AppState;
import app.api.ResultCallback;
import app.dialog.bind.DismissListenerAdapterC;
import app.dialog.bind.DismissListenerAdapterE2;
import app.dialog.bind.DismissListenerAdapterJ;
import app.common.helper.AppHelper;
import app.jsbridge.CountDownTimer2;
import app.ui.toast.ToastUtils;
import app.pay.CommonUtils2;

import com.app.common.http.HttpManager;
import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.game.pk.rendabex_team.BrabeZaBaseControl;
import com.app.game.pk.rendabex_team.ui.BrabeZaInviteDialog;
import com.app.game.pk.rendabex_team.ui.BrabeZaInviteListDialog;
import com.app.game.pk.rendabex_team.ui.BrabeZaReadyDialog;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.DialogSdkUtil$31;
import com.app.util.PermissionUtil;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.activity.ChatFraBase;

import java.util.ArrayList;
import java.util.List;

import brabeza.BrabeZaAddPoolMessage;
import brabeza.BrabeZaInviteOptMessage;
import brabeza.BrabeZaInviteQuitTeamMessage;
import brabeza.BrabeZaReadyCallback;

public class BrabeZaReadyData {

	public String battleId;
	public Context context;
	public static final String RULE_URL = CommonUtils2.setPrefixAndString(new StringBuilder(), "/app/melee-pk/dist/rule.html");
	/**
	 * Every countdown tick and posted network result runs here; cancelCountdown removes all of
	 * them at once, not only countdownRunnable.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 0; 1 while the match countdown runs; 2 when the countdown ended with no teammate (see
	 * countdownRunnable).
	 */
	public int state = 0;
	/**
	 * Set to 60000 by setState(1) and reduced by 1000 on each tick.
	 */
	public int countdown = 0; // in millseconds
	public BrabeZaReadyDialog readyDialog;
	public BrabeZaInviteListDialog inviteListDialog;
	public BrabeZaInviteDialog inviteDialog;
	public LMDialogItem quitDialog;

	public BrabeZaHostListener hostListener;
	public final List<BrabeZaCountdownListener> countdownListeners = new ArrayList<>();
	public final List<BrabeZaStateListener> stateListeners = new ArrayList<>();
	public boolean isRequesting = false;
	/**
	 * Non-null once a teammate request succeeded. It selects pool mode 2 over 1 in inviteUser and
	 * is the flag sent with every match report.
	 */
	public RendaBexUserData matchedUser = null;
	public String matchedUserName = "";
	public boolean permissionGranted = false;
	/**
	 * Decides the state after the countdown ends. It is cleared only when a teammate is matched
	 * and set again when the match is cleared.
	 */
	public boolean waitingForInvite = true;
	/** The team invite dialog is up; inviteChecked is its switch as it stood when it timed out. */
	public boolean inviteDialogShowing = false;
	public boolean inviteChecked = false;


	public boolean isStarted = false;

	public CountDownTimer2 timeoutTimer;
	public  static class BrabeZaMatchRequest{
		public int requestType;
		public String targetUid;
		public String message;
		public boolean isCreator;
	}
	/**
	 * Holds the last request so sendMatchRequest can run without arguments, as it must when
	 * requestMatch first has to ask for permissions.
	 */
	public BrabeZaMatchRequest matchRequest = new BrabeZaMatchRequest();
	public BrabeZaReadyData(String battleId, boolean isPermissionGranted ,Context context) {
		this.battleId = battleId;
		permissionGranted=isPermissionGranted;
		this.context =context;
	}
	/**
	 * With permissions granted, the request goes out at once. Otherwise only the camera and
	 * microphone prompt (request code 13) is shown, and the saved matchRequest waits for a later
	 * sendMatchRequest call.
	 */
	public void requestMatch(Activity activity, int requestType, String targetUid, String inviteId, boolean isCreator) {
		matchRequest.requestType = requestType;
		matchRequest.isCreator = isCreator;
		matchRequest.targetUid = targetUid;
		matchRequest.message = inviteId;
		if (!permissionGranted) {

			ActivityCompat.requestPermissions(activity, PermissionUtil.cameraMicPermissions, 13);
		} else {
			sendMatchRequest();
		}
	}
	/**
	 * Cancels any running timer first so only one is live. After 120 seconds, ticking every
	 * second, it quits the team for the current account without a confirmation dialog.
	 */
	public final void startTimeoutCountdown() {
		cancelTimeoutTimer();
		BrabeZaBaseControl.logBrabeZa("startTeamTimeOutCutDown");
		timeoutTimer = new CountDownTimer2(120000L, 1000L);
		timeoutTimer.listener = new CountDownTimer2.CountDownListener() {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				quitTeam(AccountManager2.INSTANCE.getUserId(), false);
			}
		};
		timeoutTimer.start();
	}
	/**
	 * Clears the listener, then cancels and drops the timer; does nothing when no timer exists.
	 */
	public final void cancelTimeoutTimer() {
		BrabeZaBaseControl.logBrabeZa("cancelTeamTimeOutTimer");

		if (timeoutTimer != null) {
			timeoutTimer.listener = null;
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
	}
	/**
	 * hostListener must be a ChatFraBase.BrabeZaHostCallback and non-null, otherwise the casts
	 * below fail.
	 */
	public void updateMatchedUser(RendaBexUserData user, String userName) {
		// With no teammate, it resets the host icon, closes dialogs, stops the idle timeout and
		// waits for an invite again. With a teammate, it updates the host entry and icon and
		// starts the 120-second idle timeout. In both cases a showing ready dialog refreshes its
		// buttons.
		matchedUser = user;
		matchedUserName = userName;

		if (matchedUser == null) {
			((ChatFraBase.BrabeZaHostCallback) hostListener).this$0.setBrabeZaIcon(R.drawable.anchor_brabeza_icon, "");
			if (((ChatFraBase.BrabeZaHostCallback) hostListener).this$0.brabeZaReadyData != null) {
				((ChatFraBase.BrabeZaHostCallback) hostListener).this$0.brabeZaReadyData.dismissDialogs();
			}
			cancelTimeoutTimer();
			waitingForInvite = true;

			dismissDialogs();
		} else {
			((ChatFraBase.BrabeZaHostCallback) hostListener).this$0.updateBrabeZaEntry(false);
			((ChatFraBase.BrabeZaHostCallback) hostListener).this$0.setBrabeZaIcon(R.drawable.anchor_brabeza_icon, "");
			startTimeoutCountdown();
		}
		if (readyDialog != null && readyDialog.isShow()) {
			readyDialog.refreshButtons();
		}
	}
	/**
	 * Stops handler work and timers and drops listeners before dismissing dialogs, then still
	 * sends a quit for the current account without a dialog.
	 */
	public void destroy() {
		BrabeZaBaseControl.logBrabeZa("destory");
		cancelCountdown();
		countdownListeners.clear();
		stateListeners.clear();
		cancelTimeoutTimer();
		handler.removeCallbacksAndMessages(null);
		dismissDialogs();

		quitTeam(AccountManager2.INSTANCE.getUserId(), false);
	}

	/**
	 * Removes every pending callback and message on the handler, so queued network results that
	 * have not run yet are dropped too.
	 */
	public void cancelCountdown() {
		handler.removeCallbacksAndMessages(null);
	}

	public void dismissDialogs() {
		if (readyDialog != null) {
			readyDialog.dismiss();
		}
		if (inviteListDialog != null) {
			inviteListDialog.dismiss();
		}
		if (inviteDialog != null) {
			inviteDialog.dismiss();
		}
		if (quitDialog != null) {
			quitDialog.dismiss();
		}
	}

	public boolean isMatched() {
		return matchedUser != null;
	}

	public void sendMatchRequest() {
		// The creator flag is sent as 1 and any other role as 2; the result is handled on the main
		// handler.
		BrabeZaInviteOptMessage message = new BrabeZaInviteOptMessage(battleId, matchRequest.targetUid, matchRequest.requestType, matchRequest.isCreator ? 1 : 2, matchRequest.message, new ResultCallback() {
			@Override
			public void onResult(final int resultCode, final Object result) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Only a successful request of type 1 that returns a RendaBexUserData sets a
						// match. Every other outcome clears the match, and type 1 also shows an
						// "already taken" toast.
						if (resultCode == 1) {
							if (matchRequest.requestType == 1 && hostListener != null) {
								if (result instanceof RendaBexUserData) {
									RendaBexUserData user = (RendaBexUserData) result;
									waitingForInvite = false;
									updateMatchedUser(user, user.tag);
									return;
								}
							}
							if (matchRequest.requestType == 1) {
								ToastUtils.showResource(AppState.getContext(), R.string.brabeza_already_taken, 0);
							}
							updateMatchedUser(null, "");
						} else {
							if (matchRequest.requestType == 1) {
								ToastUtils.showResource(AppState.getContext(), R.string.brabeza_already_taken, 0);
							}
							updateMatchedUser(null, "");
						}
					}
				});
			}
		});
		HttpManager.getInstance().sendMessage(message);
	}

	/**
	 * With showDialog, the quit is sent only when the dialog's create listener fires, and every
	 * close path clears quitDialog. Without it, the quit message is sent at once.
	 */
	public void quitTeam(String uid, boolean showDialog) {
		if (showDialog) {
			View.OnClickListener onCreateClick = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						quitDialog.dismiss();
						BrabeZaInviteQuitTeamMessage message = new BrabeZaInviteQuitTeamMessage(uid, new BrabeZaReadyCallback(BrabeZaReadyData.this));
						HttpManager.getInstance().sendMessage(message);
					}
				};

			DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					quitDialog = null;
				}
			};

			LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
			builder.id = "BrabeZaBase";
			builder.setContentLayout(R.layout.dialog_team_pk_quit_team);
			builder.createListener = new DialogSdkUtil$31(onCreateClick);
			builder.dismissListener = new DismissListenerAdapterJ(onDismiss);
			builder.cancelListener = new DismissListenerAdapterC(onDismiss);
			builder.destroyListener = new DismissListenerAdapterE2(onDismiss);
		
			quitDialog = builder.build();
			quitDialog.show();
		} else {
			BrabeZaInviteQuitTeamMessage message = new BrabeZaInviteQuitTeamMessage(uid, new BrabeZaReadyCallback(BrabeZaReadyData.this));
			HttpManager.getInstance().sendMessage(message);
		}
	}

	/**
	 * Each tick reports the remaining milliseconds to countdown listeners, subtracts 1000 and
	 * reposts itself one second later. Starting from 60000 this gives 60 ticks, 60000 down to
	 * 1000, and the run after the last tick ends matching.
	 */
	public Runnable countdownRunnable = new Runnable() {
		@Override
		public void run() {
			if (countdown <= 0) {
				// At the end of the countdown, the state becomes 2 without a teammate and 0 with
				// one. Countdown listeners always receive state 0, whichever state was chosen.
				if (waitingForInvite) {
					setState(2);
				} else {
					setState(0);
				}
				for (int i = 0; i < countdownListeners.size(); ++i) {
					if (countdownListeners.get(i) != null) {
						countdownListeners.get(i).onStateChanged(0);
					}
				}
				if (hostListener != null) {
					((ChatFraBase.BrabeZaHostCallback) hostListener).this$0.onBrabeZaMatchStopped();
				}
				AppHelper.reportPkMatch(2, battleId, "", 0, 0, 0, "", "", "", "", "", "", matchedUser != null);
				// setState(1) cancelled the idle timeout, so it is restarted here while a teammate
				// is still in the team.
				if (matchedUser != null) {
					startTimeoutCountdown();
				}

				return;
			}
			for (int i = 0; i < countdownListeners.size(); ++i) {
				if (countdownListeners.get(i) != null) {
					countdownListeners.get(i).onCountdownTick(countdown);
				}
			}
			countdown -= 1000;
			handler.postDelayed(countdownRunnable, 1000L);
		}
	};

	/**
	 * Cancels pending ticks before notifying listeners, so any change away from state 1 stops the
	 * countdown. State 1 restarts the countdown from 60000 with an immediate first tick, tells the
	 * host that matching started and stops the idle timeout.
	 */
	public void setState(int state) {
		cancelCountdown();
		this.state = state;
		for (int i = 0; i < stateListeners.size(); ++i) {
			stateListeners.get(i).onStateChanged(state);
		}
		if (state == 1) {
			cancelCountdown();
			countdown = 60000;
			handler.post(countdownRunnable);
			if (hostListener != null) {
				((ChatFraBase.BrabeZaHostCallback) hostListener).this$0.onBrabeZaMatchStarted();
			}
			cancelTimeoutTimer();
		}
	}

	/**
	 * Does nothing while a ready dialog is showing. Dismiss and cancel both clear the reference,
	 * so the next call creates a new dialog.
	 */
	public void showReadyDialog(Context context) {
        if (readyDialog != null && readyDialog.isShow()) {
            return;
        }
		readyDialog = new BrabeZaReadyDialog(context, battleId,BrabeZaReadyData.this
			);
		readyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				readyDialog = null;
			}
		});
		readyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				readyDialog = null;
			}
		});
		readyDialog.show();
	}

	/**
	 * Reports event 0, then joins the pool in mode 2 when a teammate is matched and mode 1
	 * otherwise. Success leads to setState(1) through BrabeZaMatchResultCallback.
	 */
	public void inviteUser(String uid) {
		AppHelper.reportPkMatch(0, uid, "", 0, 0, 0, "", "", "", "", "", "", matchedUser != null);
		BrabeZaAddPoolMessage message = new BrabeZaAddPoolMessage(
			uid,  matchedUser != null ? 2 : 1, new BrabeZaMatchResultCallback(BrabeZaReadyData.this, uid)
		);
		HttpManager.getInstance().sendMessage(message);
	}
	/**
	 * Has no members; the code here casts it to ChatFraBase.BrabeZaHostCallback to reach the host.
	 */
	public static interface BrabeZaHostListener {
		
	}
	public static interface BrabeZaStateListener {
		public void onStateChanged(int state);
	}

	/**
	 * Receives the remaining milliseconds on each tick, and onStateChanged(0) once the countdown
	 * ends.
	 */
	public static interface BrabeZaCountdownListener {
		public void onCountdownTick(int countdown);

		public void onStateChanged(int state);
	}
}
