/*
 * Plays a PNG frame sequence in which each frame image is cut out by a separate mask image, and
 * hands each blended bitmap to a FrameAnimationView together with per-frame avatar, nickname and
 * keyed layout matrices. scheduleFrames submits FrameBlendTask jobs, each with a wall-clock
 * deadline, to a shared two-thread executor. Each task decodes and blends its frame, computes the
 * layouts and posts itself back as message 100 (ready) or 101 (failed or late) to a Handler on a
 * shared HandlerThread. That handler adapts frameDelay and frameStep, publishes ready frames to
 * the view and calls scheduleFrames again. Message 102 ends playback, and blended bitmaps are
 * reused through a WeakBitmapHolder pool that tasks lock while claiming entries.
 */
package com.torrovex.video.chat.frame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.app.appmultilibrary.graphics.APPGraphics;
import com.app.common.resource.LMBitmapHelper;
import com.im.imcore.IMCore;
import app.callback.DensityUtil;
import app.animation.sound.SoundLoadListener;
import app.ui.toast.NamedHandlerThread;
import app.logging.NamedThreadFactory;
import app.util4.ConfigHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds one playback's state. The handler and scheduleFrames read and write the counters and
 * timing fields from the player thread, while decode tasks only receive copies of the paths,
 * paints, offset and pool.
 */
public class FramePngSequencePlayer {
    /**
     * Shared by every player instance, so all sequences deliver their frames on this one looper.
     * Each constructor starts it if it is not alive.
     */
    public static final HandlerThread playerThread = new NamedHandlerThread("BQLive_PNG_Sequence_Player");
    /**
     * Shared by every player, so at most two frames from all running sequences are decoded and
     * blended at the same time.
     */
    public static final ExecutorService decodeExecutor = Executors.newFixedThreadPool(2, new NamedThreadFactory("FramePngSequencePlayer"));
    public String[] pngPaths = null;
    public String[] maskPaths = null;
    /**
     * Optional map from playback position to file index into pngPaths and maskPaths. When it is
     * null, the position is used directly.
     */
    public int[] frameOrder = null;
    public int frameCount = 0;
    /**
     * Current milliseconds per frame. It starts at the configured delay, grows by 25% on each late
     * or failed frame and shrinks by 3% on each frame that arrives in time.
     */
    public int frameDelay = 0;
    /**
     * Number of submitted tasks whose result message has not yet been handled. scheduleFrames
     * decrements it once per call and tops it back up.
     */
    public int inFlight = 0;
    public int frameIndex = 0;
    /**
     * Absolute deadline of the most recently submitted frame, in milliseconds. Zero means the
     * timeline has not been anchored yet, so the next scheduleFrames call starts it from the
     * current time.
     */
    public long nextFrameTime = 0;
    /**
     * Number of playback positions advanced per submitted frame. It doubles when the delay
     * overshoots and drops by one when the delay settles back.
     */
    public int frameStep = 1;
    public Handler handler = null;
    public WeakReference<FrameAnimationView> viewRef = null;
    public Paint maskPaint = new Paint();
    public Paint colorPaint = new Paint();
    /**
     * Number of times to play the sequence. Zero loops forever, because scheduleFrames then wraps
     * frameIndex unconditionally.
     */
    public int loopCount = 1;
    public int loopsDone = 0;
    /**
     * Horizontal shift passed to each task and applied only to the sender avatar and sender
     * nickname layouts.
     */
    public float offsetX = 0.0f;
    /**
     * Gates messages 100 and 101, which do nothing once it is false. Message 102 clears it with
     * compareAndSet, so the end-of-playback reset is posted at most once.
     */
    public AtomicBoolean running = new AtomicBoolean(false);
    public WeakBitmapHolder bitmapPool = new WeakBitmapHolder();

