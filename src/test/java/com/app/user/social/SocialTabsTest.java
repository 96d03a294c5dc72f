/*
 * Robolectric tests that build the home activity against a local MockWebServer, which answers the
 * app's API paths with fixed JSON, then tap through the PK and social tabs and check cards, texts,
 * layout and the activity each tap starts. setUp starts the server, points HostConfig.apiHost at
 * it, drops the cached PK list and installs a logged-in account before any activity is built. Each
 * test polls with waitFor until the views it needs are laid out, finds cards by their card_id tag
 * and asserts on them. The dispatcher records every request into a shared list that
 * livingListRequest reads, and tearDown clears the tab types, the social order preference and the
 * server.
 */
package com.app.user.social;

import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.StartApplication;
import com.app.homepage.AbstractHomePage;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoListActivity;
import com.app.live.boost.adapter.BoostListAdapter;
import com.app.user.HomePageFra;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.user.social.card.SocialBeamVideoCard;
import com.app.user.social.card.SocialPKVideoCard;
import com.app.user.social.fragment.MultiBeamListFra;
import com.app.user.social.fragment.PKVideoListFra;
import com.app.user.social.fragment.SocialFragment;
import app.config.ConfigHolder;
import com.app.util.configManager.LVConfigEnable;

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

/**
 * The home screen's PK tab and social tab: the PK page (PKVideoListFra) asks for the PK list
 * (/livePk/pklistv2) and shows each PK's two streams on one card; the social
 * tab (SocialFragment) lays out its tab strip and shows the PK page as its first sub-tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class SocialTabsTest {

    /** The key the PK page files its list under (its channel id). */
    static final String PK_CHANNEL = "69";

    /**
     * Created afresh in each setUp and shut down in tearDown, so no test sees another's server or
     * port.
     */
    MockWebServer server;
    /**
     * Written by the dispatcher on the server's threads while the test thread iterates it in
     * livingListRequest; a copy-on-write list lets that iteration run over a snapshot without a
     * ConcurrentModificationException.
     */
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Replies are chosen by encoded path alone, so query strings and HTTP method play no part
        // in which body is returned.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Recorded before matching, so unmatched paths are kept too and a test can check
                // later that a given path was asked for.
                requests.add(request);
                if (request.getRequestUrl().encodedPath().equals("/NewSign/status")) {
                    // The user has checked in today: the home shows no check-in dialog over the tabs.
                    return json("{\"status\":200,\"data\":{\"is_signed\":1}}");
                }
                if (request.getRequestUrl().encodedPath().equals("/livePk/pklistv2")) {
                    // One PK: Ari's and Bo's lives, Bo ahead.
                    return json("{\"status\":200,\"data\":{\"pklist\":[{\"a_score\":3,\"b_score\":7,\"is_pk\":1,"
                            + "\"a_live\":{\"vid\":\"16000001\",\"userid\":\"810001\",\"uname\":\"Ari\",\"title\":\"Battle one\",\"status\":0},"
                            + "\"b_live\":{\"vid\":\"16000002\",\"userid\":\"810002\",\"uname\":\"Bo\",\"title\":\"Battle two\",\"status\":0}}]}}");
                }
                if (request.getRequestUrl().encodedPath().equals("/Index/social")) {
                    // The social page's playground: two games.
                    return json("{\"status\":200,\"data\":{\"weldadex\":[{\"gameid\":\"31\",\"title\":\"Star chess\"},"
                            + "{\"gameid\":\"32\",\"title\":\"Dice\"}]}}");
                }
                if (request.getRequestUrl().encodedPath().equals("/galnoTix/getUserList")) {
                    // Two boosted users for the party page's banner and their list.
                    return json("{\"status\":200,\"data\":{\"list\":[{\"uid\":\"810021\",\"nickname\":\"Dee\",\"vid\":\"16000021\"},"
                            + "{\"uid\":\"810022\",\"nickname\":\"Eli\",\"vid\":\"16000022\"}]}}");
                }
                // One living member, Cleo, for the party page's multi-guest card;
                // thePartyCardShowsItsTextsInside expects her name on it.
                if (request.getRequestUrl().encodedPath().equals("/family/getLivingMembers")) {
                    return json("{\"status\":200,\"data\":{\"living_list\":["
                            + "{\"vid\":\"16000011\",\"userid\":\"810011\",\"uname\":\"Cleo\",\"title\":\"Party one\",\"status\":0,"
                            + "\"videosource\":\"rtmp://play.example/live/16000011\"}]}}");
                }
                // Any other path gets status 200 with an empty data object rather than an error,
                // so screens the tests don't inspect still get a reply.
                return json("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        HostConfig.apiHost = base.substring(0, base.length() - 1);
        // Clears the shared prefetcher instance so none from an earlier test carries over.
        app.dns.DnsPrefetcher.instance = null;
        // Each test starts as a fresh process would: no PK list kept from an earlier one.
        HomePageDataMgr.Holder.INSTANCE.clearCache(PK_CHANNEL);
        com.app.live.utils.AppHelper.authorizePrivacy();
        // A logged-in account (login type code 1) is set before any activity is built, so the home
        // screen starts as a signed-in user's.
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.nickname = "Tester";
        me.loginType.code = 1;
        AccountManager2.INSTANCE.updateAccount(me);
    }

    @After
    public void tearDown() throws Exception {
        // Tests add tab types to the shared config; clearing them keeps a later test (such as the
        // PK tab test, which adds none) on the default tabs.
        ConfigHolder.config.tabTypes.clear();
        // The social page's own tab order (a test's) goes with it.
        app.util2.PrefsStore prefs = app.util2.PrefsStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        // Written both through the editor and through putValue, the same two ways the playground
        // test sets it, so neither path keeps that test's "31".
        prefs.editor.putString("order_of_social", "");
        prefs.putValue("order_of_social", "");
        server.shutdown();
    }

    /**
     * Returns the first recorded /livePk/pklistv2 request, or null while none has reached the
     * server.
     */
    RecordedRequest livingListRequest() {
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().equals("/livePk/pklistv2")) {
                return request;
            }
        }
        return null;
    }

    /** Waits for the PK page's first reply and for the window to lay its list out. */
    void assertTwoStreams(PKVideoListFra pk) throws InterruptedException {
        RecyclerView list = pk.recyclerView;
        // Waits for four things at once: the PK request recorded, the page no longer requesting,
        // the list shown, and two laid-out children (the card and the footer).
        waitFor(() -> livingListRequest() != null && !pk.isRequesting && list.isShown() && list.getChildCount() == 2);
        assertNotNull(livingListRequest());
        // The PK's card and the list's footer.
        assertEquals(2, pk.adapter.getItemCount());
        // Counts the adapter positions whose view is a PK card that is shown with a non-zero
        // height; with position 0 the card and position 1 the footer, the count comes to 1.
        int streams = 0;
        for (int i = 0; i < pk.adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            assertNotNull(holder);
            if (holder.itemView.getTag(com.app.livesdk.R.id.card_id) instanceof SocialPKVideoCard
                    && holder.itemView.isShown() && holder.itemView.getHeight() > 0) {
                streams++;
            }
        }
        // One card for one PK entry: the reply's single pklist item carries both lives, a_live and
        // b_live, on the same card.
        assertEquals(1, streams);
        assertEquals(View.GONE, pk.emptyView.getVisibility());
    }

    /** Whether the pager's scroll to its current page ended; the frames that move it come here (the test draws none). */
    static boolean settled(ViewPager pager) {
        // computeScroll moves the pager's scroller one step; the test draws no frames, so each
        // poll of waitFor is what advances the scroll.
        pager.computeScroll();
        // Settled when the scroll offset equals the current page times the page width, e.g. page 2
        // of a 480-pixel pager at scrollX 960.
        return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
    }

    /**
     * Returns the first attached child tagged as a multi-guest card, or null if none is laid out
     * yet; unlike pkCard and playground it reads the list without a null check.
     */
    static View beamCard(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getTag(com.app.livesdk.R.id.card_id) instanceof SocialBeamVideoCard) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Returns the first attached child tagged as a PK card; a null list yields null, so waitFor
     * can poll before the fragment has made its RecyclerView.
     */
    static View pkCard(RecyclerView list) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getTag(com.app.livesdk.R.id.card_id) instanceof SocialPKVideoCard) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The home screen's PK tab, touched, shows the PK on one card, the side ahead on the left with its score on the bar's
     * left end, which opens its live. */
    @Test
    public void pkTabShowsThePairOnItsCard() throws Exception {
        // setup() takes the activity through create, start and resume so the home fragment is
        // added.
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        waitFor(() -> home.currentFragment instanceof HomePageFra && ((HomePageFra) home.currentFragment).tabs != null);
        HomePageFra homePage = (HomePageFra) home.currentFragment;
        // With no tab types added this runs on the default tab set, which must include the PK tab
        // for the index to be found.
        int pkIndex = homePage.tabs.indexOf(AbstractHomePage.TabType.TAB_PK);
        assertTrue(pkIndex >= 0);
        Touch.tap(homePage.tabLayout.getTabView(pkIndex));
        // Waits for the pager to reach the tapped page and for the fragment at that index to be
        // the PK page, which may be created only once its page is shown.
        waitFor(() -> settled(homePage.viewPager) && homePage.fragments.size() > pkIndex
                && homePage.fragments.get(pkIndex) instanceof PKVideoListFra);
        PKVideoListFra pk = (PKVideoListFra) homePage.fragments.get(pkIndex);
        waitFor(() -> pkCard(pk.recyclerView) != null && pkCard(pk.recyclerView).isShown());
        // The card view's untagged tag holds its view holder, apart from the card_id-keyed tag
        // that pkCard tests.
        SocialPKVideoCard.PkVideoViewHolder card = (SocialPKVideoCard.PkVideoViewHolder) pkCard(pk.recyclerView).getTag();
        // Bo is the b_live side but leads 7 to 3, so he stands on the left and Ari on the right.
        assertEquals("Bo", card.leftTitleText.getText().toString());
        assertEquals("Ari", card.rightTitleText.getText().toString());
        // The scores stand on the bar's ends, Bo's 7 on the left.
        assertEquals("7", card.progressBar.leftText.getText().toString());
        // Both score texts have room for their text, and the right one starts after the left one
        // ends, so the two never overlap.
        assertTrue(Touch.hasRoom(card.progressBar.leftText) && Touch.hasRoom(card.progressBar.rightText)
                && card.progressBar.rightText.getLeft() > card.progressBar.leftText.getRight());
        Touch.tap(card.leftVideoView);
        // The shadow keeps the intents the activity has started; the next one is what the tap on
        // the left video launched.
        Intent open = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(LiveVideoPlayerActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void socialTabShowsItsTabsAndTwoStreams() throws Exception {
        // A flavour whose config names the featured and social tabs.
        ConfigHolder.config.tabTypes.add(LVConfigEnable.TabType.TAB_FEATURE);
        ConfigHolder.config.tabTypes.add(LVConfigEnable.TabType.TAB_SOCIAL);
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        // Waits for the home page to hold its social fragment, which exists only when the config
        // names the social tab.
        waitFor(() -> home.currentFragment instanceof HomePageFra && ((HomePageFra) home.currentFragment).socialFra != null);
        HomePageFra homePage = (HomePageFra) home.currentFragment;
        // Moves the home pager to the social tab directly rather than by a tap on its tab view.
        homePage.viewPager.setCurrentItem(homePage.tabs.indexOf(AbstractHomePage.TabType.TAB_SOCIAL));
        SocialFragment social = homePage.socialFra;
        waitFor(() -> settled(homePage.viewPager) && social.pagerAdapter != null && !social.fragments.isEmpty()
                && social.fragments.get(0) != null);
        // The top tab strip holds the PK and party tabs.
        assertEquals(View.VISIBLE, social.getView().findViewById(com.app.homepage.R.id.social_tabs_top_layout).getVisibility());
        assertNotNull(social.tabLayout);
        // Two sub-pages: the PK page at index 0 and the party page at index 1.
        assertEquals(2, social.pagerAdapter.getCount());
        // The user taps the party tab and comes back to the PK tab, which then loads.
        Touch.tap(social.tabLayout.getTabAt(1));
        waitFor(() -> social.viewPager.getCurrentItem() == 1 && settled(social.viewPager));
        // The party page's card, touched, opens its live.
        MultiBeamListFra party = (MultiBeamListFra) social.fragments.get(1);
        waitFor(() -> beamCard(party.videoList) != null && beamCard(party.videoList).isShown());
        Touch.tap(beamCard(party.videoList));
        Intent open = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(LiveVideoPlayerActivity.class.getName(), open.getComponent().getClassName());
        // Going back to the first tab is what the PK page's load is awaited after;
        // assertTwoStreams then polls until its request, reply and layout are all done.
        Touch.tap(social.tabLayout.getTabAt(0));
        Fragment first = social.fragments.get(0);
        assertTrue(first instanceof PKVideoListFra);
        assertTwoStreams((PKVideoListFra) first);
    }
    /** With the party banner on, the party page's banner of boosted users lies above its list; its Watch more opens their list. */
    @Test
    public void thePartyBannersWatchMoreOpensTheBoostedList() throws Exception {
        // Turns on the beam_boost_entrance entry; its res is itself a JSON string, hence the
        // escaped quotes. The finally block clears both the config map and the value cache so
        // later tests start without it.
        app.cms.CmsConfigManager.getInstance().parseJsonConfig("[{\"key\":\"beam_boost_entrance\",\"status\":1,\"res\":\"{\\\"is_show\\\":1}\"}]");
        try {
            ConfigHolder.config.tabTypes.add(LVConfigEnable.TabType.TAB_FEATURE);
            ConfigHolder.config.tabTypes.add(LVConfigEnable.TabType.TAB_SOCIAL);
            VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
            waitFor(() -> home.currentFragment instanceof HomePageFra && ((HomePageFra) home.currentFragment).socialFra != null);
            HomePageFra homePage = (HomePageFra) home.currentFragment;
            homePage.viewPager.setCurrentItem(homePage.tabs.indexOf(AbstractHomePage.TabType.TAB_SOCIAL));
            SocialFragment social = homePage.socialFra;
            waitFor(() -> settled(homePage.viewPager) && social.pagerAdapter != null && !social.fragments.isEmpty()
                    && social.fragments.get(0) != null);
            Touch.tap(social.tabLayout.getTabAt(1));
            waitFor(() -> social.viewPager.getCurrentItem() == 1 && settled(social.viewPager));
            MultiBeamListFra party = (MultiBeamListFra) social.fragments.get(1);
            // Waits until the banner exists and its Watch more text is shown with a non-zero
            // width, so the tap lands on a laid-out view.
            waitFor(() -> party.bannerLayout != null && party.bannerLayout.watchMoreText.isShown()
                    && party.bannerLayout.watchMoreText.getWidth() > 0);

            Touch.tap(party.bannerLayout.watchMoreText);
            Intent open = Shadows.shadowOf(home).getNextStartedActivity();
            assertNotNull(open);
            assertEquals(com.app.live.boost.view.BoostListActivity.class.getName(), open.getComponent().getClassName());
            // The list: its header first, the two users, and its load-more row last.
            com.app.live.boost.view.BoostListFragment list = (com.app.live.boost.view.BoostListFragment) Robolectric
                    .buildActivity(com.app.live.boost.view.BoostListActivity.class, open).setup().get()
                    .getSupportFragmentManager().getFragments().get(0);
            // Four rows: a header, the two users from /galnoTix/getUserList (Dee, Eli), and a
            // load-more row.
            waitFor(() -> list.adapter != null && list.adapter.getItemCount() == 4 && list.contentView.getChildCount() == 4);
            assertTrue(list.contentView.findViewHolderForAdapterPosition(0) instanceof BoostListAdapter.BoostHeadHolder);
            // Position 0 is the header and Dee is at 1, so Eli, the reply's second user, is at 2.
            assertEquals("Eli", ((BoostListAdapter.BoostItemHolder) list.contentView.findViewHolderForAdapterPosition(2)).nameView.getText().toString());
            assertTrue(list.contentView.findViewHolderForAdapterPosition(3) instanceof com.app.live.boost.uplive.EmptyHolder);
        } finally {
            app.cms.CmsConfigManager.getInstance().configMap.clear();
            app.cms.CmsConfigManager.getInstance().valueCache.clear();
        }
    }

    /** The party page's multi-guest card shows its host's name and the live's description over its picture, inside the card. */
    @Test
    public void thePartyCardShowsItsTextsInside() throws Exception {
        ConfigHolder.config.tabTypes.add(LVConfigEnable.TabType.TAB_FEATURE);
        ConfigHolder.config.tabTypes.add(LVConfigEnable.TabType.TAB_SOCIAL);
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        waitFor(() -> home.currentFragment instanceof HomePageFra && ((HomePageFra) home.currentFragment).socialFra != null);
        HomePageFra homePage = (HomePageFra) home.currentFragment;
        homePage.viewPager.setCurrentItem(homePage.tabs.indexOf(AbstractHomePage.TabType.TAB_SOCIAL));
        SocialFragment social = homePage.socialFra;
        waitFor(() -> settled(homePage.viewPager) && social.pagerAdapter != null && !social.fragments.isEmpty()
                && social.fragments.get(0) != null);
        Touch.tap(social.tabLayout.getTabAt(1));
        waitFor(() -> social.viewPager.getCurrentItem() == 1 && settled(social.viewPager));
        MultiBeamListFra party = (MultiBeamListFra) social.fragments.get(1);
        waitFor(() -> beamCard(party.videoList) != null && beamCard(party.videoList).isShown());

        View card = beamCard(party.videoList);
        // As with the PK card, the card view's untagged tag holds its view holder.
        SocialBeamVideoCard.VideoSevenVcallCardHolder holder = (SocialBeamVideoCard.VideoSevenVcallCardHolder) card.getTag();
        // Cleo is the uname of the one member that /family/getLivingMembers returns.
        assertEquals("Cleo", holder.userNameView.getText().toString());
        // Checks that the name and the description views lie within the card's bounds.
        testsupport.Rows.assertInside(card, holder.userNameView, holder.descView);
    }

    /** The social tab's social page (/Index/social) shows its playground's two games side by side, each name with its room. */
    @Test
    public void theSocialPagesPlaygroundShowsItsGames() throws Exception {
        // Stores "31", the gameid of the first game in the /Index/social reply, as the social
        // order; tearDown blanks it again.
        app.util2.PrefsStore prefs = app.util2.PrefsStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        prefs.editor.putString("order_of_social", "31");
        prefs.putValue("order_of_social", "31");
        // Only the social tab is added here, with no featured tab, unlike the other social tests.
        ConfigHolder.config.tabTypes.add(LVConfigEnable.TabType.TAB_SOCIAL);
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        waitFor(() -> home.currentFragment instanceof HomePageFra && ((HomePageFra) home.currentFragment).socialFra != null);
        SocialFragment social = ((HomePageFra) home.currentFragment).socialFra;
        // Waits for the first sub-fragment to be the social page and for its playground row to
        // hold both games as laid-out children.
        waitFor(() -> social.fragments.size() > 0 && social.fragments.get(0) instanceof com.app.user.social.fragment.SubSocialFragment
                && playground(((com.app.user.social.fragment.SubSocialFragment) social.fragments.get(0)).recyclerView) != null
                && playground(((com.app.user.social.fragment.SubSocialFragment) social.fragments.get(0)).recyclerView).recyclerView.getChildCount() == 2);
        RecyclerView games = playground(((com.app.user.social.fragment.SubSocialFragment) social.fragments.get(0)).recyclerView).recyclerView;
        assertEquals(2, games.getChildCount());
        // Each game's name text has room for its text, and each game's right edge stays inside the
        // list's width, so the two sit side by side within it.
        for (int i = 0; i < 2; i++) {
            assertTrue(Touch.hasRoom(games.getChildAt(i).findViewById(com.app.homepage.R.id.game_name))
                    && games.getChildAt(i).getRight() <= games.getWidth());
        }
    }

    /**
     * Returns the first attached child that is a playground view, or null; a null list also gives
     * null, so it can be polled before the page has built its list.
     */
    static com.app.user.social.view.SocialPlaygroundView playground(RecyclerView list) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof com.app.user.social.view.SocialPlaygroundView) {
                return (com.app.user.social.view.SocialPlaygroundView) list.getChildAt(i);
            }
        }
        return null;
    }
}
