/*
 * Exercises the "me" tab's QR entry against a local MockWebServer whose dispatcher answers the
 * sign-in status path with an already-signed reply and every other path with an empty success.
 * Setup points the API host at that server, authorizes privacy, stores a signed-in account in the
 * account singleton and grants the camera permission. The single test then walks the screens in
 * order: home, the me tab, and the QR entry's started intent rebuilt as a QRCodeActivity. It
 * checks the card fragment, then feeds a scan result straight into the activity's scan callback.
 */
package com.app.user.lib_zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;
import static testsupport.Touch.tap;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.app.StartApplication;
import com.app.live.activity.VideoListActivity;
import com.app.live.uicommon.R;
import com.app.user.AnchorAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.lib_zxing.view.QRCodeImageFrg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.config2.UrlConfig;
import app.hostcheck.HostConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The "me" tab's QR card: its QR entry opens QRCodeActivity, whose card page shows the user's QR
 * code; a scanned card of another user (the user-centre url with "s=uid") opens that user's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class QRCodeActivityTest {

    /**
     * A new server is made for each test in setUp and shut down in tearDown, so no responses carry
     * over between tests.
     */
    MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // The dispatcher runs for every request the app makes, so no path is left unanswered.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/NewSign/status")) {
                    // signed in today already: no check-in dialog over the home screen
                    return json("{\"status\":200,\"data\":{\"is_signed\":1,\"count\":1}}");
                }
                // Any other path, for example the profile or feed loads the home screen starts,
                // gets status 200 with an empty data object.
                return json("{\"status\":200,\"data\":{}}");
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
        // The account is stored before any activity is built, so the me tab and the QR card read
        // this uid and nickname when they are created.
        AccountManager2.INSTANCE.updateAccount(me);
        Application app = RuntimeEnvironment.getApplication();
        // The QR page holds the scanner too, which asks for the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void meTabShowsTheQrCardAndAScannedUserCardOpensTheUsersPage() throws Exception {
        // setup() drives the activity through create, start and resume, so its views exist before
        // the tab is tapped.
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        tap(home.findViewById(R.id.me_page));
        // Runs the main-looper work queued within one second, such as the tab's fragment
        // transaction, before polling for the fragment.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> home.meFragment != null && home.meFragment.personalQrView != null);
        tap(home.meFragment.personalQrView);
        // getNextStartedActivity pops the intent the QR entry started; the activity itself is not
        // launched by Robolectric.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), open.getComponent().getClassName());

        // Building with the recorded intent hands QRCodeActivity the same extras the me tab put in
        // it.
        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class, open).setup().get();
        QRCodeImageFrg card = (QRCodeImageFrg) qr.fragments.get(0);
        // The card's image may be set after setup, so the drawable is polled rather than read at
        // once.
        waitFor(() -> card.qrImageView != null && card.qrImageView.getDrawable() != null);
        assertNotNull(card.qrImageView.getDrawable());
        assertEquals(View.GONE, card.loadingView.getVisibility());
        assertEquals("Tester", card.userNameView.getText().toString());

        // A scan of the user-centre url ending in "s=700123" should yield an AnchorAct intent
        // whose "uid" extra is "700123", and the QR activity then finishes.
        qr.scanCallback.onScanResult(null, UrlConfig.userCenterUrl + "s=700123");
        Intent user = shadowOf(qr).getNextStartedActivity();
        assertEquals(AnchorAct.class.getName(), user.getComponent().getClassName());
        assertEquals("700123", user.getStringExtra("uid"));
        assertTrue(qr.isFinishing());
    }
}
