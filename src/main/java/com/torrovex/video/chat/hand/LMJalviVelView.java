/*
 * Shows, records and replays a hand-drawn gift. A GiftTrack holds strokes of points, and one
 * JalviVelCanvas buffer receives both live touch stamps through JalviVelTrail and playback through
 * JalviVelSession on a background thread; onDraw fits the buffer's bitmap into the view. onLayout
 * sizes the buffer to the view, and setGiftData, touch handling and startRender use that size, so
 * layout should come first; setBitmap, onLayout and onDraw lock on the buffer. Touch drawing is
 * accepted only in mode 2, with playback idle and a stamp image set through setBitmap, and changes
 * are reported to the editor listener with the current point count.
 */
package com.torrovex.video.chat.hand;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.common.resource.LMBitmapHelper;
import com.app.livesdk.R;
import com.torrovex.video.chat.gift_v2.hand.JalviVelBusiness;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.pay.CommonUtils2;
import app.gift.hand.GiftTrack;
import app.gift.hand.JalviVelCanvas;
import app.gift.hand.TrackPoint;
import app.jalvivel.JalviVelShowTask;
import app.resources.ResourceProvider;
import app.ui.toast.NamedThread;

/**
 * 手绘礼物控制类.
 */
public class LMJalviVelView extends ConstraintLayout {
    /**
     * Set on an accepted ACTION_DOWN and cleared when the gesture ends or is refused; while it is
     * false, every later event of the gesture returns false.
     */
    public final AtomicBoolean isTouching = new AtomicBoolean(false);
    public GiftTrack giftData;
    /**
     * Shares bitmapBuffer as its board and the current track set in setGiftData, so strokes it
     * draws land in the buffer that onDraw shows.
     */
    public final JalviVelTrail touchHelper = new JalviVelTrail();
    public final JalviVelSession renderer = new JalviVelSession();
    public final JalviVelCanvas bitmapBuffer = new JalviVelCanvas();
    /**
     * Typed as JalviVelTrail.EditorListener but cast to JalviVelBusiness wherever it is used, so
     * only that class works here.
     */
    public JalviVelTrail.EditorListener editorListener;
    /**
     * Only the value 2 is tested, through isInFullMode; it enables touch drawing and the flushing
     * of queued strokes in onDraw.
     */
    public int mode = 0;


