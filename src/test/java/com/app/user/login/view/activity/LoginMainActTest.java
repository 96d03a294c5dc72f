/*
 * Drives sign-in end to end under Robolectric, from the home screen through the login, e-mail or
 * phone, and password screens, against a local MockWebServer. setUp points both the login
 * service's host and the app server's host at that one server. Its dispatcher records every
 * request in arrival order and answers by path, so a test taps, waits for a visible change, then
 * inspects what was sent through request, body and bodiesAfter. The fields nickname and loginReply
 * are read only when a reply is built, so a test must change them before it taps the button that
 * sends that request. The account singleton is reset in setUp so that each test starts signed out.
 */
package com.app.user.login.view.activity;

import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;

import com.app.StartApplication;
import com.app.live.R;
import com.app.live.activity.VideoListActivity;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.hostcheck.HostConfig;
import app.login.check.StreamInfo;
import app.login2.LoginSession;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Touch;

/**
 * Signing in from the home screen's visitor login bar: the login screen, its e-mail entry or phone
 * number (the login service's cgi/is_exist), the password screen (cgi/login), then the app server's
 * profile (/user/getinfo) that becomes the signed-in account and hands out the app token that later
 * requests carry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class LoginMainActTest {

    /**
     * Typed on the e-mail screen; the form bodies carry it URL-encoded, with the at sign as %40,
     * which is the form the assertions look for.
     */
    static final String EMAIL = "mira@example.com";

    MockWebServer server;
    /**
     * Appended on the server's thread while the test thread iterates it, so it must be
     * thread-safe; its order is arrival order, which request and bodiesAfter rely on.
     */
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * Written by the test thread and read on the server's thread when the profile reply is built;
     * an empty value makes the profile look like a freshly made account.
     */
    volatile String nickname = "Mira";
    /**
     * Success by default, carrying sid s-1, which the profile request must echo; the failure tests
     * swap in an error ret before opening any screen.
     */
    volatile String loginReply = "{\"ret\":1,\"data\":{\"sid\":\"s-1\",\"sso_token\":\"sso-1\",\"access_token\":\"acc-1\"}}";

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Recorded before the reply is returned, so once the app reacts to a reply, the
                // request behind it is already in the list.
                requests.add(request);
                // encodedPath excludes the query string, so /user/getinfo matches even though its
                // userid travels in the query.
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/cgi/is_exist")) {
                    // 12005: the address has an account, so the password screen follows.
                    return json("{\"ret\":12005,\"data\":{}}");
                }
                if (path.equals("/cgi/login")) {
                    // Read at dispatch time, so the value a test set before its tap is the one the
                    // app receives.
                    return json(loginReply);
                }
                if (path.equals("/user/getinfo")) {
                    // Carries app token tk-1 and uid 800123, which the first test later finds in
                    // follow-up requests and in the stored account.
                    return json("{\"status\":200,\"data\":{\"token\":\"tk-1\",\"user\":{\"user_info\":"
                            + "{\"uid\":\"800123\",\"nickname\":\"" + nickname + "\"},"
                            + "\"count_info\":{\"follower_count\":3,\"following_count\":5}}}}");
                }
                // Every other path, such as the /user/editnew profile save, gets an empty success,
                // so follow-up calls do not fail.
                return json("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        // server.url("/") ends with a slash; dropping it leaves the bare scheme, host and port as
        // the host value.
        base = base.substring(0, base.length() - 1);
        // Both host settings name the same server, so one dispatcher sees the login service's
        // calls and the app server's calls.
        HostConfig.apiHost = base;
        // The login service's address (crypto.util.CryptoUtils.getBaseUrl).
        HostConfig.releaseHost = base;
        // The app's key pair for the login service: no file sets one (LoginSession.credentials).
        LoginSession.Credentials credentials = new LoginSession.Credentials();
        credentials.appId = "1";
        credentials.appKey = "test-key";
        LoginSession.instance.credentials = credentials;
        // The user agreed to the usage agreement on the first start (SplashActivityStartTest).
        com.app.live.utils.AppHelper.authorizePrivacy();
        // A device always has an Android id; requests send it as the "d" header.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // AccountManager2.INSTANCE is shared state; clearing it makes every isLoggedIn wait start
        // from signed out.
        AccountManager2.INSTANCE.resetAccount();
    }

    @After
    public void tearDown() throws Exception {
        // Shut down after each test so no server or port carries over into the next one.
        server.shutdown();
    }

    @Test
    public void signsInWithEmailAndPassword() throws Exception {
        EmailLoginAct passwordScreen = openPasswordScreen();
        assertEquals(EMAIL, passwordScreen.emailLayout.getAccount());
        passwordScreen.emailLayout.passwordEdit.setText("secret12");
        Touch.tap(passwordScreen.findViewById(R.id.btn_register_bottom));
        // Blocks until the chain of password login, profile fetch and account update has finished.
        waitFor(() -> AccountManager2.INSTANCE.isLoggedIn());

        // Form-encoded, so the address appears with %40 and the password appears as typed.
        String login = body("/cgi/login");
        assertTrue(login, login.contains("name=mira%40example.com"));
        assertTrue(login, login.contains("password=secret12"));
        // The profile is asked for the session the login service handed out (its sid).
        assertEquals("s-1", request("/user/getinfo").getRequestUrl().queryParameter("userid"));
        // The profile reply's app token goes with the requests that follow.
        waitFor(() -> bodiesAfter("/user/getinfo").contains("token=tk-1"));
        assertTrue(bodiesAfter("/user/getinfo").contains("token=tk-1"));
        assertTrue(AccountManager2.INSTANCE.isLoggedIn());
        AccountInfo account = AccountManager2.INSTANCE.getCurrentAccount();
        assertEquals("800123", account.uid);
        assertEquals("Mira", account.nickname);
        // The same 108 that openPasswordScreen uses to find the e-mail icon.
        assertEquals(108, account.loginType.code);
    }

    @Test
    public void newAccountSavesItsProfileUnderItsIdAndSignsIn() throws Exception {
        // A profile without a nickname: an account the app server has just made.
        nickname = "";
        EmailLoginAct passwordScreen = openPasswordScreen();
        passwordScreen.emailLayout.passwordEdit.setText("secret12");
        Touch.tap(passwordScreen.findViewById(R.id.btn_register_bottom));
        waitFor(() -> AccountManager2.INSTANCE.isLoggedIn());

        // Only the empty-nickname profile is expected to lead to this save; its body must name the
        // uid taken from the profile.
        String save = body("/user/editnew");
        assertTrue(save, save.contains("userid=800123"));
        assertTrue(AccountManager2.INSTANCE.isLoggedIn());
        assertEquals("800123", AccountManager2.INSTANCE.getCurrentAccount().uid);
    }

    /** Sign-up's profile page (FillInfoAct, as the sign-in router opens it): the gender touched goes out with the profile. */
    @Test
    public void signUpSendsTheGenderTouched() throws Exception {
        // A signed-in account is put in place directly, so the profile page has a uid and a login
        // type to save under.
        AccountInfo me = new AccountInfo();
        me.uid = "800123";
        me.loginType.code = 108;
        AccountManager2.INSTANCE.updateAccount(me);
        // A bare activity only serves as the sender; its shadow captures the intent that launch
        // starts, and that intent is then built into the page.
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.app.user.login.view.activity.bindphone.FillInfoAct.launch(from, 1);
        Intent open = Shadows.shadowOf(from).getNextStartedActivity();
        com.app.user.login.view.activity.bindphone.FillInfoAct page =
                Robolectric.buildActivity(com.app.user.login.view.activity.bindphone.FillInfoAct.class, open).setup().get();

        Touch.tap(page.findViewById(R.id.btn_female));
        page.nameEdit.setText("Mira");
        Touch.tap(page.nextButton);
        // The save is sent asynchronously; body stays null until the request arrives.
        waitFor(() -> body("/user/editnew") != null);

        String save = body("/user/editnew");
        // A multipart body: the part named sex holds 0 after the female button is touched.
        assertTrue(save, save.contains("name=\"sex\"\n\n0\n"));
    }

    @Test
    public void wrongEmailPasswordIsToldAndSignsNoOneIn() throws Exception {
        // Set before the screens open; the dispatcher returns it for /cgi/login.
        loginReply = "{\"ret\":12024,\"data\":{}}";
        EmailLoginAct passwordScreen = openPasswordScreen();
        passwordScreen.emailLayout.passwordEdit.setText("wrong123");
        Touch.tap(passwordScreen.findViewById(R.id.btn_register_bottom));
        // The toast is the message resource followed by the ret code in parentheses, so 12024
        // gives "<message> (12024)".
        String expected = passwordScreen.getString(R.string.login_error_wrong_un_or_pwd) + " (12024)";
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager2.INSTANCE.isLoggedIn());
    }

    @Test
    public void wrongPhonePasswordIsToldAndSignsNoOneIn() throws Exception {
        loginReply = "{\"ret\":12004,\"data\":{}}";
        LoginMainAct loginScreen = openLoginScreen();
        // A new user keeps the default country (the device's, US) and types the number.
        loginScreen.phoneAccountPasswordLayout.phoneInput.setText("2025550123");
        Touch.tap(loginScreen.findViewById(R.id.next_btn));
        // peekNextStartedActivity leaves the intent queued; getNextStartedActivity below then
        // takes it.
        waitFor(() -> Shadows.shadowOf(loginScreen).peekNextStartedActivity() != null);
        // With the default country, the typed 2025550123 goes out with the dialing code 1 in
        // front: 12025550123.
        assertTrue(body("/cgi/is_exist").contains("name=12025550123"));
        Intent passwordIntent = Shadows.shadowOf(loginScreen).getNextStartedActivity();
        assertEquals(PhoneLoginAct.class.getName(), passwordIntent.getComponent().getClassName());

        // The phone path has its own password screen, and its submit button is btn_bottom rather
        // than the e-mail screen's button.
        PhoneLoginAct passwordScreen = Robolectric.buildActivity(PhoneLoginAct.class, passwordIntent).setup().get();
        passwordScreen.phoneAccPwdLayout.passwordInput.setText("wrong123");
        Touch.tap(passwordScreen.findViewById(R.id.btn_bottom));
        String expected = passwordScreen.getString(R.string.phone_login_pwd_error_tip) + " (12004)";
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));

        // The password request carries the same full number that the existence check carried.
        assertTrue(body("/cgi/login").contains("name=12025550123"));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager2.INSTANCE.isLoggedIn());
    }

    /** The agreement under the sign-in: its middle, drawn as a phone draws it, is the terms' link. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void policyTextOpensTheTermsOfService() throws Exception {
        LoginMainAct loginScreen = openLoginScreen();
        String terms = loginScreen.getString(R.string.policy_login_term_of_service);
        assertTrue(loginScreen.privacyText.getText().toString().contains(terms));
        Touch.tap(loginScreen.privacyText);
        // The terms page is started through the application context, so its intent is queued on
        // the application's shadow and not on the login screen's.
        Intent page = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the touch on the terms opened no page", page);
        assertEquals(com.app.live.activity.AboutWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The default of 0 is returned when the extra is absent, so reading 1 shows the extra was
        // set.
        assertEquals(1, page.getIntExtra("WEB_TYPE", 0));
    }

    /** Home screen, its visitor login bar: the login screen the app opens. */
    LoginMainAct openLoginScreen() {
        VideoListActivity home = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        // Runs the home screen's posted work, including layout, so the visitor bar can take a
        // touch.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Touch.tap(home.findViewById(R.id.visitor_login_layout));
        // Robolectric records started activities without creating them; each screen is built from
        // its captured intent.
        Intent loginIntent = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(LoginMainAct.class.getName(), loginIntent.getComponent().getClassName());
        LoginMainAct loginScreen = Robolectric.buildActivity(LoginMainAct.class, loginIntent).setup().get();
        // Lets the login screen finish its posted setup, such as the icon row, before callers use
        // it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return loginScreen;
    }

    /**
     * Home screen, visitor login bar, login screen, its e-mail icon, the e-mail entry and its check
     * with the login service: the password screen the app opens for a known address.
     */
    EmailLoginAct openPasswordScreen() throws Exception {
        LoginMainAct loginScreen = openLoginScreen();
        // iconItems runs parallel to bottomLoginLayout's children, so an item's index is also the
        // index of its icon view.
        List<StreamInfo> icons = loginScreen.thirdPartyLoginItems.iconItems;
        int emailIcon = -1;
        for (int i = 0; i < icons.size(); i++) {
            // Keeps the last icon whose value is 108; if none matches, emailIcon stays -1.
            if (icons.get(i).videoWidth == 108) {
                emailIcon = i;
            }
        }
        Touch.tap(loginScreen.bottomLoginLayout.getChildAt(emailIcon));
        Intent emailIntent = Shadows.shadowOf(loginScreen).getNextStartedActivity();
        assertEquals(EmailAct.class.getName(), emailIntent.getComponent().getClassName());

        EmailAct emailScreen = Robolectric.buildActivity(EmailAct.class, emailIntent).setup().get();
        emailScreen.emailAccountLayout.emailEdit.setText(EMAIL);
        Touch.tap(emailScreen.findViewById(R.id.btn_bottom));
        // The password screen starts only after the /cgi/is_exist reply is handled.
        waitFor(() -> Shadows.shadowOf(emailScreen).peekNextStartedActivity() != null);
        assertTrue(body("/cgi/is_exist").contains("name=mira%40example.com"));
        Intent passwordIntent = Shadows.shadowOf(emailScreen).getNextStartedActivity();
        assertNotNull(passwordIntent);
        assertEquals(EmailLoginAct.class.getName(), passwordIntent.getComponent().getClassName());
        return Robolectric.buildActivity(EmailLoginAct.class, passwordIntent).setup().get();
    }

    /**
     * Gives the first recorded request to that path in arrival order, or null when none has been
     * sent yet.
     */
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
        // clone() reads a copy, so the recorded body is not consumed and later calls for the same
        // path read the same bytes; returns null when no such request exists.
        return request == null ? null : request.getBody().clone().readUtf8();
    }

    /** The bodies of the requests sent after the one to path, joined. */
    String bodiesAfter(String path) {
        // For requests A, B and C, bodiesAfter(B's path) gives C's body plus a newline; later
        // requests to the same path are included too.
        StringBuilder bodies = new StringBuilder();
        boolean after = false;
        for (RecordedRequest request : requests) {
            if (after) {
                bodies.append(request.getBody().clone().readUtf8()).append('\n');
            }
            // Updated after the append, so the request to path itself is left out.
            after |= request.getRequestUrl().encodedPath().equals(path);
        }
        return bodies.toString();
    }
}
