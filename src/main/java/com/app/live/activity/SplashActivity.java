/*
 * Runs the launch screen: once privacy consent is settled, it picks a splash (a birthday greeting,
 * a loaded ad or none), shows a skip countdown, and then leaves for email verification or the
 * video list. setupSplash chooses the splash and calls scheduleNext, which clears the
 * SplashHandler queue and queues one navigation message (register, interact or init) after a delay
 * set by the splash kind, plus a countdown message that requeues itself. SplashHandler carries out
 * the navigation; for init and interact it first stores a fresh splash ad choice from remote
 * config, which showSplashAd reads under the ad_splash_* keys, then opens the video list and
 * finishes. Taps, onResume and onDestroy all work on the same handler queue, and the static
 * isFirstLaunch flag carries across instances in one process. onCreate also starts a background
 * download of a versioned dialog config archive.
 */
package com.app.live.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.TextView;

import app.advert.SplashAdItem;
import app.util4.ConfigHelper;
import app.jsbridge.LocaleState;
import app.jsbridge.PageLoadTracker;
import app.jsbridge.StatReporter;
import app.logging.ThreadPools;
import app.resources.ResourceProvider;
import app.support.AdStatistics;
import app.ui.toast.ThreadUtils;
import app.ui.toast.Md5Utils;
import app.pay.CommonUtils2;
import app.util2.PrefsStore;
import app.download.DownloadInfo;
import app.download.DownloadManager;
import app.global.SplashPreloadTask;
import app.live.callback.ConfigDownloadListener;
import app.live.callback.SplashInitTask;
import app.live.callback.SplashLoginCheckTask;
import app.startup.SplashAdPresenter;
import app.startup.SplashZipDownloadTask;
import app.config2.DeepLinkRouter;
import app.jump.SplashJumpTarget;
import app.model3.CodeLabel;
import app.splash.SplashConfig;
import app.user.callbacks.UiHelper;

import com.app.BloodEyeApplication;
import com.app.common.http.HttpManager;
import com.app.common.resource.LMBitmapHelper;
import com.app.live.utils.AppHelper;
import com.app.user.VideoListDownloader;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.activity.EmailVerifyAct;
import com.app.util.BugReportUtil;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.europe.live.R;
import com.ralviria.recordlib.service.util.LogHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

public class SplashActivity extends Activity implements View.OnClickListener {

    private final static String LOG_TAG = "SplashActivity";
    /**
     * Set to the wall-clock time when setupSplash starts; being static, it holds the value from
     * the most recent splash in the process.
     */
    public static long startTimeMillis;
    /**
     * Static, and cleared only in scheduleNext after a timed launch-image splash, so it stays true
     * across SplashActivity instances until then; it gates the ad loader and the delayed interact
     * step.
     */
    public static boolean isFirstLaunch = true;
    /**
     * Created in setupSplash, so it stays null until the privacy check passes; onResume and
     * onDestroy test for that.
     */
    public SplashHandler handler = null;
    public VideoListDownloader videoFeature;
    /**
     * Read once when the activity is constructed; a later change to the stored values does not
     * reach this instance.
     */
    public String emailActiveAddress = PrefsStore.getInstance(BloodEyeApplication.instance).getString(
            "email_active_address", "");
    public String emailActivePassword = PrefsStore.getInstance(BloodEyeApplication.instance).getString(
            "email_active_password", "");
    /**
     * Defaults to 1, so the email registration route is taken only when a stored status of 0
     * exists together with a non-empty address and password.
     */
    public int emailActiveStatus = PrefsStore.getInstance(BloodEyeApplication.instance).getInt(
            "email_active_status", 1);
    public SplashAdPresenter adPresenter = null;

    /**
     * Set by showSplashAd and passed to ad reporting and to the deep link built on a tap.
     */
    public String splashUrl = null;
    public int splashType = 0;
    /**
     * Seconds the splash stays up; scheduleNext turns it into the navigation delay and the
     * countdown start.
     */
    public int splashSeconds;
    public MediaPlayer mediaPlayer;
    public SurfaceHolder surfaceHolder;
    public SplashSurfaceCallback surfaceCallback;

    /**
     * Static with a weak reference, so the surface holder does not keep a finished activity alive;
     * it plays videoUri on the activity's player once the surface exists.
     */
    public static class SplashSurfaceCallback implements SurfaceHolder.Callback {
        public final WeakReference<SplashActivity> activityRef;
        public final Uri videoUri;

