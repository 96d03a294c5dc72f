package com.app.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestLoop.json;
import static testsupport.TestLoop.throughParcel;
import static testsupport.TestLoop.waitFor;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.StartApplication;
import com.app.dynamic.view.activity.DynamicPublishActivity;
import com.app.live.activity.fragment.ShortVidFra;
import com.app.live.activity.fragment.SongLocalMusicFra;
import com.app.shortvideo.view.ui.SoundEffectBar;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.activity.LoginMainAct;
import com.app.util.PermissionUtil;
import com.ralviria.recordlib.service.model.processor.Mp4InputProcessor;
import com.ralviria.recordlib.service.util.ClickBlocker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.callback.DensityUtil;
import app.context.AppState;
import app.hostcheck.HostConfig;
import app.letter.chat.StatsReporter;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.Touch;

/**
 * Recording a short video from the moment composer: the web link cmlivepro://opendynamicrelease
 * reaches H5TransActivity (by its manifest filter), which opens the composer (DynamicPublishActivity);
 * its video button starts the recorder (ShortVideoRecorderActivity) for a result, and the
 * recorder's fragment opens in its recording mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class ShortVideoRecorderActivityTest {

    MockWebServer server;
    /** The activities a test opened, closed with it (an open one stays on EventBus). */
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getRequestUrl().encodedPath().equals("/video/bgm")) {
                    // The songs to put under a video: one.
                    return json("{\"status\":200,\"data\":{\"hasnext\":0,\"list\":[{\"index\":1,\"name\":\"Sunny\","
                            + "\"author\":\"Ayo Bello\",\"voice\":\"" + server.url("/bgm/sunny.mp3") + "\",\"image\":\"\","
                            + "\"length\":\"30\"}]}}");
                }
                if (request.getRequestUrl().encodedPath().equals("/video/stickers")) {
                    // The stickers to put on a video: three.
                    return json("{\"status\":200,\"data\":{\"hasnext\":0,\"list\":[{\"index\":1,\"img\":\"\"},"
                            + "{\"index\":2,\"img\":\"\"},{\"index\":3,\"img\":\"\"}]}}");
                }
                return json("{\"status\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        HostConfig.apiHost = base.substring(0, base.length() - 1);
        Application app = RuntimeEnvironment.getApplication();
        com.app.live.utils.AppHelper.authorizePrivacy();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1e0c2ab9d34e77");
        // The user granted the camera, microphone and storage earlier.
        shadowOf(app).grantPermissions(PermissionUtil.cameraMicStoragePermissions);
        // The composer's and the song pages' double-tap guards keep their last tap in a static; the
        // clock starts again for each test of this JVM.
        ReflectionHelpers.setStaticField(StatsReporter.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(ClickBlocker.class, "sLastClickTime", 0L);
    }

    @After
    public void tearDown() throws Exception {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        server.shutdown();
    }

    static void signIn(int loginType) {
        AccountInfo me = new AccountInfo();
        me.uid = "500001";
        me.nickname = "Tester";
        me.loginType.code = loginType;
        AccountManager2.INSTANCE.updateAccount(me);
    }

    /** Follows the link to the composer as the system delivers it: resolved by the manifest. */
    DynamicPublishActivity openComposerFromLink() throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cmlivepro://opendynamicrelease"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertNotNull(target);
        assertEquals(H5TransActivity.class.getName(), target.activityInfo.name);

        ActivityController<H5TransActivity> h5Page = Robolectric.buildActivity(H5TransActivity.class, link).setup();
        opened.add(h5Page);
        H5TransActivity h5 = h5Page.get();
        Intent composer = null;
        for (ShadowActivity.IntentForResult next = shadowOf(h5).getNextStartedActivityForResult(); next != null;
                next = shadowOf(h5).getNextStartedActivityForResult()) {
            if (DynamicPublishActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                composer = next.intent;
            }
        }
        assertNotNull(composer);
        ActivityController<DynamicPublishActivity> composerPage = Robolectric.buildActivity(DynamicPublishActivity.class, composer).setup();
        opened.add(composerPage);
        DynamicPublishActivity act = composerPage.get();
        waitFor(() -> act.videoView.isEnabled());
        return act;
    }

    @Test
    public void composerVideoButtonRecords() throws Exception {
        signIn(1);
        DynamicPublishActivity composer = openComposerFromLink();
        assertTrue(composer.videoView.isEnabled());

        Touch.tap(composer.videoView);
        ShadowActivity.IntentForResult started = shadowOf(composer).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(3, started.requestCode);
        assertEquals(ShortVideoRecorderActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(5, started.intent.getIntExtra("param_type", 0));

        ActivityController<ShortVideoRecorderActivity> recorderPage = Robolectric.buildActivity(ShortVideoRecorderActivity.class, started.intent).setup();
        opened.add(recorderPage);
        ShortVideoRecorderActivity recorder = recorderPage.get();
        waitFor(() -> recorder.shortVidFragment != null && recorder.shortVidFragment.getView() != null);
        assertFalse(recorder.isFinishing());
        ShortVidFra fra = recorder.shortVidFragment;
        // Recording mode: the music button and its cover show, the small music icon is hidden; no
        // music came with the composer's recorder, so the button may choose one.
        assertEquals(View.VISIBLE, fra.musicButton.getVisibility());
        assertTrue(fra.musicButton.isClickable());
        assertTrue(fra.musicButton.isEnabled());
        assertEquals(View.GONE, fra.musicIcon.getVisibility());
        assertEquals(View.VISIBLE, fra.musicCover.getVisibility());
        assertEquals(View.VISIBLE, fra.musicLayout.getVisibility());
    }

    /** A signed-in user's composer, from its link, starts the recorder with its video button. */
    ShortVideoRecorderActivity openRecorder() throws Exception {
        signIn(1);
        DynamicPublishActivity composer = openComposerFromLink();
        Touch.tap(composer.videoView);
        Intent toRecorder = shadowOf(composer).getNextStartedActivityForResult().intent;
        ActivityController<ShortVideoRecorderActivity> recorderPage = Robolectric.buildActivity(ShortVideoRecorderActivity.class, toRecorder).setup();
        opened.add(recorderPage);
        ShortVideoRecorderActivity recorder = recorderPage.get();
        waitFor(() -> recorder.shortVidFragment != null && recorder.shortVidFragment.getView() != null);
        return recorder;
    }

    /** The recorder's choose-from-files button opens the cut page: a chosen 30 s video's three screenshots, as the
     * screenshot generator hands them over, lie side by side on the cut's strip, each with room. */
    @Test
    public void aChosenVideosScreenshotsLieOnTheCutStrip() throws Exception {
        ShortVideoRecorderActivity recorder = openRecorder();
        Touch.tap(recorder.shortVidFragment.getView().findViewById(com.app.live.uicommon.R.id.view_choose_from_fs));
        ActivityController<ShortVideoCutActivity> cutPage =
                Robolectric.buildActivity(ShortVideoCutActivity.class, shadowOf(recorder).getNextStartedActivity()).setup();
        opened.add(cutPage);
        ShortVideoCutActivity.Info info = new ShortVideoCutActivity.Info();
        ArrayList<String> shots = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            shots.add(new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "shot" + i + ".jpg").getPath());
        }
        info.setSor(shots);
        info.setTime(30000);
        info.setUri(android.net.Uri.fromFile(new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "chosen.mp4")));
        ShortVideoCutActivity cut = cutPage.get();
        cut.handler.obtainMessage(2, info).sendToTarget();
        waitFor(() -> cut.cutFragment != null && cut.cutFragment.thumbnailList != null && cut.cutFragment.thumbnailList.getChildCount() == 3);
        androidx.recyclerview.widget.RecyclerView strip = cut.cutFragment.thumbnailList;
        for (int i = 0; i < 3; i++) {
            assertTrue(Touch.hasRoom(strip.getChildAt(i)) && (i == 0 || strip.getChildAt(i - 1).getRight() <= strip.getChildAt(i).getLeft()));
        }
    }

    /** A short touch on Record (no hold) records nothing and tells the user to hold it. */
    @Test
    public void aShortTouchOnRecordAsksToHoldIt() throws Exception {
        ShortVidFra fra = openRecorder().shortVidFragment;

        Touch.tap(fra.recordButton);

        assertEquals(View.VISIBLE, fra.timeView.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.app.live.uicommon.R.string.long_press_shoot),
                fra.timeView.getText().toString());
        assertEquals(0, fra.progressBar.getProgress());
    }

    /** The recorder's music button opens the song picker; its local music entry opens the local music page (its
     * list, back and search), whose search opens the search page's input; back steps out to the recorder. */
    @Test
    public void theSongPickersLocalMusicOpensWithItsSearch() throws Exception {
        ShortVideoRecorderActivity recorder = openRecorder();
        ShortVidFra fra = recorder.shortVidFragment;

        Touch.tap(fra.musicButton);
        waitFor(() -> recorder.songSelectFragment != null && recorder.songSelectFragment.isVisible());
        Touch.tap(recorder.songSelectFragment.getView().findViewById(com.app.live.uicommon.R.id.bgm_local_music));
        waitFor(() -> recorder.songLocalFragment != null && recorder.songLocalFragment.isVisible());
        SongLocalMusicFra local = recorder.songLocalFragment;
        assertFalse(recorder.songSelectFragment.isVisible());
        assertTrue(Touch.hasRoom(local.listView));
        assertTrue(Touch.hasRoom(local.rootView.findViewById(com.app.live.uicommon.R.id.local_music_list_back)));
        View search = local.rootView.findViewById(com.app.live.uicommon.R.id.local_music_search_container);
        assertTrue(Touch.hasRoom(search));

        Touch.tap(search);
        waitFor(() -> recorder.songSearchFragment != null && recorder.songSearchFragment.isVisible());
        assertFalse(local.isVisible());
        assertTrue(Touch.hasRoom(recorder.songSearchFragment.searchInput));
        assertTrue(Touch.hasRoom(recorder.songSearchFragment.listView));

        // Back steps out: to the local page, to the picker, to the recorder.
        Touch.back();
        waitFor(() -> local.isVisible());
        assertFalse(recorder.songSearchFragment.isVisible());
        Touch.back();
        waitFor(() -> recorder.songSelectFragment.isVisible());
        assertFalse(local.isVisible());
        Touch.back();
        waitFor(() -> fra.isVisible());
        assertFalse(recorder.songSelectFragment.isVisible());
        assertTrue(Touch.hasRoom(fra.musicButton));
    }

    /** The recorder whose preview surface the phone has created: its recording client is set up on it. */
    ShortVidFra openRecorderOnItsSurface() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ShortVidFra fra = openRecorder().shortVidFragment;
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(fra.cameraView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        waitFor(() -> fra.recordClient != null);
        return fra;
    }

    /** A finger held on the view (at its centre, through the activity's window) while the looper's clock runs on. */
    static void hold(View view, long millis) {
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        window.dispatchTouchEvent(down);
        down.recycle();
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        long later = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, later, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(up);
        up.recycle();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** A signed-in user records a video from the composer's link by holding Record (its time bar, an animation, runs to
     * its end on the test's frames, so the section closes at its longest); Done writes the file and the recorder opens
     * the editor. */
    VideoEditActivity openEditor() throws Exception {
        ShortVidFra fra = openRecorderOnItsSurface();
        ShortVideoRecorderActivity recorder = (ShortVideoRecorderActivity) fra.getActivity();

        hold(fra.recordButton, 8000);
        assertTrue(fra.recordingLocked);
        assertTrue(fra.recordingPaused);
        assertTrue(fra.progressBar.getProgress() >= fra.getMinProgressPermille());
        waitFor(() -> fra.confirmButton.isEnabled());
        // The link's and the composer's starts are taken off, so the start waited for below is Done's (its file is
        // written on the recorder's thread).
        while (shadowOf(recorder).getNextStartedActivity() != null) { }
        Touch.tap(fra.confirmButton);
        waitFor(() -> shadowOf(recorder).peekNextStartedActivity() != null);
        Intent toEditor = shadowOf(recorder).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), toEditor.getComponent().getClassName());
        ActivityController<VideoEditActivity> editorPage = Robolectric.buildActivity(VideoEditActivity.class, throughParcel(toEditor)).setup();
        opened.add(editorPage);
        return editorPage.get();
    }

    @Test
    public void theEditorsSoundBarShowsItsScreenshotsUnderItsThumb() throws Exception {
        VideoEditActivity editor = openEditor();
        // The video's screenshots, listed as the generator lists them (its GL snapshots do not run here).
        List<String> shots = editor.mediaEditHelper.getSoundScreenShotList();
        for (int i = 0; i < 5; i++) {
            shots.add("/data/shots/" + i + ".jpg");
        }

        Touch.tap(editor.findViewById(com.app.live.uicommon.R.id.btn_music));
        shadowOf(Looper.getMainLooper()).idle();
        SoundEffectBar bar = editor.soundEditFra.mSoundEffectBar;
        assertEquals(10, bar.getScreenShotPaths().size());
        assertEquals(AppState.launchTime, bar.getSeekBar().getLayoutParams().width);
        assertTrue(bar.adapter.thumbW > 0);
        // The thumb: 7dp wide, as tall as the screenshots.
        Drawable thumb = bar.getSeekBar().getThumb();
        assertEquals(DensityUtil.dpToPx(7.0F), thumb.getIntrinsicWidth());
        assertEquals(bar.adapter.thumbH, thumb.getIntrinsicHeight());
        assertTrue(thumb.getIntrinsicHeight() > 0);
    }

    /** The editor's image button opens the stickers: the server's three lie in one row, each with its room. */
    @Test
    public void theEditorsStickersLieSeveralARow() throws Exception {
        VideoEditActivity editor = openEditor();
        Touch.tap(editor.findViewById(com.app.live.uicommon.R.id.btn_image));
        waitFor(() -> editor.chartletFragment != null && editor.chartletFragment.chartletGrid != null
                && editor.chartletFragment.chartletGrid.getRefreshableView().getChildCount() == 3);
        android.widget.GridView grid = editor.chartletFragment.chartletGrid.getRefreshableView();
        for (int i = 0; i < 3; i++) {
            assertTrue(Touch.hasRoom(grid.getChildAt(i)));
            assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(i).getTop());
        }
        assertTrue(grid.getChildAt(1).getLeft() >= grid.getChildAt(0).getRight());
    }

    /** The editor's song opens the music panel with its volume bar: no music yet, so all the original sound. */
    @Test
    public void theEditorsSongOpensTheMusicPanelWithItsVolumeBar() throws Exception {
        VideoEditActivity editor = openEditor();

        Touch.tap(editor.findViewById(com.app.live.uicommon.R.id.btn_song));

        waitFor(() -> editor.songSelectFra != null && editor.songSelectFra.musicEditBar != null);
        com.app.shortvideo.view.ui.MusicEditBar bar = editor.songSelectFra.musicEditBar;
        assertEquals("100%", bar.originText.getText().toString());
        assertEquals("0%", bar.musicText.getText().toString());
        assertFalse(bar.seekBar.isEnabled());
    }

    /** A song touched in the editor's music panel starts loading to play. */
    @Test
    public void aSongTouchedInTheEditorsMusicPanelStartsPlaying() throws Exception {
        VideoEditActivity editor = openEditor();
        Touch.tap(editor.findViewById(com.app.live.uicommon.R.id.btn_song));
        waitFor(() -> editor.songSelectFra != null && editor.songSelectFra.songAdapter != null
                && editor.songSelectFra.songAdapter.getCount() > 0);
        android.widget.ListView songs = editor.songSelectFra.pullRefreshList.getRefreshableView();
        View row = null;
        for (int i = 0; i < songs.getChildCount(); i++) {
            android.widget.TextView name = songs.getChildAt(i).findViewById(com.app.live.uicommon.R.id.name);
            if (name != null && "Sunny".contentEquals(name.getText())) {
                row = songs.getChildAt(i);
            }
        }
        assertNotNull("the server's song is listed", row);

        Touch.tap(row);
        assertEquals(View.VISIBLE, row.findViewById(com.app.live.uicommon.R.id.music_loading).getVisibility());
        assertEquals(songs.getPositionForView(row) - songs.getHeaderViewsCount(), editor.songSelectFra.songAdapter.playingPosition);
    }

    @Test
    public void tappingTwoVoicesInTheEditorSwitchesItsAudio() throws Exception {
        VideoEditActivity editor = openEditor();
        // The recording's sound, and the player the editor's surface starts (its decoders are native).
        File sound = new File(RuntimeEnvironment.getApplication().getCacheDir(), "recorded.wav");
        Files.write(sound.toPath(), new byte[]{1, 2, 3, 4});
        editor.mediaEditHelper.setOriginalAudioPath(sound.getPath());
        editor.mp4Processor = new Mp4InputProcessor();
        editor.mp4Processor.setMediaEditHelper(editor.mediaEditHelper);

        Touch.tap(editor.findViewById(com.app.live.uicommon.R.id.btn_sound));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView voices = editor.voiceChangeFra.voiceList;
        waitFor(() -> voices.findViewHolderForAdapterPosition(1) != null);
        // The second voice (6 semitones) plays a processed copy of the sound.
        Touch.tap(voices.findViewHolderForAdapterPosition(1).itemView.findViewById(com.app.live.uicommon.R.id.layout_container));
        waitFor(() -> editor.mediaEditHelper.getAudioPath().endsWith("_voice_tmp.wav"));
        assertTrue(editor.mediaEditHelper.getAudioPath().endsWith("_voice_tmp.wav"));
        assertEquals(6.0F, editor.mediaEditHelper.getSemiTones(), 0.0F);
        // The first (no change) plays the sound as recorded.
        Touch.tap(voices.findViewHolderForAdapterPosition(0).itemView.findViewById(com.app.live.uicommon.R.id.layout_container));
        waitFor(() -> sound.getPath().equals(editor.mediaEditHelper.getAudioPath()));
        assertEquals(sound.getPath(), editor.mediaEditHelper.getAudioPath());
        assertEquals(0.0F, editor.mediaEditHelper.getSemiTones(), 0.0F);
    }

    @Test
    public void visitorIsSentToLoginInsteadOfRecorder() throws Exception {
        // A visitor (login type 301) gets the login screen; no recorder starts.
        signIn(301);
        DynamicPublishActivity composer = openComposerFromLink();

        Touch.tap(composer.videoView);
        ShadowActivity.IntentForResult started = shadowOf(composer).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(LoginMainAct.class.getName(), started.intent.getComponent().getClassName());
        assertNull(shadowOf(composer).getNextStartedActivityForResult());
    }
}
