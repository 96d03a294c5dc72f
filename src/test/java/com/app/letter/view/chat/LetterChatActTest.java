/*
 * Drives LetterChatAct, the home screen's message tab, and the notice and legion screens under
 * Robolectric, with a MockWebServer for HTTP and a signed-in account set before each test.
 * Outgoing letters go through the keyboard view's input box and send button. Incoming ones are
 * handed straight to ImChatManager, as the IM client would deliver them. After idling the main
 * looper, each test checks the server's recorded requests, the views shown with a given text, and
 * the letter tables read back through the content provider. tearDown restores the IM client and
 * clears the message tab's list, both of which outlive a single test.
 */
package com.app.letter.view.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.app.StartApplication;
import com.app.chatview.R;
import com.app.legion.activity.LegionDetailsActivity;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.GroupTxtMsgContent;
import com.app.letter.message.rong.LetterSysMsgContent;
import com.app.letter.message.rong.LetterTxtMsgContent;
import com.app.live.activity.VideoListActivity;
import com.app.live.utils.AppHelper;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.presenter.ILoginRunner;
import com.im.imlogic.IMMsg;
import com.live.imutil.IMManager;
import com.live.imutil.ImChatManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.bootstrap.SecondaryInitTask;
import app.hostcheck.HostConfig;
import app.letter.chat.LetterDispatcher;
import app.letter.chat2.MsgPresenter;
import app.util2.PrefsStore;
import com.app.letter.message.rong.notification.RequestJoinGroupMsgContent;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Touch;

