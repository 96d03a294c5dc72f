/*
 * Robolectric checks of the app's start. One test opens the launcher activity on a fresh start,
 * accepts the usage agreement dialog and follows the intent it starts to the home list activity.
 * The other points the API host at a MockWebServer that serves two message-finished tasks and
 * records each up_notify body, signs a user in, then hands IM messages to the chat manager: one
 * finish message per task, then a list update that must cause exactly one more list fetch. Helpers
 * build a task's JSON, deliver a payload as a received private message, and pump the main looper
 * while the server's threads answer.
 */
package com.app.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.app.StartApplication;
import com.app.live.R;
import com.app.live.activity.dialog.UsageAgreeDialog;
import com.app.live.utils.AppHelper;
import com.app.user.account.AccountInfo;
import com.app.user.login.presenter.ILoginRunner;
import com.live.immsgmodel.TaskListUpdateMsg;
import com.live.immsgmodel.TaskNotifyContentMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import account.AccountStore;
import app.context.AppState;
import app.util2.PrefsStore;
import app.hostcheck.HostConfig;
import com.live.imutil.ImChatManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Touch;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class SplashActivityStartTest {

    @Test
    public void launcherActivityStarts() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A first start asks for consent to the usage agreement before anything else.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof UsageAgreeDialog);
        Touch.tap(agreement.findViewById(R.id.agree_tv));
        // Runs whatever the agreement queued on the main looper, including posts delayed by up to
        // ten seconds of looper time.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        // Returns null if the splash started nothing, and the next line then fails the test.
        Intent home = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        VideoListActivity homeScreen = Robolectric.buildActivity(VideoListActivity.class, home).setup().get();
        assertFalse(homeScreen.isFinishing());
    }

    /**
     * The task engine the start runs: the tasks that sign-in fetches finish on their IM messages,
     * and the server's task list update through the IM client fetches the list again.
     */
    @Test
    public void finishedTasksOfTheSignedInUserShowTheirToastAndReport() throws Exception {
        final List<String> bodies = new ArrayList<String>();
        final AtomicInteger listed = new AtomicInteger();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // getPath includes any query string, so a prefix match is used instead of
                // equality.
                if (path.startsWith("/act-apollo/v1/task/list")) {
                    listed.incrementAndGet();
                    // A toast task (finish mode 3) and an award task (finish mode 2), both finished by message.
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"mid\":\"m1\",\"list\":["
                            + task("501", 3, "{\"content\":\"Task done\"}") + ","
                            + task("502", 2, "{\"title\":\"Award\",\"content\":\"Ten coins\"}") + "]}}");
                } else if (path.startsWith("/act-apollo/v1/task/up_notify")) {
                    // The dispatcher runs on the server's threads while the test thread reads the
                    // list, so both sides lock on it.
                    synchronized (bodies) {
                        bodies.add(request.getBody().readUtf8());
                    }
                }
                return new MockResponse().setBody("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        try {
            // Built with no trailing slash, so request paths such as /act-apollo/v1/task/list join
            // it directly.
            HostConfig.apiHost = "http://" + server.getHostName() + ":" + server.getPort();
            // The user agreed to the usage agreement on the first start.
            AppHelper.authorizePrivacy();
            Robolectric.buildActivity(VideoListActivity.class).setup().get();
            AccountInfo me = new AccountInfo();
            me.uid = "10001";
            me.nickname = "Me";
            me.loginType = new ILoginRunner.LOGIN_TYPE(1);
            AccountStore.onLoginComplete(me);
            // Waits for the first list fetch that sign-in triggers: at most 100 rounds, each 300
            // ms of looper time and 100 ms of real sleep, so about ten real seconds.
            for (int i = 0; i < 100 && listed.get() == 0; i++) {
                ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
                Thread.sleep(100);
            }
            // The fetch has arrived, but its response may still be on its way to the main thread,
            // so the looper is pumped once more before any finish message is sent.
            idle();

            receive("501");
            // Task 501 uses finish mode 3, which shows its content text as a toast.
            assertEquals("Task done", ShadowToast.getTextOfLatestToast());
            receive("502");
            synchronized (bodies) {
                // The bodies are the failure message, so a wrong count prints what was reported;
                // 501 must be reported before 502.
                assertEquals(bodies.toString(), 2, bodies.size());
                assertTrue(bodies.toString(), bodies.get(0).contains("501") && bodies.get(1).contains("502"));
            }

            // Taken as a baseline so that the re_pull update must add exactly one fetch to it.
            int lists = listed.get();
            handIn(new TaskListUpdateMsg("{\"re_pull\":1}".getBytes("UTF-8")));
            for (int i = 0; i < 100 && listed.get() == lists; i++) {
                ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
                Thread.sleep(100);
            }
            assertEquals(lists + 1, listed.get());
        } finally {
            server.shutdown();
            // The agreement stays unanswered for the launcher's first start.
            PrefsStore prefs = PrefsStore.getInstance(AppState.application);
            prefs.editor.putInt("privacy_authorized", 0);
            prefs.putValue("privacy_authorized", 0);
        }
    }

    private static String task(String pid, int mode, String content) {
        // For example, task("501", 3, content) gives task_id t501, filter fid f501, reach
        // unique_id h501 and mode 3; content is inserted unquoted, so it must be JSON itself.
        return "{\"pid\":\"" + pid + "\",\"task_id\":\"t" + pid + "\",\"trigger_notify_finish_status\":1,"
                + "\"finish\":{\"filter\":{\"type\":4,\"metric\":1,\"value\":1,\"opt\":1,\"status\":0,\"fid\":\"f" + pid + "\"},"
                + "\"reach\":{\"unique_id\":\"h" + pid + "\",\"mode\":" + mode + ",\"source_list\":" + content + "}}}";
    }

    /** The server's finish message of task pid, handed in through the IM client as it arrives. */
    private static void receive(String pid) throws Exception {
        handIn(new TaskNotifyContentMsg(("{\"p_id\":\"" + pid + "\",\"msg_type\":2}").getBytes("UTF-8")));
    }

    /** A server message, handed in through the IM client as it arrives. */
    private static void handIn(MessageContent content) throws Exception {
        // Addressed to 10001, the uid signed in above.
        Message message = Message.obtain("10001", Conversation.ConversationType.PRIVATE, content);
        message.setSenderUserId("1");
        ImChatManager.getInstance().onReceived(message, 0);
        idle();
    }

    /**
     * Ten rounds, each advancing the main looper's clock by 300 ms and sleeping 100 ms of real
     * time so the server's threads can run: three seconds of looper time and one real second in
     * total.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }
}
