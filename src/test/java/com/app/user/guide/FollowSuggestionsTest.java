/*
 * Drives two follow screens against a MockWebServer whose dispatcher keeps every request, in
 * arrival order, in requests. It answers /follow/hotAnchorRecommendV3 with two hosts, Eli and Fay,
 * refuses /live/getFollowers with status 500 and gives every other path an empty status 200
 * answer. The guide tests mark the user as new in PrefsStore, call LoginRouter.handleLoginSuccess
 * from a bare activity and build the guide from the intent it started. They then check the cells,
 * and that the bottom button sends both uids. request(path) looks back through the recorded
 * requests so a test can wait for a call the screen made and inspect it.
 */
package com.app.user.guide;

import static testsupport.TestLoop.json;
import static testsupport.TestLoop.throughParcel;
import static testsupport.TestLoop.waitFor;
import static testsupport.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.StartApplication;
import com.app.dynamic.view.activity.RecommendFollowAct;
import com.app.livesdk.databinding.ItemNewUserRecommendBinding;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.presenter.ILoginRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.hostcheck.HostConfig;
import app.startup.LoginRouter;
import app.util2.PrefsStore;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Follow suggestions: after a new user signs up, LoginRouter opens the guide (NewGuideFollowActivity),
 * which lists the recommended hosts (/follow/hotAnchorRecommendV3), all selected, and follows them
 * (/follow/followingUsers); the recommend-follow screen (RecommendFollowAct) survives a refused list
 * (/live/getFollowers).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class FollowSuggestionsTest {

    MockWebServer server;
    /**
     * A CopyOnWriteArrayList because the dispatcher adds from the server's threads while the test
     * thread iterates in request(); each iteration works on a snapshot, so no
     * ConcurrentModificationException.
     */
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Recorded before any routing, so paths that fall through to the empty 200 answer
                // are kept as well.
                requests.add(request);
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/follow/hotAnchorRecommendV3")) {
                    return json("{\"status\":200,\"data\":{\"followNums\":0,\"anchorList\":["
                            + "{\"uid\":\"830001\",\"nickname\":\"Eli\",\"fans\":1200,\"face\":\"https://img.example/e.jpg\"},"
                            + "{\"uid\":\"830002\",\"nickname\":\"Fay\",\"fans\":900,\"face\":\"https://img.example/f.jpg\"}]}}");
                }
                if (path.equals("/live/getFollowers")) {
                    return json("{\"status\":500,\"data\":{}}");
                }
                return json("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        HostConfig.apiHost = base.substring(0, base.length() - 1);
        app.dns.DnsPrefetcher.instance = null;
        com.app.live.utils.AppHelper.authorizePrivacy();
        // Signed up with a verified account (e-mail).
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.nickname = "Tester";
        me.loginType = new ILoginRunner.LOGIN_TYPE(101);
        AccountManager2.INSTANCE.updateAccount(me);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Returns the first recorded request on the path, or null while the screen has not called it
     * yet; the waits below poll on that null.
     */
    RecordedRequest request(String path) {
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                return request;
            }
        }
        return null;
    }

    @Test
    public void guideAfterSignUpFollowsTheSuggestedHosts() throws Exception {
        // Set before handleLoginSuccess; the assert below expects the guide to be the screen the
        // router starts for this new user.
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()).setNewUser(true);
        // The sign-in screen hands the new user on.
        Activity signIn = Robolectric.buildActivity(Activity.class).setup().get();
        LoginRouter.handleLoginSuccess(signIn, 1);
        Intent open = Shadows.shadowOf(signIn).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(NewGuideFollowActivity.class.getName(), open.getComponent().getClassName());

        NewGuideFollowActivity guide = Robolectric.buildActivity(NewGuideFollowActivity.class, throughParcel(open)).setup().get();
        // Waits for the adapter to hold the served hosts; idleMainLooper then runs the main
        // thread's pending tasks before the holders at positions 0 and 1 are looked up.
        waitFor(() -> guide.adapter.friends != null && !guide.adapter.friends.isEmpty());
        RecyclerView list = guide.recyclerView;
        ShadowLooper.idleMainLooper();

        // Each host's cell shows the name; both start selected.
        ItemNewUserRecommendBinding first = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("Eli", first.nameView.getText().toString());
        ItemNewUserRecommendBinding second = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("Fay", second.nameView.getText().toString());
        // A size of 2 checks that both served hosts start selected.
        assertEquals(2, guide.recommendFriends.size());

        tap(guide.bottomButton);
        // The follow call goes out after the tap, so the test waits for it before reading it.
        waitFor(() -> request("/follow/followingUsers") != null);
        RecordedRequest follow = request("/follow/followingUsers");
        assertNotNull(follow);
        // Both uids go in one open_id query parameter, comma-joined in list order:
        // "830001,830002".
        assertEquals("830001,830002", follow.getRequestUrl().queryParameter("open_id"));
    }

    @Test
    public void recommendFollowSurvivesARefusedList() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RecommendFollowAct.launch(from);
        Intent open = Shadows.shadowOf(from).getNextStartedActivity();
        RecommendFollowAct act = Robolectric.buildActivity(RecommendFollowAct.class, throughParcel(open)).setup().get();
        // Waits for the refused /live/getFollowers request and for the progress view to be GONE,
        // so the checks below run after the 500 answer.
        waitFor(() -> request("/live/getFollowers") != null && act.progressView.getVisibility() == View.GONE);

        assertNotNull(request("/live/getFollowers"));
        assertFalse(act.isFinishing());
        assertEquals(View.GONE, act.progressView.getVisibility());
        // A refused list leaves the adapter with an empty friend list, not a null one.
        assertEquals(0, act.adapter.friends.size());
    }

    /** The guide after sign-up: each host's cell shows the avatar at an avatar's size, its select mark on it, the name and fans count under it. */
    @Test
    public void theGuidesCellsShowEachAvatarWithItsNameUnderIt() throws Exception {
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()).setNewUser(true);
        Activity signIn = Robolectric.buildActivity(Activity.class).setup().get();
        LoginRouter.handleLoginSuccess(signIn, 1);
        NewGuideFollowActivity guide = Robolectric.buildActivity(NewGuideFollowActivity.class,
                throughParcel(Shadows.shadowOf(signIn).getNextStartedActivity())).setup().get();
        // A holder at position 1 means both cells are laid out before their bounds are read.
        waitFor(() -> guide.adapter.friends != null && guide.recyclerView.findViewHolderForAdapterPosition(1) != null);
        for (int i = 0; i < 2; i++) {
            View cell = guide.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            ItemNewUserRecommendBinding b = DataBindingUtil.getBinding(cell);
            // The avatar must have room and be at least a third of the cell's width; e.g. a
            // 300-pixel cell needs an avatar of 100 pixels or more, with integer division rounding
            // the third down.
            assertTrue(testsupport.Touch.hasRoom(b.avatarView) && b.avatarView.getWidth() >= cell.getWidth() / 3);
            // The badge has a width and sits over the avatar: its right and bottom edges may not
            // pass the avatar's.
            assertTrue(b.badgeView.getWidth() > 0 && b.badgeView.getRight() <= b.avatarView.getRight()
                    && b.badgeView.getBottom() <= b.avatarView.getBottom());
            // Stacked top to bottom: the name starts at or below the avatar's bottom, the tag at
            // or below the name's bottom, and the tag's bottom stays within the cell's height.
            assertTrue(b.nameView.getTop() >= b.avatarView.getBottom() && b.tagView.getTop() >= b.nameView.getBottom()
                    && b.tagView.getBottom() <= cell.getHeight());
        }
    }
}
