/*
 * Dispatches a click to one of many unrelated owners, chosen by kind, and casts target to the type
 * that kind expects, so a mismatched pair fails with ClassCastException on the first click. Each
 * case reads fields of its owner and calls into it directly. Kinds 0 to 16 map to fixed owner
 * types, and every other value goes to the recommend-for-you fragment. The combo case alone sends
 * a gift, reports it and can end the click early with a return.
 */
package com.app.user.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import velderex.LeaderBoardStarListener;
import app.config4.AppConfig;
import com.app.apollo.ext.CallbackDispatcher;
import com.app.live.activity.sayhi.fragment.SayHiFragment;
import com.app.livesdk.R;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountManager2;
import com.app.view.ServerFrescoImage;
import com.facebook.internal.WebDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.activity.ChatActivityHost;
import com.torrovex.video.chat.bonus.gold.BoxRewardGoldDialog;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.gift_v2.fragment.FragmentRefListener;
import com.torrovex.video.chat.guide.NewUserSendGiftGuideMaskView;
import com.torrovex.video.chat.guild.GuildChannelManagerDialogFragment;
import com.torrovex.video.chat.guild.GuildHostTipDialog;
import com.torrovex.video.chat.guild.widget.GuildChannelBroadcasterAdapter;
import com.torrovex.video.chat.guild.widget.GuildChannelSelectBroadcasterView;
import com.torrovex.video.chat.guild.widget.GuildSearchView;
import com.torrovex.video.chat.joingrouprecharge.GroupRechargeShareActivity;
import com.torrovex.video.chat.leaderboard.LeaderBoardStarView;
import com.torrovex.video.chat.pet.PetDialogFragment;
import com.torrovex.video.chat.presenter.act.VeldeRex;
import com.torrovex.video.chat.presenter.telnevel.TelneVelDayPresenter;
import com.torrovex.video.chat.presenter.nortalio.NortaLioEndDialog;
import com.torrovex.video.chat.presenter.nortalio.uplive.UpNortaLioPresenter;
import com.torrovex.video.chat.presenter.wishlist.WishListPresenter;
import com.torrovex.video.chat.recommend.LiveVideoRecommendForYouFragment;
import app.config2.UrlConfig;
import app.gift.ComboGiftView;
import app.gift.QuadeLioModel;
import app.gift.GiftReporter;
import app.gift2.GiftInfo;
import app.gift2.GiftItem;
import live.chat.ChatView;
import app.pet.listener.PetResultListener;
import app.common.helper.AppHelper;
import nortalio.NortaLioPresenterListener;
import app.nortalio.NortaLioUtils;
import app.live.listener.RecommendForYouListener;
import app.jsbridge.StatReporter;
import app.push.config.UserSwitchConfigSync;
import app.ui.toast.ToastUtils;

import java.util.Objects;

/**
 * Shared click listener for several owners; {@code kind} selects which owner's handler runs.
 */
public final class ViewClickHandler implements View.OnClickListener {

	/**
	 * Owner of the click; its runtime type must match the type that kind selects in onClick.
	 */
	public final Object target;
	/**
	 * Selects the onClick case: 0 to 16 each pick a specific owner type, and any other value picks
	 * LiveVideoRecommendForYouFragment.
	 */
	public final int kind;

