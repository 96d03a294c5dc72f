/*
 * Base fragment for a short-video recording screen. It holds the camera preview, record controls
 * and recording flags that subclasses fill in. A horizontal fling steps through eight colour
 * filters and a tap sets camera focus, both through the inner gesture listener and the shared
 * recordClient. Control and sticker panels fade over 200 ms. Opening the sticker dialog requests
 * the sticker list once. Download callbacks are matched to visible sticker grid cells by URL, and
 * each cell update is posted through mBaseHandler. onDestroy dismisses the dialog and removes the
 * fragment from the download manager's listeners.
 */
package com.app.live.activity.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.http.HttpManager;
import com.app.live.activity.ShortVideoRecorderActivity;
import com.app.live.uicommon.R;
import com.app.security.util.CustomAlertDialog;
import com.app.shortvideo.view.ui.RecButton;
import com.app.shortvideo.view.ui.RecProgressBar;
import com.app.show.pages.photo.camera.face.StickerBean;
import com.app.sticker.view.StickersDialogFragment;
import com.app.sticker.view.StickersGridFragment;
import com.app.sticker.view.StickersItem;
import com.app.sticker.view.StickersItemView2;
import com.app.user.account.AccountManager2;
import com.app.user.fra.BaseFra;
import com.app.view.CameraFocusView;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.ralviria.ksyrecordsdk.CameraSurfaceView;
import com.ralviria.recordlib.service.core.KsyRecordClient;
import com.ralviria.recordlib.service.core.KsyRecordClientConfig;
import com.ralviria.recordlib.service.model.base.SectionConfig;
import com.ralviria.recordlib.service.util.MediaRecHelper;
import com.torrovex.video.chat.activity.ChatFraUplive;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.context.AppState;
import app.pay.CommonUtils2;
import app.download.DownloadManager;
import app.download.DownloadRequest;
import app.download.DownloadStateListener;
import app.media.model.ContentItem;
import app.util2.PrefsStore;
import app.live.listener.StickerItemClickListener;
import app.live.listener.StickerLoadCallback;
import app.live.listener.StickersDialogCallback;
import app.chat.sticker.StickerListRequest;
import app.resources.ResourceProvider;
import app.live.ui.AnalyticsReporter;
import app.sticker2.FaceLayer;
import app.sticker2.StickerManager;
import app.ui.toast.ToastUtils;
import app.callback.DensityUtil;

/**
 * Implements DownloadStateListener so the download manager can pass it sticker and face-model
 * download progress through onDownloadStateChanged.
 */
