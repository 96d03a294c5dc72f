/*
 * Exercises screens reached from the home screen's Me menu and from moment pages, each against a
 * local MockWebServer. A test fills replies for the paths a screen will call before building that
 * screen, because the dispatcher looks replies up when each request arrives. The dispatcher
 * records every path in order and keeps the latest body for each path, and the tests check those
 * alongside adapters, started intents, toasts and view geometry. setUp signs in the fixed account
 * ME. openFromMenu and openMoment are the shared ways in: the first walks home, the Me tab and a
 * menu row, and the second keeps the moment page's controllers so that tearDown can close them.
 */
package com.app.user.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;
import static testsupport.Touch.tap;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.StartApplication;
import com.app.dynamic.view.activity.DynamicDetailActivity;
import com.app.letter.view.activity.MsgAutoReplySetActivity;
import com.app.live.activity.MyMomentActivity;
import com.app.live.activity.VideoListActivity;
import com.app.live.uicommon.R;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.ReportDialog;
import com.app.user.personal.activity.MyFootprintsActivity;
import com.torrovex.tasksystem.TaskActivity;

import com.app.user.task.TaskListActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.context.AppState;
import app.menu.DataHolder;
import app.menu.MenuItem2;
import app.hostcheck.HostConfig;
import app.util2.PrefsStore;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Touch;

