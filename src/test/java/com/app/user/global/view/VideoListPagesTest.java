/*
 * Opens each video list page the way a caller screen starts it: a bare activity calls the page's
 * start method, the started intent is read back from Robolectric's shadow, passed through
 * throughParcel and used to build the page. The dispatcher answers the country list with
 * COUNTRIES, answers the living-members list with the living field once a test sets it, and
 * refuses every other path with status 500. The gender, talent, hot and nine-seat tests therefore
 * meet a refused list and check its empty note and back view. The world test climbs from the text
 * "Peru" to its row, and the nine-seat cards are gathered from the recycler's attached children.
 */
package com.app.user.global.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.TestLoop.json;
import static testsupport.TestLoop.throughParcel;
import static testsupport.TestLoop.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.StartApplication;
import com.app.homepage.view.card.VideoSevenVcallCard;
import com.app.homepage.view.card.activity.GenderVideoListActivity;
import com.app.homepage.view.card.activity.TalentVideoListActivity;
import com.app.live.uicommon.R;
import com.app.search.activity.HotLiveVideoListAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.vcall.sevencontrol.SevenVcallVideoListActivity;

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
 * The video list pages the search page's feature tags, links and pushes open: the world list's countries, each
 * head row above its lives; the gender, talent, hot and nine-seat lists' empty note when the server refuses the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class VideoListPagesTest {

    /**
     * Two countries with one live each; the world test looks for the second one, "Peru", so it
     * checks a head row that comes after the first country's.
     */
    static final String COUNTRIES = "{\"status\":200,\"data\":{\"video_info\":["
            + "{\"countryName\":\"Kenya\",\"countryCode\":\"KE\",\"countryNum\":1,\"list\":[{\"vid\":\"15000011\",\"userid\":\"800011\","
            + "\"uname\":\"Amani\",\"status\":0,\"videosource\":\"rtmp://play.example/live/15000011\"}]},"
            + "{\"countryName\":\"Peru\",\"countryCode\":\"PE\",\"countryNum\":1,\"list\":[{\"vid\":\"15000012\",\"userid\":\"800012\","
            + "\"uname\":\"Rosa\",\"status\":0,\"videosource\":\"rtmp://play.example/live/15000012\"}]}]}}";

    MockWebServer server;
    /** The nine-seat list's answer, where a test gives one. */
    volatile String living;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Checked before the living-members branch, so the country list gets its answer
                // whatever living holds.
                if (request.getRequestUrl().encodedPath().equals("/CountryLive/getCountryVideoThree")) {
                    return json(COUNTRIES);
                }
                // Answers with living only once a test has set it; JUnit builds a new test
                // instance for each test method, so living starts null and the refused-list
                // nine-seat test gets the 500 answer.
                if (request.getRequestUrl().encodedPath().equals("/family/getLivingMembers") && living != null) {
                    return json(living);
                }
                // Every list is refused.
                return json("{\"status\":500,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        HostConfig.apiHost = base.substring(0, base.length() - 1);
        app.dns.DnsPrefetcher.instance = null;
        com.app.live.utils.AppHelper.authorizePrivacy();
        // A signed-in account, uid 500001, is in place before any test builds a page.
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.nickname = "Tester";
        me.loginType.code = 1;
        AccountManager2.INSTANCE.updateAccount(me);
    }

    @After
    public void tearDown() throws Exception {
        // Runs after each test, so each setUp starts a new server with the dispatcher above.
        server.shutdown();
    }

    /** The page the caller's intent opens, as the caller starts it from its screen. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity takes the oldest intent the caller started and removes it from
        // the shadow's queue; null means the start method launched nothing, and assertNotNull
        // turns that into a failure.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() drives the page through create, start and resume, so its first list request goes
        // out before the page is returned.
        return Robolectric.buildActivity(type, throughParcel(intent)).setup().get();
    }

    /** The refused list's empty note shows its word with room, and the page's back closes it. */
    static void assertEmptyNoteAndBack(Activity page, TextView note, View back) throws InterruptedException {
        // Waits until the note is shown and has a width; the next line also needs a height above
        // zero, so a note that is shown but collapsed to zero height still fails.
        waitFor(() -> note.isShown() && note.getWidth() > 0);
        assertTrue(note.isShown() && note.getWidth() > 0 && note.getHeight() > 0);
        // Compared with the no_video_list string read through the page itself.
        assertEquals(page.getString(R.string.no_video_list), note.getText().toString());
        Touch.tap(back);
        // Passes only if tapping the back view has put the page into finishing.
        assertTrue(page.isFinishing());
    }

    static Activity caller() {
        // A plain Activity with no layout of its own; it is only the context whose started intents
        // open() reads.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aRefusedGenderListShowsItsEmptyNote() throws Exception {
        Activity from = caller();
        // Page 26 and byte 1 are passed as the start method takes them; the test needs only that
        // the page opens and its list is refused.
        GenderVideoListActivity.startWithPage(from, 26, (byte) 1);
        GenderVideoListActivity page = open(from, GenderVideoListActivity.class);
        // The gender page's back view is gender_video_back; the nine-seat page below looks up the
        // same id.
        assertEmptyNoteAndBack(page, page.emptyView, page.findViewById(R.id.gender_video_back));
    }

    @Test
    public void aRefusedTalentListShowsItsEmptyNote() throws Exception {
        Activity from = caller();
        TalentVideoListActivity.start(from);
        TalentVideoListActivity page = open(from, TalentVideoListActivity.class);
        assertEmptyNoteAndBack(page, page.emptyView, page.findViewById(R.id.talent_video_back));
    }

    @Test
    public void aRefusedHotListShowsItsEmptyNote() throws Exception {
        Activity from = caller();
        // Started with an explicit intent rather than a start method; open() still reads that
        // intent back from the caller's shadow.
        from.startActivity(new Intent(from, HotLiveVideoListAct.class));
        HotLiveVideoListAct page = open(from, HotLiveVideoListAct.class);
        assertEmptyNoteAndBack(page, page.emptyView, page.findViewById(R.id.video_back));
    }

    @Test
    public void aRefusedNineSeatListShowsItsEmptyNote() throws Exception {
        Activity from = caller();
        SevenVcallVideoListActivity.start(from);
        SevenVcallVideoListActivity page = open(from, SevenVcallVideoListActivity.class);
        // living is still null here, so /family/getLivingMembers gets the 500 answer.
        assertEmptyNoteAndBack(page, page.emptyView, page.findViewById(R.id.gender_video_back));
    }

    /** The world list, as the search page's world tag opens it: the second country's head row shows on the screen, and its more link opens that country's list. */
    @Test
    public void theWorldListShowsEachCountrysHead() throws Exception {
        Activity from = caller();
        // The current time in milliseconds is passed as the launch method takes it.
        GlobalListNewActivity.launch(from, System.currentTimeMillis());
        GlobalListNewActivity page = open(from, GlobalListNewActivity.class);
        GlobalCountryFragment countries = page.countryFragment;
        // The recycler may still be null before the fragment's view exists, so it is checked
        // first; the wait then lasts until a TextView reading "Peru" is somewhere under it.
        waitFor(() -> countries.recyclerView != null && findText(countries.recyclerView, "Peru") != null);
        View peru = findText(countries.recyclerView, "Peru");
        assertNotNull(peru);
        View row = peru;
        // Climbs from the "Peru" text to the ancestor that is a direct child of the recycler, that
        // country's head row, so ll_more is looked up in Peru's row and not in Kenya's.
        while (row.getParent() != countries.recyclerView) {
            row = (View) row.getParent();
        }

        Touch.tap(row.findViewById(R.id.ll_more));

        // The more link starts the next page from the world page itself, so the intent is read
        // from the page's shadow, not from the caller's.
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(GlobalVideoListActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Depth-first search in child order: the first TextView whose whole text equals the given text
     * is returned, so "Peru 1" does not match "Peru", and of two equal texts the one earlier in
     * the tree wins.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The nine-seat list's two lives: each card shows its count, host's name and description over its picture, inside the card. */
    @Test
    public void nineSeatCardsShowTheirTextsInside() throws Exception {
        // Two lives for the living-members path, set before the page starts so its first request
        // gets this list instead of the refusal.
        living = "{\"status\":200,\"data\":{\"living_list\":["
                + "{\"vid\":\"16000011\",\"userid\":\"810011\",\"uname\":\"Cleo\",\"title\":\"Party one\",\"status\":0},"
                + "{\"vid\":\"16000012\",\"userid\":\"810012\",\"uname\":\"Dara\",\"title\":\"Party two\",\"status\":0}]}}";
        Activity from = caller();
        SevenVcallVideoListActivity.start(from);
        SevenVcallVideoListActivity page = open(from, SevenVcallVideoListActivity.class);
        try {
            // Waits until both cards are attached children of the recycler; sevenCards sees only
            // attached rows.
            waitFor(() -> sevenCards(page.recyclerView).size() == 2);
            for (VideoSevenVcallCard.VideoSevenVcallCardHolder card : sevenCards(page.recyclerView)) {
                testsupport.Rows.assertInside(card.itemView, card.watchNumView, card.nameText, card.descText);
            }
        } finally {
            // Runs even when an assertion fails, clearing the cache held under the adapter's
            // dataKey in the shared HomePageDataMgr instance, which outlives this test.
            com.app.homepage.presenter.HomePageDataMgr.Holder.INSTANCE.clearCache(page.adapter.dataKey);
        }
    }

    /**
     * Keeps only the attached children whose holder is a VideoSevenVcallCardHolder, in child
     * order; holders of any other type are skipped.
     */
    static java.util.List<VideoSevenVcallCard.VideoSevenVcallCardHolder> sevenCards(androidx.recyclerview.widget.RecyclerView list) {
        java.util.List<VideoSevenVcallCard.VideoSevenVcallCardHolder> cards = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof VideoSevenVcallCard.VideoSevenVcallCardHolder) {
                cards.add((VideoSevenVcallCard.VideoSevenVcallCardHolder) list.getChildViewHolder(list.getChildAt(i)));
            }
        }
        return cards;
    }
}
