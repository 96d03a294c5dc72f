/*
 * Runs the short-video recording screen. Taps and presses become start, pause and resume calls on
 * the record client, and the recorded length is tracked as a 0 to 1000 permille value on the
 * segmented progress bar. Optional background music is played alongside recording. Recording
 * control runs on the UI thread, while music start and the final client release are posted to a
 * private handler thread. That thread is created in onViewCreated and quit in onDestroy, so it
 * must exist before any recording starts. Pausing marks a segment boundary on the progress bar,
 * and the generate button either rejects a take below the minimum or asks the client to write the
 * file, whose finished callback opens the edit screen.
 */
package com.app.live.activity.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.percentlayout.widget.PercentFrameLayout;

import anim.AnimatorUtils;
import app.context.AppState;
import app.audio.BgmManager;
import app.jsbridge.AppFileAuthority;
import app.config3.AppConfig;
import app.jsbridge.StatReporter;
import app.callback.DensityUtil;
import app.download.DownloadManager;
import app.shortvideo.ThumbnailLoader;
import app.shortvideo.VideoGenerator;
import app.media.model.ContentItem;
import app.util2.PrefsStore;
import app.resources.ResourceProvider;
import app.live.listener.AnimatedTextUpdateListener;
import app.live.listener.CameraPermissionRunnable;
import app.live.listener.CameraZoomScaleListener;
import app.live.listener.DeleteLastSectionListener;
import app.live.listener.DialogDismissClickListener;
import app.live.listener.DialogDismissListener;
import app.live.listener.FadeOutAnimationListener;
import app.live.listener.FragmentTouchListener;
import app.live.listener.ShortVidAnimatorListener;
import app.live.listener.ShortVidHideTask;
import app.live.listener.ShortVidHideTimerTask;
import app.live.listener.ShortVidPreviewSurfaceCallback;
import app.live.listener.ShortVidSpeedCheckedListener;
import app.live.listener.ShortVidTouchListener;
import app.live.listener.ShortVidUploadCoverListener;
import app.live.listener.TimeUpRunnable;
import app.pay.StringHelper;
import task.TaskRunner;
import android.text.TextUtils;
import app.ui.toast.NamedHandlerThread;
import app.ui.toast.ToastUtils;

import com.app.common.util.NetworkUtil;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.ShortVideoCutActivity;
import com.app.live.activity.ShortVideoRecorderActivity;
import com.app.live.activity.VideoEditActivity;
import com.app.live.uicommon.R;
import com.app.security.util.CustomAlertDialog;
import com.app.shortvideo.view.ui.RecProgressBar;
import com.app.view.BaseImageView;
import com.app.view.CameraFocusView;
import com.ralviria.recordlib.service.core.KsyRecordClient;
import com.ralviria.recordlib.service.core.ShortVideoRecorder;
import com.ralviria.recordlib.service.exception.KsyRecordException;
import com.ralviria.recordlib.service.model.wav.WavFileReader;
import com.ralviria.recordlib.service.util.BaseMediaHelper;
import com.ralviria.recordlib.service.util.MediaEditHelper;
import com.ralviria.recordlib.service.util.OnClientErrorListener;
import com.ralviria.recordlib.service.util.OrientationActivity;

import java.io.IOException;
import java.util.Timer;

/**
 * Acts as its own click, client-error, camera-switch and record callback. All view clicks are
 * routed through onClick by view id, and the recorder, progress bar and record button it drives
 * are fields declared in BaseVidUIFra.
 */
public class ShortVidFra extends BaseVidUIFra implements View.OnClickListener, OnClientErrorListener, KsyRecordClient.SwitchCameraStateListener, OrientationActivity, BgmManager.RecordCallback {
    public static final String TAG = ShortVidFra.class.getCanonicalName();
    /**
     * Tag strings taken from the fragment arguments and forwarded unchanged to the cut and edit
     * screens; either may be null.
     */
    public String shortVideoTag;
    public String shortListTag;
    /**
     * Value of the "from" argument, 0 when absent, forwarded to the cut and edit screens.
     */
    public int fromSource;
    public SongSelectFra.MusicInfo musicInfo = new SongSelectFra.MusicInfo();

