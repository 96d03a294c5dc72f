package com.torrovex.video.chat.gift_v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.app.StartApplication;
import com.app.live.utils.AppHelper;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;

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

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.gift.GiftListManager;
import app.gift2.GiftInfo;
import app.hostcheck.HostConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class ChatGiftFragmentV2Test {
    private static final String GIFT_LIST = "{\"status\":\"200\",\"data\":{\"area\":\"US\",\"danmakuGold\":10,"
            + "\"dataList\":[{\"tabID\":1,\"tabTitle\":\"Hot\",\"isDefault\":1,\"giftList\":["
            + "{\"id\":\"1001\",\"name\":\"Rose\",\"gold\":10,\"finanType\":101},"
            + "{\"id\":\"1002\",\"name\":\"Car\",\"gold\":300,\"finanType\":101}]}]}}";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        String url = server.url("/").toString();
        HostConfig.apiHost = url.substring(0, url.length() - 1);
        GiftListManager.instance = null;
        // The viewer agreed to the usage agreement at the first start.
        AppHelper.authorizePrivacy();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The room's gift panel as the audio watch room sets it up: its room, and the host as the gift's target. */
    private ChatGiftFragmentV2 openPanel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatGiftFragmentV2 panel = new ChatGiftFragmentV2();
        panel.roomId = "room-77";
        panel.liveId = "room-77";
        SendGiftTargetInfo host = new SendGiftTargetInfo("host-9", "room-77", "face.png", "Hostie", "", "host-9",
                CommonsSDK.GiftType.COMMON);
        panel.targetInfo = host;
        panel.defaultTargetInfo = host;
        panel.preload(activity.getSupportFragmentManager(), ChatGiftFragmentV2.TAG);
        panel.show(activity.getSupportFragmentManager(), ChatGiftFragmentV2.TAG);
        return panel;
    }

    private RecordedRequest take() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            RecordedRequest request = server.takeRequest(100, TimeUnit.MILLISECONDS);
            if (request != null) {
                return request;
            }
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("no request reached the server");
    }

    private void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The room's gift callback, as far as the panel asks it to open the recharge page. */
    static class RoomGiftCallback implements ChatGiftFragmentV2.Callback {
        final List<String> recharges = new ArrayList<>();

        public void onRecharge(short type, int tabId, String source) {
            recharges.add(type + "/" + tabId + "/" + source);
        }

        public void onFailInterval(int type, int maxDisplay, int interval) {
        }

        public void onSwitchScreen() {
        }

        public void onOpenStarlight() {
        }

        public void onPanelShown() {
        }
    }

    /** Opens the panel, waits for its gift list and sends the Rose picked from it; answers the send's request. */
    private RecordedRequest sendRose(ChatGiftFragmentV2 panel) throws Exception {
        assertTrue(take().getPath().startsWith("/giftV2/liveGiftList"));
        idleUntil(() -> !panel.giftList.isEmpty());
        GiftInfo rose = panel.findGift("1001", panel.giftList);
        assertNotNull(rose);
        panel.selectGift(rose);
        assertEquals(0, panel.sendGift(rose));
        RecordedRequest send = take();
        idleUntil(() -> !panel.sending);
        ShadowLooper.idleMainLooper();
        return send;
    }

    @Test
    public void sendingAPickedGiftPostsItAndShowsTheBalanceLeft() throws Exception {
        AccountManager2.INSTANCE.getCurrentAccount().gold = 500;
        server.enqueue(new MockResponse().setBody(GIFT_LIST));
        server.enqueue(new MockResponse().setBody("{\"status\":\"200\",\"data\":{\"status\":1,\"remainValue\":490,"
                + "\"send_num\":1,\"finanType\":101,\"orderID\":\"o-1\"}}"));

        ChatGiftFragmentV2 panel = openPanel();
        RecordedRequest send = sendRose(panel);

        assertTrue(send.getPath(), send.getPath().startsWith("/giftV2/sendGift"));
        String body = URLDecoder.decode(send.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("giftId=1001"));
        assertTrue(body, body.contains("rid=room-77"));
        assertTrue(body, body.contains("resourceId=host-9"));
        assertTrue(body, body.contains("send_num=1"));
        assertEquals("490", panel.balanceText.getText().toString());
        assertEquals(490, AccountManager2.INSTANCE.getCurrentAccount().gold);
    }

    @Test
    public void aSendRefusedForTooFewCoinsOpensTheRechargeAndKeepsTheBalance() throws Exception {
        AccountManager2.INSTANCE.getCurrentAccount().gold = 5;
        server.enqueue(new MockResponse().setBody(GIFT_LIST));
        server.enqueue(new MockResponse().setBody("{\"status\":\"200\",\"data\":{\"status\":0,\"remainValue\":5,"
                + "\"finanType\":101}}"));

        ChatGiftFragmentV2 panel = openPanel();
        RoomGiftCallback room = new RoomGiftCallback();
        panel.giftCallback = room;
        sendRose(panel);

        assertEquals(Collections.singletonList("0/1/null"), room.recharges);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.chat_gift_send_no_money),
                ShadowToast.getTextOfLatestToast());
        assertEquals("5", panel.balanceText.getText().toString());
        assertEquals(5, AccountManager2.INSTANCE.getCurrentAccount().gold);
    }

    @Test
    public void aServerFailureToastsAndLetsTheViewerSendAgain() throws Exception {
        AccountManager2.INSTANCE.getCurrentAccount().gold = 500;
        server.enqueue(new MockResponse().setBody(GIFT_LIST));
        server.enqueue(new MockResponse().setResponseCode(500));

        ChatGiftFragmentV2 panel = openPanel();
        sendRose(panel);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.chat_gift_send_failure),
                ShadowToast.getTextOfLatestToast());
        assertEquals(500, AccountManager2.INSTANCE.getCurrentAccount().gold);
        server.enqueue(new MockResponse().setBody("{\"status\":\"200\",\"data\":{\"status\":1,\"remainValue\":490,"
                + "\"finanType\":101}}"));
        assertEquals(0, panel.sendGift(panel.findGift("1001", panel.giftList)));
        assertTrue(take().getPath().startsWith("/giftV2/sendGift"));
    }
}
