/*
 * Robolectric tests run the home screen and the task list against a MockWebServer whose dispatcher
 * records each request and answers it by path. The first /NewSign/status reply serves day three
 * with 90 s left and any later one serves day four, so idling the looper past 90 s shows the open
 * dialog reloading. signReply is read when each sign-in request arrives, so a test sets it
 * beforehand to choose success, refusal or gifts. setUp must run first: it points
 * HostConfig.apiHost at the server, records consent, signs in uid 500001 and blanks that user's
 * check-in prefs, after which request and count search what the dispatcher recorded.
 */
package com.app.user.task;

import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.app.StartApplication;
import com.app.live.R;
import com.app.live.activity.VideoListActivity;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.torrovex.tasksystem.TaskActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.hostcheck.HostConfig;
import app.util2.PrefsStore;
import checkin.CheckInPresenter;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Touch;

/**
 * The daily check-in of a signed-in user: the home screen asks for today's state (/NewSign/status)
 * and, not signed yet, shows DailyCheckInDialog with the week's gifts and the countdown to the next
 * check-in day; at the countdown's end the open dialog gets the new day's state; its button signs
 * in (/NewSign/signin); a sign-in reply with gifts opens the result dialog with them. The task
 * list's sign-in task (/task/taskToList) is done from its button (/task/getTaskWorks).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class DailyCheckInDialogTest {

    /**
     * A JSON member rather than a whole object, spliced into both status replies, so the week list
     * holds the same three gifts on day three and day four.
     */
    static final String GIFTS = "\"gift_list\":[{\"name\":\"Rose\",\"amount\":5,\"type\":\"gift\"},"
            + "{\"name\":\"Star\",\"amount\":1,\"type\":\"gift\"},{\"name\":\"Crown\",\"amount\":1,\"type\":\"gift\"}]";

    MockWebServer server;
    /**
     * The dispatcher thread appends while the test thread iterates in request and count; a
     * copy-on-write list lets both run without locking or a ConcurrentModificationException.
     */
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * Volatile so a reply set on the test thread is seen by the server's dispatcher thread; the
     * default reports a successful sign-in.
     */
    volatile String signReply = "{\"status\":200,\"data\":{\"is_signed\":1,\"count\":4}}";

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Recording before any branch means count already includes this request: the first
                // status call sees 1 and gets day three, the second sees 2 and falls through to
                // day four.
                requests.add(request);
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/NewSign/status") && count("/NewSign/status") == 1) {
                    // Two days checked in, 90 s left of today's check-in day.
                    return json("{\"status\":200,\"data\":{\"is_signed\":0,\"count\":2,\"remain_time\":90,"
                            + "\"title\":\"Day three\"," + GIFTS + "}}");
                }
                if (path.equals("/NewSign/status")) {
                    // 86400 s left, so day four does not roll over again within a test's idling.
                    return json("{\"status\":200,\"data\":{\"is_signed\":0,\"count\":3,\"remain_time\":86400,"
                            + "\"title\":\"Day four\"," + GIFTS + "}}");
                }
                if (path.equals("/NewSign/signin")) {
                    return json(signReply);
                }
                if (path.equals("/task/taskToList")) {
                    // Task id "1" is what theTaskListsSignInButtonDoesTheTask later expects to
                    // find as tid=1 in the /task/getTaskWorks body.
                    return json("{\"status\":200,\"data\":[{\"id\":\"1\",\"title\":\"Sign in\",\"desc\":\"Daily\","
                            + "\"gold\":\"5\",\"status\":\"0\",\"type\":1,\"pacecount\":1}]}");
                }
                // Any other path, /NewSign/signin's siblings and /task/getTaskWorks included, gets
                // a bare success object.
                return json("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        HostConfig.apiHost = base.substring(0, base.length() - 1);
        app.dns.DnsPrefetcher.instance = null;
        // The first start asks for consent to the usage agreement; this user has given it.
        com.app.live.utils.AppHelper.authorizePrivacy();
        AccountInfo me = new AccountInfo();
        // This uid is the suffix of both pref keys below and the uid the task request must carry.
        me.uid = "500001";
        me.nickname = "Tester";
        me.loginType.code = 1;
        AccountManager2.INSTANCE.updateAccount(me);
        // Each test starts on a day this user has neither seen the dialog nor checked in.
        PrefsStore prefs = PrefsStore.getInstance(RuntimeEnvironment.getApplication());
        // Both keys end in the uid set above; changing me.uid without changing these keys would
        // leave another user's prefs untouched.
        prefs.putString("latest_check_in_dialog_show_date_500001", "");
        prefs.putString("latest_check_in_date_500001", "");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void homeScreenShowsTheCheckInAndSignsIn() throws Exception {
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        // The status request and its reply are asynchronous, so the dialog only exists after
        // waitFor has run the looper and the server thread.
        waitFor(() -> home.normalCheckInDialog != null);
        DailyCheckInDialog dialog = home.normalCheckInDialog;
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // request returns the first recorded match, here the initial status call.
        assertEquals("POST", request("/NewSign/status").getMethod());
        assertEquals("Day three", dialog.titleView.getText().toString());
        assertEquals(home.getString(R.string.check_in_dialog_desc_3), dialog.descView.getText().toString());
        assertEquals(3, dialog.rewardList.getAdapter().getItemCount());
        // The time left of the 90 s, in minutes and seconds.
        String timer = dialog.timerView.getText().toString();
        // The regex is passed as the format argument: 90 s counts down through 01:30 to 00:00, so
        // the minutes are 00 or 01 and the seconds 00 to 59.
        assertTrue(timer, timer.matches(home.getString(R.string.check_in_countdown, "0[01]:[0-5]\\d")));
        // The check-in entrance carries its red dot until today's check-in.
        assertEquals(View.VISIBLE, home.checkInRedDot.getVisibility());

        // The check-in day ends: the open dialog asks again and shows the new day.
        ShadowLooper.idleMainLooper(91, TimeUnit.SECONDS);
        waitFor(() -> "Day four".contentEquals(dialog.titleView.getText()));
        // Exactly two status calls, the first load and the one the countdown's end triggered.
        assertEquals(2, count("/NewSign/status"));
        assertEquals("Day four", dialog.titleView.getText().toString());
        assertEquals(home.getString(R.string.check_in_dialog_desc_4), dialog.descView.getText().toString());

        Touch.tap(dialog.positiveButton);
        waitFor(() -> !dialog.isShowing());
        assertEquals("POST", request("/NewSign/signin").getMethod());
        assertEquals(home.getString(R.string.check_in_success), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // After a successful sign-in the home screen drops its reference to the dialog.
        assertNull(home.normalCheckInDialog);
        assertTrue(CheckInPresenter.SingletonHolder.INSTANCE.isCheckedInToday());
        assertEquals(View.GONE, home.checkInRedDot.getVisibility());
    }

    @Test
    public void theEntranceOpensTheCheckInAfterTheDaysDialogClosed() throws Exception {
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        waitFor(() -> home.normalCheckInDialog != null);
        DailyCheckInDialog first = home.normalCheckInDialog;
        Touch.back();
        // Back dismisses the day's dialog; the entrance tap below must then build a new one rather
        // than reopen it.
        waitFor(() -> home.normalCheckInDialog == null);

        Touch.tap(home.findViewById(R.id.checkin_pop_father));
        waitFor(() -> home.normalCheckInDialog != null);
        assertTrue(home.normalCheckInDialog.isShowing());
        assertFalse(first.isShowing());
    }

    @Test
    public void refusedCheckInIsToldAndNotRecorded() throws Exception {
        // 4011: the check-in is over its limit.
        signReply = "{\"status\":4011,\"msg\":\"limit\"}";
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        waitFor(() -> home.normalCheckInDialog != null);
        DailyCheckInDialog dialog = home.normalCheckInDialog;

        Touch.tap(dialog.positiveButton);
        waitFor(() -> !dialog.isShowing());
        assertNotNull(request("/NewSign/signin"));
        assertEquals(home.getString(R.string.check_in_limit), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // A refused sign-in closes the dialog with the limit toast but leaves today unchecked.
        assertFalse(CheckInPresenter.SingletonHolder.INSTANCE.isCheckedInToday());
    }

    @Test
    public void checkInWithGiftsShowsTheResultDialog() throws Exception {
        // Day four's gifts come with the sign-in reply.
        signReply = "{\"status\":200,\"data\":{\"is_signed\":1,\"count\":3,"
                + "\"gift_list\":[{\"name\":\"Rose\",\"amount\":5,\"type\":\"gift\"}]}}";
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        waitFor(() -> home.normalCheckInDialog != null);
        DailyCheckInDialog dialog = home.normalCheckInDialog;

        Touch.tap(dialog.positiveButton);
        waitFor(() -> !dialog.isShowing());
        // The check-in dialog has closed, so the latest dialog created is the result dialog.
        android.app.Dialog result = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        View name = result.findViewById(R.id.reward_name_1);
        View amount = result.findViewById(R.id.check_in_result_desc1);
        assertEquals("Rose", ((android.widget.TextView) name).getText().toString());
        assertEquals("X5", ((android.widget.TextView) amount).getText().toString());
        assertTrue(CheckInPresenter.SingletonHolder.INSTANCE.isCheckedInToday());
        // The gift's picture, its name and its amount stand one under another, below the title.
        assertTrue(below(name, result.findViewById(R.id.check_in_result_img1)));
        assertTrue(below(amount, name));
        assertTrue(below(result.findViewById(R.id.check_in_result_img1), result.findViewById(R.id.check_in_result_title)));

        Touch.tap(result.findViewById(R.id.check_in_positive));
        assertFalse(result.isShowing());
    }

    /** Whether the view is laid out with room, wholly under the other one on the screen. */
    static boolean below(View view, View above) {
        // at[1] and aboveAt[1] hold screen y positions; e.g. above at y 100 and height 40 requires
        // the view to start at y 140 or lower down.
        int[] at = new int[2];
        int[] aboveAt = new int[2];
        view.getLocationOnScreen(at);
        above.getLocationOnScreen(aboveAt);
        // A zero width or height means the view was not laid out or has no room, which fails the
        // check whatever its position.
        return view.getWidth() > 0 && view.getHeight() > 0 && at[1] >= aboveAt[1] + above.getHeight();
    }

    @Test
    public void theTaskListsSignInButtonDoesTheTask() throws Exception {
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
        ListView list = tasks.listView;
        // ListView child indexes start with the header views, so the first task row exists only
        // once the child count exceeds the header count.
        waitFor(() -> tasks.adapter.items.size() == 1 && list.getChildCount() > list.getHeaderViewsCount());
        assertEquals(1, tasks.adapter.items.size());
        View row = list.getChildAt(list.getHeaderViewsCount());
        android.widget.TextView button = row.findViewById(R.id.task_item_button);
        assertEquals(tasks.getString(R.string.task_signin_str), button.getText().toString());
        Touch.tap(button);
        waitFor(() -> request("/task/getTaskWorks") != null);

        // The task request's body, read after the button tap, must name the task and the user.
        String body = request("/task/getTaskWorks").getBody().readUtf8();
        assertTrue(body, body.contains("tid=1"));
        assertTrue(body, body.contains("uid=500001"));
    }

    /** The week's tiles (item 1 of issue 137): each day's gift picture, a done day's shadow and mark and today's light
     * lie inside their tile with room, the marks shown over the day's picture (issue 144, item 2). */
    @Test
    public void theDaysPicturesAndMarksHaveRoomInTheirTiles() throws Exception {
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        waitFor(() -> home.normalCheckInDialog != null);
        androidx.recyclerview.widget.RecyclerView list = home.normalCheckInDialog.rewardList;
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        // Tiles 0 and 1 are the two days already checked in (count 2) and carry the shadow and
        // check mark; tile 2 is today and carries the light.
        for (int i = 0; i < 3; i++) {
            View tile = list.findViewHolderForAdapterPosition(i).itemView;
            assertTrue(i + ": picture", testsupport.Rows.inside(tile.findViewById(R.id.check_in_list_img), tile));
            int[] marks = i < 2 ? new int[]{R.id.check_in_list_shadow, R.id.check_in_list_check} : new int[]{R.id.check_in_light};
            View picture = tile.findViewById(R.id.check_in_list_img);
            for (int mark : marks) {
                View shown = tile.findViewById(mark);
                // Issue 144, item 2: each mark shows a picture, over the day's picture.
                assertTrue(i + ": " + tile.getResources().getResourceEntryName(mark), testsupport.Rows.inside(shown, tile)
                        && ((android.widget.ImageView) shown).getDrawable() != null && shown.getTop() < picture.getBottom()
                        && shown.getBottom() > picture.getTop() && shown.getLeft() < picture.getRight());
            }
        }
    }

    /**
     * Returns the first recorded request with that exact path, or null, so waitFor can poll it
     * until the request arrives.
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
     * Counts every recorded request with that exact path; the dispatcher calls it too, before
     * answering, so the current request is included.
     */
    int count(String path) {
        int n = 0;
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                n++;
            }
        }
        return n;
    }

}