    /**
     * Background-music item set by updateBgm; startBgmPlayback and stopBgmPlayback do nothing
     * while it is null.
     */
    public ContentItem bgmInfo;
    /**
     * Created in onViewCreated to load the first-video thumbnail; onDestroy marks it cancelled on
     * the worker thread and drops it.
     */
    public VideoGenerator shortVideoManager;
    /**
     * Created in onViewCreated; its playbackTask is the running music task that stopBgmPlayback
     * signals to stop.
     */
    public BgmManager bgmMixer;
    /**
     * Mask view shown when the edit screen is launched and hidden again in onResume; its empty
     * click listener makes it swallow touches.
     */
    public View extraPanel;
    public View closeButton;
    public View musicHintView;
    public ImageView previewImage;
    public View bottomBar;
    /**
     * Three-second countdown animator started by the countdown button; cancelled and cleared by
     * pauseRecording and before each new countdown.
     */
    public ValueAnimator filterAnimator;
    /**
     * Dialog dismissed and cleared in onDestroyView so it does not outlive the view.
     */
    public CustomAlertDialog permissionHelper;
    /**
     * True when the camera type is 0 after a switch; also saved under "is_back_camera" in
     * PrefsStore.
     */
    public boolean isBackCamera;
    /**
     * Gates removal of previewSurfaceCallback in onDestroy; it is reset to false when the removal
     * happens.
     */
    public boolean mirrorEnabled;
    /**
     * Set once startRecording has begun a session and never cleared here. recordTask uses it to
     * choose between starting a new session and resuming a paused one.
     */
    public boolean recordingLocked;
    /**
     * While true, startRecording returns without doing anything.
     */
    public boolean flashEnabled;
    /**
     * Progress in permille at the last pause. resumeRecording starts the new progress animator
     * from this value so the bar continues where it stopped.
     */
    public int lastSectionCount;
    /**
     * Holds the "param_type" argument, which is forwarded as param_type to the cut screen and as
     * the section count to the edit screen.
     */
    public int pendingSectionCount;
    /** The camera encoder type the recorder is created with (the live page passes its camera mode); 0 by default. */
    public int encoderTarget;
    /**
     * Despite its name, this counts switch-camera taps within the 200 ms debounce window;
     * switchCameraTask reads it and resets it to 0.
     */
    public long lastActionTime;

