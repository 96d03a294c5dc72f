/*
 * Opens GuardInfoActivity with the page extra set to 1 and follows a user's path from the guarded
 * list to the guard purchase dialog. The dispatcher serves one guarded host, uid 800001 with
 * showBuy set, on /newGuard/guardingList, and one term, "30 days" at price 300, on
 * /newGuard/chageStageV2; every other path gets an empty status 200 answer. openPurchase waits for
 * a GuardedFragment whose adapter has items, then for the loading window to close, taps the first
 * row's renew view and returns the dialog behind the fragment tagged "GuardPurchase". Both tests
 * start from that dialog.
 */
package com.app.user.guardin.page;

import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.StartApplication;
import com.app.livesdk.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.guardin.GuardPurchaseDialog;
import com.torrovex.money.view.RechargActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.hostcheck.HostConfig;
import testsupport.Touch;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The user's guard page on its guarded tab, as the app's link opens it (GuardInfoActivity.start(activity, 1)): a guarded host's buy button opens the guard purchase. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class GuardInfoActivityTest {

    MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/newGuard/guardingList")) {
                    return json("{\"status\":200,\"data\":{\"totalFans\":1,\"fansInfo\":[{\"userID\":\"800001\","
                            + "\"name\":\"Lina\",\"leftTime\":864000,\"showBuy\":1}]}}");
                }
                if (path.equals("/newGuard/chageStageV2")) {
                    // One stage list of type 1, matching currentType 1, holding a single term; the
                    // first test expects its stage text "30 days".
                    return json("{\"status\":200,\"data\":{\"currentStageID\":\"0\",\"leftTime\":\"0\",\"currentType\":1,"
                            + "\"chageStage\":[{\"type\":1,\"list\":[{\"stageId\":\"s30\",\"stage\":\"30 days\",\"price\":300}]}]}}");
                }
                return json("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        HostConfig.apiHost = base.substring(0, base.length() - 1);
        app.dns.DnsPrefetcher.instance = null;
        com.app.live.utils.AppHelper.authorizePrivacy();
        // Only uid, nickname and login type are set on this account; no coin balance is given to
        // it here.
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

    /** The guarded tab of the guard page, as the app's link opens it; its guarded host's renew opens the purchase. */
    GuardPurchaseDialog openPurchase() throws Exception {
        // Built straight from an intent with the application as context, so no caller activity or
        // started intent is read back.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GuardInfoActivity.class).putExtra("page", 1);
        GuardInfoActivity page = Robolectric.buildActivity(GuardInfoActivity.class, open).setup().get();
        // A one-slot array because the lambda can only capture effectively final locals; it keeps
        // the last matching fragment the loop found.
        GuardedFragment[] guarded = new GuardedFragment[1];
        waitFor(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                // A fragment counts only once its adapter has items, so the wait covers both the
                // fragment being added and the list answer arriving.
                if (f instanceof GuardedFragment && !((GuardedFragment) f).getAdapter().getItems().isEmpty()) {
                    guarded[0] = (GuardedFragment) f;
                }
            }
            return guarded[0] != null;
        });
        RecyclerView list = guarded[0].requireView().findViewById(R.id.recyclerView);
        // As a user waits for the list's loading window to close before touching a row.
        waitFor(() -> list.getChildCount() > 0
                && (guarded[0].mLoadingManager == null || !guarded[0].mLoadingManager.isShow()));
        // Only the first attached row is tapped; with the single host served, that is Lina's row.
        Touch.tap(list.getChildAt(0).findViewById(R.id.renew));

        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("GuardPurchase") != null);
        // The tagged fragment is an LMDialogFragment, and the purchase dialog is held in its proxy
        // field, hence the cast.
        return (GuardPurchaseDialog) ((com.lorbenix.lmdialogcomponent.LMDialogFragment)
                page.getSupportFragmentManager().findFragmentByTag("GuardPurchase")).proxy;
    }

    @Test
    public void aGuardedHostsBuyButtonOpensThePurchaseWithItsTerm() throws Exception {
        GuardPurchaseDialog purchase = openPurchase();
        // The dialog carries the tapped row's userID, 800001.
        assertEquals("800001", purchase.userId);
        assertEquals("30 days", purchase.selectTimeText.getText().toString());
        // The arrow beside the term has a click listener even though only one term is served.
        assertTrue(purchase.selectArrow.hasOnClickListeners());
    }

    /** Buy with fewer coins than the term's 300 sends the user to the recharge page. */
    @Test
    public void buyWithTooFewCoinsOpensTheRecharge() throws Exception {
        GuardPurchaseDialog purchase = openPurchase();
        // mContext is the activity the dialog was opened from, so the recharge intent is read from
        // GuardInfoActivity's shadow.
        GuardInfoActivity page = (GuardInfoActivity) purchase.mContext;
        // Waits for the purchase layout to get its click listener; a tap before that would start
        // nothing.
        waitFor(() -> purchase.findViewById(R.id.layout_purchase).hasOnClickListeners());

        Touch.tap(purchase.findViewById(R.id.layout_purchase));

        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(RechargActivity.class.getName(), next.getComponent().getClassName());
    }
}