public class BaseVidUIFra extends BaseFra implements DownloadStateListener {
    /**
     * Filled once when the class loads, through getLocalizedString, so a label whose lookup fails
     * becomes an empty string. It runs parallel to filterCodes: filterNames[i] is the label for
     * filterCodes[i], and both hold eight entries.
     */
    public static String[] filterNames = new String[]{getLocalizedString(R.string.filter_original), getLocalizedString(R.string.filter_first_love), getLocalizedString(R.string.filter_milk), getLocalizedString(R.string.filter_gramophone), getLocalizedString(R.string.filter_rise), getLocalizedString(R.string.filter_deep), getLocalizedString(R.string.filter_pink), getLocalizedString(R.string.filter_vivid)};
    /**
     * Engine filter codes passed to recordClient.switchFilter. The position matches filterNames,
     * so index 0 gives code 0 under the first label, and index 5 gives code 11.
     */
    public static int[] filterCodes = new int[]{0, 7, 2, 3, 6, 11, 13, 16};
    // Models on which camera focus requests are throttled
    public static final String[] FOCUS_LIMITED_MODELS = {"SM-N910U"};
    /**
     * SystemClock.elapsedRealtime of the last accepted focus tap, in milliseconds. On throttled
     * models a new focus is refused within 2000 ms of it.
     */
    public long lastFocusTime;
    public long recordStartTime;
    /**
     * Selected position in filterNames and filterCodes. The fling handler wraps it to stay within
     * 0 to 7.
     */
    public int filterIndex;
    public int previewWidth;
    public int previewHeight;
    public int recordState;
    public HandlerThread workerThread;
    public Handler workerHandler;
    public Runnable filterHintRunnable;
    public ContentItem bgmItem;
    public StickersDialogFragment stickersDialog;
    public CameraFocusView focusView;
    public LinearLayout filterContainer;
    public View unusedView = null;
    public FrameLayout controlLayout = null;
    public FrameLayout previewLayout = null;
    public RecButton recordButton = null;
    public LMCommonImageView previewButton = null;
    public LMCommonImageView switchCameraButton = null;
    public LMCommonImageView musicButton = null;
    public LMCommonImageView beautyButton = null;
    public LMCommonImageView effectButton = null;
    public LMCommonImageView musicIcon = null;
    public LMCommonImageView confirmButton = null;
    public FrescoImageWarpper musicCover = null;
    public RecProgressBar progressBar = null;
    public TextView filterNameText = null;
    public TextView countdownView = null;
    public TextView timeView = null;
    public CameraSurfaceView cameraView = null;
    public CustomAlertDialog exitDialog = null;
    public CustomAlertDialog storageHelper = null;
    public RelativeLayout musicLayout = null;
    public RelativeLayout topBar = null;
    public RadioGroup filterGroup = null;
    public Animation filterNameAnimation = null;
    public ValueAnimator unusedAnimator = null;
    public ValueAnimator controlAnimator = null;
    public ValueAnimator stickerPanelAnimator = null;
    public ValueAnimator panelAnimator = null;
    public StickerBean currentSticker = null;
    /**
     * Recording length limits in milliseconds. Their ratio gives the permille progress the done
     * button needs (see getMinProgressPermille).
     */
    public long maxDuration = 17000L;
    public long minDuration = 7000L;
    /**
     * Recording speed value. reportRecordEvent reports it unchanged as "speed".
     */
    public int speed = 3;
    public boolean frontCamera = false;
    public boolean cameraReady = false;
    public boolean recording = false;
    public boolean stickerShown = false;
    public boolean recordingPaused = false;
    public boolean recordFinished = false;
    public boolean musicPlaying = false;
    public boolean beautyEnabled = true;
    /**
     * While true, onSingleTapUp ignores taps and sets no focus.
     */
    public boolean touchLocked = false;
    /**
     * Set after a fling changes the filter. While it stays true, single taps no longer trigger
     * focus.
     */
    public boolean filterSwitched = false;
    public KsyRecordClient recordClient = null;
    public KsyRecordClientConfig recordConfig = null;
    public MediaRecHelper mediaRecHelper = null;
    public RecordStartListener startListener = new RecordStartListener();
    public Handler uiHandler = null;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleGestureDetector;
    // Camera zoom level while a pinch runs (-1 when there is no camera), and whether touches are held
    // back from the gesture detectors while the zoom / control animation runs.
    public int sectionLimit;
    public boolean zoomEnabled;
    public ConcurrentHashMap<String, Long> downloadStartTimes;
    /**
     * Latest progress of the shared face-model download, stored by onDownloadStateChanged instead
     * of being matched to a sticker cell.
     */
    public int resourceProgress;
    /**
     * Sticker list handed to the dialog each time it opens. When it is null or empty, the first
     * opening also requests it from the server.
     */
    public List<StickersItem> stickerItems;
    /**
     * Set by the first sticker-list request, so later openings with a still-empty list send no
     * second request.
     */
    public AtomicBoolean stickerListRequested;
    /**
     * Only sticker selection has an effect: it reaches the recorder when the recorder exists and
     * is working. The other callbacks do nothing or return fixed values.
     */
    public ChatFraUplive.FaceCallback faceCallback;

    public BaseVidUIFra() {
        new SectionConfig();
        this.gestureDetector = null;
        this.scaleGestureDetector = null;
        this.downloadStartTimes = new ConcurrentHashMap<>();
        this.resourceProgress = 0;
        this.stickerItems = null;
        this.stickerListRequested = new AtomicBoolean(false);
        this.faceCallback = new ChatFraUplive.FaceCallback() {
            @Override
            public void onStickerSelected(StickerBean bean) {
                KsyRecordClient client = BaseVidUIFra.this.recordClient;
                // A sticker chosen while the client is null or not working is dropped, not queued
                // for later.
                if (client != null && client.isWorking()) {
                    BaseVidUIFra.this.recordClient.selectFace(bean);
                }
            }

            @Override
            public void onFaceItemSelected(FaceLayer.Effect effect) {}

            @Override
            public int getSelectedTab() {
                // Always reports tab 0, whatever the panel shows.
                return 0;
            }

            @Override
            public void onTabSelected(int tab) {}

            @Override
            public void onPanelShown() {}

            @Override
            public void onPanelHidden() {}

            @Override
            public void onIntensityChanged(float intensity) {}

            @Override
            public void onResetClicked() {}

            @Override
            public void onDismiss() {}

            @Override
            public boolean isRecording() {
                // Returns false whatever the fragment's recording flag holds.
                return false;
            }

            @Override
            public void onError(int code, String message) {}
        };
    }