        public SplashSurfaceCallback(SplashActivity activity, Uri uri) {
            this.activityRef = new WeakReference<>(activity);
            this.videoUri = uri;
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            SplashActivity activity = this.activityRef != null ? this.activityRef.get() : null;
            if (activity == null) {
                return;
            }
            // The player is created right after this callback is registered in showSplashAd; if it
            // is still null here, the surface appears without playback.
            if (activity.mediaPlayer != null) {
                try {
                    // reset returns the player to idle so setDataSource is allowed even after
                    // earlier use; prepare blocks the calling thread until the media is ready, and
                    // any failure is only logged while the splash timer keeps running.
                    activity.mediaPlayer.reset();
                    activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    activity.mediaPlayer.setDisplay(activity.surfaceHolder);
                    activity.mediaPlayer.setDataSource(activity, videoUri);
                    activity.mediaPlayer.prepare();
                    activity.mediaPlayer.start();
                } catch (Exception e) {
                    LogHelper.x("SplashActivity", "MediaPlayer start >> MediaPlayer start is fail");
                }
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            SplashActivity activity = this.activityRef != null ? this.activityRef.get() : null;
            if (activity == null) {
                return;
            }
            if (activity.mediaPlayer != null) {
                try {
                    // stop is legal only from started or paused states, so the isPlaying guard and
                    // the IllegalStateException catch keep a bad player state from breaking
                    // surface teardown.
                    if (activity.mediaPlayer.isPlaying()) {
                        activity.mediaPlayer.stop();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SplashActivity.class));
    }

    /**
     * Compares the month and day of the logged-in account's birthday with today in the device's
     * default time zone, ignoring the year. The string must be exactly ten characters, with the
     * month at index 5-6 and the day at 8-9: "1990-07-15" gives "0715", which matches when today
     * formats as 0715. Characters 4 and 7 are not checked, and an empty or other-length birthday
     * gives false.
     */
    public final boolean isBirthdayToday() {
        if (!AccountManager2.INSTANCE.isLoggedIn()) {
            return false;
        }

        boolean flag = false;
        String birthday = AccountManager2.INSTANCE.getCurrentAccount().birthday;
        if (!TextUtils.isEmpty(birthday) && birthday.length() == 10) {
            String mmdd = birthday.substring(5, 7) + birthday.substring(8, 10);
            SimpleDateFormat format = new SimpleDateFormat("MMdd");
            flag = TextUtils.equals(format.format(Long.valueOf(System.currentTimeMillis())), mmdd);
        }
        return flag;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * Called from onCreate directly or from the consent callback. The handler must exist before
     * scheduleNext runs, and the step chosen here fixes the delay: 5 (birthday) waits
     * splashSeconds, 4 (ad loading) waits one second, and 0 sends the navigation at once.
     */
    public final void setupSplash() {
        int splashNextStep = 0;
        adPresenter = new SplashAdPresenter();
        handler = new SplashHandler(this);
        startTimeMillis = System.currentTimeMillis();
        // Resets a per-user country-code toggle to false on each splash.
        PrefsStore.getInstance(this).setToggleStatusCountryCode(AccountManager2.INSTANCE.getUserId(), false);
        if (AppHelper.isPrivacyAuthorized()) {
            // Background init work is posted only when consent is already recorded at this point.
            ThreadUtils.postCpu(new SplashInitTask(this));
        }
        SplashLoginCheckTask loginCheckTask = new SplashLoginCheckTask(this);
        Handler mainHandler = ThreadUtils.mainHandler;
        synchronized (ThreadUtils.class) {
            mainHandler.postDelayed(loginCheckTask, 300L);
        }
        /**
         * 判定生日
         *
         * */
        boolean isBirthday = isBirthdayToday();
        boolean isAdSpread = false;
        // The birthday bitmap is shown right away and takes priority over ads; showSplashAd with
        // source 2 also sets splashSeconds, which scheduleNext reads next.
        if (isBirthday) {
            showSplashAd(LMBitmapHelper.decodeResource(R.drawable.icon_birthday), null, 2);
        } else if (isFirstLaunch && AccountManager2.INSTANCE.isLoggedIn()) {
            // The ad loads on a background pool, so only the one-second IMG_SPLASH step is
            // scheduled here; any later scheduleNext call first clears this pending step.
            ThreadPools.execute2(new SplashAdLoader(this));
            isAdSpread = true;
        } else if (isFirstLaunch) {
            // A first launch without login only logs an ad event and shows no splash.
            logAdEvent(1, 1);
        }
        if (isBirthday) {
            splashNextStep = SPLASH_NEXT_BIRTHDAY;
        } else if (isAdSpread) {
            splashNextStep = SPLASH_NEXT_IMG_SPLASH;
        }
        // For a repeat launch with no birthday the step stays 0, and the navigation message is
        // sent with no delay.
        scheduleNext(splashNextStep);
    }

    /**
     * Queues work on a background pool; splashType is read when the task runs, not when logAdEvent
     * is called.
     */
    public final void logAdEvent(final int kid, final int disappear) {
        ThreadPools.execute2(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put("kid", Integer.valueOf(kid));
                values.put("disappear", Integer.valueOf(disappear));
                values.put("sype1", Integer.valueOf(splashType));
            }
        });
    }

    /**
     * Fills the splash fields from one of three places, chosen by source, and shows the ad layout.
     * Source 2 (birthday) takes only the duration from preferences, default 3 s, and keeps the
     * current splashUrl and splashType; source 1 reads the "splash_bak" remote config, default 2
     * s; any other source reads the ad_splash_* preferences that SplashHandler saves when it picks
     * an ad.
     */
    public final void showSplashAd(Bitmap splashBitmap, Uri videoSplash, int source) {
        String splashCause = "";
        if (source == 2) {
            splashSeconds = PrefsStore.getInstance(getApplicationContext()).getInt("ad_splash_time", 3);
            splashCause = "birthday";
        } else if (source == 1) {
            splashUrl = ConfigHelper.getString("splash_bak", "val", "");
            splashSeconds = ConfigHelper.getInt("splash_bak", "time", 2);
            splashType = ConfigHelper.getInt("splash_bak", "type", 0);
        } else {
            splashUrl = PrefsStore.getInstance(getApplicationContext()).getString("ad_splash_url", "");
            splashSeconds = PrefsStore.getInstance(getApplicationContext()).getInt("ad_splash_time", 3);
            splashType = PrefsStore.getInstance(getApplicationContext()).getInt("ad_splash_type", 0);
        }
        if (source == 2) {
            // A ViewStub leaves the hierarchy once inflated, so findViewById returns null on a
            // second call and the null check prevents a repeated inflate.
            ViewStub birthdayStub = (ViewStub) findViewById(R.id.stub_birthday_birthday);
            if (birthdayStub != null) {
                birthdayStub.inflate();
            }
            LMCommonImageView imgUser = (LMCommonImageView) findViewById(R.id.img_birthday_user);
            // Needs a current account; in setupSplash, source 2 is passed only after
            // isBirthdayToday confirmed a login.
            imgUser.loadImage(AccountManager2.INSTANCE.getCurrentAccount().bigFace, R.drawable.default_icon, null);
            imgUser.setBorder(1, Color.parseColor("#FFFFFFFF"));
            ((TextView) findViewById(R.id.txt_birthday_user)).setText(AccountManager2.INSTANCE.getCurrentAccount().nickname);
        }
        ViewStub splashStub = (ViewStub) findViewById(R.id.stub_splash_ad);
        if (splashStub != null) {
            splashStub.inflate();
        }
        ViewGroup splashAdLayout = (ViewGroup) findViewById(R.id.layout_splash_ad);
        if (splashAdLayout != null) {
            splashAdLayout.setVisibility(View.VISIBLE);
        }
        BaseImageView imgSplash = (BaseImageView) findViewById(R.id.img_ad);
        if (imgSplash != null) {
            imgSplash.setOnClickListener(this);
            // A recycled bitmap cannot be drawn, so it is skipped and the view keeps whatever it
            // already shows.
            if (splashBitmap != null && !splashBitmap.isRecycled()) {
                imgSplash.setImageBitmap(splashBitmap);
            }
        }
        // Video plays only for a non-backup, non-birthday splash that has a URI and a recorded
        // successful video download; playback itself starts in surfaceCreated.
        if (source != 1 && videoSplash != null && !isBirthdayToday() && PrefsStore.getInstance(BloodEyeApplication.instance).getBoolean(
                "splash_video_download_success", false)) {
            surfaceCallback = new SplashSurfaceCallback(this, videoSplash);
            SurfaceView videoView = (SurfaceView) findViewById(R.id.bg_movie);
            videoView.setOnClickListener(this);
            videoView.setVisibility(View.VISIBLE);
            surfaceHolder = videoView.getHolder();
            surfaceHolder.addCallback(surfaceCallback);
            mediaPlayer = new MediaPlayer();
        }
        TextView btnSkip = (TextView) findViewById(R.id.txt_right);
        if (btnSkip != null) {
            btnSkip.setOnClickListener(this);
        }
        // Kind 1 records an impression; onClick reports the same ad with kind 2 for a tap.
        AdStatistics.INSTANCE.reportAdView(splashUrl, splashCause, 1, "", "", splashType);
    }


    /**
     * Message codes handled by SplashHandler: 0, 1 and 2 pick the navigation route and 3 drives
     * the countdown, while 4 and 5 are only scheduleNext step codes.
     */
    private static final int SPLASH_NEXT_INIT = 0;
    private static final int SPLASH_NEXT_INTERACT = 1;
    private static final int SPLASH_NEXT_REGISTER = 2;
    private static final int SPLASH_NEXT_COUNTDOWN = 3;
    private static final int SPLASH_NEXT_IMG_SPLASH = 4;
    private static final int SPLASH_NEXT_BIRTHDAY = 5;
    // Step codes for scheduleNext that share values with the message codes above
    private static final int SPLASH_NEXT_IMG_LAUNCH = 1;
    private static final int SPLASH_NEXT_VIDEO = 2;
    /**
     * Records which of the three navigation messages scheduleNext queued last.
     */
    public int nextState = SPLASH_NEXT_INIT;

    /**
     * Replaces everything queued on the handler, then queues one navigation message whose delay
     * comes from the step. Steps 5 and 1 wait splashSeconds and start the countdown: with
     * splashSeconds 3, the skip label shows 3, 2, 1 a second apart and navigation fires after 3000
     * ms. Step 4 waits 1000 ms, step 2 waits 6000 ms and anything else 0.
     */
    public final void scheduleNext(int which) {
        boolean animShow = false;
        int delay = 0;
        // Clearing first means a later call, such as one made after the ad finishes loading,
        // cancels the earlier step's navigation and countdown instead of adding a second set.
        handler.removeCallbacksAndMessages(null);
        switch (which) {
            case SPLASH_NEXT_BIRTHDAY:
                delay = splashSeconds * 1000;
                // Sent after the clear above, so it survives; its Integer payload is the number of
                // seconds left.
                Message.obtain(handler, SPLASH_NEXT_COUNTDOWN, splashSeconds).sendToTarget();
                break;
            case SPLASH_NEXT_IMG_SPLASH:
                delay = 1000;
                break;
            case SPLASH_NEXT_IMG_LAUNCH:
                animShow = true;
                delay = splashSeconds * 1000;
                Message.obtain(handler, SPLASH_NEXT_COUNTDOWN, splashSeconds).sendToTarget();
                break;
            case SPLASH_NEXT_VIDEO:
                delay = 6000;
                break;
            default:
                break;
        }
        // Pending email registration wins over login state, the same priority used in onResume and
        // onClick.
        if (!TextUtils.isEmpty(emailActiveAddress) && !TextUtils.isEmpty(emailActivePassword) && emailActiveStatus == 0) {
            nextState = SPLASH_NEXT_REGISTER;
            handler.sendEmptyMessageDelayed(SPLASH_NEXT_REGISTER, delay);
        } else if (AccountManager2.INSTANCE.isLoggedIn()) {
            nextState = SPLASH_NEXT_INTERACT;
            // A birthday or first-launch splash waits the full delay; otherwise a logged-in user
            // gets the interact route with no delay.
            if (isBirthdayToday()) {
                handler.sendEmptyMessageDelayed(SPLASH_NEXT_INTERACT, delay);
            } else if (isFirstLaunch) {
                handler.sendEmptyMessageDelayed(SPLASH_NEXT_INTERACT, delay);
                // Cleared only after a timed launch-image splash, so later non-birthday splashes
                // in this process go straight to the interact route.
                if (animShow && splashSeconds > 0) {
                    isFirstLaunch = false;
                }
            } else {
                handler.sendEmptyMessage(SPLASH_NEXT_INTERACT);
            }
        } else {
            nextState = SPLASH_NEXT_INIT;
            // With no login and no pending registration, the init route is taken; SplashHandler
            // treats it the same as interact.
            handler.sendEmptyMessageDelayed(SPLASH_NEXT_INIT, delay);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d(LOG_TAG, "onCreate savedInstanceState = " + savedInstanceState);
        // When the launcher starts this activity in a task that already holds other activities, it
        // finishes at once, so the running app comes forward instead of restarting at the splash.
        if(!isTaskRoot()) {
            final Intent intent = getIntent();
            if(intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                finish();
                return;
            }
        }
        // Created before any splash work; onWindowFocusChanged ends it when the window gains
        // focus.
        pageTracker = new PageLoadTracker(getClass().getSimpleName(), "splash", true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        overridePendingTransition(0, R.anim.fade_out);
        setContentView(R.layout.activity_splash);
        BloodEyeApplication.instance.onActivityStart(this, 0);
        // Without recorded consent the splash waits for the dialog, so handler stays null and
        // onResume queues nothing until setupSplash runs.
        if (!AppHelper.isPrivacyAuthorized()) {
            AppHelper.showPrivacyDialog(this, new AppHelper.PrivacyCallback() {
                @Override
                public void onPrivacyAgreed() {
                    setupSplash();
                }
            });
        } else {
            setupSplash();
        }

        /** start download remote config begin */
        LogHelper.x("LMDialog", "Download remote configuration >> Check whether the configuration json is delivered");
        // Both values are trimmed, so a config made only of whitespace counts as missing.
        String configUrl = ConfigHelper.getString("lm_dialog", "url", "").trim();
        String targetVersion = ConfigHelper.getString("lm_dialog", "version", "").trim();

        // The labeled block lets each early exit skip the download with a break instead of deeper
        // nesting.
        target_lable:
        if (!TextUtils.isEmpty(configUrl) && !TextUtils.isEmpty(targetVersion)) {
            // A config is downloaded only when its version equals the string written in this code.
            if (!"4.5.25".equals(targetVersion)) {
                LogHelper.x("LMDialog", "Download remote configuration >> The delivered configuration version is inconsistent with the target version");
                break target_lable;
            }

            Context appContext = DownloadManager.context;
            DownloadManager downloadManager = DownloadManager.InstanceHolder.INSTANCE;
            // The final folder is keyed by version and the file by the MD5 of the URL, so a new
            // URL or version gives a new path, while an existing file stops a repeat download.
            String outputDir = downloadManager.getDownloadDir("dialogSrc", false) + targetVersion + File.separator;
            String outputTempDir = downloadManager.getDownloadDir("dialogSrc", false) + "temp";
            String fileName = Md5Utils.md5Text(configUrl);
            if (UiHelper.fileExists(CommonUtils2.concatTwoStrings(outputDir, fileName))) {
                LogHelper.x("LMDialog", "Download remote configuration >> The delivery configuration json already exists locally");
                break target_lable;
            }
            LogHelper.x("LMDialog", "Download remote configuration >> Start downloading the configuration json");
            DownloadInfo.Builder builder = new DownloadInfo.Builder(configUrl);
            // The archive goes to a temp folder, is unzipped and then deleted; the listener gets
            // the temp folder, the json name inside it, and the final folder and file name.
            builder.delZip = true;
            builder.unzip = true;
            builder.outputDir = outputTempDir;
            builder.priority = 3;
            DownloadInfo downloadInfo = new DownloadInfo(builder);
            ConfigDownloadListener downloadListener = new ConfigDownloadListener(outputTempDir, "dialog_config.json", outputDir, fileName, configUrl);
            downloadManager.enqueueWithListener(downloadInfo, downloadListener);
        } else {
            LogHelper.x("LMDialog", "Download remote configuration >> Configuration json not delivered");
        }
        /** start download remote config  end */
        LogHelper.d(LOG_TAG, LocaleState.systemInfo);
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            // The display is detached before release, and the surface callback is removed next, so
            // later surface events do not reach this activity's player.
            mediaPlayer.setDisplay(null);
            mediaPlayer.release();
        }
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
        }
        super.onDestroy();
        LogHelper.d(LOG_TAG, "onDestroy");
        // Drops the pending navigation and countdown messages; SplashHandler also ignores messages
        // that arrive for a destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        BloodEyeApplication.instance.onActivityDestroy(this, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogHelper.d(LOG_TAG, "onPause");
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogHelper.d(LOG_TAG, "onResume");

        // Acts only when no navigation message is queued; for example, after an ad tap has cleared
        // the queue, a later resume sends the route at once. The null check covers the time before
        // consent, when setupSplash has not yet created the handler.
        if (handler != null && !handler.hasMessages(SPLASH_NEXT_INIT)
                && !handler.hasMessages(SPLASH_NEXT_INTERACT)
                && !handler.hasMessages(SPLASH_NEXT_REGISTER)) {
            if (!TextUtils.isEmpty(emailActiveAddress) && !TextUtils.isEmpty(emailActivePassword) && emailActiveStatus == 0) {
                handler.sendEmptyMessage(SPLASH_NEXT_REGISTER);
            } else if (AccountManager2.INSTANCE.isLoggedIn()) {
                handler.sendEmptyMessage(SPLASH_NEXT_INTERACT);
            } else {
                handler.sendEmptyMessage(SPLASH_NEXT_INIT);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogHelper.d(LOG_TAG, "onStart");
        BloodEyeApplication instance = BloodEyeApplication.instance;
        // Counts tracked activities in state 2 and passes the count to a preload task on the CPU
        // pool.
        int requestId = instance.activityTracker.countActivitiesWithState(2);
        ThreadUtils.postCpu(new SplashPreloadTask(instance, requestId, this));
        BloodEyeApplication.instance.onActivityPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BloodEyeApplication.instance.onActivityStop(this);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // Records event 3 for this instance when the garbage collector finalizes it.
        BloodEyeApplication.instance.recordActivityEvent(this, 3, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so the fade applies to every exit, including the finish calls
        // made from SplashHandler.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // In setupSplash the handler is created before showSplashAd registers these click
        // listeners.
        final SplashHandler rescueHandler = handler;
        switch (v.getId()) {
            case R.id.img_ad:
            case R.id.bg_movie:
                // Taps on the birthday greeting do nothing; only the timer leaves it.
                if (isBirthdayToday()) {
                    return;
                }
                // Clears the countdown and the delayed navigation, so the tap alone decides the
                // route.
                rescueHandler.removeCallbacksAndMessages(null);
                logAdEvent(2, 3);
                StatReporter.reportActivity(162);
                if (!TextUtils.isEmpty(emailActiveAddress) && !TextUtils.isEmpty(emailActivePassword) && emailActiveStatus == 0) {
                    rescueHandler.sendEmptyMessage(SPLASH_NEXT_REGISTER);
                } else if (AccountManager2.INSTANCE.isLoggedIn()) {
                    // For a logged-in user, the tap opens the ad target built from the current
                    // type and URL; no navigation message is queued here, so onResume supplies one
                    // if this screen resumes later.
                    CodeLabel codeLabel = new CodeLabel(splashType, splashUrl);
                    AdStatistics.INSTANCE.reportAdView(splashUrl, "", 2, "", "", splashType);
                    DeepLinkRouter.SingletonHolder.INSTANCE.dispatch(this, new SplashJumpTarget(codeLabel), codeLabel);
                } else {
                    rescueHandler.sendEmptyMessage(SPLASH_NEXT_INIT);
                }
                break;
            case R.id.txt_right:
                // Skip does not clear the queue; the first navigation message finishes the
                // activity, and SplashHandler then drops later ones because isFinishing is true.
                logAdEvent(2, 2);
                if (!TextUtils.isEmpty(emailActiveAddress) && !TextUtils.isEmpty(emailActivePassword) && emailActiveStatus == 0) {
                    rescueHandler.sendEmptyMessage(SPLASH_NEXT_REGISTER);
                } else if (AccountManager2.INSTANCE.isLoggedIn()) {
                    rescueHandler.sendEmptyMessage(SPLASH_NEXT_INTERACT);
                } else {
                    rescueHandler.sendEmptyMessage(SPLASH_NEXT_INIT);
                }
                break;
            default:
                break;
        }
    }

    public PageLoadTracker pageTracker;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, not only the first.
        if (pageTracker != null && hasFocus) {
            pageTracker.end(false);
        }
        if (hasFocus) {
            long endTime = BloodEyeApplication.instance.createTime;
            endTime = System.currentTimeMillis() - endTime;
            // The cast applies before the division, so 2500 ms gives 2; only times strictly
            // between 0 and 15000 ms are reported, with the milliseconds passed as text.
            int intStartupTime = (int) endTime / 1000;
            if (endTime > 0 && endTime < 15000) {
                BugReportUtil.reportBug(2002, intStartupTime, "" + endTime);
            }
        }
    }

    /**
     * A non-static inner class, so besides the weak reference it also reads the outer activity's
     * fields directly. Messages for a finishing or destroyed activity are dropped, which keeps a
     * late delayed message from opening a second screen.
     */
    public class SplashHandler extends Handler {
        public WeakReference<SplashActivity> activityRef = null;

        public SplashHandler(SplashActivity activity) {
            super();
            activityRef = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef == null) {
                return;
            }
            SplashActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case SPLASH_NEXT_REGISTER:
                    // The verify screen gets the stored address and password, and the splash then
                    // finishes.
                    EmailVerifyAct.launch(activity, emailActiveAddress, emailActivePassword, 1, true);
                    activity.finish();
                    break;
                case SPLASH_NEXT_INIT:
                case SPLASH_NEXT_INTERACT: {
                    // Stores a fresh splash ad choice, checks the backup zip, then opens the video
                    // list and finishes, whichever of the two codes arrived.
                    SplashAdPresenter presenter = activity.adPresenter;
                    // Collect the configured splash ads that are valid right now
                    ArrayList<SplashAdItem> adItems = new ArrayList<>();
                    // Reads up to five ad slots; slot 0 uses the bare keys, and slot i adds a
                    // suffix built from i.
                    for (int i = 0; i < 5; i++) {
                        SplashAdItem item = new SplashAdItem();
                        String suffix;
                        if (i > 0) {
                            suffix = CommonUtils2.concatStringInt("", i);
                        } else {
                            suffix = "";
                        }
                        String section = SplashConfig.splashBgPage;
                        item.imgUrl = ConfigHelper.getString(section, "img" + suffix, "");
                        // If url or val is missing, "0" is stored. If img or video is missing, the
                        // empty string is stored. An item counts as valid only when
                        // parseTimeRange gives exactly two non-null dates.
                        item.jumpUrl = ConfigHelper.getString(section, "url" + suffix, "0");
                        item.validDate = ConfigHelper.getString(section, "val" + suffix, "0");
                        item.duration = ConfigHelper.getInt(section, "time" + suffix, 2);
                        item.type = ConfigHelper.getInt(section, "type" + suffix, 0);
                        item.videoUrl = ConfigHelper.getString(section, "video" + suffix, "");
                        String itemValidDate = item.validDate;
                        boolean isValid;
                        if (!TextUtils.isEmpty(itemValidDate)) {
                            Date now = null;
                            Date[] dates;
                            try {
                                dates = AppHelper.parseTimeRange(itemValidDate);
                            } catch (Exception e) {
                                e.printStackTrace();
                                dates = null;
                            }
                            if (dates != null && dates.length == 2 && dates[0] != null && dates[1] != null) {
                                try {
                                    // Formatting in GMT+08 and parsing back with the same zone
                                    // keeps the instant but drops seconds and milliseconds, so
                                    // 12:34:56 becomes 12:34:00 before the comparison.
                                    Date current = new Date(System.currentTimeMillis());
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd/HH/mm");
                                    format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                                    now = format.parse(format.format(current));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Both ends of the range are inclusive: a now equal to the start
                                // or the end still counts.
                                isValid = now != null && now.compareTo(dates[0]) >= 0 && dates[1].compareTo(now) >= 0;
                            } else {
                                isValid = false;
                            }
                        } else {
                            isValid = false;
                        }
                        if (isValid) {
                            adItems.add(item);
                        }
                    }
                    if (adItems.size() > 0) {
                        // One valid slot is picked at random, each with equal chance.
                        int index = new Random().nextInt(adItems.size());
                        String url = adItems.get(index).jumpUrl;
                        int duration = adItems.get(index).duration;
                        String imgUrl = adItems.get(index).imgUrl;
                        String validDate = adItems.get(index).validDate;
                        int type = adItems.get(index).type;
                        String videoUrl = adItems.get(index).videoUrl;
                        // The image is requested through an HttpManager message and the video
                        // through a background task, both tied to the presenter.
                        if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(imgUrl)) {
                            SplashAdPresenter.SplashImageDownloadMsg request = presenter.new SplashImageDownloadMsg(imgUrl);
                            HttpManager.getInstance().sendMessage(request);
                        }
                        if (!TextUtils.isEmpty(videoUrl)) {
                            ThreadPools.execute2(new androidx.browser.trusted.d_2(presenter, videoUrl, 28));
                        }
                        // The chosen values are written under the ad_splash_* keys; url, time and
                        // type are what showSplashAd reads for sources other than 1 and 2.
                        PrefsStore urlPrefs = PrefsStore.getInstance(BloodEyeApplication.instance.getApplicationContext());
                        urlPrefs.editor.putString("ad_splash_url", url);
                        urlPrefs.putValue("ad_splash_url", url);
                        PrefsStore timePrefs = PrefsStore.getInstance(BloodEyeApplication.instance.getApplicationContext());
                        twitter4j.a_2.h(timePrefs.editor, "ad_splash_time", duration, duration, timePrefs, "ad_splash_time");
                        PrefsStore valPrefs = PrefsStore.getInstance(BloodEyeApplication.instance.getApplicationContext());
                        valPrefs.editor.putString("ad_splash_val", validDate);
                        valPrefs.putValue("ad_splash_val", validDate);
                        PrefsStore typePrefs = PrefsStore.getInstance(BloodEyeApplication.instance.getApplicationContext());
                        twitter4j.a_2.h(typePrefs.editor, "ad_splash_type", type, type, typePrefs, "ad_splash_type");
                        PrefsStore videoPrefs = PrefsStore.getInstance(BloodEyeApplication.instance.getApplicationContext());
                        videoPrefs.editor.putString("ad_splash_video_url", videoUrl);
                        videoPrefs.putValue("ad_splash_video_url", videoUrl);
                    }
                    // The backup zip config decides between downloading the archive and running
                    // the presenter's cache-clear task.
                    String zipUrl = ConfigHelper.getString("splash_bak", "zip", "");
                    String zipValidDate = ConfigHelper.getString("splash_bak", "val", "");
                    LogHelper.d("SplashAdPresenter",
                            "checkSplashBak splashZipUrl = " + zipUrl + ", splashZipValidDate = " + zipValidDate);
                    if (TextUtils.isEmpty(zipUrl)) {
                        ThreadPools.execute2(presenter.clearCacheTask);
                    } else {
                        Date[] dates;
                        try {
                            dates = AppHelper.parseTimeRange(zipValidDate);
                        } catch (Exception e) {
                            e.printStackTrace();
                            dates = null;
                        }
                        if (dates != null && dates.length == 2 && dates[0] != null && dates[1] != null) {
                            Date now = new Date(System.currentTimeMillis());
                            // Date.compareTo returns only -1, 0 or 1, so >= 1 means now is
                            // strictly after the start, while the end stays inclusive; outside the
                            // range, the cache is cleared.
                            if (now.compareTo(dates[0]) >= 1 && dates[1].compareTo(now) >= 0) {
                                ThreadPools.execute2(new SplashZipDownloadTask(presenter, zipUrl));
                            } else {
                                ThreadPools.execute2(presenter.clearCacheTask);
                            }
                        } else {
                            ThreadPools.execute2(presenter.clearCacheTask);
                        }
                    }
                    // Reached for every INIT or INTERACT message, whether or not an ad slot was
                    // valid.
                    AccountInfo.reportAccountInfo(AccountManager2.INSTANCE.getCurrentAccount(), 1);
                    VideoListDownloader feature = SplashActivity.this.videoFeature;
                    String videoListTag = VideoListActivity.TAG;
                    Intent intent = new Intent(activity, VideoListActivity.class);
                    intent.putExtra("open_param", 1);
                    intent.putExtra("source", 1);
                    if (feature != null) {
                        // The downloader is passed only when one has been set on this activity.
                        intent.putExtra("extra_video_feature_wrapper", feature.registerInstance());
                    }
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
                case SPLASH_NEXT_COUNTDOWN:
                    // Shows the seconds left before the localized skip text, with the first
                    // character in white, then requeues itself one second later with the count
                    // lowered by one; a count of 1 leads to 0, which is not sent, so the countdown
                    // stops.
                    final Activity topActivity = SplashActivity.this;
                    String skipText = String.valueOf(msg.obj);
                    if (!TextUtils.isEmpty(skipText)) {
                        TextView skipLabel = (TextView) topActivity.findViewById(R.id.txt_right);
                        skipText = CommonUtils2.newBuilderPair(skipText, " ").append(ResourceProvider.getInstance().getString(R.string.skip)).toString();
                        SpannableString spannable = new SpannableString(skipText);
                        spannable.setSpan(new ForegroundColorSpan(ResourceProvider.getInstance().getColor(R.color.white_ff)),
                                0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        skipLabel.setText(spannable);
                    }

                    final Message countdownNext = Message.obtain();
                    countdownNext.what = SPLASH_NEXT_COUNTDOWN;
                    // msg.obj must be an Integer; scheduleNext boxes splashSeconds into it.
                    countdownNext.obj = (Integer) msg.obj - 1;
                    if ((Integer) countdownNext.obj > 0) {
                        sendMessageDelayed(countdownNext, 1000);
                    }
                    break;
            }
        }
    }
}
