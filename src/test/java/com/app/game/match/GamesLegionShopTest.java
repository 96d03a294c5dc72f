/*
 * Robolectric tests that drive the game centre, game match, game play, game invite, legion edit,
 * mall and VIP screens against a local MockWebServer. setUp starts the server, points
 * HostConfig.apiHost at it and installs a logged-in account; the dispatcher records each request
 * and answers through reply by URL path, so a test can later find its call with request(path) and
 * read the body it sent. Asynchronous loads are awaited with TestLoop.waitFor, and screens one
 * screen starts are followed by building the next activity from the intent Robolectric recorded.
 * Popup windows the code keeps no handle to are searched through shownWindowView, and tearDown
 * shuts the server down.
 */
package com.app.game.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.StartApplication;
import com.app.game.match.message.GameMatchMessage;
import com.app.legion.activity.LegionCreateOrModifyActivity;
import com.app.live.uicommon.R;
import com.app.live.utils.AppHelper;
import com.app.market.MallGiftsDetailActivity;
import com.app.market.MarketActivity;
import com.app.market.dialog.PurchaseConfirmDialog;
import com.app.market.model.MallProductsMessage;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.presenter.ILoginRunner;
import com.app.user.vip.VipActivity;
import com.app.view.SingleLineTextView;
import com.live.imutil.ImChatManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.hostcheck.HostConfig;
import app.legion.LegionManager;
import com.app.legionmodel.LegionBasicInfo;
import com.app.legionmodel.LegionPrivModel;
import com.app.util.PermissionUtil;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.TestLoop;
import testsupport.Touch;

