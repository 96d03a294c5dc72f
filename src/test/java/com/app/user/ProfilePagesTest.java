package com.app.user;

import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.StartApplication;
import com.app.follow.fragment.MomentsFragment;
import com.app.live.Fragment.MyAttributeFragmentNew;
import com.app.live.R;
import com.app.live.activity.VideoListActivity;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.fra.LiveRecordFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.hostcheck.HostConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Profile pages: a user's page with its moments (a picture, a text and a video moment, each on its
 * card) and its replay tab; the home screen's "me" tab once the profile arrives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class ProfilePagesTest {

    static final String ANCHOR = "700123";

    static final String MOMENTS = "{\"status\":200,\"has_more\":0,\"last_id\":\"f3\",\"data\":["
            + "{\"feed_id\":\"f1\",\"like_count\":\"3\",\"comment_count\":\"1\",\"create_time\":1700000000,\"type\":2,\"user_id\":\"" + ANCHOR + "\",\"content\":{\"text\":\"Sunset\","
            + "\"pic\":[{\"pic_url\":\"http://localhost/p1.jpg\",\"index\":0}]}},"
            + "{\"feed_id\":\"f2\",\"like_count\":\"3\",\"comment_count\":\"1\",\"create_time\":1700000000,\"type\":1,\"user_id\":\"" + ANCHOR + "\",\"content\":{\"text\":\"Hello all\"}},"
            + "{\"feed_id\":\"f3\",\"like_count\":\"3\",\"comment_count\":\"1\",\"create_time\":1700000000,\"type\":3,\"user_id\":\"" + ANCHOR + "\",\"content\":{\"text\":\"Dance\","
            + "\"video\":{\"cover_url\":\"http://localhost/c.jpg\",\"video_url\":\"http://localhost/v.mp4\"}}}]}";

    static final String REPLAYS = "{\"status\":200,\"data\":{\"time\":1700000000,\"video_info\":["
            + "{\"vid\":\"r1\",\"title\":\"Morning live\",\"status\":2,\"userid\":\"" + ANCHOR + "\"},"
            + "{\"vid\":\"r2\",\"title\":\"Evening live\",\"status\":2,\"userid\":\"" + ANCHOR + "\"}]}}";

    MockWebServer server;
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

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
                            + "\"user_info\":{\"uid\":\"" + ANCHOR + "\",\"nickname\":\"Mira\"},"
                            + "\"count_info\":{\"follower_count\":10,\"following_count\":4}}}}");
                }
                if (path.equals("/user/getinfo")) {
                    return json("{\"status\":200,\"data\":{\"token\":\"tk-1\",\"user\":{\"user_info\":"
                            + "{\"uid\":\"500001\",\"nickname\":\"Tester\"},"
                            + "\"count_info\":{\"follower_count\":3,\"following_count\":5}}}}");
                }
                if (path.endsWith("/feed/userlist")) {
                    return json(MOMENTS);
                }
                if (path.equals("/live/getreplayvideos")) {
                    return json(REPLAYS);
                }
                if (path.equals("/newGuard/rankList")) {
                    return json("{\"status\":200,\"data\":{\"fansInfo\":[]}}");
                }
                if (path.equals("/contribution/getTopContributeUsers")) {
                    return json("{\"status\":200,\"data\":[]}");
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
        com.app.live.utils.AppHelper.authorizePrivacy();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f1e0c2ab9d34e77");
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.nickname = "Tester";
        me.signature = "Hi";
        me.loginType.code = 108;
        AccountManager2.INSTANCE.updateAccount(me);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    AnchorAct openAnchorPage() throws InterruptedException {
        Intent intent = BaseAnchorAct.createAnchorIntent(RuntimeEnvironment.getApplication(), ANCHOR, 0);
        AnchorAct act = Robolectric.buildActivity(AnchorAct.class, intent).setup().get();
        waitFor(() -> act.accountInfo != null);
        return act;
    }

    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void momentsListShowsPictureTextAndVideoMoments() throws Exception {
        AnchorAct act = openAnchorPage();
        MomentsFragment moments = act.momentsFragment;
        waitFor(() -> moments.adapter != null && moments.adapter.getItemCount() >= 3);
        assertTrue(request("/feed-app/v1/feed/userlist") != null);

        // The video moment takes the video card (registration 0), the others the plain card (1).
        assertEquals(1, moments.adapter.getItemViewType(0));
        assertEquals(1, moments.adapter.getItemViewType(1));
        assertEquals(0, moments.adapter.getItemViewType(2));
        RecyclerView list = moments.recyclerView;
        layOut(list);
        assertTrue(list.getChildCount() >= 3);
    }

    @Test
    public void replayTabListsTwoReplays() throws Exception {
        AnchorAct act = openAnchorPage();
        act.viewPager.setCurrentItem(2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        LiveRecordFragment replays = act.replayFragment;
        waitFor(() -> replays.adapter != null && replays.adapter.videoList != null && replays.adapter.videoList.size() == 2);
        assertEquals(2, replays.adapter.videoList.size());
        RecyclerView list = replays.recyclerView;
        layOut(list);
        assertTrue(list.getChildCount() >= 2);
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.divider).getVisibility());
    }

    @Test
    public void meTabShowsTheProfileWithItsLevelPanel() throws Exception {
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        home.findViewById(R.id.me_page).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MyAttributeFragmentNew mePage = home.meFragment;
        waitFor(() -> mePage.levelRatingHelper != null);
        assertNotNull(mePage.levelRatingHelper);
        assertNotNull(mePage.getView().findViewById(R.id.rating_img));
    }

    RecordedRequest request(String path) {
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                return request;
            }
        }
        return null;
    }
}
