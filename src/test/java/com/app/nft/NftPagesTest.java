package com.app.nft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.StartApplication;
import com.app.livesdk.R;
import com.app.nft.view.LMWalletDialog;
import com.app.nft.view.LMWalletListFra;
import com.app.nft.view.LMWalletQRCodeFra;
import com.app.live.utils.AppHelper;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.presenter.ILoginRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.config2.UrlConfig;
import app.context.AppState;
import app.hostcheck.HostConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.TestLoop;
import testsupport.Touch;
import wallet.WalletManager;

/**
 * A user's NFT pages, opened from the profile: the owner's NFT status, then the list, one page a
 * card, each page filling the pager, its picture square over its title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class NftPagesTest {
    /** One server for the class's tests: the NFT status address is built once, when UrlConfig loads. */
    private static MockWebServer server;
    /** The wallet bind status the server answers (2 bound, 1 not). */
    private static int walletBind;

    @Before
    public void setUp() throws Exception {
        walletBind = 2;
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    switch (request.getRequestUrl().encodedPath()) {
                        case "/nft/getNFTStatus":
                            return TestLoop.json("{\"status\":200,\"data\":{\"nft_subscribe_status\":2,\"nft_wallet_bind_status\":" + walletBind + "}}");
                        case "/artemis/v1/moralis/listBatch":
                            return TestLoop.json("{\"status\":200,\"data\":{\"owner\":{\"nickname\":\"Ines\"},\"nftInfo\":{\"nft_id\":\"1\"},\"list\":["
                                    + "{\"idx\":\"1\",\"title\":\"Moon\",\"image_url\":\"https://img.example/1.png\"},"
                                    + "{\"idx\":\"2\",\"title\":\"Sun\",\"image_url\":\"https://img.example/2.png\"}]}}");
                        default:
                            return new MockResponse().setResponseCode(404);
                    }
                }
            });
            server.start();
        }
        HostConfig.apiHost = "http://" + server.getHostName() + ":" + server.getPort();
        AppHelper.authorizePrivacy();
        AccountInfo me = new AccountInfo();
        me.uid = "10001";
        me.nickname = "Me";
        me.loginType = new ILoginRunner.LOGIN_TYPE(1);
        AccountManager2.INSTANCE.updateAccount(me);
    }

    /** The NFT page of the user uid, as a user's profile opens it. */
    private static NFTActivity openNftPage(String uid) {
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        NFTActivity.start(profile, uid, "Ines", 1);
        Intent open = shadowOf(profile).getNextStartedActivity();
        return Robolectric.buildActivity(NFTActivity.class, open).setup().get();
    }

    @Test
    public void nftPagesShowTwoNfts() throws Exception {
        NFTActivity act = openNftPage("20003");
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

    /**
     * Own page, no wallet bound: the wallet button's dialog shows the offered WalletConnect session as a QR code and
     * lists the app's wallets; a touch on each does its kind's job.
     */
    @Test
    public void walletDialogOffersTheSessionAndEachWalletDoesItsJob() throws Exception {
        walletBind = 1;
        org.robolectric.shadows.ShadowPackageManager apps = shadowOf(AppState.application.getPackageManager());
        android.content.ComponentName browser = new android.content.ComponentName("org.browser", "org.browser.Open");
        apps.addActivityIfNotPresent(browser);
        android.content.IntentFilter web = new android.content.IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        apps.addIntentFilterForActivity(browser, web);
        NFTActivity act = openNftPage("10001");
        TestLoop.waitFor(() -> act.pageState == 1);

        // Official wallet: a tip; web wallet: the NFT web page; a wallet app not on the phone: the link that gets
        // it; once on the phone: the app, with the session's address.
        String[] opened = {null, UrlConfig.nftUrl, "https://play.google.com/", "wc:"};
        for (int i = 0; i < 4; i++) {
            Touch.tap(act.walletButton);
            LMWalletDialog dialog = act.walletDialog;
            TestLoop.waitFor(() -> dialog.fragments.size() == 2 && dialog.fragments.get(1) != null);
            LMWalletQRCodeFra qr = (LMWalletQRCodeFra) dialog.fragments.get(1);
            assertEquals(WalletManager.getInstance().callback.uri, qr.walletInfo.address);
            TestLoop.waitFor(() -> qr.qrBitmap != null);
            RecyclerView wallets = ((LMWalletListFra) dialog.fragments.get(0)).recyclerView;
            TestLoop.waitFor(() -> wallets.getChildCount() == 3);
            if (i == 0) {
                // The QR tab shows the code; the help button's page lists the wallet rules, its back button returns.
                Touch.tap(dialog.tabLayout.getTabAt(1));
                TestLoop.drawFrames(800);
                assertTrue(Touch.hasRoom(qr.qrCodeView));
                Touch.tap(dialog.helpButton);
                TestLoop.waitFor(() -> dialog.ruleFragment.backButton != null);
                RecyclerView rules = dialog.ruleFragment.getView().findViewById(R.id.recycler_desc);
                TestLoop.waitFor(() -> rules.getChildCount() == 4);
                assertTrue(Touch.hasRoom(rules.getChildAt(3)));
                Touch.tap(dialog.ruleFragment.backButton);
                Touch.tap(dialog.tabLayout.getTabAt(0));
                TestLoop.drawFrames(800);
            }
            if (i == 3) {
                // The wallet app is now on the phone: it gets the session.
                android.content.pm.PackageInfo metamask = new android.content.pm.PackageInfo();
                metamask.packageName = "io.metamask";
                apps.installPackage(metamask);
            }
            Touch.tap(wallets.getChildAt(Math.min(i, 2)));
            if (i == 0) {
                assertEquals(act.getString(R.string.nft_wallet_bind_tip_for_offical), ShadowToast.getTextOfLatestToast());
            } else {
                Intent next = shadowOf(act).getNextStartedActivity();
                assertTrue(next.getDataString(), next.getDataString().startsWith(opened[i]));
                assertEquals(i == 3 ? "io.metamask" : null, next.getPackage());
            }
        }
    }

    /** Own page with a wallet bound and a card: the rule button's sheet lists the four subscription rules. */
    @Test
    public void subscribeRuleSheetShowsItsRules() throws Exception {
        NFTActivity act = openNftPage("10001");
        Touch.tap(act.ruleButton);
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        String sheet = windows.getViewRootNames()[windows.getViewRootNames().length - 1];
        RecyclerView rules = windows.getRootView(sheet).findViewById(R.id.recycler_rule);
        TestLoop.waitFor(() -> rules.getChildCount() > 0);
        assertEquals(4, rules.getAdapter().getItemCount());
        android.widget.TextView title = rules.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals(act.getString(app.nft.NftResources.questionTitles[0]), title.getText().toString());
        assertTrue(Touch.hasRoom(title));
    }
}
