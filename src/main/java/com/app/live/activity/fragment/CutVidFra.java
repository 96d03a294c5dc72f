/*
 * Lets the user choose a span of 6 to 17 seconds of a video and cut it. A horizontal thumbnail
 * strip sits under a frame bounded by two draggable handles. The frame's width, scaled by
 * msPerPixel, gives the span length, and leftTrimOffset plus rightTrimOffset give its start. The
 * preview runs an Mp4InputProcessor into a GLRenderer that draws onto the SurfaceView. startPlayer
 * rebuilds this pipeline on every surface change, and touches, taps and lifecycle calls pause it
 * or seek it to the span. Pressing OK stops the preview, runs a VideoGenerator over the span and,
 * on success, passes the result to the activity's openVideoEdit.
 */
package com.app.live.activity.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.live.activity.ShortVideoCutActivity;
import com.app.live.uicommon.R;
import com.app.user.fra.BaseFra;
import com.app.view.LowMemImageView;
import com.app.view.MyRecyclerView;
import com.ralviria.recordlib.service.model.base.Processor;
import com.ralviria.recordlib.service.model.processor.GLRenderer;
import com.ralviria.recordlib.service.model.processor.Mp4InputProcessor;
import com.ralviria.recordlib.service.model.processor.SurfaceWrapper;
import com.ralviria.recordlib.service.util.BaseMediaHelper;
import com.ralviria.recordlib.service.util.MediaInfoParser;

import app.live.listener.CutVidRecyclerListener;
import app.shortvideo.VideoGenerator;
import app.params.ParamEncoder;
import app.ui.toast.ToastUtils;
import app.callback.DensityUtil;

public class CutVidFra extends BaseFra implements SurfaceHolder.Callback, View.OnTouchListener, View.OnClickListener {
    public ShortVideoCutActivity.Info info;
    public VideoGenerator cutTask;
    public LowMemImageView backButton;
    public Button leftButton;
    public GLRenderer glRenderer;
    public LowMemImageView okButton;
    /**
     * Layout of the trim frame, set in onViewCreated and refreshed on each touch-down; every
     * method that turns its width into a duration reads it, so onViewCreated must run before them.
     */
    public RelativeLayout.LayoutParams frameParams;
    public LowMemImageView stopImage;
    public RelativeLayout cutLayout;
    public MyRecyclerView thumbnailList;
    public TextView cutTimeText;
    public SurfaceView previewSurface;
    public Mp4InputProcessor mp4Processor;
    /**
     * The thumbnail strip's measured width plus 80 px; the right handle may not stretch the frame
     * past this value plus 60 px.
     */
    public float contentWidth;
    /**
     * Added to leftTrimOffset to give the span start in pixels; the left-handle drag stores the
     * left handle's width here.
     */
    public int rightTrimOffset;
    /**
     * Set once in onViewCreated and used for every pixel-to-millisecond conversion; a 1080 px
     * screen gives about 27.78.
     */
    public float msPerPixel;
    public LowMemImageView rightHandle;
    public Button rightButton;
    /**
     * Video length from the arguments, treated as milliseconds everywhere.
     */
    public long videoDuration;
    /**
     * frameStartWidth, frameMarginStart, handleStartWidth and frameMarginLeft are snapshots taken
     * on touch-down, and drag distances are applied to these rather than to the live layout.
     */
    public int frameStartWidth;
    public LowMemImageView leftHandle;
    public RelativeLayout.LayoutParams handleParams;
    public int frameMarginStart;
    public int handleStartWidth;
    public int leftTrimOffset;
    public int frameMarginLeft;
    public View rootView = null;
    public SurfaceWrapper surfaceWrapper = new SurfaceWrapper();
    /**
     * Raw x at touch-down; each move passes the total distance from this point, not a per-event
     * step.
     */
    public float touchStartX;
    /**
     * Desired playback state, starting true; it survives onStop/onStart and lets startPlayer
     * choose between playing and pausing.
     */
    public boolean isPlaying = true;
    /**
     * True from the OK press until a generation callback clears it; while it is set, pausing
     * leaves the stop image alone and startPlayer only parks the player.
     */
    public boolean isCutting = false;
    public int videoWidth;
    public int videoHeight;
    /**
     * Set when the width is at least the height, and passed as it is to the generator.
     */
    public boolean isPortrait = false;
    /**
     * Span in ms that was last sent to the player or the generator.
     */
    public long startPosition;
    public long endPosition;
    public int videoRotation;
    public Uri videoUri;
    public Handler cutHandler = null;