	public ViewClickHandler(Object target, int kind) {
		this.target = target;
		this.kind = kind;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
			case 0: {
				AnchorHeaderLayout layout = (AnchorHeaderLayout) target;
				// Opens the qualifying rules page under the configured host URL, with a title bar.
				String url = UrlConfig.hostUrl() + "/app/h2h-qualifying/dist/rules.html";
				ActivityAct.launchWithTitleBar(layout.context, url, false);
				break;
			}
			case 1: {
				CustomRatingBar bar = (CustomRatingBar) target;
				if (bar.wholeStep) {
					// The rating is the clicked child's index plus one, e.g. the child at index 2
					// gives 3.0. It is set on the bar and then passed to the listener.
					bar.setStar(bar.indexOfChild(v) + 1.0F);
					CustomRatingBar.RatingListener listener = bar.ratingListener;
					if (listener != null) {
						float rating = bar.indexOfChild(v) + 1.0F;
						((CallbackDispatcher) listener).updateRatingButton(rating);
					}
				} else {
					bar.setStar(bar.indexOfChild(v) + 1.0F);
					CustomRatingBar.RatingListener listener = bar.ratingListener;
					if (listener != null) {
						float rating = bar.indexOfChild(v) + 1.0F;
						((CallbackDispatcher) listener).updateRatingButton(rating);
					}
				}
				break;
			}
			case 2: {
				((WebDialog) target).cancel();
				break;
			}
			case 3: {
				ChatFraUplive fra = (ChatFraUplive) target;
				// Only while the activity is alive does it hide the say-hi entry and show a new
				// SayHiFragment. That fragment is kept in sayHiFragment and shown under the tag
				// sayhi_fragment.
				if (fra.isActivityAlive()) {
					fra.sayHiEntry.setVisibility(View.GONE);
					(fra.sayHiFragment = SayHiFragment.newInstance(fra.liveInfo, new ChatActivityHost(fra), fra.messageListController))
							.show(fra.getChildFragmentManager(), "sayhi_fragment");
				}
				break;
			}
			case 4: {
				BoxRewardGoldDialog.MyPagerAdapter adapter = (BoxRewardGoldDialog.MyPagerAdapter) target;
				BoxRewardGoldDialog dialog = adapter.dialog;
				// Only the lv_close_dialog view dismisses, and only when the dialog has a
				// callback; clicks on other views do nothing here.
				if (dialog.callback != null) {
					int id = v.getId();
					if (id == R.id.lv_close_dialog) {
						dialog.dismiss();
					}
				}
				break;
			}
			case 5: {
				ComboGiftView combo = (ComboGiftView) target;
				ComboGiftView.ComboListener listener = combo.listener;
				// Notifies the gift fragment of the click. If no combo session is open, one is
				// started with the current time in milliseconds as its id, so later clicks reuse
				// that id.
				if (listener != null) {
					FragmentRefListener frl = (FragmentRefListener) listener;
					ChatGiftFragmentV2 fragment = frl.fragment;
					fragment.onComboClicked();
					if (TextUtils.isEmpty(frl.fragment.comboSessionId)) {
						frl.fragment.comboSessionId = String.valueOf(System.currentTimeMillis());
					}
				}
				// With no fragment or no current gift, control falls through to the comboCount
				// reset at the end of the case.
				if (combo.fragment != null) {
					QuadeLioModel.PanelHost current = combo.currentGift;
					if (current != null) {
						// Rebinds the current gift and then reads currentGift again. A GiftInfo
						// goes through sendGift and a GiftItem through sendItem with the running
						// flag; any other type leaves ret at 0.
						combo.bind(current);
						QuadeLioModel.PanelHost gift = combo.currentGift;
						int ret = 0;
						if (gift instanceof GiftInfo) {
							ret = combo.fragment.sendGift((GiftInfo) gift);
						} else {
							if (gift instanceof GiftItem) {
								ret = combo.fragment.sendItem((GiftItem) gift, combo.running);
							}
						}

						ComboGiftView.ComboListener comboListener = combo.listener;
						if (comboListener != null) {
							int count = combo.comboCount;
							FragmentRefListener frl = (FragmentRefListener) comboListener;
							// Reporting needs a positive comboCount, a send target and a selected
							// gift that is a GiftInfo. gift is reassigned to the fragment's
							// selectedGift here, so a selected GiftItem is not reported.
							if (count > 0) {
								ChatGiftFragmentV2 fragment = frl.fragment;
								if (fragment.sendTargetInfo != null) {
									gift = fragment.selectedGift;
									if (gift != null) {
										if (gift instanceof GiftInfo) {
											GiftInfo giftInfo = (GiftInfo) gift;
											String senderId = fragment.getSenderId();
											String groupKey = frl.fragment.getGroupKey();
											int groupCount = frl.fragment.getGroupCount();
											String giftId = giftInfo.giftId;
											String giftPrice = giftInfo.getGoldTextView();
											boolean isFinanSpecial = giftInfo.isFinanSpecial();
											// The finance flag is 2 for a special gift and 1
											// otherwise.
											int financeSpecial = 1;
											if (isFinanSpecial) {
												financeSpecial = 2;
											}

											String giftImg = giftInfo.img;
											SendGiftTargetInfo info = frl.fragment.sendTargetInfo;
											// Reports the send with the target's video, user, team
											// and timing details; a team role of 1 is sent as 1
											// and any other role as 2.
											GiftReporter.reportGiftSend(26,
													-1, 1,
													2, senderId,
													groupKey, groupCount,
													giftId, giftPrice,
													financeSpecial, giftImg,
													info.vid, info.uid,
													info.timestamp, info.sendType,
													info.sendTime, info.teamId,
													info.teamName, info.teamRole == 1 ? 1 : 2,
													frl.fragment.getReportSource());
											// After the report, the fragment is set to combo state
											// 1 with send source 4, and the combo tip is cleared.
											fragment = frl.fragment;
											fragment.comboState = 1;
											fragment.sendSource = 4;
											fragment.updateComboTip("");
										}
									}
								}
							}
						}

						// Any non-zero send result resets the combo view.
						if (ret != 0) {
							combo.reset();
						}

						// Only results -200 and -70 go on to call onSendFailed. Every other result
						// returns here and also skips the comboCount reset below, so ret 0 keeps
						// the current count.
						if (ret != -200 && ret != -70) {
							return;
						}

						ComboGiftView.ComboListener listener2 = combo.listener;
						if (listener2 != null) {
							FragmentRefListener frl = (FragmentRefListener) listener2;
							ChatGiftFragmentV2 fragment = frl.fragment;
							ChatGiftFragmentV2.OnQuadeLioListener panelListener = fragment.panelListener;
							if (panelListener != null) {
								((ChatFraBase.QuadeLioListener) panelListener).onSendFailed();
							}
						}
						return;
					}
				}

				// Reached only when there is no fragment or no current gift.
				combo.comboCount = 0;
				break;
			}
			case 6: {
				NewUserSendGiftGuideMaskView maskView = (NewUserSendGiftGuideMaskView) target;
				LMDialogFragmentProxy proxy = maskView.giftFragment;
				if (proxy != null) {
					// Hides the mask with argument 1 only when the gift dialog proxy exists and is
					// not showing.
					if (!proxy.isShow()) {
						maskView.hide(1);
					}
				}
				break;
			}
			case 7: {
				GuildChannelManagerDialogFragment fra = (GuildChannelManagerDialogFragment) target;
				// Switches to the manager view, reloads its list and clears any broadcaster
				// selection.
				fra.switchView(R.id.guild_room_manager_view);
				fra.loadManagerList();
				GuildChannelSelectBroadcasterView selectView = fra.selectView;
				if (selectView != null) {
					selectView.clearSelection();
				}
				break;
			}
			case 8: {
				GuildHostTipDialog dialog = (GuildHostTipDialog) target;
				// Delegates to the dialog's own click handling with the same view.
				dialog.onClick(v);
				break;
			}
			case 9: {
				GuildSearchView guildSearchView = (GuildSearchView) target;
				EditText searchInput = guildSearchView.searchEdit;
				if (searchInput != null) {
					// Clears the search text before resetting the broadcaster list.
					searchInput.setText("");
				}

				GuildSearchView.OnSearchListener searchListener = guildSearchView.searchListener;
				if (searchListener != null) {
					GuildChannelSelectBroadcasterView selectView = (GuildChannelSelectBroadcasterView) searchListener;
					GuildChannelBroadcasterAdapter searchAdapter = selectView.searchAdapter;
					if (searchAdapter != null) {
						searchAdapter.clear();
					}

					if (selectView.listAdapter != null) {
						PullToRefreshBase refreshView = selectView.recyclerView;
						// Needs both the refresh view and its inner RecyclerView. swapAdapter with
						// true removes and recycles the current item views, and the refresh mode
						// is then set to BOTH.
						if (refreshView != null && refreshView.getRefreshableView() != null) {
							((RecyclerView) selectView.recyclerView.getRefreshableView()).swapAdapter(selectView.listAdapter, true);
							selectView.recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
						}
					}
				}
				break;
			}
			case 10: {
				GroupRechargeShareActivity activity = (GroupRechargeShareActivity) target;
				activity.finish();
				break;
			}
			case 11: {
				LeaderBoardStarView lbView = (LeaderBoardStarView) target;
				LeaderBoardStarView.OnStarListener starListener = lbView.starListener;
				if (starListener != null) {
					// Throws when star info is missing, even though the data is not read
					// afterwards.
					Objects.requireNonNull(lbView.starInfo);
					LeaderBoardStarListener leaderBoardListener = (LeaderBoardStarListener) starListener;
					// Loads the mission icon with default retry when the image view exists,
					// reports stat 1904, and then forwards the click to the presenter with a null
					// argument.
					ServerFrescoImage starIcon = leaderBoardListener.presenter.starView.missionImage;
					if (starIcon != null) {
						starIcon.loadWithDefaultRetry("task_star_mission_icon.webp");
					}

					StatReporter.report(1904);
					VeldeRex presenter = leaderBoardListener.presenter;
					presenter.onStarTaskClick(null);
				}
				break;
			}
			case 12: {
				PetDialogFragment dialog = (PetDialogFragment) target;
				// For an anchor, the click shows the loading spinner and posts a
				// smallbear_show_off switch request, whose result goes to PetResultListener. For a
				// viewer, it flips the local pendant display flag instead.
				if (dialog.isAnchor) {
					dialog.loadingLayout.setVisibility(View.VISIBLE);
					dialog.loadingView.startRotation();
					UserSwitchConfigSync.postRequest("smallbear_show_off", new PetResultListener(dialog));
				} else {
					dialog.displayChecked = !dialog.displayChecked;
					dialog.updateCheckImage();
					AppConfig appConfig = AppConfig.getInstance();
					boolean visible = dialog.displayChecked;
					Objects.requireNonNull(appConfig);
					// The flag is stored per user under watch_pet_pendant_display_ followed by the
					// current user id.
					AppHelper.putBoolean("watch_pet_pendant_display_" + AccountManager2.INSTANCE.getUserId(), visible);
					PetDialogFragment.PetDialogCallback callback = dialog.callbackHolder;
					if (callback != null) {
						ChatFraBase.PetListener caller = (ChatFraBase.PetListener) callback;
						ChatFraBase base = caller.outer;
						// Refreshes only while the host activity is alive and a pet presenter
						// exists.
						if (base.petPresenter != null && base.isActivityAlive()) {
							caller.outer.petPresenter.updateVisibility();
						}
					}

					// Stat 174405 is reported only when a viewer turns the display off.
					if (!dialog.displayChecked) {
						StatReporter.report(174405);
					}
				}
				break;
			}
			case 13: {
				VeldeRex presenter = (VeldeRex) target;
				ChatView view = presenter.chatHost;
				if (view != null) {
					// Opens the act panel only when a chat host is attached.
					view.showActPanel();
				}
				break;
			}
			case 14: {
				TelneVelDayPresenter presenter = (TelneVelDayPresenter) target;
				ChatView chatView = presenter.fragment;
				if (chatView != null) {
					ChatFraBase chatFra = (ChatFraBase) chatView;
					// Opens TelneVel with false and null, then dismisses the tip popup if it is
					// still showing.
					chatFra.openTelneVel(false, null);
					PopupWindow popup = presenter.tipPopup;
					if (popup != null && popup.isShowing()) {
						presenter.tipPopup.dismiss();
					}
				}
				break;
			}
			case 15: {
				NortaLioEndDialog dialog = (NortaLioEndDialog) target;
				if (dialog.callback != null) {
					StatReporter.report(3002);
					UpNortaLioPresenter presenter = ((NortaLioPresenterListener) dialog.callback).presenter;
					// The state is unpacked before it is compared: 4 marks the presenter punished
					// and shows a toast, 0 resets the presenter, and any other value leads
					// straight to the dismiss.
					int status = NortaLioUtils.unpackRank(presenter.getPkState());
					if (status == 4) {
						presenter.punished = true;
						ToastUtils.show(presenter.chatView.getContext(), R.string.rank_pk_rank_toast_punish_new_game, 1);
					} else if (status == 0) {
						presenter.reset();
					}

					// Dismissal happens only when a callback exists, and only after the state is
					// handled.
					dialog.dismiss();
				}
				break;
			}
			case 16: {
				WishListPresenter presenter = (WishListPresenter) target;
				presenter.showWishDialog();
				break;
			}
			default: {
				LiveVideoRecommendForYouFragment fragment = (LiveVideoRecommendForYouFragment) target;
				LiveVideoRecommendForYouFragment.PlayerListener listener = fragment.playerListener;
				// The listener's activity is told to dismiss before the page stay is reported with
				// 4; the report runs even when there is no listener.
				if (listener != null) {
					((RecommendForYouListener) listener).activity.onDismiss2();
				}

				fragment.reportPageStay(4);
				break;
			}
		}

	}
}
