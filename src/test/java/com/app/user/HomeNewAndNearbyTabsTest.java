package com.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.StartApplication;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BannerCard;
import com.app.homepage.view.card.VideoNearbyCard;
import com.app.homepage.view.card.VideoNewCard;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.live.activity.VideoListActivity;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.util.configManager.LVConfigEnable;
import com.app.widget.banner.RecyclerViewBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.ConfigHolder;
import app.counter.VideoEntry;
import app.hostcheck.HostConfig;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Touch;

/**
 * The home screen's new tab (VideoNewFra: /live/homepageNew filed under session 9, which its
 * adapter reads) and the nearby tab's live sub-page (VideoNearbyLiveSubFragment: /live/hotnew
 * filed under session 13), each showing the two streams the server sends; the new tab's two banners
 * (/banner/bannerToList) with a dot each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class HomeNewAndNearbyTabsTest {

    static final String TWO_STREAMS = "{\"status\":200,\"data\":{\"isnext\":0,\"videos\":["
            + "{\"vid\":\"15000001\",\"userid\":\"800001\",\"title\":\"Evening songs\",\"uname\":\"Lina\",\"status\":0,"
            + "\"videosource\":\"rtmp://play.example/live/15000001\",\"watchnumber\":321},"
            + "{\"vid\":\"15000002\",\"userid\":\"800002\",\"title\":\"Morning run\",\"uname\":\"Olek\",\"status\":0,"
            + "\"videosource\":\"rtmp://play.example/live/15000002\",\"watchnumber\":12}]}}";

    MockWebServer server;
    volatile String gameList = "{\"status\":200,\"data\":{\"next_page\":\"0\",\"banner_info\":[{\"id\":\"b1\",\"img\":\"\","
            + "\"url\":\"https://h5.example/cup\",\"order\":\"1\",\"desc\":\"Weekly cup\"}],\"video_info\":["
            + "{\"vid\":\"15000003\",\"userid\":\"800003\",\"title\":\"Chess night\",\"uname\":\"Mira\",\"status\":0,"
            + "\"videosource\":\"rtmp://play.example/live/15000003\",\"watchnumber\":40}]}}";
    final List<HttpUrl> asked = new CopyOnWriteArrayList<>();
    volatile String videoMoments = "{\"status\":200,\"data\":{}}";
    /** The gold game list (/sGame/videolist) and the followed lives (/live/getUserFollowersVideo): two streams each,
     * unless a test sets its own answer. */
    volatile String goldGames = TWO_STREAMS.replace("videos", "video_info");
    volatile String followedLives = TWO_STREAMS.replace("videos", "video_info");

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                asked.add(url);
                String path = url.encodedPath();
                if (path.equals("/NewSign/status")) {
                    // Checked in today already: the home screen opens no check-in dialog over its tabs.
                    return json("{\"status\":200,\"data\":{\"is_signed\":1}}");
                }
                if (path.equals("/sGame/videolist")) {
                    return json(goldGames);
                }
                if (path.equals("/live/getUserFollowersVideo")) {
                    return json(followedLives);
                }
                if (path.equals("/feed-app/v1/feed/videolist")) {
                    return json(videoMoments);
                }
                if (path.equals("/game/gVideoList")) {
                    return json(gameList);
                }
                if (path.equals("/live/homepageNew") || path.equals("/live/hotnew") || path.equals("/live/girls")) {
                    return json(TWO_STREAMS);
                }
                if (path.equals("/Everest/v1/nearby/userlist")) {
                    return json("{\"status\":200,\"data\":[{\"uid\":\"800011\",\"nickname\":\"Nadia\",\"distance\":\"1 km\",\"status\":2},"
                            + "{\"uid\":\"800012\",\"nickname\":\"Pavel\",\"distance\":\"2 km\",\"status\":2}]}");
                }
                if (path.equals("/Everest/v1/nearby/interest_userlist")) {
                    // The say-hi banners' pictures and the five users they greet (the nearby tab's first on its avatar).
                    StringBuilder users = new StringBuilder();
                    for (int i = 1; i <= 5; i++) {
                        users.append(i > 1 ? "," : "").append("{\"uid\":\"80005").append(i).append("\",\"nickname\":\"N").append(i)
                                .append("\",\"face\":\"https://img.example/f").append(i).append(".jpg\"}");
                    }
                    return json("{\"status\":200,\"data\":{\"is_say_hi\":0,\"image_list\":[\"https://img.example/g1.jpg\","
                            + "\"https://img.example/g2.jpg\"],\"user_list\":[" + users + "]}}");
                }
                if (path.equals("/GlobalMain/getLists")) {
                    // The world tab's regional leader board: the total rank, with its receiver, sender and recharge tops.
                    return json("{\"status\":200,\"data\":{\"regional_data\":[{\"rank_time_type\":1,\"rank_list\":["
                            + "{\"rank_type\":\"receiver\",\"link\":\"r\",\"userlist\":[{\"face\":\"https://img.example/a.jpg\"}]},"
                            + "{\"rank_type\":\"sender\",\"link\":\"s\",\"userlist\":[{\"face\":\"https://img.example/b.jpg\"}]},"
                            + "{\"rank_type\":\"recharge\",\"link\":\"c\",\"userlist\":[{\"face\":\"https://img.example/c.jpg\"}]}]}],"
                            // The last rank's champion and her top supporter.
                            + "\"before_data\":{\"countdown\":60,\"rank_list\":[{\"face\":\"https://img.example/d.jpg\","
                            + "\"quality_rank_list\":[{\"face\":\"https://img.example/e.jpg\"}]}]},"
                            // The country's lives: the first on the rank head's card, the second on a rank card.
                            + "\"video_info\":{\"video_list\":[{\"vid\":\"15000021\",\"userid\":\"800021\",\"uname\":\"Ines\",\"status\":0},"
                            + "{\"vid\":\"15000022\",\"userid\":\"800022\",\"uname\":\"Jon\",\"status\":0}]}}}");
                }
                if (path.equals("/index/followRecommend")) {
                    return json("{\"status\":200,\"data\":{\"next_page\":\"0\",\"video_info\":["
                            + "{\"vid\":\"15000031\",\"userid\":\"800031\",\"uname\":\"Rhea\",\"title\":\"Jazz\",\"status\":0,\"watchnumber\":5},"
                            + "{\"vid\":\"15000032\",\"userid\":\"800032\",\"uname\":\"Sami\",\"title\":\"Golf\",\"status\":0,\"watchnumber\":7}]}}");
                }
                if (path.equals("/feed-app/v1/user/talentlist")) {
                    return json("{\"status\":200,\"rid\":\"r1\",\"data\":[{\"uid\":\"800041\",\"nickname\":\"Tess\",\"live_status\":1},"
                            + "{\"uid\":\"800042\",\"nickname\":\"Ugo\",\"live_status\":0}]}");
                }
                if (path.equals("/Everest/v1/live/tag_livelist")) {
                    return json(TWO_STREAMS);
                }
                if (path.equals("/banner/bannerToList")) {
                    return json("{\"status\":200,\"data\":[{\"id\":\"41\",\"title\":\"Gala\",\"img\":\"\",\"url\":\"\",\"type\":\"1\"},"
                            + "{\"id\":\"42\",\"title\":\"Cup\",\"img\":\"\",\"url\":\"\",\"type\":\"1\"}]}");
                }
                return json("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        HostConfig.apiHost = base.substring(0, base.length() - 1);
        app.dns.DnsPrefetcher.instance = null;
        // Each test starts as a fresh process would: no new, nearby or game list kept from an earlier one.
        HomePageDataMgr.Holder.INSTANCE.clearCache("9");
        HomePageDataMgr.Holder.INSTANCE.clearCache("13");
        HomePageDataMgr.Holder.INSTANCE.clearCache(game.video.GameTypeInfo.homeCacheKey(0));
        com.app.live.utils.AppHelper.authorizePrivacy();
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.nickname = "Tester";
        me.loginType.code = 1;
        AccountManager2.INSTANCE.updateAccount(me);
    }

    @After
    public void tearDown() throws Exception {
        // A test that opened the follow page leaves its lists (the followed lives, the active hosts, the recommended
        // lives) and its manager's state; they go with it, so the next follow page asks the server as a fresh one does.
        HomePageDataMgr.Holder.INSTANCE.clearCache("10");
        HomePageDataMgr.Holder.INSTANCE.clearCache("41");
        HomePageDataMgr.Holder.INSTANCE.clearCache("10_page_record_from_type");
        com.app.user.follow.manager.FollowDataManager.Holder.INSTANCE.flags = 0;
        server.shutdown();
    }

    HttpUrl request(String path) {
        for (HttpUrl url : asked) {
            if (url.encodedPath().equals(path)) {
                return url;
            }
        }
        return null;
    }

    /** The home screen with the one tab the config names, and the page its tab shows. */
    <T extends Fragment> T openTab(LVConfigEnable.TabType tab, Class<T> type) throws InterruptedException {
        ConfigHolder.config.tabTypes.clear();
        ConfigHolder.config.tabTypes.add(tab);
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        HomePageFra homePage = (HomePageFra) home.currentFragment;
        waitFor(() -> !homePage.fragments.isEmpty() && type.isInstance(homePage.fragments.get(0)));
        return type.cast(homePage.fragments.get(0));
    }

    /** The world tab shows the server's regional leader board as its first card, each top on its avatar flipper. */
    @Test
    public void theWorldTabShowsItsRegionalLeaderBoard() throws Exception {
        com.app.user.World.VideoWorldFra world = openTab(LVConfigEnable.TabType.TAB_WORLD, com.app.user.World.VideoWorldFra.class);
        RecyclerView list = world.recyclerView;
        waitFor(() -> world.adapter != null && world.adapter.getItemCount() > 0
                && list.findViewHolderForAdapterPosition(0) != null && list.findViewHolderForAdapterPosition(0).itemView.isShown());

        com.app.user.World.widget.WorldBoardView board =
                list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.app.livesdk.R.id.world_board_view);
        assertTrue(board.isShown() && board.getHeight() > 0);
        assertEquals(1, board.flipper.getChildCount());
        assertEquals("r", board.avatarViews[0].data.get(0).code);
        assertEquals("s", board.avatarViews[1].data.get(0).code);
        assertEquals("c", board.avatarViews[2].data.get(0).code);
    }

    /** A live's rank card on the world tab, touched on the phone's window, opens its live. */
    @Test
    public void aWorldTabCardOpensItsLive() throws Exception {
        com.app.user.World.VideoWorldFra world = openTab(LVConfigEnable.TabType.TAB_WORLD, com.app.user.World.VideoWorldFra.class);
        RecyclerView list = world.recyclerView;
        waitFor(() -> rankCard(list) != null && rankCard(list).getHeight() > 0);
        Touch.tap(rankCard(list));

        Intent open = Shadows.shadowOf(world.getActivity()).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(LiveVideoPlayerActivity.class.getName(), open.getComponent().getClassName());
    }

    static View rankCard(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getTag(com.app.livesdk.R.id.card_id) instanceof com.app.homepage.view.card.WorldCurrentRankCard) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static int streams(String sid) {
        List<VideoEntry> items = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, sid);
        int count = 0;
        if (items != null) {
            for (VideoEntry item : items) {
                count += item.videos.size();
            }
        }
        return count;
    }

    @Test
    public void newTabShowsTwoStreams() throws Exception {
        VideoNewFra newTab = openTab(LVConfigEnable.TabType.TAB_NEW, VideoNewFra.class);
        waitFor(() -> request("/live/homepageNew") != null && !newTab.isRequesting);

        HttpUrl url = request("/live/homepageNew");
        assertEquals("1", url.queryParameter("page_index"));
        assertEquals("30", url.queryParameter("page_size"));
        assertEquals(9, newTab.videoAdapter.channelId);
        assertEquals(2, streams("9"));
        assertTrue(newTab.videoAdapter.getItemCount() >= 2);
    }

    @Test
    public void newTabShowsTwoBannersWithADotEach() throws Exception {
        VideoNewFra newTab = openTab(LVConfigEnable.TabType.TAB_NEW, VideoNewFra.class);
        RecyclerView grid = newTab.recyclerView;
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) instanceof BannerCard.BannerCardHolder
                && grid.findViewHolderForAdapterPosition(0).itemView.isShown());

        RecyclerViewBanner banner = ((BannerCard.BannerCardHolder) grid.findViewHolderForAdapterPosition(0)).mBanner;
        assertTrue(banner.isShown() && banner.getHeight() > 0);
        assertEquals(2, banner.items.size());
        assertEquals(2, banner.dotsIndicator.dots.size());
    }

    /** A stream's card in the new tab, touched on the phone's window, opens its live. */
    @Test
    public void aNewTabCardOpensItsLive() throws Exception {
        VideoNewFra newTab = openTab(LVConfigEnable.TabType.TAB_NEW, VideoNewFra.class);
        RecyclerView grid = newTab.recyclerView;
        waitFor(() -> card(grid) != null && card(grid).getHeight() > 0);
        Touch.tap(card(grid));

        Intent open = Shadows.shadowOf(newTab.getActivity()).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(LiveVideoPlayerActivity.class.getName(), open.getComponent().getClassName());
    }

    /** A finger pulling the new tab's list down from its top asks the server for the list's first page again. */
    @Test
    public void aPullOnTheNewTabAsksForItsListAgain() throws Exception {
        VideoNewFra newTab = openTab(LVConfigEnable.TabType.TAB_NEW, VideoNewFra.class);
        waitFor(() -> request("/live/homepageNew") != null && !newTab.isRequesting && card(newTab.recyclerView) != null);
        int asks = asks("/live/homepageNew");

        // The spinner's move to its place is a view animation whose end, in a drawn frame, calls the refresh listener
        // (the test draws the frames, each at its time).
        ShadowView.setUseRealViewAnimations(true);
        try {
            pullDown(newTab.recyclerView);
            View window = newTab.recyclerView.getRootView();
            Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
            waitFor(() -> {
                testsupport.TestLoop.drawFrame(window, frame);
                return asks("/live/homepageNew") > asks;
            });
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }

        assertEquals(asks + 1, asks("/live/homepageNew"));
        HttpUrl again = null;
        for (HttpUrl url : asked) {
            if (url.encodedPath().equals("/live/homepageNew")) {
                again = url;
            }
        }
        assertEquals("1", again.queryParameter("page_index"));
    }

    int asks(String path) {
        int count = 0;
        for (HttpUrl url : asked) {
            if (url.encodedPath().equals(path)) {
                count++;
            }
        }
        return count;
    }

    /** A finger set on the list near its top and drawn down half the list's height, through the list's window. */
    static void pullDown(View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + list.getHeight() / 8f;
        float distance = list.getHeight() / 2f;
        View root = list.getRootView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, y + distance * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 240, MotionEvent.ACTION_UP, x, y + distance, 0));
    }

    /** Whether the pager's scroll to its current page ended; the frames that move it come here (the test draws none). */
    static boolean settled(ViewPager pager) {
        pager.computeScroll();
        return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
    }

    static View card(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildViewHolder(grid.getChildAt(i)) instanceof VideoNewCard.VideoNewCardHolder) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    /** The nearby tab's gender filter opens the gender dialog, whose touched Female row sets the filter. */
    @Test
    public void theNearbyGenderDialogsFemaleRowSetsTheFilter() throws Exception {
        VideoNearbyFraV2 nearby = openTab(LVConfigEnable.TabType.TAB_NEARBY, VideoNearbyFraV2.class);
        waitFor(() -> nearby.nearbySelectText.isShown() && nearby.nearbySelectText.getWidth() > 0);
        Touch.tap(nearby.nearbySelectText);
        GenderSelectDialog dialog = nearby.genderDialog;
        assertTrue(dialog.isShowing());

        Touch.tap(dialog.findViewById(com.app.live.uicommon.R.id.layout_gender_female));
        waitFor(() -> !dialog.isShowing());
        assertEquals(GenderSelectDialog.GENDER.FEMALE, gender.GenderHelper.gender);
    }

    /** The nearby tab's say-hi banner (issue 144, item 4): its avatar and say hi inside it, its pictures as high as
     * its strip; say hi, touched, greets its users. */
    @Test
    public void theNearbySayHiBannerGreetsItsUsers() throws Exception {
        app.cms.CmsConfigManager.getInstance().parseJsonConfig("[{\"key\":\"nearbysayhi\",\"status\":1,\"res\":\"{\\\"is_show\\\":1}\"}]");
        try {
            VideoNearbyFraV2 nearby = openTab(LVConfigEnable.TabType.TAB_NEARBY, VideoNearbyFraV2.class);
            waitFor(() -> nearby.bannerAnimation != null && Touch.hasRoom(nearby.bannerAnimation.sayHiButton)
                    && nearby.bannerAnimation.bannerRecycler.getChildCount() > 0);
            com.app.user.view.SeyHiBannersAnamition banner = nearby.bannerAnimation;
            testsupport.Rows.assertInside(banner.rootView, banner.avatarView, banner.sayHiButton, banner.userRecycler);
            assertEquals(banner.bannerRecycler.getHeight(), banner.bannerRecycler.getChildAt(0).findViewById(com.app.livesdk.R.id.li_user_bg).getHeight());

            Touch.tap(banner.sayHiButton);
            waitFor(() -> request("/Everest/v1/nearby/say_hello") != null);
        } finally {
            app.cms.CmsConfigManager.getInstance().configMap.clear();
            app.cms.CmsConfigManager.getInstance().valueCache.clear();
        }
    }

    /** The message tab's say-hi banner of nearby users: its close asks first (issue 147, item 6), the question's title,
     * text and answers inside the dialog with room; agree closes it and keeps the banner away for the day. */
    @Test
    public void theSayHiBannersCloseAsksAndAgreeKeepsItAwayToday() throws Exception {
        app.cms.CmsConfigManager.getInstance().parseJsonConfig("[{\"key\":\"sayhi_isshow\",\"status\":1,\"res\":\"{\\\"isshow\\\":1}\"}]");
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        Touch.tap(home.findViewById(com.app.live.uicommon.R.id.home_tab_message));
        waitFor(() -> home.msgFragment != null && home.msgFragment.sayHiBanners != null && home.msgFragment.sayHiBanners.closeButton.isShown());
        Touch.tap(home.msgFragment.sayHiBanners.closeButton);
        com.app.homepage.diaglog.ColseSeyHiDialog ask = (com.app.homepage.diaglog.ColseSeyHiDialog)
                org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.ViewGroup box = (android.view.ViewGroup) ask.confirmView.getParent();
        assertEquals(home.getString(com.app.live.uicommon.R.string.im_sey_hi_colse_dialog_title),
                ((android.widget.TextView) box.getChildAt(0)).getText().toString());
        testsupport.Rows.assertInside(ask.getWindow().getDecorView(), box.getChildAt(0), box.getChildAt(1), ask.confirmView, ask.privateView);
        Touch.tap(ask.confirmView);
        assertTrue(!ask.isShowing() && !app.util2.PrefsStore.getInstance(home).getString("firstrecharge_dialog_showdate", "").isEmpty());
    }

    /** The nearby tab's user page lists the server's two users; a user's row, touched, opens that user's page. */
    @Test
    public void aNearbyUsersRowOpensTheirPage() throws Exception {
        VideoNearbyFraV2 nearby = openTab(LVConfigEnable.TabType.TAB_NEARBY, VideoNearbyFraV2.class);
        waitFor(() -> nearby.tabLayout.tabStrip.getChildCount() == 2 && nearby.tabLayout.tabStrip.getChildAt(1).getWidth() > 0);
        Touch.tap(nearby.tabLayout.tabStrip.getChildAt(1));
        waitFor(() -> settled(nearby.viewPager) && nearby.fragmentCache.get(1) instanceof VideoNearbyUserSubFragment);
        VideoNearbyUserSubFragment users = (VideoNearbyUserSubFragment) nearby.fragmentCache.get(1);
        waitFor(() -> users.listAdapter != null && users.listAdapter.getItemCount() == 2
                && users.recyclerView.getChildCount() == 2 && users.recyclerView.getChildAt(1).isShown());
        Touch.tap(users.recyclerView.getChildAt(0));

        Intent open = Shadows.shadowOf(nearby.getActivity()).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(AnchorAct.class.getName(), open.getComponent().getClassName());
        assertEquals("800011", open.getStringExtra(BaseAnchorAct.EXTRA_UID));
    }

    @Test
    public void nearbyLiveSubPageShowsTwoStreams() throws Exception {
        VideoNearbyFraV2 nearby = openTab(LVConfigEnable.TabType.TAB_NEARBY, VideoNearbyFraV2.class);
        waitFor(() -> request("/live/hotnew") != null);
        VideoNearbyLiveSubFragment live = null;
        for (Fragment f : nearby.getChildFragmentManager().getFragments()) {
            if (f instanceof VideoNearbyLiveSubFragment) {
                live = (VideoNearbyLiveSubFragment) f;
            }
        }
        assertNotNull(live);
        VideoNearbyLiveSubFragment page = live;
        waitFor(() -> !page.isRequesting);

        assertEquals("8503", request("/live/hotnew").queryParameter("posid"));
        assertEquals(13, page.nearbyAdapter.channelId);
        assertEquals(2, streams("13"));
        assertTrue(page.nearbyAdapter.getItemCount() >= 2);
    }

    /** The game tab's hot games page, which the sign-in check's tab order ("0") names, once its list has come. */
    com.app.record.game.GameVideoSubFragment openGameTab() throws InterruptedException {
        app.util2.PrefsStore prefs = app.util2.PrefsStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        prefs.editor.putString("order_of_navigation_game_sub", "0");
        prefs.putValue("order_of_navigation_game_sub", "0");
        com.app.record.game.GameVideoListFragment games = openTab(LVConfigEnable.TabType.TAB_GAME, com.app.record.game.GameVideoListFragment.class);
        waitFor(() -> games.pagerAdapter != null && games.pagerAdapter.fragmentCache.get(0) != null);
        com.app.record.game.GameVideoSubFragment hot = (com.app.record.game.GameVideoSubFragment) games.pagerAdapter.fragmentCache.get(0);
        waitFor(() -> request("/game/gVideoList") != null && hot.adapter != null);
        return hot;
    }

    /** A stream's card in the game tab, touched (and the mobile-data warning's OK), opens its live. */
    @Test
    public void aGameTabCardOpensItsLive() throws Exception {
        com.app.record.game.GameVideoSubFragment hot = openGameTab();
        waitFor(() -> hot.recyclerView.getChildCount() > 0);
        View card = null;
        for (int i = 0; i < hot.recyclerView.getChildCount(); i++) {
            if (hot.recyclerView.getChildViewHolder(hot.recyclerView.getChildAt(i)) instanceof com.app.homepage.view.card.VideoGameCard.VideoGameCardHolder) {
                card = hot.recyclerView.getChildAt(i);
            }
        }
        assertNotNull(card);
        Touch.tap(card);
        android.app.Dialog warning = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (warning != null && warning.isShowing()) {
            Touch.tap(warning.findViewById(com.app.livesdk.R.id.txt_ok));
        }

        Intent open = Shadows.shadowOf(hot.getActivity()).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(LiveVideoPlayerActivity.class.getName(), open.getComponent().getClassName());
    }

    /** A refused game list shows the game tab's empty note, with its word. */
    @Test
    public void aRefusedGameListShowsItsEmptyNote() throws Exception {
        gameList = "{\"status\":500,\"data\":{}}";
        com.app.record.game.GameVideoSubFragment hot = openGameTab();
        waitFor(() -> hot.noResultView.isShown());

        assertTrue(hot.noResultView.getWidth() > 0 && hot.noResultView.getHeight() > 0);
        assertEquals(hot.getString(com.app.livesdk.R.string.no_video_list), hot.noResultView.getText().toString());
    }

    static com.app.record.game.GoldGameListFragment gold(com.app.record.game.GameVideoListFragment games) {
        for (Fragment page : games.getChildFragmentManager().getFragments()) {
            if (page instanceof com.app.record.game.GoldGameListFragment) {
                return (com.app.record.game.GoldGameListFragment) page;
            }
        }
        return null;
    }

    /** The game tab's gold game list (the tab order "90001"), its list refused, shows its empty note with its word. */
    @Test
    public void aRefusedGoldGameListShowsItsEmptyNote() throws Exception {
        app.util2.PrefsStore prefs = app.util2.PrefsStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        prefs.editor.putString("order_of_navigation_game_sub", "90001");
        prefs.putValue("order_of_navigation_game_sub", "90001");
        app.cms.CmsConfigManager.getInstance().parseJsonConfig("[{\"key\":\"tab_game_entrance\",\"status\":1,\"res\":\"{\\\"is_show\\\":1}\"}]");
        goldGames = "{\"status\":500,\"data\":{}}";
        try {
            com.app.record.game.GameVideoListFragment games = openTab(LVConfigEnable.TabType.TAB_GAME, com.app.record.game.GameVideoListFragment.class);
            waitFor(() -> gold(games) != null && gold(games).noResultView != null && gold(games).noResultView.isShown());
            com.app.record.game.GoldGameListFragment gold = gold(games);

            assertTrue(Touch.hasRoom(gold.noResultView));
            assertEquals(gold.getString(com.app.livesdk.R.string.no_video_list), gold.noResultView.getText().toString());
        } finally {
            app.cms.CmsConfigManager.getInstance().configMap.clear();
            app.cms.CmsConfigManager.getInstance().valueCache.clear();
            prefs.editor.putString("order_of_navigation_game_sub", "");
            prefs.putValue("order_of_navigation_game_sub", "");
        }
    }

    /**
     * The follow tab with the server's moments setting on shows its moments page; a touch on its video tab shows the
     * video moments in place of the followed ones.
     */
    @Test
    public void theMomentsPagesVideoTabShowsTheVideoMoments() throws Exception {
        try {
            com.app.follow.fragment.DynamicFragment moments = openMoments();
            assertTrue(moments.followFragment.isAdded() && !moments.followFragment.isHidden());

            Touch.tap(moments.videoTab);
            waitFor(() -> moments.videoFragment != null && moments.videoFragment.isAdded());
            assertTrue(!moments.videoFragment.isHidden() && moments.followFragment.isHidden());
            assertTrue(!moments.videoTab.isEnabled() && moments.followTab.isEnabled());
            assertEquals(2, moments.tabType);
        } finally {
            // The server's moments setting goes with the test.
            app.cms.CmsConfigManager.getInstance().configMap.clear();
            app.cms.CmsConfigManager.getInstance().valueCache.clear();
        }
    }

    /** The nearby tab's live cards show their distance over their picture, inside the card. */
    @Test
    public void nearbyLiveCardsShowTheirDistanceInside() throws Exception {
        VideoNearbyFraV2 nearby = openTab(LVConfigEnable.TabType.TAB_NEARBY, VideoNearbyFraV2.class);
        waitFor(() -> nearby.fragmentCache.get(0) instanceof VideoNearbyLiveSubFragment && holders(
                ((VideoNearbyLiveSubFragment) nearby.fragmentCache.get(0)).recyclerView, VideoNearbyCard.VideoNearbyCardHolder.class).size() == 2);
        for (RecyclerView.ViewHolder card : holders(((VideoNearbyLiveSubFragment) nearby.fragmentCache.get(0)).recyclerView,
                VideoNearbyCard.VideoNearbyCardHolder.class)) {
            testsupport.Rows.assertInside(card.itemView, ((VideoNearbyCard.VideoNearbyCardHolder) card).videoDescText);
        }
    }

    static List<RecyclerView.ViewHolder> holders(RecyclerView grid, Class<?> type) {
        List<RecyclerView.ViewHolder> found = new java.util.ArrayList<>();
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            if (type.isInstance(grid.getChildViewHolder(grid.getChildAt(i)))) {
                found.add(grid.getChildViewHolder(grid.getChildAt(i)));
            }
        }
        return found;
    }

    /** The game tab's gold-game page: each live's card shows its host's name and game over its picture, inside the card. */
    @Test
    public void goldGameCardsShowTheirTextsInside() throws Exception {
        app.cms.CmsConfigManager.getInstance().parseJsonConfig("[{\"key\":\"tab_game_entrance\",\"status\":1,\"res\":\"{\\\"is_show\\\":1}\"}]");
        app.util2.PrefsStore prefs = app.util2.PrefsStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        prefs.editor.putString("order_of_navigation_game_sub", "90001");
        prefs.putValue("order_of_navigation_game_sub", "90001");
        try {
            com.app.record.game.GameVideoListFragment games = openTab(LVConfigEnable.TabType.TAB_GAME, com.app.record.game.GameVideoListFragment.class);
            waitFor(() -> games.pagerAdapter != null && games.pagerAdapter.fragmentCache.get(0) instanceof com.app.record.game.GoldGameListFragment
                    && holders(((com.app.record.game.GoldGameListFragment) games.pagerAdapter.fragmentCache.get(0)).recyclerView,
                    com.app.homepage.view.card.GoldGameCard.CardHolder.class).size() == 2);
            for (RecyclerView.ViewHolder card : holders(((com.app.record.game.GoldGameListFragment) games.pagerAdapter.fragmentCache.get(0)).recyclerView,
                    com.app.homepage.view.card.GoldGameCard.CardHolder.class)) {
                com.app.homepage.view.card.GoldGameCard.CardHolder gold = (com.app.homepage.view.card.GoldGameCard.CardHolder) card;
                testsupport.Rows.assertInside(card.itemView, gold.upNameView, gold.gameNameView);
            }
        } finally {
            app.cms.CmsConfigManager.getInstance().configMap.clear();
            app.cms.CmsConfigManager.getInstance().valueCache.clear();
            prefs.editor.putString("order_of_navigation_game_sub", "");
            prefs.putValue("order_of_navigation_game_sub", "");
        }
    }

    /** The girl tab's cards show their host's name and description over their picture, inside the card. */
    @Test
    public void girlTabCardsShowTheirTextsInside() throws Exception {
        com.app.homepage.fragment.VideoGirlFragment girls = openTab(LVConfigEnable.TabType.TAB_GIRL, com.app.homepage.fragment.VideoGirlFragment.class);
        waitFor(() -> holders(girls.recyclerView, com.app.homepage.view.card.VideoGenderTalentCard.VideoGenderTalentCardHolder.class).size() == 2);
        for (RecyclerView.ViewHolder card : holders(girls.recyclerView, com.app.homepage.view.card.VideoGenderTalentCard.VideoGenderTalentCardHolder.class)) {
            com.app.homepage.view.card.VideoGenderTalentCard.VideoGenderTalentCardHolder girl =
                    (com.app.homepage.view.card.VideoGenderTalentCard.VideoGenderTalentCardHolder) card;
            testsupport.Rows.assertInside(card.itemView, girl.userNameText, girl.videoDescText);
        }
    }

    /** The world tab's rank head and rank card show their live's name and country over their picture, inside the card. */
    @Test
    public void worldTabRankCardsShowTheirTextsInside() throws Exception {
        com.app.user.World.VideoWorldFra world = openTab(LVConfigEnable.TabType.TAB_WORLD, com.app.user.World.VideoWorldFra.class);
        RecyclerView list = world.recyclerView;
        waitFor(() -> rankCard(list) != null && rankCard(list).getHeight() > 0);
        int cards = 0;
        // Each card read where the user sees it: the list swiped up as a finger does while the card lies below its end.
        for (Class<?> kind : new Class<?>[] {com.app.homepage.view.card.RankHeadCard.class, com.app.homepage.view.card.WorldCurrentRankCard.class}) {
            View card = swipedIntoView(list, kind);
            assertNotNull(kind.getSimpleName(), card);
            testsupport.Rows.assertInside(card, card.findViewById(com.app.livesdk.R.id.current_user_name),
                    card.findViewById(com.app.livesdk.R.id.country_layout));
            cards++;
        }
        assertTrue(cards >= 2);
    }

    /** The list's first card of the kind, once wholly shown in the list: while it lies below the list's visible end (or
     * is not yet laid out), a finger swipes the list up. */
    static View swipedIntoView(RecyclerView list, Class<?> kind) throws InterruptedException {
        for (int swipes = 0; swipes <= 10; swipes++) {
            View card = null;
            for (int i = 0; i < list.getChildCount() && card == null; i++) {
                if (kind.isInstance(list.getChildAt(i).getTag(com.app.livesdk.R.id.card_id))) {
                    card = list.getChildAt(i);
                }
            }
            android.graphics.Rect shown = new android.graphics.Rect();
            list.getGlobalVisibleRect(shown);
            int[] at = new int[2];
            int below = list.getHeight() / 3;
            if (card != null) {
                card.getLocationOnScreen(at);
                below = at[1] + card.getHeight() - shown.bottom;
                if (below <= 0 && at[1] >= shown.top) {
                    return card;
                }
            }
            swipeUp(list, below + 8);
            waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        }
        return null;
    }

    /** A finger set near the list's visible end and drawn up by the distance (past the touch slop), held still before it
     * lets go (no fling), through the list's window. */
    static void swipeUp(View list, int distance) {
        android.graphics.Rect shown = new android.graphics.Rect();
        list.getGlobalVisibleRect(shown);
        int[] window = new int[2];
        list.getRootView().getLocationOnScreen(window);
        float x = shown.centerX() - window[0];
        float y = shown.bottom - 20 - window[1];
        float travel = distance + android.view.ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
        View root = list.getRootView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, y - travel * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_MOVE, x, y - travel, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 420, MotionEvent.ACTION_UP, x, y - travel, 0));
    }

    /** The follow page's lives: each card shows its count and host's name over its picture, inside the card. */
    @Test
    public void followPageCardsShowTheirTextsInside() throws Exception {
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        Touch.tap(home.findViewById(com.app.livesdk.R.id.home_tab_follow));
        waitFor(() -> home.followFragment != null && home.followFragment.videoFra != null
                && holders(home.followFragment.videoFra.recyclerView, com.app.homepage.view.card.QuavoRiaCard.QuavoRiaCardHolder.class).size() == 2);
        for (RecyclerView.ViewHolder card : holders(home.followFragment.videoFra.recyclerView, com.app.homepage.view.card.QuavoRiaCard.QuavoRiaCardHolder.class)) {
            com.app.homepage.view.card.QuavoRiaCard.QuavoRiaCardHolder live = (com.app.homepage.view.card.QuavoRiaCard.QuavoRiaCardHolder) card;
            testsupport.Rows.assertInside(card.itemView, live.watchNumView, live.userNameText);
        }
    }

    /** The follow page, its bottom tab touched, once its list has come: the followed lives (none), the active hosts and
     * the recommended lives (/index/followRecommend). */
    RecyclerView openFollowPage() throws InterruptedException {
        followedLives = "{\"status\":200,\"data\":{\"next_page\":\"0\",\"video_info\":[]}}";
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        Touch.tap(home.findViewById(com.app.livesdk.R.id.home_tab_follow));
        waitFor(() -> home.followFragment != null && home.followFragment.videoFra != null
                && home.followFragment.videoFra.recyclerView != null && request("/index/followRecommend") != null
                && home.followFragment.videoFra.recyclerView.getChildCount() > 2);
        return home.followFragment.videoFra.recyclerView;
    }

    /** Whether the view has its room inside the card (its row). */
    static boolean inside(View view, View card) {
        android.graphics.Rect in = new android.graphics.Rect();
        android.graphics.Rect of = new android.graphics.Rect();
        view.getGlobalVisibleRect(in);
        card.getGlobalVisibleRect(of);
        return Touch.hasRoom(view) && of.contains(in);
    }

    /** A recommended live's card on the follow page shows its host's name inside it; its follow button, touched,
     * follows that host. */
    @Test
    public void aRecommendedLivesFollowButtonFollowsItsHost() throws Exception {
        RecyclerView list = openFollowPage();
        com.app.homepage.view.card.QuavoRiaRecommendCard.QuavoRiaRecommendCardHolder card = null;
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            if (list.getChildAt(i).getTag() instanceof com.app.homepage.view.card.QuavoRiaRecommendCard.QuavoRiaRecommendCardHolder) {
                card = (com.app.homepage.view.card.QuavoRiaRecommendCard.QuavoRiaRecommendCardHolder) list.getChildAt(i).getTag();
            }
        }
        assertEquals("Rhea", card.userNameText.getText().toString());
        assertTrue(inside(card.userNameText, card.itemView) && inside(card.followButton, card.itemView));
        Touch.tap(card.followButton);
        waitFor(() -> request("/follow/following") != null);
        assertEquals("800031", request("/follow/following").queryParameter("open_id"));
    }

    /** The follow page's active hosts (/feed-app/v1/user/talentlist) stand side by side in their strip, each avatar and
     * name with its room. */
    @Test
    public void theFollowPagesActiveHostsStandSideBySide() throws Exception {
        RecyclerView list = openFollowPage();
        com.app.follow.card.FollowActiveView strip = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof com.app.follow.card.FollowActiveView) {
                strip = (com.app.follow.card.FollowActiveView) list.getChildAt(i);
            }
        }
        RecyclerView hosts = strip.activeList;
        waitFor(() -> hosts.getChildCount() == 2);
        assertEquals(2, hosts.getChildCount());
        for (int i = 0; i < 2; i++) {
            com.app.homepage.view.card.HomeFollowActiveCard.HomeFollowActiveCardHolder host =
                    (com.app.homepage.view.card.HomeFollowActiveCard.HomeFollowActiveCardHolder) hosts.getChildAt(i).getTag();
            assertTrue(inside(host.headerImage, host.itemView) && inside(host.nameView, host.itemView) && inside(host.itemView, hosts));
        }
    }

    /** On the featured tab's label page (the home tab test group's), a touched tag lists its lives
     * (/Everest/v1/live/tag_livelist); a live's card, touched, opens the live. */
    @Test
    public void aLabelPagesCardOpensItsLive() throws Exception {
        app.cms.CmsConfigManager.getInstance().parseJsonConfig("[{\"key\":\"homeTabAB\",\"status\":1,\"res\":\"{\\\"test_group\\\":\\\""
                + app.ui.toast.Md5Utils.md5("500001") + "\\\"}\"}]");
        String tags = "[{\"tag_id\":7,\"tag_name\":\"Music\",\"is_primary\":1}]";
        app.util2.PrefsStore prefs = app.util2.PrefsStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        prefs.editor.putString("order_of_navigation_hot_sub", tags);
        prefs.putValue("order_of_navigation_hot_sub", tags);
        try {
            com.app.user.lable.LabelMainFragment labels = openTab(LVConfigEnable.TabType.TAB_FEATURE, com.app.user.lable.LabelMainFragment.class);
            waitFor(() -> labels.tabLayout.getTabAt(2) != null);
            Touch.tap(labels.tabLayout.getTabAt(2));
            waitFor(() -> settled(labels.viewPager) && labels.adapter.getFragment(2) instanceof com.app.user.lable.LabelSubCommonFragment
                    && labelCard(((com.app.user.lable.LabelSubCommonFragment) labels.adapter.getFragment(2)).recyclerView) != null);
            Touch.tap(labelCard(((com.app.user.lable.LabelSubCommonFragment) labels.adapter.getFragment(2)).recyclerView));

            Intent open = Shadows.shadowOf(labels.getActivity()).getNextStartedActivity();
            assertNotNull(open);
            assertEquals(LiveVideoPlayerActivity.class.getName(), open.getComponent().getClassName());
        } finally {
            app.cms.CmsConfigManager.getInstance().configMap.clear();
            app.cms.CmsConfigManager.getInstance().valueCache.clear();
            prefs.editor.putString("order_of_navigation_hot_sub", "");
            prefs.putValue("order_of_navigation_hot_sub", "");
        }
    }

    static View labelCard(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getTag(com.app.livesdk.R.id.card_id) instanceof com.app.homepage.view.card.VideoLabelCard
                    && list.getChildAt(i).getHeight() > 0) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The game tab's sub-tabs stand above its pager, each title with its room, and the pager takes the rest. */
    @Test
    public void theGameTabsTitlesStandAboveItsPager() throws Exception {
        com.app.record.game.GameVideoSubFragment hot = openGameTab();
        com.app.record.game.GameVideoListFragment games = (com.app.record.game.GameVideoListFragment) hot.getParentFragment();
        waitFor(() -> hot.recyclerView.getChildCount() > 0);
        View title = games.tabLayout.getTabAt(0);
        int[] at = new int[2];
        int[] pager = new int[2];
        title.getLocationOnScreen(at);
        games.viewPager.getLocationOnScreen(pager);
        assertTrue(Touch.hasRoom(title) && at[1] + title.getHeight() <= pager[1]);
        assertTrue(hot.recyclerView.getChildCount() > 0 && Touch.hasRoom(hot.recyclerView.getChildAt(0)));
    }
    /** The world tab's last-rank card (before_data) takes its own room, its champion's and supporter's avatars in it,
     * and a live's card shows after it. */
    @Test
    public void theWorldTabsLastRankCardLeavesRoomForTheLives() throws Exception {
        com.app.user.World.VideoWorldFra world = openTab(LVConfigEnable.TabType.TAB_WORLD, com.app.user.World.VideoWorldFra.class);
        RecyclerView list = world.recyclerView;
        waitFor(() -> rankCard(list) != null && rankCard(list).getHeight() > 0);
        com.app.homepage.view.card.CountryCard.WorldLastRankHolder last = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getTag() instanceof com.app.homepage.view.card.CountryCard.WorldLastRankHolder) {
                last = (com.app.homepage.view.card.CountryCard.WorldLastRankHolder) list.getChildAt(i).getTag();
            }
        }
        assertTrue(inside(last.anchorAvatars[0], last.itemView) && inside(last.userAvatars[0], last.itemView));
        // Issue 144, item 6: the two avatars at their sizes, side by side in their third of the card.
        View third = (View) last.anchorAvatars[0].getParent();
        assertTrue(inside(last.anchorAvatars[0], third) && inside(last.userAvatars[0], third)
                && last.anchorAvatars[0].getRight() <= last.userAvatars[0].getLeft());
        assertTrue(Touch.hasRoom(rankCard(list)));
    }
    /** The game tab's operation card (banner_info) shows its cover across the card at a banner's height; the cover,
     * touched, opens its page. */
    @Test
    public void theGameTabsOperationCoverOpensItsPage() throws Exception {
        com.app.record.game.GameVideoSubFragment hot = openGameTab();
        waitFor(() -> hot.recyclerView.getChildCount() > 0
                && hot.recyclerView.getChildViewHolder(hot.recyclerView.getChildAt(0)) instanceof com.app.homepage.view.card.GameOperationCard.GameOperationCardHolder);
        com.app.homepage.view.card.GameOperationCard.GameOperationCardHolder card =
                (com.app.homepage.view.card.GameOperationCard.GameOperationCardHolder) hot.recyclerView.getChildViewHolder(hot.recyclerView.getChildAt(0));
        assertTrue(inside(card.titleText, card.itemView) && card.coverImage.getWidth() == card.itemView.getWidth()
                && card.coverImage.getHeight() >= card.coverImage.getWidth() / 4);
        Touch.tap(card.coverImage);

        Intent open = Shadows.shadowOf(hot.getActivity()).getNextStartedActivity();
        assertEquals(com.app.notification.ActivityAct.class.getName(), open.getComponent().getClassName());
        assertEquals("https://h5.example/cup", open.getStringExtra("url"));
    }

    /** The follow tab's moments page, opened by touches with the server's moments setting on. */
    com.app.follow.fragment.DynamicFragment openMoments() throws Exception {
        app.cms.CmsConfigManager.getInstance().parseJsonConfig("[{\"key\":\"moments\",\"status\":1,\"res\":\"{\\\"is_show\\\":1}\"}]");
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        Touch.tap(home.findViewById(com.app.livesdk.R.id.home_tab_follow));
        com.app.follow.fragment.FollowFragment follow = home.followFragment;
        waitFor(() -> follow.tabLayout != null && follow.tabLayout.getTabAt(1) != null && follow.tabLayout.getTabAt(1).isShown());
        Touch.tap(follow.tabLayout.getTabAt(1));
        waitFor(() -> follow.dynamicFragment != null && follow.dynamicFragment.videoTab != null
                && follow.dynamicFragment.videoTab.isShown() && settled(follow.viewPager));
        return follow.dynamicFragment;
    }

    /** The video tab, touched with a video moment in the server's answer, lists it: its card's cover and author with room. */
    @Test
    public void theMomentsVideoTabListsItsMoments() throws Exception {
        try {
            videoMoments = "{\"status\":200,\"data\":[{\"feed_id\":\"f7\",\"user_id\":\"800031\",\"type\":3,\"like_count\":\"5\","
                    + "\"content\":{\"text\":\"Sunset\",\"video\":{\"cover_url\":\"http://img.example/f7.jpg\"}},"
                    + "\"user\":{\"uid\":\"800031\",\"nickname\":\"Rosa\",\"is_follow\":1}}]}";
            com.app.follow.fragment.DynamicFragment moments = openMoments();
            Touch.tap(moments.videoTab);
            waitFor(() -> moments.videoFragment != null && moments.videoFragment.recyclerView != null
                    && moments.videoFragment.recyclerView.getChildCount() > 0);

            RecyclerView list = moments.videoFragment.recyclerView;
            com.app.follow.card.StaggeredVideoProvider.ViewHolder card =
                    (com.app.follow.card.StaggeredVideoProvider.ViewHolder) list.getChildViewHolder(list.getChildAt(0));
            assertEquals("Rosa", card.nicknameText.getText().toString());
            assertTrue(Touch.hasRoom(card.coverImage) && Touch.hasRoom(card.nicknameText));
        } finally {
            // The server's moments setting goes with the test.
            app.cms.CmsConfigManager.getInstance().configMap.clear();
            app.cms.CmsConfigManager.getInstance().valueCache.clear();
        }
    }
}