/**
 * The letter chat: a text typed into LetterChatAct's input box and sent goes out (to a person as
 * the converse request, to a group through the IM client), is stored in the letter database (a
 * group's through the letter callback the start hands on) and shows in the chat's list; the home
 * screen's message tab lists the stored conversation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class LetterChatActTest {
    /**
     * The signed-in user's uid, which also names this user's letter tables, such as
     * msgrecord/user_msg_10001 in the rows queries.
     */
    private static final String MY_UID = "10001";
    /**
     * Started in setUp and shut down in tearDown. The gift tests replace its dispatcher with one
     * that answers every request itself.
     */
    private MockWebServer server;
    /**
     * The IM client that LetterDispatcher held before the test. tearDown puts it back, because the
     * group send test replaces it with a recording proxy.
     */
    private IMManager.IMClient imClient;
    /**
     * Counts the requests answered as gift panel loads, so the group test can show that no other
     * request reached the server.
     */
    private final AtomicInteger giftPanelLoads = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // A QueueDispatcher serves enqueued responses in order. Gift panel loads are answered here
        // without taking from the queue, so each reply a test enqueues goes to the request it was
        // meant for.
        server.setDispatcher(new QueueDispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // The chat's gift panel loads its bag, gifts and banner as the chat opens.
                if (isGiftPanelLoad(request)) {
                    giftPanelLoads.incrementAndGet();
                    return new MockResponse().setBody("{\"status\":\"200\",\"data\":[]}");
                }
                // Every other request takes the next response the test enqueued, in the order they
                // were enqueued.
                return super.dispatch(request);
            }
        });
        server.start();
        // Built from the server's host name and port with no trailing slash.
        HostConfig.apiHost = "http://" + server.getHostName() + ":" + server.getPort();
        // The user agreed to the usage agreement on the first start.
        AppHelper.authorizePrivacy();
        // A signed-in user, as the login's onLoginComplete hands it to the account manager.
        AccountInfo me = new AccountInfo();
        me.uid = MY_UID;
        me.nickname = "Me";
        me.loginType = new ILoginRunner.LOGIN_TYPE(1);
        AccountManager2.INSTANCE.updateAccount(me);
        // The start's second task (queued after the common one, which the tests begin behind)
        // hands the letter module its callback.
        new SecondaryInitTask(1, 2).loadIfNeeded("", 3);
        imClient = LetterDispatcher.getInstance().imManager;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        LetterDispatcher.getInstance().imManager = imClient;
        // The message tab's list lives as long as the process; the next test starts a new one.
        MsgPresenter.getInstance().majorList.clearAll();
    }

    @Test
    public void textLetterToAPersonIsSentStoredAndShown() throws Exception {
        // The server accepts the letter with code 200 and the time the test later expects as the
        // letter's server time.
        server.enqueue(new MockResponse().setBody(
                "{\"status\":200,\"data\":{\"code\":\"200\",\"relation\":1,\"time\":1700000000000}}"));
        // userType 1 opens a chat with a person, while the group tests pass 4 with a group id.
        LetterChatAct act = openChat("20001", "Mira", 1);

        // send also asserts that the tap emptied the input box.
        send(act, "hello there");

        // Waits for the first request that is not a gift panel load, which here is the letter's
        // own send.
        RecordedRequest request = awaitRequest();
        assertEquals("/converse/pushConverseData", request.getRequestUrl().encodedPath());
        String body = request.getBody().readUtf8();
        // The body is form-encoded. Bracketing each field with & keeps a match from landing inside
        // another value, and the text's space arrives as +.
        assertTrue(body, body.contains("&sid=" + MY_UID + "&"));
        assertTrue(body, body.contains("&rid=20001&"));
        assertTrue(body, body.contains("&type=1&"));
        assertTrue(body, body.contains("&content=hello+there&"));
        idle();

        // shownLetter also asserts that the text appears exactly once in the adapter and was sent
        // by this user.
        LetterChatInfo shown = shownLetter(act, "hello there");
        assertEquals(262, shown.sendMsgStatus);
        // The server time equals the time field of the enqueued answer.
        assertEquals(1700000000000L, shown.severTime);
        assertNotNull(findText(act.chatList, "hello there"));

        // Columns are joined by '|' in the order asked, so the expected row reads uid, text, type,
        // send status and online time.
        List<String> rows = rows("msgrecord/user_msg_" + MY_UID, "20001", "uid", "msg", "type", "send_status", "online_time");
        assertEquals(1, rows.size());
        assertEquals("20001|hello there|1|262|1700000000000", rows.get(0));
        // The conversation's row in the user info table keeps the last text, which the message tab
        // shows.
        assertEquals("[20001|hello there]", rows("userinfo/user_info_" + MY_UID, "20001", "uid", "last_msg").toString());

        // Opened again, the chat pages the stored letter in from the database.
        LetterChatAct reopened = openChat("20001", "Mira", 1);
        assertEquals(262, shownLetter(reopened, "hello there").sendMsgStatus);
        // The second letter's server time is one minute later: 1700000060000 − 1700000000000 =
        // 60000 ms.
        server.enqueue(new MockResponse().setBody(
                "{\"status\":200,\"data\":{\"code\":\"200\",\"relation\":1,\"time\":1700000060000}}"));
        send(reopened, "second one");
        awaitRequest();
        idle();
        // The newer letter shows below the older one.
        assertTrue(screenY(findText(reopened.chatList, "hello there")) < screenY(findText(reopened.chatList, "second one")));
    }

    @Test
    public void letterRefusedByABlockIsStoredAndShownAsFailed() throws Exception {
        // Code "1": the partner has blocked the sender.
        server.enqueue(new MockResponse().setBody(
                "{\"status\":200,\"data\":{\"code\":\"1\",\"time\":1700000005000}}"));
        // A fresh peer id keeps this chat apart from the rows the other tests store.
        LetterChatAct act = openChat("20002", "Oren", 1);

        send(act, "are you there");
        awaitRequest();
        idle();

        // The refused letter carries 259, in the adapter and in the stored row, where an accepted
        // letter carries 262.
        assertEquals(259, shownLetter(act, "are you there").sendMsgStatus);
        assertEquals(act.getString(R.string.letter_chat_send_fail_block_others), ShadowToast.getTextOfLatestToast());
        assertEquals("[20002|are you there|259]", rows("msgrecord/user_msg_" + MY_UID, "20002", "uid", "msg", "send_status").toString());
    }

    @Test
    public void markingAllReadClearsTheHomePagesLetterBadge() throws Exception {
        // Two unread letters from two peers, as the IM client hands them on (the inbox takes
        // letters from level 3 up).
        AccountManager2.INSTANCE.getCurrentAccount().level = 3;
        // receive idles after each letter, so both are stored before the home screen is built.
        receive("20011", "Ada", "are you up");
        receive("20012", "Bo", "call me");
        // setup runs create, start and resume, so the badge view exists when it is looked up.
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        TextView badge = home.findViewById(R.id.home_message_point);

        // The message tab loads the conversations with their unread letters.
        Touch.tap(home.findViewById(R.id.home_tab_message));
        idle();
        // The badge sums unread letters across conversations, so one from each of two peers gives
        // 2.
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // The message tab's menu: mark all read.
        Touch.tap(home.msgFragment.getView().findViewById(R.id.msg_menu));
        // The menu opens as a dialog, and its mark-read entry is taken from the latest dialog
        // Robolectric recorded.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_mark_read));
        idle();

        assertEquals(View.INVISIBLE, badge.getVisibility());
        // The next start shows no badge either: nor do the stored conversations bring one back.
        assertEquals(0, PrefsStore.getInstance(RuntimeEnvironment.getApplication()).getBadgeNum(MY_UID));
        // extra_int_3 is read as the conversation's unread count in the other tests too, and it is
        // 0 after marking all read.
        assertEquals("[20011|0]", rows("userinfo/user_info_" + MY_UID, "20011", "uid", "extra_int_3").toString());
    }

    /** The message tab, a home tab, shows no back control that would close the home screen under it; its menu shows. */
    @Test
    public void theMessageTabShowsNoBackControl() throws Exception {
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        Touch.tap(home.findViewById(R.id.home_tab_message));
        idle();
        assertFalse(Touch.hasRoom(home.msgFragment.getView().findViewById(R.id.img_back)));
        assertTrue(Touch.hasRoom(home.msgFragment.getView().findViewById(R.id.msg_menu)));
    }

    @Test
    public void chatDeletedInTheMessageTabStaysDeletedAfterTheTabReloads() throws Exception {
        // Raised to 3 so the inbox takes the two letters below.
        AccountManager2.INSTANCE.getCurrentAccount().level = 3;
        receive("20021", "Dee", "still there?");
        receive("20022", "Eve", "lunch?");
        ActivityController<VideoListActivity> home = Robolectric.buildActivity(VideoListActivity.class).setup();
        TextView badge = home.get().findViewById(R.id.home_message_point);
        Touch.tap(home.get().findViewById(R.id.home_tab_message));
        idle();
        // Dee's and Eve's letters among them (the store outlives a test, as a device's does).
        int unread = Integer.parseInt(badge.getText().toString());
        // At least 2, not exactly 2, because earlier tests can leave unread letters in the shared
        // store.
        assertTrue(unread >= 2);

        // The row slid open: its delete.
        slideOpen(row(home.get(), "Dee"));
        // The row is looked up again after the slide, from the activity's current view tree.
        Touch.tap(row(home.get(), "Dee").findViewById(R.id.txt_delete));
        idle();
        // Deleting the conversation lowers the badge by its one unread letter.
        assertEquals(String.valueOf(unread - 1), badge.getText().toString());

        // The tab loads its list again from the store as the home screen comes back.
        home.pause().resume();
        idle();
        // findText matches only shown views, so null means that no visible row names the deleted
        // peer.
        assertNull(findText(home.get().msgFragment.getView(), "Dee"));
        assertNotNull(findText(home.get().msgFragment.getView(), "Eve"));
        assertEquals(String.valueOf(unread - 1), badge.getText().toString());
        // The deleted peer's letters and conversation row are both gone from the store, not only
        // hidden from the list.
        assertEquals("[]", rows("msgrecord/user_msg_" + MY_UID, "20021", "uid").toString());
        assertEquals("[]", rows("userinfo/user_info_" + MY_UID, "20021", "uid").toString());
    }

    @Test
    public void chatOpenedFromTheMessageTabIsReadWhenTheUserComesBack() throws Exception {
        AccountManager2.INSTANCE.getCurrentAccount().level = 3;
        receive("20023", "Fay", "are you there");
        receive("20024", "Gus", "lunch?");
        ActivityController<VideoListActivity> home = Robolectric.buildActivity(VideoListActivity.class).setup();
        TextView badge = home.get().findViewById(R.id.home_message_point);
        Touch.tap(home.get().findViewById(R.id.home_tab_message));
        idle();
        int unread = Integer.parseInt(badge.getText().toString());
        assertTrue(unread >= 2);

        // Tapping the row's content starts LetterChatAct. Robolectric only records the intent, so
        // the test builds the chat from it.
        Touch.tap(row(home.get(), "Fay").findViewById(R.id.msg_item_content));
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(LetterChatAct.class.getName(), next.getComponent().getClassName());
        // The home screen is paused while the chat is in front and resumed after, as when the user
        // leaves it and comes back.
        home.pause();
        LetterChatAct chat = Robolectric.buildActivity(LetterChatAct.class, next).setup().get();
        idle();
        assertNotNull(findText(chat.chatList, "are you there"));
        Touch.tap(chat.findViewById(R.id.letter_chat_back));
        assertTrue(chat.isFinishing());
        home.resume();
        idle();

        // Reading one conversation lowers the badge by its single unread letter.
        assertEquals(String.valueOf(unread - 1), badge.getText().toString());
        // GONE rather than a count of 0: the row hides its unread mark once the chat is read.
        assertEquals(View.GONE, row(home.get(), "Fay").findViewById(R.id.msg_item_unread).getVisibility());
        // The store keeps the chat read: its letter and its conversation's count.
        assertEquals("[20023|1]", rows("msgrecord/user_msg_" + MY_UID, "20023", "uid", "status").toString());
        assertEquals("[20023|0]", rows("userinfo/user_info_" + MY_UID, "20023", "uid", "extra_int_3").toString());
    }

    @Test
    public void textLetterToAGroupGoesToTheImClientAndIsStored() throws Exception {
        // The IM client's transport is native (IMCore); a stand-in records the send.
        final List<Object[]> imSends = new ArrayList<Object[]>();
        // A dynamic proxy implements IMClient. It keeps the arguments of each sendMessageAndNotify
        // call, so the send and its callback can be inspected.
        LetterDispatcher.getInstance().imManager = (IMManager.IMClient) Proxy.newProxyInstance(
                IMManager.IMClient.class.getClassLoader(), new Class<?>[]{IMManager.IMClient.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendMessageAndNotify")) {
                        imSends.add(args);
                    }
                    // Methods with a primitive return need a non-null answer, or unboxing the
                    // proxy's result would throw. Every other return type gets null.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE
                            : method.getReturnType() == int.class ? 0 : null;
                });
        // A group chat: the id and userType 4 match the group letters the other tests receive.
        LetterChatAct act = openChat("g5001", "Night owls", 4);

        send(act, "hi all");
        idle();

        assertEquals(1, imSends.size());
        // Arguments are read by position: conversation type, target id, the content, and at index
        // 5 the callback that is invoked below.
        assertEquals(Conversation.ConversationType.GROUP, imSends.get(0)[0]);
        assertEquals("g5001", imSends.get(0)[1]);
        GroupTxtMsgContent content = (GroupTxtMsgContent) imSends.get(0)[2];
        assertEquals("hi all", content.groupMsg.content);
        assertEquals(1048577, content.groupMsg.type);
        assertEquals(MY_UID, content.groupMsg.sid);
        // Every request the server saw was a gift panel load, so the group letter never went out
        // over HTTP.
        assertEquals(giftPanelLoads.get(), server.getRequestCount());
        // Stored in the group's table as sending until the IM client answers.
        String groupTable = "groupmsg/group_msg_" + MY_UID;
        // In the group table the uid column holds the sender, so the user's own letter is found
        // under MY_UID, while a received one is found under its sender's id.
        assertEquals("[g5001|hi all|1|263]", rows(groupTable, MY_UID, "gid", "msg", "type", "send_status").toString());
        ((IMManager.MessageCallback) imSends.get(0)[5]).onSuccess(Message.obtain(
                "g5001", Conversation.ConversationType.GROUP, content));
        // Idles so the success callback's store update and list refresh run before the checks.
        idle();

        // The same row's send status moves from 263 to 262 once the callback reports success, and
        // the shown letter matches it.
        assertEquals("[g5001|hi all|1|262]", rows(groupTable, MY_UID, "gid", "msg", "type", "send_status").toString());
        assertEquals(262, shownLetter(act, "hi all").sendMsgStatus);
        assertNotNull(findText(act.chatList, "hi all"));
    }

    @Test
    public void groupLetterReceivedThroughTheImClientIsStoredAndShownInTheGroupChat() throws Exception {
        // A group letter built field by field, its sender another user and its gid and gname
        // naming the group.
        GroupTxtMsgContent content = new GroupTxtMsgContent();
        content.groupMsg.gid = "g5001";
        content.groupMsg.gname = "Night owls";
        content.groupMsg.sid = "20021";
        content.groupMsg.uname = "Ada";
        content.groupMsg.content = "who is up";
        content.groupMsg.type = 1048577;
        Message message = Message.obtain("g5001", Conversation.ConversationType.GROUP, content);
        message.setSenderUserId("20021");
        ImChatManager.getInstance().onReceived(message, 0);
        idle();

        // Stored in the group's table as received (2), with the received status (262).
        assertEquals("[g5001|who is up|2|262]", rows("groupmsg/group_msg_" + MY_UID, "20021", "gid", "msg", "type",
                "send_status").toString());
        // Opening the group's chat pages the stored letter in from the database.
        LetterChatAct act = openChat("g5001", "Night owls", 4);
        assertNotNull(findText(act.chatList, "who is up"));
    }

    @Test
    public void storedLetterShowsInTheMessageTabsList() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"status\":200,\"data\":{\"code\":\"200\",\"relation\":1,\"time\":1700000000000}}"));
        // The chat returned by openChat is used directly and left open.
        send(openChat("20003", "Ines", 1), "see you at nine");
        awaitRequest();
        idle();

        // The home screen's message tab loads its list from the letter store (request 6).
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        Touch.tap(home.findViewById(R.id.home_tab_message));
        idle();

        // isAdded confirms the tab's fragment is attached before its view is searched.
        assertTrue(home.msgFragment.isAdded());
        assertNotNull(findText(home.msgFragment.getView(), "see you at nine"));
        // The row names the partner, whose account the send stored.
        assertNotNull(findText(home.msgFragment.getView(), "Ines"));
    }

    @Test
    public void longPressOnALetterOpensItsItemMenu() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"status\":200,\"data\":{\"code\":\"200\",\"relation\":1,\"time\":1700000000000}}"));
        LetterChatAct act = openChat("20005", "Lena", 1);
        send(act, "menu please");
        awaitRequest();
        idle();

        // Starts from the text view that shows the letter.
        View bubble = findText(act.chatList, "menu please");
        // Climbs from the text to its bubble container, the view the long press is aimed at.
        while (bubble.getId() != R.id.chat_item_layout_content) {
            bubble = (View) bubble.getParent();
        }
        Touch.longPress(bubble);

        // The item menu is a popup window that the activity keeps in popupWindow.
        assertTrue(act.popupWindow != null && act.popupWindow.isShowing());
        assertNotNull(findText(act.popupWindow.getContentView(), act.getString(R.string.letter_copy)));
    }

    @Test
    public void groupChatShowsTheLiveBannerWhileItsOwnerIsLive() throws Exception {
        // Two queued replies: the owner's live status with a vid, then an empty answer for the
        // next request.
        server.enqueue(new MockResponse().setBody("{\"status\":\"200\",\"data\":{\"vid\":\"v30001\"}}"));
        server.enqueue(new MockResponse().setBody("{\"status\":\"200\",\"data\":{}}"));
        UserInfo group = new UserInfo();
        group.userId = "g500";
        group.userNickName = "Family";
        group.userType = 4;
        // The owner's id is what the live status request must carry.
        group.ownerId = "30001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LetterChatAct.class);
        intent.putExtra("msg_chat_user", group);
        // Built here rather than through openChat, which sets no ownerId.
        LetterChatAct act = Robolectric.buildActivity(LetterChatAct.class, intent).setup().get();

        RecordedRequest request = awaitRequest();
        assertEquals("/user/livestatus", request.getRequestUrl().encodedPath());
        // userid is sent as a form field of the request body.
        assertTrue(request.getBody().readUtf8().contains("userid=30001"));
        idle();

        assertNotNull(findText(act.hostLiveLayout, act.getString(R.string.live)));
    }

    @Test
    public void giftPickedInTheKeyboardsGiftPanelGoesOutAsTheGiftRequestAndSpendsCoins() throws Exception {
        final List<String> paths = new ArrayList<String>();
        final StringBuilder sendBody = new StringBuilder();
        // Replaces setUp's queue dispatcher for this test. It logs every path and answers the gift
        // list, the gift send and everything else itself, so nothing is enqueued.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                if (path.startsWith("/giftV2/liveGiftList")) {
                    // A letter chat's list (scene 2) is flat.
                    return new MockResponse().setBody("{\"status\":\"200\",\"data\":{\"dataList\":["
                            + "{\"id\":\"1001\",\"name\":\"Rose\",\"gold\":10,\"finanType\":101}]}}");
                } else if (path.startsWith("/giftV2/sendGift")) {
                    // Keeps the send body for the checks on the gift id and the receiver.
                    sendBody.append(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"status\":\"200\",\"data\":{\"status\":1,\"remainValue\":90,\"finanType\":101}}");
                }
                return new MockResponse().setBody("{\"status\":\"200\",\"data\":[]}");
            }
        });
        AccountInfo me = AccountManager2.INSTANCE.getCurrentAccount();
        // A balance of 100 leaves 90 after the 10-gold Rose, which matches remainValue in the send
        // answer.
        me.gold = 100;
        AccountManager2.INSTANCE.updateAccount(me);
        LetterChatAct act = openChat("20004", "Mira", 1);

        Touch.tap(act.keyboardView.findViewById(R.id.iv_gift));
        idle();

        View panel = act.keyboardView.findViewById(R.id.fl_choose_gift);
        assertTrue(panel.isShown());
        // Opening the panel also loads the bag list. On failure, the message lists every path the
        // server saw.
        assertTrue(paths.toString(), paths.toString().contains("/giftV2/bagGiftList"));
        // The user taps the Rose in the panel's gift grid.
        View cell = findText(panel, "Rose");
        // Climbs to the grid's direct child, the cell the grid treats as one item.
        while (!(cell.getParent() instanceof GridView)) {
            cell = (View) cell.getParent();
        }
        Touch.tap(cell);
        idle();

        assertTrue(sendBody.toString(), sendBody.toString().contains("giftId=1001"));
        // The receiver's id appears as the value of some field. The field's name is not checked.
        assertTrue(sendBody.toString(), sendBody.toString().contains("=20004"));
        assertEquals(90, AccountManager2.INSTANCE.getCurrentAccount().gold);
        // The new balance and the recharge control must both be shown with a height greater than
        // zero.
        assertNotNull(findText(panel, "90"));
        assertTrue(findText(panel, "90").getHeight() > 0);
        assertTrue(panel.findViewById(R.id.tv_recharge).getHeight() > 0);
        // The gift letter shows in the chat, sent.
        assertEquals(262, shownLetter(act, "[" + act.getString(R.string.gift_sent) + "]").sendMsgStatus);

        // A touch on the chat list closes the gift area.
        Touch.tap(act.chatList);
        idle();
        assertFalse(panel.isShown());
    }

    @Test
    public void closingTheGiftAreaBringsBackPhotoAndCamera() throws Exception {
        // Nothing is enqueued, so only the gift panel's loads reach the server.
        LetterChatAct act = openChat("20006", "Mira", 1);
        Touch.tap(act.keyboardView.findViewById(R.id.iv_gift));
        idle();
        // While the gift area is open, the photo entry is not shown.
        assertFalse(act.keyboardView.findViewById(R.id.tv_photo).isShown());

        Touch.tap(act.chatList);
        idle();

        // Storage permissions are granted before the tap, so the photo entry can go on to start an
        // activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.jsbridge.PermissionUtils.storagePermissions);
        Touch.tap(act.keyboardView.findViewById(R.id.tv_photo));
        assertNotNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void groupLetterNamesItsGroupInTheMessageTabAndTheChat() throws Exception {
        GroupTxtMsgContent content = new GroupTxtMsgContent();
        content.groupMsg.gid = "g5101";
        content.groupMsg.gname = "Lark club";
        content.groupMsg.sid = "20081";
        content.groupMsg.uname = "Ada";
        content.groupMsg.content = "larks at dawn";
        content.groupMsg.type = 1048577;
        Message message = Message.obtain("g5101", Conversation.ConversationType.GROUP, content);
        message.setSenderUserId("20081");
        // Delivered before the home screen exists, so the tab loads the group's row from the
        // store.
        ImChatManager.getInstance().onReceived(message, 0);
        idle();
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        Touch.tap(home.findViewById(R.id.home_tab_message));
        idle();

        // The row is found by the group's name, not by the sender's.
        Touch.tap(row(home, "Lark club").findViewById(R.id.msg_item_content));

        Intent next = shadowOf(home).getNextStartedActivity();
        // The chat opens with the group's name as its partner's nickname.
        assertEquals("Lark club", ((UserInfo) next.getParcelableExtra("msg_chat_user")).userNickName);
    }

    /** Opens the chat as LetterChatAct.launch does from a profile or the message list. */
    private static LetterChatAct openChat(String id, String name, int userType) throws InterruptedException {
        // Only the fields this chat needs are set on the partner. ownerId, for one, is left unset.
        UserInfo user = new UserInfo();
        user.userId = id;
        user.userNickName = name;
        user.userType = userType;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LetterChatAct.class);
        intent.putExtra("msg_chat_user", user);
        LetterChatAct act = Robolectric.buildActivity(LetterChatAct.class, intent).setup().get();
        // A chat that finishes during creation fails here, not at a later check.
        assertFalse(act.isFinishing());
        // Idles so the chat's first page from the store and its gift panel loads finish before the
        // caller acts.
        idle();
        return act;
    }

    /** A letter to this user, as the IM client receives it (the app's own test page builds it so). */
    private static void receive(String sid, String name, String text) throws InterruptedException {
        // Uses a fixed time. Tests that need the conversation to be the newest in the store pass
        // now() instead.
        receive(sid, name, text, "1700000000000");
    }

    private static void receive(String sid, String name, String text, String time) throws InterruptedException {
        // Only the sender, time and text vary. The receiver is always MY_UID and the type is
        // always 1, a plain text letter.
        Message message = Message.obtain(sid, Conversation.ConversationType.PRIVATE,
                new LetterTxtMsgContent(sid, MY_UID, time, 1, text, "", name, 3, "-1", "", 0, 50003, "", 1, 1));
        message.setSenderUserId(sid);
        // The letter is handed on, then the main looper is idled so storing and list updates
        // finish before the caller checks.
        ImChatManager.getInstance().onReceived(message, 0);
        idle();
    }

    /** The message tab's row of a conversation, found by its partner's name. */
    private static View row(VideoListActivity home, String name) {
        // findText matches only shown views, so the name must be on screen.
        View view = findText(home.msgFragment.getView(), name);
        assertNotNull(name, view);
        // Climbs until the view contains a delete control, which marks the whole conversation row.
        while (view.findViewById(R.id.txt_delete) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A finger sliding the row to the left from its centre, as a user opens its menu. */
    private static void slideOpen(View row) throws InterruptedException {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // Starts at the row's centre in window coordinates, the same space the root view
        // dispatches touches in.
        float x = at[0] + row.getWidth() / 2f;
        float y = at[1] + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = row.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 20 ms apart and each 50 px further left, end 500 px left of the start.
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x - i * 50, y, 0));
        }
        // The up comes 240 ms after the down, at the same 500 px offset.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 240, MotionEvent.ACTION_UP, x - 500, y, 0));
        idle();
        // A frame drawn after the slide ends the row's snap scroll (a scroll view finishes it as it draws).
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void send(LetterChatAct act, String text) {
        // Sets the text at once instead of typing it key by key.
        act.keyboardView.inputEditText.setText(text);
        Touch.tap(act.keyboardView.findViewById(R.id.toolbox_btn_send));
        assertEquals("", act.keyboardView.inputEditText.getText().toString());
    }

    private RecordedRequest awaitRequest() throws InterruptedException {
        // Up to 40 rounds of idling 200 ms and waiting 250 ms, about 18 seconds in all, before the
        // test fails.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            RecordedRequest request = server.takeRequest(250, TimeUnit.MILLISECONDS);
            // Gift panel loads are skipped, so the first other request is returned. The loads
            // themselves are already consumed.
            if (request != null && !isGiftPanelLoad(request)) {
                return request;
            }
        }
        throw new AssertionError("no request went out");
    }

    private static boolean isGiftPanelLoad(RecordedRequest request) {
        String path = request.getPath();
        // Matched by path prefix, so these paths still count when they carry a query string.
        return path.startsWith("/giftV2/bagGiftList") || path.startsWith("/giftV2/liveGiftList") || path.startsWith("/banner/");
    }

    private static void idle() throws InterruptedException {
        // Ten rounds of idling the main looper and sleeping 100 ms give background threads time to
        // post results, which the next idle then runs.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    private static LetterChatInfo shownLetter(LetterChatAct act, String text) {
        LetterChatInfo found = null;
        // Searches the adapter's data, not its views, so letters scrolled out of sight are found
        // too.
        for (LetterChatInfo info : act.chatAdapter.messageList) {
            if (text.equals(info.content)) {
                // A second match fails the test, which catches a letter stored or shown twice.
                assertTrue(found == null);
                found = info;
            }
        }
        assertNotNull("not in the chat list: " + text, found);
        // Every letter looked up here must be the user's own.
        assertEquals(MY_UID, found.sid);
        return found;
    }

    private static int screenY(View view) {
        assertNotNull(view);
        int[] location = new int[2];
        // Screen coordinates let views in different rows be compared directly.
        view.getLocationOnScreen(location);
        return location[1];
    }

    private static View findText(View view, String text) {
        // Depth-first search for the first shown TextView whose whole text equals the string.
        // Partial matches and hidden views never count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A chat's rows of a letter table read through the app's DatabaseProvider, columns joined by '|'. */
    private static List<String> rows(String path, String uid, String... columns) {
        List<String> rows = new ArrayList<String>();
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.app.live.letter.data.database/" + path), columns, "uid=?", new String[]{uid}, "_id");
        assertNotNull(cursor);
        while (cursor.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < columns.length; i++) {
                // Every column is read with getString, so numbers come back as their text, such as
                // 262.
                row.append(i == 0 ? "" : "|").append(cursor.getString(i));
            }
            rows.add(row.toString());
        }
        cursor.close();
        return rows;
    }

    @Test
    public void systemLetterFromTheOfficialAccountIsListedInTheMessageTab() throws Exception {
        receiveSystem("Your level is up");
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        Touch.tap(home.findViewById(R.id.home_tab_message));
        idle();

        assertNotNull(findText(home.msgFragment.getView(), "Your level is up"));
        // The system row's unread mark shows the count 1 as text.
        assertEquals("1", ((TextView) row(home, "Your level is up").findViewById(R.id.msg_item_unread)).getText().toString());
    }

    @Test
    public void letterArrivingInAnOpenChatIsShownAndRead() throws Exception {
        AccountManager2.INSTANCE.getCurrentAccount().level = 3;
        LetterChatAct act = openChat("20031", "Hal", 1);

        // Delivered while the chat is open and in front.
        receive("20031", "Hal", "knock knock", now());

        assertNotNull(findText(act.chatList, "knock knock"));
        // The letter is stored with status 1 and the conversation with 0 unread, so the open chat
        // marks it read at once.
        assertEquals("[20031|1]", rows("msgrecord/user_msg_" + MY_UID, "20031", "uid", "status").toString());
        assertEquals("[20031|0]", rows("userinfo/user_info_" + MY_UID, "20031", "uid", "extra_int_3").toString());
    }

    @Test
    public void letterReceivedInAnOpenChatShowsOnThePeersSideWithNoSpinner() throws Exception {
        AccountManager2.INSTANCE.getCurrentAccount().level = 3;
        LetterChatAct act = openChat("20032", "Lia", 1);

        receive("20032", "Lia", "are you there", now());

        // chatRow gives the chat list's direct child, the whole row, not just the text.
        View row = chatRow(act, "are you there");
        // The peer's row (it names its sender), with no send state of the user's own.
        assertNotNull(row.findViewById(R.id.chat_item_nick));
        assertFalse(row.findViewById(R.id.chat_item_progress).isShown());
    }

    /** A peer's letter, in its chat closed and opened again, shows on the peer's side. */
    @Test
    public void peersLetterInAReopenedChatShowsOnThePeersSide() throws Exception {
        AccountManager2.INSTANCE.getCurrentAccount().level = 3;
        // Mira's chat (the first test's partner: the message tab lists no new conversation).
        LetterChatAct act = openChat("20001", "Mira", 1);
        receive("20001", "Mira", "saw your live", now());
        Touch.tap(act.findViewById(R.id.letter_chat_back));
        assertTrue(act.isFinishing());

        // A fresh chat for the same peer reads the letter back from the store.
        View row = chatRow(openChat("20001", "Mira", 1), "saw your live");
        assertNotNull(row.findViewById(R.id.chat_item_nick));
        assertFalse(row.findViewById(R.id.chat_item_progress).isShown());
    }

    /** A sent text the server accepts loses its send spinner, and shows none when the chat is opened again. */
    @Test
    public void acceptedLetterShowsNoSpinner() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"status\":200,\"data\":{\"code\":\"200\",\"relation\":1,\"time\":1600000000000}}"));
        LetterChatAct act = openChat("20082", "Noa", 1);
        send(act, "good night");
        awaitRequest();
        idle();

        // The second check opens the chat again, which pages the letter in from the store.
        assertFalse(chatRow(act, "good night").findViewById(R.id.chat_item_progress).isShown());
        assertFalse(chatRow(openChat("20082", "Noa", 1), "good night").findViewById(R.id.chat_item_progress).isShown());
    }

    /** In a chat with letters both ways, the user's own letter stands at the end of its row, the peer's at the start. */
    @Test
    public void ownLettersStandAtTheEndAndThePeersAtTheStart() throws Exception {
        AccountManager2.INSTANCE.getCurrentAccount().level = 3;
        server.enqueue(new MockResponse().setBody(
                "{\"status\":200,\"data\":{\"code\":\"200\",\"relation\":1,\"time\":1600000000000}}"));
        LetterChatAct act = openChat("20091", "Ada", 1);
        // The peer's letter arrives first, so the two bubbles lie in separate rows of the same
        // chat.
        receive("20091", "Ada", "hi there", now());
        send(act, "hello back");
        awaitRequest();
        idle();

        View mine = chatRow(act, "hello back");
        View bubble = mine.findViewById(R.id.chat_item_layout_content);
        View theirs = chatRow(act, "hi there").findViewById(R.id.chat_item_layout_content);
        int[] at = new int[2];
        int[] row = new int[2];
        bubble.getLocationOnScreen(at);
        mine.getLocationOnScreen(row);
        // The user's row spans the list's full width, so the row's right edge is the list's.
        assertEquals(act.chatList.getWidth(), mine.getWidth());
        // The bubble's right edge equals the row's right edge: the user's bubble sits flush at the
        // end.
        assertEquals(row[0] + mine.getWidth(), at[0] + bubble.getWidth());
        int mineLeft = at[0];
        theirs.getLocationOnScreen(at);
        // The peer's bubble starts further left than the user's.
        assertTrue(at[0] < mineLeft);
    }

    /**
     * Two stored requests to join the user's legion and one to join the family: the message tab's legion notice entry
     * opens the legion's two, newest first, and the family entry the family's one.
     */
    @Test
    public void noticeEntriesOpenTheirOwnNotices() throws Exception {
        // Three join requests for group f100. The first carries grp type 1 and the other two type
        // 2. Each requester's uid is 7 followed by the name's length, giving 74, 75 and 73.
        for (String name : new String[]{"Esme", "Fenna", "Gus"}) {
            Message message = Message.obtain("f100", Conversation.ConversationType.SYSTEM, new RequestJoinGroupMsgContent(
                    ("{\"grp\":{\"gid\":\"f100\",\"name\":\"Owls\",\"type\":" + (name.equals("Esme") ? 1 : 2)
                            + "},\"usrtoadd\":{\"uid\":\"7" + name.length() + "\",\"name\":\"" + name + "\"}}").getBytes("UTF-8")));
            // now() gives each request a later sent time, so the third is the newest.
            message.setSentTime(Long.parseLong(now()));
            ImChatManager.getInstance().onReceived(message, 0);
            idle();
        }
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        Touch.tap(home.findViewById(R.id.home_tab_message));
        idle();
        // Each entry's line names the newest requester of its kind: the third for the type 2 pair
        // and the first for type 1. counts holds how many notices each entry opens.
        String[] lines = {"Gus", "Esme"};
        int[] counts = {2, 1};
        for (int i = 0; i < 2; i++) {
            String line = lines[i] + " " + home.getString(R.string.someone_apply_join_group) + " Owls";
            View entry = findText(home.msgFragment.getView(), line);
            // Climbs from the line's text to the entry's tappable content.
            while (entry.getId() != R.id.msg_item_content) {
                entry = (View) entry.getParent();
            }
            Touch.tap(entry);

            // The notices screen is started for a result, so it is read from
            // getNextStartedActivityForResult.
            Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
            com.app.letter.view.activity.MyFamNoticeActivity notices =
                    Robolectric.buildActivity(com.app.letter.view.activity.MyFamNoticeActivity.class, open).setup().get();
            idle();
            // The adapter holds only the requests of the entry's kind, newest first.
            assertEquals(counts[i], notices.adapter.getCount());
            assertEquals(lines[i], ((RequestJoinGroupMsgContent) notices.adapter.getItem(0)).uname);
            assertTrue(Touch.hasRoom(findText(notices.listView, line)));
            // Back closes the notices before the next entry is tapped.
            notices.onBackPressed();
        }
    }

    /** The chat list's row that shows the text. */
    private static View chatRow(LetterChatAct act, String text) {
        View row = findText(act.chatList, text);
        assertNotNull(text, row);
        // Climbs until the parent is the chat list itself, which gives the list's direct child for
        // the row.
        while (row.getParent() != act.chatList) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void systemChatOpenedFromTheMessageTabIsRead() throws Exception {
        receiveSystem("Weekly report");
        ActivityController<VideoListActivity> home = Robolectric.buildActivity(VideoListActivity.class).setup();
        TextView badge = home.get().findViewById(R.id.home_message_point);
        Touch.tap(home.get().findViewById(R.id.home_tab_message));
        idle();
        // badgeCount reads 0 for a hidden badge, so the later subtraction still works when nothing
        // else is unread.
        int unread = badgeCount(badge);
        TextView rowUnread = row(home.get(), "Weekly report").findViewById(R.id.msg_item_unread);
        // The system chat's own unread count, which the badge should lose once the chat is read.
        int systemUnread = Integer.parseInt(rowUnread.getText().toString());

        Touch.tap(row(home.get(), "Weekly report").findViewById(R.id.msg_item_content));
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        // The system chat opens with userType 2.
        assertEquals(2, ((UserInfo) next.getParcelableExtra("msg_chat_user")).userType);
        home.pause();
        LetterChatAct chat = Robolectric.buildActivity(LetterChatAct.class, next).setup().get();
        idle();
        assertNotNull(findText(chat.chatList, "Weekly report"));
        Touch.tap(chat.findViewById(R.id.letter_chat_back));
        home.resume();
        idle();

        // For example, a badge of 3 with 1 unread system letter should read 2 afterwards.
        assertEquals(unread - systemUnread, badgeCount(badge));
        assertEquals(View.GONE, row(home.get(), "Weekly report").findViewById(R.id.msg_item_unread).getVisibility());
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse(
                "content://com.app.live.letter.data.database/accountdata/sys_msg_" + MY_UID), null, "status<>1", null, null);
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    @Test
    public void threeLettersFromOnePeerShowThreeUnread() throws Exception {
        AccountManager2.INSTANCE.getCurrentAccount().level = 3;
        receive("20041", "Ivy", "one", now());
        receive("20041", "Ivy", "two", now());
        receive("20041", "Ivy", "three", now());
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        Touch.tap(home.findViewById(R.id.home_tab_message));
        idle();

        assertNotNull(findText(home.msgFragment.getView(), "three"));
        // Three letters from one peer make a single row with an unread count of 3.
        assertEquals("3", ((TextView) row(home, "Ivy").findViewById(R.id.msg_item_unread)).getText().toString());
        assertEquals("[20041|3]", rows("userinfo/user_info_" + MY_UID, "20041", "uid", "extra_int_3").toString());
    }

    @Test
    public void openMessageTabShowsAnArrivingLetterAndItsBadge() throws Exception {
        AccountManager2.INSTANCE.getCurrentAccount().level = 3;
        receive("20051", "Jo", "first", now());
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        TextView badge = home.findViewById(R.id.home_message_point);
        Touch.tap(home.findViewById(R.id.home_tab_message));
        idle();
        // The badge value with the tab open, before the next two letters arrive.
        int unread = badgeCount(badge);

        receive("20051", "Jo", "second", now());
        receive("20052", "Kim", "new here", now());

        assertNotNull(findText(home.msgFragment.getView(), "second"));
        // The second letter from the same peer raises that row's count to 2 instead of adding a
        // new row.
        assertEquals("2", ((TextView) row(home, "Jo").findViewById(R.id.msg_item_unread)).getText().toString());
        assertNotNull(findText(home.msgFragment.getView(), "new here"));
        // The two new letters raise the badge by 2 while the tab stays open.
        assertEquals(unread + 2, badgeCount(badge));
    }

    /** A system letter of the official account, as the IM client receives it. */
    private static void receiveSystem(String text) throws InterruptedException {
        // Sent from the official account's id, with 0 in the receiver position and the common text
        // type, at the current time.
        Message message = Message.obtain(LetterSysMsgContent.ACCOUNT_SYSTEM_ID, Conversation.ConversationType.PRIVATE,
                new LetterSysMsgContent(LetterSysMsgContent.ACCOUNT_SYSTEM_ID, 0, now(), LetterSysMsgContent.COMMON_TYPE_TEXT,
                        text, "", "", 1, 1));
        message.setSenderUserId(LetterSysMsgContent.ACCOUNT_SYSTEM_ID);
        ImChatManager.getInstance().onReceived(message, 0);
        idle();
    }

    /** The count on the home page's letter badge (0 when it is not shown). */
    private static int badgeCount(TextView badge) {
        // The text is read only when the badge is visible, so a hidden badge counts as 0 whatever
        // text it keeps.
        return badge.getVisibility() == View.VISIBLE ? Integer.parseInt(badge.getText().toString()) : 0;
    }

    /** A letter's time: now, so that its chat is the newest of the store's. */
    private static String now() throws InterruptedException {
        // Sleeping 2 ms keeps two calls in a row from returning the same millisecond, so letters
        // sent back to back get distinct, rising times.
        Thread.sleep(2);
        return String.valueOf(System.currentTimeMillis());
    }

    @Test
    public void giftAreaTakesTheChatsWidthWithFourUsableColumns() throws Exception {
        // Only the gift list returns an item, and the Rose is the cell that gets measured.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().startsWith("/giftV2/liveGiftList")
                        ? "{\"status\":\"200\",\"data\":{\"dataList\":[{\"id\":\"1001\",\"name\":\"Rose\",\"gold\":10}]}}"
                        : "{\"status\":\"200\",\"data\":[]}");
            }
        });
        LetterChatAct act = openChat("20031", "Mira", 1);

        Touch.tap(act.keyboardView.findViewById(R.id.iv_gift));
        idle();

        View panel = act.keyboardView.findViewById(R.id.fl_choose_gift);
        // The panel is exactly as wide as the keyboard view.
        assertEquals(act.keyboardView.getWidth(), panel.getWidth());
        View cell = findText(panel, "Rose");
        // Climbs to the grid's cell. Each cell must be wider than a fifth of the panel: with four
        // columns, a 1080 px panel gives 270 px cells, and 270 × 5 = 1350 > 1080. Five columns
        // give 216 × 5 = 1080, which fails.
        while (!(cell.getParent() instanceof GridView)) {
            cell = (View) cell.getParent();
        }
        // One of the grid's four columns.
        assertTrue(cell.getWidth() + " of " + panel.getWidth(), cell.getWidth() * 5 > panel.getWidth());
    }

    @Test
    public void legionCardInALetterOpensItsLegion() throws Exception {
        AccountManager2.INSTANCE.getCurrentAccount().level = 3;
        // A legion share letter (type 51), its card in the letter's extra1 (as ShareHelper shares a legion).
        Message message = Message.obtain("20071", Conversation.ConversationType.PRIVATE, new LetterTxtMsgContent("20071",
                MY_UID, now(), 51, "join us", "", "Lu", 3, "-1", "", 0, 50003, "{\"legionId\":\"L300\",\"legionName\":"
                + "\"Night guard\",\"legionText\":\"join us\",\"legionSendName\":\"Lu\"}", 1, 1));
        message.setSenderUserId("20071");
        ImChatManager.getInstance().onReceived(message, 0);
        idle();
        LetterChatAct act = openChat("20071", "Lu", 1);
        // The card shows the legion's name from the JSON in the letter's extra1.
        View card = findText(act.chatList, "Night guard");
        while (card.getId() != R.id.chat_item_layout_content) {
            card = (View) card.getParent();
        }

        // Tapping the card's bubble starts LegionDetailsActivity with the card's legion.
        Touch.tap(card);

        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(LegionDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The legion's page asks the server for the card's legion.
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"data\":{\"id\":\"L300\",\"name\":\"Night guard\","
                + "\"members\":[{\"name\":\"Lu\",\"role\":1}]}}"));
        // Built from the started intent, so its request carries the card's legion id.
        Robolectric.buildActivity(LegionDetailsActivity.class, next).setup();
        RecordedRequest home = awaitRequest();
        assertEquals("/legion/v1/legion/home", home.getRequestUrl().encodedPath());
        // legion_id is the form field that holds the card's legionId.
        assertTrue(home.getBody().readUtf8().contains("legion_id=L300"));
    }

    /** A gold card bid letter (type 63) (issue 147, item 5): its worded reply opens the bid's dialog, whose Accept, Refuse
     * and close lie inside its window with room; Accept answers the bid. */
    @Test
    public void goldCardBidsReplyOpensItsDialogWhoseAcceptAnswersTheBid() throws Exception {
        AccountManager2.INSTANCE.getCurrentAccount().level = 3;
        Message message = Message.obtain("20081", Conversation.ConversationType.PRIVATE, new LetterTxtMsgContent("20081",
                MY_UID, now(), 63, "a bid", "", "Ivo", 3, "-1", "", 0, 50003, "{\"bid\":\"20081\",\"buyer_uname\":\"Ivo\","
                + "\"name\":\"Gold\",\"card_id\":\"C7\",\"coin\":5000,\"source\":2}", 1, 1));
        message.setSenderUserId("20081");
        ImChatManager.getInstance().onReceived(message, 0);
        idle();
        LetterChatAct act = openChat("20081", "Ivo", 1);
        // The reply is the letter row's check control.
        TextView reply = act.chatList.findViewById(R.id.lm_letter_msg_check);
        assertEquals(act.getString(R.string.letter_msg_goldcard_check), reply.getText().toString());

        Touch.tap(reply);
        // Touch.windows lists the windows that are shown, and the last one is the bid dialog that
        // just opened.
        List<View> shown = Touch.windows();
        View bid = shown.get(shown.size() - 1);
        View accept = bid.findViewById(R.id.card_accept);
        testsupport.Rows.assertInside(bid, accept, bid.findViewById(R.id.card_refuse), bid.findViewById(R.id.card_close));
        // A plain status 200 is queued as the answer to the next request.
        server.enqueue(new MockResponse().setBody("{\"status\":200}"));
        Touch.tap(accept);
        RecordedRequest answer = awaitRequest();
        // Other requests can come first, so requests are taken until the reply-sale path arrives.
        // awaitRequest fails the test if none comes.
        while (!answer.getPath().startsWith("/artemis/v1/goldcard/replysale")) {
            answer = awaitRequest();
        }
    }

    @Test
    public void letterTheImCoreDeliversIsDecodedAndStored() throws Exception {
        // The inbox takes letters from level 3 up.
        AccountManager2.INSTANCE.getCurrentAccount().level = 3;
        // A letter as the IM core hands it on: a private text message, its tag and encoded content.
        IMMsg msg = new IMMsg();
        msg.cmdType = 10;
        msg.subType = 0;
        msg.fromID = "20061";
        msg.toID = MY_UID;
        msg.setMsgType("app:lettermsgcontent");
        // The content is the same letter, encoded as the core carries it.
        msg.msgContent = new LetterTxtMsgContent("20061", MY_UID, "1700000000000", 1, "from the core", "", "Hal", 3,
                "-1", "", 0, 50003, "", 1, 1).encode();

        // Called with the receiving user's uid and the message. The handler's return value must be
        // 0.
        assertEquals(0, ImChatManager.getInstance().onIMReceiveMessageHandler(MY_UID, msg, 0, 0, 0, 0));
        idle();

        // The letter is stored with type 2, as the received group letter is, while the user's own
        // sent letters are stored with type 1.
        assertEquals("[20061|from the core|2]", rows("msgrecord/user_msg_" + MY_UID, "20061", "uid", "msg", "type").toString());
    }
}