    public final void updateCutTimeText() {
        // The start term is added and then subtracted again, so the shown length is just the frame
        // width in ms plus 20. For example, a 500 px frame at 27.78 ms/px gives 13888 + 20 = 13908
        // ms, shown as 13.9.
        long j2 = (long) (((float) (this.leftTrimOffset + this.rightTrimOffset)) * this.msPerPixel);
        long j3 = (long) (((float) this.frameParams.width) * this.msPerPixel);
        float f3 = (float) (j3 + 20 + j2 - j2);
        // Shown length is clamped to 6..17 seconds
        if (f3 < 6000.0f) {
            f3 = 6000.0f;
        }
        if (f3 > 17000.0f) {
            f3 = 17000.0f;
        }
        // One decimal place: 6000 ms scales to 60, rounds to 60 and prints as 6.0.
        String sb3 = "" + Math.round(f3 / 1000.0f * 10.0f) / 10.0f;
        this.cutTimeText.setText("" + this.act.getString(R.string.cut_cut_time, sb3));
    }

    /**
     * Moves a trim handle by {@code f} pixels; {@code z} selects the right handle, otherwise the left one.
     */
    public final void dragTrimHandle(float f, boolean z) {
        // Both layouts are captured on touch-down and handleParams is cleared on touch-up, so a
        // move outside a gesture does nothing.
        if (this.frameParams != null && this.handleParams != null) {
            long j = (long) (((float) (this.leftTrimOffset + this.rightTrimOffset)) * this.msPerPixel);
            long j2 = ((long) (((float) this.frameParams.width) * this.msPerPixel)) - 20;
            long j3 = j + j2;
            // f2 reduces to the span length in ms (frame width in ms minus 20); j is the span
            // start and j3 its end.
            float f2 = (float) (j3 - j);
            RelativeLayout.LayoutParams layoutParams = this.frameParams;
            if (z) {
                // For the right handle a negative f grows the frame and a positive f shrinks it.
                // Growing is allowed only under 17 s and shrinking only above 6 s. The test uses
                // the width from before this move, so one large move can land past either limit.
                if ((f < 0.0f && f2 < 17000.0f) || (f > 0.0f && f2 > 6000.0f)) {
                    // Growing stops when the new frame would be wider than the whole video in
                    // pixels plus 100; for example, a 10000 ms video at 27.78 ms/px allows about
                    // 460 px.
                    if ((float) (this.frameStartWidth - ((int) f)) > ((float) this.videoDuration) / this.msPerPixel + 100.0f && f < 0.0f) {
                        return;
                    }
                    // For a video of 17 s or less, growing also stops once the span end reaches
                    // the video's end.
                    if (this.videoDuration <= 17000 && f < 0.0f && j3 >= this.videoDuration) {
                        return;
                    }
                    if (f < 0.0f && layoutParams.width + this.frameMarginLeft > this.contentWidth + 60.0f) {
                        return;
                    }
                    if (this.handleStartWidth + ((int) f) < 0 && f < 0.0f) {
                        return;
                    }
                    // Applied from the touch-down snapshot: with frameStartWidth 692 and f = -50,
                    // the width becomes 742 while the end margin and the right handle each shrink
                    // by 50 px.
                    layoutParams.width = this.frameStartWidth - (int) f;
                    layoutParams.setMarginEnd(this.frameMarginStart + ((int) f));
                    this.handleParams.width = this.handleStartWidth + (int) f;
                    this.cutLayout.setLayoutParams(layoutParams);
                    this.rightHandle.setLayoutParams(this.handleParams);
                }
            } else if ((f > 0.0f && f2 > 6000.0f) || (f < 0.0f && f2 < 17000.0f)) {
                // Growing leftwards stops once the span start is at or before 0 ms.
                if (f < 0.0f && j <= 0) {
                    return;
                }
                if (this.frameMarginStart + ((int) f) < 0 && f < 0.0f) {
                    return;
                }
                layoutParams.width = this.frameStartWidth - (int) f;
                layoutParams.setMarginStart(this.frameMarginStart + ((int) f));
                this.handleParams.width = this.handleStartWidth + (int) f;
                this.cutLayout.setLayoutParams(layoutParams);
                this.leftHandle.setLayoutParams(this.handleParams);
                // The left handle's width becomes part of the span start that seekPlayback and
                // startPlayer use.
                this.rightTrimOffset = this.handleParams.width;
            }
            // Reached when a branch applied or when neither did; only the early returns skip the
            // label refresh.
            updateCutTimeText();
        }
    }

