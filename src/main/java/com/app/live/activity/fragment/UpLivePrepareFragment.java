/*
 * Runs the page a host fills in before going live: title, cover, topic tags, location, live mode,
 * private or paid room and share target, all handed to UpLiveActivity before the push starts.
 * onCreate reads config switches and any restored boost state. onCreateView binds the views and
 * fills the mode picker, and onViewCreated sets up location, topics, cover and share icons and
 * asks for the private-live privilege. A start tap runs checkAndStart, then onStartClick, then
 * either startLive or a share-first path that onResume finishes through pendingStartAfterShare.
 * Most methods branch on liveType: 1 single, 6 paid, 8 multi-beam, 10 audio, 11 gold game.
 */
package com.app.live.activity.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.text.InputFilter;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.ui.AnalyticsReporter;
import app.config4.AppConfig;
import app.context.AppState;
import app.layout.FoldItemInfo;
import broadcast.BroadcastOption;
import app.boost.BoostViewState;
import app.callback.DensityUtil;
import app.api.ResultCallback;
import category.CategoryTagAdapter;
import app.util4.ConfigHelper;
import app.ui.toast.ThreadUtils;
import app.ui.toast.LivePushConfig;
import app.ui.toast.Md5Utils;
import app.ui.toast.ToastUtils;
import app.jsbridge.BannerCommons;
import app.jsbridge.AppFileAuthority;
import app.image3.ChatPhotoCropper;
import crop.CropCallback;
import crop.CropHelper;
import crop.CropSupport;
import app.channel.request.GameRoomListRequest;
import gamedata.GoldGameData;
import app.dispatch.DispatchRunnable;
import app.common.helper.AppHelper;
import imageload.ImageLoadError;
import app.storage.MmkvStore;
import app.live.callback.BuyPrivateLivePrivilegeRequest;
import app.live.callback.PrivateLivePrivilegeRequest;
import app.live.callback.UpLiveToggleClickListener;
import app.chat.media.ChatColorArrays;
import liveutil.ModeReporter;
import app.jsbridge.StatReporter;
import app.chat.media.ChatReportStats;
import app.chat.media.ShowReporter;
import app.chat.media.ToastUtil;
import app.jsbridge.LocaleState;
import app.location.LocationService;
import logging.LogUtils;
import payment.PayService;
import payment.PayServiceHolder;
import app.letter.listener2.LetterViewUtils;
import app.util2.PrefsStore;
import app.live.listener.DigitsTextWatcher;
import app.live.listener.EditorActionSubmitListener;
import app.live.listener.PrepareGoldResultCallback;
import app.live.listener.PrepareLayoutListener;
import app.live.listener.PrepareLocationTip;
import app.live.listener.PrivateLiveResultCallback;
import app.live.listener.ScrollPickerListener;
import app.live.listener.TagSelectionListener;
import app.live.listener.TagSelectionListener2;
import app.live.listener.UpLiveGoldGameListener;
import app.live.listener.UpLivePaidTouchListener;
import app.live.listener.UpLivePrepareCheckedListener;
import app.live.listener.UpLivePrepareClickListener;
import app.live.listener.UpLivePrepareLayoutListener;
import app.live.listener.UpLivePrepareScrollListener;
import app.live.listener.UpLivePrepareTouchListener;
import app.live.listener.UpLivePrepareTouchListener2;
import profile.UserService;
import profile.UserServiceHolder;
import app.resources.ResourceProvider;
import app.live.moderation.ShowConfigLoader;
import app.pay.CommonUtils2;
import app.push.config.UserSwitchConfigSync;
import app.topic.TagCache;
import app.topic.TagRange;
import app.jump.TopicTagAdapter;
import pk.obnelia.ResultTask;
import helper.common.text.StringUtil;
import app.logging.MainHandler;
import app.live.request2.TopicListRequest;
import app.live.request2.TopicTagListRequest;
import app.startup.UploadAvatarPresenter;
import warning.WarningCloseListener;

import com.app.LiveMeCommonFlavor;
import com.app.common.http.HttpManager;
import com.app.common.resource.LMBitmapHelper;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.PrivateLivePrivilegeResult;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.PrepareGoldGameListAdapter;
import com.app.live.activity.dialog.PrivateLiveRuleDialog;
import com.app.live.activity.dialog.RecordScreenOffSettingDialog;
import com.app.live.activity.dialog.UpliveTagDialog;
import com.app.live.activity.model.BuyPrivateLivePrivilegeResult;
import com.app.live.pay.view.StartUpLivePayLayout;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;
import com.app.live.utils.ShareBridge;
import com.app.live.utils.ShareMgr;
import com.app.live.utils.ShareTargets;
import com.app.live.view.ScaleLayoutManager;
import com.app.live.view.StartUpLiveLayout;
import com.app.live.view.ViewPagerLayoutManager;
import com.app.livesdk.R;
import com.app.user.ToastManager;
import com.app.user.account.AccountManager2;
import com.app.user.account.AccountManager2.OnAccountChangedListener;
import com.app.user.login.view.ui.FrameRotateAnimationView;
import com.app.util.PermissionUtil;
import com.app.vcall.dimensutils.Beam9DimensUtils;
import com.app.view.BaseImageView;
import com.app.view.FlowTagLayout;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.app.view.RTLPopupWindow;
import com.app.view.RelativeLayoutWrapper;
import com.app.view.ScrollPickerView;
import com.app.view.StringScrollPicker;
import com.google.gson.Gson;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.ralviria.recordlib.service.core.KsyRecordClient;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.money.view.RechargActivity;
import com.torrovex.video.chat.request.result.VideoTopicInfo;
import com.torrovex.video.chat.vcall.host.VCallUser;
import com.torrovex.video.chat.wordcheck.WordChecker;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.hybridsquad.android.library.CropFrom;

