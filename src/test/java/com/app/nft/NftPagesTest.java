package com.app.nft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.StartApplication;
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
import org.robolectric.annotation.Config;

import app.hostcheck.HostConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.TestLoop;

/**
 * A user's NFT pages, opened from the profile: the owner's NFT status, then the list, one page a
 * card, each page filling the pager, its picture square over its title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class NftPagesTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getRequestUrl().encodedPath()) {
                    case "/nft/getNFTStatus":
                        return TestLoop.json("{\"status\":200,\"data\":{\"nft_subscribe_status\":2,\"nft_wallet_bind_status\":2}}");
                    case "/artemis/v1/moralis/listBatch":
                        return TestLoop.json("{\"status\":200,\"data\":{\"owner\":{\"nickname\":\"Ines\"},\"list\":["
                                + "{\"idx\":\"1\",\"title\":\"Moon\",\"image_url\":\"https://img.example/1.png\"},"
                                + "{\"idx\":\"2\",\"title\":\"Sun\",\"image_url\":\"https://img.example/2.png\"}]}}");
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        HostConfig.apiHost = "http://" + server.getHostName() + ":" + server.getPort();
        AppHelper.authorizePrivacy();
        AccountInfo me = new AccountInfo();
        me.uid = "10001";
        me.nickname = "Me";
        me.loginType = new ILoginRunner.LOGIN_TYPE(1);
        AccountManager2.INSTANCE.updateAccount(me);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void nftPagesShowTwoNfts() throws Exception {
        // As a user's profile opens it.
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        NFTActivity.start(profile, "20003", "Ines", 1);
        Intent open = shadowOf(profile).getNextStartedActivity();
        NFTActivity act = Robolectric.buildActivity(NFTActivity.class, open).setup().get();
        TestLoop.waitFor(() -> act.nftPager.getAdapter() != null && act.nftPager.getAdapter().getItemCount() == 2);

        assertEquals(2, act.nftPager.getAdapter().getItemCount());
        // With NFTs listed, the "no data" note's group hides it.
        TestLoop.waitFor(() -> act.noDataTitleText.getVisibility() == View.GONE);
        assertEquals(View.GONE, act.noDataText.getVisibility());
        RecyclerView pages = (RecyclerView) act.nftPager.getChildAt(0);
        TestLoop.waitFor(() -> pages.getChildCount() > 0);
        View page = pages.getChildAt(0);
        // Each page fills the pager (less the pager's side padding, where the neighbours show).
        assertEquals(pages.getWidth() - pages.getPaddingLeft() - pages.getPaddingRight(), page.getWidth());
        assertEquals(pages.getHeight(), page.getHeight());
        // The card, as its holder sizes it, shows its picture square with the title and time under it.
        com.app.nft.view.NFTViewHolder card = (com.app.nft.view.NFTViewHolder) pages.getChildViewHolder(page);
        assertEquals("Moon", card.titleView.getText().toString());
        assertEquals(card.headerImage.getWidth(), card.headerImage.getHeight());
        assertTrue(testsupport.Touch.hasRoom(card.titleView) && testsupport.Touch.hasRoom(card.timeView));
        assertTrue(card.titleView.getTop() + card.contentView.getTop() >= card.headerImage.getBottom());
    }
}
