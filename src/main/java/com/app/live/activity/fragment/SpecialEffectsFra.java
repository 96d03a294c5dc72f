/*
 * Screen for choosing one video playback effect (normal, reverse, slow motion or repeat), which is
 * applied by driving the shared Mp4InputProcessor. The button handler in onClick switches the
 * processor's playback and then refreshes the check marks, hint text and effect bar through
 * applyMode and updateModeViews. onCreateView reads the processor's current mode and time range
 * into playMode, startTime and endTime, and onConfirmed replays them to restore that state. The
 * lifecycle callbacks pause or resume playback and show or hide the play button through
 * setPendingFinish, while onProgress moves the sound bar to follow playback.
 */
package com.app.live.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.live.activity.VideoEditActivity;
import com.app.live.uicommon.R;
import com.app.shortvideo.view.MoreThumbSeekBar;
import com.app.shortvideo.view.ui.SoundEffectBar;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.ralviria.recordlib.service.model.processor.MediaPlayerController;
import com.ralviria.recordlib.service.model.processor.Mp4InputProcessor;
import com.ralviria.recordlib.service.util.MediaEditHelper;
import com.ralviria.recordlib.service.util.MediaInfoParser;

import app.live.listener.SpecialEffectsSeekListener;
import app.live.listener.ThumbSeekListener;
import app.callback.DensityUtil;

public class SpecialEffectsFra extends EditBaseFra implements View.OnClickListener {
    public static final String TAG = SpecialEffectsFra.class.getCanonicalName();
    /**
     * Mode code of the selected effect; onClick compares against it to ignore a tap on the button
     * already selected.
     */
    public int currentMode;
    public View rootView;
    public LMCommonImageView reverseButton;
    public LMCommonImageView normalButton;
    public LMCommonImageView motionButton;
    public LMCommonImageView repeatButton;
    public SoundEffectBar soundBar;
    public MoreThumbSeekBar effectBar;
    /**
     * Start of the playback range in force when the view was built, taken from the reverse or
     * effect range depending on playMode.
     */
    public Long startTime;
    public Long endTime;
    /**
     * Mode captured once in onCreateView and never changed by the buttons, so onConfirmed can
     * restore the original effect.
     */
    public int playMode = 0;
    public MediaEditHelper mediaEditHelper;
    /**
     * Clip length from the media parser; it is both the sound bar duration and the divisor for
     * thumb placement.
     */
    public long durationMs;
    public long motionStart = 0;
    public long motionEnd = 0;
    /**
     * Length of the slow-motion range added to motionStart.
     */
    public long spanMs = 1000;
    /**
     * Length of the repeat range added to repeatStart.
     */
    public long repeatOffsetMs = 500;
    public long repeatEnd = 0;
    public long repeatStart = 0;
    /**
     * While true, onProgress leaves the sound bar alone so playback does not fight a drag.
     */
    public boolean userSeeking;
    public LowMemImageView reverseCheck;
    public LowMemImageView normalCheck;
    public LowMemImageView motionCheck;
    public LowMemImageView repeatCheck;
    /**
     * Set by any effect change; onEditStart uses it to decide whether leaving needs a confirmation
     * dialog.
     */
    public boolean edited;
    public TextView hintText;
    public Animation hintAnimation;
    public BaseImageView playButton;
    public View repeatBg;
    public float thumbScale;
    public View thumbView;
    public int pendingMode;

    public SpecialEffectsFra() {
        startTime = 0L;
        endTime = 0L;
    }

    /**
     * Closes the screen, then passes the processor's player controller back to the edit helper,
     * but only when the helper, the processor and its controller all exist.
     */
    @Override
    public void finish() {
        super.finish();
        if(mediaEditHelper != null && getMp4Processor() != null && getMp4Processor().mPlayerController != null) {
            mediaEditHelper.setMediaPlayerController(getMp4Processor().mPlayerController);
        }

    }

