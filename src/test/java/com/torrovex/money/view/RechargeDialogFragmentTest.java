package com.torrovex.money.view;

import static testsupport.TestLoop.throughParcel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.StartApplication;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoListActivity;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.user.HomePageFra;
import com.app.live.Fragment.MyAttributeFragmentNew;
import com.app.user.VideoListFragment;
import com.app.user.account.AccountInfo;
import com.torrovex.video.chat.activity.ChatFraAudioWatchLive;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import app.gift.GiftListManager;
import com.app.live.activity.fragment.WebViewFragment;
import com.app.live.uicommon.R;
import com.app.live.utils.PrivacyHelper;
import com.app.user.account.AccountManager2;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import app.context.AppState;
import app.hostcheck.HostConfig;
import app.jsbridge.AppHelper2;
import app.recharge.cache.RechargeCache;
import testsupport.Touch;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The recharge dialog as a live room opens it for want of coins (a gift the server refuses), or as a chat
 * opens it (AppHelper2.showRechargeDialog): the server's recharge control lets the native page open, the page
 * lists the server's coin products, and a tap buys through Google Play billing, which on this device answers
 * unavailable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class,
        shadows = RechargeDialogFragmentTest.ShadowPlayServices.class)
public class RechargeDialogFragmentTest {

    private static final String COMMODITIES = "{\"status\":200,\"data\":{\"gold\":0,\"end_at\":0,\"show_spgateway\":0,"
            + "\"list\":[{\"product_id\":\"coins_100\",\"money\":\"0.99\",\"gold\":\"100\",\"moneydesc\":\"US$0.99\",\"infos\":{}},"
            + "{\"product_id\":\"coins_1100\",\"money\":\"9.99\",\"gold\":\"1100\",\"contain_free\":\"100\",\"moneydesc\":\"US$9.99\",\"infos\":{}}]}}";

    private static final String GIFT_LIST = "{\"status\":\"200\",\"data\":{\"area\":\"US\",\"danmakuGold\":10,"
            + "\"dataList\":[{\"tabID\":1,\"tabTitle\":\"Hot\",\"isDefault\":1,\"giftList\":["
            + "{\"id\":\"1001\",\"name\":\"Rose\",\"gold\":10,\"finanType\":101}]}]}}";

    /** The home list's one stream: an audio live (vtype 10) of host 800001 in room 15000001. */
    private static final String STREAM = "{\"vid\":\"15000001\",\"userid\":\"800001\",\"title\":\"Evening songs\","
            + "\"uname\":\"Lina\",\"status\":0,\"vtype\":10,\"videosource\":\"rtmp://play.example/live/15000001\"}";

    private MockWebServer server;
    /** The answers to the gift requests (/giftV2/...), in order. */
    private final Queue<MockResponse> giftReplies = new ConcurrentLinkedQueue<>();
    private final List<String> paths = new ArrayList<>();
    private volatile MockResponse controlReply;

