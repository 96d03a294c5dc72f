/*
 * Runs the app's notification flows inside Robolectric against a MockWebServer. The server's
 * dispatcher records every request and chooses a canned JSON reply by exact path. setUp points
 * HostConfig.apiHost at that server, signs in the account ME, empties two per-user date
 * preferences and runs the start's second task, so the push and letter listeners exist before any
 * test runs. Each test then raises a notification, an alarm or a settings change and polls with
 * waitFor. tap() and route() follow a shown notification's content intent to the screen it finally
 * starts, and sent() looks up a recorded request by path.
 */
package com.app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.StartApplication;
import com.app.letter.message.rong.LetterTxtMsgContent;
import com.app.live.activity.VideoListActivity;
import com.app.live.uicommon.R;
import com.app.user.AnchorAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.checkin.presenter.receiver.CheckInReceiver;
import com.app.user.task.DailyCheckInDialog;
import com.google.firebase.messaging.RemoteMessage;
import com.live.imutil.ImChatManager;
import com.torrovex.push.common.receiver.NotificationClickBroadcastReceiver;
import com.torrovex.push.fcmpush.service.FcmPushService;
import com.torrovex.tasksystem.TaskActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.bootstrap.SecondaryInitTask;
import app.hostcheck.HostConfig;
import app.util2.PrefsStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Touch;