    public LMJalviVelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; clearing this flag is what makes the buffer
        // visible.
        setWillNotDraw(false);
        // Touch strokes and playback draw into the same JalviVelCanvas that onDraw displays.
        touchHelper.board = bitmapBuffer;
    }

    public LMJalviVelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        touchHelper.board = bitmapBuffer;
    }

    /**
     * 是否绘制态.
     */
    public boolean isInFullMode() {
        return 2 == mode;
    }

    /**
     * Posts the current point count to the business handler. Nothing happens without both a
     * listener and data. The listener must be a JalviVelBusiness.
     */
    public final void notifyEditor() {
        // Posting through business.handler runs the JalviVelShowTask on that handler's thread, not
        // inside this call.
        if (editorListener != null && giftData != null) {
            int pointCount = giftData.pointCount;
            int maxPoints = giftData.maxPoints;
            JalviVelBusiness business = (JalviVelBusiness) editorListener;
            business.handler.post(new JalviVelShowTask(business, pointCount));
        }
    }

    /**
     * 开始播放.
     */
    public boolean startRender(int pointInterval, int initialDelay, JalviVelSession.AnimatorListener listener) {
        // Returns true only when a playback thread was actually started.
        boolean success = false;
        if (giftData != null) {
            // Frame duration and point interval are both clamped to 16..100, so an interval of 8
            // becomes 16 and 250 becomes 100; initialDelay is clamped to 0..5000.
            if (giftData.frameDuration < 16) {
                giftData.frameDuration = 16;
            } else if (giftData.frameDuration > 100) {
                giftData.frameDuration = 100;
            }
            if (pointInterval < 16) {
                pointInterval = 16;
            } else if (pointInterval > 100) {
                pointInterval = 100;
            }
            if (initialDelay < 0) {
                initialDelay = 0;
            } else if (initialDelay > 5000) {
                initialDelay = 5000;
            }

            // Playback only starts on a buffer that is not invalid; otherwise the method returns
            // false without touching the renderer.
            if (bitmapBuffer == null || !bitmapBuffer.isInvalid()) { // 画布状态检查

                // 播放器状态检查
                if (!renderer.isIncomplete() || !renderer.isIdle()) {
                    // A player that is not both incomplete and idle is released before it is
                    // pointed at this view, track and buffer.
                    renderer.release();
                }
                renderer.giftData = giftData;
                renderer.view = this;
                renderer.board = bitmapBuffer;
                // compareAndSet(0, 1) claims the renderer atomically; if another start already
                // moved it off 0, this call returns false.
                if (pointInterval >= 16 && pointInterval <= 100 && !renderer.isIncomplete()
                        && renderer.state.compareAndSet(0, 1)) {
                    // collect all points of every stroke into one array
                    GiftTrack track = renderer.giftData;
                    // Strokes are flattened in order into one array sized by pointCount, skipping
                    // null strokes and points. For example, strokes of 2 and 3 points with
                    // pointCount 5 fill indices 0..4.
                    int pointCount = track.pointCount;
                    TrackPoint[] points;
                    if (pointCount > 0) {
                        points = new TrackPoint[pointCount];
                        int index = 0;
                        for (int i = 0; i < track.strokes.size(); i++) {
                            List<TrackPoint> stroke = track.strokes.get(i);
                            if (stroke != null && !stroke.isEmpty()) {
                                for (int k = 0; k < stroke.size(); k++) {
                                    TrackPoint point = stroke.get(k);
                                    if (point != null) {
                                        points[index] = point;
                                        index++;
                                    }
                                }
                            }
                        }
                        // A mismatch, such as one null point among 5 leaving index at 4, refuses
                        // playback.
                        if (index != pointCount) {
                            points = null;
                        }
                    } else {
                        points = null;
                    }
                    if (points != null) {
                        JalviVelAnimTask task = new JalviVelAnimTask(renderer, listener, points, pointInterval, initialDelay);
                        // The thread is named LMDGPlayer- followed by the renderer's decimal
                        // identity hash.
                        String name = CommonUtils2.newStringBuilder("LMDGPlayer-").append(System.identityHashCode(renderer)).toString();
                        new NamedThread(task, name).start();
                        success = true;
                    } else {
                        // Dropping the claim returns the renderer to state 0, so a later
                        // startRender can claim it again.
                        renderer.state.set(0);
                    }
                }
            }
        }
        return success;
    }

    /**
     * 刷新数据更新的渲染.
     */
    public void renderFrame() {
        // Redraws only while the renderer is incomplete and idle, meaning no playback owns the
        // buffer; otherwise the frame is skipped and nothing is invalidated.
        if (!renderer.isIncomplete() || !renderer.isIdle()) {
            // TODO 避免耗时无效的绘制
        } else {
            if (giftData != null) {
                bitmapBuffer.drawTrack(giftData);
            } else {
                bitmapBuffer.clear();
            }
            invalidate();
        }
    }

    /**
     * Drops the shown track (e.g. when the room's gift animations are released): playback stops,
     * a gesture in progress ends and the canvas is cleared.
     */
    public void reset() {
        renderer.release();
        isTouching.set(false);
        this.giftData = null;
        touchHelper.giftData = null;
        touchHelper.pendingCount.set(0);
        bitmapBuffer.clear();
        invalidate();
    }

    /**
     * 设置数据.
     */
    public void setGiftData(GiftTrack giftData, boolean restoreScale) {
        // 播放器状态检查
        if (!renderer.isIncomplete() || !renderer.isIdle()) {
            renderer.release();
        }

        if (giftData != null) { // 检查修正时间间隔
            if (giftData.frameDuration < 16) {
                giftData.frameDuration = 16;
            } else if (giftData.frameDuration > 100) {
                giftData.frameDuration = 100;
            }
        }
        // Any gesture in progress is dropped, and the touch helper switches to the new track with
        // no queued strokes and its last point reset to (-1, -1).
        isTouching.set(false);
        this.giftData = giftData;
        touchHelper.giftData = giftData;
        touchHelper.pendingCount.set(0);
        PointF lastPoint = touchHelper.lastPoint;
        lastPoint.x = -1;
        lastPoint.y = -1;

        // resize is called on the new track, so callers must pass a non-null one; the buffer's
        // width and height come from onLayout.
        this.giftData.resize(bitmapBuffer.width, bitmapBuffer.height, restoreScale); // 尺寸缩放适配

        notifyEditor();
    }

    /**
     * 更新模版图片.
     * 图片缩放到指定大小后放入画布.
     *
     * @param size   相当于dp尺寸
     * @return 是否成功
     */
    public boolean setBitmap(Bitmap bitmap, int size, boolean sync) {

        // The size is clamped to 16..128 before conversion, so a size of 48 at density 3 expects a
        // 144 x 144 px image.
        if (size < 16) {
            size = 16;
        } else if (size > 128) {
            size = 128;
        }

        if (bitmap != null) {
            if (bitmap.isRecycled()) {
                return false;
            }

            float expectWidth = size * ResourceProvider.getInstance().getDisplayMetrics2().density;
            float expectHeight = expectWidth;
            if (bitmap.getWidth() != expectWidth
                    || bitmap.getHeight() != expectHeight) { // 缩放到指定大小
                // The smaller ratio keeps the aspect and fits inside the square: a 288 x 200
                // bitmap gives min(0.5, 0.72) = 0.5, so it becomes 144 x 100.
                float minRatio = Math.min(expectWidth / bitmap.getWidth(), expectHeight / bitmap.getHeight());
                Matrix matrix = new Matrix();
                matrix.postScale(minRatio, minRatio);
                Bitmap scaleBitmap = LMBitmapHelper.resizeBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // With sync the caller's bitmap is recycled once it is scaled; the scaled copy is
                // made here, so sync is then forced true.
                if (sync) {
                    bitmap.recycle();
                }
                bitmap = scaleBitmap;
                sync = true;
            }
        }

        synchronized (bitmapBuffer) {
            if (bitmap == null || bitmap.isRecycled()) {
                bitmapBuffer.giftBitmap = null;
                bitmapBuffer.dirty = false;
            } else {
                bitmapBuffer.giftBitmap = bitmap;
                // dirty records whether giftBitmap may be recycled; onLayout's teardown recycles
                // it only when dirty is true.
                bitmapBuffer.dirty = sync;
            }
        }

        // 上层业务重置
        if (giftData != null) {
            // Changing the image discards all strokes and the point count, and the editor is told
            // the count is 0.
            giftData.pointCount = 0;
            giftData.strokes.clear();
            notifyEditor();
        }

        // Returns false only for an already recycled bitmap; null clears the stamp and still
        // returns true.
        return true;
    }

    /**
     * Applies the same release rule as startRender and setGiftData, without touching the track.
     */
    public void prepareRender() {
        // 播放器状态检查
        if (!renderer.isIncomplete() || !renderer.isIdle()) {
            renderer.release();
        }
    }

    public GiftTrack getGiftData() {
        return giftData;
    }

    /**
     * Flushes queued touch strokes into the board first, then, under the buffer lock, draws
     * canvasBitmap scaled to fit and centred.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmapBuffer == null || bitmapBuffer.isInvalid()) {
            return;
        }
        // Queued strokes are drawn only in drawing mode with the renderer idle; getAndSet(0) reads
        // the queued count and clears it in one step.
        if (isInFullMode() && renderer.isIdle() && !touchHelper.isReleased()) {
            if (touchHelper.pendingCount.getAndSet(0) > 0) {
                touchHelper.pendingCount.set(0);
                touchHelper.board.drawTrack(touchHelper.giftData);
            }
        }
        synchronized (bitmapBuffer) {
            // Checked again under the lock because the playback thread shares this buffer and can
            // change it between the first check and here.
            if (bitmapBuffer.isInvalid()) {
                return;
            }

            Bitmap drawBitmap = bitmapBuffer.canvasBitmap;
            if (drawBitmap == null || drawBitmap.isRecycled()) {
                return;
            }

            int viewWidth = canvas.getWidth();
            int viewHeight = canvas.getHeight();
            if (viewWidth <= 0 || viewHeight <= 0) {
                return;
            }

            int srcWidth = drawBitmap.getWidth();
            int srcHeight = drawBitmap.getHeight();
            if (srcWidth <= 0 || srcHeight <= 0) {
                return;
            }
            // 按比例缩放到宽高在视图内且至少有一个边正好等于视图, 即视图能尽可能舒展时完全展示画面.

            float scaleWidth = srcWidth;
            float scaleHeight = srcHeight;
            // Fit-centre: a 540 x 540 bitmap in a 1080 x 600 view gets scale min(2.0, 1.11) =
            // 1.11, becomes 600 x 600 and is drawn at left 240, top 0.
            float scale = Math.min(viewWidth / scaleWidth, viewHeight / scaleHeight);
            scaleWidth *= scale;
            scaleHeight *= scale;
            float left = (viewWidth - scaleWidth) / 2;
            float top = (viewHeight - scaleHeight) / 2;
            RectF dstF = new RectF(left, top, left + scaleWidth, top + scaleHeight);
            Rect srcRect = new Rect(0, 0, srcWidth, srcHeight);
            canvas.drawBitmap(drawBitmap, srcRect, dstF, null); // 绘制背景缩放绘制
        }
    }

    /**
     * Makes the view size the buffer size when each side is between 1 and 8192, then resizes the
     * track to the resulting buffer size.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        boolean invalid = bitmapBuffer.isInvalid();
        if (invalid) {
            int width = getWidth();
            int height = getHeight();
            // The code is 0 when the size was applied, -1 for a zero size, -2 when a side exceeds
            // 8192, and -3 when the buffer turned valid before the lock was taken.
            int code;
            synchronized (bitmapBuffer) {
                if (width > 0 && height > 0) {
                    if (width <= 8192 && height <= 8192) {
                        if (!bitmapBuffer.isInvalid()) {
                            code = -3;
                        } else {
                            bitmapBuffer.width = width;
                            bitmapBuffer.height = height;
                            code = 0;
                        }
                    } else {
                        code = -2;
                    }
                } else {
                    code = -1;
                }
            }
            // Any non-zero code resets the size to 0, detaches the canvas and recycles its bitmap;
            // giftBitmap is recycled only when dirty is set.
            if (code != 0) {
                // size could not be applied: release the buffer completely
                synchronized (bitmapBuffer) {
                    bitmapBuffer.width = 0;
                    bitmapBuffer.height = 0;
                    Canvas canvas = bitmapBuffer.canvas;
                    if (canvas != null) {
                        canvas.setBitmap(null);
                        bitmapBuffer.canvas = null;
                    }
                    Bitmap canvasBitmap = bitmapBuffer.canvasBitmap;
                    if (canvasBitmap != null) {
                        if (!canvasBitmap.isRecycled()) {
                            bitmapBuffer.canvasBitmap.recycle();
                        }
                        bitmapBuffer.canvasBitmap = null;
                    }
                    Bitmap giftBitmap = bitmapBuffer.giftBitmap;
                    if (giftBitmap != null) {
                        if (bitmapBuffer.dirty && !giftBitmap.isRecycled()) {
                            bitmapBuffer.giftBitmap.recycle();
                        }
                        bitmapBuffer.giftBitmap = null;
                    }
                    bitmapBuffer.dirty = false;
                }
            }
        } else {
            // A valid buffer takes a new size only when it is within 1..8192 on each side;
            // otherwise it keeps its old size.
            int width = getWidth();
            int height = getHeight();
            synchronized (bitmapBuffer) {
                if (width > 0 && height > 0 && width <= 8192 && height <= 8192) {
                    bitmapBuffer.width = width;
                    bitmapBuffer.height = height;
                }
            }
        }
        if (giftData != null) {
            // restoreScale is true once the track has points or a recorded size; a fresh empty
            // track with width and height 0 passes false.
            boolean restoreScale = giftData.pointCount > 0
                    || giftData.width > 0
                    || giftData.height > 0;
            giftData.resize(bitmapBuffer.width, bitmapBuffer.height, restoreScale);
        }
    }

    
    /**
     * A refused ACTION_DOWN returns false, which stops delivery of the gesture. After a move
     * leaves the view, isTouching is false, so the remaining events return false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean resInvalid = bitmapBuffer.giftBitmap == null;
            // DOWN is refused outside drawing mode, during playback, on an invalid buffer or
            // without a stamp image; only the missing image shows a tip.
            if ((!isInFullMode() || !renderer.isIdle() || bitmapBuffer.isInvalid() || resInvalid)) {
                if (editorListener != null && resInvalid) {
                    ((JalviVelBusiness) editorListener).showTipRes(R.string.hand_gift_load_image_fail);
                }
                isTouching.set(false);
                return false;
            }
            isTouching.set(true);
            float x = event.getX();
            float y = event.getY();
            if (touchHelper != null) {
                boolean success = true;
                // A stroke starts only if the helper is not released and the track can be resized
                // to the board and begin a new stroke; invalidate and notifyEditor still run when
                // it cannot.
                if (touchHelper.isReleased()) {
                    success = false;
                } else if (!touchHelper.giftData.resize(touchHelper.board.width, touchHelper.board.height, true)
                        || !touchHelper.giftData.beginStroke()) {
                    success = false;
                }
                if (success) {
                    int width = touchHelper.board.width;
                    int height = touchHelper.board.height;
                    // The point is clamped so the whole stamp, centred on it, stays on the board:
                    // with a 1000 px board and a 60 px image eWidth is 30, so x 10 becomes 30 and
                    // x 980 becomes 970.
                    int eWidth = touchHelper.board.getImageWidth() / 2;
                    int eHeight = touchHelper.board.getImageHeight() / 2;
                    // x
                    if (x - eWidth < 0) {
                        x = eWidth;
                    } else if (x + eWidth >= width) {
                        x = width - eWidth;
                    }
                    // y
                    if (y - eHeight < 0) {
                        y = eHeight;
                    } else if (y + eHeight >= height) {
                        y = height - eHeight;
                    }

                    // The stamp is drawn at scale 1 and recorded as lastPoint only when the track
                    // accepts the point.
                    if (touchHelper.giftData.addPoint(x, y)) {
                        touchHelper.lastPoint.x = x;
                        touchHelper.lastPoint.y = y;
                        touchHelper.board.drawImage(x, y, 1f);
                    }
                }

                invalidate();
                notifyEditor();
            }
            return true;
        }
        if (!isTouching.get()) {
            return false;
        }
        if (MotionEvent.ACTION_MOVE == event.getAction()) {
            float x = event.getX();
            float y = event.getY();
            // A move below 0, or at or past the view's width or height, ends the stroke and the
            // rest of the gesture is ignored.
            if (x < 0 || y < 0) {
                if (touchHelper != null) {
                    touchHelper.reset(); // 手动停止绘制
                }
                isTouching.set(false);
                notifyEditor();
                return false;
            }
            if (x >= getRight() - getLeft() || y >= getBottom() - getTop()) {
                if (touchHelper != null) {
                    touchHelper.reset(); // 手动停止绘制
                }
                isTouching.set(false);
                notifyEditor();
                return false;
            }
            touchHelper.moveTo(x, y);
            invalidate();
            notifyEditor();
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            float x = event.getX();
            float y = event.getY();
            if (touchHelper != null) {
                // The lift position is added as a final move before the stroke ends; once no
                // points remain, the editor shows the limit tip.
                touchHelper.moveTo(x, y);
                touchHelper.reset(); // 手动停止绘制
                invalidate();
                notifyEditor();
                if (giftData != null && giftData.getRemainingPoints() <= 0) {
                    if (editorListener != null) {
                        int maxPointCount = giftData.maxPoints;
                        ((JalviVelBusiness) editorListener).showTipRes(R.string.hand_gift_max_count_limit);
                    }
                }
            }
            isTouching.set(false);
        } else if (MotionEvent.ACTION_CANCEL == event.getAction()) {
            if (touchHelper != null) {
                touchHelper.reset(); // 手动停止绘制
                invalidate();
                notifyEditor();
            }
            isTouching.set(false);
        } else if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            if (touchHelper != null) {
                touchHelper.reset(); // 手动停止绘制
                invalidate();
                notifyEditor();
            }
            isTouching.set(false);
        } else {
            // Any other action, such as a secondary pointer going down or up, also ends the
            // stroke.
            if (touchHelper != null) {
                touchHelper.reset(); // 手动停止绘制
                invalidate();
                notifyEditor();
            }
            isTouching.set(false);
        }

        return true;
    }

    public void setEditorListener(JalviVelTrail.EditorListener editorListener) {
        this.editorListener = editorListener;
    }

    public void setMode(int mode) {
        // Invalidates because onDraw's flushing of queued strokes depends on the mode.
        this.mode = mode;
        invalidate();
    }
}