    @Before
    public void setUp() throws Exception {
        // The user agreed to the usage agreement on the first start; requests go out only then.
        PrivacyHelper.authorizePrivacy();
        RechargeCache.InstanceHolder.INSTANCE.normalCache = null;
        // type 0: no web page, the native recharge page opens.
        controlReply = new MockResponse().setBody("{\"status\":200,\"data\":{\"type\":0}}");
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                synchronized (paths) {
                    paths.add(path);
                }
                if (path.startsWith("/finan/recharge/control")) {
                    return controlReply;
                }
                if (path.startsWith("/finan/group/info")) {
                    // The user's own group recharge, running for ten minutes, with three prizes.
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"sysRecommend\":{\"sys_rest_time\":600},"
                            + "\"userGroup\":{\"rest_time\":600,\"status\":1,\"author_uid\":\"500001\",\"prize_info\":["
                            + "{\"pic\":\"\",\"cnt\":\"2\"},{\"pic\":\"\",\"cnt\":\"5\"},{\"pic\":\"\",\"cnt\":\"9\"}]}}}");
                }
                if (path.startsWith("/com/listsV2")) {
                    return new MockResponse().setBody(COMMODITIES);
                }
                if (path.startsWith("/giftV2/bagGiftList")) {
                    // The panel asks for the viewer's bag as it opens: an empty bag.
                    return new MockResponse().setBody("{\"status\":\"200\",\"data\":[]}");
                }
                if (path.startsWith("/giftV2/")) {
                    MockResponse reply = giftReplies.poll();
                    return reply != null ? reply : new MockResponse().setResponseCode(404);
                }
                if (path.startsWith("/newGuard/rankList")) {
                    // The host's guards: none, with the guard buff's hour (without it, the room shows its loading
                    // window over every touch).
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"countdown\":3600,\"fansInfo\":[]}}");
                }
                if (path.startsWith("/live/homepageNew")) {
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"isnext\":0,\"videos\":["
                            + (path.contains("page_index=1") ? STREAM : "") + "]}}");
                }
                if (path.startsWith("/live/queryinfo")) {
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"is_forbid\":0,\"video_info\":"
                            + STREAM + ",\"user_info\":{\"uid\":\"800001\",\"nickname\":\"Lina\"}}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        app.dns.DnsPrefetcher.instance = null;
        GiftListManager.instance = null;
        String url = server.url("/").toString();
        HostConfig.apiHost = url.substring(0, url.length() - 1);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** A chat's way to the recharge (a plain activity stands for the chat screen): AppHelper2.showRechargeDialog. */
    private RechargeDialogFragment openRecharge() {
        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RechargeDialogFragment dialog = (RechargeDialogFragment) ((AppHelper2) AppState.sessionListener)
                .showRechargeDialog(chat, chat.getSupportFragmentManager(), null);
        assertNotNull(dialog);
        return dialog;
    }

    /**
     * The viewer's way to the recharge: the home list's stream opens the player, the player builds the audio room,
     * the room's gift button opens the gift panel, and a Rose the server refuses for too few coins makes the room
     * open its recharge dialog.
     */
    private RechargeDialogFragment openRechargeThroughRoom() throws Exception {
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.nickname = "Tester";
        me.loginType.code = 1;
        AccountManager2.INSTANCE.updateAccount(me);
        AccountManager2.INSTANCE.getCurrentAccount().gold = 5;
        giftReplies.add(new MockResponse().setBody(GIFT_LIST));
        giftReplies.add(new MockResponse().setBody("{\"status\":\"200\",\"data\":{\"status\":0,\"remainValue\":5,"
                + "\"finanType\":101}}"));

        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        final HomePageFra homePage = (HomePageFra) home.currentFragment;
        waitFor(() -> homePage.videoListFra != null && homePage.videoListFra.adapter.getItemCount() > 0);
        VideoListFragment list = homePage.videoListFra;
        RecyclerView grid = list.recyclerView;
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        Touch.tap(grid.findViewHolderForAdapterPosition(0).itemView);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent open = Shadows.shadowOf(home).getNextStartedActivity();
        Intent delivered = throughParcel(open);
        LiveVideoPlayerActivity player = Robolectric.buildActivity(LiveVideoPlayerActivity.class, delivered).setup().get();
        final LiveVideoPlayerFragment playerPage = player.currentFragment;
        waitFor(() -> playerPage.chatSdk != null && playerPage.chatSdk.giftFragment != null);
        final ChatFraAudioWatchLive room = (ChatFraAudioWatchLive) playerPage.chatSdk;
        Touch.tap(room.entryPresenter.getEntry(202).view);
        final ChatGiftFragmentV2 panel = room.giftFragment;
        com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2Test.tapGiftCell(panel, "1001");
        Touch.tap(panel.sendButton);
        waitFor(() -> room.rechargeDialog != null);
        return (RechargeDialogFragment) room.rechargeDialog;
    }

    private static RechargeFragment page(RechargeDialogFragment dialog) {
        return dialog.presenter == null ? null : (RechargeFragment) dialog.presenter.rechargeFragment;
    }

    @Test
    public void listsServerCoinsAndUnpaidPurchaseGivesNoCoins() throws Exception {
        final RechargeDialogFragment dialog = openRechargeThroughRoom();
        int goldBefore = AccountManager2.INSTANCE.getCurrentAccount().gold;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RechargeFragment page = page(dialog);
                // Billing has answered its set-up (code 101) and the server's list is shown.
                return page != null && page.payPresenter.payManager.hasPendingRequest
                        && page.commodityAdapter != null && page.commodityAdapter.getItemCount() == 2;
            }
        });
        String listPath = find("/com/listsV2");
        assertTrue(listPath, listPath.contains("type=1"));

        RecyclerView list = page(dialog).itemList;
        waitFor(() -> list.getLayoutManager().findViewByPosition(1) != null);
        View pack = list.getLayoutManager().findViewByPosition(1);
        // 1100 coins of which 100 are free: 1000 and a bonus, at the server's price text.
        assertEquals("1000", ((TextView) pack.findViewById(R.id.recharge_coin)).getText().toString());
        assertEquals("US$9.99", ((TextView) pack.findViewById(R.id.recharge_value)).getText().toString());

        final int toastsBefore = ShadowToast.shownToastCount();
        Touch.tap(pack);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > toastsBefore;
            }
        });
        assertEquals("coins_1100", page(dialog).payPresenter.selectedCommodity.mSkuId);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.recharge_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(goldBefore, AccountManager2.INSTANCE.getCurrentAccount().gold);
        // No order was made or settled with the server.
        assertEquals(null, find("/Pay/"));
        assertEquals(null, find("/payx/"));
    }

    /** With the chat help on (guide_IM), an unpaid purchase opens the recharge tip (issue 147, item 5): its title, text,
     * Cancel and worded help inside the window with room; the help closes it (with no help address set, it opens nothing). */
    @Test
    public void unpaidPurchasesTipClosesByItsHelp() throws Exception {
        RechargeDialogFragment dialog = openRechargeThroughRoom();
        // Billing has answered its set-up and the server's list is shown.
        waitFor(() -> page(dialog) != null && page(dialog).payPresenter.payManager.hasPendingRequest && page(dialog).commodityAdapter != null
                && page(dialog).commodityAdapter.getItemCount() == 2 && page(dialog).itemList.getLayoutManager().findViewByPosition(1) != null);
        app.cms.CmsConfigManager.getInstance().parseJsonConfig("[{\"key\":\"guide_IM\",\"status\":1,\"res\":\"{\\\"show2\\\":1}\"}]");
        Touch.tap(page(dialog).itemList.getLayoutManager().findViewByPosition(1));
        waitFor(() -> page(dialog).payPresenter.tipsDialog != null);

        RechargeTipsDialog tip = page(dialog).payPresenter.tipsDialog;
        TextView helpButton = tip.findViewById(R.id.ok_tv);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_recharge_ok), helpButton.getText().toString());
        testsupport.Rows.assertInside(helpButton.getRootView(), tip.findViewById(R.id.title_tv),
                tip.findViewById(R.id.content_tv), tip.findViewById(R.id.cancel_tv), helpButton);
        Touch.tap(helpButton);
        waitFor(() -> !tip.isShow());
        // The next test's purchase ends in the plain toast again.
        app.cms.CmsConfigManager.getInstance().parseJsonConfig("[{\"key\":\"guide_IM\",\"status\":1,\"res\":\"{\\\"show2\\\":0}\"}]");
    }

    @Test
    public void serverSendsRechargeToItsWebPage() throws Exception {
        controlReply = new MockResponse().setBody("{\"status\":200,\"data\":{\"type\":1,\"jump_url\":\"https://pay.streamhub.example/recharge\"}}");
        final RechargeDialogFragment dialog = openRecharge();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog.isAdded() && dialog.getDialogFragmentManager().findFragmentById(R.id.fragment_container) != null;
            }
        });
        WebViewFragment web = (WebViewFragment) dialog.getDialogFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("https://pay.streamhub.example/recharge", web.url);
        // No native page, so no coin list is asked for.
        assertEquals(null, dialog.presenter.rechargeFragment);
        assertEquals(null, find("/com/listsV2"));
    }

    @Test
    public void meTabCoinsOpenRechargePage() throws Exception {
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.nickname = "Tester";
        me.loginType.code = 1;
        AccountManager2.INSTANCE.updateAccount(me);
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        Touch.tap(home.findViewById(R.id.me_page));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        final MyAttributeFragmentNew mePage = home.meFragment;
        waitFor(() -> mePage.adapter != null && mePage.adapter.getItemCount() > 0);
        RecyclerView grid = mePage.recyclerView;
        waitFor(() -> grid.findViewById(R.id.gold_tv) != null);
        Touch.tap(grid.findViewById(R.id.gold_tv));
        Intent open = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(RechargActivity.class.getName(), open.getComponent().getClassName());
        final RechargActivity recharge = Robolectric.buildActivity(RechargActivity.class, open).setup().get();
        // The server's control reply (type 0) opens the native page in the activity, which lists the coins.
        waitFor(() -> recharge.rechargePresenter.rechargeFragment != null
                && ((RechargeFragment) recharge.rechargePresenter.rechargeFragment).commodityAdapter != null
                && ((RechargeFragment) recharge.rechargePresenter.rechargeFragment).commodityAdapter.getItemCount() == 2);
        assertTrue(recharge.rechargePresenter.rechargeFragment.isAdded());
        assertTrue(find("/com/listsV2").contains("type=1"));
    }

    /** A moment's group recharge card opens the recharge page (source 16, 302): the page asks for the user's group and
     * shows its join dialog with the group's three prizes; its close closes it. */
    @Test
    public void groupRechargeShowsTheJoinGroupDialogWithItsPrizes() throws Exception {
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.loginType.code = 1;
        AccountManager2.INSTANCE.updateAccount(me);
        FragmentActivity moments = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RechargActivity.startRecharge(moments, -1, 16, 302, null);
        Robolectric.buildActivity(RechargActivity.class, Shadows.shadowOf(moments).getNextStartedActivity()).setup();
        waitFor(() -> shown(R.id.rv_join_group_reward) != null
                && ((RecyclerView) shown(R.id.rv_join_group_reward)).getChildCount() == 3);
        RecyclerView prizes = (RecyclerView) shown(R.id.rv_join_group_reward);
        assertEquals("x9", ((TextView) prizes.getChildAt(2).findViewById(R.id.tv_item_reward_count)).getText().toString());
        assertTrue(Touch.hasRoom(prizes.getChildAt(2)));

        Touch.tap(shown(R.id.iv_dialog_close));
        waitFor(() -> shown(R.id.rv_join_group_reward) == null);
    }

    /** The view of that id in a window shown. */
    private static View shown(int id) {
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            View view = window.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    private String find(String prefix) {
        synchronized (paths) {
            for (String path : paths) {
                if (path.startsWith(prefix)) {
                    return path;
                }
            }
        }
        return null;
    }

    /** A device with Google Play services (Robolectric has no com.google.android.gms package). */
    @Implements(GooglePlayServicesUtil.class)
    public static class ShadowPlayServices {
        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("condition not met in time", condition.call());
    }
}
