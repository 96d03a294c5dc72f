/*
 * Decides which bottom-bar entries of the watch-live screen appear, whether they respond, and what
 * a tap or an update does. Every callback is keyed by an integer entry ID and reads or writes
 * state held on one ChatFraWatchLive host, such as video info, presenters, dialogs and flags.
 * isShown derives visibility from that state, isClickable defers to entryShowConfig, and
 * onEntryClick routes taps to host methods or to the two private handlers at the end.
 * onEntryUpdated closes dialogs or panels tied to an entry. A tap on the gift entry also drives
 * the combo manager's countdown bar, its counter and a scale animation.
 */
package com.torrovex.video.chat.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.LiveMeCommonFlavor;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.ChatFraSdk;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.dialog.LoginGuideDialog;
import com.app.view.FrescoImageWarpper;
import com.app.view.RoundProgressBar;
import com.torrovex.video.chat.guild.GuildChannelManagerDialogFragment;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter;
import com.torrovex.video.chat.manager.entry.BottomEntryView;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter2;
import app.jsbridge.AppConfig;
import app.jsbridge.DailyEventTracker;
import app.jsbridge.StatReporter;
import app.gift.ComboManager;
import app.gift.ComboManagerInterpolator;
import app.gift.GiftReporter;
import app.gift2.GiftInfo;
import app.gift.ProgressUpdateListener;
import app.device.DeviceInfo;
import entry.model.ConfigEntry;
import game.model.BannerInfo;
import app.context.AppState;
import app.common.helper.AppHelper;
import app.chat.media.ChatReportStats;
import payment.PayReporter;
import helper.common.text.StringUtil;
import app.guild.UnionMemberInfo;
import viewutil.ViewHelper;
import app.user.callbacks.UiHelper;

import java.util.List;

/**
 * Holds no state of its own beyond the host reference, so each answer reflects the host's fields
 * at the moment of the call.
 */
public class WatchLiveActionHandler implements BottomEntryView.EntryListener {

	/**
	 * Every method dereferences this without a null check, so the constructor must receive a
	 * non-null host.
	 */
	private final ChatFraWatchLive watchLive;

	public WatchLiveActionHandler(ChatFraWatchLive watchLive) {
		this.watchLive = watchLive;
	}

	@Override
	public void onEntriesHidden() {
	}

	@Override
	public void onEntryShown(int entryId) {
	}

