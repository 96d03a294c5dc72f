/*
 * Runs the wish bar and the wish web dialog for a chat room. initialize stores the root view and
 * host, creates WishListViewModel, observes its wishListData and, if the remote config enables the
 * feature, sends a WishlistRequest through refreshList. updateWishList inflates the bar on first
 * use, replaces the stored list, works out the status and selected wish, and then sets the bar
 * directly or runs a slide animation from the old bar to the new one. showWishDialog opens a host
 * or audience web page and registers this presenter as a gift-send listener under
 * "send_gift_wish_list_key". onGiftSent reports each send back to that page, and destroy closes
 * both layers and removes the listener. initialize must run before the other methods, because most
 * of them use host without a null check.
 */
package com.torrovex.video.chat.presenter.wishlist;

import app.pay.CommonUtils2;

import app.network.ResponseContext;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import app.jsbridge.StatReporter;

import com.app.common.http.HttpManager;
import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.app.notification.H5DialogFragment;
import com.app.user.account.SessionManager;
import com.app.user.view.ViewClickHandler;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.presenter.wishlist.bean.WishBean;
import com.torrovex.video.chat.presenter.wishlist.view.WishAnimationLayout;
import com.torrovex.video.chat.presenter.wishlist.viewmodel.WishListViewModel;

import app.user.callbacks.UiHelper;

import java.util.ArrayList;
import java.util.List;

import app.gift2.GiftInfo;

import app.notification.listener.H5DialogFragmentValueCallback;

import app.web.WebCacheUtils;

import app.live.request2.WishlistRequest;

import app.pet.listener.TaskDispatchRunnable;

import app.util2.PrefsStore;

import app.dialog.bind.MultiCallbackDispatcher;

import live.chat.ChatView;

import app.legion.LiveEventObserver;

import app.util4.ConfigHelper;

import app.logging.MainHandler;

import holder.WishListHolder;

import app.callback.DensityUtil;

import app.context.AppState;

import wish.anim.WishTranslateListener;

import wish.anim.WishAnimEndListener;

