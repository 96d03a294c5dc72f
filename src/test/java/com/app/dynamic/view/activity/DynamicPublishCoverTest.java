package com.app.dynamic.view.activity;

import static testsupport.TestLoop.json;
import static testsupport.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

import com.app.StartApplication;
import com.app.dynamic.view.adapter.DynamicPublishImageAdapter;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import app.hostcheck.HostConfig;
import app.hostcheck.HostStore;
import de.greenrobot.event.EventBus;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The moment composer shows a recorded video's cover: the upload (as in DynamicPublishVideoUploadTest)
 * commits with the cover's URL, and the composer's media grid shows the picture the image pipeline
 * loads from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class DynamicPublishCoverTest {

    MockWebServer server;
    byte[] cover;

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        cover = png.toByteArray();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/video/getTokenV2")) {
                    return json("{\"status\":200,\"data\":{\"video\":{\"token\":\"sv\",\"vid\":\"v1\",\"url\":\"\"},"
                            + "\"image\":{\"token\":\"si\",\"vid\":\"i1\",\"url\":\"\"}}}");
                }
                if (path.equals("/v3/index.php?Action=ApplyUploadUGC")) {
                    return json("{\"code\":0,\"data\":{\"vodSessionKey\":\"s1\",\"storageAppId\":\"1250\","
                            + "\"storageBucket\":\"bkt\",\"storageRegion\":\"gz\",\"video\":{\"storagePath\":\"/v/a.mp4\"},"
                            + "\"cover\":{\"storagePath\":\"/c/a.png\"}}}");
                }
                if (path.equals("/v3/index.php?Action=CommitUploadUGC")) {
                    return json("{\"code\":0,\"data\":{\"video\":{\"url\":\"" + server.url("/v.mp4") + "\"},"
                            + "\"cover\":{\"url\":\"" + server.url("/c.png") + "\"}}}");
                }
                if (path.equals("/c.png")) {
                    return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(cover));
                }
                return json("{\"code\":0,\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        base = base.substring(0, base.length() - 1);
        HostConfig.apiHost = base;
        HostConfig.hostList = new String[]{"https://vod2.qcloud.com", "https://gz.file.myqcloud.com"};
        for (String host : HostConfig.hostList) {
            HostStore.putReplaceHost(true, host, base);
            HostStore.putReplaceHost(false, host, base);
        }
        com.app.live.utils.AppHelper.authorizePrivacy();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f1e0c2ab9d34e77");
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.loginType.code = 1;
        AccountManager2.INSTANCE.updateAccount(me);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void recordedVideosCoverIsShown() throws Exception {
        DynamicPublishActivity act = Robolectric.buildActivity(DynamicPublishActivity.class).setup().get();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        NormalVidInfo info = new NormalVidInfo();
        info.publishType = 5;
        info.videoPath = new File(dir, "clip.mp4").getPath();
        info.coverPath = new File(dir, "clip.png").getPath();
        try (FileOutputStream out = new FileOutputStream(info.videoPath)) {
            out.write(1);
        }
        try (FileOutputStream out = new FileOutputStream(info.coverPath)) {
            out.write(cover);
        }
        EventBus.getDefault().post(info);
        waitFor(() -> shown(act) != null);

        Bitmap shown = shown(act);
        assertEquals(8, shown.getWidth());
        assertEquals(6, shown.getHeight());
    }

    static Bitmap shown(DynamicPublishActivity act) {
        if (act.imageRecyclerView.getChildCount() != 1) {
            return null;
        }
        DynamicPublishImageAdapter.VideoViewHolder cell = (DynamicPublishImageAdapter.VideoViewHolder)
                act.imageRecyclerView.getChildViewHolder(act.imageRecyclerView.getChildAt(0));
        Drawable drawable = cell.posterImage.getDrawable();
        return cell.posterImage.placeholderShown ? null : ((BitmapDrawable) drawable).getBitmap();
    }
}

