/*
 * Lets the user pick a cover frame for a freshly generated short video. Once generation has
 * finished, either at creation or when genListener fires, it builds a thumbnail strip for the
 * sound-effect seek bar and plays the video on a loop onto the SurfaceView through an
 * Mp4InputProcessor feeding a GLRenderer. When the user releases the seek bar, it extracts frames
 * at that position into the helper's cover paths and loops them as an AnimationDrawable. Both
 * helper volumes stay muted while choosing: the confirm button restores the volumes snapshotted in
 * onCreate and reports true to VideoEditActivity, while a failure restores them plus the seek time
 * and reports false.
 */
package com.app.live.activity.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import base.app.live.edit.cover.PlayerInfoListener;
import base.app.live.edit.cover.SoundScreenShotCallback;
import app.callback.MediaUtils;
import app.callback.DensityUtil;
import app.context.AppState;
import com.app.live.activity.VideoEditActivity;
import com.app.live.uicommon.R;
import com.app.shortvideo.ShortVideoGenerateManager;
import com.app.shortvideo.view.ui.SoundEffectBar;
import com.ralviria.recordlib.service.model.processor.GLRenderer;
import com.ralviria.recordlib.service.model.processor.GenerateScreenShots;
import com.ralviria.recordlib.service.model.processor.Mp4InputProcessor;
import com.ralviria.recordlib.service.model.processor.SurfaceWrapper;
import com.ralviria.recordlib.service.util.MediaEditHelper;

import java.util.ArrayList;
import java.util.List;

public class PublishChooseVideoFragment extends EditBaseFra implements View.OnClickListener, SurfaceHolder.Callback {
    public GenerateScreenShots screenShotGenerator;

    /**
     * Decoded cover frames, filled by ScreenShotCallback.onOneShortCutGen or by onResume from
     * saved paths, read by showCoverAnimation and emptied by clearCoverFrames.
     */
    public List<Bitmap> coverBitmaps;

    /**
     * Replaced with a fresh drawable by clearCoverFrames; set to null in onDestroy, after which
     * showCoverAnimation does nothing.
     */
    public AnimationDrawable coverAnimation;

    public View rootView;

    public ImageView coverImageView;

    public SurfaceView surfaceView;

    public TextView tipsView;

    public ImageView okButton;

    public SoundEffectBar soundEffectBar;

    /**
     * Rebuilt on each surfaceChanged with a nonzero width once generation has finished.
     */
    public Mp4InputProcessor player;

    public SurfaceWrapper surfaceWrapper = new SurfaceWrapper();

    /**
     * The volumes and seek time below are snapshots from onCreate, written back to the helper on
     * confirm or failure because this fragment zeroes the helper's volumes.
     */
    public float originalVolume;

    public float bgmVolume;

    public int seekTime;

    public MediaEditHelper mediaEditHelper;

    public GLRenderer renderer;

    public String videoPath;

    /**
     * Tells onResume whether it follows an onPause, so it can just restart the animation instead
     * of rebuilding frames.
     */
    public boolean paused;

    /**
     * Progress value at the last actual seek, used to throttle seeks while dragging.
     */
    public                  int lastProgress;

    /**
     * Appends every bitmap as a 120 ms frame to the current drawable, so frames add up unless
     * clearCoverFrames has swapped in a fresh drawable first.
     */
    public void showCoverAnimation() {
        if (coverAnimation == null) {
            return;
        }
        for (int i = 0; i < coverBitmaps.size(); i++) {
            BitmapDrawable drawable = new BitmapDrawable(coverBitmaps.get(i));
            coverAnimation.addFrame(drawable, 120);
        }
        coverAnimation.setOneShot(false);
        coverImageView.setImageDrawable(coverAnimation);
        coverAnimation.start();
    }

