package com.app.search;

import static testsupport.TestLoop.json;
import static testsupport.TestLoop.throughParcel;
import static testsupport.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.StartApplication;
import com.app.homepage.view.card.VideoFeatureCard;
import com.app.live.uicommon.R;
import com.app.live.activity.PlaygroundActivity;
import com.app.live.activity.VideoListActivity;
import com.app.search.activity.SearchActivity;
import com.app.search.fragment.SearchFragment;
import com.app.user.AnchorAct;
import com.app.user.BaseAnchorAct;
import com.app.user.HomePageFra;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.topic.activity.TopicDetailActivity;
import com.app.user.topic.activity.TopicItemListActivity;
import com.app.user.view.navigation.top.HomeTopNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.config2.DeepLinkRouter;
import app.hostcheck.HostConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Touch;

/**
 * Screens opened from the home screen: the search page from the top bar's search icon, which sends
 * the typed keyword (/search/searchkeyword); the topic list (/topic/getTopicSet) and the game
 * playground's stream list (/gameChannel/liveGameVideoList), opened through the app's page links.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class HomeEntryScreensTest {

    /**
     * Started in setUp and shut down in tearDown, so each test has its own server and port.
     */
    MockWebServer server;
    /**
     * Appended on the server's threads and read by request() on the test thread, hence a
     * copy-on-write list.
     */
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * Read by the dispatcher on the server's threads, so volatile makes a test's write visible to
     * it.
     */
    volatile boolean refuseTopics;
    /** The home's prompt from the server (none unless a test sets it). */
    volatile String homeDialog;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getRequestUrl().encodedPath();
                // The reply repeats the keyword taken from the request's query, so the answer
                // always matches what was typed.
                if (path.equals("/search/searchkeyword")) {
                    // Two users (the answer of type 1, the users' answer the search page asks for), under the typed keyword.
                    return json("{\"status\":200,\"data\":{\"type\":1,\"keyword\":\""
                            + request.getRequestUrl().queryParameter("keyword") + "\",\"next_page\":0,\"data_info\":["
                            + "{\"user_id\":\"830001\",\"nickname\":\"Mira\",\"face\":\"\",\"praise\":12},"
                            + "{\"user_id\":\"830002\",\"nickname\":\"Milo\",\"face\":\"\",\"praise\":3}]}}");
                }
                // When homeDialog is null this branch is skipped and the request falls through to
                // the default empty reply.
                if (path.equals("/dialog/getDialogInfo") && homeDialog != null) {
                    return json(homeDialog);
                }
                // This check must come before the normal topic branch below, or the normal branch
                // would answer and the flag would have no effect.
                if (path.equals("/topic/getTopicSet") && refuseTopics) {
                    return json("{\"status\":500,\"data\":{}}");
                }
                if (path.equals("/topic/getTopicSet")) {
                    return json("{\"status\":200,\"data\":{\"shareurl\":\"https://share.example/topics\",\"doclist\":["
                            + "{\"topicinfo\":{\"topicid\":\"71\",\"topicname\":\"Dance\",\"num\":12}},"
                            + "{\"topicinfo\":{\"topicid\":\"72\",\"topicname\":\"Music\",\"num\":8}}]}}");
                }
                // With tagTabs false this branch is skipped and the tag list gets the default
                // reply, an empty data object.
                if (path.equals("/Everest/v1/search/taglist") && tagTabs) {
                    return json("{\"status\":200,\"data\":[{\"tag_id\":5,\"tag_name\":\"Dance\"}]}");
                }
                if (path.equals("/Everest/v1/search/livelist")) {
                    return json("{\"status\":200,\"data\":{\"video_info\":[{\"vid\":\"17000011\",\"title\":\"Salsa night\",\"heat\":120,\"uface\":\"\"},"
                            + "{\"vid\":\"17000012\",\"title\":\"Tango\",\"heat\":80,\"uface\":\"\"}]}}");
                }
                // The PK card's left and right lives come from a_live and b_live.
                if (path.equals("/livePk/pklistv2")) {
                    // One PK: Ari's and Bo's lives.
                    return json("{\"status\":200,\"data\":{\"pklist\":[{\"a_score\":3,\"b_score\":7,\"is_pk\":1,"
                            + "\"a_live\":{\"vid\":\"16000001\",\"userid\":\"810001\",\"uname\":\"Ari\",\"title\":\"One\",\"status\":0},"
                            + "\"b_live\":{\"vid\":\"16000002\",\"userid\":\"810002\",\"uname\":\"Bo\",\"title\":\"Two\",\"status\":0}}]}}");
                }
                if (path.equals("/Statistics/getvisitormsglist")) {
                    // The user's two visitors.
                    return json("{\"status\":200,\"data\":[{\"uid\":\"830021\",\"nickname\":\"Ida\",\"sex\":\"0\","
                            + "\"face\":\"\",\"is_verified\":0,\"level\":5,\"follower_count\":3,\"relation\":0},"
                            + "{\"uid\":\"830022\",\"nickname\":\"Noa\",\"sex\":\"1\",\"face\":\"\",\"is_verified\":0,"
                            + "\"level\":7,\"follower_count\":9,\"relation\":0}]}");
                }
                // Already signed today, so no check-in dialog covers the home screen during these
                // tests.
                if (path.equals("/NewSign/status")) {
                    // Signed in today already: no check-in dialog over the home screen.
                    return json("{\"status\":200,\"data\":{\"is_signed\":1,\"count\":1}}");
                }
                if (path.equals("/Everest/v1/search/hot_userlist")) {
                    return json("{\"status\":200,\"data\":[{\"uid\":\"830011\",\"nickname\":\"Ada\",\"face\":\"\"},"
                            + "{\"uid\":\"830012\",\"nickname\":\"Bo\",\"face\":\"\"}]}");
                }
                // Topic 72 is returned with isfollow 0, so aSubscribedTopicShowsItsIconCollected
                // starts from an unsubscribed topic.
                if (path.equals("/topic/getTopicInfo")) {
                    return json("{\"status\":200,\"data\":{\"topicInfo\":{\"topicid\":\"72\",\"topicname\":\"Music\",\"num\":8,"
                            + "\"isfollow\":0},\"uinfo\":[],\"videos\":[]}}");
                }
                if (path.equals("/gameChannel/liveGameVideoList")) {
                    return json("{\"status\":200,\"data\":{\"isnext\":0,\"videos\":["
                            + "{\"vid\":\"17000001\",\"userid\":\"820001\",\"uname\":\"Cai\",\"title\":\"Game one\",\"status\":0},"
                            + "{\"vid\":\"17000002\",\"userid\":\"820002\",\"uname\":\"Dee\",\"title\":\"Game two\",\"status\":0}]}}");
                }
                // Any other path gets status 200 with an empty data object.
                return json("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        // The trailing "/" is cut, so apiHost joined with a path has a single slash.
        HostConfig.apiHost = base.substring(0, base.length() - 1);
        // Clears the static instance so that one left behind by an earlier test in the same
        // process is not reused.
        app.dns.DnsPrefetcher.instance = null;
        com.app.live.utils.AppHelper.authorizePrivacy();
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.nickname = "Tester";
        me.loginType.code = 1;
        // Every test runs signed in as uid 500001.
        AccountManager2.INSTANCE.updateAccount(me);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Returns the first recorded request with the given path, or null if none has arrived yet.
     * Tests use it both as a waitFor condition and to read a request.
     */
    RecordedRequest request(String path) {
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                return request;
            }
        }
        return null;
    }

    /**
     * setup() takes the activity through resume. The wait ends once currentFragment is a
     * HomePageFra, and the helpers below cast it to that type.
     */
    VideoListActivity openHome() throws InterruptedException {
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        waitFor(() -> home.currentFragment instanceof HomePageFra);
        return home;
    }

    /** Opens a page link from the home screen as the app's links do; returns the screen it starts. */
    public static Intent openPageLink(VideoListActivity home, int page) {
        DeepLinkRouter.SingletonHolder.INSTANCE.handleUri(home, Uri.parse("cmlivepro://openapp/page_" + page));
        Intent open = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull(open);
        // The started intent is passed through throughParcel before any activity is built from it.
        return throughParcel(open);
    }

    /** The home screen's search icon, touched, opens the search page. */
    SearchFragment openSearch(VideoListActivity home) {
        // The cast relies on the home fragment's tabLayout being the HomeTopNavigationView that
        // holds the search icon.
        HomeTopNavigationView topBar = (HomeTopNavigationView) ((HomePageFra) home.currentFragment).tabLayout;
        Touch.tap(topBar.searchImage);
        Intent open = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());

        // The search activity is built from the intent after throughParcel.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, throughParcel(open)).setup().get();
        // The search page is looked up by its fragment tag "favor". The assertion fails at once if
        // that tag is not present.
        SearchFragment page = (SearchFragment) search.getSupportFragmentManager().findFragmentByTag("favor");
        assertNotNull(page);
        return page;
    }

    /**
     * A keyword typed in the search page the home screen's search icon opens reaches the server; its two users show
     * as two rows, and a row, touched, opens that user's page.
     */
    @Test
    public void aSearchTypedFromTheHomeIconListsUsersAndOpensOne() throws Exception {
        SearchFragment page = openSearch(openHome());
        // The tap comes before setText, and setting the text starts the query without a submit
        // action.
        Touch.tap(page.searchInput);
        page.searchInput.setText("mi");
        waitFor(() -> request("/search/searchkeyword") != null);
        RecordedRequest asked = request("/search/searchkeyword");
        assertEquals("mi", asked.getRequestUrl().queryParameter("keyword"));
        // The first search asks for page "1".
        assertEquals("1", asked.getRequestUrl().queryParameter("page"));

        ListView rows = page.resultList.getRefreshableView();
        // Waits for the second user row to be shown with a non-zero height, so both rows are laid
        // out before row 0 is read and tapped.
        waitFor(() -> row(rows, 1) != null && row(rows, 1).isShown() && row(rows, 1).getHeight() > 0);
        assertEquals("Mira", ((TextView) row(rows, 0).findViewById(R.id.search_name)).getText().toString());

        Touch.tap(row(rows, 0));
        // Runs main-looper work for 300 ms after the tap, so the click's handling has run before
        // the started activity is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Intent open = Shadows.shadowOf(page.getActivity()).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(AnchorAct.class.getName(), open.getComponent().getClassName());
        assertEquals("830001", open.getStringExtra(BaseAnchorAct.EXTRA_UID));
    }

    /** The home's link prompt (a server dialog of type 8): its OK, touched, opens the prompt's page and closes it. */
    @Test
    public void theHomesLinkPromptsOkOpensItsPage() throws Exception {
        // dataStr holds a second JSON object as an escaped string inside the reply. Its name
        // becomes the opened page's url extra, and confirmCont becomes the cancel button's text.
        homeDialog = "{\"status\":200,\"data\":{\"type\":8,\"dataStr\":\"{\\\"name\\\":\\\"https://page.example/ok\\\","
                + "\\\"headUrl\\\":\\\"https://page.example/young\\\",\\\"pageUrl\\\":\\\"Welcome\\\",\\\"content\\\":\\\"Read on\\\","
                + "\\\"confirmCont\\\":\\\"Under 18\\\"}\"}}";
        org.robolectric.android.controller.ActivityController<VideoListActivity> home = Robolectric.buildActivity(VideoListActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.app.homepage.view.LinkConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Under 18", ((TextView) prompt.findViewById(R.id.txt_cancel)).getText().toString());
        // Drains activities started while the home screen launched, so the next started activity
        // read below comes from the OK tap alone.
        while (Shadows.shadowOf(home.get()).getNextStartedActivity() != null) {
        }

        Touch.tap(prompt.findViewById(R.id.txt_ok));
        Intent open = Shadows.shadowOf(home.get()).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(com.app.notification.ActivityAct.class.getName(), open.getComponent().getClassName());
        assertEquals("https://page.example/ok", open.getStringExtra("url"));
        assertFalse(prompt.isShowing());
        home.pause().stop().destroy();
    }

    /** The search page's two hot users from the server show in their list; one, touched, opens that user's page. */
    @Test
    public void theSearchPagesHotUsersShowAndOpenOne() throws Exception {
        SearchFragment page = openSearch(openHome());
        // The hot user list must have exactly two children, one per user in the
        // /Everest/v1/search/hot_userlist reply.
        waitFor(() -> page.dataFragment.activeUserList != null && page.dataFragment.activeUserList.getChildCount() == 2);

        // Child 1 is the second hot user, Bo (830012).
        Touch.tap(page.dataFragment.activeUserList.getChildAt(1));
        Intent open = Shadows.shadowOf(page.getActivity()).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(AnchorAct.class.getName(), open.getComponent().getClassName());
        assertEquals("830012", open.getStringExtra(BaseAnchorAct.EXTRA_UID));
    }

    /** A topic's subscribe icon, touched, subscribes to the topic and shows it collected. */
    @Test
    public void aSubscribedTopicShowsItsIconCollected() throws Exception {
        // A plain activity serves as the context for TopicDetailActivity.start, and the intent it
        // starts is read back from its shadow.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        TopicDetailActivity.start(host, "72", "Music", (byte) 0);
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class,
                throughParcel(Shadows.shadowOf(host).getNextStartedActivity())).setup().get();
        waitFor(() -> topic.subscribeImage.getVisibility() == View.VISIBLE);

        Touch.tap(topic.subscribeImage);
        // Waits for both the request and the topic's subscribe state of 1, so the icon is checked
        // only after the state has changed.
        waitFor(() -> request("/topic/subTopic") != null && topic.topicInfo.subscribeState == 1);
        org.junit.Assert.assertTrue(request("/topic/subTopic").getBody().readUtf8().contains("topicid=72"));
        // getCreatedFromResId names the drawable resource the icon was created from, which is
        // compared with the collected icon.
        assertEquals(R.drawable.topic_collected_icon, Shadows.shadowOf(topic.subscribeImage.getDrawable()).getCreatedFromResId());
    }

    /** The n-th result row's user part (its name and avatar), as the list lays it out. */
    static View row(ListView rows, int n) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View item = rows.getChildAt(i).findViewById(R.id.search_item);
            if (item != null && n-- == 0) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void topicListShowsTheServersTopics() throws Exception {
        VideoListActivity home = openHome();
        // Page link 107 is expected to open the topic list.
        Intent open = openPageLink(home, 107);
        assertEquals(TopicItemListActivity.class.getName(), open.getComponent().getClassName());

        TopicItemListActivity topics = Robolectric.buildActivity(TopicItemListActivity.class, open).setup().get();
        // The request must have been sent and the refresh spinner must have stopped, so the
        // adapter's count is checked after the reply has been applied.
        waitFor(() -> request("/topic/getTopicSet") != null && !topics.swipeRefreshLayout.isRefreshing());
        assertNotNull(request("/topic/getTopicSet"));
        assertEquals(2, topics.adapter.getItemCount());
        assertEquals("https://share.example/topics", topics.shareUrl);
        assertEquals(View.GONE, topics.emptyView.getVisibility());

        // The second topic's row, as the window lays it out, shows its name and live count and opens the topic.
        View music = topics.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("#Music", ((TextView) music.findViewById(R.id.topic_title)).getText().toString());
        // The expected text comes from the same format string filled with 8, so the check does not
        // depend on the string's wording.
        assertEquals(topics.getString(R.string.topic_live_num, 8),
                ((TextView) music.findViewById(R.id.topic_living_num)).getText().toString());
        Touch.tap(music);
        Intent detail = Shadows.shadowOf(topics).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("72", detail.getStringExtra("topic_id"));
        assertEquals("Music", detail.getStringExtra("topic_name"));
    }

    /** A refused topic list shows its empty note, centred on the page. */
    @Test
    public void refusedTopicListShowsItsNote() throws Exception {
        // Set before the topic list opens, so its first /topic/getTopicSet request is refused.
        refuseTopics = true;
        VideoListActivity home = openHome();
        TopicItemListActivity topics = Robolectric.buildActivity(TopicItemListActivity.class, openPageLink(home, 107)).setup().get();
        // Waits for the note to be shown with a real height, because centring can only be checked
        // after layout.
        waitFor(() -> topics.emptyView.isShown() && topics.emptyView.getHeight() > 0);

        assertEquals(topics.getString(R.string.no_video_list), topics.emptyView.getText().toString());
        View page = (View) topics.emptyView.getParent();
        // Both centres are in the parent's coordinates: half the parent's width against the note's
        // left plus half its width, within 1 px. The next line does the same vertically.
        assertEquals(page.getWidth() / 2f, topics.emptyView.getLeft() + topics.emptyView.getWidth() / 2f, 1f);
        assertEquals(page.getHeight() / 2f, topics.emptyView.getTop() + topics.emptyView.getHeight() / 2f, 1f);
    }

    /** The topic list's share icon opens the share sheet; its targets run past the screen's edge, and a swipe on
     * the row brings the last of them onto the screen. */
    @Test
    public void topicListsShareSheetScrollsToItsLastTarget() throws Exception {
        VideoListActivity home = openHome();
        TopicItemListActivity topics = Robolectric.buildActivity(TopicItemListActivity.class, openPageLink(home, 107)).setup().get();
        // The share icon is tapped only after the topic set has loaded shareUrl and refreshing has
        // stopped.
        waitFor(() -> topics.shareUrl != null && !topics.swipeRefreshLayout.isRefreshing());
        Touch.tap(topics.findViewById(R.id.topic_share_iv));
        waitFor(() -> topics.shareDialog != null && topics.shareDialog.getDialog() != null
                && topics.shareDialog.getDialog().isShowing());
        android.app.Dialog sheet = topics.shareDialog.getDialog();
        android.widget.HorizontalScrollView row = sheet.findViewById(R.id.share_layout);
        android.widget.LinearLayout items = sheet.findViewById(R.id.share_items);
        waitFor(() -> items.getChildCount() > 0 && row.getWidth() > 0);
        View last = items.getChildAt(items.getChildCount() - 1);
        // The targets must be wider than the scroll view, otherwise the last target would be on
        // screen without any swipe.
        assertTrue(items.getWidth() > row.getWidth());

        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The press starts at 90% of the row's width, measured in window coordinates, and at the
        // row's vertical middle.
        float x = at[0] + row.getWidth() * 0.9f;
        float y = at[1] + row.getHeight() / 2f;
        View window = row.getRootView();
        // One down time for all events ties the down, moves and up into a single gesture.
        long now = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 50 ms apart, each 8% of the row's width further left. The tenth reaches x
        // minus 80% of the width, the same point as the up event, so the finger travels from 90%
        // to 10% of the row.
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + i * 50,
                    android.view.MotionEvent.ACTION_MOVE, x - row.getWidth() * 0.08f * i, y, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 600, android.view.MotionEvent.ACTION_UP,
                x - row.getWidth() * 0.8f, y, 0));
        android.graphics.Rect seen = new android.graphics.Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen. A visible
        // width equal to the view's width means the last target is not clipped at all.
        assertTrue(last.getGlobalVisibleRect(seen));
        assertEquals(last.getWidth(), seen.width());
    }

    @Test
    public void playgroundListsItsStreams() throws Exception {
        VideoListActivity home = openHome();
        // Page link 41 is expected to open the game playground.
        Intent open = openPageLink(home, 41);
        assertEquals(PlaygroundActivity.class.getName(), open.getComponent().getClassName());

        PlaygroundActivity playground = Robolectric.buildActivity(PlaygroundActivity.class, open).setup().get();
        // Waits for the request and for the playground's loading flag to clear, so the adapter
        // holds the reply's cards.
        waitFor(() -> request("/gameChannel/liveGameVideoList") != null && !playground.loading);
        assertNotNull(request("/gameChannel/liveGameVideoList"));
        int streams = 0;
        // Counts only stream cards that are shown with a height. Rows of other holder types are
        // skipped, so the count matches the two videos in the reply.
        for (int i = 0; i < playground.adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder card = playground.recyclerView.findViewHolderForAdapterPosition(i);
            if (card instanceof VideoFeatureCard.VideoFeatureCardHolder && card.itemView.isShown()
                    && card.itemView.getHeight() > 0) {
                streams++;
            }
        }
        assertEquals(2, streams);
    }

    /** Whether the search page has a tag tab (/Everest/v1/search/taglist); none unless a test sets it. */
    volatile boolean tagTabs;

    /** The search page's tag tab lists its lives: each tile's cover is as wide as the tile, its heat and title under it. */
    @Test
    public void aTagTabsTilesShowTheirCoversOverTheirTitles() throws Exception {
        tagTabs = true;
        SearchFragment page = openSearch(openHome());
        List<com.app.search.fragment.SearchTagDataFragment> tabs = page.dataFragment.tagFragments;
        // The first tag tab must have exactly two children, one per live in the
        // /Everest/v1/search/livelist reply.
        waitFor(() -> !tabs.isEmpty() && tabs.get(0).recyclerView != null && tabs.get(0).recyclerView.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            View tile = tabs.get(0).recyclerView.getChildAt(i);
            View cover = tile.findViewById(R.id.iv_user_cover);
            TextView heat = tile.findViewById(R.id.tv_hot_num);
            TextView title = tile.findViewById(R.id.tv_search_cover_name);
            // Children follow the reply's order: tile 0 is "Salsa night" and tile 1 is "Tango".
            assertEquals(i == 0 ? "Salsa night" : "Tango", title.getText().toString());
            assertEquals(tile.getWidth(), cover.getWidth());
            // The cover must be taller than half the tile's width. The heat sits below the cover,
            // the title below the heat, and the title ends inside the tile.
            assertTrue(cover.getHeight() > tile.getWidth() / 2 && heat.getTop() >= cover.getBottom()
                    && title.getTop() >= heat.getBottom() && title.getBottom() <= tile.getHeight());
        }
    }

    /** The visitors' page (page link 14) lists the server's visitors; a touch on a visitor's name opens the visitor's page. */
    @Test
    public void aVisitorsNameOpensTheVisitorsPage() throws Exception {
        // Page link 14 opens the visitors' activity. Its list is the MsgVisitListFra held in
        // fragment_container.
        com.app.letter.view.activity.MsgVisitListActivity visits = Robolectric.buildActivity(
                com.app.letter.view.activity.MsgVisitListActivity.class, openPageLink(openHome(), 14)).setup().get();
        com.app.letter.view.fragment.MsgVisitListFra page = (com.app.letter.view.fragment.MsgVisitListFra)
                visits.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Waits for Noa's name view to be shown, so the tap lands on a laid-out view.
        waitFor(() -> visitorName(page, "Noa") != null && visitorName(page, "Noa").isShown());

        // The name view itself is touched, not the whole row.
        Touch.tap(visitorName(page, "Noa"));
        Intent open = Shadows.shadowOf(visits).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(AnchorAct.class.getName(), open.getComponent().getClassName());
        assertEquals("830022", open.getStringExtra(BaseAnchorAct.EXTRA_UID));
    }

    /** The PK lives page (page link 42) shows a PK's two lives side by side on its card; the right one opens its live. */
    @Test
    public void thePkLivesCardShowsItsLivesSideBySide() throws Exception {
        VideoListActivity home = openHome();
        com.app.game.rendabex.ui.PKVideoListActivity pk = Robolectric.buildActivity(
                com.app.game.rendabex.ui.PKVideoListActivity.class, openPageLink(home, 42)).setup().get();
        // Waits until the right live's image is shown, which means the PK card has been laid out.
        waitFor(() -> pk.recyclerView.findViewById(R.id.img_video_right) != null
                && pk.recyclerView.findViewById(R.id.img_video_right).isShown());
        View left = pk.recyclerView.findViewById(R.id.img_video_left);
        View right = pk.recyclerView.findViewById(R.id.img_video_right);
        // Same top edge and no horizontal overlap: the two lives sit side by side, left before
        // right.
        assertEquals(left.getTop(), right.getTop());
        assertTrue(left.getRight() <= right.getLeft());

        // The right image is Bo's live, and touching it is expected to start the live player.
        Touch.tap(right);
        Intent open = Shadows.shadowOf(pk).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(com.app.live.activity.fragment.LiveVideoPlayerActivity.class.getName(), open.getComponent().getClassName());
    }

    static View visitorName(com.app.letter.view.fragment.MsgVisitListFra page, String name) {
        // Checks page and its list for null on every pass, so it can be polled before the fragment
        // or its list exists and returns null in that case. contentEquals compares the name with
        // the TextView's CharSequence without converting it first.
        for (int i = 0; page != null && page.innerListView != null && i < page.innerListView.getChildCount(); i++) {
            TextView text = page.innerListView.getChildAt(i).findViewById(R.id.following_name);
            if (text != null && name.contentEquals(text.getText())) {
                return text;
            }
        }
        return null;
    }
}
