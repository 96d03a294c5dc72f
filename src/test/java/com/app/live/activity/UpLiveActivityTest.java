package com.app.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.app.StartApplication;
import com.app.live.R;
import com.app.live.activity.fragment.UpLiveGamePrepareFragment;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.ui.ForbidUserDialog;
import com.torrovex.video.chat.activity.ChatFraUplive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.hostcheck.HostConfig;
import com.app.live.activity.uplivend.fragment.NewUpLiveEndFragment;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Hosting a live: the home screen's go-live tab opens UpLiveActivity, which asks the server to
 * create the live (/live/createvideo) once the camera surface is up; the prepare page's start
 * button hands the push to the recorder and opens the live room; once the push SDK has started,
 * the server is told (/live/videostartpush), and ending the live tells it so (/live/upstreamend).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, shadows = app.storage.ShadowAvcEncoder.class)
public class UpLiveActivityTest {
    static final String HOST_UID = "7001";
    static final String PUSH_URL = "rtmp://push.example/live/15550001";
    static final String CREATED = "{\"status\":200,\"data\":{\"vid\":\"15550001\",\"isTCLine\":\"4\",\"pushurlmore\":\""
            + PUSH_URL + "\",\"shareurl\":\"https://share.example/l/15550001\"}}";

    static final String END_PAGE = "{\"status\":\"200\",\"data\":{\"grade\":2,\"duration\":30,\"diamondCount\":250,"
            + "\"level\":12,\"nextLevel\":13,\"currentExp\":30,\"remainingExp\":70}}";

    MockWebServer server;
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    volatile String createReply;
    volatile int createCode = 200;
    /** The live's info (/live/queryinfo); none unless a test gives it. */
    volatile String liveInfo;

