package com.torrovex.video.chat.activity;

import static testsupport.TestLoop.json;
import static testsupport.TestLoop.throughParcel;
import static testsupport.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.StartApplication;
import com.app.letter.vcall.msg.GroupAudioOperMsgContent;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoListActivity;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.live.audio.LiveRoomAudioLiveVcallControl;
import com.app.livesdk.R;
import com.app.user.HomePageFra;
import com.app.user.VideoListFragment;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.msgcontent.LMUserFaceResetMsgContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.hostcheck.HostConfig;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The viewer's audio room (home list -> an audio live, video type 10 -> player -> ChatFraAudioWatchLive): the
 * room asks for the live's seats and shows the server's guests on them; the chatroom's group audio operations
 * (through the IM client, as ChatFraWatchLiveTest hands them in) change them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class ChatFraAudioWatchLiveTest {

    static final String VID = ChatFraWatchLiveTest.VID;
    static final String HOST = ChatFraWatchLiveTest.HOST;

    MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                String path = url.encodedPath();
                String live = "{\"vid\":\"" + VID + "\",\"userid\":\"" + HOST + "\",\"title\":\"Evening songs\","
                        + "\"uname\":\"Lina\",\"status\":0,\"vtype\":10,\"videosource\":\"rtmp://play.example/live/" + VID + "\"}";
                if (path.equals("/live/homepageNew")) {
                    return json("{\"status\":200,\"data\":{\"isnext\":0,\"videos\":["
                            + ("1".equals(url.queryParameter("page_index")) ? live : "") + "]}}");
                }
                if (path.equals("/live/queryinfo")) {
                    return json("{\"status\":200,\"data\":{\"is_forbid\":0,\"video_info\":" + live
                            + ",\"user_info\":{\"uid\":\"" + HOST + "\"}}}");
                }
                if (path.equals("/GroupLive/getBeam")) {
                    // The audio live's online list: the host on seat 0, a guest on seat 2.
                    return json("{\"status\":200,\"data\":{\"roomtype\":10,\"beaminfo\":{\"roomid\":\"r" + VID + "\","
                            + "\"chatroomid\":\"" + VID + "\",\"heart_interval\":0,\"list\":["
                            + "{\"uid\":\"" + HOST + "\",\"nickname\":\"Lina\",\"position\":0,\"voice\":1},"
                            + "{\"uid\":\"700002\",\"nickname\":\"Mira\",\"position\":2,\"voice\":1}]}}}");
                }
                return json("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        HostConfig.apiHost = base.substring(0, base.length() - 1);
        app.dns.DnsPrefetcher.instance = null;
        com.app.homepage.presenter.HomePageDataMgr.Holder.INSTANCE.clearCache(VideoListFragment.HOME_TAG);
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

    /** Home list -> tap on the audio live -> the player screen, until the audio room has made its seats. */
    ChatFraAudioWatchLive openRoom() throws Exception {
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        HomePageFra homePage = (HomePageFra) home.currentFragment;
        waitFor(() -> homePage.videoListFra != null && homePage.videoListFra.adapter.getItemCount() > 0);
        VideoListFragment list = homePage.videoListFra;
        RecyclerView grid = list.recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        LiveVideoPlayerFragment page = Robolectric.buildActivity(LiveVideoPlayerActivity.class,
                throughParcel(Shadows.shadowOf(home).getNextStartedActivity())).setup().get().currentFragment;
        waitFor(() -> page.chatSdk instanceof ChatFraAudioWatchLive
                && ((ChatFraAudioWatchLive) page.chatSdk).vcallControl != null);
        return (ChatFraAudioWatchLive) page.chatSdk;
    }

    /** The name the seat grid shows on a guest seat (the grid holds the seats after the host's). */
    static String seatName(LiveRoomAudioLiveVcallControl seats, int seat) {
        View cell = seats.gridAdapter.getView(seat - 1, null, seats.audioGridView);
        return ((TextView) cell.findViewById(R.id.user_name)).getText().toString();
    }

    /** The server's online list puts its guest on her seat; her new face, as the chatroom tells it, shows there. */
    @Test
    public void theServersGuestsShowOnTheirSeats() throws Exception {
        ChatFraAudioWatchLive room = openRoom();

        LiveRoomAudioLiveVcallControl seats = room.vcallControl;
        assertSame(room.vcallLayout, seats.parentView.getParent());
        assertEquals("700002", seats.userList.get(2).uid);
        assertEquals("Mira", seatName(seats, 2));
        assertEquals("", seatName(seats, 1));

        ChatFraWatchLiveTest.receive(new LMUserFaceResetMsgContent("{\"vid\":\"" + VID + "\",\"uid\":\"700002\","
                + "\"face\":\"https://img.example/mira2.jpg\"}"), "1");
        assertEquals("https://img.example/mira2.jpg", seats.userList.get(2).face);
    }

    /** A guest takes seat 1 and Mira leaves seat 2, as the chatroom's group audio operation tells it. */
    @Test
    public void aGroupAudioOperationChangesTheSeats() throws Exception {
        ChatFraAudioWatchLive room = openRoom();

        ChatFraWatchLiveTest.receive(new GroupAudioOperMsgContent("{\"action\":\"online\",\"operid\":\"700003\","
                + "\"reason\":0,\"time\":1,\"list\":[{\"uid\":\"" + HOST + "\",\"nickname\":\"Lina\",\"position\":0,"
                + "\"voice\":1},{\"uid\":\"700003\",\"nickname\":\"Noor\",\"position\":1,\"voice\":1}]}"), "1");

        LiveRoomAudioLiveVcallControl seats = room.vcallControl;
        assertEquals("Noor", seatName(seats, 1));
        assertEquals("", seatName(seats, 2));
        assertFalse(seats.userList.get(2).isVcallIng);
    }
}