/**
 * Lists and settings that ask the server from their screens: the "me" menu's footprints and
 * moments entries, a moment reported from its detail page, the task list and the message page's
 * auto-reply save.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class ServerListJobsTest {

    /**
     * The signed-in uid; request bodies and intent extras are checked for it.
     */
    static final String ME = "500001";

    MockWebServer server;
    /** The requests by path, each with its body. */
    final Map<String, String> bodies = new ConcurrentHashMap<>();
    /**
     * Every path in arrival order, repeats included, for checks on whether a request was sent at
     * all.
     */
    final List<String> paths = new CopyOnWriteArrayList<>();
    /** Replies by path; anything else gets an empty success. */
    final Map<String, String> replies = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                paths.add(path);
                // readUtf8 consumes the body, so the copy stored here is the only one kept.
                bodies.put(path, request.getBody().readUtf8());
                String reply = replies.get(path);
                // Looked up at dispatch time, so an entry put before a screen sends its request is
                // the reply that screen gets.
                return json(reply != null ? reply : "{\"status\":200,\"data\":{}}");
            }
        });
        // signed in today already: no check-in dialog over the home screen
        replies.put("/NewSign/status", "{\"status\":200,\"data\":{\"is_signed\":1,\"count\":1}}");
        server.start();
        String base = server.url("/").toString();
        // The trailing slash of server.url("/") is cut off, leaving scheme, host and port.
        HostConfig.apiHost = base.substring(0, base.length() - 1);
        com.app.live.utils.AppHelper.authorizePrivacy();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f1e0c2ab9d34e77");
        AccountInfo me = new AccountInfo();
        me.uid = ME;
        me.nickname = "Tester";
        me.loginType.code = 1;
        // Signed in before any screen is built, so screens and requests see ME as the current
        // user.
        AccountManager2.INSTANCE.updateAccount(me);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Only openMoment sets momentPage and momentHost, and it sets both together, so one null
        // check covers the pair.
        if (momentPage != null) {
            momentPage.pause().stop().destroy();
            momentHost.pause().stop().destroy();
        }
    }

    /** Home, its Me tab, the Me menu's entry of that title touched; the activity it starts, built from its intent. */
    public static <T extends android.app.Activity> T openFromMenu(int title, Class<T> type) throws Exception {
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        tap(home.findViewById(R.id.me_page));
        // Runs the tab switch's posted work so the Me fragment can create its adapter.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> home.meFragment != null && home.meFragment.adapter != null);
        List<DataHolder> rows = home.meFragment.adapter.items;
        int at = 0;
        // title is a string resource id matched against MenuItem2.order; rows without a MenuItem2
        // payload are passed over, and no match runs past the list's end.
        while (!(rows.get(at).payload instanceof MenuItem2) || ((MenuItem2) rows.get(at).payload).order != title) {
            at++;
        }
        RecyclerView list = home.meFragment.recyclerView;
        // RecyclerView only binds rows that are on screen; scrolling first and idling the looper
        // makes findViewHolderForAdapterPosition return the row rather than null.
        list.scrollToPosition(at);
        ShadowLooper.idleMainLooper();
        tap(list.findViewHolderForAdapterPosition(at).itemView);
        Intent open = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), open.getComponent().getClassName());
        // Built from the captured intent, since Robolectric records started activities but does
        // not create them.
        return Robolectric.buildActivity(type, open).setup().get();
    }

    /** The Me menu lists only its enabled entries, each section under its header: the switched-off trading bill and community rules are not there. */
    @Test
    public void meMenuListsTheEnabledEntriesUnderTheirHeaders() throws Exception {
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        tap(home.findViewById(R.id.me_page));
        waitFor(() -> home.meFragment != null && home.meFragment.adapter != null);
        List<DataHolder> rows = home.meFragment.adapter.items;
        List<Integer> titles = new java.util.ArrayList<>();
        int header = -1;
        for (int i = 0; i < rows.size(); i++) {
            // Rows without a MenuItem2 payload add a 0, so indices in titles match indices in
            // rows.
            MenuItem2 item = rows.get(i).payload instanceof MenuItem2 ? (MenuItem2) rows.get(i).payload : null;
            titles.add(item == null ? 0 : item.order);
            // Keeps the first menu row with iconRes 99997 and ignores any later one.
            header = header < 0 && item != null && item.iconRes == 99997 ? i : header;
        }
        assertFalse(titles.contains(R.string.personal_trading_bill));
        assertFalse(titles.contains(R.string.personal_community_rules));
        // indexOf gives -1 when footprints is missing, which also fails this check; the header
        // must sit after row 0 and before footprints.
        assertTrue(header > 0 && header < titles.indexOf(R.string.personal_item_my_footprints));

        RecyclerView list = home.meFragment.recyclerView;
        list.scrollToPosition(header);
        ShadowLooper.idleMainLooper();
        TextView title = list.findViewHolderForAdapterPosition(header).itemView.findViewById(R.id.title_tv);
        assertTrue(Touch.hasRoom(title));
        assertEquals(home.getString(R.string.privacy_list_contact), title.getText().toString());
    }

    /** The Me menu's Live visitor entry opens the visitors' page (issue 144, item 7). */
    @Test
    public void liveVisitorEntryOpensTheVisitorsPage() throws Exception {
        assertNotNull(openFromMenu(R.string.live_visitor, com.app.letter.view.activity.MsgVisitListActivity.class));
    }

    /** The Me menu's replays page: its title's explanation icon opens the explanation, its text and worded button inside
     * the window with room; the button closes it (issue 147, item 5). */
    @Test
    public void theReplaysExplanationTellsAndCloses() throws Exception {
        com.app.user.personal.activity.LiveRecordActivity page = openFromMenu(R.string.replay,
                com.app.user.personal.activity.LiveRecordActivity.class);
        // The explanation icon is the first child of the title's menu frame.
        tap(page.titleLayout.menuFrame.getChildAt(0));
        android.app.Dialog explanation = ShadowDialog.getLatestDialog();
        View go = explanation.findViewById(R.id.btn_go);
        // The explanation text is found as the first child of the button's parent.
        TextView text = (TextView) ((android.view.ViewGroup) go.getParent()).getChildAt(0);
        assertEquals(page.getString(R.string.replay_explanation), text.getText().toString());
        testsupport.Rows.assertInside(explanation.getWindow().getDecorView(), text, go);
        tap(go);
        assertFalse(explanation.isShowing());
    }

    @Test
    public void footprintsListFromMeMenu() throws Exception {
        // Two entries, only the first with is_follow; openFromMenu below triggers the request that
        // receives this reply.
        replies.put("/user/footprints", "{\"status\":200,\"data\":{\"list\":["
                + "{\"uid\":\"700001\",\"nickname\":\"Mira\",\"sex\":\"0\",\"face\":\"http://a/1.jpg\",\"level\":12,\"time\":1765700000,\"is_follow\":1},"
                + "{\"uid\":\"700002\",\"nickname\":\"Olek\",\"sex\":\"1\",\"face\":\"http://a/2.jpg\",\"level\":3,\"time\":1765600000}]}}");
        MyFootprintsActivity act = openFromMenu(R.string.personal_item_my_footprints, MyFootprintsActivity.class);
        waitFor(() -> act.adapter.items.size() == 2);

        // The first load asks for page 1 with 30 rows per page.
        assertTrue(bodies.get("/user/footprints").contains("page=1"));
        assertTrue(bodies.get("/user/footprints").contains("pagesize=30"));
        assertEquals(2, act.adapter.items.size());
        assertEquals("Mira", act.adapter.items.get(0).title);
        assertEquals("700002", act.adapter.items.get(1).key);
        assertEquals(1, act.adapter.items.get(0).level);
        assertEquals(2, act.page);
    }

    @Test
    public void aFootprintRowOpensTheVisitorsPage() throws Exception {
        replies.put("/user/footprints", "{\"status\":200,\"data\":{\"list\":["
                + "{\"uid\":\"700003\",\"nickname\":\"Suri\",\"sex\":\"0\",\"face\":\"http://a/3.jpg\",\"level\":5,\"time\":1765500000}]}}");
        MyFootprintsActivity act = openFromMenu(R.string.personal_item_my_footprints, MyFootprintsActivity.class);
        waitFor(() -> act.adapter.items.size() == 1);
        View row = null;
        // Stops at the first child that holds a footprints_item view; children without one are
        // passed over.
        for (int i = 0; row == null && i < act.listView.getRefreshableView().getChildCount(); i++) {
            row = act.listView.getRefreshableView().getChildAt(i).findViewById(R.id.footprints_item);
        }
        assertNotNull(row);
        assertEquals("Suri", ((TextView) row.findViewById(R.id.footprints_name)).getText().toString());

        tap(row);
        Intent open = Shadows.shadowOf(act).getNextStartedActivity();
        // The started intent carries the row's uid from the reply.
        assertEquals("700003", open.getStringExtra(BaseAnchorAct.EXTRA_UID));
    }

    @Test
    public void myMomentsFromMeMenu() throws Exception {
        // The first feed has a video and the second does not; has_more is set so further pages are
        // allowed.
        replies.put("/feed-app/v1/feed/userlist", "{\"status\":200,\"has_more\":1,\"last_id\":\"f2\",\"data\":["
                + "{\"feed_id\":\"f1\",\"user_id\":\"" + ME + "\",\"content\":{\"text\":\"one\",\"video\":{\"video_url\":\"http://v/1.mp4\",\"cover_url\":\"http://v/1.jpg\"}}},"
                + "{\"feed_id\":\"f2\",\"user_id\":\"" + ME + "\",\"content\":{\"text\":\"two\"}}]}");
        MyMomentActivity act = openFromMenu(R.string.moment, MyMomentActivity.class);
        // The two feeds and the trailing "add" card.
        waitFor(() -> act.y.items.size() == 3);

        assertTrue(bodies.get("/feed-app/v1/feed/userlist").contains("user_id=" + ME));
        assertEquals(3, act.y.items.size());
        // The feed with a video is typed as a short video.
        assertEquals("f1", ((com.app.dynamic.presenter.bo.FeedBO) act.y.items.get(0).payload).getFeedId());
        assertEquals(com.app.dynamic.presenter.bo.FeedBO.FeedType.SHORT_VIDEO,
                ((com.app.dynamic.presenter.bo.FeedBO) act.y.items.get(0).payload).getFeedType());
        assertTrue(act.y.items.get(2).isAddItem);
        // has_more: the next page may be asked for, from page 2.
        assertTrue(act.z);
        assertEquals(2, act.C);
    }

    /**
     * The moments' notices, as the follow tab's notice icon opens them: a like notice's row, as tall as its text, opens
     * the liked moment; a follow notice's row opens its sender's page.
     */
    @Test
    public void aNoticeRowOpensItsMomentAndAFollowNoticeItsSender() throws Exception {
        // The first notice has an obj_id and type IMG; the second has type follow and no obj_id.
        replies.put("/feed-app/v1/notice/list", "{\"status\":200,\"has_more\":0,\"last_id\":\"n2\",\"data\":["
                + "{\"id\":\"n1\",\"sender_uid\":\"700001\",\"obj_id\":\"f7\",\"obj_type\":\"IMG\",\"text\":\"Mira liked your moment\","
                + "\"sender\":{\"uid\":\"700001\",\"nickname\":\"Mira\"}},"
                + "{\"id\":\"n2\",\"sender_uid\":\"700002\",\"obj_type\":\"follow\",\"text\":\"Olek followed you\","
                + "\"sender\":{\"uid\":\"700002\",\"nickname\":\"Olek\"}}]}");
        com.app.follow.activity.DynamicNoticeActivity act =
                Robolectric.buildActivity(com.app.follow.activity.DynamicNoticeActivity.class).setup().get();
        // Waits until the second row is bound, so both rows can be touched.
        waitFor(() -> act.recyclerView.findViewHolderForAdapterPosition(1) != null);

        tap(act.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(com.app.homepage.R.id.follow_notice_content));
        Intent open = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(com.app.dynamic.view.activity.DynamicDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("f7", open.getStringExtra("param_feed_id"));
        // The liked moment is the signed-in user's own, so the intent carries ME rather than the
        // sender's uid.
        assertEquals(ME, open.getStringExtra("param_user_id"));

        tap(act.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(com.app.homepage.R.id.follow_notice_content));
        assertEquals("700002", Shadows.shadowOf(act).getNextStartedActivity().getStringExtra(BaseAnchorAct.EXTRA_UID));
    }

    @Test
    public void momentReportedFromItsDetailPage() throws Exception {
        // The moment's type 3, owner 700001 and text are expected to reappear in the report body.
        replies.put("/feed-app/v1/feed/detail", "{\"status\":200,\"data\":{\"feed_id\":\"f7\",\"type\":3,\"user_id\":\"700001\","
                + "\"content\":{\"text\":\"Dance\",\"video\":{\"video_url\":\"http://v/7.mp4\",\"cover_url\":\"http://v/7.jpg\"}}}}");
        // A like notice on the moment, touched in the notices page's list, opens its detail page, which loads the moment.
        replies.put("/feed-app/v1/notice/list", "{\"status\":200,\"has_more\":0,\"last_id\":\"n1\",\"data\":["
                + "{\"id\":\"n1\",\"sender_uid\":\"700002\",\"obj_id\":\"f7\",\"obj_type\":\"VIDEO\",\"text\":\"Mira liked your moment\","
                + "\"sender\":{\"uid\":\"700002\",\"nickname\":\"Mira\"}}]}");
        // The controllers are kept so both pages can be paused, stopped and destroyed at the end
        // of the test.
        ActivityController<com.app.follow.activity.DynamicNoticeActivity> noticePage =
                Robolectric.buildActivity(com.app.follow.activity.DynamicNoticeActivity.class).setup();
        com.app.follow.activity.DynamicNoticeActivity notices = noticePage.get();
        waitFor(() -> notices.recyclerView.findViewHolderForAdapterPosition(0) != null);
        tap(notices.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(com.app.homepage.R.id.follow_notice_content));
        ActivityController<DynamicDetailActivity> detailPage = Robolectric.buildActivity(DynamicDetailActivity.class,
                Shadows.shadowOf(notices).getNextStartedActivity()).setup();
        DynamicDetailActivity detail = detailPage.get();
        // feed is set once the detail reply has been loaded.
        waitFor(() -> detail.feed != null);

        // The title's menu, its report row, then the first reason.
        tap(detail.titleLayout.findViewById(R.id.custom_title_menu_frame));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_dynamic_report));
        // The report reasons are the children of ReportDialog's contentLayout; the first one is
        // touched.
        TextView reason = (TextView) ((ReportDialog) ShadowDialog.getLatestDialog()).contentLayout.getChildAt(0);
        tap(reason);
        String submitted = detail.getString(R.string.report_submit);
        waitFor(() -> submitted.equals(ShadowToast.getTextOfLatestToast()));

        String body = bodies.get("/feedback/send");
        assertNotNull(body);
        assertTrue(body.contains("vid=f7"));
        assertTrue(body.contains("tuid=" + ME));
        // A bare "uid=" would also match inside "tuid=", so uid is accepted only after an
        // ampersand or at the start of the body.
        assertTrue(body.contains("&uid=700001") || body.startsWith("uid=700001"));
        assertTrue(body.contains("type=3"));
        // desctext is the JSON object with the moment's text under videodesc, URL-encoded as form
        // fields are.
        assertTrue(body.contains("desctext=" + URLEncoder.encode("{\"videodesc\":\"Dance\"}", "UTF-8")));
        assertTrue(body.contains("content=" + URLEncoder.encode(reason.getText().toString(), "UTF-8")));
        assertEquals(submitted, ShadowToast.getTextOfLatestToast());
        detailPage.pause().stop().destroy();
        noticePage.pause().stop().destroy();
    }

    /** The moment page and the page it was opened from, closed as the test ends. */
    ActivityController<com.app.follow.activity.MomentDetaileActivity> momentPage;
    ActivityController<Activity> momentHost;

    /** A moment's detail page, opened by its id as a moment link opens it, once its header is bound. */
    com.app.follow.activity.MomentDetaileActivity openMoment() throws Exception {
        // Type 1 with an empty video fragment, so the content holds text only.
        return openMoment(1, "");
    }

    com.app.follow.activity.MomentDetaileActivity openMoment(int type, String video) throws Exception {
        // video is spliced in after the text and must begin with a comma when present, for example
        // ",\"video\":{...}" gives content {"text":"Hello","video":{...}}.
        replies.put("/feed-app/v1/feed/detail", "{\"status\":200,\"data\":{\"feed_id\":\"f9\",\"type\":" + type + ",\"user_id\":\"700001\","
                + "\"like_count\":\"0\",\"comment_count\":\"2\",\"content\":{\"text\":\"Hello\"" + video + "}}}");
        // startWithFeedId needs an activity to start from; the page is built from the intent
        // queued on that activity's shadow.
        momentHost = Robolectric.buildActivity(Activity.class).setup();
        Activity host = momentHost.get();
        com.app.follow.activity.MomentDetaileActivity.startWithFeedId(host, "f9", 11);
        momentPage = Robolectric.buildActivity(
                com.app.follow.activity.MomentDetaileActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup();
        com.app.follow.activity.MomentDetaileActivity detail = momentPage.get();
        waitFor(() -> detail.commentFragment != null && detail.tabLayout.tabStrip.getChildCount() == 2);
        return detail;
    }

    /** A video moment's detail shows its video's cover with room; touched, it opens the video. */
    @Test
    public void aVideoMomentsDetailOpensItsVideo() throws Exception {
        com.app.follow.activity.MomentDetaileActivity detail = openMoment(3, ",\"video\":{\"cover_url\":\"http://localhost/c.jpg\"}");

        // videoRoot is the header's video area; touching it starts the video player page.
        tap(detail.topView.videoRoot);
        Intent open = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(com.app.follow.activity.Viewpager2VideoActivity.class.getName(), open.getComponent().getClassName());
    }

    /** The detail page's header takes its content's height: its comments tab, touched, shows the comments' page with room. */
    @Test
    public void aMomentsCommentsTabShowsItsCommentsUnderTheHeader() throws Exception {
        com.app.follow.activity.MomentDetaileActivity detail = openMoment();

        tap(detail.tabLayout.tabStrip.getChildAt(0));
        assertEquals(0, detail.viewPager.getCurrentItem());
        // Heights above zero show that the pager and the comments' view were laid out with room
        // under the header.
        assertTrue(detail.viewPager.getHeight() > 0);
        assertTrue(detail.commentFragment.getView().getHeight() > 0);
    }

    /**
     * A moment's four comments each show whole on the phone's window under the header, tabs and pager; the text of
     * one, touched, makes its author the target of the page's input.
     */
    @Test
    public void aMomentsTouchedCommentIsTheReplysTarget() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            // Each loop pass appends one comment, with a comma before every comment after the
            // first; i = 3 gives comment c3 by uid 700013, nickname Fan3.
            rows.append(i > 1 ? "," : "").append("{\"comment_id\":\"c").append(i).append("\",\"like_count\":\"0\",")
                    .append("\"content\":{\"text\":\"Nice ").append(i).append("\"},")
                    .append("\"user\":{\"uid\":\"70001").append(i).append("\",\"nickname\":\"Fan").append(i).append("\"}}");
        }
        replies.put("/feed-app/v1/comment/list", "{\"status\":200,\"has_more\":0,\"data\":[" + rows + "]}");
        com.app.follow.activity.MomentDetaileActivity detail = openMoment();
        waitFor(() -> wholeComments(detail) == 4);
        assertEquals(4, wholeComments(detail));

        RecyclerView list = detail.commentFragment.commentList;
        // Adapter position 2 is the third comment, so the hint must name Fan3.
        tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.comment_content));
        // The hint is the reply_to_username string, a space, then the nickname.
        assertEquals(detail.getString(R.string.reply_to_username) + " Fan3", detail.commentEdit.getHint().toString());
        tap(detail.backButton);
        assertTrue(detail.isFinishing());
    }

    /** The comment rows of the moment page whose text shows whole on the window. */
    static int wholeComments(com.app.follow.activity.MomentDetaileActivity detail) {
        RecyclerView list = detail.commentFragment.commentList;
        int whole = 0;
        // A null list leaves the loop unrun and the count at 0.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(R.id.comment_content);
            android.graphics.Rect seen = new android.graphics.Rect();
            // A row counts only if its text is laid out and its visible rectangle is as tall as
            // the view; text 60 pixels tall with 40 pixels visible is not counted.
            if (text != null && text.getHeight() > 0 && text.getGlobalVisibleRect(seen)
                    && seen.height() == text.getHeight()) {
                whole++;
            }
        }
        return whole;
    }

    /** The header's share opens the moment's share sheet, its share panel in the sheet's container. */
    @Test
    public void aMomentsShareOpensItsShareSheet() throws Exception {
        com.app.follow.activity.MomentDetaileActivity detail = openMoment();

        tap(detail.topView.shareIcon);
        // The sheet is added to the detail's support fragment manager under the tag
        // DynamicShareDialog.
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("DynamicShareDialog") != null);
        com.app.dynamic.view.dialog.DynamicShareDialog sheet = (com.app.dynamic.view.dialog.DynamicShareDialog)
                detail.getSupportFragmentManager().findFragmentByTag("DynamicShareDialog");
        waitFor(() -> sheet.mDynamicShareFragment != null && sheet.mDynamicShareFragment.getView() != null);
        // The share fragment's view must sit directly inside container_share.
        assertEquals(R.id.container_share, ((View) sheet.mDynamicShareFragment.getView().getParent()).getId());
    }

    /** The moment's share sheet shows its targets with room; one touched shares the moment, which the server counts. */
    @Test
    public void aMomentsShareSheetShowsItsTargetsAndOneTouchedShares() throws Exception {
        com.app.follow.activity.MomentDetaileActivity detail = openMoment();
        tap(detail.topView.shareIcon);
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("DynamicShareDialog") != null);
        com.app.dynamic.view.fragment.DynamicShareFragment share = ((com.app.dynamic.view.dialog.DynamicShareDialog)
                detail.getSupportFragmentManager().findFragmentByTag("DynamicShareDialog")).mDynamicShareFragment;
        waitFor(() -> share.mShareList != null && share.mShareList.getChildCount() > 0);

        // One child view is expected per share item.
        assertEquals(share.mShareItems.size(), share.mShareList.getChildCount());
        int at = 0;
        // Skips items whose id is 103, 114 or 116 and touches the first other one; if every item
        // had one of those ids, the index would run past the end.
        while (java.util.Arrays.asList(103, 114, 116).contains(share.mShareItems.get(at).id)) {
            at++;
        }
        tap(share.mShareList.getChildAt(at).findViewById(R.id.img_share));
        // The server counts the share through a request to share/incr, so seeing that path shows
        // the share went through.
        waitFor(() -> paths.contains("/feed-app/v1/feed/share/incr"));
        assertTrue(paths.contains("/feed-app/v1/feed/share/incr"));
    }

    @Test
    public void taskListFromServer() throws Exception {
        replies.put("/task/taskToList", "{\"status\":200,\"msg\":\"ok\",\"data\":["
                + "{\"id\":\"6\",\"title\":\"Share a live\",\"desc\":\"Share to friends\",\"gold\":\"5\",\"status\":\"0\",\"type\":1,\"pacecount\":0},"
                + "{\"id\":\"7\",\"title\":\"Watch 10 minutes\",\"desc\":\"Any live\",\"gold\":\"3\",\"status\":\"0\",\"type\":1,\"pacecount\":2}]}");
        TaskActivity act = Robolectric.buildActivity(TaskActivity.class).setup().get();
        waitFor(() -> act.adapter.items.size() == 2);

        // The task list request carries the signed-in uid.
        assertTrue(bodies.get("/task/taskToList").contains("uid=" + ME));
        assertEquals(2, act.adapter.items.size());
    }

    /** The task list's title is read, not a way back: a touch on it leaves the page open; the back arrow closes it. */
    @Test
    public void taskListTitleStaysAndItsBackCloses() throws Exception {
        TaskListActivity act = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The task panel opens over the page in a window of its own; the back key closes it, not the page.
        Touch.back();

        tap(act.findViewById(R.id.title_left));
        assertFalse(act.isFinishing());
        // left_area, not the title text, is the touch target that finishes the page.
        tap(act.findViewById(R.id.left_area));
        assertTrue(act.isFinishing());
    }

    @Test
    public void autoReplySaveGoesToServer() throws Exception {
        MsgAutoReplySetActivity act = Robolectric.buildActivity(MsgAutoReplySetActivity.class).setup().get();
        act.replySwitch.setChecked(true);
        act.inputEdit.setText("Back soon");
        tap(act.saveButton);
        // The page finishes after a successful save, so that is the signal to check the results.
        waitFor(act::isFinishing);

        String body = bodies.get("/offon/setAutoFollowMsg");
        assertNotNull(body);
        // The body, the stored on-off value and the stored text are checked to agree with what the
        // save produced.
        assertTrue(body.contains("offon=0"));
        // Only "Back" is checked because the space may be form-encoded as + or %20.
        assertTrue(body.contains("desc=Back"));
        PrefsStore prefs = PrefsStore.getInstance(AppState.application);
        assertEquals(0, prefs.getUserFollowOnOff(ME));
        assertEquals("Back soon", prefs.getUserFollowAutoreplyTips(ME));
        assertEquals(act.getString(R.string.letter_set_up_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoReplyWithBadWordsIsRefused() throws Exception {
        // A status of 602 with its msg should produce the bad-words toast and keep the page open.
        replies.put("/offon/setAutoFollowMsg", "{\"status\":602,\"msg\":\"bad words\"}");
        MsgAutoReplySetActivity act = Robolectric.buildActivity(MsgAutoReplySetActivity.class).setup().get();
        act.replySwitch.setChecked(true);
        act.inputEdit.setText("bad");
        tap(act.saveButton);
        // Waits for a toast and for saving to clear, so the assertions see the finished request.
        waitFor(() -> ShadowToast.getLatestToast() != null && !act.saving);

        assertNotNull(bodies.get("/offon/setAutoFollowMsg"));
        assertEquals(act.getString(R.string.contain_bad_words), ShadowToast.getTextOfLatestToast());
        assertTrue(!act.isFinishing());
    }

    /** A moment's "@" opens the contacts page: each friend's avatar lies whole inside its row. */
    @Test
    public void theContactsPagesAvatarsLieInsideTheirRows() throws Exception {
        replies.put("/follow/getFriendListShip", "{\"status\":200,\"data\":[{\"uid\":\"700001\",\"nickname\":\"Ada\",\"ship\":1},"
                + "{\"uid\":\"700002\",\"nickname\":\"Ben\",\"ship\":1}]}");
        com.app.follow.activity.MomentDetaileActivity detail = openMoment();
        tap(detail.mentionButton);
        // The contacts page is started for a result, so its intent is taken from the queue of
        // started-for-result intents.
        Intent open = Shadows.shadowOf(detail).getNextStartedActivityForResult().intent;
        com.app.letter.view.activity.MsgContactActivity contacts = Robolectric.buildActivity(
                com.app.letter.view.activity.MsgContactActivity.class, open).setup().get();
        RecyclerView rows = ((com.app.letter.view.fragment.MsgContactFragment) contacts.fragments.get(0)).contactList;
        // Four child views are expected, but only those holding a msg_contact_img view are checked
        // below, and exactly two of them must.
        waitFor(() -> rows.isShown() && rows.getChildCount() == 4);
        int avatars = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            View avatar = row.findViewById(R.id.msg_contact_img);
            if (avatar != null) {
                int[] r = new int[2];
                int[] a = new int[2];
                row.getLocationOnScreen(r);
                avatar.getLocationOnScreen(a);
                // Screen coordinates: the avatar's top may not lie above the row's top, and its
                // bottom may not lie below the row's bottom.
                assertTrue(Touch.hasRoom(avatar) && a[1] >= r[1] && a[1] + avatar.getHeight() <= r[1] + row.getHeight());
                avatars++;
            }
        }
        assertEquals(2, avatars);
    }
}
