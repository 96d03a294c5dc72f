/*
 * Runs the message list screen, whose rows come from majorList in the shared MsgPresenter
 * singleton. The same list is handed to the adapter, and the presenter calls back through the
 * notify methods. Those methods check the UI thread and then update the adapter and the empty or
 * loading layouts. Lifecycle callbacks control the order of work: onCreateView binds the views,
 * onViewCreated builds the adapter, registers this fragment with the presenter and starts the
 * first load, and onResume or onHiddenChanged re-apply the stored filters and may show guide or
 * remind dialogs. Boost recommendations are fetched into a banner, and row actions such as pin,
 * delete and open change presenter state and send requests through HttpManager.
 */
package com.app.letter.view.fragment;

import de.greenrobot.event.EventBus;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.support.AdStatistics;
import app.analytics.EventReporter;
import app.config3.AppConfig;
import app.context.AppState;
import app.boost.BoostListResponse;
import app.boost.BoostUserInfo;
import app.api.ResultCallback;
import app.group.request.ConversePinRequest;
import app.group.request.GroupPrefPostRequest;
import app.util4.ConfigHelper;
import app.conversation2.ConversationItem;
import app.conversation2.ConversationList;
import app.letter.mapper.LetterInfoConverter;
import app.jsbridge.AppHelper;
import app.jsbridge.SettingsCache;
import app.jsbridge.StatReporter;
import app.letter.chat.LetterDispatcher;
import app.letter.chat.LetterCallback;
import app.letter.chat.TaskHolder;
import app.banner2.FeedItem;
import callbacks.FragmentCallback;
import app.legion.LegionManager;
import app.legion.api.LegionMemberOptionRequest;
import app.letter.listener2.LetterViewUtils;
import app.dialog3.MemoryDialog;
import app.letter.listener3.MsgLoadMoreListener;
import app.letter.listener3.MsgPermissionDialogListener;
import app.letter.listener3.MsgResultCallback;
import app.live.offon.OffonInfo;
import app.util2.PrefsStore;
import app.letter.chat2.ChatBoxPresenter;
import app.letter.chat2.MsgPresenter;
import discover.DailyRecRequest;
import app.ui.toast.ToastUtils;
import app.userinfo.UserPage;
import app.userinfo.UserProfile;
import app.userinfo.UserSearchResult;
import app.userinfo.UserTag;

import com.app.apollo.ext.ResultRouter;
import com.app.common.http.HttpManager;
import com.app.compelete.data.LMBottomDialogOneButton;
import com.app.legionmodel.LegionBasicInfo;
import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.activity.ChatBoxActivity;
import com.app.letter.view.activity.MsgCollectActivity;
import com.app.letter.view.activity.MsgContactActivity;
import com.app.letter.view.activity.MyFamNoticeActivity;
import com.app.letter.view.activity.SysMsgActivity;
import com.app.letter.view.activity.UnFolMsgActivity;
import com.app.letter.view.adapter.MsgAdapter;
import com.app.letter.view.chat.LetterChatAct;
import com.app.letter.view.dialog.LetterChatBoxGuideDialog;
import com.app.letter.view.dialog.LetterChatBoxRemindDialog;
import com.app.letter.view.ui.GuideTextView;
import com.app.letter.view.ui.SlidingMessageView;
import com.app.live.activity.BaseActivity;
import com.app.live.boost.view.BoostInviteDialog;
import com.app.live.discover.view.RecommendOrBoostView;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.search.fragment.ChatSearchFragment;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.DialogUtils;
import com.app.user.fra.BaseFra;
import com.app.user.view.SeyHiBannersAnamition;
import com.app.util.PermissionUtil;
import com.app.view.BaseImageView;
import com.app.view.WrapContentLinearLayoutManager;
import com.app.widget.banner.RecyclerViewBanner;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.live.immsgmodel.BaseContent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the presenter's list view and refresh view, and as the adapter's host, action listener
 * and item listener, so a single object takes every callback for the list.
 */
public class MsgFragment extends BaseFra implements MsgPresenter.MsgFragmentView, MsgAdapter.MsgActionListener, MsgPresenter.RefreshView, MsgAdapter.AdapterHost, MsgAdapter.ItemListener {
    /**
     * Tag passed to KewlLiveLogger by the item-change and item-removal logging below.
     */
    public static final String logTag = MsgFragment.class.getCanonicalName();

    /**
     * Activity
     */
    public Activity hostActivity = null;


    /**
     * Static, so all instances share it. It goes up in onCreate and down in onDestroyView, and
     * when it reaches zero the presenter's view references are cleared.
     */
    public static int aliveCount;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Set to true by the pull-to-refresh listener, which then ignores further pulls while it stays
     * true.
     */
    public volatile boolean refreshing = false;
    public RecyclerView msgList = null;

    /**
     * 底布局
     */
    public ViewGroup footerView = null;

    /**
     * 消息列表布局
     */
    public ViewGroup msgLayout = null;

    /**
     * 空消息提示布局
     */
    public ViewGroup emptyView = null;

    /**
     * 消息加载布局
     */
    public ViewGroup loadingView = null;

    /**
     * Inflated lazily by updateEmptyState, at most once because noMessageInflated guards it;
     * emptyView is looked up only after that inflation.
     */
    public ViewStub noMessageStub = null;

    public BaseImageView menuButton;

    public BaseImageView contactButton;

    /**
     * Holds the menu dialog built by DialogUtils when the menu button is tapped; it is shown only
     * if the host activity is not finishing.
     */
    public Dialog dialog = null;

    public LinearLayoutManager layoutManager = null;

    public MsgAdapter adapter = null;

    /**
     * Flips to true after the stub inflates, so a later call with an empty list reuses emptyView
     * instead of inflating again.
     */
    public volatile boolean noMessageInflated = false;

    /**
     * Built on demand in showSayHiBanner and kept for reuse; the pause, resume and release calls
     * all skip it while it is null.
     */
    public SeyHiBannersAnamition sayHiBanners;

    public GuideTextView guideText;

    public FrameLayout bannerLayout;

    /**
     * hideFooter does its work only while this is true, which makes repeated calls cheap.
     */
    public boolean footerShown;

    /**
     * Written from the banner visibility callback as the inverse of the visible flag; it starts as
     * true before any callback arrives.
     */
    public boolean sayHiBannerHidden = true;

    /**
     * Set to true when a chat is opened from the list. onStart offers the notification permission
     * dialog only after this is true.
     */
    public boolean notifyPermissionCheck = false;

    /**
     * True from onResume until onPause. OffonInfo events and the refresh in onHiddenChanged are
     * ignored while it is false.
     */
    public boolean resumed = false;