/**
 * The app's notifications and their taps: a push message from FCM shown through its channel's
 * listener, whose tap opens the page it names; a received letter's notification, whose tap opens
 * the home screen's message tab; the check-in reminder, whose first alarm the first check-in sets
 * and whose tap opens the task list; the settings' letter row opens the letter manager, whose switch
 * opens it at the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class NotificationJobsTest {

    /**
     * The same uid makes up the per-user preference keys in setUp and the MMKV store name in
     * oneHostsLivePushOffLeavesTheOtherOn, so the uid, the keys and the store name must stay in
     * step.
     */
    static final String ME = "500001";

    /**
     * A new server per test: it is started in setUp and shut down in tearDown, so no port or
     * recorded request carries over to the next test.
     */
    MockWebServer server;
    /**
     * The dispatcher adds to this list on the server's own threads while the test thread reads it
     * in sent(), so it needs a list that is safe to iterate during writes.
     */
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    Application application;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Replies are chosen by exact encodedPath, so query parameters never change which branch
        // answers.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // encodedPath leaves out the query string, so "/NewSign/status?x=1" still matches
                // "/NewSign/status".
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/NewSign/status")) {
                    // A first check-in day: nothing checked in yet.
                    return json("{\"status\":200,\"data\":{\"is_signed\":0,\"count\":0,\"remain_time\":86400,"
                            + "\"title\":\"Day one\",\"gift_list\":[{\"name\":\"Rose\",\"amount\":5,\"type\":\"gift\"}]}}");
                }
                if (path.equals("/converse/getHostidOffOnlist")) {
                    // The letter manager is closed (useroff 1).
                    return json("{\"status\":200,\"data\":{\"useroff\":1}}");
                }
                // Lina's uid 600001 is the switch tag that oneHostsLivePushOffLeavesTheOtherOn
                // searches for.
                if (path.equals("/follow/getFollowingListShip")) {
                    // Two followed hosts.
                    return json("{\"status\":200,\"data\":[{\"uid\":\"600001\",\"nickname\":\"Lina\",\"ship\":1},"
                            + "{\"uid\":\"600002\",\"nickname\":\"Omar\",\"ship\":1}]}");
                }
                // Pia (600012, remindstate 0) is the list's second row, at position 1, which
                // aRichNoticesSwitchTurnsItsNoticeOn touches and expects to see sent with
                // remindstate=1.
                if (path.equals("/BigR/lists")) {
                    // Two big spenders whose lives the user is told of, the second told of no more.
                    return json("{\"status\":200,\"data\":{\"nextpage\":0,\"userlist\":[{\"uid\":\"600011\",\"face\":\"\","
                            + "\"nickname\":\"Omar\",\"contribution\":1200,\"remindstate\":1},{\"uid\":\"600012\",\"face\":\"\","
                            + "\"nickname\":\"Pia\",\"contribution\":800,\"remindstate\":0}]}}");
                }
                // The reply to the check-in itself. It is only requested after the dialog's
                // positive button is tapped.
                if (path.equals("/NewSign/signin")) {
                    return json("{\"status\":200,\"data\":{\"is_signed\":1,\"count\":1,"
                            + "\"gift_list\":[{\"name\":\"Rose\",\"amount\":5,\"type\":\"gift\"}]}}");
                }
                // Any other path gets status 200 with an empty data object, so screens that load
                // extra data still receive a well-formed reply.
                return json("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        HostConfig.apiHost = base.substring(0, base.length() - 1);
        application = RuntimeEnvironment.getApplication();
        com.app.live.utils.AppHelper.authorizePrivacy();
        AccountInfo me = new AccountInfo();
        me.uid = ME;
        me.nickname = "Tester";
        me.loginType.code = 1;
        me.level = 10;
        // Every test runs as this signed-in account, and its uid is ME.
        AccountManager2.INSTANCE.updateAccount(me);
        PrefsStore prefs = PrefsStore.getInstance(application);
        // Both dates are set to the empty string so that a date stored by an earlier test in the
        // same process cannot carry over.
        prefs.putString("latest_check_in_dialog_show_date_" + ME, "");
        prefs.putString("latest_check_in_date_" + ME, "");
        // The start's second task: the letter module's callback and the push channels' listeners.
        new SecondaryInitTask(1, 2).loadIfNeeded("", 3);
    }

    @After
    public void tearDown() throws Exception {
        // Frees the server's port. The requests list is a field of this test instance, so it is
        // new for each test.
        server.shutdown();
    }

    /**
     * The shadow exposes every notification posted to the system service, in the order they were
     * posted.
     */
    ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Taps the notification: its content intent, as the system starts or sends it. */
    Intent tap(Notification notification) {
        // The content intent is a PendingIntent, and the shadow returns the Intent it wraps so the
        // test can replay it by hand.
        Intent saved = shadowOf(notification.contentIntent).getSavedIntent();
        // A broadcast content intent is delivered by calling the click receiver directly, and the
        // screen it opens is read from the application's started activities.
        if (shadowOf(notification.contentIntent).isBroadcastIntent()) {
            new NotificationClickBroadcastReceiver().onReceive(application, saved);
            return shadowOf(application).getNextStartedActivity();
        }
        // From Android 12 the click goes through LMNotificationClickActivity.
        ActivityController<LMNotificationClickActivity> click = Robolectric.buildActivity(LMNotificationClickActivity.class, saved).setup();
        Intent started = shadowOf(click.get()).getNextStartedActivity();
        // The click activity is torn down so it does not stay live while later steps of the test
        // run.
        click.pause().stop().destroy();
        return started;
    }

    /** The trampoline (NotificationCommonAct) routes the tap; returns the screen it starts. */
    Intent route(Intent trampoline) {
        // Failing here, when the tap did not go to the trampoline, gives a clearer message than a
        // null component further on.
        assertEquals(NotificationCommonAct.class.getName(), trampoline.getComponent().getClassName());
        ActivityController<NotificationCommonAct> act = Robolectric.buildActivity(NotificationCommonAct.class, trampoline).setup();
        Intent started = shadowOf(act.get()).getNextStartedActivity();
        act.pause().stop().destroy();
        return started;
    }

    @Test
    public void pushMessageIsShownAndItsTapOpensThePageItNames() throws Exception {
        Bundle data = new Bundle();
        // The push payload is a JSON string under the "msg" key. Its uid 700123 is what the opened
        // page is expected to carry.
        data.putString("msg", "{\"channel\":\"0\",\"pushid\":\"p-77\",\"action\":\"4\",\"uid\":\"700123\","
                + "\"content\":\"Mira is live now\",\"source\":\"1\"}");
        // The service is called directly with a RemoteMessage built from the bundle, so no FCM
        // connection is used.
        new FcmPushService().onMessageReceived(new RemoteMessage(data));
        waitFor(() -> notifications().size() > 0);

        assertEquals(1, notifications().size());
        Notification shown = notifications().getAllNotifications().get(0);
        // A non-null bigContentView shows that the notification was built with an expanded layout.
        assertTrue(shown.bigContentView != null);

        // Two hops: tap() reaches the trampoline and route() runs the trampoline to find the
        // screen it opens.
        Intent page = route(tap(shown));
        assertEquals(AnchorAct.class.getName(), page.getComponent().getClassName());
        assertEquals("700123", page.getStringExtra("uid"));
    }

    @Test
    public void receivedLetterRaisesANotificationThatOpensTheMessageTab() throws Exception {
        // The letter goes from peer 20001 to ME, timestamped now.
        LetterTxtMsgContent content = new LetterTxtMsgContent("20001", ME, String.valueOf(System.currentTimeMillis()), 1,
                "are you up?", "", "Mira", 3, "1", "", 0, 1, "", 1, 1);
        // The IM client receives it from the peer.
        Message message = Message.obtain("20001", Conversation.ConversationType.PRIVATE, content);
        message.setSenderUserId("20001");
        message.setReceivedTime(System.currentTimeMillis());
        // Handing the message to the IM manager's receive callback runs the same path as a letter
        // arriving from the peer.
        ImChatManager.getInstance().onReceived(message, 0);
        waitFor(() -> notifications().size() > 0);

        assertEquals(1, notifications().size());
        Notification shown = notifications().getAllNotifications().get(0);
        Intent trampoline = tap(shown);
        // These extras on the trampoline intent choose where route() sends the user. The default
        // of 0 passed to getIntExtra makes a missing extra fail both checks.
        assertEquals(2, trampoline.getIntExtra("noti_key_type", 0));
        assertEquals(-1, trampoline.getIntExtra("letter_key_enforce_target_page", 0));

        Intent page = route(trampoline);
        assertEquals(VideoListActivity.class.getName(), page.getComponent().getClassName());
        // The home screen's message tab.
        assertEquals(5, page.getIntExtra("open_param", 0));
    }

    @Test
    public void firstCheckInSetsTheReminderWhoseTapOpensTheTaskList() throws Exception {
        // setup() takes the activity through create, start and resume. The check-in dialog appears
        // only after the /NewSign/status reply, hence the wait that follows.
        ActivityController<VideoListActivity> home = Robolectric.buildActivity(VideoListActivity.class).setup();
        waitFor(() -> home.get().normalCheckInDialog != null);
        DailyCheckInDialog dialog = home.get().normalCheckInDialog;
        // The positive button makes the check-in, which is what sets the reminder alarm.
        Touch.tap(dialog.positiveButton);
        waitFor(() -> !dialog.isShowing());

        // The first check-in sets the reminder's first alarm: tomorrow at 12:00.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) application.getSystemService(Context.ALARM_SERVICE));
        // The alarm recorded by the shadow alarm manager. Nothing is fired: the test reads the
        // alarm's trigger time and its PendingIntent.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // Calendar uses the default time zone, so the trigger time is checked as 12:00 local time.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(12, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // The trigger must lie in the future, so an alarm set for an hour that has already passed
        // today fails.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        // The alarm's operation wraps the intent it would broadcast, and its component names the
        // receiver that shows the reminder.
        Intent ring = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(CheckInReceiver.class.getName(), ring.getComponent().getClassName());

        // The alarm rings while the app is in the background: the reminder is shown.
        home.pause().stop().destroy();
        // The receiver is called directly with the alarm's intent instead of advancing the clock
        // until the alarm fires.
        new CheckInReceiver().onReceive(application, ring);
        waitFor(() -> notifications().size() > 0);
        assertEquals(1, notifications().size());

        Intent page = route(tap(notifications().getAllNotifications().get(0)));
        assertEquals(TaskActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void theLetterRowOpensItsManagerWhoseSwitchIsSent() throws Exception {
        // Only the activity is kept; its controller is not used again.
        MainNotificationSettingAct settings = Robolectric.buildActivity(MainNotificationSettingAct.class).setup().get();
        Touch.tap(settings.findViewById(R.id.item_setting_letter));
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(NotificationManagerAct.class.getName(), open.getComponent().getClassName());

        // Open as last stored here, closed as the server says: the switch shows the server's word.
        PrefsStore.getInstance(application).setNotifiManagerOpened(true);
        NotificationManagerAct manager = Robolectric.buildActivity(NotificationManagerAct.class, open).setup().get();
        waitFor(() -> !manager.switchView.isSelected());
        assertFalse(manager.switchView.isSelected());
        Touch.tap(manager.switchView);
        // Touching the closed switch opens the letter manager, which is sent to the server as
        // /converse/setUserMessageOn.
        waitFor(() -> sent("/converse/setUserMessageOn") != null);
        assertNotNull(sent("/converse/setUserMessageOn"));
        // After the request, both the switch and the stored flag are expected to read open.
        assertTrue(manager.switchView.isSelected());
        assertTrue(PrefsStore.getInstance(application).isNotifiManagerOpened());
    }

    @Test
    public void oneHostsLivePushOffLeavesTheOtherOn() throws Exception {
        ActivityController<LivingNotificationSettingAct> page = Robolectric.buildActivity(LivingNotificationSettingAct.class).setup();
        LivingNotificationSettingAct act = page.get();
        // getRefreshableView gives the ListView inside the pull-to-refresh wrapper, whose children
        // are the visible rows.
        android.widget.ListView list = act.notificationFollowFra.listView.getRefreshableView();
        // A one-element array lets the polling lambda store the view it finds, because a lambda
        // cannot assign to a local variable.
        android.view.View[] lina = new android.view.View[1];
        // Each poll scans the rows laid out so far, because the follow list arrives asynchronously
        // and its rows may not exist on the first pass.
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                android.view.View sw = list.getChildAt(i).findViewById(R.id.notifi_switch);
                if (sw != null && "600001".equals(sw.getTag())) {
                    lina[0] = sw;
                }
            }
            return lina[0] != null;
        });

        // The switch is touched through Touch.tap on the view found by its tag, not through the
        // adapter.
        Touch.tap(lina[0]);
        waitFor(() -> sent("/converse/setUserMessageOn") != null);

        // The push of all hosts stays on: only Lina's is off.
        org.junit.Assert.assertNull(sent("/converse/setUserMessageOff"));
        // The blacklist holds uids each followed by a comma, so turning off one host gives
        // "600001,". The store is read by the name "notifi_mamager_sp_name" followed by ME.
        assertEquals("600001,", app.storage.MmkvStore.fromName(application, "notifi_mamager_sp_name" + ME).mmkv
                .getString("notifi_blacklist", ""));
        // The user leaves the page (the app goes to the background).
        page.pause().stop().destroy();
    }

    /**
     * Returns the first recorded request whose path matches, or null if none matches yet. Tests
     * use it as a polling condition and then read its body.
     */
    RecordedRequest sent(String path) {
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                return request;
            }
        }
        return null;
    }

    /** The rich notices' rows lay the avatar, the name and the switch out in a line; Pia's switch, touched, turns her notice on. */
    @Test
    public void aRichNoticesSwitchTurnsItsNoticeOn() throws Exception {
        MainNotificationSettingAct settings = Robolectric.buildActivity(MainNotificationSettingAct.class).setup().get();
        Touch.tap(settings.findViewById(R.id.item_setting_rich));
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(RichNoticeSettingAct.class.getName(), open.getComponent().getClassName());
        RichNoticeSettingAct act = Robolectric.buildActivity(RichNoticeSettingAct.class, open).setup().get();
        // Waits until both notices have loaded and row 1 has a view holder, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        waitFor(() -> act.adapter.notices.size() == 2 && act.contentList.findViewHolderForAdapterPosition(1) != null);
        com.app.notification.adapter.RichNoticeAdapter.NoticeViewHolder pia = (com.app.notification.adapter.RichNoticeAdapter.NoticeViewHolder)
                act.contentList.findViewHolderForAdapterPosition(1);
        assertEquals("Pia", pia.nameText.getText().toString());
        // The switch stands beside the name, on the avatar's line.
        assertTrue(pia.noticeSwitch.getTop() < pia.userImage.getBottom() && pia.nameText.getTop() < pia.userImage.getBottom());

        testsupport.Touch.tap(pia.noticeSwitch);
        waitFor(() -> sent("/BigR/notice") != null);
        // The body is read as UTF-8 text, and both form fields must appear. Passing body as the
        // assertion message prints it if the check fails.
        String body = sent("/BigR/notice").getBody().readUtf8();
        assertTrue(body, body.contains("targetid=600012") && body.contains("remindstate=1"));
    }
}
