/*
 * Opens the game list page through its app link and checks the note shown when the game's list is
 * refused. The mock server answers only the game type list, with one type; every other path gets
 * status 500. The test starts H5TransActivity with the link, takes from it the
 * GameVideoListActivity intent it started, builds that activity, and waits for the first tab's
 * empty note to show with room for its text and the expected string.
 */
package com.app.record.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.app.StartApplication;
import com.app.live.activity.H5TransActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.hostcheck.HostConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Touch;

/** The game list page that the link cmlivepro://openGameVideoList opens, its game's list refused by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class GameListEmptyNoteTest {
    /**
     * Started in setUp with the dispatcher below and shut down in tearDown.
     */
    MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The only successful reply: one game type, Chess, with gtype 7. That gives the
                // page exactly one tab, so pagerAdapter.fragments.get(0) is that game's tab.
                if (request.getRequestUrl().encodedPath().equals("/game/gTypeList")) {
                    return json("{\"status\":200,\"data\":[{\"gtype\":7,\"tname\":\"Chess\"}]}");
                }
                // Any other path, the game's video list included, gets status 500, which the page
                // treats as a refused list.
                return json("{\"status\":500,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        // The trailing "/" of server.url("/") is cut, so apiHost joined with "/game/gTypeList" has
        // a single slash.
        HostConfig.apiHost = base.substring(0, base.length() - 1);
        com.app.live.utils.AppHelper.authorizePrivacy();
        com.app.user.account.AccountInfo me = new com.app.user.account.AccountInfo();
        me.uid = "500001";
        me.loginType.code = 1;
        // The test runs as a signed-in account with uid 500001.
        com.app.user.account.AccountManager2.INSTANCE.updateAccount(me);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** A refused list shows the page's empty note, with its word and room. */
    @Test
    public void aRefusedGameListShowsItsEmptyNote() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cmlivepro://openGameVideoList"));
        H5TransActivity h5 = Robolectric.buildActivity(H5TransActivity.class, link).setup().get();
        waitFor(() -> true);
        Intent open = null;
        // Drains every activity H5TransActivity started and keeps the last one aimed at
        // GameVideoListActivity. open stays null if the link started none, which the next
        // assertion reports.
        for (Intent next = shadowOf(h5).getNextStartedActivity(); next != null; next = shadowOf(h5).getNextStartedActivity()) {
            if (GameVideoListActivity.class.getName().equals(next.getComponent().getClassName())) {
                open = next;
            }
        }
        assertNotNull(open);
        GameVideoListActivity games = Robolectric.buildActivity(GameVideoListActivity.class, open).setup().get();
        // The checks run in order and stop at the first false one, so no field is read on a null
        // object while the page is still loading.
        waitFor(() -> games.pagerAdapter != null && games.pagerAdapter.fragments.get(0) != null
                && games.pagerAdapter.fragments.get(0).noResultView != null
                && games.pagerAdapter.fragments.get(0).noResultView.isShown());

        TextView note = games.pagerAdapter.fragments.get(0).noResultView;
        // Touch.hasRoom is asserted on the note's TextView before its text is compared.
        assertTrue(Touch.hasRoom(note));
        assertEquals(games.getString(com.app.livesdk.R.string.no_video_list), note.getText().toString());
    }
}
