/*
 * Decodes a video with an Mp4InputProcessor that feeds a GLRenderer, attaches an offscreen
 * snapshotter to the renderer, and writes the captured frames as JPEG files into a per-source
 * screenshot directory through MediaEditHelper. generateScreenShotsPicture builds the processor,
 * then the renderer, then the snapshotter, and then starts playback. The processor's progress or
 * error callbacks end the run through generateScreenshotsFinish, which stops all three and reports
 * the result. In play mode 132 the ScreenshotSaver delegate shares this object's snapshot counter,
 * cut time, processor and renderer, and ends the run itself after six frames.
 */
package com.ralviria.recordlib.service.model.processor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import com.app.common.resource.LMBitmapHelper;
import com.ralviria.recordlib.service.model.base.Processor;
import com.ralviria.recordlib.service.util.MediaEditHelper;
import com.ralviria.recordlib.service.util.MediaInfoParser;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GenerateScreenShots {

    /**
     * Wall-clock time in milliseconds at which the most recent generation started; it is static,
     * so all instances share it.
     */
    public static long startTime = 0;
    Mp4InputProcessor mShortCutprocessor;
    MediaEditHelper mMediaEditHelper;
    /**
     * Position to seek to before capturing in play mode 132; a seek happens only when it is
     * positive, and ScreenshotSaver sets it back to -1 once it has saved six snapshots.
     */
    long mCutTime = -1;
    /**
     * Number of snapshots ScreenshotSaver has saved in the current run; it goes from 0 to 6 and is
     * then reset to 0.
     */
    int mSnapShotCount = 0;
    private int mShortCutPicWidth = 0;
    private int mShortCutPicHeight = 0;
    ///< 截图类
    OffscreenSurface mSnapshotter = null;
    ///< gl 渲染
    GLRenderer mShortCutRender = null;

    /**
     * Source of the screenshots; selects the output sub-directory and the frame duration.
     */
    public static final int FROM_CUT = 0;
    public static final int FROM_EDIT = 1;
    public static final int FROM_COVER = 2;
    /**
     * getFrameDuration has no case for this value, so it gets the cut frame duration, although it
     * has its own sub-directory.
     */
    public static final int FROM_COVER_ANIMATION = 3;

    /**
     * Maps a source constant to the directory name passed to genScreenShotsDir; unknown values
     * fall back to "cut", so they share that directory and its deletions.
     */
    private String getSubDir(int from) {
        String subDir;

        switch (from) {
            case FROM_CUT:
                subDir = "cut";
                break;
            case FROM_EDIT:
                subDir = "edit";
                break;
            case FROM_COVER:
                subDir = "covers";
                break;
            case FROM_COVER_ANIMATION:
                subDir = "cover_animation";
                break;
            default:
                subDir = "cut";
                break;
        }
        return subDir;
    }

    public GenerateScreenShots() {
    }

    public GenerateScreenShots(MediaEditHelper helper) {
        this.mMediaEditHelper = helper;
    }

    public interface GenerateScreenShotsProgressCallback {
        void onProgress(long current, long total);

        void onOneShortCutGen(String url);

        void generateShortCutOver(boolean success);
    }

    /**
     * Chooses the player's frame duration for a source; FROM_COVER_ANIMATION and unknown values
     * both use the cut duration.
     */
    private long getFrameDuration(int from) {
        long duration;

        switch (from) {
            case FROM_CUT:
                duration = MediaPlayerController.FrameDuration_Cut;
                break;
            case FROM_EDIT:
                duration = MediaPlayerController.FrameDuration_BGM;
                break;
            case FROM_COVER:
                duration = MediaPlayerController.FrameDuration_COVER;
                break;
            default:
                duration = MediaPlayerController.FrameDuration_Cut;
                break;
        }

        return duration;
    }

    /**
     * Requires the constructor that takes a helper, because the no-argument constructor leaves
     * mMediaEditHelper null.
     */
    public void deleteDir(int from) {
        mMediaEditHelper.deleteFilesInDir(mMediaEditHelper.genScreenShotsDir(getSubDir(from)));
    }

    public void deleteLastPic(int from, ArrayList<String> paths) {
        mMediaEditHelper.deleteLastFile(mMediaEditHelper.genScreenShotsDir(getSubDir(from)), paths);
    }

    public void deleteStartPic(int from, ArrayList<String> paths) {
        mMediaEditHelper.deleteStartFile(mMediaEditHelper.genScreenShotsDir(getSubDir(from)), paths);
    }

    /**
     * Decodes the given video and saves snapshots of its frames as JPEG files
     * in the screenshot directory of the given source.
     *
     * @param paths            Receives the path of every saved snapshot.
     * @param progressCallback Notified of progress, of every saved snapshot and
     *                         when generation finishes or fails.
     */
    public void generateScreenShotsPicture(Context context, float m,
                                           final int from, final Uri inputUri, int shotWidth, int shotHeight,
                                           final ArrayList<String> paths,
                                           final GenerateScreenShotsProgressCallback progressCallback,
                                           int mode) {

        // If the source cannot be opened, the run ends at once with generateShortCutOver(false);
        // no processor or GL object exists yet at that point.
        MediaInfoParser mediaInfoParser = new MediaInfoParser();
        try {
            mediaInfoParser.initDataSource(inputUri);
        } catch (Exception e1) {

            progressCallback.generateShortCutOver(false);
            return;
        }

        if (mediaInfoParser.hasVideo()) {
            int[] wh = mediaInfoParser.getVideoSize(mediaInfoParser.getVideoFormat());
            int width = wh[0];
            int height = wh[1];
            int rotate = mediaInfoParser.getVideoRotation();
            mShortCutPicWidth = shotWidth;
            mShortCutPicHeight = shotHeight;
            mShortCutprocessor = new Mp4InputProcessor(mediaInfoParser);
            // This must come after the processor is created, because setCutCoverTime reads the
            // duration from it and changes nothing while it is null.
            setCutCoverTime(m);
            mShortCutprocessor.mPlayerController.setFrameDuration(getFrameDuration(from));
            mShortCutprocessor.mPlayerController.setScreenSnapPathDir(mMediaEditHelper.genScreenShotsDir(getSubDir(from)));
            String dir = mShortCutprocessor.mPlayerController.getScreenSnapPathDir();
            // Mode 12 empties the whole directory; any other mode passes the caller's paths list
            // to deleteLastFile instead.
            if (mode == 12) {
                mMediaEditHelper.deleteFilesInDir(dir);
            } else {
                mMediaEditHelper.deleteLastFile(dir, paths);
            }
            mShortCutprocessor.setDataSource(inputUri, "");
            mShortCutprocessor.setPlayMode(mode);
            mShortCutprocessor.setLoop(false);
            mShortCutRender = new GLRenderer(width, height, rotate);
            mShortCutRender.start();
            startTime = System.currentTimeMillis();

            // The requested height is replaced by one that keeps the video's aspect ratio at the
            // requested width. For example, a 1080x1920 video at width 180 gives 1920/1080*180 =
            // 320. Rotation is not taken into account here.
            final int desHeight = (int) (((height * 1.0f) / width) * mShortCutPicWidth);
            mShortCutPicHeight = desHeight;
            // Play mode 12 saves every frame at full size; play mode 132 saves a few half-size frames from the cut time
            if (mode == 12) {

                // Every frame is accepted and saved at JPEG quality 100; in this mode the run ends
                // only through the processor's progress or error callbacks.
                mSnapshotter = new OffscreenSnapShotter(mShortCutRender, mShortCutPicWidth, desHeight,
                        new OffscreenSnapShotter.SnapshotDelegate() {
                    Matrix matrix = new Matrix();

                    @Override
                    public boolean shouldTakeSnapshot(long currentSystemNanoTime) {
                        return true;
                    }

                    @Override
                    public void snapShotTaken(Bitmap bm, long timeStamp) {
                        // Frames come upside down from GL, so flip them vertically
                        matrix.reset();
                        matrix.preScale(1f, -1f);
                        final long stime = System.currentTimeMillis();
                        Bitmap bmp = LMBitmapHelper.resizeBitmap(bm, bm.getWidth(), bm.getHeight(), matrix, false);
                        String filepath = mShortCutprocessor.mPlayerController.getScreenSnapPathDir() + mMediaEditHelper.genFileName() + ".jpg";
                        long nowTime = System.currentTimeMillis();
                        nowTime = nowTime - stime;
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(filepath);
                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            bmp.recycle();
                            try {
                                if (fos != null) {
                                    fos.flush();
                                    fos.close();
                                }
                                paths.add(filepath);
                                if (progressCallback != null) {
                                    progressCallback.onOneShortCutGen(filepath);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        int bmWidth = bmp.getWidth();
                        int bmHeight = bmp.getHeight();
                    }
                });

            } else if (mode == 132) {
                // Frames are captured at half size, for example 90x160 for a width of 180 on a
                // 1080x1920 video; ScreenshotSaver ends the run itself after six saved frames.
                mSnapshotter = new OffscreenSnapShotterPlayMode(mShortCutRender,
                        (int) (mShortCutPicWidth / 2), (int) (desHeight / 2), mCutTime,
                        new ScreenshotSaver(this,progressCallback,paths));
            }

            // The snapshotter is registered and started before the processor gets the renderer and
            // starts, so the listener is already in place when playback begins.
            mShortCutRender.addFrameListener(mSnapshotter);
            mSnapshotter.start();
            mShortCutprocessor.setSurfaceProcessor(mShortCutRender);
            mShortCutprocessor.setInfoListener(new Processor.InfoListener() {
                @Override
                public void onProgress(long current, long total) {
                    // When current reaches total, everything is released and success is reported
                    // before the final progress value is passed on. generateScreenshotsFinish
                    // calls the callback without a null check, so it must be non-null.
                    if (current == total) {
                        generateScreenshotsFinish(true, progressCallback);
                    }

                    if (progressCallback != null) {
                        progressCallback.onProgress(current, total);
                    }
                }

                @Override
                public void onProcessorError(int what, String description) {
                    generateScreenshotsFinish(false, progressCallback);
                }

                @Override
                public void onProcessorDestroyed() {

                }

                @Override
                public void onProcessorReady() {

                }

                @Override
                public void onProcessorQosStats(Processor.QosStats stats) {

                }
            });
            mShortCutprocessor.start();

            // The seek happens after start, and only in mode 132 with a positive cut time, so
            // snapshots begin at mCutTime rather than at the start of the video.
            if (mCutTime > 0 && mode == 132) {
                String.format("onProgress: seekto");
                mShortCutprocessor.dragSeek(mCutTime, Integer.MAX_VALUE, true);
                mShortCutprocessor.goOnPlay(false);
            }
        } else {
            generateScreenshotsFinish(false, progressCallback);
        }
    }

    public void release() {
        if (mSnapshotter != null) {
            mSnapshotter.stop();
        }
        if (mShortCutprocessor != null) {
            mShortCutprocessor.stop();
        }
        if (mShortCutRender != null) {
            mShortCutRender.stop();
        }
    }

    /**
     * Stops the snapshotter, the processor and the renderer before reporting, so the callback sees
     * a finished run. It is reached from the processor callbacks, from the no-video branch and
     * from SaveFinishTask.
     */
    final void generateScreenshotsFinish(boolean success, GenerateScreenShotsProgressCallback mProcessorInterviews) {
        release();
        mProcessorInterviews.generateShortCutOver(success);
    }

    /**
     * Sets the capture position to the fraction m of the media duration. A negative m gives 300;
     * otherwise the value is capped at 1500 before the end. For example, a duration of 10000 with
     * m 0.95 gives 9500, which is capped to 8500.
     */
    public void setCutCoverTime(float m) {
        if (null != mShortCutprocessor) {
            if (m < 0) {
                mCutTime = 300;
            } else {
                mCutTime = (long) (mShortCutprocessor.getMediaInfoParser().getDurations() * m);
                if (mCutTime > mShortCutprocessor.getMediaInfoParser().getDurations() - 1500) {
                    mCutTime = mShortCutprocessor.getMediaInfoParser().getDurations() - 1500;
                }
            }
        }
    }
}
