package com.app.user.bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.StartApplication;
import com.app.live.Fragment.MyAttributeAdapter;
import com.app.live.R;
import com.app.live.activity.VideoListActivity;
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
import testsupport.Touch;

/** The bag's rows on a phone (issue 137, item 1), the bag opened from the Me menu: each item's picture lies inside its row with room;
 * an item's dialog and the fans card's tip with their picture and buttons inside their windows (issue 147, item 5). */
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
                if (request.getRequestUrl().encodedPath().equals("/NewSign/status")) {
                    // signed in today already: no check-in dialog over the home screen
                    return json("{\"status\":200,\"data\":{\"is_signed\":1,\"count\":1}}");
                }
                // Two gifts of the bag's list rows (type 0).
                return json(request.getRequestUrl().encodedPath().equals("/bag/homelist2")
                        ? "{\"status\":200,\"data\":[{\"type\":\"gift\",\"item_info\":["
                        + "{\"id\":\"b1\",\"name\":\"Rose\",\"img\":\"http://a/r.png\",\"type\":0,\"pCount\":2},"
                        + "{\"id\":\"b2\",\"name\":\"Star\",\"img\":\"http://a/s.png\",\"type\":0,\"pCount\":1},"
                        + "{\"id\":\"c1\",\"name\":\"Fans\",\"img\":\"http://a/f.png\",\"type\":20,"
                        + "\"extra\":{\"cid\":\"9\",\"status\":1,\"fans\":100,\"leftTime\":\"3d\"}}]}]}"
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
        MyBagActivity bag = openBag();
        for (int i = 0; i < 2; i++) {
            View row = bag.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            assertTrue("row " + i, Rows.inside(row.findViewById(R.id.bag_normal_icon), row));
        }
    }

    /** A gift's row touched opens its dialog: the gift's picture, name and button inside the dialog's window with room. */
    @Test
    public void aBagItemsDialogShowsItsPicture() throws Exception {
        MyBagActivity bag = openBag();
        Touch.tap(bag.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        android.app.Dialog info = bag.infoDialog;
        assertTrue(info.isShowing());
        Rows.assertInside(info.getWindow().getDecorView(), info.findViewById(R.id.bag_info_icon),
                info.findViewById(R.id.bag_info_name), info.findViewById(R.id.bag_info_btn));
    }

    /** The fans card's detail touched opens its tip: the card's texts and a worded OK inside the window; OK closes it. */
    @Test
    public void theFansCardsTipClosesByItsOk() throws Exception {
        MyBagActivity bag = openBag();
        MyBagAdapter.MyBagNortaVexViewHolder card = (MyBagAdapter.MyBagNortaVexViewHolder) bag.recyclerView.findViewHolderForAdapterPosition(2);
        Touch.tap(card.detailImage);
        android.app.Dialog tip = card.tipsDialog;
        TextView ok = tip.findViewById(R.id.ok_tv);
        assertEquals(bag.getString(R.string.ok), ok.getText().toString());
        Rows.assertInside(tip.getWindow().getDecorView(), tip.findViewById(R.id.tv_title), tip.findViewById(R.id.tv_content), ok);
        Touch.tap(ok);
        assertTrue(!tip.isShowing() && card.tipsDialog == null);
    }

    MyBagActivity openBag() throws Exception {
        // Home, its Me tab, and the bag's cell in the Me page's entry grid (the list's second row), touched.
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        Touch.tap(home.findViewById(R.id.me_page));
        waitFor(() -> home.meFragment != null && home.meFragment.recyclerView.findViewHolderForAdapterPosition(1) != null);
        RecyclerView grid = ((MyAttributeAdapter.PersonalFinanceViewHolder)
                home.meFragment.recyclerView.findViewHolderForAdapterPosition(1)).recyclerView;
        View cell = null;
        for (int i = 0; cell == null && i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.name_view);
            cell = home.getString(R.string.my_bag).equals(name.getText().toString()) ? grid.getChildAt(i) : null;
        }
        Touch.tap(cell);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MyBagActivity.class.getName(), open.getComponent().getClassName());
        MyBagActivity bag = Robolectric.buildActivity(MyBagActivity.class, open).setup().get();
        waitFor(() -> bag.recyclerView.findViewHolderForAdapterPosition(2) != null);
        return bag;
    }
}