/**
 * Games, legions and the shop: a game matched from the game centre; the game invite screen; a
 * legion's name and introduction edited; the mall's lottery tab; a mall product's detail and its
 * Buy; a VIP plan bought with coins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class GamesLegionShopTest {
    /**
     * The account's uid; the match and result messages put the same uid on the own player, so the
     * screens can tell the host's side from the rival's.
     */
    private static final String MY_UID = "10001";
    private MockWebServer server;
    /**
     * Filled on MockWebServer's dispatcher thread and read on the test thread, so both sides lock
     * on the list itself.
     */
    private final ArrayList<RecordedRequest> requests = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Every request, whatever its method, is recorded first and then answered, so even a 404
        // call can still be found by request(path).
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (requests) {
                    requests.add(request);
                }
                // The answer depends only on the encoded path; the query, method and body are
                // ignored, so repeated calls to one path always get the same reply.
                return reply(request.getRequestUrl().encodedPath());
            }
        });
        // The server must be started before its host name and port are read on the next line.
        server.start();
        // No trailing slash: the app's paths such as /weldaDex/hubList are appended to this base.
        HostConfig.apiHost = "http://" + server.getHostName() + ":" + server.getPort();
        AppHelper.authorizePrivacy();
        AccountInfo me = new AccountInfo();
        me.uid = MY_UID;
        me.nickname = "Me";
        me.city = "Lisbon";
        me.loginType = new ILoginRunner.LOGIN_TYPE(1);
        // This account supplies the own name "Me" the match screen shows and the gold the VIP
        // purchase later overwrites.
        AccountManager2.INSTANCE.updateAccount(me);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The server stand-in's answers, by path. */
    private static MockResponse reply(String path) {
        // Paths not listed here fall to the 404 default, so a screen calling any other endpoint
        // sees a failed request.
        switch (path) {
            case "/weldaDex/hubList":
                // One game only, so the game centre's list gets exactly one row and the match test
                // taps child 0.
                return TestLoop.json("{\"status\":200,\"data\":[{\"gameid\":\"31\",\"title\":\"Star chess\",\"playnum\":12}]}");
            case "/weldaDex/addPool":
                // The match test waits for this call before it checks the MATCHING state.
                return TestLoop.json("{\"status\":200,\"data\":{\"state\":1,\"timeout\":30}}");
            case "/legion/v1/legion/update":
                return TestLoop.json("{\"status\":200,\"data\":{}}");
            case "/user/vipstate":
                // This endpoint answers with "code":0 rather than "status":200; its single plan's
                // coinCast of 300 is what vipPlanIsBoughtWithCoins checks.
                return TestLoop.json("{\"code\":0,\"data\":{\"vipState\":0,\"list\":[{\"product_id\":\"vip_month\","
                        + "\"moneyDescGoldOrGp\":\"300 coins\",\"moneyDescGold\":\"300 coins\",\"coinCast\":300}]}}");
            // The market tests read the frame at adapter position 1, the gift bag at 2 and the
            // ring at 3.
            case "/finan/mallV2/Index":
                // The market's frames: one, for 1, 7 or 30 days at 10 coins a day.
                return TestLoop.json("{\"status\":200,\"data\":{\"tabs\":[],\"items\":[{\"id\":\"t2\",\"type\":2,"
                        + "\"name\":\"Frames\",\"items\":[{\"tab_id\":\"t2\",\"id\":\"g1\",\"name\":\"Gold frame\","
                        + "\"describe\":\"A gold frame\",\"gold\":12,\"discount\":1,\"tab_type\":2,\"rebate_gold\":10,"
                        + "\"gear\":[1,7,30],\"items\":[{\"item_url\":\"\",\"wh_ratio\":1,\"item_name\":\"Gold frame\"}]},"
                        // A gift bag of two gifts, and a ring at 80%.
                        + "{\"tab_id\":\"t2\",\"id\":\"g2\",\"name\":\"Star bag\",\"gold\":50,\"discount\":1,\"tab_type\":1,\"gear\":[1],"
                        + "\"items\":[{\"item_url\":\"\",\"wh_ratio\":1,\"item_name\":\"Rose\",\"num\":2},{\"item_url\":\"\",\"wh_ratio\":1,\"item_name\":\"Kiss\",\"num\":3}]},"
                        + "{\"tab_id\":\"t2\",\"id\":\"g3\",\"name\":\"Ring\",\"gold\":8,\"discount\":0.8,\"tab_type\":2,\"gear\":[1],"
                        + "\"items\":[{\"item_url\":\"\",\"wh_ratio\":1,\"item_name\":\"Ring\"}]}]}]}}");
            case "/follow/getFollowingListShip":
                // Two followed friends, so the give list waits for exactly two rows.
                return TestLoop.json("{\"status\":200,\"data\":[{\"uid\":\"600001\",\"nickname\":\"Lina\",\"ship\":1},"
                        + "{\"uid\":\"600002\",\"nickname\":\"Omar\",\"ship\":1}]}");
            case "/subscribe/buy":
                // remineValue 5 is the balance the VIP test expects on the account after the
                // purchase.
                return TestLoop.json("{\"status\":200,\"data\":{\"status\":1,\"remineValue\":5}}");
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    /**
     * Returns the earliest recorded request with this path, or null while none has arrived;
     * waitFor conditions poll on that null.
     */
    private RecordedRequest request(String path) {
        synchronized (requests) {
            for (RecordedRequest request : requests) {
                // Only the path is compared, so a call matches whatever query string it carried.
                if (path.equals(request.getRequestUrl().encodedPath())) {
                    return request;
                }
            }
        }
        return null;
    }

    /**
     * Grants through the application's shadow, so the permissions hold for every activity built
     * afterwards in the same test.
     */
    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void gameFromTheGameCentreIsMatched() throws Exception {
        // Granted before the screens are built, so the match screen's permission checks pass when
        // it is created.
        grant(PermissionUtil.cameraMicPhonePermissions);
        GameCenterActivity centre = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        RecyclerView games = centre.findViewById(R.id.recycler_view);
        // The list fills only after the hubList reply arrives, so the tap must wait for a row.
        TestLoop.waitFor(() -> games.getChildCount() > 0);
        Touch.tap(games.getChildAt(0));
        // getNextStartedActivity removes the intent it returns, so each started screen is read
        // exactly once.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameMatchActivity.class.getName(), open.getComponent().getClassName());

        GameMatchActivity match = Robolectric.buildActivity(GameMatchActivity.class, TestLoop.throughParcel(open)).setup().get();
        assertEquals("Me", ((TextView) match.ownView.findViewById(R.id.name)).getText().toString());
        // Both the join-pool call and the countdown text must be in place before the state text is
        // meaningful.
        TestLoop.waitFor(() -> request("/weldaDex/addPool") != null && match.counterText.getText().length() > 0);
        assertEquals("MATCHING...", match.stateText.getText().toString());

        // The IM client hands the pairing on as a match message (type 10002).
        String pairing = "{\"msg_type\":10002,\"message\":{\"playid\":\"p1\",\"roomid\":7,\"game\":{\"gameid\":\"31\",\"title\":\"Star chess\"},"
                + "\"game_userinfo\":[{\"uid\":\"" + MY_UID + "\",\"nickname\":\"Me\",\"area\":\"Lisbon\"},"
                + "{\"uid\":\"20002\",\"nickname\":\"Rook\",\"area\":\"Porto\",\"age\":21,\"sex\":0}]}}";
        // The pairing JSON is handed in as UTF-8 bytes, as a message body would arrive.
        Message message = Message.obtain("1", Conversation.ConversationType.SYSTEM, new GameMatchMessage(pairing.getBytes("UTF-8")));
        message.setSenderUserId("1");
        // Delivered straight to ImChatManager as if the IM client had received it; the match
        // screen learns of the pairing only this way.
        ImChatManager.getInstance().onReceived(message, 0);
        TestLoop.waitFor(() -> "SUCCESSFUL".equals(match.stateText.getText().toString()));

        assertEquals(View.VISIBLE, match.rivalView.getVisibility());
        assertEquals("Rook", ((TextView) match.rivalView.findViewById(R.id.name)).getText().toString());
        assertEquals("Porto", ((TextView) match.rivalView.findViewById(R.id.location)).getText().toString());
        assertEquals("Me", ((TextView) match.ownView.findViewById(R.id.name)).getText().toString());
        assertEquals("Star chess", ((TextView) match.findViewById(R.id.success_game_name)).getText().toString());
        // The pairing's animation ends in the game's page.
        TestLoop.waitFor(() -> match.isFinishing());
        assertTrue(match.isFinishing());
        assertEquals(View.VISIBLE, match.findViewById(R.id.vs).getVisibility());
    }

    /** A game's page as the match's end opens it. */
    GamePlayActivity openGame() throws Exception {
        // Same grants as the match test, since the game page is built without it.
        grant(PermissionUtil.cameraMicPhonePermissions);
        // The success bean is built by hand with the fields start2 reads, instead of coming from a
        // pairing message.
        com.app.game.match.message.GameMatchConstants$MatchSuccessBean match = new com.app.game.match.message.GameMatchConstants$MatchSuccessBean();
        match.roomId = 7;
        match.ownUser = player(MY_UID, "Me");
        match.rivalUser = player("20002", "Rook");
        com.app.game.match.dao.GameBean game = new com.app.game.match.dao.GameBean();
        game.gameId = "31";
        game.gameUrl = "https://game.example/31";
        // As the match's end opens the game's page.
        GamePlayActivity.start2(RuntimeEnvironment.getApplication(), match, game);
        // The game page is built from the intent start2 launched, so the test sees exactly the
        // extras start2 wrote.
        return Robolectric.buildActivity(GamePlayActivity.class,
                TestLoop.throughParcel(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup().get();
    }

    /** A game's page, back pressed, asks before it leaves (issue 147, item 6): the question, Confirm and Cancel inside
     * the dialog with room; Confirm closes the game. */
    @Test
    public void aGamesBackAsksAndConfirmLeaves() throws Exception {
        GamePlayActivity play = openGame();
        testsupport.Touch.back();
        View confirm = play.exitDialog.getView().findViewById(R.id.dialog_game_confirm);
        // The question is read as child 1 of the buttons' parent, so the test depends on that
        // order in the dialog's layout.
        TextView question = (TextView) ((android.view.ViewGroup) confirm.getParent()).getChildAt(1);
        assertEquals(play.getString(R.string.game_on_exit_message), question.getText().toString());
        testsupport.Rows.assertInside(play.exitDialog.getDialog().getWindow().getDecorView(), question, confirm,
                play.exitDialog.getView().findViewById(R.id.dialog_game_cancel));
        // Confirm alone must finish the activity; no server call is involved.
        testsupport.Touch.tap(confirm);
        assertTrue(play.isFinishing());
    }

    /**
     * The game's page calls its result over the bridge (the page loading jsbridge://gameResult, as the web view asks
     * its client): the result dialog opens with both players.
     */
    @Test
    public void aGamesResultFromItsPageOpensTheResultDialog() throws Exception {
        GamePlayActivity play = openGame();
        // The rival's result is -1 and the own player's 1, keyed by openid.
        String results = "[{\"openid\":\"20002\",\"result\":\"-1\",\"why\":\"0\"},{\"openid\":\"" + MY_UID + "\",\"result\":\"1\"}]";
        // URL-encoded twice, so after the URI's one level of decoding the query value still holds
        // once-encoded JSON.
        android.net.Uri call = android.net.Uri.parse("jsbridge://gameResult?results="
                + java.net.URLEncoder.encode(java.net.URLEncoder.encode(results, "UTF-8"), "UTF-8"));
        // Every method of the interface is implemented; only the URL carries the call, the rest
        // describe a plain main-frame GET with no headers.
        android.webkit.WebResourceRequest request = new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return call; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };

        // The web view's client is called directly; true means it handled the jsbridge URL itself
        // instead of letting the page load it.
        assertTrue(shadowOf(play.webView).getWebViewClient().shouldOverrideUrlLoading(play.webView, request));
        // The result dialog and its view are made asynchronously, so both are awaited before
        // reading names.
        TestLoop.waitFor(() -> play.resultDialog != null && play.resultDialog.getView() != null);
        View result = play.resultDialog.getView();
        assertEquals("Me", ((TextView) result.findViewById(R.id.own).findViewById(R.id.name)).getText().toString());
        assertEquals("Rook", ((TextView) result.findViewById(R.id.rival).findViewById(R.id.name)).getText().toString());
    }

    /**
     * Both players get the same area and an empty face URL; only uid and nickname differ between
     * callers.
     */
    static com.app.game.match.message.GameMatchConstants$User player(String uid, String name) {
        com.app.game.match.message.GameMatchConstants$User user = new com.app.game.match.message.GameMatchConstants$User();
        user.userId = uid;
        user.nickname = name;
        user.faceUrl = "";
        user.area = "Porto";
        return user;
    }

    @Test
    public void gameCentreOpensTheInviteScreen() throws Exception {
        // No server reply is needed: the invite icon opens its screen straight away.
        GameCenterActivity centre = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        Touch.tap(centre.findViewById(R.id.iv_invite));
        // The invite screen is started from the centre activity, so its shadow, not the
        // application's, holds the intent.
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(GameInviteActivity.class.getName(), open.getComponent().getClassName());

        GameInviteActivity invite = Robolectric.buildActivity(GameInviteActivity.class, open).setup().get();
        View title = invite.findViewById(R.id.title);
        TextView titleText = title.findViewById(R.id.title_text);
        assertEquals(invite.getString(R.string.invite_friends), titleText.getText().toString());
        assertTrue(titleText.isShown());
        // Both side buttons of the title are hidden, yet tapping the left area still has to close
        // the screen.
        assertEquals(View.GONE, title.findViewById(R.id.title_right).getVisibility());
        assertEquals(View.GONE, title.findViewById(R.id.title_left).getVisibility());
        Touch.tap(title.findViewById(R.id.left_area));
        assertTrue(invite.isFinishing());
    }

    @Test
    public void legionIsEditedWithItsNameAndIntroduction() throws Exception {
        // The legion's page keeps its info in LegionManager; its menu opens the edit screen.
        LegionBasicInfo legion = new LegionBasicInfo();
        legion.id = "L77";
        legion.name = "Old name";
        legion.introduction = "Old introduction";
        legion.privInfo = new LegionPrivModel();
        // Set before the activity is built, since modify mode fills its fields from
        // LegionManager's static info.
        LegionManager.legionInfo = legion;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LegionCreateOrModifyActivity.class);
        // false selects modify mode, which reads the existing legion instead of starting empty.
        open.putExtra("create_mode", false);
        LegionCreateOrModifyActivity act = Robolectric.buildActivity(LegionCreateOrModifyActivity.class, open).setup().get();
        // The condition never holds, so the call only gives the screen's pending work time to run
        // before the fields are read.
        TestLoop.waitFor(() -> false);
        assertEquals("Old name", act.binding.nameEdit.getText().toString());
        assertEquals("Old introduction", act.binding.introEdit.getText().toString());

        act.binding.nameEdit.setText("Night watch");
        act.binding.introEdit.setText("We guard the late streams");
        // The binding pushes edited text into the view model, which is where the update request
        // takes name and detail.
        assertEquals("Night watch", act.viewModel.name);
        assertEquals("We guard the late streams", act.viewModel.detail);
        // The confirm view is reached through the generated binding class.
        Touch.tap(((com.app.live.uicommon.databinding.ActivityCreateOrModifyLegionLayoutBindingImpl) act.binding).tvMakeConfirm);
        // The latest dialog is the confirmation the first tap opened; the update is only sent
        // after its confirm.
        Dialog confirm = ShadowDialog.getLatestDialog();
        Touch.tap(confirm.findViewById(R.id.tv_confirm));
        TestLoop.waitFor(() -> request("/legion/v1/legion/update") != null);

        // The body is form-encoded, so the spaces in the new name and introduction appear as plus
        // signs.
        String body = request("/legion/v1/legion/update").getBody().readUtf8();
        assertTrue(body, body.contains("name=Night+watch"));
        assertTrue(body, body.contains("detail=We+guard+the+late+streams"));
        assertTrue(body, body.contains("legion_id=L77"));
    }

    @Test
    public void productDetailShowsTheProduct() throws Exception {
        // An expiration of -1 and a stock of 5 with a limit of 2; the test checks only the
        // introduction, Buy's label and the quantity.
        MallProductsMessage.Result product = new MallProductsMessage.Result();
        product.setId(501);
        product.setName("Golden frame");
        product.setIntroduce("A frame for a week");
        product.setGold(120);
        product.setReserve(5);
        product.setLimits(2);
        product.setExpiration(-1);
        // As the mall's product grid opens it (MallProductGridFragment.onItemClick).
        Activity mall = Robolectric.buildActivity(Activity.class).setup().get();
        MallGiftsDetailActivity.Companion.start(mall, product);
        Intent open = shadowOf(mall).getNextStartedActivity();

        MallGiftsDetailActivity detail = Robolectric.buildActivity(MallGiftsDetailActivity.class, open).setup().get();

        assertEquals("A frame for a week", ((TextView) detail.findViewById(R.id.introduceTV)).getText().toString());
        SingleLineTextView buy = detail.findViewById(R.id.mall_purchase_btn);
        // SingleLineTextView keeps its own text and measured width; a width above zero shows the
        // label was measured for drawing.
        assertEquals(detail.getString(R.string.buy_now), buy.text);
        assertTrue(buy.textWidth > 0);
        // One piece is chosen on opening; Buy asks for the purchase's confirmation.
        assertEquals("1", ((TextView) detail.findViewById(R.id.purchase_quantity_number)).getText().toString());
        Touch.tap(buy);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Buy must open the shop's confirmation dialog, not another one, and leave it showing.
        assertTrue(confirm instanceof PurchaseConfirmDialog);
        assertTrue(confirm.isShowing());
    }

    /** The market, as its page link opens it (DeepLinkRouter's page 101), lists a frame; the frame's buy sheet offers
     * its durations, and the 30 days touched price the purchase for them. */
    @Test
    public void theMarketsBuySheetPricesTheTouchedDuration() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        com.app.market.LMMarketActivity.start(from);
        com.app.market.LMMarketActivity market = Robolectric.buildActivity(com.app.market.LMMarketActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView goods = market.goodsRecycler;
        // Position 1 is the frame, whose holder exists only once the Index reply has filled the
        // list.
        TestLoop.waitFor(() -> goods.findViewHolderForAdapterPosition(1) != null);
        Touch.tap(goods.findViewHolderForAdapterPosition(1).itemView);

        // The buy sheet is a separate window the test cannot reach from the activity, so it is
        // found among the shown windows.
        TestLoop.waitFor(() -> shownWindowView(R.id.ryv_goods_money) != null);
        RecyclerView durations = (RecyclerView) shownWindowView(R.id.ryv_goods_money);
        // One row per gear value, 1, 7 and 30 days, so three rows.
        TestLoop.waitFor(() -> durations.getChildCount() == 3);
        TextView total = null;
        // The total is looked up by id among the duration list's siblings, so it must share their
        // parent.
        android.view.ViewGroup sheet = (android.view.ViewGroup) durations.getParent();
        for (int i = 0; i < sheet.getChildCount(); i++) {
            if (sheet.getChildAt(i).getId() == R.id.tv_goods_coin) {
                total = (TextView) sheet.getChildAt(i);
            }
        }
        // The first duration, 1 day at 10 coins a day, is priced on opening: 1 × 10 = 10.
        assertEquals("10", total.getText().toString());
        // Child 2 is the third gear, 30 days: 30 × 10 = 300.
        Touch.tap(durations.getChildAt(2));
        assertEquals("300", total.getText().toString());
    }

    /** The view with this id in the topmost window shown that holds one (a window the code keeps no handle to). */
    @SuppressWarnings("unchecked")
    static View shownWindowView(int id) {
        // Roots of every attached window, read from WindowManagerGlobal's hidden field, since the
        // platform gives no public list.
        java.util.List<View> roots;
        try {
            java.lang.reflect.Field views = android.view.WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            // Copied so that windows added or removed during the search do not disturb the loop.
            roots = new ArrayList<>((java.util.List<View>) views.get(android.view.WindowManagerGlobal.getInstance()));
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test at once instead of returning null.
            throw new AssertionError(e);
        }
        // Walked from the last root back, so the most recently added window that holds the id
        // wins; roots not shown are skipped.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = roots.get(i).isShown() ? roots.get(i).findViewById(id) : null;
            if (found != null) {
                return found;
            }
        }
        // Null when no shown window holds the id, which lets waitFor poll until the popup appears.
        return null;
    }

    @Test
    public void theMallsLotteryTabTurnsToTheLottery() throws Exception {
        // The mall opens on its first page, the coin mall.
        MarketActivity mall = Robolectric.buildActivity(MarketActivity.class).setup().get();
        ViewPager pages = mall.findViewById(R.id.marketViewPager);
        assertEquals(0, pages.getCurrentItem());

        // The tab tap both turns the pager to page 1 and moves the selected marker from the coin
        // mall tab to the lottery tab.
        Touch.tap(mall.findViewById(R.id.market_tab_lottery));
        assertEquals(1, pages.getCurrentItem());
        assertEquals(View.VISIBLE, mall.findViewById(R.id.market_tab_selected_lottery).getVisibility());
        assertEquals(View.GONE, mall.findViewById(R.id.market_tab_selected_coin_mall).getVisibility());
    }

    @Test
    public void vipPlanIsBoughtWithCoins() throws Exception {
        VipActivity.start(RuntimeEnvironment.getApplication(), 1, null);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VipActivity act = Robolectric.buildActivity(VipActivity.class, open).setup().get();
        // The button is enabled only after the vipstate reply has supplied the plan.
        TestLoop.waitFor(() -> act.subscribeButton.isEnabled());
        assertEquals(300, act.product.coinCast);

        Touch.tap(act.subscribeButton);
        // Waiting for the progress to hide as well as the request ensures the reply has been
        // applied before the gold is read.
        TestLoop.waitFor(() -> request("/subscribe/buy") != null && act.rechargeProgress.getVisibility() == View.GONE);

        // The account's gold is replaced by the buy reply's remaining value, 5.
        assertEquals(5, AccountManager2.INSTANCE.getCurrentAccount().gold);
    }
    RecyclerView openMarket() throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        com.app.market.LMMarketActivity.start(from);
        com.app.market.LMMarketActivity market = Robolectric.buildActivity(com.app.market.LMMarketActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // Waiting for position 3 means all three products, frame, bag and ring, have holders.
        TestLoop.waitFor(() -> market.goodsRecycler.findViewHolderForAdapterPosition(3) != null);
        return market.goodsRecycler;
    }

    /** The market's gift bag shows its two gifts side by side over its background, and a discounted ring its sale
     * badge, each with its room. */
    @Test
    public void theMarketsBagShowsItsGiftsAndTheRingItsSaleBadge() throws Exception {
        RecyclerView goods = openMarket();
        // The bag's holder is its own card class, the only one here that lists several gifts.
        com.app.market.view.LMGoodsMeldelorCard.CardHolder bag =
                (com.app.market.view.LMGoodsMeldelorCard.CardHolder) goods.findViewHolderForAdapterPosition(2);
        // Two gifts, Rose and Kiss, from the bag's items.
        TestLoop.waitFor(() -> bag.goodsList.getChildCount() == 2);
        assertEquals(2, bag.goodsList.getChildCount());
        for (int i = 0; i < 2; i++) {
            // Each gift's name must have room and each gift must end inside the list's width.
            assertTrue(Touch.hasRoom(bag.goodsList.getChildAt(i).findViewById(R.id.tv_goods_name))
                    && bag.goodsList.getChildAt(i).getRight() <= bag.goodsList.getWidth());
        }
        // The background must cover the card exactly, width and height both.
        assertTrue(bag.bgImage.getWidth() == bag.itemView.getWidth() && bag.bgImage.getHeight() == bag.itemView.getHeight());
        com.app.market.view.LMGoodsCard.CardHolder ring =
                (com.app.market.view.LMGoodsCard.CardHolder) goods.findViewHolderForAdapterPosition(3);
        // The ring's discount of 0.8 is what gives it a sale badge.
        assertTrue(Touch.hasRoom(ring.saleText));
    }

    /** The frame's give-to-a-friend list: a followed friend's row, its avatar's badge inside it, touched, shows its
     * select mark and prices the gift. */
    @Test
    public void aTouchedFriendInTheGiveListShowsItsSelectMark() throws Exception {
        RecyclerView goods = openMarket();
        // Tapping the frame opens its buy sheet, whose give button opens the friend list in yet
        // another window.
        Touch.tap(goods.findViewHolderForAdapterPosition(1).itemView);
        TestLoop.waitFor(() -> shownWindowView(R.id.tv_give) != null);
        Touch.tap(shownWindowView(R.id.tv_give));
        // The list is in a popup window, so both its presence and its two rows are polled through
        // shownWindowView.
        TestLoop.waitFor(() -> shownWindowView(R.id.ryv_follow_select) != null
                && ((RecyclerView) shownWindowView(R.id.ryv_follow_select)).getChildCount() == 2);
        View row = ((RecyclerView) shownWindowView(R.id.ryv_follow_select)).getChildAt(0);
        // Issue 144, item 6: the friend's avatar and its badge inside the row.
        testsupport.Rows.assertInside(row, row.findViewById(R.id.hpv_image), row.findViewById(R.id.hpv_badge));
        Touch.tap(row);

        View mark = row.findViewById(R.id.img_select);
        // The mark must be selected and have room to show.
        assertTrue(mark.isSelected() && Touch.hasRoom(mark));
        // 10 is the frame's first duration, one day at 10 coins, now priced as a gift.
        assertEquals("10", ((TextView) shownWindowView(R.id.tv_coin_num)).getText().toString());
    }
}
