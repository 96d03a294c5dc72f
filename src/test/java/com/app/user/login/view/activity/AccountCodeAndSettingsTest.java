/*
 * Drives the login and settings screens through Robolectric against a MockWebServer that records
 * every request and answers by path. Each "/cgi/" path gets a session reply, and a few fixed paths
 * get canned data: a blacklist, two social bindings and a user profile. setUp points both the API
 * and login hosts at the server, sets the login credentials, privacy consent and ANDROID_ID, and
 * resets the account. Tests that need a user call signIn first. Each test follows an intent from
 * screen to screen with the shadows' started-activity queues, hands results back by hand where
 * needed, and checks the outgoing traffic through request and body. The Play Services shadow makes
 * the phone-code screen believe the SMS Retriever is usable.
 */
package com.app.user.login.view.activity;

import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.app.StartApplication;
import com.app.live.R;
import com.app.letter.view.activity.BlacklistActivity;
import com.app.live.activity.SettingAct;
import com.app.user.AnchorAct;
import com.app.user.account.UserForbidBO;
import com.app.user.account.social.view.activity.EmailBindActivity;
import com.app.user.account.social.view.activity.SnsConnectActivity;
import com.app.user.account.social.view.ui.SnsSettingDialog;
import com.app.user.account.social.view.ui.EmailBindInputemailFrg;
import com.app.user.account.social.view.ui.EmailBindVerifiCodeFrg;
import com.app.user.login.view.activity.bindphone.BindPhoneAct;
import com.app.user.login.view.ui.ForbidUserDialog;
import com.app.user.login.view.ui.LoginFailedDialog;
import com.facebook.FacebookSdk;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.hostcheck.HostConfig;
import app.login2.LoginSession;
import okhttp3.mockwebserver.Dispatcher;
import phonebind.PhoneBindingAction;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Touch;

