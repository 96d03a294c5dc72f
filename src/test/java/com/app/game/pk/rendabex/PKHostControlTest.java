package com.app.game.pk.rendabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.app.StartApplication;
import com.app.game.pk.rendabex.ui.RendaBexHostReadyDialog;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.AppHelper;
import com.app.livesdk.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.lorbenix.lmdialogcomponent.LMDialogManager;
import com.torrovex.video.chat.activity.ChatFraUplive;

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

import app.bootstrap.DnsExpireConfig;
import app.bootstrap.RankingResponse;
import app.hostcheck.HostConfig;
import app.network.NetworkHttp2Config;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The host's one-to-one PK, opened from the host room's game list: the PK pick shows the PK ready
 * dialog, its random battle button asks the server to join a match (/prileTec/addPk), and the
 * answer starts the match or takes the host back to choosing.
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

    private ChatFraUplive room;
    private PKHostControl control;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                if (request.getRequestUrl().encodedPath().equals("/LiveGameEat/checkAllGamesStatus")) {
                    return new MockResponse().setBody(gameList);
                }
                if (request.getRequestUrl().encodedPath().equals("/prileTec/addPk")) {
                    return new MockResponse().setBody(joinReply);
                }
                return new MockResponse().setBody("{\"status\":500}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.apiHost = url.substring(0, url.length() - 1);
        // The start's network config and dialog manager, which nothing in the start sets yet (asked of the lead).
        NetworkHttp2Config.configSource = new DnsExpireConfig(new RankingResponse(RuntimeEnvironment.getApplication()));
        LMDialogManager.Holder.INSTANCE.initialized = true;
        // The host agreed to the usage agreement at the first start; every request carries the device's id.
        AppHelper.authorizePrivacy();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.nickname = "Host";
        me.loginType.code = 1;
        AccountManager2.INSTANCE.updateAccount(me);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The host room on a stand-in for the broadcast screen, holding its PK control and the control's
     * ready dialog (nothing in the app makes these yet); the host taps the room's PK entry.
     */
    private void tapThePkEntry() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        room = new ChatFraUplive();
        screen.getSupportFragmentManager().beginTransaction().add(room, ChatFraUplive.TAG).commitNow();
        room.videoInfo = new VideoDataInfo();
        room.videoInfo.vid = "15000001";
        control = new PKHostControl(screen, "500001", "15000001", null, room);
        room.pkHostControl = control;
        control.readyDialog = new RendaBexHostReadyDialog(screen, "15000001", "room-9", "stream-9",
                control.uiHandler, new HostReadyDialogListener(control));

        room.handlePkAction(false);
    }

    /** The PK entry, and the server's game list lets the PK start: the PK's choose page shows. */
    private RendaBexHostReadyDialog openThePkChoosePage() throws InterruptedException {
        tapThePkEntry();
        RendaBexHostReadyDialog dialog = control.readyDialog;
        waitFor(() -> dialog.dialog != null && dialog.dialog.isShow());
        assertTrue(dialog.dialog.isShow());
        assertEquals(RendaBexHostReadyDialog.SHOW_TYPE.CHOOSE, dialog.showType);
        return dialog;
    }

    private void tapRandomBattle(RendaBexHostReadyDialog dialog) {
        dialog.tabLayout.findViewById(R.id.rendabex_host_select_pager_toolbar_button).performClick();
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

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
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
        assertTrue(body, body.contains("streamid=stream-9"));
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

    @Test
    public void aPkTheServerListsAsUnpaidDoesNotOpen() throws Exception {
        gameList = "{\"status\":200,\"data\":[{\"game_type\":\"gamepk\",\"game_status\":0,"
                + "\"game_check_cond\":14,\"show\":1}]}";
        tapThePkEntry();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertNotNull(request("/LiveGameEat/checkAllGamesStatus"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pk_game_click_error_pay),
                ShadowToast.getTextOfLatestToast());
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
}
