/*
 * Robolectric tests that start the home activity against a local MockWebServer and check that the
 * hot tab's grid puts the banner row above the stream cards. `setUp` points the app's API host at
 * the server, clears the hot tab's cached data and the DNS prefetcher instance, grants privacy
 * consent and signs in a test account. The dispatcher sends the banner list at once and holds back
 * the first stream page by 800 ms, so the banners arrive first. Each test polls with `waitFor`
 * until the expected view holders are bound, then reads their views.
 */
package com.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;

import androidx.recyclerview.widget.RecyclerView;

import com.app.StartApplication;
import com.app.homepage.view.card.BannerCard;
import com.app.homepage.view.card.VideoFeatureCard;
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

import java.util.concurrent.TimeUnit;

import app.hostcheck.HostConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The home screen's hot tab (VideoListFragment): its banners (/banner/bannerToList, location 1)
 * stand above its streams (/live/homepageNew), also when the banners come before the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class HotTabBannerTest {

    MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/banner/bannerToList")) {
                    return json("{\"status\":200,\"data\":[{\"id\":\"41\",\"title\":\"Gala\",\"img\":\"\","
                            + "\"url\":\"https://web.streamhub.example/gala.html\",\"type\":\"1\",\"extra\":\"\"}]}");
                }
                if (path.equals("/live/homepageNew")) {
                    // Only page_index 1 gets streams. Any other page gets an empty list with
                    // isnext 0, so the grid ends at two stream cards whatever pages the tab asks
                    // for.
                    if (!"1".equals(request.getRequestUrl().queryParameter("page_index"))) {
                        return json("{\"status\":200,\"data\":{\"isnext\":0,\"videos\":[]}}");
                    }
                    return json("{\"status\":200,\"data\":{\"isnext\":0,\"videos\":["
                            + "{\"vid\":\"15000001\",\"userid\":\"800001\",\"title\":\"Evening songs\",\"uname\":\"Lina\",\"status\":0,\"watchnumber\":321},"
                            + "{\"vid\":\"15000002\",\"userid\":\"800002\",\"title\":\"Morning talk\",\"uname\":\"Omar\",\"status\":0,\"watchnumber\":45}]}}")
                            // The list comes after the banners.
                            .setBodyDelay(800, TimeUnit.MILLISECONDS);
                }
                // Any other path the app calls gets status 200 with an empty data object.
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
        // The server is shut down after each test; the next setUp starts a new one and points the
        // host at it again.
        server.shutdown();
    }

    @Test
    public void hotTabShowsItsBannerAboveItsStreams() throws Exception {
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        // The fragment and its list fragment are read only once both exist, since the cast and
        // field reads below depend on them.
        waitFor(() -> home.currentFragment instanceof HomePageFra
                && ((HomePageFra) home.currentFragment).videoListFra != null);
        VideoListFragment list = ((HomePageFra) home.currentFragment).videoListFra;
        RecyclerView grid = list.recyclerView;
        // Adapter position 0 holds the banner and positions 1 and 2 hold the two streams. Waiting
        // until position 2 is shown means the delayed list arrived after the banner and was laid
        // out beneath it.
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) instanceof BannerCard.BannerCardHolder
                && grid.findViewHolderForAdapterPosition(2) instanceof VideoFeatureCard.VideoFeatureCardHolder
                && grid.findViewHolderForAdapterPosition(2).itemView.isShown());
        BannerCard.BannerCardHolder head = (BannerCard.BannerCardHolder) grid.findViewHolderForAdapterPosition(0);
        // A nonzero height and at least one child in the banner's inner list show that the single
        // banner item from the server was bound, not just its empty frame.
        assertTrue(head.mBanner.isShown() && head.mBanner.getHeight() > 0);
        assertTrue(head.mBanner.recyclerView.getChildCount() > 0);
        // Lina, then Omar at position 2, matches the server's order, shifted down one row by the
        // banner.
        assertEquals("Lina", ((VideoFeatureCard.VideoFeatureCardHolder) grid.findViewHolderForAdapterPosition(1))
                .userName.getTextView().getText().toString());
        assertEquals("Omar", ((VideoFeatureCard.VideoFeatureCardHolder) grid.findViewHolderForAdapterPosition(2))
                .userName.getTextView().getText().toString());
    }

    /** Each stream's card shows its watch count, name and description over its picture, inside the card. */
    @Test
    public void hotTabCardsShowTheirTextsInside() throws Exception {
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        waitFor(() -> home.currentFragment instanceof HomePageFra
                && ((HomePageFra) home.currentFragment).videoListFra != null);
        RecyclerView grid = ((HomePageFra) home.currentFragment).videoListFra.recyclerView;
        waitFor(() -> grid.findViewHolderForAdapterPosition(2) instanceof VideoFeatureCard.VideoFeatureCardHolder
                && grid.findViewHolderForAdapterPosition(2).itemView.isShown());
        // Positions 1 and 2 are the two stream cards; position 0, the banner, is skipped.
        for (int i = 1; i <= 2; i++) {
            VideoFeatureCard.VideoFeatureCardHolder card = (VideoFeatureCard.VideoFeatureCardHolder) grid.findViewHolderForAdapterPosition(i);
            // The watch count, user name and description views are checked against the card's own
            // item view, not the grid's.
            testsupport.Rows.assertInside(card.itemView, card.watchNumView, card.userName.getTextView(), card.videoDesc);
        }
    }
}
