package com.app.user;

import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.app.StartApplication;
import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.hostcheck.HostConfig;
import app.letter.listeners.TextWithFlag;
import de.greenrobot.event.EventBus;
import guard.GuardInfos;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Touch;

/**
 * Following from a user's page: AnchorAct loads the profile (/home/getprofile), its bottom bar's
 * follow button sends FollowManager's follow request (/follow/following or /follow/unfollowing),
 * and AnchorFollowListener shows the result: button state, fan count, and the TextWithFlag event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class AnchorActFollowTest {

    static final String ANCHOR = "700123";

    MockWebServer server;
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /** is_relation of the profile reply: 0 not followed, 50001 followed. */
    volatile int relation = 0;
    /** Reply of the follow endpoints. */
    volatile String followReply = "{\"status\":200,\"data\":{}}";
    /** Reply of the guard rank list (one of the personal tab's card requests). */
    volatile String rankReply = "{\"status\":200,\"data\":{\"fansInfo\":[]}}";

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/home/getprofile")) {
                    return json("{\"status\":200,\"data\":{\"isshowoff\":0,\"user\":{"
                            + "\"user_info\":{\"uid\":\"" + ANCHOR + "\",\"nickname\":\"Mira\",\"is_relation\":" + relation + "},"
                            + "\"count_info\":{\"follower_count\":10,\"following_count\":4}}}}");
                }
                if (path.startsWith("/follow/")) {
                    return json(followReply);
                }
                if (path.equals("/newGuard/rankList")) {
                    return json(rankReply);
                }
                if (path.equals("/contribution/getTopContributeUsers")) {
                    return json("{\"status\":200,\"data\":[]}");
                }
                if (path.endsWith("/grp/get/list")) {
                    // The user's groups: none. The page's profile cards wait for every list, then close its loading.
                    return json("{\"status\":200,\"data\":{\"grps\":[]}}");
                }
                if (path.equals("/bind/get")) {
                    return json("{\"status\":200,\"data\":{\"bindInfo\":[]}}");
                }
                return json("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        HostConfig.apiHost = base.substring(0, base.length() - 1);
        // The user agreed to the usage terms on the first start, and the device has an id.
        com.app.live.utils.AppHelper.authorizePrivacy();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f1e0c2ab9d34e77");
        // Signed in (a login type other than the guest's 100 and the visitor's 301).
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

    /** Opens the user's page as BaseAnchorAct.launch does and waits for the profile to be bound and the page's
     * loading dialog (up until all six profile cards have answered) to close, as a user waits before a touch. */
    AnchorAct openAnchorPage() throws InterruptedException {
        Intent intent = BaseAnchorAct.createAnchorIntent(RuntimeEnvironment.getApplication(), ANCHOR, 0);
        AnchorAct act = Robolectric.buildActivity(AnchorAct.class, intent).setup().get();
        waitFor(() -> act.accountInfo != null && act.menuButton.isEnabled() && !act.isLoadingShowing());
        assertEquals(10, act.accountInfo.followerCount);
        return act;
    }

    RecordedRequest followRequest() {
        RecordedRequest found = null;
        for (RecordedRequest r : requests) {
            if (r.getRequestUrl().encodedPath().startsWith("/follow/")) {
                found = r;
            }
        }
        return found;
    }

    @Test
    public void followFromAnchorPage() throws Exception {
        AnchorAct act = openAnchorPage();
        assertEquals(act.getString(R.string.anchor_follow), act.bottomLayout.followStatusText.getText().toString());

        Events events = new Events();
        EventBus.getDefault().register(events);
        Touch.tap(act.bottomLayout.followContainer);
        waitFor(() -> !events.flags.isEmpty());
        EventBus.getDefault().unregister(events);

        RecordedRequest follow = followRequest();
        assertNotNull(follow);
        assertEquals("/follow/following", follow.getRequestUrl().encodedPath());
        assertEquals(ANCHOR, follow.getRequestUrl().queryParameter("open_id"));
        assertEquals("5", follow.getRequestUrl().queryParameter("source"));
        assertEquals("11", follow.getRequestUrl().queryParameter("msg"));

        assertTrue(act.isFollowing);
        assertEquals("11", act.headerLayout.fansNumText.getText().toString());
        assertEquals(act.getString(R.string.following), act.bottomLayout.followStatusText.getText().toString());
        assertTrue(act.bottomLayout.isEnabled());
        assertEquals(1, events.flags.size());
        assertEquals(ANCHOR, events.flags.get(0).text);
        assertTrue(events.flags.get(0).flag);
    }

    @Test
    public void unfollowFromAnchorPage() throws Exception {
        relation = 50001;
        AnchorAct act = openAnchorPage();
        assertTrue(act.isFollowing);
        assertEquals(act.getString(R.string.following), act.bottomLayout.followStatusText.getText().toString());

        Events events = new Events();
        EventBus.getDefault().register(events);
        Touch.tap(act.bottomLayout.followContainer);
        waitFor(() -> !events.flags.isEmpty());
        EventBus.getDefault().unregister(events);

        RecordedRequest unfollow = followRequest();
        assertNotNull(unfollow);
        assertEquals("/follow/unfollowing", unfollow.getRequestUrl().encodedPath());
        assertEquals(ANCHOR, unfollow.getRequestUrl().queryParameter("open_id"));

        assertFalse(act.isFollowing);
        assertEquals("9", act.headerLayout.fansNumText.getText().toString());
        assertEquals(act.getString(R.string.anchor_follow), act.bottomLayout.followStatusText.getText().toString());
        assertEquals(1, events.flags.size());
        assertFalse(events.flags.get(0).flag);
    }

    @Test
    public void refusedFollowIsUndone() throws Exception {
        // The server refuses: a failed status with follow_status 5 (the user blocked the viewer).
        followReply = "{\"status\":500,\"data\":{\"follow_status\":5}}";
        AnchorAct act = openAnchorPage();

        Events events = new Events();
        EventBus.getDefault().register(events);
        Touch.tap(act.bottomLayout.followContainer);
        waitFor(() -> ShadowToast.getLatestToast() != null && act.bottomLayout.isEnabled());
        EventBus.getDefault().unregister(events);

        assertNotNull(followRequest());
        assertEquals(act.getString(R.string.follow_tips_block_other), ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFollowing);
        assertEquals(act.getString(R.string.anchor_follow), act.bottomLayout.followStatusText.getText().toString());
        assertTrue(events.flags.isEmpty());
    }

    @Test
    public void failedGuardRankListGivesAnEmptyGuardCard() throws Exception {
        // The guard rank list (a card request of the personal tab) fails: its card gets an empty
        // guard list, and the page stays.
        rankReply = "{\"status\":500,\"msg\":\"busy\"}";
        AnchorAct act = openAnchorPage();
        waitFor(() -> act.personalFragment.pageLoader.results.containsKey(4));

        assertTrue(requests.stream().anyMatch(r -> r.getRequestUrl().encodedPath().equals("/newGuard/rankList")));
        GuardInfos guard = (GuardInfos) act.personalFragment.pageLoader.results.get(4);
        assertTrue(guard.getFansInfos().isEmpty());
        assertFalse(act.isFinishing());
    }

    /** Listens on the app's event bus for the follow result the page posts. */
    public static class Events {
        final List<TextWithFlag> flags = new CopyOnWriteArrayList<>();

        public void onEvent(TextWithFlag event) {
            flags.add(event);
        }
    }
}