public class UpLivePrepareFragment extends PreShareBaseFragment
		implements CropCallback, UploadAvatarPresenter.UploadView, View.OnClickListener,
		StartUpLivePayLayout.PayCallback {
	public static final int DEFAULT_STATE;
	/** 258 while the prepare page is shown, 259 once it was hidden after starting */
	public int fragmentState;
	/**
	 * Custom gold amount for a paid live. The preset gold taps in onClick and resetPaidGoldInput
	 * put back its adjust hint, and set the edit layout's tag to "0" and its normal background.
	 */
	public EditText paidGoldInput;
	public EditText paidDescInput;
	public ConstraintLayout tipLayout;
	public TextView paidGold1Text;
	public StringScrollPicker modePicker;
	public BaseImageView locationIcon;
	public TextView paidGold2Text;
	/**
	 * Whether the host shares a location. initLocation sets it from the cached fix or the location
	 * permissions, and the location icon toggles it. applyStartParams sends it to the activity as
	 * locationFlag "1" (on) or "2" (off).
	 */
	public boolean locationEnabled;
	/**
	 * Read only by reportAction, which reports 1 when this or paidGold is 0 and 2 otherwise.
	 */
	public int paidOption;
	/**
	 * Last known device location. It is seeded in initLocation from the cached fix and refreshed
	 * by locationShowTask when still null. geocodeTask turns it into locationCity, and
	 * applyStartParams hands it to the activity.
	 */
	public Location lastLocation;
	public TextView coverNameText;
	/**
	 * Mirror of the title field, kept current by titleWatcher on each edit and by saveDraft.
	 */
	public String titleText;
	/** Text of the picked audio topic tag; none by default. */
	public String tagText;
	/**
	 * City resolved by geocodeTask: locality, else admin area, else country name. It stays
	 * unchanged when the lookup yields nothing.
	 */
	public String locationCity;
	public TextView coverContentText;
	public View groupShareView;
	public View topicLayout;
	public View legionShareView;
	public View topicRoot;
	public TextView topicArrow;
	public FlowTagLayout tagsLayout;
	public UpliveTagDialog tagDialog;
	public TopicTagAdapter tagsAdapter;
	/**
	 * The account cover when the view was created. onStartClick compares it with the current cover
	 * to tell whether the host changed the cover on this page.
	 */
	public String initialCoverUrl;
	/**
	 * Topics offered in the tag dialog. It is created empty in onCreate and filled by loadTopics
	 * only while it is still empty, so a later successful load does not add duplicates.
	 */
	public List<VideoTopicInfo> topicList;
	public View bottomCategoryView;
	public LMCommonImageView topicBack;
	public View bottomCategory2View;
	public TextView topicTitle;
	public View bottomCategory2Tag;
	public TextView topicSelect;
	public View bottomCategory2More;
	public FlowTagLayout categoryTagLayout;
	public CategoryTagAdapter categoryAdapter;
	/**
	 * Tags picked in the category views. getSelectedTagInfo and applyStartParams join these with
	 * extraTopics, in that order, so the ids and names keep this order.
	 */
	public List<VideoTopicInfo> selectedTopics = new ArrayList<>();
	public PopupWindow beautyGuidePopup;
	public View nineBeamAudioView;
	public List<VideoTopicInfo> extraTopics = new ArrayList<>();
	public CheckBox nineBeamAudioCheck;
	public List<VideoTopicInfo> otherTopics = new ArrayList<>();
	public View nineBeamModeView;
	public RecyclerView multiSelectList;
	public TopicTagAdapter audioTagsAdapter;
	/**
	 * Seat layout picked for a multi-beam live. onStartClick refuses to start a type 8 live while
	 * this is null, and applyStartParams passes it to both the activity and its record client.
	 */
	public FoldItemInfo dynamicLayout;
	public int screenMode;
	public int gameId;
	/**
	 * Saved broadcast choices. onCreate creates a default when none was set; when restored is true
	 * it brings back liveType, the audio check and the beam index. applyStartParams then saves the
	 * new choice per user.
	 */
	public BoostViewState boostState;
	public View gameAreaView;
	/**
	 * Initial state of the nine-beam audio checkbox, applied in onCreateView right after its
	 * listener is set.
	 */
	public boolean nineBeamAudioDefault;
	public ViewGroup rootView;
	public boolean landscapeMode;
	/**
	 * The server's private and paid room info, delivered after the privilege request in
	 * onViewCreated. While it is null, the help dialog, private purchase, private lock and paid
	 * mode entry all stay off.
	 */
	public PrivateLivePrivilegeResult privilegeResult;
	public ViewGroup contentView;
	public LowMemImageView privateHelpIcon;
	public TextView startLiveButton;
	public LowMemImageView privateLockIcon;
	public LinearLayout startLiveLayout;
	/**
	 * Gold price of a paid live, set from the preset amounts in onClick. A type 6 start is refused
	 * while it is 0 or less, and reportAction and reportPageButton report it.
	 */
	public long paidGold;
	public PrivateLiveRuleDialog privateHelpDialog;
	public EditText titleEdit;
	/**
	 * From the "Private_Live" config "is_show" value; only 1 turns on the private lock and help
	 * icons.
	 */
	public boolean privateLiveEnabled;
	/** The private live choice the page goes back to when the private lock is turned off; 0 by default. */
	public int privateSource;
	/**
	 * The host activity, taken from getActivity() in onCreate. Most methods use it without a null
	 * check, so they need onCreate to have run.
	 */
	public UpLiveActivity upLiveActivity;
	public StartUpLiveLayout startLayout;
	public View topEditLayout;
	public StartUpLivePayLayout payLayout;
	public RelativeLayoutWrapper sizeChangeLayout;
	public View noCoverView;
	public View shareContainer;
	public ConstraintLayout goldGameLayout;
	public View closeButton;
	public RecyclerView goldGameList;
	public View divideLine;
	public View beautyIcon;
	public View loadingArea;
	public View bottomRoot;
	public PrepareGoldGameListAdapter goldGameAdapter;
	public FrameRotateAnimationView loadingAnimView;
	public LMCommonImageView coverImage;
	public TextView locationText;
	/**
	 * Crop settings shared with the crop helper. pickCover resets them before each pick, and
	 * onCompressed reads their compress flag.
	 */
	public ChatPhotoCropper cropParams;
	public View paidLayout;
	public View paidEditLayout;
	/**
	 * Words a launch of type 1 or 3 seeds the title with in onViewCreated. onStartClick checks the
	 * title's #tags against them for its report.
	 */
	public ArrayList<String> keywords;
	public View paidGold1View;
	/**
	 * How the page was opened: 13 (with the "pre_live_game" config on) offers the game mode, and 1
	 * or 3 prefill the title from keywords.
	 */
	public int launchType;
	public View paidGold2View;
	public String liveId = "";
	/**
	 * True while the topic panel is slid in; animateTopicPanelOut clears it when its slide ends.
	 */
	public boolean topicPanelShown = false;
	/**
	 * Set when a share must finish before the live starts. onResume then hands over the start
	 * parameters, hides the page and clears it.
	 */
	public boolean pendingStartAfterShare = false;
	/**
	 * Set once the start was accepted, so hiding the root afterwards marks fragmentState as 259.
	 */
	public boolean startClicked = false;
	/**
	 * False while a slide animation runs; backToPage and animateTopicPanelOut do nothing until it
	 * is true again, so slides never overlap.
	 */
	public boolean animationIdle = true;
	/**
	 * Id of the picked single topic, kept as text. showTopics parses it with Integer.parseInt, so
	 * when set it must hold an integer.
	 */
	public String topicId = "";
	public String topicName = "";
	public FlowTagLayout audioTagsLayout = null;
	public View audioTopView = null;
	public List<VideoTopicInfo> audioTopics = new ArrayList<>();
	/**
	 * Picked audio topic. In audio mode, applyStartParams returns before handing anything to the
	 * activity while this is null.
	 */
	public VideoTopicInfo selectedAudioTopic = null;
	public LowMemImageView audioBack = null;
	public LowMemImageView audioChangeTitle = null;
	public boolean gameLiveMode = false;
	/**
	 * Set by initTopicViews once the tag views are bound. showTopics and showAudioTopics return
	 * early until then.
	 */
	public boolean viewsReady = false;
	public String extraInfo = "";
	public String paidDescription = "";
	public UploadAvatarPresenter uploadPresenter = null;
	/**
	 * Set by setTitleText so titleWatcher skips reading the cursor for that one programmatic edit;
	 * the watcher clears it again.
	 */
	public boolean settingTitle = false;
	public String coverPath = "";
	/**
	 * The live mode every method branches on: 1 single, 2 game, 6 paid, 8 multi-beam, 10 audio, 11
	 * gold game.
	 */
	public int liveType = 1;
	public PopupWindow locationTipPopup = null;
	/** The share popup of the prepare page; cleared once it is dismissed */
	public PopupWindow sharePopup = null;
	/** The host's family group id: null when the host has none, empty while it is not known yet */
	public String groupId;
	public TextView gameTips = null;
	/**
	 * From the "prepare_beam" show key; initModePicker offers multi-beam only when this and the
	 * "sevenliveentry" config are both on.
	 */
	public boolean beamEnabled = true;
	public boolean audioEnabled = true;
	/**
	 * From the "prepare_gameroom" show key, and only on API levels above 22; it gates the gold
	 * game mode in the picker.
	 */
	public boolean goldGameEnabled = false;
	public ModeReporter modeReporter = new ModeReporter();
	/** The prepare page's show reports (ChatReportStats click 8), once per type. */
	public final ShowReporter showReporter = new ShowReporter();
	// Handed over by the live activity when the page is set up.
	public int liveCount;
	public int titleLimit;
	public String likeTag;
	public String keyword;
	public BroadcastOption broadcastOption;
	public DymanicMultiVcallPrepareSelectAdapter multiSelectAdapter = null;
	/**
	 * Seat count of the nine-beam layout; reportAction turns it and the audio flag into the
	 * reported live kind.
	 */
	public Beam9DimensUtils.NineBeamMode nineBeamMode = Beam9DimensUtils.NineBeamMode.FOUR_MODE;
	public View beamBackground1 = null;
	public View beamBackground2 = null;
	public View beamBoostTip = null;
	/**
	 * Gold games offered for a gold game live. The position the list is scrolled to
	 * (goldGamePosition, -1 for none) picks one at start time.
	 */
	public ArrayList<GoldGameData> goldGames = new ArrayList<>();
	/**
	 * True once the game room list came back; updateModeViews asks for it only while this is
	 * false.
	 */
	public boolean goldGamesLoaded = false;
	public ViewPagerLayoutManager goldGameLayoutManager = null;
	public int goldGamePosition = -1;
	/**
	 * True from loadTopics until its result is handled; showTagDialog passes it so the dialog can
	 * show its loading state.
	 */
	public boolean topicsLoading = false;
	public GoldGameData selectedGoldGame = null;
	/**
	 * Most topics the tag dialog lets the host check. It is 2 until the plain topic list result
	 * sets it to 3, and updateCategoryLimit subtracts the topics already picked.
	 */
	public int maxTopicCount = 2;
	public ViewGroup maskGuideLayout = null;
	/**
	 * When the account changes with type 2 and still has no cover, the avatar is loaded in the
	 * cover's place.
	 */
	public OnAccountChangedListener accountListener = new OnAccountChangedListener() {
		@Override
		public void onAccountChanged(int type) {
			if (TextUtils.isEmpty(AccountManager2.INSTANCE.getCurrentAccount().cover) && type == 2) {
				String avatarUrl = AccountManager2.INSTANCE.getCurrentAccount().face;
				loadCover(avatarUrl);
			}
		}
	};
	public UpliveTagDialog.TagCallback tagDialogListener = new TagSelectCallback();

	/**
	 * The tag dialog's listener; the dialog's confirm (the Kotlin click dispatcher) reads the
	 * fragment through it and writes the picked tags itself.
	 */
	public final class TagSelectCallback implements UpliveTagDialog.TagCallback {
		public final UpLivePrepareFragment outer = UpLivePrepareFragment.this;
	}

	/** Told the ids and names (buildTagInfo's two entries) of the tags the multi-select tag dialog applied. */
	public interface TagsCallback {
		void onTagsChanged(String tagIds, String tagNames);
	}

	/** Null until a host listens for the applied tags. */
	public TagsCallback callback;
	/**
	 * Title text just before the last edit, recorded by titleWatcher.beforeTextChanged.
	 */
	public String titleBeforeChange = "";
	/**
	 * Cursor position the title field returns to in updateTitleState; titleWatcher and
	 * setTitleText keep it current.
	 */
	public int titleCursor = 0;
	/**
	 * Keeps titleText and the cover preview text in step with the title field.
	 */
	public TextWatcher titleWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable editable) {
			if (editable != null) {
				String text = editable.toString();
				titleText = text;
				TextView view = coverContentText;
				if (view != null) {
					view.setText(text);
				}
				// setTitleText places the cursor itself after its setText, and the selection end
				// at this point could still be the one left by setText, so a programmatic edit
				// only clears the flag.
				if (settingTitle) {
					settingTitle = false;
				} else {
					titleCursor = titleEdit.getSelectionEnd();
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if (s != null) {
				titleBeforeChange = s.toString();
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};
	/**
	 * Counts calls to updateStartButtonText. The first call (the share bar setup in onViewCreated)
	 * leaves the guides up; every later call hides them.
	 */
	public int shareSelectCount = 0;
	/**
	 * Main-thread inbox for results from other threads: 257 sets a loaded cover bitmap, 2 reports
	 * a failed cover upload and reloads the cover, 259 and 261 dismiss the location tip and beauty
	 * guide popups, 260 loads the avatar as cover, and 1 (upload done) needs nothing.
	 */
	public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			BaseActivity activity = (BaseActivity) getActivity();
			// Messages that arrive after the activity is gone are dropped before any view is
			// touched.
			if (!isActivityAlive()) {
				return;
			}
			int what = msg.what;
			if (what != 1) {
				if (what == 257) {
					LMCommonImageView cover = coverImage;
					if (cover != null) {
						cover.setImageBitmap((Bitmap) msg.obj);
					}
				} else if (what == 2) {
					ToastUtils.showText(activity, ResourceProvider.getInstance().getString(R.string.set_cover_failed), 0);
					if (coverImage != null) {
						loadCover(getCoverUrl());
					}
				} else if (what == 259) {
					PopupWindow popup = locationTipPopup;
					if (popup != null) {
						popup.dismiss();
						locationTipPopup = null;
					}
				} else if (what == 260) {
					if (coverImage != null) {
						loadCover(AccountManager2.INSTANCE.getCurrentAccount().face);
					}
				} else if (what == 261) {
					PopupWindow window = beautyGuidePopup;
					if (window != null) {
						window.dismiss();
						beautyGuidePopup = null;
					}
				}
			}
		}
	};
	/** Resolves the city name of the last location on a background thread */
	public Runnable geocodeTask = new Runnable() {
		@Override
		public void run() {
			if (lastLocation == null) {
				return;
			}
			Geocoder geocoder = new Geocoder(upLiveActivity, Locale.getDefault());
			try {
				// Geocoder.getFromLocation blocks on the network, which is why this task runs on
				// the ThreadUtils handler. Only the first of at most one result is used.
				List<Address> addresses = geocoder.getFromLocation(lastLocation.getLatitude(),
						lastLocation.getLongitude(), 1);
				if (addresses != null && addresses.size() > 0) {
					final Address address = addresses.get(0);
					// Views and the activity callback are only touched on the UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							String city;
							// Falls back from locality to admin area to country name. For example,
							// a rural fix with no locality gives the state or province name.
							if (address == null) {
								city = null;
							} else {
								city = address.getLocality();
								if (TextUtils.isEmpty(city)) {
									city = address.getAdminArea();
								}
								if (TextUtils.isEmpty(city)) {
									city = address.getCountryName();
								}
							}
							if (!TextUtils.isEmpty(city)) {
								locationCity = city;
								upLiveActivity.onLocationResolved();
							}
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
				upLiveActivity.onLocationResolved();
				LogUtils.logError(e, new StringBuilder().append("mLocationTask e = "), "UpLivePrepareFragment");
			}
		}
	};
	/**
	 * Runs on the ThreadUtils handler: it fills lastLocation from the location service when it is
	 * still missing, asks the provider for a "country and city" label, and posts the label to the
	 * UI.
	 */
	public Runnable locationShowTask = new Runnable() {
		@Override
		public void run() {
			if (lastLocation == null) {
				LocationService.instance.provider.refresh();
				lastLocation = LocationService.instance.getLocation();
			}
			Location location = lastLocation;
			if (location == null) {
				return;
			}
			LocationService service = LocationService.instance;
			double latitude = location.getLatitude();
			double longitude = lastLocation.getLongitude();
			final String countryAndCity = service.provider.getCountryAndCity(latitude, longitude);
			androidx.browser.trusted.e_2.b("mLocationShowRunnable countryAndCity = ", countryAndCity, "UpLivePrepareFragment");
			reportAction(101);
			// Posted back to the main handler, which drops the result when the activity is gone or
			// the location view is not bound.
			mBaseHandler.post(new Runnable() {
				@Override
				public void run() {
					if (!isActivityAlive()) {
						return;
					}
					if (locationText == null) {
						return;
					}
					if (!TextUtils.isEmpty(countryAndCity)) {
						locationText.setText(countryAndCity);
					} else {
						locationText.setText(R.string.nearby_header_location_unknown);
					}
				}
			});
		}
	};
	/**
	 * Beam index brought back from boostState; -1 when nothing was restored.
	 */
	public int restoreBeamIndex = -1;
	/** Set by the host activity as it places the page: the new-broadcaster guide may be offered. */
	public boolean showGuide = false;
	/**
	 * Focuses the title and raises the keyboard. checkAndStart and onDestroy remove it from
	 * mBaseHandler so it cannot fire after a start or teardown.
	 */
	public Runnable showKeyboardTask = new Runnable() {
		@Override
		public void run() {
			EditText edit = titleEdit;
			if (edit != null) {
				edit.requestFocus();
				showKeyboard();
			}
		}
	};
	/**
	 * Labels shown in the mode picker, rebuilt by initModePicker in the order audio, single,
	 * multi-beam, game, paid, gold game. updateModeViews finds the picker position by matching the
	 * label text.
	 */
	public List<String> modeNames = new ArrayList<>();

	static {
		DEFAULT_STATE = 0;
	}

	/**
	 * Builds the private-live rule dialog once and shows it again on later taps. It does nothing
	 * until privilegeResult has arrived.
	 */
	public static void showPrivateHelpDialog(UpLivePrepareFragment fragment) {
		if (fragment.privilegeResult != null) {
			if (fragment.privateHelpDialog == null) {
				FragmentActivity activity = fragment.getActivity();
				PrivateLivePrivilegeResult result = fragment.privilegeResult;
				PrivateLiveRuleDialog ruleDialog = new PrivateLiveRuleDialog(activity);
				ruleDialog.setCanceledOnTouchOutside(true);
				ruleDialog.setCancelable(true);
				// Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before the dialog is
				// first shown.
				ruleDialog.requestWindowFeature(1);
				ruleDialog.result = result;
				fragment.privateHelpDialog = ruleDialog;
			}
			Dialog dialog = fragment.privateHelpDialog;
			if (dialog != null && !dialog.isShowing()) {
				fragment.privateHelpDialog.show();
			}
		}
	}

	/**
	 * Run when the custom gold field is left. An edit layout marked "1" whose field is still empty
	 * goes back to its normal background, "0" tag and adjust hint; the field loses focus either
	 * way.
	 */
	public static void resetPaidGoldInput(UpLivePrepareFragment fragment) {
		if (fragment.paidEditLayout != null) {
			EditText input = fragment.paidGoldInput;
			if (input != null) {
				String text = input.getText().toString();
				if (fragment.paidEditLayout.getTag() != null && "1".equals(fragment.paidEditLayout.getTag())
						&& TextUtils.isEmpty(text)) {
					fragment.paidEditLayout.setBackgroundResource(R.drawable.uplive_prepare_paid_normal_bg);
					fragment.paidEditLayout.setTag("0");
					fragment.paidGoldInput.setHint(R.string.paid_live_gold_adjust);
				}
				fragment.paidGoldInput.clearFocus();
			}
		}
	}

	/** Checks whether the user's id hash falls into the server-side test group for topic tags */
	public static boolean isInTagTestGroup() {
		String userId = AccountManager2.INSTANCE.getUserId();
		String hash = Md5Utils.md5(userId);
		// Without a user id or with an MD5 shorter than 4 characters, the user is never in the
		// test group.
		if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(hash) && hash.length() >= 4) {
			String bit = androidx.constraintlayout.core.widgets.analyzer.a_2.e(hash, 1, hash.length() - 2);
			// The piece taken from the hash must appear anywhere inside the "homeTabAB"
			// "test_group" config string; an empty config keeps every user out.
			String groups = ConfigHelper.getString("homeTabAB", "test_group", "");
			if (TextUtils.isEmpty(groups)) {
				return false;
			}
			if (!groups.contains(bit)) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Showing the root reports page button 1 unless the page is in game mode (type 2). Hiding it
	 * after the start was clicked marks the page as 259.
	 */
	public void setRootVisible(boolean visible) {
		ViewGroup root = this.rootView;
		if (root != null) {
			root.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		if (visible) {
			new ContentValues();
			if (liveType != 2) {
				reportPageButton(1);
			}
		}
		if (!visible && startClicked) {
			fragmentState = 259;
		}
	}

	@Override
	public void onPhotoCropped(Uri uri) {
		uploadCover(uri);
	}

	/** The cover upload is sent: the loading area shown for it goes away. */
	@Override
	public void hideLoading2() {
		// Stops the spinner and hides the loading area shown for the upload.
		showLoading(false);
	}

	/**
	 * Shows or hides the loading area, starting or stopping the rotation animation with it.
	 */
	public void showLoading(boolean show) {
		if (show) {
			loadingArea.setVisibility(View.VISIBLE);
			loadingAnimView.startRotation();
		} else {
			loadingAnimView.stopRotation();
			loadingArea.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCompressed(Uri uri) {
		if (!cropParams.compress) {
			uploadCover(uri);
		}
	}

	public final void setNineBeamModeVisible(boolean visible) {
		View view = nineBeamModeView;
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * The crop helper starts its activities from the base fragment's act.
	 */
	public Activity getCropActivity() {
		return act;
	}

	@Override
	public void updateIconSelection(int index) {
		super.updateIconSelection(index);
		updateStartButtonText(index);
	}

	/**
	 * Needs nineBeamAudioView bound by onCreateView; hideNineBeamViews checks for null before
	 * calling this.
	 */
	public final void setNineBeamAudioVisible(boolean visible) {
		nineBeamAudioView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** Shows or hides the bottom bar of the prepare page */
	public void setBottomVisible(boolean visible) {
		if (bottomRoot != null) {
			bottomRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * The new anchor's warning guide is gone (closed, or hidden after its last page): the size and
	 * topic views it covered show again.
	 */
	public void reset() {
		RelativeLayout sizeLayout = this.sizeChangeLayout;
		if (sizeLayout != null) {
			sizeLayout.setVisibility(View.VISIBLE);
		}
		View root = topicRoot;
		if (root != null) {
			root.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The page's size changed (the title keyboard opened or closed): the title layout lays itself
	 * out again, as the topic panel's slide-out does when it ends; while a slide still runs, its end
	 * does that.
	 */
	public void refreshLayout(boolean animating) {
		if (!animating && sizeChangeLayout != null) {
			sizeChangeLayout.requestLayout();
		}
	}

	/** The nine-beam audio box changed: the activity's audio-only flag follows it. */
	public void refreshState() {
		UpLiveActivity activity = this.upLiveActivity;
		if (activity != null) {
			activity.nineBeamAudio = isNineBeamAudio() ? 1 : 0;
		}
	}

	/**
	 * Forwards to updateCategoryVisibility with the same flag.
	 */
	public final void setCategoryVisible(boolean visible) {
		if (visible) {
			updateCategoryVisibility(true);
		} else {
			updateCategoryVisibility(false);
		}
	}

	/**
	 * Tag test group members get the second category bar, and its tag and more views only when
	 * both are bound; everyone else gets the plain bottomCategoryView.
	 */
	public final void updateCategoryVisibility(boolean visible) {
		if (visible) {
			if (isInTagTestGroup()) {
				View view = bottomCategory2View;
				if (view != null) {
					view.setVisibility(View.VISIBLE);
				}
				View tagView = bottomCategory2Tag;
				if (tagView != null && bottomCategory2More != null) {
					tagView.setVisibility(View.VISIBLE);
					bottomCategory2More.setVisibility(View.VISIBLE);
				}
			} else {
				View view = bottomCategoryView;
				if (view != null) {
					view.setVisibility(View.VISIBLE);
				}
			}
		} else if (isInTagTestGroup()) {
			View view = bottomCategory2View;
			if (view != null) {
				view.setVisibility(View.GONE);
			}
			View tagView = bottomCategory2Tag;
			if (tagView != null && bottomCategory2More != null) {
				tagView.setVisibility(View.GONE);
				bottomCategory2More.setVisibility(View.GONE);
			}
		} else {
			View view = bottomCategoryView;
			if (view != null) {
				view.setVisibility(View.GONE);
			}
		}
	}

	/** The page shown over the prepare content in state 260 (the game page's PC push page); null on the plain page. */
	public View settingPage;

	/**
	 * Back from the page shown in state 260: the reverse of the slide that brought it in (the page
	 * moves out by the content's width and fades, the content slides back), then the page is the
	 * prepare page again (258).
	 */
	public void backToPage(final View page) {
		if (page == null || !animationIdle) {
			return;
		}
		// The slide distance is the content's width, read once before the animation starts.
		final int width = contentView.getWidth();
		ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
		animator.setDuration(400L);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// At progress v the page is at width*v and the content at -width*(1-v). For
				// example, with width 1080 halfway through, the page sits at 540, half faded, and
				// the content at -540.
				float value = (Float) animation.getAnimatedValue();
				page.setTranslationX(width * value);
				page.setAlpha(1.0F - value);
				contentView.setTranslationX(-width * (1.0F - value));
			}
		});
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				animationIdle = false;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				page.setVisibility(View.GONE);
				fragmentState = 258;
				animationIdle = true;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		animator.start();
	}

	/** Slides the topic panel out while the title layout slides back in */
	public void animateTopicPanelOut(final View panel) {
		// The distance is the panel's own width, so the title layout comes back from exactly where
		// the panel leaves.
		final int width = panel.getWidth();
		if (!animationIdle) {
			return;
		}
		ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
		animator.setDuration(400L);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				panel.setTranslationX(width * value);
				float rest = 1.0F - value;
				panel.setAlpha(rest);
				sizeChangeLayout.setTranslationX(-width * rest);
			}
		});
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The title layout lays itself out again once the slide is over, as refreshLayout
				// skips that while a slide is running.
				fragmentState = 258;
				topicPanelShown = false;
				animationIdle = true;
				startLiveButton.setClickable(true);
				sizeChangeLayout.requestLayout();
			}

			@Override
			public void onAnimationStart(Animator animation) {
				// The start button takes no taps during the slide, and the topic arrow shows
				// either the default tip or the picked topic, which applyTopicToTitle also puts
				// into the title.
				startLiveButton.setClickable(false);
				animationIdle = false;
				if (TextUtils.isEmpty(topicName)) {
					if (UpLivePrepareFragment.this instanceof UpLiveGamePrepareFragment) {
						topicArrow.setText(R.string.game_live_setting);
					} else {
						topicArrow.setText(R.string.category_tip);
					}
				} else {
					applyTopicToTitle();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		animator.start();
	}

	/**
	 * Buys the private room. The price is the discounted gold when above 0, else the original
	 * gold; for example gold 0 with origGold 300 costs 300.
	 */
	public final void buyPrivateLive(boolean openRecharge) {
		PrivateLivePrivilegeResult result = this.privilegeResult;
		if (result != null) {
			PrivateLivePrivilegeResult.PrivateRoom room = result.privateRoom;
			if (room != null) {
				int discountPrice = room.gold;
				int price = discountPrice <= 0 ? room.origGold : discountPrice;
				// Too little gold gives a toast and, when asked, opens recharge with request code
				// 1000. onActivityResult retries with openRecharge false, so a failed retry shows
				// the toast without opening recharge again.
				if (AccountManager2.INSTANCE.getCurrentAccount().gold < price) {
					ToastUtil.showToast(this.upLiveActivity,
							ResourceProvider.getInstance().getString(R.string.chat_gift_send_no_money), 0);
					if (openRecharge) {
						PayService payService = PayServiceHolder.getInstance().service;
						RechargActivity.startRecharge(this.upLiveActivity, 1000, 13, 2011, "");
					}
					return;
				}
				BuyPrivateLivePrivilegeRequest request = new BuyPrivateLivePrivilegeRequest(new ResultCallback() {
					@Override
					public void onResult(final int code, final Object data) {
						// The purchase reply is handled on the main thread.
						MainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (code == 1) {
									BuyPrivateLivePrivilegeResult buyResult = (BuyPrivateLivePrivilegeResult) data;
									// A successful buy marks the room private with its new expiry
									// and stores the remaining gold (currGold) through
									// setLevelCount. A positive expiry then taps start again, this
									// time through the private path.
									if (buyResult != null && buyResult.status == 1) {
										PrivateLivePrivilegeResult.PrivateRoom privateRoom = privilegeResult.privateRoom;
										privateRoom.expiration = buyResult.expireTime;
										privateRoom.isPrivate = 1;
										AccountManager2.INSTANCE.setLevelCount(buyResult.currGold);
										if (buyResult.expireTime > 0L) {
											startLiveButton.performClick();
										}
									}
								} else {
									ToastUtils.showResource(getActivity(), R.string.net_err, 0);
								}
							}
						});
					}
				});
				HttpManager.getInstance().sendMessage(request);
			}
		}
	}

	/** The push address of the live; only the game prepare page shows one. */
	public void setPushUrl(String url) {
	}

	/** The title the live starts with: what the title field holds (the game page has its own). */
	public String getLiveTitle() {
		return titleEdit != null ? titleEdit.getText().toString() : "";
	}

	/** How many tabs the page's start offers; the game page counts its own (the plain page none). */
	public int getTabCount() {
		return 0;
	}

	/** Longest title the server allows; 0 keeps the default. */
	public void setTitleLimit(int limit) {
		titleLimit = limit;
		// setFilters replaces any filters the field already had; a limit of 0 or less leaves the
		// field as it is.
		if (limit > 0 && titleEdit != null) {
			titleEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
		}
	}

	/** The start, close and cover controls answer taps only while enabled, e.g. not under a panel. */
	public void setControlsEnabled(boolean enabled) {
		if (startLiveButton != null) {
			startLiveButton.setEnabled(enabled);
		}
		if (closeButton != null) {
			closeButton.setEnabled(enabled);
		}
		if (coverImage != null) {
			coverImage.setEnabled(enabled);
		}
	}

	/** The window lost focus: the keyboard of the title goes. */
	public void onFocusLost() {
		if (titleEdit != null && upLiveActivity != null) {
			// "input_method" is Context.INPUT_METHOD_SERVICE.
			InputMethodManager imm = (InputMethodManager) upLiveActivity.getSystemService("input_method");
			if (imm != null) {
				imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Flag 2 is InputMethodManager.SHOW_FORCED. Any exception is printed and ignored, so a missing
	 * activity or title field just leaves the keyboard down.
	 */
	public void showKeyboard() {
		try {
			((InputMethodManager) upLiveActivity.getSystemService("input_method")).showSoftInput(titleEdit, 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Raised puts the start button 5 dp above the bottom; otherwise it uses the
	 * prepare_start_dis_low dimension.
	 */
	public void updateStartButtonMargin(boolean raised) {
		if (!isActivityAlive()) {
			return;
		}
		int margin = DensityUtil.dp2px(5.0F);
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) startLiveLayout.getLayoutParams();
		if (raised) {
			layoutParams.bottomMargin = margin;
		} else {
			layoutParams.bottomMargin = ResourceProvider.getInstance().getDimensionPixelSize(R.dimen.prepare_start_dis_low);
		}
		startLiveLayout.setLayoutParams(layoutParams);
	}

	/** Hands the chosen title, topic and mode settings over to the live activity */
	public final void applyStartParams(int startType) {
		ChatReportStats.reportStartup(liveId, liveType, 400, 1, "", videoInfo == null ? -1 : videoInfo.isTcLine);
		StringBuilder builder = new StringBuilder();
		String vidText = "";
		// The topic id is the area id by default. In audio mode both the area id and the tag come
		// from the picked audio topic's type and name instead.
		String areaId = CommonUtils2.appendAndBuild(builder, topicId, "");
		String tag = !TextUtils.isEmpty(topicName) ? topicName : "";
		if (isAudioLive()) {
			if (this.selectedAudioTopic == null) {
				return;
			}
			areaId = CommonUtils2.appendIntAndBuild(new StringBuilder(), this.selectedAudioTopic.topicType, "");
			tag = CommonUtils2.appendAndBuild(new StringBuilder(), this.selectedAudioTopic.topicName, "");
		}
		String title = titleEdit.getText().toString();
		String welcomeTitle = ResourceProvider.getInstance().getString(R.string.title_live_welcome);
		String firstDayTitle = ResourceProvider.getInstance().getString(R.string.title_live_firstday);
		// The built-in welcome and first-day titles count as no title, and an empty title leaves
		// activity.liveTitle untouched.
		if (TextUtils.equals(title, welcomeTitle) || TextUtils.equals(title, firstDayTitle)) {
			title = "";
		}
		// For tag test group members, the picked tags (selected ones first) are saved as JSON
		// under "label_sub_live_open", and their "rank:flag" ids become the activity's topicKeys.
		if (isInTagTestGroup()) {
			String[] tagInfo = getSelectedTagInfo();
			ArrayList<VideoTopicInfo> tags = new ArrayList<>();
			List<VideoTopicInfo> selected = selectedTopics;
			if (selected != null && selected.size() > 0) {
				tags.addAll(selectedTopics);
			}
			List<VideoTopicInfo> extra = extraTopics;
			if (extra != null && extra.size() > 0) {
				tags.addAll(extraTopics);
			}
			if (tags.size() > 0) {
				MmkvStore store = MmkvStore.getDefaultStore();
				String json = new Gson().toJson(tags);
				store.mmkv.putString("label_sub_live_open", json);
			}
			UpLiveActivity activity = this.upLiveActivity;
			String tagIds = tagInfo[0];
			String tagNames = tagInfo[1];
			activity.topicKeys = tagIds;
		}
		UpLiveActivity activity = this.upLiveActivity;
		int nineBeamAudio = isNineBeamAudio() ? 1 : 0;
		VideoTopicInfo audioTopic = this.selectedAudioTopic;
		FoldItemInfo layoutData = this.dynamicLayout;
		GoldGameData goldGame = this.selectedGoldGame;
		if (!TextUtils.isEmpty(title)) {
			activity.liveTitle = title;
			// Right-to-left layouts use AppHelper.trimRtl instead of trim.
			if (LocaleState.isRtlLayout()) {
				activity.liveTitle = AppHelper.trimRtl(activity.liveTitle);
			} else {
				activity.liveTitle = activity.liveTitle.trim();
			}
		}
		if (activity.isAudioLive()) {
			// The audio topic's bgColor is stored without a leading "#", so "FF5500" becomes
			// "#FF5500" for Color.parseColor. Without one, the default voice background is used.
			if (audioTopic != null && !StringUtil.isEmpty(audioTopic.bgColor)) {
				activity.audioBackground.setBackgroundColor(
						Color.parseColor(CommonUtils2.builderOf("#").append(audioTopic.bgColor).toString()));
			} else {
				activity.audioBackground.setBackgroundResource(R.color.voice_bg);
			}
		}
		activity.areaId = areaId;
		activity.tag = tag;
		activity.screenMode = screenMode;
		activity.gameId = gameId;
		activity.landscapeMode = landscapeMode;
		activity.startType = startType;
		activity.paidGold = paidGold;
		activity.extraInfo = extraInfo;
		activity.paidDescription = paidDescription;
		activity.nineBeamAudio = nineBeamAudio;
		activity.mediaVerifyCallback = goldGame;
		activity.startExtra = "";
		activity.dynamicLayout = layoutData;
		KsyRecordClient recordClient = activity.recordClient;
		if (recordClient != null && layoutData != null) {
			recordClient.setDynamicLayoutData(layoutData);
		}
		// Location fields come from the activity's own prepareFragment reference, so the city and
		// fix handed over are that fragment's.
		UpLivePrepareFragment prepareFragment = activity.prepareFragment;
		if (prepareFragment != null) {
			activity.locationCity = prepareFragment.locationCity;
			activity.location = prepareFragment.lastLocation;
			activity.locationFlag = prepareFragment.locationEnabled ? "1" : "2";
		}
		ContentValues values = new ContentValues();
		String type;
		if (TextUtils.isEmpty(activity.tag)) {
			type = "0";
		} else {
			type = activity.tag;
		}
		// A missing tag is reported as "0"; "&" in report values is replaced by "_".
		if (type == null) {
			type = "";
		}
		values.put("type1", !TextUtils.isEmpty(type) ? type.replace("&", "_") : type);
		ContentValues userValues = new ContentValues();
		String userId = AccountManager2.INSTANCE.getUserId();
		if (userId == null) {
			userId = "";
		}
		userValues.put("userid2", !TextUtils.isEmpty(userId) ? userId.replace("&", "_") : userId);
		String vid = activity.getVid();
		if (vid != null) {
			vidText = vid;
		}
		userValues.put("liveid2", !TextUtils.isEmpty(vidText) ? vidText.replace("&", "_") : vidText);
		userValues.put("gamename", Integer.valueOf(gameId));
		// The activity is told only after every field above is set, so it reads a complete set of
		// start parameters.
		activity.onStartParamsReady();
		KewlLiveLogger.log("UpLiveActivity",
				new StringBuilder().append("onStartWrapper: [(goldGameData: ")
						.append(goldGame == null ? "null" : goldGame)
						.append(") ]").toString());
		BoostViewState state = this.boostState;
		// With restored state the choice is saved as "type_audio_max" under the uid plus
		// "_last_broadcast_option". For example, a multi-beam audio live with no layout saves
		// "8_1_9", as 9 is the fallback seat count.
		if (state != null && state.restored) {
			int currentType = this.liveType;
			int audio = isNineBeamAudio() ? 1 : 0;
			FoldItemInfo data = this.dynamicLayout;
			int maxNum = data != null ? data.maxCount : 9;
			String uid = AccountManager2.INSTANCE.getCurrentAccount().uid;
			String option = String.format("%d_%d_%d", Integer.valueOf(currentType), Integer.valueOf(audio),
					Integer.valueOf(maxNum));
			PrefsStore prefs = PrefsStore.getInstance(AppState.getContext());
			prefs.putString(uid + "_last_broadcast_option", option);
		}
	}

	/**
	 * Opens a fresh tag dialog. It asks for topics when the list is still empty and passes the
	 * loading flag, so the dialog can show a spinner until loadTopics calls updateTags.
	 */
	public final void showTagDialog() {
		hideGuides();
		List<VideoTopicInfo> list = topicList;
		if (list == null || list.size() == 0) {
			loadTopics(isAudioLive());
		}
		reportAction(105);
		if (!isActivityAlive()) {
			return;
		}
		LMDialogFragmentProxy proxy = tagDialog;
		// An older dialog is dismissed first, so only one tag dialog is ever open.
		if (proxy != null) {
			proxy.dismiss();
			tagDialog = null;
		}
		hideKeyboard();
		Activity activity = this.act;
		boolean inTestGroup = isInTagTestGroup();
		UpliveTagDialog dialog = tagDialog = new UpliveTagDialog(activity, inTestGroup);
		dialog.listener = tagDialogListener;
		// The dialog must exist before syncDialogSelection, which reads its multi-select flag.
		syncDialogSelection();
		UpliveTagDialog currentDialog = tagDialog;
		List<VideoTopicInfo> topics = topicList;
		if (topicId != null) {
			currentDialog.selectedTagId = topicId;
		}
		currentDialog.maxCheckedNum = maxTopicCount;
		currentDialog.selectedTag = topicName;
		currentDialog.loading = topicsLoading;
		currentDialog.tagList.clear();
		currentDialog.tagList.addAll(topics);
		tagDialog.show(getChildFragmentManager(), "UpliveTagDialog");
	}

	/**
	 * Order matters: the start parameters reach the activity before the page hides, and startPush
	 * runs last. Because onStartClick sets startClicked first, hiding the root here marks the page
	 * as 259.
	 */
	public final void startLive(int startType) {
		PrefsStore prefs = PrefsStore.getInstance(upLiveActivity);
		int index = this.selectedIndex;
		twitter4j.a_2.h(prefs.editor, "last_share_type", index, index, prefs, "last_share_type");
		applyStartParams(startType);
		hideNineBeamViews();
		setRootVisible(false);
		upLiveActivity.startPush();
	}

	/**
	 * Switches to audio live (type 10). Cached audio topics are shown again; otherwise they are
	 * loaded, and the load shows them when it returns.
	 */
	public void switchToAudioLive() {
		if (isAudioLive()) {
			return;
		}
		modeReporter.reportClick(5, liveId);
		liveType = 10;
		upLiveActivity.setRecordType(10);
		upLiveActivity.nineBeamAudio = isNineBeamAudio() ? 1 : 0;
		upLiveActivity.resetBeamType();
		List<VideoTopicInfo> topics = this.audioTopics;
		if (topics != null && topics.size() > 0) {
			showAudioTopics(this.audioTopics);
		} else {
			loadTopics(isAudioLive());
		}
		StartUpLivePayLayout pay = this.payLayout;
		if (pay != null) {
			pay.setVisibility(View.GONE);
		}
		// The activity makes sure its fragment matches the new record type before the views
		// follow.
		upLiveActivity.ensureFragment();
		updateModeViews();
		reportPageButton(13);
		updatePrivateLiveViews(false);
		StatReporter.reportActivity(5001);
		hideGuides();
	}

	/**
	 * Shows the tags picked in the multi-select tag dialog on the topic arrow: their "#name" list,
	 * or the category tip while none is picked.
	 */
	public void refreshTagsView() {
		String names = getSelectedTagInfo()[1];
		if (TextUtils.isEmpty(names)) {
			if (this instanceof UpLiveGamePrepareFragment) {
				topicArrow.setText(R.string.game_live_setting);
			} else {
				topicArrow.setText(R.string.category_tip);
			}
		} else {
			topicArrow.setText(names);
		}
	}

	/**
	 * Selected topics come first, then the extra ones. With nothing picked, both entries of the
	 * result are null.
	 */
	public final String[] getSelectedTagInfo() {
		ArrayList<VideoTopicInfo> list = new ArrayList<>();
		List<VideoTopicInfo> selected = selectedTopics;
		if (selected != null && selected.size() > 0) {
			list.addAll(selectedTopics);
		}
		List<VideoTopicInfo> extra = extraTopics;
		if (extra != null && extra.size() > 0) {
			list.addAll(extraTopics);
		}
		return buildTagInfo(list);
	}

	/**
	 * Gold game lives never use nine-beam audio, so the activity's flag is forced to 0 and its
	 * beam type reset.
	 */
	public void switchToGoldGameLive() {
		if (isGoldGameLive()) {
			return;
		}
		modeReporter.reportClick(6, liveId);
		liveType = 11;
		this.upLiveActivity.setRecordType(11);
		UpLiveActivity activity = this.upLiveActivity;
		activity.nineBeamAudio = 0;
		activity.resetBeamType();
		this.upLiveActivity.ensureFragment();
		StartUpLivePayLayout pay = this.payLayout;
		if (pay != null) {
			pay.setVisibility(View.GONE);
		}
		updateModeViews();
		updatePrivateLiveViews(false);
		hideGuides();
		reportPageButton(14);
	}

	/**
	 * Looks views up in the page's root rather than the inner content layout.
	 */
	public View findView(int id) {
		return rootView.findViewById(id);
	}

	/**
	 * Validates the page and starts, either right away or after a share. Everything below needs
	 * the activity to have a share url and a vid.
	 */
	public void onStartClick() {
		ChatReportStats.reportStartup(liveId, liveType, 200, 1, "", videoInfo == null ? -1 : videoInfo.isTcLine);
		reportAction(3);
		((InputMethodManager) titleEdit.getContext().getSystemService("input_method"))
				.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
		String title = titleEdit.getEditableText().toString();
		String coverKid;
		// The cover report is "1" when the cover is the one the page opened with and "2" after a
		// change.
		if (TextUtils.equals(initialCoverUrl, AccountManager2.INSTANCE.getCurrentAccount().cover)) {
			coverKid = "1";
		} else {
			coverKid = "2";
		}
		new ContentValues().put("kid", !TextUtils.isEmpty(coverKid) ? coverKid.replace("&", "_") : coverKid);
		List<TagRange> ranges;
		int tagCount;
		String topics;
		int result;
		// Grades the title's #tags for the report: 6 mixes keyword and other tags, 5 has only
		// keyword tags, 2 only other tags, 3 none. For example, with keywords ["music"] a title
		// with #music and #chill gives 6.
		if (!TextUtils.isEmpty(title) && (ranges = TagCache.parseTags(title)) != null) {
			tagCount = ranges.size();
			int otherTag = 0;
			int keywordTag = 0;
			topics = "";
			for (TagRange range : ranges) {
				ArrayList<String> words = this.keywords;
				if (words != null && words.contains(range.text)) {
					keywordTag = 1;
				}
				ArrayList<String> words1 = this.keywords;
				if (words1 == null || !words1.contains(range.text)) {
					otherTag = 1;
				}
				// Tag texts are joined with no separator.
				topics = CommonUtils2.builderOf(topics).append(range.text).toString();
			}
			result = otherTag != 0 && keywordTag != 0 ? 6 : 3;
			if (otherTag == 0 && keywordTag != 0) {
				result = 5;
			}
			if (otherTag != 0 && keywordTag == 0) {
				result = 2;
			}
		} else {
			result = 3;
			tagCount = 0;
			topics = "";
		}
		ContentValues values = new ContentValues();
		values.put("kid", Integer.valueOf(tagCount != 0 ? 1 : 2));
		values.put("type1", Integer.valueOf(result));
		values.put("click", Integer.valueOf(2));
		values.put("count1", Integer.valueOf(tagCount));
		if (topics == null) {
			topics = "";
		}
		values.put("keyword", !TextUtils.isEmpty(topics) ? topics.replace("&", "_") : topics);
		String id = this.liveId;
		if (id == null) {
			id = "";
		}
		values.put("liveid2", !TextUtils.isEmpty(id) ? id.replace("&", "_") : id);
		if (!TextUtils.isEmpty(upLiveActivity.getShareUrl()) && !TextUtils.isEmpty(upLiveActivity.getVid())) {
			int canStart;
			// A paid live needs a price above 0 and a non-blank description; each failure shows
			// its own toast and stops here.
			if (this.liveType == 6) {
				if (paidGold <= 0L) {
					ToastUtil.showToastRes(act, R.string.paid_live_gold_tip, 1000);
					canStart = 0;
				} else if (!TextUtils.isEmpty(paidDescInput.getText().toString().trim())) {
					canStart = 1;
				} else {
					ToastUtil.showToastRes(act, R.string.paid_live_desc_tip, 1000);
					canStart = 0;
				}
			} else {
				canStart = 1;
			}
			if (canStart != 0) {
				if (isGoldGameLive()) {
					try {
						// The game at the list's current position becomes the selection. An
						// out-of-range position keeps the earlier pick, and with no pick at all
						// the start stops with a toast.
						if (goldGames.size() > 0) {
							int position = this.goldGamePosition;
							if (position >= 0 && position < goldGames.size()) {
								selectedGoldGame = goldGames.get(this.goldGamePosition);
							}
						}
					} catch (IndexOutOfBoundsException e) {
						e.fillInStackTrace();
					}
					if (selectedGoldGame == null) {
						ToastUtils.showResource(AppState.getContext(), R.string.gold_game_prepare_not_start_game, 0);
						return;
					}
				}
				// A multi-beam live cannot start until a seat layout is picked.
				if (this.liveType == 8 && dynamicLayout == null) {
					ToastUtils.showResource(AppState.getContext(), R.string.multi_beam_no_type, 0);
				} else {
					EditText descInput = paidDescInput;
					if (descInput != null) {
						paidDescription = descInput.getText().toString();
					}
					upLiveActivity.getVid();
					// Builds the share data for this live; the cover falls back to the avatar when
					// the account has no cover.
					VideoDataInfo info = new VideoDataInfo("");
					info.proxy.access_title(titleEdit.getText().toString(), 2);
					info.proxy.access_shareurl(upLiveActivity.getShareUrl(), 2);
					info.proxy.access_uname(AccountManager2.INSTANCE.getCurrentAccount().nickname, 2);
					if (!TextUtils.isEmpty(AccountManager2.INSTANCE.getCurrentAccount().cover)) {
						info.proxy.access_videocapture(AccountManager2.INSTANCE.getCurrentAccount().cover, 2);
					} else {
						info.proxy.access_videocapture(AccountManager2.INSTANCE.getCurrentAccount().face, 2);
					}
					info.proxy.access_vid(upLiveActivity.getVid(), 2);
					info.proxy.access_userid(AccountManager2.INSTANCE.getUserId(), 2);
					if (isGoldGameLive()) {
						info.proxy.access_vtype(11, 2);
					}
					info.refresh();
					this.videoInfo = info;
					this.videoInfo = info;
					PrefsStore prefs = PrefsStore.getInstance(upLiveActivity);
					String userId = AccountManager2.INSTANCE.getUserId();
					// The group share choice is remembered per user. The group and legion shares
					// go out with action types 114 and 121 before any third-party share.
					boolean selected = groupShareView.isSelected();
					prefs.setBoolean(userId + "group_share_is_selected", selected);
					if (groupShareView.isSelected()) {
						ShareFragmentHelper.ShareData data = new ShareFragmentHelper.ShareData();
						data.videoInfo = this.videoInfo;
						data.shareSource = 207;
						data.actionType = 114;
						data.shareFlag = 7;
						data.vidType = getShareVideoType();
						this.shareMgr.shareVideo(data);
					}
					if (legionShareView.isSelected()) {
						ShareFragmentHelper.ShareData data = new ShareFragmentHelper.ShareData();
						data.videoInfo = this.videoInfo;
						data.shareSource = 207;
						data.actionType = 121;
						data.shareFlag = 7;
						data.vidType = getShareVideoType();
						this.shareMgr.shareVideo(data);
					}
					// Start type 1 for paid and 0 otherwise; an active private lock overrides both
					// with 2.
					int startType;
					if (this.liveType == 6) {
						startType = 1;
					} else {
						startType = 0;
					}
					if (isPrivateLiveLocked()) {
						startType = 2;
					}
					startClicked = true;
					int index = this.selectedIndex;
					// With no share target the live starts now. For vtype 8 the top edit row is
					// hidden and the start button disabled first.
					if (index == -1) {
						isSharing = false;
						if (upLiveActivity.vtype == 8) {
							View topEdit = this.topEditLayout;
							if (topEdit != null) {
								topEdit.setVisibility(View.GONE);
							}
							startLiveButton.setEnabled(false);
							startLive(startType);
							hideNineBeamViews();
						} else {
							startLive(startType);
						}
					} else {
						isSharing = true;
						// A share target was picked: shareRequest is filled from it and the live
						// starts after the share.
						shareRequest.actionType = shareItems.get(index).id;
						ShareFragmentHelper.ShareData request = shareRequest;
						request.shareSource = 207;
						request.videoInfo = this.videoInfo;
						request.text = request.getShareText();
						ShareFragmentHelper.ShareData request1 = shareRequest;
						request1.shareFlag = 7;
						request1.vidType = getShareVideoType();
						int targetId = shareItems.get(this.selectedIndex).id;
						// Report codes by target id: 114 to 1, 100 to 2, 101 to 3, 106 to 4, 109
						// to 5, 111 to 6, 104 to 7, anything else 10.
						ChatReportStats.reportSingleClick(11, 1, liveId,
								targetId != 100
										? targetId != 101
										? targetId != 104 ? targetId != 106 ? targetId != 109 ? targetId != 111 ? targetId != 114 ? 10 : 1 : 6 : 5 : 4 : 7 : 3
										: 2);
						if (targetId == 100) {
							ShareMgr mgr = this.shareMgr;
							if (mgr != null) {
								ShareBridge helper = mgr.shareHelper;
								// For target 100 with a logged-in helper (or target 101 when the
								// share manager reports its permission valid), the share is sent
								// and the start parameters are handed over right away. Otherwise
								// onResume finishes the start once the host comes back from the
								// share.
								if (helper != null && helper.isLoggedIn()) {
									shareBeforeLive();
									applyStartParams(startType);
									hideNineBeamViews();
									setRootVisible(false);
									return;
								}
							}
							pendingStartAfterShare = true;
							shareBeforeLive();
						} else if (targetId == 101) {
							ShareMgr mgr = this.shareMgr;
							if (mgr != null && mgr.isTwitterPermValid()) {
								shareBeforeLive();
								applyStartParams(startType);
								hideNineBeamViews();
								setRootVisible(false);
							} else {
								pendingStartAfterShare = true;
								shareBeforeLive();
							}
						} else {
							pendingStartAfterShare = true;
							shareBeforeLive();
						}
					}
				}
			}
		} else {
			ToastUtils.showResource(upLiveActivity, R.string.data_null_tip, 0);
		}
	}

	public int getLayoutId() {
		return R.layout.layout_uplive_prepare_new;
	}

	/**
	 * Multi-beam shows the audio checkbox row unless the activity's multiBeamState is 4, and
	 * always shows the seat mode row.
	 */
	public void switchToMultiBeam() {
		if (liveType == 8) {
			return;
		}
		modeReporter.reportClick(3, liveId);
		liveType = 8;
		upLiveActivity.setRecordType(8);
		upLiveActivity.nineBeamAudio = isNineBeamAudio() ? 1 : 0;
		upLiveActivity.ensureFragment();
		if (upLiveActivity.multiBeamState != 4) {
			setNineBeamAudioVisible(true);
		}
		StartUpLivePayLayout pay = this.payLayout;
		if (pay != null) {
			pay.setVisibility(View.GONE);
		}
		setNineBeamModeVisible(true);
		if (!CommonsSDK.isTwoooFlavor()) {
			ToastUtil.showToastRes(AppState.application, R.string.multi_live_toast_tips, 1000);
		}
		StatReporter.reportActivity(1307);
		updateModeViews();
	}

	/**
	 * The cover picture, falling back to the avatar when the account has no cover.
	 */
	public String getCoverUrl() {
		String coverUrl = AccountManager2.INSTANCE.getCurrentAccount().cover;
		String avatarUrl = AccountManager2.INSTANCE.getCurrentAccount().face;
		if (!TextUtils.isEmpty(coverUrl)) {
			return coverUrl;
		}
		return avatarUrl;
	}

	/**
	 * Only single and multi-beam lives can be private, so single mode asks updatePrivateLiveViews
	 * to show the lock again.
	 */
	public void switchToSingleLive() {
		if (liveType == 1) {
			return;
		}
		modeReporter.reportClick(2, liveId);
		liveType = 1;
		upLiveActivity.setRecordType(1);
		upLiveActivity.nineBeamAudio = isNineBeamAudio() ? 1 : 0;
		upLiveActivity.resetBeamType();
		if (!CommonsSDK.isTwoooFlavor()) {
			ToastUtil.showToastRes(AppState.application, R.string.co_broadcast_prepare_mode_standard, 1000);
		}
		updateModeViews();
		reportPageButton(2);
		hideNineBeamViews();
		upLiveActivity.ensureFragment();
		StartUpLivePayLayout pay = this.payLayout;
		if (pay != null) {
			pay.setVisibility(View.GONE);
		}
		updatePrivateLiveViews(true);
		StatReporter.reportActivity(1304);
	}

	/** Builds "rank:flag" ids and "#key" names, both comma separated */
	public final String[] buildTagInfo(List<VideoTopicInfo> list) {
		// For example, [rank 3 flag 1 key "a", rank 5 flag 0 key "b"] gives "3:1,5:0" and "#a,#b".
		// A null or empty list leaves both entries null.
		String[] tagInfo = new String[2];
		if (list != null && list.size() > 0) {
			StringBuilder ids = new StringBuilder();
			StringBuilder names = new StringBuilder();
			for (int i = 0; i < list.size(); i++) {
				VideoTopicInfo info = list.get(i);
				ids.append(info.rank);
				ids.append(":");
				ids.append(info.flag);
				names.append("#");
				names.append(info.topicKey);
				if (i != list.size() - 1) {
					ids.append(",");
					names.append(",");
				}
			}
			tagInfo[0] = ids.toString();
			tagInfo[1] = names.toString();
		}
		return tagInfo;
	}

	public void switchToPaidLive() {
		if (liveType == 6) {
			return;
		}
		modeReporter.reportClick(1, liveId);
		liveType = 6;
		upLiveActivity.setRecordType(6);
		upLiveActivity.nineBeamAudio = isNineBeamAudio() ? 1 : 0;
		upLiveActivity.ensureFragment();
		upLiveActivity.resetBeamType();
		if (!CommonsSDK.isTwoooFlavor()) {
			ToastUtil.showToastRes(AppState.application, R.string.paid_live_paid_broadcast_toast, 1000);
		}
		updateModeViews();
		reportPageButton(5);
		View paid = this.paidLayout;
		if (paid != null) {
			paid.setVisibility(View.VISIBLE);
		}
		// The pay layout covers the start layout only while a paid room was bought and has not
		// expired; otherwise it stays hidden.
		StartUpLivePayLayout pay = this.payLayout;
		if (pay != null) {
			PrivateLivePrivilegeResult result = this.privilegeResult;
			if (result != null) {
				PrivateLivePrivilegeResult.PayRoom payRoom = result.payRoom;
				if (payRoom != null && payRoom.isPrivate == 1 && payRoom.expiration > 0L) {
					StartUpLiveLayout layout = this.startLayout;
					if (layout != null) {
						layout.setVisibility(View.GONE);
					}
					this.payLayout.setVisibility(View.VISIBLE);
				} else {
					pay.setVisibility(View.GONE);
				}
			} else {
				pay.setVisibility(View.GONE);
			}
		}
		updatePrivateLiveViews(false);
		hideGuides();
		StatReporter.reportActivity(1306);
	}

	/** Shares from the prepare page are share type 207. */
	@Override
	public int getSnsType() {
		return 207;
	}

	/**
	 * Maps the live type to the share video type: multi-beam 5, audio 15, gold game 16, anything
	 * else 1.
	 */
	public int getShareVideoType() {
		int type = this.liveType;
		if (type == 8) {
			return 5;
		}
		if (type == 10) {
			return 15;
		}
		if (type == 11) {
			return 16;
		}
		return 1;
	}

	/**
	 * An index of -1 means no share target, which gives the plain start text.
	 */
	public void updateStartButtonText(int index) {
		if (shareSelectCount != 0) {
			hideGuides();
		}
		shareSelectCount++;
		if (index != -1) {
			startLiveButton.setText(R.string.share_to_broadcast);
		} else {
			startLiveButton.setText(R.string.live_prepare_start);
		}
	}

	/**
	 * The bitmap is uploaded with the live type and shown at once, before the upload finishes;
	 * onUploadResult reports the outcome.
	 */
	public final void uploadCover(Uri uri) {
		if (coverImage == null) {
			return;
		}
		Bitmap bitmap = LMBitmapHelper.decodeFromUri(uri);
		uploadPresenter.uploadCoverImage(bitmap, liveType);
		coverImage.setImageBitmap(bitmap);
		reportAction(104);
	}

	/**
	 * Upload results may arrive off the main thread, so both outcomes go through uiHandler. A
	 * failure also shows a toast with error code 327682.
	 */
	@Override
	public void onUploadResult(int result, Object data) {
		Message message = uiHandler.obtainMessage();
		Integer source = 2;
		if (result == 1) {
			ContentValues values = new ContentValues();
			values.put("source", source);
			values.put("kid", Integer.valueOf(0));
			message.what = 1;
			uiHandler.sendMessage(message);
		} else {
			ContentValues values = new ContentValues();
			values.put("source", source);
			values.put("kid", Integer.valueOf(1));
			final SpannableStringBuilder errorInfo = ToastManager.buildErrorMessage(String.valueOf(327682), "unknown error");
			FragmentActivity activity = getActivity();
			if (activity != null) {
				ToastManager.getInstance().show(activity, errorInfo, 5000L, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					}
				});
			}
			message.what = 2;
			uiHandler.sendMessage(message);
		}
	}

	/**
	 * Removing before posting keeps at most one geocode lookup queued.
	 */
	public void refreshLocation() {
		ThreadUtils.getHandler().removeCallbacks(geocodeTask);
		ThreadUtils.getHandler().post(geocodeTask);
	}

	/**
	 * Closing a visible private-live tip records that this user has seen it, so the tip is hidden
	 * with that record saved.
	 */
	public final void hideGuides() {
		ConstraintLayout tip = tipLayout;
		if (tip != null && tip.getVisibility() == View.VISIBLE) {
			PrefsStore.getInstance(getActivity()).setPrivateLiveGuide(AccountManager2.INSTANCE.getUserId());
			tipLayout.setVisibility(View.GONE);
		}
		ViewGroup maskGuide = this.maskGuideLayout;
		if (maskGuide != null) {
			maskGuide.setVisibility(View.GONE);
		}
	}

	/** Dismisses the location tip and beauty guide popups when they are up */
	public void dismissPopups() {
		PopupWindow popup = this.locationTipPopup;
		if (popup != null) {
			popup.dismiss();
			this.locationTipPopup = null;
		}
		PopupWindow window = beautyGuidePopup;
		if (window != null) {
			window.dismiss();
			beautyGuidePopup = null;
		}
	}

	public final void hideNineBeamViews() {
		if (nineBeamAudioView != null) {
			setNineBeamAudioVisible(false);
		}
		setNineBeamModeVisible(false);
	}

	/**
	 * The share bar shows only when asked, when the flavor allows sharing, when the private lock
	 * is off and when the live is not a gold game. Hiding it clears the pick to -1 and puts back
	 * the plain start text.
	 */
	public final void setShareBarVisible(boolean visible) {
		if (shareContainer == null) {
			return;
		}
		LowMemImageView lock = this.privateLockIcon;
		boolean locked = lock != null && lock.isSelected();
		boolean allowed = !CommonsSDK.isTwoooFlavor() && !locked && !isGoldGameLive();
		boolean show = visible && allowed;
		shareContainer.setVisibility(show ? View.VISIBLE : View.GONE);
		if (!show) {
			selectedIndex = -1;
			if (iconViews != null) {
				super.updateIconSelection(-1);
				updateStartButtonText(-1);
			}
		}
	}

	/**
	 * Any exception is printed and ignored.
	 */
	public void hideKeyboard() {
		try {
			((InputMethodManager) upLiveActivity.getSystemService("input_method"))
					.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The two preset paid prices come from the "paidlivegold" config, 100 and 500 by default.
	 * Audio topic chips form a single-line, single-select row.
	 */
	public void initPaidAndAudioViews() {
		paidLayout = findView(R.id.ll_paid);
		paidEditLayout = findView(R.id.ll_paid_edit);
		paidGold1View = findView(R.id.ll_paid_gold1);
		paidGold2View = findView(R.id.ll_paid_gold2);
		paidDescInput = (EditText) findView(R.id.et_paid_desc);
		paidGold1Text = (TextView) findView(R.id.tv_paid_gold1);
		paidGold1Text.setText(String.valueOf(ConfigHelper.getInt("paidlivegold", "gold1", 100)));
		paidGold2Text = (TextView) findView(R.id.tv_paid_gold2);
		paidGold2Text.setText(String.valueOf(ConfigHelper.getInt("paidlivegold", "gold2", 500)));
		paidGoldInput = (EditText) findView(R.id.et_paid_gold3);
		paidGold1View.setOnClickListener(this);
		paidGold2View.setOnClickListener(this);
		paidDescInput.setOnTouchListener(new UpLivePaidTouchListener(this));
		paidGoldInput.setOnTouchListener(new UpLivePrepareTouchListener2(this));
		paidGoldInput.addTextChangedListener(new DigitsTextWatcher(this));
		audioBack = (LowMemImageView) findView(R.id.audio_back);
		bottomCategoryView = contentView.findViewById(R.id.view_bottom_category);
		bottomCategory2View = contentView.findViewById(R.id.view_bottom_category2);
		bottomCategory2Tag = contentView.findViewById(R.id.view_bottom_category2_tag);
		bottomCategory2More = contentView.findViewById(R.id.view_bottom_category2_more);
		bottomCategory2More.setOnClickListener(new UpLivePrepareClickListener(this, 1));
		categoryTagLayout = (FlowTagLayout) contentView.findViewById(R.id.flowTag_category);
		audioTopView = (FrameLayout) contentView.findViewById(R.id.audio_top_fra);
		audioTagsLayout = (FlowTagLayout) contentView.findViewById(R.id.audio_tags_layout);
		audioTagsLayout.setTagCheckedMode(1);
		audioTagsLayout.setSingleLine(true);
		audioTagsLayout.forceSingleSelect = true;
		TopicTagAdapter adapter = audioTagsAdapter = new TopicTagAdapter(upLiveActivity, new ArrayList<VideoTopicInfo>(), audioTagsLayout);
		audioTagsLayout.setAdapter(adapter);
		audioTagsAdapter.topics.addAll(audioTopics);
		audioTagsAdapter.notifyDataSetChanged();
		audioChangeTitle = (LowMemImageView) findView(R.id.audio_change_title);
		audioBack.setBackgroundResource(R.color.voice_bg);
		audioChangeTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showTagDialog();
			}
		});
		audioTagsLayout.setOnTagSelectListener(new TagSelectionListener2(this));
		locationText = (TextView) findView(R.id.location_tv);
		((TextView) findView(R.id.tag_select_confirm_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideGuides();
				animateTopicPanelOut(topicRoot);
			}
		});
	}

	public void initTopicViews() {
		tagsLayout.setTagCheckedMode(1);
		// Adapter starts empty; showTopics fills it.
		TopicTagAdapter adapter = tagsAdapter = new TopicTagAdapter(upLiveActivity, new ArrayList<VideoTopicInfo>(), tagsLayout);
		tagsLayout.setAdapter(adapter);
		if (!TextUtils.isEmpty(topicName)) {
			applyTopicToTitle();
		}
		tagsLayout.setOnTagSelectListener(new TagSelectionListener(this));
		// Marks the views ready before showTopics, which does nothing until then; loadTopics(true)
		// then asks for the audio topics.
		viewsReady = true;
		showTopics(topicList);
		loadTopics(true);
		topicBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideGuides();
				animateTopicPanelOut(topicRoot);
			}
		});
		topicArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showTagDialog();
			}
		});
	}

	public void initLocation() {
		// The cached fix is stored even when it is null. Location counts as on when a fix exists
		// or every location permission is granted; locationShowTask then looks up the label.
		if ((lastLocation = LocationService.instance.getCachedLocation()) == null
				&& PermissionUtil.anyPermissionDenied(PermissionUtil.locationPermissions)) {
			locationEnabled = false;
		} else {
			locationEnabled = true;
			ThreadUtils.getHandler().post(locationShowTask);
		}
		locationIcon.setSelected(locationEnabled);
		LogHelper.d("UpLivePrepareFragment", "initLocation mLocationLast = " + lastLocation);
		if (!locationEnabled) {
			// The tip popup appears only while the "uplive_prepare_location_show" preference is
			// false, and only when no tip is already showing.
			if (isActivityAlive()
					&& !PrefsStore.getInstance(AppState.application).getBoolean("uplive_prepare_location_show", false)) {
				PopupWindow popup = this.locationTipPopup;
				if (popup == null || !popup.isShowing()) {
					View view = LayoutInflater.from(AppState.application)
							.inflate(R.layout.live_prepare_pop_location_tip_layout, null);
					(this.locationTipPopup = new RTLPopupWindow(view, -2, -2)).setTouchable(true);
					this.locationTipPopup.setFocusable(false);
					this.locationTipPopup.setOutsideTouchable(false);
					LetterViewUtils.setTransparentBackground(this.locationTipPopup);
					this.locationTipPopup.setAnimationStyle(R.style.game_popupwindow_anim_style);
					if (view != null) {
						view.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
						view.measure(0, 0);
						BaseImageView icon = locationIcon;
						if (icon != null) {
							icon.post(new PrepareLocationTip(this, view));
						}
					}
				}
			}
			locationText.setVisibility(View.GONE);
		} else {
			locationText.setVisibility(View.VISIBLE);
			locationText.setText(R.string.nearby_header_location_unknown);
			reportAction(102);
		}
		locationIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With a fix the tap flips sharing on or off. Without one, sharing stays off and
				// location permission is asked with request code 1, handled in
				// onRequestPermissionsResult.
				if (lastLocation != null) {
					view.setSelected(locationEnabled ^= true);
					refreshLocation();
					if (locationEnabled) {
						ThreadUtils.getHandler().post(locationShowTask);
					} else {
						locationText.setText(R.string.nearby_header_location_unknown);
						reportAction(102);
						ToastUtils.showResource(AppState.application, R.string.uplive_prepare_location_closed, 0);
					}
				} else {
					locationEnabled = false;
					view.setSelected(false);
					ActivityCompat.requestPermissions(upLiveActivity, PermissionUtil.locationPermissions, 1);
				}
			}
		});
	}

	/**
	 * The checkbox is read only for a multi-beam live, thanks to the short-circuit.
	 */
	public boolean isNineBeamAudio() {
		return liveType == 8 && nineBeamAudioCheck.isChecked();
	}

	/**
	 * When no app handles the intent, the crop helper's own flow is started instead.
	 */
	@Override
	public void handleIntent(Intent intent, int requestCode) {
		try {
			startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			CropHelper.startCrop(this, CropFrom.CropFromUpLivePrepare.getCropFrom());
		}
	}

	@Override
	public ChatPhotoCropper getCropper() {
		return cropParams;
	}

	public boolean isGoldGameLive() {
		return liveType == 11;
	}

	/**
	 * Locked only when private live is enabled, the mode is single or multi-beam, the private room
	 * was bought and has not expired, and the lock icon is selected.
	 */
	public final boolean isPrivateLiveLocked() {
		if (privateLiveEnabled) {
			int type = this.liveType;
			if (type == 8 || type == 1) {
				PrivateLivePrivilegeResult result = this.privilegeResult;
				if (result != null) {
					PrivateLivePrivilegeResult.PrivateRoom room = result.privateRoom;
					if (room != null && room.isPrivate == 1 && room.expiration > 0L && privateLockIcon.isSelected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Game mode needs launchType 13 and the "pre_live_game" config value 1.
	 */
	public final boolean isGameLiveEnabled() {
		return launchType == 13 && ConfigHelper.getInt("pre_live_game", "game", 0) == 1;
	}

	/**
	 * Each pick starts with reset crop settings and compresses only where the device supports it.
	 * The picker runs from the activity with request code 129; a missing intent or start failure
	 * shows the pick error.
	 */
	public void pickCover() {
		this.cropParams.reset();
		ChatPhotoCropper params = this.cropParams;
		params.cropping = true;
		params.compress = CropSupport.isCompressSupported();
		Intent intent = CropHelper.buildPickIntent(this.cropParams);
		if (intent != null) {
			try {
				upLiveActivity.startActivityForResult(intent, 129);
			} catch (Exception e) {
				LogHelper.d("IMG_PICK",
						androidx.constraintlayout.core.widgets.analyzer.a_2.s(e,
								"UpLivePrepareFragment onEditCoverClick e = ").append(e.toString()).toString());
				CropHelper.showPickError();
			}
		} else {
			CropHelper.showPickError();
		}
	}

	/** Shows the views that belong to the current live type and hides the rest */
	public void updateModeViews() {
		if (!isActivityAlive()) {
			return;
		}
		// Every mode-specific view is hidden first, so each branch below only turns on what its
		// mode needs.
		ConstraintLayout goldLayout = this.goldGameLayout;
		if (goldLayout != null) {
			goldLayout.setVisibility(View.GONE);
		}
		View paid = this.paidLayout;
		if (paid != null) {
			paid.setVisibility(View.GONE);
		}
		hideNineBeamViews();
		setCategoryVisible(true);
		setShareBarVisible(true);
		View topView = audioTopView;
		if (topView != null) {
			topView.setVisibility(View.GONE);
		}
		LowMemImageView back = this.audioBack;
		if (back != null) {
			back.setVisibility(View.GONE);
		}
		LowMemImageView changeTitle = this.audioChangeTitle;
		if (changeTitle != null) {
			changeTitle.setVisibility(View.GONE);
		}
		View background1 = this.beamBackground1;
		if (background1 != null) {
			background1.setVisibility(View.GONE);
		}
		View background2 = this.beamBackground2;
		if (background2 != null) {
			background2.setVisibility(View.GONE);
		}
		View boostTip = this.beamBoostTip;
		if (boostTip != null) {
			boostTip.setVisibility(View.GONE);
		}
		int type = this.liveType;
		boolean videoOutput = false;
		// The picker position is found by label. A label the picker does not hold gives indexOf
		// -1.
		if (type == 1) {
			contentView.setBackgroundResource(0);
			setBeautyIconVisibility(View.VISIBLE);
			ScrollPickerView picker = modePicker;
			if (picker != null) {
				picker.setSelectedPosition(modeNames.indexOf(
						ResourceProvider.getInstance().getString(R.string.uplive_prepare_mode_single_live)));
			}
		} else if (type == 2) {
			setBeautyIconVisibility(View.GONE);
			ScrollPickerView picker = modePicker;
			if (picker != null) {
				picker.setSelectedPosition(modeNames.indexOf(
						ResourceProvider.getInstance().getString(R.string.game_live_game_broadcast)));
			}
		} else if (type == 6) {
			contentView.setBackgroundResource(0);
			setBeautyIconVisibility(View.VISIBLE);
			View paidView = this.paidLayout;
			if (paidView != null) {
				paidView.setVisibility(View.VISIBLE);
			}
			ScrollPickerView picker = modePicker;
			if (picker != null) {
				picker.setSelectedPosition(modeNames.indexOf(
						ResourceProvider.getInstance().getString(R.string.paid_live_paid_broadcast)));
			}
		} else if (type == 8) {
			// A nine-beam audio live gets the beam background. The boost tip shows only when boost
			// is available and the tip has not been shown yet.
			if (isNineBeamAudio()) {
				contentView.setBackgroundResource(R.drawable.prepare_live_bg_beam);
				View beamView1 = this.beamBackground1;
				if (beamView1 != null) {
					beamView1.setVisibility(View.VISIBLE);
				}
				View beamView2 = this.beamBackground2;
				if (beamView2 != null) {
					beamView2.setVisibility(View.VISIBLE);
				}
				BoostViewState state = this.boostState;
				if (state != null && !state.tipShown && state.boostAvailable) {
					View tip = this.beamBoostTip;
					if (tip != null) {
						tip.setVisibility(View.VISIBLE);
					}
				}
			} else {
				contentView.setBackgroundResource(0);
			}
			setNineBeamAudioVisible(true);
			setNineBeamModeVisible(true);
			setBeautyIconVisibility(isNineBeamAudio() ? View.GONE : View.VISIBLE);
			ScrollPickerView picker = modePicker;
			if (picker != null) {
				picker.setSelectedPosition(modeNames.indexOf(
						ResourceProvider.getInstance().getString(R.string.multi_beam)));
			}
		} else if (isAudioLive()) {
			contentView.setBackgroundResource(R.drawable.fra_uplive_game_bg);
			LowMemImageView backView = this.audioBack;
			if (backView != null) {
				backView.setVisibility(View.VISIBLE);
			}
			LowMemImageView changeView = this.audioChangeTitle;
			if (changeView != null) {
				changeView.setVisibility(View.VISIBLE);
			}
			setBeautyIconVisibility(View.GONE);
			ScrollPickerView picker = modePicker;
			if (picker != null) {
				picker.setSelectedPosition(modeNames.indexOf(
						ResourceProvider.getInstance().getString(R.string.uplive_prepare_mode_audio_live)));
			}
			View audioTop = audioTopView;
			if (audioTop != null) {
				audioTop.setVisibility(View.VISIBLE);
			}
			setCategoryVisible(false);
		} else if (isGoldGameLive()) {
			contentView.setBackgroundResource(R.drawable.goldgame_prepare_bg);
			setBeautyIconVisibility(View.GONE);
			ScrollPickerView picker = modePicker;
			if (picker != null) {
				picker.setSelectedPosition(modeNames.indexOf(AppState.application.getResources()
						.getString(R.string.uplive_prepare_mode_goldgame_live)));
			}
			// The game room list is asked for once; after that the list layout is shown only when
			// it has games.
			if (isGoldGameLive()) {
				if (!goldGamesLoaded) {
					GameRoomListRequest request = new GameRoomListRequest(new PrepareGoldResultCallback(this));
					HttpManager.getInstance().sendMessage(request);
				} else if (isGoldGameLive() && isActivityAlive()) {
					if (goldGames.size() > 0) {
						this.goldGameLayout.setVisibility(View.VISIBLE);
					} else {
						this.goldGameLayout.setVisibility(View.GONE);
					}
				}
			}
			setCategoryVisible(false);
			setShareBarVisible(false);
		} else {
			// Any other live type hides the mode picker.
			setModePickerVisible(false);
		}
		UpLiveActivity activity = this.upLiveActivity;
		if (activity != null) {
			// Video output is closed only for a multi-beam audio live; every other mode keeps the
			// camera output.
			if (this.liveType != 8 || !isNineBeamAudio()) {
				videoOutput = true;
			}
			KsyRecordClient recordClient = activity.recordClient;
			if (recordClient != null) {
				recordClient.closeVideoOutput(!videoOutput);
			}
		}
	}

	/** Fills the mode picker with the live types that are enabled for this user */
	public void initModePicker() {
		boolean gameShown = isGameLiveEnabled();
		int selected = 0;
		// Multi-beam needs the "sevenliveentry" config (default 1) and the prepare_beam key; paid
		// mode needs a bought paid room.
		boolean beamShown = ConfigHelper.getInt("sevenliveentry", "show", 1) == 1 && beamEnabled;
		PrivateLivePrivilegeResult result = this.privilegeResult;
		PrivateLivePrivilegeResult.PayRoom payRoom;
		boolean paidShown = result != null && (payRoom = result.payRoom) != null && payRoom.isPrivate == 1;
		boolean audioShown = audioEnabled;
		boolean goldGameShown = goldGameEnabled;
		int current = -1;
		modeNames.clear();
		if (audioShown) {
			List<String> names = modeNames;
			ResourceProvider provider = ResourceProvider.getInstance();
			int audioLive = R.string.uplive_prepare_mode_audio_live;
			names.add(provider.getString(audioLive));
			if (isAudioLive()) {
				current = modeNames.indexOf(ResourceProvider.getInstance().getString(audioLive));
			}
		}
		List<String> names = modeNames;
		ResourceProvider provider = ResourceProvider.getInstance();
		int singleLive = R.string.uplive_prepare_mode_single_live;
		names.add(provider.getString(singleLive));
		if (liveType == 1) {
			current = modeNames.indexOf(ResourceProvider.getInstance().getString(singleLive));
		}
		if (beamShown) {
			modeReporter.reportShow(3, liveId);
			List<String> list = modeNames;
			ResourceProvider resources = ResourceProvider.getInstance();
			int multiBeam = R.string.multi_beam;
			list.add(resources.getString(multiBeam));
			if (liveType == 8) {
				current = modeNames.indexOf(ResourceProvider.getInstance().getString(multiBeam));
			}
		}
		if (gameShown) {
			modeReporter.reportShow(4, liveId);
			List<String> list = modeNames;
			ResourceProvider resources = ResourceProvider.getInstance();
			int gameBroadcast = R.string.game_live_game_broadcast;
			list.add(resources.getString(gameBroadcast));
			if (this.gameLiveMode) {
				current = modeNames.indexOf(ResourceProvider.getInstance().getString(gameBroadcast));
			}
		}
		if (paidShown) {
			modeReporter.reportShow(1, liveId);
			List<String> list = modeNames;
			ResourceProvider resources = ResourceProvider.getInstance();
			int paidBroadcast = R.string.paid_live_paid_broadcast;
			list.add(resources.getString(paidBroadcast));
			if (liveType == 6) {
				current = modeNames.indexOf(ResourceProvider.getInstance().getString(paidBroadcast));
			}
		}
		if (goldGameShown) {
			List<String> list = modeNames;
			Resources resources = AppState.application.getResources();
			int goldGameLive = R.string.uplive_prepare_mode_goldgame_live;
			list.add(resources.getString(goldGameLive));
			if (isGoldGameLive()) {
				current = modeNames.indexOf(AppState.application.getResources().getString(goldGameLive));
			}
		}
		// When the current type has no entry, the page falls back to single live. With single at
		// index 0 the selection stays 0; for example [audio, single] selects 1.
		if (current < 0) {
			liveType = 1;
			upLiveActivity.setRecordType(1);
			int index = modeNames.indexOf(ResourceProvider.getInstance().getString(singleLive));
			if (index > 0) {
				selected = index;
			}
		} else {
			selected = current;
		}
		StringScrollPicker picker = modePicker;
		if (picker != null) {
			List<String> list = modeNames;
			if (list == null) {
				picker.data = new ArrayList<>();
			} else {
				// The picker keeps a reference to modeNames itself.
				picker.data = list;
			}
			picker.selectedPosition = selected;
			picker.invalidate();
		}
		setModePickerVisible(true);
	}

	/**
	 * Starts once the start button's own checks have passed; UpLiveGamePrepareFragment runs its game
	 * checks first and then calls this. Here it is the title check and start of checkAndStart.
	 */
	public void startLiveWithGameCheck() {
		checkAndStart();
	}

	public void checkAndStart() {
		// A pending keyboard show is cancelled so it cannot pop up during the start.
		mBaseHandler.removeCallbacks(showKeyboardTask);
		String title = titleEdit.getEditableText().toString();
		// A bad word in the title, or in the description of a paid live, blocks the start, is
		// reported with code 13 and shows a toast.
		boolean badTitle = WordChecker.getInstance().checkText(title);
		boolean hasBadWords;
		if (!badTitle) {
			EditText descInput = paidDescInput;
			String desc = descInput != null ? descInput.getText().toString() : "";
			hasBadWords = this.liveType == 6 && WordChecker.getInstance().checkText(desc);
		} else {
			hasBadWords = true;
		}
		if (!hasBadWords) {
			// A new anchor's first non-game, non-audio start shows the warning guide instead of
			// starting. The preference is then set to false, so the next tap starts normally.
			if (AccountManager2.INSTANCE.getCurrentAccount().newAnchorFlag == 1 && !this.gameLiveMode
					&& PrefsStore.getInstance(AppState.application).getBoolean("has_uplive_warning", true)
					&& !isAudioLive()) {
				RelativeLayout sizeLayout = this.sizeChangeLayout;
				if (sizeLayout != null) {
					sizeLayout.setVisibility(View.INVISIBLE);
				}
				View root = topicRoot;
				if (root != null) {
					root.setVisibility(View.INVISIBLE);
				}
				UpLiveActivity activity = this.upLiveActivity;
				ViewStub stub = (ViewStub) activity.findViewById(R.id.viewstub_uplive_warning);
				if (stub != null) {
					stub.inflate();
					View warningView = activity.findViewById(R.id.layout_uplive_warning);
					if (warningView != null) {
						PrefsStore prefs = PrefsStore.getInstance(AppState.application);
						prefs.editor.putBoolean("has_uplive_warning", false);
						prefs.notifyChange("has_uplive_warning", Boolean.FALSE);
						View firstLayout = activity.findViewById(R.id.uplivew_layout_first);
						View secondLayout = activity.findViewById(R.id.uplivew_layout_second);
						View firstPoint = activity.findViewById(R.id.warning_point_first);
						View secondPoint = activity.findViewById(R.id.warning_point_second);
						View arrow = activity.findViewById(R.id.uplive_guide_arrow);
						View close = activity.findViewById(R.id.uplive_guide_close);
						warningView.setOnClickListener(new UpLiveToggleClickListener(activity, warningView, firstLayout,
								secondLayout, firstPoint, secondPoint, 0));
						close.setOnClickListener(new WarningCloseListener(activity, warningView));
						arrow.setOnClickListener(new UpLiveToggleClickListener(activity, warningView, firstLayout,
								secondLayout, firstPoint, secondPoint, 1));
						// The guide's own runnable is posted on the activity's main handler with a
						// 3000 ms delay.
						activity.mainHandler.postDelayed(new DispatchRunnable(activity, warningView, firstLayout,
								secondLayout, firstPoint, secondPoint, 1), 3000L);
					}
				}
			} else {
				onStartClick();
			}
		} else {
			ChatReportStats.reportStartup(liveId, liveType, 200, 13, "", videoInfo == null ? -1 : videoInfo.isTcLine);
			UpLiveActivity activity = this.upLiveActivity;
			if (activity != null) {
				ToastUtils.showText(activity, ResourceProvider.getInstance().getString(R.string.contain_bad_words), 1);
			}
		}
	}

	/**
	 * Only in audio mode with bound views. The first audio topic becomes the pick and its chip is
	 * clicked, so the tag layout's select listener runs as for a tap; an empty list hides the row
	 * but keeps its space.
	 */
	public final void showAudioTopics(List<VideoTopicInfo> list) {
		if (!viewsReady) {
			return;
		}
		if (!isAudioLive()) {
			return;
		}
		if (list != null && !list.isEmpty()) {
			this.selectedAudioTopic = audioTopics.get(0);
			TopicTagAdapter adapter = audioTagsAdapter;
			if (adapter != null) {
				adapter.topics.clear();
				adapter.topics.addAll(list);
				audioTagsAdapter.notifyDataSetChanged();
			}
			FlowTagLayout layout = audioTagsLayout;
			if (layout != null) {
				layout.setVisibility(View.VISIBLE);
				VideoTopicInfo selected = this.selectedAudioTopic;
				if (selected != null) {
					int index = list.indexOf(selected);
					if (index < list.size() && index >= 0 && index < audioTagsLayout.getChildCount()) {
						audioTagsLayout.getChildAt(index).performClick();
					}
				}
			}
		} else {
			FlowTagLayout layout = audioTagsLayout;
			if (layout != null) {
				layout.setVisibility(View.INVISIBLE);
			}
		}
	}

	public final void showTopics(List<VideoTopicInfo> list) {
		if (!viewsReady) {
			return;
		}
		if (list != null && !list.isEmpty()) {
			tagsLayout.setVisibility(View.VISIBLE);
			tagsAdapter.topics.clear();
			tagsAdapter.topics.addAll(topicList);
			tagsAdapter.notifyDataSetChanged();
			// The picked topic is found with indexOf, which goes by VideoTopicInfo's equals, and
			// its chip clicked. Without both an id and a name, the pick is cleared.
			if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicName)) {
				VideoTopicInfo info = new VideoTopicInfo();
				info.topicName = topicName;
				info.topicType = Integer.parseInt(topicId);
				int index = list.indexOf(info);
				if (index < list.size() && index >= 0 && index < tagsLayout.getChildCount()) {
					tagsLayout.getChildAt(index).performClick();
				}
			} else {
				topicId = "";
				topicName = "";
			}
		} else {
			tagsLayout.setVisibility(View.INVISIBLE);
		}
	}

	/** Shares the live to the selected third-party target before going live */
	public final void shareBeforeLive() {
		// For vtype 8 the record client is set up as a nine-beam live (host index 4, beam type 8)
		// before the share.
		if (this.upLiveActivity.vtype == 8) {
			View topEdit = this.topEditLayout;
			if (topEdit != null) {
				topEdit.setVisibility(View.INVISIBLE);
			}
			UpLiveActivity activity = this.upLiveActivity;
			isNineBeamAudio();
			VCallUser.isNineBeamLive = true;
			KsyRecordClient recordClient = activity.recordClient;
			if (recordClient != null) {
				LivePushConfig.getInstance().getLiveTypeConfig(8);
				recordClient.setHostIndex(4);
				activity.recordClient.setBeamType(8);
			}
		}
		this.shareMgr.shareVideo(shareRequest);
		int targetId = shareItems.get(this.selectedIndex).id;
		VideoDataInfo info = this.videoInfo;
		String userIdText = "";
		if (info != null) {
			// The vid is filled from the activity when the share data still lacks it.
			if (TextUtils.isEmpty(info.vid)) {
				this.videoInfo.proxy.access_vid(this.upLiveActivity.getVid(), 2);
				this.videoInfo.refresh();
			}
			VideoDataInfo currentInfo = this.videoInfo;
			String vid = currentInfo.vid;
			String uid = currentInfo.userId;
			String kid;
			// Report kid by target id: 100 to "5", 101 to "6", 106 to "4", 107 to "7", 108 to "8",
			// 109 to "1", 110 to "9", 111 to "2", 112 to "10", otherwise empty.
			if (targetId != 100) {
				if (targetId != 101) {
					switch (targetId) {
						case 106:
							kid = "4";
							break;
						case 107:
							kid = "7";
							break;
						case 108:
							kid = "8";
							break;
						case 109:
							kid = "1";
							break;
						case 110:
							kid = "9";
							break;
						case 111:
							kid = "2";
							break;
						case 112:
							kid = "10";
							break;
						default:
							kid = "";
							break;
					}
				} else {
					kid = "6";
				}
			} else {
				kid = "5";
			}
			ContentValues values = new ContentValues();
			values.put("kid", !TextUtils.isEmpty(kid) ? kid.replace("&", "_") : kid);
			if (vid == null) {
				vid = "";
			}
			values.put("liveid2", !TextUtils.isEmpty(vid) ? vid.replace("&", "_") : vid);
			if (uid == null) {
				uid = "";
			}
			values.put("userid2", !TextUtils.isEmpty(uid) ? uid.replace("&", "_") : uid);
		}
		PrefsStore prefs = PrefsStore.getInstance(this.upLiveActivity);
		int index = this.selectedIndex;
		// The chosen target is remembered as "last_share_type"; onViewCreated selects it again
		// next time.
		prefs.editor.putInt("last_share_type", index);
		prefs.notifyChange("last_share_type", index);
		ContentValues values = new ContentValues();
		String vid = this.videoInfo.vid;
		if (vid == null) {
			vid = "";
		}
		values.put("liveid2", !TextUtils.isEmpty(vid) ? vid.replace("&", "_") : vid);
		String userId = AccountManager2.INSTANCE.getUserId();
		if (userId != null) {
			userIdText = userId;
		}
		values.put("userid2", !TextUtils.isEmpty(userIdText) ? userIdText.replace("&", "_") : userIdText);
	}

	/**
	 * Only button 4 carries the page's details: location 1 or 2, title, tag, paid gold, screen
	 * mode, share code and live type. Every other button reports "0" or 0, except that an audio
	 * live always reports its type.
	 */
	public void reportPageButton(int button) {
		int share = 4;
		long gold = 0L;
		String address = "0";
		String tagText = "";
		String title;
		String tag;
		int screen;
		int type;
		if (button == 4) {
			if (locationEnabled) {
				address = "1";
			} else {
				address = "2";
			}
			title = titleEdit.getText().toString();
			if (TextUtils.isEmpty(topicName)) {
				tag = "";
			} else {
				tag = topicName;
			}
			if (this.liveType == 6) {
				gold = paidGold;
			}
			screen = this.screenMode;
			int targetId;
			LinkedList<ShareTargets.ShareTarget> items;
			if (selectedIndex != -1 && (items = this.shareItems) != null && items.size() != 0) {
				targetId = this.shareItems.get(selectedIndex).id;
			} else {
				targetId = 0;
			}
			// Share codes: 100 to 5, 101 to 6, 107 to 7, 108 to 8, 109 to 1, 110 to 9, 111 to 2,
			// 112 to 10; 106 keeps the initial 4 and any other target gives 0.
			if (targetId != 100) {
				if (targetId != 101) {
					switch (targetId) {
						case 106:
							break;
						case 107:
							share = 7;
							break;
						case 108:
							share = 8;
							break;
						case 109:
							share = 1;
							break;
						case 110:
							share = 9;
							break;
						case 111:
							share = 2;
							break;
						case 112:
							share = 10;
							break;
						default:
							share = 0;
							break;
					}
				} else {
					share = 6;
				}
			} else {
				share = 5;
			}
			type = this.liveType;
		} else {
			title = "0";
			tag = "0";
			share = 0;
			screen = 0;
			type = 0;
		}
		if (isAudioLive()) {
			type = this.liveType;
		}
		ContentValues values = new ContentValues();
		values.put("pagebutton", Integer.valueOf(button));
		String userId = AccountManager2.INSTANCE.getUserId();
		if (userId == null) {
			userId = "";
		}
		values.put("userid2", !TextUtils.isEmpty(userId) ? userId.replace("&", "_") : userId);
		values.put("level", Integer.valueOf((int) AccountManager2.INSTANCE.getCurrentAccount().level));
		String id = this.liveId;
		if (id == null) {
			id = "";
		}
		values.put("liveid2", !TextUtils.isEmpty(id) ? id.replace("&", "_") : id);
		values.put("address", !TextUtils.isEmpty(address) ? address.replace("&", "_") : address);
		if (title == null) {
			title = "";
		}
		values.put("title", !TextUtils.isEmpty(title) ? title.replace("&", "_") : title);
		if (tag != null) {
			tagText = tag;
		}
		values.put("tag", !TextUtils.isEmpty(tagText) ? tagText.replace("&", "_") : tagText);
		values.put("gold", Long.valueOf(gold));
		values.put("vtype", Integer.valueOf(type));
		values.put("gscreen", Integer.valueOf(screen));
		values.put("share", Integer.valueOf(share));
		values.put("cover", Integer.valueOf(0));
	}

	/**
	 * Shows the crop failure message as a long toast.
	 */
	@Override
	public void onFailed(String message) {
		ContentValues values = new ContentValues();
		values.put("source", Integer.valueOf(2));
		values.put("kid", Integer.valueOf(3));
		ToastUtils.showText(AppState.application, "Crop failed: " + message, 1);
	}

	/**
	 * Tag test group members outside audio mode get the tag list request, whose result is posted
	 * as a ResultTask with code 10. Everyone else gets the topic list.
	 */
	public void loadTopics(final boolean audio) {
		topicsLoading = true;
		if (isInTagTestGroup() && !audio) {
			ResultCallback callback = new ResultCallback() {
				@Override
				public void onResult(int code, Object data) {
					Handler handler = mBaseHandler;
					if (handler != null) {
						handler.post(new ResultTask(UpLivePrepareFragment.this, code, data, 10));
					}
				}
			};
			TypedArray colors = ChatColorArrays.classColors;
			TopicTagListRequest request = new TopicTagListRequest(callback);
			HttpManager.getInstance().sendMessage(request);
		} else {
			ResultCallback callback = new ResultCallback() {
				@Override
				public void onResult(final int code, final Object data) {
					mBaseHandler.post(new Runnable() {
						@Override
						public void run() {
							if (!isActivityAlive()) {
								return;
							}
							// A plain topic list result raises the pick limit to 3, and the
							// loading flag clears on success and failure alike.
							maxTopicCount = 3;
							topicsLoading = false;
							if (code == 1) {
								TopicListRequest.TopicListResult result = (TopicListRequest.TopicListResult) data;
								List<VideoTopicInfo> topics = result.topics;
								// Hot-only results fill the audio topics, and others fill
								// topicList; each is filled only while empty. An open dialog is
								// refreshed with the new list.
								if (result.hotOnly) {
									if (audioTopics.size() == 0) {
										audioTopics.addAll(topics);
										showAudioTopics(audioTopics);
									}
								} else if (topicList.size() == 0) {
									topicList.addAll(topics);
									if (tagDialog != null) {
										syncDialogSelection();
										tagDialog.updateTags(topicList, topicId, topicName, topicsLoading, maxTopicCount);
									}
								}
							} else {
								// On failure an open dialog stops loading, and the current list is
								// shown again.
								if (tagDialog != null) {
									syncDialogSelection();
									tagDialog.updateTags(topicList, topicId, topicName, false, maxTopicCount);
								}
								showTopics(topicList);
							}
						}
					});
				}
			};
			TypedArray colors = ChatColorArrays.classColors;
			TopicListRequest request = new TopicListRequest(audio, callback);
			HttpManager.getInstance().sendMessage(request);
		}
	}

	public void reportAction(int action) {
		byte kind = AnalyticsReporter.toLiveTypeCode(liveType, screenMode, landscapeMode);
		// Report group 52 is used for kinds 2, 3 and 4, and 51 for every other kind.
		int group = kind != 2 && kind != 3 && kind != 4 ? 51 : 52;
		// Kind 6 is refined by seat mode, video/audio: two 14/18, four 15/19, six 16/20, nine
		// 7/17, any other 15. For example, a four-seat audio live reports 19.
		if (kind == 6) {
			boolean audio = isNineBeamAudio();
			Beam9DimensUtils.NineBeamMode mode = nineBeamMode;
			if (mode == Beam9DimensUtils.NineBeamMode.TWO_MODE) {
				if (audio) {
					kind = 18;
				} else {
					kind = 14;
				}
			} else if (mode == Beam9DimensUtils.NineBeamMode.FOUR_MODE) {
				if (audio) {
					kind = 19;
				} else {
					kind = 15;
				}
			} else if (mode == Beam9DimensUtils.NineBeamMode.SIX_MODE) {
				if (audio) {
					kind = 20;
				} else {
					kind = 16;
				}
			} else if (mode == Beam9DimensUtils.NineBeamMode.NINE_MODE) {
				if (audio) {
					kind = 17;
				} else {
					kind = 7;
				}
			} else {
				kind = 15;
			}
		}
		AnalyticsReporter.reportBroadcastStart((short) action, (byte) group, kind, liveId,
				(byte) (paidOption == 0 || paidGold == 0L ? 1 : 2), (int) paidGold, titleEdit.getText().toString());
	}

	/**
	 * Share results are passed on only while the page is shown (258). Result -1 is RESULT_OK.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ShareMgr mgr = this.shareMgr;
		if (mgr != null && fragmentState == 258) {
			mgr.onActivityResult(requestCode, resultCode, data);
		}
		if (resultCode == -1) {
			if (CropHelper.isCropRequest(requestCode)) {
				CropHelper.handleResult(requestCode, resultCode, data, this, CropFrom.CropFromUpLivePrepare.getCropFrom());
			} else if (requestCode == 1000) {
				// Back from recharge: the purchase is tried again without opening recharge.
				buyPrivateLive(false);
			}
		}
		// Request 291 comes back from the location denied dialog and 2 from the storage one; with
		// the permission now granted, the interrupted step is run again.
		if (requestCode == 291 && !PermissionUtil.anyPermissionDenied(PermissionUtil.locationPermissions)) {
			initLocation();
		}
		if (requestCode == 2 && !PermissionUtil.anyPermissionDenied(PermissionUtil.storagePermissions)) {
			pickCover();
		}
		hideKeyboard();
	}

	@Override
	public void onCancel() {
		ToastUtils.showText(AppState.application, "Crop canceled!", 1);
	}

	/**
	 * Guides close on every tap. A preset gold price counts only when its text is all digits;
	 * picking it resets the custom field and reports button 7 or 8.
	 */
	@Override
	public void onClick(View view) {
		hideGuides();
		if (view == paidGold1View) {
			String gold = paidGold1Text.getText().toString().trim();
			if (!TextUtils.isEmpty(gold) && TextUtils.isDigitsOnly(gold)) {
				paidGold = BannerCommons.BannerExtraParser.parseLong(gold);
			}
			paidGold1View.setSelected(true);
			paidGold2View.setSelected(false);
			paidEditLayout.setBackgroundResource(R.drawable.uplive_prepare_paid_normal_bg);
			paidEditLayout.setTag("0");
			paidGoldInput.clearFocus();
			paidGoldInput.setHint(R.string.paid_live_gold_adjust);
			reportPageButton(7);
			return;
		}
		if (view == paidGold2View) {
			String gold = paidGold2Text.getText().toString().trim();
			if (!TextUtils.isEmpty(gold) && TextUtils.isDigitsOnly(gold)) {
				paidGold = BannerCommons.BannerExtraParser.parseLong(gold);
			}
			paidGold1View.setSelected(false);
			paidGold2View.setSelected(true);
			paidEditLayout.setBackgroundResource(R.drawable.uplive_prepare_paid_normal_bg);
			paidEditLayout.setTag("0");
			paidGoldInput.clearFocus();
			paidGoldInput.setHint(R.string.paid_live_gold_adjust);
			reportPageButton(8);
			return;
		}
		if (view == null) {
			return;
		}
		if (view == beautyIcon) {
			// The bottom bar is hidden while the sticker panel is up and shown again when the
			// panel goes.
			upLiveActivity.showStickerPanel(1, getChildFragmentManager(), new UpLiveActivity.StickerPanelHolder() {
				@Override
				public void onPanelHidden() {
					bottomRoot.setVisibility(View.VISIBLE);
				}

				@Override
				public void onPanelShown() {
					bottomRoot.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * Reads the config and the restored state before any view exists, so onCreateView can build
	 * the picker from them.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		upLiveActivity = (UpLiveActivity) getActivity();
		int privateLive = ConfigHelper.getInt("Private_Live", "is_show", 0);
		privateLiveEnabled = privateLive == 1;
		fragmentState = 258;
		cropParams = new ChatPhotoCropper(AppState.application);
		uploadPresenter = new UploadAvatarPresenter(getActivity(), this);
		topicList = new ArrayList<>();
		AccountManager2.INSTANCE.addListener(accountListener);
		beamEnabled = ShowConfigLoader.isPrepareKeyShown("prepare_beam");
		ShowConfigLoader.isPrepareKeyShown("bottom_beauty");
		audioEnabled = ShowConfigLoader.isPrepareKeyShown("prepare_audio");
		// Gold game also needs API level 23 or above.
		goldGameEnabled = ShowConfigLoader.isPrepareKeyShown("prepare_gameroom") && Build.VERSION.SDK_INT > 22;
		if (this.boostState == null) {
			this.boostState = new BoostViewState(false, 8, false, Beam9DimensUtils.NineBeamMode.TWO_MODE.getMaxNum(), false);
		}
		BoostViewState state = this.boostState;
		// Restored state brings back the live type, the audio check and the beam index.
		if (state.restored) {
			liveType = state.liveType;
			nineBeamAudioDefault = state.audioChecked;
			restoreBeamIndex = state.beamIndex;
		}
		ArrayList<String> switchList = new ArrayList<>();
		switchList.add("userfollowtipsoff");
		switchList.add("online_abtest");
		switchList.add("usershareanchoroff");
		switchList.add("live_getdetails_abtest");
		switchList.add("uplive_end");
		switchList.add("pk_friend");
		switchList.add("pk_challenge");
		switchList.add("pk_filter");
		switchList.add("user_message_off");
		switchList.add("follow_offon");
		switchList.add("follow_desc");
		switchList.add("user_simple_pk_level");
		switchList.add("smallbear_show_off");
		UserSwitchConfigSync.applySwitches(switchList);
		// The record-screen-off dialog shows once: with recording disabled by config and the
		// setting off, the show flag is cleared before the dialog opens.
		if (!AppConfig.getInstance().isRecordScreenOff()
				&& AppConfig.getInstance().getBoolean("show_record_screen_off_setting_dialog", true)
				&& ConfigHelper.getInt("disable_recording", "open", 0) == 1) {
			AppHelper.putBoolean("show_record_screen_off_setting_dialog", false);
			new RecordScreenOffSettingDialog().show(getChildFragmentManager(), "RecordScreenOffSettingDialog");
		}
	}

	/**
	 * The view is inflated only once and kept; a recreated view returns the same root.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (this.rootView == null) {
			(this.rootView = (ViewGroup) inflater.inflate(getLayoutId(), container, false))
					.setOnTouchListener(new View.OnTouchListener() {
						// Any touch on the page closes guides but returns false, so the touch
						// still reaches the views.
						@Override
						public boolean onTouch(View view, MotionEvent event) {
							hideGuides();
							ViewGroup maskGuide = maskGuideLayout;
							if (maskGuide != null) {
								maskGuide.setVisibility(View.GONE);
							}
							return false;
						}
					});
			contentView = this.rootView;
			// The game page skips the plain page's tip, pay, cover text, private and gold game
			// views.
			if (!gameLiveMode) {
				tipLayout = (ConstraintLayout) findView(R.id.ll);
				payLayout = (StartUpLivePayLayout) findView(R.id.start_layout_pay);
				coverNameText = (TextView) findView(R.id.text_name);
				coverContentText = (TextView) findView(R.id.text_content);
				coverNameText.setText(AccountManager2.INSTANCE.getCurrentAccount().nickname);
				(topicLayout = findView(R.id.layout_topic)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showTagDialog();
					}
				});
				startLayout = (StartUpLiveLayout) findView(R.id.start_layout);
				(privateHelpIcon = (LowMemImageView) findView(R.id.li_private_help)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showPrivateHelpDialog(UpLivePrepareFragment.this);
					}
				});
				(privateLockIcon = (LowMemImageView) findView(R.id.li_private_lock)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						view.setSelected(!view.isSelected());
						updatePrivateLiveViews(true);
						setShareBarVisible(true);
					}
				});
				goldGameLayout = (ConstraintLayout) findView(R.id.prepare_goldgame_layout);
				goldGameList = (RecyclerView) findView(R.id.prepare_goldgame_list);
				goldGameLayoutManager = new ScaleLayoutManager(getContext(), DensityUtil.dp2px(10.0F));
				goldGameList.setLayoutManager(goldGameLayoutManager);
				PrepareGoldGameListAdapter goldAdapter = new PrepareGoldGameListAdapter();
				goldGameAdapter = goldAdapter;
				goldAdapter.clickListener = new UpLiveGoldGameListener(this);
				goldGameList.setAdapter(goldAdapter);
				goldGameList.addOnScrollListener(new UpLivePrepareScrollListener(this));
			}
			closeButton = contentView.findViewById(R.id.img_close);
			startLiveButton = (TextView) contentView.findViewById(R.id.txt_video_start_live);
			startLiveLayout = (LinearLayout) contentView.findViewById(R.id.startlive_lin);
			coverImage = (LMCommonImageView) contentView.findViewById(R.id.edit_live_cover);
			shareContainer = contentView.findViewById(R.id.share_container);
			divideLine = contentView.findViewById(R.id.edit_divide_line);
			topicRoot = contentView.findViewById(R.id.topic_root);
			topicArrow = (TextView) contentView.findViewById(R.id.topic_arrow);
			tagsLayout = (FlowTagLayout) contentView.findViewById(R.id.tags_layout);
			topicBack = (LMCommonImageView) topicRoot.findViewById(R.id.topic_back);
			(topicTitle = (TextView) contentView.findViewById(R.id.topic_title)).setTextColor(-1);
			topicSelect = (TextView) contentView.findViewById(R.id.topic_select);
			locationIcon = (BaseImageView) contentView.findViewById(R.id.location_icon);
			groupShareView = contentView.findViewById(R.id.group_share);
			legionShareView = contentView.findViewById(R.id.legion_share);
			maskGuideLayout = (ViewGroup) contentView.findViewById(R.id.back_guide_ll);
			if (CommonsSDK.isTwoooFlavor()) {
				groupShareView.setVisibility(View.GONE);
			}
			topEditLayout = contentView.findViewById(R.id.layout_top_edit);
			View root = this.rootView;
			loadingArea = root.findViewById(R.id.loading_area);
			loadingAnimView = (FrameRotateAnimationView) root.findViewById(R.id.img_icon1);
			root.findViewById(R.id.img_icon2).setVisibility(View.GONE);
			((TextView) root.findViewById(R.id.tv_under_title)).setText(R.string.photostrim_tag_str_loading);
			// From here, contentView is the inner prepare layout rather than the root; the title
			// and size layout are looked up in it.
			contentView = (ViewGroup) findView(R.id.layout_prepare_for_live);
			titleEdit = (EditText) contentView.findViewById(R.id.edt_video_title);
			titleEdit.addTextChangedListener(titleWatcher);
			titleEdit.setOnEditorActionListener(new EditorActionSubmitListener(this));
			titleEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showKeyboard();
				}
			});
			titleEdit.setOnTouchListener(new UpLivePrepareTouchListener(this));
			coverImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (PermissionUtil.anyPermissionDenied(PermissionUtil.storagePermissions)) {
						ActivityCompat.requestPermissions(upLiveActivity, PermissionUtil.storagePermissions, 2);
					} else {
						pickCover();
					}
				}
			});
			(sizeChangeLayout = (RelativeLayoutWrapper) contentView.findViewById(R.id.layout_sizechange))
					.setActionCallback(new UpLivePrepareLayoutListener(this));
			startLiveButton.setOnClickListener(new UpLivePrepareFragment$37(this));
			contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					hideGuides();
					hideKeyboard();
				}
			});
			titleEdit.setFocusable(true);
			titleEdit.setFocusableInTouchMode(true);
			titleEdit.requestFocus();
			if (!gameLiveMode) {
				// The title starts as the first-day or welcome text; applyStartParams treats both
				// as no title.
				titleEdit.setText(AccountManager2.INSTANCE.getCurrentAccount().newAnchorFlag == 1 ? R.string.title_live_firstday
						: R.string.title_live_welcome);
				titleEdit.setSelection(titleEdit.getText().length());
			}
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					upLiveActivity.onBackPressed();
				}
			});
			groupShareView.setSelected(false);
			groupShareView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					view.setSelected(!view.isSelected());
				}
			});
			legionShareView.setSelected(false);
			legionShareView.setOnClickListener(new UpLivePrepareClickListener(this, 0));
			(modePicker = (StringScrollPicker) findView(R.id.view_month)).setHorizontal(true);
			modePicker.setOnSelectedListener(new ScrollPickerListener(this));
			bottomRoot = (LinearLayout) findView(R.id.prepare_bottom_root);
			(beautyIcon = findView(R.id.prepare_beauty_icon)).setOnClickListener(this);
			modeReporter.reportShow(2, liveId);
			gameTips = (TextView) contentView.findViewById(R.id.game_tips);
			setBeautyIconVisibility(View.VISIBLE);
			nineBeamAudioView = findView(R.id.ll_ninebeam_audio);
			nineBeamAudioCheck = (CheckBox) findView(R.id.cb_nine_beam_audio);
			multiSelectList = (RecyclerView) findView(R.id.layout_multi_select_rcy);
			LinearLayoutManager manager = new LinearLayoutManager(getContext(), 0, false);
			multiSelectList.setLayoutManager(manager);
			DymanicMultiVcallPrepareSelectAdapter selectAdapter = multiSelectAdapter =
					new DymanicMultiVcallPrepareSelectAdapter(new UpLivePrepareAdapterListener(this));
			multiSelectList.setAdapter(selectAdapter);
			nineBeamModeView = findView(R.id.ll_ninebeam_mode);
			noCoverView = findView(R.id.tv_no_cover);
			nineBeamAudioCheck.setOnCheckedChangeListener(new UpLivePrepareCheckedListener(this));
			gameTips.setVisibility(View.GONE);
			nineBeamAudioCheck.setChecked(nineBeamAudioDefault);
			beamBackground1 = findView(R.id.beamBackground1);
			beamBackground2 = findView(R.id.beamBackground2);
			beamBoostTip = findView(R.id.beamBoostLiveTip);
			// The mode picker must be filled before updateModeViews, which selects its entry by
			// label.
			initPaidAndAudioViews();
			initModePicker();
			updateModeViews();
		}
		return this.rootView;
	}

	/**
	 * Stops the account listener, the pending keyboard task and the location tip, and clears the
	 * modes reported as shown.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		AccountManager2.INSTANCE.removeListener(accountListener);
		mBaseHandler.removeCallbacks(showKeyboardTask);
		hideKeyboard();
		PopupWindow popup = this.locationTipPopup;
		if (popup != null) {
			popup.dismiss();
			this.locationTipPopup = null;
		}
		modeReporter.reportedModes.clear();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		resetGameStateOnDestroyView();
		PopupWindow window = beautyGuidePopup;
		if (window != null) {
			window.dismiss();
			beautyGuidePopup = null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		resetGameStateOnStart();
	}

	@Override
	public void onPause() {
		super.onPause();
		resetGameStateOnPause();
	}

	/**
	 * Request 1 is location: granted starts initLocation, and denied opens a dialog whose result
	 * returns as 291.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == 1) {
			if (!PermissionUtil.anyPermissionDenied(permissions)) {
				// On one device flavor the provider is refreshed first and initLocation waits 500
				// ms.
				if (LiveMeCommonFlavor.isHuawei()) {
					LocationService.instance.provider.refresh();
					uiHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							initLocation();
						}
					}, 500L);
				} else {
					initLocation();
				}
			} else {
				PermissionUtil.showPermissionDeniedDialog(upLiveActivity, permissions, false, 291, null);
			}
		}
		if (requestCode == 2) {
			if (!PermissionUtil.anyPermissionDenied(PermissionUtil.storagePermissions)) {
				pickCover();
			} else {
				PermissionUtil.showPermissionDeniedDialog(upLiveActivity, permissions, false, 2, null);
			}
		}
	}

	/**
	 * Finishes a share-first start with the same start type rule as onStartClick.
	 */
	@Override
	public void onResume() {
		super.onResume();
		showLoading(false);
		if (pendingStartAfterShare) {
			int startType = liveType == 6 ? 1 : 0;
			applyStartParams(isPrivateLiveLocked() ? 2 : startType);
			hideNineBeamViews();
			setRootVisible(false);
			pendingStartAfterShare = false;
		}
		int index = this.selectedIndex;
		// The share report gets false for targets 100 and 101, true otherwise; isSharing is then
		// cleared.
		if (index != -1 && (shareItems.get(index).id == 100 || shareItems.get(this.selectedIndex).id == 101)) {
			reportShare(isSharing, false);
		} else {
			reportShare(isSharing, true);
		}
		isSharing = false;
		if (lastLocation != null) {
			refreshLocation();
		}
		resetGameStateOnResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		resetGameStateOnStop();
	}

	/**
	 * Lifecycle steps of the page that a game-mode page resets its game views on (the plain page
	 * has none to reset).
	 */
	public void resetGameStateOnStart() {
	}

	public void resetGameStateOnResume() {
	}

	public void resetGameStateOnPause() {
	}

	public void resetGameStateOnStop() {
	}

	public void resetGameStateOnDestroyView() {
	}

	/** Binds the game page's own views (game selector, orientation, push url); the plain page has none. */
	public void initGameViews() {
	}

	/** Fills the game page's game-type row from the game type list; the plain page has none. */
	public void initGameSelector() {
	}

	/** The broadcast orientation was switched: landscape when true. */
	public void onLandscapeChanged(boolean isLandscape) {
		this.landscapeMode = isLandscape;
	}

	/**
	 * Order matters: location, topics and game views are set up before the cover and share bar.
	 */
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initLocation();
		initTopicViews();
		initGameViews();
		initGameSelector();
		if (isInTagTestGroup()) {
			loadTopics(false);
		}
		loadCover(getCoverUrl());
		initialCoverUrl = AccountManager2.INSTANCE.getCurrentAccount().cover;
		if (this.shareMgr == null) {
			this.shareMgr = new ShareMgr(this, 207);
		}
		View container = this.shareContainer;
		shareItems.clear();
		ArrayList<ShareTargets.ShareTarget> targets = this.shareMgr.shareItems;
		for (int i = 0; i < targets.size(); i++) {
			ShareTargets.ShareTarget target = targets.get(i);
			if (target != null) {
				// Target 112 is enabled when the share helper is ready. Others are disabled only
				// when they name a package and neither it nor its alternate is installed.
				if (target.id == 112) {
					ShareMgr mgr = this.shareMgr;
					target.enabled = mgr == null ? false : mgr.isHelperReady();
					shareItems.add(target);
				} else {
					if (!TextUtils.isEmpty(target.packageName) && !AppHelper.isAppInstalled(target.packageName)
							&& !AppHelper.isAppInstalled(target.alternatePackageName)) {
						target.enabled = false;
					} else {
						target.enabled = true;
					}
					shareItems.add(target);
				}
			}
		}
		int size = shareItems.size();
		// The last share type comes back from preferences; a stored index past the list falls back
		// to 0.
		if ((this.selectedIndex = PrefsStore.getInstance(liveActivity).getInt("last_share_type", -1)) >= size) {
			this.selectedIndex = 0;
		}
		int index = this.selectedIndex;
		if (index != -1) {
			selectedIconId = iconIds[index];
		} else {
			selectedIconId = -1;
		}
		iconViews = new BaseImageView[size];
		int shown = 0;
		// At most three enabled icons become visible, in list order. A disabled saved target
		// clears the pick to -1.
		for (int i = 0; i < size; i++) {
			ShareTargets.ShareTarget target = shareItems.get(i);
			iconViews[i] = (BaseImageView) container.findViewById(iconIds[i]);
			iconViews[i].setOnClickListener(iconClickListener);
			iconViews[i].setTag(new Boolean(target.enabled));
			boolean enabled = target.enabled;
			if (enabled && this.selectedIndex == i) {
				if (shown < 3) {
					shown++;
					iconViews[i].setVisibility(View.VISIBLE);
					iconViews[i].setImageResource(target.iconRes);
					iconViews[i].setSelected(true);
				}
			} else if (!enabled && this.selectedIndex == i) {
				this.selectedIndex = -1;
				selectedIconId = -1;
				iconViews[i].setVisibility(View.GONE);
			} else if (enabled && shown < 3) {
				shown++;
				iconViews[i].setVisibility(View.VISIBLE);
				iconViews[i].setImageResource(target.iconRes);
				iconViews[i].setSelected(false);
			}
		}
		updateStartButtonText(this.selectedIndex);
		setShareBarVisible(true);
		int type = this.launchType;
		// Launch types 1 and 3 build the title from keywords, adding words while the result stays
		// within the title_max integer.
		if (type == 1 || type == 3) {
			ArrayList<String> words = this.keywords;
			String title = "";
			if (words != null) {
				for (String word : words) {
					String joined = CommonUtils2.join3(title, " ", word);
					boolean tooLong;
					if (!TextUtils.isEmpty(joined)) {
						int maxLength = ResourceProvider.getInstance().getInteger(R.integer.title_max);
						tooLong = joined.length() > maxLength;
					} else {
						tooLong = false;
					}
					if (tooLong) {
						break;
					}
					title = joined;
				}
			}
			setTitleText(!TextUtils.isEmpty(title) ? CommonUtils2.join2(title, " ") : title);
		}
		((UserService) UserServiceHolder.getInstance().service).loadUserInfo(AccountManager2.INSTANCE.getUserId(),
				new TagSelectionListener2(this));
		// The beauty guide appears only when the activity asked for it, for a new anchor who has
		// not seen it.
		if (showGuide && isActivityAlive()) {
			boolean guideShown = PrefsStore.getInstance(AppState.application).getBoolean(
					"new_broadcaster_guide_first_show" + AccountManager2.INSTANCE.getUserId(), false);
			if (AccountManager2.INSTANCE.getCurrentAccount().newAnchorFlag == 1 && !guideShown) {
				View popView = LayoutInflater.from(AppState.application).inflate(R.layout.new_broadcaster_guide_beauty_tip_pop, null);
				if (popView != null) {
					popView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							uiHandler.sendEmptyMessage(261);
						}
					});
					View arrow = popView.findViewById(R.id.arrow);
					View hint = popView.findViewById(R.id.pop_hint_txt);
					(beautyGuidePopup = new RTLPopupWindow(popView, -2, -2)).setTouchable(true);
					beautyGuidePopup.setFocusable(false);
					beautyGuidePopup.setOutsideTouchable(true);
					LetterViewUtils.setTransparentBackground(beautyGuidePopup);
					beautyGuidePopup.setAnimationStyle(R.style.game_popupwindow_anim_style);
					popView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
					popView.measure(0, 0);
					beautyIcon.getViewTreeObserver().addOnGlobalLayoutListener(
							new PrepareLayoutListener(this, popView, arrow, hint));
				}
			}
		}
		PrefsStore prefs = PrefsStore.getInstance(AppState.application);
		String userId = AccountManager2.INSTANCE.getUserId();
		// The first-show flag is set on every visit, so the guide is offered at most on the user's
		// first visit to this page.
		prefs.setBoolean("new_broadcaster_guide_first_show" + userId, true);
		// The privilege reply arrives later through PrivateLiveResultCallback.
		PrivateLivePrivilegeRequest request = new PrivateLivePrivilegeRequest(new PrivateLiveResultCallback(this));
		HttpManager.getInstance().sendMessage(request);
	}

	/**
	 * With AppFileAuthority disabled, the beauty icon is always hidden. Showing it may show the
	 * mask guide once per user, if the activity enables it.
	 */
	public final void setBeautyIconVisibility(int visibility) {
		if (!AppFileAuthority.isEnabled(act)) {
			visibility = View.GONE;
		}
		View icon = this.beautyIcon;
		if (icon != null) {
			icon.setVisibility(visibility);
		}
		ViewGroup maskGuide = this.maskGuideLayout;
		if (maskGuide == null) {
			return;
		}
		if (maskGuide.getVisibility() == View.VISIBLE && visibility == View.VISIBLE) {
			return;
		}
		if (visibility == View.VISIBLE && upLiveActivity.isMaskGuideEnabled()) {
			PrefsStore prefs = PrefsStore.getInstance(getActivity());
			String userId = AccountManager2.INSTANCE.getUserId();
			if (!prefs.getBoolean(userId + "_prepare_mask_guide_icon", false)) {
				PrefsStore prefs1 = PrefsStore.getInstance(getActivity());
				String userId1 = AccountManager2.INSTANCE.getUserId();
				prefs1.setBoolean(userId1 + "_prepare_mask_guide_icon", true);
				this.maskGuideLayout.setVisibility(View.VISIBLE);
				return;
			}
		}
		this.maskGuideLayout.setVisibility(View.GONE);
	}

	/**
	 * The picker keeps its space (INVISIBLE) while the scroll indicator goes GONE.
	 */
	public final void setModePickerVisible(boolean visible) {
		ScrollPickerView picker = modePicker;
		if (picker != null) {
			picker.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
			findView(R.id.scroll_indicator).setVisibility(!visible ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * An empty url shows the no-cover placeholder and hides the name and text overlay. The loaded
	 * bitmap reaches the view through uiHandler message 257.
	 */
	public final void loadCover(String url) {
		if (coverImage == null) {
			return;
		}
		if (noCoverView != null && coverContentText != null && coverNameText != null) {
			if (TextUtils.isEmpty(url)) {
				noCoverView.setVisibility(View.VISIBLE);
				coverContentText.setVisibility(View.GONE);
				coverNameText.setVisibility(View.GONE);
			} else {
				noCoverView.setVisibility(View.GONE);
				coverContentText.setVisibility(View.VISIBLE);
				coverNameText.setVisibility(View.VISIBLE);
			}
		}
		coverImage.loadImage(url, 0, new ImageUtils.BitmapCallback() {
			@Override
			public void onBitmapLoaded(String imageUrl, View view, Bitmap bitmap) {
				Message message = uiHandler.obtainMessage(257);
				message.obj = bitmap;
				uiHandler.sendMessage(message);
			}

			@Override
			public void onBitmapFailed(String imageUrl, View view, ImageLoadError error) {
			}
		});
	}

	/**
	 * Only star levels 2 and 3 get the pop, once per level.
	 */
	public void showLiveStarPop(final int star) {
		if (star == 2 || star == 3) {
			PrefsStore prefs = PrefsStore.getInstance(AppState.application);
			if (!prefs.getBoolean("live_star_pop" + star, false) && startLiveButton != null) {
				final View view = LayoutInflater.from(AppState.application).inflate(R.layout.view_live_star_desc_pop, null);
				if (view == null) {
					return;
				}
				final PopupWindow popup = new RTLPopupWindow(view, DensityUtil.dp2px(320.0F), -2);
				popup.setTouchable(true);
				popup.setFocusable(false);
				popup.setOutsideTouchable(true);
				popup.setBackgroundDrawable(new BitmapDrawable());
				view.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
				view.measure(0, 0);
				((LowMemImageView) view.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View closeView) {
						popup.dismiss();
					}
				});
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						if (isActivityAlive()) {
							// Centred above the start button: offsetX = -(popW/2 - btnW/2),
							// offsetY = -(btnH + popH - 8 dp). For example, popW 900 and btnW 300
							// give offsetX -300.
							int offsetX = -(view.getMeasuredWidth() / 2 - startLiveButton.getMeasuredWidth() / 2);
							int measuredHeight = view.getMeasuredHeight();
							int offsetY = -(startLiveButton.getMeasuredHeight() + measuredHeight - DensityUtil.dp2px(8.0F));
							popup.showAsDropDown(startLiveButton, offsetX, offsetY);
							PrefsStore starPrefs = PrefsStore.getInstance(AppState.application);
							starPrefs.setBoolean("live_star_pop" + star, true);
						}
					}
				});
			}
		}
	}

	/**
	 * Category chips may check only what is left of the limit, never below 0. For example, max 3
	 * with 2 picked allows 1.
	 */
	public final void updateCategoryLimit() {
		if (categoryTagLayout == null) {
			return;
		}
		List<VideoTopicInfo> list = selectedTopics;
		if (list != null && list.size() > 0) {
			int remaining = maxTopicCount - selectedTopics.size();
			int limit = remaining < 0 ? 0 : remaining;
			categoryTagLayout.setMaxCheckedLimitNum(limit);
		} else {
			categoryTagLayout.setMaxCheckedLimitNum(maxTopicCount);
		}
	}

	/**
	 * The game page is left alone. For single or multi-beam with private live on, the lock and
	 * help icons show, and the start layout shows when the lock is selected; otherwise all three
	 * are hidden.
	 */
	public final void updatePrivateLiveViews(boolean show) {
		if (gameLiveMode) {
			return;
		}
		if (privateLiveEnabled && show) {
			int type = this.liveType;
			if (type == 1 || type == 8) {
				this.privateLockIcon.setVisibility(View.VISIBLE);
				this.privateHelpIcon.setVisibility(View.VISIBLE);
				if (this.privateLockIcon.isSelected()) {
					this.startLayout.setVisibility(View.VISIBLE);
				}
				return;
			}
		}
		StartUpLiveLayout layout = this.startLayout;
		if (layout != null) {
			layout.setVisibility(View.INVISIBLE);
		}
		LowMemImageView lock = this.privateLockIcon;
		if (lock != null) {
			lock.setVisibility(View.GONE);
		}
		LowMemImageView help = this.privateHelpIcon;
		if (help != null) {
			help.setVisibility(View.GONE);
		}
	}

	/**
	 * Only a multi-select dialog is told the current tag ids and names.
	 */
	public final void syncDialogSelection() {
		if (tagDialog.getMultiEnalbe()) {
			String[] tagInfo = getSelectedTagInfo();
			UpliveTagDialog dialog = tagDialog;
			String ids = tagInfo[0];
			String names = tagInfo[1];
			dialog.tagKeys = ids;
			dialog.tagNames = names;
		}
	}

	/** The private lock was turned off: the page keeps the private choice it goes back to. */
	public void applyPrivateState(int source) {
		privateSource = source;
	}

	/** The title field took focus: its cursor goes back to where the typing left it (titleCursor). */
	public void updateTitleState() {
		EditText edit = this.titleEdit;
		if (edit != null) {
			int length = edit.getText().length();
			edit.setSelection(Math.max(0, Math.min(titleCursor, length)));
		}
	}

	/** Keeps what the title field holds as the page's title text before the page is left. */
	public void saveDraft() {
		if (this.titleEdit != null) {
			titleText = getLiveTitle();
		}
	}

	/** Sets the title and makes the #topics in it bold */
	public void setTitleText(String text) {
		// The cursor is placed at the end. settingTitle stops titleWatcher from overwriting that
		// position; empty text is set without the flag.
		titleCursor = text.length();
		if (!TextUtils.isEmpty(text)) {
			settingTitle = true;
			List<TagRange> ranges = TagCache.parseTags(text);
			if (ranges != null && ranges.size() > 0) {
				EditText edit = this.titleEdit;
				SpannableString spannable = new SpannableString(text);
				for (TagRange range : ranges) {
					// range.end is inclusive, hence +1. Style 1 is Typeface.BOLD, and flag 33 is
					// Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
					spannable.setSpan(new StyleSpan(1), range.start, range.end + 1, 33);
				}
				edit.setText(spannable);
			} else {
				this.titleEdit.setText(text);
			}
			this.titleEdit.setSelection(titleCursor);
		} else {
			this.titleEdit.setText(text);
		}
	}

	public void setShowGuide(boolean show) {
		this.showGuide = show;
	}

	/**
	 * A multi-beam live leaves the top edit row as it is; hiding keeps its space (INVISIBLE).
	 */
	public void setTopEditVisible(boolean visible) {
		View topEdit = this.topEditLayout;
		if (topEdit != null && liveType != 8) {
			topEdit.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public boolean isAudioLive() {
		return liveType == 10;
	}

	/** Moves "#topic " to the front of the title, keeping at most 40 characters */
	public final void applyTopicToTitle() {
		topicArrow.setText(topicName);
		String title = titleEdit.getText().toString();
		String stripped = title.contains(CommonUtils2.builderOf("#").append(topicName).append(" ").toString())
				? title.replace(CommonUtils2.builderOf("#").append(topicName).append(" ").toString(), "") : title;
		String joined = androidx.constraintlayout.core.widgets.analyzer.a_2.n(CommonUtils2.builderOf("#"), topicName, " ", stripped);
		// Titles longer than 40 characters are cut. For example, "#music " before a 50-character
		// title keeps its first 40 characters.
		setTitleText(joined.length() > 40 ? joined.substring(0, 40) : joined);
	}

	@Override
	public int getShareSource() {
		return 207;
	}

	@Override
	public void onPayLayoutAction() {
	}

	/**
	 * Shows the pay layout (over the start layout) while the bought paid room is still running,
	 * and hides it once the room has expired, e.g. when its countdown ends.
	 */
	public void refreshPayState() {
		StartUpLivePayLayout pay = this.payLayout;
		if (pay == null) {
			return;
		}
		PrivateLivePrivilegeResult result = this.privilegeResult;
		PrivateLivePrivilegeResult.PayRoom payRoom = result == null ? null : result.payRoom;
		if (payRoom != null && payRoom.isPrivate == 1 && payRoom.expiration > 0L) {
			StartUpLiveLayout layout = this.startLayout;
			if (layout != null) {
				layout.setVisibility(View.GONE);
			}
			pay.setVisibility(View.VISIBLE);
		} else {
			pay.setVisibility(View.GONE);
		}
	}

	public final void clearTopicState() {
	}

	public void onTopicInput(String text) {
	}

	public interface OnReadyListener {
		void onReady();
	}

	public interface Callback2 {
		void onTakePhoto();
	}
}
