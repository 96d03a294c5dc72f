/*
 * Drives the legion screens under Robolectric against a local MockWebServer. Its dispatcher
 * records each request's body by path and answers with the reply a test put for that path, or an
 * empty 200 reply. setUp points the API host at the server and logs in an account with 500 coins.
 * Each test puts its replies first, then opens a screen the way its caller would, taps views
 * through Touch and waits with waitFor for the effect. Helpers open the create screen and a legion
 * page, fill and confirm a creation, and bring up the share sheet's friends list. Assertions read
 * recorded form bodies, started intents and view bounds.
 */
package com.app.legion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.app.StartApplication;
import com.app.legionmodel.LegionPrefixModel;
import com.app.letter.view.chat.LetterChatAct;
import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.hostcheck.HostConfig;
import app.legion.LegionManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Touch;

/**
 * Creating a legion (the create screen's confirm dialog sends /legion/v1/legion/create; the new
 * legion opens its group chat), the name field's clear and its members screen's default list (/legion/v1/member/list).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class LegionCreateAndMembersTest {

    MockWebServer server;
    /**
     * The last body sent to each path; a later request to the same path overwrites it. It is
     * concurrent because the server thread writes it while the test thread reads it.
     */
    final Map<String, String> bodies = new ConcurrentHashMap<>();
    /**
     * Replies keyed by path, set by a test before it opens a screen; paths without an entry get
     * the empty 200 reply.
     */
    final Map<String, String> replies = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // readUtf8 drains the body, so each request is read once here and stored.
                bodies.put(path, request.getBody().readUtf8());
                String reply = replies.get(path);
                return json(reply != null ? reply : "{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        // Cuts the trailing slash from the base URL, since the app's paths carry their own leading
        // slash.
        HostConfig.apiHost = base.substring(0, base.length() - 1);
        com.app.live.utils.AppHelper.authorizePrivacy();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f1e0c2ab9d34e77");
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.nickname = "Tester";
        me.loginType.code = 1;
        // 500 coins against the create fee of 100 set in openCreateScreen, which is how
        // createLegionOpensItsChat expects 400 afterwards.
        me.gold = 500;
        AccountManager2.INSTANCE.updateAccount(me);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The create screen as the power square opens it for a user who may create one (prefix type 1). */
    LegionCreateOrModifyActivity openCreateScreen() {
        // The fee here is what the account is expected to lose on a successful creation.
        LegionPrefixModel prefix = new LegionPrefixModel();
        prefix.prefixType = 1;
        prefix.createFee = 100;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LegionCreateOrModifyActivity.class);
        // The create screen reads its mode and its LegionPrefixModel from these two extras.
        intent.putExtra("create_mode", true);
        intent.putExtra("create_or_modify_info", prefix);
        return Robolectric.buildActivity(LegionCreateOrModifyActivity.class, intent).setup().get();
    }

    /** Types the name and introduction into their fields, taps create and confirms the fee dialog. */
    void createLegion(LegionCreateOrModifyActivity act) throws InterruptedException {
        // Each field is tapped before typing, as a user focuses it, then filled with setText.
        Touch.tap(act.binding.nameEdit);
        act.binding.nameEdit.setText("Night Owls");
        Touch.tap(act.binding.introEdit);
        act.binding.introEdit.setText("We stream late");
        Touch.tap(((com.app.live.uicommon.databinding.ActivityCreateOrModifyLegionLayoutBindingImpl) act.binding).tvMakeConfirm);
        // The create tap must show the fee dialog; the null check fails the test there rather than
        // at a later lookup.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        // Confirming the dialog is what sends /legion/v1/legion/create.
        Touch.tap(confirm.findViewById(R.id.tv_confirm));
    }

    @Test
    public void powerSquaresCreateCardOpensThePreparationPage() throws Exception {
        // The user has no legion (the server's legion has no id).
        org.robolectric.android.controller.ActivityController<LegionPowerSquareActivity> square =
                Robolectric.buildActivity(LegionPowerSquareActivity.class).setup();
        LegionPowerSquareActivity act = square.get();
        // The create card is only tappable once the fragment's binding exists and the legion reply
        // has made imageSecond visible.
        waitFor(() -> act.powerSquareFragment.binding != null && act.powerSquareFragment.binding.imageSecond.isShown());

        Touch.tap(act.powerSquareFragment.binding.imageSecond);

        Intent next = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(LegionPreparationActivity.class.getName(), next.getComponent().getClassName());
        // The page goes as the user leaves it (it would reload the legion on a later legion change).
        square.pause().stop().destroy();
    }

    @Test
    public void createLegionOpensItsChat() throws Exception {
        // A success reply whose id L100 is later expected in LegionManager.legionInfo.
        replies.put("/legion/v1/legion/create", "{\"status\":200,\"data\":{\"id\":\"L100\",\"name\":\"Night Owls\",\"owner\":\"Tester\",\"count\":1,\"limit\":50}}");
        LegionCreateOrModifyActivity act = openCreateScreen();
        createLegion(act);
        // The screen finishes itself once the create reply is handled.
        waitFor(act::isFinishing);

        String body = bodies.get("/legion/v1/legion/create");
        // Only the first word is checked, so the assertion holds whether the form encodes the
        // space in "Night Owls" as + or as %20.
        assertTrue(body.contains("name=Night"));
        assertTrue(body.contains("detail=We"));
        assertEquals("L100", LegionManager.legionInfo.id);
        // The create fee comes off the account's coins, and the new legion's chat opens.
        assertEquals(400, AccountManager2.INSTANCE.getCurrentAccount().gold);
        Intent chat = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(LetterChatAct.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void createWithTooFewCoinsOpensRecharge() throws Exception {
        // A 1213 status with no data, to which the screen responds by showing its recharge dialog.
        replies.put("/legion/v1/legion/create", "{\"status\":1213,\"msg\":\"not enough gold\"}");
        LegionCreateOrModifyActivity act = openCreateScreen();
        createLegion(act);
        waitFor(() -> act.rechargeDialog != null);

        assertNotNull(bodies.get("/legion/v1/legion/create"));
        assertNotNull(act.rechargeDialog);
        assertFalse(act.isFinishing());
        // No legion is stored when the create fails.
        assertEquals(null, LegionManager.legionInfo);
    }

    @Test
    public void theNameFieldsClearEmptiesIt() throws Exception {
        LegionCreateOrModifyActivity act = openCreateScreen();
        Touch.tap(act.binding.nameEdit);
        act.binding.nameEdit.setText("Night Owls");
        // The view model's name follows the field's text.
        assertEquals("Night Owls", act.viewModel.name);

        Touch.tap(((com.app.live.uicommon.databinding.ActivityCreateOrModifyLegionLayoutBindingImpl) act.binding).tvClearName);
        // Waits because the clear may reach the field after the tap returns.
        waitFor(() -> act.binding.nameEdit.getText().length() == 0);
        assertEquals("", act.viewModel.name);
        // With the name empty the create condition no longer holds.
        assertFalse(act.viewModel.isNameAndIntroductionAllOk.get());
    }

    /** A legion's page, as a letter's legion card opens it; the home reply's role is the user's in that legion. */
    LegionDetailsActivity openLegionPage(int role) throws InterruptedException {
        replies.put("/legion/v1/legion/home", "{\"status\":200,\"data\":{\"id\":\"L300\",\"name\":\"Night guard\",\"level\":2,"
                + "\"role\":" + role + ",\"limit\":50,\"members\":[{\"name\":\"Lu\",\"role\":1},{\"name\":\"Kai\",\"role\":4},"
                + "{\"name\":\"Ode\",\"role\":7}]}}");
        LegionManager.legionInfo = null;
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        LegionDetailsActivity.start(host, "L300");
        LegionDetailsActivity page = Robolectric.buildActivity(LegionDetailsActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> page.viewModel.loaded.get());
        return page;
    }

    @Test
    public void aMembersLegionPageShowsNoJoin() throws Exception {
        // Role 3 is a member's role here: the join view must be hidden.
        LegionDetailsActivity page = openLegionPage(3);
        com.app.live.uicommon.databinding.FragmentLegionHomeDetailsLayoutBindingImpl home = (com.app.live.uicommon.databinding.FragmentLegionHomeDetailsLayoutBindingImpl) page.homeFragment.binding;
        // Waiting for the other view to turn visible first shows the home data is bound; otherwise
        // GONE could simply be the layout's starting state.
        waitFor(() -> home.mboundView32.getVisibility() == android.view.View.VISIBLE);

        assertEquals(android.view.View.GONE, home.mboundView33.getVisibility());
    }

    @Test
    public void theLegionPagesJoinAppliesByTheLegionsId() throws Exception {
        // Role 0 gives a visitor's page, on which the join view shows.
        LegionDetailsActivity page = openLegionPage(0);
        com.app.live.uicommon.databinding.FragmentLegionHomeDetailsLayoutBindingImpl home = (com.app.live.uicommon.databinding.FragmentLegionHomeDetailsLayoutBindingImpl) page.homeFragment.binding;
        waitFor(() -> home.mboundView33.isShown());

        Touch.tap(home.mboundView33);
        waitFor(() -> bodies.get("/legion/v1/member/apply") != null);
        // The body doubles as the failure message, so a failure shows what was actually sent.
        assertTrue(bodies.get("/legion/v1/member/apply"), bodies.get("/legion/v1/member/apply").contains("legion_id=L300"));
    }

    @Test
    public void membersScreenListsTheLegionsMembers() throws Exception {
        // Two members; the second row's name and uid are checked below.
        replies.put("/legion/v1/member/list", "{\"status\":200,\"data\":{\"list\":["
                + "{\"uid\":\"500001\",\"name\":\"Tester\",\"role\":1,\"level\":9,\"face\":\"http://a/1.jpg\"},"
                + "{\"uid\":\"700002\",\"name\":\"Olek\",\"role\":7,\"level\":3,\"face\":\"http://a/2.jpg\"}]}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LegionMembersActivity.start(host, "L100");
        Intent open = Shadows.shadowOf(host).getNextStartedActivity();
        LegionMembersActivity act = Robolectric.buildActivity(LegionMembersActivity.class, open).setup().get();
        waitFor(() -> act.adapter.items.size() == 2);

        String body = bodies.get("/legion/v1/member/list");
        assertTrue(body.contains("legion_id=L100"));
        // The screen's first request asks for page 1.
        assertTrue(body.contains("page=1"));
        assertEquals(2, act.adapter.items.size());
        // For this adapter the reply's name lands in tenorId and its uid in rawJson, as the two
        // assertions pin down.
        assertEquals("Olek", act.adapter.items.get(1).tenorId);
        assertEquals("700002", act.adapter.items.get(1).rawJson);
    }

    /** The power square's suggested legions (issue 137, item 1): each row's emblem shows with room, within its row's
     * height. */
    @Test
    public void suggestedLegionsShowTheirEmblems() throws Exception {
        // Two suggested legions; the apply tap below is on the second, L2.
        replies.put("/legion/v1/rank/legionList", "{\"status\":200,\"data\":{\"list\":["
                + "{\"legionId\":\"L1\",\"name\":\"Night guard\",\"face\":\"http://a/1.jpg\",\"num\":3,\"limit\":50},"
                + "{\"legionId\":\"L2\",\"name\":\"Dawn riders\",\"face\":\"http://a/2.jpg\",\"num\":5,\"limit\":50}]}}");
        org.robolectric.android.controller.ActivityController<LegionPowerSquareActivity> square =
                Robolectric.buildActivity(LegionPowerSquareActivity.class).setup();
        com.app.legion.fragment.LegionPowerSquareFragment page = square.get().powerSquareFragment;
        // Waits through each stage: the suggested fragment, its list's binding, and a view holder
        // laid out at position 1.
        waitFor(() -> page.suggestedFragment != null && page.suggestedFragment.allSuggested.binding != null
                && page.suggestedFragment.allSuggested.binding.recyclerView.recyclerView.findViewHolderForAdapterPosition(1) != null);
        androidx.recyclerview.widget.RecyclerView list = page.suggestedFragment.allSuggested.binding.recyclerView.recyclerView;
        // 12dp in pixels: at density 2.0 this is 24 px, at 1.0 it is 12.
        float least = 12 * list.getResources().getDisplayMetrics().density;
        for (int i = 0; i < 2; i++) {
            android.view.View row = list.findViewHolderForAdapterPosition(i).itemView;
            android.view.View emblem = row.findViewById(R.id.cl_v0);
            // The message reports both sizes, so a failing row shows how the emblem sat.
            assertTrue(i + ": " + emblem.getWidth() + "x" + emblem.getHeight() + " in " + row.getWidth() + "x" + row.getHeight(),
                    emblem.isShown() && emblem.getWidth() >= least && emblem.getHeight() >= least
                    && emblem.getTop() >= 0 && emblem.getBottom() <= row.getHeight());
        }
        // Issue 144, items 4 and 5: a row's emblem, name and apply badge side by side; the badge, touched, applies.
        android.view.View row = list.findViewHolderForAdapterPosition(1).itemView;
        // cl_v5 is the apply badge; it may show after the row itself, hence the wait.
        android.view.View apply = row.findViewById(R.id.cl_v5);
        waitFor(apply::isShown);
        // The emblem, name and badge must all sit within the row's bounds.
        testsupport.Rows.assertInside(row, row.findViewById(R.id.cl_v0), row.findViewById(R.id.cl_v1), apply);
        // A row shorter than twice its emblem holds the three views on one line: with a 48 px
        // emblem the row must be under 96 px.
        assertTrue(row.getHeight() < 2 * row.findViewById(R.id.cl_v0).getHeight());
        Touch.tap(apply);
        waitFor(() -> bodies.get("/legion/v1/member/apply") != null);
        // The badge applies with its own row's legion, L2, not the first row's L1.
        assertTrue(bodies.get("/legion/v1/member/apply").contains("legion_id=L2"));
        // Tears down the activity, as in the create-card test.
        square.pause().stop().destroy();
    }

    /** The legion page's strip (issue 144, items 4 and 6): each member's avatar and badge inside its item; the invite
     * item, touched, opens the invite page for the legion. */
    @Test
    public void aLegionPagesInviteItemOpensTheInvitePage() throws Exception {
        // Three members, so the invite item is the fourth, at adapter position 3.
        LegionDetailsActivity page = openLegionPage(3);
        androidx.recyclerview.widget.RecyclerView members = page.homeFragment.binding.recyclerView;
        waitFor(() -> members.findViewHolderForAdapterPosition(3) != null);
        // Scrolls the page down to the strip so its items are on screen for the checks and the
        // tap.
        page.homeFragment.binding.scrollView.scrollTo(0, members.getTop());
        for (int i = 0; i < 3; i++) {
            android.view.View item = members.findViewHolderForAdapterPosition(i).itemView;
            // Checked for the three member items only; the invite item follows them.
            testsupport.Rows.assertInside(item, item.findViewById(R.id.hpv_image), item.findViewById(R.id.hpv_badge));
        }

        // The tap goes to the invite item's first child view, not to its root.
        Touch.tap(((android.view.ViewGroup) members.findViewHolderForAdapterPosition(3).itemView).getChildAt(0));
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(com.app.letter.view.activity.GroupInviteActivity.class.getName(), next.getComponent().getClassName());
        // The invite page receives the legion's id under FROM_LEGION_ID.
        assertEquals("L300", next.getStringExtra("FROM_LEGION_ID"));
    }

    /** The legion page opened in task mode 1 shows its share sheet once the legion has loaded, on its friends' list. */
    @Test
    public void taskModeOneOpensTheShareSheet() throws Exception {
        replies.put("/follow/getFriendListShip", FRIENDS);
        // A minimal home reply; task mode 1 needs no taps, only the loaded legion, before the
        // sheet appears.
        replies.put("/legion/v1/legion/home", "{\"status\":200,\"data\":{\"id\":\"L300\",\"name\":\"Night guard\",\"role\":3}}");
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        LegionDetailsActivity.startWithTaskMode(host, "L300", 1);
        LegionDetailsActivity page = Robolectric.buildActivity(LegionDetailsActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        // The sheet is reached and its friends' list checked exactly as in the menu test.
        friendsOnTheSheet(page);
    }

    /** The legion page's menu's Share opens the share sheet; a friend touched on its friends' list and its invite
     * button send the legion's invite to that friend. */
    @Test
    public void theMenusShareInvitesAFriend() throws Exception {
        replies.put("/follow/getFriendListShip", FRIENDS);
        LegionDetailsActivity page = openLegionPage(3);
        // Touching the header avatar opens the menu popup; the wait covers its showing after the
        // tap.
        Touch.tap(page.binding.headerAvatar);
        waitFor(() -> page.popupWindow != null && page.popupWindow.isShowing());
        // mboundView3 is the menu's Share entry, reached through the popup's generated binding.
        Touch.tap(((com.app.live.uicommon.databinding.PopLegionMenuLayoutBindingImpl)
                ((com.app.view.LegionMenuPopup) page.popupWindow).binding).mboundView3);
        androidx.recyclerview.widget.RecyclerView friends = friendsOnTheSheet(page);

        // Selects the friend at position 1, which FRIENDS gives uid 700022.
        Touch.tap(((com.app.legion.adapter.LegionInviteAdapter.InviteViewHolder) friends.findViewHolderForAdapterPosition(1)).contentLayout);
        com.app.legion.fragment.LegionShareFragment sheet = ((com.app.legion.fragment.LegionShareDialog)
                page.getSupportFragmentManager().findFragmentByTag(com.app.legion.fragment.LegionShareDialog.class.getName())).shareFragment;
        // followButton on the sheet sends the invite for the selected friend.
        Touch.tap(sheet.binding.followButton);
        waitFor(() -> bodies.get("/legion/v1/share/legion") != null);
        // The request must name the chosen friend's uid.
        assertTrue(bodies.get("/legion/v1/share/legion"), bodies.get("/legion/v1/share/legion").contains("700022"));
    }

    /** The pager at rest on its page, as a finger's swipe or a tab's touch leaves it once its scroll ends. */
    static boolean settled(androidx.viewpager.widget.ViewPager pager, int page) {
        // computeScroll advances the pager's scroller so a pending smooth scroll makes progress
        // while the test polls. Settled means the current item is the page and scrollX equals page
        // × width, e.g. 1 × 1080 = 1080.
        pager.computeScroll();
        return pager.getCurrentItem() == page && pager.getScrollX() == page * pager.getWidth();
    }

    /**
     * Two friends in list order; the menu test picks the second.
     */
    static final String FRIENDS = "{\"status\":200,\"data\":[{\"uid\":\"700021\",\"nickname\":\"Ria\"},{\"uid\":\"700022\",\"nickname\":\"Sol\"}]}";

    /** The page's share sheet, its friends' tab touched: the friends' list once it shows both friends with room. */
    static androidx.recyclerview.widget.RecyclerView friendsOnTheSheet(LegionDetailsActivity page) throws InterruptedException {
        // The dialog is added by tag after the page's own setup, so it is polled for.
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag(com.app.legion.fragment.LegionShareDialog.class.getName()) != null);
        com.app.legion.fragment.LegionShareDialog dialog = (com.app.legion.fragment.LegionShareDialog)
                page.getSupportFragmentManager().findFragmentByTag(com.app.legion.fragment.LegionShareDialog.class.getName());
        waitFor(() -> dialog.shareFragment != null && dialog.shareFragment.binding != null);
        // Tab 1 is the friends' tab; the pager then scrolls to page 1.
        Touch.tap(dialog.shareFragment.binding.tabLayout.getTabAt(1));
        androidx.recyclerview.widget.RecyclerView friends = dialog.shareFragment.inviteFragment.recyclerView;
        androidx.viewpager.widget.ViewPager pager = dialog.shareFragment.binding.viewPager;
        // The list is used only once its second row exists, it is visible and the pager has
        // stopped on page 1, so later taps land on settled views.
        waitFor(() -> friends.findViewHolderForAdapterPosition(1) != null && friends.isShown() && settled(pager, 1));
        for (int i = 0; i < 2; i++) {
            // Each friend's name view must have room for its text.
            assertTrue(Touch.hasRoom(((com.app.legion.adapter.LegionInviteAdapter.InviteViewHolder) friends.findViewHolderForAdapterPosition(i)).nameText));
        }
        return friends;
    }

    /** The legion page's members lie side by side, each in its own room: the third, touched, opens the members list. */
    @Test
    public void aLegionPagesThirdMemberOpensItsMembersList() throws Exception {
        LegionDetailsActivity page = openLegionPage(3);
        androidx.recyclerview.widget.RecyclerView members = page.homeFragment.binding.recyclerView;
        // The third member's view holder must exist before the page can be scrolled to it and
        // tapped.
        waitFor(() -> members.findViewHolderForAdapterPosition(2) != null);
        // The user scrolls the page down to its members.
        page.homeFragment.binding.scrollView.scrollTo(0, members.getTop());

        // Tapping the third member opens the members list, not that member's own page.
        Touch.tap(members.findViewHolderForAdapterPosition(2).itemView);
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(LegionMembersActivity.class.getName(), next.getComponent().getClassName());
    }
}