    @Before
    public void setUp() throws Exception {
        // Robolectric ends every test with Application.onTerminate, which shuts the DNS prefetcher
        // down; a new test is a new start.
        app.dns.DnsPrefetcher.instance = null;
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                if (request.getRequestUrl().encodedPath().equals("/NewSign/status")) {
                    // The host has checked in today: the home screen shows no check-in dialog.
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"is_signed\":1,\"count\":1}}");
                }
                if (request.getRequestUrl().encodedPath().equals("/live/createvideo")) {
                    return new MockResponse().setResponseCode(createCode).setBody(createReply);
                }
                if (request.getRequestUrl().encodedPath().equals("/live/videoheartbeat")) {
                    // The live goes on: the reply's data carries the heartbeat's own status (0), delete type and live status.
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"status\":0,\"del_type\":0,\"live_status\":\"1\"}}");
                }
                if (request.getRequestUrl().encodedPath().equals("/live/liveEndPage")) {
                    return new MockResponse().setBody(END_PAGE);
                }
                if (request.getRequestUrl().encodedPath().equals("/game/gTypeList")) {
                    return new MockResponse().setBody("{\"status\":200,\"data\":[{\"gtype\":7,\"tname\":\"Chess\"}]}");
                }
                if (request.getRequestUrl().encodedPath().equals("/Topic/getTopicList")) {
                    return new MockResponse().setBody("{\"status\":200,\"data\":[{\"topicid\":7,\"topicname\":\"Music\"}]}");
                }
                if (request.getRequestUrl().encodedPath().equals("/live/getVsource")) {
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"videosource\":\"" + server.url("/obs") + "\"}}");
                }
                if (request.getRequestUrl().encodedPath().equals("/obs")) {
                    return new MockResponse().setBody("FLV");
                }
                if (request.getRequestUrl().encodedPath().equals("/live/queryinfo") && liveInfo != null) {
                    return new MockResponse().setBody(liveInfo);
                }
                if (request.getRequestUrl().encodedPath().equals("/Enjoy/lists")) {
                    // The live's exclusive list: its invite text, no one on it yet.
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"passwd\":\"Join my live: 4321\"}}");
                }
                if (request.getRequestUrl().encodedPath().equals("/Enjoy/getPrivate")) {
                    // The host holds a private room for an hour more.
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"private_room\":{\"is_private\":1,"
                            + "\"expiration\":3600}}}");
                }
                if (request.getRequestUrl().encodedPath().equals("/follow/getFollowingListShip")) {
                    // The host's follows: none (a malformed list shows a network error toast at a random moment).
                    return new MockResponse().setBody("{\"status\":200,\"data\":[]}");
                }
                return new MockResponse().setBody("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        HostConfig.apiHost = base.substring(0, base.length() - 1);
        // The user agreed to the usage agreement at the first start.
        com.app.live.utils.AppHelper.authorizePrivacy();
        // A device with a front camera, and the host granted camera, microphone and phone.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);

        AccountInfo host = new AccountInfo();
        host.uid = HOST_UID;
        host.nickname = "Nova";
        host.face = "https://img.example/face/7001.jpg";
        host.loginType.code = 1;
        // a host with a birthday: the go-live page asks for none
        host.birthday = "1990-04-12";
        AccountManager2.INSTANCE.updateAccount(host);
    }

    @After
    public void tearDown() throws Exception {
        app.cms.CmsConfigManager.getInstance().configMap.clear();
        app.cms.CmsConfigManager.getInstance().valueCache.clear();
        server.shutdown();
    }

    void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    RecordedRequest createRequest() {
        return request("/live/createvideo");
    }

    RecordedRequest request(String path) {
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                return request;
            }
        }
        return null;
    }

    /** From the home screen's go-live tab to the prepare page, whose camera surface comes up. */
    UpLiveActivity openUpLive() throws Exception {
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        testsupport.Touch.tap(home.bottomNavigationLayout.findViewById(R.id.uplive));
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(UpLiveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("key_source", 0));
        return startUpLive(intent);
    }

    /** The go-live screen the intent opens, once its camera surface comes up and the live is created. */
    UpLiveActivity startUpLive(Intent intent) throws Exception {
        UpLiveActivity live = Robolectric.buildActivity(UpLiveActivity.class, intent).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf(live.previewSurface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        waitFor(() -> live.getCurrentLiveInfo() != null || live.isFinishing());
        return live;
    }

    /** A host with no birthday on the go-live page gives it in the birthday dialog: its date field's picker, the
     * picker's OK and its confirmation, a gender, then Save, which sends the birthday and the gender. */
    @Test
    public void aHostWithNoBirthdayGivesItInTheBirthdayDialog() throws Exception {
        createReply = CREATED;
        // This host has given no birthday.
        AccountManager2.INSTANCE.getCurrentAccount().birthday = "";
        UpLiveActivity live = openUpLive();
        com.app.user.dialog.BirthdayDialog birthday = live.birthdayDialog;
        assertTrue(birthday.dialog.isShowing());

        testsupport.Touch.tap(birthday.birthdayText);
        Dialog picker = ShadowDialog.getLatestDialog();
        testsupport.Touch.tap(picker.findViewById(R.id.btn_ok));
        Dialog confirm = ShadowDialog.getLatestDialog();
        testsupport.Touch.tap(confirm.findViewById(R.id.btn_yes));
        assertEquals("1990-01-01", birthday.birthdayText.getText().toString());
        // Female, then Male: each choice takes its own touch.
        testsupport.Touch.tap(birthday.genderLayout.femaleText);
        testsupport.Touch.tap(birthday.genderLayout.maleText);
        testsupport.Touch.tap(birthday.saveButton);

        waitFor(() -> request("/user/editnew") != null);
        assertNotNull("the birthday is sent", request("/user/editnew"));
        String sent = request("/user/editnew").getBody().readUtf8();
        assertTrue(sent.contains("1990-01-01"));
        assertTrue(sent, sent.contains("name=\"sex\"\n\n1\n"));
        assertFalse(birthday.dialog.isShowing());
    }

    /** A minor's birthday picked in the birthday dialog opens the age-limit notice, whose OK closes it. */
    @Test
    public void aMinorsBirthdayShowsTheAgeLimitNotice() throws Exception {
        createReply = CREATED;
        AccountManager2.INSTANCE.getCurrentAccount().birthday = "";
        UpLiveActivity live = openUpLive();
        com.app.user.dialog.BirthdayDialog birthday = live.birthdayDialog;

        testsupport.Touch.tap(birthday.birthdayText);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The user spins the picker to a date ten years back (a spun date needs no confirmation).
        ((android.widget.DatePicker) picker.findViewById(R.id.date_picker)).updateDate(
                java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 10, 0, 1);
        testsupport.Touch.tap(picker.findViewById(R.id.btn_ok));

        Dialog notice = birthday.invalidDateDialog;
        assertTrue(notice.isShowing());
        android.widget.TextView ok = notice.findViewById(R.id.ok_tv);
        android.view.ViewGroup box = (android.view.ViewGroup) ok.getParent();
        android.widget.TextView message = (android.widget.TextView) box.getChildAt(0);
        assertEquals(live.getString(R.string.dialog_age_limit_desc), message.getText().toString());
        assertTrue(message.isShown() && message.getHeight() > 0);
        assertEquals(live.getString(R.string.dialog_age_limit_btn), ok.getText().toString());
        testsupport.Touch.tap(ok);
        assertFalse(notice.isShowing());
        assertFalse(birthday.saveButton.isEnabled());
    }

    @Test
    public void hostStartsLiveFromHomeScreen() throws Exception {
        createReply = CREATED;
        UpLiveActivity live = openUpLive();

        RecordedRequest create = createRequest();
        assertNotNull("the live is created on the server", create);
        String body = create.getBody().readUtf8();
        assertTrue(body, body.contains("userid=" + HOST_UID));
        assertTrue(body, body.contains("vtype=1"));
        assertEquals("15550001", live.getVid());

        live.prepareFragment.titleEdit.setText("Sunday jam");
        testsupport.Touch.tap(live.prepareFragment.startLiveButton);
        waitFor(live::isLiving);

        assertTrue(live.isLiving());
        assertEquals("Sunday jam", live.liveTitle);
        // The push goes to the reply's push url through the stream SDK it names (4).
        assertEquals(4, live.sdkType);
        assertEquals(PUSH_URL, live.clientConfig.getUrl());
        assertTrue(live.recordClient.isRecording());
        assertTrue(live.chatFragment instanceof ChatFraUplive);
        assertTrue(live.chatFragment.isAdded());
        // The room client keeps the received room messages whose target is the live's room.
        assertEquals("15550001", com.torrovex.video.chat.activity.IMStateMachine.currentVideoId);

        // The push SDK reports the stream started; the server is told the live began, with the
        // live's vid and the SDK's publish stream, and its answer starts the heartbeat.
        waitFor(() -> live.heartbeatRunning);
        RecordedRequest begin = request("/live/videostartpush");
        assertNotNull("the begin-push report goes out", begin);
        assertEquals(HOST_UID, begin.getRequestUrl().queryParameter("userid"));
        assertEquals("15550001", begin.getRequestUrl().queryParameter("videoid"));
        assertEquals("1", begin.getRequestUrl().queryParameter("vtype"));
        String stream = begin.getRequestUrl().queryParameter("sdkstreamid");
        assertTrue(stream, stream.startsWith("s-" + HOST_UID + "-"));
        assertEquals(live.recordClient.getStreamID(), stream);
        assertTrue(live.heartbeatRunning);
    }

    /** With private lives offered and a private room held, the host's lock on the prepare page starts a locked live: the begin-push report says so (ispvt 2). */
    @Test
    public void aLockedStartSendsItsLock() throws Exception {
        createReply = CREATED;
        app.cms.CmsConfigManager.getInstance().parseJsonConfig("[{\"key\":\"Private_Live\",\"status\":1,\"res\":\"{\\\"is_show\\\":1}\"}]");
        // The host has seen the private live's guide.
        app.util2.PrefsStore.getInstance(RuntimeEnvironment.getApplication()).setBoolean(HOST_UID + "_private_live_guide", true);
        UpLiveActivity live = openUpLive();
        waitFor(() -> live.prepareFragment.privilegeResult != null && live.prepareFragment.privateLockIcon.isShown());

        testsupport.Touch.tap(live.prepareFragment.privateLockIcon);
        testsupport.Touch.tap(live.prepareFragment.startLiveButton);
        waitFor(() -> request("/live/videostartpush") != null);
        assertEquals("2", request("/live/videostartpush").getRequestUrl().queryParameter("ispvt"));
    }

    /** With private lives offered, the prepare page's private help opens the private live's rule (issue 147, item 5): the
     * rule and a worded OK inside the sheet with room; OK closes it. */
    @Test
    public void thePrivateHelpShowsTheRuleAndItsOkClosesIt() throws Exception {
        app.cms.CmsConfigManager.getInstance().parseJsonConfig("[{\"key\":\"Private_Live\",\"status\":1,\"res\":\"{\\\"is_show\\\":1}\"}]");
        app.util2.PrefsStore.getInstance(RuntimeEnvironment.getApplication()).setBoolean(HOST_UID + "_private_live_guide", true);
        UpLiveActivity live = openUpLive();
        waitFor(() -> live.prepareFragment.privilegeResult != null && live.prepareFragment.privateHelpIcon.isShown());

        testsupport.Touch.tap(live.prepareFragment.privateHelpIcon);
        com.app.live.activity.dialog.PrivateLiveRuleDialog rule = live.prepareFragment.privateHelpDialog;
        assertEquals(live.getString(R.string.ok), rule.okView.getText().toString());
        testsupport.Rows.assertInside(rule.getWindow().getDecorView(), rule.ruleView, rule.okView);
        testsupport.Touch.tap(rule.okView);
        assertFalse(rule.isShowing());
    }

    /** The title typed on the prepare page goes to the server with the live's info once the started live has its id. */
    /** The host picks a topic in the go-live page's topic dialog: it goes out with the live's info once the live starts. */
    @Test
    public void aPickedTopicReachesTheLiveInfoUpdate() throws Exception {
        createReply = CREATED;
        UpLiveActivity live = openUpLive();
        com.app.live.activity.fragment.UpLivePrepareFragment prepare = live.prepareFragment;
        testsupport.Touch.tap(prepare.topicLayout);
        waitFor(() -> prepare.tagDialog.isShow() && ((android.view.ViewGroup) prepare.tagDialog.findViewById(R.id.hot_tag)).getChildCount() == 1);

        testsupport.Touch.tap(((android.view.ViewGroup) prepare.tagDialog.findViewById(R.id.hot_tag)).getChildAt(0));
        testsupport.Touch.tap(prepare.tagDialog.findViewById(R.id.tag_positive));
        testsupport.Touch.tap(prepare.startLiveButton);
        waitFor(() -> request("/live/updateinfo") != null);

        assertEquals("7", request("/live/updateinfo").getRequestUrl().queryParameter("topicId"));
        assertEquals("Music", request("/live/updateinfo").getRequestUrl().queryParameter("topicname"));
    }

    @Test
    public void aTypedTitleReachesTheLiveInfoUpdate() throws Exception {
        createReply = CREATED;
        UpLiveActivity live = openUpLive();
        live.prepareFragment.titleEdit.setText("Quay songs at dusk");
        testsupport.Touch.tap(live.prepareFragment.startLiveButton);
        waitFor(() -> request("/live/updateinfo") != null);

        RecordedRequest update = request("/live/updateinfo");
        assertNotNull("the live's info goes out", update);
        assertEquals(HOST_UID, update.getRequestUrl().queryParameter("userid"));
        assertEquals("15550001", update.getRequestUrl().queryParameter("videoid"));
        assertEquals("Quay songs at dusk", update.getRequestUrl().queryParameter("title"));
    }

    @Test
    public void hostEndsLiveAndServerIsTold() throws Exception {
        createReply = CREATED;
        UpLiveActivity live = openUpLive();
        testsupport.Touch.tap(live.prepareFragment.startLiveButton);
        waitFor(() -> request("/live/videostartpush") != null);
        assertTrue(live.isLiving());

        // Back while live asks to confirm; "finish" ends the live. (Clicked at once: while the
        // dialog shows, Robolectric's frames run the clock on, and with no camera frames the live
        // would end as a weak device after 17 empty reports.)
        live.onBackPressed();
        assertNotNull("the end confirmation shows", live.endDialog);
        testsupport.Touch.tap(live.endDialog.positiveButton);
        waitFor(() -> request("/live/upstreamend") != null);

        // The server is told the push ended; the recorder stops, the room goes and the end page shows.
        RecordedRequest end = request("/live/upstreamend");
        assertNotNull("the end-push report goes out", end);
        assertEquals(HOST_UID, end.getRequestUrl().queryParameter("userid"));
        assertEquals("15550001", end.getRequestUrl().queryParameter("videoid"));
        assertFalse(live.recordClient.isRecording());
        assertNull(live.chatFragment);
        assertTrue(live.endFragment.isAdded());

        // The end page asks for the live's summary and shows the host's experience from the reply.
        waitFor(() -> request("/live/liveEndPage") != null);
        RecordedRequest page = request("/live/liveEndPage");
        assertNotNull("the end page asks for the live's summary", page);
        assertEquals("15550001", page.getRequestUrl().queryParameter("videoid"));
        NewUpLiveEndFragment endPage = (NewUpLiveEndFragment) live.endFragment;
        waitFor(() -> endPage.exProgressText.getText().length() > 0);
        assertEquals("30 / 100 Exp.", endPage.exProgressText.getText().toString());
        assertEquals("A+", endPage.pagerView.getFraction());
        // The page in front is the radar of the live's counts: the coins (diamonds) the live earned.
        StringBuilder shown = new StringBuilder();
        collectRadar(endPage.pagerView.recyclerView, shown);
        assertTrue(shown.toString(), shown.toString().contains("[250 ]"));
    }

    /** After a live, the end page's share opens its sheet, next-live the date picker, and close shuts the page. */
    @Test
    public void endPageSharesPicksTheNextLiveAndCloses() throws Exception {
        createReply = CREATED;
        UpLiveActivity live = openUpLive();
        testsupport.Touch.tap(live.prepareFragment.startLiveButton);
        waitFor(() -> request("/live/videostartpush") != null);
        live.onBackPressed();
        testsupport.Touch.tap(live.endDialog.positiveButton);
        waitFor(() -> request("/live/liveEndPage") != null);
        android.view.View page = live.endFragment.getView();

        testsupport.Touch.tap(page.findViewById(R.id.new_uplive_end_share));
        com.lorbenix.lmdialogcomponent.BaseDialog sheet = (com.lorbenix.lmdialogcomponent.BaseDialog)
                ((com.lorbenix.lmdialogcomponent.LMDialogFragment) live.endFragment.getParentFragmentManager()
                        .findFragmentByTag("LiveEndShareFragment")).dialog;
        assertTrue(sheet.isShow());
        assertNotNull(sheet.findView(R.id.new_uplive_end_share_count));
        testsupport.Touch.back();
        waitFor(() -> !sheet.isShow());
        assertFalse(sheet.isShow());
        testsupport.Touch.tap(page.findViewById(R.id.new_uplive_end_next_layout));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof com.app.live.activity.dialog.datepicker.DateTimePickerDialog && picker.isShowing());
        testsupport.Touch.back();
        testsupport.Touch.tap(page.findViewById(R.id.new_uplive_end_close));
        assertTrue(live.isFinishing());
    }

    @Test
    public void newHostSeesTheGuideOnceAndTheNextTapStartsTheLive() throws Exception {
        createReply = CREATED;
        AccountManager2.INSTANCE.getCurrentAccount().newAnchorFlag = 1;
        UpLiveActivity live = openUpLive();
        testsupport.Touch.tap(live.prepareFragment.startLiveButton);
        android.view.View guide = live.findViewById(R.id.layout_uplive_warning);
        assertEquals(android.view.View.VISIBLE, guide.getVisibility());
        assertFalse(live.isLiving());

        // The guide turns to its second page after 3 s and hides 2 s later, showing the page again.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(android.view.View.GONE, guide.getVisibility());
        testsupport.Touch.tap(live.prepareFragment.startLiveButton);
        waitFor(live::isLiving);
        assertTrue(live.isLiving());
    }

    static void collectRadar(android.view.View view, StringBuilder out) {
        if (view instanceof com.app.live.activity.uplivend.widget.RadarView) {
            java.util.List<com.app.live.activity.uplivend.widget.RadarItem> items =
                    ((com.app.live.activity.uplivend.widget.RadarView) view).dataList;
            for (com.app.live.activity.uplivend.widget.RadarItem item : items) {
                out.append('[').append(item.label).append(']');
            }
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectRadar(group.getChildAt(i), out);
            }
        }
    }

    @Test
    public void bannedHostSeesForbidDialogAndDoesNotGoLive() throws Exception {
        createReply = "{\"status\":1008,\"lasttime\":-1,\"warningmsg\":\"Banned for nudity\","
                + "\"forbid_info\":{\"type\":3,\"sub_type\":1}}";
        UpLiveActivity live = openUpLive();

        assertNotNull(createRequest());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof ForbidUserDialog);
        assertTrue(dialog.isShowing());
        assertEquals("Banned for nudity", ((ForbidUserDialog) dialog).forbidData.reason);
        assertTrue(android.text.TextUtils.isEmpty(live.getVid()));
        assertFalse(live.isLiving());
        assertNull(live.chatFragment);
    }

    @Test
    public void failedCreateClosesTheScreenWithNetworkError() throws Exception {
        createCode = 500;
        createReply = "";
        UpLiveActivity live = openUpLive();

        assertNotNull(createRequest());
        assertTrue(live.isFinishing());
        String toast = String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The error toast names the screen by its code (UpLiveActivity 243) and the failure kind 0.
        assertTrue(toast, toast.startsWith("243:0:"));
        assertTrue(toast, toast.endsWith(live.getString(R.string.tips_network_error)));
        assertNull(live.chatFragment);
    }

    /**
     * With the cloud config's game broadcast on, the game video page's live button opens the game
     * live's prepare page, whose game tags come from the server.
     */
    UpLiveGamePrepareFragment openGameLive() throws Exception {
        createReply = CREATED;
        app.cms.CmsConfigManager.getInstance().parseJsonConfig("[{\"key\":\"pre_live_game\",\"status\":1,\"res\":\"{\\\"game\\\":1}\"}]");
        // The host let the app draw over other apps, so the overlay tip does not stop the start.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        com.app.record.game.GameVideoListActivity games =
                Robolectric.buildActivity(com.app.record.game.GameVideoListActivity.class).setup().get();
        testsupport.Touch.tap(games.liveButton);
        Intent intent = Shadows.shadowOf(games).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("key_vtype", 0));

        UpLiveActivity live = startUpLive(intent);
        assertTrue(live.prepareFragment instanceof UpLiveGamePrepareFragment);
        assertTrue(live.isGameLive());
        UpLiveGamePrepareFragment page = (UpLiveGamePrepareFragment) live.prepareFragment;
        assertEquals(live.getString(R.string.live_game_broadcast_setting), page.topicTitle.getText().toString());
        waitFor(() -> page.tagsLayout.getChildCount() > 0);
        return page;
    }

    /**
     * A started game live's room: opening its tools fold opens no exclusive list; its exclusive entry (205) opens the
     * list, whose tabs and Copy take their touches.
     */
    @Test
    public void aGameLivesExclusiveListOpensFromItsOwnEntry() throws Exception {
        liveInfo = "{\"status\":200,\"data\":{\"video_info\":{\"vid\":\"15550001\",\"userid\":\"" + HOST_UID
                + "\",\"vtype\":2},\"user_info\":{\"uid\":\"" + HOST_UID + "\"}}}";
        UpLiveGamePrepareFragment page = openGameLive();
        UpLiveActivity live = page.upLiveActivity;
        pickGame(page);
        testsupport.Touch.tap(page.startLiveButton);
        Intent capture = Shadows.shadowOf(live).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(live).receiveResult(capture, android.app.Activity.RESULT_OK, new Intent());
        Intent service = Shadows.shadowOf(live).getNextStartedService();
        Robolectric.buildService(com.live.oxen.capture.OxenCaptureService.class, service).create().startCommand(0, 1);
        waitFor(() -> live.chatFragment instanceof ChatFraUplive && ((ChatFraUplive) live.chatFragment).isLiveStarted.get());
        ChatFraUplive room = (ChatFraUplive) live.chatFragment;
        waitFor(() -> room.videoInfo != null);
        assertNotNull("the live's info has come", room.videoInfo);

        // A host with no pet is offered one on the live's start; the host closes the offer.
        waitFor(() -> room.petAdoptDialog != null && room.petAdoptDialog.isShow());
        testsupport.Touch.tap(((com.torrovex.video.chat.pet.PetAdoptDialog) room.petAdoptDialog).closeButton);
        waitFor(() -> !room.petAdoptDialog.isShow());

        testsupport.Touch.tap(room.entryManager.getEntry(1).view);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("the fold opens no list", null, room.getChildFragmentManager().findFragmentByTag("ExclusiveListMainFragment"));
        waitFor(() -> !com.app.live.utils.CommonsSDK.isWithinThreshold(
                ((com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter2) room.bottomEntryManager).lastClickTime));
        testsupport.Touch.tap(room.entryManager.getEntry(205).view);
        waitFor(() -> room.getChildFragmentManager().findFragmentByTag("ExclusiveListMainFragment") != null);
        com.app.live.activity.fragment.ExclusiveListMainFragment list = (com.app.live.activity.fragment.ExclusiveListMainFragment)
                ((com.lorbenix.lmdialogcomponent.LMDialogFragment) room.getChildFragmentManager()
                        .findFragmentByTag("ExclusiveListMainFragment")).proxy;
        waitFor(() -> list.socialLayout != null && list.socialLayout.getHeight() > 0);
        testsupport.Touch.tap(list.socialLayout);
        waitFor(() -> list.viewPager.getCurrentItem() == 2);
        testsupport.Touch.tap(list.recentLayout);
        waitFor(() -> list.viewPager.getCurrentItem() == 0 && "Join my live: 4321".equals(list.exclusiveFragment.inviteText));
        testsupport.Touch.tap(list.exclusiveFragment.rootView.findViewById(R.id.tv_copy));
        android.content.ClipboardManager clip = (android.content.ClipboardManager) live.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("Join my live: 4321", clip.getPrimaryClip().getItemAt(0).getText().toString());
        testsupport.Touch.back();
        waitFor(() -> room.getChildFragmentManager().findFragmentByTag("ExclusiveListMainFragment") == null);
        assertNull("the list has closed", room.getChildFragmentManager().findFragmentByTag("ExclusiveListMainFragment"));
    }

    /** The game selector opened from its row, the game tag touched, and the selector confirmed. */
    static void pickGame(UpLiveGamePrepareFragment page) {
        testsupport.Touch.tap(page.topicArrow);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        testsupport.Touch.tap(page.tagsLayout.getChildAt(0));
        testsupport.Touch.tap(page.getView().findViewById(R.id.tag_select_confirm_btn));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void gameLiveStartsWithThePickedGameOrientationAndTitle() throws Exception {
        UpLiveGamePrepareFragment page = openGameLive();
        UpLiveActivity live = page.upLiveActivity;
        pickGame(page);
        testsupport.Touch.tap(page.portraitLayout);
        page.titleEdit.setText("Chess night");
        testsupport.Touch.tap(page.startLiveButton);

        // The screen capture is asked for; the host allows it, and its service comes up.
        Intent capture = Shadows.shadowOf(live).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(live).receiveResult(capture, android.app.Activity.RESULT_OK, new Intent());
        Intent service = Shadows.shadowOf(live).getNextStartedService();
        Robolectric.buildService(com.live.oxen.capture.OxenCaptureService.class, service).create().startCommand(0, 1);
        waitFor(() -> request("/live/videostartpush") != null);

        RecordedRequest begin = request("/live/videostartpush");
        assertNotNull("the begin-push report goes out", begin);
        assertEquals("2", begin.getRequestUrl().queryParameter("vtype"));
        assertEquals("2", begin.getRequestUrl().queryParameter("gscreen"));
        assertEquals("7", begin.getRequestUrl().queryParameter("gtype"));
        assertEquals("Chess night", live.liveTitle);
        assertTrue(live.isScreenRecording());
    }

    @Test
    public void gameLivesPcModeStartsFromItsPushPage() throws Exception {
        UpLiveGamePrepareFragment page = openGameLive();
        UpLiveActivity live = page.upLiveActivity;
        testsupport.Touch.tap(page.pcLiveImage);
        pickGame(page);
        testsupport.Touch.tap(page.startLiveButton);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(android.view.View.VISIBLE, page.pcTipRoot.getVisibility());

        // On the push page the host starts once the PC's stream reaches the server's video source.
        testsupport.Touch.tap(page.pcStartLiveText);
        waitFor(() -> request("/live/videostartpush") != null);
        assertNotNull("the begin-push report goes out", request("/live/videostartpush"));
        assertTrue(live.isPcLive());
        assertTrue(live.isLiving());
    }

    @Test
    public void gameLiveStartWithoutAGameOpensTheSelector() throws Exception {
        UpLiveGamePrepareFragment page = openGameLive();
        testsupport.Touch.tap(page.startLiveButton);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The selector is open (257) over the page, and the start waits for a game.
        assertEquals(257, page.fragmentState);
        assertTrue(page.topicRoot.isShown());
        assertFalse(page.upLiveActivity.isLiving());
        assertNull(page.upLiveActivity.screenRecord);
    }
}