	/**
	 * Cases either return directly or set res and break; any ID without a case falls to the
	 * default and is shown. Cases 17 and 119 also have side effects, so each evaluation may report
	 * or load an image again.
	 */
	@Override
	public boolean isShown(int entryId) {
		boolean res = false;
		switch (entryId) {
			// Hidden for super admins and when there is no video info or unionRoom; otherwise
			// unionRoom is parsed, a null parse hides the entry, and it shows only when isAdmin
			// equals 1.
			case 118:
				if (watchLive.isSuperAdmin || watchLive.videoInfo == null
						|| TextUtils.isEmpty(watchLive.videoInfo.unionRoom)) {
					return false;
				}

				UnionMemberInfo userInfo = UnionMemberInfo.parse(watchLive.videoInfo.unionRoom);

				if (userInfo == null) {
					return false;
				}

				return userInfo.isAdmin == 1;
			case 1041:
				return watchLive.petPresenter != null && watchLive.petPresenter.isInteractive();
			case 205:
			case 206:
				// Shown only when the current account is not the video's userId; a null videoInfo
				// hides both entries.
				return watchLive.videoInfo != null && !TextUtils.equals(watchLive.videoInfo.userId, AccountManager2.INSTANCE.getUserId());
			case 211:
				// Needs a chat room or multi-beam, the config flag, and both subtitles non-empty;
				// onEntryClick checks the same subtitle pair before reporting it.
				boolean showPkInvite = watchLive.isChatRoomLive() || watchLive.isInMultiBeam();
				if (showPkInvite && AppConfig.isWatchLiveDislikeShown()) {
					res = watchLive.videoInfo != null && !TextUtils.isEmpty(watchLive.videoInfo.subtitleA)
							&& !TextUtils.isEmpty(watchLive.videoInfo.subtitleB);
				}
				break;
			case 30:
				// Shown only in multi-beam while vcallControl exists and is not already calling.
				res = watchLive.isInMultiBeam() && watchLive.vcallControl != null && !watchLive.vcallControl.isCalling();
				break;
			case 31:
				res = watchLive.isInviteEntryVisible();
				break;
			case 114://giftEntry
				res = watchLive.videoInfo != null && !TextUtils.equals(watchLive.videoInfo.userId, AccountManager2.INSTANCE.getUserId());
				break;
			case 1040:
				// Outside Bolo, 1040 needs isSendEnabled and fails whenever nine-beam and
				// inviteEnabled are both true, which is exactly when 17 shows; in Bolo 17 is
				// always hidden, so 1040 and 17 are never both shown.
				if (LiveMeCommonFlavor.getProduct() == LiveMeCommonFlavor.Product.Bolo) {
					res = true;
				} else {
					res = (!watchLive.isNineBeam() || !watchLive.inviteEnabled) && watchLive.isSendEnabled;
				}
				break;
			case 17:
				if (LiveMeCommonFlavor.getProduct() == LiveMeCommonFlavor.Product.Bolo) {
					res = false;
				} else {
					boolean entryInviteShown = watchLive.isNineBeam() && watchLive.inviteEnabled;
					if (entryInviteShown) {
						// This report runs on every evaluation that finds the invite entry
						// visible, so repeated visibility checks report repeatedly.
						AppHelper.reportLiveInvite(watchLive.videoInfo, 1, 0);
					}
					res = entryInviteShown;
				}
				break;
			case 115:
				// Requires a small source that is not already playing, isPvt equal to 0 and no
				// running vcall; only then is the owner check applied.
				if (watchLive.videoInfo != null && !TextUtils.isEmpty(watchLive.videoInfo.smallSource)
						&& !watchLive.isSmallSourcePlaying()
						&& (watchLive.videoInfo.isPvt == 0)
						&& !watchLive.isVcallRunning()) {
					res = !TextUtils.equals(watchLive.videoInfo.userId, AccountManager2.INSTANCE.getUserId());
				}
				break;
			case 102:
				res = watchLive.isGameLive() && watchLive.isLandscape2;
				break;
			case 103:
				res = watchLive.videoInfo != null && !TextUtils.equals(watchLive.videoInfo.userId, AccountManager2.INSTANCE.getUserId());
				break;
			case 33:
				// Shown when ready data is matched, or when the session is running and this user
				// is its owner.
				res = (watchLive.brabeZaReadyData != null && watchLive.brabeZaReadyData.isMatched())
						|| (watchLive.isBrabeZaRunning() && watchLive.brabeZaOwner);
				break;
			case 107:
				res = !watchLive.isAnchorInfoHidden();
				break;
			case 106:
				// Hidden for areas that isRegionAr accepts and for strictly private videos; a null
				// videoInfo also hides it.
				res = watchLive.videoInfo != null && !CommonsSDK.isRegionAr(watchLive.videoInfo.area)
						&& !watchLive.videoInfo.isPvtStrict();
				break;
			case 101:
				// Config off hides it. For game live, or when the presenter allows closing, it
				// shows only with a non-empty games list; otherwise it always shows. The cast
				// requires bottomEntryPresenter to be a LiveBottomEntryPresenter2.
				if (!AppConfig.isCheckShown()) {
					res = false;
				} else if (watchLive.isGameLive() || ((LiveBottomEntryPresenter2) watchLive.bottomEntryPresenter).isCloseAllowed()) {
					List<BannerInfo> games = watchLive.gameCenterPresenter != null ? watchLive.gameCenterPresenter.games : null;
					res = games != null && !games.isEmpty();
				} else {
					res = true;
				}
				break;
			case 113:
				// Always reported hidden here, though onEntryClick and onEntryUpdated still handle
				// this ID and 108.
				res = false;
				break;
			case 117:
				// Non-short-circuit OR of two booleans: shown when either active or locked is set.
				res = watchLive.banState.active | watchLive.banState.locked;
				break;
			case 108:
				res = false;
				break;
			case 109:
				res = !TextUtils.isEmpty(watchLive.activityUrl);
				break;
			case 119:
				// The image is loaded into the 119 entry whenever a highlighted game and the entry
				// exist, even if the owner check below then hides the entry.
				boolean notCurrentAnchor = watchLive.videoInfo != null && !TextUtils.equals(watchLive.videoInfo.userId, AccountManager2.INSTANCE.getUserId());
				boolean gameCenterVisible = false;
				if (watchLive.gameCenterPresenter != null) {
					BannerInfo bannerInfo = watchLive.gameCenterPresenter.findHighlightedGame();
					if (bannerInfo != null && watchLive.entryManager != null) {
						ConfigEntry gameEntry = watchLive.entryManager.getEntry(119);
						if (gameEntry != null) {
							gameCenterVisible = true;
							((FrescoImageWarpper) gameEntry.view.findViewById(R.id.layout_game_recommend)).displayImage(bannerInfo.dicon, R.drawable.live_game_ico);
						}
					}
				}
				res = gameCenterVisible && notCurrentAnchor;
				break;
			default:
				res = true;
				break;
		}

		return res;
	}