    /**
     * Dispatches taps. Each effect button first calls changeMode, so a repeated tap on the active
     * effect does nothing. A successful change marks the edit, restarts playback in the new mode,
     * hides the play button and refreshes the views.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps on the board are consumed here so they do not fall through to the container toggle.
        if (id == R.id.layout_board) {
            return;
        } else if (id == R.id.layout_container) {
            Activity activity = act;
            // The play button is shown when togglePlayPause reports true; if the host is not a
            // VideoEditActivity it stays hidden.
            setPendingFinish(activity != null && activity instanceof VideoEditActivity ? ((VideoEditActivity) activity).togglePlayPause() : false);
        } else if (id == R.id.img_back) {
            onEditStart();

        } else if (id == R.id.img_finish) {
            finish();
        } else if (id == R.id.bt_reverse) {

            if (changeMode(2)) {
                edited = true;
                if (getMp4Processor() != null) {
                    // Reverse playback covers the whole clip, from 0 up to Integer.MAX_VALUE.
                    getMp4Processor().reversePlay(0L, Integer.MAX_VALUE);
                    setPendingFinish(false);
                }
                applyMode(currentMode);
            }

        } else if (id == R.id.bt_normal) {

            if (changeMode(1)) {
                edited = true;
                if (getMp4Processor() != null) {
                    getMp4Processor().goOnPlay(false);
                    getMp4Processor().seek(0L, 2147483L, false);
                    setPendingFinish(false);
                }
                applyMode(currentMode);
            }

        } else if (id == R.id.bt_motion) {
            if (changeMode(8)) {
                edited = true;
                if (getMp4Processor() != null) {
                    // Slow motion plays only motionStart to motionEnd, the window set up in
                    // onCreateView.
                    getMp4Processor().effectsPlay(motionStart, motionEnd, 8, 2);
                    setPendingFinish(false);
                }
                applyMode(currentMode);
            }
        } else if (id == R.id.bt_repeat) {
            if (changeMode(16)) {
                edited = true;
                currentMode = 16;
                if (getMp4Processor() != null) {
                    getMp4Processor().effectsPlay(repeatStart, repeatEnd, 16, 2);
                    setPendingFinish(false);
                }
                applyMode(currentMode);
            }
        }
    }

    /**
     * Returns false without changes when the requested mode is already current, and otherwise
     * records it and returns true.
     */
    public boolean changeMode(int mode) {
        if (mode == currentMode) {
            return false;
        } else {
            currentMode = mode;
            return true;
        }
    }

