/*
 * Runs a tap-to-collect particle rain for each queued message. onItem takes a VelsaRaMsgContent
 * from the serial queue, checks the account flag and URLs, and finds a downloaded texture. It then
 * starts a ParticleSystem whose listener drives the rest. onStart dims the screen, starts the
 * countdown and schedules a VelsaRaRequestTask to fetch couponId. Touches mark hit particles and
 * count them, and onEnd opens an H5Dialog at the result URL with the count and coupon appended.
 * Every failure path calls closeRain, which releases closeListener.
 */
package com.app.game.velsara;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.velsara.VelsaRaDismissListener;
import app.context.AppState;
import app.download.DownloadInfo;
import app.download.DownloadManager;
import app.jsbridge.CountDownTimer2;
import app.logging.MainHandler;
import app.chat.media.SerialQueue;
import particle.modifier.RandomAlphaInitializer;
import particle.modifier.RandomPositionInitializer;
import particle.VelocityModifier;
import app.pay.CommonUtils2;
import app.ui.toast.ToastUtils;

import com.app.common.util.NetworkUtil;
import com.app.livesdk.R;
import com.app.notification.H5Dialog;
import com.app.user.account.AccountManager2;
import com.lorbenix.lmparticlecomponent.Particle;
import com.lorbenix.lmparticlecomponent.ParticleSystem;
import com.torrovex.video.chat.activity.ChatFraBase;

import java.io.File;
import java.lang.ref.WeakReference;

public class VelsaRaManager implements SerialQueue.QueueItemListener, View.OnClickListener {

    @Override
    public void onItem(Object item) {
        // Cleared first so that an item of another type cannot leave the previous rain's content
        // in place.
        rainContent = null;
        if (item instanceof VelsaRaMsgContent) {
            rainContent = (VelsaRaMsgContent) item;
        }

        // Any failed check ends this item at once by releasing the queue, so a bad message never
        // blocks the ones behind it.
        if (!AccountManager2.INSTANCE.initialized
                || rainContent == null
                || TextUtils.isEmpty(rainContent.getUrlIOS())
                || TextUtils.isEmpty(rainContent.getResultUrl())) {
            closeRain();
            return;
        }

        Context appContext = DownloadManager.context;
        String dataPath = DownloadManager.getInstance().getFilePath(rainContent != null ?
                        rainContent.getUrlIOS() : "", "frameSrc", false);

        // An empty path means the resources for urlIOS are not on disk, so a fresh download is
        // queued before the item is dropped.
        if (TextUtils.isEmpty(dataPath)) {
            downloadAndFinish(true);
            return;
        }

        File folder = new File(dataPath);
        String bitmapPath = "";
        // Takes the first entry whose name contains "texture" but not "atla". File.list gives no
        // fixed order, so with several matches the choice is not guaranteed.
        if (folder.isDirectory()) {
            String[] files = folder.list();
            for (String file : files) {
                if (file.contains("texture")
                        && !file.contains("atla")) {
                    bitmapPath = CommonUtils2.concatTwoStrings(dataPath, file);
                    break;
                }
            }
        }

        // The folder exists but holds no usable texture, so the item is dropped without queuing a
        // new download.
        if (TextUtils.isEmpty(bitmapPath)) {
            downloadAndFinish(false);
            return;
        }
        final Bitmap particleBitmap = BitmapFactory.decodeFile(bitmapPath);
        final Activity activity = this.activity;
        final ViewGroup rootLayout = this.rootLayout;

        int duration = rainContent.getDuration();
        // A zero duration or count falls back to 10 seconds and 10 particles.
        if (duration == 0) {
            duration = 10;
        }
        int num = rainContent.getNum();
        if (num == 0) {
            num = 10;
        }
        // Integer division: num 50 over 20 s gives 2 per second, while num 5 over 10 s gives 0,
        // which is raised to 1.
        int spawnPerSecond = num / duration;
        if (spawnPerSecond == 0) {
            spawnPerSecond = 1;
        }
        // Emission stops 3000 ms before the rain's duration ends, the same 3000 ms that is passed
        // to the ParticleSystem constructor below. For example, a 10 s rain gives 7000 ms.
        long spawnDuration = (duration * 1000L - 3000L);
        // One dp in pixels divided by three: at a density of 3 this is 1.0. It is passed as both
        // bounds of the initializer, so every particle gets the same value.
        float particleSize = 1.0f * DensityUtil.dpToPx(1.0f) / 3.0f;

        ParticleSystem particleSystem = new ParticleSystem(activity, num, particleBitmap, 3000L);
        // Stored so that the touch listener can hit-test its particles and the close button can
        // cancel its animator.
        this.particleSystem = particleSystem;
        particleSystem.listener = particleListener;
        particleSystem.setSpeedAndAngle(0.00013f, 90);
        float x = particleSystem.dpToPixels * 0f;
        float y = particleSystem.dpToPixels * 0f;
        // Spawn offsets start at zero, and the random spread is 0.15 and 0.2 times the system's
        // dpToPixels in x and y.
        float xRange = particleSystem.dpToPixels * 0.15f;
        float yRange = particleSystem.dpToPixels * 0.2f;
        particleSystem.initializers.add(new RandomPositionInitializer(x, y, xRange, yRange));
        particleSystem.initializers.add(new RandomAlphaInitializer(particleSize, particleSize));
        particleSystem.modifiers.add(new VelocityModifier(0.00035f, 90f));
        // Emission is anchored on the tv_rain_anchor view inside rootLayout, using the rate and
        // length computed above.
        particleSystem.emit(rootLayout.findViewById(R.id.tv_rain_anchor), 80, spawnPerSecond, (int) spawnDuration);
    }