	@Override
	public boolean isClickable(int entryId) {
		if (watchLive.entryShowConfig == null) {
			return true;
		}
		return watchLive.entryShowConfig.isTypeShown(entryId);
	}

	@Override
	public void onEntryClick(int entryId) {
		// For every ID except 103, 1040 and 113, a tap while hasValidAccount() returns true opens
		// the login guide and handles nothing else.
		if (entryId != 103 && entryId != 1040 && entryId != 113 && AccountManager2.INSTANCE.hasValidAccount()) {
			LoginGuideDialog.launch(watchLive.act, watchLive.getLoginSource(entryId));
			return;
		}
		switch (entryId) {
			case 107:
				if (watchLive.avatarView != null) {
					watchLive.avatarView.performClick();
				}
				break;
			case 206:
				if (watchLive.guardPresenter != null) {
					watchLive.guardPresenter.showGuardPurchase(6, false);
				}
				break;
			case 101:
				ChatFraWatchLive.openGameCenter(watchLive);
				break;
			case 31:
				watchLive.onInviteEntryClick();
				break;
			case 30:
				if (watchLive.vcallControl != null) {
					watchLive.vcallControl.onVcallStart();
				}
				break;
			case 205:
				if (watchLive.hostPresenter != null) {
					watchLive.hostPresenter.openWelviLioGuide();
				}
				break;
			case 211:
				watchLive.showReportDialog();
				// The report dialog always opens and activity 1777 is always reported; the
				// subtitle pair is reported with code 10 only when both values are present.
				if (watchLive.videoInfo != null && !TextUtils.isEmpty(watchLive.videoInfo.subtitleA)
						&& !TextUtils.isEmpty(watchLive.videoInfo.subtitleB)) {
					new StatReporter().reportBadCode(watchLive.videoInfo.subtitleA, watchLive.videoInfo.subtitleB, 10);
				}
				StatReporter.reportActivity(1777);
				break;
			case 1040:
				watchLive.showShare();
				StatReporter.reportActivity(1716);
				break;
			case 114: {
				// Reported on each tap that has video info; the follow state is passed as 1 when
				// followed and 2 otherwise.
				VideoDataInfo giftVideoInfo = watchLive.videoInfo;
				if (giftVideoInfo != null) {
					GiftReporter.reportGiftSend(90, -1, 4, 2, "", "", -1, "", "-1", -1,
							"", giftVideoInfo.vid, giftVideoInfo.userId, giftVideoInfo.anchorLevel, giftVideoInfo.verifyVb,
							giftVideoInfo.levelVb, giftVideoInfo.countryCode, giftVideoInfo.area,
							watchLive.isFollowed ? 1 : 2, 2);
				}
				// Combo resend needs a gift fragment, a combo manager and a remembered currentGift.
				// Without all three only the reports run.
				if (watchLive.giftFragment != null && watchLive.comboManager != null && watchLive.comboManager.currentGift != null) {
					// Resends the remembered gift with source code 106 before any UI work, so the
					// send happens even when the entry view cannot be found.
					watchLive.giftFragment.onComboClicked();
					watchLive.giftFragment.sendGift((GiftInfo) watchLive.comboManager.currentGift, "", 106, null);
					ComboManager comboManager = watchLive.comboManager;
					LiveBottomEntryPresenter comboEntryManager = comboManager.entryHost;
					if (comboEntryManager != null) {
						ConfigEntry giftEntry = comboEntryManager.getEntry(114);
						if (giftEntry != null && giftEntry.view != null) {
							View entryView = giftEntry.view;
							// Each view is looked up by ID and may be null; comboCount grows only
							// when the countdown bar is found, and a count of n+1 is shown as x
							// followed by that number.
							RoundProgressBar countdownBar = (RoundProgressBar) entryView.findViewById(R.id.outside_show_gift_countdown);
							TextView countView = (TextView) entryView.findViewById(R.id.outside_num);
							if (countdownBar != null) {
								countdownBar.setCircle1ProgressColor(-16716289);
								countdownBar.setCircleColor(855638016);
								// A max of 5000 matches the 0 to 5000 range of the progress
								// animator below.
								countdownBar.setMax(5000);
								countdownBar.setRoundWidth(DeviceInfo.dpToPx(2.0F));
								countdownBar.setVisibility(View.VISIBLE);
								comboManager.comboCount++;
								if (countView != null) {
									countView.setVisibility(View.VISIBLE);
									UiHelper.appendIntSetText(new StringBuilder().append("x"), comboManager.comboCount, countView);
								}
							}
							// pop the entry with a short scale animation
							if (comboManager.animatorSet != null) {
								// The set is built once per combo manager and bound to the first
								// entry view; cancel then start replays it from the beginning.
								comboManager.animatorSet.cancel();
								comboManager.animatorSet.start();
							} else {
								comboManager.animatorSet = new AnimatorSet();
								// Both axes go 0.85, then 1.15, then 1.0 over 200 ms, giving a
								// short squeeze and overshoot.
								ObjectAnimator scaleX = ObjectAnimator.ofFloat(entryView, View.SCALE_X, 0.85F, 1.15F, 1.0F);
								ObjectAnimator scaleY = ObjectAnimator.ofFloat(entryView, View.SCALE_Y, 0.85F, 1.15F, 1.0F);
								comboManager.animatorSet.playTogether(scaleX, scaleY);
								ViewHelper.prepareAnimator(comboManager.animatorSet);
								comboManager.animatorSet.setDuration(200L);
								comboManager.animatorSet.start();
							}
							// restart the 5 second combo countdown
							ProgressUpdateListener progressListener = new ProgressUpdateListener(comboManager, countdownBar, countView);
							if (comboManager.progressAnimator != null) {
								comboManager.progressAnimator.cancel();
								comboManager.progressAnimator.start();
							} else {
								// Runs from 0 to 5000 over 5000 ms, one unit per millisecond
								// before ComboManagerInterpolator reshapes the timing.
								comboManager.progressAnimator = ValueAnimator.ofInt(0, 5000);
								comboManager.progressAnimator.setDuration(5000L);
								comboManager.progressAnimator.setInterpolator(new ComboManagerInterpolator(comboManager));
								comboManager.progressAnimator.addUpdateListener(progressListener);
								comboManager.progressAnimator.start();
							}
						}
					}
				}
				// The daily send_gift event is reported on every gift-entry tap, even when no
				// combo gift was resent.
				DailyEventTracker.getInstance(AppState.application.getApplicationContext()).reportEventWithCoin("send_gift", null, 1);
				break;
			}
			case 113:
				// Runs only when a combo manager exists; the entry click is reported first, and
				// without a rechargeHelper the method returns before showing first recharge.
				if (watchLive.comboManager != null) {
					PayReporter.reportEntryClick(watchLive.getActivity(), watchLive.liveId, 15, 1, "", 0);
					if (watchLive.rechargeHelper == null) {
						return;
					}
					watchLive.rechargeHelper.showFirstRecharge(AccountManager2.INSTANCE.getCurrentAccount().uid, true, false);
				}
				break;
			case 33:
				// The owner of a ready session gets the stop dialog; otherwise matched ready data
				// gets the ready dialog; otherwise the tap does nothing.
				if (watchLive.brabeZaControl != null && watchLive.brabeZaControl.isReady() && watchLive.brabeZaOwner) {
					watchLive.brabeZaControl.showStopDialog();
				} else if (watchLive.brabeZaReadyData != null && watchLive.brabeZaReadyData.isMatched()) {
					watchLive.brabeZaReadyData.showReadyDialog(watchLive.act);
				}
				break;
			case 102:
				if (watchLive.avatarImageView != null) {
					watchLive.avatarImageView.performClick();
				}
				break;
			case 103: {
				// Index 1 normally; 11 when the guide still needs showing and the gift fragment's
				// content layout exists.
				int index = 1;
				if (watchLive.guideController != null && watchLive.guideController.isNeedShow()
						&& watchLive.giftFragment != null && watchLive.giftFragment.mContentLayout != null) {
					index = 11;
				}
				watchLive.showQuadeLio(index);
				break;
			}
			case 17:
				watchLive.showShare();
				StatReporter.reportActivity(1716);
				break;
			case 111:
				// The toggle view is clicked only while the panel is closed; onEntryUpdated clicks
				// it only while open, so each path only ever moves the panel one way.
				if (!watchLive.isPanelShowing() && watchLive.panelToggleView != null) {
					watchLive.panelToggleView.performClick();
				}
				break;
			case 106:
				if (watchLive.recordEntryView != null) {
					watchLive.recordEntryView.performClick();
				}
				break;
			case 115: {
				ChatReportStats.reportSingleClick(35, 1, watchLive.anchorId, 0);
				// The host must be a LiveVideoPlayerFragment for the cast to hold. Source type 0
				// picks smallSource, type 1 picks fallbackSource, any other type picks none; a
				// non-empty source resets retryCount and sets isSwitchingSource before switching,
				// then the host is notified.
				ChatFraSdk.PlayerHost playerHost = watchLive.playerHost;
				if (playerHost != null) {
					LiveVideoPlayerFragment fragment = (LiveVideoPlayerFragment) playerHost;
					String source;
					if (fragment.getSourceType() == 0) {
						source = fragment.currentVideo.smallSource;
					} else if (1 == fragment.getSourceType()) {
						source = fragment.currentVideo.fallbackSource;
					} else {
						source = null;
					}
					boolean switched = false;
					if (!StringUtil.isEmpty(source)) {
						fragment.retryCount = 0;
						fragment.isSwitchingSource = true;
						fragment.switchSource(source, true, true);
						switched = true;
					}
					if (switched) {
						watchLive.onSourceSwitched();
					}
				}
				break;
			}
			case 117:
				watchLive.toggleBlockListDialog(true, false);
				break;
			case 118:
				onClickAddAdminChennel();
				break;
			case 1041:
				onClickPetCenter();
				break;
			case 109:
				if (watchLive.activityEntryView != null) {
					watchLive.activityEntryView.performClick();
				}
				break;
			case 119:
				watchLive.openGameRecommend();
				break;
		}
	}