public class WishListPresenter implements IWishListPresenter,
        ChatGiftFragmentV2.SendGiftListener {

    /**
     * Built once, when the class loads, by adding the page path to CommonUtils2's prefix;
     * showWishDialog loads it when the host fragment's isHost is true.
     */
    public static final String HOST_PAGE_URL = CommonUtils2.appendPrefixAndString(
            new StringBuilder(), "/app/wishList/dist/index.html");

    /**
     * Loaded instead of the host page when isHost is false.
     */
    public static final String AUDIENCE_PAGE_URL = CommonUtils2.appendPrefixAndString(
            new StringBuilder(), "/app/wishList/dist/audience.html");

    /**
     * updateWishList clears and refills this list in place on each update; showWishDialog uses its
     * size to pick the audience dialog height.
     */
    public List<WishBean> wishBeans = new ArrayList<>();

    /**
     * 0：初始状态
     * 1：心愿单为空
     * 2：有未完成的心愿
     * 3：心愿全部完成
     */
    public int wishStatus = 0;

    /**
     * Keeps the selected wish's gift id across refreshes, so the selection follows that gift if
     * the list comes back in a different order.
     */
    public WishSelection selection = new WishSelection();

    /**
     * Set in initialize and cast to ChatFraBase in many places, so it must be a ChatFraBase.
     */
    public ChatView host;

    /**
     * Null until the first updateWishList inflates the view stub.
     */
    public WishAnimationLayout wishLayout;
    /**
     * Closed by dismissPopup, destroy and hasLayer.
     */
    public PopupWindow popupWindow;

    /**
     * Replaced by a new dialog on each showWishDialog call.
     */
    public H5DialogFragment h5Dialog;

    public WishListViewModel viewModel;

    public View rootView;
    /**
     * True only when the "wish_list" config key "is_show" is 1; showWishList does nothing while
     * this is false.
     */
    public boolean wishListEnabled;

    private static final int DISPLAY_ANCHOR = 1;
    private static final int DISPLAY_OTHER_AFTER_SEND = 2;
    /**
     * Set to DISPLAY_ANCHOR by initialize and overwritten by every updateWishList call, for
     * example with DISPLAY_OTHER_AFTER_SEND from showWishList.
     */
    public int displayMode;

    /**
     * destroy removes any pending messages with what 0 from this handler.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Observes viewModel.wishListData, bound to the host's view lifecycle in initialize.
     */
    public Observer<ResponseContext> wishObserver = new LiveEventObserver(this, 10);

    /**
     * Ignores the call when the activity is gone or the width is zero or negative, for example 0.
     * The layout is requested again only when the bar's current width differs from the new width,
     * which is stored in itemWidth.
     */
    @Override
    public void setLayoutWidth(int width) {
        if (!host.isActivityAlive()) {
            return;
        }
        if (width <= 0) {
            return;
        }

        if (wishLayout.getWidth() != width) {
            wishLayout.itemWidth = width;
            wishLayout.requestLayout();
        }
    }

    /**
     * Changes the margin only when the bar sits in margin-aware layout params and the margin
     * actually differs. setLayoutParams then passes the changed params back so the view lays out
     * again.
     */
    @Override
    public void setBottomMargin(int margin) {
        if (!host.isActivityAlive()) {
            return;
        }
        ViewGroup.LayoutParams params = wishLayout.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams && ((ViewGroup.MarginLayoutParams) params).bottomMargin != margin) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = margin;
            wishLayout.setLayoutParams(params);
        }
    }

    @Override
    public void dismissH5Dialog() {
        if (h5Dialog != null && h5Dialog.isShow()) {
            h5Dialog.closeDialog();
        }
    }

    @Override
    public boolean isWishListEnabled() {
        return wishListEnabled;
    }

    /**
     * Passes the list to updateWishList with DISPLAY_OTHER_AFTER_SEND; the call is dropped when
     * the activity is gone or the feature is off.
     */
    @Override
    public void showWishList(List<WishBean> wishBeans) {
        if (!host.isActivityAlive()) {
            return;
        }

        if (!wishListEnabled) return;

        updateWishList(wishBeans, DISPLAY_OTHER_AFTER_SEND);
    }

    /**
     * Forwards a gift-send result to the open wish page. This happens only when the dialog is
     * showing, the gift's sortIndex is above zero (onShare sets it to the requested count) and
     * queryMap is not empty.
     */
    @Override
    public void onGiftSent(int status, GiftInfo giftInfo, String queryMap) {
        if (!host.isActivityAlive()) {
            return;
        }

        // Only status 1 becomes "1"; any other value, for example 0 or 2, becomes "0".
        String sendStatus = (status == 1)? "1" : "0";//发送成功或者失败

        if (h5Dialog != null && h5Dialog.isShow() && giftInfo.sortIndex > 0) {

            if (!TextUtils.isEmpty(queryMap)) {
                h5Dialog.callJs(queryMap, sendStatus);
            }
        }
    }

    public final void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Builds and shows a new wish web dialog. It wires the page's host and gift callbacks, picks
     * the page and height by role, and registers this presenter as a gift-send listener before
     * showing the dialog.
     */
    @Override
    public void showWishDialog() {

        if (host == null) {
            return;
        }

        if (!host.isActivityAlive()) {
            return;
        }

        // The host and the audience report different stat events.
        if (((ChatFraBase) host).isHost) {
            StatReporter.reportActivity(1660);
        } else {
            StatReporter.reportActivity(1772);
        }

        // Closes the popup first so it does not stay open under the dialog.
        dismissPopup();

        // The H5Host gives the page the host's video info and opens links in the host's web
        // dialog. It returns empty strings for uid, room id and token, and its event and toast
        // methods do nothing.
        h5Dialog = new H5DialogFragment(new H5DialogFragment.H5Host() {
            @Override
            public VideoDataInfo getVideoInfo() {
                if (host != null) {
                    return ((ChatFraBase) host).videoInfo;
                }
                return null;
            }

            @Override
            public void onLinkOpen(String url) {
                if (host != null) {
                    // Marks the host as jumping to H5 before the web dialog opens.
                    host.setH5Jumping(true);
                    ((ChatFraBase) host).showWebDialog(url, null, true, false);
                }
            }

            @Override
            public String getUid() {
                return "";
            }

            @Override
            public String getRoomId() {
                return "";
            }

            @Override
            public String getToken() {
                return "";
            }

            @Override
            public void reportEvent(int type, String first, String second, String third, String fourth) {
            }

            @Override
            public void showToast(String message) {
            }
        });
        h5Dialog.touchListener = new H5DialogFragment.TouchListener() {
        };
        // onShare handles the page's request to send a gift. It answers through callJs with the
        // page's offset and a result code: "0" when there is no gift fragment, and "2" when the
        // gift is not found or its recharge rule is not met. Otherwise it sends the gift, and
        // onGiftSent reports the result later.
        h5Dialog.h5Callback = new H5DialogFragment.H5Callback() {
            @Override
            public void onShare(String giftId, int giftCount, String offset) {
                KewlLiveLogger.log("WishH5SendGift", "giftID: " + giftId);
                ChatGiftFragmentV2 currentFragment = host.getGiftFragment();
                if (currentFragment == null) {
                    WebCacheUtils.callJs(h5Dialog.webView, offset,
                            new H5DialogFragmentValueCallback(h5Dialog), new String[]{"0"});
                    return;
                }

                GiftInfo giftInfo = currentFragment.findGift(giftId, currentFragment.giftList);
                if (giftInfo == null) {
                    WebCacheUtils.callJs(h5Dialog.webView, offset,
                            new H5DialogFragmentValueCallback(h5Dialog), new String[]{"2"});
                    return;
                }

                // A gift with extRule 1 is blocked until extRechargeNum reaches extRechargeLimit.
                // For example, 2 of 5 is blocked, so a send-fail task of kind 6 is posted to the
                // main handler and the page gets "2".
                if (giftInfo.extRule == 1 && giftInfo.extRechargeNum < giftInfo.extRechargeLimit) {
                    MainHandler.post(new TaskDispatchRunnable(new WishListSendFailHolder(WishListPresenter.this), 6));
                    WebCacheUtils.callJs(h5Dialog.webView, offset,
                            new H5DialogFragmentValueCallback(h5Dialog), new String[]{"2"});
                    return;
                }

                // Storing the count in sortIndex lets onGiftSent see a value above zero and answer
                // the page; a count of 0 would make onGiftSent skip the reply.
                giftInfo.sortIndex = giftCount;

                // The listener key matches the one put into sendGiftListeners below, so this
                // presenter receives the send result.
                currentFragment.sendGift(giftInfo, offset, 114,
                        "send_gift_wish_list_key");
            }

            @Override
            public void onResult(int type, String result) {
                return;
            }

            @Override
            public void onCallback(String callbackFuncName, String callbackParam) {
            }
        };

        // Dismiss and cancel both remove the listener, so onGiftSent stops reaching this presenter
        // once the dialog closes.
        h5Dialog.setOnDismissListener((dialog) -> {
            ChatGiftFragmentV2 currentFragment = host.getGiftFragment();
            if (currentFragment != null) {
                currentFragment.removeSendGiftListener("send_gift_wish_list_key");
            }
        });

        h5Dialog.setOnCancelListener(dialog -> {
            ChatGiftFragmentV2 currentFragment = host.getGiftFragment();
            if (currentFragment != null) {
                currentFragment.removeSendGiftListener("send_gift_wish_list_key");
            }
        });

        // Dialog heights: 420dp for the host. For the audience it is 487dp when there are more
        // than 3 wishes and 324dp otherwise, so 4 wishes give 487dp and 3 give 324dp.
        String url;
        H5DialogFragment.WindowSize sizeConfig;
        if (((ChatFraBase) host).isHost) {
            url = HOST_PAGE_URL;
            H5DialogFragment.WindowSize.Source builder = new H5DialogFragment.WindowSize.Source();
            builder.height = DensityUtil.dp2px(420f);
            sizeConfig = new H5DialogFragment.WindowSize(builder);
        } else {
            url = AUDIENCE_PAGE_URL;
            if (wishBeans.size() > 3) {
                H5DialogFragment.WindowSize.Source builder = new H5DialogFragment.WindowSize.Source();
                builder.height = DensityUtil.dp2px(487f);
                sizeConfig = new H5DialogFragment.WindowSize(builder);
            } else {
                H5DialogFragment.WindowSize.Source builder = new H5DialogFragment.WindowSize.Source();
                builder.height = DensityUtil.dp2px(324f);
                sizeConfig = new H5DialogFragment.WindowSize(builder);
            }
        }

        // The chosen size is applied only in portrait; in landscape the dialog keeps its default
        // window size.
        if (AppState.application.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            h5Dialog.windowSize = sizeConfig;
        }

        h5Dialog.hostEnabled = ((ChatFraBase) host).isHost;
        h5Dialog.wishCallback = new H5Callback(this);
        h5Dialog.setUrl(url);
        h5Dialog.hideTitle = true;
        h5Dialog.fullScreen = true;
        h5Dialog.hasBottomCorners = true;
        h5Dialog.hideClose = true;
        h5Dialog.backgroundColor = Color.parseColor("#1E1927");

        // The containsKey check registers this presenter only once under the key, so an existing
        // entry is not replaced.
        ChatGiftFragmentV2 gFragment = host.getGiftFragment();
        if (gFragment != null && !gFragment.sendGiftListeners.containsKey(
                "send_gift_wish_list_key")) {
            gFragment.sendGiftListeners.put("send_gift_wish_list_key", this);
        }

        h5Dialog.show(host.getChildFragmentManager(), "WishListTag");
    }

    @Override
    public int getWishStatus() {
        return wishStatus;
    }

    /**
     * Always returns true. The observer is bound to the host's view lifecycle, and the first
     * request goes out only when the config flag is on.
     */
    @Override
    public boolean initialize(@NonNull View rootView, ChatView chatView) {
        this.rootView = rootView;
        this.host = chatView;

        viewModel = UiHelper.createViewModel(WishListViewModel.class);
        viewModel.wishListData.observe(
                host.getViewLifecycleOwner(), wishObserver);

        wishListEnabled = ConfigHelper.getInt("wish_list", "is_show", 0) == 1;
        if (wishListEnabled) {
            refreshList();
            displayMode = DISPLAY_ANCHOR;
        }

        return true;
    }

    /** Requests the room's wish list again; the reply comes through wishListData. */
    public void refreshList() {
        // Two ids go to WishlistRequest in this order: the fragment's roomId field, then
        // host.getRoomId().
        String roomId = ((ChatFraBase) host).roomId;
        String videoId = host.getRoomId();
        SessionManager.SessionHttpMsg request = new WishlistRequest(roomId, videoId);
        request.setNetworkLiveData(viewModel.wishListData);
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Does nothing; cleanup happens in destroy, which the interface ties to ON_DESTROY.
     */
    @Override
    public void release() {

    }

    /**
     * Closes the popup and the dialog, drops pending handler messages and unregisters the
     * gift-send listener, so no late send result reaches a destroyed presenter.
     */
    @Override
    public void destroy() {
        dismissPopup();
        if (h5Dialog != null && h5Dialog.isShow()) {
            h5Dialog.closeDialog();
        }
        mainHandler.removeMessages(0);

        ChatGiftFragmentV2 currentFragment = host.getGiftFragment();
        if (currentFragment != null) {
            currentFragment.removeSendGiftListener("send_gift_wish_list_key");
        }
    }

    /**
     * Replaces the wish list and redraws the bar. The status is 1 for an empty list, 2 while any
     * wish is unfinished and 3 when all are done. The selection is kept by gift id, and a change
     * of status is animated unless an animation is already running.
     */
    public final void updateWishList(List<WishBean> respBeans, int displayNewMode) {
        if (!host.isActivityAlive()) {
            return;
        }

        displayMode = displayNewMode;

        // The bar is inflated and wired once. For the host it also adds a WishListHolder layout
        // listener when the preference "<roomId>_wish_list_reminde_first_show" is still false.
        if (wishLayout == null) {

            ViewStub viewStub = rootView.findViewById(R.id.lm_frg_live_vs_wish_list);
            viewStub.inflate();

            wishLayout = rootView.findViewById(R.id.lm_frg_live_wal_wish_list);
            wishLayout.setUICallback(new MultiCallbackDispatcher(
                    WishListPresenter.this, 28));
            wishLayout.setOnClickListener(
                    new ViewClickHandler(this, 16));

            if (((ChatFraBase) host).isHost) {
                boolean showReminderFirst = PrefsStore.getInstance(host.getContext())
                        .getBoolean(((ChatFraBase) host).roomId + "_wish_list_reminde_first_show", false);
                if (!showReminderFirst) {
                    wishLayout.getViewTreeObserver().addOnGlobalLayoutListener(new WishListHolder(this));
                }
            }
        }

        // The old status, list copy and index are saved before the list is overwritten, because
        // the slide animation shows them in the left layout.
        int oldStatus = wishStatus;
        List<WishBean> oldList = new ArrayList<>();
        oldList.addAll(wishBeans);
        int oldSelectedIndex = selection.selectedIndex;

        wishBeans.clear();
        wishBeans.addAll(respBeans);

        // Example: received/expected pairs 5/5 and 2/3 give status 2 because 2 < 3; a single pair
        // 5/5 gives status 3.
        if (wishBeans.size() == 0) {
            wishStatus = 1;
        } else {
            boolean hasUnreward = false;
            for (WishBean bean : wishBeans) {
                if(bean.giftNumReceived < bean.giftNumExpect){
                    hasUnreward = true;
                    break;
                }
            }
            wishStatus = hasUnreward ? 2 : 3;
        }

        // The loop does not break, so when several beans share the selected id the last one wins.
        // For example, if the selected "g7" is now at index 2, the index becomes 2. With no match,
        // the first wish is selected.
        if (wishStatus == 2) {
            boolean matched = false;

            if (!TextUtils.isEmpty(selection.selectedWishId)) {

                int length = respBeans.size();
                for (int i = 0; i < length; i++) {
                    WishBean bean = respBeans.get(i);
                    if (bean.giftId.equals(selection.selectedWishId)) {
                        selection.selectedIndex = i;
                        matched = true;
                    }
                }
            }

            if (!matched) {
                if (respBeans.size() > 0) {
                    selection.selectedIndex = 0;
                    selection.selectedWishId = respBeans.get(0).giftId;
                } else {
                    selection.selectedIndex = -1;
                    selection.selectedWishId = null;
                }
            }
        } else {
            // Statuses 1 and 3 have no selection.
            selection.selectedIndex = -1;
            selection.selectedWishId = null;
        }

        // For the audience, an empty list hides the bar and returns, so no animation or stat
        // follows. The host's bar stays visible in the empty state.
        if (!((ChatFraBase) host).isHost) {
            if (wishStatus == 1) {
                wishLayout.setVisibility(View.GONE);
                return;
            } else {
                wishLayout.setVisibility(View.VISIBLE);
            }
        }

        // No animation on the first load (old status 0), when the status has not changed, or when
        // an audience bar is just coming back from empty.
        if (oldStatus == 0 || oldStatus == wishStatus || (!((ChatFraBase) host).isHost && oldStatus == 1)) {
            wishLayout.setWishes(wishStatus, respBeans, selection.selectedIndex);
        } else {
            // While a slide is running, the new wishes are set directly instead of starting a
            // second animation.
            if (wishLayout.animating) {
                wishLayout.setWishes(wishStatus, respBeans, selection.selectedIndex);
            } else {
                // 新旧心愿条切换动画
                wishLayout.animating = true;
                // The old state goes in the left layout and the new state in the right. The
                // animator runs from 0 to 1 over 500 ms, and WishTranslateListener uses the
                // distance to move them.
                wishLayout.leftLayout.setState(oldStatus, oldList, oldSelectedIndex);
                wishLayout.rightLayout.setState(wishStatus, respBeans, selection.selectedIndex);
                // The slide covers the full bar width plus the spacing, so the old bar moves fully
                // out of view; for example a 300 px bar with a spacing of 20 moves 320 px.
                int distance = wishLayout.getMeasuredWidth() + wishLayout.spacing;
                wishLayout.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                wishLayout.animator.setDuration(500L);
                wishLayout.animator.addUpdateListener(new WishTranslateListener(wishLayout, distance));
                wishLayout.animator.addListener(new WishAnimEndListener(wishLayout));
                wishLayout.animator.start();
            }
        }

        // Reported on every host update whose status is 3, including repeats of the same status.
        if (((ChatFraBase) host).isHost) {
            if (wishStatus == 3) {
                StatReporter.reportActivity(1662);
            }
        }
    }

    /**
     * The wish page's way back to this presenter: the page's bridge asks it for the room's gift
     * list and wish list, and answers the page's js callbacks through it.
     */
    public static class H5Callback {
        public final WishListPresenter outer;

        public H5Callback(WishListPresenter presenter) {
            this.outer = presenter;
        }
    }

    /**
     * selectedIndex is -1 and selectedWishId is null when nothing is selected.
     */
    public static class WishSelection {

        public String selectedWishId;
        public int selectedIndex = -1;

        public WishSelection() {
        }
    }

    /** The wish page and the wish popup are this presenter's layers; both close when asked. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        // Each layer is checked before it is dismissed, so the result reflects what was showing
        // when the call was made.
        boolean shown = false;
        if (h5Dialog != null && h5Dialog.isShow()) {
            shown = true;
            if (dismissIfShow) {
                dismissH5Dialog();
            }
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            shown = true;
            if (dismissIfShow) {
                popupWindow.dismiss();
            }
        }
        return shown;
    }

    /** The target of the gift-send-failed toast (TaskDispatchRunnable kind 6): the presenter whose host shows it. */
    public static class WishListSendFailHolder {
        public final WishListPresenter presenter;

        public WishListSendFailHolder(WishListPresenter presenter) {
            this.presenter = presenter;
        }
    }
}
