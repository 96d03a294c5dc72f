/*
 * Robolectric tests drive the app's letter screens against a local MockWebServer: sending gallery
 * pictures in a chat, a group's invite policy and tags, family lists, invites and member lists,
 * kingdoms read from stored groups, a join-request notice, and collected letters. Each test builds
 * an activity, taps views through Touch, takes the next started Intent from Robolectric's shadow,
 * and often builds the following screen from that Intent. The dispatcher records every request so
 * a test can look it up by path later, and it answers each path with fixed JSON. A few fields that
 * tests may change first shape those answers. setUp points HostConfig at the server and logs in a
 * fixed account, and tearDown closes any chat a test opened.
 */
package com.app.letter.view.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.StartApplication;
import com.app.chatview.R;
import com.app.letter.Gallery.activity.FolderListActivity;
import com.app.letter.Gallery.activity.ImageSelectActivity;
import com.app.letter.Gallery.bean.ImageFolderBean;
import com.app.letter.data.DataController;
import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.activity.GroupInfoActivity;
import com.app.letter.view.activity.GroupInviteActivity;
import com.app.letter.view.activity.GroupMemeberListActivity;
import com.app.letter.view.activity.GroupQuaSetActivity;
import com.app.letter.view.activity.KingdomListActivity;
import com.app.letter.view.activity.GroupTagAct;
import com.app.letter.view.activity.MsgCollectActivity;
import com.app.letter.view.activity.MsgCollectDetailedActivity;
import com.app.live.activity.VideoListActivity;
import com.app.live.utils.AppHelper;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.presenter.ILoginRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.bootstrap.SecondaryInitTask;
import app.conversation.ConversationManager;
import app.gallery.data.ImageFolderStore;
import app.hostcheck.HostConfig;
import app.jsbridge.PermissionUtils;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.TestLoop;
import testsupport.Touch;