    /**
     * Returns "" for id -1 or when the resource lookup throws. Because filterNames calls it from
     * the static initializer, ResourceProvider must be able to return resources by the time this
     * class loads.
     */
    public static String getLocalizedString(int i) {
        String str = "";
        if (i != -1) {
            Resources resources = ResourceProvider.getInstance().getResources();
            try {
                str = resources.getString(i);
            } catch (Exception e) {
            }
        }
        return str;
    }

    /**
     * Fills a ContentValues snapshot of the session, keyed by action code i: 6 when the sticker
     * panel opens, 11 after a filter fling. Nothing happens while mediaRecHelper is null. The host
     * activity must be a ShortVideoRecorderActivity, because the cast is unchecked. Text values
     * have "&" replaced by "_".
     */
    public void reportRecordEvent(int i) {
        if (this.mediaRecHelper != null) {
            // Converts nanoseconds to milliseconds by integer division, so 3,500,000,000 ns
            // becomes 3500 and fractions are dropped.
            long touchDurationNanoSec = this.mediaRecHelper.getTouchDurationNanoSec() / 1000000;
            ContentValues contentValues = new ContentValues();
            contentValues.put("duration", Long.valueOf(touchDurationNanoSec));
            contentValues.put("section", Integer.valueOf(this.mediaRecHelper.getSectionSize()));
            // Encodes beauty on as 1 and off as 2, and the front camera as 2 and the back camera
            // as 1. The source is 1 only when the activity's paramType is 1, otherwise 2.
            contentValues.put("retouch", Integer.valueOf(this.beautyEnabled ? 1 : 2));
            contentValues.put("camera", Integer.valueOf(this.frontCamera ? 2 : 1));
            contentValues.put("source", Integer.valueOf(((ShortVideoRecorderActivity) this.act).paramType == 1 ? 1 : 2));
            contentValues.put("speed", Integer.valueOf(this.speed));
            String str = "0";
            contentValues.put("bid", !TextUtils.isEmpty(str) ? str.replace("&", "_") : str);
            String str2 = "";
            // With no sticker the id is reported as "0". A sticker whose id is null falls back to
            // the empty string.
            String str3 = this.currentSticker == null ? "0" : this.currentSticker.id;
            if (str3 == null) {
                str3 = str2;
            }
            contentValues.put("kid", !TextUtils.isEmpty(str3) ? str3.replace("&", "_") : str3);
            // bgm stays "0" without background music. It becomes "local" when sortOrder is -2, and
            // otherwise the text CommonUtils2.appendIntAndString builds from sortOrder.
            if (this.bgmItem != null) {
                str = this.bgmItem.sortOrder == -2 ? "local" : CommonUtils2.appendIntAndString(new StringBuilder(), this.bgmItem.sortOrder, str2);
            }
            if (str != null) {
                str2 = str;
            }
            contentValues.put("bgm", !TextUtils.isEmpty(str2) ? str2.replace("&", "_") : str2);
            contentValues.put("action", Integer.valueOf(i));
            contentValues.put("filter", Integer.valueOf(this.filterIndex));
        }
    }