    /**
     * FragmentManager hidden cache
     */
    public boolean hiddenState = false;


    /**
     * 顶部搜索容器
     */
    public FrameLayout searchContainer;

    /**
     * Created on the first TO_SEARCH jump and added once to searchContainer as a child fragment;
     * later jumps reuse it.
     */
    public ChatSearchFragment searchFragment;

    /**
     * Banner host for the boost entrance; banner items are added to it or removed from it by
     * custom type.
     */
    public RecommendOrBoostView boostView;

    /**
     * Guards loadMessageList so only one boost list request runs at a time; the callback clears it
     * first on every result.
     */
    public volatile boolean recommendLoading;

    /**
     * Latest boost list from loadMessageList; refreshBoostAndInvite reads it to pick the dialog
     * target and build the banner item.
     */
    public BoostListResponse msgData;


    /**
     * Shows the boost invite dialog when allowed and adds the boost entry to the banner.
     */
    public static void refreshBoostAndInvite(final MsgFragment instance) {
        if (!instance.isActivityAlive()) {
            return;
        }
        // Nothing is shown without data, a list or a boost image, because the banner item uses
        // boostImage as its cursor.
        if (instance.msgData == null || instance.msgData.list == null || TextUtils.isEmpty(instance.msgData.boostImage)) {
            return;
        }
        // The floating preference decides, on every path below, whether the boost banner item is
        // added; the dialog has its own, stricter conditions.
        final List<BoostUserInfo> targets = instance.msgData.list;
        final boolean isFloating = PrefsStore.getInstance(instance.act).isLetterBoostInviteFloatingOpen(AccountManager2.INSTANCE.getUserId());
        // With no targets there is no one to invite, so only the banner item can appear.
        if (targets.size() <= 0) {
            if (isFloating) {
                instance.boostView.addBannerItem(instance.toBannerData(instance.msgData), 2);
            }
            return;
        }
        // Only the first target is ever used for the dialog, so an empty vid on it skips the
        // dialog for the whole list.
        if (TextUtils.isEmpty(targets.get(0).vid)) {
            if (isFloating) {
                instance.boostView.addBannerItem(instance.toBannerData(instance.msgData), 2);
            }
            return;
        }
        // The dialog needs the fragment visible, the per-user dialog preference on, and the time
        // since the stored last show above the configured interval in seconds. With the default of
        // 360 the gap must exceed 360000 ms, so a last show 300000 ms ago blocks it.
        if ((instance.isVisible())
                && PrefsStore.getInstance(AppState.getContext()).isLetterBoostInviteDialogOpen(AccountManager2.INSTANCE.getUserId())
                && ((System.currentTimeMillis() - (PrefsStore.getInstance(AppState.getContext()).getLong("last_letter_boost_invite_dialog_show_time", 0L))
                > ConfigHelper.getInt("boost_pop-up_occasion", "is_two-interval", 360) * 1000))) {

            // The server flag isShow must also equal 1. The dialog opens for the first target, and
            // the same uid and vid are passed to the show report.
            if (instance.msgData.isShow == 1) {
                BoostInviteDialog boostInviteDialog = new BoostInviteDialog(
                        instance.act,
                        targets.get(0),
                        2
                );
                boostInviteDialog.show();
                ConfigHelper.reportBoostInviteShow(targets.get(0).uid,
                        targets.get(0).vid,
                        11,
                        0);

            }

        }
        // The banner item is added after the dialog decision whether or not the dialog appeared,
        // as long as the floating preference is open.
        if (isFloating) {
            instance.boostView.addBannerItem(instance.toBannerData(instance.msgData), 2);
        }
    }

