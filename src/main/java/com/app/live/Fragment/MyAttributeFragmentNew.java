/*
 * Drives the personal "me" page: a RecyclerView of menu cards, activity banners and cached feed
 * entries, topped by a visitor overlay that is inflated only when AccountManager2 reports a valid
 * account. loadData sends requests chosen by its four flags, plus two that go out on every call.
 * Replies reach updateAccountInfo as Message codes (203 is the contribution list), and EventBus
 * events from other screens trigger redraws or full reloads. buildAdapterItems turns the card
 * provider's menu items and two config-driven banners into the adapter's list, and is rerun after
 * a restart or when the entrance flag changes. Registration is paired: EventBus is joined in
 * onCreate and left in onDestroy, and the treasure presenter is joined in onStart and left in
 * onStop; the adapter listens under a key built from the user id and this instance's hashCode.
 */
package com.app.live.Fragment;

import de.greenrobot.event.EventBus;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config4.AppConfig;
import app.context.AppState;
import app.attribute.AttributeListResultCallback;
import app.attribute.AttributeMessageCallback;
import app.attribute.AttributeScrollListener;
import app.livegift.IabResult;
import app.util4.ConfigHelper;
import app.jsbridge.StatReporter;
import monitor.treasurePendantPresenter;
import app.activity.ActivityInfo2;
import app.activity.NewUserShowRequest;
import app.feedback.FeedbackHelper;
import app.global.UiProviders;
import app.global.UrlHelper;
import app.handler2.HandlerResultCallback;
import app.live.ui.PlaceholderHolder;
import app.login.callback2.LoginListener;
import app.homepage.data.ReservedMarker;
import app.callback.MediaUtils;
import app.menu.ArrayHolder;
import app.menu.DataHolder;
import app.menu.ListHolder;
import app.menu.MenuItem2;
import app.menu.MixedHolder;
import app.menu.NullHolder;
import model.ModelEvent;
import app.recharge3.PaymentStats;
import app.util2.PrefsStore;
import guard.GuardRankApi;
import app.rating.RatingPanel;
import app.live.callback.Placeholder;
import app.resources.ResourceProvider;
import app.config3.SharedHolder;
import app.live.flavor.LoginFlowHandler;
import account.sns.SocialAccountManager;
import app.params.ParamEncoder;
import usercallback.ProfileCallback;
import usercallback.UserInfoCallback;
import app.recharge2.UserInfoEvent;
import app.counter.VideoEntry;
import vip.VipExitEvent;

import com.app.LiveMeCommonFlavor;
import com.app.common.http.HttpManager;
import com.app.dynamic.presenter.bo.CommentBO;
import com.app.dynamic.presenter.bo.FeedBO;
import com.app.dynamic.presenter.bo.LikeBO;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.SettingAct;
import com.app.live.activity.fragment.DirectShareUIFragment;
import com.app.live.activity.fragment.UserShareFragment;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.AppHelper;
import com.app.notification.ActivityAct;
import com.app.user.AnchorAct;
import com.app.user.BaseAnchorAct;
import com.app.user.FavorActivity;
import com.app.user.LevelActivity;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.social.presenter.util.SocialConst;
import com.app.user.account.social.view.BO.SnsAccountBO;
import com.app.user.account.social.view.ui.ConnectReminderDialog;
import com.app.user.account.UserInfoRequest;
import com.app.user.account.SessionManager;
import com.app.user.badge.activity.BadgeWallActivity;
import com.app.user.checkin.presenter.utils.CheckInUtil;
import com.app.user.dialog.VisitorPasswordDialog;
import com.app.user.VideoListDownloader;
import com.app.user.lib_zxing.activity.QRCodeActivity;
import com.app.user.personal.fragment.MyAttributeBaseFragment;
import com.app.user.UserFeedRepository;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LowMemImageView;
import com.torrovex.money.view.RechargActivity;
import com.torrovex.video.chat.request.param.RequestTopContributeList;
import com.torrovex.video.chat.request.result.IconListResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Every click in the header and the list ends in onClick, which dispatches on the view id. The
 * login, payment and monitor callbacks that the interfaces require are left empty here.
 */