    /**
     * z true shows the clickable music button with its cover and layout and hides the small icon.
     * z false reverses this. When the activity already has background music the button is disabled
     * in both modes.
     */
    public void setRecordingMode(boolean z) {
        if (z) {
            if (this.act instanceof ShortVideoRecorderActivity) {
                if (((ShortVideoRecorderActivity) this.act).musicInfo.hasBgm) {
                    this.musicButton.setEnabled(false);
                    this.musicButton.displayImage("", R.drawable.live_shootvideo_recording_music_select, null);
                } else {
                    this.musicButton.setEnabled(true);
                    this.musicButton.displayImage("", R.drawable.live_shootvideo_recording_music_select, null);
                }
            }
            // Visibility constants: 0 is VISIBLE, 8 is GONE, 4 is INVISIBLE.
            this.musicButton.setVisibility(0);
            this.musicButton.setClickable(true);
            this.musicIcon.setVisibility(8);
            this.musicCover.setVisibility(0);
            this.musicLayout.setVisibility(0);
        } else {
            if (this.act instanceof ShortVideoRecorderActivity) {
                if (((ShortVideoRecorderActivity) this.act).musicInfo.hasBgm) {
                    this.musicButton.setEnabled(false);
                    ColorMatrix colorMatrix = new ColorMatrix();
                    // Saturation 0 renders the existing music image in grey instead of loading a
                    // different drawable.
                    colorMatrix.setSaturation(0.0f);
                    this.musicButton.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                } else {
                    this.musicButton.setEnabled(true);
                    this.musicButton.displayImage("", R.drawable.live_shootvideo_recording_music_normal, null);
                }
            }
            this.musicButton.setClickable(false);
            this.musicIcon.setVisibility(0);
            this.musicCover.setVisibility(8);
            this.musicLayout.setVisibility(8);
        }
    }