    /**
     * With generation finished and a cover still needed, it mutes both volumes and requests the
     * thumbnail strip. If generation is unfinished, genListener starts the strip later. Both of
     * these paths show loading and hide the controls, but the no-cover-needed branch returns early
     * and only reveals the OK button.
     */
    public void startCoverGeneration() {
        if (ShortVideoGenerateManager.getInstance().isGenerateFinished()) {
            String.format("register: generateScreenshot");
            if (videoPath == null || videoPath.isEmpty()) {
                videoPath = mediaEditHelper.getOutputPath();
            }
            String.format("isNeedCreateCover: = %b", mediaEditHelper.isNeedCreateCover());
            if (!mediaEditHelper.isNeedCreateCover()) { // cover already exists: only show the confirm button
                okButton.setVisibility(View.VISIBLE);
                return;
            }
            mediaEditHelper.setOriginalVolume(0);
            mediaEditHelper.setBgmVolume(0);
            generateScreenShots();

        }
        showLoading();
        setControlsVisibility(View.INVISIBLE);
    }

    /**
     * Refills the helper's sound-screenshot list with 40 dp square thumbnails of videoPath;
     * setupEffectBar later hands the same list to the seek bar.
     */
    public final void generateScreenShots() {
        // The list is emptied through the getter rather than replaced, so the object the helper
        // returns is the one the generator fills.
        while (!mediaEditHelper.getSoundScreenShotList().isEmpty()) {
            mediaEditHelper.getSoundScreenShotList().remove(0);
        }
        String.format("generateScreenShot: videopath = %s", mediaEditHelper.getOutputPath());
        screenShotGenerator.generateScreenShotsPicture(getContext(), -1f, 2, MediaUtils.getUriFromFile(videoPath), DensityUtil.dpToPx(40f), DensityUtil.dpToPx(40f), mediaEditHelper.getSoundScreenShotList(), new SoundScreenShotCallback(this), 12);
    }

    /**
     * Stops the old animation and swaps in an empty one only while it is non-null, then drops
     * every collected bitmap so the next batch starts from zero frames.
     */
    public final void clearCoverFrames() {
        if (coverAnimation != null) {
            coverAnimation.stop();
            coverAnimation=null;
            coverAnimation = new AnimationDrawable();
        }
        while (!coverBitmaps.isEmpty()) {
            Bitmap bitmap= coverBitmaps.get(0);
            coverBitmaps.remove(0);

        }
    }

    /**
     * Maps a seek-bar fraction to a cut time: a negative rate means a fixed 0.3, otherwise
     * durationMs * rate / 1000, e.g. 15000 ms at 0.5 gives 7.5. Frames are extracted at the
     * video's own width and height into the helper's cover paths.
     */
    public final void generateCover(float positionRate, boolean withAnimation) {
        if (positionRate < 0) {
            mediaEditHelper.setCutTime(0.3f);

        } else {
            mediaEditHelper.setCutTime(mediaEditHelper.getDurationMs() * (positionRate) / 1000f);
        }
        clearCoverFrames();
        // The raw rate, including a negative one, is also passed to the generator.
        screenShotGenerator.setCutCoverTime(positionRate);
        screenShotGenerator.generateScreenShotsPicture(getContext(), positionRate, 3, MediaUtils.getUriFromFile(videoPath), mediaEditHelper.getWidth(), mediaEditHelper.getHeight(), mediaEditHelper.getCoverAnimationPaths(), new ScreenShotCallback(this, withAnimation), 132);
    }


    /**
     * Static callback holding an explicit fragment reference; withAnimation decides whether the
     * finished frames are shown as an animation.
     */
    public static class ScreenShotCallback implements GenerateScreenShots.GenerateScreenShotsProgressCallback {

        public final PublishChooseVideoFragment fragment;

        public final boolean showAnimation;

        public ScreenShotCallback(PublishChooseVideoFragment fragment, boolean showAnimation) {
            this.fragment = fragment;
            this.showAnimation = showAnimation;
        }

        @Override
        public void onOneShortCutGen(String path) {
            String.format("onOneShortCutGen: path =%s", path);
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            fragment.coverBitmaps.add(bitmap);
        }

        @Override
        public void onProgress(long deline, long progress) {

        }

