/*
 * Checks the moment composer against a local server that answers the token, apply, storage and
 * commit calls and serves the cover image, recording every request so tests can inspect headers
 * and bodies afterwards. setUp builds a cover JPEG with an orientation tag, points the API host at
 * the server, points the upload and storage hosts at it through host replacement, and signs in a
 * test account. publishRecordedVideo opens the composer and posts a recorded-video event. Tests
 * then poll for the media list, a toast or the share strip and assert on the recorded requests.
 * applyReply is the one reply a test changes, to make the apply step fail.
 */
package com.app.dynamic.view.activity;

import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;

import com.app.StartApplication;
import com.app.dynamic.view.adapter.DynamicPublishImageAdapter;
import com.app.follow.bean.VideoInfo;
import com.app.shortvideo.presenter.NormalVidInfo;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.hostcheck.HostConfig;
import app.hostcheck.HostStore;
import de.greenrobot.event.EventBus;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * A recorded video handed to the moment composer (DynamicPublishActivity, publish type 5) is
 * uploaded: VidInfo asks the upload token (/video/getTokenV2), its upload client applies at the
 * upload host, posts the video and its cover to the storage the apply reply names and commits, and
 * the committed video's URL goes into the composer's media list, whose cell shows the cover the image
 * pipeline loads from the committed cover URL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class DynamicPublishVideoUploadTest {

    /**
     * Plain text, so the upload test can search for it inside the multipart form read as UTF-8.
     */
    static final byte[] VIDEO = "recorded-video-bytes-0123456789".getBytes(StandardCharsets.UTF_8);

    MockWebServer server;
    /**
     * The server's dispatch threads append to it while find reads it on the test thread. The
     * copy-on-write list lets both proceed without a lock.
     */
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the test thread may replace it before publishing while the dispatcher reads
     * it on a server thread.
     */
    volatile String applyReply = "{\"code\":0,\"data\":{\"vodSessionKey\":\"sess-1\",\"storageAppId\":\"1250\","
            + "\"storageBucket\":\"bkt\",\"storageRegion\":\"gz\","
            + "\"video\":{\"storageSignature\":\"vsig\",\"storagePath\":\"/v/a.mp4\"},"
            + "\"cover\":{\"storageSignature\":\"csig\",\"storagePath\":\"/c/a.jpg\"}}}";

    @Before
    public void setUp() throws Exception {
        // the committed cover: an 8x6 JPEG whose EXIF orientation (6) asks a quarter turn clockwise
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        // Compressed from a blank 8x6 bitmap. Its width and height differ, so a turned decode can
        // be told from an unturned one.
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, plain);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The first two bytes are the JPEG start-of-image marker. The metadata segment goes
        // straight after them, and the rest of the compressed picture follows unchanged.
        jpeg.write(plain.toByteArray(), 0, 2);
        jpeg.write(new byte[]{(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
                0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0});
        jpeg.write(plain.toByteArray(), 2, plain.size() - 2);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getPath();
                // getPath includes the query, so the token call is matched by prefix, while the
                // apply and commit calls below must match path and query exactly.
                if (path.startsWith("/video/getTokenV2")) {
                    return json("{\"status\":200,\"data\":{"
                            + "\"video\":{\"token\":\"sig-video\",\"vid\":\"v1\",\"url\":\"\"},"
                            + "\"image\":{\"token\":\"sig-image\",\"vid\":\"i1\",\"url\":\"\"}}}");
                }
                if (path.equals("/v3/index.php?Action=ApplyUploadUGC")) {
                    return json(applyReply);
                }
                // Both storage uploads, the video and the cover, land under this prefix and get
                // the same success.
                if (path.startsWith("/files/v2/")) {
                    return json("{\"code\":0,\"data\":{}}");
                }
                if (path.equals("/v3/index.php?Action=CommitUploadUGC")) {
                    // The cover URL points back at this server's /c.jpg, so the image pipeline
                    // loads the JPEG built in setUp. The video URL is only compared as text.
                    return json("{\"code\":0,\"data\":{\"fileId\":\"f1\",\"video\":{\"url\":\"http://cdn.test/v.mp4\"},"
                            + "\"cover\":{\"url\":\"" + server.url("/c.jpg") + "\"}}}");
                }
                if (path.equals("/c.jpg")) {
                    // Served with an image content type and the built JPEG bytes.
                    return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(jpeg.toByteArray()));
                }
                return json("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        base = base.substring(0, base.length() - 1);
        HostConfig.apiHost = base;
        // The upload host and the storage are reached through the app's host replacement.
        HostConfig.hostList = new String[]{"https://vod2.qcloud.com", "https://gz.file.myqcloud.com"};
        // Each listed host is mapped to the server's base for both values of the flag, so requests
        // to either host reach the dispatcher above.
        for (String host : HostConfig.hostList) {
            HostStore.putReplaceHost(true, host, base);
            HostStore.putReplaceHost(false, host, base);
        }
        com.app.live.utils.AppHelper.authorizePrivacy();
        // setUp runs after onCreate, so this ANDROID_ID replaces the one StartApplication set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f1e0c2ab9d34e77");
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.nickname = "Tester";
        me.loginType.code = 1;
        // Signs in uid 500001 before the composer opens.
        AccountManager2.INSTANCE.updateAccount(me);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The composer, as the social tab's post button opens it: back asks before it leaves (issue 147, item 6), the
     * question, Quit and Cancel inside the dialog with room; Quit closes the composer. */
    @Test
    public void backAsksAndQuitLeavesTheComposer() throws Exception {
        // DYNAMIC_SOURCE 1 is the only extra the composer gets here.
        android.content.Intent open = new android.content.Intent(RuntimeEnvironment.getApplication(), DynamicPublishActivity.class)
                .putExtra("DYNAMIC_SOURCE", 1);
        DynamicPublishActivity act = Robolectric.buildActivity(DynamicPublishActivity.class, open).setup().get();
        // Back is sent before any touch, so the leave dialog read next can only come from it.
        testsupport.Touch.back();
        android.app.Dialog leave = act.leaveDialog;
        android.widget.TextView quit = leave.findViewById(com.app.live.uicommon.R.id.ok_tv);
        // The question is taken as the first child of the Quit button's parent. This relies on the
        // dialog's layout keeping the text first in that group.
        android.widget.TextView question = (android.widget.TextView) ((android.view.ViewGroup) quit.getParent()).getChildAt(0);
        assertEquals(act.getString(com.app.live.uicommon.R.string.dynamic_publish_leave), question.getText().toString());
        assertEquals(act.getString(com.app.live.uicommon.R.string.dynamic_publish_leave_quit), quit.getText().toString());
        // Checks that the question, Quit and Cancel all lie within the dialog's decor view.
        testsupport.Rows.assertInside(leave.getWindow().getDecorView(), question, quit,
                leave.findViewById(com.app.live.uicommon.R.id.cancel_tv));
        testsupport.Touch.tap(quit);
        // Quit only has to start finishing the composer. isFinishing is true before the activity
        // is destroyed.
        assertTrue(act.isFinishing());
    }

    /** Opens the composer and hands it a recorded video as the recorder does (publish type 5). */
    DynamicPublishActivity publishRecordedVideo() throws Exception {
        // Built without an intent, unlike the back test, and then fed the video by event.
        DynamicPublishActivity act = Robolectric.buildActivity(DynamicPublishActivity.class).setup().get();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File video = new File(dir, "clip.mp4");
        File cover = new File(dir, "clip.jpg");
        // The video file holds exactly VIDEO, whose bytes the upload test then finds in the posted
        // form under the filename clip.mp4.
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(VIDEO);
        }
        try (FileOutputStream out = new FileOutputStream(cover)) {
            // A five-byte cover file. Only its upload is checked, while the cover the cell shows
            // comes from the commit reply's URL.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        NormalVidInfo info = new NormalVidInfo();
        info.publishType = 5;
        info.videoPath = video.getPath();
        info.coverPath = cover.getPath();
        // Posted on the default bus after setup() has returned, so the composer is already resumed
        // when the event goes out.
        EventBus.getDefault().post(info);
        return act;
    }

    /**
     * Returns the first recorded request, in arrival order, whose path and query start with
     * prefix, or null when none does.
     */
    RecordedRequest find(String prefix) {
        for (RecordedRequest r : requests) {
            if (r.getPath().startsWith(prefix)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void recordedVideoIsUploadedAndItsUrlListed() throws Exception {
        DynamicPublishActivity act = publishRecordedVideo();
        // The media list gains its item only after the commit reply, so once it is non-empty every
        // request asserted below has been recorded.
        waitFor(() -> !act.imageAdapter.items.isEmpty());

        RecordedRequest apply = find("/v3/index.php?Action=ApplyUploadUGC");
        // The apply body carries the video token from the token reply, sig-video.
        assertTrue(apply.getBody().readUtf8().contains("\"signature\":\"sig-video\""));
        // The path is /files/v2/, then storageAppId 1250, then /, then bucket bkt, then
        // storagePath /v/a.mp4 from the apply reply. Together they give
        // /files/v2/1250/bkt/v/a.mp4.
        RecordedRequest upload = find("/files/v2/1250/bkt/v/a.mp4");
        // The video's storageSignature from the apply reply, vsig, is sent as the Authorization
        // header.
        assertEquals("vsig", upload.getHeader("Authorization"));
        assertTrue(upload.getHeader("Content-Type").startsWith("multipart/form-data; boundary="));
        // Reading a body drains its buffer, so each recorded body is read only once in this test.
        String form = upload.getBody().readString(StandardCharsets.UTF_8);
        assertTrue(form.contains("name=\"filecontent\"; filename=\"clip.mp4\""));
        assertTrue(form.contains(new String(VIDEO, StandardCharsets.UTF_8)));
        // The cover follows the same rule with its own signature and path, csig and /c/a.jpg.
        assertEquals("csig", find("/files/v2/1250/bkt/c/a.jpg").getHeader("Authorization"));
        assertTrue(find("/v3/index.php?Action=CommitUploadUGC").getBody().readUtf8()
                .contains("\"vodSessionKey\":\"sess-1\""));

        // The first item is the committed video, carrying the URLs from the commit reply.
        VideoInfo listed = (VideoInfo) act.imageAdapter.items.get(0);
        assertEquals("http://cdn.test/v.mp4", listed.getVideo_url());
        assertEquals(server.url("/c.jpg").toString(), listed.getCover_url());
        // the composer's video cell shows the cover, fetched, turned upright (6x8) and decoded by the image pipeline
        waitFor(() -> shownCover(act) != null);
        // shownCover is read again after the wait. Until the placeholder is replaced it returns
        // null, which is why waitFor polls it first.
        assertEquals(6, shownCover(act).getWidth());
        assertEquals(8, shownCover(act).getHeight());
    }

    /** With three share apps installed, the composer's share strip shows them side by side, each with room; one touched is chosen. */
    @Test
    public void theShareStripOffersTheInstalledApps() throws Exception {
        // Each package is installed on the shadow package manager before the composer is built
        // below.
        for (String app : new String[]{"com.instagram.android", "com.facebook.orca", "com.whatsapp"}) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = app;
            org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        DynamicPublishActivity act = Robolectric.buildActivity(DynamicPublishActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView strip = act.shareFragment.mShareList;
        // Polls until the strip has laid out all three items.
        waitFor(() -> strip.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            // Each item must have room, and each one's left edge must be at or past the previous
            // one's right edge, so the three sit left to right without overlap.
            assertTrue(testsupport.Touch.hasRoom(strip.getChildAt(i)) && (i == 0 || strip.getChildAt(i - 1).getRight() <= strip.getChildAt(i).getLeft()));
        }
        // Touches the third item.
        testsupport.Touch.tap(strip.getChildAt(2));
        // Polls for the item's image to show as selected, then checks the backing item's selected
        // flag as well.
        waitFor(() -> strip.getChildAt(2).findViewById(com.app.live.uicommon.R.id.img_share).isSelected());
        assertTrue(act.shareFragment.mShareItems.get(2).selected);
    }

    /**
     * Returns null until the list has exactly one cell and that cell's poster no longer shows its
     * placeholder, so waitFor can poll it.
     */
    static Bitmap shownCover(DynamicPublishActivity act) {
        if (act.imageRecyclerView.getChildCount() != 1) {
            return null;
        }
        DynamicPublishImageAdapter.VideoViewHolder cell = (DynamicPublishImageAdapter.VideoViewHolder)
                act.imageRecyclerView.getChildViewHolder(act.imageRecyclerView.getChildAt(0));
        // Once past the placeholder, the poster's drawable is cast to BitmapDrawable to reach the
        // decoded bitmap.
        return cell.posterImage.placeholderShown ? null : ((BitmapDrawable) cell.posterImage.getDrawable()).getBitmap();
    }

    @Test
    public void refusedApplyUploadsNothingAndToasts() throws Exception {
        // Set before the video is posted, so the apply request gets this non-zero code.
        applyReply = "{\"code\":1002,\"message\":\"signature expired\"}";
        DynamicPublishActivity act = publishRecordedVideo();
        String failed = act.getString(com.app.live.uicommon.R.string.post_publish_image_failed);
        // Polls until the latest toast carries the publish-failed text.
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // The apply request was made, but nothing was posted to storage and the media list stayed
        // empty.
        assertTrue(find("/v3/index.php?Action=ApplyUploadUGC") != null);
        assertEquals(null, find("/files/v2/"));
        assertTrue(act.imageAdapter.items.isEmpty());
    }
}