    /**
     * With refreshCache set, urlIOS is queued for download as "frameSrc", to be unzipped with the
     * zip deleted. In every case the queue is then released through closeRain.
     */
    public final void downloadAndFinish(boolean refreshCache) {
        if (refreshCache && rainContent != null) {
            DownloadInfo.Builder builder = new DownloadInfo.Builder(rainContent.getUrlIOS());
            builder.bqFlag = false;
            builder.type = "frameSrc";
            builder.unzip = true;
            builder.delZip = true;
            DownloadInfo dlInfo = new DownloadInfo(builder);
            Context appContext = DownloadManager.context;
            DownloadManager.getInstance().enqueueDownload(dlInfo);
        }

        closeRain();
    }

    public VelsaRaManager(Activity activity, ViewGroup rootLayout, TextView countDownText, VelsaRaHost host) {
        this.activity = activity;
        this.rootLayout = rootLayout;
        this.countDownText = countDownText;
        this.host = host;
        handler = MainHandler.getMainHandler();

        AccountManager2 accountManager = AccountManager2.INSTANCE;
        // Setting this flag here is what lets onItem get past its first check once a manager
        // exists.
        accountManager.initialized = true;
        countDownText.setVisibility(View.GONE);

        closeButton = rootLayout.findViewById(R.id.rain_close_btn);
        closeButton.setOnClickListener(this);

        // The manager starts with a transparent root, no touch interception and the countdown
        // hidden; onStart turns the overlay on.
        setOverlayEnabled(false);
    }

