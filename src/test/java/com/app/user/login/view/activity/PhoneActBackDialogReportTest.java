/*
 * Checks that closing the back dialog of the phone login page sends an analytics event that
 * reaches a local MockWebServer. setUp points the app's hosts at that server and grants the
 * network permission. It also registers the SDK's event store provider and fills the cached device
 * values before initialising the analytics SDK, because the set-up reads them. The test presses
 * back, touches the dialog's close button, then keeps flushing and decoding uploads through
 * findEvent until the named event appears. Finally it checks that event's properties.
 */
package com.app.user.login.view.activity;

import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.provider.Settings;

import com.app.StartApplication;
import com.app.live.uicommon.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.data.SensorsDataContentProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import app.analytics.AnalyticsUtils;
import app.hostcheck.HostConfig;
import app.params.ParamEncoder;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Touch;

/**
 * The phone login page's back press opens the back dialog; its close button reports the click
 * (LoginDialogReport: page 1, act 3) through the app's EventReporter, whose tracker (SensorsData,
 * set up as the app does, on the analytics host) posts the event to /sa.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class PhoneActBackDialogReportTest {

    MockWebServer server;
    /**
     * The server's thread appends while the test thread iterates during polling, so the list must
     * be thread-safe.
     */
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // Every path, /sa included, gets the same empty success; only the recorded bodies
                // matter here.
                return json("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        // Both host settings get the trimmed base, without its trailing slash, so the tracker's
        // uploads land on this server too.
        HostConfig.apiHost = HostConfig.defaultHost = base.substring(0, base.length() - 1);
        com.app.live.utils.AppHelper.authorizePrivacy();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f1e0c2ab9d34e77");
        // The network state permission the manifest asks for, granted as at install (Robolectric
        // grants none), and the event store provider the SensorsData AAR's manifest declares (this
        // build merges no library manifest).
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions("android.permission.ACCESS_NETWORK_STATE");
        // Registered under the package name plus ".SensorsDataContentProvider", the authority the
        // SDK's event store is reached through.
        Robolectric.setupContentProvider(SensorsDataContentProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".SensorsDataContentProvider");
        // The device values the set-up reads from the native library (not loadable here), as cached.
        ParamEncoder.runtimeArchBit = 64;
        ParamEncoder.cpuFamilyId = 1;
        // Called last, after the permission, the provider and the device values are in place.
        AnalyticsUtils.initSensorsData(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The events of the tracker's uploads: form field data_list, base64 of gzip JSON. */
    JSONObject findEvent(String name) throws Exception {
        for (RecordedRequest request : requests) {
            // Uploads from the tracker go to /sa; every other request is skipped.
            if (!request.getPath().startsWith("/sa")) {
                continue;
            }
            // The body is read from a copy, so it stays readable each time the polling loop calls
            // this method again.
            for (String field : request.getBody().clone().readUtf8().split("&")) {
                if (!field.startsWith("data_list=")) {
                    continue;
                }
                // The value is URL-decoded first, then decoded with the MIME base64 decoder, which
                // tolerates line breaks inside the text.
                byte[] zipped = Base64.getMimeDecoder().decode(
                        URLDecoder.decode(field.substring("data_list=".length()), "UTF-8"));
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
                    in.transferTo(out);
                }
                // The unzipped text is a JSON array of events; the first one whose event field
                // equals name is returned, and null means it has not been uploaded yet.
                JSONArray events = new JSONArray(out.toString("UTF-8"));
                for (int i = 0; i < events.length(); i++) {
                    if (name.equals(events.getJSONObject(i).optString("event"))) {
                        return events.getJSONObject(i);
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void backDialogCloseIsReported() throws Exception {
        PhoneAct act = Robolectric.buildActivity(PhoneAct.class).setup().get();
        // Back on this page opens the dialog instead of closing the page, so the latest dialog is
        // that one.
        act.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        Touch.tap(dialog.findViewById(R.id.img_close));

        // A one-element array lets the lambda hand its result out, since a captured local variable
        // cannot be reassigned.
        JSONObject[] event = new JSONObject[1];
        waitFor(() -> {
            // Asks the SDK to upload its queued events on every poll, so the event can reach the
            // server within the wait.
            SensorsDataAPI.sharedInstance().flush();
            try {
                event[0] = findEvent("kewl_login_back_dialog");
            } catch (Exception e) {
                // Rethrown unchecked, so a failure to decode ends the wait as a test failure
                // rather than as a missed match.
                throw new AssertionError(e);
            }
            return event[0] != null;
        });
        JSONObject properties = event[0].getJSONObject("properties");
        assertEquals(1, properties.getInt("kid"));
        assertEquals(3, properties.getInt("act"));
    }
}
