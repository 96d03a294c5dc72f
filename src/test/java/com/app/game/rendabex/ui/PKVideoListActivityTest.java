/*
 * Opens the PK live list under Robolectric against a local MockWebServer and checks the card list
 * it builds from /livePk/pklistv2. setUp points the app's API host at the server, clears the
 * cached list and logs in an account. openList starts the screen the way a caller does and waits
 * until the fetch has been answered. The tests then swap the page reply to compare a list that
 * loads with one the server refuses.
 */
package com.app.game.rendabex.ui;

import static testsupport.TestLoop.json;
import static testsupport.TestLoop.throughParcel;
import static testsupport.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.StartApplication;
import com.app.live.uicommon.R;
import com.app.homepage.view.card.BaseCard;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.hostcheck.HostConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Touch;

/** The PK live list (PKVideoListActivity, as the social tab's PK title opens it): the PKs going on, each on one card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class PKVideoListActivityTest {

    MockWebServer server;
    /**
     * Written on MockWebServer's thread and read by waitFor on the test thread, so it needs a
     * thread-safe list.
     */
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * volatile because a test replaces it before opening the list and the dispatcher thread reads
     * it. The default holds one PK with both lives.
     */
    volatile MockResponse page = json("{\"status\":200,\"data\":{\"pklist\":[{\"a_score\":5,\"b_score\":2,\"is_pk\":1,"
            + "\"a_live\":{\"vid\":\"15000001\",\"userid\":\"800001\",\"uname\":\"Lina\",\"status\":0},"
            + "\"b_live\":{\"vid\":\"15000002\",\"userid\":\"800002\",\"uname\":\"Omar\",\"status\":0}}]}}");

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Records every request. Only the PK list path gets page; every other call gets an empty
        // 200 reply.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                if (request.getRequestUrl().encodedPath().equals("/livePk/pklistv2")) {
                    return page;
                }
                return json("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        // server.url("/") ends with a slash, which is cut off here; the app appends its own
        // leading-slash paths such as /livePk/pklistv2.
        HostConfig.apiHost = base.substring(0, base.length() - 1);
        app.dns.DnsPrefetcher.instance = null;
        // Each test starts as a fresh process would: no PK list kept from an earlier one.
        com.app.homepage.presenter.HomePageDataMgr.Holder.INSTANCE.clearCache("61");
        com.app.live.utils.AppHelper.authorizePrivacy();
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5f1e0c2ab9d34e77");
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.nickname = "Tester";
        me.loginType.code = 1;
        // Installs a logged-in account for the screen's requests.
        AccountManager2.INSTANCE.updateAccount(me);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Starts the list as a caller does. PKVideoListActivity.start fills an Intent on a plain
     * activity, the shadow captures it, and the test builds the screen from that Intent after
     * passing it through throughParcel.
     */
    PKVideoListActivity openList() throws Exception {
        Activity social = Robolectric.buildActivity(Activity.class).setup().get();
        PKVideoListActivity.start(social, 1);
        Intent open = Shadows.shadowOf(social).getNextStartedActivity();
        assertNotNull(open);
        PKVideoListActivity list = Robolectric.buildActivity(PKVideoListActivity.class, throughParcel(open)).setup().get();
        // Both conditions are needed. loading may still be false before the fetch is sent, so the
        // recorded request shows it went out, and !loading shows its reply was handled.
        waitFor(() -> !requests.isEmpty() && !list.loading);
        return list;
    }

    @Test
    public void theListShowsThePkOnOneCard() throws Exception {
        PKVideoListActivity list = openList();

        // The PK's two lives on one card and the list's last card.
        assertEquals(2, list.adapter.getItemCount());
        assertEquals(BaseCard.CardType.CARD_PK.ordinal(), list.adapter.getItemViewType(0));
        assertEquals(BaseCard.CardType.CARD_VIDEO_LAST.ordinal(), list.adapter.getItemViewType(1));
        // Both items are also laid out as views, not just counted by the adapter.
        assertEquals(2, list.recyclerView.getChildCount());
        // bottomStatus is 1 after a loaded page and 2 after the refused one below.
        assertEquals(1, list.adapter.bottomStatus);
        assertEquals(View.GONE, list.emptyView.getVisibility());
    }

    @Test
    public void aRefusedListShowsTheEmptyNoteAndTheBackCloses() throws Exception {
        // The reply body reports status 500, so the screen gets no list.
        page = json("{\"status\":500,\"data\":{}}");
        PKVideoListActivity list = openList();

        assertEquals(0, list.adapter.getItemCount());
        assertEquals(2, list.adapter.bottomStatus);
        assertTrue(list.emptyView.isShown());
        // A positive height shows the note was laid out, not only marked visible.
        assertTrue(list.emptyView.getHeight() > 0);
        assertEquals(list.getString(R.string.no_video_list), list.emptyView.getText().toString());

        // The screen's back view finishes the activity.
        Touch.tap(list.findViewById(R.id.gender_video_back));
        assertTrue(list.isFinishing());
    }
}
