package com.app.user.bag;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestLoop.json;
import static testsupport.TestLoop.throughParcel;
import static testsupport.TestLoop.waitFor;

import android.app.Activity;
import android.view.View;

import com.app.StartApplication;
import com.app.live.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;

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
import testsupport.Rows;

/** The bag's rows on a phone (issue 137, item 1): each item's picture lies inside its row with room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class MyBagRowsTest {

    MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Two gifts of the bag's list rows (type 0).
                return json(request.getRequestUrl().encodedPath().equals("/bag/homelist2")
                        ? "{\"status\":200,\"data\":[{\"type\":\"gift\",\"item_info\":["
                        + "{\"id\":\"b1\",\"name\":\"Rose\",\"img\":\"http://a/r.png\",\"type\":0,\"pCount\":2},"
                        + "{\"id\":\"b2\",\"name\":\"Star\",\"img\":\"http://a/s.png\",\"type\":0,\"pCount\":1}]}]}"
                        : "{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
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

    @Test
    public void eachBagItemsPictureHasRoomInItsRow() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyBagActivity.launch(host);
        MyBagActivity bag = Robolectric.buildActivity(MyBagActivity.class,
                throughParcel(shadowOf(host).getNextStartedActivity())).setup().get();
        waitFor(() -> bag.recyclerView.findViewHolderForAdapterPosition(1) != null);

        for (int i = 0; i < 2; i++) {
            View row = bag.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            assertTrue("row " + i, Rows.inside(row.findViewById(R.id.bag_normal_icon), row));
        }
    }
}
