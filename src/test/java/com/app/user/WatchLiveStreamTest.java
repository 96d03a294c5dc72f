package com.app.user;

import static testsupport.TestLoop.throughParcel;
import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.StartApplication;
import com.app.homepage.view.card.VideoFeatureCard;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.VideoListActivity;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.livesdk.databinding.ItemRecommendForYouBinding;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.activity.ChatFraWatchLive;
import com.torrovex.video.chat.activity.IMStateMachine;
import com.torrovex.video.chat.emoji.MsgInputFragment;
import com.torrovex.video.chat.msgcontent.ChatMsgContent;
import com.torrovex.video.chat.msgcontent.LiveVideoStopMsgContent;
import com.live.imutil.IMManager;
import com.live.imutil.ImChatManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.hostcheck.HostConfig;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Watching a live stream: the home screen's hot list (VideoListFragment) asks for the live list
 * (/live/homepageNew), shows its streams, and a tap on a stream opens the player screen
 * (LiveVideoPlayerActivity) whose page plays the stream's source.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class WatchLiveStreamTest {

    static final String STREAM_URL = "rtmp://play.example/live/15000001";

    MockWebServer server;
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /** What the server answers to the home list's first page. */
    volatile MockResponse firstPage = json("{\"status\":200,\"data\":{\"isnext\":0,\"videos\":[{\"vid\":\"15000001\","
            + "\"userid\":\"800001\",\"title\":\"Evening songs\",\"uname\":\"Lina\",\"status\":0,"
            + "\"videosource\":\"" + STREAM_URL + "\",\"watchnumber\":321}]}}");

    /** The host's recent lives, the room's recommend-for-you list. */
    volatile String recentLives = "{\"status\":200,\"data\":{}}";

    /** What the room's info adds to its video: a paid or private live's marks. */
    volatile String roomMarks = "";
    /** The paid-room query's answer (/live/getPdesc): price, description, password. */
    volatile String paidDesc = "{\"status\":200,\"data\":{}}";
    /** The purchase's answer (/live/getPwd): taken, with the stream's key, unless a test says otherwise. */
    volatile String purchase = "{\"status\":200,\"data\":{\"passwd\":\"k-7781\",\"gold\":\"70\",\"pgold\":\"30\"}}";

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                HttpUrl url = request.getRequestUrl();
                if (url.encodedPath().equals("/NewSign/status")) {
                    // signed in today already: no check-in dialog over the home screen
                    return json("{\"status\":200,\"data\":{\"is_signed\":1,\"count\":1}}");
                }
                if (url.encodedPath().equals("/live/homepageNew")) {
                    if ("1".equals(url.queryParameter("page_index"))) {
                        return firstPage;
                    }
                    return json("{\"status\":200,\"data\":{\"isnext\":0,\"videos\":[]}}");
                }
                if (url.encodedPath().equals("/live/queryinfo")) {
                    // The player's room info: the stream is live and playable.
                    return json("{\"status\":200,\"data\":{\"is_forbid\":0,\"video_info\":{\"vid\":\"15000001\","
                            + "\"userid\":\"800001\",\"status\":0" + roomMarks + ",\"videosource\":\"" + STREAM_URL + "\"},"
                            + "\"user_info\":{\"uid\":\"800001\"}}}");
                }
                if (url.encodedPath().equals("/Everest/v1/live/getRecentlyVideo")) {
                    return json(recentLives);
                }
                if (url.encodedPath().equals("/message/getHostCurrency")) {
                    // The ended live's end page: its numbers and one live recommended.
                    return json("{\"status\":200,\"data\":{\"hostcurrencynum\":0,\"videocurrencynum\":0,\"video_info\":["
                            + "{\"vid\":\"15000009\",\"userid\":\"800009\",\"uname\":\"Rae\",\"status\":0}]}}");
                }
                if (url.encodedPath().equals("/live/getPdesc")) {
                    return json(paidDesc);
                }
                if (url.encodedPath().equals("/live/getPwd")) {
                    return json(purchase);
                }
                if (url.encodedPath().equals("/follow/getFollowingListShip")) {
                    // The viewer's follows: none (a malformed list shows a network error toast at a random moment).
                    return json("{\"status\":200,\"data\":[]}");
                }
                return json("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        HostConfig.apiHost = base.substring(0, base.length() - 1);
        app.dns.DnsPrefetcher.instance = null;
        // Each test starts as a fresh process would: no home list kept from an earlier one.
        com.app.homepage.presenter.HomePageDataMgr.Holder.INSTANCE.clearCache(VideoListFragment.HOME_TAG);
        // The first start asks for consent to the usage agreement; this user has given it.
        com.app.live.utils.AppHelper.authorizePrivacy();
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.nickname = "Tester";
        me.loginType.code = 1;
        AccountManager2.INSTANCE.updateAccount(me);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    RecordedRequest homeListRequest() {
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().equals("/live/homepageNew")) {
                return request;
            }
        }
        return null;
    }

    /** Builds the home screen and waits until its hot list has had the reply to its first page. */
    VideoListFragment openHomeList(VideoListActivity home) throws InterruptedException {
        waitFor(() -> homeListRequest() != null);
        HomePageFra homePage = (HomePageFra) home.currentFragment;
        VideoListFragment list = homePage.videoListFra;
        waitFor(() -> !list.isRequesting);
        // The window lays the grid out with its cards.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return list;
    }

    @Test
    public void streamFromHomeListPlaysInPlayer() throws Exception {
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        VideoListFragment list = openHomeList(home);

        HttpUrl asked = homeListRequest().getRequestUrl();
        assertEquals("1", asked.queryParameter("page_index"));
        assertEquals("20", asked.queryParameter("page_size"));
        assertEquals("8001", asked.queryParameter("posid"));
        assertEquals("500001", asked.queryParameter("userid"));

        // The stream is the first card of the grid, with its host and title.
        RecyclerView.ViewHolder card = list.recyclerView.findViewHolderForAdapterPosition(0);
        assertTrue(card instanceof VideoFeatureCard.VideoFeatureCardHolder);
        VideoFeatureCard.VideoFeatureCardHolder streamCard = (VideoFeatureCard.VideoFeatureCardHolder) card;
        assertEquals("Lina", streamCard.userName.getTextView().getText().toString());
        assertEquals("Evening songs", streamCard.videoDesc.getText().toString());

        testsupport.Touch.tap(streamCard.itemView);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent open = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(LiveVideoPlayerActivity.class.getName(), open.getComponent().getClassName());

        // The player screen gets the intent as another activity would.
        Intent delivered = throughParcel(open);
        LiveVideoPlayerActivity player = Robolectric.buildActivity(LiveVideoPlayerActivity.class, delivered).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertFalse(player.isFinishing());
        assertEquals(1, player.stemFrom);
        VideoDataInfo opened = player.videoInfo;
        assertEquals("15000001", opened.vid);
        assertEquals("800001", opened.userId);
        LiveVideoPlayerFragment page = player.currentFragment;
        assertTrue(page.isAdded());
        assertEquals("15000001", page.videoInfo.vid);
        assertNotNull(page.playerHolder);
        assertEquals(STREAM_URL, ((IjkMediaPlayer) page.playerHolder.mediaPlayer).getDataSource());
    }

    @Test
    public void aPlayerErrorPlaysTheStreamAgainAndTheFirstFrameHidesTheLoading() throws Exception {
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        testsupport.Touch.tap(openHomeList(home).recyclerView.findViewHolderForAdapterPosition(0).itemView);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent delivered = throughParcel(Shadows.shadowOf(home).getNextStartedActivity());
        LiveVideoPlayerFragment page = Robolectric.buildActivity(LiveVideoPlayerActivity.class, delivered).setup().get()
                .currentFragment;
        // The player (a stand-in here) cannot open the stream and reports an I/O error: the page plays it again 3 s later.
        Object failed = page.playerHolder.mediaPlayer;
        assertTrue(page.isReconnecting());
        assertEquals(View.VISIBLE, page.loadingView.getVisibility());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNotSame(failed, page.playerHolder.mediaPlayer);
        assertEquals(STREAM_URL, ((IjkMediaPlayer) page.playerHolder.mediaPlayer).getDataSource());

        // The stream is ready: the loading view and the cover go away.
        page.playerHolder.preparedListener.onPrepared(page.playerHolder.mediaPlayer);
        assertEquals(View.GONE, page.loadingView.getVisibility());
        assertEquals(View.GONE, page.coverView.getVisibility());
    }
    @Test
    public void viewerTypesAMessageInTheVideoRoomAndItGoesToTheRoomsChatroom() throws Exception {
        // The IM client's transport is native (IMCore); a stand-in records what is sent.
        List<Object[]> imSends = new CopyOnWriteArrayList<>();
        ImChatManager.instance = new ImChatManager() {
            @Override
            public void sendMessage2(Conversation.ConversationType type, String targetId, MessageContent content,
                    String pushTitle, String pushContent, IMManager.MessageCallback callback) {
                imSends.add(new Object[]{type, targetId, content});
            }
        };
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        testsupport.Touch.tap(openHomeList(home).recyclerView.findViewHolderForAdapterPosition(0).itemView);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent delivered = throughParcel(Shadows.shadowOf(home).getNextStartedActivity());
        LiveVideoPlayerFragment page = Robolectric.buildActivity(LiveVideoPlayerActivity.class, delivered).setup().get()
                .currentFragment;
        // The room's info comes back and the player builds the video room with its message list and input.
        waitFor(() -> page.chatSdk != null && page.chatSdk.msgInputFragment != null
                && page.chatSdk.msgInputFragment.editText != null);
        ChatFraWatchLive room = (ChatFraWatchLive) page.chatSdk;
        // The player's IM machine has entered the video's chatroom.
        assertEquals("15000001", IMStateMachine.currentVideoId);
        assertTrue(page.imStateMachine.entered);
        List<MessageContent> shown = room.messageListController.adapter.messages;

        // The entry bar's chat box opens the input; an empty message sends nothing.
        testsupport.Touch.tap(room.bottomEntryPresenter.bottomLayout.findViewById(com.app.livesdk.R.id.layout_chat));
        MsgInputFragment input = room.msgInputFragment;
        assertEquals(1, input.keyboardState);
        testsupport.Touch.tap(input.sendButton);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(imSends.isEmpty());

        input.editText.setText("Hello Lina");
        testsupport.Touch.tap(input.sendButton);
        waitFor(() -> !imSends.isEmpty());

        // The viewer's chat message goes to the video's chatroom and shows in the room's chat as the viewer's own
        // (the players of this class's earlier tests stay open and send it too).
        assertEquals(Conversation.ConversationType.CHATROOM, imSends.get(0)[0]);
        assertEquals("15000001", imSends.get(0)[1]);
        ChatMsgContent sent = (ChatMsgContent) imSends.get(0)[2];
        assertEquals("Hello Lina", sent.getMessage());
        assertEquals("500001", sent.getsUid());
        assertEquals("Tester", sent.getName());
        ChatMsgContent last = (ChatMsgContent) shown.get(shown.size() - 1);
        assertEquals("Hello Lina", last.getMessage());
        assertTrue(last.getIsMine());
        // The input is cleared for the next message.
        assertEquals("", room.msgInputFragment.editText.getText().toString());
    }

    @Test
    public void theLiveEndingInTheRoomStopsTheViewersPlayer() throws Exception {
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        testsupport.Touch.tap(openHomeList(home).recyclerView.findViewHolderForAdapterPosition(0).itemView);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent delivered = throughParcel(Shadows.shadowOf(home).getNextStartedActivity());
        LiveVideoPlayerFragment page = Robolectric.buildActivity(LiveVideoPlayerActivity.class, delivered).setup().get()
                .currentFragment;
        waitFor(() -> page.chatSdk != null);
        assertNotNull(page.playerHolder.mediaPlayer);

        // The host ends the live: the IM SDK hands its stop message for the room (chatroom 15000001) to the app.
        Message stop = Message.obtain("15000001", Conversation.ConversationType.CHATROOM,
                new LiveVideoStopMsgContent("Lina", "", "", 1));
        stop.setSenderUserId("800001");
        ImChatManager.getInstance().onReceived(stop, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The viewer's player is closed and the end page shows over it, telling the live has ended.
        assertEquals(null, page.playerHolder.mediaPlayer);
        assertTrue(page.endFragment instanceof com.app.live.activity.fragment.WatchVideoEndFragment);
        com.app.live.activity.fragment.WatchVideoEndFragment end =
                (com.app.live.activity.fragment.WatchVideoEndFragment) page.endFragment;
        assertTrue(end.isAdded());
        assertTrue(end.isShow());
        assertEquals(page.getString(com.app.live.R.string.live_end_desc), end.descView.getText().toString());
    }

    /** The ended live's end page shows its Follow and Change with their words, and its recommended live's card, its count and name inside it, opens that live. */
    @Test
    public void theEndPagesRecommendedCardOpensItsLive() throws Exception {
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        testsupport.Touch.tap(openHomeList(home).recyclerView.findViewHolderForAdapterPosition(0).itemView);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent delivered = throughParcel(Shadows.shadowOf(home).getNextStartedActivity());
        LiveVideoPlayerActivity player = Robolectric.buildActivity(LiveVideoPlayerActivity.class, delivered).setup().get();
        LiveVideoPlayerFragment page = player.currentFragment;
        waitFor(() -> page.chatSdk != null);
        Message stop = Message.obtain("15000001", Conversation.ConversationType.CHATROOM,
                new LiveVideoStopMsgContent("Lina", "", "", 1));
        stop.setSenderUserId("800001");
        ImChatManager.getInstance().onReceived(stop, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        com.app.live.activity.fragment.WatchVideoEndFragment end =
                (com.app.live.activity.fragment.WatchVideoEndFragment) page.endFragment;
        waitFor(() -> end.recyclerView.findViewHolderForAdapterPosition(0) != null);
        assertTrue(end.refreshView.getWidth() > 0 && end.refreshView.getText().length() > 0);
        // The card shows the live's count and host's name over its picture, inside the card.
        com.app.homepage.view.card.EndWatchVideoCard.EndWatchHolder card =
                (com.app.homepage.view.card.EndWatchVideoCard.EndWatchHolder) end.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Rae", card.userNameText.getText().toString());
        testsupport.Rows.assertInside(card.itemView, card.watchNumView, card.userNameText);

        testsupport.Touch.tap(end.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        Intent open = Shadows.shadowOf(player).getNextStartedActivity();
        assertNotNull("the recommended live opens", open);
        assertEquals(LiveVideoPlayerActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void theRoomsRecommendListShowsTheHostsOtherLives() throws Exception {
        recentLives = "{\"status\":200,\"data\":{\"isnext\":0,\"videos\":[{\"vid\":\"15000002\",\"userid\":\"800001\","
                + "\"title\":\"Morning songs\",\"uname\":\"Lina\",\"status\":0,\"watchnumber\":12}]}}";
        LiveVideoPlayerActivity player = (LiveVideoPlayerActivity) openPlayerPage().getActivity();
        RecyclerView list = (RecyclerView) player.recommendFragment.binding.recyclerView.getRefreshableView();
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);

        ItemRecommendForYouBinding row = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("Lina", row.nicknameText.getText().toString());
        assertEquals("Morning songs", row.roomTitleText.getText().toString());
    }

    /** Home list -> a tap on the stream -> the player page. */
    LiveVideoPlayerFragment openPlayerPage() throws Exception {
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        testsupport.Touch.tap(openHomeList(home).recyclerView.findViewHolderForAdapterPosition(0).itemView);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent delivered = throughParcel(Shadows.shadowOf(home).getNextStartedActivity());
        return Robolectric.buildActivity(LiveVideoPlayerActivity.class, delivered).setup().get().currentFragment;
    }

    RecordedRequest requestTo(String path) {
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                return request;
            }
        }
        return null;
    }

    /** A paid live: the server's paid-room answer opens the paid dialog with its price; paying buys the stream's key. */
    @Test
    public void aPaidLiveShowsItsPriceAndItsPurchaseGoesOut() throws Exception {
        roomMarks = ",\"isLimit\":1";
        paidDesc = "{\"status\":200,\"data\":{\"pdesc\":\"Concert night\",\"pgold\":\"30\",\"ispvt\":\"0\"}}";
        LiveVideoPlayerFragment page = openPlayerPage();
        waitFor(() -> page.paidLiveController.isDialogShowing());
        com.app.user.dialog.PaidLiveBroadcastDialog paid = page.paidLiveController.paidDialog;
        assertEquals("30", paid.goldCountText.getText().toString());
        assertEquals("Concert night", paid.descriptionText.getText().toString());
        assertTrue(requestTo("/live/getPdesc").getBody().readUtf8().contains("vid=15000001"));
        // Until it is bought the stream is covered and stopped.
        assertEquals(View.VISIBLE, page.paidCoverView.getVisibility());
        assertEquals(View.INVISIBLE, page.playerContainer.getVisibility());
        assertEquals(null, page.playerHolder.mediaPlayer);

        testsupport.Touch.tap(paid.payText);
        waitFor(() -> !paid.isShowing());

        assertFalse(paid.isShowing());
        assertTrue(requestTo("/live/getPwd").getBody().readUtf8().contains("vid=15000001"));
        assertEquals("k-7781", page.privateKey);
        assertEquals("k-7781", page.videoInfo.decryptKey);
        assertTrue(page.privateUnlocked);
        assertEquals(View.GONE, page.paidCoverView.getVisibility());
        assertEquals(View.VISIBLE, page.playerContainer.getVisibility());
        assertEquals(STREAM_URL, ((IjkMediaPlayer) page.playerHolder.mediaPlayer).getDataSource());
    }

    /** A purchase the server refuses for too few coins buys nothing: the dialog stays and the stream stays covered. */
    @Test
    public void aPaidLiveRefusedForTooFewCoinsStaysCovered() throws Exception {
        roomMarks = ",\"isLimit\":1";
        paidDesc = "{\"status\":200,\"data\":{\"pdesc\":\"Concert night\",\"pgold\":\"30\"}}";
        purchase = "{\"status\":801}";
        LiveVideoPlayerFragment page = openPlayerPage();
        waitFor(() -> page.paidLiveController.isDialogShowing());

        testsupport.Touch.tap(page.paidLiveController.paidDialog.payText);
        waitFor(() -> requestTo("/live/getPwd") != null);

        assertTrue(page.paidLiveController.isDialogShowing());
        assertEquals(null, page.privateKey);
        assertFalse(page.privateUnlocked);
        assertEquals(View.VISIBLE, page.paidCoverView.getVisibility());
        assertEquals(null, page.playerHolder.mediaPlayer);
    }

    /** A private live asks for its password: a wrong one is refused and asked again, the right one opens the stream. */
    @Test
    public void aPrivateLiveTakesOnlyItsPassword() throws Exception {
        roomMarks = ",\"ispvt\":1,\"isLimit\":1";
        paidDesc = "{\"status\":200,\"data\":{\"passwd\":\"rose7\",\"ispvt\":\"1\"}}";
        LiveVideoPlayerFragment page = openPlayerPage();
        waitFor(() -> page.passwordDialog != null && page.passwordDialog.isShowing());
        com.app.live.activity.dialog.PrivateLivePasswordDialog prompt = page.passwordDialog;
        assertEquals(View.INVISIBLE, page.playerContainer.getVisibility());

        prompt.passwordInput.setText("tulip");
        testsupport.Touch.tap(prompt.okView);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.endsWith(page.getString(com.app.live.R.string.private_live_wrong_password)));
        assertTrue(prompt.isShowing());
        assertEquals("", prompt.passwordInput.getText().toString());
        assertFalse(page.privateUnlocked);

        prompt.passwordInput.setText("rose7");
        testsupport.Touch.tap(prompt.okView);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(prompt.isShowing());
        assertTrue(page.privateUnlocked);
        assertEquals("rose7", page.videoInfo.password);
        assertEquals(View.VISIBLE, page.playerContainer.getVisibility());
        assertEquals(STREAM_URL, ((IjkMediaPlayer) page.playerHolder.mediaPlayer).getDataSource());
    }

    @Test
    public void failedHomeListShowsLoadFailure() throws Exception {
        firstPage = new MockResponse().setResponseCode(500);
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        VideoListFragment list = openHomeList(home);

        // No stream is shown, the list's bottom is marked as a failed load, the pull-to-refresh
        // spinner has stopped and the user is told of the network error.
        assertEquals(0, list.adapter.getItemCount());
        assertEquals(2, list.adapter.bottomStatus);
        assertFalse(list.refreshLayout.isRefreshing());
        String toast = ShadowToast.getTextOfLatestToast();
        assertNotNull(toast);
        assertTrue(toast, toast.endsWith(home.getString(com.app.live.R.string.tips_network_error)));
    }

    /** A paid live whose paid-room query fails (the server's 500) stays stopped and covered, as its room's info marks it paid. */
    @Test
    public void aPaidLiveWhosePaidQueryFailsStaysStoppedAndCovered() throws Exception {
        roomMarks = ",\"isLimit\":1";
        paidDesc = "{\"status\":500}";
        LiveVideoPlayerFragment page = openPlayerPage();
        waitFor(() -> requestTo("/live/getPdesc") != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertFalse(page.paidLiveController.isDialogShowing());
        assertFalse(page.privateUnlocked);
        assertEquals(View.VISIBLE, page.paidCoverView.getVisibility());
        assertEquals(View.INVISIBLE, page.playerContainer.getVisibility());
        assertEquals(null, page.playerHolder.mediaPlayer);
    }
}
