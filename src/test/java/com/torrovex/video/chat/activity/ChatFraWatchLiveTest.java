package com.torrovex.video.chat.activity;

import static testsupport.TestLoop.json;
import static testsupport.TestLoop.throughParcel;
import static testsupport.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.StartApplication;
import com.app.contribution.TopContributionAct;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoListActivity;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.user.HomePageFra;
import com.app.user.VideoListFragment;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.anchorcard.view.AnchorDialog;
import com.live.immsgmodel.JoinChatroomMsgContent;
import com.live.imutil.IMManager;
import com.live.imutil.ImChatManager;
import com.torrovex.video.chat.msgcontent.ChatMsgContent;
import com.torrovex.video.chat.msgcontent.FollowActressMsgContent;
import com.torrovex.video.chat.msgcontent.PraiseMsgContent;
import com.torrovex.video.chat.presenter.audiencelist.LiveAudienceListPresenter;
import com.torrovex.video.chat.presenter.audiencelist.LiveAudienceListView;
import com.torrovex.video.chat.vcall.sevencontrol.ui.ShareVideoFragment;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.hostcheck.HostConfig;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The viewer's video room beyond watching (home list -> stream -> player -> ChatFraWatchLive): the room's chat,
 * joins and likes come through the player's MessageDispatcher as the IM client hands them in; the share entry
 * opens the share panel; the host's avatar opens the host's card, whose diamonds open the top contributors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class ChatFraWatchLiveTest {

    static final String VID = "15000001";
    static final String HOST = "800001";

    MockWebServer server;
    /** Whether the server refuses a treasure box grab. */
    volatile boolean grabRefused;
    /** The watched live's video type (8: a multi-seat live). */
    volatile String vtype = "1";
    /** The live's official programme (0: none). */
    volatile int programme;
    /** The multi-seat live's join type (1: guests take free seats). */
    volatile int joinType;
    /** The home screen the player was opened from. */
    org.robolectric.android.controller.ActivityController<VideoListActivity> home;
    /** The player screen as the home list opened it. */
    org.robolectric.android.controller.ActivityController<LiveVideoPlayerActivity> player;
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /** More keys of the viewer's show config (/offon/liveRoomIcons), after a comma; none unless a test gives them. */
    volatile String moreShowConfig = "";
    /** The live's viewers on the server (/contribution/getVideoSortUsers); none unless a test gives them. */
    volatile String sortUsers = "{\"status\":200,\"data\":{}}";
    /**
     * The multi-seat live's seats as the seat query (/GroupLive/getBeam) gives them (the host in the fifth place), its
     * scene (four seats, the host in the first) and the scene's layout (a grid under the top bar).
     */
    volatile String seatQuery = "\"positioninfo\":[{\"index\":0},{\"index\":1},{\"index\":2},{\"index\":3},"
            + "{\"index\":4,\"uid\":\"" + HOST + "\",\"nickname\":\"Lina\"}],"
            + "\"beamScene\":[{\"id\":\"s4\",\"layoutID\":\"L4\",\"max\":4,\"hostIndex\":0}],"
            + "\"beamLayout\":[" + grid("L4", 2) + "]";

    /** A layout of size x size seats filling the screen's width, from a tenth of its height down. */
    static String grid(String id, int size) {
        StringBuilder slots = new StringBuilder();
        for (int i = 0; i < size * size; i++) {
            slots.append(i == 0 ? "" : ",").append("{\"x\":").append((float) (i % size) / size).append(",\"y\":")
                    .append((float) (i / size) / size).append(",\"width\":").append(1f / size).append(",\"height\":")
                    .append(1f / size).append("}");
        }
        return "{\"id\":\"" + id + "\",\"bigWindow\":{\"x\":0,\"y\":0.1,\"w\":1,\"ar\":1},\"bigLayout\":[" + slots + "]}";
    }

    /** The host's team battle the seat query (/GroupLive/getBeam) answers with; none unless a test gives one. */
    volatile String teamBattle;
    /** The gift panel's list (/giftV2/liveGiftList); none unless a test gives it. */
    volatile String giftList = "{\"status\":200,\"data\":{}}";
    /** The viewer's task list (/act-apollo/v1/task/list); none unless a test gives it. */
    volatile String taskList = "{\"status\":200,\"data\":{}}";
    /** The live's union room (union_room of /live/queryinfo); none unless a test gives one. */
    volatile String unionRoom = "";
    /** Whether the viewer sits on the audio live's first guest seat (the online list of /GroupLive/getBeam). */
    volatile boolean viewerSeated;
    /** Whether the host has a fans group that the viewer has not joined (/fanstag/v1/fans/getMyFanTags). */
    volatile boolean fansGroup;
    /** The viewer's fan tags (myTags of /fanstag/v1/fans/getMyFanTags); none unless a test gives them. */
    volatile String myFanTags;
    /** The server's answer to the viewer's follow (/follow/following); the default {} unless a test gives one. */
    volatile String followReply;
    /** Whether the viewer holds a gold card (/finan/goldcard/Status). */
    volatile boolean goldCard;
    /** The live's places on the leader board: fifth among the popular lives (a test may give a PK place instead). */
    volatile String tops = "\"pos_info\":{\"rank\":\"5\",\"pos_type\":1,\"link\":\"https://web.example/rank/popular\"}";

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                HttpUrl url = request.getRequestUrl();
                String path = url.encodedPath();
                if (path.equals("/NewSign/status")) {
                    // The viewer has checked in today: the home screen shows no check-in dialog.
                    return json("{\"status\":200,\"data\":{\"is_signed\":1,\"count\":1}}");
                }
                if (path.equals("/live/homepageNew")) {
                    if ("1".equals(url.queryParameter("page_index"))) {
                        return json("{\"status\":200,\"data\":{\"isnext\":0,\"videos\":[{\"vid\":\"" + VID + "\","
                                + "\"userid\":\"" + HOST + "\",\"title\":\"Evening songs\",\"uname\":\"Lina\","
                                + "\"status\":0,\"videosource\":\"rtmp://play.example/live/" + VID + "\","
                                + "\"watchnumber\":321}]}}");
                    }
                    return json("{\"status\":200,\"data\":{\"isnext\":0,\"videos\":[]}}");
                }
                if (path.equals("/redPacket/grabConf")) {
                    // The lucky box's grab conditions (everyone, followers, a password) and countdowns.
                    return json("{\"status\":200,\"data\":{\"arrCondition\":[{\"grab_condition\":0,\"desc\":\"Everyone\"},"
                            + "{\"grab_condition\":1,\"desc\":\"Followers\"},{\"grab_condition\":3,\"desc\":\"Password\"}],"
                            + "\"countdown\":[{\"time\":0,\"desc\":\"Now\"},{\"time\":60,\"desc\":\"1 min\"},{\"time\":300,\"desc\":\"5 min\"}]}}");
                }
                if (path.equals("/unionLive/showlist")) {
                    // The union channel's three slots: Ayo live now, Britt next, an open one last.
                    return json("{\"status\":200,\"data\":{\"union_id\":\"u7\",\"list\":["
                            + "{\"uid\":\"700041\",\"uname\":\"Ayo\",\"btime\":\"20:00\",\"etime\":\"21:00\",\"is_showing\":1,\"status\":1},"
                            + "{\"uid\":\"700042\",\"uname\":\"Britt\",\"btime\":\"21:00\",\"etime\":\"22:00\",\"is_showing\":2},"
                            + "{\"uid\":\"\",\"btime\":\"22:00\",\"etime\":\"23:00\",\"is_showing\":2}]}}");
                }
                if (path.equals("/redPacket/grab")) {
                    // The envelope's lucky prize: 30 coins.
                    return json("{\"status\":200,\"data\":{\"grabType\":1,\"gold\":30,\"remainGold\":130}}");
                }
                if (path.equals("/contribution/getTopDayContribute")) {
                    // The host's top contributors of the day: Ayo first, Britt second.
                    return json("{\"status\":200,\"data\":[{\"uid\":\"700031\",\"nickname\":\"Ayo\",\"cnt\":300,"
                            + "\"level\":\"9\"},{\"uid\":\"700032\",\"nickname\":\"Britt\",\"cnt\":200,\"level\":\"5\"}]}");
                }
                if (path.equals("/contribution/getranklist")) {
                    // The audience list page's viewers.
                    return json("{\"status\":200,\"data\":{\"list\":[{\"uid\":\"700011\",\"uname\":\"Ayo\",\"face\":\"\"},"
                            + "{\"uid\":\"700012\",\"uname\":\"Britt\",\"face\":\"\"}]}}");
                }
                if (path.equals("/live/queryinfo")) {
                    return json("{\"status\":200,\"data\":{\"is_forbid\":0,\"video_info\":{\"vid\":\"" + VID + "\","
                            + "\"userid\":\"" + HOST + "\",\"uname\":\"Lina Okafor\",\"status\":0,\"vtype\":" + vtype + ",\"programme_id\":" + programme
                            + ",\"union_room\":" + org.json.JSONObject.quote(unionRoom)
                            + ",\"videosource\":\"rtmp://play.example/live/"
                            + VID + "\"},\"user_info\":{\"uid\":\"" + HOST + "\"}}}");
                }
                if (path.equals("/message/emojilist")) {
                    // The audio room's two emoticons.
                    return json("{\"status\":200,\"data\":{\"list\":[{\"type\":1,\"iswebp\":0,\"img\":\"https://img.example/e1.png\","
                            + "\"webp\":\"\",\"msg\":\"\"},{\"type\":2,\"iswebp\":0,\"img\":\"https://img.example/e2.png\",\"webp\":\"\",\"msg\":\"\"}]}}");
                }
                if (path.equals("/giftV2/liveGiftList")) {
                    return json(giftList);
                }
                if (path.equals("/act-apollo/v1/task/list")) {
                    return json(taskList);
                }
                if (path.equals("/GroupLive/getBeam") && teamBattle != null) {
                    return json("{\"status\":200,\"data\":{\"roomtype\":13,\"beaminfo\":{\"teamBattle\":" + teamBattle + "}}}");
                }
                if (path.equals("/GroupLive/getBeam") && "10".equals(vtype)) {
                    // The audio live's online list: the host on seat 0, a guest on seat 2.
                    return json("{\"status\":200,\"data\":{\"roomtype\":10,\"beaminfo\":{\"roomid\":\"r" + VID + "\","
                            + "\"chatroomid\":\"" + VID + "\",\"heart_interval\":0,\"list\":["
                            + "{\"uid\":\"" + HOST + "\",\"nickname\":\"Lina\",\"position\":0,\"voice\":1},"
                            + (viewerSeated ? "{\"uid\":\"500001\",\"nickname\":\"Tester\",\"position\":1,\"voice\":1}," : "")
                            + "{\"uid\":\"700002\",\"nickname\":\"Mira\",\"position\":2,\"voice\":1}]}}}");
                }
                if (path.equals("/GroupLive/getBeam")) {
                    return json("{\"status\":200,\"data\":{\"roomtype\":8,\"beaminfo\":{\"jointype\":" + joinType
                            + ",\"tqavtype\":\"\"," + seatQuery + "}}}");
                }
                if (path.equals("/newGuard/rankList")) {
                    // The live's top guard, guarding a day more; the guard buff's hour (with none, the room shows its
                    // loading window over every touch).
                    return json("{\"status\":200,\"data\":{\"totalFans\":1,\"countdown\":3600,\"fansInfo\":[{\"userID\":\"700001\","
                            + "\"avatar\":\"https://img.example/omar.jpg\",\"name\":\"Omar\",\"leftTime\":86400}]}}");
                }
                if (path.equals("/contribution/getVideoSortUsers")) {
                    return json(sortUsers);
                }
                if (path.equals("/newGuard/chageStageV2")) {
                    return json("{\"status\":200,\"data\":{\"currentStageID\":\"0\",\"leftTime\":\"0\",\"currentType\":1,"
                            + "\"chageStage\":[{\"type\":1,\"list\":[{\"stageId\":\"s30\",\"stage\":\"30 days\",\"price\":300}]}]}}");
                }
                if (path.equals("/home/getprofile")) {
                    return json("{\"status\":200,\"data\":{\"isshowoff\":0,\"user\":{"
                            + "\"user_info\":{\"uid\":\"" + url.queryParameter("userid") + "\",\"nickname\":\"Lina\","
                            + "\"is_relation\":0},\"count_info\":{\"follower_count\":10,\"following_count\":4}}}}");
                }
                if (path.equals("/redPacket/getCoinRecords")) {
                    return json("{\"status\":200,\"data\":{\"list\":[{\"coin_number\":100,\"coin_left_number\":40,"
                            + "\"coin_status\":1,\"redpkt_id\":\"b9\",\"coin_desc\":\"100 coins\","
                            + "\"coin_sender\":{\"uid\":\"500001\",\"uname\":\"Tester\"}}]}}");
                }
                if (path.equals("/gift/bsToVideo")) {
                    // The paid bullet comment is taken: 10 of the viewer's 100 coins.
                    return json("{\"status\":200,\"data\":{\"status\":1,\"pre_gold\":100,\"remain_gold\":90}}");
                }
                if (path.equals("/link/create")) {
                    return json("{\"status\":200,\"data\":{\"short_link\":\"https://s.example/Ab12\"}}");
                }
                if (path.equals("/worldMessage/send")) {
                    return json("{\"status\":200,\"data\":{\"status\":1,\"remain\":2}}");
                }
                if (path.equals("/offon/liveRoomIcons")) {
                    // The viewer's show config: the top treasure box and the leader board shown (and what a test adds).
                    return json("{\"status\":200,\"data\":{\"1\":{\"top_treasurebox\":{\"show\":1},"
                            + "\"right_treasurebox\":{\"show\":1}" + moreShowConfig + "}}}");
                }
                if (path.equals("/Host/getTops")) {
                    // The live's leader board.
                    return json("{\"status\":200,\"data\":{" + tops + "}}");
                }
                if (path.equals("/fanstag/v1/fans/getMyFanTags") && myFanTags != null) {
                    return json("{\"status\":200,\"data\":{\"hostHasTag\":1,\"isHaveTag\":1,\"myTags\":" + myFanTags + "}}");
                }
                if (path.equals("/fanstag/v1/fans/getMyFanTags") && fansGroup) {
                    // The host has a fans group that the viewer has not joined.
                    return json("{\"status\":200,\"data\":{\"hostHasTag\":1,\"isHaveTag\":0,\"fansNum\":12}}");
                }
                if (path.equals("/finan/goldcard/Status") && goldCard) {
                    // The viewer's gold card, ten minutes left.
                    return json("{\"status\":200,\"data\":{\"has_goldcard2\":1,\"left_time\":600}}");
                }
                if (path.equals("/treasureBox/grab")) {
                    if (grabRefused) {
                        return new MockResponse().setResponseCode(500);
                    }
                    return json("{\"status\":200,\"data\":{\"status\":1,\"grabValue\":30,\"totalValue\":30,"
                            + "\"banGrabMsg\":\"You got 30\"}}");
                }
                if (path.equals("/follow/following") && followReply != null) {
                    return json(followReply);
                }
                if (path.equals("/follow/getFollowingListShip")) {
                    // The viewer's follows: none (a malformed list shows a network error toast at a random moment).
                    return json("{\"status\":200,\"data\":[]}");
                }
                return json("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        HostConfig.apiHost = base.substring(0, base.length() - 1);
        // The room's show config comes from the web host: this test's server, not the one an earlier test left.
        HostConfig.webUrl = HostConfig.apiHost;
        app.dns.DnsPrefetcher.instance = null;
        com.app.homepage.presenter.HomePageDataMgr.Holder.INSTANCE.clearCache(VideoListFragment.HOME_TAG);
        com.app.live.utils.AppHelper.authorizePrivacy();
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.nickname = "Tester";
        me.loginType.code = 1;
        AccountManager2.INSTANCE.updateAccount(me);
        // The viewer has not tapped follow in this live (the preferences outlive a test in this process).
        app.util2.PrefsStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setUserClickLiveFollowBtn(VID, false);
    }

    @After
    public void tearDown() throws Exception {
        // The live and the home close with their test: no room of an earlier test still hears the chatroom's events.
        for (org.robolectric.android.controller.ActivityController<?> opened
                : java.util.Arrays.asList(player, home)) {
            if (opened != null && !opened.get().isDestroyed()) {
                opened.pause().stop().destroy();
            }
        }
        server.shutdown();
    }

    /** Home list -> tap on the stream -> the player screen, until its video room stands. */
    ChatFraWatchLive openRoom() throws Exception {
        LiveVideoPlayerFragment page = openPlayer();
        waitFor(() -> page.chatSdk instanceof ChatFraWatchLive && ((ChatFraWatchLive) page.chatSdk).avatarView != null);
        return (ChatFraWatchLive) page.chatSdk;
    }

    /** Home list -> tap on the stream -> the player screen. */
    LiveVideoPlayerFragment openPlayer() throws Exception {
        home = Robolectric.buildActivity(VideoListActivity.class).setup();
        waitFor(() -> {
            for (RecordedRequest r : requests) {
                if (r.getRequestUrl().encodedPath().equals("/live/homepageNew")) {
                    return true;
                }
            }
            return false;
        });
        VideoListFragment list = ((HomePageFra) home.get().currentFragment).videoListFra;
        waitFor(() -> !list.isRequesting);
        // The window lays the grid out with its cards.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        testsupport.Touch.tap(list.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent delivered = throughParcel(Shadows.shadowOf(home.get()).getNextStartedActivity());
        player = Robolectric.buildActivity(LiveVideoPlayerActivity.class, delivered).setup();
        return player.get().currentFragment;
    }

    /** An audio live (video type 10): home list -> the player screen, until the audio room has made its seats. */
    ChatFraAudioWatchLive openAudioRoom() throws Exception {
        vtype = "10";
        LiveVideoPlayerFragment page = openPlayer();
        waitFor(() -> page.chatSdk instanceof ChatFraAudioWatchLive
                && ((ChatFraAudioWatchLive) page.chatSdk).vcallControl != null);
        return (ChatFraAudioWatchLive) page.chatSdk;
    }

    /** The name the audio room's seat grid shows on a guest seat (the grid holds the seats after the host's). */
    static String seatName(com.app.live.audio.LiveRoomAudioLiveVcallControl seats, int seat) {
        View cell = seats.gridAdapter.getView(seat - 1, null, seats.audioGridView);
        return ((android.widget.TextView) cell.findViewById(com.app.livesdk.R.id.user_name)).getText().toString();
    }

    /** The audio room asks for its seats: the server's online list puts its guest on her seat; her new face shows there. */
    @Test
    public void theAudioRoomShowsTheServersGuestsOnTheirSeats() throws Exception {
        ChatFraAudioWatchLive room = openAudioRoom();

        com.app.live.audio.LiveRoomAudioLiveVcallControl seats = room.vcallControl;
        org.junit.Assert.assertSame(room.vcallLayout, seats.parentView.getParent());
        assertEquals("700002", seats.userList.get(2).uid);
        assertEquals("Mira", seatName(seats, 2));
        assertEquals("", seatName(seats, 1));

        receive(new com.torrovex.video.chat.msgcontent.LMUserFaceResetMsgContent("{\"vid\":\"" + VID + "\",\"uid\":\"700002\","
                + "\"face\":\"https://img.example/mira2.jpg\"}"), "1");
        assertEquals("https://img.example/mira2.jpg", seats.userList.get(2).face);
    }

    /** In an audio live the bar's gift entry opens the gift panel. */
    @Test
    public void theAudioRoomsGiftEntryOpensTheGiftPanel() throws Exception {
        ChatFraAudioWatchLive room = openAudioRoom();

        testsupport.Touch.tap(room.entryManager.getEntry(202).view);

        waitFor(() -> room.giftFragment != null && room.giftFragment.isShow());
    }

    /** In an audio live the gift panel's seat bar keeps to its row: a gift picked under it and sent goes out. */
    @Test
    public void theAudioRoomsGiftPanelSendsAPickedGift() throws Exception {
        giftList = "{\"status\":\"200\",\"data\":{\"dataList\":[{\"tabID\":1,\"tabTitle\":\"Hot\",\"isDefault\":1,"
                + "\"giftList\":[{\"id\":\"1001\",\"name\":\"Rose\",\"gold\":10,\"finanType\":101}]}]}}";
        ChatFraAudioWatchLive room = openAudioRoom();
        testsupport.Touch.tap(room.entryManager.getEntry(202).view);
        com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2 panel = room.giftFragment;
        waitFor(() -> panel.isShow() && !panel.giftTabs.isEmpty() && panel.giftTabs.get(0).pagerView != null
                && panel.giftTabs.get(0).pagerView.findViewHolderForAdapterPosition(0) != null);

        testsupport.Touch.tap(((com.torrovex.video.chat.gift_v2.fragment.ChatGiftTabFragmentV2.GiftHolder) panel.giftTabs.get(0)
                .pagerView.findViewHolderForAdapterPosition(0)).gridView.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        testsupport.Touch.tap(panel.sendButton);

        waitFor(() -> requestsTo("/giftV2/sendGift") == 1);
        assertEquals(1, requestsTo("/giftV2/sendGift"));
    }

    /** In an audio live the bar's fold (203) shows its share cell (207), which opens the room's share panel on the live. */
    @Test
    public void theAudioRoomsShareCellOpensTheSharePanel() throws Exception {
        ChatFraAudioWatchLive room = openAudioRoom();
        View fold = room.entryManager.getEntry(203).view;
        View cell = room.entryManager.getEntry(207).view;
        waitFor(fold::isShown);
        testsupport.Touch.tap(fold);
        waitFor(cell::isShown);

        testsupport.Touch.tap(cell);
        waitFor(() -> room.shareFragment != null && room.shareFragment.isShow());
        assertEquals(VID, room.shareFragment.videoInfo.vid);
    }

    /** A touch on Mira's seat in the audio live makes her the gift target and opens the gift panel. */
    @Test
    public void aTouchOnAGuestsSeatOpensTheGiftPanelForHer() throws Exception {
        ChatFraAudioWatchLive room = openAudioRoom();
        com.app.live.audio.LiveRoomAudioLiveVcallControl seats = room.vcallControl;
        waitFor(() -> seats.audioGridView.getChildCount() > 1);

        testsupport.Touch.tap(seats.audioGridView.getChildAt(1).findViewById(com.app.livesdk.R.id.vcall_small_mask_head_icon));

        waitFor(() -> room.giftFragment.isShow());
        assertTrue(seats.userList.get(2).selected);
    }

    /** In an audio live the bar's emoticon entry (200) opens the emoticon grid, whose first emoticon touched is sent. */
    @Test
    public void theAudioRoomsEmoticonIsSent() throws Exception {
        ChatFraAudioWatchLive room = openAudioRoom();
        testsupport.Touch.tap(room.entryManager.getEntry(200).view);
        waitFor(() -> room.emotionDialog != null && room.emotionDialog.emotionsRv != null
                && room.emotionDialog.emotionsRv.getChildCount() == 2);

        testsupport.Touch.tap(room.emotionDialog.emotionsRv.getChildAt(0).findViewById(com.app.livesdk.R.id.sdv_emotion));
        waitFor(() -> requestsTo("/message/emojicent") == 1);
        assertEquals(1, requestsTo("/message/emojicent"));
    }

    /** A guest the chatroom seats muted shows her seat's mute icon. */
    @Test
    public void aMutedGuestsSeatShowsItsMuteIcon() throws Exception {
        ChatFraAudioWatchLive room = openAudioRoom();
        receive(new com.app.letter.vcall.msg.GroupAudioOperMsgContent("{\"action\":\"online\",\"operid\":\"700003\","
                + "\"reason\":0,\"time\":1,\"list\":[{\"uid\":\"" + HOST + "\",\"nickname\":\"Lina\",\"position\":0,"
                + "\"voice\":1},{\"uid\":\"700003\",\"nickname\":\"Noor\",\"position\":1,\"voice\":0}]}"), "1");
        com.app.live.audio.LiveRoomAudioLiveVcallControl seats = room.vcallControl;
        waitFor(() -> seats.audioGridView.getChildCount() > 0);

        View icon = seats.audioGridView.getChildAt(0).findViewById(com.app.livesdk.R.id.iv_mute_icon);
        assertTrue(icon.isShown());
        assertTrue(icon.getWidth() > 0 && icon.getHeight() > 0);
    }

    /** In an audio live the chat box opens the message input; a line typed there and sent goes to the chatroom. */
    @Test
    public void theAudioRoomsChatBoxOpensTheInputWhoseLineGoesOut() throws Exception {
        List<MessageContent> sent = new CopyOnWriteArrayList<>();
        ImChatManager im = ImChatManager.instance;
        ImChatManager.instance = new ImChatManager() {
            @Override
            public void sendMessage2(Conversation.ConversationType type, String targetId, MessageContent content,
                    String pushTitle, String pushContent, IMManager.MessageCallback callback) {
                if (content instanceof ChatMsgContent && VID.equals(targetId)) {
                    sent.add(content);
                }
            }
        };
        try {
            ChatFraAudioWatchLive room = openAudioRoom();
            waitFor(() -> room.msgInputFragment.editText != null);

            testsupport.Touch.tap(room.chatLayoutView);
            room.msgInputFragment.editText.setText("Hi Tove");
            testsupport.Touch.tap(room.msgInputFragment.sendButton);
            waitFor(() -> !sent.isEmpty());
        } finally {
            ImChatManager.instance = im;
        }
        assertEquals("Hi Tove", ((ChatMsgContent) sent.get(0)).getMessage());
    }

    /** A guest takes seat 1 and Mira leaves seat 2, as the chatroom's group audio operation tells it. */
    @Test
    public void aGroupAudioOperationChangesTheAudioRoomsSeats() throws Exception {
        ChatFraAudioWatchLive room = openAudioRoom();

        receive(new com.app.letter.vcall.msg.GroupAudioOperMsgContent("{\"action\":\"online\",\"operid\":\"700003\","
                + "\"reason\":0,\"time\":1,\"list\":[{\"uid\":\"" + HOST + "\",\"nickname\":\"Lina\",\"position\":0,"
                + "\"voice\":1},{\"uid\":\"700003\",\"nickname\":\"Noor\",\"position\":1,\"voice\":1}]}"), "1");

        com.app.live.audio.LiveRoomAudioLiveVcallControl seats = room.vcallControl;
        assertEquals("Noor", seatName(seats, 1));
        assertEquals("", seatName(seats, 2));
        org.junit.Assert.assertFalse(seats.userList.get(2).isVcallIng);
    }

    /**
     * The host's team battle starts while the viewer watches (its start message in the chatroom): the room's team
     * control puts the battle over the stream and runs its match, the host's team first; its end takes it off again.
     */
    @Test
    public void aTeamBattleStartingInTheLiveShowsOverTheStream() throws Exception {
        ChatFraWatchLive room = openRoom();

        receive(new com.app.game.pk.rendabex_team.message.BrabeZaStartContent(teamBattle("")), "1");
        com.app.game.pk.rendabex_team.BrabeZaBaseControl battle = room.brabeZaControl;
        assertTrue(battle instanceof com.app.game.pk.rendabex_team.BrabeZaAudienceControl);
        assertEquals(com.app.game.pk.rendabex_team.BrabeZaBaseControl.RENDABEX_STATE.RENDABEX_STATE_MATCH, battle.state);
        android.view.ViewGroup over = room.mRootView.findViewById(com.app.livesdk.R.id.vcall_union_viewstub);
        assertEquals(1, over.getChildCount());
        assertTrue(over.getChildAt(0) == battle.uiControl.rootLayout);
        assertEquals(HOST, battle.players[0].first);
        assertEquals("600001", battle.players[2].first);

        receive(new com.app.game.pk.rendabex_team.message.BrabeZaEndContent(teamBattle(",\"mBattleEndType\":3")), "1");
        org.junit.Assert.assertNull(room.brabeZaControl);
        assertEquals(0, over.getChildCount());
    }

    /** A viewer opens a live whose host is in a team battle: the player's seat query brings the battle over the stream. */
    @Test
    public void aTeamBattleRunningAsTheViewerComesShowsOverTheStream() throws Exception {
        teamBattle = teamBattle("");
        ChatFraWatchLive room = openRoom();
        waitFor(() -> room.brabeZaControl != null
                && room.brabeZaControl.state == com.app.game.pk.rendabex_team.BrabeZaBaseControl.RENDABEX_STATE.RENDABEX_STATE_MATCH);

        com.app.game.pk.rendabex_team.BrabeZaBaseControl battle = room.brabeZaControl;
        assertTrue(battle instanceof com.app.game.pk.rendabex_team.BrabeZaAudienceControl);
        assertEquals("tb1", battle.battleId);
        android.view.ViewGroup over = room.mRootView.findViewById(com.app.livesdk.R.id.vcall_union_viewstub);
        assertTrue(over.getChildAt(0) == battle.uiControl.rootLayout);
    }

    /** The host's team battle (the host with 800002 against 600001 and 600002), in its match, with more fields. */
    static String teamBattle(String more) {
        return "{\"mBattleId\":\"tb1\",\"mBattleTotalTime\":480,\"mBattleTime\":300,\"mPunishTime\":180,"
                + "\"mBattlePhase\":1" + more + ",\"mTeams\":{\"mTeamA\":{\"mResultStatus\":1,\"mGroup\":\"a\","
                + "\"mUsers\":[{\"mUid\":\"800002\",\"mName\":\"Nia\",\"mIndex\":1},"
                + "{\"mUid\":\"" + HOST + "\",\"mName\":\"Lina\",\"mIndex\":0,\"mScore\":30}]},"
                + "\"mTeamB\":{\"mResultStatus\":0,\"mGroup\":\"b\",\"mUsers\":[{\"mUid\":\"600002\",\"mName\":\"Sara\",\"mIndex\":1},"
                + "{\"mUid\":\"600001\",\"mName\":\"Omar\",\"mIndex\":0,\"mScore\":10}]}}}";
    }

    /**
     * The watched host's PK: its match (against Zanele) lays the battle view, in audience mode, over the video and
     * gives the room its PK controller, handed to the PK card presenter, whose gift target is the host while the
     * battle runs; the end (Lina lost 10 to 30) shows the result, and the view goes after the punishment.
     */
    @Test
    public void theHostsPkBattleShowsOverTheVideo() throws Exception {
        ChatFraWatchLive room = openRoom();

        receive(new com.app.game.pk.rendabex.message.RendaBexMatchResultContent("{\"pkid\":\"pk77\",\"uid\":\"600002\","
                + "\"nickname\":\"Zanele\",\"pktitle\":\"Round\",\"pktime\":300,\"punishtime\":60}"), "1");
        com.app.game.pk.rendabex.ui.PKAudienceController pk = room.pkController;
        assertNotNull(pk);
        org.junit.Assert.assertSame(((com.torrovex.video.chat.presenter.nortalio.watchlive.WatchNortaLioPresenter)
                room.watchNortaLioPresenter).pkManager, pk.pkRankState);
        pk.obnelia.RendaBexView view = pk.pkView;
        assertTrue(view.audienceMode);
        org.junit.Assert.assertSame(room.mRootView, view.rootView.getParent());
        assertEquals("Zanele", view.yourUserNameText.getText().toString());
        // While the battle runs, the gift panel's PK target is the room's host (WatchLiveShowListener).
        assertTrue(pk.gameStarted);
        assertEquals(HOST, pk.giftTargetInfo.uid);

        receive(new com.app.game.pk.rendabex.message.RendaBexEndMsgContent(new org.json.JSONObject("{\"pkid\":\"pk77\","
                + "\"score\":[{\"uid\":\"" + HOST + "\",\"score\":10,\"win\":0},{\"uid\":\"600002\",\"score\":30,\"win\":1}]}")), "1");
        org.junit.Assert.assertFalse(pk.gameStarted);
        assertEquals("10", view.stopWinCountText.getText().toString());
        assertEquals(com.app.livesdk.R.drawable.rendabex_lose,
                Shadows.shadowOf(view.stopResultImage.getDrawable()).getCreatedFromResId());

        // The minute of punishment over, the battle view leaves the room.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        org.junit.Assert.assertNull(pk.pkView);
        org.junit.Assert.assertNull(view.rootView.getParent());
    }

    /** During the battle the gift panel, opened from the room's gift entry, sends to the PK side it names; closing it tells the PK. */
    @Test
    public void aGiftSentDuringTheBattleGoesToThePkSide() throws Exception {
        giftList = "{\"status\":\"200\",\"data\":{\"dataList\":[{\"tabID\":1,\"tabTitle\":\"Hot\",\"isDefault\":1,"
                + "\"giftList\":[{\"id\":\"1001\",\"name\":\"Rose\",\"gold\":10,\"finanType\":101}]}]}}";
        ChatFraWatchLive room = openRoom();
        receive(new com.app.game.pk.rendabex.message.RendaBexMatchResultContent("{\"pkid\":\"pk77\",\"uid\":\"600002\","
                + "\"nickname\":\"Zanele\",\"pktitle\":\"Round\",\"pktime\":300,\"punishtime\":60}"), "1");
        com.app.game.pk.rendabex.ui.PKAudienceController pk = room.pkController;

        testsupport.Touch.tap(room.entryManager.getEntry(103).view);
        com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2 panel = room.giftFragment;
        waitFor(() -> panel.isShow() && !panel.giftList.isEmpty() && pk.giftPanelShowing);
        assertTrue(pk.giftPanelShowing);
        org.junit.Assert.assertSame(pk.giftTargetInfo, panel.targetInfo);
        app.gift2.GiftInfo rose = panel.findGift("1001", panel.giftList);
        panel.selectGift(rose);
        assertEquals(0, panel.sendGift(rose));
        RecordedRequest[] send = new RecordedRequest[1];
        waitFor(() -> {
            for (RecordedRequest r : requests) {
                if (r.getRequestUrl().encodedPath().equals("/giftV2/sendGift")) {
                    send[0] = r;
                }
            }
            return send[0] != null;
        });
        org.junit.Assert.assertSame(pk.giftTargetInfo, panel.sendTargetInfo);
        String body = java.net.URLDecoder.decode(send[0].getBody().clone().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("resourceId=" + pk.giftTargetInfo.uid));

        panel.dismiss();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        org.junit.Assert.assertFalse(pk.giftPanelShowing);
    }

    /** The IM client hands a message of the room's chatroom to the app. */
    static void receive(MessageContent content, String sender) {
        Message message = Message.obtain(VID, Conversation.ConversationType.CHATROOM, content);
        message.setSenderUserId(sender);
        ImChatManager.getInstance().onReceived(message, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void aChatMessageOfTheRoomShowsInItsChatList() throws Exception {
        ChatFraWatchLive room = openRoom();
        List<MessageContent> shown = room.messageListController.adapter.messages;
        int before = shown.size();

        receive(new ChatMsgContent("Omar", "", "Hi Lina", "700001"), "700001");

        waitFor(() -> shown.size() == before + 1);
        MessageContent last = shown.get(shown.size() - 1);
        assertTrue(last instanceof ChatMsgContent);
        assertEquals("Hi Lina", ((ChatMsgContent) last).getMessage());
    }

    @Test
    public void joiningViewersShowAsHeadIconsAndCount() throws Exception {
        ChatFraWatchLive room = openRoom();
        LiveAudienceListPresenter audience = (LiveAudienceListPresenter) room.audienceListPresenter;
        assertNotNull(audience);

        receive(new JoinChatroomMsgContent("Omar", "", "700001", "0", 0, 0, 0), "1");
        receive(new JoinChatroomMsgContent("Sara", "", "700002", "0", 0, 0, 0), "1");

        waitFor(() -> audience.getAudienceCount() == 2);
        assertEquals(2, audience.getAudienceIcons().size());
        assertEquals(2, room.viewerCount);
        // The joins show in the room's chat too.
        assertTrue(room.messageListController.adapter.messages.get(
                room.messageListController.adapter.messages.size() - 1) instanceof JoinChatroomMsgContent);
    }

    /** Four viewers join: the room counts them and its audience number shows (above three viewers). */
    @Test
    public void fourJoinsShowTheAudienceNumber() throws Exception {
        ChatFraWatchLive room = openRoom();
        for (int i = 1; i <= 4; i++) {
            receive(new JoinChatroomMsgContent("Viewer" + i, "", "70000" + i, "0", 0, 0, 0), "1");
        }

        waitFor(() -> room.viewerCount == 4);
        assertEquals(View.VISIBLE, ((com.torrovex.video.chat.presenter.audience.LiveAudiencePresenter)
                room.audiencePresenter).numberView.getVisibility());
    }

    /** A viewer's follow of the host and a viewer made admin, as the chatroom tells them: each shows as a row. */
    @Test
    public void followAndAdminLinesShowInTheChatList() throws Exception {
        ChatFraWatchLive room = openRoom();
        List<MessageContent> shown = room.messageListController.adapter.messages;
        int before = shown.size();

        receive(new com.torrovex.video.chat.msgcontent.FollowActressMsgContent("Omar", "", "700001", HOST, "Lina"), "700001");
        receive(new com.torrovex.video.chat.msgcontent.ManagerMsgContent(HOST, "Lina", "700002", "Sara", VID, false, 1), "1");

        waitFor(() -> shown.size() == before + 2);
        assertEquals(before + 2, shown.size());
        assertTrue(shown.get(before) instanceof com.torrovex.video.chat.msgcontent.FollowActressMsgContent);
        assertTrue(shown.get(before + 1) instanceof com.torrovex.video.chat.msgcontent.ManagerMsgContent);
        assertEquals("Sara", ((com.torrovex.video.chat.msgcontent.ManagerMsgContent) shown.get(before + 1)).getAdminName());
    }

    /** The room's IM side, as the room posts to it on the event bus: the likes handed over for sending. */
    public static class LikeIm {
        final List<PraiseMsgContent> sent = new CopyOnWriteArrayList<>();

        public void onEvent(PraiseMsgContent like) {
            sent.add(like);
        }
    }

    @Test
    public void aTapOnTheRoomSendsALike() throws Exception {
        ChatFraWatchLive room = openRoom();
        LikeIm im = new LikeIm();
        EventBus.getDefault().register(im);
        try {
            long t = SystemClock.uptimeMillis();
            room.mRootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 900, 0));
            room.mRootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 500, 900, 0));
            // A heart floats up in the like area and leaves it once its float ends.
            assertEquals(1, room.praiseView.getChildCount());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            waitFor(() -> !im.sent.isEmpty());
            assertEquals(0, room.praiseView.getChildCount());
        } finally {
            EventBus.getDefault().unregister(im);
        }
        PraiseMsgContent like = im.sent.get(0);
        assertEquals(1, like.getCount());
        assertEquals("500001", like.getId());
        assertTrue(like.getIsMine());
        assertEquals(1, room.getPraiseCount());
    }

    /** The guard list's answer holds no countdown, so the guard's loading is on: a tap on the room still sends a like. */
    @Test
    public void aTapOnTheRoomSendsALikeWhileTheGuardsLoadingIsOn() throws Exception {
        ChatFraWatchLive room = openRoom();
        com.torrovex.video.chat.presenter.guard.LiveGuardPresenter guard =
                (com.torrovex.video.chat.presenter.guard.LiveGuardPresenter) room.guardPresenter;
        waitFor(() -> guard.guardController != null && guard.guardController.stage != null);
        LikeIm im = new LikeIm();
        EventBus.getDefault().register(im);
        try {
            testsupport.Touch.tap(room.mRootView);
            waitFor(() -> !im.sent.isEmpty());
        } finally {
            EventBus.getDefault().unregister(im);
        }
        assertEquals("500001", im.sent.get(0).getId());
    }

    /** A screenshot of the room opens its capture dialog, whose Share opens the room's share panel on the capture. */
    @Test
    public void aScreenshotsShareOpensTheSharePanelOnTheCapture() throws Exception {
        ChatFraWatchLive room = openRoom();
        testsupport.Screenshots.take(room.gameCallbackHolder);
        waitFor(() -> room.captureShareDialog != null && room.captureShareDialog.shareDialog.isShow());
        com.torrovex.video.chat.view.CaptureShareDialog capture = room.captureShareDialog;

        testsupport.Touch.tap(capture.shareButton);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShareVideoFragment share = room.shareFragment;
        assertNotNull(share);
        assertTrue("the share panel shows", share.isShow());
        assertNotNull(capture.shareImagePath);
        assertEquals(capture.shareImagePath, share.videoInfo.videoCapture);
        assertEquals(VID, share.videoInfo.vid);
    }

    /** The bar's fold opens the game center; a tap on its share cell (1040) opens the room's share panel. */
    static void tapTheFoldsShareCell(ChatFraWatchLive room) throws Exception {
        View fold = room.entryManager.getEntry(101).view;
        View cell = room.entryManager.getEntry(1040).view;
        // The game center lists the cells that the room's show config shows as it opens.
        waitFor(() -> fold.isShown() && cell.getVisibility() == View.VISIBLE);
        testsupport.Touch.tap(fold);
        // A second tap within half a second of the first is taken as a double tap and dropped.
        long folded = ((com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter2) room.bottomEntryPresenter).lastClickTime;
        waitFor(() -> cell.isShown() && !com.app.live.utils.CommonsSDK.isWithinThreshold(folded));
        testsupport.Touch.tap(cell);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void theShareEntryOpensTheSharePanel() throws Exception {
        moreShowConfig = ",\"bottom_share\":{\"show\":1}";
        ChatFraWatchLive room = openRoom();

        tapTheFoldsShareCell(room);

        ShareVideoFragment share = room.shareFragment;
        assertNotNull(share);
        assertEquals(VID, share.videoInfo.vid);
        // The panel's share tab stands, with its share list.
        waitFor(() -> share.shareFragment != null && share.shareFragment.shareAdapter != null);
        assertNotNull(share.shareFragment.loadingView);
    }

    /**
     * A tap on WhatsApp in the room's share panel: the live's link is shortened by the server and goes to WhatsApp
     * (installed on this phone) as a text share.
     */
    @Test
    public void aShareTargetTapSendsTheLiveToThatApp() throws Exception {
        android.content.pm.PackageInfo whatsapp = new android.content.pm.PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        moreShowConfig = ",\"bottom_share\":{\"show\":1}";
        ChatFraWatchLive room = openRoom();
        tapTheFoldsShareCell(room);
        ShareVideoFragment share = room.shareFragment;
        waitFor(() -> share.shareFragment != null && share.shareFragment.shareAdapter != null);
        com.app.user.share.ShareAdapter targets = share.shareFragment.shareAdapter;
        int whatsappAt = -1;
        for (int i = 0; i < targets.shareItems.size(); i++) {
            if (targets.shareItems.get(i).id == 111) {
                whatsappAt = i;
            }
        }
        assertTrue("WhatsApp is offered", whatsappAt >= 0);
        RecyclerView grid = share.shareFragment.recyclerView;

        org.robolectric.shadows.ShadowActivity screen = Shadows.shadowOf(room.getActivity());
        while (screen.getNextStartedActivity() != null) {
            // what the room started before
        }

        testsupport.Touch.tap(((com.app.user.share.ShareAdapter.ShareViewHolder) grid.findViewHolderForAdapterPosition(whatsappAt)).icon);

        waitFor(() -> screen.peekNextStartedActivity() != null);
        Intent sent = screen.getNextStartedActivity();
        assertNotNull("the share reaches WhatsApp", sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://s.example/Ab12"));
        HttpUrl shorten = null;
        for (RecordedRequest r : requests) {
            if (r.getRequestUrl().encodedPath().equals("/link/create")) {
                shorten = r.getRequestUrl();
            }
        }
        assertNotNull(shorten);
    }

    @Test
    public void theHostsCardOpensTheTopContributors() throws Exception {
        ChatFraWatchLive room = openRoom();
        // The card is made from the host's account the player loaded for the room, whose showOff (0 here) keeps the
        // card's links closed; the card's own load of the host's profile opens them as it comes.
        waitFor(() -> room.anchorInfo != null);

        testsupport.Touch.tap(room.avatarView);
        waitFor(() -> room.anchorDialog instanceof AnchorDialog && ((AnchorDialog) room.anchorDialog).showReportButton);
        AnchorDialog card = (AnchorDialog) room.anchorDialog;
        assertEquals(HOST, card.userId);
        assertEquals(VID, room.roomState.name);
        assertTrue(card.isShowing());
        HttpUrl profile = null;
        for (RecordedRequest r : requests) {
            if (r.getRequestUrl().encodedPath().equals("/home/getprofile")) {
                profile = r.getRequestUrl();
            }
        }
        assertEquals(HOST, profile.queryParameter("userid"));
        assertEquals(VID, profile.queryParameter("videoid"));

        testsupport.Touch.tap(card.diamondText);
        Intent open = Shadows.shadowOf(room.getActivity()).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(TopContributionAct.class.getName(), open.getComponent().getClassName());
        TopContributionAct top = Robolectric.buildActivity(TopContributionAct.class, throughParcel(open)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(!top.isFinishing());
    }

    @Test
    public void aLongPressOnAChatRowMentionsItsSenderInTheInput() throws Exception {
        ChatFraWatchLive room = openRoom();
        waitFor(() -> room.msgInputFragment != null && room.msgInputFragment.editText != null);
        List<MessageContent> shown = room.messageListController.adapter.messages;
        receive(new ChatMsgContent("Omar", "", "Hi Lina", "700001"), "700001");
        waitFor(() -> !shown.isEmpty() && shown.get(shown.size() - 1) instanceof ChatMsgContent);

        RecyclerView list = room.messageListController.recyclerView;
        list.scrollToPosition(shown.size() - 1);
        waitFor(() -> list.findViewHolderForAdapterPosition(shown.size() - 1) != null);
        testsupport.Touch.longPress(list.findViewHolderForAdapterPosition(shown.size() - 1).itemView);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals("@Omar ", room.msgInputFragment.editText.getText().toString());
    }

    @Test
    public void aFollowFromTheHostsCardIsAnnouncedInTheChatroom() throws Exception {
        // The IM client's transport is native; a stand-in records the follow lines sent, with their chatroom.
        List<Object[]> follows = new CopyOnWriteArrayList<>();
        ImChatManager im = ImChatManager.instance;
        ImChatManager.instance = new ImChatManager() {
            @Override
            public void sendMessage2(Conversation.ConversationType type, String targetId, MessageContent content,
                    String pushTitle, String pushContent, IMManager.MessageCallback callback) {
                if (content instanceof FollowActressMsgContent) {
                    follows.add(new Object[]{targetId, content});
                }
            }
        };
        try {
            ChatFraWatchLive room = openRoom();
            waitFor(() -> room.anchorInfo != null);
            testsupport.Touch.tap(room.avatarView);
            // The card's bar (its follow button) shows once the card's own load of the host's profile has come; that
            // load sets the bar's follow state, so a tap before it may be undone before the follow is announced.
            waitFor(() -> room.anchorDialog instanceof AnchorDialog
                    && ((AnchorDialog) room.anchorDialog).bottomView.contentLayout.getVisibility() == View.VISIBLE);

            testsupport.Touch.tap(((AnchorDialog) room.anchorDialog).bottomView.followLayout);
            waitFor(() -> {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return !follows.isEmpty();
            });
        } finally {
            ImChatManager.instance = im;
        }
        assertEquals(VID, follows.get(0)[0]);
        FollowActressMsgContent follow = (FollowActressMsgContent) follows.get(0)[1];
        assertEquals("500001", follow.getUid());
        assertEquals("Tester", follow.getName());
        assertEquals(HOST, follow.getFuid());
    }

    @Test
    public void theReportEntryOpensTheReportDialogOnTheLive() throws Exception {
        ChatFraWatchLive room = openRoom();

        // The drawer shows 211 only in a chatroom or multi-seat live with its subtitles (WatchLiveActionHandler); not in this one.
        room.entryManager.listener.onEntryClick(211);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertNotNull(room.reportDialog);
        assertTrue(room.reportDialog.isShow());
        assertEquals(VID, room.reportDialog.vid);
        assertEquals(HOST, room.reportDialog.uid);
        assertEquals(2, room.reportDialog.reportType);
    }

    @Test
    public void theDiamondEntryShowsTheHostsDiamondsAndOpensTheContributionList() throws Exception {
        ChatFraWatchLive room = openRoom();
        android.widget.TextView count = (android.widget.TextView) room.mRootView.findViewById(com.app.livesdk.R.id.kcoin_num);
        View entry = room.mRootView.findViewById(com.app.livesdk.R.id.liveDiamondView);
        // The entry shows its icon from the room's start.
        assertTrue(entry.isShown() && entry.getWidth() > 0 && entry.getHeight() > 0);

        receive(new com.torrovex.video.chat.msgcontent.HostDiamondMsgContent(
                ("{\"hostid\":\"" + HOST + "\",\"diamond\":1234}").getBytes("UTF-8")), "1");

        waitFor(() -> "1234".equals(count.getText().toString()) && count.getWidth() > 0);
        assertEquals("1234", count.getText().toString());
        assertTrue(count.isShown() && count.getWidth() > 0);
        assertEquals(1234L, room.anchorDiamonds);

        // A touch on the entry opens the room's contribution list over the player.
        testsupport.Touch.tap(entry);
        LiveVideoPlayerFragment page = player.get().currentFragment;
        waitFor(() -> page.topContributionFra != null);
        assertNotNull(page.topContributionFra);
        assertEquals(View.VISIBLE, page.topContributionLayout.getVisibility());
    }

    @Test
    public void aTreasureBoxOfTheRoomIsGrabbedForTheHost() throws Exception {
        ChatFraWatchLive room = openRoom();
        // The room has its box manager and, once the host's profile has come, the host's account.
        waitFor(() -> room.treasureBoxManager != null && room.anchorInfo != null);
        assertEquals(HOST, room.anchorInfo.uid);
        // The leader board under the header stands on the room's views.
        assertNotNull(((com.torrovex.video.chat.presenter.rank.LearerBoardRankPresenter) room.leaderBoardRankPresenter).rankView);

        // A treasure box sent in the room shows in its chat.
        com.live.immsgmodel.TreasureboxMsgContent box = new com.live.immsgmodel.TreasureboxMsgContent(
                "{\"packetId\":\"pk77\",\"vId\":\"" + VID + "\",\"treasureTitle\":\"Lucky box\","
                        + "\"senderUid\":\"700001\",\"senderNickName\":\"Omar\",\"treasureType\":1}");
        List<MessageContent> shown = room.messageListController.adapter.messages;
        receive(box, "700001");
        waitFor(() -> !shown.isEmpty() && shown.get(shown.size() - 1) instanceof com.live.immsgmodel.TreasureboxMsgContent);

        // It plays in the room's gift animations; as its animation ends, the red packet opens.
        waitFor(() -> room.treasureBoxManager.dialog != null && room.treasureBoxManager.dialog.isShow());
        com.app.game.CommonRedPacketDialog dialog = room.treasureBoxManager.dialog;
        assertNotNull(dialog);
        assertTrue(dialog.isShow());

        testsupport.Touch.tap(dialog.grabButton);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return "You got 30".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        });
        HttpUrl grab = null;
        for (RecordedRequest r : requests) {
            if (r.getRequestUrl().encodedPath().equals("/treasureBox/grab")) {
                grab = r.getRequestUrl();
            }
        }
        assertEquals("pk77", grab.queryParameter("packetId"));
        assertEquals(VID, grab.queryParameter("vId"));
        assertEquals(HOST, grab.queryParameter("anchorId"));
        assertTrue(!dialog.isShow());
    }

    @Test
    public void aSecondTreasureBoxOpensOnceTheFirstIsClosed() throws Exception {
        ChatFraWatchLive room = openRoom();
        waitFor(() -> room.treasureBoxManager != null && room.anchorInfo != null);
        receive(new com.live.immsgmodel.TreasureboxMsgContent("{\"packetId\":\"pk1\",\"vId\":\"" + VID
                + "\",\"treasureTitle\":\"Lucky box\",\"treasureType\":1}"), "700001");
        waitFor(() -> room.treasureBoxManager.dialog != null && room.treasureBoxManager.dialog.isShow());
        com.app.game.CommonRedPacketDialog first = room.treasureBoxManager.dialog;
        testsupport.Touch.tap(first.closeButton);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        receive(new com.live.immsgmodel.TreasureboxMsgContent("{\"packetId\":\"pk2\",\"vId\":\"" + VID
                + "\",\"treasureTitle\":\"Second box\",\"treasureType\":1}"), "700002");
        waitFor(() -> room.treasureBoxManager.dialog != first && room.treasureBoxManager.dialog.isShow());
        assertEquals("pk2", room.treasureBoxManager.dialog.packetId);
    }

    /** Two boxes counting down to their grab: the room's treasure pendant shows a box's picture, with the box count. */
    @Test
    public void countdownBoxesShowTheirPictureOnTheTreasurePendant() throws Exception {
        ChatFraWatchLive room = openRoom();
        com.torrovex.video.chat.treasurependant.TreasurePendantBoxView pendant =
                ((com.torrovex.video.chat.presenter.treasurependant.TreasurePendantPresenter) room.treasurePendantPresenter).pendantView;
        for (String box : new String[]{"pk90", "pk91"}) {
            receive(new com.live.immsgmodel.TreasureboxMsgContentCountdown("{\"packetId\":\"" + box + "\",\"vId\":\"" + VID
                    + "\",\"senderUid\":\"700001\",\"senderNickName\":\"Omar\",\"price\":500,\"count\":5,"
                    + "\"nowtime\":1700000000,\"countdown_data\":{\"time\":1700000000,\"grab_start_time\":60,"
                    + "\"grab_end_time\":120,\"countdown\":60}}"), "700001");
        }
        android.graphics.Rect picture = new android.graphics.Rect();
        waitFor(() -> pendant.smallBoxView.getGlobalVisibleRect(picture) && picture.width() > 0 && picture.height() > 0);

        assertTrue(picture.width() > 0 && picture.height() > 0);
        assertNotNull(pendant.smallBoxView.getDrawable());
        assertEquals("2", pendant.boxNumView.getText().toString());
    }

    @Test
    public void aRedEnvelopeOfTheRoomShowsInItsChestDialog() throws Exception {
        ChatFraWatchLive room = openRoom();
        List<MessageContent> shown = room.messageListController.adapter.messages;

        receive(new com.torrovex.video.chat.msgcontent.BonusMsgContent(("{\"uid\":\"700001\",\"name\":\"Omar\","
                + "\"bonusid\":\"b9\",\"gold\":100,\"coin_desc\":\"100 coins\"}").getBytes("UTF-8")), "700001");

        // The envelope shows in the chat and, rolled from the room's queue, in its chest dialog.
        waitFor(() -> room.chestController.chestDialog != null && room.chestController.chestDialog.isShow());
        com.torrovex.video.chat.ChestDialog chest = room.chestController.chestDialog;
        assertEquals("b9", chest.chestInfo.bonusId);
        assertEquals("100 coins", chest.bonusDescView.getText().toString());
        assertTrue(shown.get(shown.size() - 1) instanceof com.torrovex.video.chat.msgcontent.BonusMsgContent);
    }

    @Test
    public void theEnvelopeSettingPageOpensItsRecordPage() throws Exception {
        ChatFraWatchLive room = openRoom();
        // The room's treasure box (as the treasure pendant's box item opens it): its lucky-box row opens the
        // envelope setting page, whose header icon opens the page of the user's envelopes.
        room.openTreasureBox();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View box = ((com.torrovex.video.chat.presenter.treasurebox.CommonTreasureBoxPresenter) room.commonTreasureBoxPresenter)
                .boxDialog.bonusLayout.getRootView();
        testsupport.Touch.tap(box.findViewById(com.app.livesdk.R.id.rl_handy_chest));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        com.torrovex.video.chat.bonus.BonusSettingDialog setting =
                ((com.torrovex.video.chat.presenter.treasurebox.lucky.LuckyTreasureBoxPresenter) room.luckyTreasureBoxPresenter).bonusDialog;
        assertTrue(setting.isShow());

        testsupport.Touch.tap(setting.recordIcon);
        waitFor(() -> setting.recordAdapter.getItemCount() > 0 && setting.recordView.getVisibility() == View.VISIBLE);
        assertEquals(1, setting.currentPage);
        assertEquals("b9", setting.recordAdapter.records.get(0).redpktId);
        assertEquals(View.VISIBLE, setting.recordRecycler.getVisibility());
        HttpUrl asked = null;
        for (RecordedRequest r : requests) {
            if (r.getRequestUrl().encodedPath().equals("/redPacket/getCoinRecords")) {
                asked = r.getRequestUrl();
            }
        }
        assertEquals(VID, asked.queryParameter("vid"));
    }

    /** A grab of the room's red envelope: its result dialog shows the 30 coins won, and its close shuts it. */
    @Test
    public void anEnvelopeGrabsResultShowsTheCoinsWon() throws Exception {
        ChatFraWatchLive room = openRoom();
        receive(new com.torrovex.video.chat.msgcontent.BonusMsgContent(("{\"uid\":\"700001\",\"name\":\"Omar\","
                + "\"bonusid\":\"b9\",\"gold\":100,\"coin_desc\":\"100 coins\"}").getBytes("UTF-8")), "700001");
        waitFor(() -> room.chestController.chestDialog != null && room.chestController.chestDialog.isShow());
        testsupport.Touch.tap(room.chestController.chestDialog.gainButton);

        waitFor(() -> room.chestController.bonusDialog != null && room.chestController.bonusDialog.isShow());
        com.torrovex.video.chat.bonus.BonusReceiveTaskDialog result = room.chestController.bonusDialog;
        waitFor(() -> result.luckyCoinText.isShown() && result.luckyCoinText.getHeight() > 0);
        assertEquals("+30", result.luckyCoinText.getText().toString());
        testsupport.Touch.tap(result.closeButton);
        waitFor(() -> !result.isShow());
        assertTrue(!result.isShow());
    }

    /** The envelope setting page (the room's treasure box, its lucky-box row): an amount and a count typed, Send sends them. */
    @Test
    public void theEnvelopeSettingsSendSendsTheTypedEnvelope() throws Exception {
        AccountManager2.INSTANCE.getCurrentAccount().gold = 1000;
        com.torrovex.video.chat.bonus.BonusSettingDialog setting = openEnvelopeSetting();
        setting.goldNumInput.setText("500");
        setting.bonusNumInput.setText("20");

        testsupport.Touch.tap(setting.sendButton);
        waitFor(() -> requestsTo("/redPacket/coinSend") == 1);
        String sent = null;
        for (RecordedRequest r : requests) {
            if (r.getRequestUrl().encodedPath().equals("/redPacket/coinSend")) {
                sent = r.getRequestUrl() + " " + r.getBody().clone().readUtf8();
            }
        }
        assertTrue(sent, sent.contains("500") && sent.contains("20"));
    }

    /** The envelope setting page's record icon: the user's envelope shows as a row of the record list; its tap leaves the page. */
    @Test
    public void theEnvelopeRecordListShowsTheUsersEnvelope() throws Exception {
        com.torrovex.video.chat.bonus.BonusSettingDialog setting = openEnvelopeSetting();
        testsupport.Touch.tap(setting.recordIcon);
        waitFor(() -> setting.recordRecycler.findViewHolderForAdapterPosition(0) != null
                && setting.recordRecycler.findViewHolderForAdapterPosition(0).itemView.isShown());
        View row = setting.recordRecycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Tester", ((android.widget.TextView) row.findViewById(com.app.livesdk.R.id.tv_name)).getText().toString());
        testsupport.Touch.tap(row);
        waitFor(() -> !setting.isShow());
        assertTrue(!setting.isShow());
    }

    /** The envelope setting page's pickers list the server's conditions (a viewer's page keeps everyone and followers) and countdowns; a pick shows. */
    @Test
    public void theEnvelopeSettingsPickersListTheServersConditionsAndCountdowns() throws Exception {
        com.torrovex.video.chat.bonus.BonusSettingDialog setting = openEnvelopeSetting();
        waitFor(() -> setting.allGifts != null && setting.chestGifts != null);
        testsupport.Touch.tap(setting.giftSelectArea);
        assertEquals("Followers", pick(setting, 2, 1));
        assertEquals("Followers", setting.selectModelText.getText().toString());
        assertEquals(1, setting.treasureRule);

        testsupport.Touch.tap(setting.chestTimeLayout);
        assertEquals("5 min", pick(setting, 3, 2));
        assertEquals("5 min", setting.chestTimeText.getText().toString());
        assertEquals(300, setting.mTimer);
    }

    /** Waits for the open picker's rows (count of them) and touches the one at index; gives its text. */
    static String pick(com.torrovex.video.chat.bonus.BonusSettingDialog setting, int count, int index) throws Exception {
        androidx.recyclerview.widget.RecyclerView list = setting.giftSelector.getContentView().findViewById(com.app.livesdk.R.id.rc_select_type);
        waitFor(() -> setting.giftSelector.isShowing() && list.getAdapter().getItemCount() == count
                && list.findViewHolderForAdapterPosition(count - 1) != null && list.findViewHolderForAdapterPosition(count - 1).itemView.isShown());
        View row = list.findViewHolderForAdapterPosition(index).itemView;
        String text = ((android.widget.TextView) row.findViewById(com.app.livesdk.R.id.tv_select_text)).getText().toString();
        testsupport.Touch.tap(row);
        waitFor(() -> !setting.giftSelector.isShowing());
        return text;
    }

    /** A union admin's guild channel entry (118, in the bar's fold) opens the channel manager, which lists the union's slots. */
    @Test
    public void theGuildChannelManagerListsTheUnionsSlots() throws Exception {
        unionRoom = "{\"union_id\":\"u7\",\"is_admin\":1,\"date\":\"2026-12-17\"}";
        ChatFraWatchLive room = openRoom();
        View fold = room.entryManager.getEntry(101).view;
        waitFor(fold::isShown);
        testsupport.Touch.tap(fold);
        View cell = room.entryManager.getEntry(118).view;
        long folded = ((com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter2) room.bottomEntryPresenter).lastClickTime;
        waitFor(() -> cell.isShown() && !com.app.live.utils.CommonsSDK.isWithinThreshold(folded));
        testsupport.Touch.tap(cell);

        waitFor(() -> room.getChildFragmentManager().findFragmentByTag("guild_room_manager_dialog") != null);
        com.torrovex.video.chat.guild.GuildChannelManagerDialogFragment dialog = (com.torrovex.video.chat.guild.GuildChannelManagerDialogFragment)
                ((com.lorbenix.lmdialogcomponent.LMDialogFragment) room.getChildFragmentManager().findFragmentByTag("guild_room_manager_dialog")).proxy;
        waitFor(() -> dialog.manageView != null && dialog.manageView.adapter.getItemCount() == 3
                && dialog.manageView.recyclerView.findViewHolderForAdapterPosition(2) != null
                && dialog.manageView.recyclerView.findViewHolderForAdapterPosition(2).itemView.isShown());
        com.torrovex.video.chat.guild.widget.GuildChannelManagerView manager = dialog.manageView;
        String union = null;
        for (RecordedRequest r : requests) {
            if (r.getRequestUrl().encodedPath().equals("/unionLive/showlist")) {
                union = r.getRequestUrl().queryParameter("union_id");
            }
        }
        assertEquals("u7", union);
        String[] texts = {"Ayo", "Britt", room.getString(com.app.livesdk.R.string.guild_room_manager_menu_empty_tips)};
        int[] ids = {com.app.livesdk.R.id.item_guild_room_manager_menu_normal_broacaster_name,
                com.app.livesdk.R.id.item_guild_room_manager_menu_normal_broacaster_name, com.app.livesdk.R.id.item_guild_room_manager_menu_empty_text_view};
        for (int i = 0; i < 3; i++) {
            View row = manager.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            assertTrue(row.getHeight() > 0 && row.getWidth() > 0);
            assertEquals(texts[i], ((android.widget.TextView) row.findViewById(ids[i])).getText().toString());
        }
    }

    /** The room's treasure box (as the treasure pendant's box item opens it): its lucky-box row opens the envelope setting page. */
    com.torrovex.video.chat.bonus.BonusSettingDialog openEnvelopeSetting() throws Exception {
        ChatFraWatchLive room = openRoom();
        room.openTreasureBox();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View box = ((com.torrovex.video.chat.presenter.treasurebox.CommonTreasureBoxPresenter) room.commonTreasureBoxPresenter)
                .boxDialog.bonusLayout.getRootView();
        testsupport.Touch.tap(box.findViewById(com.app.livesdk.R.id.rl_handy_chest));
        com.torrovex.video.chat.presenter.treasurebox.lucky.LuckyTreasureBoxPresenter lucky =
                (com.torrovex.video.chat.presenter.treasurebox.lucky.LuckyTreasureBoxPresenter) room.luckyTreasureBoxPresenter;
        waitFor(() -> lucky.bonusDialog != null && lucky.bonusDialog.isShow());
        return lucky.bonusDialog;
    }

    @Test
    public void theDailyBoxOpensTheChestChainPage() throws Exception {
        ChatFraWatchLive room = openRoom();
        com.torrovex.video.chat.presenter.telnevel.TelneVelDayPresenter box =
                (com.torrovex.video.chat.presenter.telnevel.TelneVelDayPresenter) room.telneVelPresenter;

        // The room's box-chain message shows its daily box; a tap on it opens the chest-chain page.
        receive(new com.torrovex.video.chat.msgcontent.TelneVelMsgContent("{\"status\":1,\"expire\":3600}".getBytes("UTF-8")), "1");
        waitFor(() -> box.boxView != null && box.boxView.getVisibility() == View.VISIBLE);
        testsupport.Touch.tap(box.boxView);

        waitFor(() -> room.h5DialogFragment != null && room.h5DialogFragment.isShow());
        assertEquals(app.config2.UrlConfig.dailyChargeUrl, room.h5DialogFragment.url);
        assertEquals(com.app.notification.H5DialogFragment.H5TYPE.BOX_CHAIN, room.h5DialogFragment.typeInfo.type);
    }

    /** The daily box's chest-chain page shows its web page under its title row; the close shuts it. */
    @Test
    public void theChestChainPageShowsItsWebPageAndCloses() throws Exception {
        ChatFraWatchLive room = openRoom();
        com.torrovex.video.chat.presenter.telnevel.TelneVelDayPresenter box =
                (com.torrovex.video.chat.presenter.telnevel.TelneVelDayPresenter) room.telneVelPresenter;
        receive(new com.torrovex.video.chat.msgcontent.TelneVelMsgContent("{\"status\":1,\"expire\":3600}".getBytes("UTF-8")), "1");
        waitFor(() -> box.boxView != null && box.boxView.getVisibility() == View.VISIBLE);
        testsupport.Touch.tap(box.boxView);
        waitFor(() -> room.h5DialogFragment != null && room.h5DialogFragment.isShow());
        com.app.notification.H5DialogFragment page = room.h5DialogFragment;

        android.graphics.Rect web = new android.graphics.Rect();
        android.graphics.Rect close = new android.graphics.Rect();
        waitFor(() -> page.webViewContainer.getGlobalVisibleRect(web) && web.height() > page.closeButton.getHeight() * 4);
        assertTrue(page.closeButton.getGlobalVisibleRect(close) && close.bottom <= web.top);
        testsupport.Touch.tap(page.closeButton);
        waitFor(() -> !page.isShow());
    }

    /**
     * The bar's fold opens the game center; its fans group cell opens the host's fans group guide, whose Join (the
     * viewer not in the group) closes it and opens the gift panel.
     */
    @Test
    public void theFansGroupEntryOpensTheGuideWhoseJoinOpensTheGiftPanel() throws Exception {
        fansGroup = true;
        ChatFraWatchLive room = openRoom();
        com.torrovex.video.chat.presenter.host.LiveHostPresenter host =
                (com.torrovex.video.chat.presenter.host.LiveHostPresenter) room.hostPresenter;
        assertNotNull(room.guardPresenter);
        View fold = room.entryManager.getEntry(101).view;
        waitFor(fold::isShown);

        testsupport.Touch.tap(fold);
        View cell = room.entryManager.getEntry(205).view;
        // A second tap within half a second of the first is taken as a double tap and dropped.
        long folded = ((com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter2) room.bottomEntryPresenter).lastClickTime;
        waitFor(() -> cell.isShown() && !com.app.live.utils.CommonsSDK.isWithinThreshold(folded));
        testsupport.Touch.tap(cell);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertNotNull(host.welviLioGuideBoard);
        assertTrue(host.welviLioGuideBoard.isAdded());
        assertEquals(VID, host.welviLioGuideBoard.tagSource);

        com.app.user.fansTag.WelviLioGuideBoard board = host.welviLioGuideBoard;
        waitFor(() -> board.bottomButton.isShown());
        testsupport.Touch.tap(board.bottomButton);
        waitFor(() -> room.giftFragment.isShow() && !board.isAdded());
        assertTrue(room.giftFragment.isShow());
    }

    /** The bar's chat entry (111) opens the message input, as the chat box does. */
    @Test
    public void theChatEntryOpensTheMessageInput() throws Exception {
        ChatFraWatchLive room = openRoom();
        View chat = room.entryManager.getEntry(111).view;
        waitFor(() -> chat.isShown() && room.msgInputFragment.sendButton != null);

        testsupport.Touch.tap(chat);

        assertEquals(1, room.msgInputFragment.keyboardState);
    }

    /** The viewer opens the chat box and sends a line: the input closes and the bar's entries come back. */
    @Test
    public void theBarComesBackAfterASend() throws Exception {
        ChatFraWatchLive room = openRoom();
        View chat = room.entryManager.getEntry(111).view;
        waitFor(() -> chat.isShown() && room.msgInputFragment.sendButton != null);
        testsupport.Touch.tap(room.bottomEntryPresenter.bottomLayout.findViewById(com.app.livesdk.R.id.layout_chat));
        org.junit.Assert.assertFalse(chat.isShown());

        room.msgInputFragment.editText.setText("Hi Lina");
        testsupport.Touch.tap(room.msgInputFragment.sendButton);

        assertTrue(chat.isShown());
        assertEquals(0, room.msgInputFragment.keyboardState);
    }

    /** With the message input open, the bar's entries leave its row: the danmaku switch has its own room and turns bullet comments on. */
    @Test
    public void theDanmakuSwitchOfTheOpenInputTurnsBulletCommentsOn() throws Exception {
        ChatFraWatchLive room = openRoom();
        com.torrovex.video.chat.emoji.MsgInputFragment input = room.msgInputFragment;
        waitFor(() -> input.sendButton != null);
        testsupport.Touch.tap(room.bottomEntryPresenter.bottomLayout.findViewById(com.app.livesdk.R.id.layout_chat));

        android.graphics.Rect onSwitch = new android.graphics.Rect();
        input.danmakuSwitch.getGlobalVisibleRect(onSwitch);
        for (entry.model.ConfigEntry entry : room.entryManager.getEntries()) {
            android.graphics.Rect onEntry = new android.graphics.Rect();
            assertTrue("entry " + entry.entryId + " lies on the switch", entry.view == null || !entry.view.isShown()
                    || !entry.view.getGlobalVisibleRect(onEntry) || !android.graphics.Rect.intersects(onSwitch, onEntry));
        }
        testsupport.Touch.tap(input.danmakuSwitch);
        assertTrue(input.danmakuMode);
    }

    @Test
    public void aRefusedGrabLeavesTheBoxOpenToTryAgain() throws Exception {
        grabRefused = true;
        ChatFraWatchLive room = openRoom();
        waitFor(() -> room.treasureBoxManager != null && room.anchorInfo != null);
        room.treasureBoxManager.showTreasureBox(new com.live.immsgmodel.TreasureboxMsgContent(
                "{\"packetId\":\"pk78\",\"vId\":\"" + VID + "\",\"treasureTitle\":\"Lucky box\",\"treasureType\":1}"),
                room.videoInfo, room.anchorInfo, room.getVideoType());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        com.app.game.CommonRedPacketDialog dialog = room.treasureBoxManager.dialog;

        testsupport.Touch.tap(dialog.grabButton);
        String failed = room.getString(com.app.livesdk.R.string.grab_fail_toast);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return failed.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        });
        assertTrue(requests.stream().anyMatch(r -> r.getRequestUrl().encodedPath().equals("/treasureBox/grab")));
        assertTrue(dialog.isShow());
        assertTrue(dialog.grabButton.isEnabled());
    }

    /** An audio live (video type 10): a bullet comment of the room is placed on the player's rows too. */
    @Test
    public void aBulletCommentOfTheAudioRoomFliesOverThePlayer() throws Exception {
        vtype = "10";
        LiveVideoPlayerFragment page = openPlayer();
        waitFor(() -> page.chatSdk instanceof ChatFraAudioWatchLive && page.chatSdk.mRootView != null);
        android.view.ViewGroup rows = (android.view.ViewGroup) page.danmakuLayout;
        waitFor(() -> rows.getChildCount() == 2);

        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        sendBulletComment("Sing it!");
        fly(() -> flies(rows, "Sing it!"));
        assertTrue(flies(rows, "Sing it!"));
    }

    /** The room loads its guards: the guard star shows the live's top guard, and a guard star message puts another. */
    @Test
    public void theGuardStarShowsTheTopGuard() throws Exception {
        // The cloud config turns the rooms' guard entry on.
        app.cms.CmsConfigManager cms = app.cms.CmsConfigManager.getInstance();
        cms.parseJsonConfig("[{\"key\":\"guard\",\"status\":1,\"res\":\"{\\\"room_enter\\\":1}\"}]");
        try {
            ChatFraWatchLive room = openRoom();
            com.app.user.guardin.GuardStarView star =
                    ((com.torrovex.video.chat.presenter.guard.LiveGuardPresenter) room.guardPresenter).guardStarView;
            // The star shows as the room opens; the top guard's face comes with the guard list.
            waitFor(() -> "https://img.example/omar.jpg".equals(star.avatarView.imageUrl));
            assertEquals("https://img.example/omar.jpg", star.avatarView.imageUrl);
            assertEquals(View.VISIBLE, star.getVisibility());

            receive(new com.torrovex.video.chat.msgcontent.GuardStarMsgContent(("{\"vid\":\"" + VID + "\",\"uid\":\"700002\","
                    + "\"avatar\":\"https://img.example/sara.jpg\",\"invisible\":0}").getBytes("UTF-8")), "1");
            assertEquals("https://img.example/sara.jpg", star.avatarView.imageUrl);
        } finally {
            cms.configMap.clear();
            cms.valueCache.clear();
        }
    }

    /** Whether a bullet comment of this text is on one of the rows. */
    static boolean flies(android.view.ViewGroup rows, String text) {
        for (int r = 0; r < rows.getChildCount(); r++) {
            android.view.ViewGroup row = (android.view.ViewGroup) rows.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                if (text.equals(((android.widget.TextView) row.getChildAt(i).findViewById(com.app.livesdk.R.id.danmaku_msg))
                        .getText().toString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the rows' work (on the cpu thread) and the main looper, its clock a step on, until the condition holds;
     * each step also waits a little on the real clock, for a server's answer the comment waits for. */
    static void fly(java.util.function.BooleanSupplier condition) throws InterruptedException {
        android.os.Looper work = app.ui.toast.ThreadUtils.getCpuHandler().getLooper();
        for (int i = 0; i < 120 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            testsupport.TestLoop.wakeEventBus();
            Shadows.shadowOf(work).idle();
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
    }

    /** The IM client hands Omar's bullet comment of the room's chatroom to the app. */
    static void sendBulletComment(String text) {
        Message message = Message.obtain(VID, Conversation.ConversationType.CHATROOM,
                new com.torrovex.video.chat.msgcontent.DanmakuMsgContent(text, "700001", "Omar", "", 10, 1, 0));
        message.setSenderUserId("700001");
        ImChatManager.getInstance().onReceived(message, 0);
    }

    /** Bullet comments fly over the stream on the player's two rows, and each frees its row after its flight. */
    @Test
    public void aBulletCommentFliesOverTheStreamAndFreesItsRow() throws Exception {
        ChatFraWatchLive room = openRoom();
        android.view.ViewGroup rows = (android.view.ViewGroup) ((LiveVideoPlayerFragment) room.playerListener).danmakuLayout;
        waitFor(() -> rows.getChildCount() == 2);

        // Three comments for the two rows. The frames go only as the test moves the clock on.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        for (String text : new String[]{"One", "Two", "Three"}) {
            sendBulletComment(text);
        }
        fly(() -> flies(rows, "One") && flies(rows, "Two"));
        assertTrue(flies(rows, "One") && flies(rows, "Two"));
        View first = ((android.view.ViewGroup) rows.getChildAt(0)).getChildAt(0);
        assertEquals("Omar", ((android.widget.TextView) first.findViewById(com.app.livesdk.R.id.danmaku_nickname))
                .getText().toString());
        // The third waits for a row, which the first two free as they fly across.
        assertTrue(!flies(rows, "Three"));
        fly(() -> flies(rows, "Three"));
        assertTrue(flies(rows, "Three"));

        // The first comment's flight ends and it leaves its row.
        fly(() -> !flies(rows, "One"));
        assertTrue(!flies(rows, "One"));
    }

    @Test
    public void aTaskBoxOfTheRoomOpensItsReceiveDialog() throws Exception {
        ChatFraWatchLive room = openRoom();
        com.torrovex.video.chat.presenter.treasurebox.hosttask.HostTaskTreasureBoxPresenter task =
                (com.torrovex.video.chat.presenter.treasurebox.hosttask.HostTaskTreasureBoxPresenter)
                        room.hostTaskTreasureBoxPresenter;

        receive(new com.torrovex.video.chat.msgcontent.BonusTaskMsgContent(("{\"uid\":\"700001\",\"name\":\"Omar\","
                + "\"logo\":\"https://img.example/o.jpg\",\"gold\":300,\"taskType\":0,\"totalNumber\":10,"
                + "\"completedNumber\":3}").getBytes("UTF-8")), "700001");

        waitFor(() -> task.receiveDialog != null && task.receiveDialog.isShow());
        assertEquals("700001", task.receiveDialog.viewerUid);
        assertEquals(VID, task.receiveDialog.videoId);
        // The host with an avatar: the title names her, and the coins and progress are bound.
        assertTrue(task.receiveDialog.anchorNameText.getText().toString().contains("Omar"));
        assertEquals("300", task.receiveDialog.coinTotalText.getText().toString());
        assertEquals("/10", task.receiveDialog.totalNumText.getText().toString());
    }

    /** A multi-seat live: the room asks for the live's seats and puts them over the stream, the host in the first. */
    @Test
    public void aMultiSeatLiveShowsItsSeats() throws Exception {
        com.torrovex.video.chat.vcall.sevencontrol.NineBeamAudienceControl seats = openSeats();
        assertEquals(4, seats.seats.size());
        assertEquals(HOST, seats.seats.get(0).vCallUser.uid);
        assertTrue(seats.seats.get(0).vcallIng);
    }

    /** A multi-seat live: the player asks for the live's seats too, and their room type (8) gives it the vcall player. */
    @Test
    public void aMultiSeatLivePlaysInTheVcallPlayer() throws Exception {
        vtype = "8";
        LiveVideoPlayerFragment page = openPlayer();
        waitFor(() -> page.vcallPlayer != null);

        assertEquals(8, page.videoType);
        assertNotNull(page.vcallPlayer);
    }

    /** A multi-seat live: the host's new face, as the chatroom tells it, shows on the host's seat. */
    @Test
    public void aNewFaceShowsOnTheSeat() throws Exception {
        ChatFraWatchLive room = (ChatFraWatchLive) openSeats().liveHost;

        receive(new com.torrovex.video.chat.msgcontent.LMUserFaceResetMsgContent("{\"vid\":\"" + VID + "\",\"uid\":\""
                + HOST + "\",\"face\":\"https://img.example/lina2.jpg\"}"), "1");

        com.torrovex.video.chat.vcall.sevencontrol.NineBeamAudienceControl seats =
                (com.torrovex.video.chat.vcall.sevencontrol.NineBeamAudienceControl) room.vcallControl;
        assertEquals("https://img.example/lina2.jpg", seats.seats.get(0).vCallUser.face);
    }

    /** A multi-seat live, until the room has made its seats. */
    com.torrovex.video.chat.vcall.sevencontrol.NineBeamAudienceControl openSeats() throws Exception {
        vtype = "8";
        ChatFraWatchLive room = openRoom();
        waitFor(() -> room.vcallControl != null);
        return (com.torrovex.video.chat.vcall.sevencontrol.NineBeamAudienceControl) room.vcallControl;
    }

    /** A guest joins the live's first free seat in the messages' order (the room's seat 1, the host in the first). */
    static void noorJoins() {
        receive(new com.torrovex.video.chat.vcall.sevencontrol.msg.MultiBeamJoinMsgContent(
                "{\"uid\":\"700003\",\"nickName\":\"Noor\",\"index\":0}"), "1");
    }

    /**
     * A multi-seat live taking guests on free seats: a guest joins, turns her camera off, the next seat closes and the
     * live switches to six seats with the host in the second, each as the chatroom tells it; the seats follow each.
     */
    @Test
    public void theSeatsFollowTheLivesSeatMessages() throws Exception {
        joinType = 1;
        com.torrovex.video.chat.vcall.sevencontrol.NineBeamAudienceControl seats = openSeats();

        noorJoins();
        waitFor(() -> seats.seats.get(1).vCallUser != null);
        assertEquals("Noor", seats.seats.get(1).vCallUser.nickname);
        org.junit.Assert.assertFalse(seats.seats.get(1).cameraClosed);
        receive(new com.torrovex.video.chat.vcall.sevencontrol.msg.NineBeamSwitchCameraMsgContent(
                "{\"uid\":\"700003\",\"camera_open\":0}"), "1");
        waitFor(() -> seats.seats.get(1).cameraClosed);
        receive(new com.torrovex.video.chat.vcall.sevencontrol.msg.NineNewVcallControlPositionMsgContent(
                "{\"vid\":\"" + VID + "\",\"jointype\":1,\"close\":1,\"index\":1}"), "1");
        waitFor(() -> seats.seats.get(2).started);
        receive(new com.torrovex.video.chat.vcall.sevencontrol.msg.MultiBeamSwitchSceneLayoutMsgContent(
                "{\"beamScene\":[{\"id\":\"s6\",\"layoutID\":\"L6\",\"max\":6,\"hostIndex\":1}],"
                        + "\"beamLayout\":[{\"id\":\"L6\"}]}"), "1");
        waitFor(() -> seats.seats.size() == 6);

        assertEquals(HOST, seats.seats.get(1).vCallUser.uid);
        assertEquals("Noor", seats.seats.get(0).vCallUser.nickname);
        assertTrue(seats.seats.get(0).cameraClosed);
        assertTrue(seats.seats.get(2).started);
    }

    /** The name a multi-seat live's seat view shows ("" while it shows the empty-seat image). */
    static String seatViewName(com.torrovex.video.chat.vcall.sevencontrol.SevenVcallControl seats, int seat) {
        com.torrovex.video.chat.vcall.sevencontrol.SevenInformationGroupView view =
                (com.torrovex.video.chat.vcall.sevencontrol.SevenInformationGroupView)
                        ((com.torrovex.video.chat.vcall.sevencontrol.MultiVcallView) seats.seatListener.host).itemViews.get(seat);
        return view.noUserImage.getVisibility() == View.VISIBLE ? "" : view.nameText.getText().toString();
    }

    /** A guest joins a multi-seat live by the chatroom's message: her seat view shows her name, the host's seat the host's. */
    @Test
    public void aGuestWhoJoinsShowsOnHerSeatView() throws Exception {
        joinType = 1;
        com.torrovex.video.chat.vcall.sevencontrol.NineBeamAudienceControl seats = openSeats();
        noorJoins();
        waitFor(() -> seats.seats.get(1).vCallUser != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals("Noor", seatViewName(seats, 1));
        assertEquals("Lina", seatViewName(seats, 0));
        assertEquals("", seatViewName(seats, 2));
    }

    /**
     * A nine-seat live (Aiko, Bram, the host, Cleo, five empty seats) shows its seats in a grid: a touch on an empty
     * seat applies for it (the camera and microphone are asked for), one on the host's name opens the host's card.
     */
    @Test
    public void aNineSeatLivesEmptySeatTakesAnApplyAndATakenSeatsNameOpensItsCard() throws Exception {
        com.torrovex.video.chat.vcall.sevencontrol.NineBeamAudienceControl seats = openNineSeats();
        ChatFraWatchLive room = (ChatFraWatchLive) seats.liveHost;
        assertEquals(9, seats.seats.size());
        assertEquals("Lina", seatViewName(seats, 2));
        assertEquals("Cleo", seatViewName(seats, 3));

        com.torrovex.video.chat.vcall.sevencontrol.SevenInformationGroupView empty =
                (com.torrovex.video.chat.vcall.sevencontrol.SevenInformationGroupView)
                        ((com.torrovex.video.chat.vcall.sevencontrol.MultiVcallView) seats.seatListener.host).itemViews.get(6);
        testsupport.Touch.tap(empty.noUserImage);
        assertEquals(6, seats.pendingPosition);
        assertEquals(7, Shadows.shadowOf(player.get()).getLastRequestedPermission().requestCode);

        com.torrovex.video.chat.vcall.sevencontrol.SevenInformationGroupView host =
                (com.torrovex.video.chat.vcall.sevencontrol.SevenInformationGroupView)
                        ((com.torrovex.video.chat.vcall.sevencontrol.MultiVcallView) seats.seatListener.host).itemViews.get(2);
        testsupport.Touch.tap(host.nameText);
        waitFor(() -> room.anchorDialog != null && room.anchorDialog.isShowing());
        assertEquals(HOST, ((AnchorDialog) room.anchorDialog).userId);
    }

    /** A nine-seat live: Aiko, Bram, the host, Cleo and five empty seats, as the seat query lists them. */
    com.torrovex.video.chat.vcall.sevencontrol.NineBeamAudienceControl openNineSeats() throws Exception {
        seatQuery = "\"positioninfo\":[{\"index\":0,\"uid\":\"700011\",\"nickname\":\"Aiko\"},"
                + "{\"index\":1,\"uid\":\"700012\",\"nickname\":\"Bram\"},{\"index\":2,\"uid\":\"700013\",\"nickname\":\"Cleo\"},"
                + "{\"index\":3},{\"index\":4,\"uid\":\"" + HOST + "\",\"nickname\":\"Lina\"},{\"index\":5},{\"index\":6},"
                + "{\"index\":7},{\"index\":8}],\"beamScene\":[{\"id\":\"s9\",\"layoutID\":\"L9\",\"max\":9,\"hostIndex\":2}],"
                + "\"beamLayout\":[" + grid("L9", 3) + "]";
        return openSeats();
    }

    static com.torrovex.video.chat.vcall.sevencontrol.SevenInformationGroupView seatView(
            com.torrovex.video.chat.vcall.sevencontrol.SevenVcallControl seats, int seat) {
        return (com.torrovex.video.chat.vcall.sevencontrol.SevenInformationGroupView)
                ((com.torrovex.video.chat.vcall.sevencontrol.MultiVcallView) seats.seatListener.host).itemViews.get(seat);
    }

    /** A nine-seat viewer touches an empty seat and grants the camera and microphone: the seat's application goes out. */
    @Test
    public void aNineSeatViewersGrantedApplyForAnEmptySeatGoesOut() throws Exception {
        com.torrovex.video.chat.vcall.sevencontrol.NineBeamAudienceControl seats = openNineSeats();
        String[] asked = com.app.util.PermissionUtil.cameraMicPermissions;
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(asked);

        testsupport.Touch.tap(seatView(seats, 6).noUserImage);
        player.get().onRequestPermissionsResult(7, asked, new int[] {0, 0});

        waitFor(() -> requestsTo("/groupLive/applyOrCancel") == 1);
        assertEquals(1, requestsTo("/groupLive/applyOrCancel"));
    }

    /** A touch on the name of a guest the seat query listed (Cleo) opens her card. */
    @Test
    public void aListedGuestsNameOpensHerCard() throws Exception {
        com.torrovex.video.chat.vcall.sevencontrol.NineBeamAudienceControl seats = openNineSeats();
        ChatFraWatchLive room = (ChatFraWatchLive) seats.liveHost;

        testsupport.Touch.tap(seatView(seats, 3).nameText);

        waitFor(() -> room.anchorDialog != null && room.anchorDialog.isShowing());
        assertEquals("700013", ((AnchorDialog) room.anchorDialog).userId);
    }

    /** A viewer's gift to a guest on a seat comes into the chatroom: her seat shows her new diamonds and top three. */
    @Test
    public void aGiftToASeatedGuestShowsOnHerSeat() throws Exception {
        com.torrovex.video.chat.vcall.sevencontrol.NineBeamAudienceControl seats = openSeats();
        noorJoins();
        waitFor(() -> seats.seats.get(1).vCallUser != null);

        receive(new com.live.immsgmodel.GiftMsgContent(("{\"uid\":\"700001\",\"name\":\"Omar\",\"gold\":\"10\","
                + "\"rUid\":\"700003\",\"group_divide_diamond\":40,\"contribution_top3\":[\"https://img.example/omar.jpg\"]}")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8)), "1");

        waitFor(() -> seats.seats.get(1).vCallUser.groupDivideDiamond == 40);
        assertEquals(40, seats.seats.get(1).vCallUser.groupDivideDiamond);
        assertEquals("https://img.example/omar.jpg", seats.seats.get(1).vCallUser.contributionTop3.get(0));
    }

    /**
     * In a multi-seat live the room's gift entry opens the gift panel with its seat bar: the guests on the seats, the
     * host on hers the picked receiver until a guest's row is tapped.
     */
    @Test
    public void theGiftPanelOfAMultiSeatLiveShowsItsSeatBar() throws Exception {
        com.torrovex.video.chat.vcall.sevencontrol.NineBeamAudienceControl seats = openSeats();
        noorJoins();
        waitFor(() -> seats.seats.get(1).vCallUser != null);
        ChatFraWatchLive room = (ChatFraWatchLive) seats.liveHost;

        testsupport.Touch.tap(room.entryManager.getEntry(103).view);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2 panel = room.giftFragment;
        assertTrue(panel.isShow());
        assertEquals(View.VISIBLE, panel.unionGiftTopView.getVisibility());
        List<String> bar = new java.util.ArrayList<>();
        for (Object seat : panel.unionGiftTopView.adapter.items) {
            if (seat != null) {
                bar.add(((app.vcall.SevenVcallData) seat).vCallUser.nickname);
            }
        }
        assertTrue(bar.toString(), bar.contains("Noor"));
        assertEquals(HOST, panel.targetInfo.uid);

        // Noor's row in the bar makes her the receiver.
        int noor = panel.unionGiftTopView.adapter.items.indexOf(seats.seats.get(1));
        testsupport.Touch.tap(panel.unionGiftTopView.recyclerView.findViewHolderForAdapterPosition(noor).itemView);
        assertEquals("700003", panel.targetInfo.uid);
    }

    /** The viewer leaves a multi-seat live (the player screen closes): the room asks the server to take its seat back. */
    @Test
    public void leavingAMultiSeatLiveSendsTheLeave() throws Exception {
        openSeats();
        player.pause().stop().destroy();

        // The leave goes out on the HTTP threads, which a busy machine may hold up past one wait.
        for (int i = 0; i < 4 && requestsTo("/groupLive/applyOrCancel") == 0; i++) {
            waitFor(() -> requestsTo("/groupLive/applyOrCancel") == 1);
        }
        RecordedRequest leave = null;
        for (RecordedRequest r : requests) {
            if (r.getRequestUrl().encodedPath().equals("/groupLive/applyOrCancel")) {
                leave = r;
            }
        }
        String body = leave.getBody().clone().readUtf8();
        assertTrue(body, body.contains("vid=" + VID) && body.matches("(.*&)?type=0(&.*)?"));
    }

    /** How many requests went to this path. */
    int requestsTo(String path) {
        int n = 0;
        for (RecordedRequest r : requests) {
            if (r.getRequestUrl().encodedPath().equals(path)) {
                n++;
            }
        }
        return n;
    }

    /** The ask-to-follow lines the room's chat shows, with the host's name. */
    static List<String> askLines(ChatFraWatchLive room) {
        List<String> names = new java.util.ArrayList<>();
        for (MessageContent m : room.messageListController.adapter.messages) {
            if (m instanceof com.torrovex.video.chat.msgcontent.ActressAskFollowerMsgContent) {
                names.add(((com.torrovex.video.chat.msgcontent.ActressAskFollowerMsgContent) m).getName());
            }
        }
        return names;
    }

    /** The host's ask-to-follow line shows in the room's chat once, after the follow guide's delay. */
    @Test
    public void theHostsAskToFollowLineShowsOnceAfterItsDelay() throws Exception {
        ChatFraWatchLive room = openRoom();
        waitFor(() -> room.anchorInfo != null);
        assertTrue(askLines(room).isEmpty());

        ShadowLooper.idleMainLooper(com.app.user.guide.NewUserGuideScheduler.followViewDelayTime, TimeUnit.SECONDS);
        assertEquals(java.util.Collections.singletonList("Lina"), askLines(room));
        ShadowLooper.idleMainLooper(com.app.user.guide.NewUserGuideScheduler.followViewDelayTime, TimeUnit.SECONDS);
        assertEquals(1, askLines(room).size());
    }

    /** A viewer who follows the host with the host bar's "+" is not asked to follow. */
    @Test
    public void noAskToFollowLineAfterAFollow() throws Exception {
        ChatFraWatchLive room = openRoom();
        com.torrovex.video.chat.presenter.host.LiveHostPresenter bar =
                (com.torrovex.video.chat.presenter.host.LiveHostPresenter) room.hostPresenter;
        waitFor(() -> room.anchorInfo != null && bar.inviteImage.getVisibility() == View.VISIBLE);

        testsupport.Touch.tap(bar.inviteImage);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return room.askSent;
        });
        ShadowLooper.idleMainLooper(com.app.user.guide.NewUserGuideScheduler.followViewDelayTime, TimeUnit.SECONDS);
        assertEquals(1, requestsTo("/follow/following"));
        assertTrue(askLines(room).isEmpty());
    }

    /** A gold-game live (video type 11) opens the gold-game room, whose host asks to follow once, after its delay. */
    @Test
    public void aGoldGameLiveOpensItsRoomWhoseHostAsksToFollow() throws Exception {
        vtype = "11";
        LiveVideoPlayerFragment page = openPlayer();
        waitFor(() -> page.chatSdk instanceof ChatFraGoldGameWatchLive && ((ChatFraWatchLive) page.chatSdk).anchorInfo != null);
        ChatFraGoldGameWatchLive room = (ChatFraGoldGameWatchLive) page.chatSdk;
        assertTrue(askLines(room).isEmpty());

        ShadowLooper.idleMainLooper(com.app.user.guide.NewUserGuideScheduler.followViewDelayTime, TimeUnit.SECONDS);
        assertEquals(java.util.Collections.singletonList("Lina"), askLines(room));
    }

    /** The follow guide's dialog opens once, after its delay, for a viewer who has not followed the host. */
    @Test
    public void theFollowGuideOpensAfterItsDelay() throws Exception {
        ChatFraWatchLive room = openRoom();
        waitFor(() -> room.anchorInfo != null);
        assertTrue(!room.followGuide.dialogShowing);

        ShadowLooper.idleMainLooper(com.app.user.guide.NewUserGuideScheduler.followViewDelayTime, TimeUnit.SECONDS);
        assertTrue(room.followGuide.dialogShowing);
    }

    /** The follow guide's +Follow, in its card over the room, takes the viewer's touch: the guide closes and the viewer follows the host. */
    @Test
    public void theFollowGuidesFollowTakesItsTouch() throws Exception {
        ChatFraWatchLive room = openRoom();
        waitFor(() -> room.anchorInfo != null);
        ShadowLooper.idleMainLooper(com.app.user.guide.NewUserGuideScheduler.followViewDelayTime, TimeUnit.SECONDS);
        View follow = shownWindowView(com.app.livesdk.R.id.guide_positive);
        assertNotNull("the guide shows", follow);

        testsupport.Touch.tap(follow);
        waitFor(() -> shownWindowView(com.app.livesdk.R.id.guide_positive) == null);
        assertNull("the guide has closed", shownWindowView(com.app.livesdk.R.id.guide_positive));
        waitFor(() -> requestsTo("/follow/following") == 1);
        assertEquals("the viewer follows the host", 1, requestsTo("/follow/following"));
    }

    /** The follow guide's +Follow, refused by the server: its failure toast shows and the host bar's follow comes back. */
    @Test
    public void aRefusedFollowFromTheFollowGuideBringsTheHostBarsFollowBack() throws Exception {
        followReply = "{\"status\":500,\"data\":{\"follow_status\":4}}";
        ChatFraWatchLive room = openRoom();
        waitFor(() -> room.anchorInfo != null);
        ShadowLooper.idleMainLooper(com.app.user.guide.NewUserGuideScheduler.followViewDelayTime, TimeUnit.SECONDS);
        testsupport.Touch.tap(shownWindowView(com.app.livesdk.R.id.guide_positive));

        String failed = room.getString(com.app.livesdk.R.string.follow_failed_to_follow);
        android.widget.ImageView follow = ((com.torrovex.video.chat.presenter.host.LiveHostPresenter) room.hostPresenter).inviteImage;
        waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast(failed) && follow.isShown()
                && Shadows.shadowOf(follow.getDrawable()).getCreatedFromResId() == com.app.livesdk.R.drawable.follow_add_icon);
        assertEquals(com.app.livesdk.R.drawable.follow_add_icon, Shadows.shadowOf(follow.getDrawable()).getCreatedFromResId());
    }

    /** An official programme's live shows the official host's bar with the host's name and a follow button. */
    @Test
    public void anOfficialProgrammesRoomShowsItsHostsBar() throws Exception {
        programme = 5;
        ChatFraWatchLive room = openRoom();
        com.torrovex.video.chat.presenter.officialhost.LiveOfficialHostPresenter bar =
                (com.torrovex.video.chat.presenter.officialhost.LiveOfficialHostPresenter) room.officialHostPresenter;
        assertEquals(View.VISIBLE, bar.hostInfoView.getVisibility());
        assertEquals("Lina Okafor", bar.nameText.getText().toString());
        assertEquals(View.VISIBLE, bar.followView.getVisibility());
    }

    /** A lucky card message for the viewer opens its invite popup with the message's gift. */
    @Test
    public void aLuckyCardMessageOpensItsInvite() throws Exception {
        ChatFraWatchLive room = openRoom();
        receive(new com.torrovex.video.chat.msgcontent.LuckyCardMsgContent("{\"vid\":\"" + VID + "\",\"uid\":\"500001\","
                + "\"nickname\":\"Lina\",\"giftId\":\"g7\",\"giftCnt\":\"3\",\"giftGold\":\"10\",\"giftName\":\"Rose\"}"), HOST);

        waitFor(() -> room.luckyCardInvite != null && room.luckyCardInvite.isShow());
        assertEquals("x3", room.luckyCardInvite.giftCountText.getText().toString());
        assertEquals("10", room.luckyCardInvite.coinValueText.getText().toString());
    }

    /** A roulette game's event shows the room's roulette entry with its countdown; its touch opens the roulette page for the live and its host. */
    @Test
    public void aRouletteEventsEntryOpensTheRoulettePage() throws Exception {
        ChatFraWatchLive room = openRoom();
        receive(new com.torrovex.video.chat.roulette.RouletteGameEventMessage("{\"game_id\":\"r1\",\"action\":\"Begin\",\"time\":90}"), HOST);

        waitFor(() -> room.rouletteEntryView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, room.rouletteEntryView.countDownText.getVisibility());
        testsupport.Touch.tap(room.rouletteEntryView.backgroundImage);
        waitFor(() -> room.h5DialogFragment != null && room.h5DialogFragment.isShow());
        assertTrue(room.h5DialogFragment.url, room.h5DialogFragment.url.contains("/app/roulette/dist/index.html?vid=" + VID + "&vuid=" + HOST));
        assertEquals(View.GONE, room.rouletteEntryView.getVisibility());
    }

    /** An H5 page of the room that hands the viewer a gold card shows the room's gold card entry with its countdown. */
    @Test
    public void aGoldCardFromAPageShowsTheGoldCardEntry() throws Exception {
        ChatFraWatchLive room = openRoom();
        com.torrovex.video.chat.presenter.telnevel.TelneVelDayPresenter box =
                (com.torrovex.video.chat.presenter.telnevel.TelneVelDayPresenter) room.telneVelPresenter;
        receive(new com.torrovex.video.chat.msgcontent.TelneVelMsgContent("{\"status\":1,\"expire\":3600}".getBytes("UTF-8")), "1");
        waitFor(() -> box.boxView != null && box.boxView.getVisibility() == View.VISIBLE);
        testsupport.Touch.tap(box.boxView);
        waitFor(() -> room.h5DialogFragment != null && room.h5DialogFragment.jsBridge != null);
        com.torrovex.video.chat.view.GoldCardEntryView entry =
                ((com.torrovex.video.chat.presenter.goldcard.GoldCardPresenter) room.goldCardPresenter).entryView;

        room.h5DialogFragment.jsBridge.postDataToNative("{\"placeType\":\"receiveGoldCard\",\"send\":1,\"left_time\":30}");
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return entry.getVisibility() == View.VISIBLE;
        });
        assertTrue(entry.countDownText.getText().toString().contains("0"));
    }

    /** The viewer's gold card (the server's card status) flies into the room as its entry; a tap opens the recharge. */
    @Test
    public void theGoldCardEntryOpensTheRecharge() throws Exception {
        goldCard = true;
        ChatFraWatchLive room = openRoom();
        com.torrovex.video.chat.view.GoldCardEntryView entry =
                ((com.torrovex.video.chat.presenter.goldcard.GoldCardPresenter) room.goldCardPresenter).entryView;
        waitFor(() -> {
            testsupport.TestLoop.drawFrames(100);
            return entry.backgroundImage.isShown();
        });

        testsupport.Touch.tap(entry.backgroundImage);
        waitFor(() -> room.rechargeDialog != null && room.rechargeDialog.isShow());
        assertTrue(room.rechargeDialog instanceof com.torrovex.money.view.RechargeDialogFragment);
        testsupport.Touch.back();
        assertTrue(!room.rechargeDialog.isShow());
    }

    /** A new user's room shows the guide to say something, with the user's name, as its first timed line. */
    @Test
    public void aNewUsersRoomShowsTheGuideToSpeak() throws Exception {
        AccountManager2.INSTANCE.getCurrentAccount().newLiver = 1;
        ChatFraWatchLive room = openRoom();
        List<MessageContent> shown = room.messageListController.adapter.messages;

        waitFor(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return !shown.isEmpty() && shown.get(shown.size() - 1) instanceof com.torrovex.video.chat.msgcontent.GuideSpeakMsgContent;
        });
        String line = ((com.torrovex.video.chat.msgcontent.GuideSpeakMsgContent) shown.get(shown.size() - 1)).getContent().toString();
        assertEquals("^ " + room.getString(com.app.livesdk.R.string.new_user_guide_speak, "Tester") + "_", line);
    }

    /** The host bar's follow "+" (the audio room's bar): the host is followed once, from this live, and the "+" gives way. */
    @Test
    public void theFollowPlusFollowsTheHost() throws Exception {
        ChatFraAudioWatchLive room = openAudioRoom();
        com.torrovex.video.chat.presenter.host.LiveHostPresenter bar =
                (com.torrovex.video.chat.presenter.host.LiveHostPresenter) room.hostPresenter;
        waitFor(() -> bar.inviteImage != null && bar.inviteImage.getVisibility() == View.VISIBLE);

        testsupport.Touch.tap(bar.inviteImage);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return room.isFollowed && bar.inviteImage.getVisibility() == View.GONE;
        });
        assertEquals(1, requestsTo("/follow/following"));
        assertTrue(room.isFollowed);
        HttpUrl follow = requests.stream().map(RecordedRequest::getRequestUrl)
                .filter(u -> u.encodedPath().equals("/follow/following")).findFirst().get();
        assertEquals(HOST, follow.queryParameter("open_id"));
        assertEquals(VID, follow.queryParameter("vid"));
    }

    /** The host bar's avatar (the audio room's bar) opens the host's card. */
    @Test
    public void theHostBarsAvatarOpensTheHostsCard() throws Exception {
        ChatFraAudioWatchLive room = openAudioRoom();
        com.torrovex.video.chat.presenter.host.LiveHostPresenter bar =
                (com.torrovex.video.chat.presenter.host.LiveHostPresenter) room.hostPresenter;
        waitFor(() -> bar.userHeadImage != null);

        testsupport.Touch.tap(bar.userHeadImage);
        waitFor(() -> room.anchorDialog instanceof AnchorDialog && room.anchorDialog.isShowing());
        assertEquals(HOST, ((AnchorDialog) room.anchorDialog).userId);
    }

    /** A viewer on an audio live's seat opens the host's card: its follower count, which leaves the room, warns and stays. */
    @Test
    public void aSeatedViewersCardKeepsThemInTheRoom() throws Exception {
        viewerSeated = true;
        ChatFraAudioWatchLive room = openAudioRoom();
        com.torrovex.video.chat.presenter.host.LiveHostPresenter bar =
                (com.torrovex.video.chat.presenter.host.LiveHostPresenter) room.hostPresenter;
        waitFor(() -> bar.userHeadImage != null && room.vcallControl.findUserByUid("500001") != null);
        testsupport.Touch.tap(bar.userHeadImage);
        waitFor(() -> room.anchorDialog instanceof AnchorDialog && ((AnchorDialog) room.anchorDialog).showReportButton);
        AnchorDialog card = (AnchorDialog) room.anchorDialog;
        org.robolectric.shadows.ShadowActivity screen = Shadows.shadowOf(room.getActivity());
        while (screen.getNextStartedActivity() != null) {
            // what the room started before
        }
        waitFor(() -> !com.app.live.utils.CommonsSDK.isFastDoubleClick(card.lastClickTime));

        testsupport.Touch.tap(card.followerNumText);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(room.getString(com.app.livesdk.R.string.beam_leave_warning),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, screen.getNextStartedActivity());
    }

    /** A bullet comment typed in danmaku mode goes out (paid) with its text and the viewer's name and flies on the rows. */
    @Test
    public void aBulletCommentTypedInDanmakuModeGoesOutAndFlies() throws Exception {
        AccountManager2.INSTANCE.getCurrentAccount().face = "https://img.example/tester.jpg";
        ChatFraWatchLive room = openRoom();
        android.view.ViewGroup rows = (android.view.ViewGroup) ((LiveVideoPlayerFragment) room.playerListener).danmakuLayout;
        waitFor(() -> rows.getChildCount() == 2 && room.msgInputFragment.sendButton != null);
        com.torrovex.video.chat.emoji.MsgInputFragment input = room.msgInputFragment;

        testsupport.Touch.tap(room.bottomEntryPresenter.bottomLayout.findViewById(com.app.livesdk.R.id.layout_chat));
        testsupport.Touch.tap(input.danmakuSwitch);
        input.editText.setText("Go Lina!");
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        testsupport.Touch.tap(input.sendButton);
        fly(() -> flies(rows, "Go Lina!"));
        assertTrue(flies(rows, "Go Lina!"));
        assertEquals(1, requestsTo("/gift/bsToVideo"));
        View comment = ((android.view.ViewGroup) rows.getChildAt(0)).getChildAt(0);
        assertEquals("Tester", ((android.widget.TextView) comment.findViewById(com.app.livesdk.R.id.danmaku_nickname))
                .getText().toString());
        assertEquals("", input.editText.getText().toString());
    }

    /** A world message typed in the room's world-message bar goes out with its text, for this live and host; the bar clears. */
    @Test
    public void aWorldMessageTypedInTheRoomGoesOut() throws Exception {
        ChatFraWatchLive room = openRoom();
        waitFor(() -> room.msgInputFragment.worldMsgInput != null);
        com.torrovex.video.chat.emoji.view.WorldMsgInputView bar = room.msgInputFragment.worldMsgInput;

        bar.editText.setText("Hello world");
        // The bar shows only with MsgInputFragment.inputTarget 1, which nothing sets: a user cannot reach its Send.
        bar.sendButton.performClick();
        waitFor(() -> requestsTo("/worldMessage/send") == 1 && bar.editText.getText().length() == 0);
        String sent = null;
        for (RecordedRequest r : requests) {
            if (r.getRequestUrl().encodedPath().equals("/worldMessage/send")) {
                sent = r.getBody().clone().readUtf8();
            }
        }
        assertTrue(sent, sent.contains("content=Hello+world") && sent.contains("vid=" + VID) && sent.contains("hostid=" + HOST));
        assertEquals("", bar.editText.getText().toString());
    }

    /** A world message holding a word of the config's bad words is refused: the room tells so and sends nothing. */
    @Test
    public void aWorldMessageWithABadWordIsRefused() throws Exception {
        app.cms.CmsConfigManager cms = app.cms.CmsConfigManager.getInstance();
        cms.parseJsonConfig("[{\"key\":\"sensitive_words\",\"status\":1,\"res\":\"{\\\"sensitive_words_content\\\":\\\"zorblax\\\"}\"}]");
        try {
            ChatFraWatchLive room = openRoom();
            waitFor(() -> room.msgInputFragment.worldMsgInput != null);
            com.torrovex.video.chat.emoji.view.WorldMsgInputView bar = room.msgInputFragment.worldMsgInput;
            String refused = room.getString(com.app.livesdk.R.string.bad_comment_liveroom);

            bar.editText.setText("Hello zorblax world");
            // The bar shows only with MsgInputFragment.inputTarget 1, which nothing sets: a user cannot reach its Send.
            bar.sendButton.performClick();
            // The room's other loads may toast after it (a pendant's network error), so any toast shown counts.
            waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast(refused));
            assertTrue(org.robolectric.shadows.ShadowToast.showedToast(refused));
            assertEquals(0, requestsTo("/worldMessage/send"));
        } finally {
            cms.configMap.clear();
            cms.valueCache.clear();
        }
    }

    /**
     * A viewer who joins shows in the audience row's first slot, and a tap on their head icon opens their card with
     * their name (before their profile loads); a contributor who joins after takes the first slot, and a tap there
     * opens the contributor's card.
     */
    @Test
    public void aViewersHeadIconOpensTheirCardWithTheirName() throws Exception {
        ChatFraWatchLive room = openRoom();
        LiveAudienceListView row = (LiveAudienceListView) room.mRootView.findViewById(com.app.livesdk.R.id.view_recycler_audience);
        receive(new JoinChatroomMsgContent("Omar", "", "700001", "0", 0, 0, 0), "1");
        assertEquals(View.VISIBLE, row.firstHolder.rootView.getVisibility());
        assertEquals(View.GONE, row.secondHolder.rootView.getVisibility());

        testsupport.Touch.tap(row.firstHolder.avatarView);
        AnchorDialog card = (AnchorDialog) room.anchorDialog;
        assertEquals("700001", card.userId);
        assertEquals("Omar", card.userName);
        assertTrue(card.isShowing());
        // The viewer closes Omar's card with the back key before touching the row again.
        View cardWindow = card.headerBackground.getRootView();
        cardWindow.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        cardWindow.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        waitFor(() -> !card.isShowing());

        JoinChatroomMsgContent sara = new JoinChatroomMsgContent("Sara", "", "700002", "0", 0, 0, 0);
        sara.setContributeV2(50);
        receive(sara, "1");
        testsupport.Touch.tap(row.firstHolder.avatarView);
        assertEquals("Sara", ((AnchorDialog) room.anchorDialog).userName);
    }

    /** A joining viewer's card, once their profile has loaded, offers the report, which opens the report on them. */
    @Test
    public void aViewersCardReportsTheViewer() throws Exception {
        ChatFraWatchLive room = openRoom();
        LiveAudienceListView row = (LiveAudienceListView) room.mRootView.findViewById(com.app.livesdk.R.id.view_recycler_audience);
        receive(new JoinChatroomMsgContent("Omar", "", "700001", "0", 0, 0, 0), "1");
        testsupport.Touch.tap(row.firstHolder.avatarView);
        AnchorDialog card = (AnchorDialog) room.anchorDialog;
        waitFor(() -> card.reportManageText.getVisibility() == View.VISIBLE);

        testsupport.Touch.tap(card.reportManageText);
        androidx.fragment.app.FragmentManager fragments = room.requireActivity().getSupportFragmentManager();
        String tag = com.app.user.dialog.report.ReportAndAppealDialog.class.getName();
        waitFor(() -> fragments.findFragmentByTag(tag) != null);
        assertNotNull("the report opens", fragments.findFragmentByTag(tag));
        com.app.user.dialog.report.ReportAndAppealDialog report = (com.app.user.dialog.report.ReportAndAppealDialog)
                ((com.lorbenix.lmdialogcomponent.LMDialogFragment) fragments.findFragmentByTag(tag)).proxy;
        assertEquals("700001", report.uid);
        // The report's back, in its title bar, closes it.
        testsupport.Touch.tap(report.findViewById(com.app.livesdk.R.id.left_area));
        waitFor(() -> !report.isShow());
        assertTrue("the back closes the report", !report.isShow());
    }

    /** The host bar names the live's host; a tap on the guard star opens the guard purchase for that host, with its top guard. */
    @Test
    public void theGuardStarsTapOpensTheGuardPurchase() throws Exception {
        app.cms.CmsConfigManager cms = app.cms.CmsConfigManager.getInstance();
        cms.parseJsonConfig("[{\"key\":\"guard\",\"status\":1,\"res\":\"{\\\"room_enter\\\":1}\"}]");
        try {
            ChatFraWatchLive room = openRoom();
            com.torrovex.video.chat.presenter.host.LiveHostPresenter bar =
                    (com.torrovex.video.chat.presenter.host.LiveHostPresenter) room.hostPresenter;
            assertEquals("Lina Okafor", bar.anchorNicknameText.getText().toString());

            testsupport.Touch.tap(((com.torrovex.video.chat.presenter.guard.LiveGuardPresenter) room.guardPresenter).guardStarView);
            androidx.fragment.app.FragmentManager fragments = room.requireActivity().getSupportFragmentManager();
            waitFor(() -> fragments.findFragmentByTag("GuardPurchase") != null);
            com.app.user.guardin.GuardPurchaseDialog purchase = (com.app.user.guardin.GuardPurchaseDialog)
                    ((com.lorbenix.lmdialogcomponent.LMDialogFragment) fragments.findFragmentByTag("GuardPurchase")).proxy;
            assertEquals("Lina Okafor", purchase.sourceId);
            View guard = purchase.findViewById(com.app.livesdk.R.id.guardStarLayout);
            waitFor(() -> guard.getVisibility() == View.VISIBLE);
            assertEquals("Omar", ((android.widget.TextView) guard.findViewById(com.app.livesdk.R.id.nameText)).getText().toString());
        } finally {
            cms.configMap.clear();
            cms.valueCache.clear();
        }
    }

    /** A viewer with coins buys the live's host a guard: the guard star's Buy and the confirm window's Confirm send the
     * purchase for the host (by uid) in this live. */
    @Test
    public void theGuardPurchasesConfirmBuysForTheHostInThisLive() throws Exception {
        AccountManager2.INSTANCE.getCurrentAccount().gold = 1000;
        app.cms.CmsConfigManager cms = app.cms.CmsConfigManager.getInstance();
        cms.parseJsonConfig("[{\"key\":\"guard\",\"status\":1,\"res\":\"{\\\"room_enter\\\":1}\"}]");
        try {
            ChatFraWatchLive room = openRoom();
            testsupport.Touch.tap(((com.torrovex.video.chat.presenter.guard.LiveGuardPresenter) room.guardPresenter).guardStarView);
            androidx.fragment.app.FragmentManager fragments = room.requireActivity().getSupportFragmentManager();
            waitFor(() -> fragments.findFragmentByTag("GuardPurchase") != null);
            com.app.user.guardin.GuardPurchaseDialog purchase = (com.app.user.guardin.GuardPurchaseDialog)
                    ((com.lorbenix.lmdialogcomponent.LMDialogFragment) fragments.findFragmentByTag("GuardPurchase")).proxy;
            View buy = purchase.findViewById(com.app.livesdk.R.id.layout_purchase);
            // The Buy is no quick second tap after the star's (a tap within half a second of the last is dropped).
            waitFor(() -> buy.hasOnClickListeners()
                    && !com.app.live.utils.CommonsSDK.isWithinThreshold(com.app.live.utils.CommonsSDK.lastClickTime));
            testsupport.Touch.tap(buy);
            // The confirm window (PurchaseDialog) comes up over the purchase.
            waitFor(() -> shownWindowView(com.app.livesdk.R.id.btnConfirm) != null
                    && !com.app.live.utils.CommonsSDK.isWithinThreshold(com.app.live.utils.CommonsSDK.lastClickTime));
            testsupport.Touch.tap(shownWindowView(com.app.livesdk.R.id.btnConfirm));

            RecordedRequest[] bought = new RecordedRequest[1];
            waitFor(() -> {
                for (RecordedRequest r : requests) {
                    if (r.getRequestUrl().encodedPath().equals("/newGuard/purchaseV2")) {
                        bought[0] = r;
                    }
                }
                return bought[0] != null;
            });
            assertNotNull("the purchase is sent", bought[0]);
            String sent = java.net.URLDecoder.decode(bought[0].getBody().readUtf8(), "UTF-8");
            assertTrue(sent, sent.contains("userID=" + HOST));
            assertTrue(sent, sent.contains("vid=" + VID));
            assertTrue(sent, sent.contains("stageID=s30"));
        } finally {
            cms.configMap.clear();
            cms.valueCache.clear();
        }
    }

    /** The view with this id in the topmost window shown that holds one (a window the code keeps no handle to). */
    @SuppressWarnings("unchecked")
    static View shownWindowView(int id) {
        List<View> roots;
        try {
            java.lang.reflect.Field views = android.view.WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            roots = new java.util.ArrayList<>((List<View>) views.get(android.view.WindowManagerGlobal.getInstance()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = roots.get(i).isShown() ? roots.get(i).findViewById(id) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The room asks for the live's viewers: the server's two show in the audience row. */
    @Test
    public void theServersViewersShowInTheAudienceRow() throws Exception {
        sortUsers = "{\"status\":200,\"data\":[{\"uid\":\"700011\",\"nickname\":\"Ayo\",\"face\":\"\",\"contribution\":20},"
                + "{\"uid\":\"700012\",\"nickname\":\"Britt\",\"face\":\"\",\"contribution\":10}]}";
        ChatFraWatchLive room = openRoom();
        LiveAudienceListPresenter audience = (LiveAudienceListPresenter) room.audienceListPresenter;
        waitFor(() -> audience.getAudienceIcons().size() == 2);
        List<String> names = new java.util.ArrayList<>();
        for (com.torrovex.video.chat.recycler.HeadIcon icon : audience.getAudienceIcons()) {
            names.add(icon.name);
        }
        assertTrue(names.toString(), names.contains("Ayo") && names.contains("Britt"));
    }

    /**
     * The server's five viewers: the room shows its audience number, whose tap opens the audience list page; a listed
     * viewer's tap opens that viewer's card.
     */
    @Test
    public void theAudienceNumberOpensTheListWhoseViewerOpensTheirCard() throws Exception {
        StringBuilder viewers = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            viewers.append(i > 1 ? "," : "").append("{\"uid\":\"70002").append(i).append("\",\"nickname\":\"V").append(i)
                    .append("\",\"face\":\"\",\"contribution\":").append(10 * i).append("}");
        }
        sortUsers = "{\"status\":200,\"data\":[" + viewers + "]}";
        ChatFraWatchLive room = openRoom();
        View number = room.mRootView.findViewById(com.app.livesdk.R.id.live_audience);
        waitFor(number::isShown);

        testsupport.Touch.tap(number);
        com.app.live.activity.audience.view.LiveAudienceDialog list = (com.app.live.activity.audience.view.LiveAudienceDialog)
                ((com.torrovex.video.chat.presenter.audience.LiveAudiencePresenter) room.audiencePresenter).audienceDialog;
        waitFor(() -> list.vipFragment != null && list.vipFragment.adapter != null && list.vipFragment.adapter.audiences.size() == 2);
        // The list's second viewer, after the header row when the page shows one.
        int britt = list.vipFragment.adapter.headView == null ? 1 : 2;
        waitFor(() -> list.vipFragment.recyclerView.findViewHolderForAdapterPosition(britt) != null);
        testsupport.Touch.tap(list.vipFragment.recyclerView.findViewHolderForAdapterPosition(britt).itemView);

        waitFor(() -> room.anchorDialog instanceof AnchorDialog && room.anchorDialog.isShowing());
        assertEquals("700012", ((AnchorDialog) room.anchorDialog).userId);
    }

    /** Two viewers join; the one who leaves goes from the audience row. */
    @Test
    public void aViewerWhoLeavesGoesFromTheAudienceRow() throws Exception {
        ChatFraWatchLive room = openRoom();
        LiveAudienceListPresenter audience = (LiveAudienceListPresenter) room.audienceListPresenter;
        receive(new JoinChatroomMsgContent("Omar", "", "700001", "0", 0, 0, 0), "1");
        receive(new JoinChatroomMsgContent("Sara", "", "700002", "0", 0, 0, 0), "1");
        waitFor(() -> audience.getAudienceIcons().size() == 2);

        receive(new com.torrovex.video.chat.msgcontent.LeaveChatroomMsgContent("Omar", "", "700001"), "1");
        assertEquals(1, audience.getAudienceIcons().size());
        assertEquals("700002", audience.getAudienceIcons().get(0).uid);
    }

    /** A chest message of the audio room: its chest shows in the room's chest dialog. */
    @Test
    public void aChestMessageShowsTheAudioRoomsChest() throws Exception {
        ChatFraAudioWatchLive room = openAudioRoom();
        receive(new com.torrovex.video.chat.pelmenia.PelmeNiaMessages("{\"measure\":[{\"boxid\":\"c7\",\"phase\":1,"
                + "\"task_schedule\":2,\"phase_text\":\"Stage 1\",\"box_phase\":1}]}"), "1");
        com.torrovex.video.chat.pelmenia.PelmeNiaManager chests = room.pelmeNiaController;
        waitFor(() -> chests.chestDialog != null && chests.chestDialog.isShow());
        assertEquals("c7", chests.chestDialog.boxId);
    }

    /**
     * The room asks its show config once as it opens; the server shows the top treasure box and the leader board, so
     * the room asks for the box's sponsor and its leader board shows, with the live's rank as the room asked it.
     */
    @Test
    public void theShowConfigFetchesTheTreasureBoxAndShowsTheLeaderBoard() throws Exception {
        ChatFraWatchLive room = openRoom();
        com.torrovex.video.chat.leaderboard.LearerBoardRankView rank =
                ((com.torrovex.video.chat.presenter.rank.LearerBoardRankPresenter) room.leaderBoardRankPresenter).rankView;
        waitFor(() -> rank.switchOn && asked("/redPacket/sponsor", "videoid=") == 1);

        assertTrue(rank.switchOn);
        assertEquals(1, asked("/redPacket/sponsor", "videoid="));
        assertEquals(1, asked("/offon/liveRoomIcons", "vid="));
        waitFor(() -> rank.rankItems.size() == 1);
        View strip = rank.rankAdapter.getView(0, null, rank.viewFlipper);
        assertEquals(room.getString(com.app.livesdk.R.string.rank_type_popular_tip, "5"),
                ((android.widget.TextView) strip.findViewById(com.app.livesdk.R.id.rank_tv)).getText().toString());
        assertEquals("5", room.leaderBoardInfo.rank);
    }

    /** A touch on the leader board strip's rank opens the rank's page, the link the server gave with the live's rank. */
    @Test
    public void theLeaderBoardStripsRankOpensItsPage() throws Exception {
        ChatFraWatchLive room = openRoom();
        com.torrovex.video.chat.leaderboard.LearerBoardRankView rank =
                ((com.torrovex.video.chat.presenter.rank.LearerBoardRankPresenter) room.leaderBoardRankPresenter).rankView;
        waitFor(() -> rank.rankItems.size() == 1 && rank.viewFlipper.getCurrentView() != null
                && rank.viewFlipper.getCurrentView().isShown()
                && System.currentTimeMillis() - com.app.live.utils.CommonsSDK.lastClickTime >= 500);

        testsupport.Touch.tap(rank.viewFlipper.getCurrentView().findViewById(com.app.livesdk.R.id.rank_root_item));
        waitFor(() -> room.h5DialogFragment != null && room.h5DialogFragment.isShow());
        assertTrue(room.h5DialogFragment.url, room.h5DialogFragment.url.startsWith("https://web.example/rank/popular"));
    }

    /** The leader board's PK place shows the PK rank the server gave, and its touch opens the PK rank's page. */
    @Test
    public void theLeaderBoardStripsPkPlaceOpensItsPage() throws Exception {
        tops = "\"pk_info\":{\"rank\":\"No.3\",\"pos_type\":1,\"link\":\"https://web.example/rank/pk\"}";
        ChatFraWatchLive room = openRoom();
        com.torrovex.video.chat.leaderboard.LearerBoardRankView rank =
                ((com.torrovex.video.chat.presenter.rank.LearerBoardRankPresenter) room.leaderBoardRankPresenter).rankView;
        waitFor(() -> pkPlaceShown(rank));
        android.widget.TextView text = rank.viewFlipper.getCurrentView().findViewById(com.app.livesdk.R.id.rank_tv);
        assertTrue(text.getText().toString(), text.getText().toString().contains("No.3"));

        testsupport.Touch.tap(rank.viewFlipper.getCurrentView().findViewById(com.app.livesdk.R.id.rank_root_item));
        waitFor(() -> room.h5DialogFragment != null && room.h5DialogFragment.isShow());
        assertTrue(room.h5DialogFragment.url, room.h5DialogFragment.url.startsWith("https://web.example/rank/pk"));
    }

    static boolean pkPlaceShown(com.torrovex.video.chat.leaderboard.LearerBoardRankView rank) {
        View shown = rank.viewFlipper.getCurrentView();
        return shown != null && shown.isShown() && rank.viewFlipper.getDisplayedChild() >= 0
                && rank.viewFlipper.getDisplayedChild() < rank.rankItems.size()
                && rank.rankItems.get(rank.viewFlipper.getDisplayedChild()).itemType
                        == com.torrovex.video.chat.leaderboard.LearerBoardRankView.RankItem.CONTRIBUTION_ITEM
                && System.currentTimeMillis() - com.app.live.utils.CommonsSDK.lastClickTime >= 500;
    }

    /** The viewer's show config hides the share entry (bottom_share): the room's share entry goes from its bar. */
    @Test
    public void anEntryThatTheShowConfigHidesGoesFromTheBar() throws Exception {
        moreShowConfig = ",\"bottom_share\":{\"show\":0}";
        ChatFraWatchLive room = openRoom();
        View share = room.entryManager.getEntry(1040).view;
        waitFor(() -> asked("/offon/liveRoomIcons", "vid=") == 1 && share.getVisibility() == View.GONE);

        assertEquals(View.GONE, share.getVisibility());
        assertEquals(View.VISIBLE, room.entryManager.getEntry(103).view.getVisibility());
    }

    /** How many of the server's requests to this path name the watched live (under this parameter). */
    int asked(String path, String name) {
        int count = 0;
        for (RecordedRequest r : requests) {
            if (r.getRequestUrl().encodedPath().equals(path) && r.getBody().clone().readUtf8().contains(name + VID)) {
                count++;
            }
        }
        return count;
    }

    /** A chat text holding a word of the config's bad words goes to no chatroom: the room tells so, and the line shows to the viewer only. */
    @Test
    public void aChatTextWithABadWordShowsToTheViewerOnly() throws Exception {
        List<MessageContent> sent = new CopyOnWriteArrayList<>();
        ImChatManager im = ImChatManager.instance;
        ImChatManager.instance = new ImChatManager() {
            @Override
            public void sendMessage2(Conversation.ConversationType type, String targetId, MessageContent content,
                    String pushTitle, String pushContent, IMManager.MessageCallback callback) {
                sent.add(content);
            }
        };
        app.cms.CmsConfigManager cms = app.cms.CmsConfigManager.getInstance();
        cms.parseJsonConfig("[{\"key\":\"sensitive_words\",\"status\":1,\"res\":\"{\\\"sensitive_words_content\\\":\\\"zorblax\\\"}\"}]");
        try {
            ChatFraWatchLive room = openRoom();
            waitFor(() -> room.msgInputFragment.editText != null);
            List<MessageContent> shown = room.messageListController.adapter.messages;
            String refused = room.getString(com.app.livesdk.R.string.bad_comment_liveroom);

            testsupport.Touch.tap(room.bottomEntryPresenter.bottomLayout.findViewById(com.app.livesdk.R.id.layout_chat));
            room.msgInputFragment.editText.setText("you zorblax");
            testsupport.Touch.tap(room.msgInputFragment.sendButton);
            waitFor(() -> refused.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) && !shown.isEmpty()
                    && shown.get(shown.size() - 1) instanceof ChatMsgContent);
            assertEquals(refused, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            ChatMsgContent last = (ChatMsgContent) shown.get(shown.size() - 1);
            assertEquals("you zorblax", last.getMessage());
            assertTrue(last.getIsMine());
            for (MessageContent content : sent) {
                org.junit.Assert.assertFalse(content instanceof ChatMsgContent);
            }
        } finally {
            ImChatManager.instance = im;
            cms.configMap.clear();
            cms.valueCache.clear();
        }
    }

    /** During the watched host's battle (pk77) the end of another PK comes: this battle goes on, its result unshown. */
    @Test
    public void anotherPksEndLeavesTheWatchedBattleRunning() throws Exception {
        ChatFraWatchLive room = openRoom();
        receive(new com.app.game.pk.rendabex.message.RendaBexMatchResultContent("{\"pkid\":\"pk77\",\"uid\":\"600002\","
                + "\"nickname\":\"Zanele\",\"pktitle\":\"Round\",\"pktime\":300,\"punishtime\":60}"), "1");
        com.app.game.pk.rendabex.ui.PKAudienceController pk = room.pkController;
        pk.obnelia.RendaBexView view = pk.pkView;

        receive(new com.app.game.pk.rendabex.message.RendaBexEndMsgContent(new org.json.JSONObject("{\"pkid\":\"pk99\","
                + "\"score\":[{\"uid\":\"" + HOST + "\",\"score\":10,\"win\":0},{\"uid\":\"600002\",\"score\":30,\"win\":1}]}")), "1");
        assertTrue(pk.gameStarted);
        org.junit.Assert.assertNotEquals("10", view.stopWinCountText.getText().toString());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        org.junit.Assert.assertSame(view, pk.pkView);
        org.junit.Assert.assertSame(room.mRootView, view.rootView.getParent());
    }

    /**
     * The server's task list holds a task whose trigger shows the room's floating window (reach mode 5); its trigger
     * message, handed in by the IM client, adds the task presenter's float over the audio room, with the task's text
     * and its countdown.
     */
    @Test
    public void aTriggeredTaskAddsItsFloatToTheRoom() throws Exception {
        taskList = "{\"status\":200,\"data\":{\"mid\":\"m6\",\"list\":[{\"pid\":\"601\",\"task_id\":\"t601\","
                + "\"complete_notify_finish_status\":1,\"trigger\":{\"filter\":{\"type\":4,\"metric\":1,\"value\":1,"
                + "\"opt\":1,\"status\":0,\"fid\":\"f601\"},\"reach\":{\"unique_id\":\"h601\",\"mode\":5,"
                + "\"source_list\":{\"content\":\"Watch 5 minutes\",\"countdown\":{\"during\":300,\"count\":1}}}}}]}}";
        ChatFraAudioWatchLive room = openAudioRoom();
        receive(new com.live.immsgmodel.TaskListUpdateMsg("{\"re_pull\":1}".getBytes("UTF-8")), "1");
        // The task engine takes the server's list on its own thread.
        waitFor(() -> com.app.apollo.LMEventManager.getInstance().findHandlers("601_trigger") != null);
        receive(new com.live.immsgmodel.TaskNotifyContentMsg("{\"p_id\":\"601\",\"msg_type\":1}".getBytes("UTF-8")), "1");

        android.view.ViewGroup fairway = (android.view.ViewGroup) room.fairwaySecond;
        waitFor(() -> fairway.getChildAt(fairway.getChildCount() - 1) instanceof com.app.apollo.ext.ui.view.FloatingLayout);
        View task = fairway.getChildAt(fairway.getChildCount() - 1);
        assertTrue(task instanceof com.app.apollo.ext.ui.view.FloatingLayout);
        assertEquals(View.VISIBLE, task.getVisibility());
        assertEquals("Watch 5 minutes", ((android.widget.TextView) task.findViewById(com.app.livesdk.R.id.floating_text_tv)).getText().toString());
        assertEquals(View.VISIBLE, task.findViewById(com.app.livesdk.R.id.floating_time_tv).getVisibility());
    }

    /** A viewer who follows the host with the host bar's "+" gets no follow guide after its delay. */
    @Test
    public void noFollowGuideAfterAFollowFromTheRoom() throws Exception {
        ChatFraWatchLive room = openRoom();
        com.torrovex.video.chat.presenter.host.LiveHostPresenter bar =
                (com.torrovex.video.chat.presenter.host.LiveHostPresenter) room.hostPresenter;
        waitFor(() -> room.anchorInfo != null && bar.inviteImage.getVisibility() == View.VISIBLE);

        testsupport.Touch.tap(bar.inviteImage);
        ShadowLooper.idleMainLooper(com.app.user.guide.NewUserGuideScheduler.followViewDelayTime, TimeUnit.SECONDS);
        assertEquals(1, requestsTo("/follow/following"));
        assertTrue(!room.followGuide.dialogShowing);
    }

    /** Two viewers join (Cato, Dena): each join's chat line is as tall as its text, which it shows. */
    @Test
    public void eachJoinsChatLineTakesItsTextsHeight() throws Exception {
        ChatFraWatchLive room = openRoom();
        receive(new JoinChatroomMsgContent("Cato", "", "700003", "0", 0, 0, 0), "1");
        receive(new JoinChatroomMsgContent("Dena", "", "700004", "0", 0, 0, 0), "1");
        List<MessageContent> shown = room.messageListController.adapter.messages;
        RecyclerView list = room.messageListController.recyclerView;
        waitFor(() -> shown.size() >= 2 && list.findViewHolderForAdapterPosition(shown.size() - 1) != null);
        for (int i = shown.size() - 2; i < shown.size(); i++) {
            View line = list.findViewHolderForAdapterPosition(i).itemView;
            android.widget.TextView text = line.findViewById(com.app.livesdk.R.id.message_content);
            assertTrue(text.getText().toString().contains(i == shown.size() - 1 ? "Dena" : "Cato"));
            assertTrue(testsupport.Touch.hasRoom(text));
            assertEquals(text.getHeight() + line.getPaddingTop() + line.getPaddingBottom(), line.getHeight());
        }
    }

    /**
     * The viewer's fan tags are fetched: the chat input's fans tag shows, and its touch opens the fans board's grid, each
     * cell with its texts inside the board; a touch on Orla's cell picks her tag.
     */
    @Test
    public void theInputsFansTagOpensTheFansBoard() throws Exception {
        myFanTags = "[{\"tagUid\":\"" + HOST + "\",\"tagTxt\":\"Lina\",\"tagLevel\":3},"
                + "{\"tagUid\":\"700009\",\"tagTxt\":\"Orla\",\"tagLevel\":1}]";
        ChatFraWatchLive room = openRoom();
        com.torrovex.video.chat.emoji.MsgInputFragment input = room.msgInputFragment;
        waitFor(() -> input.sendButton != null && com.app.user.fansTag.FansTagUtil.getInstance().tags != null);
        testsupport.Touch.tap(room.bottomEntryPresenter.bottomLayout.findViewById(com.app.livesdk.R.id.layout_chat));

        testsupport.Touch.tap(input.fansTagView.isShown() ? input.fansTagView : input.fansTagDefault);
        RecyclerView pages = input.fansBoardView.recyclerView;
        waitFor(() -> pages.getChildCount() > 0);
        View board = pages.getChildAt(0).findViewById(com.app.livesdk.R.id.gridView);
        assertTrue(testsupport.Touch.hasRoom(board));
        RecyclerView cells = ((com.app.user.fansTag.MyFansTagGridView) board).recyclerView;
        waitFor(() -> cells.getChildCount() == 2);
        android.graphics.Rect inside = new android.graphics.Rect();
        board.getGlobalVisibleRect(inside);
        for (int i = 0; i < 2; i++) {
            View cell = cells.getChildAt(i);
            for (int id : new int[]{com.app.livesdk.R.id.progressBar, com.app.livesdk.R.id.fProgressTv, com.app.livesdk.R.id.sTotalTv}) {
                android.graphics.Rect seen = new android.graphics.Rect();
                assertTrue(seen + " in " + inside, cell.findViewById(id).getGlobalVisibleRect(seen) && inside.contains(seen));
            }
        }

        testsupport.Touch.tap(cells.findViewHolderForAdapterPosition(1).itemView.findViewById(com.app.livesdk.R.id.container));
        waitFor(() -> requestsTo("/fanstag/v1/fans/choseMyFansTag") == 1);
        String sent = "";
        for (RecordedRequest r : requests) {
            if (r.getRequestUrl().encodedPath().equals("/fanstag/v1/fans/choseMyFansTag")) {
                sent = r.getBody().clone().readUtf8();
            }
        }
        assertTrue(sent, sent.contains("taguid=700009"));
    }

    /** The viewer opens the chat box; the back key closes the input and the bar's entries come back; the next leaves the live. */
    @Test
    public void backClosesTheOpenInput() throws Exception {
        ChatFraWatchLive room = openRoom();
        View chat = room.entryManager.getEntry(111).view;
        waitFor(() -> chat.isShown() && room.msgInputFragment.sendButton != null);
        testsupport.Touch.tap(room.bottomEntryPresenter.bottomLayout.findViewById(com.app.livesdk.R.id.layout_chat));
        org.junit.Assert.assertFalse(chat.isShown());

        testsupport.Touch.back();
        assertTrue(chat.isShown());
        assertEquals(0, room.msgInputFragment.keyboardState);
        testsupport.Touch.back();
        assertTrue(player.get().isFinishing());
    }

    /** In an audio live the back key closes the open input (the bar's gift entry comes back), and the next leaves the live. */
    @Test
    public void backClosesTheAudioRoomsInputThenLeaves() throws Exception {
        ChatFraAudioWatchLive room = openAudioRoom();
        View gift = room.entryManager.getEntry(202).view;
        waitFor(() -> gift.isShown() && room.msgInputFragment.editText != null);
        testsupport.Touch.tap(room.chatLayoutView);
        assertEquals(1, room.msgInputFragment.keyboardState);

        testsupport.Touch.back();
        assertEquals(0, room.msgInputFragment.keyboardState);
        assertTrue(gift.isShown());
        org.junit.Assert.assertFalse(player.get().isFinishing());
        testsupport.Touch.back();
        assertTrue(player.get().isFinishing());
    }

    /** In an audio live a gift sent from the panel that Mira's seat opened goes to her, not to the host. */
    @Test
    public void aGiftFromAGuestsSeatGoesToHer() throws Exception {
        giftList = "{\"status\":\"200\",\"data\":{\"dataList\":[{\"tabID\":1,\"tabTitle\":\"Hot\",\"isDefault\":1,"
                + "\"giftList\":[{\"id\":\"1001\",\"name\":\"Rose\",\"gold\":10,\"finanType\":101}]}]}}";
        ChatFraAudioWatchLive room = openAudioRoom();
        com.app.live.audio.LiveRoomAudioLiveVcallControl seats = room.vcallControl;
        waitFor(() -> seats.audioGridView.getChildCount() > 1);
        testsupport.Touch.tap(seats.audioGridView.getChildAt(1).findViewById(com.app.livesdk.R.id.vcall_small_mask_head_icon));
        com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2 panel = room.giftFragment;
        waitFor(() -> panel.isShow() && !panel.giftTabs.isEmpty() && panel.giftTabs.get(0).pagerView != null
                && panel.giftTabs.get(0).pagerView.findViewHolderForAdapterPosition(0) != null);

        testsupport.Touch.tap(((com.torrovex.video.chat.gift_v2.fragment.ChatGiftTabFragmentV2.GiftHolder) panel.giftTabs.get(0)
                .pagerView.findViewHolderForAdapterPosition(0)).gridView.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        testsupport.Touch.tap(panel.sendButton);
        waitFor(() -> requestsTo("/giftV2/sendGift") == 1);
        String sent = "";
        for (RecordedRequest r : requests) {
            if (r.getRequestUrl().encodedPath().equals("/giftV2/sendGift")) {
                sent = r.getBody().clone().readUtf8();
            }
        }
        assertTrue(sent, sent.contains("resourceId=700002"));
    }

    /** The host's top contributors, opened from the host's card: Britt's row, touched, opens Britt's page. */
    @Test
    public void aTopContributorsRowOpensThatUsersPage() throws Exception {
        ChatFraWatchLive room = openRoom();
        waitFor(() -> room.anchorInfo != null);
        testsupport.Touch.tap(room.avatarView);
        waitFor(() -> room.anchorDialog instanceof AnchorDialog && ((AnchorDialog) room.anchorDialog).showReportButton);
        testsupport.Touch.tap(((AnchorDialog) room.anchorDialog).diamondText);
        TopContributionAct top = Robolectric.buildActivity(TopContributionAct.class,
                throughParcel(Shadows.shadowOf(room.getActivity()).getNextStartedActivity())).setup().get();
        waitFor(() -> shownText(top.getWindow().getDecorView(), "Britt") != null);

        View row = shownText(top.getWindow().getDecorView(), "Britt");
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (View) row.getParent();
        }
        testsupport.Touch.tap(row);
        // The list shows the row pressed a moment before it takes the click.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Intent open = Shadows.shadowOf(top).getNextStartedActivity();
        assertNotNull(open);
        assertEquals("700032", open.getStringExtra(com.app.user.BaseAnchorAct.EXTRA_UID));
    }

    /** The shown text view under the view that reads the text. */
    static View shownText(View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown()
                && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = shownText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
