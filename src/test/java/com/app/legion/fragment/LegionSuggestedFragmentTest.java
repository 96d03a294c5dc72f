/*
 * Drives LegionPowerSquareActivity under Robolectric against a local MockWebServer, whose
 * dispatcher answers the legion-list path with two legions and every other path with an empty data
 * object. setUp starts the server, points HostConfig.apiHost at it, gives the privacy consent and
 * signs in an account, so the activity built in the test talks only to this server. The test waits
 * until the suggested tab's second row is shown, then compares its width with the page's
 * ViewPager. It taps the row and reads the intent that was started. suggested walks from the page
 * to the row and returns null while any link is not yet built.
 */
package com.app.legion.fragment;

import static org.junit.Assert.assertEquals;
import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.StartApplication;
import com.app.legion.activity.LegionDetailsActivity;
import com.app.legion.activity.LegionPowerSquareActivity;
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

import app.hostcheck.HostConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Touch;

/**
 * The power square's suggested legions (LegionSuggestedFragment), in a process of their own: a legion failure event
 * of an earlier screen stays with the square's LiveData and marks a new square loaded before its tabs are made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class LegionSuggestedFragmentTest {
    /**
     * Created anew for each test in setUp and shut down in tearDown.
     */
    MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the encoded path is matched, so query parameters do not change which answer
                // is given.
                if (request.getRequestUrl().encodedPath().equals("/legion/v1/rank/legionList")) {
                    // The list's first legion becomes adapter position 0 and the second, L402,
                    // position 1, which is the row the test taps.
                    return json("{\"status\":200,\"data\":{\"list\":[{\"legionId\":\"L401\",\"name\":\"Owls\",\"num\":3,"
                            + "\"limit\":50,\"score\":12},{\"legionId\":\"L402\",\"name\":\"Larks\",\"num\":5,\"limit\":50,\"score\":9}]}}");
                }
                // The user has no legion (the server's legion has no id).
                return json("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        // server.url("/") ends with a slash, and dropping the last character stores the host
        // without it.
        HostConfig.apiHost = base.substring(0, base.length() - 1);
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

    /** The power square's suggested legions take the page's width; the second, touched, opens its legion's page. */
    @Test
    public void thePowerSquaresSuggestedLegionOpensItsPage() throws Exception {
        org.robolectric.android.controller.ActivityController<LegionPowerSquareActivity> square =
                Robolectric.buildActivity(LegionPowerSquareActivity.class).setup();
        LegionPowerSquareFragment page = square.get().powerSquareFragment;
        // The list arrives from the server asynchronously, so this polls until the row exists and
        // is shown. suggested can return null in between, so the null check comes before isShown.
        waitFor(() -> suggested(page, 1) != null && suggested(page, 1).isShown());

        assertEquals(page.binding.viewPager.getWidth(), suggested(page, 1).getWidth());
        Touch.tap(suggested(page, 1));
        // Robolectric records the started intent instead of launching the activity, and hands it
        // back here for inspection.
        Intent next = Shadows.shadowOf(square.get()).getNextStartedActivity();
        assertEquals(LegionDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("L402", next.getStringExtra("legion_id"));
        // Runs the rest of the lifecycle so the activity does not outlive the test.
        square.pause().stop().destroy();
    }

    static View suggested(LegionPowerSquareFragment page, int position) {
        LegionSuggestedFragment tab = page.suggestedFragment;
        // Before the page builds its tab and list, any of these links can still be null. Returning
        // null lets waitFor's predicate keep polling instead of throwing.
        if (tab == null || tab.allSuggested == null || tab.allSuggested.binding == null) {
            return null;
        }
        // This is null while the row at that adapter position is not yet laid out.
        RecyclerView.ViewHolder row = tab.allSuggested.binding.recyclerView.recyclerView.findViewHolderForAdapterPosition(position);
        return row == null ? null : row.itemView;
    }
}
