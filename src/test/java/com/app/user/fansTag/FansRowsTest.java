package com.app.user.fansTag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.StartApplication;
import com.app.contribution.TopContributionAct;
import com.app.live.R;
import com.app.live.activity.VideoListActivity;
import com.app.search.HomeEntryScreensTest;
import com.app.user.HomePageFra;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.personal.ServerListJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.hostcheck.HostConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Rows;
import testsupport.Touch;

/**
 * The fans lists' rows on a phone (issue 137, item 1): the fans tag's top three badges and the top fans' rank and
 * group pictures lie inside their rows with room; the tag's editor; the pages opened as their users open them (the fans tag's page
 * link, the Me menu's top fans entry).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class FansRowsTest {

    /** Three fans, as /fanstag/v1/fans/getMyFans answers both lists. */
    static final String FANS = "{\"status\":200,\"data\":{\"fansNum\":3,\"createTag\":1,\"fansList\":["
            + "{\"user_info\":{\"uname\":\"Omar\",\"face\":\"http://a/1.jpg\"},\"tagExpCur\":300},"
            + "{\"user_info\":{\"uname\":\"Ayo\",\"face\":\"http://a/2.jpg\"},\"tagExpCur\":200},"
            + "{\"user_info\":{\"uname\":\"Britt\",\"face\":\"http://a/3.jpg\"},\"tagExpCur\":100}]}}";

    MockWebServer server;
    volatile String changedTag;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getRequestUrl().encodedPath().equals("/NewSign/status")) {
                    // signed in today already: no check-in dialog over the home screen
                    return json("{\"status\":200,\"data\":{\"is_signed\":1,\"count\":1}}");
                }
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/fanstag/v1/fans/changeMyTag")) {
                    changedTag = request.getBody().readUtf8();
                }
                // The host's tag, none set yet (tagStatus 0): its edit shows.
                return json(path.equals("/fanstag/v1/fans/getMyFans") ? FANS
                        : path.equals("/fanstag/v1/fans/getFansInfo") ? "{\"status\":200,\"data\":{\"tagStatus\":0,\"tagLevel\":1}}"
                        : "{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        HostConfig.apiHost = base.substring(0, base.length() - 1);
        com.app.live.utils.AppHelper.authorizePrivacy();
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.nickname = "Tester";
        me.loginType.code = 1;
        AccountManager2.INSTANCE.updateAccount(me);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    static <T extends Fragment> T find(FragmentManager manager, Class<T> kind) {
        for (Fragment fragment : manager.getFragments()) {
            if (kind.isInstance(fragment)) {
                return kind.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void theFansTagsTopThreeShowTheirBadges() throws Exception {
        MyTagFansFragment fans = openFansTab();
        RecyclerView list = fans.listView.getRefreshableView();
        waitFor(() -> list.findViewHolderForAdapterPosition(4) != null);
        // The pager's page slides in as the screen draws.
        testsupport.TestLoop.drawFrames(1000);

        // The header and the count row come first; the first three fans wear the badges.
        for (int i = 2; i <= 4; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertTrue("row " + i, Rows.inside(row.findViewById(R.id.mytagfans_top), row));
            // Issue 144, item 5: the badge, avatar, name and tag side by side, a phone's row high.
            View avatar = row.findViewById(R.id.mytagfans_head_iv);
            Rows.assertInside(row, avatar, row.findViewById(R.id.mytagfans_name_tv));
            assertTrue("row " + i, row.getHeight() < 2 * avatar.getHeight());
        }
    }

    /** The tag's edit opens its editor (issue 147, item 5): the tag's field inside the window with room; a tag typed
     * there and confirmed goes to the server. */
    @Test
    public void theFansTagsEditorSendsATypedTag() throws Exception {
        MyTagFansFragment fans = openFansTab();
        RecyclerView list = fans.listView.getRefreshableView();
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        testsupport.TestLoop.drawFrames(1000);
        Touch.tap(((MyTagFansFragment.TagViewHolder) list.findViewHolderForAdapterPosition(0)).editIcon);
        EditTagDialog edit = (EditTagDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText field = edit.tagView.contentEdit;
        Rows.assertInside(edit.getWindow().getDecorView(), field, edit.confirmButton);

        field.setText("Stars");
        Touch.tap(edit.confirmButton);
        Touch.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.fanstag_ok_btn));
        waitFor(() -> changedTag != null);
        assertTrue(changedTag, changedTag.contains("tagTxt=Stars"));
    }

    MyTagFansFragment openFansTab() throws Exception {
        // The fans tag page's link (page 102), opened from the home screen as the app's links are.
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        waitFor(() -> home.currentFragment instanceof HomePageFra);
        Intent open = HomeEntryScreensTest.openPageLink(home, 102);
        assertEquals(MyFansTagActivity.class.getName(), open.getComponent().getClassName());
        MyFansTagActivity page = Robolectric.buildActivity(MyFansTagActivity.class, open).setup().get();
        Touch.tap(page.tabLayout.getTabAt(1));
        return find(page.getSupportFragmentManager(), MyTagFansFragment.class);
    }

    @Test
    public void theTopFansRanksAndGroupPicturesHaveRoom() throws Exception {
        TopContributionAct top = ServerListJobsTest.openFromMenu(R.string.top_fans, TopContributionAct.class);
        com.app.live.activity.fragment.TopContributionFragmentNew ranks =
                (com.app.live.activity.fragment.TopContributionFragmentNew) top.fragment;
        waitFor(() -> ranks.tabLayout != null && ranks.tabLayout.getTabAt(5) != null);
        Touch.tap(ranks.tabLayout.getTabAt(5));
        FansFragment fans = find(ranks.getChildFragmentManager(), FansFragment.class);
        ListView list = fans.listView.getRefreshableView();
        waitFor(() -> fans.adapter.getCount() == 3 && list.getChildCount() >= 3);
        testsupport.TestLoop.drawFrames(1000);

        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.fans_top_number) != null) {
                rows++;
                assertTrue("rank " + rows, Rows.inside(row.findViewById(R.id.fans_top_number), row));
                assertTrue("group " + rows, Rows.inside(row.findViewById(R.id.fans_group_img), row));
                // Issue 144, item 5: rank, avatar, name and group side by side, a phone's row high.
                View avatar = row.findViewById(R.id.fans_head_icon);
                Rows.assertInside(row, avatar, row.findViewById(R.id.fans_name));
                assertTrue("row " + rows, row.getHeight() < 2 * avatar.getHeight());
            }
        }
        assertEquals(3, rows);
    }
}