    public CountDownTimer2.CountDownListener countDownListener = new CountDownTimer2.CountDownListener() {

        @Override
        public void onTick(long ms) {
            if (countDownText != null) {
                // Remaining time is shown in whole seconds: 9500 ms becomes 9 before formatting.
                String timeStr = CountDownTimer2.formatTime((int) (ms / 1000L));
                countDownText.setText(timeStr);
                countDownText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFinish() {
            if (countDownText != null) {
                countDownText.setText("");
                countDownText.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Enabling dims rootLayout with translucent black and routes its touches to touchListener.
     * Disabling makes it transparent and removes the listener.
     */
    public final void setOverlayEnabled(boolean enable) {
        if (enable) {
            rootLayout.setBackgroundColor(0x90000000);
            rootLayout.setOnTouchListener(touchListener);
        } else {
            rootLayout.setBackgroundColor(0x00000000);
            rootLayout.setOnTouchListener(null);
        }
    }

    public Activity activity;
    public VelsaRaHost host;
    /**
     * closeRain calls release on this queue; while it is null, closeRain does nothing.
     */
    public SerialQueue closeListener;
    /**
     * Counts particles tapped during the current rain; onEnd reads it and resets it to 0.
     */
    public int collectedCount;
    public CountDownTimer2 countDownTimer;
    public TextView countDownText;
    public ViewGroup rootLayout;
    public String liveId;
    public String uid;
    public Handler handler;
    /**
     * Stays -1 until the info request writes the coupons value, and that value is sent as-is in
     * the result URL.
     */
    public int couponId = -1;
    public ParticleSystem particleSystem;
    public VelsaRaMsgContent rainContent = null;
    /**
     * The result page for the last rain. onEnd does nothing further while it is still showing.
     */
    public H5Dialog h5Dialog;
    public View closeButton;

    public final void closeRain() {
        if (closeListener != null) {
            closeListener.release();
        }
    }

    public interface VelsaRaHost {

    }

    /**
     * Holds the activity, handler and manager only through weak references, so a pending request
     * does not keep them alive. Results are dropped if the handler or activity is gone or the
     * activity is finishing.
     */
    public static class VelsaRaResultListener implements ResultCallback {
        public VelsaRaResultListener(Activity activity, Handler handler, VelsaRaManager manager) {
            activityRef = new WeakReference<>(activity);
            handlerRef = new WeakReference<>(handler);
            managerRef = new WeakReference<>(manager);
        }

        public WeakReference<Activity> activityRef;
        public WeakReference<Handler> handlerRef;
        public WeakReference<VelsaRaManager> managerRef;

        @Override
        public void onResult(final int ok, final Object body) {
            final Handler handler = handlerRef.get();
            if (handler == null) {
                return;
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    Activity activity = activityRef.get();
                    if (activity == null
                            || activity.isDestroyed()
                            || activity.isFinishing()) {
                        return;
                    }

                    VelsaRaManager manager = managerRef.get();
                    // Only a status of 1 with a MyInfoResult body updates couponId; any other
                    // response leaves it at its previous value.
                    if (ok == 1
                            && body != null
                            && body instanceof VelsaRaMyInfoRequest.MyInfoResult
                            && manager != null) {
                        VelsaRaMyInfoRequest.MyInfoResult myInfo = (VelsaRaMyInfoRequest.MyInfoResult) body;
                        manager.couponId = myInfo != null ? myInfo.coupons : -1;
                    }
                }
            });
        }
    }

    public ParticleSystem.Listener particleListener = new ParticleSystem.Listener() {
        @Override
        public void onStart() {
            // Nothing starts without the countdown view and the rain content. A non-null host must
            // be a ChatFraBase, or the cast below throws.
            if (countDownText != null && rainContent != null) {
                if (host != null) {
                    ChatFraBase chatFraBase = (ChatFraBase) host;
                    if (chatFraBase.entryManager != null) {
                        chatFraBase.entryManager.hideAllEntries();
                    }

                    chatFraBase.onVelsaRaStart();
                }

                setOverlayEnabled(true);
                int duration = rainContent.getDuration();

                // Any timer left from an earlier rain is cancelled and detached first, so two
                // timers never write to the same text view.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.listener = null;
                    countDownTimer = null;

                    if (countDownText != null) {
                        countDownText.setText("");
                        countDownText.setVisibility(View.GONE);
                    }
                }

                // Uses the raw message duration, not the defaulted value from onItem: 10 gives a
                // 10000 ms countdown ticking each second.
                countDownTimer = new CountDownTimer2(rainContent.getDuration() * 1000, 1000);
                countDownTimer.listener = countDownListener;
                countDownTimer.start();

                if (closeButton != null) {
                    closeButton.setVisibility(View.VISIBLE);
                }

                // The request delay is random in [0, base × 1000) ms. For example, duration 20
                // gives a base of 15 and up to 15000 ms, while duration 6 or less gives up to 1000
                // ms.
                int delayBase = 1;
                if (rainContent.getDuration() > 6) {
                    delayBase = rainContent.getDuration() - 5;
                }
                long delay = (long) (Math.random() * 1000.0 * delayBase);
                VelsaRaRequestTask task = new VelsaRaRequestTask(VelsaRaManager.this);
                handler.postDelayed(task, delay);
            }
        }

        @Override
        public void onEnd() {
            // Teardown runs first in every case, so the overlay, countdown and close button are
            // cleared even when no result page follows.
            setOverlayEnabled(false);
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer.listener = null;
                countDownTimer = null;

                if (countDownText != null) {
                    countDownText.setText("");
                    countDownText.setVisibility(View.GONE);
                }
            }

            if (closeButton != null) {
                closeButton.setVisibility(View.GONE);
            }

            if (h5Dialog != null && h5Dialog.isShow()) {
                return;
            }

            if (rainContent == null
                    || TextUtils.isEmpty(rainContent.getResultUrl())
                    || activity.isDestroyed()
                    || activity.isFinishing()) {
                return;
            }

            // The count is taken and reset before the network check, so taps from a failed attempt
            // do not carry into the next rain.
            int eventCount = collectedCount;
            collectedCount = 0;

            // With no network the user sees a toast and the queue is released at once, because no
            // result page will be opened.
            if (!NetworkUtil.isNetworkConnected()) {
                ToastUtils.showResource(AppState.application, R.string.net_not_available, 0);
                closeRain();
                return;
            }

            Activity activity = VelsaRaManager.this.activity;
            String baseUrl = rainContent.getResultUrl();
            String order = rainContent.getId();
            int coupons = couponId;

            final String isPreload = "0";

            String resultUrl = "";

            if (!TextUtils.isEmpty(baseUrl)) {
                StringBuilder builder = CommonUtils2.newBuilderWith(baseUrl);
                final AccountManager2 accountManager = AccountManager2.INSTANCE;
                // Appends country_code, uid, liveID, id, coupons, num and isPreload. For example,
                // three taps and no coupon reply give "coupons=-1&num=3".
                String params = String.format("country_code=%s&uid=%s&liveID=%s&id=%s&coupons=%s&num=%s&isPreload=%s",
                        accountManager.getCurrentAccount().countryCode, uid, liveId, order,
                        CommonUtils2.concatIntString(coupons, ""),
                        CommonUtils2.concatIntString(eventCount, ""), isPreload);
                // The separator depends on whether the base already has a query: "result" becomes
                // "result?country_code=…", and "result?a=1" becomes "result?a=1&country_code=…".
                if (!baseUrl.contains("?")) {
                    builder.append("?");
                    builder.append(params);
                } else {
                    builder.append("&");
                    builder.append(params);
                }

                resultUrl = builder.toString();
            }

            h5Dialog = H5Dialog.newInstance(activity, resultUrl);
            // The dismiss listener is handed this manager, so closing the result page can act on
            // it.
            h5Dialog.setOnDismissListener(new VelsaRaDismissListener(VelsaRaManager.this));
            h5Dialog.setAutoLoad(true);
        }
    };

    public long lastClickTime = 0;
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // With no active particle system, touches are not consumed.
            if (particleSystem == null) {
                return false;
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();

                Particle hit = null;
                // Hit-tests the tap against each particle's bitmap bounds at its current position,
                // and the first match wins.
                for (Particle particle : particleSystem.particles) {
                    float left = particle.currentX;
                    float top = particle.currentY;
                    float right = particle.currentX + particle.image.getWidth();
                    float bottom = particle.currentY + particle.image.getHeight();

                    if (x >= left && x <= right
                            && y >= top && y <= bottom) {
                        hit = particle;
                        break;
                    }
                }

                // An alpha of 76 marks a particle as collected, so tapping the same particle again
                // does not raise the count.
                if (hit != null && hit.alpha != 76) {
                    hit.alpha = 76;
                    collectedCount++;
                }

                return true;
            }

            // Every touch is consumed while a system exists, so taps during the rain do not reach
            // views beneath the overlay.
            return true;
        }
    };

    @Override
    public void onClick(View view) {
        // The close button cancels a running animator and drops the system, after which
        // touchListener stops consuming touches.
        if (view == closeButton) {
            if (particleSystem != null) {
                if (particleSystem.animator != null && particleSystem.animator.isRunning()) {
                    particleSystem.animator.cancel();
                }
                particleSystem = null;
            }
        }
    }
}