    @Override
    public void setPendingFinish(boolean pendingFinish) {
        super.setPendingFinish(pendingFinish);
        if (pendingFinish) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
        }
    }

    /**
     * Runs a 200 ms alpha animation on the hint. A fade-out (1 to 0.1) chains a fade-in (0.1 to 1)
     * from its end callback, and the fade-in passes false so the chain stops there. Any running
     * hint animation is cancelled first so that two animations do not overlap.
     */
    public final void fadeHint(final boolean fadeOut, float startFa, float endFa) {
        if (hintAnimation != null) {
            hintAnimation.cancel();
        }
        hintText.clearAnimation();
        hintAnimation = new AlphaAnimation(startFa, endFa);

        hintAnimation.setDuration(200);
        hintAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(fadeOut) {
                    fadeHint(false, 0.1f, 1f);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        hintText.startAnimation(hintAnimation);
    }

    /**
     * Blinks the hint while its text is swapped by updateModeViews, which runs at once and not
     * after the fade.
     */
    public void applyMode(int mode) {
        fadeHint(true, 1f, 0.1f);

        updateModeViews(mode);
    }

    /**
     * Shows the check mark of the given mode only and hides the other three. Mode 2 disables the
     * sound seek bar and shows the repeat background, and modes 8 and 16 show the effect bar with
     * their own thumb image. Any other value leaves every view as it was.
     */
    public final void updateModeViews(int mode) {
        switch (mode) {
            case 2:
                hintText.setText(R.string.short_video_effects_normal_toast);
                soundBar.getSeekBar().setEnabled(false);
                repeatBg.setVisibility(View.VISIBLE);
                effectBar.setVisibility(View.GONE);
                motionCheck.setVisibility(View.GONE);
                normalCheck.setVisibility(View.GONE);
                repeatCheck.setVisibility(View.GONE);
                reverseCheck.setVisibility(View.VISIBLE);

                break;
            case 1:
                hintText.setText(R.string.short_video_effects_normal_toast);
                soundBar.getSeekBar().setEnabled(true);
                repeatBg.setVisibility(View.GONE);
                effectBar.setVisibility(View.GONE);
                motionCheck.setVisibility(View.GONE);
                normalCheck.setVisibility(View.VISIBLE);
                repeatCheck.setVisibility(View.GONE);
                reverseCheck.setVisibility(View.GONE);

                break;
            case 8:
                hintText.setText(R.string.short_video_effects_motion_toast);
                soundBar.getSeekBar().setEnabled(true);
                repeatBg.setVisibility(View.GONE);
                effectBar.getChildAt(0).setBackgroundResource(R.drawable.live_specialeffects_slowmotion_img);
                effectBar.setVisibility(View.VISIBLE);

                motionCheck.setVisibility(View.VISIBLE);
                normalCheck.setVisibility(View.GONE);
                repeatCheck.setVisibility(View.GONE);
                reverseCheck.setVisibility(View.GONE);
                if(getMp4Processor() != null && getMp4Processor().mPlayerController != null) {
                    // The bar is taken as the screen width less 20 dp. Times map to pixels by
                    // width / durationMs; for example a 1060 px bar and a 10000 ms clip give 0.106
                    // px per ms, so an effect start of 5000 ms puts the thumb at x = 530.
                    int moreBarWidth = DensityUtil.getScreenWidth() - DensityUtil.dpToPx(20);
                    thumbView = effectBar.getThumb();
                    float barScale = (float) moreBarWidth / durationMs;
                    long effectPlayStartTime = getMp4Processor().mPlayerController.getEffectPlayStartTime();
                    thumbView.setX(barScale * effectPlayStartTime);
                }
                break;
            case 16:
                hintText.setText(R.string.short_video_effects_repeat_toast);
                soundBar.getSeekBar().setEnabled(true);

                effectBar.getChildAt(0).setBackgroundResource(R.drawable.live_specialeffects_repeat_img);
                repeatBg.setVisibility(View.GONE);
                effectBar.setVisibility(View.VISIBLE);

                motionCheck.setVisibility(View.GONE);
                normalCheck.setVisibility(View.GONE);
                repeatCheck.setVisibility(View.VISIBLE);
                reverseCheck.setVisibility(View.GONE);
                if(getMp4Processor() != null && getMp4Processor().mPlayerController != null) {
                    // Same time-to-pixel mapping as the slow-motion case, so the thumb marks where
                    // the repeat effect starts.
                    int moreBarWidth = DensityUtil.getScreenWidth() - DensityUtil.dpToPx(20);
                    thumbView = effectBar.getThumb();

                    float barScale = (float) moreBarWidth / durationMs;
                    long effectPlayStartTime =
                            getMp4Processor().mPlayerController.getEffectPlayStartTime();
                    thumbView.setX(barScale * effectPlayStartTime);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onCreate running before onCreateView, because onCreateView reads sound effect
        // data from mediaEditHelper.
        isSaving = true;
        mediaEditHelper = getEditHelper();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the root layout attributes are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.fra_effects_edit, null);

        rootView.setOnClickListener(this);
        ((ViewGroup) rootView.findViewById(R.id.layout_board)).setOnClickListener(this);
        ((BaseImageView) rootView.findViewById(R.id.img_back)).setOnClickListener(this);
        ((BaseImageView) rootView.findViewById(R.id.img_finish)).setOnClickListener(this);
        reverseButton = (LMCommonImageView) rootView.findViewById(R.id.bt_reverse);
        normalButton = (LMCommonImageView) rootView.findViewById(R.id.bt_normal);
        motionButton = (LMCommonImageView) rootView.findViewById(R.id.bt_motion);
        repeatButton = (LMCommonImageView) rootView.findViewById(R.id.bt_repeat);
        reverseButton.setOnClickListener(this);
        normalButton.setOnClickListener(this);
        motionButton.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        hintText = ((TextView) rootView.findViewById(R.id.effect_hint));
        reverseCheck = ((LowMemImageView) rootView.findViewById(R.id.check_reverse));
        normalCheck = ((LowMemImageView) rootView.findViewById(R.id.check_normal));
        motionCheck = ((LowMemImageView) rootView.findViewById(R.id.check_motion));
        repeatCheck = ((LowMemImageView) rootView.findViewById(R.id.check_repeat));

        effectBar = ((MoreThumbSeekBar) rootView.findViewById(R.id.bar_button_effect));
        // the effect bar holds a single thumb view sized to its drawable
        effectBar.removeAllViews();
        // The unspecified measure specs let the view take its background's natural width, which
        // becomes the thumb width; the height is fixed at 50 dp.
        View thumb = new View(effectBar.context);
        thumb.setBackgroundResource(R.drawable.live_specialeffects_repeat_img);
        thumb.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        effectBar.addView(thumb, new RelativeLayout.LayoutParams(thumb.getMeasuredWidth(), DensityUtil.dpToPx(50.0F)));
        // Registers the new thumb in the bar's thumbViews map with the value 1.
        effectBar.thumbViews.put(thumb, 1);

        playButton = ((BaseImageView) rootView.findViewById(R.id.img_play));
        repeatBg = (rootView.findViewById(R.id.effect_re_bg));
        soundBar = (SoundEffectBar) rootView.findViewById(R.id.bar_sound_effect);
        soundBar.addSoundEffects(mediaEditHelper.getSoundEffectSecs());

        soundBar.setSeekBarType(1);
        // The repeat background copies the sound bar's size with 13 dp side margins, so it lines
        // up over the bar. Start and end margins are also set so the inset holds in right-to-left
        // layouts.
        FrameLayout.LayoutParams srpBgViewLayoutParams =
                new FrameLayout.LayoutParams(soundBar.getLayoutParams());
        srpBgViewLayoutParams.setMargins(DensityUtil.dpToPx(13.0F),
                                         0,
                                         DensityUtil.dpToPx(13.0F),
                                         0);
        srpBgViewLayoutParams.setMarginStart(DensityUtil.dpToPx(13.0F));
        srpBgViewLayoutParams.setMarginEnd(DensityUtil.dpToPx(13.0F));
        repeatBg.setLayoutParams(srpBgViewLayoutParams);

        Mp4InputProcessor mp4Processor = getMp4Processor();
        if (mp4Processor != null) {
            MediaInfoParser mediaInfoParser = mp4Processor.getMediaInfoParser();
            // The screen opens on whatever mode the player is already in, so the right check mark
            // shows on entry.
            currentMode = mp4Processor.mPlayerController.mVideoPlayMode;
            playMode = currentMode;
            // Reverse mode keeps its range separately in the controller, so mode 2 reads the
            // reverse range and every other mode reads the effect range.
            startTime = playMode == 2
                    ? mp4Processor.mPlayerController.getReversePlayStartTime()
                    : mp4Processor.mPlayerController.getEffectPlayStartTime();
            endTime = playMode == 2
                    ? mp4Processor.mPlayerController.getReversePlayEndTime()
                    : mp4Processor.mPlayerController.getEffectPlayEndTime();
            updateModeViews(currentMode);
            if (mediaInfoParser != null) {
                soundBar.setDurationMs(durationMs = mediaInfoParser.getDurations());
                // Both effect windows start mid-clip. A 10000 ms clip gives motion 5000 to 6000 ms
                // and repeat 5000 to 5500 ms. Without a parser these stay 0 and durationMs stays
                // 0.
                repeatStart = motionStart = durationMs / 2;

                repeatEnd = repeatStart + repeatOffsetMs;
                motionEnd = motionStart + spanMs;
            }
        }

        effectBar.setOnSeekBarChangeListener(new ThumbSeekListener(this));
        soundBar.getSeekBar().setOnSeekBarChangeListener(new SpecialEffectsSeekListener(this));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after onCreateView, so soundBar is already bound here.
        soundBar.setScreenShotList(mediaEditHelper.getSoundScreenShotList());
        Mp4InputProcessor mp4Processor = getMp4Processor();
        if (mp4Processor != null) {
            // Every visit starts at the clip start with the sound bar reset to 0.
            mp4Processor.seek(0L, Integer.MAX_VALUE, true);
            soundBar.getSeekBar().setProgress(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        Mp4InputProcessor mp4Processor = getMp4Processor();

        if (mp4Processor != null && mp4Processor.isPlaying()) {
            mp4Processor.pause();
            setPendingFinish(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getMp4Processor() != null) {
            getMp4Processor().goOnPlay(true);
        }
        setPendingFinish(false);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (getMp4Processor() != null) {
            getMp4Processor().pause();
        }
        setPendingFinish(true);
    }

    /**
     * Mirrors playback position onto the sound seek bar. Updates are skipped without a processor
     * or bar, while the user drags, or while playback is paused.
     */
    @Override
    public void onProgress(long currentPosition, long duration) {
        Mp4InputProcessor mp4Processor = getMp4Processor();
        if (mp4Processor == null || soundBar == null || userSeeking || !mp4Processor.isPlaying()) {
            return;
        }
        SeekBar seekBar = soundBar.getSeekBar();

        // The position is scaled to the seek bar range with integer division, so duration must be
        // non-zero. For example a position of 3000 in a duration of 10000 on a bar of max 100
        // gives 30.
        long realPos = currentPosition * seekBar.getMax() / duration;

        if (mp4Processor.mPlayerController.isReverse()) {
            // Reverse playback runs from the end, so progress is mirrored; in the example above
            // the bar shows 100 - 30 = 70.
            seekBar.setProgress(soundBar.getSeekBar().getMax() - (int) realPos);
        } else {
            seekBar.setProgress(((int) realPos));
        }
    }

    @Override
    public void onConfirmed() {
        if (getMp4Processor() != null) {
            switch (playMode) {
                case 2:
                    getMp4Processor().reversePlay(startTime, endTime);
                    break;
                case 16:
                case 8:
                    getMp4Processor().effectsPlay(startTime, endTime, playMode, 2);
                    break;
                // Any mode other than 2, 8 or 16 falls back to plain playback from the start.
                default:
                    getMp4Processor().seek(0L, Integer.MAX_VALUE, false);
                    getMp4Processor().goOnPlay(false);
                    break;
            }
        }

    }

    @Override
    public void onEditStart() {
        if (edited) {
            showConfirmDialog(R.string.give_up_video_effect, R.string.yes, R.string.no);
        } else {
            finish();
        }
    }

}