/**
 * Letters beyond the text: a picture picked in the chat's gallery is sent as a letter; the group
 * invite policy; a family created from the family list's create row; the kingdom list from the
 * stored groups; the message tab's collected letters on a server error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class LetterGalleryGroupsTest {
    /**
     * The logged-in account's uid. It also names the per-user letter table in storeGroup, and it
     * matches the owner uid in the default family list, so the user owns that family.
     */
    private static final String MY_UID = "10001";
    private MockWebServer server;
    /**
     * The server's thread fills this list and the test's thread reads it, so every access
     * synchronizes on the list itself; entries stay in arrival order. JUnit builds a new test
     * instance for each test, so each test starts with an empty list.
     */
    private final ArrayList<RecordedRequest> requests = new ArrayList<>();
    /** The server's recommended groups. */
    private static String recommends = "[]";
    /** The user's families on the server's group list. */
    private static String groups;
    /** The collected letters' answer; none (the server's error) unless a test gives one. */
    private volatile String collectList;
    /** The chat a test opened; the user leaves it as the test ends (an open chat hears the next test's gallery). */
    private org.robolectric.android.controller.ActivityController<LetterChatAct> chatPage;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server, so ports and recorded traffic never carry over from one
        // test to the next.
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The request is recorded before an answer is chosen, so request() can also find
                // paths that fall through to a 500.
                synchronized (requests) {
                    requests.add(request);
                }
                String path = request.getRequestUrl().encodedPath();
                // The following list is answered here rather than in reply because its answer
                // depends on a query parameter.
                if (path.equals("/follow/getFollowingListShip")) {
                    // Three users the user follows, on the list's first page; no more after it.
                    return TestLoop.json("1".equals(request.getRequestUrl().queryParameter("page_index"))
                            ? "{\"status\":200,\"data\":[{\"uid\":\"20011\",\"nickname\":\"Ana\",\"ship\":1},"
                            + "{\"uid\":\"20012\",\"nickname\":\"Bea\",\"ship\":1},{\"uid\":\"20013\",\"nickname\":\"Cy\",\"ship\":1}]}"
                            : "{\"status\":200,\"data\":[]}");
                }
                // The collected list gets a 200 only after a test sets collectList. While that
                // field is null the path falls through to reply, whose default answers 500, and
                // that is the server error the collected-letters test checks.
                return path.equals("/message/collectList") && collectList != null ? TestLoop.json(collectList) : reply(path);
            }
        });
        // recommends and groups are static because reply is static, so they outlive a test
        // instance. Resetting them here keeps a test that changes them from affecting the next
        // test.
        recommends = "[]";
        // The default list holds one family, g8001, owned by MY_UID, with two members out of a
        // limit of 200.
        groups = "[{\"gid\":\"g8001\",\"name\":\"Oak family\",\"uidowner\":\"10001\",\"mbrcnt\":2,\"mbrlmt\":200,\"role\":0,\"myrole\":0}]";
        server.start();
        // The app's API base now points at this server's host and port, so every app request lands
        // in the dispatcher above. It must be set before any screen is built.
        HostConfig.apiHost = "http://" + server.getHostName() + ":" + server.getPort();
        AppHelper.authorizePrivacy();
        // The logged-in user is handed to AccountManager2 before any screen reads the current
        // account; openCollectedLetters later changes this same current account.
        AccountInfo me = new AccountInfo();
        me.uid = MY_UID;
        me.nickname = "Me";
        me.loginType = new ILoginRunner.LOGIN_TYPE(1);
        AccountManager2.INSTANCE.updateAccount(me);
        new SecondaryInitTask(1, 2).loadIfNeeded("", 3);
    }

    @After
    public void tearDown() throws Exception {
        // chatPage stays null in tests that never open a chat, hence the check.
        if (chatPage != null) {
            chatPage.pause().stop().destroy();
        }
        server.shutdown();
    }

    /** The server stand-in's answers, by path. */
    private static MockResponse reply(String path) {
        // This is the dispatcher's fallback for every path it doesn't answer itself. Matching uses
        // the encoded path only, so query parameters never change the answer.
        switch (path) {
            case "/converse/pushConverseData":
                return TestLoop.json("{\"status\":200,\"data\":{\"code\":\"200\",\"relation\":1,\"time\":1700000000000}}");
            case "/1/grp/post/basicinfo":
                return TestLoop.json("{\"status\":200,\"data\":{}}");
            case "/1/grp/get/quota":
                // Action 1 is what lets familyIsCreatedFromTheCreateRow reach the invite screen,
                // and mbrlmt 200 becomes the new family's memberLimit there.
                return TestLoop.json("{\"status\":200,\"data\":{\"action\":1,\"quota\":2,\"used\":0,\"mbrlmt\":200}}");
            case "/1/grp/get/list":
                // The user's one family.
                return TestLoop.json("{\"status\":200,\"data\":{\"grps\":" + groups + "}}");
            case "/1/grp/get/members":
                // There are two members: the user (10001, role 0) and Mira (20001, role 2).
                // groupInfosMemberRowOpensTheMemberList expects exactly these two.
                return TestLoop.json("{\"status\":200,\"data\":{\"mbrcnt\":2,\"mbrs\":[{\"uid\":\"10001\",\"name\":\"Me\",\"role\":0},"
                        + "{\"uid\":\"20001\",\"name\":\"Mira\",\"role\":2}]}}");
            case "/1/grp/get/tags":
                // There is one first-level tag, Music (77), with two children: Rock (7701) and
                // Jazz (7702). The tag test expands Music and picks the second child.
                return TestLoop.json("{\"status\":200,\"data\":{\"tags\":[{\"level1\":{\"tagid\":77,\"tagname\":\"Music\"},"
                        + "\"level2\":[{\"tagid\":7701,\"tagname\":\"Rock\"},{\"tagid\":7702,\"tagname\":\"Jazz\"}]}]}}");
            case "/1/grp/get/recommends":
                return TestLoop.json("{\"status\":200,\"data\":{\"grps\":" + recommends + "}}");
            default:
                return new MockResponse().setResponseCode(500);
        }
    }

    /**
     * Returns the first recorded request whose encoded path matches, or null if none has arrived
     * yet; that is why tests call it inside waitFor before reading the body. Reading the body with
     * readUtf8 drains its buffer, so a body can be read this way once.
     */
    private RecordedRequest request(String path) {
        synchronized (requests) {
            for (RecordedRequest request : requests) {
                if (path.equals(request.getRequestUrl().encodedPath())) {
                    return request;
                }
            }
        }
        return null;
    }

    /**
     * Writes a file of exactly size bytes into the app's cache directory, with the first four
     * bytes set and the rest zero. size must be at least 4, and a repeated name overwrites the
     * earlier file.
     */
    private static File picture(String name, int size) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            byte[] bytes = new byte[size];
            bytes[0] = (byte) 0x89;
            bytes[1] = 'P';
            bytes[2] = 'N';
            bytes[3] = 'G';
            out.write(bytes);
        }
        return picture;
    }

    /** The chat with Mira: the keyboard's photo entry, the gallery's folder, the pictures ticked in its grid and sent. */
    private LetterChatAct sendFromGallery(File... pictures) throws Exception {
        // Storage permission is granted on the application before the chat opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.storagePermissions);
        UserInfo user = new UserInfo();
        user.userId = "20001";
        user.userNickName = "Mira";
        user.userType = 1;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LetterChatAct.class);
        // Mira (uid 20001, userType 1) is passed under the key "msg_chat_user";
        // familyRowOpensItsGroupChat reads the same key back.
        open.putExtra("msg_chat_user", user);
        // The controller is kept in chatPage so tearDown can close this chat.
        chatPage = Robolectric.buildActivity(LetterChatAct.class, open).setup();
        LetterChatAct chat = chatPage.get();
        // The condition is never true, so before tapping the test relies on the wait itself rather
        // than on any state.
        TestLoop.waitFor(() -> false);

        // The keyboard's photo entry opens the gallery's folder list, whose folder opens the grid.
        Touch.tap(chat.keyboardView.findViewById(R.id.tv_photo));
        // getNextStartedActivity only returns the Intent; Robolectric doesn't start the activity,
        // so each following screen is built by hand from the Intent it would receive.
        Intent folders = shadowOf(chat).getNextStartedActivity();
        assertEquals(FolderListActivity.class.getName(), folders.getComponent().getClassName());
        FolderListActivity folderList = Robolectric.buildActivity(FolderListActivity.class, folders).setup().get();
        // The folder list's loader answers first (the device's media store holds no folder); the
        // pictures' folder is listed and its row tapped.
        TestLoop.waitFor(() -> false);
        // The folder list gets one folder by hand, named by the first picture's parent directory.
        // picture() puts every file in the cache directory, so all the pictures share this folder.
        ImageFolderBean folder = new ImageFolderBean();
        folder.dirName = pictures[0].getParent();
        folderList.folders.add(folder);
        folderList.adapter.notifyDataSetChanged();
        // The tap waits until the row is laid out; child 0 is this one folder.
        TestLoop.waitFor(() -> folderList.lv.getChildCount() > 0);
        Touch.tap(folderList.lv.getChildAt(0).findViewById(R.id.card_view));
        Intent grid = shadowOf(folderList).getNextStartedActivity();
        ImageSelectActivity select = Robolectric.buildActivity(ImageSelectActivity.class, grid).setup().get();
        TestLoop.waitFor(() -> false);
        // The folder's pictures, as the grid's loader lists them (after the grid's head cell, which
        // the adapter leaves unbound), are tapped and the pick sent.
        ImageFolderStore.getInstance().imageFolders.add(new ImageFolderBean());
        for (File picture : pictures) {
            ImageFolderBean image = new ImageFolderBean();
            image.path = picture.getPath();
            image.uri = Uri.fromFile(picture);
            ImageFolderStore.getInstance().imageFolders.add(image);
        }
        select.adapter.notifyDataSetChanged();
        RecyclerView gridList = select.findViewById(R.id.lv_photo_folder);
        // More children than pictures means the head cell and every picture cell are on screen;
        // for example, two pictures need three children.
        TestLoop.waitFor(() -> gridList.getChildCount() > pictures.length);
        // The loop starts at 1 to skip the head cell, so children 1 to n are the pictures in the
        // order they were passed.
        for (int i = 1; i <= pictures.length; i++) {
            Touch.tap(gridList.getChildAt(i));
        }
        // Confirming the pick must finish both the grid and the folder list, so control returns to
        // the chat.
        Touch.tap(select.findViewById(R.id.tv_photo_ok));
        assertTrue(select.isFinishing());
        assertTrue(folderList.isFinishing());
        return chat;
    }

    @Test
    public void pictureFromTheGalleryIsSentAsALetter() throws Exception {
        // This is a 7-byte picture; the sent copy's length is compared with it below.
        File picture = picture("beach.png", 7);
        LetterChatAct chat = sendFromGallery(picture);

        // The send is asynchronous, so the test waits until the push request has reached the
        // server.
        TestLoop.waitFor(() -> request("/converse/pushConverseData") != null);
        String body = request("/converse/pushConverseData").getBody().readUtf8();
        // The surrounding ampersands make each check match a whole form field: rid must be exactly
        // 20001, Mira's uid, and not a prefix of a longer value.
        assertTrue(body, body.contains("&rid=20001&"));
        assertTrue(body, body.contains("&type=5&"));
        // The letter carries the picture's copy in the app's private "chat" folder.
        String content = Uri.decode(body.replaceAll(".*&content=([^&]*)&.*", "$1"));
        assertTrue(content, content.startsWith("file://") && content.endsWith(".png"));
        // The copy at that path has the picture's length, 7 bytes here.
        assertTrue(new File(Uri.parse(content).getPath()).length() == picture.length());
        TestLoop.waitFor(() -> false);
        LetterChatInfo shown = null;
        // The loop scans the adapter's messages for this content; a later match replaces an
        // earlier one.
        for (LetterChatInfo info : chat.chatAdapter.messageList) {
            if (content.equals(info.content)) {
                shown = info;
            }
        }
        assertNotNull(shown);
        assertEquals(262, shown.sendMsgStatus);
    }

    /** The sent picture's bubble, touched in the chat, opens the letters' picture viewer. */
    @Test
    public void aPicturesBubbleTouchedOpensTheViewer() throws Exception {
        LetterChatAct chat = sendFromGallery(picture("beach.png", 7));
        // Both conditions must hold: the letter has gone out, and the picture view has been bound
        // in the chat list.
        TestLoop.waitFor(() -> request("/converse/pushConverseData") != null
                && chat.chatList.findViewById(R.id.chat_item_content_picture) != null);
        View bubble = chat.chatList.findViewById(R.id.chat_item_content_picture);
        // The loop climbs from the picture view to its enclosing content layout, and that layout
        // is the view tapped.
        while (bubble.getId() != R.id.chat_item_layout_content) {
            bubble = (View) bubble.getParent();
        }

        Touch.tap(bubble);

        Intent next = shadowOf(chat).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(com.app.letter.view.gallery.LetterGalleryActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void twoPicturesAreSentAsTwoFiles() throws Exception {
        File beach = picture("beach.png", 7);
        // The sizes 7 and 11 differ, so the two copies can be told apart by their lengths.
        File hill = picture("hill.png", 11);
        sendFromGallery(beach, hill);

        List<String> contents = new ArrayList<>();
        // Each poll clears contents and rebuilds it from every push request so far, so repeated
        // polls never count a request twice.
        TestLoop.waitFor(() -> {
            contents.clear();
            synchronized (requests) {
                for (RecordedRequest request : requests) {
                    if ("/converse/pushConverseData".equals(request.getRequestUrl().encodedPath())) {
                        // clone() reads a copy of the body buffer, because readUtf8 drains the
                        // buffer and each poll reads the same requests again.
                        contents.add(Uri.decode(request.getBody().clone().readUtf8().replaceAll(".*&content=([^&]*)&.*", "$1")));
                    }
                }
            }
            return contents.size() == 2;
        });
        assertEquals(2, contents.size());
        // Each letter carries its own copy, of its own picture.
        assertNotEquals(contents.get(0), contents.get(1));
        long first = new File(Uri.parse(contents.get(0)).getPath()).length();
        long second = new File(Uri.parse(contents.get(1)).getPath()).length();
        // With 7 and 11 bytes, the two copies must total 18 bytes and differ in length, so each
        // copy matches one picture rather than one picture sent twice.
        assertEquals(beach.length() + hill.length(), first + second);
        assertNotEquals(first, second);
    }

    @Test
    public void invitePolicyChoiceIsSentToTheServer() throws Exception {
        // As the group info's qualification row (GroupInfoAdapter, layout_info_qua) opens it.
        GroupDetailBo group = new GroupDetailBo();
        group.getUserInfo().userId = "g5001";
        group.getUserInfo().userNickName = "Night owls";
        // Policy 0 starts selected, which allImage's visibility shows.
        group.invitePolicy = 0;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupQuaSetActivity.class);
        open.putExtra("group", group);
        GroupQuaSetActivity act = Robolectric.buildActivity(GroupQuaSetActivity.class, TestLoop.throughParcel(open)).setup().get();
        assertEquals(View.VISIBLE, act.allImage.getVisibility());

        // The tap on the none option must send invitepolicy=2 for gid g5001; the wait also covers
        // the screen moving its mark to noneImage.
        Touch.tap(act.findViewById(R.id.btn_none));
        TestLoop.waitFor(() -> request("/1/grp/post/basicinfo") != null && act.noneImage.getVisibility() == View.VISIBLE);

        String body = request("/1/grp/post/basicinfo").getBody().readUtf8();
        assertTrue(body, body.contains("invitepolicy=2"));
        assertTrue(body, body.contains("gid=g5001"));
        assertEquals(View.GONE, act.allImage.getVisibility());
        // The activity's own group copy also holds the new policy, not just the request.
        assertEquals(2, act.groupDetail.invitePolicy);
    }

    @Test
    public void familyIsCreatedFromTheCreateRow() throws Exception {
        com.app.letter.view.chat.MyFamAct fam = Robolectric.buildActivity(MyFamAct.class).setup().get();
        // The test waits for the adapter before it looks for rows in the list.
        TestLoop.waitFor(() -> fam.famAdapter != null);
        RecyclerView list = fam.findViewById(R.id.my_fam_list);
        TestLoop.waitFor(() -> list.findViewById(R.id.my_fam_create_button) != null);

        Touch.tap(list.findViewById(R.id.my_fam_create_button));

        // The quota allows a new family (action 1): its invite screen opens with the quota's member limit.
        Intent next = shadowOf(fam).getNextStartedActivity();
        assertEquals(GroupInviteActivity.class.getName(), next.getComponent().getClassName());
        // The group handed on carries the quota answer's mbrlmt, 200, as its memberLimit.
        GroupDetailBo pre = TestLoop.throughParcel(next).getParcelableExtra("group");
        assertEquals(200, pre.memberLimit);
        // needsReload is set once the create row has handed off to the invite screen.
        assertTrue(fam.needsReload);

        // The invite screen shows its pages, with no search over them, and back leaves it.
        GroupInviteActivity invite = Robolectric.buildActivity(GroupInviteActivity.class, TestLoop.throughParcel(next)).setup().get();
        // The pager's height is checked only after layout has given it one.
        TestLoop.waitFor(() -> invite.viewPager.getHeight() > 0);
        assertTrue(invite.viewPager.getHeight() > 0);
        assertEquals(2, invite.viewPager.getAdapter().getCount());
        assertEquals(View.GONE, invite.searchLayout.getVisibility());
        invite.onBackPressed();
        assertTrue(invite.isFinishing());
    }

    @Test
    public void familyRowOpensItsGroupChat() throws Exception {
        // The default family list from setUp applies here, so the only family is g8001.
        MyFamAct fam = Robolectric.buildActivity(MyFamAct.class).setup().get();
        RecyclerView list = fam.findViewById(R.id.my_fam_list);
        TestLoop.waitFor(() -> list.findViewById(R.id.my_fam_list_item_my_group_root) != null);

        Touch.tap(list.findViewById(R.id.my_fam_list_item_my_group_root));

        Intent next = shadowOf(fam).getNextStartedActivity();
        assertEquals(LetterChatAct.class.getName(), next.getComponent().getClassName());
        UserInfo group = TestLoop.throughParcel(next).getParcelableExtra("msg_chat_user");
        assertEquals("g8001", group.userId);
        // A group's chat opens with userType 4, the same value storeGroup writes for a group row.
        assertEquals(4, group.userType);
    }

    @Test
    public void groupInfosMemberRowOpensTheMemberList() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class);
        open.putExtra("gid", "g8001");
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, open).setup().get();
        TestLoop.waitFor(() -> info.findViewById(R.id.layout_info_member) != null);

        Touch.tap(info.findViewById(R.id.layout_info_member));

        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(GroupMemeberListActivity.class.getName(), next.getComponent().getClassName());
        GroupDetailBo group = TestLoop.throughParcel(next).getParcelableExtra("group");
        assertEquals("g8001", group.getUserInfo().userId);
        // The count of two comes from the members answer in reply.
        assertEquals(2, group.members.size());
    }

    @Test
    public void recommendedFamilyOpensItsInfoPageWithApply() throws Exception {
        // This must be set before MyFamAct is built, because reply reads the field when the
        // recommends request arrives. Pine family has role -1 and owner 20002, so the user is not
        // a member.
        recommends = "[{\"gid\":\"g8101\",\"name\":\"Pine family\",\"uidowner\":\"20002\",\"mbrcnt\":5,"
                + "\"mbrlmt\":200,\"role\":-1}]";
        MyFamAct fam = Robolectric.buildActivity(MyFamAct.class).setup().get();
        RecyclerView list = fam.findViewById(R.id.my_fam_list);
        // The row is held in an array so the lambda can set it; the last matching row on screen
        // wins.
        View[] row = new View[1];
        TestLoop.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                android.widget.TextView name = list.getChildAt(i).findViewById(R.id.group_name);
                if (name != null && "Pine family".contentEquals(name.getText())) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });

        Touch.tap(row[0]);
        Intent next = shadowOf(fam).getNextStartedActivity();
        assertEquals(GroupInfoActivity.class.getName(), next.getComponent().getClassName());
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, next).setup().get();
        // Once dismissButton is shown and tapped, it must start GroupApplyActivity with the same
        // gid, g8101.
        TestLoop.waitFor(() -> info.dismissButton.isShown());
        Touch.tap(info.dismissButton);

        Intent apply = shadowOf(info).getNextStartedActivity();
        assertEquals(com.app.letter.view.activity.GroupApplyActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("g8101", apply.getStringExtra("gid"));
    }

    @Test
    public void memberListsBackClosesIt() throws Exception {
        GroupMemeberListActivity members = openMemberList();

        Touch.tap(members.findViewById(R.id.img_left));

        assertTrue(members.isFinishing());
    }

    @Test
    public void memberDialogsCancelClosesIt() throws Exception {
        GroupMemeberListActivity members = openMemberList();
        View set = null;
        // The loop stops at the first row whose set icon is both present and shown; it skips rows
        // without the icon and rows where the icon is hidden.
        for (int i = 0; i < members.memberListView.getRefreshableView().getChildCount() && set == null; i++) {
            View child = members.memberListView.getRefreshableView().getChildAt(i).findViewById(R.id.img_member_user_set);
            set = child != null && child.isShown() ? child : null;
        }
        assertNotNull(set);
        Touch.tap(set);
        // getLatestDialog returns the dialog this tap opened.
        Dialog manage = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(manage.isShowing());

        Touch.tap(manage.findViewById(R.id.manage_cancel));

        assertFalse(manage.isShowing());
    }

    /** Group info's members and the member list's rows (issue 137, item 1): each avatar, the owner's mark and the
     * level marks lie inside their cell or row with room, the owner's mark with its picture (issue 144, item 2). */
    @Test
    public void groupMembersAvatarsAndMarksHaveRoomInTheirRows() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class);
        open.putExtra("gid", "g8001");
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, open).setup().get();
        // Waiting for adapter position 1 to be bound means both members' cells in the grid are
        // ready.
        TestLoop.waitFor(() -> info.findViewById(R.id.txt_info_member_list) != null
                && ((RecyclerView) info.findViewById(R.id.txt_info_member_list)).findViewHolderForAdapterPosition(1) != null);
        RecyclerView grid = info.findViewById(R.id.txt_info_member_list);
        int marks = 0;
        // Positions 0 and 1 are the two members. The owner mark is checked only where it is
        // visible, and each visible mark is counted.
        for (int i = 0; i < 2; i++) {
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            assertTrue(i + ": avatar", testsupport.Rows.inside(cell.findViewById(R.id.group_info_member_img), cell));
            View owner = cell.findViewById(R.id.group_info_member_icon);
            if (owner.getVisibility() == View.VISIBLE) {
                assertTrue(i + ": owner", testsupport.Rows.inside(owner, cell) && ((android.widget.ImageView) owner).getDrawable() != null);
                marks++;
            }
        }
        Touch.tap(info.findViewById(R.id.layout_info_member));
        Intent next = TestLoop.throughParcel(shadowOf(info).getNextStartedActivity());
        GroupMemeberListActivity members = Robolectric.buildActivity(GroupMemeberListActivity.class, next).setup().get();
        android.widget.ListView list = members.memberListView.getRefreshableView();
        // More than one child means the member rows have been laid out.
        TestLoop.waitFor(() -> list.getChildCount() > 1);
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View level = row.findViewById(R.id.layout_member_level);
            View owner = row.findViewById(R.id.layout_member_user_icon);
            // Rows without a level layout are skipped, so only member rows are counted and
            // checked.
            if (level != null) {
                rows++;
                assertTrue(i + ": level", testsupport.Rows.inside(level, row));
                if (owner.getVisibility() == View.VISIBLE) {
                    assertTrue(i + ": owner", testsupport.Rows.inside(owner, row) && ((android.widget.ImageView) owner).getDrawable() != null);
                    marks++;
                }
            }
        }
        // The test needs at least one member row and at least one visible owner mark across the
        // two screens.
        assertTrue(rows > 0 && marks > 0);
    }

    /** The family's member list, as its info page's member row opens it (the user owns the family). */
    private GroupMemeberListActivity openMemberList() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class);
        open.putExtra("gid", "g8001");
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, open).setup().get();
        TestLoop.waitFor(() -> info.findViewById(R.id.layout_info_member) != null);
        Touch.tap(info.findViewById(R.id.layout_info_member));
        Intent next = TestLoop.throughParcel(shadowOf(info).getNextStartedActivity());
        GroupMemeberListActivity members = Robolectric.buildActivity(GroupMemeberListActivity.class, next).setup().get();
        // More than one child means member rows, not just the first child, are laid out before
        // callers look for the set icon.
        TestLoop.waitFor(() -> members.memberListView.getRefreshableView().getChildCount() > 1);
        return members;
    }

    @Test
    public void joinRequestNoticeReachesTheFamilyNoticePage() throws Exception {
        // A user asks to join the user's family: a system notice, as the IM client receives it.
        io.rong.imlib.model.MessageContent notice = new com.app.letter.message.rong.notification.RequestJoinGroupMsgContent(
                ("{\"grp\":{\"gid\":\"g5201\",\"name\":\"Oak family\",\"type\":0},\"usrtoadd\":{\"uid\":\"20091\","
                        + "\"name\":\"Rhea\"},\"comment\":\"let me in\",\"conversation_type\":6}").getBytes("UTF-8"));
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain("g5201",
                io.rong.imlib.model.Conversation.ConversationType.SYSTEM, notice);
        message.setSenderUserId("20091");
        // The notice is delivered through ImChatManager as a received system message, before the
        // home screen exists.
        com.live.imutil.ImChatManager.getInstance().onReceived(message, 0);
        TestLoop.waitFor(() -> false);
        // The home screen and its message tab are opened only after the notice has been handled.
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        Touch.tap(home.findViewById(R.id.home_tab_message));
        View[] entry = new View[1];
        TestLoop.waitFor(() -> {
            // msgFragment stays null until the tab opens, so the lambda checks it before scanning.
            RecyclerView tab = home.msgFragment == null ? null : home.msgFragment.msgList;
            for (int i = 0; tab != null && i < tab.getChildCount(); i++) {
                // Each visible child is mapped to its adapter position, and that position's entry
                // in MsgPresenter's major list is checked for userType 7; the last such child is
                // kept.
                int position = tab.getChildAdapterPosition(tab.getChildAt(i));
                if (app.letter.chat2.MsgPresenter.getInstance().majorList.getEntry(position).convInfo.userType == 7) {
                    entry[0] = tab.getChildAt(i);
                }
            }
            return entry[0] != null;
        });
        assertNotNull(entry[0]);

        Touch.tap(entry[0].findViewById(R.id.msg_item_content));

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(com.app.letter.view.activity.MyFamNoticeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void kingdomListShowsTheStoredKingdoms() throws Exception {
        // Group pages store each group's detail (type in the extra JSON) as its conversation.
        storeGroup("g7001", "Red keep", 1);
        storeGroup("g7002", "Blue hall", 1);
        storeGroup("g7003", "Book club", 0);
        TestLoop.waitFor(() -> false);

        KingdomListActivity act = Robolectric.buildActivity(KingdomListActivity.class).setup().get();
        // Loading counts as done once the progress view is gone.
        TestLoop.waitFor(() -> act.progressView.getVisibility() == View.GONE);

        // Only the two type-1 groups, g7001 and g7002, are listed; Book club, of type 0, is left
        // out.
        assertEquals(2, act.famList.size());
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < act.famList.size(); i++) {
            assertTrue(act.famList.get(i).detail.isTypeOne());
            ids.add(act.famList.get(i).detail.getUserInfo().userId);
        }
        assertTrue(ids.toString(), ids.contains("g7001") && ids.contains("g7002"));
        assertEquals(2, act.kingdomFragment.kingdomAdapter.getItemCount());
    }

    /** The group's tag page, as the group info's tag row opens it: a tag touched in its opened group goes out as the group's tag. */
    @Test
    public void aTagTouchedOnTheTagPageIsSentAsTheGroupsTag() throws Exception {
        GroupDetailBo group = new GroupDetailBo();
        group.getUserInfo().userId = "g5001";
        group.getUserInfo().userNickName = "Night owls";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupTagAct.class);
        open.putExtra("group_info", group);
        GroupTagAct act = Robolectric.buildActivity(GroupTagAct.class, TestLoop.throughParcel(open)).setup().get();
        // The test waits for the first rows and then taps the first one, Music, which expands it.
        TestLoop.waitFor(() -> act.listView.getChildCount() > 0);
        Touch.tap(act.listView.getChildAt(0));
        // After expanding there are three rows: Music and its children Rock and Jazz.
        TestLoop.waitFor(() -> act.listView.getChildCount() == 3);

        // Child 2 is Jazz, tag 7702.
        Touch.tap(act.listView.getChildAt(2).findViewById(R.id.group_tag_child_root));
        TestLoop.waitFor(() -> request("/1/grp/post/basicinfo") != null);

        String body = request("/1/grp/post/basicinfo").getBody().readUtf8();
        assertTrue(body, body.contains("gid=g5001"));
        // tags=%5B7702%5D is the URL-encoded form of [7702], a one-element list holding Jazz's id.
        assertTrue(body, body.contains("tags=%5B7702%5D"));
    }

    /** The message tab's menu, its favourites entry: the collected letters' page, once its list has come. */
    private MsgCollectActivity openCollectedLetters() throws Exception {
        // The account's collect switch shows the menu's favourites entry.
        AccountManager2.INSTANCE.getCurrentAccount().collectSwitch = 1;
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        Touch.tap(home.findViewById(R.id.home_tab_message));
        // The fragment must be added before its view can be searched for the menu button.
        TestLoop.waitFor(() -> home.msgFragment.isAdded());
        Touch.tap(home.msgFragment.getView().findViewById(R.id.msg_menu));
        Dialog menu = home.msgFragment.dialog;
        assertTrue(menu.isShowing());
        Touch.tap(menu.findViewById(R.id.favorite_news));
        // This reads from the application's shadow, not the activity's, and skips other started
        // Intents until it finds MsgCollectActivity's. If none is found, next ends up null and the
        // assertion below fails.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !MsgCollectActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);

        MsgCollectActivity act = Robolectric.buildActivity(MsgCollectActivity.class, next).setup().get();
        // The request must have arrived and refreshing must have stopped, so callers get the page
        // after its answer, whether success or error.
        TestLoop.waitFor(() -> request("/message/collectList") != null && !act.refreshLayout.isRefreshing());
        return act;
    }

    @Test
    public void collectedLettersStopLoadingOnAServerError() throws Exception {
        MsgCollectActivity act = openCollectedLetters();

        // collectList is null here, so the server answered 500 and the page must end with refresh
        // stopped, the empty view shown and no items.
        assertFalse(act.refreshLayout.isRefreshing());
        assertEquals(View.VISIBLE, act.emptyView.getVisibility());
        assertEquals(0, act.adapter.getItemCount());
    }

    /** A collected letter's row, touched, opens the letter's page. */
    @Test
    public void aCollectedLettersRowOpensIt() throws Exception {
        String letter = "{\"sid\":\"20001\",\"rid\":\"10001\",\"uname\":\"Mira\",\"type\":1,\"content\":\"See you at eight\"}";
        // The letter JSON is Base64-encoded with NO_WRAP so no line break lands inside the JSON
        // string; the list holds a single collected item.
        collectList = "{\"status\":200,\"data\":{\"allow_count\":50,\"collect_count\":1,\"list\":[{\"collect_id\":\"c1\",\"uid\":\"10001\","
                + "\"addtime\":1700000000,\"source_type\":1,\"source_id\":\"m1\",\"content\":\""
                + android.util.Base64.encodeToString(letter.getBytes("UTF-8"), android.util.Base64.NO_WRAP) + "\"}]}}";
        MsgCollectActivity act = openCollectedLetters();
        RecyclerView list = act.findViewById(R.id.collect_list);
        // The wait needs exactly one item in the adapter and one row laid out.
        TestLoop.waitFor(() -> act.adapter.getItemCount() == 1 && list.getChildCount() == 1);

        Touch.tap(list.getChildAt(0));

        Intent next = shadowOf(act).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MsgCollectDetailedActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * A group's conversation row, as a group letter leaves it in the letter store, and the group's
     * account with its detail (the type in its extra JSON), as the group pages save it.
     */
    private static void storeGroup(String id, String name, int type) {
        GroupDetailBo group = new GroupDetailBo();
        group.getUserInfo().userId = id;
        group.getUserInfo().userNickName = name;
        // userType 4 marks the row as a group's, the same value a group chat opens with.
        group.getUserInfo().userType = 4;
        group.getUserInfo().lastMsg = "hello " + name;
        group.getUserInfo().lastMsgTime = System.currentTimeMillis();
        group.setType(type);
        // The row goes into the letter content provider's user info table for MY_UID, built from
        // the UserInfo by ConversationManager.toValues.
        RuntimeEnvironment.getApplication().getContentResolver().insert(
                Uri.parse("content://com.app.live.letter.data.database/userinfo/user_info_" + MY_UID),
                ConversationManager.toValues(group.getUserInfo()));
        // The detail is also saved through DataController, with the group's type carried in
        // saveExtraInfo.
        DataController.getInstance().saveUserInfo(group.saveExtraInfo());
    }

    /** The invite screen's following list takes the page's room: its third user, ticked, is picked for the invite. */
    @Test
    public void theInviteListsThirdFollowingIsPicked() throws Exception {
        MyFamAct fam = Robolectric.buildActivity(MyFamAct.class).setup().get();
        RecyclerView list = fam.findViewById(R.id.my_fam_list);
        // This follows the same create-row path as familyIsCreatedFromTheCreateRow, and the invite
        // screen is built from the Intent MyFamAct started.
        TestLoop.waitFor(() -> list.findViewById(R.id.my_fam_create_button) != null);
        Touch.tap(list.findViewById(R.id.my_fam_create_button));
        GroupInviteActivity invite = Robolectric.buildActivity(GroupInviteActivity.class,
                TestLoop.throughParcel(shadowOf(fam).getNextStartedActivity())).setup().get();
        android.widget.ListView following = invite.followingFragment.listView.getRefreshableView();
        // Cy is the third user on the first following page.
        TestLoop.waitFor(() -> invited(following, "Cy") != null);
        View row = invited(following, "Cy");
        View avatar = row.findViewById(R.id.group_invite_avater);
        // Issue 144, item 5: the row's avatar, name and mark side by side, inside the row.
        testsupport.Rows.assertInside(row, avatar, row.findViewById(R.id.group_invite_nickname), row.findViewById(R.id.member_check_in));
        // The row must be less than twice the avatar's height; for example, a 48 px avatar allows
        // a row of at most 95 px.
        assertTrue(row.getHeight() < 2 * avatar.getHeight());

        // Ticking Cy's check mark must select only Cy, uid 20013.
        Touch.tap(row.findViewById(R.id.member_check_in));
        assertEquals(1, invite.selectedUsers.size());
        assertEquals("20013", invite.selectedUsers.get(0).userId);
    }

    /** A king family's invite screen: its group tab, touched, lists the user's three families, each row with room; a
     * family's row, touched, opens that family's members to pick from. */
    @Test
    public void theKingFamilysGroupTabListsTheFamilies() throws Exception {
        // Three families replace the default list for this test only, since setUp restores it.
        groups = "[{\"gid\":\"g8001\",\"name\":\"Oak\",\"role\":0},{\"gid\":\"g8002\",\"name\":\"Elm\",\"role\":0},"
                + "{\"gid\":\"g8003\",\"name\":\"Ash\",\"role\":0}]";
        GroupDetailBo king = new GroupDetailBo();
        king.getUserInfo().userId = "g9000";
        // setType(1) and role 0 make the king a type-one group in which the user holds role 0.
        king.setType(1);
        king.role = 0;
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        GroupInviteActivity.startGroupInvite(host, king);
        GroupInviteActivity invite = Robolectric.buildActivity(GroupInviteActivity.class,
                TestLoop.throughParcel(shadowOf(host).getNextStartedActivity())).setup().get();
        // Index 2 is the third tab.
        Touch.tap(invite.tabLayout.getTabAt(2));
        com.app.user.fra.InviteGroupListFra page = null;
        // The loop keeps the last InviteGroupListFra among the manager's fragments; if there is
        // none, page stays null.
        for (androidx.fragment.app.Fragment f : invite.getSupportFragmentManager().getFragments()) {
            page = f instanceof com.app.user.fra.InviteGroupListFra ? (com.app.user.fra.InviteGroupListFra) f : page;
        }
        RecyclerView list = page.listView;
        // Position 3 being bound means the families at positions 1 to 3 are all bound, and the
        // pager must also have finished scrolling to page 2.
        TestLoop.waitFor(() -> list.findViewHolderForAdapterPosition(3) != null && list.isShown() && settled(invite.viewPager, 2));
        for (int i = 1; i <= 3; i++) {
            assertTrue(Touch.hasRoom(list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.group_name)));
        }

        // Position 2 is the second family, Elm, and its members screen is started for a result.
        Touch.tap(list.findViewHolderForAdapterPosition(2).itemView);
        Intent members = shadowOf(invite).getNextStartedActivityForResult().intent;
        assertEquals("Elm", ((GroupDetailBo) members.getParcelableExtra("group")).getUserInfo().userNickName);
    }

    /** The pager at rest on its page, as a tab's touch leaves it once its scroll ends. */
    static boolean settled(androidx.viewpager.widget.ViewPager pager, int page) {
        // computeScroll moves the pager one step along any pending scroll before it is read. At
        // rest the current item equals page and scrollX equals page times width; for example, page
        // 2 on a 480 px pager needs scrollX 960.
        pager.computeScroll();
        return pager.getCurrentItem() == page && pager.getScrollX() == page * pager.getWidth();
    }

    /** The invite list's row that shows the name. */
    private static View invited(android.widget.ListView list, String name) {
        // Only children that are laid out are scanned; the method returns the first row whose
        // nickname text equals name, or null.
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView text = list.getChildAt(i).findViewById(R.id.group_invite_nickname);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
