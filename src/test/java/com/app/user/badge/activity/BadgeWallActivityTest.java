/*
 * Opens the badge wall the same way the app does, by calling BadgeWallActivity.launch and building
 * the activity from the captured Intent, against a MockWebServer. Every request is recorded in
 * order. /Badge/getList returns whatever the page field holds, and every other path gets an empty
 * success. The tests check the list request and the adapter's items, then tapping a badge (a
 * /Badge/chose call followed by a fresh list request), and the error toast when the page reply
 * carries status 500.
 */
package com.app.user.badge.activity;

import static testsupport.TestLoop.json;
import static testsupport.TestLoop.throughParcel;
import static testsupport.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.app.StartApplication;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.hostcheck.HostConfig;
import badge2.BadgeInfo;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The user's badge wall, as the "me" menu's badge entry opens it: its page of badges from /Badge/getList. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class BadgeWallActivityTest {

    MockWebServer server;
    /**
     * Each request is recorded in arrival order. The server threads write the list while the test
     * thread reads it, hence the copy-on-write list.
     */
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * This is the default page: two badges, where the first is worn and owned and the second is
     * neither. The field is volatile because a test can swap in another reply before opening the
     * wall, and the server thread then reads it.
     */
    volatile MockResponse page = json("{\"status\":200,\"data\":{\"total\":2,\"list\":["
            + "{\"badgeid\":\"11\",\"badgename\":\"Star\",\"badge_url\":\"\",\"is_dress\":1,\"has_get\":1},"
            + "{\"badgeid\":\"12\",\"badgename\":\"Moon\",\"badge_url\":\"\",\"is_dress\":0,\"has_get\":0}]}}");

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Requests are recorded before routing, so the list keeps every call, including
                // those to paths that only get the empty reply.
                requests.add(request);
                if (request.getRequestUrl().encodedPath().equals("/Badge/getList")) {
                    return page;
                }
                return json("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        // This drops the trailing slash that server.url("/") always returns, leaving the host and
        // port.
        HostConfig.apiHost = base.substring(0, base.length() - 1);
        app.dns.DnsPrefetcher.instance = null;
        // The user agreed to the usage terms on the first start, and the device has an id.
        com.app.live.utils.AppHelper.authorizePrivacy();
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5f1e0c2ab9d34e77");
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

    BadgeWallActivity openWall() throws Exception {
        // A plain Activity calls launch so that the Intent it starts can be captured and then used
        // to build the wall.
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        BadgeWallActivity.launch(me, AccountManager2.INSTANCE.getUserId());
        Intent open = Shadows.shadowOf(me).getNextStartedActivity();
        assertNotNull(open);
        BadgeWallActivity wall = Robolectric.buildActivity(BadgeWallActivity.class, throughParcel(open)).setup().get();
        // The wait ends on either loaded items or a toast, so the same helper also serves the
        // error test, where no items ever arrive.
        waitFor(() -> wall.adapter.getItemCount() > 0 || ShadowToast.getTextOfLatestToast() != null);
        return wall;
    }

    @Test
    public void theWallShowsTheUsersBadges() throws Exception {
        BadgeWallActivity wall = openWall();

        // The first recorded request must be the list call, asking for the logged-in uid and page
        // 1.
        RecordedRequest asked = requests.get(0);
        assertEquals("500001", asked.getRequestUrl().queryParameter("uid"));
        assertEquals("1", asked.getRequestUrl().queryParameter("page"));
        assertEquals(2, wall.adapter.getItemCount());
        // totalCount is taken from the reply's "total" field, which is 2 here.
        assertEquals(2, wall.totalCount);
        assertEquals("Star", ((BadgeInfo) wall.adapter.items.get(0).payload).badgeName);
        // The second badge's has_get of 0 is kept as hasGet 0, so badges not yet owned stay in the
        // list.
        assertEquals(0, ((BadgeInfo) wall.adapter.items.get(1).payload).hasGet);
    }

    @Test
    public void aTouchedBadgeIsTakenOffAndTheWallReloads() throws Exception {
        BadgeWallActivity wall = openWall();
        // The test waits until both rows are laid out, so that child 0 exists to be tapped.
        waitFor(() -> wall.recyclerView.getChildCount() == 2);

        // Row 0 is the first badge in the reply, the one with badgeid 11.
        testsupport.Touch.tap(wall.recyclerView.getChildAt(0));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        testsupport.Touch.tap(dialog.findViewById(com.app.live.uicommon.R.id.badge_dres_button));
        waitFor(() -> !dialog.isShowing());

        RecordedRequest chose = null;
        // The loop keeps the last /Badge/chose request it finds, and leaves chose null if there is
        // none.
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().equals("/Badge/chose")) {
                chose = request;
            }
        }
        assertEquals("11", chose.getRequestUrl().queryParameter("badgeid"));
        // Three requests are expected: the first /Badge/getList, the /Badge/chose, and the reload.
        // The third must therefore be the list again.
        waitFor(() -> requests.size() == 3);
        assertEquals("/Badge/getList", requests.get(2).getRequestUrl().encodedPath());
    }

    @Test
    public void aRefusedPageShowsTheNetworkError() throws Exception {
        // The reply still parses as JSON, but its body's status is 500 rather than 200.
        page = json("{\"status\":500,\"data\":{}}");
        BadgeWallActivity wall = openWall();

        assertEquals(0, wall.adapter.getItemCount());
        String toast = ShadowToast.getTextOfLatestToast();
        assertNotNull(toast);
        // Only the end of the toast is compared with net_err, so any text placed before it does
        // not matter.
        assertTrue(toast, toast.endsWith(wall.getString(com.app.livesdk.R.string.net_err)));
    }
}