    /**
     * Fades controlLayout's alpha over 200 ms: 0 to 1 when showing, 1 to 0 when hiding. Visibility
     * is set at once and set again when the animation ends or is cancelled, so the layout ends in
     * the requested state even if interrupted.
     */
    public void showControlLayout(final boolean z) {
        if (this.controlAnimator != null) {
            // Cancelling fires the old animator's onAnimationCancel, which applies the old
            // visibility. The new direction is applied just after, so the latest call wins.
            this.controlAnimator.cancel();
            this.controlAnimator = null;
        }
        if (z) {
            this.controlLayout.setVisibility(0);
            this.controlAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        } else {
            this.controlLayout.setVisibility(8);
            this.controlAnimator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
        }
        this.controlAnimator.setDuration(200);
        this.controlAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float f = (Float) valueAnimator.getAnimatedValue();
                if (f != null) {
                    BaseVidUIFra.this.controlLayout.setAlpha(f.floatValue());
                }
            }
        });
        this.controlAnimator.addListener(new Animator.AnimatorListener() {
            public final void onAnimationRepeat(Animator animator) {
            }

            public final void onAnimationStart(Animator animator) {
            }

            public final void onAnimationEnd(Animator animator) {
                if (z) {
                    BaseVidUIFra.this.controlLayout.setVisibility(0);
                } else {
                    BaseVidUIFra.this.controlLayout.setVisibility(8);
                }
            }

            public final void onAnimationCancel(Animator animator) {
                if (z) {
                    BaseVidUIFra.this.controlLayout.setVisibility(0);
                } else {
                    BaseVidUIFra.this.controlLayout.setVisibility(8);
                }
            }
        });
        this.controlAnimator.start();
    }

    /**
     * Compares progress, in permille of maxDuration, with the minimum. Example with 7000 and 17000
     * ms: progress 400 is below 411, so the button is disabled and not clickable. At 500 it is
     * enabled, but clickable only while paused or finished. Each setter is called only when the
     * state actually changes.
     */
    public void updateDoneButtonState() {
        int i2 = getMinProgressPermille();
        if (this.progressBar.getProgress() < i2) {
            if (this.confirmButton.isEnabled()) {
                this.confirmButton.setEnabled(false);
            }
            if (this.confirmButton.isClickable()) {
                this.confirmButton.setClickable(false);
            }
        } else {
            if (!this.confirmButton.isEnabled()) {
                this.confirmButton.setEnabled(true);
            }
            if (this.recordingPaused || this.recordFinished) {
                if (!this.confirmButton.isClickable()) {
                    this.confirmButton.setClickable(true);
                }
            } else if (this.confirmButton.isClickable()) {
                this.confirmButton.setClickable(false);
            }
        }
    }

    /**
     * Float math then truncation: 7000 / 17000 × 1000 = 411.76 becomes 411. maxDuration must be
     * positive; 0 would make the quotient infinite, which the cast turns into Integer.MAX_VALUE.
     */
    public int getMinProgressPermille() {
        return (int) ((((float) this.minDuration) / ((float) this.maxDuration)) * 1000.0f);
    }

    public void reportStat(int i2) {
        // i2 is narrowed to short, so values outside -32768 to 32767 wrap around.
        AnalyticsReporter.reportBroadcastStart((short) i2, (byte) 53, (byte) 11, "", (byte) 1, 0, "");
    }

    /**
     * z true opens the sticker dialog and fades the record controls out. z false fades them back
     * in. Both directions cancel any running panel animation first, run for 200 ms, and reset
     * alpha to 1 at the end so the next show starts opaque.
     */
    public void showStickerPanel(final boolean z) {
        if (this.stickerPanelAnimator != null) {
            this.stickerPanelAnimator.cancel();
            this.stickerPanelAnimator = null;
        }
        if (z) {
            if (this.currentSticker == null) {
                // The placeholder has id "0" and an empty name, so reportRecordEvent then reports
                // kid "0".
                this.currentSticker = new StickersItem();
                this.currentSticker.name = "";
                this.currentSticker.id = "0";
            }
            List<StickersItem> list = this.stickerItems;
            StickerBean stickerBean = this.currentSticker;
            StickerItemClickListener clickListener = new StickerItemClickListener(this);
            StickersDialogFragment instance = new StickersDialogFragment();
            instance.sticker = stickerBean;
            instance.items = list;
            instance.listener = clickListener;
            // The dialog is kept so onDownloadStateChanged can search its grid fragments and
            // onDestroy can dismiss it.
            this.stickersDialog = instance;
            instance.dismissListener = new StickersDialogCallback(this);
            instance.show(getChildFragmentManager(), "StickersDialogFragment_ShortVideo");
            PrefsStore.getInstance(AppState.application).setUserFirstWatchLive(true);
            reportRecordEvent(6);
            // getAndSet makes the check-and-mark atomic, so only one request is sent even if the
            // panel is opened again before the list arrives.
            if ((this.stickerItems == null || this.stickerItems.isEmpty()) && !this.stickerListRequested.getAndSet(true)) {
                StickerListRequest stickerListRequest = new StickerListRequest(AccountManager2.INSTANCE.getUserId(), new StickerLoadCallback(this));
                HttpManager.getInstance().sendMessage(stickerListRequest);
            }
            // The opening direction fades from 1 to 0, then hides the three controls.
            this.stickerPanelAnimator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
            this.stickerPanelAnimator.addListener(new Animator.AnimatorListener() {
                public final void onAnimationStart(Animator animator) {
                }

                public final void onAnimationRepeat(Animator animator) {
                }

                public final void onAnimationCancel(Animator animator) {
                    BaseVidUIFra.this.controlLayout.setVisibility(8);
                    BaseVidUIFra.this.confirmButton.setVisibility(8);
                    BaseVidUIFra.this.recordButton.setVisibility(8);
                    // Alpha is restored after hiding, so the views are fully opaque when made
                    // visible again.
                    BaseVidUIFra.this.controlLayout.setAlpha(1.0f);
                    BaseVidUIFra.this.confirmButton.setAlpha(1.0f);
                    BaseVidUIFra.this.recordButton.setAlpha(1.0f);
                }

                public final void onAnimationEnd(Animator animator) {
                    BaseVidUIFra.this.controlLayout.setVisibility(8);
                    BaseVidUIFra.this.confirmButton.setVisibility(8);
                    BaseVidUIFra.this.recordButton.setVisibility(8);
                    BaseVidUIFra.this.controlLayout.setAlpha(1.0f);
                    BaseVidUIFra.this.confirmButton.setAlpha(1.0f);
                    BaseVidUIFra.this.recordButton.setAlpha(1.0f);
                }
            });
        } else {
            // The closing direction fades from 0 to 1 and makes the controls visible when it ends
            // or is cancelled.
            this.stickerPanelAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
            this.stickerPanelAnimator.addListener(new Animator.AnimatorListener() {
                public final void onAnimationRepeat(Animator animator) {
                }

                public final void onAnimationStart(Animator animator) {
                }

                public final void onAnimationCancel(Animator animator) {
                    BaseVidUIFra.this.controlLayout.setVisibility(0);
                    BaseVidUIFra.this.confirmButton.setVisibility(0);
                    BaseVidUIFra.this.recordButton.setVisibility(0);
                    BaseVidUIFra.this.controlLayout.setAlpha(1.0f);
                    BaseVidUIFra.this.confirmButton.setAlpha(1.0f);
                    BaseVidUIFra.this.recordButton.setAlpha(1.0f);
                }

                public final void onAnimationEnd(Animator animator) {
                    BaseVidUIFra.this.controlLayout.setVisibility(0);
                    BaseVidUIFra.this.confirmButton.setVisibility(0);
                    BaseVidUIFra.this.recordButton.setVisibility(0);
                    BaseVidUIFra.this.controlLayout.setAlpha(1.0f);
                    BaseVidUIFra.this.confirmButton.setAlpha(1.0f);
                    BaseVidUIFra.this.recordButton.setAlpha(1.0f);
                }
            });
        }
        this.stickerPanelAnimator.setDuration(200);
        // One update listener serves both directions and drives the alpha of all three views
        // together.
        this.stickerPanelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float f = (Float) valueAnimator.getAnimatedValue();
                if (f != null) {
                    BaseVidUIFra.this.controlLayout.setAlpha(f.floatValue());
                    BaseVidUIFra.this.confirmButton.setAlpha(f.floatValue());
                    BaseVidUIFra.this.recordButton.setAlpha(f.floatValue());
                }
            }
        });
        this.stickerPanelAnimator.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses only when the dialog is added and still has a fragment manager, so a detached
        // dialog is not dismissed.
        if (this.stickersDialog != null && this.stickersDialog.isAdded() && this.stickersDialog.getFragmentManager() != null) {
            this.stickersDialog.dismiss();
        }
        Context context = DownloadManager.context;
        // Removing this listener stops later download callbacks from reaching a destroyed
        // fragment.
        DownloadManager.InstanceHolder.INSTANCE.removeListener(this);
    }

    @Override
    public void onDownloadStateChanged(final DownloadRequest downloadRequest) {
        StickersItemView2 stickersItemView2;
        String url = downloadRequest.downloadUrl;
        if (getActivity() != null && !getActivity().isFinishing()) {
            String defaultType = StickerManager.defaultType;
            // Progress of the shared face model download is only stored (the sticker click's
            // loading toast shows it) and never matched against sticker views.
            if (DownloadManager.mnnModelUrl.equals(url)) {
                this.resourceProgress = (int) downloadRequest.getProgress();
                return;
            }
            if (!TextUtils.isEmpty(url)) {
                if (this.stickersDialog != null) {
                    if (this.stickersDialog.isAdded()) {
                        StickersItemView2 stickersItemView22 = null;
                        // Only children currently laid out in each grid are searched, so an item
                        // scrolled out of view is not updated.
                        for (int i2 = 0; i2 < this.stickersDialog.fragments.size(); i2++) {
                            StickersGridFragment stickersGridFragment = (StickersGridFragment) this.stickersDialog.fragments.get(i2);
                            if (stickersGridFragment.gridView != null) {
                                int i3 = 0;
                                while (true) {
                                    // The search over a grid ends with null when no child matches,
                                    // so the outer loop moves on to the next fragment.
                                    if (i3 >= stickersGridFragment.gridView.getChildCount()) {
                                        stickersItemView2 = null;
                                        break;
                                    }
                                    View childAt = stickersGridFragment.gridView.getChildAt(i3);
                                    if (childAt != null && (childAt instanceof StickersItemView2)) {
                                        stickersItemView2 = (StickersItemView2) childAt;
                                        StickerBean data = stickersItemView2.getData();
                                        if (data != null && TextUtils.equals(data.url, url)) {
                                            break;
                                        }
                                    }
                                    i3++;
                                }
                            } else {
                                stickersItemView2 = null;
                            }
                            // The first match in any fragment stops the outer search.
                            if (stickersItemView2 != null) {
                                stickersItemView22 = stickersItemView2;
                                break;
                            } else {
                                stickersItemView22 = stickersItemView2;
                            }
                        }
                        if (stickersItemView22 != null) {
                            // Order matters. A retryable request shows status 1 even if it also
                            // reports status 2, then an in-progress request shows 4 with progress,
                            // then a finished one shows 3. Other states change nothing.
                            if (downloadRequest.isRetryable()) {
                                final StickersItemView2 stickersItemView23 = stickersItemView22;
                                this.mBaseHandler.post(new Runnable() {
                                    public final void run() {
                                        stickersItemView23.setStatus((byte) 1);
                                    }
                                });
                            } else if (downloadRequest.status == 2) {
                                final StickersItemView2 stickersItemView24 = stickersItemView22;
                                this.mBaseHandler.post(new Runnable() {
                                    public final void run() {
                                        stickersItemView24.setStatus((byte) 4);
                                        // Progress is read when the runnable runs, not when it is
                                        // posted, so it shows the latest value at that moment.
                                        stickersItemView24.setDownloadProgress(downloadRequest.getProgress());
                                    }
                                });
                            } else if (downloadRequest.isFinished()) {
                                final StickersItemView2 stickersItemView25 = stickersItemView22;
                                this.mBaseHandler.post(new Runnable() {
                                    public final void run() {
                                        stickersItemView25.setStatus((byte) 3);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Gesture handler for the preview. Horizontal flings change filters, and taps, including
     * flings that change nothing, set camera focus.
     */
    public final class FilterGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
            if (startEvent != null && endEvent != null) {
                KsyRecordClient client = BaseVidUIFra.this.recordClient;
                if (client != null) {
                    boolean switched;
                    if (!client.isWorking() || !BaseVidUIFra.this.recording || BaseVidUIFra.this.recordingPaused) {
                        ValueAnimator animator = BaseVidUIFra.this.panelAnimator;
                        if (animator == null || !animator.isRunning()) {
                            if (startEvent.getX() - endEvent.getX() > 120.0f && Math.abs(velocityX) > 200.0f) {
                                int index = BaseVidUIFra.this.filterIndex;
                                if (index >= filterNames.length) {
                                    switched = false;
                                } else {
                                    // Wraps forward: at index 7, 8 reaches the length of 8, so the
                                    // index becomes 0.
                                    if ((BaseVidUIFra.this.filterIndex = index + 1) >= filterNames.length) {
                                        BaseVidUIFra.this.filterIndex = 0;
                                    }
                                    switched = true;
                                }
                            } else if (!(endEvent.getX() - startEvent.getX() > 120.0f) || !(Math.abs(velocityX) > 200.0f)) {
                                switched = false;
                            } else {
                                int index = BaseVidUIFra.this.filterIndex;
                                if (index < 0) {
                                    switched = false;
                                } else {
                                    // Wraps backward: at index 0, -1 becomes 7.
                                    if ((BaseVidUIFra.this.filterIndex = index - 1) < 0) {
                                        BaseVidUIFra.this.filterIndex = filterNames.length - 1;
                                    }
                                    switched = true;
                                }
                            }
                        } else {
                            switched = false;
                        }
                    } else {
                        switched = false;
                    }
                    if (!switched) {
                        // A fling that changes nothing is passed on as a tap, so it can still set
                        // focus. The handler then returns false.
                        onSingleTapUp(endEvent);
                        return false;
                    }
                    BaseVidUIFra fra = BaseVidUIFra.this;
                    int index = fra.filterIndex;
                    fra.filterSwitched = true;
                    // reportRecordEvent reads filterIndex, so event 11 carries the newly chosen
                    // filter.
                    fra.reportRecordEvent(11);
                    fra.filterIndex = index;
                    Runnable runnable = fra.filterHintRunnable;
                    if (runnable != null) {
                        // Drops any pending hint runnable so a stale hint does not act on the new
                        // label.
                        fra.mBaseHandler.removeCallbacks(runnable);
                        fra.filterHintRunnable = null;
                    }
                    fra.filterNameText.setVisibility(0);
                    fra.filterNameText.setText(filterNames[fra.filterIndex]);
                    fra.filterNameText.startAnimation(fra.filterNameAnimation);
                    // Enables only the container child at the selected index. This needs the
                    // container's children in the same order as filterNames.
                    for (int i = 0; i < fra.filterContainer.getChildCount(); i++) {
                        View childAt = fra.filterContainer.getChildAt(i);
                        if (i == fra.filterIndex) {
                            childAt.setEnabled(true);
                        } else {
                            childAt.setEnabled(false);
                        }
                    }
                    KsyRecordClient recordClient = fra.recordClient;
                    if (recordClient != null) {
                        int beauty = fra.beautyEnabled ? 1 : 0;
                        // Beauty is passed as 1 or 0 together with the filter code, so a filter
                        // switch keeps the current beauty setting.
                        recordClient.switchFilter(filterCodes[fra.filterIndex], beauty);
                    }
                    return super.onFling(startEvent, endEvent, velocityX, velocityY);
                }
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            BaseVidUIFra fra = BaseVidUIFra.this;
            if (!fra.touchLocked && !fra.filterSwitched && event != null) {
                float x = event.getX();
                float y = event.getY();
                Activity activity = fra.getActivity();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    // 80 dp square at the top-left. The bottom-left square runs from the screen
                    // height less 80 dp down to the real screen height.
                    Rect rect = new Rect(0, 0, DensityUtil.dpToPx(80.0f), DensityUtil.dpToPx(80.0f));
                    int touchX = (int) x;
                    int touchY = (int) y;
                    // Taps in the top-left, top-right and bottom-left corners do not trigger focus
                    if (!rect.contains(touchX, touchY)
                            && !new Rect(DensityUtil.getScreenWidth() - DensityUtil.dpToPx(80.0f), 0, DensityUtil.getScreenWidth(), DensityUtil.dpToPx(80.0f)).contains(touchX, touchY)
                            && !new Rect(0, DensityUtil.getScreenHeight() - DensityUtil.dpToPx(80.0f), DensityUtil.dpToPx(80.0f), DensityUtil.getRealScreenHeight()).contains(touchX, touchY)) {
                        boolean limitedModel = false;
                        for (int i = 0; i < FOCUS_LIMITED_MODELS.length; i++) {
                            if (Build.MODEL.equalsIgnoreCase(FOCUS_LIMITED_MODELS[i])) {
                                limitedModel = true;
                                break;
                            }
                        }
                        // Example: a tap 1500 ms after the last accepted one is refused without
                        // updating lastFocusTime, so the 2000 ms window counts from the last
                        // accepted tap.
                        if (limitedModel && SystemClock.elapsedRealtime() - fra.lastFocusTime < 2000L) {
                            return false;
                        }
                        fra.lastFocusTime = SystemClock.elapsedRealtime();
                        KsyRecordClient client = fra.recordClient;
                        if (client != null) {
                            client.setFocus(x, y);
                        }
                        CameraFocusView focusView = fra.focusView;
                        if (focusView != null) {
                            // Hides the view and cancels its running animation before moving it,
                            // so the old animation cannot act on the new position.
                            focusView.setVisibility(4);
                            focusView.animate().cancel();
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) focusView.getLayoutParams();
                            // Centres the view on the tap: x 300 with focusWidth 100 gives a start
                            // margin of 250.
                            layoutParams.setMarginStart((int) (x - focusView.focusWidth / 2));
                            layoutParams.topMargin = (int) (y - focusView.focusHeight / 2);
                            int right = layoutParams.leftMargin + focusView.focusWidth;
                            int parentWidth = focusView.parentWidth;
                            // Past the parent's right edge the end margin turns negative. For
                            // example, left 1000 with width 100 in a 1080 px parent gives right
                            // 1100 and an end margin of -20. The bottom edge is handled the same
                            // way.
                            if (right > parentWidth) {
                                layoutParams.setMarginEnd(parentWidth - right);
                            }
                            int bottom = layoutParams.topMargin + focusView.focusHeight;
                            int parentHeight = focusView.parentHeight;
                            if (bottom > parentHeight) {
                                layoutParams.bottomMargin = parentHeight - bottom;
                            }
                            focusView.setLayoutParams(layoutParams);
                            // Starts at scale 0 and alpha 0, becomes visible, then
                            // animateToState(0) runs from there.
                            focusView.setScaleX(0.0f);
                            focusView.setScaleY(0.0f);
                            focusView.setAlpha(0.0f);
                            focusView.setVisibility(0);
                            focusView.animateToState(0);
                        }
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Recorder start listener. A failed start shows a connection-failure toast, and a completed
     * start does nothing here.
     */
    public class RecordStartListener implements KsyRecordClient.StartListener {
        @Override
        public void OnStartFailed(int errorCode) {
            // The toast is posted through mBaseHandler and shown only if the activity exists and
            // is not finishing when the runnable runs.
            BaseVidUIFra.this.mBaseHandler.post(new Runnable() {
                @Override
                public void run() {
                    Activity act = BaseVidUIFra.this.act;
                    if (act != null && !act.isFinishing()) {
                        ToastUtils.show(BaseVidUIFra.this.act, R.string.connect_failure, 0);
                    }
                }
            });
        }

        @Override
        public void OnStartComplete(KsyRecordClient.StartListener.StartCompleteParam param) {}
    }
}
