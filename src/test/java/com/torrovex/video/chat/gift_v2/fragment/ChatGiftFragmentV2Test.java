package com.torrovex.video.chat.gift_v2.fragment;

import static testsupport.TestLoop.throughParcel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.StartApplication;
import com.app.user.HomePageFra;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoListActivity;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.user.VideoListFragment;
import com.app.user.account.AccountInfo;
import com.app.live.utils.AppHelper;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.activity.ChatFraWatchLive;
import com.torrovex.money.view.RechargeDialogFragment;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.gift.GiftListManager;
import app.hostcheck.HostConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class ChatGiftFragmentV2Test {
    private static final String GIFT_LIST = "{\"status\":\"200\",\"data\":{\"area\":\"US\",\"danmakuGold\":10,"
            + "\"dataList\":[{\"tabID\":1,\"tabTitle\":\"Hot\",\"isDefault\":1,\"giftList\":["
            + "{\"id\":\"1001\",\"name\":\"Rose\",\"gold\":10,\"finanType\":101},"
            + "{\"id\":\"1002\",\"name\":\"Car\",\"gold\":300,\"finanType\":101}]}]}}";

    /** The home list's one stream: a video live of host 800001 in room 15000001. */
    private static final String STREAM = "{\"vid\":\"15000001\",\"userid\":\"800001\",\"title\":\"Evening songs\","
            + "\"uname\":\"Lina\",\"status\":0,\"videosource\":\"rtmp://play.example/live/15000001\"}";

    private MockWebServer server;
    /** The answers to the gift requests (/giftV2/...), in order; the room's other requests get an empty reply. */
    private final Queue<MockResponse> giftReplies = new ConcurrentLinkedQueue<>();
    /** The video room openPanelThroughRoom reached. */
    private ChatFraWatchLive videoRoom;
    /** The gift list's panel image, as the server serves it. */
    private final Buffer panelImage = new Buffer();
    /** The room's show config (/offon/liveRoomIcons), when a test sets one. */
    private volatile String showConfig;
    /** The viewer's bag (the bag list's data): empty unless a test fills it. */
    private volatile String bag = "[]";

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.equals("/panel.png")) {
                    return new MockResponse().setHeader("Content-Type", "image/png").setBody(panelImage);
                } else if (path.startsWith("/giftV2/bagGiftList")) {
                    // The panel asks for the viewer's bag as it opens: an empty bag.
                    return new MockResponse().setBody("{\"status\":\"200\",\"data\":" + bag + "}");
                } else if (path.startsWith("/giftV2/")) {
                    MockResponse reply = giftReplies.poll();
                    return reply != null ? reply : new MockResponse().setResponseCode(404);
                } else if (path.startsWith("/live/homepageNew")) {
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"isnext\":0,\"videos\":["
                            + (path.contains("page_index=1") ? STREAM : "") + "]}}");
                } else if (path.startsWith("/NewSign/status")) {
                    // A signed-in viewer checked in today.
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"is_signed\":1,\"count\":1}}");
                } else if (path.startsWith("/offon/liveRoomIcons") && showConfig != null) {
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"1\":" + showConfig + "}}");
                } else if (path.startsWith("/newGuard/rankList")) {
                    // The live's top guard, a minute before the guard stage's countdown ends: the room shows no wait.
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"countdown\":60,\"totalFans\":1,"
                            + "\"fansInfo\":[{\"userID\":\"700001\",\"name\":\"Omar\",\"leftTime\":86400}]}}");
                } else if (path.startsWith("/live/queryinfo")) {
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"is_forbid\":0,\"video_info\":"
                            + STREAM + ",\"user_info\":{\"uid\":\"800001\",\"nickname\":\"Lina\"}}}");
                } else if (path.startsWith("/follow/getFollowingListShip")) {
                    // The viewer's follows: none (a malformed list shows a network error toast at a random moment).
                    return new MockResponse().setBody("{\"status\":200,\"data\":[]}");
                }
                return new MockResponse().setBody("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        app.dns.DnsPrefetcher.instance = null;
        String url = server.url("/").toString();
        HostConfig.apiHost = url.substring(0, url.length() - 1);
        GiftListManager.instance = null;
        // The viewer agreed to the usage agreement at the first start.
        AppHelper.authorizePrivacy();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The room's gift panel as the watch rooms set it up: its room, and the host as the gift's target. */
    private ChatGiftFragmentV2 openPanel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatGiftFragmentV2 panel = new ChatGiftFragmentV2();
        panel.roomId = "room-77";
        panel.liveId = "room-77";
        SendGiftTargetInfo host = new SendGiftTargetInfo("host-9", "room-77", "face.png", "Hostie", "", "host-9",
                CommonsSDK.GiftType.COMMON);
        panel.targetInfo = host;
        panel.defaultTargetInfo = host;
        panel.preload(activity.getSupportFragmentManager(), ChatGiftFragmentV2.TAG);
        panel.show(activity.getSupportFragmentManager(), ChatGiftFragmentV2.TAG);
        return panel;
    }

    /**
     * The viewer's way to the gift panel: the home screen's hot list shows the stream, a tap opens the player screen
     * (through a parcel, as another activity's start would), the player builds the video room's chat layer, and the
     * room's gift entry opens the panel.
     */
    private ChatGiftFragmentV2 openPanelThroughRoom() throws Exception {
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        HomePageFra homePage = (HomePageFra) home.currentFragment;
        // The list's first row itself, laid out (the adapter may hold the item before its row is made).
        idleUntil(() -> homePage.videoListFra != null && homePage.videoListFra.recyclerView != null
                && homePage.videoListFra.recyclerView.findViewHolderForAdapterPosition(0) != null);
        VideoListFragment list = homePage.videoListFra;
        RecyclerView grid = list.recyclerView;
        tap(grid.findViewHolderForAdapterPosition(0).itemView);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent open = Shadows.shadowOf(home).getNextStartedActivity();
        Intent delivered = throughParcel(open);
        LiveVideoPlayerActivity player = Robolectric.buildActivity(LiveVideoPlayerActivity.class, delivered).setup().get();
        LiveVideoPlayerFragment page = player.currentFragment;
        // The room's info comes back, the chat room opens half a second later and sets its panels up.
        for (int i = 0; i < 200 && (page.chatSdk == null || page.chatSdk.giftFragment == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        ChatFraWatchLive room = videoRoom = (ChatFraWatchLive) page.chatSdk;
        assertNotNull("the player made no room", room);
        assertTrue(room.isAdded());
        // The room's bottom bar, as its window lays it out: a tap on its gift entry (103) opens the panel.
        tap(room.entryManager.getEntry(103).view);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return room.giftFragment;
    }

    /** The next gift request (/giftV2/...) that reached the server. */
    private RecordedRequest take() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            RecordedRequest request = server.takeRequest(100, TimeUnit.MILLISECONDS);
            if (request != null && request.getPath().startsWith("/giftV2/")
                    && !request.getPath().startsWith("/giftV2/bagGiftList")) {
                return request;
            }
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("no request reached the server");
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The room's gift callback, as far as the panel asks it to open the recharge page. */
    static class RoomGiftCallback implements ChatGiftFragmentV2.Callback {
        final List<String> recharges = new ArrayList<>();

        public void onRecharge(short type, int tabId, String source) {
            recharges.add(type + "/" + tabId + "/" + source);
        }

        public void onFailInterval(int type, int maxDisplay, int interval) {
        }

        public void onSwitchScreen() {
        }

        public void onOpenStarlight() {
        }

        public void onPanelShown() {
        }
    }

    /** The viewer taps the cell of this gift in the panel's first gift page, as the window lays the panel out. */
    public static void tapGiftCell(ChatGiftFragmentV2 panel, String giftId) throws Exception {
        idleUntil(() -> !panel.giftTabs.isEmpty() && panel.giftTabs.get(0).pages != null);
        tap(giftCell(panel.giftTabs.get(0), giftId));
    }

    /** Opens the panel, waits for its gift list, taps the Rose's cell and the send button; answers the send's request. */
    private RecordedRequest sendRose(ChatGiftFragmentV2 panel) throws Exception {
        assertTrue(take().getPath().startsWith("/giftV2/liveGiftList"));
        tapGiftCell(panel, "1001");
        tap(panel.sendButton);
        RecordedRequest send = take();
        awaitAnswer(panel);
        return send;
    }

    @Test
    public void sendingAPickedGiftPostsItAndShowsTheBalanceLeft() throws Exception {
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.nickname = "Tester";
        me.loginType.code = 1;
        AccountManager2.INSTANCE.updateAccount(me);
        AccountManager2.INSTANCE.getCurrentAccount().gold = 500;
        giftReplies.add(new MockResponse().setBody(GIFT_LIST));
        giftReplies.add(new MockResponse().setBody("{\"status\":\"200\",\"data\":{\"status\":1,\"remainValue\":490,"
                + "\"send_num\":1,\"finanType\":101,\"orderID\":\"o-1\"}}"));

        ChatGiftFragmentV2 panel = openPanelThroughRoom();
        assertTrue(panel.isShow());
        RecordedRequest send = sendRose(panel);

        assertTrue(send.getPath(), send.getPath().startsWith("/giftV2/sendGift"));
        String body = URLDecoder.decode(send.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("giftId=1001"));
        assertTrue(body, body.contains("rid=15000001"));
        assertTrue(body, body.contains("resourceId=800001"));
        assertTrue(body, body.contains("send_num=1"));
        assertEquals("490", panel.balanceText.getText().toString());
        assertEquals(490, AccountManager2.INSTANCE.getCurrentAccount().gold);
    }

    /** After a send the combo button shows; its tap sends the same gift again, as part of a combo. */
    @Test
    public void theComboButtonAfterASendSendsTheGiftAgain() throws Exception {
        AccountManager2.INSTANCE.getCurrentAccount().gold = 500;
        giftReplies.add(new MockResponse().setBody(GIFT_LIST));
        for (int left = 490; left >= 480; left -= 10) {
            giftReplies.add(new MockResponse().setBody("{\"status\":\"200\",\"data\":{\"status\":1,\"remainValue\":"
                    + left + ",\"finanType\":101}}"));
        }
        ChatGiftFragmentV2 panel = openPanelThroughRoom();
        // Frames come as the clock moves, so the combo's 5-second countdown does not run out within one idle.
        ShadowChoreographer.setPaused(true);
        sendRose(panel);
        View combo = panel.findViewById(R.id.gift_combo_view);
        assertEquals(View.VISIBLE, combo.getVisibility());

        tap(panel.findViewById(R.id.combo_rpb));

        String body = URLDecoder.decode(take().getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("giftId=1001"));
        assertTrue(panel.isComboEnabled());
    }

    /** The player's pager does not leave the live while the room's gift panel is open over it. */
    @Test
    public void thePlayerStaysOnTheLiveWhileItsGiftPanelIsOpen() throws Exception {
        giftReplies.add(new MockResponse().setBody(GIFT_LIST));
        ChatGiftFragmentV2 panel = openPanelThroughRoom();
        LiveVideoPlayerFragment page = (LiveVideoPlayerFragment) videoRoom.playerHost;
        assertTrue(panel.isShow());
        assertFalse(page.viewPager.canSwitch());

        panel.dismiss();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(page.viewPager.canSwitch());
    }

    @Test
    public void aSendRefusedForTooFewCoinsOpensTheRechargeAndKeepsTheBalance() throws Exception {
        AccountManager2.INSTANCE.getCurrentAccount().gold = 5;
        giftReplies.add(new MockResponse().setBody(GIFT_LIST));
        giftReplies.add(new MockResponse().setBody("{\"status\":\"200\",\"data\":{\"status\":0,\"remainValue\":5,"
                + "\"finanType\":101}}"));

        ChatGiftFragmentV2 panel = openPanel();
        RoomGiftCallback room = new RoomGiftCallback();
        panel.giftCallback = room;
        sendRose(panel);

        assertEquals(Collections.singletonList("0/1/null"), room.recharges);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.chat_gift_send_no_money),
                ShadowToast.getTextOfLatestToast());
        assertEquals("5", panel.balanceText.getText().toString());
        assertEquals(5, AccountManager2.INSTANCE.getCurrentAccount().gold);
    }

    @Test
    public void aSendRefusedInTheVideoRoomOpensItsRechargeDialog() throws Exception {
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.loginType.code = 1;
        AccountManager2.INSTANCE.updateAccount(me);
        AccountManager2.INSTANCE.getCurrentAccount().gold = 5;
        giftReplies.add(new MockResponse().setBody(GIFT_LIST));
        giftReplies.add(new MockResponse().setBody("{\"status\":\"200\",\"data\":{\"status\":0,\"remainValue\":5,"
                + "\"finanType\":101}}"));

        ChatGiftFragmentV2 panel = openPanelThroughRoom();
        sendRose(panel);
        // The room asks the recharge control (/finan/recharge/control answers no web page) and shows its dialog.
        ChatFraWatchLive room = videoRoom;
        idleUntil(() -> room.rechargeDialog != null && room.rechargeDialog.isAdded());
        assertTrue(room.rechargeDialog instanceof RechargeDialogFragment);
        assertTrue(room.rechargeDialog.isAdded());
        assertEquals(5, AccountManager2.INSTANCE.getCurrentAccount().gold);
    }

    @Test
    public void aServerFailureToastsAndLetsTheViewerSendAgain() throws Exception {
        AccountManager2.INSTANCE.getCurrentAccount().gold = 500;
        giftReplies.add(new MockResponse().setBody(GIFT_LIST));
        giftReplies.add(new MockResponse().setResponseCode(500));

        ChatGiftFragmentV2 panel = openPanel();
        sendRose(panel);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.chat_gift_send_failure),
                ShadowToast.getTextOfLatestToast());
        assertEquals(500, AccountManager2.INSTANCE.getCurrentAccount().gold);
        giftReplies.add(new MockResponse().setBody("{\"status\":\"200\",\"data\":{\"status\":1,\"remainValue\":490,"
                + "\"finanType\":101}}"));
        tap(panel.sendButton);
        assertTrue(take().getPath().startsWith("/giftV2/sendGift"));
    }

    /** The gift list names the panel's image: the panel shows it as its background. */
    @Test
    public void thePanelShowsItsListsPanelImageAsBackground() throws Exception {
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        image.compress(Bitmap.CompressFormat.PNG, 100, panelImage.outputStream());
        giftReplies.add(new MockResponse().setBody(GIFT_LIST.replace("\"area\":\"US\",",
                "\"area\":\"US\",\"panelImage\":\"" + server.url("/panel.png") + "\",")));

        ChatGiftFragmentV2 panel = openPanel();
        assertTrue(take().getPath().startsWith("/giftV2/liveGiftList"));
        idleUntil(() -> panel.backgroundView.getBackground() instanceof BitmapDrawable);
        assertTrue(panel.backgroundView.getBackground() instanceof BitmapDrawable);
    }

    /** The room's bullet comments as the gift panel posts them on the event bus. */
    public static class BulletComments {
        final List<com.torrovex.video.chat.msgcontent.DanmakuMsgContent> posted = new ArrayList<>();

        public void onEvent(com.torrovex.video.chat.msgcontent.DanmakuMsgContent comment) {
            posted.add(comment);
        }
    }

    /** A tap on a gift's pieces in the bag opens their compound dialog; its merge asks the server to make the gift. */
    @Test
    public void aTapOnABagPieceOpensItsCompoundDialogWhoseMergeAsksForTheGift() throws Exception {
        bag = "[{\"cnt\":3,\"item_id\":\"3001\",\"type\":18,\"item_info\":{\"gift_id\":\"3001\",\"gift_name\":\"Crown\","
                + "\"piece_img\":\"\",\"limit\":3}}]";
        giftReplies.add(new MockResponse().setBody(GIFT_LIST));
        ChatGiftFragmentV2 panel = openPanel();
        idleUntil(() -> panel.bagFragment != null && panel.bagFragment.pageList != null
                && !panel.bagFragment.pageList.isEmpty());
        settle();
        MeldeLorGridView grid = ((ChatMeldeLorFragmentV2.MeldeLorViewHolder) panel.bagFragment.pager
                .findViewHolderForAdapterPosition(0)).gridView;
        tap(grid.findViewHolderForAdapterPosition(0).itemView);

        assertTrue(panel.compoundDialog.dialog.isShow());
        tap(panel.compoundDialog.actionButtonText);
        RecordedRequest merge = null;
        for (int i = 0; i < 100 && merge == null; i++) {
            RecordedRequest request = server.takeRequest(100, TimeUnit.MILLISECONDS);
            if (request != null && request.getPath().startsWith("/bag/giftCompound")) {
                merge = request;
            }
        }
        assertNotNull(merge);
        assertTrue(URLDecoder.decode(merge.getBody().readUtf8(), "UTF-8").contains("gift_id=3001"));
    }

    /** The first bag gift is announced by the assistant's bullet comment; a second bag gift is not. */
    @Test
    public void aSecondBagGiftPostsNoAssistantComment() throws Exception {
        app.common.helper.AppHelper.putBoolean("first_send_gift_bag", true);
        bag = "[{\"cnt\":2,\"item_id\":\"2001\",\"type\":0,\"item_info\":{\"id\":\"2001\",\"name\":\"Bag Rose\","
                + "\"gold\":10,\"finanType\":101}}]";
        giftReplies.add(new MockResponse().setBody(GIFT_LIST));
        // Accepted: the count left, the item kept for good (minExpr -1, as the bag lists it).
        for (int left = 1; left >= 0; left--) {
            giftReplies.add(new MockResponse().setBody("{\"status\":\"200\",\"data\":{\"status\":1,\"remainValue\":"
                    + left + ",\"minExpr\":-1,\"finanType\":101}}"));
        }
        ChatGiftFragmentV2 panel = openPanel();
        assertTrue(take().getPath().startsWith("/giftV2/liveGiftList"));
        idleUntil(() -> panel.bagFragment != null && panel.bagFragment.pageList != null
                && !panel.bagFragment.pageList.isEmpty());
        settle();
        BulletComments comments = new BulletComments();
        de.greenrobot.event.EventBus.getDefault().register(comments);
        try {
            for (int i = 0; i < 2; i++) {
                idleUntil(() -> {
                    settle();
                    return panel.bagFragment.pager.findViewHolderForAdapterPosition(0) != null;
                });
                tap(((ChatMeldeLorFragmentV2.MeldeLorViewHolder) panel.bagFragment.pager.findViewHolderForAdapterPosition(0))
                        .gridView.findViewHolderForAdapterPosition(0).itemView);
                send(panel);
                assertEquals(1, comments.posted.size());
            }
        } finally {
            de.greenrobot.event.EventBus.getDefault().unregister(comments);
        }
    }

    // ---- on a phone's screen: the panel as the window lays it out, each tap on a view shown there with its size ----

    /** The gift list of two groups, one gift each: Hot (the Rose) and Lux (the Car). */
    private static final String TWO_GROUPS = GIFT_LIST.replace(",{\"id\":\"1002\"",
            "]},{\"tabID\":2,\"tabTitle\":\"Lux\",\"giftList\":[{\"id\":\"1002\"");

    private static MockResponse accepted(int left) {
        return new MockResponse().setBody("{\"status\":\"200\",\"data\":{\"status\":1,\"remainValue\":" + left
                + ",\"finanType\":101}}");
    }

    /** Waits, as the clock moves, for the panel to take the server's answer to its send. */
    private static void awaitAnswer(ChatGiftFragmentV2 panel) throws InterruptedException {
        for (int i = 0; i < 500 && panel.sending; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
    }

    /** A frame's time passes: the window lays out what changed. */
    private static void settle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The view is shown whole on the screen, with a size. */
    private static void assertOnScreen(View view) {
        settle();
        Rect seen = new Rect();
        assertTrue("not laid out on the screen: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight());
    }

    /** A tap on a view the window lays out with room (the combo button may be mid-pulse, scaled down). */
    private static void tap(View view) {
        testsupport.Touch.tap(view);
    }

    /** The cell of this gift on the first page of its tab, as the window lays it out. */
    private static View giftCell(ChatGiftTabFragmentV2 tab, String giftId) throws Exception {
        for (int i = 0; i < 250 && (tab.pagerView == null || tab.pagerView.findViewHolderForAdapterPosition(0) == null); i++) {
            Thread.sleep(20);
            settle();
        }
        GiftGridView grid = ((ChatGiftTabFragmentV2.GiftHolder) tab.pagerView.findViewHolderForAdapterPosition(0)).gridView;
        for (int i = 0; i < grid.gifts.size(); i++) {
            if (grid.gifts.get(i).giftId.equals(giftId)) {
                return grid.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no cell of gift " + giftId);
    }

    /** Taps Send and waits for the server's answer. */
    private String send(ChatGiftFragmentV2 panel) throws Exception {
        tap(panel.sendButton);
        String body = URLDecoder.decode(take().getBody().readUtf8(), "UTF-8");
        awaitAnswer(panel);
        return body;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void onAPhoneThePanelShowsTheGiftsSendAndTheBagBelowItsBalance() throws Exception {
        AccountManager2.INSTANCE.getCurrentAccount().gold = 500;
        giftReplies.add(new MockResponse().setBody(GIFT_LIST));
        giftReplies.add(accepted(490));
        ChatGiftFragmentV2 panel = openPanelThroughRoom();
        assertTrue(take().getPath().startsWith("/giftV2/liveGiftList"));

        tap(giftCell(panel.giftTabs.get(0), "1001"));
        assertTrue(send(panel).contains("giftId=1001"));
        assertOnScreen(panel.findViewById(R.id.gift_bag_container));
        // The viewer's bag is empty: its note says so.
        assertOnScreen(panel.findViewById(R.id.tv_gift_bag_empty));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void eachGroupHasATabThatShowsItsPageAlone() throws Exception {
        giftReplies.add(new MockResponse().setBody(TWO_GROUPS));
        ChatGiftFragmentV2 panel = openPanelThroughRoom();
        assertTrue(take().getPath().startsWith("/giftV2/liveGiftList"));
        View rose = giftCell(panel.giftTabs.get(0), "1001");
        assertOnScreen(rose);
        assertFalse(panel.giftTabs.get(1).getView().isShown());

        View luxTab = panel.giftTabRow.tabContainer.getChildAt(1);
        assertEquals("Lux", ((TextView) luxTab.findViewById(R.id.tab_title)).getText().toString());
        tap(luxTab);
        assertFalse(rose.isShown());
        tap(giftCell(panel.giftTabs.get(1), "1002"));
        assertEquals("1002", panel.selectGift.giftId);
    }

    /** Each gift's picture lies inside its cell with room (issue 137, item 1); a touched gift of click style 2 shows
     * its moving picture in its picture's place (issue 144, item 1). */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void eachGiftsPictureHasRoomInItsCell() throws Exception {
        giftReplies.add(new MockResponse().setBody(GIFT_LIST.replace("\"gold\":300,", "\"gold\":300,\"clickStyle\":2,")));
        ChatGiftFragmentV2 panel = openPanelThroughRoom();
        tap(giftCell(panel.giftTabs.get(0), "1002"));
        settle();
        for (String id : new String[]{"1001", "1002"}) {
            View cell = giftCell(panel.giftTabs.get(0), id);
            View picture = cell.findViewById(id.equals("1002") ? R.id.gift_item_webp : R.id.gift_item);
            assertTrue(id, testsupport.Rows.inside(picture, cell));
        }
        View car = giftCell(panel.giftTabs.get(0), "1002");
        assertEquals(car.findViewById(R.id.gift_item).getTop(), car.findViewById(R.id.gift_item_webp).getTop());
    }

    /** The combo's countdown ends the combo; the next send's combo button is there again and repeats the gift. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theComboEndsWithItsCountdownAndTheNextSendsComboButtonRepeatsTheGift() throws Exception {
        AccountManager2.INSTANCE.getCurrentAccount().gold = 500;
        giftReplies.add(new MockResponse().setBody(GIFT_LIST));
        for (int left = 490; left >= 470; left -= 10) {
            giftReplies.add(accepted(left));
        }
        ChatGiftFragmentV2 panel = openPanelThroughRoom();
        ShadowChoreographer.setPaused(true);
        assertTrue(take().getPath().startsWith("/giftV2/liveGiftList"));
        tap(giftCell(panel.giftTabs.get(0), "1001"));
        send(panel);
        View combo = panel.findViewById(R.id.gift_combo_view);
        View comboButton = panel.findViewById(R.id.combo_rpb);
        assertOnScreen(comboButton);

        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(View.GONE, combo.getVisibility());
        send(panel);
        tap(comboButton);
        assertTrue(URLDecoder.decode(take().getBody().readUtf8(), "UTF-8").contains("giftId=1001"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aSendRefusedForTooFewCoinsOffersNoCombo() throws Exception {
        AccountManager2.INSTANCE.getCurrentAccount().gold = 5;
        giftReplies.add(new MockResponse().setBody(GIFT_LIST));
        giftReplies.add(new MockResponse().setBody("{\"status\":\"200\",\"data\":{\"status\":0,\"remainValue\":5,"
                + "\"finanType\":101}}"));
        ChatGiftFragmentV2 panel = openPanelThroughRoom();
        ShadowChoreographer.setPaused(true);
        assertTrue(take().getPath().startsWith("/giftV2/liveGiftList"));
        tap(giftCell(panel.giftTabs.get(0), "1001"));
        send(panel);

        assertEquals(View.GONE, panel.findViewById(R.id.gift_combo_view).getVisibility());
    }

    /** A bag piece counts what the viewer holds of its limit; its compound dialog merges only a full set. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aBagPieceCountsWhatIsHeldOfItsLimitAndMergesOnlyAFullSet() throws Exception {
        String piece = "{\"cnt\":%d,\"item_id\":\"%s\",\"type\":18,\"item_info\":{\"gift_id\":\"%s\","
                + "\"gift_name\":\"%s\",\"piece_img\":\"\",\"limit\":%d}}";
        bag = "[" + String.format(piece, 1, "3001", "3001", "Crown", 4) + "," + String.format(piece, 6, "3002", "3002", "Wings", 5) + "]";
        giftReplies.add(new MockResponse().setBody(GIFT_LIST));
        ChatGiftFragmentV2 panel = openPanelThroughRoom();
        idleUntil(() -> panel.bagFragment.pageList != null && !panel.bagFragment.pageList.isEmpty());
        settle();
        MeldeLorGridView grid = ((ChatMeldeLorFragmentV2.MeldeLorViewHolder) panel.bagFragment.pager
                .findViewHolderForAdapterPosition(0)).gridView;
        View crown = grid.findViewHolderForAdapterPosition(0).itemView;
        View wings = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("1/4", ((TextView) crown.findViewById(R.id.txt_progress)).getText().toString());
        assertEquals("6/5", ((TextView) wings.findViewById(R.id.txt_progress)).getText().toString());

        tap(crown);
        assertEquals("1/4", panel.compoundDialog.countText.getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fragment_dialog_spin),
                panel.compoundDialog.actionButtonText.getText().toString());
        tap(panel.compoundDialog.dialog.findView(R.id.img_close));
        tap(wings);
        assertEquals("6/5", panel.compoundDialog.countText.getText().toString());
        tap(panel.compoundDialog.actionButtonText);
        RecordedRequest merge = null;
        for (int i = 0; i < 100 && merge == null; i++) {
            RecordedRequest request = server.takeRequest(100, TimeUnit.MILLISECONDS);
            if (request != null && request.getPath().startsWith("/bag/giftCompound")) {
                merge = request;
            }
        }
        assertNotNull(merge);
        assertTrue(URLDecoder.decode(merge.getBody().readUtf8(), "UTF-8").contains("gift_id=3002"));
    }

    /** The bag's send of an item, refused by the server, offers no combo to repeat it. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aBagSendRefusedOffersNoCombo() throws Exception {
        bag = "[{\"cnt\":2,\"item_id\":\"2001\",\"type\":0,\"item_info\":{\"id\":\"2001\",\"name\":\"Bag Rose\","
                + "\"gold\":10,\"finanType\":101}}]";
        giftReplies.add(new MockResponse().setBody(GIFT_LIST));
        giftReplies.add(new MockResponse().setBody("{\"status\":\"200\",\"data\":{\"status\":0,\"remainValue\":2,"
                + "\"finanType\":101}}"));
        ChatGiftFragmentV2 panel = openPanelThroughRoom();
        ShadowChoreographer.setPaused(true);
        assertTrue(take().getPath().startsWith("/giftV2/liveGiftList"));
        idleUntil(() -> panel.bagFragment.pageList != null && !panel.bagFragment.pageList.isEmpty());
        settle();
        tap(((ChatMeldeLorFragmentV2.MeldeLorViewHolder) panel.bagFragment.pager.findViewHolderForAdapterPosition(0))
                .gridView.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(send(panel).contains("giftId=2001"));

        assertEquals(View.GONE, panel.findViewById(R.id.gift_combo_view).getVisibility());
    }

    /** The bag's empty note stays hidden while the bag holds a piece. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theBagsEmptyNoteIsHiddenWhileItHoldsAPiece() throws Exception {
        bag = "[{\"cnt\":1,\"item_id\":\"3001\",\"type\":18,\"item_info\":{\"gift_id\":\"3001\",\"gift_name\":\"Crown\","
                + "\"piece_img\":\"\",\"limit\":4}}]";
        giftReplies.add(new MockResponse().setBody(GIFT_LIST));
        ChatGiftFragmentV2 panel = openPanelThroughRoom();
        idleUntil(() -> panel.bagFragment.pageList != null && !panel.bagFragment.pageList.isEmpty());
        settle();

        assertOnScreen(((ChatMeldeLorFragmentV2.MeldeLorViewHolder) panel.bagFragment.pager
                .findViewHolderForAdapterPosition(0)).gridView.findViewHolderForAdapterPosition(0).itemView);
        assertFalse(panel.findViewById(R.id.tv_gift_bag_empty).isShown());
        assertFalse(panel.findViewById(R.id.iv_gift_bag_empty).isShown());
    }

    /** An accepted bag send: the bag's cell counts what the server says is left. */
    @Test
    public void anAcceptedBagSendCountsDownTheBagsCell() throws Exception {
        bag = "[{\"cnt\":3,\"item_id\":\"2001\",\"type\":0,\"item_info\":{\"id\":\"2001\",\"name\":\"Bag Rose\","
                + "\"gold\":10,\"finanType\":101}}]";
        giftReplies.add(new MockResponse().setBody(GIFT_LIST));
        giftReplies.add(accepted(2));
        ChatGiftFragmentV2 panel = openPanelThroughRoom();
        assertTrue(take().getPath().startsWith("/giftV2/liveGiftList"));
        idleUntil(() -> panel.bagFragment.pageList != null && !panel.bagFragment.pageList.isEmpty());
        settle();
        MeldeLorGridView grid = ((ChatMeldeLorFragmentV2.MeldeLorViewHolder) panel.bagFragment.pager
                .findViewHolderForAdapterPosition(0)).gridView;
        assertEquals("3", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gift_cnt)).getText().toString());
        tap(grid.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(send(panel).contains("giftId=2001"));

        settle();
        assertEquals("2", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gift_cnt)).getText().toString());
    }

    /** After an accepted send the panel closes; the room bar's combo entry (114) sends the gift again and counts x2. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theBarsComboEntrySendsTheAcceptedGiftAgain() throws Exception {
        // The room's show config (from the web host) shows the bar's first-charge and combo entries.
        showConfig = "{\"bottom_firstCharge\":{\"show\":1}}";
        HostConfig.webUrl = HostConfig.apiHost;
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.loginType.code = 1;
        AccountManager2.INSTANCE.updateAccount(me);
        AccountManager2.INSTANCE.getCurrentAccount().gold = 500;
        giftReplies.add(new MockResponse().setBody(GIFT_LIST));
        giftReplies.add(accepted(490));
        giftReplies.add(accepted(480));
        ChatGiftFragmentV2 panel = openPanelThroughRoom();
        ShadowChoreographer.setPaused(true);
        sendRose(panel);
        // The viewer closes the panel with the phone's back key, in the panel's window.
        View window = panel.findViewById(R.id.gift_content_layout).getRootView();
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        settle();
        assertFalse(panel.isShow());
        View entry = videoRoom.entryManager.getEntry(114).view;
        tap(entry);
        String body = URLDecoder.decode(take().getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("giftId=1001"));
        assertEquals("x2", ((TextView) entry.findViewById(R.id.outside_num)).getText().toString());
    }
}
