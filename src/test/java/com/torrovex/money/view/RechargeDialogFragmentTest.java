package com.torrovex.money.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.StartApplication;
import com.app.live.activity.fragment.WebViewFragment;
import com.app.live.uicommon.R;
import com.app.live.utils.PrivacyHelper;
import com.app.user.account.AccountManager2;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.im.imcore.IMCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.context.AppState;
import app.hostcheck.HostConfig;
import app.jsbridge.AppHelper2;
import app.recharge.cache.RechargeCache;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The recharge dialog as a chat opens it for want of coins (AppHelper2.showRechargeDialog): the
 * server's recharge control lets the native page open, the page lists the server's coin products,
 * and a tap buys through Google Play billing, which on this device answers unavailable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class,
        shadows = {RechargeDialogFragmentTest.ShadowIMCore.class, RechargeDialogFragmentTest.ShadowPlayServices.class})
public class RechargeDialogFragmentTest {

    private static final String COMMODITIES = "{\"status\":200,\"data\":{\"gold\":0,\"end_at\":0,\"show_spgateway\":0,"
            + "\"list\":[{\"product_id\":\"coins_100\",\"money\":\"0.99\",\"gold\":\"100\",\"moneydesc\":\"US$0.99\",\"infos\":{}},"
            + "{\"product_id\":\"coins_1100\",\"money\":\"9.99\",\"gold\":\"1100\",\"contain_free\":\"100\",\"moneydesc\":\"US$9.99\",\"infos\":{}}]}}";

    private MockWebServer server;
    private final List<String> paths = new ArrayList<>();
    private volatile MockResponse controlReply;

    @Before
    public void setUp() throws Exception {
        // The user agreed to the usage agreement on the first start; requests go out only then.
        PrivacyHelper.authorizePrivacy();
        RechargeCache.InstanceHolder.INSTANCE.normalCache = null;
        // type 0: no web page, the native recharge page opens.
        controlReply = new MockResponse().setBody("{\"status\":200,\"data\":{\"type\":0}}");
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                synchronized (paths) {
                    paths.add(path);
                }
                if (path.startsWith("/finan/recharge/control")) {
                    return controlReply;
                }
                if (path.startsWith("/com/listsV2")) {
                    return new MockResponse().setBody(COMMODITIES);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.apiHost = url.substring(0, url.length() - 1);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private RechargeDialogFragment openRecharge() {
        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RechargeDialogFragment dialog = (RechargeDialogFragment) ((AppHelper2) AppState.sessionListener)
                .showRechargeDialog(chat, chat.getSupportFragmentManager(), null);
        assertNotNull(dialog);
        return dialog;
    }

    private static RechargeFragment page(RechargeDialogFragment dialog) {
        return dialog.presenter == null ? null : (RechargeFragment) dialog.presenter.rechargeFragment;
    }

    @Test
    public void listsServerCoinsAndUnpaidPurchaseGivesNoCoins() throws Exception {
        int goldBefore = AccountManager2.INSTANCE.getCurrentAccount().gold;
        final RechargeDialogFragment dialog = openRecharge();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RechargeFragment page = page(dialog);
                // Billing has answered its set-up (code 101) and the server's list is shown.
                return page != null && page.payPresenter.payManager.hasPendingRequest
                        && page.commodityAdapter != null && page.commodityAdapter.getItemCount() == 2;
            }
        });
        String listPath = find("/com/listsV2");
        assertTrue(listPath, listPath.contains("type=1"));

        RecyclerView list = page(dialog).itemList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View pack = list.getLayoutManager().findViewByPosition(1);
        // 1100 coins of which 100 are free: 1000 and a bonus, at the server's price text.
        assertEquals("1000", ((TextView) pack.findViewById(R.id.recharge_coin)).getText().toString());
        assertEquals("US$9.99", ((TextView) pack.findViewById(R.id.recharge_value)).getText().toString());

        final int toastsBefore = ShadowToast.shownToastCount();
        pack.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > toastsBefore;
            }
        });
        assertEquals("coins_1100", page(dialog).payPresenter.selectedCommodity.mSkuId);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.recharge_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(goldBefore, AccountManager2.INSTANCE.getCurrentAccount().gold);
        // No order was made or settled with the server.
        assertEquals(null, find("/Pay/"));
        assertEquals(null, find("/payx/"));
    }

    @Test
    public void serverSendsRechargeToItsWebPage() throws Exception {
        controlReply = new MockResponse().setBody("{\"status\":200,\"data\":{\"type\":1,\"jump_url\":\"https://pay.streamhub.example/recharge\"}}");
        final RechargeDialogFragment dialog = openRecharge();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog.isAdded() && dialog.getDialogFragmentManager().findFragmentById(R.id.fragment_container) != null;
            }
        });
        WebViewFragment web = (WebViewFragment) dialog.getDialogFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("https://pay.streamhub.example/recharge", web.url);
        // No native page, so no coin list is asked for.
        assertEquals(null, dialog.presenter.rechargeFragment);
        assertEquals(null, find("/com/listsV2"));
    }

    private String find(String prefix) {
        synchronized (paths) {
            for (String path : paths) {
                if (path.startsWith(prefix)) {
                    return path;
                }
            }
        }
        return null;
    }

    /** The IM core's native log (libimcore.so, device only), which the pay reports write to. */
    @Implements(IMCore.class)
    public static class ShadowIMCore {
        @Implementation
        protected static void writeLogContent(boolean flush, String content) {
        }
    }

    /** A device with Google Play services (Robolectric has no com.google.android.gms package). */
    @Implements(GooglePlayServicesUtil.class)
    public static class ShadowPlayServices {
        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("condition not met in time", condition.call());
    }
}
