/*
 * Robolectric tests that drive the viewer's live room from the home list through the player screen
 * into the chat room, with one MockWebServer dispatcher answering every API path. setUp points the
 * app's API host at that server, clears two static instances and logs in a test account before any
 * screen is built; openRoom then does the navigation each test needs first. One test sends the
 * viewer's last bag item and checks that the bag is asked for again and comes back empty. The
 * other two feed gift messages through the IM manager and check the gift player and the order in
 * which full-screen gifts play. Every request the server sees is kept in requests, which count and
 * find search by path prefix.
 */
package com.torrovex.video.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testsupport.TestLoop.throughParcel;
import static testsupport.TestLoop.waitFor;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.app.StartApplication;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoListActivity;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.live.utils.AppHelper;
import com.app.user.HomePageFra;
import com.app.user.VideoListFragment;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.gift.webp.FullSelriLioView;
import com.torrovex.video.chat.selrilio.GiftAnimator;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.download.DownloadManager;
import app.gift.GiftListManager;
import app.storage.ShadowVVGiftPlayerRuntime;
import com.live.immsgmodel.GiftMsgContent;
import com.live.imutil.ImChatManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import app.gift2.GiftItem;
import app.hostcheck.HostConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The viewer's video room beyond the paid gift: its gift panel's bag, and the gifts the room's IM hands in.
 * Home list, stream, player, room, with the server's answers from MockWebServer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class WatchLiveGiftTest {
    /**
     * The same stream object is served in the home list and in queryinfo's video_info, so the
     * tapped stream and the room agree on vid 15000001 and host 800001; that host id is what the
     * sendGift body is checked against.
     */
    private static final String STREAM = "{\"vid\":\"15000001\",\"userid\":\"800001\",\"title\":\"Evening songs\","
            + "\"uname\":\"Lina\",\"status\":0,\"videosource\":\"rtmp://play.example/live/15000001\"}";
    /** The viewer's bag: one Bag Rose (gift 2001), the last of its kind. */
    private static final String BAG = "{\"status\":\"200\",\"data\":[{\"cnt\":1,\"item_id\":\"2001\",\"type\":0,"
            + "\"item_info\":{\"id\":\"2001\",\"name\":\"Bag Rose\",\"gold\":10,\"finanType\":101}}]}";

    /**
     * Created and started in setUp and shut down in tearDown, so each test gets its own server and
     * port.
     */
    private MockWebServer server;
    /**
     * MockWebServer calls dispatch on its own threads while the test thread iterates here in count
     * and find, so a copy-on-write list lets both run without a ConcurrentModificationException.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /** The bag's answers in turn: the bag, then the emptied bag. */
    private volatile String bag = BAG;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Matches by path prefix; any path not listed gets the generic answer at the end, so the
        // app's other calls still get a status 200 reply.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getPath();
                if (path.startsWith("/NewSign/status")) {
                    // The viewer has checked in today: the home screen shows no check-in dialog over the list.
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"is_signed\":1,\"count\":1}}");
                }
                // Answers with whatever bag holds at this moment: BAG before any send, the empty
                // list after one.
                if (path.startsWith("/giftV2/bagGiftList")) {
                    return new MockResponse().setBody(bag);
                } else if (path.startsWith("/giftV2/sendGift")) {
                    // A send uses up the single Bag Rose, so every later bag request gets an empty
                    // data list.
                    bag = "{\"status\":\"200\",\"data\":[]}";
                    return new MockResponse().setBody("{\"status\":\"200\",\"data\":{\"status\":1,\"remainValue\":0,"
                            + "\"finanType\":101}}");
                } else if (path.startsWith("/live/homepageNew")) {
                    // Only a path containing page_index=1 gets the stream, and isnext is 0, so the
                    // list ends with exactly one item; a request for page_index=2 gets
                    // "videos":[].
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"isnext\":0,\"videos\":["
                            + (path.contains("page_index=1") ? STREAM : "") + "]}}");
                } else if (path.startsWith("/live/queryinfo")) {
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"is_forbid\":0,\"video_info\":"
                            + STREAM + ",\"user_info\":{\"uid\":\"800001\",\"nickname\":\"Lina\"}}}");
                }
                return new MockResponse().setBody("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        app.dns.DnsPrefetcher.instance = null;
        String url = server.url("/").toString();
        HostConfig.apiHost = url.substring(0, url.length() - 1);
        // Cleared together with DnsPrefetcher.instance so that no instance left in these static
        // fields by an earlier test carries over.
        GiftListManager.instance = null;
        AppHelper.authorizePrivacy();
        // The account (uid 500001, loginType code 1) is stored before openRoom builds any
        // activity, so the screens start with a logged-in viewer.
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.nickname = "Tester";
        me.loginType.code = 1;
        AccountManager2.INSTANCE.updateAccount(me);
    }

    @After
    public void tearDown() throws Exception {
        // requests is an instance field, and JUnit makes a new instance for each test, so only the
        // server needs closing here.
        server.shutdown();
    }

    /**
     * Counts every recorded request whose path starts with the prefix; after the panel opens and
     * one send is made, "/giftV2/bagGiftList" counts 2.
     */
    private int count(String path) {
        int n = 0;
        for (RecordedRequest request : requests) {
            if (request.getPath().startsWith(path)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Returns the earliest matching request in arrival order, or null if none has arrived.
     */
    private RecordedRequest find(String path) {
        for (RecordedRequest request : requests) {
            if (request.getPath().startsWith(path)) {
                return request;
            }
        }
        return null;
    }

    /** The home list's stream tapped, the player screen opened through a parcel, and the video room it builds. */
    private ChatFraWatchLive openRoom() throws Exception {
        // setup() runs the activity's lifecycle to resumed, and the home fragment then loads its
        // list from /live/homepageNew.
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        HomePageFra homePage = (HomePageFra) home.currentFragment;
        // waitFor polls until the list fragment exists and its adapter holds the stream from page
        // 1.
        waitFor(() -> homePage.videoListFra != null && homePage.videoListFra.adapter.getItemCount() > 0);
        // Idling the main looper lets the RecyclerView lay out, so that a view holder exists at
        // position 0 before the tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        testsupport.Touch.tap(homePage.videoListFra.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The Intent the home screen started is sent through a parcel, so the player screen gets
        // its extras only as they survive marshalling.
        Intent delivered = throughParcel(Shadows.shadowOf(home).getNextStartedActivity());
        LiveVideoPlayerFragment page = Robolectric.buildActivity(LiveVideoPlayerActivity.class, delivered).setup().get()
                .currentFragment;
        // The room and its gift fragment are built asynchronously; the cast below assumes that
        // room is a ChatFraWatchLive.
        waitFor(() -> page.chatSdk != null && page.chatSdk.giftFragment != null);
        return (ChatFraWatchLive) page.chatSdk;
    }

    @Test
    public void aBagItemSentUsesItUpAndTheBagIsAskedAgain() throws Exception {
        ChatFraWatchLive room = openRoom();
        // The gift entry (103) opens the panel, which asks for the viewer's bag.
        testsupport.Touch.tap(room.entryManager.getEntry(103).view);
        ChatGiftFragmentV2 panel = room.giftFragment;
        waitFor(() -> panel.bagFragment != null && panel.bagFragment.pageList != null
                && !panel.bagFragment.pageList.isEmpty());
        // Opening the panel must cause exactly one bag request; the second is expected only after
        // the send.
        assertEquals(1, count("/giftV2/bagGiftList"));
        // The bag tab's first page lists the Bag Rose; the viewer taps it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The pager's first page holds the grid of gifts, found by its view id.
        RecyclerView grid = panel.bagFragment.pager.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.app.livesdk.R.id.giftGirdView);
        testsupport.Touch.tap(grid.findViewHolderForAdapterPosition(0).itemView);
        // Tapping a bag cell selects a GiftItem rather than a plain gift.
        assertTrue(panel.selectedGift instanceof GiftItem);
        GiftItem item = (GiftItem) panel.selectedGift;
        assertEquals("2001", item.gift.giftId);

        // sendItem returns 0 here; the second bag request is awaited next, after the server has
        // emptied the bag in answer to sendGift.
        assertEquals(0, panel.sendItem(item, false));
        waitFor(() -> count("/giftV2/bagGiftList") == 2);
        // The body is form-encoded, so it is URL-decoded before the giftId, host resourceId and
        // finanType pairs are checked.
        String body = URLDecoder.decode(find("/giftV2/sendGift").getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("giftId=2001"));
        assertTrue(body, body.contains("resourceId=800001"));
        assertTrue(body, body.contains("finanType=101"));
        // The item's count left is 0; the bag asked again comes back empty.
        assertEquals(0, item.type);
        // The page list clears only once the empty bag's answer has been handled, so the
        // assertions below wait for it.
        waitFor(() -> panel.bagFragment.pageList.isEmpty());
        assertTrue(panel.meldeLorController.gifts.isEmpty());
        assertTrue(panel.bagFragment.pageList.isEmpty());
        // The panel's sending flag is back to false once the whole round has finished.
        assertFalse(panel.sending);
    }

    @Test
    public void aGiftMessageOfTheRoomStartsTheGiftPlayer() throws Exception {
        ChatFraWatchLive room = openRoom();
        // playAsks is a static counter shared by all tests, so it is reset before this room's gift
        // arrives.
        ShadowVVGiftPlayerRuntime.playAsks.set(0);
        // The rocket's animation is in the app's gift downloads already (its two video halves, unpacked where the
        // download manager puts them; nothing builds that manager's worker, so it downloads nothing here).
        String url = server.url("/gift/rocket.zip").toString();
        // buildFilePath with the same URL and "frameSrc" gives the directory where the app would
        // look for this gift's unpacked files.
        java.io.File dir = new java.io.File(DownloadManager.InstanceHolder.INSTANCE.buildFilePath(url, "frameSrc", false));
        dir.mkdirs();
        for (String name : new String[]{"vvgift-a.mp4", "vvgift-b.mp4"}) {
            java.nio.file.Files.write(new java.io.File(dir, name).toPath(), new byte[]{0, 0, 0, 24});
        }
        // The IM client hands in a rocket sent to the host, as the server (sender 1) sends gifts: its full-screen
        // video asks the gift player to play.
        GiftMsgContent rocket = new GiftMsgContent(("{\"uid\":\"700001\",\"name\":\"Omar\",\"gold\":\"500\","
                + "\"param2\":\"Rocket\",\"gift_id\":\"3001\",\"giftcount\":1,\"animationType\":6700,"
                + "\"downloaduri\":\"" + url + "\",\"rUid\":\"800001\"}").getBytes("UTF-8"));
        // The message is addressed to the chat room with the stream's vid, 15000001, and its rUid
        // is the host, 800001.
        Message message = Message.obtain("15000001", Conversation.ConversationType.CHATROOM, rocket);
        message.setSenderUserId("1");
        ImChatManager.getInstance().onReceived(message, 0);
        waitFor(() -> ShadowVVGiftPlayerRuntime.playAsks.get() > 0);
        // Exactly one play request: a single gift message must not start the player twice.
        assertEquals(1, ShadowVVGiftPlayerRuntime.playAsks.get());
        assertEquals("Rocket", room.selriLioHelper.mGiftAnimator.currentGift.giftName);
    }

    @Test
    public void twoFullScreenGiftsPlayOneAfterTheOther() throws Exception {
        ChatFraWatchLive room = openRoom();
        GiftAnimator animator = room.selriLioHelper.mGiftAnimator;
        // Two full-screen gifts, each a webp animation in the app's gift downloads, come in from the room's IM.
        for (String name : new String[]{"Castle", "Dragon"}) {
            String url = server.url("/gift/" + name + ".zip").toString();
            java.io.File dir = new java.io.File(DownloadManager.InstanceHolder.INSTANCE.buildFilePath(url, "frameSrc", false));
            dir.mkdirs();
            // Each webp file starts with the four bytes of a RIFF header, and config.txt marks the
            // gift as full-screen.
            java.nio.file.Files.write(new java.io.File(dir, "gift.webp").toPath(), new byte[]{'R', 'I', 'F', 'F'});
            java.nio.file.Files.write(new java.io.File(dir, "config.txt").toPath(), "{\"full_screen\":1}".getBytes("UTF-8"));
            GiftMsgContent gift = new GiftMsgContent(("{\"uid\":\"700001\",\"name\":\"Omar\",\"gold\":\"500\","
                    + "\"param2\":\"" + name + "\",\"gift_id\":\"" + name + "\",\"giftcount\":1,\"animationType\":6700,"
                    + "\"downloaduri\":\"" + url + "\",\"rUid\":\"800001\"}").getBytes("UTF-8"));
            Message message = Message.obtain("15000001", Conversation.ConversationType.CHATROOM, gift);
            message.setSenderUserId("1");
            // Both messages arrive back to back before anything plays, so the Dragon has to wait
            // while the Castle is on screen.
            ImChatManager.getInstance().onReceived(message, 0);
        }
        // The first full-screen view appears for the Castle, and currentGift names it.
        waitFor(() -> animator.animationHelper.animView != null);
        FullSelriLioView castle = animator.animationHelper.animView;
        assertEquals("Castle", animator.currentGift.giftName);

        // The image pipeline (no decoder here) plays the castle's animation to its end, as it tells the gift view.
        AnimationListener pipeline = ReflectionHelpers.getField(castle, "animationCallbacks");
        pipeline.onAnimationStart(new AnimatedDrawable2());
        pipeline.onAnimationStop(new AnimatedDrawable2());
        // The castle's view is gone and the dragon plays next.
        waitFor(() -> animator.animationHelper.animView != null && animator.animationHelper.animView != castle);
        // The finished Castle view has been detached from its parent.
        assertNull(castle.getParent());
        assertEquals("Dragon", animator.currentGift.giftName);
        // The Dragon's view is added to the animator's animationLayer, the same place the Castle's
        // view would have been.
        assertSame(animator.animationLayer, animator.animationHelper.animView.getParent());
    }
}