    /**
     * With z true this plays the current span: if z2 is set it resumes through goOnPlay, otherwise
     * it seeks to the span. With z false it pauses. Nothing happens while mp4Processor is null, as
     * before the surface first changes.
     */
    public final void seekPlayback(boolean z, boolean z2) {
        if (z) {
            Mp4InputProcessor mp4InputProcessor = this.mp4Processor;
            if (mp4InputProcessor != null) {
                if (!this.isCutting) {
                    this.stopImage.setVisibility(8);
                }
                // Span in ms plus a 500 ms tail: offsets summing to 0 and a 500 px frame at 27.78
                // ms/px give start 0 and end 13888 + 500 = 14388.
                this.startPosition = (long) (((float) (this.leftTrimOffset + this.rightTrimOffset)) * this.msPerPixel);
                this.endPosition = (long) (((float) this.frameParams.width) * this.msPerPixel) + 500 + this.startPosition;
                long j = this.startPosition;
                // Only the value passed to seek is clamped at 0; the startPosition field keeps the
                // unclamped value.
                if (j < 0) {
                    j = 0;
                }
                long j2 = j;
                long j3 = this.endPosition;
                if (z2) {
                    mp4InputProcessor.goOnPlay(false);
                } else {
                    mp4InputProcessor.seek(j2, j3, false);
                }
                this.isPlaying = true;
                return;
            }
            return;
        }
        Mp4InputProcessor mp4InputProcessor2 = this.mp4Processor;
        if (mp4InputProcessor2 != null) {
            mp4InputProcessor2.pause();
            if (!this.isCutting) {
                this.stopImage.setVisibility(0);
            }
            this.isPlaying = false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back is sent as message 1 to the host ShortVideoCutActivity's handler, which is looked
        // up on first use and then cached.
        if (id == R.id.cut_back) {
            if (this.cutHandler == null && this.act != null && (this.act instanceof ShortVideoCutActivity)) {
                this.cutHandler = ((ShortVideoCutActivity) this.act).handler;
            }
            this.cutHandler.sendEmptyMessage(1);
        } else if (id == R.id.cut_ok) {
            // isCutting is raised first so that the pause below and any restart of the player
            // leave the stop image hidden.
            this.isCutting = true;
            this.cutTask = new VideoGenerator(this.mBaseHandler);
            seekPlayback(false, false);
            this.stopImage.setVisibility(8);
            // The renderer and the processor are stopped before generation starts.
            if (this.glRenderer != null) {
                this.glRenderer.stop();
            }
            if (this.mp4Processor != null) {
                this.mp4Processor.stop();
            }
            try {
                // Blocks the click's thread, the main thread, for 100 ms before generation starts.
                Thread.sleep(100);
                // The span is capped at 17 s; for example, start 2000 and end 19500 become 2000 to
                // 19000.
                if (this.endPosition - this.startPosition > 17000) {
                    this.endPosition = this.startPosition + 17000;
                }
                this.cutTask.startGeneration(getContext(), this.videoUri, this.videoWidth, this.videoHeight, this.videoRotation, this.isPortrait, this.startPosition, this.endPosition, new VideoGenerator.GenerateCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        BaseMediaHelper.EditVideoInfo editVideoInfo = (BaseMediaHelper.EditVideoInfo) obj;
                        // A result without both a video path and an audio path is handled as a
                        // failure.
                        if (editVideoInfo == null || ParamEncoder.isEmpty(editVideoInfo.mVideoPath) || ParamEncoder.isEmpty(editVideoInfo.mAudioPath)) {
                            onFinished(false);
                            return;
                        }
                        CutVidFra.this.hideLoading();
                        long seconds = CutVidFra.this.videoDuration / 1000;
                        int i = seconds <= 17 && seconds >= 6 ? 1 : 0;
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("duration", Long.valueOf(CutVidFra.this.videoDuration / 1000));
                        contentValues.put("action", Integer.valueOf(i != 0 ? 1 : 3));
                        // The edit screen opens only if the activity is still alive, and it
                        // receives the result object unchanged.
                        if (CutVidFra.this.isActivityAlive()) {
                            ((ShortVideoCutActivity) CutVidFra.this.act).openVideoEdit(obj);
                        }
                        CutVidFra.this.isCutting = false;
                    }

                    @Override
                    public void onFinished(boolean z) {
                        // Whatever its flag, this path counts as a failure: it drops the
                        // generator, shows the clip error and rebuilds the preview with
                        // startPlayer. Because the OK press paused playback, the preview returns
                        // paused at the span start.
                        if (CutVidFra.this.cutTask != null) {
                            CutVidFra.this.cutTask.release();
                            CutVidFra.this.cutTask = null;
                        }
                        if (CutVidFra.this.isActivityAlive()) {
                            ToastUtils.showResource(CutVidFra.this.act, R.string.cut_video_clip_err, 0);
                            CutVidFra.this.hideLoading();
                            CutVidFra.this.isCutting = false;
                            CutVidFra.this.stopImage.setVisibility(0);
                        }
                        CutVidFra.this.startPlayer();
                    }
                });
            } catch (InterruptedException e) {
                // An interrupted sleep goes through the same cleanup as a failed generation.
                e.printStackTrace();
                if (this.cutTask != null) {
                    this.cutTask.release();
                    this.cutTask = null;
                }
                if (isActivityAlive()) {
                    ToastUtils.showResource(this.act, R.string.cut_video_clip_err, 0);
                    hideLoading();
                    this.isCutting = false;
                    this.stopImage.setVisibility(0);
                }
                startPlayer();
            }
            // Runs after startGeneration returns, on the normal path and on the interrupted one.
            showLoading(R.string.cut_video_clip);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The Serializable "info" argument supplies the uri and the duration; it is required,
            // since onCreateView reads info without a check.
            this.info = (ShortVideoCutActivity.Info) arguments.getSerializable("info");
            this.videoUri = this.info.getUri();
            this.videoDuration = this.info.getTime();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fra_cut_video, null);
        this.previewSurface = (SurfaceView) this.rootView.findViewById(R.id.surface_preview);
        this.cutTimeText = (TextView) this.rootView.findViewById(R.id.cut_time);
        this.thumbnailList = (MyRecyclerView) this.rootView.findViewById(R.id.recyclerview_horizontal);
        this.stopImage = (LowMemImageView) this.rootView.findViewById(R.id.stop_image);
        this.stopImage.setVisibility(8);
        this.backButton = (LowMemImageView) this.rootView.findViewById(R.id.cut_back);
        this.okButton = (LowMemImageView) this.rootView.findViewById(R.id.cut_ok);
        this.cutLayout = (RelativeLayout) this.rootView.findViewById(R.id.video_new_cut_relative1);
        this.leftButton = (Button) this.rootView.findViewById(R.id.video_new_cut_txt_left);
        this.rightButton = (Button) this.rootView.findViewById(R.id.video_new_cut_txt_right);
        this.leftHandle = (LowMemImageView) this.rootView.findViewById(R.id.video_new_cut_img_left);
        this.rightHandle = (LowMemImageView) this.rootView.findViewById(R.id.video_new_cut_img_right);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // 0 is the horizontal orientation for the thumbnail strip.
        linearLayoutManager.setOrientation(0);
        this.thumbnailList.setLayoutManager(linearLayoutManager);
        this.thumbnailList.setAdapter(new VideoNewCutAdapter(this.info.getSor(), this.videoDuration));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.cutLayout.getLayoutParams();
        // The frame container starts as a square the width of the screen; onViewCreated later
        // resets its width.
        layoutParams.width = DensityUtil.getScreenWidth();
        layoutParams.height = DensityUtil.getScreenWidth();
        this.cutLayout.setLayoutParams(layoutParams);
        this.previewSurface.getHolder().addCallback(this);
        // The size from the arguments is a fallback that the parser's values replace when it finds
        // a video track; the rotation comes only from the parser.
        this.videoWidth = this.info.getWidth();
        this.videoHeight = this.info.getHigh();
        MediaInfoParser mediaInfoParser = new MediaInfoParser();
        // A failed initDataSource is only printed, and the hasVideo check still runs.
        try {
            mediaInfoParser.initDataSource(this.videoUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mediaInfoParser.hasVideo()) {
            int[] videoSize = mediaInfoParser.getVideoSize(mediaInfoParser.getVideoFormat());
            this.videoWidth = videoSize[0];
            this.videoHeight = videoSize[1];
            this.videoRotation = mediaInfoParser.getVideoRotation();
        }
        // When the width is at least the height, the surface spans the screen width with its
        // height scaled by height/width and centered; for example, 1920x1080 on a 1080 px screen
        // gives 607 px. Otherwise the surface fills its parent.
        if (this.videoWidth >= this.videoHeight) {
            this.isPortrait = true;
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, (int) ((((float) this.videoHeight) / ((float) this.videoWidth)) * ((float) DensityUtil.getScreenWidth())), 17);
            this.previewSurface.setLayoutParams(layoutParams2);
        } else {
            this.isPortrait = false;
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-1, -1, 17);
            this.previewSurface.setLayoutParams(layoutParams3);
        }
        this.leftButton.setOnTouchListener(this);
        this.rightButton.setOnTouchListener(this);
        this.backButton.setOnClickListener(this);
        this.okButton.setOnClickListener(this);
        // A tap on the root toggles playback; resuming goes through goOnPlay, so it does not jump
        // back to the span start.
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CutVidFra cutVidFra = CutVidFra.this;
                cutVidFra.seekPlayback(!cutVidFra.isPlaying, true);
            }
        });
        this.thumbnailList.setOnItemScrollChangeListener(new CutVidRecyclerListener(this));
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mp4Processor != null) {
            this.mp4Processor.stop();
            this.mp4Processor = null;
        }
        if (this.glRenderer != null) {
            this.glRenderer.stop();
            this.glRenderer = null;
        }
        // cutTask is released here but stays set.
        if (this.cutTask != null) {
            this.cutTask.release();
        }
        hideLoading();
    }

    @Override
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        // Hiding stops the pipeline and removes the surface. Showing only restores visibility and
        // starts no player here; startPlayer runs from surfaceChanged.
        if (this.previewSurface != null) {
            if (z) {
                if (this.mp4Processor != null) {
                    this.mp4Processor.stop();
                }
                if (this.glRenderer != null) {
                    this.glRenderer.stop();
                }
                this.previewSurface.setVisibility(8);
                return;
            }
            this.previewSurface.setVisibility(0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restores the state kept in isPlaying; before the first surface change mp4Processor is
        // null and this call does nothing.
        seekPlayback(this.isPlaying, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.mp4Processor != null) {
            // Pauses without changing isPlaying, so onStart can resume in the same state.
            this.mp4Processor.pause();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The full screen width stands for 30 seconds
        this.msPerPixel = 30000.0f / ((float) DensityUtil.getScreenWidth());
        // Measured with an unspecified width so the strip reports its full content width rather
        // than the screen's.
        this.thumbnailList.measure(View.MeasureSpec.makeMeasureSpec(0, 0), 0);
        this.contentWidth = (float) (this.thumbnailList.getMeasuredWidth() + 80);
        // The initial end is the video length, capped at 30 s.
        this.endPosition = this.videoDuration < 30000 ? this.videoDuration : 30000;
        // Inner frame width in pixels: 17 s worth when the video is longer, otherwise the whole
        // strip. For example, a 60 s video on a 1080 px screen gives 17000 / 27.78 = 612 px, a
        // frame of 692 px and a right handle of 1080 - 612 - 80 = 388 px.
        long j = this.videoDuration > 17000 ? (long) (17000.0f / this.msPerPixel) : (long) this.thumbnailList.getMeasuredWidth();
        int k = DensityUtil.getScreenWidth() - ((int) j);
        int i = k - 80;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.rightHandle.getLayoutParams();
        layoutParams.width = i;
        this.rightHandle.setLayoutParams(layoutParams);
        this.frameParams = (RelativeLayout.LayoutParams) this.cutLayout.getLayoutParams();
        this.frameParams.width = ((int) j) + 80;
        this.cutLayout.setLayoutParams(this.frameParams);
        // The label starts at the duration clamped to 6 to 17 s: a 4000 ms video shows 6.0 and a
        // 12345 ms one shows 12.3.
        long j2 = this.videoDuration > 17000 ? 17000 : this.videoDuration < 6000 ? 6000 : this.videoDuration;
        String seconds = "" + Math.round(((float) j2) / 1000.0f * 10.0f) / 10.0f;
        this.cutTimeText.setText("" + this.act.getString(R.string.cut_cut_time, seconds));
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        // Every surface change builds a fresh processor and renderer through startPlayer.
        this.surfaceWrapper.surfaceReady(surfaceHolder.getSurface(), i2, i3);
        startPlayer();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The pipeline is stopped before the wrapper is told that the surface is gone.
        if (this.mp4Processor != null) {
            this.mp4Processor.stop();
        }
        if (this.glRenderer != null) {
            this.glRenderer.stop();
        }
        this.surfaceWrapper.surfaceDestroyed(surfaceHolder.getSurface());
    }

    /**
     * Builds the preview pipeline: the processor decodes videoUri in a loop into the renderer,
     * whose frames go to surfaceWrapper. After starting, it takes one of three states: parked at
     * the span start while cutting, playing the span, or paused at the span start with the stop
     * image shown.
     */
    public final void startPlayer() {
        this.mp4Processor = new Mp4InputProcessor();
        this.mp4Processor.setDataSource(this.videoUri, "");
        this.mp4Processor.setLoop(true);
        this.mp4Processor.setPlayMode(2);
        // The renderer uses the size and rotation found in onCreateView.
        this.glRenderer = new GLRenderer(this.videoWidth, this.videoHeight, this.videoRotation);
        this.glRenderer.addFrameListener(this.surfaceWrapper);
        this.glRenderer.start();
        this.mp4Processor.setSurfaceProcessor(this.glRenderer);
        // Every listener callback is empty, so processor errors and progress are not acted on
        // here.
        this.mp4Processor.setInfoListener(new Processor.InfoListener() {
            @Override
            public void onProcessorDestroyed() {
            }

            @Override
            public void onProcessorError(int i, String str) {
            }

            @Override
            public void onProcessorQosStats(Processor.QosStats qosStats) {
            }

            @Override
            public void onProcessorReady() {
            }

            @Override
            public void onProgress(long j, long j2) {
            }
        });
        this.mp4Processor.start();
        if (this.isCutting) {
            // After 600 ms, if the processor still exists and is working, it is paused and
            // drag-seeked to the span start with Integer.MAX_VALUE as the end.
            this.mBaseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CutVidFra.this.mp4Processor != null && CutVidFra.this.mp4Processor.isWorking()) {
                        CutVidFra.this.mp4Processor.pause();
                        CutVidFra.this.mp4Processor.dragSeek(CutVidFra.this.startPosition, 2147483647L, true);
                    }
                }
            }, 600);
        } else if (this.isPlaying) {
            this.stopImage.setVisibility(8);
            // Same span math as in seekPlayback, with only the value passed to seek clamped at 0.
            this.startPosition = (long) (((float) (this.leftTrimOffset + this.rightTrimOffset)) * this.msPerPixel);
            this.endPosition = (long) (((float) this.frameParams.width) * this.msPerPixel) + 500 + this.startPosition;
            long j = this.startPosition;
            if (j < 0) {
                j = 0;
            }
            this.mp4Processor.seek(j, this.endPosition, false);
            this.isPlaying = true;
        } else {
            // Same delayed pause and drag-seek as while cutting, but here the stop image shows and
            // isPlaying is cleared at once.
            this.mBaseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CutVidFra.this.mp4Processor.pause();
                    CutVidFra.this.mp4Processor.dragSeek(CutVidFra.this.startPosition, 2147483647L, true);
                }
            }, 600);
            this.stopImage.setVisibility(0);
            this.isPlaying = false;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int id = view.getId();
        // Action codes are 0 for down, 1 for up and 2 for move; other actions are ignored, and
        // returning false leaves the event unconsumed.
        if (id == R.id.video_new_cut_txt_right) {
            int action = motionEvent.getAction();
            if (action != 0) {
                if (action != 1) {
                    if (action == 2) {
                        // The distance is start minus current, so moving the finger left gives a
                        // positive f, which shrinks the frame from the right.
                        dragTrimHandle(this.touchStartX - motionEvent.getRawX(), true);
                    }
                } else {
                    // On release, playback seeks to the new span, and clearing handleParams ends
                    // the drag.
                    seekPlayback(true, false);
                    this.handleParams = null;
                }
            } else {
                // Down pauses playback and snapshots the frame width, the right margin, the left
                // margin and the right handle's width, which every later move is measured from.
                seekPlayback(false, false);
                this.touchStartX = motionEvent.getRawX();
                this.frameParams = (RelativeLayout.LayoutParams) this.cutLayout.getLayoutParams();
                this.handleParams = (RelativeLayout.LayoutParams) this.rightHandle.getLayoutParams();
                this.frameStartWidth = this.frameParams.width;
                this.frameMarginStart = this.frameParams.rightMargin;
                this.handleStartWidth = this.handleParams.width;
                this.frameMarginLeft = this.frameParams.leftMargin;
            }
        } else if (id == R.id.video_new_cut_txt_left) {
            int action2 = motionEvent.getAction();
            if (action2 != 0) {
                if (action2 != 1) {
                    if (action2 == 2) {
                        // The distance is current minus start, so moving right gives a positive f
                        // and shrinks the frame from the left.
                        dragTrimHandle(motionEvent.getRawX() - this.touchStartX, false);
                    }
                } else {
                    seekPlayback(true, false);
                    this.handleParams = null;
                }
            } else {
                // Same snapshot for the left side, with the left margin stored as
                // frameMarginStart; frameMarginLeft keeps its earlier value.
                this.touchStartX = motionEvent.getRawX();
                seekPlayback(false, false);
                this.frameParams = (RelativeLayout.LayoutParams) this.cutLayout.getLayoutParams();
                this.handleParams = (RelativeLayout.LayoutParams) this.leftHandle.getLayoutParams();
                this.frameStartWidth = this.frameParams.width;
                this.frameMarginStart = this.frameParams.leftMargin;
                this.handleStartWidth = this.handleParams.width;
            }
        }
        return false;
    }
}