    /**
     * Factory that stores the caller's source string in the arguments under "param_from", so it
     * comes back after the fragment is recreated.
     */
    public static MsgFragment newInstance(String from) {
        MsgFragment fragment = new MsgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param_from", from);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Maps two response types into one UserPage for the banner. A boost response puts boostImage
     * in cursor, and a search result puts nextCursor there. Each entry becomes a UserTag holding
     * its avatar URL and its flag. A null list returns the page with only cursor set, and any
     * other type returns an empty page.
     */
    public final UserPage toBannerData(Object data) {
        UserPage info = new UserPage();
        ArrayList<UserTag> headUrls = new ArrayList<>();
        if (data instanceof BoostListResponse) {
            BoostListResponse boostListResponse = (BoostListResponse) data;
            info.cursor = boostListResponse.boostImage;
            List<BoostUserInfo> list = boostListResponse.list;
            if (list == null) {
                return info;
            }
            for (int i = 0; i < list.size(); i++) {
                UserTag userTag = new UserTag();
                userTag.label = list.get(i).face;
                userTag.flagged = list.get(i).isNft;
                headUrls.add(userTag);
            }
            info.users = headUrls;
        } else if (data instanceof UserSearchResult) {
            UserSearchResult result = (UserSearchResult) data;
            info.cursor = result.nextCursor;
            List<UserProfile> profiles = result.profiles;
            if (profiles == null) {
                return info;
            }
            for (int i = 0; i < profiles.size(); i++) {
                UserTag userTag = new UserTag();
                userTag.label = profiles.get(i).avatarUrl;
                userTag.flagged = profiles.get(i).nft;
                headUrls.add(userTag);
            }
            info.users = headUrls;
        }
        return info;
    }

    /**
     * Needs the chat box switch on and a layout manager. Bit 4 of the stored guide mask gates the
     * avatar guide, and bit 2 gates the sliding guide. For example, mask 0 shows the avatar guide
     * and returns, mask 4 falls through to the sliding guide, and mask 6 shows neither. Only one
     * guide is tried per call.
     */
    public final void showAvatarGuide() {
        if (!ConversationList.isLetterChatSwitchOn()) {
            return;
        }
        if (layoutManager == null) {
            return;
        }
        int guideMask = PrefsStore.getInstance(
                AppState.getContext()
        ).getLetterChatBoxGuide();
        boolean avatarGuideShown = (guideMask & 4) == 4;
        if (!avatarGuideShown) {
            ConversationList dataSource = MsgPresenter.InstanceHolder.instance.majorList;
            // Looks up the entry matched by -12 and "-9"; indexOfEntry gives a negative index when
            // it is absent, which the range check below rejects.
            int position = dataSource.indexOfEntry(dataSource.findEntry(-12, "-9"));
            if (position >= 0 && position < dataSource.entries.size()) {
                // Scrolls to the top first, then asks for the row's view. findViewByPosition
                // returns null for a row that is not laid out, and then no guide is shown.
                layoutManager.scrollToPosition(0);
                View groupItem = layoutManager.findViewByPosition(position);
                if (groupItem != null) {
                    View avatar = groupItem.findViewById(R.id.img_avatar);
                    if (avatar != null) {
                        int[] vp = new int[2];
                        // The avatar's screen coordinates and the row's layout direction are
                        // passed so the guide dialog can place itself over the avatar.
                        avatar.getLocationOnScreen(vp);
                        LetterChatBoxGuideDialog.showGuide(
                                getChildFragmentManager(),
                                vp,
                                1,
                                groupItem.getLayoutDirection(),
                                new FragmentCallback(this, 15)
                        );
                    }
                }
            }
            return;
        }
        boolean slidingGuideShown = (guideMask & 2) == 2;
        if (!slidingGuideShown) {
            showSlidingGuide();
        }
    }

    /**
     * Opens the sliding guide on the first entry whose userType is 4. Callers must already have a
     * layout manager, because it is used here without a check; showAvatarGuide checks it before
     * calling.
     */
    public final void showSlidingGuide() {
        ConversationList dataSource = MsgPresenter.InstanceHolder.instance.majorList;
        if (dataSource == null || dataSource.entries.size() <= 0) {
            return;
        }
        ConversationItem item = null;
        for (ConversationItem entry : dataSource.entries) {
            if (entry.convInfo.userType == 4) {
                item = entry;
                break;
            }
        }
        if (item == null) {
            return;
        }
        int position = dataSource.indexOfEntry(item);
        // Rejects an index outside the presenter list, which also covers the negative result for a
        // missing entry.
        if (position < 0 || position >= dataSource.count()) {
            return;
        }
        // Scrolls the target into view before looking up its view; the lookup can still return
        // null, and then the method stops without a guide.
        layoutManager.scrollToPosition(position);
        View strangerItem = layoutManager.findViewByPosition(position);
        if (strangerItem == null) {
            return;
        }
        View avatar = strangerItem.findViewById(R.id.img_avatar);
        if (avatar == null) {
            return;
        }
        int[] vp = new int[2];
        avatar.getLocationOnScreen(vp);
        LetterChatBoxGuideDialog.showGuide(getChildFragmentManager(),
                vp,
                2,
                strangerItem.getLayoutDirection(),
                null
        );
        // Also opens the row's swipe menu when the row is a SlidingMessageView, so the actions the
        // guide points at are visible.
        if (strangerItem instanceof SlidingMessageView) {
            SlidingMessageView slidingItem = (SlidingMessageView) strangerItem;
            slidingItem.openMenu();
        }
    }


    /**
     * The banner shows only when the user's stored say-hi preference is on, the remote switch
     * "sayhi_isshow" equals 1, and the stored show date differs from today's string built by
     * LetterViewUtils. When both date strings match, the else branch runs instead.
     */
    public final void showSayHiBanner() {
        boolean recovery = PrefsStore.getInstance(AppState.application).isShowImSayHiBanner();
        boolean isShow = ConfigHelper.getInt("sayhi_isshow", "isshow", 0) == 1;
        String dateFormat = LetterViewUtils.appendCalendarFields(Calendar.getInstance(), 1, new StringBuilder(), "", 6);
        String lastShow = PrefsStore.getInstance(AppState.application).getString("firstrecharge_dialog_showdate", "");
        boolean canShowSayHi = recovery && isShow && !TextUtils.equals(lastShow, dateFormat);
        if (canShowSayHi) {
            // The banner object is created once and reused, but its listener is replaced on each
            // call.
            if (sayHiBanners == null) {
                sayHiBanners = new SeyHiBannersAnamition(getActivity(), bannerLayout);
            }
            sayHiBanners.listener = new SeyHiBannersAnamition.VisibilityListener() {
                @Override
                public void onVisibilityChanged(boolean visible) {
                    KewlLiveLogger.log("seyHiBannersAnamition", "isShowBanner: " + visible);
                    // The presenter's firstLoad follows the hidden state and the notices reload
                    // from 0, so the list is refetched whenever the banner's visibility is
                    // reported.
                    boolean hidden = sayHiBannerHidden = !visible;
                    MsgPresenter presenter = MsgPresenter.InstanceHolder.instance;
                    Log.getStackTraceString(new Throwable());
                    presenter.firstLoad = hidden;
                    presenter.loadNotices(0);
                    // After the banner hides, the listener is detached, so later visibility
                    // changes trigger no more reloads.
                    if (sayHiBanners != null && !visible) {
                        sayHiBanners.listener = null;
                    }
                }
            };
            sayHiBanners.loadBanners(true);
        } else {
            MsgPresenter presenter = MsgPresenter.InstanceHolder.instance;
            Log.getStackTraceString(new Throwable());
            // Without a banner, firstLoad is set to true and nothing is reloaded here.
            presenter.firstLoad = true;
        }
    }


    /**
     * Notifies only a range that fits the presenter list: start at least 0, at least one item, and
     * start plus count no more than the major count. With 10 items, start 8 and count 3 give 11,
     * so nothing is notified. In debug builds an off-thread call goes to twitter4j.a_2.f() and
     * returns. Otherwise an off-thread call reports to the TaskHolder callback and posts the
     * checked notification to the UI thread.
     */
    public void notifyItemsChanged(int positionStart, int itemCount) {
        KewlLiveLogger.log(logTag, twitter4j.a_2.c("itemRangeChanged [ positionStart : ", positionStart, "  itemCount : ", itemCount, " ]"));
        if (AppHelper.sDebugEnabled) {
            if (!AppConfig.isUiThread()) {
                twitter4j.a_2.f();
                return;
            }
        } else if (!AppConfig.isUiThread()) {
            ((LetterCallback) TaskHolder.getInstance().payload).onFailure(new Throwable());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The bounds are checked again inside the posted task, because the list may
                    // change before the task runs.
                    if (positionStart >= 0 && itemCount >= 1 && (positionStart + itemCount) <= MsgPresenter.InstanceHolder.instance.getMajorCount()) {
                        adapter.notifyItemRangeChanged(positionStart, itemCount);
                    }
                }
            });
            return;
        }
        if (positionStart >= 0 && itemCount >= 1 && (positionStart + itemCount) <= MsgPresenter.InstanceHolder.instance.getMajorCount()) {
            adapter.notifyItemRangeChanged(positionStart, itemCount);
        }
    }

    /**
     * Expects the position of an entry already taken out of the presenter list. The rows after it
     * are rebound so they show their new positions. For example, with 10 items left and position
     * 3, seven rows from 3 onward are rebound; removing the last row, position 10 with 10 left,
     * gives a count of 0 and a full refresh instead.
     */
    public void notifyItemRemoved(final int position) {
        KewlLiveLogger.log(logTag, "itemRemoved [ position : " + position + " ]");
        if (AppHelper.sDebugEnabled) {
            if (!AppConfig.isUiThread()) {
                twitter4j.a_2.f();
                return;
            }
        } else if (!AppConfig.isUiThread()) {
            ((LetterCallback) TaskHolder.getInstance().payload).onFailure(new Throwable());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The posted off-thread path skips notifyItemRemoved and only rebinds the tail
                    // or refreshes everything.
                    int count = MsgPresenter.InstanceHolder.instance.getMajorCount() - position;
                    if (count > 0) {
                        adapter.notifyItemRangeChanged(position, count);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    updateEmptyState();
                }
            });
            return;
        }
        // On the UI thread the removal is announced first, then the rows that follow are rebound,
        // then the empty state is checked.
        adapter.notifyItemRemoved(position);
        int count = MsgPresenter.InstanceHolder.instance.getMajorCount() - position;
        if (count > 0) {
            adapter.notifyItemRangeChanged(position, count);
        } else {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    /**
     * Runs when the fragment becomes visible while resumed. It reloads notices from the start,
     * re-reads the stored show type and minimum level, then decides the group list mode, the
     * remind dialog and the avatar guide, in that order.
     */
    public final void refreshOnResume() {
        MsgPresenter presenter = MsgPresenter.InstanceHolder.instance;
        presenter.loadNotices(0);
        int showType = PrefsStore.getInstance(hostActivity).getUserMessageOff(AccountManager2.INSTANCE.getUserId());
        int minLevel = PrefsStore.getInstance(hostActivity).getUserMessageLevel(AccountManager2.INSTANCE.getUserId());
        BaseContent.VipLevelInfo vipLevelInfo = AccountManager2.INSTANCE.getCurrentAccount().vipLevelInfo;
        // The level filter applies only to VIP level 5 and above. A missing level or a lower one
        // stores -1, for example level 3 gives -1.
        if (vipLevelInfo == null || vipLevelInfo.vipLevel < 5) {
            minLevel = -1;
        }
        // Cached data is cleared only when the filter or the level actually changed, so an
        // unchanged resume keeps the list.
        if (presenter.filterMode != showType || presenter.minLevel != minLevel) {
            presenter.filterMode = showType;
            presenter.minLevel = minLevel;
            presenter.clearAllData();
        }
        presenter.refreshSysEntry();
        // Group icons load when the switch is off or the user has VIP level five; otherwise group
        // list mode is turned off.
        if (!ConversationList.isLetterChatSwitchOn() || ConversationList.hasVipLevelFive()) {
            presenter.groupListManager.loadIcons();
        } else {
            presenter.setGroupListMode(false);
        }
        ChatBoxPresenter manager = presenter.groupListManager;
        ConversationList displayList = null;
        if (!manager.isDisabled()) {
            int tier1 = manager.tier1Count;
            int tier3 = manager.tier3Count;
            int tier2 = manager.tier2Count;
            // The remind dialog qualifies when tier1 is above 3, tier3 is positive, and tier2 is
            // at least 60 percent of tier1 by integer division. For example, tier1 5, tier2 3 and
            // tier3 1 give 300/5 = 60 and pass; tier1 4 with tier2 2 gives 50 and fails.
            if (tier1 > 3
                    && tier3 > 0
                    && (tier2 * 100 / tier1) >= 60
            ) {
                ConversationList dataSource = presenter.majorList;
                if (dataSource != null
                        && dataSource.entries != null
                        && dataSource.entries.size() > 0) {
                    // pendingList is rebuilt each time from entries whose unreadCount equals 3,
                    // and addIfAbsent keeps duplicates out. displayList is set even when no entry
                    // matches, so the dialog step below still runs with an empty list.
                    manager.pendingList = new ConversationList();
                    for (ConversationItem item : dataSource.entries) {
                        if (item.unreadCount == 3) {
                            manager.pendingList.addIfAbsent(item);
                        }
                    }
                    displayList = manager.pendingList;
                }
            }
        }
        if (displayList != null) {
            FragmentActivity parentActivity = getActivity();
            FragmentManager fragmentManager = getChildFragmentManager();
            // The static shown flag keeps a second remind dialog from stacking on an open one.
            if (!LetterChatBoxRemindDialog.shown && MemoryDialog.isActivityAlive(parentActivity)) {
                LetterChatBoxRemindDialog remindDialog = new LetterChatBoxRemindDialog();
                remindDialog.activity = parentActivity;
                remindDialog.dataSource = displayList;
                remindDialog.show(fragmentManager, "LetterChatBoxRemindDialog");
            }
        }
        // The avatar guide check runs on every resume refresh; the stored guide mask keeps a guide
        // from repeating once its bit is set.
        showAvatarGuide();
    }

    /**
     * Rebinds every row, or refreshes the whole adapter when the list is empty, after closing the
     * footer and before the empty-state check. The thread handling is the same as in
     * notifyItemsChanged.
     */
    public void refreshMessages() {
        if (AppHelper.sDebugEnabled) {
            if (!AppConfig.isUiThread()) {
                twitter4j.a_2.f();
                return;
            }
        } else if (!AppConfig.isUiThread()) {
            ((LetterCallback) TaskHolder.getInstance().payload).onFailure(new Throwable());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideFooter();
                    int count = MsgPresenter.InstanceHolder.instance.getMajorCount();
                    if (adapter != null) {
                        if (count > 0) {
                            adapter.notifyItemRangeChanged(0, count);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    updateEmptyState();
                }
            });
            return;
        }
        hideFooter();
        int count = MsgPresenter.InstanceHolder.instance.getMajorCount();
        if (adapter != null) {
            if (count > 0) {
                adapter.notifyItemRangeChanged(0, count);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        updateEmptyState();
    }


    /**
     * Fetches the boost list once per call. It needs the feature enabled, an existing root view,
     * and no request already in flight.
     */
    public final void loadMessageList() {
        if (!ConfigHelper.isBoostInviteEnabled()) {
            return;
        }
        if (mRootView == null) {
            return;
        }
        if (this.recommendLoading) {
            return;
        }
        this.recommendLoading = true;
        ConfigHelper.requestBoostList(1, 5, "1", new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
                // The in-flight flag is cleared before any other check, so a failed or late result
                // still allows the next request.
                MsgFragment.this.recommendLoading = false;
                if (!MsgFragment.this.isActivityAlive()) {
                    return;
                }
                // Only code 1 with a BoostListResponse is stored; any other result leaves msgData
                // as it was.
                if (code != 1) {
                    return;
                }
                if (!(data instanceof BoostListResponse)) {
                    return;
                }
                MsgFragment.this.msgData = (BoostListResponse) data;
                // The dialog and banner step is posted to the handler only when the banner already
                // holds a type-1 item.
                if (boostView.hasBannerType(1)) {
                    mBaseHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshBoostAndInvite(MsgFragment.this);
                        }
                    });
                }
            }
        });
    }
    /**
     * When the floating preference is off, only the first type-1 banner item is removed, and the
     * loop stops right after the removal because the index shifts. When it is on, the daily
     * recommendation request is sent only if the remote flag equals 1 and no type-1 item exists
     * yet; MsgResultCallback handles the reply.
     */
    public final void loadBoostEntrance() {
        boolean isOpen = PrefsStore.getInstance(AppState.getContext()).isLetterBoostInviteFloatingOpen(
                AccountManager2.INSTANCE.getUserId()
        );
        if (null != boostView) {
            if (!isOpen) {
                if (boostView.bannerData.data != null && boostView.banner != null) {
                    for (int i = 0; i < boostView.bannerData.data.size(); i++) {
                        if (boostView.bannerData.data.get(i).getCustomType() == 1) {
                            boostView.bannerData.data.remove(i);
                            boostView.banner.setBannerData(boostView.bannerData);
                            boostView.banner.refreshData();
                            break;
                        }
                    }
                }
            } else {
                boolean enableBoostInvite = ConfigHelper.getInt(
                        "message_discover",
                        "message_discover_show", 0
                ) == 1;
                boolean showFloating = PrefsStore.getInstance(AppState.getContext()).isLetterBoostInviteFloatingOpen(
                        AccountManager2.INSTANCE.getUserId()
                );
                boolean summonShown = boostView.hasBannerType(1);
                if (enableBoostInvite && showFloating && !summonShown) {
                    DailyRecRequest recRequest = new DailyRecRequest(
                            0,
                            15,
                            new MsgResultCallback(this)
                    );
                    HttpManager.getInstance().sendMessage(recRequest);
                }
            }
        }

    }

    /**
     * Scrolls msgLayout back to the origin and hides the footer, only while footerShown is true.
     */
    public final void hideFooter() {
        if (footerShown) {
            footerShown = false;
            msgLayout.scrollTo(0, 0);
            footerView.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * The check runs 50 ms later through mBaseHandler. It always hides the loading view and then
     * does nothing more while majorList is null. With no items it shows the empty layout and hides
     * the list, and with items it does the reverse.
     */
    public final void updateEmptyState() {
        final Runnable emptyStateUpdater = new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(android.view.View.GONE);
                MsgPresenter presenter = MsgPresenter.InstanceHolder.instance;
                if (presenter.majorList != null) {
                    if (presenter.getMajorCount() == 0) {
                        if (noMessageStub != null && !noMessageInflated) {
                            try {
                                // If inflation throws, the error is printed and emptyView stays
                                // null, so only the list is hidden.
                                noMessageStub.inflate();
                                noMessageInflated = true;
                                emptyView = (ViewGroup) mRootView.findViewById(R.id.layout_no_message);
                            } catch (Exception throwable) {
                                throwable.printStackTrace();
                            }
                        }
                        if (emptyView != null) {
                            emptyView.setVisibility(android.view.View.VISIBLE);
                        }
                        msgLayout.setVisibility(android.view.View.GONE);
                    } else {
                        if (emptyView != null) {
                            emptyView.setVisibility(android.view.View.GONE);
                        }
                        msgLayout.setVisibility(android.view.View.VISIBLE);
                    }
                }
            }
        };
        mBaseHandler.postDelayed(emptyStateUpdater, 50L);
    }

    /**
     * Toggles the pin flag: a current flag of 1 becomes 0, and null or any other value becomes 1.
     * Rapid clicks and null items are ignored, and only userType 1 and 4 are handled. For a
     * userType 1 row the local flag is set and ConversePinRequest is sent with 2 to unpin or 1 to
     * pin.
     */
    @Override
    public void onTopClick(ConversationItem item, View view, int position) {
        if (item == null || CommonsSDK.isRapidClick()) {
            return;
        }
        Integer currentIsTop = LetterDispatcher.getInstance().getFlag(item.convInfo.userId);
        int oTop = currentIsTop != null && currentIsTop == 1 ? 0 : 1;
        int userType = item.convInfo.userType;
        if (userType == 1) {
            MsgPresenter.InstanceHolder.instance.setItemFlag(oTop, userType, item.convInfo.userId);
            ConversePinRequest request = new ConversePinRequest(
                    item.convInfo.userId,
                    oTop == 0 ? 2 : 1,
                    ResultRouter.MSG_FRAGMENT_B
            );
            HttpManager.getInstance().sendMessage(request);
        } else if (userType == 4) {
            LegionBasicInfo legionInfo = LegionManager.legionInfo;
            String currentLegionID = legionInfo != null ? legionInfo.id : "";
            // For the user's own legion, updateStatus receives 1 minus joinLimit, so 1 gives 0 and
            // 0 gives 1. The row's pin state is then taken from the group detail's top value
            // instead of oTop.
            if (item.convInfo.userId.equalsIgnoreCase(currentLegionID)) {
                LegionBasicInfo latestInfo = LegionManager.legionInfo;
                if (latestInfo != null) {
                    LegionManager.updateStatus(1 - latestInfo.joinLimit);
                }
                GroupDetailBo groupInfo = LegionManager.getGroupDetail();
                MsgPresenter.InstanceHolder.instance.updateGroupState((groupInfo.top == 1) ? 1 : 0, groupInfo.getUserInfo().userId);
                LegionMemberOptionRequest request = new LegionMemberOptionRequest(
                        item.convInfo.userId,
                        oTop,
                        0
                );
                HttpManager.getInstance().sendMessage(request);
                return;
            }
            // For any other group the local state is set first, then GroupPrefPostRequest sends
            // the current disturb setting together with the new pin value.
            MsgPresenter.InstanceHolder.instance.updateGroupState(oTop, item.convInfo.userId);

            GroupPrefPostRequest request = new GroupPrefPostRequest(
                    item.convInfo.userId,
                    item.getDisturb(),
                    oTop,
                    ResultRouter.MSG_FRAGMENT_A
            );
            HttpManager.getInstance().sendMessage(request);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. The codes match the launches in onJumpTo: 19 for the
        // unfollowed list, 21 for the family notices, 23 for the legion notices and 24 for system
        // messages.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 19:
                    MsgPresenter.InstanceHolder.instance.clearFollowUnread();
                    break;
                case 21:
                    MsgPresenter.InstanceHolder.instance.updateFamEntry("-2");
                    break;
                case 23:
                    MsgPresenter.InstanceHolder.instance.updateFamEntry("-8");
                    break;
                case 24:
                    MsgPresenter.InstanceHolder.instance.refreshSysList();
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebinds all rows so each one picks up the new configuration.
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counts this instance before registering with EventBus; the two onEventMainThread methods
        // receive events until onDestroy unregisters.
        ++aliveCount;
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the root layout and its children. Every later lookup and onViewCreated depend on
        // mRootView being set here.
        mRootView = inflater.inflate(R.layout.activity_major_msg, container, false);
        searchContainer = mRootView.findViewById(R.id.search_container);

        msgLayout = (ViewGroup) mRootView.findViewById(R.id.layout_msg);
        noMessageStub = (ViewStub) mRootView.findViewById(R.id.stub_no_message);
        menuButton = (BaseImageView) mRootView.findViewById(R.id.msg_menu);
        contactButton = (BaseImageView) mRootView.findViewById(R.id.msg_contact);
        bannerLayout = mRootView.findViewById(R.id.banner_layout);

        guideText = mRootView.findViewById(R.id.msg_guide);
        // The auto-reply guide is stored per user. On first display it hides itself after 5000 ms
        // and records that it was seen.
        boolean guideShown = PrefsStore.getInstance(AppState.getContext()).getBoolean(AccountManager2.INSTANCE.getUserId() + "_msg_autoreply_guide", false);
        guideText.setVisibility(guideShown ? View.GONE : View.VISIBLE);
        if (!guideShown) {
            // The runnable is kept in guideText.task so onDestroyView can cancel it if the view
            // goes away first.
            guideText.postDelayed(guideText.task = new Runnable() {
                @Override
                public void run() {
                    guideText.setVisibility(View.GONE);
                    PrefsStore.getInstance(AppState.getContext()).setMsgAutoreplyGuide(AccountManager2.INSTANCE.getUserId(), true);
                }
            }, 5000);
        }
        this.boostView = mRootView.findViewById(R.id.boost_entrance_layout);
        contactButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatReporter.reportActivity(1401);
                MsgContactActivity.start(
                        hostActivity,
                        AccountManager2.INSTANCE.getUserId(), 0
                );
            }
        });

        menuButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the menu dismisses the guide early and stores it as seen, the same as
                // the timeout does.
                guideText.setVisibility(View.GONE);
                PrefsStore.getInstance(AppState.getContext()).setMsgAutoreplyGuide(AccountManager2.INSTANCE.getUserId(), true);
                EventReporter menuEvent = EventReporter.create("kewl_reseller_IM");
                menuEvent.params.put("IM_act", Integer.valueOf(1));
                menuEvent.report();


                dialog = DialogUtils.showMessageNewDialog(hostActivity, new MsgFragment$3$MenuActions(MsgFragment.this));
                // The dialog is shown, and its show reported, only when it was created and the
                // host activity is present and not finishing.
                if (dialog != null && hostActivity != null
                        && !hostActivity.isFinishing()) {
                    dialog.show();
                    StatReporter.reportActivity(ConversationList.isLetterChatSwitchOn() ?
                            10004 : 10001);
                }

            }
        });
        mRootView.findViewById(R.id.img_back).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is passed on only to a live BaseActivity that is neither finishing nor
                // destroyed.
                if (act != null && act instanceof BaseActivity && !act.isFinishing() && !act.isDestroyed()) {
                    ((BaseActivity) act).onBackPressed();
                }
            }
        });
        layoutManager = new WrapContentLinearLayoutManager(hostActivity);
        msgList = (RecyclerView) mRootView.findViewById(R.id.major_list_msg);
        msgList.setLayoutManager(layoutManager);
        // With no item animator, range-changed notifications redraw rows without animation.
        msgList.setItemAnimator(null);

        footerView = (ViewGroup) mRootView.findViewById(R.id.include_footer);
        footerView.setVisibility(View.GONE);
        loadingView = (ViewGroup) mRootView.findViewById(R.id.layout_loading);
        swipeRefresh = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setEnabled(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A second pull is ignored while refreshing is still true.
                if (refreshing) {
                    return;
                }
                refreshing = true;
                //关闭刷新时动画
                msgList.setItemAnimator(null);
                MsgPresenter.InstanceHolder.instance.loadNotices(0);
            }
        });
        // Runs last, because the banner needs bannerLayout bound above.
        showSayHiBanner();

        return mRootView;
    }


    @Override
    public void onDestroy() {
        // Releases the banner and stops receiving EventBus events for this instance.
        super.onDestroy();
        if (sayHiBanners != null) {
            sayHiBanners.release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // When the last counted instance drops its view, the presenter stops calling back into any
        // fragment view.
        if (--aliveCount == 0) {
            MsgPresenter presenter = MsgPresenter.InstanceHolder.instance;
            presenter.fragmentView = null;
            presenter.refreshView = null;
        }
        // The adapter must have been created in onViewCreated, since it is used here without a
        // check.
        adapter.unregisterAdapterDataObserver(dataObserver);
        if (guideText.task != null) {
            // Cancels the pending guide timeout so it cannot run against a destroyed view.
            guideText.removeCallbacks(guideText.task);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears hostActivity, so launches after detach see null and skip.
        hostActivity = null;
    }

    public void onEventMainThread(OffonInfo info) {
        // Filter changes from the event apply only while resumed; onResume re-reads the stored
        // value anyway.
        if (!resumed) {
            return;
        }
        if (info == null) {
            return;
        }
        MsgPresenter presenter = MsgPresenter.InstanceHolder.instance;
        // A different off/on value replaces the presenter's filter mode and clears its data so the
        // list reloads under the new mode.
        if (info.offon != presenter.filterMode) {
            presenter.filterMode = info.offon;
            presenter.clearAllData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        hiddenState = hidden;
        // On becoming shown, the unfollowed entry is removed unless the remote list flag is on,
        // and the boost list and boost entrance are loaded again.
        if (!hidden) {
            if (!SettingsCache.getInstance().getBoolean("sayhi_show_list", false)) {
                MsgPresenter.InstanceHolder.instance.removeUnfollowEntry();
            }

            loadMessageList();
            loadBoostEntrance();

            RecyclerViewBanner recyclerViewBanner = this.boostView.banner;
            List<FeedItem> feedItems = recyclerViewBanner.items;
            // Autoplay restarts only with at least two items and a position that is not a multiple
            // of the item count. For example, 3 items at position 4 gives 4 % 3 = 1, so it
            // restarts; position 3 gives 0 and does not.
            if (feedItems != null && feedItems.size() >= 2 && recyclerViewBanner.position % recyclerViewBanner.items.size() != 0) {
                recyclerViewBanner.handler.post(recyclerViewBanner.autoPlayRunnable);
            }
        }


        // The full refresh needs the fragment shown and also resumed.
        if (!hidden && resumed) {
            refreshOnResume();
        }
        if (sayHiBanners != null) {
            if (hidden) {
                sayHiBanners.pause();
            } else {
                sayHiBanners.resume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sayHiBanners != null) {
            sayHiBanners.pause();
        }
        // Cleared after the banner pauses, so events and hidden-state changes after this point do
        // not refresh the list.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while hidden skips the banner, the entry removal and the refresh;
        // resumed is still set.
        if (!hiddenState) {
            if (sayHiBanners != null) {
                sayHiBanners.resume();
            }
            if (!SettingsCache.getInstance().getBoolean("sayhi_show_list", false)) {
                MsgPresenter.InstanceHolder.instance.removeUnfollowEntry();
            }
            refreshOnResume();
        }
        resumed = true;
    }

    /**
     * Removes the notification prompt entry once permission is granted, and the message manager
     * entry once it has been opened, then does one refreshMajorList for both. After that it offers
     * the notification permission dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        MsgPresenter presenter = MsgPresenter.InstanceHolder.instance;
        boolean changed = false;
        ConversationItem notificationsEntry;
        if (PermissionUtil.isNotificationEnabled()
                && (notificationsEntry = presenter.majorList.findEntry(-10, "-5")) != null) {
            presenter.majorList.removeIfMapped(notificationsEntry);
            changed = true;
        }

        if (PrefsStore.getInstance(AppState.getContext()).isNotifiManagerOpened()) {
            ConversationItem msgManagerEntry = presenter.majorList.findEntry(-7, "-5");
            if (msgManagerEntry != null) {
                presenter.majorList.removeIfMapped(msgManagerEntry);
                changed = true;
            }
        }

        if (changed) {
            presenter.refreshMajorList(null);
        }

        // The dialog is considered only after a chat was opened from this list.
        if (!notifyPermissionCheck) {
            return;
        }
        if (!PermissionUtil.isNotificationEnabled() && !PrefsStore.getInstance(act).getBoolean("is_show_notification_dialog", false)) {
            LMBottomDialogOneButton button = new LMBottomDialogOneButton(act, LMBottomDialogOneButton.OriginType.NOTIFICATION_PERMISSION_LETTER, new MsgPermissionDialogListener(this));
            PrefsStore prefs = PrefsStore.getInstance(act);
            // The shown flag is stored before the dialog appears, so it is offered at most once
            // while that stored value stays true.
            prefs.editor.putBoolean("is_show_notification_dialog", true);
            prefs.onValueChanged("is_show_notification_dialog", Boolean.TRUE);
            button.show();
            StatReporter.reportActivity(1530);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: the say-hi entry is set up first, then the adapter is bound to the
        // presenter list. The view references are registered before the first load so its results
        // can reach this fragment.
        MsgPresenter presenter = MsgPresenter.InstanceHolder.instance;
        if (SettingsCache.getInstance().getBoolean("sayhi_show_list", false)) {
            ConversationItem item = new ConversationItem();
            // The say-hi list entry uses userType -11 and priority 3; addIfAbsent keeps repeated
            // view creation from adding it twice.
            item.convInfo.userType = -11;
            item.priority = 3;
            presenter.majorList.addIfAbsent(item);
        } else {
            presenter.removeUnfollowEntry();
        }
        adapter = new MsgAdapter(hostActivity, presenter.majorList, MsgAdapter.PAGE_TYPE.MAJOR, this);
        adapter.host = this;
        adapter.itemListener = this;
        msgList.setAdapter(adapter);
        msgList.addOnScrollListener(new MsgLoadMoreListener(this));
        presenter.fragmentView = this;
        presenter.refreshView = this;
        presenter.loadNotices(0);
        // The empty state is checked only when the presenter already knows the list is empty or
        // has items; otherwise the loading view stays until a later update.
        if (presenter.majorListEmpty || presenter.getMajorCount() > 0) {
            updateEmptyState();
        }
        loadMessageList();
        loadBoostEntrance();

        // The observer must be registered here to match the unregister in onDestroyView.
        adapter.registerAdapterDataObserver(dataObserver);
        ((LetterCallback) TaskHolder.getInstance().payload).onRefresh();
    }

    /**
     * Routes a row tap to the screen for its kind. Most cases first reject a position at or beyond
     * the major count. Chats and notice screens get request codes, which onActivityResult matches
     * where it handles them.
     */
    @Override
    public void onJumpTo(MsgAdapter.JUMP_TO what, int position) {
        MsgPresenter presenter = MsgPresenter.InstanceHolder.instance;
        ConversationItem item;
        switch (what) {
            case TO_FOLLOW:
                if (position >= presenter.getMajorCount()) {
                    return;
                }
                item = presenter.majorList.getEntry(position);
                if (null == item) {
                    return;
                }
                presenter.logMessageEvent(item.convInfo.userId, 2);
                UserInfo info = UserInfo.fromAccountInfo(LetterInfoConverter.toAccountInfo(item));
                LetterChatAct.startWithInfo(hostActivity, 18, info, 1);
                // Opening a chat enables the permission dialog check in the next onStart.
                notifyPermissionCheck = true;
                break;
            case TO_NOT_FOLLOW:
                if (position >= presenter.getMajorCount()) {
                    return;
                }
                item = presenter.majorList.getEntry(position);
                if (null == item) {
                    return;
                }
                info = UserInfo.fromAccountInfo(LetterInfoConverter.toAccountInfo(item));
                LetterChatAct.startWithInfo(hostActivity, 22, info, 1);
                notifyPermissionCheck = true;
                break;
            case TO_GROUP:
                if (position >= presenter.getMajorCount()) {
                    return;
                }
                item = presenter.majorList.getEntry(position);
                LegionBasicInfo legionInfo = LegionManager.legionInfo;
                String currentLegionID = legionInfo != null ? legionInfo.id : "";
                // The user's own legion is marked with groupInfoType 2 before the chat opens.
                if (item.convInfo.userId.equalsIgnoreCase(currentLegionID)) {
                    item.convInfo.groupInfoType = 2;
                }
                presenter.logMessageEvent(item.convInfo.userId, 1);
                LetterChatAct.startWithFirstFlag(
                        act,
                        20,
                        presenter.majorList.getEntry(position).convInfo,
                        4,
                        false
                );
                break;
            case TO_MY_FAMILY_ENTRY:
                if (position >= presenter.getMajorCount()) {
                    return;
                }
                item = presenter.majorList.getEntry(position);
                if (null == item) {
                    return;
                }
                presenter.logMessageEvent("", 6);
                MyFamNoticeActivity.startForResult(hostActivity, 21, 1);
                break;
            case TO_MY_LEGION_ENTRY:
                if (position >= presenter.getMajorCount()) {
                    return;
                }
                item = presenter.majorList.getEntry(position);
                if (null == item) {
                    return;
                }
                presenter.logMessageEvent("", 6);
                MyFamNoticeActivity.startForResult(hostActivity, 23, 2);
                break;
            case TO_SYS_ENTRY:
                if (position >= presenter.getMajorCount()) {
                    return;
                }
                item = presenter.majorList.getEntry(position);
                if (null == item) {
                    return;
                }
                if (hostActivity != null) {
                    hostActivity.startActivityForResult(new Intent(hostActivity, SysMsgActivity.class), 24);
                }
                break;
            case TO_SYS:
                // This case has no count check; a missing entry returns null and the method stops.
                item = presenter.majorList.getEntry(position);
                if (item == null) {
                    return;
                }
                presenter.logMessageEvent(item.convInfo.userId, 5);
                AdStatistics.reportAdImpression(
                        item.convInfo.unReadNum,
                        item.convInfo.userId,
                        item.convInfo.lastMsg, item.convInfo.icon == null ? "" : item.convInfo.icon,
                        item.convInfo.lastMsgType,
                        4
                );
                Activity chatHost = hostActivity;
                AccountInfo accountInfo = LetterInfoConverter.toAccountInfo(item);
                if (accountInfo != null) {
                    info = UserInfo.fromAccountInfo(accountInfo);
                    if (info != null) {
                        // The chat opens with the converted user marked as userType 2; a failed
                        // conversion at either step opens nothing.
                        info.userType = 2;
                        LetterChatAct.startWithFirstFlag(chatHost, 17, info, 1, false);
                    }
                }
                break;
            case TO_NOT_FOLLOW_ENTRY:
                // Uses the presenter's conversation for 9 and "00000000" as the entry for
                // unfollowed messages.
                item = presenter.getConversation(9, "00000000");
                if (item == null) {
                    return;
                }
                if (presenter.countStoreItems(1) != 0) {
                    PrefsStore prefs = PrefsStore.getInstance(hostActivity);
                    // Stores the first store conversation's time plus one, for example 1000
                    // becomes 1001, and only when the store has items.
                    long lastTime = presenter.getStoreConversation(1, 0).convInfo.lastMsgTime + 1L;
                    prefs.editor.putLong("last_time_no_fol_entry", lastTime);
                    prefs.onValueChanged("last_time_no_fol_entry", lastTime);
                }
                presenter.logMessageEvent(item.convInfo.userId, 3);
                if (hostActivity != null) {
                    hostActivity.startActivityForResult(new Intent(hostActivity, UnFolMsgActivity.class), 19);
                }
                break;
            case TO_CHAT_BOX_ENTRY:
                if (position >= presenter.getMajorCount()) {
                    return;
                }
                item = presenter.majorList.getEntry(position);
                if (null == item) {
                    return;
                }
                if (hostActivity != null) {
                    hostActivity.startActivityForResult(new Intent(hostActivity, ChatBoxActivity.class), 25);
                }
                break;
            case TO_SEARCH:
                // The search fragment is added only once; the container is shown on every search
                // jump.
                searchContainer.setVisibility(View.VISIBLE);
                if (null == searchFragment) {
                    searchFragment = new ChatSearchFragment();
                    getChildFragmentManager().beginTransaction().add(R.id.search_container,
                            searchFragment, "search").commitAllowingStateLoss();
                }
                // Focus and the keyboard are requested only when the input exists and is not
                // already focused.
                if (null != searchFragment.searchInput && !searchFragment.searchInput.hasFocus()) {
                    searchFragment.searchInput.requestFocus();
                    searchFragment.showKeyboard();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Mirrors the hint into hiddenState so onResume treats a hint-hidden page like a hidden
        // one.
        hiddenState = !isVisibleToUser;
        if (sayHiBanners != null) {
            if (isVisibleToUser) {
                sayHiBanners.resume();
            } else {
                sayHiBanners.pause();
            }
        }
    }

    @Override
    public void onDeleteClick(ConversationItem item, View view, int position) {
        // The tapped view is made unclickable at once, so repeat taps on it do nothing while the
        // delete runs.
        view.setClickable(false);
        MsgPresenter presenter = MsgPresenter.InstanceHolder.instance;
        KewlLiveLogger.log("MsgPresenter", "handleMajorItemDelete " + position);
        // Only positions from 0 to count minus 1 are handled. The group manager sees the entry
        // before it is taken out, and the view is notified after, so notifyItemRemoved counts the
        // shortened list.
        if (position >= 0 && position <= presenter.majorList.count() - 1) {
            ConversationItem deleted = presenter.majorList.getEntry(position);
            presenter.groupListManager.onItemDeleted(deleted, true);
            ConversationItem removed = presenter.majorList.takeEntryAt(position);
            MsgPresenter.MsgFragmentView fragmentView = presenter.fragmentView;
            if (fragmentView != null) {
                ((MsgFragment) fragmentView).notifyItemRemoved(position);
            }
            if (removed != null) {
                int type = removed.convInfo.userType;
                // Types 1 and -5 are also removed from secondaryList.
                if (type == 1 || type == -5) {
                    presenter.secondaryList.removeIfMapped(removed);
                }
                presenter.onMajorListChanged();
            }
            if (deleted != null) {
                UserInfo deletedInfo = deleted.convInfo;
                int unread = deletedInfo.unReadNum;
                // Unread messages are marked read on the server side of the presenter first, then
                // zeroed locally, before the delete request for this single user id is sent.
                if (unread > 0) {
                    presenter.markRead(1, deletedInfo.userType, deletedInfo.userId, unread);
                    deleted.convInfo.unReadNum = 0;
                }
            }
            presenter.deleteConversations(deleted.convInfo.userType, new ArrayList<>(Collections.singletonList(deleted.convInfo.userId)), true, presenter);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        hostActivity = act;
    }




    /**
     * Reacts to the say-hi switch: releases the say-hi banner or builds it again.
     */
    public void onEventMainThread(String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        if (!event.equals("say_hi_close_state_notify")) {
            return;
        }
        // With the preference off the banner is released but kept. With it on the reference is
        // dropped so showSayHiBanner builds a new banner.
        if (!PrefsStore.getInstance(AppState.application).isShowImSayHiBanner()) {
            if (sayHiBanners != null) {
                sayHiBanners.release();
            }
        } else {
            sayHiBanners = null;
            showSayHiBanner();
        }
    }

    /**
     * Data observer
     */
    public RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        }

        // Only removals trigger the empty-state check; the other callbacks just call super.
        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateEmptyState();
        }
    };
}
