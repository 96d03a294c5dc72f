/*
 * Drives a moment's detail page against a local server whose dispatcher answers the detail request
 * at once but holds the comment and like lists until the latch opens. openDrawnDetail builds the
 * page from the intent the start helper fires and waits for the comment/like fragment and the like
 * adapter, then opens the latch. Each test then polls for the state it checks. tearDown opens the
 * latch too, so server threads still waiting are released before the server shuts down.
 */
package com.app.dynamic.view.activity;

import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Touch.tap;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.StartApplication;
import com.app.dynamic.presenter.bo.FeedBO;
import com.app.dynamic.view.fragment.CommentLikeFragment;
import com.app.dynamic.view.widget.OperationDialog;
import com.app.live.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.hostcheck.HostConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A moment's detail page: its comment and like pages come on the HTTP threads once the page is on
 * screen, and reach the comment and like tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class DynamicDetailPagesTest {

    /**
     * A new server is started for each test, and its base URL replaces HostConfig.apiHost.
     */
    MockWebServer server;
    /** The comment and like pages are answered only once the detail page has drawn. */
    final CountDownLatch drawn = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // The reply is chosen by path suffix only, so neither the query string nor the
                // leading path segments change which reply a request gets.
                String path = request.getRequestUrl().encodedPath();
                if (path.endsWith("/feed/detail")) {
                    // The moment f1 is by user 700123, which differs from the account setUp signs
                    // in (500001).
                    return json("{\"status\":200,\"data\":{\"feed_id\":\"f1\",\"like_count\":\"1\",\"comment_count\":\"12\","
                            + "\"type\":1,\"user_id\":\"700123\",\"content\":{\"text\":\"Hello all\"}}}");
                }
                if (path.endsWith("/comment/list")) {
                    // Waits at most ten seconds. The result of await is ignored, so if the latch
                    // never opens, the reply still goes out after the timeout.
                    drawn.await(10, TimeUnit.SECONDS);
                    // One comment, c1, whose text the first test checks at the end of its row.
                    return json("{\"status\":200,\"has_more\":0,\"data\":[{\"comment_id\":\"c1\",\"content\":{\"text\":\"Nice\"}}]}");
                }
                if (path.endsWith("/feed/likelist")) {
                    // The server refuses the like page.
                    drawn.await(10, TimeUnit.SECONDS);
                    // The failure is carried in the JSON status field. The third test expects the
                    // connect-failure toast from it.
                    return json("{\"status\":500,\"msg\":\"busy\"}");
                }
                // Any other request the page makes gets an empty success.
                return json("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        HostConfig.apiHost = base.substring(0, base.length() - 1);
        com.app.live.utils.AppHelper.authorizePrivacy();
        // setUp runs after StartApplication.onCreate, so this ANDROID_ID replaces the one set
        // there.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f1e0c2ab9d34e77");
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.nickname = "Tester";
        me.loginType.code = 108;
        // Signs in as uid 500001 before any page opens.
        AccountManager2.INSTANCE.updateAccount(me);
    }

    @After
    public void tearDown() throws Exception {
        // Opens the latch in case a test failed before openDrawnDetail did. A countDown at zero
        // does nothing, so the call is harmless after a normal run.
        drawn.countDown();
        server.shutdown();
    }

    /**
     * Returns once the like adapter exists and the latch is open. The comment and like replies may
     * still be in flight, so callers poll for their results.
     */
    CommentLikeFragment openDrawnDetail() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DynamicDetailActivity.startDetailById(host, "f1", "700123", "", FeedBO.FeedType.TEXT);
        // startDetailById only fires an intent from the host. The detail activity is built from
        // that same intent, so it gets the extras the helper put in.
        Intent open = Shadows.shadowOf(host).getNextStartedActivity();
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, open).setup().get();
        // Polls until the fragment chain and the like adapter exist. The latch opens only
        // afterwards, so the held replies are not handled before the page is set up.
        waitFor(() -> detail.commentLikeFragment != null && detail.commentLikeFragment.likeFragment != null
                && detail.commentLikeFragment.likeFragment.adapter != null);
        drawn.countDown();
        return detail.commentLikeFragment;
    }

    @Test
    public void theCommentsOfAMomentShow() throws Exception {
        CommentLikeFragment page = openDrawnDetail();
        // The load-more header turning visible marks the comment reply as handled.
        waitFor(() -> page.commentFragment.loadMoreContainer.getVisibility() == View.VISIBLE);

        ListView list = page.commentFragment.listView;
        // Runs pending main-thread work such as layout, so the list's children reflect the loaded
        // rows before they are counted.
        ShadowLooper.idleMainLooper();
        // The load-more header (12 comments, one loaded), then the comment's row.
        assertEquals(View.VISIBLE, page.commentFragment.loadMoreContainer.getVisibility());
        assertEquals(2, list.getChildCount());
        TextView content = list.getChildAt(1).findViewById(R.id.txt_comment_content);
        assertTrue(content.getText().toString().endsWith("Nice"));
        assertEquals(View.GONE, page.commentFragment.firstCommentLayout.getVisibility());
    }

    @Test
    public void aTouchedCommentOffersItsReply() throws Exception {
        CommentLikeFragment page = openDrawnDetail();
        // Two children means the header and the comment row are both laid out, so index 1 is the
        // comment.
        waitFor(() -> page.commentFragment.listView.getChildCount() == 2);

        // The touch goes to the row's detailed-comment layout, which opens the operation dialog
        // read below.
        tap(page.commentFragment.listView.getChildAt(1).findViewById(R.id.layout_detailed_comment));
        // Another user's comment on another user's moment: reply and cancel, no delete.
        OperationDialog operations = (OperationDialog) ShadowDialog.getLatestDialog();
        assertTrue(operations.isShowing());
        assertEquals(View.VISIBLE, operations.replyView.getVisibility());
        assertEquals(View.GONE, operations.deleteView.getVisibility());
    }

    @Test
    public void aRefusedLikePageShowsItsToast() throws Exception {
        CommentLikeFragment page = openDrawnDetail();
        // Waits for any toast, then checks it carries the connect-failure text. A different toast
        // shown first would fail the assertion.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(page.getString(R.string.connect_failure), ShadowToast.getTextOfLatestToast());
    }
}