        @Override
        public void generateShortCutOver(boolean success) {
            String.format("generateShortCutOver2: success = %b", success);
            fragment.mBaseHandler.post(new ShortCutOverRunnable(this, success));
        }
    }

    public static class ShortCutOverRunnable implements Runnable {

        public final ScreenShotCallback callback;

        public final boolean            success;

        public ShortCutOverRunnable(ScreenShotCallback callback, boolean success) {
            this.callback = callback;
            this.success = success;
        }

        /**
         * Success shows the frames when asked and (re)installs the effect bar. Failure only makes
         * the controls visible again, so the seek bar can trigger another generateCover.
         */
        @Override
        public void run() {
            callback.fragment.hideLoading();
            if (success) {
                if (callback.showAnimation) {
                    callback.fragment.showCoverAnimation();
                }

                callback.fragment.setupEffectBar();
            } else {
                callback.fragment.setControlsVisibility(View.VISIBLE);
                String.format("generateShortCutOver2: success = false");
            }
        }
    }

    /**
     * Only a VideoEditActivity host is told; any other host, or none, gets no notification.
     */
    public final void notifyEditActivity(boolean confirmed) {
        Activity act = this.act;
        if (act != null && act instanceof VideoEditActivity) {
            ((VideoEditActivity) act).onChooseCoverFinished(confirmed);
        }
    }

