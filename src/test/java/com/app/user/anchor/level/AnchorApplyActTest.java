/*
 * Drives the talent application screen against a MockWebServer that stands in for the API host.
 * The dispatcher answers the status call, records each body posted to /anchor/applyTalentVerified,
 * and gives any other path an empty success. openAndFill opens the screen and types the form. The
 * tests then tap the next button and check either the recorded multipart body or, when no social
 * account is stored, the toast and the lack of any submission.
 */
package com.app.user.anchor.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;
import static testsupport.Touch.tap;

import android.widget.EditText;

import com.app.StartApplication;
import com.europe.live.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.social.model.db.DBSnsAcPo;
import com.app.user.account.social.model.db.SnsAccountDbManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.hostcheck.HostConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The talent application (AnchorApplyAct): the screen loads the stored application record
 * (/anchor/gettvstatus) and the linked social accounts, and its form submitted goes to
 * /anchor/applyTalentVerified with the fields the user typed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class AnchorApplyActTest {

    MockWebServer server;
    /**
     * MockWebServer calls the dispatcher on its own threads while the test reads this list on the
     * main thread. A CopyOnWriteArrayList lets both sides use it without locking.
     */
    final List<String> applied = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/anchor/gettvstatus")) {
                    // No application of this kind yet: the form stays open.
                    return json("{\"status\":200,\"data\":{\"tuid\":\"500001\"}}");
                }
                if (path.equals("/anchor/applyTalentVerified")) {
                    // The raw body is kept as text so the test can later look for each multipart
                    // section by substring.
                    applied.add(request.getBody().readUtf8());
                    return json("{\"status\":200,\"data\":{}}");
                }
                return json("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        // server.url("/") always ends in a slash. Dropping that last character leaves the bare
        // scheme, host and port as the API host.
        HostConfig.apiHost = base.substring(0, base.length() - 1);
        app.dns.DnsPrefetcher.instance = null;
        com.app.live.utils.AppHelper.authorizePrivacy();
        // A logged-in account with uid 500001 is stored before any screen opens. This is the same
        // uid the status reply carries as tuid.
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.nickname = "Tester";
        me.loginType.code = 1;
        AccountManager2.INSTANCE.updateAccount(me);
    }

    AnchorApplyAct openAndFill() throws Exception {
        android.content.Intent intent = new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), AnchorApplyAct.class);
        intent.putExtra("PARAM_FROM", 1);
        AnchorApplyAct act = Robolectric.buildActivity(AnchorApplyAct.class, intent).setup().get();
        // The form is typed only after applyBO is non-null. The activity is returned without
        // submitting, so each test chooses when to tap.
        waitFor(() -> act.applyBO != null);
        ((ApplyInfoView) act.findViewById(R.id.info_talent_apply)).nameEdit.setText("Lina Park");
        ApplyContactView contact = act.findViewById(R.id.contact_talent_apply);
        contact.emailEdit.setText("lina@mail.example");
        contact.phoneEdit.setText("5550101");
        contact.addressEdit.setText("12 Harbour Road");
        ((EditText) act.findViewById(R.id.remark_talent_apply)).setText("Singer");
        return act;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds the text of one multipart section as it appears in the recorded body: header line,
     * blank line, value and newline. For example, field("phone", "5550101") yields the header
     * naming phone, then "\n\n5550101\n".
     */
    static String field(String name, String value) {
        return "Content-Disposition: form-data; name=\"" + name + "\"\n\n" + value + "\n";
    }

    @Test
    public void applyFormSubmittedReachesTheServer() throws Exception {
        // The user has linked a Twitter account.
        SnsAccountDbManager.getInstance().insert(new DBSnsAcPo("Twitter", "500001", "tw-77", "lina_sings",
                "https://twitter.example/lina_sings", "", "1", "1"));
        // One stored row means snsAccounts holds exactly that account.
        AnchorApplyAct act = openAndFill();
        assertEquals(1, act.snsAccounts.size());
        tap(act.findViewById(R.id.next_talent_apply));

        // Submission happens over the network, so the test waits until the dispatcher has recorded
        // a body.
        waitFor(() -> !applied.isEmpty());
        String body = applied.get(0);
        assertTrue(body, body.contains(field("tuid", "500001")));
        // Values come through form-encoded: the space in the typed name becomes +, just as @ in
        // the email becomes %40 and the address's spaces become +.
        assertTrue(body, body.contains(field("full_name", "Lina+Park")));
        assertTrue(body, body.contains(field("email", "lina%40mail.example")));
        assertTrue(body, body.contains(field("phone", "5550101")));
        assertTrue(body, body.contains(field("address", "12+Harbour+Road")));
        assertTrue(body, body.contains(field("remark", "Singer")));
        assertTrue(body, body.contains(field("apply_type", "t")));
    }

    @Test
    public void withoutALinkedAccountTheFormAsksForOneAndSendsNothing() throws Exception {
        // No social account is inserted in this test, so the screen starts with none linked.
        AnchorApplyAct act = openAndFill();
        tap(act.findViewById(R.id.next_talent_apply));
        // Running the main looper lets the toast that the tap posted actually appear before the
        // test reads it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(act.getString(R.string.enter_valid_sns),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // An empty list means no request ever reached /anchor/applyTalentVerified.
        assertTrue(applied.isEmpty());
    }
}