public class MyAttributeFragmentNew extends MyAttributeBaseFragment
        implements treasurePendantPresenter.MonitorCallback, View.OnClickListener, LoginListener {
    // Times of the last taps, to drop taps that come too fast.
    public long mLastClickTsMs;
    /**
     * Guards only the coin and gold branch of onClick with a plain 1000 ms gap, so a tap at 5000
     * ms followed by one at 5600 ms is dropped because 600 is less than 1000. mLastClickTsMs
     * guards the head icon instead, through CommonsSDK.isFastDoubleClick.
     */
    public long lastClickTime;
    /**
     * This field and the visitor views below stay null until initVisitorView inflates the visitor
     * stub, which it does only for a valid account, so code that reads them checks
     * visitorBackground first.
     */
    public LowMemImageView visitorHeadImage;
    public View visitorLoginView;
    public Activity activity;
    public TextView visitorNameText;
    public TextView visitorIdText;
    public View visitorBackground;
    public View visitorPasswordLayout;
    public View visitorCoinsLayout;
    public TextView visitorCoinsText;
    public View visitorLevelLayout;
    /**
     * onClick replaces this with a new dialog whenever the current one is absent or not showing,
     * so at most one visible instance is kept.
     */
    public VisitorPasswordDialog visitorPasswordDialog;
    /**
     * Created once in onCreateView and null before that, which is why the message and event
     * handlers check it before touching items or calling notify.
     */
    public MyAttributeAdapter adapter;
    /**
     * Results for this page are keyed by HomePageDataMgr.getAnchorPageDataKey(userId, hashCode()),
     * so each fragment instance reads and clears only its own list.
     */
    public VideoListDownloader dataPresenter = new UserFeedRepository();
    public BaseImageView personalQrView;
    public BaseImageView feedbackView;
    public BaseImageView settingImage;
    public RecyclerView recyclerView;
    /**
     * onStart sets this flag. The next 200 message that carries an account rebuilds the adapter
     * items once and then clears it, so the menu list is rebuilt at most once per restart.
     */
    public boolean refreshAdapterOnNextLoad = false;
    /**
     * The ViewStub that RatingPanel inflates. levelRatingHelper is created lazily in
     * bindLevelRating and detached and cleared in onDestroy.
     */
    public ViewStub levelRatingStub;
    public RatingPanel levelRatingHelper;
    /**
     * Updated from a Boolean in a 204 message. buildAdapterItems reads it to decide whether to add
     * the second, newer activity banner.
     */
    public boolean newActivityEntranceEnabled = false;

    @Override
    public boolean hasNetRequest() {
        return true;
    }

    @Override
    public String getDescription() {
        return "home_me";
    }

    /**
     * Handles result messages by their what code. Only 200 ends the loading state started by
     * onNetRequestStart in loadData. The 202 and 203 codes refresh parts of the page without
     * ending that state.
     */
    @Override
    public void updateAccountInfo(Message msg) {
        // For 200, arg1 must be 1 before obj is treated as an AccountInfo; any other arg1 only
        // stops the loading state.
        if (msg.what == 200) {
            onNetRequestEnd();
            if (msg.arg1 == 1) {
                AccountInfo accountInfo = (AccountInfo) msg.obj;
                if (accountInfo != null) {
                    // The loaded account replaces the stored one, so the login type, its sub type and
                    // the last login info are copied over from the current account first. Without
                    // this they would be lost on updateAccount.
                    accountInfo.loginType.code = AccountManager2.INSTANCE.getCurrentAccount().loginType.code;
                    accountInfo.loginType.subType = AccountManager2.INSTANCE.getCurrentAccount().loginType.subType;
                    accountInfo.lastLoginInfo = AccountManager2.INSTANCE.getCurrentAccount().lastLoginInfo;
                    AccountManager2.INSTANCE.updateAccount(accountInfo);
                    // hideVipItems is the negation of isNotVipBlack, which is the same test
                    // buildAdapterItems uses to drop item 1012 and onClick uses to ignore the vip
                    // view.
                    if (adapter != null) {
                        adapter.hideVipItems = !accountInfo.isNotVipBlack();
                    }
                    // Items are replaced here without a notify. The notifyDataSetChanged that
                    // follows comes from updateUserInfoView a few lines below, and it only happens
                    // while the activity is alive.
                    if (refreshAdapterOnNextLoad) {
                        if (adapter != null) {
                            adapter.items = buildAdapterItems();
                        }
                        refreshAdapterOnNextLoad = false;
                    }
                }
                // Both branches bind the rating with the freshly loaded account. That account may
                // be null, and bindLevelRating then returns at once. Only the header source
                // differs: a logged-out user gets null, which leaves the overlay as it is.
                if (!AccountManager2.INSTANCE.isLoggedIn()) {
                    updateUserInfoView(null);
                    bindLevelRating(accountInfo);
                } else {
                    updateUserInfoView(AccountManager2.INSTANCE.getCurrentAccount());
                    bindLevelRating(accountInfo);
                }
            }
        } else if (msg.what == 202) {
            if (!AccountManager2.INSTANCE.isLoggedIn()) {
                updateUserInfoView(null);
            } else {
                updateUserInfoView(AccountManager2.INSTANCE.getCurrentAccount());
            }
        } else if (msg.what == 203) {
            if (adapter != null && msg.arg1 == 1) {
                Object obj = msg.obj;
                if (obj != null && obj instanceof RequestTopContributeList.Result) {
                    ArrayList<IconListResult.Data> data = ((RequestTopContributeList.Result) obj).data;
                    if (data != null) {
                        if (adapter.items != null && !adapter.items.isEmpty()) {
                            for (DataHolder holder : adapter.items) {
                                if (!(holder instanceof MixedHolder)) {
                                    continue;
                                }
                                MixedHolder mixedHolder = (MixedHolder) holder;
                                if (mixedHolder != null && mixedHolder.hasData()) {
                                    MenuItem2 menuItem = (MenuItem2) mixedHolder.payload;
                                    if (menuItem != null && menuItem.iconRes == 1010) {
                                        mixedHolder.icons = data;
                                        break;
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else if (msg.what == 204) {
            if (adapter != null) {
                Object obj = msg.obj;
                if (obj instanceof Boolean) {
                    newActivityEntranceEnabled = (Boolean) obj;
                }
                adapter.items = buildAdapterItems();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCheckInSuccess() {
        // Requests every part again. The bannerMod part still sends nothing if hasLoaded is
        // already set.
        loadData(true, true, true, true);
    }

    @Override
    public void onPageShown() {
        if (AccountManager2.INSTANCE.isLoggedIn()) {
            updateUserInfoView(AccountManager2.INSTANCE.getCurrentAccount());
        }
    }

    /**
     * Shows the connect reminder when UserUtils.enabled is set. Only linked entries whose status
     * is "1" are counted.
     */
    @Override
    public void onPageHidden() {
        if (!isActivityAlive()) {
            return;
        }

        if (UserUtils.enabled) {
            Context context = getContext();
            ArrayList<SnsAccountBO> accounts = SocialAccountManager.Holder.INSTANCE.getLocalSnsAccounts();
            boolean phoneFlag = AccountManager2.INSTANCE.getCurrentAccount().loginType.code == 108;
            boolean mailFlag = AccountManager2.INSTANCE.getCurrentAccount().loginType.code == 104;
            boolean haveMobile = false;
            boolean haveEmail = false;
            for (int i = 0; i < accounts.size(); i++) {
                SnsAccountBO accountBO = accounts.get(i);
                if (accountBO.name.equals(SocialConst.SnsName.Phone.name) && accountBO.status.equals("1")) {
                    haveMobile = true;
                }
                if (accountBO.name.equals(SocialConst.SnsName.Email.name) && accountBO.status.equals("1")) {
                    haveEmail = true;
                }
            }

            // Suppressed in three cases: login code 108 together with a Phone entry, login code
            // 104 together with an Email entry, or both entries present. With code 104 and only a
            // Phone entry, each of the three terms is true, so the dialog is shown.
            if ((!phoneFlag || !haveMobile) &&
                    (!mailFlag || !haveEmail) &&
                    (!haveMobile || !haveEmail)) {
                (new ConnectReminderDialog(context)).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 258 is the request code that the coin click passes to the recharge screen, and nothing
        // is reloaded for it. 259 comes from the diamond click. Every loadData call also refreshes
        // the header and sends the rank and contribution requests, whatever its flags.
        switch (requestCode) {
            case 258:
                break;

            case 259:
                loadData(true, false, false, false);
                break;

            case 260:
                // bannerMod does nothing here once hasLoaded has been set, so after the first load
                // this reload only runs the parts loadData sends on every call.
                loadData(false, true, false, false);
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The onEventMainThread methods below receive events only after this registration.
        // onDestroy undoes it, and the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    /**
     * Builds the list in this order: a NullHolder at index 0, then one MixedHolder per titled menu
     * item. All untitled items are grouped into one ArrayHolder inserted at index 1. Example:
     * titled A, untitled B and titled C give Null, A, C, then Null, ArrayHolder(B), A, C, then the
     * banner ListHolder at index 2.
     */
    public final ArrayList<DataHolder> buildAdapterItems() {
        ArrayList<MenuItem2> favorMenuItems =
                (ArrayList<MenuItem2>) UiProviders.provider.createCard(activity, 1).pendingItems;
        ArrayList<DataHolder> arrayList = new ArrayList<>();
        AccountInfo currentAccount = AccountManager2.INSTANCE.getCurrentAccount();
        arrayList.add(new NullHolder());

        DataHolder favorsContainer = null;
        if (favorMenuItems != null && !favorMenuItems.isEmpty()) {
            for (MenuItem2 menuItem : favorMenuItems) {
                if (menuItem == null) {
                    continue;
                }

                // The three filters drop item 1012 when the account fails isNotVipBlack, item 3009
                // when unionAdmin is -1, and item 3008 unless signer is 1. Null entries are
                // skipped before these checks.
                if (!currentAccount.isNotVipBlack() && menuItem.iconRes == 1012) {
                    continue;
                }

                if (menuItem.iconRes == 3009 && currentAccount.unionAdmin == -1) {
                    continue;
                }

                if (menuItem.iconRes == 3008 && currentAccount.signer != 1) {
                    continue;
                }

                // Items without a title are grouped into a single entry
                if (menuItem.titleRes == 0) {
                    if (favorsContainer == null) {
                        favorsContainer = new ArrayHolder();
                    }
                    // Items are added only when the new ArrayHolder's payload is an ArrayList.
                    // Otherwise they are dropped, and the empty-payload check below keeps the
                    // group out of the list.
                    if (favorsContainer.payload != null && favorsContainer.payload instanceof ArrayList) {
                        ((ArrayList) favorsContainer.payload).add(menuItem);
                    }
                    continue;
                }

                DataHolder holder2 = new MixedHolder();
                holder2.payload = menuItem;
                arrayList.add(holder2);
            }
        }

        boolean concat = favorsContainer != null
                && favorsContainer.payload != null && favorsContainer.payload instanceof ArrayList
                && !((ArrayList<?>) favorsContainer.payload).isEmpty();
        if (concat) {
            // The grouped entry goes right after the header
            arrayList.add(1, favorsContainer);
        }

        boolean newEntrance = newActivityEntranceEnabled;
        ArrayList<ActivityInfo2> activityList = new ArrayList<>();

        // old activity entrance
        String actBanner = ConfigHelper.getString("me_activity_entrance", "activity_banner", "");
        String landingPage = ConfigHelper.getString("me_activity_entrance", "landing_page", "");
        ActivityInfo2 activityInfo = null;
        if (!TextUtils.isEmpty(actBanner) && !TextUtils.isEmpty(landingPage)) {
            activityInfo = new ActivityInfo2(actBanner, landingPage);
        }
        if (activityInfo != null) {
            activityList.add(activityInfo);
        }
        // new activity entrance
        if (newEntrance) {
            actBanner = ConfigHelper.getString("me_newactivity_entrance", "activity_banner", "");
            landingPage = ConfigHelper.getString("me_newactivity_entrance", "landing_page", "");
            activityInfo = null;
            if (!TextUtils.isEmpty(actBanner) && !TextUtils.isEmpty(landingPage)) {
                activityInfo = new ActivityInfo2(actBanner, landingPage);
            }
            if (activityInfo != null) {
                activityList.add(activityInfo);
            }
        }

        if (!activityList.isEmpty()) {
            // With no menu items and no group, the list holds only the header (size 1), so the
            // banners are not shown at all.
            if (arrayList.size() >= 2) {
                arrayList.add(2, new ListHolder(activityList));
            }
        }

        return arrayList;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The view tree is built only on the first call and reused later, while loadData still
        // runs on every call. recyclerView must be found before initVisitorView, because that
        // method puts a touch listener on it.
        if (mRootView == null) {
            mRootView = layoutInflater.inflate(R.layout.fragment_my_attribute_neww, viewGroup, false);
            activity = getActivity();
            personalQrView = mRootView.findViewById(R.id.personal_qr);
            feedbackView = mRootView.findViewById(R.id.feedback);
            settingImage = mRootView.findViewById(R.id.setting_img);
            TextView titleNameView = mRootView.findViewById(R.id.personal_title_name_tv);
            personalQrView.setOnClickListener(this);
            feedbackView.setOnClickListener(this);
            settingImage.setOnClickListener(this);
            recyclerView = mRootView.findViewById(R.id.personal_list);
            // Removing the animator means the many full notifyDataSetChanged calls redraw items
            // without item animations.
            recyclerView.setItemAnimator(null);
            recyclerView.addOnScrollListener(new AttributeScrollListener(this));
            levelRatingStub = (ViewStub) mRootView.findViewById(R.id.level_rating_vs);
            initVisitorView();
            adapter = new MyAttributeAdapter(activity, hashCode(), dataPresenter, buildAdapterItems());
            // The key uses the current user id and this fragment's hashCode. onDestroy and the
            // FeedBO handler rebuild it the same way to remove the listener and read the cached
            // list.
            dataPresenter.addListener(HomePageDataMgr.getAnchorPageDataKey(AccountManager2.INSTANCE.getUserId(),
                    hashCode()), adapter);
            adapter.clickListener = this;
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }

        loadData(true, true, true, true);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView has created the adapter, so the adapter is used here without a
        // null check.
        if (AccountManager2.INSTANCE.isLoggedIn()) {
            updateUserInfoView(AccountManager2.INSTANCE.getCurrentAccount());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks the next account reply to rebuild the menu list. The presenter registration under
        // slot 0 is undone with the same slot in onStop.
        this.refreshAdapterOnNextLoad = true;
        treasurePendantPresenter.getInstance().register(0, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        treasurePendantPresenter.getInstance().unregister(0, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears this instance's cached feed list before the listener for the same key is removed.
        // The EventBus registration and the rating panel are released after that.
        HomePageDataMgr.Holder.INSTANCE.clearCache(HomePageDataMgr.getAnchorPageDataKey(AccountManager2.INSTANCE.getUserId(),
                hashCode()));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        dataPresenter.removeListener(HomePageDataMgr.getAnchorPageDataKey(AccountManager2.INSTANCE.getUserId(),
                hashCode()), adapter);
        EventBus.getDefault().unregister(this);
        if (levelRatingHelper != null) {
            levelRatingHelper.detach();
            levelRatingHelper = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Deletes the top-level files of the private "PhotoCropper" folder. File.delete returns
        // false for a directory that is not empty, so such directories stay.
        File privateDir = MediaUtils.getPrivateDir("PhotoCropper");
        if (privateDir.exists() && privateDir.listFiles() != null) {
            for (File file : privateDir.listFiles()) {
                file.delete();
            }
        }
    }

    public void onEventMainThread(UserInfoEvent event) {
        if (event == null) {
            return;
        }

        boolean isMatch = TextUtils.equals(AccountManager2.INSTANCE.getUserId(), event.userId);
        if (!isMatch) {
            return;
        }
    }

    public void onEventMainThread(BadgeWallActivity.StringHolder holder) {
        // Any non-empty text from the badge wall triggers a full reload.
        if (holder != null && holder.text != null && !TextUtils.isEmpty(holder.text)) {
            loadData(true, true, true, true);
        }
    }

    /**
     * Merges a feed change made elsewhere into this instance's cached HOME_PAGE list. For the
     * entry with the same feedId, the counts and the liked state are copied over, the newest
     * comment is prepended, and the current user's like is added or removed. It returns after the
     * first match once the adapter has been notified.
     */
    public void onEventMainThread(FeedBO feedBO) {
        if (getActivity() != null) {

            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }

            if (feedBO != null) {
                ArrayList<VideoEntry> holders = HomePageDataMgr.Holder.INSTANCE.
                        getItemList(
                        HomePageDataMgr.DataType.HOME_PAGE,
                        HomePageDataMgr.getAnchorPageDataKey(AccountManager2.INSTANCE.getUserId(),
                                hashCode()));

                if (holders != null && !holders.isEmpty()) {
                    for (int i = 0; i < holders.size(); i++) {
                        VideoEntry holder = holders.get(i);
                        if (holder != null && holder.payload != null && holder.payload instanceof FeedBO) {
                            FeedBO feedBO1 = (FeedBO) holder.payload;
                            boolean isLiked = false;
                            if (TextUtils.equals(feedBO1.feedId, feedBO.feedId)) {
                                feedBO1.collectCount = feedBO.collectCount;
                                feedBO1.playCount = feedBO.playCount;
                                feedBO1.liked = feedBO.liked;
                                List<CommentBO> commentBOs = feedBO1.comments;
                                List<CommentBO> comments = feedBO.comments;
                                if (comments != null && comments.size() > 0) {
                                    commentBOs.add(0, comments.get(0));

                                    // 动态的评论只显示两个
                                    if (commentBOs.size() > 2) {
                                        for (int i1 = commentBOs.size() - 1; i1 >= 2; i1--) {
                                            commentBOs.remove(i1);
                                        }
                                    }
                                }
                                //feed like
                                List<LikeBO> likeBOs = feedBO1.likes;
                                if (feedBO.liked) {
                                    LikeBO liker = new LikeBO();
                                    // Checked first so that a repeated liked event does not add
                                    // the current user twice. A new like goes to the front of the
                                    // list.
                                    for (int i1 = 0; i1 < likeBOs.size(); i1++) {
                                        if (likeBOs.get(i1).userId.equalsIgnoreCase(AccountManager2.INSTANCE.getUserId())) {
                                            isLiked = true;
                                            break;
                                        }
                                    }
                                    AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
                                    if (!isLiked && info != null) {
                                        liker.userId = info.uid;
                                        liker.type = info.verifiedState;
                                        liker.avtar = info.face;
                                        likeBOs.add(0, liker);
                                    }
                                } else {
                                    // Runs backwards so removing an entry does not shift the next
                                    // index to be checked. Every like from the current user is
                                    // removed, compared ignoring case.
                                    for (int i1 = likeBOs.size() - 1; i1 >= 0; i1--) {
                                        if (likeBOs.get(i1).userId.equalsIgnoreCase(AccountManager2.INSTANCE.getUserId())) {
                                            likeBOs.remove(i1);
                                        }
                                    }
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void onEventMainThread(ModelEvent modelEvent) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(PlaceholderHolder holder) {
        if (!isActivityAlive()) {
            return;
        }
        if (holder == null) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(VipExitEvent event) {
        if (event == null) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(AnchorAct.AnchorEvent anchorEvent) {
    }

    public void onEventMainThread(Placeholder placeholder) {
        if (!isActivityAlive()) {
            return;
        }
        // Reloads every part, but only while the activity is alive.
        loadData(true, true, true, true);
    }

    public void onEventMainThread(ReservedMarker marker) {
    }

    /**
     * Does nothing unless the activity is alive. Otherwise it starts the loading state, refreshes
     * the header from the current login state, and sends the requests chosen by the flags. The
     * rank and contribution requests are sent whatever the flags are.
     */
    public void loadData(boolean profileMod, boolean bannerMod, boolean balanceMod, boolean favorMod) {
        if (!isActivityAlive()) {
            return;
        }

        onNetRequestStart();
        if (!AccountManager2.INSTANCE.isLoggedIn()) {
            updateUserInfoView(null);
        } else {
            updateUserInfoView(AccountManager2.INSTANCE.getCurrentAccount());
        }

        if (profileMod) {
            // 拉取用户的个人页装饰数据
            UserInfoRequest userInfoRequest = new UserInfoRequest(AccountManager2.INSTANCE.getUserId(),
                    "personal_page_decoration", LiveMeCommonFlavor.getFlavorName(), new UserInfoCallback(this));
            userInfoRequest.setReport(false);
            userInfoRequest.setTag(null);
            HttpManager.getInstance().sendMessage(userInfoRequest);
        }

        // hasLoaded is set before the request is sent, so this profile fetch goes out once even if
        // it fails.
        if (bannerMod && !hasLoaded) {
            hasLoaded = true;
            // 重新拉一次个人信息
            AccountHttp.fetchProfile(
                    AccountManager2.INSTANCE.getUserId(), 1,
                    new ProfileCallback(this));
        }

        if (balanceMod) {
            SessionManager.getInstance().requestAuthToken(null);
        }

        if (favorMod) {
            NewUserShowRequest entranceRequest = new NewUserShowRequest(new AttributeMessageCallback(MyAttributeFragmentNew.this));
            HttpManager.getInstance().sendMessage(entranceRequest);
        }

        // Requests page 1 with three entries. AttributeListResultCallback receives the reply.
        GuardRankApi.fetchRankList(
                AccountManager2.INSTANCE.getUserId(), 1, 3,
                new AttributeListResultCallback(this));

        final String WEAK_TAG_WEAK_CHAT_GUIDE = "weak_chat_guide";
        final PrefsStore preferences = PrefsStore.getInstance(AppState.application);
        preferences.getBoolean(WEAK_TAG_WEAK_CHAT_GUIDE, true);
        String userId = AccountManager2.INSTANCE.getUserId();

        // 个人页--贡献榜
        RequestTopContributeList topContributeList =
                new RequestTopContributeList(UrlHelper.build(new StringBuilder(),
                        "/contribution/getTopContributeUsers"), new HandlerResultCallback(handler, 203));
        topContributeList.params.put("hostid", userId);
        topContributeList.params.put("page", "1");
        topContributeList.params.put("pagesize", "10");
        topContributeList.sendWithParams();
        topContributeList.setCanBatch(true);
        HttpManager.getInstance().sendMessage(topContributeList);
    }

    /**
     * Creates the rating panel on first use, and only when the host activity is a BaseActivity. It
     * then binds the account's rankInfo. A null account changes nothing.
     */
    public final void bindLevelRating(AccountInfo info) {
        if (info == null) {
            return;
        }

        if (levelRatingHelper == null && getActivity() instanceof BaseActivity) {
            levelRatingHelper = new RatingPanel(levelRatingStub, (BaseActivity) getActivity());
        }

        levelRatingHelper.bindData(info.rankInfo);
    }

    /**
     * With a valid account, the overlay is inflated if needed, then shown and filled with the
     * name, avatar, formatted short id and gold. An account that is not valid hides an overlay
     * that already exists. A null account leaves the overlay as it is, but the list is still
     * redrawn.
     */
    public final void updateUserInfoView(AccountInfo accountInfo) {
        if (!isActivityAlive()) {
            return;
        }

        if (accountInfo != null) {
            if (AccountManager2.INSTANCE.hasValidAccount()) {
                if (visitorBackground == null) {
                    initVisitorView();
                }
                visitorBackground.setVisibility(View.VISIBLE);
                visitorNameText.setText(accountInfo.nickname);
                visitorHeadImage.loadImageWithCallback(accountInfo.bigFace,
                        R.drawable.bg_anchor_new_cover, null);
                visitorIdText.setText(ResourceProvider.getInstance().getString(R.string.short_id, accountInfo.shortId));
                visitorCoinsText.setText(String.valueOf(accountInfo.gold));
            } else if (visitorBackground != null) {
                visitorBackground.setVisibility(View.GONE);
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void initVisitorView() {
        if (!AccountManager2.INSTANCE.hasValidAccount()) {
            return;
        }

        // ViewStub.inflate replaces the stub in the layout and may run only once. A lookup that
        // finds no stub therefore returns early, leaving the views bound on the first inflate.
        ViewStub stub = (ViewStub) mRootView.findViewById(R.id.viewstub_visitor);
        if (stub == null) {
            return;
        }

        stub.inflate();

        visitorLoginView = mRootView.findViewById(R.id.txt_visitor_login);
        visitorHeadImage = mRootView.findViewById(R.id.img_head_visitor);
        visitorNameText = mRootView.findViewById(R.id.txt_name_visitor);
        visitorIdText = mRootView.findViewById(R.id.txt_id_visitor);
        visitorBackground = mRootView.findViewById(R.id.bg_visitor);
        // The overlay consumes every touch so that nothing falls through to the page behind it.
        // The list's own touch handling, such as scrolling, is also swallowed for as long as the
        // fragment lives.
        visitorBackground.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        visitorLoginView.setOnClickListener(this);
        visitorBackground.setClickable(false);
        visitorPasswordLayout = mRootView.findViewById(R.id.layout_visitor_password);
        visitorPasswordLayout.setOnClickListener(this);
        visitorCoinsLayout = mRootView.findViewById(R.id.layout_visitor_coins);
        visitorCoinsLayout.setOnClickListener(this);
        visitorCoinsText = mRootView.findViewById(R.id.txt_visitor_coins);
        visitorLevelLayout = mRootView.findViewById(R.id.layout_visitor_level);
        visitorLevelLayout.setOnClickListener(this);

        // Reported with arguments 12 and 1 when the overlay is built. The login tap in onClick
        // reports 12 and 3.
        loginreport.ParamEncoder.reportLoginClick(12, 1);
    }

    @Override
    public void onStatus(boolean haveAccount, String msg) {
    }

    @Override
    public void onBindResult(boolean hasBound, IabResult result, int account, String msg,
                             PaymentStats paymentStats) {
    }

    @Override
    public void onLoginResult(boolean hasResult, boolean succeeded, String msg) {
    }

    @Override
    public void onError(String msg, int type) {
    }

    @Override
    public int monitorNotify(int code, Object result, Object userData) {
        return 0;
    }

    @Override
    public void onSnsResult(boolean success, int processingCount, int errorCode, String peerId) {
    }

    public static final int initialValue = 0;

    @Override
    public void onClick(View view) {
        // Taps are ignored once the host activity is finishing or destroyed. Some branches check
        // isActivityAlive again before launching screens through act.
        if (view == null || activity == null || activity.isFinishing() ||
                activity.isDestroyed()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.txt_visitor_login) {
            ((LoginFlowHandler) SharedHolder.getInstance().client).openLogin(activity, "0");
            loginreport.ParamEncoder.reportLoginClick(12, 3);
        } else if (id == R.id.layout_visitor_password) {
            // Opens a new dialog when none exists, or when the existing one has no inner dialog or
            // is not showing. The stat after it is reported on every tap, even when a dialog is
            // already showing.
            if (visitorPasswordDialog == null || visitorPasswordDialog != null
                    && (visitorPasswordDialog.dialog == null
                    || !visitorPasswordDialog.dialog.isShowing())) {
                visitorPasswordDialog = new VisitorPasswordDialog(getActivity());
                if (visitorPasswordDialog != null) {
                    if (visitorPasswordDialog.dialog != null) {
                        if (!visitorPasswordDialog.dialog.isShowing()) {
                            visitorPasswordDialog.dialog.show();
                        }
                    }
                }
            }
            StatReporter.reportActivity(2036);
        } else if (id == R.id.head_icon) {
            // mLastClickTsMs is updated only when a tap is accepted, so the fast-tap window runs
            // from the last accepted tap.
            if (isActivityAlive() && !CommonsSDK.isFastDoubleClick(mLastClickTsMs)) {
                StatReporter.reportActivity(1501);
                mLastClickTsMs = System.currentTimeMillis();
                AccountInfo accountInfo = AccountManager2.INSTANCE.getCurrentAccount();
                BaseAnchorAct.launch(act,
                        AccountManager2.INSTANCE.getUserId(),
                        null, null, 0, false, accountInfo, true);
            }
        } else if (id == R.id.diamond_tv || id == R.id.diamond_tv_text) {
            if (isActivityAlive()) {
                StatReporter.reportActivity(1502);
                boolean buildSwitch = AppHelper.isVirtualCurrencyEnabled();
                // Uses request code 259, so on return onActivityResult reloads only the profile
                // decoration part. Whether virtual currency is enabled decides both the URL and
                // the last boolean argument.
                ActivityAct.launchForResult(act, AppHelper.buildWebUrl(buildSwitch),
                        !buildSwitch,
                        259);
            }
        } else if (id == R.id.gold_tv || id == R.id.gold_tv_text || id == R.id.layout_visitor_coins) {
            if (isActivityAlive() && System.currentTimeMillis() - lastClickTime >= 1000) {
                StatReporter.reportActivity(1503);
                lastClickTime = System.currentTimeMillis();
                // Request code 258 is ignored by onActivityResult. setFreeMineShow(false) below
                // runs even when the 1000 ms gate drops the tap.
                RechargActivity.startRechargeWithSensorKey(act, 258, 1,
                        (short) 32
                        , 202, null);
            }

            AppConfig.getInstance().setFreeMineShow(false);

            ContentValues clickValue = new ContentValues();
            clickValue.put("action", 2);
            String userId = AccountManager2.INSTANCE.getUserId();
            if (userId == null) {
                userId = "";
            }
            if (!TextUtils.isEmpty(userId)) {
                userId = userId.replace("&", "_");
            }
            clickValue.put("userid2", userId);

            ContentValues showValue = new ContentValues();
            showValue.put("kid", 1);
            userId = AccountManager2.INSTANCE.getUserId();
            if (userId == null) {
                userId = "";
            }
            if (!TextUtils.isEmpty(userId)) {
                userId = userId.replace("&", "_");
            }
            showValue.put("userid2", userId);
            showValue.put("source", 1);
        } else if (id == R.id.follow_tv || id == R.id.follow_tv_text) {
            if (isActivityAlive()) {
                Intent intent = new Intent(act, FavorActivity.class);
                intent.putExtra("page_kind", UserUtils.PageKind.FOLLOWING);
                intent.putExtra("source", 2);
                act.startActivity(intent);
                new ContentValues();
            }
        } else if (id == R.id.fans_tv_text || id == R.id.fans_tv) {
            // The current follower count is stored under "last_followers_tag" after the followers
            // screen opens. The delta is read from the cache with a default of -1.
            FavorActivity.startFollowers(activity, 2);
            int newDelta = app.common.helper.AppHelper.getIntSetting(AppConfig.getInstance().cache,
                    "new_follower_delta_count", -1);
            if (newDelta > 0) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("followers", AccountManager2.INSTANCE
                        .getCurrentAccount().followerCount);
                contentValues.put("gap", newDelta);
            }
            app.common.helper.AppHelper.putInt("last_followers_tag",
                    AccountManager2.INSTANCE.getCurrentAccount().followerCount);
        } else if (id == R.id.edit_iv) {
            if (isActivityAlive()) {
                StatReporter.reportActivity(1506);
                AccountInfo accountInfo = AccountManager2.INSTANCE.getCurrentAccount();
                BaseAnchorAct.launch(act,
                        AccountManager2.INSTANCE.getUserId(),
                        null, null, 0, false, accountInfo, true);
            }
            PrefsStore preferences = PrefsStore.getInstance(AppState.application);
            // The guide flag is cleared both in the raw editor and through putValue. skipRedPoint
            // is static, so it applies to every MyAttributeAdapter, not just this one.
            preferences.editor.putBoolean("weak_follow_guide", false);
            preferences.putValue("weak_follow_guide", Boolean.FALSE);
            if (adapter != null) {
                MyAttributeAdapter.skipRedPoint = true;
                adapter.notifyDataSetChanged();
            }
        } else if (id == R.id.txt_level) {
            if (isActivityAlive()) {
                StatReporter.reportActivity(1504);
                LevelActivity.launchGradePage(act);
            }
        } else if (id == R.id.personal_qr) {
            StatReporter.reportActivity(1505);
            if (getActivity() != null && !getActivity().isFinishing()) {
                FragmentActivity fragmentActivity = getActivity();
                QRCodeActivity.launch(fragmentActivity);
                DirectShareUIFragment.FromType fromType = DirectShareUIFragment.FromType.FROM_QR;
                UserShareFragment.reportShareClick(fromType, 1, 0, 0);
            }
        } else if (id == R.id.personal_group || id == R.id.ll_class_level) {
            StatReporter.reportActivity(1521);
            // After the class level page opens, its change counter is reset to 0 and a check-in
            // SUCCESS status is posted on EventBus for other listeners.
            ActivityAct.launchWithTitle(activity, urls.ParamEncoder.getClassLevelUrl(AccountManager2.INSTANCE.getUserId()), "", true);

            app.common.helper.AppHelper.putInt("cofig_class_level_change", 0);
            EventBus.getDefault().post(CheckInUtil.CheckInStatus.SUCCESS);
        } else if (id == R.id.setting_img) {
            if (isActivityAlive()) {
                StatReporter.reportActivity(1528);
                act.startActivity(new Intent(act, SettingAct.class));
            }
        } else if (id == R.id.feedback) {
            if (getContext() != null) {
                FeedbackHelper.INSTANCE.openFeedbackActivity(getContext(), 1);
                StatReporter.reportActivity(2037);
            }
        } else if (id == R.id.vip_view) {
            AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
            // Accounts that fail isNotVipBlack get no vip page, which matches hideVipItems in the
            // adapter. Otherwise the page URL is tagged with source 2009 before it opens.
            if (!info.isNotVipBlack()) {
                return;
            }
            if (info.vipLevelInfo != null && info.vipLevelInfo.vipPageUrl != null) {
                String url = ParamEncoder.appendSource(info.vipLevelInfo.vipPageUrl, 2009);
                ActivityAct.launchWithTitleBar(getActivity(), url, true);
            }
        }
    }
}
