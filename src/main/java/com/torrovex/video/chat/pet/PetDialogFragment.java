/*
 * Pet panel dialog sized to 70% of the screen height. showPanel switches between a main scroll
 * view, a detail view, a decorate backpack and a settings layout by toggling their visibility.
 * onCreate binds the views and wires itself as click listener. When url is set it also embeds a
 * web view with a JS bridge, and it creates a lifecycle-observing presenter that starts unlocking
 * the pet. Pet state, detail data and server error codes come in through applyPetState,
 * bindPetData and handleErrorCode, which update the views, start feed and icon animations and show
 * toasts. The petPresenter's shown flag and feedReady are shared with the icon listeners to choose
 * between the one-time animation and the static icon.
 */
package com.torrovex.video.chat.pet;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.letter.listener2.LetterViewUtils;
import app.context.AppState;
import app.dialog.bind.MultiCallbackDispatcher;
import app.legion.MultiClickListener;
import app.config2.UrlConfig;
import app.jsbridge.JsBridge;
import app.jsbridge.StatReporter;
import app.device.DeviceInfo;
import app.common.helper.AppHelper;
import app.config3.H5JsBridge;
import app.pet.listener.PetAnimationHideListener;
import app.pet.listener.PetImageListener;
import app.pet.listener.PetImageLoadListener;
import app.pet.listener.PetPopupDismissListener;
import app.pet.listener.PetSearchTouchListener;
import app.pet.listener.PetWebViewClient;
import live.pendant.PendantStateListener;
import live.pendant.manager.SmallBearManager;
import app.live.request2.AdoptPetRequest;
import app.resources.ResourceProvider;
import app.config4.AppConfig;
import app.pet.PetTips;
import app.ui.toast.ToastUtils;
import app.callback.DensityUtil;