    /**
     * Entry point for a record trigger. In a session that is paused, it resumes if the bar is not
     * full and otherwise shows the time-is-up toast. With no session yet, it starts one; while a
     * session is actively recording, it does nothing.
     */
    public Runnable recordTask = new Runnable() {
        @Override
        public void run() {
            StatReporter.report(1331);
            if (recordingLocked) {
                if (recordingPaused) {
                    if (progressBar.getProgress() < progressBar.getMaxProgress()) {
                        resumeRecording();
                    } else {
                        // Posted to the UI handler so the toast is shown there, and only if the
                        // activity is still alive.
                        mBaseHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isActivityAlive()) {
                                    ToastUtils.showResource(act, R.string.time_is_up, 0);
                                }
                            }
                        });
                    }
                }
            } else {
                startRecording();
                reportStat(313);
            }
        }
    };

    /**
     * Debounced by onClick, which reposts it 200 ms after every tap. For example, three quick taps
     * give a count of 3 and switch once, while two taps give 2 and leave the camera unchanged.
     */
    public Runnable switchCameraTask = new Runnable() {
        @Override
        public void run() {
            long clicks = lastActionTime;
            // An even number of quick taps cancels out, so only an odd count switches the camera
            if (clicks != 0L && clicks % 2L != 0L) {
                recordClient.switchCamera();
                isBackCamera = recordConfig.getCameraType() == 0;
                PrefsStore store = PrefsStore.getInstance(AppState.application);
                boolean backCamera = isBackCamera;
                store.setBoolean("is_back_camera", backCamera);
            }
            // Reset on every run, so the next burst of taps is counted from zero.
            lastActionTime = 0L;
        }
    };

    /**
     * Keeps the record client in step with the preview surface. It pauses a working, unpaused
     * client when the surface goes away and resumes a paused one when the surface changes. It also
     * passes the new size to the focus view.
     */
    public SurfaceHolder.Callback previewSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            KsyRecordClient client = recordClient;
            // Resume happens before surfaceChanged so the client is running again when it receives
            // the new surface size.
            if (client != null && client.isWorking() && recordClient.isPaused()) {
                recordClient.resumeRecord(false);
            }
            KsyRecordClient currentClient = recordClient;
            if (currentClient != null) {
                currentClient.surfaceChanged(holder.getSurface(), width, height);
            }
            CameraFocusView focus = focusView;
            if (focus != null) {
                focus.focusWidth = width;
                focus.focusHeight = height;
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            KsyRecordClient client = recordClient;
            if (client != null) {
                client.surfaceCreated(holder.getSurface());
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            KsyRecordClient client = recordClient;
            // Pause happens before surfaceDestroyed so the client is not recording into a surface
            // that is being torn down.
            if (client != null && client.isWorking() && !recordClient.isPaused()) {
                recordClient.pauseRecord();
            }
            KsyRecordClient currentClient = recordClient;
            if (currentClient != null) {
                currentClient.surfaceDestroyed(holder.getSurface());
            }
        }
    };

    /**
     * Encoder events only produce debug toasts. File-generation failure hides the loading state
     * with a "Failed" toast. File-generation success launches the edit screen. Every UI action is
     * posted to mBaseHandler and skipped once the activity is gone.
     */
    public ShortVideoRecorder.OnVideoListener videoListener = new ShortVideoRecorder.OnVideoListener() {
        @Override
        public void onEncoderError(ShortVideoRecorder.RecorderError error, String message) {
            if (AppConfig.isDebug) {
                mBaseHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityAlive()) {
                            ToastUtils.showText(act, StringHelper.builder("Encoder Error : ").append(message).toString(), 0);
                        }
                    }
                });
            }
        }

        @Override
        public void onEncoderFinished() {
            if (AppConfig.isDebug) {
                mBaseHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityAlive()) {
                            ToastUtils.showText(act, "Encoder Finished", 0);
                        }
                    }
                });
            }
        }

        @Override
        public void onFileGenError(ShortVideoRecorder.RecorderError error, String message) {
            mBaseHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isActivityAlive()) {
                        if (AppConfig.isDebug) {
                            ToastUtils.showText(act, StringHelper.builder("File Gen Error : ").append(message).toString(), 0);
                        }
                        ToastUtils.showText(act, "Failed", 0);
                        hideLoading();
                    }
                }
            });
        }

        @Override
        public void onFileGenFinished() {
            // Runs after the client has written the file requested by the generate button. It
            // passes the helper's edit info and this fragment's arguments to VideoEditActivity.
            mBaseHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isActivityAlive()) {
                        if (AppConfig.isDebug) {
                            ToastUtils.showText(act, "File Gen Finished ", 0);
                        }
                        Activity activity = act;
                        if (activity instanceof BaseActivity) {
                            BaseMediaHelper.EditVideoInfo editVideoInfo = mediaRecHelper.getEditVideoInfo();
                            VideoEditActivity.start((BaseActivity) activity, fromSource, pendingSectionCount, editVideoInfo, shortVideoTag, musicInfo, shortListTag);
                        }
                        // Shows the mask while the edit screen opens; onResume hides it when the
                        // user comes back.
                        extraPanel.setVisibility(View.VISIBLE);
                        hideLoading();
                    }
                }
            });
        }

        @Override
        public void onFileGenStarted() {
            if (AppConfig.isDebug) {
                mBaseHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityAlive()) {
                            ToastUtils.showText(act, "File Gen Started ", 0);
                        }
                    }
                });
            }
        }

        @Override
        public void onEncoderStarted(int state) {
        }

        @Override
        public void onEncoderSuspended(int state) {
        }
    };

    /**
     * Stores the four values under the keys that onCreate reads back, so instances built this way
     * restore them after recreation.
     */
    public static ShortVidFra newInstance(int paramType, int from, String shortVideoTag, String shortListTag) {
        ShortVidFra shortVidFra = new ShortVidFra();
        Bundle args = new Bundle();
        args.putInt("param_type", paramType);
        args.putInt("from", from);
        args.putString("shortVideoTag", shortVideoTag);
        args.putString("shortListTag", shortListTag);
        shortVidFra.setArguments(args);
        return shortVidFra;
    }

    public static class EmptyHolder2 {
    }

    /**
     * Sets or clears the music path on the media helper. A false flag or a null item writes an
     * empty path, which makes start and stop of music playback no-ops. Note that bgmInfo is left
     * as it was in that case.
     */
    public void updateBgm(boolean isCreate, ContentItem contentBean) {
        if (!isCreate || contentBean == null) {
            mediaRecHelper.setBgmLocalPath("");
            return;
        }
        bgmInfo = contentBean;
        mediaRecHelper.setBgmLocalPath(bgmInfo.path);
        bgmItem = contentBean;
    }

    /**
     * Stops both animators, then, only for a working client that is recording (session started and
     * not paused), stops the music and pauses the client. It records the current progress and
     * drops a separator at that spot on the bar.
     */
    public void pauseRecording() {
        if (filterAnimator != null) {
            filterAnimator.cancel();
            filterAnimator = null;
        }
        if (unusedAnimator != null) {
            unusedAnimator.cancel();
            unusedAnimator = null;
        }
        if (recordClient != null && recordClient.isWorking() && !recordingPaused && recordingLocked) {
            stopBgmPlayback();
            recordClient.pauseRecordVid();
            recordingPaused = true;
            recording = false;
            recordButton.setStatus(0);
            // Saved so resumeRecording can restart the progress animator from this permille value.
            lastSectionCount = progressBar.getProgress();
            // Mark the end of the recorded section on the progress bar
            RecProgressBar bar = progressBar;
            BaseImageView separator = new BaseImageView(bar.context);
            separator.setBackgroundColor(bar.partColor);
            separator.setMinimumWidth(bar.partWidth);
            separator.setMinimumHeight(bar.progressHeight);
            int progress = bar.progressBar.getProgress();
            PercentFrameLayout.LayoutParams params = new PercentFrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Progress is permille, so dividing by 1000 gives the fraction of the bar's width:
            // progress 350 places the separator 35% from the left.
            params.getPercentLayoutInfo().leftMarginPercent = progress / 1000.0F;
            params.gravity = Gravity.TOP;
            params.topMargin = bar.topMargin;
            bar.addView(separator, params);
            // The separator view and its progress value are stored in parallel lists on the bar,
            // which the delete-last-section marker in onClick reads.
            bar.separators.add(separator);
            bar.separatorPositions.add(Integer.valueOf(progress));
            // Shows the control layout again and refreshes the done button now that recording is
            // paused.
            showControlLayout(true);
            updateDoneButtonState();
        }
    }

    /**
     * The mirror of pauseRecording: it only acts for a working client in a paused session, and
     * does nothing while the generate button is pressed. Music is restarted on the worker thread
     * before the client resumes.
     */
    public void resumeRecording() {
        if (confirmButton.isPressed()) {
            return;
        }
        if (recordClient != null && recordClient.isWorking() && recordingPaused && recordingLocked) {
            workerHandler.post(() -> startBgmPlayback(this));
            recordClient.resumeRecordVid();
            recordingPaused = false;
            // Removes the delete-highlight marker that the revoke button may have added over the
            // last section.
            progressBar.removeCurrentSeparator();
            recordButton.setStatus(recording ? 2 : 1);
            // pauseRecording nulled the previous animator, so this builds a fresh one covering
            // only the time left from lastSectionCount to 1000.
            startProgressAnimator(lastSectionCount);
            unusedAnimator.start();
            setRecordingMode(false);
            showControlLayout(false);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the progress animator only when none exists. It runs from initialValue to 1000 over
     * the time left, and it is built but not started here; callers start it.
     */
    public final void startProgressAnimator(float initialValue) {
        if (unusedAnimator == null) {
            float duration = 1.0f;
            try {
                // Android multiplies animator durations by this system scale, so the duration
                // below is divided by it to keep real elapsed time unchanged.
                duration = Settings.Global.getFloat(AppState.application.getContentResolver(), "animator_duration_scale", 1.0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A scale of 0 would make the division below infinite, so it is treated as 1.
            if (duration == 0.0f) {
                duration = 1.0f;
            }
            // Remaining fraction of the bar times the full duration and the chosen speed factor.
            // For example, with a maxDuration of 15000, speed 1 and scale 1, starting at 400 gives
            // 0.6 × 15000 = 9000 ms.
            long remainingDuration = (long) (((1000.0f - initialValue) / 1000.0f) * maxDuration * mediaRecHelper.getVideoSpeed().speed / duration);
            unusedAnimator = new ValueAnimator();
            unusedAnimator.setDuration(remainingDuration);
            unusedAnimator.setFloatValues(initialValue, 1000.0f);
            AnimatorUtils.setInterpolator(unusedAnimator);
            unusedAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (isAdded()) {
                        float value = (float) animation.getAnimatedValue();
                        progressBar.setProgress((int) value);
                        updateDoneButtonState();
                        // Reaching exactly 1000 means the maximum length is used up, so the user
                        // is told and recording is paused automatically.
                        if (value == 1000.0f) {
                            if (isActivityAlive()) {
                                ToastUtils.showResource(act, R.string.time_is_up, 0);
                            }
                            pauseRecording();
                        }
                    }
                }
            });
        }
    }

    /**
     * Begins a new session unless one is already locked in or flashEnabled is set. Music start is
     * posted to the worker thread, so onViewCreated must have created it first.
     */
    public void startRecording() {
        if (recordingLocked || flashEnabled) {
            return;
        }
        recordClient.setStartListener(startListener);
        // The flags are set before the client starts, so a second trigger arriving meanwhile is
        // rejected by the guard above.
        recordingLocked = true;
        recordingPaused = false;
        workerHandler.post(() -> startBgmPlayback(this));
        try {
            recordClient.startRecord(true);
        } catch (KsyRecordException e) {
            // On a KsyRecordException only the music is stopped; the button status, progress
            // animator and layout below still switch to the recording state.
            e.printStackTrace();
            e.getMessage();
            stopBgmPlayback();
        }
        recordButton.setStatus(recording ? 2 : 1);
        // Starts from 0 because a new session has no recorded progress yet.
        startProgressAnimator(0);
        unusedAnimator.start();
        setRecordingMode(false);
        showControlLayout(false);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a timed hint in timeView, but only while the bar is not full and no hint is already
     * visible. Type 1 shows the long-press hint and hides it after 1 s. Type 2 shows the too-short
     * message, formatted with 7, for 3 s. Any other type shows nothing.
     */
    public static void showRecordHint(ShortVidFra fragment, int type) {
        if (fragment.progressBar.getProgress() != 1000 && fragment.timeView.getVisibility() == View.GONE) {
            if (type == 1) {
                fragment.timeView.setText(R.string.long_press_shoot);
                new Timer().schedule(new ShortVidHideTask(fragment), 1000L);
            } else {
                if (type != 2) {
                    return;
                }
                fragment.timeView.setText(ResourceProvider.getInstance().formatString(R.string.rec_too_short, Integer.valueOf(7)));
                new Timer().schedule(new ShortVidHideTimerTask(fragment), 3000L);
            }
            fragment.timeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the worker thread. It starts music only when a music item, a mixer and a non-empty
     * path all exist. It opens the file as WAV and hands a new playback task to TaskRunner; if the
     * file cannot be opened, nothing plays.
     */
    public static void startBgmPlayback(ShortVidFra fragment) {
        if (fragment.bgmInfo != null && fragment.bgmMixer != null && !TextUtils.isEmpty(fragment.mediaRecHelper.getBgmLocalPath())) {
            BgmManager mixer = fragment.bgmMixer;
            // The video duration and the client's short-speed value are passed to the playback
            // task together with the reader.
            long durationNanoSec = fragment.mediaRecHelper.getVideoDurationNanoSec();
            String path = fragment.bgmInfo.path;
            float shortSpeed = fragment.recordClient.getShortSpeed();
            if (path != null) {
                WavFileReader reader = new WavFileReader();
                try {
                    reader.openFile(path);
                } catch (IOException e) {
                    e.getMessage();
                    return;
                }
                // Sample width in bytes from the WAV header, e.g. 16 bits gives 2.
                int bytesPerSample = reader.getWavFileHeader().mBitsPerSample / 8;
                mixer.playbackTask = mixer.new AudioPlaybackTask(durationNanoSec, bytesPerSample, shortSpeed, reader);
                TaskRunner.execute(mixer.playbackTask, "recordPlay", 0);
            }
        }
    }

    /**
     * Signals the running playback task by flipping its running flag from true to false. The task
     * itself is not interrupted, and a flag already false stays false.
     */
    public final void stopBgmPlayback() {
        if (bgmInfo != null && bgmMixer != null && !TextUtils.isEmpty(mediaRecHelper.getBgmLocalPath())) {
            BgmManager.AudioPlaybackTask playTask = bgmMixer.playbackTask;
            if (playTask != null) {
                playTask.running.compareAndSet(true, false);
            }
        }
    }

    /**
     * Lazily caches the recorder activity's handler. It returns null when the host is not a
     * ShortVideoRecorderActivity, so callers check before sending.
     */
    public Handler getHandler() {
        if (uiHandler == null && act != null && act instanceof ShortVideoRecorderActivity) {
            uiHandler = ((ShortVideoRecorderActivity) act).handler;
        }
        return uiHandler;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close sends message 3 to the activity handler.
        if (id == R.id.view_close) {
            Handler handler = getHandler();
            if (handler != null) {
                handler.sendEmptyMessage(3);
            }
            reportStat(301);
        } else if (id == R.id.view_switch_camera) {
            if (recordClient != null) {
                // Each tap bumps the count and pushes the pending switch 200 ms further out, so
                // only the last tap of a burst triggers switchCameraTask.
                lastActionTime++;
                mBaseHandler.removeCallbacks(switchCameraTask);
                mBaseHandler.postDelayed(switchCameraTask, 200);
            }
            reportStat(306);
        } else if (id == R.id.view_sticker) {
            showStickerPanel(true);
            reportStat(304);
        } else if (id == R.id.view_revoke) {
            // Opens the delete-last-section dialog only if one is not already showing, and
            // highlights the section it would remove.
            if (storageHelper == null || !storageHelper.isShowing()) {
                if (isActivityAlive()) {
                    CustomAlertDialog.Builder dialogBuilder = new CustomAlertDialog.Builder(act);
                    dialogBuilder.params.message = ResourceProvider.getInstance().getString(R.string.delete_last_segment);
                    dialogBuilder.setPositiveButtonText(ResourceProvider.getInstance().getString(R.string.delete).toUpperCase(), new DeleteLastSectionListener(this));
                    dialogBuilder.setNegativeButtonText(ResourceProvider.getInstance().getString(R.string.no).toUpperCase(), new DialogDismissClickListener(this));
                    CustomAlertDialog dialog = dialogBuilder.create();
                    storageHelper = dialog;
                    dialog.dismissListener = new DialogDismissListener(this);
                    dialog.show();
                    // Highlight the last recorded section that is about to be deleted
                    RecProgressBar bar = progressBar;
                    if (bar.separators.size() >= 1) {
                        int markerStart = 0;
                        bar.currentSeparator = new BaseImageView(bar.context);
                        bar.currentSeparator.setBackgroundColor(bar.delColor);
                        int size = bar.separators.size();
                        int markerWidth;
                        // With one separator the section runs from the bar's start to that
                        // separator. Otherwise it runs from the right edge of the second-last
                        // separator to the left edge of the last. For example, separators at
                        // 100–104 and 300–304 give a marker starting at 104 that is 196 wide.
                        if (size == 1) {
                            markerWidth = bar.separators.get(0).getLeft();
                        } else {
                            int lastLeft = bar.separators.get(size - 1).getLeft();
                            int previous = size - 2;
                            markerWidth = lastLeft - bar.separators.get(previous).getRight();
                            markerStart = bar.separators.get(previous).getRight();
                        }
                        bar.currentSeparator.setMinimumWidth(markerWidth);
                        bar.currentSeparator.setMinimumHeight(bar.progressHeight);
                        FrameLayout.LayoutParams params = new PercentFrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.TOP;
                        params.setMarginStart(markerStart);
                        params.topMargin = bar.topMargin;
                        bar.addView(bar.currentSeparator, params);
                    }
                }
            }
            reportStat(312);
        } else if (id == R.id.view_generate) {
            // Generation pauses recording and drops the progress animator first, so the bar value
            // checked below is final.
            showLoading();
            pauseRecording();
            if (unusedAnimator != null) {
                unusedAnimator.cancel();
                unusedAnimator = null;
            }
            if (recordingLocked) {
                stopBgmPlayback();
                int progressPermille = getMinProgressPermille();
                // Below the minimum length the take is rejected. The controls come back, a
                // too-short toast is shown and message 2 is sent to the activity; the loading
                // state shown above is not hidden here.
                if (progressBar.getProgress() < progressPermille) {
                    showControlLayout(true);
                    if (isActivityAlive()) {
                        if (act instanceof BaseActivity) {
                            ((BaseActivity) act).showToastText(ResourceProvider.getInstance().formatString(R.string.rec_too_short, 7));
                        }
                    }
                    Handler handler = getHandler();
                    if (handler != null) {
                        handler.sendEmptyMessage(2);
                    }
                } else {
                    reportRecordEvent(1);
                    // Asks the client to write the file; the outcome arrives through
                    // videoListener's file-generation callbacks.
                    recordClient.genVidFile();
                }
            }
            reportStat(302);
        } else if (id == R.id.view_choose_from_fs) {
            reportRecordEvent(4);
            Context context = getContext();
            Intent intent = new Intent(context, ShortVideoCutActivity.class);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("from", fromSource);
            intent.putExtra("param_type", pendingSectionCount);
            if (shortVideoTag != null) {
                intent.putExtra("shortVideoTag", shortVideoTag);
            }
            if (shortListTag != null) {
                intent.putExtra("shortListTag", shortListTag);
            }
            context.startActivity(intent);
        } else if (id == R.id.view_count_down) {
            reportRecordEvent(7);
            if (filterAnimator != null) {
                filterAnimator.cancel();
                filterAnimator = null;
            }
            // A 3-to-0 countdown over 3 seconds drives the countdown text and, through its end
            // listener, what happens next. A full bar posts the time-up runnable instead.
            if (progressBar.getProgress() < progressBar.getMaxProgress()) {
                filterAnimator = ValueAnimator.ofInt(3, 0);
                filterAnimator.setDuration(3000);
                AnimatorUtils.setInterpolator(filterAnimator);
                filterAnimator.addUpdateListener(new AnimatedTextUpdateListener(this));
                filterAnimator.addListener(new ShortVidAnimatorListener(this));
                filterAnimator.start();
            } else {
                mBaseHandler.post(new TimeUpRunnable(this));
            }
            reportStat(305);
        } else if (id == R.id.view_bgm) {
            getContext();
            // Music selection needs the network, so without a connection only an error toast is
            // shown.
            if (!NetworkUtil.isNetworkConnected()) {
                ToastUtils.showText(getContext(), ResourceProvider.getInstance().getString(R.string.no_net_error), 0);
            } else {
                if (act instanceof ShortVideoRecorderActivity) {
                    reportRecordEvent(5);
                    reportStat(303);
                    ShortVideoRecorderActivity shortVideoRecorderActivity = (ShortVideoRecorderActivity) act;
                    // The activity's shared MusicInfo is marked with source 1 and passed both as
                    // an argument and through setMusicInfoArg.
                    SongSelectFra.MusicInfo musicInfo = shortVideoRecorderActivity.musicInfo;
                    musicInfo.source = 1;
                    SongSelectFra songSelectFra = new SongSelectFra();
                    Bundle args = new Bundle();
                    args.putParcelable("param_music_info", musicInfo);
                    songSelectFra.setArguments(args);
                    shortVideoRecorderActivity.songSelectFragment = songSelectFra;
                    songSelectFra.setMusicInfoArg(shortVideoRecorderActivity.musicInfo);
                    FragmentManager frm = shortVideoRecorderActivity.getSupportFragmentManager();
                    // The picker is added over the root layout with a slide-in animation, and this
                    // fragment is hidden in a separate transaction. commitAllowingStateLoss lets
                    // both commit even after the activity state has been saved.
                    frm.beginTransaction().setCustomAnimations(R.anim.chat_giftbar_show, 0)
                            .add(R.id.layout_root, shortVideoRecorderActivity.songSelectFragment).commitAllowingStateLoss();
                    frm.beginTransaction().hide(shortVideoRecorderActivity.shortVidFragment).commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void onClientError(int errorType, int errorCode) {
        // Only error code 12 is handled, by posting CameraPermissionRunnable to the UI handler;
        // every other error is ignored.
        if (errorCode == 12) {
            mBaseHandler.post(new CameraPermissionRunnable(this));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Reads the keys written by newInstance. A missing "param_type" gives 0, and missing
            // tags give null.
            pendingSectionCount = args.getInt("param_type");
            fromSource = args.getInt("from", 0);
            shortVideoTag = args.getString("shortVideoTag");
            shortListTag = args.getString("shortListTag");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Looks up every view used by the click, touch and recording code; onViewCreated attaches
        // the listeners afterwards.
        unusedView = inflater.inflate(R.layout.fra_short_vid, null);
        filterGroup = unusedView.findViewById(R.id.short_speed_rg);
        extraPanel = unusedView.findViewById(R.id.layout_mask);
        controlLayout = unusedView.findViewById(R.id.layout_func_switch);
        LinearLayout rightSettingsLayout = unusedView.findViewById(R.id.layout_right_func);
        TextView z_leftTemView = unusedView.findViewById(R.id.txt_divider_space);
        // The divider spacer is 115 dp tall when AppState.resumeTime exceeds 1000 and 85 dp
        // otherwise.
        if (AppState.resumeTime > 1000L) {
            z_leftTemView.setHeight(DensityUtil.dp2px(115.0f));
        } else {
            z_leftTemView.setHeight(DensityUtil.dp2px(85.0f));
        }
        filterNameText = unusedView.findViewById(R.id.filter_name_tv);
        timeView = unusedView.findViewById(R.id.tv_hint);
        countdownView = unusedView.findViewById(R.id.txt_count_down);
        cameraView = unusedView.findViewById(R.id.view_preview_surface);
        scaleGestureDetector = new ScaleGestureDetector(act, new CameraZoomScaleListener(this));
        gestureDetector = new GestureDetector(new FilterGestureListener());
        cameraView.setOnTouchListener(new FragmentTouchListener(this));
        recordButton = unusedView.findViewById(R.id.img_record);
        previewButton = unusedView.findViewById(R.id.view_close);
        switchCameraButton = unusedView.findViewById(R.id.view_switch_camera);
        closeButton = unusedView.findViewById(R.id.view_count_down);
        musicButton = unusedView.findViewById(R.id.view_bgm);
        effectButton = unusedView.findViewById(R.id.view_sticker);
        if (AppFileAuthority.isEnabled(act)) {
            effectButton.setVisibility(View.VISIBLE);
        } else {
            effectButton.setVisibility(View.GONE);
        }
        musicHintView = unusedView.findViewById(R.id.view_revoke);
        confirmButton = unusedView.findViewById(R.id.view_generate);
        // Generate starts disabled; updateDoneButtonState enables it as progress grows.
        confirmButton.setEnabled(false);
        previewImage = unusedView.findViewById(R.id.view_choose_from_fs);
        bottomBar = unusedView.findViewById(R.id.choose_re_layout);
        topBar = unusedView.findViewById(R.id.choose_bg);
        musicIcon = unusedView.findViewById(R.id.music_icon);
        musicCover = unusedView.findViewById(R.id.music_cover);
        musicLayout = unusedView.findViewById(R.id.music_layout);
        setRecordingMode(true);
        progressBar = unusedView.findViewById(R.id.layout_record);
        // The bar is given the same minimum-progress threshold that the generate button enforces.
        progressBar.setThreshold(getMinProgressPermille());
        focusView = unusedView.findViewById(R.id.auto_focus_view);
        filterContainer = unusedView.findViewById(R.id.filter_tip_point_container);
        filterContainer.setVisibility(View.GONE);
        filterContainer.removeAllViews();
        // Builds one 7 dp dot per filter name, enabling only the dot at filterIndex, with a 7 dp
        // start margin on every dot after the first.
        for (int i = 0; i < filterNames.length; i++) {
            View view = new View(getActivity());
            view.setBackgroundDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.selector_filter_point_bg));
            view.setEnabled(i == filterIndex);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(7.0f), DensityUtil.dp2px(7.0f));
            if (i != 0)
                params.setMarginStart(DensityUtil.dp2px(7.0f));
            view.setLayoutParams(params);
            filterContainer.addView(view);
        }
        filterNameAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.preview_text_show);
        // Zero duration makes the filter-name animation complete at once, so its listener's
        // fade-out follows immediately.
        filterNameAnimation.setDuration(0);
        filterNameAnimation.setAnimationListener(new FadeOutAnimationListener(this));
        DownloadManager.InstanceHolder.INSTANCE.addListener(this);
        return unusedView;
    }

    /**
     * UI animators are cancelled first. Client, mixer and generator release is posted to the
     * worker thread, which quitSafely still runs because it was already queued when the thread is
     * told to quit.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recordButton != null) {
            if (recordButton.breathAnimator != null) {
                recordButton.breathAnimator.cancel();
                recordButton.breathAnimator = null;
            }
            if (recordButton.scaleAnimator != null) {
                recordButton.scaleAnimator.cancel();
                recordButton.scaleAnimator = null;
            }
        }
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraView != null && mirrorEnabled) {
                    mirrorEnabled = false;
                    cameraView.getHolder().removeCallback(previewSurfaceCallback);
                }
                if (bgmMixer != null) {
                    bgmMixer.release();
                }
                if (recordClient != null) {
                    // The client is stopped before it is released, then nulled so later surface
                    // callbacks skip it.
                    recordClient.stopRecord();
                    recordClient.release();
                    recordClient = null;
                }
                if (shortVideoManager != null) {
                    shortVideoManager.cancelled = true;
                    shortVideoManager = null;
                }
            }
        });
        workerThread.quitSafely();
        workerThread = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CustomAlertDialog dialog = permissionHelper;
        if (dialog != null) {
            dialog.dismiss();
            permissionHelper = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the mask that onFileGenFinished showed when the edit screen was opened.
        if (extraPanel.getVisibility() == View.VISIBLE) {
            extraPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen pauses any active recording, adding a section boundary just like a
        // manual pause.
        pauseRecording();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created here, before any handler is wired up, because startRecording, resumeRecording
        // and onDestroy all post to workerHandler.
        workerThread = new NamedHandlerThread("ShortVidFra.Recorder");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());

        // Consumes clicks so the mask blocks the views underneath
        extraPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        previewButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        musicButton.setOnClickListener(this);
        musicHintView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        previewImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // The generator posts back on mBaseHandler; the thumbnail loader uses it with a cover
        // listener to fill the preview button.
        VideoGenerator manager = shortVideoManager = new VideoGenerator(mBaseHandler);
        getActivity();
        ShortVidUploadCoverListener coverListener = new ShortVidUploadCoverListener(this);
        // Loads the thumbnail of the first video on the SD card in the background
        TaskRunner.execute(new ThumbnailLoader(manager, coverListener), "ShortCutVideoManager_getSDCardFirstVideoHum", 0);
        filterGroup.setOnCheckedChangeListener(new ShortVidSpeedCheckedListener(this));
        recordButton.setOnTouchListener(new ShortVidTouchListener(this));
        // Created after the views exist and before any recording; startBgmPlayback skips playback
        // while it is null.
        bgmMixer = new BgmManager(act, new MediaEditHelper(AppState.application));
        SurfaceHolder holder = cameraView.getHolder();
        // The preview surface is wired through ShortVidPreviewSurfaceCallback, which receives this
        // fragment and the holder.
        holder.addCallback(new ShortVidPreviewSurfaceCallback(this, holder));
    }

    @Override
    public void onSwitchCameraDisable() {
    }

    @Override
    public void onSwitchCameraEnd(int i) {
    }

    @Override
    public void onRecordDone() {
    }

    @Override
    public void onRecordFailed(String s) {
    }

    @Override
    public int getOrientation() {
        // A fixed orientation of 0 is reported to the recorder.
        return 0;
    }
}