	@Override
	public void onEntryUpdated(int entryId, int entryMsgType) {
		// Closes UI tied to the given entry; IDs without a case are ignored.
		switch (entryId) {
			case 101:
				((LiveBottomEntryPresenter2) watchLive.bottomEntryPresenter).dismiss();
				break;
			case 117:
				// All three admin dialogs are closed with both flags false, then any loading
				// dialog is dismissed.
				watchLive.toggleAdminMsgEditDialog(false, false);
				watchLive.toggleAdminGuideDialog(false, false);
				watchLive.toggleBlockListDialog(false, false);
				if (watchLive.loadingDialog != null) {
					watchLive.loadingDialog.dismiss();
				}
				break;
			case 33:
				if (watchLive.brabeZaReadyData != null && watchLive.brabeZaReadyData.isMatched()) {
					watchLive.brabeZaReadyData.dismissDialogs();
				}
				break;
			case 1040:
				// 1040 and 17 share inviteDialog; each dismisses it unless the message type names
				// the other, e.g. an update on 1040 with type 17 leaves the dialog open.
				if (entryMsgType != 17 && watchLive.inviteDialog != null && watchLive.inviteDialog.isShow()) {
					watchLive.inviteDialog.dismiss();
				}
				break;
			case 17:
				if (entryMsgType != 1040 && watchLive.inviteDialog != null && watchLive.inviteDialog.isShow()) {
					watchLive.inviteDialog.dismiss();
				}
				break;
			case 103:
				watchLive.hideQuadeLio();
				break;
			case 111:
				if (watchLive.isPanelShowing() && watchLive.panelToggleView != null) {
					watchLive.panelToggleView.performClick();
				}
				break;
			case 108:
				watchLive.hideMenuPanel();
				break;
		}
	}