    /**
     * Shows the controls, sizes the preview, attaches the thumbnail strip and restores the saved
     * seek position. Clearing needCreateCover at the end makes later startCoverGeneration and
     * onResume calls treat the cover as already existing.
     */
    public final void setupEffectBar() {
        setControlsVisibility(View.VISIBLE);
        updateSurfaceLayout();
        String.format("setEffectBar: ");
        showCoverAnimation();
        soundEffectBar.setScreenShotList(mediaEditHelper.getSoundScreenShotList());
        soundEffectBar.getSeekBar().setProgress(mediaEditHelper.getSeekTime());
        soundEffectBar.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seeks only when progress has moved more than 30 from the last seek point.
                // Example: lastProgress 0, then progress 20 does nothing, while 45 seeks and
                // stores 45. The target is duration * progress/max, so max 1000, progress 500 and
                // duration 10000 give 5000.
                int num = lastProgress - progress;
                if (Math.abs(num) > 30) {
                    float rate = (float) seekBar.getProgress() / (float) seekBar.getMax();

                    if (player != null) {
                        int currentPlayTime = (int) (player.getMediaInfoParser().getDurations() * rate);
                        String.format("onProgressChanged: currentPlayTime = " + currentPlayTime);
                        player.dragSeek(currentPlayTime, Integer.MAX_VALUE, true);
                    }

                    lastProgress = progress;
                }

                // The static cover image is hidden during the drag so the playing surface
                // underneath shows through.
                if (coverImageView.getVisibility() == View.VISIBLE) {
                    coverImageView.setVisibility(View.INVISIBLE);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                String.format("onStopTrackingTouch: ");
                if (coverImageView.getVisibility() == View.INVISIBLE) {
                    coverImageView.setVisibility(View.VISIBLE);
                    coverImageView.setImageDrawable(null);
                }

                float rate = (float) seekBar.getProgress() / (float) seekBar.getMax();
                generateCover(rate, true);
                showLoading();
                mediaEditHelper.setSeekTime(seekBar.getProgress());
            }
        });
        mediaEditHelper.setNeedCreateCover(false);
    }

    /**
     * Picks the preview box from the height/width ratio: above 1 gives 198x350 dp at 6 dp from the
     * top, exactly 1 gives 265x265 at 60, and below 1 gives 360x202 at 100. Example: 1080 wide by
     * 1920 high gives 1.78, so portrait. With both dimensions 0 the ratio is NaN, no branch
     * matches and the sizes stay 0. The cover image and the surface get identical size and top
     * margin so they overlap exactly.
     */
    public final void updateSurfaceLayout() {
        String.format("setSurfaceViewPara: width = %d heigh = %d", mediaEditHelper.getWidth(), mediaEditHelper.getHeight());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverImageView.getLayoutParams();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        int sizeX = 0, sizeY = 0, startY = 0;
        if (mediaEditHelper.getHeight() / (float) mediaEditHelper.getWidth() > 1) {
            sizeX = DensityUtil.dpToPx(198f);
            sizeY = DensityUtil.dpToPx(350f);
            startY = DensityUtil.dpToPx(6f);
            String.format("surface > 1: " + (mediaEditHelper.getWidth() / mediaEditHelper.getHeight()));
        } else if (mediaEditHelper.getHeight() / (float) mediaEditHelper.getWidth() == 1) {
            sizeX = DensityUtil.dpToPx(265f);
            sizeY = DensityUtil.dpToPx(265f);
            startY = DensityUtil.dpToPx(60f);
            String.format("surface = 1: " + (mediaEditHelper.getWidth() / mediaEditHelper.getHeight()));
        } else if (mediaEditHelper.getHeight() / (float) mediaEditHelper.getWidth() < 1) {
            sizeX = DensityUtil.dpToPx(360f);
            sizeY = DensityUtil.dpToPx(202f);
            startY = DensityUtil.dpToPx(100f);
            String.format("surface < 1: " + (mediaEditHelper.getWidth() / mediaEditHelper.getHeight()));
        }

        // Screens under 1000 px tall shrink every value by 0.8 with int truncation, e.g. a 350 dp
        // height measured as 1050 px becomes 840.
        if (DensityUtil.getScreenHeight() < 1000) {
            sizeX = (int) (sizeX * 0.8);
            sizeY = (int) (sizeY * 0.8);
            startY = (int) (startY * 0.8);
        }
        params.height = sizeY;
        params.width = sizeX;
        params.setMargins(0, startY, 0, 0);
        params.setMarginStart(0);
        params.setMarginEnd(0);
        params2.height = sizeY;
        params2.width = sizeX;
        params2.setMargins(0, startY, 0, 0);
        params2.setMarginStart(0);
        params2.setMarginEnd(0);
    }

    /**
     * Stops whichever of the player and renderer exist; the fields keep their references
     * afterwards.
     */
    public final void stopPlayer() {
        if (player != null) {
            String.format("stopPlayer: mplayer");
            player.stop();
        }

        if (renderer != null) {
            String.format("stopPlayer: renderer");
            renderer.stop();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_ok) {
            screenShotGenerator.deleteStartPic(3, mediaEditHelper.getCoverAnimationPaths());
            mediaEditHelper.setOriginalVolume(originalVolume);
            mediaEditHelper.setBgmVolume(bgmVolume);
            notifyEditActivity(true);
            String.format("onClick: ");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        String.format("onCreate: ");
        super.onCreate(savedInstanceState);
        created = true;
        ShortVideoGenerateManager.getInstance().addGenFileListener(genListener);
        mediaEditHelper = getEditHelper();
        screenShotGenerator = new GenerateScreenShots(mediaEditHelper);
        coverBitmaps = new ArrayList<>();
        coverAnimation = new AnimationDrawable();
        originalVolume = mediaEditHelper.getOriginalVolume();
        bgmVolume = mediaEditHelper.getBgmVolume();
        seekTime = mediaEditHelper.getSeekTime();
    }

    /**
     * On success, the output path comes from the task's recorder and thumbnail generation is
     * posted to mBaseHandler, with the surface then placed as a media overlay. Failure goes to
     * onGenerateFailed.
     */
    public ShortVideoGenerateManager.GenFileListener genListener = new ShortVideoGenerateManager.GenFileListener() {
        @Override
        public void onFileGenSuccess(ShortVideoGenerateManager.GenerateTask task) {

            videoPath = task.client.getShortVideoRecorder().getMediaRecHelper().getOutputPath();
            String.format("onGenFileListener onSuccess: ");
            String.format("taskid: %s", task.hashCode());

            mBaseHandler.post(new Runnable() {
                @Override
                public void run() {
                    mediaEditHelper.setOriginalVolume(0);
                    mediaEditHelper.setBgmVolume(0);
                    generateScreenShots();
                }
            });

            surfaceView.setZOrderMediaOverlay(true);

        }

        @Override
        public void onFileGenFailure(ShortVideoGenerateManager.GenerateTask task, int retCode, String msg) {
            String.format("onGenFileListener  onFailure: ");

            onGenerateFailed();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_publish_choose_cover, container, false);
        okButton = rootView.findViewById(R.id.iv_ok);
        soundEffectBar = rootView.findViewById(R.id.bar_sound_effect);
        soundEffectBar.setSeekBarType(2);
        tipsView = rootView.findViewById(R.id.tv_tips);
        okButton.setOnClickListener(this);
        coverImageView = rootView.findViewById(R.id.image_cover_view);
        coverImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        surfaceView = rootView.findViewById(R.id.surface_cover_view);
        surfaceView.getHolder().addCallback(this);

        startCoverGeneration();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayer();
        String.format("onDestroy: ");
        if (screenShotGenerator != null) {
            screenShotGenerator.release();
        }

        coverAnimation=null;
        clearCoverFrames();
        ShortVideoGenerateManager.getInstance().removeGenFileListener(genListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (coverAnimation != null) {
            coverAnimation.stop();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        String.format("onResume: ");
        if (!mediaEditHelper.isNeedCreateCover() && ShortVideoGenerateManager.getInstance().isGenerateFinished()) {
            mediaEditHelper.setOriginalVolume(0);
            mediaEditHelper.setBgmVolume(0);

            if (!paused) {

                if (mediaEditHelper.getCoverAnimationPaths().size()>0){
                    updateSurfaceLayout();
                    for (int i=0;i<mediaEditHelper.getCoverAnimationPaths().size();i++){
                        coverBitmaps.add(BitmapFactory.decodeFile((String) mediaEditHelper.getCoverAnimationPaths().get(i)));
                    }
                    showCoverAnimation();
                    setupEffectBar();
                }else {
                    generateCover(-1f, false);
                }

            } else {
                if (coverAnimation != null) {
                    coverAnimation.start();

                }
            }
        }
        paused = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        String.format("surfaceChanged: " + "width = " + width + " height = " + height);
        surfaceWrapper.surfaceReady(holder.getSurface(), width, height);
        if (ShortVideoGenerateManager.getInstance().isGenerateFinished()) {
            if (width != 0) {
                stopPlayer();
                int sizeX = mediaEditHelper.getWidth();
                int sizeY = mediaEditHelper.getHeight();

                mediaEditHelper.setOriginalVolume(0);
                mediaEditHelper.setBgmVolume(0);

                String.format("createPlayer: ");

                player = new Mp4InputProcessor();
                player.setMediaEditHelper(mediaEditHelper);
                player.setDataSource(MediaUtils.getUriFromFile(videoPath), "");
                player.setPlayMode(2);

                player.setLoop(true);

                renderer = new GLRenderer(sizeX, sizeY, 0);

                renderer.addFrameListener(surfaceWrapper);

                renderer.start();

                player.setSurfaceProcessor(renderer);

                player.setInfoListener(new PlayerInfoListener(this));

                player.start();

            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        String.format("surfaceCreated: ");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        String.format("surfaceDestroyed: ");
        surfaceWrapper.surfaceDestroyed(holder.getSurface());
    }

    @Override
    public void onGenerateFailed() {
        screenShotGenerator.deleteLastPic(3, mediaEditHelper.getCoverAnimationPaths());
        mediaEditHelper.setOriginalVolume(originalVolume);
        mediaEditHelper.setSeekTime(seekTime);
        mediaEditHelper.setBgmVolume(bgmVolume);
        notifyEditActivity(false);
        hideLoading();
    }

    /**
     * The tips text and the seek bar are always shown or hidden together.
     */
    public void setControlsVisibility(int i) {
        tipsView.setVisibility(i);
        soundEffectBar.setVisibility(i);
    }
}