/**
 * Account jobs of the login and settings screens: the SMS code sign-in (the code the SMS Retriever
 * hands over fills the four boxes and goes to cgi/codelogin), the country picker's list and its pick
 * on the phone screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class,
        shadows = AccountCodeAndSettingsTest.ShadowGoogleApiAvailability.class,
        instrumentedPackages = "com.google.android.gms.common")
public class AccountCodeAndSettingsTest {

    MockWebServer server;
    /**
     * The dispatcher runs on the server's threads while the test thread iterates in request(), so
     * a copy-on-write list lets both proceed without a ConcurrentModificationException.
     */
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Recorded before any branch, so every request is kept, whether or not its path
                // has a canned answer.
                requests.add(request);
                String path = request.getRequestUrl().encodedPath();
                // One answer serves every login-service call, such as sendsms, codelogin and
                // bindmobile; ret 1 and the sid and tokens let each flow carry on to its next
                // request.
                if (path.startsWith("/cgi/")) {
                    return json("{\"ret\":1,\"data\":{\"sid\":\"s-1\",\"sso_token\":\"sso-1\",\"access_token\":\"acc-1\"}}");
                }
                // One blocked entry with uid 700321; the blacklist test waits for exactly this one
                // row and expects its uid on the opened page.
                if (path.equals("/converse/getHostidBlacklist")) {
                    return json("{\"status\":200,\"data\":[{\"uid\":\"700321\",\"nickname\":\"Bo\",\"level\":4}]}");
                }
                // Two bound entries, which the social-accounts test expects as two rows with no
                // connect button.
                if (path.equals("/bind/get")) {
                    return json("{\"status\":200,\"data\":{\"bindInfo\":["
                            + "{\"uid\":\"500001\",\"bind_uid\":\"fb-1\",\"bind_uname\":\"Mira F\",\"bind_type\":\"101\",\"bind_status\":\"1\",\"isshow\":\"1\"},"
                            + "{\"uid\":\"500001\",\"bind_uid\":\"tw-1\",\"bind_uname\":\"mira\",\"bind_type\":\"103\",\"bind_status\":\"1\",\"isshow\":\"1\"}]}}");
                }
                if (path.equals("/user/getinfo")) {
                    return json("{\"status\":200,\"data\":{\"token\":\"tk-1\",\"user\":{\"user_info\":"
                            + "{\"uid\":\"800123\",\"nickname\":\"Mira\"},"
                            + "\"count_info\":{\"follower_count\":3,\"following_count\":5}}}}");
                }
                // Fallback for every other path, so screens that load extra data get an empty
                // success instead of a 404.
                return json("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        base = base.substring(0, base.length() - 1);
        HostConfig.apiHost = base;
        // The login service's address (crypto.util.CryptoUtils.getBaseUrl).
        HostConfig.releaseHost = base;
        LoginSession.Credentials credentials = new LoginSession.Credentials();
        credentials.appId = "1";
        credentials.appKey = "test-key";
        // The login session reads its app id and key from this shared instance, so it is set
        // before any login screen is built.
        LoginSession.instance.credentials = credentials;
        com.app.live.utils.AppHelper.authorizePrivacy();
        // Gives Settings.Secure a fixed ANDROID_ID for any code that reads the device id while
        // building login requests.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Each test starts signed out; the tests that need an account call signIn after this.
        AccountManager2.INSTANCE.resetAccount();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void smsCodeSignInSendsTheFourDigitsTheSmsBrings() throws Exception {
        // The phone password screen, its "sign in with an SMS code" button.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Country "US", dial code "1" and the local number are passed in; the number's screen only
        // records the started intent, which the next line rebuilds.
        PhoneLoginAct.start(host, "US", "1", "2025550123", 0);
        PhoneLoginAct passwordScreen = Robolectric.buildActivity(PhoneLoginAct.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        Touch.tap(passwordScreen.findViewById(R.id.sms_login_button));
        Intent codeIntent = Shadows.shadowOf(passwordScreen).getNextStartedActivity();
        assertEquals(PhoneVcodeAct.class.getName(), codeIntent.getComponent().getClassName());
        PhoneVcodeAct codeScreen = Robolectric.buildActivity(PhoneVcodeAct.class, codeIntent).setup().get();
        // The code screen asks for an SMS as it opens, so the sendsms body appearing shows the
        // code page is live.
        waitFor(() -> body("/cgi/sendsms") != null);
        // The code entry is laid out as four boxes, one per digit.
        assertEquals(4, codeScreen.vcodeView.getTextCount());

        // The SMS Retriever's broadcast with the code's message.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        // A SUCCESS status is put in the broadcast so the receiver goes on to read the message
        // extra.
        sms.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        sms.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your LiveMe code is 4821");
        // Sent through the application, so any receiver the code screen registered for
        // SMS_RETRIEVED_ACTION gets it.
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        waitFor(() -> body("/cgi/codelogin") != null);

        String login = body("/cgi/codelogin");
        assertTrue(login, login.contains("vcode=4821"));
        // The login body carries the dial code "1" joined to the local number with no separator.
        assertTrue(login, login.contains("12025550123"));
        assertEquals("4821", codeScreen.vcodeView.getTextContent());
    }

    @Test
    public void countryPickedInThePickerReachesThePhoneScreen() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent phoneIntent = new Intent(host, PhoneAct.class);
        PhoneAct phoneScreen = Robolectric.buildActivity(PhoneAct.class, phoneIntent).setup().get();
        Touch.tap(phoneScreen.findViewById(R.id.layout_country_code));
        // The picker is started for a result, so it is read from the for-result queue rather than
        // getNextStartedActivity.
        Intent pickIntent = Shadows.shadowOf(phoneScreen).getNextStartedActivityForResult().intent;
        assertEquals(SelectCountryAct.class.getName(), pickIntent.getComponent().getClassName());

        SelectCountryAct picker = Robolectric.buildActivity(SelectCountryAct.class, pickIntent).setup().get();
        waitFor(() -> picker.countryAdapter != null);
        ListView list = picker.countryList;
        int japan = -1;
        // Scans every item and keeps the last index whose sortName is "Japan"; -1 stays if none
        // matches.
        for (int i = 0; i < picker.countryAdapter.items.size(); i++) {
            if ("Japan".equals(picker.countryAdapter.items.get(i).sortName)) {
                japan = i;
            }
        }
        // Greater than 0 both proves the row was found and that it is not simply the first row.
        assertTrue(japan > 0);
        list.performItemClick(null, japan, 0);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());

        // Robolectric does not pass results between separately built activities, so the picker's
        // result intent is delivered to the phone screen's onActivityResult by hand.
        Shadows.shadowOf(phoneScreen).receiveResult(pickIntent, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        // Picking the "Japan" row should set dial code "81" and country name "JP" on the phone
        // screen's account layout.
        assertEquals("81", phoneScreen.accountPwdLayout.getCountryCode());
        assertEquals("JP", phoneScreen.accountPwdLayout.getCountryName());
    }

    @Test
    public void facebookSignInCancelledComesBackAndSignsNoOneIn() throws Exception {
        // The manifest's com.facebook.sdk.ApplicationId meta-data and FacebookActivity, and the SDK's
        // init provider, which starts it with the application.
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = Shadows.shadowOf(app.getPackageManager());
        ApplicationInfo appInfo = packages.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // The package info may carry no meta-data bundle at all, so one is created before the app
        // id is put in it.
        if (appInfo.metaData == null) {
            appInfo.metaData = new Bundle();
        }
        appInfo.metaData.putString("com.facebook.sdk.ApplicationId", app.getString(R.string.facebook_app_id));
        // Registers the activity so the SDK's check that FacebookActivity is declared passes in
        // the test package manager.
        packages.addActivityIfNotPresent(new ComponentName(app, "com.facebook.FacebookActivity"));
        FacebookSdk.sdkInitialize(app);

        LoginMainAct loginScreen = Robolectric.buildActivity(LoginMainAct.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // handleLoginAction is called directly with 101, the action this test expects to start
        // FacebookActivity for a result.
        loginScreen.handleLoginAction(101);
        ShadowActivity.IntentForResult facebook = Shadows.shadowOf(loginScreen).getNextStartedActivityForResult();
        assertNotNull(facebook);
        assertEquals("com.facebook.FacebookActivity", facebook.intent.getComponent().getClassName());

        // A cancelled result with no data intent, as when the user backs out of the platform's
        // page.
        Shadows.shadowOf(loginScreen).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Told as a failed sign-in, with the customer service's dialog, as the other platforms are.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginFailedDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A cancel must leave the account singleton signed out, as setUp left it.
        assertFalse(AccountManager2.INSTANCE.isLoggedIn());
    }

    @Test
    public void phoneBoundSendsCountryCodeAndNumber() throws Exception {
        signIn();
        Activity links = Robolectric.buildActivity(Activity.class).setup().get();
        // The result callback is a no-op; onBindStart only needs to start BindPhoneAct from the
        // host activity.
        new PhoneBindingAction(links, (code, data) -> { }).onBindStart();
        BindPhoneAct bindScreen = Robolectric.buildActivity(BindPhoneAct.class,
                Shadows.shadowOf(links).getNextStartedActivity()).setup().get();
        bindScreen.accountLayout.setCountryCode("1");
        bindScreen.accountLayout.setAccount("2025550123");
        // Tapping the get-code view sends sendsms with the dial code and number set on the lines
        // above.
        Touch.tap(bindScreen.getCodeView);
        waitFor(() -> body("/cgi/sendsms") != null);
        // Digits are appended one at a time as typing would add them; no confirm button is tapped,
        // so bindmobile must be sent once the code is complete.
        for (char digit : "4821".toCharArray()) {
            bindScreen.codeView.editText.append(String.valueOf(digit));
        }
        waitFor(() -> body("/cgi/bindmobile") != null);

        String bind = body("/cgi/bindmobile");
        // The mobile field is the dial code "1" followed directly by the number.
        assertTrue(bind, bind.contains("mobile=12025550123"));
        assertTrue(bind, bind.contains("code=4821"));
    }

    @Test
    public void emailBindFirstStepTellsAWrongAddressThenSendsTheCode() throws Exception {
        signIn();
        EmailBindActivity bindScreen = Robolectric.buildActivity(EmailBindActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The first step of the flow is the fragment placed in email_bind_frm when the activity
        // starts.
        EmailBindInputemailFrg first = (EmailBindInputemailFrg) bindScreen.getSupportFragmentManager().findFragmentById(R.id.email_bind_frm);
        assertNotNull(first);

        // A mistake the page checks for: no request goes out, the warning shows.
        first.emailInput.setText("mira@example");
        // The address has no top-level domain, so the page's own check rejects it before any
        // network call.
        Touch.tap(first.confirmBtn);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, bindScreen.warningTipView.getVisibility());
        // request() returns null when no request with that exact path was recorded.
        assertNull(request("/bind/getcode"));

        first.emailInput.setText("mira@example.com");
        Touch.tap(first.confirmBtn);
        // The page swaps in the verification-code fragment only after the code request, so polling
        // for the swap also waits for the request.
        waitFor(() -> bindScreen.getSupportFragmentManager().findFragmentById(R.id.email_bind_frm) instanceof EmailBindVerifiCodeFrg);
        // The address travels as the "mail" query parameter of the getcode request.
        assertEquals("mira@example.com", request("/bind/getcode").getRequestUrl().queryParameter("mail"));
        assertTrue(bindScreen.getSupportFragmentManager().findFragmentById(R.id.email_bind_frm) instanceof EmailBindVerifiCodeFrg);
    }

    @Test
    public void appealScreenOpensFromTheBanDialog() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserForbidBO forbid = new UserForbidBO();
        // An empty UserForbidBO is enough for the dialog to show its appeal button.
        ForbidUserDialog dialog = new ForbidUserDialog(host, forbid, 1);
        dialog.show();
        Touch.tap(dialog.findViewById(R.id.forbid_appeal));
        Intent appealIntent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(UserAppealActivity.class.getName(), appealIntent.getComponent().getClassName());

        UserAppealActivity appeal = Robolectric.buildActivity(UserAppealActivity.class, appealIntent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(appeal.appealFragment.isAdded());
        // The appeal fragment's view must sit directly in the container with id content.
        assertEquals(R.id.content, ((View) appeal.appealFragment.getView().getParent()).getId());
    }

    @Test
    public void signOutFromSettingsAfterItsConfirmation() throws Exception {
        signIn();
        SettingAct settings = Robolectric.buildActivity(SettingAct.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Touch.tap(settings.findViewById(R.id.item_logout));
        // The confirmation lays itself out once and lets the main looper go idle.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // A layout still pending on the decor view would show the dialog had not finished laying
        // out after the idle above.
        assertFalse(confirm.getWindow().getDecorView().isLayoutRequested());
        // button1 is the confirmation's confirming button; only after it does the sign-out run.
        Touch.tap(confirm.findViewById(R.id.button1));
        waitFor(() -> !AccountManager2.INSTANCE.isLoggedIn());

        assertFalse(AccountManager2.INSTANCE.isLoggedIn());
    }

    /** The general settings' float window switch, on, turns off once its confirmation's OK is touched. */
    @Test
    public void floatWindowTurnsOffAfterItsConfirmation() throws Exception {
        signIn();
        // Controllers, not just activities, are kept so both screens can be paused, stopped and
        // destroyed at the end.
        org.robolectric.android.controller.ActivityController<SettingAct> settings = Robolectric.buildActivity(SettingAct.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Touch.tap(settings.get().findViewById(R.id.layout_normal));
        org.robolectric.android.controller.ActivityController<com.app.live.activity.NormalSettingActivity> general = Robolectric.buildActivity(
                com.app.live.activity.NormalSettingActivity.class, Shadows.shadowOf(settings.get()).getNextStartedActivity()).setup();
        // The switch starts on for the signed-in account, which is the precondition for the off
        // path.
        assertTrue(general.get().floatWindowEnabled);

        Touch.tap(general.get().floatWindowSwitch);
        Dialog confirm = general.get().floatWindowDialog;
        assertTrue(confirm.isShowing());
        // Only the confirmation's OK turns the switch off; the tap on the switch alone just opened
        // the dialog.
        Touch.tap(confirm.findViewById(R.id.txt_ok));

        assertFalse(confirm.isShowing());
        assertFalse(general.get().floatWindowEnabled);
        // The stored preference is read for uid "500001", the uid signIn stored, so the change
        // must be persisted per account and not only on screen.
        assertFalse(app.util2.PrefsStore.getInstance(RuntimeEnvironment.getApplication()).isFloatingWindowSwitchOn("500001"));
        // Tearing both screens down releases them before the next test builds fresh ones.
        general.pause().stop().destroy();
        settings.pause().stop().destroy();
    }

    /** The general settings' swipe switch, on, asks before it turns off (issue 147, item 5): its question, OK and Cancel
     * inside the dialog with room, OK worded; OK turns swipe off. */
    @Test
    public void swipeTurnsOffAfterItsWordedConfirmation() throws Exception {
        signIn();
        SettingAct settings = Robolectric.buildActivity(SettingAct.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Touch.tap(settings.findViewById(R.id.layout_normal));
        com.app.live.activity.NormalSettingActivity general = Robolectric.buildActivity(
                com.app.live.activity.NormalSettingActivity.class, Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        assertTrue(general.swipeEnabled);

        Touch.tap(general.swipeSwitch);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The question text is taken as the first child of the OK button's parent, so the layout
        // is expected to hold both in the same group.
        android.widget.TextView ok = confirm.findViewById(R.id.ok_tv);
        assertEquals(general.getString(R.string.ok), ok.getText().toString());
        android.widget.TextView question = (android.widget.TextView) ((android.view.ViewGroup) ok.getParent()).getChildAt(0);
        assertEquals(general.getString(R.string.swipe_live_confirm), question.getText().toString());
        // Checks that the question, OK and Cancel all lie within the dialog's window bounds.
        testsupport.Rows.assertInside(confirm.getWindow().getDecorView(), question, ok, confirm.findViewById(R.id.cancel_tv));
        Touch.tap(ok);

        assertFalse(confirm.isShowing());
        assertFalse(general.swipeEnabled);
    }

    /** The About page, from settings, for an account outside the US (issue 147, item 5): no violation row, which only a
     * US account's page answers; the community row next to it opens its page. */
    @Test
    public void aboutPageShowsNoViolationRowOutsideTheUs() throws Exception {
        signIn();
        SettingAct settings = Robolectric.buildActivity(SettingAct.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Touch.tap(settings.findViewById(R.id.item_about));
        Intent open = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(com.app.user.AboutActivity.class.getName(), open.getComponent().getClassName());
        com.app.user.AboutActivity about = Robolectric.buildActivity(com.app.user.AboutActivity.class, open).setup().get();

        // isShown is false when the row or any of its parents is not visible.
        assertFalse(about.findViewById(R.id.violation_policy).isShown());
        Touch.tap(about.findViewById(R.id.community_policy));
        // The web page's intent is read from the application's shadow, not the About activity's,
        // so the start goes through the application's queue.
        Intent page = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.app.live.activity.AboutWebViewActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void blacklistRowOpensTheBlockedUsersPage() throws Exception {
        signIn();
        SettingAct settings = Robolectric.buildActivity(SettingAct.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Touch.tap(settings.findViewById(R.id.item_black_list));
        Intent blacklistIntent = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(BlacklistActivity.class.getName(), blacklistIntent.getComponent().getClassName());
        BlacklistActivity blacklist = Robolectric.buildActivity(BlacklistActivity.class, blacklistIntent).setup().get();
        // Waits until the adapter holds exactly the one entry the blacklist path returns.
        waitFor(() -> blacklist.fragments.get(0).adapter.getCount() == 1);
        // Lets the list lay out its row so the name view below can be found and tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        View name = blacklist.fragments.get(0).listView.findViewById(R.id.block_name);
        Touch.tap(name);
        Intent page = Shadows.shadowOf(blacklist).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(AnchorAct.class.getName(), page.getComponent().getClassName());
        assertEquals("700321", page.getStringExtra("uid"));
    }

    /** Settings' social accounts: the bound Facebook and Twitter show bound, and each row's settings icon opens its sheet. */
    @Test
    public void boundSocialAccountsShowBoundWithTheirSettings() throws Exception {
        signIn();
        SettingAct settings = Robolectric.buildActivity(SettingAct.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Touch.tap(settings.findViewById(R.id.layout_social_account));
        SnsConnectActivity page = Robolectric.buildActivity(SnsConnectActivity.class,
                Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        // Waits for both the data list and the list view's children, since rows are laid out after
        // the data arrives.
        waitFor(() -> page.snsAccounts.size() == 2 && page.snsListView.getChildCount() == 2);

        String names = "";
        for (int i = 0; i < 2; i++) {
            View row = page.snsListView.getChildAt(i);
            names += ((android.widget.TextView) row.findViewById(R.id.txt_sns)).getText() + " ";
            // A bound account shows no connect button in its row.
            assertEquals(View.GONE, row.findViewById(R.id.txt_connect).getVisibility());
            Touch.tap(row.findViewById(R.id.img_setting));
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet instanceof SnsSettingDialog && sheet.isShowing());
            // The cancel row of the sheet must close it before the next row's sheet opens, so
            // getLatestDialog picks up the new one.
            Touch.tap(sheet.findViewById(R.id.layout_select_cancel));
            assertFalse(sheet.isShowing());
        }
        // Names are joined with spaces and the string is passed as the assertion message, so a
        // failure shows what was found.
        assertTrue(names, names.contains("Facebook") && names.contains("Twitter"));
    }

    /** Signed in (a login type other than the guest's 100 and the visitor's 301). */
    static void signIn() {
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.nickname = "Mira";
        // updateAccount stores the account in the singleton the screens read; the uid matches the
        // one the float-window test reads the stored preference for.
        me.loginType.code = 108;
        AccountManager2.INSTANCE.updateAccount(me);
    }

    /** The rating feedback page, as the rating dialog opens it: Submit, touched on the untouched form, sends nothing; with a text typed, it sends the appeal. */
    @Test
    public void ratingFeedbackSendsOnlyATypedText() throws Exception {
        // The page is opened as the rating dialog would open it, with a RATING_COUNT extra of 3.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.app.live.activity.RatingFeedBackAct.class).putExtra("RATING_COUNT", 3);
        com.app.live.activity.RatingFeedBackAct page = Robolectric.buildActivity(com.app.live.activity.RatingFeedBackAct.class, open).setup().get();
        Touch.tap(page.submitButton);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With the text box untouched, Submit sends no appeal request and the page stays open.
        assertNull(request("/sns/userAppeal"));
        assertFalse(page.isFinishing());

        page.detailEdit.setText("Laggy");
        Touch.tap(page.submitButton);
        waitFor(() -> request("/sns/userAppeal") != null);
        // The URL and the body are joined so the check passes whether the appeal field travels in
        // the query or the form body.
        String sent = request("/sns/userAppeal").getRequestUrl() + body("/sns/userAppeal");
        assertTrue(sent, sent.contains("appeal=Laggy"));
    }

    /**
     * Returns the first recorded request whose encoded path equals the given one exactly; the
     * query string is not compared, and null comes back if none matches.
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
        // The body buffer is cloned before reading, since readUtf8 consumes the buffer and a later
        // call for the same path would otherwise read nothing.
        return request == null ? null : request.getBody().clone().readUtf8();
    }

    /** Play services present on the device, so the code screen listens for the SMS Retriever. */
    @Implements(GoogleApiAvailability.class)
    public static class ShadowGoogleApiAvailability {
        /**
         * Returns 0, ConnectionResult.SUCCESS, for any context, so the code screen takes the SMS
         * Retriever path.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return 0;
        }
    }
}