import com.app.common.http.HttpManager;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.notification.H5DialogFragment;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.ui.FrameRotateAnimationView;
import com.app.user.view.ViewClickHandler;
import com.app.view.BaseImageView;
import com.app.view.LowMemImageView;
import com.app.view.RTLPopupWindow;
import com.app.view.RoundRectWebView;
import com.app.view.ServerFrescoImage;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.pet.PetDialogFragmentPresenter;
import com.torrovex.video.chat.presenter.pet.PetPresenter;
import com.torrovex.video.chat.presenter.pet.viewmodel.PetViewModel;
import watcher.GroupAtMemberSearchWatcher;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PetDialogFragment extends LMDialogFragmentProxy implements View.OnClickListener, GroupAtMemberSearchWatcher, PetPanel {

    /**
     * Arrow beside the feed button; it is switched to the up arrow while the feed popup is
     * showing.
     */
    public View feedArrow;
    public TextView feedButton;
    public View honeyView;
    public View petListView;
    public View baggageView;
    public ImageView settingBack;
    public LowMemImageView panelSettingView;
    public ConstraintLayout settingLayout;
    public ViewGroup backpackBg;
    public PetDetailView detailView;
    public PetBackpackView backpackView;
    public PetLevelProgressView levelProgressView;
    public ServerFrescoImage petIcon;
    public NestedScrollView scrollView;
    public ServerFrescoImage feedIcon;
    public TextView displayTitle;
    public TextView displayContent;
    public BaseImageView checkImage;
    public ConstraintLayout loadingLayout;
    public FrameRotateAnimationView loadingView;
    /**
     * Time of the last rank-page opening. CommonsSDK.isWithinThreshold checks it so that rapid
     * taps on the pet list open the page once.
     */
    public long lastRankClickTime;
    /**
     * Copied into PetDetail.enabled by bindPetData before the detail reaches the views.
     */
    public boolean showPending;
    public View adoptBubble;
    public View bubbleDownArrow;
    public PetPointerGuideView pointerGuideView;

    /**
     * Choices for the feed-amount popup; while this is empty, a feed tap builds no popup and shows
     * nothing.
     */
    public String[] feedOptions = new String[0];
    public String selectedFeed = "1"; // 默认选择的喂养数量
    /**
     * 缓存的喂养数量弹窗及其显示偏移
     */
    public Pair<PopupWindow, int[]> feedPopup;
    public final AccountInfo accountInfo = AccountManager2.INSTANCE.getCurrentAccount();
    /**
     * petLevel and petGrade are matched as decimal strings against comma-separated lists in
     * isEligible.
     */
    public int petLevel;
    public int petGrade;
    public PetViewModel.PetDetail petInfo;
    public final String anchorUid;
    public final String roomId;
    /**
     * 1 shows the pet with the honey and level views, and any other value shows the adopt bubble
     * and pointer guide. Tapping the icon sends an adopt request only while this is 0.
     */
    public int petState;
    public final String sourceTag;
    public String url;
    public RoundRectWebView webView;
    public FrameLayout webViewContainer;
    public H5JsBridge jsBridge;
    public boolean initDone;
    public PetDialogFragmentPresenter presenter;
    public boolean isAnchor;
    /**
     * Filled into the decoration error texts for codes 40030 and 40031; 0 uses the text
     * unformatted.
     */
    public int dressUpCount;
    /**
     * Passed to the feeding report when handleErrorCode gets code 40021.
     */
    public String extraInfo = "";
    public final PetPresenter petPresenter;
    public Handler mainHandler;
    /**
     * When true, onCreate opens the settings panel and onDestroy sends an extra stat event.
     */
    public boolean showSettingOnStart;
    public PetDialogCallback callbackHolder;
    public PetPanelListener listener;
    public H5DialogFragment h5Dialog;
    /**
     * Starts true. It is cleared when a feed animation starts, so another FEED_PET result shows no
     * second animation; bindPetData sets it back on UPDATE_PET_DECORATE.
     */
    public AtomicBoolean feedReady = new AtomicBoolean(true);

    /**
     * Whether the settings check box shows as on; updateCheckImage draws it from this value.
     */
    public boolean displayChecked;

    /**
     * Registered only for anchors in onCreate. On each change it re-reads the anchor's display
     * flag, and it ignores calls after the fragment is destroyed.
     */
    public PendantStateListener honeyListener = new PendantStateListener() {
        @Override
        public void onChanged() {
            if (isDestroyed()) {
                return;
            }
            displayChecked = SmallBearManager.INSTANCE.isDisplayOn(anchorUid);
            updateCheckImage();
        }
    };

    @Override
    public LMDialogItem createDialog(Context mContext) {
        AppState.getContext();
        // Dialog height is 70% of the screen height, truncated to int; for example, 2400 px gives
        // 1680 px.
        int h = (int) (DensityUtil.metrics.heightPixels * 0.7f);
        LMDialogItem.BaseBuilder mBuilder = new LMDialogItem.BaseBuilder(mContext);
        mBuilder.id = "PetPanelPopup";
        mBuilder.setContentLayoutSized(R.layout.dialog_pet, -1, h);
        return new LMDialogItem.Builder(mBuilder, 2).build();
    }

    /** The pet the dialog is for. */
    public String petId;

    /**
     * Only stores the arguments. onCreate reads isAnchor, url and showSettingOnStart, so they take
     * effect only if set on the instance before onCreate runs.
     */
    public PetDialogFragment(String anchorUid, String roomId, final PetPresenter petPresenter, String sourceTag, String petId, boolean showPending) {
        this.anchorUid = anchorUid;
        this.roomId = roomId;
        this.petPresenter = petPresenter;
        this.sourceTag = sourceTag;
        this.petId = petId;
        this.showPending = showPending;
    }

    /**
     * Calls the page's honeyNum function by loading a javascript: URL; for example, 12 becomes
     * javascript:honeyNum(12). Without a web view it does nothing.
     */
    public void updateHoneyNum(int honeyNum) {
        if (webView == null) {
            return;
        }
        String sign = "javascript:honeyNum(" + honeyNum + ")";
        webView.loadUrl(sign);
    }

    /**
     * Each branch changes only the views it names. PET_DETAIL leaves backpackView as it was, and
     * PET_DECORATE leaves detailView as it was.
     */
    public final void showPanel(PET_TYPE type) {
        if (type == PET_TYPE.PET_DETAIL) {
            scrollView.setVisibility(View.GONE);
            detailView.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.GONE);
        } else if (type == PET_TYPE.PET_MAIN) {
            scrollView.setVisibility(View.VISIBLE);
            backpackView.setVisibility(View.GONE);
            detailView.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
        } else if (type == PET_TYPE.PET_DECORATE) {
            scrollView.setVisibility(View.GONE);
            backpackView.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.GONE);
            if (isAnchor) {
                StatReporter.reportActivity(165405);
            }
        } else if (type == PET_TYPE.PET_SETTING) {
            scrollView.setVisibility(View.GONE);
            backpackView.setVisibility(View.GONE);
            settingLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            loadingView.startRotation();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle outState) {
        super.onCreate(outState);
        // Main-thread handler used to post scrollRunnable; onDestroy clears its queue.
        mainHandler = new Handler(Looper.getMainLooper());
        if (isAnchor) {
            StatReporter.reportActivity(165408);
        } else {
            StatReporter.reportActivity(174403);
        }

        scrollView = (NestedScrollView) findViewById(R.id.sv_pet);
        detailView = (PetDetailView) findViewById(R.id.pet_detail);
        backpackView = (PetBackpackView) findViewById(R.id.pet_detail_decorate);
        levelProgressView = (PetLevelProgressView) findViewById(R.id.pet_level_progress_view);
        backpackBg = (ViewGroup) findViewById(R.id.pet_backpack_bg);
        feedButton = (TextView) findViewById(R.id.tv_feed);
        honeyView = findViewById(R.id.fl_honey);
        panelSettingView = (LowMemImageView) findViewById(R.id.tv_panel_setting);
        settingLayout = (ConstraintLayout) findViewById(R.id.pet_detail_setting);
        settingBack = (ImageView) findViewById(R.id.pet_setting_back);
        checkImage = (BaseImageView) findViewById(R.id.pet_setting_display_check_iv);
        displayTitle = (TextView) findViewById(R.id.pet_setting_display_title_tv);
        displayContent = (TextView) findViewById(R.id.pet_setting_display_content_tv);
        loadingLayout = (ConstraintLayout) findViewById(R.id.pet_setting_loading_parent_cl);
        loadingView = (FrameRotateAnimationView) findViewById(R.id.pet_setting_loading_av);
        feedButton.setText("1");
        feedArrow = findViewById(R.id.pet_feed_arrow);
        petIcon = (ServerFrescoImage) findViewById(R.id.pet_icon);
        feedIcon = (ServerFrescoImage) findViewById(R.id.pet_feed_icon);
        pointerGuideView = (PetPointerGuideView) findViewById(R.id.pet_pointer_view);
        petListView = findViewById(R.id.fl_pet_list);
        baggageView = findViewById(R.id.fl_baggage);
        bubbleDownArrow = findViewById(R.id.iv_bubble_down_arrow);
        adoptBubble = findViewById(R.id.tv_pet_adopt_bubble);

        // Wiring needs the views bound above. Every tap except those on the honey area and the
        // check box goes through onClick.
        levelProgressView.setOnClickListener(this);
        detailView.setPetDialogFragment(this);
        backpackView.setPetDialogFragment(this);
        feedButton.setOnClickListener(this);
        honeyView.setOnTouchListener(new PetSearchTouchListener(this));
        petIcon.setOnClickListener(this);
        petListView.setOnClickListener(this);
        baggageView.setOnClickListener(this);
        panelSettingView.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        settingBack.setOnClickListener(this);
        loadingLayout.setOnClickListener(this);

        // The web view is set up only when url is non-empty. Otherwise webView, webViewContainer
        // and jsBridge stay null, which updateHoneyNum and the 40021 scroll check test for.
        if (!TextUtils.isEmpty(url)) {
            webViewContainer = (FrameLayout) findViewById(R.id.webViewContainer);
            if (webView == null) {
                // If create returns null, the whole block is skipped and no bridge exists.
                webView = RoundRectWebView.create(mContext);
            }
            if (webView != null) {
                webView.getSettings().setUseWideViewPort(true);
                webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                if (webView != null) {
                    webView.loadUrl(url);
                }
                webViewContainer.addView(webView);
                webView.requestFocus();

                // The bridge is exposed to page script as the object named android. PetPopupHolder
                // receives its JS callbacks, and PetWebViewClient is set as the web view's
                // listener.
                jsBridge = new JsBridge((Activity) mContext, webView);
                webView.addJavascriptInterface(jsBridge, "android");
                webView.setListener(new PetWebViewClient(this));
                jsBridge.setOnJSCallBack(new PetPopupHolder(this));
            }
        }

        String title = isAnchor
                ? ResourceProvider.getInstance().getString(R.string.pet_pendant_up_display_tilte)
                : ResourceProvider.getInstance().getString(R.string.pet_pendant_watch_display_tilte);
        String content = isAnchor
                ? ResourceProvider.getInstance().getString(R.string.pet_pendant_up_display_content)
                : ResourceProvider.getInstance().getString(R.string.pet_pendant_watch_display_content);
        displayTitle.setText(title);
        displayContent.setText(content);
        // Anchors read the per-anchor pendant flag from SmallBearManager, while viewers read a
        // global AppConfig setting. Only anchors get live updates, through honeyListener.
        displayChecked = isAnchor ? SmallBearManager.INSTANCE.isDisplayOn(anchorUid) : AppConfig.getInstance().isWatchPetPendantDisplay();
        updateCheckImage();
        if (isAnchor) {
            SmallBearManager.INSTANCE.addListener(anchorUid, honeyListener);
        }
        checkImage.setOnClickListener(new ViewClickHandler(this, 12));

        // The decorate entry is shown to anchors only.
        baggageView.setVisibility(isAnchor?View.VISIBLE:View.GONE);
        presenter = new PetDialogFragmentPresenter(this, this);
        PetViewModel viewModel = presenter.viewModel;
        // Starts the unlock request for the current user, anchor and room once the presenter has a
        // view model.
        if (viewModel != null) {
            viewModel.unlockPet(accountInfo.uid, anchorUid, roomId);
        }
        // Registered after creation so the presenter follows this dialog's lifecycle.
        getLifecycle().addObserver(presenter);
        if (showSettingOnStart) {
            showPanel(PET_TYPE.PET_SETTING);
        }
        if (showSettingOnStart) {
            showPanel(PET_TYPE.PET_SETTING);
        }

    }

    @Override
    public void onClick(View v) {
        // Most branches match by view id. The pet list and baggage branches compare the view
        // itself, so the performClick in bindPetData reaches the baggage branch.
        int id = v.getId();
        if (id == R.id.pet_level_progress_view) {
            showPanel(PET_TYPE.PET_DETAIL);
            StatReporter.reportActivity(isAnchor ? 165401 : 174401);
        } else if (id == R.id.tv_feed) {
            // The popup is built once, on the first feed tap; a null result is tried again on each
            // tap.
            if (feedPopup == null) {
                List feedOptionList = Arrays.asList(feedOptions);
                Context mContext = this.mContext;
                String mSelectedFeed = this.selectedFeed;
                MultiCallbackDispatcher dispatcher = new MultiCallbackDispatcher(this, 20);
                Pair<PopupWindow, int[]> popup;
                // With no options or no context there is no popup; feedPopup then stays null and
                // the tap does nothing more.
                if (feedOptionList != null && !feedOptionList.isEmpty() && mContext != null) {
                    View mView = LayoutInflater.from(AppState.application).inflate(R.layout.gift_grade_popup, null);
                    LinearLayout mLlContainer = (LinearLayout) mView.findViewById(R.id.grade_container);
                    int mPopWindowWidth = DensityUtil.dp2px(60.0F);
                    int mSelectHeight = DeviceInfo.dpToPx(32.0F);
                    // Popup height is one 32 dp row per option, so 3 options give 96 dp; the width
                    // is fixed at 60 dp.
                    int mPopHeight = feedOptionList.size() * mSelectHeight;
                    PopupWindow mPopupWindow = new RTLPopupWindow(mView, mPopWindowWidth, mPopHeight);
                    for (int i = 0; i < feedOptionList.size(); i++) {
                        String mOptionText = (String) feedOptionList.get(i);
                        TextView mTextView = new TextView(mContext);
                        mTextView.setText(String.valueOf(mOptionText));
                        mTextView.setTextColor(-15263977);
                        mTextView.setTextSize(14.0F);
                        mTextView.setGravity(17);
                        mTextView.setOnClickListener(new MultiClickListener(dispatcher, mOptionText, mPopupWindow, 5));
                        // First and last rows get top and bottom drawables, and middle rows a
                        // plain colour. With a single option the first-row check comes first, so
                        // that row gets the top drawable.
                        boolean mIsBeginItem = i == 0;
                        boolean isEndItem = i == feedOptionList.size() - 1;
                        // The row whose text equals selectedFeed is highlighted with the theme
                        // colour and the select drawables.
                        if (mSelectedFeed != null && mSelectedFeed.equals(mOptionText)) {
                            mTextView.setTextColor(ResourceProvider.getInstance().getColor(R.color.color_theme1_ff));
                            if (mIsBeginItem) {
                                mTextView.setBackgroundResource(R.drawable.pet_feed_item_select_top);
                            } else if (isEndItem) {
                                mTextView.setBackgroundResource(R.drawable.pet_feed_item_select_bottom);
                            } else {
                                mTextView.setBackgroundColor(-5185);
                            }
                        } else {
                            mTextView.setTextColor(-15263977);
                            if (mIsBeginItem) {
                                mTextView.setBackgroundResource(R.drawable.gift_grade_item_top);
                            } else if (isEndItem) {
                                mTextView.setBackgroundResource(R.drawable.gift_grade_item_bottom);
                            } else {
                                mTextView.setBackgroundColor(-1);
                            }
                        }
                        int mItemHeight = DeviceInfo.dpToPx(32.0F);
                        mLlContainer.addView(mTextView, new LinearLayout.LayoutParams(-1, mItemHeight));
                    }
                    mPopupWindow.setOutsideTouchable(true);
                    mPopupWindow.setTouchable(true);
                    mPopupWindow.setFocusable(false);
                    mPopupWindow.update();
                    mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                    int mButtonWidth = v.getWidth();
                    int mButtonHeight = v.getHeight();
                    // 弹窗水平居中于按钮，并显示在按钮上方
                    int[] locations = {(mButtonWidth - mPopupWindow.getWidth()) / 2, -mButtonHeight - mPopupWindow.getHeight() - DensityUtil.dp2px(4.0F)};
                    // Example: a 200 x 80 px button, a 120 x 96 px popup and a 4 dp gap of 8 px
                    // give offsets (40, -184). showAsDropDown measures from the button's
                    // lower-left corner, so the popup sits centred, 8 px above the button.
                    popup = new Pair<>(mPopupWindow, locations);
                } else {
                    popup = null;
                }
                this.feedPopup = popup;
            }
            if (feedPopup != null) {
                // The dismiss listener is set on every show. The feed button's click listener is
                // removed while the popup is open, so a second tap cannot show it again.
                feedPopup.first.setOnDismissListener(new PetPopupDismissListener(this));
                feedPopup.first.showAsDropDown(v, feedPopup.second[0], feedPopup.second[1]);
                if (feedArrow != null) {
                    feedArrow.setBackgroundResource(R.drawable.pet_feed_up_arrow);
                }
                feedButton.setOnClickListener(null);
            }
        } else if (v == petListView) {
            StatReporter.reportActivity(isAnchor ? 165402 : 174402);
            // The stat is sent first; taps within the threshold of the last opening then stop
            // here.
            if (CommonsSDK.isWithinThreshold(lastRankClickTime)) {
                return;
            }
            lastRankClickTime = System.currentTimeMillis();
            String area = AccountManager2.INSTANCE.getCurrentAccount().area;
            String anchorUid = this.anchorUid;
            // The rank page URL carries the current account's area and the anchor uid as query
            // parameters.
            String url = UrlConfig.hostUrl() + "/app/pet/dist/rankpage.html?area=" + area + "&anchor_uid=" + anchorUid;
            openH5Dialog("PetRank", url);

        } else if (id == R.id.pet_icon) {
            StatReporter.reportActivity(165403);
            // Adopt is requested only while petState is 0 and a presenter exists.
            // viewModel.listResult is set as the request's live-data target.
            if (petState == 0 && presenter != null) {
                String mUid = accountInfo.uid;
                PetViewModel viewModel = presenter.viewModel;
                if (viewModel != null) {
                    AdoptPetRequest request = new AdoptPetRequest(mUid);
                    request.setNetworkLiveData(viewModel.listResult);
                    HttpManager.getInstance().sendMessage(request);
                }

            }
        } else if (v == baggageView) {
            // Also reached from bindPetData through baggageView.performClick when the arguments
            // ask to jump to the bag.
            showPanel(PET_TYPE.PET_DECORATE);
            if (isAnchor) {
                StatReporter.reportActivity(165404);
            }
        } else if (id == R.id.tv_panel_setting) {
            StatReporter.reportActivity(isAnchor ? 165409 : 174404);
            showPanel(PET_TYPE.PET_SETTING);
        } else if (id == R.id.pet_setting_back) {
            showPanel(PET_TYPE.PET_MAIN);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending scrollRunnable posts are dropped so they cannot touch views after destruction.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (h5Dialog != null && h5Dialog.isShow()) {
            h5Dialog.closeDialog();
            h5Dialog = null;
        }
        if (webView != null) {
            // The web view is detached from its container before destroy and the field is nulled,
            // so updateHoneyNum becomes a no-op.
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag((Object) null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        if (jsBridge != null) {
            jsBridge.setOnJSCallBack(null);
            jsBridge = null;
        }
        // Clears the host's back reference to this dialog. The cast requires listener to be a
        // ChatFraBase.PetPanelListenerImpl.
        if (listener != null) {
            ((ChatFraBase.PetPanelListenerImpl) listener).this$0.petDialogFragment = null;
            listener = null;
        }
        callbackHolder = null;
        if (showSettingOnStart) {
            if (isAnchor) {
                StatReporter.reportActivity(165406);
            } else {
                StatReporter.reportActivity(174406);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (jsBridge != null) {
            jsBridge.switchFontAndBack((String) null);
        }

    }

    /**
     * Only hides the soft keyboard, and only when the context is an Activity; the dialog stays
     * open.
     */
    public final void closeSelf() {
        if (mContext instanceof Activity) {
            AppHelper.hideKeyboard((Activity) mContext);
        }
    }

    /**
     * Reuses one H5DialogFragment. URL, size and flags are reset on each call, but show runs only
     * when it is not already showing. Nothing happens once this dialog is destroyed.
     */
    public final void openH5Dialog(String tag, String url) {
        if (!isDestroyed()) {
            if (this.h5Dialog == null) {
                this.h5Dialog = new H5DialogFragment(null);
            }

            this.h5Dialog.setUrl(url);
            this.h5Dialog.hasBottomCorners = true;
            AppState.getContext();
            int h = DensityUtil.metrics.heightPixels;
            H5DialogFragment.WindowSize.Source builder = new H5DialogFragment.WindowSize.Source();
            // H5 height is 70% of the screen height; for example, 2000 px gives 1400 px.
            builder.height = (int) (h * 0.7f);
            H5DialogFragment.WindowSize params = new H5DialogFragment.WindowSize(builder);
            this.h5Dialog.windowSize = params;
            h5Dialog.hideClose = true;
            h5Dialog.setTag(tag);
            if (h5Dialog != null && !h5Dialog.isShow()) {
                h5Dialog.show(getDialogFragmentManager(), "H5DialogFragment");
            }
        }

    }

    /**
     * The url parameter, the static icon, hides the url field. ADOPT_PET sets the presenter's
     * shown flag first, so state 1 then plays url1 through PetIconLoadListener, which falls back
     * to url on failure or after one loop. Without the flag the static url loads directly.
     */
    public void applyPetState(int state, String url, String adoptUrl, String url1, PetStatus adoptPet) {
        petState = state;
        if (adoptPet == PetStatus.ADOPT_PET) {
            if (petPresenter != null) {
                petPresenter.shown.getAndSet(true);
            }
        }
        if (state == 1) {
            if (petPresenter != null && petPresenter.shown.get()) {
                petIcon.loadImage(url1, 0, new PetIconLoadListener(this, url), false);
            } else {
                if (petIcon != null) {
                    petIcon.setVisibility(View.VISIBLE);
                    petIcon.loadImage(url, 0, new PetAnimationHideListener(this), false);
                }
            }
            pointerGuideView.setVisibility(View.GONE);
            honeyView.setVisibility(View.VISIBLE);
            levelProgressView.setVisibility(View.VISIBLE);
            bubbleDownArrow.setVisibility(View.GONE);
            adoptBubble.setVisibility(View.GONE);
        } else {
            // Other states load the adopt image with a placeholder drawable and show the guide and
            // bubble instead of the honey and level views.
            petIcon.loadImage(adoptUrl, R.drawable.pet_adopt_dialog_content, null, false);
            pointerGuideView.setVisibility(View.VISIBLE);
            honeyView.setVisibility(View.GONE);
            levelProgressView.setVisibility(View.GONE);
            bubbleDownArrow.setVisibility(View.VISIBLE);
            adoptBubble.setVisibility(View.VISIBLE);
        }
        petIcon.setVisibility(View.VISIBLE);


    }

    /**
     * Maps server error codes to toast texts; codes not listed leave the message empty and show
     * nothing. 40001 and 40002 share one text, and the name codes 40026 to 40029 also hide the
     * keyboard.
     */
    public void handleErrorCode(int errorCode) {
        String errorMsg = "";
        if (errorCode == 40021) {
            errorMsg = ResourceProvider.getInstance().getString(R.string.honey_no);
            if (scrollView != null && webViewContainer != null) {
                // Scrolls to the web view container only when both it and the scroll view exist.
                mainHandler.post(scrollRunnable);
            }
            // The report gets the anchor uid and 2 for anchors, and the viewer's own uid and 1
            // otherwise.
            AppHelper.reportPetFeeding(isAnchor ? anchorUid : accountInfo.uid, isAnchor ? 2 : 1, extraInfo, 2);
        } else if (errorCode == 40001) {
            errorMsg = ResourceProvider.getInstance().getString(R.string.pet_system_error);
        } else if (errorCode == 40002) {
            errorMsg = ResourceProvider.getInstance().getString(R.string.pet_system_error);
        } else if (errorCode == 40026) {
            errorMsg = ResourceProvider.getInstance().getString(R.string.pet_name_to_long);
            closeSelf();
        } else if (errorCode == 40027) {
            errorMsg = ResourceProvider.getInstance().getString(R.string.pet_name_already_existed);
            closeSelf();
        } else if (errorCode == 40028) {
            errorMsg = ResourceProvider.getInstance().getString(R.string.pet_name_not_use);
            closeSelf();
        } else if (errorCode == 40029) {
            errorMsg = ResourceProvider.getInstance().getString(R.string.pet_name_not_change);
            closeSelf();
        } else if (errorCode == 40030) {
            if (dressUpCount != 0) {
                // With a count such as 3, the text is formatted with "3"; with 0 the resource text
                // is shown as is.
                errorMsg = String.format(ResourceProvider.getInstance().getString(R.string.pet_dress_up_not_use), dressUpCount + "");
            } else {
                errorMsg = ResourceProvider.getInstance().getString(R.string.pet_dress_up_not_use);
            }
        } else if (errorCode == 40031) {
            if (dressUpCount != 0) {
                errorMsg = String.format(ResourceProvider.getInstance().getString(R.string.pet_backdrop_not_use), dressUpCount + "");
            } else {
                errorMsg = ResourceProvider.getInstance().getString(R.string.pet_backdrop_not_use);
            }
        }

        if (TextUtils.isEmpty(errorMsg)) {
            return;
        }
        ToastUtils.showText(AppState.getContext(), errorMsg, 1);
    }

    public final void updateCheckImage() {
        if (displayChecked) {
            checkImage.setImageResource(R.drawable.pet_check_on);
        } else {
            checkImage.setImageResource(R.drawable.pet_check_off);
        }
    }

    /**
     * Does nothing until the detail and level views exist, and handles only PetViewModel.PetDetail
     * data. The jumpBag, decorateId and decorateType arguments decide whether the decorate panel
     * opens with an item preselected.
     */
    public void bindPetData(Object petData, PetStatus status) {
        if (detailView == null || levelProgressView == null) {
            return;
        }
        boolean jumpBag = false;
        String decorateId = "";
        int type = -1;
        Bundle args = this.getArguments();
        if (args != null) {
            jumpBag = args.getBoolean("jumpBag");
            decorateId = args.getString("decorateId");
            type = args.getInt("decorateType");
        }
        if (petData instanceof PetViewModel.PetDetail) {
            PetViewModel.PetDetail detail = (PetViewModel.PetDetail) petData;
            // status, petId and enabled are replaced here before the detail reaches the three
            // views.
            detail.status = isAnchor ? 1 : 0;
            detail.petId = sourceTag;
            detail.enabled = showPending;
            detailView.setData(detail);
            backpackView.setData(detail);
            levelProgressView.setData(detail);
            petInfo = detail;
            // An empty backdrop icon is passed as an empty string, and PetImageLoadListener
            // receives the result.
            ImageUtils.loadBitmap(TextUtils.isEmpty(detail.backdropIcon) ? "" : petInfo.backdropIcon, -1, -1, new PetImageLoadListener(PetDialogFragment.this));
            int extra = detail.extra;
            try {
                // The honey count from detail.extra is forwarded to the page; exceptions are
                // printed and ignored.
                updateHoneyNum(extra);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (status == PetStatus.FEED_PET) {
                String mFeedUrl = detail.feedIcon;
                String url = detail.icon;
                // The feed animation runs only while feedReady is true. Taking it clears the flag,
                // so overlapping feed results do not start another.
                if (feedReady.get()) {
                    feedReady.getAndSet(false);
                    feedIcon.setVisibility(View.VISIBLE);
                    feedIcon.loadImage(mFeedUrl, 0, new PetImageListener(this, url), false);
                }

            } else if (status == PetStatus.UPDATE_PET_DECORATE) {
                AppHelper.reportPetDressup(detail.dressUpId, detail.backdropId, 2);
                if (petPresenter != null) {
                    // Adds the pet's small icon with a random anchor or user tip, depending on
                    // petPresenter.isPrimary.
                    petPresenter.addPet(detail.iconSmall, detail.platform, petPresenter.isPrimary?PetTips.randomAnchorTip():PetTips.randomUserTip());
                }
                feedReady.getAndSet(true);
            } else if (status == PetStatus.MODIFY_PET_NAME) {
                // Hides the keyboard after a rename by clearing focus in the dialog content;
                // exceptions are printed and ignored.
                try {
                    InputMethodManager imm = (InputMethodManager) AppState.application.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    View v = ((DialogWindowHelper) getDialogHelper()).getContentView();
                    if (v != null) {
                        View f = v.findFocus();
                        f.clearFocus();
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    }
                } catch (Exception pope) {
                    pope.printStackTrace();
                }

                if (isAnchor) {
                    StatReporter.reportActivity(16540101);
                }

            } else if (status == PetStatus.ADOPT_PET) {
                AppHelper.reportPetDressup(detail.dressUpId, detail.backdropId, 1);
            } else if (status == PetStatus.QUERY_PET_INFO) {
                AppHelper.reportPetDressup(detail.dressUpId, detail.backdropId, 1);
            }

            // performClick opens the decorate panel through onClick. The matching item is then
            // looked up and preselected.
            if (jumpBag) {
                if (baggageView != null) {
                    baggageView.performClick();
                }
                if (backpackView != null) {
                    String iconSettingId = "";
                    PetBackpackView.SlideDirection direction = PetBackpackView.SlideDirection.LEFT;
                    if (!TextUtils.isEmpty(decorateId)) {
                        // Stays -1 when no item matches, and -1 is then written to the adapter
                        // selection.
                        int petIndex = -1;
                        // Type 1 searches suits and slides left. Any other type searches backdrops
                        // and slides right, even when nothing matches.
                        if (type == 1) {
                            if (backpackView.suitItems != null && backpackView.suitItems.size() > 0) {
                                for (int i = 0; i < backpackView.suitItems.size(); i++) {
                                    PetViewModel.PetBadge item = backpackView.suitItems.get(i);
                                    if (item == null) {
                                        // A null entry ends the whole method, skipping the
                                        // listener, selection and refresh below.
                                        return;
                                    }
                                    if (TextUtils.equals(decorateId, item.id)) {
                                        petIndex = i;
                                        backpackView.currentSuitId = decorateId;
                                        backpackView.dressUpType = item.unlocked;
                                        direction = PetBackpackView.SlideDirection.LEFT;
                                        iconSettingId = item.icon;
                                        break;
                                    }
                                }
                            }
                        } else {
                            direction = PetBackpackView.SlideDirection.RIGHT;
                            if (backpackView.backdropItems != null && backpackView.backdropItems.size() > 0) {
                                for (int i = 0; i < backpackView.backdropItems.size(); i++) {
                                    PetViewModel.PetItem item = backpackView.backdropItems.get(i);
                                    if (item == null) {
                                        return;
                                    }
                                    if (TextUtils.equals(decorateId, item.id)) {
                                        petIndex = i;
                                        backpackView.currentBackdropId = decorateId;
                                        backpackView.backdropType = item.unlocked;
                                        iconSettingId = item.icon;
                                        break;
                                    }
                                }
                            }
                        }


                        // BackpackLayoutListener positions the slider after the next layout pass;
                        // it is added only while the tree observer is alive.
                        if (backpackView.slider != null) {
                            ViewTreeObserver viewTreeObserver = backpackView.slider.getViewTreeObserver();
                            if (viewTreeObserver.isAlive()) {
                                viewTreeObserver.addOnGlobalLayoutListener(new BackpackLayoutListener(backpackView, direction, iconSettingId));
                            }
                        }
                        if (backpackView.adapter != null) {
                            // Suits use selectedPosition and backdrops use
                            // secondarySelectedPosition.
                            if (direction == PetBackpackView.SlideDirection.LEFT) {
                                backpackView.adapter.selectedPosition = petIndex;
                            } else {
                                backpackView.adapter.secondarySelectedPosition = petIndex;
                            }
                        }

                        backpackView.refreshList(direction);
                    }
                }
            }
        }
    }

    /**
     * Animates the scroll view over 1000 ms to x 0 and to the container's top. handleErrorCode
     * posts it on code 40021 only after checking that webViewContainer is non-null.
     */
    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // 滚动到网页容器所在位置
            int webViewScrollY = webViewContainer.getTop();
            ObjectAnimator xBar = ObjectAnimator.ofInt(scrollView, "scrollX", new int[]{0});
            ObjectAnimator yBar = ObjectAnimator.ofInt(scrollView, "scrollY", new int[]{webViewScrollY});
            AnimatorSet animators = LetterViewUtils.createAnimatorSet(1000L);
            animators.playTogether(xBar, yBar);
            animators.start();
        }
    };


    public interface PetPanelListener {


    }

    /**
     * 面板可切换的页面类型
     */
    public static enum PET_TYPE {
        PET_MAIN,
        PET_DETAIL,
        PET_DECORATE,
        PET_SETTING,
        /**
         * showPanel has no branch for NONE, so passing it changes nothing.
         */
        NONE;
    }

    /**
     * Tells bindPetData which request produced the detail; applyPetState checks only ADOPT_PET.
     */
    public static enum PetStatus {
        ADOPT_PET,
        QUERY_PET_INFO,
        FEED_PET,
        UPDATE_PET_DECORATE,
        MODIFY_PET_NAME;
    }
    public interface PetViewCallback {



    }

    public interface PetDialogCallback {

    }



    /**
     * True only when both lists contain the pet's value as an exact decimal string. For example,
     * level "1,3,5" with petLevel 3 and grade "2" with petGrade 2 match. An empty list or an entry
     * with a space, such as " 3", does not.
     */
    public static boolean isEligible(PetDialogFragment fragment, String mLevel, String mGrade) {
        boolean isLevelValid = false;
        if (!TextUtils.isEmpty(mLevel)) {
            String[] split = mLevel.split(",");
            for (int i = 0; i < split.length; i++) {
                if (TextUtils.equals(split[i], String.valueOf(fragment.petLevel))) {
                    isLevelValid = true;
                }
            }
        }
        boolean isGradeValid = false;
        if (!TextUtils.isEmpty(mGrade)) {
            String[] split = mGrade.split(",");
            for (int i = 0; i < split.length; i++) {
                if (TextUtils.equals(split[i], String.valueOf(fragment.petGrade))) {
                    isGradeValid = true;
                }
            }
        }
        return isLevelValid && isGradeValid;
    }



    /**
     * Shows the icon and loads the given static url with PetAnimationHideListener. The icon
     * listeners use it as their fallback, and it does nothing before petIcon is bound.
     */
    public static void loadPetIcon(PetDialogFragment fragment, String url) {
        if (fragment.petIcon != null) {
            fragment.petIcon.setVisibility(View.VISIBLE);
            fragment.petIcon.loadImage(url, 0, new PetAnimationHideListener(fragment), false);
        }
    }
}