	private void onClickAddAdminChennel() {
		// Needs video info and a live activity; an empty unionRoom or a null parse ends without
		// showing anything.
		if (watchLive.videoInfo == null || !watchLive.isActivityAlive()) {
			return;
		}
		String adminInfo = watchLive.videoInfo.unionRoom;

		if (TextUtils.isEmpty(adminInfo)) {
			return;
		}

		UnionMemberInfo userInfo = UnionMemberInfo.parse(adminInfo);
		if (userInfo != null) {
			String roomId = watchLive.videoInfo.vid;
			// The current user ID is passed as guildId, the parsed unionId as id and its date
			// field as opid.
			String guildId = AccountManager2.INSTANCE.getUserId();
			String channelId = userInfo.unionId;
			String managerId = userInfo.date;
			GuildChannelManagerDialogFragment fragment = new GuildChannelManagerDialogFragment();
			fragment.guildId = guildId;
			fragment.id = channelId;
			fragment.opid = managerId;
			fragment.show(watchLive.getChildFragmentManager(), "guild_room_manager_dialog");
		}
	}


	private void onClickPetCenter() {
		// The pet dialog opens and activity 1743 is reported on every tap; the red dot is reset
		// and quick entries refreshed only when a pet is available.
		watchLive.showPetDialog(false);
		if (watchLive.isPetAvailable()) {
			watchLive.resetPetConfigRedDot();
			watchLive.updateQuickEntryVisibility();
		}
		StatReporter.reportActivity(1743);
	}
}