    /**
     * The delay argument is kept as the baseline that adaptive timing returns to, and deadline is
     * handed back to the view's resetIfMatches at the end. The first PNG and the first mask are
     * probed here to size the centering offset and to choose the mask color filter.
     */
    public FramePngSequencePlayer(String[] pngPaths, String[] dirPaths, int[] array, FrameAnimationView animView, int delay, boolean isVideoMode, int gravity, int anchorIndex, int loopCount, long deadline) {
        this.pngPaths = pngPaths;
        this.maskPaths = dirPaths;
        this.frameOrder = array;
        this.frameCount = this.pngPaths.length;
        this.viewRef = new WeakReference<>(animView);
        this.frameDelay = delay;
        this.loopCount = loopCount;
        if (!playerThread.isAlive()) {
            playerThread.start();
        }
        this.offsetX = 0.0f;
        // When anchorIndex is 0 and the view has a context, offsetX centers the sender block
        // within the scaled screen width. For example, with a 1080 px screen and a 540 px wide
        // first PNG, screemScale is 2, so the usable width is 540. If first1XLeft (the first
        // sender avatar's width) is 100, the nickname text width is 200 and the nickname x is 150,
        // the result is (540 - 100 - 200 - 50) / 2 = 95.
        if (anchorIndex == 0) {
            if (animView.getAnimationContext() != null) {
                float screemScale = 1.0f;
                FrameLayout2 frameTree = animView.getAnimationContext();
                FrameConfigLoader.FrameTransform first1 = frameTree.senderAvatars == null ? null : frameTree.senderAvatars[0];
                float first1XLeft = 0.0f;
                if (first1 != null) {
                    first1XLeft = first1.width;
                }
                RectF realRect = new RectF();
                FrameConfigLoader.FrameTransform first2 = frameTree.getSenderNicknameFrame(0, realRect);
                float first2Width = 0.0f;
                float first2XLeft = 0.0f;
                if (first2 != null) {
                    first2Width = realRect.width();
                    first2XLeft = first2.x;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // Only the bounds are decoded, so outWidth gives the PNG width without allocating
                // pixels.
                LMBitmapHelper.decodeFileWithOptions(this.pngPaths[0], options);
                float bitWidth = options.outWidth;
                if (isVideoMode) {
                    screemScale = DensityUtil.getScreenWidth() / bitWidth;
                } else if (gravity == 0 || gravity == 1 || gravity == 2 || gravity == 3) {
                    screemScale = DensityUtil.getScreenWidth() / bitWidth;
                }
                this.offsetX = ((DensityUtil.getScreenWidth() / screemScale) - first1XLeft - first2Width - (first2XLeft - first1XLeft)) / 2.0f;
            }
        } else {
            this.offsetX = 0.0f;
        }
        // SRC_IN keeps the image drawn second only where the mask drawn first left alpha, which is
        // how each task cuts the frame.
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inPreferredConfig = Bitmap.Config.ALPHA_8;
        // Only the first mask is probed, and the resulting filter choice applies to the masks of
        // all frames.
        Bitmap maskBitmap = LMBitmapHelper.decodeFileWithOptions(dirPaths[0], options2);
        // A mask that fails to decode counts as ARGB_8888, so the color filter is installed.
        Bitmap.Config config = maskBitmap == null ? Bitmap.Config.ARGB_8888 : maskBitmap.getConfig();
        if (config != Bitmap.Config.ALPHA_8) {
            // Masks that are not decoded as ALPHA_8 keep only their red channel as alpha
            this.colorPaint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f})));
        }
        // Runs on playerThread. The view is held weakly, so once it is collected every message is
        // dropped and no further frames are scheduled.
        this.handler = new Handler(playerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                FrameAnimationView view = FramePngSequencePlayer.this.viewRef.get();
                if (view == null) {
                    return;
                }
                FrameBlendTask task = (FrameBlendTask) msg.obj;
                // Clears the reference so the recycled Message does not keep the task and its
                // bitmap reachable.
                msg.obj = null;
                switch (msg.what) {
                    case 100:
                        if (FramePngSequencePlayer.this.running.get()) {
                            // Frame was ready in time: ease the delay back toward the configured one
                            if (FramePngSequencePlayer.this.frameDelay > delay) {
                                // For example, with a baseline of 40 and a current delay of 41, 41
                                // × 0.97 truncates to 39. That is below 40, so frameStep drops by
                                // one and the delay is clamped to exactly 40.
                                FramePngSequencePlayer.this.frameDelay = (int) (FramePngSequencePlayer.this.frameDelay * 0.97d);
                                if (FramePngSequencePlayer.this.frameDelay < delay) {
                                    if (FramePngSequencePlayer.this.frameStep > 1) {
                                        FramePngSequencePlayer.this.frameStep--;
                                    }
                                    FramePngSequencePlayer.this.frameDelay = delay;
                                }
                            }
                            WeakBitmapHolder.BitmapEntry entry = task.bitmapHolder;
                            Matrix leftMatrix = task.leftMatrix;
                            Matrix leftScaleMatrix = task.leftScaleMatrix;
                            RectF leftRect = task.leftRect;
                            RectF leftSourceRect = task.leftSourceRect;
                            Matrix rightMatrix = task.rightMatrix;
                            Matrix rightScaleMatrix = task.rightScaleMatrix;
                            RectF rightRect = task.rightRect;
                            RectF rightSourceRect = task.rightSourceRect;
                            int alpha = task.alpha;
                            int secondAlpha = task.secondAlpha;
                            Matrix mainMatrix = task.mainMatrix;
                            int thirdAlpha = task.thirdAlpha;
                            Matrix extraMatrix = task.extraMatrix;
                            int fourthAlpha = task.fourthAlpha;
                            float mainHeight = task.mainHeight;
                            float secondHeight = task.secondHeight;
                            Map<String, Matrix> map = task.matrixMap;
                            int index = task.frameIndex;
                            // The previously shown entry is kept in pendingBitmap as the new entry
                            // becomes current, so the view holds both across the swap.
                            view.pendingBitmap = view.currentBitmap;
                            view.currentBitmap = entry;
                            view.mainMatrix = leftMatrix;
                            view.mainShaderMatrix = leftScaleMatrix;
                            view.mainRect = leftRect;
                            view.mainInnerRect = leftSourceRect;
                            view.mainAlpha = alpha;
                            view.subMatrix = rightMatrix;
                            view.subShaderMatrix = rightScaleMatrix;
                            view.subRect = rightRect;
                            view.subInnerRect = rightSourceRect;
                            view.subAlpha = secondAlpha;
                            view.topMatrix = mainMatrix;
                            view.topAlpha = thirdAlpha;
                            view.bottomMatrix = extraMatrix;
                            view.bottomAlpha = fourthAlpha;
                            view.topY = mainHeight;
                            view.bottomY = secondHeight;
                            view.frameMatrices = map;
                            // The sound is loaded when this task's playback position equals the
                            // view's soundIndex. The listener attached first receives the load
                            // completion.
                            if (view.soundPool != null && index == view.soundIndex) {
                                view.soundPool.setOnLoadCompleteListener(new SoundLoadListener(view));
                                view.soundId = view.soundPool.load(view.dirPath + "sound.mp3", 1);
                            }
                            // postInvalidate is used because this code runs on the player thread,
                            // not the UI thread.
                            view.postInvalidate();
                            // Counts this task as finished and refills the pipeline with frames
                            // based on the updated delay and step.
                            FramePngSequencePlayer.scheduleFrames(FramePngSequencePlayer.this, view);
                            return;
                        }
                        // When not running, the frame is discarded without calling scheduleFrames,
                        // so the pipeline stops refilling.
                        return;
                    case 101:
                        if (FramePngSequencePlayer.this.running.get()) {
                            // Frame failed or was late: slow down, and skip frames once the delay grows too large
                            FramePngSequencePlayer.this.frameDelay = (int) (FramePngSequencePlayer.this.frameDelay * 1.25d);
                            if (FramePngSequencePlayer.this.frameDelay > FramePngSequencePlayer.this.frameStep * 1.7d * delay) {
                                FramePngSequencePlayer.this.frameStep *= 2;
                                FramePngSequencePlayer.this.frameDelay = delay;
                            }
                            FramePngSequencePlayer.scheduleFrames(FramePngSequencePlayer.this, view);
                            return;
                        }
                        return;
                    case 102:
                        // The reset is posted to the UI thread only if this call flips running and
                        // the view is still attached.
                        if (FramePngSequencePlayer.this.running.compareAndSet(true, false) && view.isAttachedToWindow()) {
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    view.resetIfMatches(deadline);
                                }
                            });
                        }
                        // Drops queued results and duplicate end messages. Tasks still running on
                        // the executor may post later, but running is false by then, so those
                        // messages are ignored.
                        FramePngSequencePlayer.this.handler.removeMessages(100);
                        FramePngSequencePlayer.this.handler.removeMessages(101);
                        FramePngSequencePlayer.this.handler.removeMessages(102);
                        return;
                    default:
                        return;
                }
            }
        };
    }

    /**
     * Executed on decodeExecutor, then passed back to the handler as msg.obj. Its public result
     * fields, from bitmapHolder to matrixMap, are written in run and read only by the handler.
     */
    public static class FrameBlendTask implements Runnable {
        public int alpha;
        public int secondAlpha;
        public float secondHeight;
        public Matrix mainMatrix;
        public Map<String, Matrix> matrixMap;
        public int thirdAlpha;
        public Matrix leftMatrix;
        public Matrix leftScaleMatrix;
        public RectF leftRect;
        public RectF leftSourceRect;
        public Matrix rightMatrix;
        public Matrix rightScaleMatrix;
        public RectF rightRect;
        public RectF rightSourceRect;
        public WeakBitmapHolder.BitmapEntry bitmapHolder;
        public Matrix extraMatrix;
        public int fourthAlpha;
        public float mainHeight;
        public BitmapFactory.Options options = new BitmapFactory.Options();
        public String imagePath;
        public String maskPath;
        public long deadline;
        public int frameIndex;
        public Handler handler;
        public FrameLayout2 animationContext;
        public Paint maskPaint;
        public Paint colorPaint;
        public float avatarOffset;
        public WeakBitmapHolder bitmapPool;

        public FrameBlendTask(String imagePath, String maskPath, long deadline, int frameIndex, Paint maskPaint, Paint colorPaint, FrameLayout2 animationContext, Handler handler, float avatarOffset, WeakBitmapHolder bitmapPool) {
            // Masks are requested as ALPHA_8, matching the probe the player used to choose the
            // color filter.
            this.options.inPreferredConfig = Bitmap.Config.ALPHA_8;
            this.imagePath = imagePath;
            this.maskPath = maskPath;
            this.deadline = deadline;
            this.frameIndex = frameIndex;
            this.handler = handler;
            this.animationContext = animationContext;
            this.maskPaint = maskPaint;
            this.colorPaint = colorPaint;
            this.avatarOffset = avatarOffset;
            this.bitmapPool = bitmapPool;
        }

        /**
         * Builds the matrix that positions content of size targetWidth × targetHeight inside an
         * anchorX × anchorY box at (dstX + xOffset, dstY). Because each call pre-concatenates,
         * points are rotated first, then scaled, both about (cx, cy), and then translated. It
         * returns null when the box has zero width or height or the scale is zero. srcResizeRatio
         * only shapes the offsets; the matrix never scales by it.
         */
        public static Matrix computeLayout(float targetWidth, float targetHeight, float anchorX, float anchorY, float dstX, float dstY, float scale, float rotate, int alignment, float xOffset) {
            if (anchorX == 0.0f || anchorY == 0.0f || scale == 0.0f) {
                return null;
            }
            Matrix matrix = new Matrix();
            matrix.preTranslate(dstX + xOffset, dstY);
            float srcResizeRatio = fitScale(targetWidth, targetHeight, anchorX, anchorY);
            float cx = 0.0f;
            float cy = 0.0f;
            // Example: for 100 × 50 content in a 300 × 60 box, the ratio is 1.2 and the fitted
            // width is 120. Alignment 0 puts the pivot at x = 50 + 90 = 140 with no x shift.
            // Alignment 1 shifts x by 90 × 1.2 = 108. Any other value shifts x by the full spare
            // 180 and puts the pivot at 50 − 90 = −40.
            if (alignment != 0) {
                if (alignment != 1) {
                    float restX = anchorX - (targetWidth * srcResizeRatio);
                    cx = (targetWidth / 2.0f) - (restX / 2.0f);
                    cy = targetHeight / 2.0f;
                    matrix.preTranslate(restX, (anchorY - (targetHeight * srcResizeRatio)) / 2.0f);
                } else {
                    cx = targetWidth / 2.0f;
                    cy = targetHeight / 2.0f;
                    float vRatio = 1.0f;
                    // The vertical ratio is only taken from srcResizeRatio when that ratio
                    // enlarges; otherwise the y offset uses 1.
                    if (srcResizeRatio > 1.0f) {
                        vRatio = srcResizeRatio;
                    }
                    matrix.preTranslate(((anchorX - (targetWidth * srcResizeRatio)) / 2.0f) * srcResizeRatio, ((anchorY - (targetHeight * vRatio)) / 2.0f) * vRatio);
                }
            } else {
                cx = targetWidth / 2.0f;
                cx = cx + ((anchorX - (targetWidth * srcResizeRatio)) / 2.0f);
                cy = targetHeight / 2.0f;
                matrix.preTranslate(0.0f, (anchorY - (targetHeight * srcResizeRatio)) / 2.0f);
            }
            matrix.preScale(scale, scale, cx, cy);
            matrix.preRotate(rotate, cx, cy);
            return matrix;
        }

        @Override
        public void run() {
            Bitmap out = null;
            Bitmap mask;
            boolean nativeBlend = 1 == ConfigHelper.getInt("gift_bitmap_blend_config", "gift_bitmap_blend_mode", 0);
            boolean logDebug = 1 == ConfigHelper.getInt("gift_bitmap_blend_config", "gift_bitmap_blend_log", 0);
            Bitmap image = LMBitmapHelper.decodeFile(this.imagePath);
            // If either the image or the mask fails to decode, out stays null and the task reports
            // 101.
            if (image != null && (mask = LMBitmapHelper.decodeFileWithOptions(this.maskPath, this.options)) != null) {
                long startTime = System.currentTimeMillis();
                // Java path: the mask is drawn into a blank ARGB_8888 bitmap through colorPaint,
                // then the image is drawn through the SRC_IN maskPaint.
                if (!nativeBlend) {
                    WeakBitmapHolder pool = this.bitmapPool;
                    int width = image.getWidth();
                    int height = image.getHeight();
                    Bitmap.Config config = Bitmap.Config.ARGB_8888;
                    WeakBitmapHolder.BitmapEntry entry = null;
                    // Both decode threads share this pool, so the search and the claim happen
                    // under its lock. Entries whose referent or bitmap is gone are pruned. A set
                    // released flag, which this code also sets on claim, makes an entry be
                    // skipped.
                    synchronized (pool) {
                        // Reuse an idle pooled bitmap of the same size and config, dropping dead entries
                        Iterator<WeakReference<WeakBitmapHolder.BitmapEntry>> iterator = pool.refs.iterator();
                        while (iterator.hasNext()) {
                            WeakReference<WeakBitmapHolder.BitmapEntry> reference = iterator.next();
                            WeakBitmapHolder.BitmapEntry candidate = reference == null ? null : reference.get();
                            if (candidate == null) {
                                iterator.remove();
                                continue;
                            }
                            Bitmap pooled = candidate.bitmap;
                            if (pooled == null || pooled.isRecycled()) {
                                iterator.remove();
                                continue;
                            }
                            if (candidate.released) {
                                continue;
                            }
                            if (pooled.getWidth() == width && pooled.getHeight() == height && pooled.getConfig() == config) {
                                try {
                                    // The reused bitmap is cleared to transparent so pixels from
                                    // its previous frame do not mix into the new blend.
                                    pooled.eraseColor(0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                candidate.released = true;
                                entry = candidate;
                                break;
                            }
                        }
                        if (entry == null) {
                            Bitmap created;
                            try {
                                created = LMBitmapHelper.createBitmapWithConfig(config, width, height);
                            } catch (Exception e) {
                                e.printStackTrace();
                                created = null;
                            }
                            // If allocation fails, entry stays null, the image is discarded below
                            // and the task reports 101.
                            if (created != null) {
                                entry = new WeakBitmapHolder.BitmapEntry(created);
                                entry.released = true;
                                pool.refs.add(new WeakReference<>(entry));
                            }
                        }
                    }
                    this.bitmapHolder = entry;
                    if (this.bitmapHolder == null) {
                        image = null;
                    } else {
                        Canvas canvas = new Canvas(this.bitmapHolder.bitmap);
                        canvas.drawBitmap(mask, 0.0f, 0.0f, this.colorPaint);
                        canvas.drawBitmap(image, 0.0f, 0.0f, this.maskPaint);
                    }
                } else {
                    // Native path: APPGraphics.blendBitmap applies the mask to the decoded image
                    // in place. The entry wraps that image and is not added to the pool, and any
                    // non-zero return counts as failure.
                    image.setHasAlpha(true);
                    WeakBitmapHolder.BitmapEntry entry;
                    synchronized (this.bitmapPool) {
                        entry = new WeakBitmapHolder.BitmapEntry(image);
                        entry.released = true;
                    }
                    this.bitmapHolder = entry;
                    if (APPGraphics.blendBitmap(this.bitmapHolder.bitmap, mask, 2) != 0) {
                        image = null;
                    }
                }
                // The non-null image serves only as the success marker. The bitmap actually shown
                // is bitmapHolder.bitmap, which on the Java path is the separate composite.
                if (image != null) {
                    long time = System.currentTimeMillis() - startTime;
                    if (logDebug) {
                        IMCore.writeLogContent(false, "CM_BITMAP_BLEND_DELAY(" + time + ") JNI(" + nativeBlend + ")");
                    }
                    out = image;
                }
            }
            if (out != null) {
                long time2 = System.currentTimeMillis();
                // A deadline of 0 disables lateness checks. A frame already late here is reported
                // as 101 before any layout work, whatever its index.
                if (time2 > this.deadline && this.deadline != 0) {
                    this.handler.sendMessage(this.handler.obtainMessage(101, this));
                    return;
                }
                // Without an animation context, every layout field keeps its default and the view
                // receives only the bitmap.
                if (this.animationContext != null) {
                    FrameConfigLoader.FrameTransform first1 = null;
                    try {
                        // Any exception, such as a frameIndex beyond the array, is caught, and the
                        // avatar is treated as absent for this frame.
                        FrameConfigLoader.FrameTransform[] hostAvatars = this.animationContext.hostAvatars;
                        first1 = hostAvatars != null ? hostAvatars[this.frameIndex] : null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (first1 != null) {
                        // Converts the 0–1 opacity to 0–255; for example, 0.5 becomes 127. A
                        // result of 0 skips building this layer's matrices.
                        this.alpha = (int) (255.0f * first1.alpha);
                        if (this.alpha != 0) {
                            float hostAvatarWidth = first1.width;
                            float hostAvatarHeight = first1.height;
                            // Content and box are the same size, so fitScale returns 1 and
                            // alignment 1 adds no offset. The matrix reduces to the position plus
                            // scale and rotation about the avatar's center.
                            this.leftMatrix = computeLayout(hostAvatarWidth, hostAvatarHeight, hostAvatarWidth, hostAvatarHeight, first1.x, first1.y, first1.scale, first1.rotate, 1, 0.0f);
                            this.leftScaleMatrix = new Matrix();
                            // Maps the host image into the avatar box. For example, with a 200 ×
                            // 200 image and a 100 × 80 box, the width ratio 0.5 would give a
                            // height of 100, which is over 80, so the ratio becomes 80 / 200 =
                            // 0.4.
                            float srcResizeRatio = fitScale(this.animationContext.hostWidth, this.animationContext.hostHeight, hostAvatarWidth, hostAvatarHeight);
                            this.leftScaleMatrix.setScale(srcResizeRatio, srcResizeRatio);
                            // Extends the avatar box by half the border width on every side.
                            this.leftRect = new RectF((-this.animationContext.hostAvatarConfig.borderWidth) / 2.0f, (-this.animationContext.hostAvatarConfig.borderWidth) / 2.0f, hostAvatarWidth + (this.animationContext.hostAvatarConfig.borderWidth / 2.0f), hostAvatarHeight + (this.animationContext.hostAvatarConfig.borderWidth / 2.0f));
                            this.leftSourceRect = new RectF(0.0f, 0.0f, hostAvatarWidth, hostAvatarHeight);
                        }
                    }
                    FrameConfigLoader.FrameTransform second1 = null;
                    try {
                        FrameConfigLoader.FrameTransform[] senderAvatars = this.animationContext.senderAvatars;
                        second1 = senderAvatars != null ? senderAvatars[this.frameIndex] : null;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (second1 != null) {
                        this.secondAlpha = (int) (255.0f * second1.alpha);
                        if (this.secondAlpha != 0) {
                            float hostAvatarWidth2 = second1.width;
                            float hostAvatarHeight2 = second1.height;
                            // Same as the host avatar, except that the player's offsetX shifts the
                            // sender avatar horizontally.
                            this.rightMatrix = computeLayout(hostAvatarWidth2, hostAvatarHeight2, hostAvatarWidth2, hostAvatarHeight2, second1.x, second1.y, second1.scale, second1.rotate, 1, this.avatarOffset);
                            this.rightScaleMatrix = new Matrix();
                            float srcResizeRatio2 = fitScale(this.animationContext.senderWidth, this.animationContext.senderHeight, hostAvatarWidth2, hostAvatarHeight2);
                            this.rightScaleMatrix.setScale(srcResizeRatio2, srcResizeRatio2);
                            this.rightRect = new RectF((-this.animationContext.senderAvatarConfig.borderWidth) / 2.0f, (-this.animationContext.senderAvatarConfig.borderWidth) / 2.0f, hostAvatarWidth2 + (this.animationContext.senderAvatarConfig.borderWidth / 2.0f), hostAvatarHeight2 + (this.animationContext.senderAvatarConfig.borderWidth / 2.0f));
                            this.rightSourceRect = new RectF(0.0f, 0.0f, hostAvatarWidth2, hostAvatarHeight2);
                        }
                    }
                    // One rect is reused for both nickname lookups. Its width and height after
                    // each call size that nickname's layout.
                    RectF rect = new RectF();
                    FrameConfigLoader.FrameTransform hostNickname = null;
                    try {
                        hostNickname = this.animationContext.getHostNicknameFrame(this.frameIndex, rect);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    if (hostNickname != null) {
                        this.thirdAlpha = (int) (hostNickname.alpha * 255.0f);
                        if (this.thirdAlpha != 0) {
                            this.mainHeight = rect.height();
                            // Falls back to centered alignment 1 when the host nickname has no
                            // config.
                            this.mainMatrix = computeLayout(rect.width(), this.mainHeight, hostNickname.width, hostNickname.height, hostNickname.x, hostNickname.y, hostNickname.scale, hostNickname.rotate, this.animationContext.hostNicknameConfig == null ? 1 : this.animationContext.hostNicknameConfig.alignment, 0.0f);
                        }
                    }
                    FrameConfigLoader.FrameTransform senderNickname = null;
                    try {
                        senderNickname = this.animationContext.getSenderNicknameFrame(this.frameIndex, rect);
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                    if (senderNickname != null) {
                        this.fourthAlpha = (int) (senderNickname.alpha * 255.0f);
                        if (this.fourthAlpha != 0) {
                            this.secondHeight = rect.height();
                            this.extraMatrix = computeLayout(rect.width(), this.secondHeight, senderNickname.width, senderNickname.height, senderNickname.x, senderNickname.y, senderNickname.scale, senderNickname.rotate, this.animationContext.senderNicknameConfig == null ? 1 : this.animationContext.senderNicknameConfig.alignment, this.avatarOffset);
                        }
                    }
                    // Each key's transform for this frame is looked up directly, with no exception
                    // guard, unlike the avatar and nickname lookups.
                    this.matrixMap = new HashMap<>(this.animationContext.frameKeys.size());
                    for (String key : this.animationContext.frameKeys) {
                        FrameConfigLoader.FrameTransform transform = this.animationContext.subFrameMap.get(key).frames[this.frameIndex];
                        Matrix matrix = computeLayout(this.animationContext.keyWidths.get(key).intValue(), this.animationContext.keyHeights.get(key).intValue(), transform.width, transform.height, transform.x, transform.y, transform.scale, transform.rotate, 1, 0.0f);
                        this.matrixMap.put(key, matrix);
                    }
                }
                long time3 = System.currentTimeMillis();
                // The result is held until its deadline so frames appear on schedule. A negative
                // wait becomes 0, meaning post immediately.
                long delay = this.deadline - time3;
                if (delay < 0) {
                    delay = 0;
                }
                // A frame that became late during layout work is still shown if it is one of the
                // first three (indices 0–2) or if there is no deadline. Otherwise it is reported
                // as 101.
                if (time3 <= this.deadline || this.deadline == 0 || this.frameIndex < 3) {
                    this.handler.sendMessageDelayed(this.handler.obtainMessage(100, this), delay);
                    return;
                } else {
                    this.handler.sendMessage(this.handler.obtainMessage(101, this));
                    return;
                }
            }
            // Drops the reference to any claimed entry before reporting failure. The handler does
            // not read it for 101.
            this.bitmapHolder = null;
            this.handler.sendMessage(this.handler.obtainMessage(101, this));
        }

        /**
         * Returns the uniform ratio that fits X × Y inside XX × YY. It uses the width ratio unless
         * the scaled height, truncated to int, exceeds YY, in which case it uses the height ratio.
         * For example, (100, 50, 300, 60) gives 3 × 50 = 150, which is over 60, so the result is
         * 60 / 50 = 1.2.
         */
        public static float fitScale(float X, float Y, float XX, float YY) {
            float scale = XX / X;
            if ((int) (scale * Y) > YY) {
                return YY / Y;
            }
            return scale;
        }
    }

    /**
     * Retires one task, then keeps submitting frames while inFlight is at most 1, so the loop
     * normally ends with two tasks in flight. When playback has passed the last frame, it
     * schedules message 102 at the final deadline.
     */
    public static void scheduleFrames(FramePngSequencePlayer player, FrameAnimationView animView) {
        player.inFlight--;
        // Keep up to two frames decoding ahead of playback
        while (player.inFlight + 1 <= 2) {
            if (player.nextFrameTime == 0) {
                player.nextFrameTime = System.currentTimeMillis();
            }
            // The deadline advances by frameDelay × frameStep before the end check, so message 102
            // fires one frame period after the last submitted frame. For example, with a delay of
            // 40 and a step of 2, deadlines are 80 ms apart.
            player.nextFrameTime += player.frameDelay * player.frameStep;
            if (player.frameIndex >= player.frameCount) {
                break;
            }
            int frameStyle = player.frameOrder == null ? player.frameIndex : player.frameOrder[player.frameIndex];
            String png = player.pngPaths[frameStyle];
            String pngMask = player.maskPaths[frameStyle];
            FrameBlendTask task = new FrameBlendTask(png, pngMask, player.nextFrameTime, player.frameIndex, player.maskPaint, player.colorPaint, animView.getAnimationContext(), player.handler, player.offsetX, player.bitmapPool);
            // frameIndex, the playback position, is passed to the task, while frameStyle selects
            // which files it loads.
            decodeExecutor.execute(task);
            player.frameIndex += player.frameStep;
            // For example, with 10 frames, a step of 2 and a loopCount of 2, a position of 9
            // advances to 11. loopsDone becomes 1, which is below 2, so the position wraps to 1.
            // On the final loop it stays at 11 or above, so the next pass breaks and 102 is
            // scheduled.
            if (player.loopCount != 0) {
                if (player.frameIndex >= player.frameCount) {
                    player.loopsDone++;
                    if (player.loopsDone < player.loopCount) {
                        player.frameIndex %= player.frameCount;
                    }
                }
            } else {
                // When looping forever, the position always wraps, so this method never reaches
                // the end message.
                player.frameIndex %= player.frameCount;
            }
            player.inFlight++;
        }
        if (player.frameIndex >= player.frameCount) {
            // A negative delay, when the final deadline has already passed, is treated by Handler
            // as 0. Repeated end messages are harmless because 102 removes pending ones and flips
            // running only once.
            player.handler.sendMessageDelayed(player.handler.obtainMessage(102), player.nextFrameTime - System.currentTimeMillis());
        }
    }
}
