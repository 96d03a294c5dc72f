package com.app.game.pk.rendabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.StartApplication;
import com.app.game.pk.rendabex.message.RendaBexInviteContent;
import com.app.game.pk.rendabex.ui.PullRefreshRecyclerView;
import com.app.game.pk.rendabex.message.RendaBexEndMsgContent;
import com.app.game.pk.rendabex.message.RendaBexMatchResultContent;
import com.app.game.pk.rendabex.ui.RendaBexHostReadyDialog;
import com.app.game.pk.rendabex_team.match.BrabeZaReadyData;
import com.app.game.pk.rendabex_team.ui.BrabeZaReadyDialog;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.VideoListActivity;
import com.app.live.utils.AppHelper;
import com.app.livesdk.R;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.live.imutil.ImChatManager;
import com.torrovex.video.chat.activity.ChatFraUplive;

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
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.hostcheck.HostConfig;
import app.rendabex.dialog.PkCancelDialog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import org.json.JSONObject;
import testsupport.Touch;
import pk.obnelia.RendaBexView;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The host's one-to-one PK, opened from the host room's game list: the host goes live from the home
 * screen, the room makes its PK control once the live's info has come, the PK pick shows the PK ready
 * dialog, its random battle button asks the server to join a match (/prileTec/addPk), and the
 * answer starts the match or takes the host back to choosing; a match still running when the live closes ends
 * with the room. The team PK opens from its own entry, and the battle its match finds runs in the host room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class PKHostControlTest {
    private MockWebServer server;
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private volatile String gameList = "{\"status\":200,\"data\":[{\"game_type\":\"gamepk\",\"game_status\":0,"
            + "\"game_check_cond\":0,\"show\":1},{\"game_type\":\"vote\",\"game_status\":0,\"game_check_cond\":0,\"show\":1}]}";
    private volatile String joinReply =
            "{\"status\":200,\"data\":{\"pkid\":\"pk77\",\"pktitle\":\"Round\",\"pktime\":300,\"ttl\":280}}";

    private volatile String poolReply = "{\"status\":200,\"data\":{}}";

    private ActivityController<UpLiveActivity> liveScreen;
    private UpLiveActivity live;
    private ChatFraUplive room;
    private PKHostControl control;
    /** The screens the test opened: each closes as the test ends (open, its room keeps hearing the live's chatroom). */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Robolectric ends every test with Application.onTerminate, which shuts the DNS prefetcher down.
        app.dns.DnsPrefetcher.instance = null;
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                switch (request.getRequestUrl().encodedPath()) {
                    case "/live/createvideo":
                        return new MockResponse().setBody("{\"status\":200,\"data\":{\"vid\":\"15000001\",\"isTCLine\":\"4\","
                                + "\"TCRoomId\":\"room-9\",\"pushurlmore\":\"rtmp://push.example/live/15000001\","
                                + "\"shareurl\":\"https://share.example/l/15000001\"}}");
                    case "/live/videostartpush":
                        return new MockResponse().setBody("{\"status\":200,\"data\":{}}");
                    case "/live/queryinfo":
                        return new MockResponse().setBody("{\"status\":200,\"data\":{\"video_info\":{\"vid\":\"15000001\","
                                + "\"userid\":\"500001\",\"TCRoomId\":\"room-9\",\"vtype\":1},\"user_info\":{\"uid\":\"500001\"}}}");
                    case "/LiveGameEat/checkAllGamesStatus":
                        return new MockResponse().setBody(gameList);
                    case "/prileTec/addPk":
                        return new MockResponse().setBody(joinReply);
                    case "/teamBattle/v1/addPool":
                        return new MockResponse().setBody(poolReply);
                    case "/teamBattle/v1/supportAll":
                        return new MockResponse().setBody("{\"status\":200,\"data\":{\"self\":[{\"uid\":\"700001\","
                                + "\"name\":\"Ade\",\"diamond\":30,\"star\":4}]}}");
                    case "/prileTec/challengeList":
                        return new MockResponse().setBody("{\"status\":200,\"data\":{\"list\":[{\"uid\":\"880001\","
                                + "\"nickname\":\"Zanele\",\"vid\":\"16000001\"},{\"uid\":\"880002\",\"nickname\":\"Ravi\",\"vid\":\"16000002\"}]}}");
                    case "/prileTec/challengeNotice":
                        return new MockResponse().setBody("{\"status\":200,\"data\":{\"accept\":1}}");
                    case "/prileTec/invite":
                        return new MockResponse().setBody("{\"status\":200,\"data\":{\"success\":1}}");
                    case "/prileTec/getFriendList":
                        return new MockResponse().setBody("{\"status\":200,\"data\":{\"list\":[{\"uid\":\"880003\","
                                + "\"nickname\":\"Lerato\",\"vid\":\"16000003\"},{\"uid\":\"880004\",\"nickname\":\"Mehmet\",\"vid\":\"16000004\"}]}}");
                    case "/follow/getFollowingListShip":
                        // The host's follows: none (a malformed list shows a network error toast at a random moment).
                        return new MockResponse().setBody("{\"status\":200,\"data\":[]}");
                    default:
                        return new MockResponse().setBody("{\"status\":500}");
                }
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.apiHost = url.substring(0, url.length() - 1);
        // The host agreed to the usage agreement at the first start; a front camera, and camera, microphone
        // and phone granted.
        AppHelper.authorizePrivacy();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.nickname = "Host";
        me.face = "https://img.example/face/500001.jpg";
        me.loginType.code = 1;
        // a host with a birthday: the go-live page asks for none
        me.birthday = "1990-04-12";
        AccountManager2.INSTANCE.updateAccount(me);
    }

    @After
    public void tearDown() throws Exception {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) {
                opened.get(i).pause().stop().destroy();
            }
        }
        server.shutdown();
    }

    /**
     * The host goes live and reaches level 3; the room hides its PK entry (14) while the push records, so the host
     * reaches the PK through the level-3 dialog's confirm.
     */
    private void confirmTheLevelThreeDialog() throws InterruptedException {
        goLive();
        com.app.user.anchor.level.AnchorLevelUpData level = new com.app.user.anchor.level.AnchorLevelUpData();
        level.level = 3;
        // The level dialog's flash turns for hours: its frames run only as the test's clock moves.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        teamBattleMessage(new com.torrovex.video.chat.msgcontent.AnchorLevelUpMsgContent(level));
        waitFor(() -> room.inputBarHelper != null && room.inputBarHelper.newLevelDialog != null
                && room.inputBarHelper.newLevelDialog.isShow());
        testsupport.Touch.tap(room.inputBarHelper.newLevelDialog.confirmView);
        // The dialog has closed with its flash: frames come as they do on a phone.
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
    }

    private void goLive() throws InterruptedException {
        ActivityController<VideoListActivity> homeScreen = Robolectric.buildActivity(VideoListActivity.class).setup();
        opened.add(homeScreen);
        VideoListActivity home = homeScreen.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        testsupport.Touch.tap(home.bottomNavigationLayout.findViewById(com.app.live.R.id.uplive));
        goLive(Shadows.shadowOf(home).getNextStartedActivity());
    }

    /** The live screen the intent opens: the host starts the live there. */
    private void goLive(Intent intent) throws InterruptedException {
        liveScreen = Robolectric.buildActivity(UpLiveActivity.class, intent).setup();
        opened.add(liveScreen);
        live = liveScreen.get();
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf(live.previewSurface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        waitFor(() -> live.getCurrentLiveInfo() != null);
        testsupport.Touch.tap(live.prepareFragment.startLiveButton);
        waitFor(live::isLiving);
        room = (ChatFraUplive) live.chatFragment;
        waitFor(() -> room.pkHostControl != null);
        control = room.pkHostControl;
        assertNotNull(control);
        // The live has started: the PK entry's first condition holds.
        assertTrue(room.isLiveStarted.get());
    }

    /** The team PK entry (33) shows once the live has started and opens the team PK's ready page for the live. */
    private BrabeZaReadyDialog openTheTeamPkPage() throws InterruptedException {
        goLive();
        assertEquals(android.view.View.VISIBLE, room.entryManager.getEntry(33).view.getVisibility());
        testsupport.Touch.tap(room.entryManager.getEntry(33).view);
        BrabeZaReadyData team = room.brabeZaReadyData;
        waitFor(() -> team.readyDialog != null && team.readyDialog.isShow());
        assertTrue(team.readyDialog.isShow());
        return team.readyDialog;
    }

    /** The team PK's match card asks the server to put the live in the match pool; its yes starts the match's minute. */
    @Test
    public void aTeamPkStartsFromItsEntry() throws Exception {
        BrabeZaReadyDialog page = openTheTeamPkPage();
        testsupport.Touch.tap(page.matchLayout);
        BrabeZaReadyData team = room.brabeZaReadyData;
        waitFor(() -> team.state == 1);

        String body = request("/teamBattle/v1/addPool").getBody().readUtf8();
        assertTrue(body, body.contains("vid=15000001"));
        assertTrue(body, body.contains("type=1"));
        assertEquals(1, team.state);
        assertTrue(team.countdown > 0 && team.countdown < 60000);
    }

    /**
     * The team battle the match found, as the server tells the live's chatroom: its start makes the host room's team
     * control, which puts the battle over the stream and runs its match; a score change moves the battle's bar; its
     * end tells the server the battle is over and opens the end dialog with the result.
     */
    @Test
    public void aTeamBattleRunsFromItsStartToItsEnd() throws Exception {
        BrabeZaReadyDialog page = openTheTeamPkPage();
        testsupport.Touch.tap(page.matchLayout);
        BrabeZaReadyData team = room.brabeZaReadyData;
        waitFor(() -> team.state == 1);

        teamBattleMessage(new com.app.game.pk.rendabex_team.message.BrabeZaStartContent(teamBattle(0, 0, "", -1)));
        com.app.game.pk.rendabex_team.BrabeZaGameControl battle = room.brabeZaGameControl;
        assertNotNull(battle);
        assertEquals(com.app.game.pk.rendabex_team.BrabeZaBaseControl.RENDABEX_STATE.RENDABEX_STATE_MATCH, battle.state);
        android.view.ViewGroup over = room.getView().findViewById(R.id.vcall_union_viewstub);
        assertEquals(1, over.getChildCount());
        assertTrue(over.getChildAt(0) == battle.uiControl.rootLayout);
        assertEquals(android.view.View.VISIBLE, room.unionView.getVisibility());
        // The match's minute and its page end as the battle starts; the host's teammate and opponents are the players.
        assertEquals(0, team.state);
        assertFalse(page.isShow());
        assertEquals("500002", battle.players[1].first);
        assertEquals("600001", battle.players[2].first);

        teamBattleMessage(new com.app.game.pk.rendabex_team.message.BrabeZaScoreChangeContent(teamBattle(30, 10, "", -1)));
        assertEquals("30", battle.uiControl.snumText.getText().toString());
        assertEquals("10", battle.uiControl.ynumText.getText().toString());
        assertEquals(75, battle.uiControl.progressBar.getProgress());

        teamBattleMessage(new com.app.game.pk.rendabex_team.message.BrabeZaEndContent(teamBattle(30, 10, ",\"mBattleEndType\":3", 1)));
        waitFor(() -> room.brabeZaGameEndDialog != null && room.brabeZaGameEndDialog.isShow());
        com.app.game.pk.rendabex_team.ui.BrabeZaGameEndDialog end = room.brabeZaGameEndDialog;
        assertTrue(end.isShow());
        assertEquals("30", end.leftDiamondText.getText().toString());
        assertEquals("10", end.rightDiamondText.getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pk_again_end_win), end.resultText.getText().toString());
        assertNull(room.brabeZaGameControl);
        assertEquals(0, over.getChildCount());
        waitFor(() -> request("/teamBattle/v1/over") != null);
        String over2 = request("/teamBattle/v1/over").getBody().readUtf8();
        assertTrue(over2, over2.contains("tb1"));
        // The host team's supporter: the diamonds' and the tickets' icons shown beside their counts.
        RecyclerView ranks = end.pagerAdapter.firstPage.recyclerView;
        waitFor(() -> ranks.getChildCount() == 1);
        assertTrue(Touch.hasRoom(ranks.getChildAt(0).findViewById(R.id.img_diamond)));
        assertTrue(Touch.hasRoom(ranks.getChildAt(0).findViewById(R.id.img_ticket)));
    }

    /**
     * A team battle of the host (500001, with 500002) against 600001 and 600002 as the server sends it: the host's
     * and the opponents' first scores, the host team's result status and more fields.
     */
    private static String teamBattle(int hostScore, int opponentScore, String more, int result) {
        return "{\"mBattleId\":\"tb1\",\"mBattleTotalTime\":480,\"mBattleTime\":300,\"mPunishTime\":180,"
                + "\"mBattlePhase\":1" + more + ",\"mTeams\":{\"mTeamA\":{\"mResultStatus\":" + result + ",\"mGroup\":\"a\","
                + "\"mUsers\":[{\"mUid\":\"500002\",\"mName\":\"Nia\",\"mIndex\":1,\"mVid\":\"15000002\"},"
                + "{\"mUid\":\"500001\",\"mName\":\"Host\",\"mIndex\":0,\"mVid\":\"15000001\",\"mScore\":" + hostScore + "}]},"
                + "\"mTeamB\":{\"mGroup\":\"b\",\"mUsers\":[{\"mUid\":\"600002\",\"mName\":\"Sara\",\"mIndex\":1},"
                + "{\"mUid\":\"600001\",\"mName\":\"Omar\",\"mIndex\":0,\"mScore\":" + opponentScore + "}]}}}";
    }

    /** The IM client hands a message of the live's chatroom to the app. */
    private void teamBattleMessage(io.rong.imlib.model.MessageContent content) {
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain("15000001",
                io.rong.imlib.model.Conversation.ConversationType.CHATROOM, content);
        message.setSenderUserId("1");
        com.live.imutil.ImChatManager.getInstance().onReceived(message, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void aRefusedTeamPoolLeavesTheTeamPkWaiting() throws Exception {
        poolReply = "{\"status\":500}";
        BrabeZaReadyDialog page = openTheTeamPkPage();
        testsupport.Touch.tap(page.matchLayout);
        waitFor(() -> request("/teamBattle/v1/addPool") != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertNotNull(request("/teamBattle/v1/addPool"));
        assertEquals(0, room.brabeZaReadyData.state);
        assertTrue(page.isShow());
    }

    /** The level-3 dialog's confirm, and the server's game list lets the PK start: the PK's choose page shows. */
    private RendaBexHostReadyDialog openThePkChoosePage() throws InterruptedException {
        confirmTheLevelThreeDialog();
        RendaBexHostReadyDialog dialog = control.readyDialog;
        waitFor(() -> dialog.dialog != null && dialog.dialog.isShow());
        assertTrue(dialog.dialog.isShow());
        assertEquals(RendaBexHostReadyDialog.SHOW_TYPE.CHOOSE, dialog.showType);
        return dialog;
    }

    /** The PK's game list closes as its pick opens the PK's choose page: it stays over the room no longer. */
    @Test
    public void theGameListClosesAsThePkChoosePageOpens() throws Exception {
        confirmTheLevelThreeDialog();
        waitFor(() -> control.readyDialog.dialog != null && control.readyDialog.dialog.isShow());
        assertTrue(control.readyDialog.dialog.isShow());

        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof app.game.choose.GameChooseDialog && shown.isShowing());
        }
    }

    /** The battle tab's random battle button, once the choose page's pager has made its page. */
    private void tapRandomBattle(RendaBexHostReadyDialog dialog) throws InterruptedException {
        waitFor(() -> dialog.tabLayout.findViewById(R.id.rendabex_host_select_pager_toolbar_button) != null);
        testsupport.Touch.tap(dialog.tabLayout.findViewById(R.id.rendabex_host_select_pager_toolbar_button));
    }

    /** The window draws its frames for a second, as a phone does: the pager's scroll to a tapped tab runs with them. */
    private static void drawFrames(View view) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            view.getRootView().draw(canvas);
        }
    }

    private RecordedRequest joinRequest() {
        return request("/prileTec/addPk");
    }

    private RecordedRequest request(String path) {
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                return request;
            }
        }
        return null;
    }

    /** The random battle's match: the rival Zanele. */
    private void receiveTheMatch() {
        receive(new RendaBexMatchResultContent("{\"pkid\":\"pk77\",\"uid\":\"600002\",\"nickname\":\"Zanele\","
                + "\"face\":\"https://img.example/face/600002.jpg\",\"roomid\":\"room-7\",\"pktitle\":\"Round\","
                + "\"punish\":\"Sing\",\"pktime\":300,\"punishtime\":60}"));
    }

    /** The battle's end: the host won 30 to 10 (120 diamonds to 40), his second win in a row; ten seconds to play again. */
    private void receiveTheEnd() throws Exception {
        receive(new RendaBexEndMsgContent(new JSONObject("{\"pkid\":\"pk77\",\"retrytime\":10,\"score\":["
                + "{\"uid\":\"500001\",\"score\":30,\"win\":1,\"winstreakcount\":2,\"diamonds\":120},"
                + "{\"uid\":\"600002\",\"score\":10,\"win\":0,\"diamonds\":40}]}")));
    }

    /** The phone's back key closes the game list that the PK entry opened (it stays open under the PK's pages). */
    private static void closeTheGameList() {
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (shown instanceof app.game.choose.GameChooseDialog && shown.isShowing()) {
                View window = shown.getWindow().getDecorView();
                window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            }
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The IM client hands a message of the live's chatroom to the app. */
    private void receive(MessageContent content) {
        Message message = Message.obtain("15000001", Conversation.ConversationType.CHATROOM, content);
        message.setSenderUserId("1");
        ImChatManager.getInstance().onReceived(message, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void aRandomBattleJoinsTheMatchTheServerOpens() throws Exception {
        RendaBexHostReadyDialog dialog = openThePkChoosePage();
        RecordedRequest games = request("/LiveGameEat/checkAllGamesStatus");
        assertTrue(games.getBody().readUtf8().contains("vid=15000001"));

        tapRandomBattle(dialog);
        waitFor(() -> control.rendaBex.isInGame());

        RecordedRequest join = joinRequest();
        assertNotNull(join);
        String body = join.getBody().readUtf8();
        assertTrue(body, body.contains("vid=15000001"));
        assertTrue(body, body.contains("roomid=room-9"));
        assertTrue(body, body.contains("streamid=" + live.recordClient.getStreamID()));
        assertTrue(body, body.contains("vuid=500001"));
        // The match runs with the server's game; the dialog waits for the opponent for a minute.
        assertTrue(control.isInPk());
        assertEquals("pk77", control.rendaBex.gameInfo.gameId);
        assertEquals(280, control.rendaBex.gameInfo.pkTime);
        assertEquals(3, control.rendaBex.gameInfo.status);
        assertEquals(RendaBexHostReadyDialog.SHOW_TYPE.RANDOM_LOADING, dialog.showType);
        assertTrue(room.pkMatching);
        String left = dialog.messageText.getText().toString();
        assertTrue(left, left.matches("00:5\\d|01:00"));
    }

    /** The nicknames a tab of the choose page lists, in its order. */
    private static List<String> listed(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.rendabex_host_select_person_nickname);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The host's tab of the choose page, once its pager has made it: its battle tab (0) or friends tab (1). */
    private RecyclerView tab(RendaBexHostReadyDialog dialog, int position) throws InterruptedException {
        int list = position == 0
                ? R.id.rendabex_host_select_page_battle_recycler_view : R.id.rendabex_host_select_page_friends_recycler_view;
        waitFor(() -> dialog.tabLayout.findViewById(list) != null);
        return (RecyclerView) ((PullRefreshRecyclerView) dialog.tabLayout.findViewById(list)).getRefreshableView();
    }

    @Test
    public void theChoosePageListsTheHostsToInviteAndATapInvitesOne() throws Exception {
        RendaBexHostReadyDialog dialog = openThePkChoosePage();
        RecyclerView battle = tab(dialog, 0);
        waitFor(() -> listed(battle).contains("Ravi"));
        String asked = decoded(request("/prileTec/challengeList"));
        assertTrue(asked, asked.contains("tuid=500001"));
        assertTrue(listed(battle).containsAll(java.util.Arrays.asList("Zanele", "Ravi")));

        SmartTabLayout tabs = dialog.tabLayout.findViewById(R.id.rendabex_host_select_title_layout);
        testsupport.Touch.tap(tabs.getTabAt(1));
        drawFrames(tabs);
        RecyclerView friends = tab(dialog, 1);
        waitFor(() -> listed(friends).contains("Mehmet"));
        assertEquals(java.util.Arrays.asList("Lerato", "Mehmet"), listed(friends));

        for (int i = 0; i < friends.getChildCount(); i++) {
            View row = friends.getChildAt(i);
            if ("Lerato".contentEquals(((TextView) row.findViewById(R.id.rendabex_host_select_person_nickname)).getText())) {
                testsupport.Touch.tap(row.findViewById(R.id.rendabex_host_select_person_battle_button));
            }
        }
        waitFor(() -> request("/prileTec/invite") != null);
        String body = decoded(request("/prileTec/invite"));
        assertTrue(body, body.contains("target=880003"));
        assertTrue(body, body.contains("streamid=" + live.recordClient.getStreamID()));
    }

    /** The host goes live and another host's invite comes, handed in by the IM client to the live's chatroom. */
    private PkCancelDialog receiveAnInvite() throws InterruptedException {
        goLive();
        RendaBexInviteContent invite = new RendaBexInviteContent("{\"uid\":\"880009\",\"nickname\":\"Amara\","
                + "\"headurl\":\"https://img.example/880009.jpg\",\"level\":12,\"source\":2,\"vid\":\"16000009\"}");
        Message message = Message.obtain("15000001", Conversation.ConversationType.CHATROOM, invite);
        message.setSenderUserId("880009");
        ImChatManager.getInstance().onReceived(message, 0);
        waitFor(() -> control.cancelPkDialog != null && control.cancelPkDialog.isDialogShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(control.cancelPkDialog);
        return control.cancelPkDialog;
    }

    @Test
    public void anInviteFromAnotherHostShowsAndItsAcceptAnswersIt() throws Exception {
        PkCancelDialog shown = receiveAnInvite();
        assertTrue(shown.isDialogShowing());
        assertEquals("Amara", shown.nicknameText.getText().toString());
        Touch.tap(shown.dialog.findView(R.id.rendabex_dissmiss_live_accepte_button));
        waitFor(() -> request("/prileTec/accept") != null);

        String body = decoded(request("/prileTec/accept"));
        assertTrue(body, body.contains("target=880009"));
        assertTrue(body, body.contains("accept=1"));
        assertTrue(body, body.contains("source=2"));
        assertFalse(shown.isDialogShowing());
        assertNull(((PKHostControl.InviteHandler) shown.listener).timer);
    }

    /** A refusal with the dialog's switch on refuses the invite and blocks its host's next ones. */
    @Test
    public void aRefusedInviteWithTheSwitchOnBlocksItsHost() throws Exception {
        PkCancelDialog shown = receiveAnInvite();
        Touch.tap(shown.switchBox);
        Touch.tap(shown.dialog.findView(R.id.rendabex_dissmiss_live_reject_button));
        waitFor(() -> request("/prileTec/accept") != null);

        String body = decoded(request("/prileTec/accept"));
        assertTrue(body, body.contains("target=880009"));
        assertTrue(body, body.contains("accept=0"));
        assertTrue(body, body.contains("block=1"));
        assertFalse(shown.isDialogShowing());
        assertNull(((PKHostControl.InviteHandler) shown.listener).timer);
    }

    /**
     * Another host's challenge notice, handed in by the IM client to the live's chatroom, shows its invite; the host's
     * accept goes to the server, whose yes closes this live and opens one paired with the challenger's live.
     */
    @Test
    public void aChallengeNoticeShowsAndItsAcceptOpensALivePairedWithTheChallenger() throws Exception {
        goLive();
        receive(new com.app.game.pk.rendabex.message.RendaBexDissmissLiveContent(("{\"type\":1,\"msg\":{\"source\":2,"
                + "\"challenger_uid\":\"880011\",\"challenger_vid\":\"16000011\",\"pk_uid\":\"500001\",\"time\":"
                + System.currentTimeMillis() + ",\"sdk_type\":3,\"pk_userinfo\":{\"uid\":\"880011\",\"nickname\":\"Kofi\"}}}")
                .getBytes("UTF-8")));
        PkCancelDialog shown = pk.obnelia.RendaBexManager.inviteController;
        assertNotNull(shown);
        assertTrue(shown.isDialogShowing());
        assertEquals("Kofi", shown.nicknameText.getText().toString());

        Touch.tap(shown.dialog.findView(R.id.rendabex_dissmiss_live_accepte_button));
        waitFor(() -> request("/prileTec/challengeNotice") != null);
        String body = decoded(request("/prileTec/challengeNotice"));
        assertTrue(body, body.contains("tuid=500001"));
        assertTrue(body, body.contains("challenger_uid=880011"));
        assertTrue(body, body.contains("challenger_vid=16000011"));
        assertTrue(body, body.contains("accept=1"));
        assertFalse(shown.isDialogShowing());
        waitFor(live::isFinishing);
        assertTrue(live.isFinishing());
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpLiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("16000011", next.getStringExtra("key_auto_pk_vid"));
    }

    private static String decoded(RecordedRequest request) throws Exception {
        return java.net.URLDecoder.decode(request.getBody().clone().readUtf8(), "UTF-8");
    }

    @Test
    public void aPkTheServerListsAsUnpaidDoesNotOpen() throws Exception {
        gameList = "{\"status\":200,\"data\":[{\"game_type\":\"gamepk\",\"game_status\":0,"
                + "\"game_check_cond\":14,\"show\":1}]}";
        String unpaid = RuntimeEnvironment.getApplication().getString(R.string.pk_game_click_error_pay);
        confirmTheLevelThreeDialog();
        waitFor(() -> unpaid.equals(ShadowToast.getTextOfLatestToast()));

        assertNotNull(request("/LiveGameEat/checkAllGamesStatus"));
        assertEquals(unpaid, ShadowToast.getTextOfLatestToast());
        assertNull(control.readyDialog.dialog);
        assertFalse(control.isInPk());
    }

    @Test
    public void aRefusedJoinTakesTheHostBackToChoosing() throws Exception {
        joinReply = "{\"status\":500,\"data\":{}}";
        RendaBexHostReadyDialog dialog = openThePkChoosePage();

        tapRandomBattle(dialog);
        waitFor(() -> joinRequest() != null && dialog.showType == RendaBexHostReadyDialog.SHOW_TYPE.CHOOSE);

        assertNotNull(joinRequest());
        assertEquals(RendaBexHostReadyDialog.SHOW_TYPE.CHOOSE, dialog.showType);
        assertFalse(control.isInPk());
    }

    @Test
    public void aMatchNobodyTakesEndsAfterItsMinute() throws Exception {
        RendaBexHostReadyDialog dialog = openThePkChoosePage();
        tapRandomBattle(dialog);
        waitFor(() -> control.rendaBex.isInGame());
        assertTrue(control.isInPk());

        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);

        assertFalse(control.isInPk());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rendabex_host_match_timeout),
                ShadowToast.getTextOfLatestToast());
        // The button offers a new match (its tag false: a tap starts one instead of hanging up).
        assertEquals(Boolean.FALSE, dialog.actionButton.getTag());
        assertEquals("00:00", dialog.messageText.getText().toString());
    }

    @Test
    public void aMatchRunningWhenTheLiveClosesEndsWithTheRoom() throws Exception {
        RendaBexHostReadyDialog dialog = openThePkChoosePage();
        tapRandomBattle(dialog);
        waitFor(() -> control.rendaBex.isInGame());
        assertTrue(control.isInPk());

        liveScreen.pause().stop().destroy();
        assertFalse(control.isInPk());
        assertNull(room.pkHostControl);

        // The match's minute runs out after the room went: no timeout reaches the closed live.
        ShadowToast.reset();
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * The random battle's match comes (the rival Zanele): the battle view lies over the room's video with her name;
     * the battle's end (the host won 30 to 10, his second win in a row) shows the result, and the play-again question
     * left unanswered for its ten seconds ends the PK, telling the server (/prileTec/over).
     */
    @Test
    public void aMatchAndItsEndShowTheBattleAndItsResult() throws Exception {
        RendaBexHostReadyDialog dialog = openThePkChoosePage();
        tapRandomBattle(dialog);
        waitFor(() -> control.rendaBex.isInGame());

        receiveTheMatch();
        waitFor(() -> control.vcallView != null);
        RendaBexView view = control.vcallView;
        assertNotNull(view);
        assertFalse(view.audienceMode);
        assertTrue(view.rootView.getParent() == room.mRootView);
        assertEquals("Zanele", view.yourUserNameText.getText().toString());
        assertEquals("Round", view.playTypeText.getText().toString());
        assertEquals("600002", control.opponent.uid);
        assertEquals("pk77", control.pkInfo.gameId);
        // The ready dialog's wait for a rival is over.
        assertNull(dialog.dialog);
        assertNull(dialog.matchTimer);

        receiveTheEnd();
        assertEquals("30", view.stopWinCountText.getText().toString());
        assertEquals("10", view.yourWinCountText.getText().toString());
        assertEquals(R.drawable.rendabex_win, Shadows.shadowOf(view.stopResultImage.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.rendabex_lose, Shadows.shadowOf(view.yourResultImage.getDrawable()).getCreatedFromResId());
        assertEquals(android.view.View.VISIBLE, view.stopResultImage.getVisibility());
        assertEquals("×2", view.winCountText.getText().toString());
        assertFalse(control.isInPk());
        assertTrue(control.playAgainDialog.dialog.isShow());
        assertNull(request("/prileTec/over"));

        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        waitFor(() -> request("/prileTec/over") != null);
        String body = request("/prileTec/over").getBody().readUtf8();
        assertTrue(body, body.contains("pkid=pk77"));
        assertTrue(body, body.contains("vid=15000001"));
        assertNull(control.vcallView);
        assertNull(view.rootView.getParent());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rendabex_live_toast_pk_friend_end),
                ShadowToast.getTextOfLatestToast());
    }

    /** The battle's five minutes count down on its view: a few seconds after the match it shows fewer. */
    @Test
    public void theBattlesTimeCountsDownOnItsView() throws Exception {
        RendaBexHostReadyDialog dialog = openThePkChoosePage();
        tapRandomBattle(dialog);
        waitFor(() -> control.rendaBex.isInGame());
        receiveTheMatch();
        RendaBexView view = control.vcallView;
        String before = view.pkTimeText.getText().toString();
        assertTrue(before, before.matches("(300|29\\d)s"));

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        String after = view.pkTimeText.getText().toString();
        assertTrue(before + " then " + after, after.matches("29[0-5]s"));
    }

    /**
     * Viewers' lines fill the host's chat list while the battle runs: the list keeps to its band over the bottom bar,
     * and the battle's support bar and time stay seen above it.
     */
    @Test
    public void theBattlesSupportBarAndTimeStaySeenAboveARoomFullOfChat() throws Exception {
        RendaBexHostReadyDialog dialog = openThePkChoosePage();
        tapRandomBattle(dialog);
        waitFor(() -> control.rendaBex.isInGame());
        receiveTheMatch();
        for (int i = 0; i < 12; i++) {
            receive(new com.torrovex.video.chat.msgcontent.ChatMsgContent("Tomas", "", "Go Nova " + i, "80" + i));
        }
        RendaBexView view = control.vcallView;
        drawFrames(view.rootView);

        android.graphics.Rect list = onScreen(room.chatMsgLayout);
        android.graphics.Rect bar = onScreen(view.progressLayout);
        android.graphics.Rect time = onScreen(view.pkTimeText);
        android.graphics.Rect bottomBar = onScreen(room.mRootView.findViewById(R.id.layout_bottom_entry));
        String seen = "list " + list + " bar " + bar + " time " + time + " bottom " + bottomBar
                + " battle " + onScreen(view.rootView) + " rows " + onScreen(room.mRootView.findViewById(R.id.rlistview));
        assertTrue(seen, list.height() > 0 && bar.height() > 0 && time.height() > 0);
        assertFalse(seen, android.graphics.Rect.intersects(list, bar));
        assertFalse(seen, android.graphics.Rect.intersects(list, time));
        assertTrue(seen, list.bottom <= bottomBar.top);
    }

    /**
     * After the battle's end the host's again button opens the rank dialog: the win, both hosts' diamonds; its
     * random battle title closes it and starts a new random match (/prileTec/addPk).
     */
    @Test
    public void theAgainButtonAfterTheEndOpensTheRankDialog() throws Exception {
        RendaBexHostReadyDialog dialog = openThePkChoosePage();
        tapRandomBattle(dialog);
        waitFor(() -> control.rendaBex.isInGame());
        receiveTheMatch();
        RendaBexView view = control.vcallView;
        assertEquals(android.view.View.GONE, view.againButton.getVisibility());
        receiveTheEnd();
        control.playAgainDialog.dismissAndNotify();
        closeTheGameList();

        assertEquals(android.view.View.VISIBLE, view.againButton.getVisibility());
        Touch.tap(view.againButton);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        com.app.game.pk.rendabex.ui.PkRankDialog rank = control.rankDialog;
        assertNotNull(rank);
        assertTrue(rank.dialog.isShow());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pk_again_end_win),
                rank.resultText.getText().toString());
        assertEquals("120", rank.leftDiamondText.getText().toString());
        assertEquals("Zanele", rank.rightName.getText().toString());
        assertEquals(75, rank.progressBar.getProgress());

        requests.clear();
        Touch.tap(rank.titleView);
        waitFor(() -> joinRequest() != null && control.rankDialog == null);
        assertNull(control.rankDialog);
        assertNotNull(joinRequest());
        assertEquals(RendaBexHostReadyDialog.SHOW_TYPE.RANDOM_LOADING, dialog.showType);
    }

    /**
     * During the battle the hosts' ranks come with the rival listed first: the host's own rank still shows on the
     * left (his side), the rival's on the right; the super screen message shows the super screen.
     */
    @Test
    public void theBattlesRankAndSuperScreenShowOnItsView() throws Exception {
        RendaBexHostReadyDialog dialog = openThePkChoosePage();
        tapRandomBattle(dialog);
        waitFor(() -> control.rendaBex.isInGame());
        receiveTheMatch();
        RendaBexView view = control.vcallView;

        receive(new com.app.game.pk.rendabex.message.RendaBexHostRankContent(("{\"pkid\":\"pk77\",\"type\":\"1\","
                + "\"hosts\":[{\"uid\":\"600002\",\"rate\":3,\"mark\":900},{\"uid\":\"500001\",\"rate\":120,"
                + "\"mark\":40}]}").getBytes("UTF-8")));
        assertEquals(android.view.View.VISIBLE, view.rankLeftContainer.getVisibility());
        assertEquals("500001", ((com.app.game.pk.rendabex.message.RendaBexHostRankContent.Info)
                view.rankLeftContainer.getTag()).uid);
        assertEquals("600002", ((com.app.game.pk.rendabex.message.RendaBexHostRankContent.Info)
                view.rankRightContainer.getTag()).uid);

        assertEquals(android.view.View.GONE, view.zalmeRioImage.getVisibility());
        receive(new com.app.game.pk.rendabex.message.PKZalmeRioMessage("{\"pkId\":\"pk77\",\"myHostUid\":\"500001\","
                + "\"otherHostUid\":\"600002\"}"));
        assertEquals(android.view.View.VISIBLE, view.zalmeRioImage.getVisibility());
        assertTrue(view.zalmeRioShowing);
    }

    /** The host invites a friend from the friends tab: the page waits for her, then, unanswered, goes back to choosing. */
    @Test
    public void aSentInviteShowsTheFriendAndItsWaitThenGoesBackToChoosing() throws Exception {
        RendaBexHostReadyDialog dialog = openThePkChoosePage();
        testsupport.Touch.tap(((SmartTabLayout) dialog.tabLayout.findViewById(R.id.rendabex_host_select_title_layout)).getTabAt(1));
        drawFrames(dialog.tabLayout);
        RecyclerView friends = tab(dialog, 1);
        waitFor(() -> listed(friends).contains("Lerato"));
        testsupport.Touch.tap(friends.getChildAt(listed(friends).indexOf("Lerato"))
                .findViewById(R.id.rendabex_host_select_person_battle_button));
        waitFor(() -> dialog.showType == RendaBexHostReadyDialog.SHOW_TYPE.FRIEND_LOADING);

        assertEquals(RendaBexHostReadyDialog.SHOW_TYPE.FRIEND_LOADING, dialog.showType);
        assertEquals("Lerato", dialog.statusText.getText().toString());
        String left = dialog.messageText.getText().toString();
        assertTrue(left, left.matches("00:(09|10)"));

        ShadowLooper.idleMainLooper(PKHostControl.INVITE_WAIT_SECONDS + 1, TimeUnit.SECONDS);
        assertEquals(RendaBexHostReadyDialog.SHOW_TYPE.CHOOSE, dialog.showType);
        assertTrue(dialog.dialog.isShow());
        assertEquals(View.VISIBLE, dialog.tabLayout.getVisibility());
    }

    /**
     * While the host waits for an invited friend, her name and the wait's countdown are rows of their own on the
     * screen, and the hang-up under them takes the host back to choosing.
     */
    @Test
    public void theWaitForAFriendShowsHerNameAboveItsCountdownAndItsHangUpGoesBack() throws Exception {
        RendaBexHostReadyDialog dialog = openThePkChoosePage();
        testsupport.Touch.tap(((SmartTabLayout) dialog.tabLayout.findViewById(R.id.rendabex_host_select_title_layout)).getTabAt(1));
        drawFrames(dialog.tabLayout);
        RecyclerView friends = tab(dialog, 1);
        waitFor(() -> listed(friends).contains("Lerato"));
        testsupport.Touch.tap(friends.getChildAt(listed(friends).indexOf("Lerato"))
                .findViewById(R.id.rendabex_host_select_person_battle_button));
        waitFor(() -> dialog.showType == RendaBexHostReadyDialog.SHOW_TYPE.FRIEND_LOADING);
        drawFrames(dialog.statusText);

        android.graphics.Rect name = onScreen(dialog.statusText);
        android.graphics.Rect countdown = onScreen(dialog.messageText);
        assertEquals("Lerato", dialog.statusText.getText().toString());
        assertTrue(name + " " + countdown, name.width() > 0 && countdown.height() > 0);
        assertTrue(name + " above " + countdown, name.bottom <= countdown.top);

        testsupport.Touch.tap(dialog.actionButton);
        assertEquals(RendaBexHostReadyDialog.SHOW_TYPE.CHOOSE, dialog.showType);
    }

    private static android.graphics.Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * The host refuses Amara's invite as Kofi's comes, so Amara's dialog closes after Kofi's shows: Kofi's stays the
     * waiting invite, and unanswered for its wait it closes with its refusal.
     */
    @Test
    public void anInviteComingAsTheLastOneClosesKeepsItsDialogAndAnswer() throws Exception {
        PkCancelDialog first = receiveAnInvite();
        Touch.tap(first.dialog.findView(R.id.rendabex_dissmiss_live_reject_button));
        Message message = Message.obtain("15000001", Conversation.ConversationType.CHATROOM, new RendaBexInviteContent(
                "{\"uid\":\"880012\",\"nickname\":\"Kofi\",\"level\":8,\"source\":1,\"vid\":\"16000012\"}"));
        message.setSenderUserId("880012");
        ImChatManager.getInstance().onReceived(message, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        PkCancelDialog second = control.cancelPkDialog;
        assertNotNull(second);
        assertEquals("Kofi", second.nicknameText.getText().toString());
        assertFalse(first.isDialogShowing());
        assertTrue(second.isDialogShowing());
        requests.clear();
        ShadowLooper.idleMainLooper(PKHostControl.INVITE_WAIT_SECONDS, TimeUnit.SECONDS);
        waitFor(() -> request("/prileTec/accept") != null);
        String body = decoded(request("/prileTec/accept"));
        assertTrue(body, body.contains("target=880012"));
        assertTrue(body, body.contains("accept=0"));
        assertFalse(second.isDialogShowing());
    }

    /**
     * Another host's team PK invite comes to the live's chatroom while the host reads a letter over the live; the
     * host accepts it: the live it opens, once started, asks the server for the team battle with the inviter
     * (/teamBattle/v1/inviteOpt).
     */
    @Test
    public void aTeamInvitesAcceptOpensALiveThatStartsTheTeamBattle() throws Exception {
        goLive();
        com.app.letter.data.UserInfo peer = new com.app.letter.data.UserInfo();
        peer.userId = "880020";
        peer.userNickName = "Lerato";
        opened.add(Robolectric.buildActivity(com.app.letter.view.chat.LetterChatAct.class, new Intent(live,
                com.app.letter.view.chat.LetterChatAct.class).putExtra("msg_chat_user", peer)).setup());
        receive(new com.app.letter.message.rong.notification.BrabeZaCreateTeamInviteMessage("{\"suid\":\"880011\","
                + "\"sname\":\"Kofi\",\"svid\":\"16000011\",\"ruid\":\"500001\",\"timestamp\":"
                + System.currentTimeMillis() / 1000 + "}"));
        PkCancelDialog invite = pk.obnelia.RendaBexManager.inviteController;
        assertTrue(invite.isBrabeZa);
        assertEquals("Kofi", invite.nicknameText.getText().toString());
        Touch.tap(invite.dialog.findView(R.id.rendabex_dissmiss_live_accepte_button));
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(16, next.getIntExtra("key_source", 0));

        goLive(next);
        waitFor(() -> request("/teamBattle/v1/inviteOpt") != null);
        String body = decoded(request("/teamBattle/v1/inviteOpt"));
        assertTrue(body, body.contains("targetUid=880011"));
        assertTrue(body, body.contains("targetVid=16000011"));
        assertTrue(body, body.contains("type=1"));
        assertTrue(body, body.contains("vid=15000001"));
    }

    /** The IM client hands the live's chatroom another host's invite; its dialog shows. */
    private PkCancelDialog invite(String uid, String nickname) throws InterruptedException {
        Message message = Message.obtain("15000001", Conversation.ConversationType.CHATROOM, new RendaBexInviteContent(
                "{\"uid\":\"" + uid + "\",\"nickname\":\"" + nickname + "\",\"level\":8,\"source\":1,\"vid\":\"16" + uid + "\"}"));
        message.setSenderUserId(uid);
        ImChatManager.getInstance().onReceived(message, 0);
        waitFor(() -> control.cancelPkDialog != null && nickname.contentEquals(control.cancelPkDialog.nicknameText.getText()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return control.cancelPkDialog;
    }

    /** Two invites open at once: the newer's refuse (on top) answers its inviter; the older keeps its count and its accept. */
    @Test
    public void twoInvitesEachAnswerTheirOwnInviter() throws Exception {
        goLive();
        PkCancelDialog older = invite("773001", "Catalina");
        PkCancelDialog newer = invite("773002", "Dmitri");
        assertTrue(older.isDialogShowing() && newer.isDialogShowing());
        Touch.tap(newer.dialog.findView(R.id.rendabex_dissmiss_live_reject_button));
        waitFor(() -> request("/prileTec/accept") != null);
        String refused = decoded(request("/prileTec/accept"));
        assertTrue(refused, refused.contains("target=773002") && refused.contains("accept=0"));

        requests.clear();
        String count = older.countdownText.getText().toString();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(older.isDialogShowing());
        assertFalse(count.equals(older.countdownText.getText().toString()));
        Touch.tap(older.dialog.findView(R.id.rendabex_dissmiss_live_accepte_button));
        waitFor(() -> request("/prileTec/accept") != null);
        String accepted = decoded(request("/prileTec/accept"));
        assertTrue(accepted, accepted.contains("target=773001") && accepted.contains("accept=1"));
    }
}
