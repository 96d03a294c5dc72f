package com.app.user;

import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.StartApplication;
import com.app.dynamic.presenter.bo.NoticeItem;
import com.app.dynamic.view.activity.DynamicDetailActivity;
import com.app.dynamic.view.adapter.LetterNoticeCommentLikeAdapter;
import com.app.follow.fragment.MomentsFragment;
import com.app.live.Fragment.MyAttributeFragmentNew;
import com.app.live.R;
import com.app.live.activity.VideoListActivity;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.EditAttribActivity;
import com.app.user.account.TagAct;
import com.app.view.FlowTagLayout;
import com.app.user.fra.LiveRecordFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.hostcheck.HostConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Touch;

/**
 * Profile pages: a user's page with its moments (a picture, a text and a video moment, each on its
 * card) and its replay tab; the home screen's "me" tab once the profile arrives, and a visitor's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class ProfilePagesTest {

    static final String ANCHOR = "700123";

    static final String MOMENTS = "{\"status\":200,\"has_more\":0,\"last_id\":\"f3\",\"data\":["
            + "{\"feed_id\":\"f1\",\"like_count\":\"3\",\"comment_count\":\"1\",\"create_time\":1700000000,\"type\":2,\"user_id\":\"" + ANCHOR + "\",\"content\":{\"text\":\"Sunset\","
            + "\"pic\":[{\"pic_url\":\"http://localhost/p1.jpg\",\"index\":0}],\"thumbnail\":[{\"pic_url\":\"http://localhost/p1s.jpg\",\"index\":0}]}},"
            + "{\"feed_id\":\"f2\",\"like_count\":\"3\",\"comment_count\":\"1\",\"create_time\":1700000000,\"type\":1,\"user_id\":\"" + ANCHOR + "\",\"content\":{\"text\":\"Hello all\"}},"
            + "{\"feed_id\":\"f3\",\"like_count\":\"3\",\"comment_count\":\"1\",\"create_time\":1700000000,\"type\":3,\"user_id\":\"" + ANCHOR + "\",\"content\":{\"text\":\"Dance\","
            + "\"video\":{\"cover_url\":\"http://localhost/c.jpg\",\"video_url\":\"http://localhost/v.mp4\"}},\"user\":{\"uid\":\"" + ANCHOR + "\",\"nickname\":\"Mira\"}}]}";

    static final String REPLAYS = "{\"status\":200,\"data\":{\"time\":1700000000,\"video_info\":["
            + "{\"vid\":\"r1\",\"title\":\"Morning live\",\"status\":1,\"userid\":\"" + ANCHOR + "\"},"
            + "{\"vid\":\"r2\",\"title\":\"Evening live\",\"status\":1,\"userid\":\"" + ANCHOR + "\"}]}}";

    MockWebServer server;
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                requests.add(request);
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/home/getprofile") && "500001".equals(request.getRequestUrl().queryParameter("userid"))) {
                    // The signed-in user's own profile (the edit page reads it).
                    return json("{\"status\":200,\"data\":{\"user\":{\"user_info\":{\"uid\":\"500001\","
                            + "\"nickname\":\"Tester\",\"usign\":\"Hi\",\"birthday\":\"1995-07-23\"},\"count_info\":{\"follower_count\":3,\"following_count\":5}" + myPosters + "}}}");
                }
                if (path.equals("/NewSign/status")) {
                    // The user has checked in today: the home shows no check-in dialog over its tabs.
                    return json("{\"status\":200,\"data\":{\"is_signed\":1}}");
                }
                if (path.equals("/user/isNickNameExist")) {
                    return json("{\"status\":200,\"data\":{}}");
                }
                if (path.equals("/home/editprofile")) {
                    return json("{\"status\":200,\"data\":{\"profile_progress\":80}}");
                }
                if (path.equals("/home/interestlist")) {
                    return json("{\"status\":200,\"data\":{\"interest_list\":[{\"id\":\"c1\",\"name\":\"Music\","
                            + "\"secondary_tags\":[{\"id\":\"t1\",\"name\":\"Jazz\",\"primary_tag_id\":\"c1\"},"
                            + "{\"id\":\"t2\",\"name\":\"Rock\",\"primary_tag_id\":\"c1\"}]}]}}");
                }
                if (path.equals("/home/getprofile")) {
                    return json("{\"status\":200,\"data\":{\"isshowoff\":0,\"user\":{"
                            + "\"user_info\":{\"uid\":\"" + ANCHOR + "\",\"nickname\":\"Mira\"" + anchorInfo + "},"
                            + "\"count_info\":{\"follower_count\":10,\"following_count\":4}}}}");
                }
                if (path.equals("/user/getinfo")) {
                    return json("{\"status\":200,\"data\":{\"token\":\"tk-1\",\"user\":{\"user_info\":"
                            + "{\"uid\":\"500001\",\"nickname\":\"Tester\"},"
                            + "\"count_info\":{\"follower_count\":3,\"following_count\":5}}}}");
                }
                if (path.endsWith("/feed/userlist")) {
                    return json(MOMENTS);
                }
                if (path.endsWith("/feed/detail")) {
                    return json("{\"status\":200,\"data\":{\"feed_id\":\"f1\",\"like_count\":\"1\",\"comment_count\":\"1\","
                            + "\"type\":2,\"user_id\":\"500001\",\"content\":{\"text\":\"Sunset\"}}}");
                }
                if (path.endsWith("/comment/list")) {
                    return json("{\"status\":200,\"has_more\":0,\"data\":[{\"comment_id\":\"c1\",\"content\":{\"text\":\"Nice\"}}]}");
                }
                if (path.endsWith("/feed/likelist")) {
                    return json("{\"status\":200,\"has_more\":0,\"data\":[]}");
                }
                if (path.equals("/live/getreplayvideos")) {
                    return json(REPLAYS);
                }
                if (path.equals("/live/queryinfo")) {
                    // A replay (status 1) with its recorded source.
                    return json("{\"status\":200,\"data\":{\"is_forbid\":0,\"video_info\":{\"vid\":\"r1\",\"userid\":\""
                            + ANCHOR + "\",\"status\":1,\"programme_id\":" + programme + ",\"videosource\":\"http://localhost/r1.m3u8\"},\"user_info\":{\"uid\":\"" + ANCHOR + "\"}}}");
                }
                if (path.equals("/programme/getByID")) {
                    // The official programme's two shows; no other programme.
                    if (!request.getBody().clone().readUtf8().contains("id=" + programme) || programme == 0) {
                        return json("{\"status\":500}");
                    }
                    return json("{\"status\":200,\"data\":{\"id\":\"" + programme + "\",\"list\":["
                            + "{\"pid\":\"p1\",\"uid\":\"" + ANCHOR + "\",\"uname\":\"Mira\",\"subject\":\"Morning\"},"
                            + "{\"pid\":\"p2\",\"uid\":\"700124\",\"uname\":\"Omar\",\"subject\":\"Noon\"}]}}");
                }
                // The page's lists carry the function switch (isshowoff) on: the page shows its tab strip. The profile's
                // answer stores it off and hides the strip, so the lists answer once the page holds the profile.
                if (path.equals("/newGuard/rankList") || path.equals("/contribution/getTopContributeUsers")
                        || path.endsWith("/grp/get/list")) {
                    for (int i = 0; i < 200 && shown != null && shown.accountInfo == null; i++) {
                        Thread.sleep(50);
                    }
                }
                if (path.equals("/newGuard/rankList")) {
                    return json("{\"status\":200,\"data\":{\"isshowoff\":1,\"fansInfo\":[]}}");
                }
                if (path.equals("/contribution/getTopContributeUsers")) {
                    return json("{\"status\":200,\"isshowoff\":1,\"data\":[]}");
                }
                if (path.endsWith("/grp/get/list")) {
                    // The user's groups: none. The page's profile cards wait for every list, then close its loading.
                    return json("{\"status\":200,\"data\":{\"isshowoff\":1,\"grps\":[]}}");
                }
                if (path.equals("/bind/get")) {
                    return json("{\"status\":200,\"data\":{\"bindInfo\":[]}}");
                }
                return json("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        HostConfig.apiHost = base.substring(0, base.length() - 1);
        com.app.live.utils.AppHelper.authorizePrivacy();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f1e0c2ab9d34e77");
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.nickname = "Tester";
        me.signature = "Hi";
        me.loginType.code = 108;
        AccountManager2.INSTANCE.updateAccount(me);
    }

    @After
    public void tearDown() throws Exception {
        // A replay's player closes with its test: open, it keeps hearing the app's shared video lists.
        if (player != null) {
            player.pause().stop().destroy();
        }
        server.shutdown();
    }

    /** The user's page a test opened, once made. */
    volatile AnchorAct shown;

    AnchorAct openAnchorPage() throws InterruptedException {
        Intent intent = BaseAnchorAct.createAnchorIntent(RuntimeEnvironment.getApplication(), ANCHOR, 0);
        org.robolectric.android.controller.ActivityController<AnchorAct> page = Robolectric.buildActivity(AnchorAct.class, intent);
        shown = page.get();
        AnchorAct act = page.setup().get();
        // The page's loading dialog stays over it until all six profile cards have answered: a user waits for it.
        waitFor(() -> act.accountInfo != null && !act.isLoadingShowing());
        return act;
    }

    /** The first moment's first picture, once the list shows it. */
    static View firstPicture(MomentsFragment moments) {
        RecyclerView pictures = moments.recyclerView.findViewById(R.id.dynamic_pic_recyclerview);
        return pictures == null ? null : pictures.getChildAt(0);
    }

    /**
     * The user's page shows its moments under its header: the first, a picture moment, shows its picture (the
     * server's thumbnail), which a touch opens in the picture viewer.
     */
    @Test
    public void theFirstMomentsPictureOpensInTheViewer() throws Exception {
        AnchorAct act = openAnchorPage();
        MomentsFragment moments = act.momentsFragment;
        waitFor(() -> moments.adapter != null && moments.adapter.getItemCount() >= 3);
        assertTrue(request("/feed-app/v1/feed/userlist") != null);

        // The video moment takes the video card (registration 0), the others the plain card (1).
        assertEquals(1, moments.adapter.getItemViewType(0));
        assertEquals(1, moments.adapter.getItemViewType(1));
        assertEquals(0, moments.adapter.getItemViewType(2));
        waitFor(() -> firstPicture(moments) != null && firstPicture(moments).isShown());
        // It lies below the page's header, not under it.
        int[] picture = new int[2];
        firstPicture(moments).getLocationOnScreen(picture);
        int[] header = new int[2];
        act.appBarLayout.getLocationOnScreen(header);
        assertTrue(picture[1] >= header[1] + act.appBarLayout.getHeight());
        Touch.tap(firstPicture(moments));
        Intent open = Shadows.shadowOf(act).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(com.app.user.ShowImageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://localhost/p1.jpg", open.getStringArrayListExtra("key_image_urls").get(0));
    }

    /** The video moment's card shows its cover in its tall frame, with room on the phone's window: a touch on it opens the video. */
    @Test
    public void theVideoMomentsCoverOpensItsVideo() throws Exception {
        AnchorAct act = openAnchorPage();
        MomentsFragment moments = act.momentsFragment;
        waitFor(() -> moments.adapter != null && moments.adapter.getItemCount() >= 3);
        for (int i = 0; i < 5 && (videoCover(moments) == null || !Touch.hasRoom(videoCover(moments))); i++) {
            dragUp(moments.recyclerView);
        }
        View cover = videoCover(moments);
        assertTrue(Touch.hasRoom(cover) && cover.getHeight() > cover.getWidth() && cover.getWidth() > act.getWindow().getDecorView().getWidth() / 2);
        Touch.tap(cover);
        Intent open = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(com.app.follow.activity.Viewpager2VideoActivity.class.getName(), open.getComponent().getClassName());
    }

    static View videoCover(MomentsFragment moments) {
        RecyclerView.ViewHolder card = moments.recyclerView.findViewHolderForAdapterPosition(2);
        return card == null ? null : ((com.app.follow.card.DynamicVideoProvider.ViewHolder) card).videoContainer;
    }

    /**
     * The page's profile tab, with the page's lists' function switch on, lists the host's cards: its badge card, below
     * the board cards, scrolled to with a finger and touched, opens the host's badge wall.
     */
    @Test
    public void theProfileTabsBadgeCardOpensTheBadgeWall() throws Exception {
        AnchorAct act = openAnchorPage();
        waitFor(() -> act.tabLayout.isShown() && act.tabLayout.getTabAt(1) != null);
        Touch.tap(act.tabLayout.getTabAt(1));
        RecyclerView list = act.personalFragment.recyclerView;
        waitFor(() -> settled(act.viewPager) && list.isShown() && list.getAdapter().getItemCount() >= 6);
        for (int i = 0; i < 5 && !wholeOnScreen(badgeCard(list, act)); i++) {
            dragUp(list);
        }
        View card = badgeCard(list, act);
        assertTrue(wholeOnScreen(card));
        Touch.tap(card);
        Intent open = Shadows.shadowOf(act).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(com.app.user.badge.activity.BadgeWallActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(ANCHOR, open.getStringExtra("uid"));
    }

    /** The host's profile fields beyond its id and name. */
    volatile String anchorInfo = "";

    /** A host whose birthday the server marks (show_birthday 1): the profile tab's info card shows it. */
    @Test
    public void theProfileTabsInfoCardShowsTheHostsBirthday() throws Exception {
        anchorInfo = ",\"birthday\":\"1994-03-02\",\"show_birthday\":1";
        AnchorAct act = openAnchorPage();
        waitFor(() -> act.tabLayout.isShown() && act.tabLayout.getTabAt(1) != null);
        Touch.tap(act.tabLayout.getTabAt(1));
        RecyclerView list = act.personalFragment.recyclerView;
        waitFor(() -> settled(act.viewPager) && list.isShown() && list.getAdapter().getItemCount() >= 6);
        for (int i = 0; i < 5 && !wholeOnScreen(infoCard(list)); i++) {
            dragUp(list);
        }
        com.app.homepage.view.card.PersonalMsgCard.BasicInfoViewHolder card =
                (com.app.homepage.view.card.PersonalMsgCard.BasicInfoViewHolder) list.getChildViewHolder(infoCard(list));
        assertTrue(card.birthText.isShown());
        assertEquals(act.getString(R.string.other_page_basic_info_birth, "1994-03-02"), card.birthText.getText().toString());
    }

    /** The profile tab's info card (birthday, star sign, social accounts), once the list lays it out. */
    static View infoCard(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof com.app.homepage.view.card.PersonalMsgCard.BasicInfoViewHolder) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The profile tab's badge card (the one titled as the host's badges), once the list lays it out. */
    static View badgeCard(RecyclerView list, Activity act) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof com.app.homepage.view.card.PersonalBadgeCard.BadgeViewHolder && act.getString(R.string.other_page_my_badge)
                    .equals(((com.app.homepage.view.card.PersonalBadgeCard.BadgeViewHolder) holder).titleText.getText().toString())) {
                return holder.itemView;
            }
        }
        return null;
    }

    static boolean wholeOnScreen(View view) {
        android.graphics.Rect seen = new android.graphics.Rect();
        return view != null && view.isShown() && view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight();
    }

    /** A finger set low on the list and drawn up half the list's height, through the list's window. */
    static void dragUp(View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        android.graphics.Rect seen = new android.graphics.Rect();
        list.getGlobalVisibleRect(seen);
        float x = at[0] + list.getWidth() / 2f;
        float y = seen.bottom - seen.height() / 8f;
        float distance = seen.height() / 2f;
        View root = list.getRootView();
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + i * 20, android.view.MotionEvent.ACTION_MOVE, x, y - distance * i / 10, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 240, android.view.MotionEvent.ACTION_UP, x, y - distance, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The page's menu (its "more" button) shows its rows with their texts; Report opens the report dialog. */
    @Test
    public void theMenusReportRowOpensTheReportDialog() throws Exception {
        AnchorAct act = openAnchorPage();
        Touch.tap(act.findViewById(R.id.img_menu));
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(menu != null && menu.isShowing());
        TextView block = menu.findViewById(R.id.id_anchor_block_tv);
        assertEquals(act.getString(R.string.add_block_list), block.getText().toString());
        assertTrue(block.isShown() && block.getWidth() > 0);
        Touch.tap(menu.findViewById(R.id.id_anchor_chose_report));
        waitFor(() -> act.reportDialog != null && act.reportDialog.isAdded());
        assertTrue(act.reportDialog.isAdded());
        org.junit.Assert.assertFalse(menu.isShowing());
    }

    @Test
    public void replayTabListsTwoReplays() throws Exception {
        AnchorAct act = openAnchorPage();
        LiveRecordFragment replays = openReplayTab(act);
        assertEquals(2, replays.adapter.videoList.size());
        RecyclerView list = replays.recyclerView;
        waitFor(() -> list.getChildCount() >= 2 && list.getChildAt(1).isShown());
        assertTrue(list.getChildCount() >= 2);
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.divider).getVisibility());
    }

    /** The page's replay tab, touched in its tab strip, once its two replays are listed. */
    static LiveRecordFragment openReplayTab(AnchorAct act) throws InterruptedException {
        waitFor(() -> act.tabLayout.isShown() && act.tabLayout.getTabAt(2) != null);
        Touch.tap(act.tabLayout.getTabAt(2));
        waitFor(() -> settled(act.viewPager) && act.replayFragment != null && act.replayFragment.adapter != null
                && act.replayFragment.adapter.videoList != null && act.replayFragment.adapter.videoList.size() == 2
                && act.replayFragment.recyclerView.getChildCount() > 0);
        return act.replayFragment;
    }

    @Test
    public void aReplayOfTheReplayTabPlaysInTheReplaysRoom() throws Exception {
        com.torrovex.video.chat.activity.ChatFraReplay room = openReplayRoom();
        assertEquals(ANCHOR, room.hostUid);
        assertNotNull(room.seekBar);
        assertNotNull(room.joinPresenter);
    }

    @Test
    public void meTabShowsTheProfileWithItsLevelPanel() throws Exception {
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        Touch.tap(home.findViewById(R.id.me_page));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MyAttributeFragmentNew mePage = home.meFragment;
        waitFor(() -> mePage.levelRatingHelper != null);
        assertNotNull(mePage.levelRatingHelper);
        assertNotNull(mePage.getView().findViewById(R.id.rating_img));
    }

    @Test
    public void visitorMeTabShowsTheVisitorPanel() throws Exception {
        AccountInfo visitor = new AccountInfo();
        visitor.uid = ANCHOR;
        visitor.nickname = "Mira";
        visitor.loginType.code = 301;
        AccountManager2.INSTANCE.updateAccount(visitor);
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        Touch.tap(home.findViewById(R.id.me_page));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MyAttributeFragmentNew mePage = home.meFragment;
        waitFor(() -> mePage.visitorNameText != null && "Mira".equals(mePage.visitorNameText.getText().toString()));

        assertEquals(View.VISIBLE, mePage.visitorBackground.getVisibility());
        assertEquals("Mira", mePage.visitorNameText.getText().toString());
        assertNotNull(mePage.getView().findViewById(R.id.txt_visitor_login));
    }

    EditAttribActivity openEditPage() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditAttribActivity.start(host, 0);
        EditAttribActivity edit = Robolectric.buildActivity(EditAttribActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> "Tester".equals(edit.nameEdit.getText().toString()));
        return edit;
    }

    /** The editor's gold avatar edit opens the NFT rule (issue 147, item 6): its title and rule inside the window with
     * room; its OK opens the NFT page. */
    @Test
    public void goldAvatarsEditShowsTheNftRuleWhoseOkOpensTheNftPage() throws Exception {
        EditAttribActivity edit = openEditPage();
        // The user's gold avatar switch is on (nft_show 2).
        AccountManager2.INSTANCE.getCurrentAccount().nftShow = 2;
        Touch.tap(edit.findViewById(R.id.tv_liveme_gold_edit));
        View rule = null;
        for (View window : Touch.windows()) {
            rule = window.findViewById(R.id.tv_rule_ok) != null ? window : rule;
        }
        View ok = rule.findViewById(R.id.tv_rule_ok);
        android.view.ViewGroup box = (android.view.ViewGroup) ok.getParent();
        assertEquals(edit.getString(R.string.nft_rule_title_play), ((TextView) box.getChildAt(0)).getText().toString());
        testsupport.Rows.assertInside(rule, box.getChildAt(0), box.getChildAt(1), ok);
        Touch.tap(ok);
        assertEquals(com.app.nft.NFTActivity.class.getName(), Shadows.shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nameAndSignatureEditedAreKept() throws Exception {
        EditAttribActivity edit = openEditPage();
        edit.nameEdit.setText("Mira Lee");
        edit.signEdit.setText("Jazz at night");
        Touch.tap(edit.saveButton);
        waitFor(() -> edit.isFinishing());

        assertTrue(body("/home/editprofile").contains("nickname=Mira+Lee"));
        assertTrue(edit.isFinishing());
        AccountInfo saved = AccountManager2.INSTANCE.getCurrentAccount();
        assertEquals("Mira Lee", saved.nickname);
        assertEquals("Jazz at night", saved.signature);
        assertEquals(80, saved.profileProgress);
    }

    @Test
    public void interestsPickedInTagPageAreSavedAndReturned() throws Exception {
        EditAttribActivity edit = openEditPage();
        Touch.tap(edit.findViewById(R.id.edit_interest_add));
        ShadowActivity.IntentForResult open = Shadows.shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(TagAct.class.getName(), open.intent.getComponent().getClassName());

        TagAct tags = Robolectric.buildActivity(TagAct.class, open.intent).setup().get();
        waitFor(() -> tags.tagAdapter.getItemCount() == 1);
        waitFor(() -> tags.recyclerView.getChildCount() == 1);
        FlowTagLayout music = tags.recyclerView.getChildAt(0).findViewById(R.id.flexBox);
        Touch.tap(music.getChildAt(0).findViewById(R.id.tag_txt));
        assertEquals(1, tags.selectTags.size());
        assertEquals("Jazz", tags.selectTags.get(0).tagName);
        assertEquals(1, tags.tagSaveAdapter.getCount());

        Touch.tap(tags.saveTv);
        waitFor(() -> tags.isFinishing());
        assertTrue(body("/home/editprofile").contains("Jazz"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(tags).getResultCode());
        Shadows.shadowOf(edit).receiveResult(open.intent, Activity.RESULT_OK, Shadows.shadowOf(tags).getResultIntent());
        assertEquals("Jazz", edit.accountInfo.interests.get(0).tagName);
    }

    @Test
    public void momentDetailOpensFromALikeNotice() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LetterNoticeCommentLikeAdapter notices = new LetterNoticeCommentLikeAdapter(host);
        NoticeItem like = new NoticeItem();
        like.noticeType = "LIKE";
        like.feedType = "IMG";
        like.feedId = "f1";
        like.ownerUid = "500001";
        like.user.uid = ANCHOR;
        like.user.nickname = "Mira";
        like.media.url = "http://localhost/p1.jpg";
        notices.items.add(like);
        ListView list = new ListView(host);
        list.setAdapter(notices);
        host.setContentView(list);
        waitFor(() -> list.getChildCount() == 1);
        Touch.tap(((LetterNoticeCommentLikeAdapter.ViewHolder) list.getChildAt(0).getTag()).layout);
        Intent detailIntent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, detailIntent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView title = detail.titleLayout.findViewById(R.id.shine_act_custom_title_tv);
        assertEquals(detail.getString(R.string.join_now), title.getText().toString());
        // The title is a bar, not the whole window.
        assertTrue(detail.titleLayout.getHeight() > 0 && detail.titleLayout.getHeight() < 300);
    }

    RecordedRequest request(String path) {
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                return request;
            }
        }
        return null;
    }

    String body(String path) {
        RecordedRequest request = request(path);
        return request == null ? "" : request.getBody().clone().readUtf8();
    }

    /** The player screen a test opened a replay in. */
    org.robolectric.android.controller.ActivityController<com.app.live.activity.fragment.LiveVideoPlayerActivity> player;

    /** The user's page -> its replay tab -> the first replay, played in the replay's room over the player. */
    com.torrovex.video.chat.activity.ChatFraReplay openReplayRoom() throws Exception {
        AnchorAct act = openAnchorPage();
        LiveRecordFragment replays = openReplayTab(act);
        Touch.tap(replays.recyclerView.getChildAt(0).findViewById(R.id.layout_item_live_record));
        // On mobile data the page asks first (once in the app's run); playing goes on.
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (ask != null && ask.isShowing()) {
            Touch.tap(ask.findViewById(R.id.txt_ok));
        }

        Intent open = testsupport.TestLoop.throughParcel(Shadows.shadowOf(act).getNextStartedActivity());
        player = Robolectric.buildActivity(com.app.live.activity.fragment.LiveVideoPlayerActivity.class, open).setup();
        com.app.live.activity.LiveVideoPlayerFragment page = player.get().currentFragment;
        waitFor(() -> page.chatSdk != null && page.chatSdk.isAdded());
        assertTrue(page.chatSdk instanceof com.torrovex.video.chat.activity.ChatFraReplay);
        return (com.torrovex.video.chat.activity.ChatFraReplay) page.chatSdk;
    }

    /** Whether the pager's scroll to its current page ended; the frames that move it come here (the test draws none). */
    static boolean settled(androidx.viewpager.widget.ViewPager pager) {
        pager.computeScroll();
        return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
    }

    /** The IM client hands the replay's chatroom (its vid) a message, as the server (sender 1) sends them. */
    static void receive(io.rong.imlib.model.MessageContent content) {
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain("r1",
                io.rong.imlib.model.Conversation.ConversationType.CHATROOM, content);
        message.setSenderUserId("1");
        com.live.imutil.ImChatManager.getInstance().onReceived(message, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The replay's gift views: a gift sent in its room plays in its gift animations, as a banner in its gift rows. */
    @Test
    public void aGiftInTheReplaysRoomPlaysInItsGiftRows() throws Exception {
        com.torrovex.video.chat.activity.ChatFraReplay room = openReplayRoom();
        android.widget.LinearLayout rows = room.mRootView.findViewById(com.app.livesdk.R.id.gift_panel_1);
        assertNotNull(room.selriLioHelper);
        assertTrue(room.selriLioHelper.mGiftAnimator.panel1 == rows);

        receive(new com.live.immsgmodel.GiftMsgContent(("{\"uid\":\"700001\",\"name\":\"Omar\","
                + "\"gold\":\"5\",\"param2\":\"Rose\",\"gift_id\":\"2001\",\"giftcount\":1,\"rUid\":\"" + ANCHOR
                + "\"}").getBytes("UTF-8")));
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return rows.getChildCount() > 0;
        });
        assertTrue(rows.getChildCount() > 0);
    }

    /** The replay's gift item tray: a super lucky win in its room shows the winner's tray. */
    @Test
    public void aSuperLuckyWinInTheReplaysRoomShowsItsTray() throws Exception {
        com.torrovex.video.chat.activity.ChatFraReplay room = openReplayRoom();
        android.widget.LinearLayout tray = room.mRootView.findViewById(com.app.livesdk.R.id.gift_item_container);

        receive(new com.live.immsgmodel.SuperLuckyMsg("{\"uid\":\"700001\",\"uname\":\"Omar\",\"rewardPower\":500,"
                + "\"giftId\":\"2001\",\"giftName\":\"Rose\",\"giftImage\":\"http://localhost/rose.png\",\"hostId\":\""
                + ANCHOR + "\"}"));
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return tray.getChildCount() == 1;
        });
        android.widget.TextView name = tray.getChildAt(0).findViewById(com.app.livesdk.R.id.userName);
        assertEquals("Omar", name.getText().toString());
    }

    /** The replay's official programme in its info (0: none). */
    volatile int programme;

    /**
     * An official live's replay: the programme's channel list shows under the host bar as the replay opens and closes
     * by itself after five seconds; a tap on the host bar opens it again, with the programme's shows.
     */
    @Test
    public void anOfficialReplaysHostBarOpensTheChannelList() throws Exception {
        programme = 9;
        com.torrovex.video.chat.activity.ChatFraReplay room = openReplayRoom();
        com.torrovex.video.chat.presenter.official.LiveOfficialPresenter official =
                (com.torrovex.video.chat.presenter.official.LiveOfficialPresenter) room.officialPresenter;
        waitFor(() -> official.channelPopup != null && official.channelPopup.isShowing());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        org.junit.Assert.assertFalse(official.channelPopup.isShowing());
        View bar = room.hostPresenter.getHostView();
        assertTrue(bar.isShown() && bar.getWidth() > 0);

        testsupport.Touch.tap(bar);
        waitFor(() -> official.channelAdapter.channels.size() == 2 && official.channelPopup.isShowing());
        assertTrue(official.channelPopup.isShowing());
        assertEquals("Mira", official.channelAdapter.channels.get(0).uname);
        assertEquals("Omar", official.channelAdapter.channels.get(1).uname);
    }

    /** A plain replay (no programme) is its host's: no programme's channel list loads, and the host bar's tap opens none. */
    @Test
    public void aPlainReplayOpensNoProgrammesChannelList() throws Exception {
        com.torrovex.video.chat.activity.ChatFraReplay room = openReplayRoom();
        com.torrovex.video.chat.presenter.official.LiveOfficialPresenter official =
                (com.torrovex.video.chat.presenter.official.LiveOfficialPresenter) room.officialPresenter;
        testsupport.Touch.tap(room.hostPresenter.getHostView());
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        org.junit.Assert.assertNull(request("/programme/getByID"));
        org.junit.Assert.assertFalse(official.channelPopup != null && official.channelPopup.isShowing());
    }

    /** The signed-in user's posters in the profile the edit page reads; none unless a test gives them. */
    volatile String myPosters = "";

    /** The mood sheet's rows, in the window that shows them. */
    static RecyclerView moodRows() {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View rows = windows.getRootView(name).findViewById(R.id.recycler);
            if (rows instanceof RecyclerView && rows.isShown()) {
                return (RecyclerView) rows;
            }
        }
        return null;
    }

    /** "married" touched in the editor's mood sheet shows on the page and goes out with Save. */
    @Test
    public void aMoodPickedShowsAndIsSaved() throws Exception {
        EditAttribActivity edit = openEditPage();
        Touch.tap(edit.findViewById(R.id.id_emotion));
        waitFor(() -> moodRows() != null && moodRows().getChildCount() == 5);
        Touch.tap(moodRows().findViewHolderForAdapterPosition(1).itemView);

        assertEquals(edit.getString(R.string.emotion_married), edit.emotionText.getText().toString());
        Touch.tap(edit.saveButton);
        waitFor(() -> edit.isFinishing());
        assertTrue(body("/home/editprofile").contains("emotional_state=2"));
    }

    /** The editor's poster tiles: the first poster's portrait band and refused mark, and the add tile's mark, on their tiles. */
    @Test
    public void thePosterTilesShowTheirMarksOnThem() throws Exception {
        myPosters = ",\"poster\":[{\"poster\":\"http://localhost/p1.jpg\",\"is_violation\":1}]";
        EditAttribActivity edit = openEditPage();
        waitFor(() -> edit.posterList.getChildCount() == 2);
        View first = edit.posterList.findViewHolderForAdapterPosition(0).itemView;
        View add = edit.posterList.findViewHolderForAdapterPosition(1).itemView;
        TextView portrait = first.findViewById(R.id.item_edit_portrait_tv);
        assertEquals(edit.getString(R.string.edit_portrait), portrait.getText().toString());
        for (View[] mark : new View[][] {{first, portrait}, {first, first.findViewById(R.id.avatar_not_allow)},
                {add, add.findViewById(R.id.item_edit_add_img)}}) {
            android.graphics.Rect tile = new android.graphics.Rect();
            android.graphics.Rect on = new android.graphics.Rect();
            mark[0].findViewById(R.id.item_edit_poster_img).getGlobalVisibleRect(tile);
            assertTrue(Touch.hasRoom(mark[1]) && mark[1].getGlobalVisibleRect(on) && tile.contains(on));
        }
    }
}
