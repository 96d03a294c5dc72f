/*
 * Starts a mock server that answers the home page's check-in status, banners, new-tab list and
 * group invite list, then drives the web page screen ActivityAct and checks its outcome. The first
 * test reaches ActivityAct the way a user does, by tapping a banner on the home screen. The other
 * three build it straight from its launch intent and drive the page's WebViewClient or its
 * "android" JavaScript bridge. setUp must run before each test: it points HostConfig.apiHost at
 * that test's own server and logs in an account, and tearDown shuts the server down.
 */
package com.app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.StartApplication;
import com.app.homepage.view.card.BannerCard;
import com.app.live.activity.VideoListActivity;
import com.app.user.HomePageFra;
import com.app.user.VideoNewFra;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.widget.banner.RecyclerViewBanner;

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

/**
 * A web page from a banner: the home page's "new" tab asks its banners (/banner/bannerToList,
 * location 104), shows them in its head row, and a tap on an outer-link banner opens the web page screen
 * (ActivityAct) with its title bar and the page in its web view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class ActivityActBannerTest {

    /**
     * The banner's url in the server's reply, and the URL each test expects ActivityAct to receive
     * in its "url" extra and load, so the asserts compare against this same string.
     */
    static final String PAGE = "https://web.streamhub.example/app/festival/index.html";

    /**
     * A fresh server for each test: setUp creates and starts it, and tearDown stops it.
     */
    MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Replies are chosen by encoded path alone, so query strings and the HTTP method don't
        // matter.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/NewSign/status")) {
                    // The user has checked in today: the home screen shows no check-in dialog over the banners.
                    return json("{\"status\":200,\"data\":{\"is_signed\":1,\"count\":1}}");
                }
                // The reply holds one banner of type "1" whose url is PAGE; the first test taps
                // this banner and expects PAGE to open.
                if (path.equals("/banner/bannerToList")) {
                    return json("{\"status\":200,\"data\":[{\"id\":\"31\",\"title\":\"Festival\",\"img\":\"\","
                            + "\"url\":\"" + PAGE + "\",\"type\":\"1\",\"extra\":\"\"}]}")
                            // The banners come after the tab's list.
                            .setBodyDelay(800, java.util.concurrent.TimeUnit.MILLISECONDS);
                }
                // Two users, which is why the invite test waits for exactly two rows in the user
                // list.
                if (path.equals("/finan/group/invitelist")) {
                    return json("{\"status\":200,\"data\":[{\"uid\":\"800002\",\"nickname\":\"Ana\"},"
                            + "{\"uid\":\"800003\",\"nickname\":\"Bo\"}]}");
                }
                // One video, so the new tab's list has content below its banner head row.
                if (path.equals("/live/homepageNew")) {
                    return json("{\"status\":200,\"data\":{\"isnext\":0,\"videos\":[{\"vid\":\"15000001\","
                            + "\"userid\":\"800001\",\"title\":\"Evening songs\",\"uname\":\"Lina\",\"status\":0,"
                            + "\"watchnumber\":321}]}}");
                }
                // Any other path gets a success status with an empty data object rather than a
                // 404.
                return json("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        HostConfig.apiHost = base.substring(0, base.length() - 1);
        // Clears the static DnsPrefetcher instance, so no earlier test's instance is carried into
        // this one.
        app.dns.DnsPrefetcher.instance = null;
        com.app.live.utils.AppHelper.authorizePrivacy();
        // Logs in uid 500001 with login type code 1 before any screen is built.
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
    public void bannerOpensItsWebPage() throws Exception {
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        // Polls until the home screen shows HomePageFra and its tabs list has been filled, since
        // tabs is read right after.
        waitFor(() -> home.currentFragment instanceof HomePageFra && ((HomePageFra) home.currentFragment).tabs != null);
        HomePageFra homePage = (HomePageFra) home.currentFragment;
        // The home page's "new" tab (tab 3), whose list carries the banners of location 104.
        int newTab = -1;
        // Looks for the tab whose tab number is "3". If several match, the last one wins; if none
        // does, newTab stays -1 and the assert fails.
        for (int i = 0; i < homePage.tabs.size(); i++) {
            if ("3".equals(homePage.tabs.get(i).getTabNumber())) {
                newTab = i;
            }
        }
        assertTrue(newTab >= 0);
        // Passing false switches to the tab at once, without the smooth scroll.
        homePage.viewPager.setCurrentItem(newTab, false);
        waitFor(() -> homePage.getCurrentFragment() instanceof VideoNewFra);
        VideoNewFra list = (VideoNewFra) homePage.getCurrentFragment();
        RecyclerView grid = list.recyclerView;
        // The banner reply is held back 800 ms, so the wait runs until position 0 holds a
        // BannerCardHolder whose banner strip has at least one child.
        waitFor(() -> {
            RecyclerView.ViewHolder head = grid.findViewHolderForAdapterPosition(0);
            return head instanceof BannerCard.BannerCardHolder
                    && ((BannerCard.BannerCardHolder) head).mBanner.recyclerView.getChildCount() > 0;
        });
        RecyclerViewBanner banner = ((BannerCard.BannerCardHolder) grid.findViewHolderForAdapterPosition(0)).mBanner;
        RecyclerView.ViewHolder item = banner.recyclerView.getChildViewHolder(banner.recyclerView.getChildAt(0));
        // Taps the image of the first banner item, which is the "Festival" banner.
        Touch.tap(((RecyclerViewBanner.ImageBannerHolder) item).image);

        // This is the intent started by the tap. It is checked for its target class and URL, then
        // reused to build the page exactly as launched.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityAct.class.getName(), open.getComponent().getClassName());
        assertEquals(PAGE, open.getStringExtra("url"));
        ActivityAct page = Robolectric.buildActivity(ActivityAct.class, open).setup().get();
        assertEquals(View.VISIBLE, page.titleBar.getVisibility());
        assertNotNull(page.shareButton);
        WebView web = page.webView;
        assertNotNull(web);
        // The web view must be attached inside the page's container, not merely created.
        assertTrue(page.webViewContainer.indexOfChild(web) >= 0);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
    }

    /** The banner page hands a link to an app on the phone (an intent: link): the app opens and the page closes. */
    @Test
    public void aLinkHandedToAnotherAppClosesTheBannerPage() throws Exception {
        // Registers a fake app with a VIEW filter for the festtickets scheme. This lets the
        // intent: link resolve to an app on the phone.
        android.content.ComponentName ticket = new android.content.ComponentName("com.fest.tickets", "com.fest.tickets.Open");
        org.robolectric.shadows.ShadowPackageManager apps =
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
        apps.addActivityIfNotPresent(ticket);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("festtickets");
        apps.addIntentFilterForActivity(ticket, filter);
        ActivityAct page = Robolectric.buildActivity(ActivityAct.class,
                ActivityAct.getLaunchIntent(org.robolectric.RuntimeEnvironment.getApplication(), PAGE, false)).setup().get();

        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView,
                "intent://seat/7#Intent;scheme=festtickets;package=com.fest.tickets;end");
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals("festtickets://seat/7", open.getDataString());
        assertTrue(page.isFinishing());
    }

    /** The banner page asks for its share button (showShareMenu); its tap shows the page's share slots. */
    @Test
    public void theBannerPagesShareButtonShowsTheShareSlots() throws Exception {
        ActivityAct page = Robolectric.buildActivity(ActivityAct.class,
                ActivityAct.getLaunchIntent(org.robolectric.RuntimeEnvironment.getApplication(), PAGE, false)).setup().get();
        // Gets the object the page registered under the JavaScript name "android", the same one
        // the web page calls.
        app.jsbridge.JsBridge bridge = (app.jsbridge.JsBridge) shadowOf(page.webView).getJavascriptInterface("android");
        // isShowShare is true, so the page should make its share button visible; waitFor allows
        // for that to happen later.
        bridge.showShareMenu("{\"isShowShare\":true,\"url\":\"" + PAGE + "\",\"content\":\"Join the festival\","
                + "\"image\":\"https://img.example/f.jpg\",\"callback\":\"onShared\"}");
        waitFor(() -> page.shareButton.getVisibility() == View.VISIBLE);
        Touch.tap(page.shareButton);

        // The fragment the share button's tap filled in; its share bar and first slot must be
        // visible.
        JSShareFragment share = page.shareFragment;
        assertEquals(View.VISIBLE, share.shareBar.getVisibility());
        assertTrue(share.shareItemViews.length > 0);
        assertEquals(View.VISIBLE, share.shareItemViews[0].getVisibility());
    }

    /** The web page's group recharge invite (showInviteUserPage): the group's users listed, the invite row beside them. */
    @Test
    public void theInvitePageListsTheUsersAndItsInviteRow() throws Exception {
        ActivityAct page = Robolectric.buildActivity(ActivityAct.class,
                ActivityAct.getLaunchIntent(org.robolectric.RuntimeEnvironment.getApplication(), PAGE, false)).setup().get();
        app.jsbridge.JsBridge bridge = (app.jsbridge.JsBridge) shadowOf(page.webView).getJavascriptInterface("android");
        // Asks for the invite page. Its started intent is then used to build
        // GroupRechargeShareActivity.
        bridge.showInviteUserPage();
        Intent open = shadowOf(page).getNextStartedActivity();
        com.torrovex.video.chat.joingrouprecharge.GroupRechargeShareActivity share = Robolectric.buildActivity(
                com.torrovex.video.chat.joingrouprecharge.GroupRechargeShareActivity.class, open).setup().get();
        // The invite fragment is the one placed in the activity's share_container.
        com.torrovex.video.chat.joingrouprecharge.ShareGroupRechargeFragment invite =
                (com.torrovex.video.chat.joingrouprecharge.ShareGroupRechargeFragment) share.getSupportFragmentManager()
                        .findFragmentById(com.app.livesdk.R.id.share_container);
        waitFor(() -> invite.binding != null && invite.binding.userRecyclerView.getChildCount() == 2);
        assertTrue(invite.binding.userRecyclerView.getHeight() > 0);
        // Reads selectAll before the tap, so the assert holds whichever value it starts with: a
        // tap on confirmLayout must flip it.
        boolean all = invite.viewModel.selectAll.get();

        Touch.tap(invite.binding.confirmLayout);

        assertEquals(!all, invite.viewModel.selectAll.get());
    }
}
