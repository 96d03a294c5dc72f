/*
 * Handles touches on a view that shows movable overlay bitmaps, keeping each item in bitmaps and a
 * copy of it, at the same index, in originalBitmaps. A down event selects the topmost item whose
 * touch area holds the finger; single-finger moves either drag it, clamped so its center stays
 * within the view's edges, or, while the finger stays within 10 px, schedule a 500 ms long-press
 * action on the main-thread handler. Two-finger moves scale and rotate the selected item relative
 * to where the pinch began. The up event either treats a short, still touch as a tap, opening text
 * items for editing, or commits the pinch by resampling the stored copy; cancel clears all gesture
 * state.
 */
package com.app.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.activity.VideoEditActivity;
import com.ralviria.recordlib.service.model.base.WrapBitmap;
import com.ralviria.recordlib.service.model.base.WrapText;

import java.util.ArrayList;

import app.live.callback.VideoEditCallback;
import app.live.callback.VideoEditListener;
import app.live.callback.VideoEditTouchHandler;

public class ChartletController implements View.OnTouchListener {

    /**
     * Index-aligned with originalBitmaps: every add appends to both lists, and each removal must
     * take the same index out of both.
     */
    public ArrayList<WrapBitmap> bitmaps = new ArrayList<>();
    public ArrayList<WrapBitmap> originalBitmaps = new ArrayList<>();
    public ChartletItemView listener;
    public EditCallback editCallback;
    public DeleteCallback deleteCallback;
    public GestureCallback gestureCallback;
    public WrapBitmap selectedBitmap;
    /**
     * The copy from originalBitmaps that matches selectedBitmap, used as the source when a pinch
     * is committed.
     */
    public WrapBitmap originalBitmap;
    public float startRotation = 0;
    public int lastX = 0, lastY = 0;
    public float startDistance = 0;
    public View view;
    public boolean dragStarted;
    /**
     * 0 while one finger taps or drags, 1 once a second finger has moved; the up handler uses it
     * to choose between finishing a tap or drag and committing a pinch.
     */
    public int touchMode = 0;
    public boolean pinchStarted;
    public int downX, downY;
    /**
     * Ensures only one long-press runnable is posted per touch; cleared on up and cancel.
     */
    public boolean longPressScheduled;
    public int deltaX;
    public int deltaY;
    /**
     * True from a down on an item until the finger leaves the 10 px radius or a second finger
     * moves; both the tap check on up and the long-press runnable require it.
     */
    public boolean tapPending;
    public long downTime;

    public interface ChartletItemView {
        void onBitmapAdded(WrapBitmap wrapBitmap);

        void onBitmapRemoved(WrapBitmap wrapBitmap);

        void onChanged();
    }

    /**
     * Bound to the main looper, so the long-press runnable posted from onTouch runs on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public ChartletController(ChartletItemView listener, View view) {
        this.listener = listener;
        this.view = view;
        // Registers itself as the view's touch listener, replacing any listener set before.
        view.setOnTouchListener(this);
    }

    public void addBitmap(WrapBitmap wrapBitmap) {
        bitmaps.add(wrapBitmap);
        // The copy taken here, at insertion, is what later pinch commits resample from.
        originalBitmaps.add(wrapBitmap.copy());
        if (this.listener != null) {
            this.listener.onBitmapAdded(wrapBitmap);
        }
    }

    /**
     * Needs at least two pointers. For pointers at (0,0) and (30,40) the result is 50.
     */
    public final float pointerDistance(final MotionEvent event) {
        final float deltaX = event.getX(0) - event.getX(1);
        final float deltaY = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    public void removeBitmap(WrapBitmap wrapBitmap, boolean fromUser) {
        // The index is taken before removal so the matching original can be dropped from the
        // aligned list afterwards.
        int p = this.bitmaps.indexOf(wrapBitmap);
        this.bitmaps.remove(wrapBitmap);
        // The listener is dereferenced without a null check here, so it must be set before any
        // removal.
        this.listener.onBitmapRemoved(wrapBitmap);
        // Only a user-driven removal drops the original and recycles the pixels; with fromUser
        // false the caller handles both, as the tap path below removes the original itself first.
        if (fromUser && wrapBitmap.getBitmap() != null && !wrapBitmap.getBitmap().isRecycled()) {
            if (p == -1) {
                return;
            }
            this.originalBitmaps.remove(p);
            wrapBitmap.getBitmap().recycle();
        }
    }

    public final float pointerAngle(final MotionEvent event) {
        // Angle of the line from pointer 1 to pointer 0, in degrees between -180 and 180; pointer
        // 0 at (10,10) and pointer 1 at (0,0) give 45.
        double deltaX = event.getX(0) - event.getX(1);
        double deltaY = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction is compared unmasked against 0 (down), 1 (up), 2 (move) and 3 (cancel), so
        // secondary-pointer down and up events match no case and return false.
        switch (event.getAction()) {
            case 0:
                this.downX = this.lastX = (int) event.getX(0);
                this.downY = this.lastY = (int) event.getY(0);
                // Scanning from the end tests the most recently added item first, so the item on
                // top wins where touch areas overlap.
                int i = this.bitmaps.size() - 1;
                while (true) {
                    if (i < 0) {
                        break;
                    } else {
                        WrapBitmap wrapBitmap = this.bitmaps.get(i);
                        float touchX = event.getX();
                        float touchY = event.getY();
                        String touchLoc = wrapBitmap.getTouchLoc().toString();
                        String wrapBitmapLoc = wrapBitmap.getLoc().toString();
                        // The hit test uses the integer down point and the item's touch area,
                        // which for text items can be larger than its drawing rectangle.
                        if (wrapBitmap.getTouchLoc().contains(this.lastX, this.lastY)) {
                            this.selectedBitmap = wrapBitmap;
                            this.originalBitmap = this.originalBitmaps.get(i);
                            this.tapPending = true;
                            this.downTime = System.currentTimeMillis();
                            // Returning true claims the gesture; with no hit the method returns
                            // false.
                            return true;
                        }
                        i--;
                    }
                }
                return false;
            case 1:
                this.dragStarted = false;
                int i2 = this.touchMode;
                // Single-finger end: a touch that moved at most 10 px each way is a tap; otherwise
                // the gesture callback finishes the drag.
                if (i2 == 0) {
                    int upX = (int) event.getX(0);
                    int upY = (int) event.getY(0);
                    if (this.selectedBitmap != null) {
                        if (this.tapPending && Math.abs(upX - this.downX) <= 10 && Math.abs(upY - this.downY) <= 10 && System.currentTimeMillis() - this.downTime <= 250000L) {
                            this.tapPending = false;
                            WrapBitmap wrapBitmap2 = this.selectedBitmap;
                            // Taps act only on text items, reached through the activity held by
                            // the delete callback, which must be a VideoEditListener for these
                            // casts to succeed.
                            if (this.deleteCallback != null && wrapBitmap2 != null && (wrapBitmap2 instanceof WrapText) && ((VideoEditListener) this.deleteCallback).activity.chartletController.bitmaps.contains(wrapBitmap2)) {
                                // The original is removed at the item's index before removeBitmap
                                // runs with fromUser false, keeping both lists aligned while the
                                // bitmap stays unrecycled for the text editor.
                                int p = ((VideoEditListener) this.deleteCallback).activity.chartletController.bitmaps.indexOf(wrapBitmap2);
                                if (p < ((VideoEditListener) this.deleteCallback).activity.chartletController.bitmaps.size()) {
                                    ((VideoEditListener) this.deleteCallback).activity.chartletController.originalBitmaps.remove(p);
                                    ((VideoEditListener) this.deleteCallback).activity.chartletController.removeBitmap(wrapBitmap2, false);
                                    ((VideoEditListener) this.deleteCallback).activity.showTextEdit((WrapText) wrapBitmap2);
                                }
                            }
                        } else if (this.gestureCallback != null) {
                            ((VideoEditTouchHandler) this.gestureCallback).handleTouch(this.selectedBitmap, event);
                        }
                        // Selection ends after every single-finger up, tap or not.
                        this.selectedBitmap = null;
                    }
                    this.longPressScheduled = false;
                    this.lastX = 0;
                    this.lastY = 0;
                } else if (i2 == 1) {
                    // Pinch commit: pinch state is reset, then the live scale is folded into the
                    // item's rectangle and pixels; selectedBitmap must be non-null here.
                    this.pinchStarted = false;
                    this.startDistance = 0.0f;
                    // The rectangle grows or shrinks around its center. A 100x50 bitmap at left
                    // 200, top 100 with scale 2 becomes 200x100 at left 150, top 75, right 350,
                    // bottom 175.
                    if (this.selectedBitmap.getScale() != 1.0f) {
                        float newWidth = (float) this.selectedBitmap.getBitmap().getWidth();
                        float newHeight = (float) this.selectedBitmap.getBitmap().getHeight();
                        float newWidth2 = this.selectedBitmap.getScale() * newWidth;
                        float newHeight2 = this.selectedBitmap.getScale() * newHeight;
                        float left = ((float) this.selectedBitmap.getLoc().left) - ((newWidth2 - newWidth) / 2.0f);
                        float right = newWidth2 + left;
                        float top = ((float) this.selectedBitmap.getLoc().top) - ((newHeight2 - newHeight) / 2.0f);
                        float bottom = newHeight2 + top;
                        float curScale = this.selectedBitmap.getScale();
                        this.selectedBitmap.setLoc(new Rect((int) left, (int) top, (int) right, (int) bottom));
                        // Text items get a square touch area sized by the longer scaled side and
                        // padded by mPlus on every side; in the wide case the bottom also receives
                        // one extra mPlus before that padding.
                        if (this.selectedBitmap.isFromText()) {
                            if (this.selectedBitmap.getBitmap().getWidth() > this.selectedBitmap.getBitmap().getHeight()) {
                                top = (((float) this.selectedBitmap.getLoc().top) + (newHeight / 2.0f)) - (newWidth2 / 2.0f);
                                bottom = top + newWidth2 + ((float) this.selectedBitmap.mPlus);
                            } else {
                                left = (((float) this.selectedBitmap.getLoc().left) + (newWidth / 2.0f)) - (newHeight2 / 2.0f);
                                right = left + newHeight2;
                            }
                            this.selectedBitmap.setTouchLoc(new Rect(((int) left) - this.selectedBitmap.mPlus, ((int) top) - this.selectedBitmap.mPlus, ((int) right) + this.selectedBitmap.mPlus, ((int) bottom) + this.selectedBitmap.mPlus));
                        }
                    }
                    if (this.selectedBitmap.getScale() != 1.0f || this.selectedBitmap.getRotate() != 0.0f) {
                        Matrix matrix = new Matrix();
                        // The scale is saved as lastScale before the matrix is built, and only
                        // scale, not rotation, goes into the matrix.
                        this.selectedBitmap.setLastScale(this.selectedBitmap.getScale());
                        if (this.selectedBitmap.getScale() != 1.0f) {
                            matrix.postScale(this.selectedBitmap.getLastScale(), this.selectedBitmap.getLastScale());
                        }
                        // Resampling starts from the stored original rather than the current
                        // pixels. The current bitmap is recycled and replaced unless the helper
                        // hands back the original bitmap itself.
                        Bitmap newBitmap = LMBitmapHelper.resizeBitmap(this.originalBitmap.getBitmap(), this.originalBitmap.getBitmap().getWidth(), this.originalBitmap.getBitmap().getHeight(), matrix, true);
                        if (newBitmap != this.originalBitmap.getBitmap()) {
                            this.selectedBitmap.getBitmap().recycle();
                            this.selectedBitmap.setBitmap(newBitmap);
                        }
                        // With the scale now baked into the pixels, it returns to 1; lastRotate
                        // keeps the rotation as the base for the next pinch.
                        this.selectedBitmap.setScale(1.0f);
                        this.selectedBitmap.setLastRotate(this.selectedBitmap.getRotate());
                    }
                }
                // Every up leaves the controller in single-finger mode, and up events are never
                // consumed.
                this.touchMode = 0;
                return false;
            case 2:
                if (event.getPointerCount() == 1 && this.touchMode == 0) {
                    // Deltas are measured from the previous move, while the 10 px test below uses
                    // the down point.
                    int moveX = (int) event.getX(0);
                    int moveY = (int) event.getY(0);
                    this.deltaX = moveX - this.lastX;
                    this.deltaY = moveY - this.lastY;
                    this.lastX = moveX;
                    this.lastY = moveY;
                    if (Math.abs(moveX - this.downX) <= 10 && Math.abs(moveY - this.downY) <= 10) {
                        if (this.selectedBitmap != null && !this.longPressScheduled) {
                            this.longPressScheduled = true;
                            // After 500 ms, if the touch still counts as a tap, hides the edit
                            // function layout (4 is View.INVISIBLE) and shows the delete button (0
                            // is View.VISIBLE); it does nothing while editCallback is null.
                            this.handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (ChartletController.this.tapPending) {
                                        WrapBitmap wrapBitmap = ChartletController.this.selectedBitmap;
                                        if (ChartletController.this.editCallback != null) {
                                            VideoEditActivity activity = ((VideoEditCallback) ChartletController.this.editCallback).activity;
                                            activity.editFunctionLayout.setVisibility(4);
                                            activity.deleteButton.setVisibility(0);
                                        }
                                    }
                                }
                            }, (long) 500);
                        }
                    } else {
                        // Leaving the 10 px radius cancels tap and long-press handling for the
                        // rest of this touch.
                        this.tapPending = false;
                        if (this.selectedBitmap != null) {
                            int targetLeft = this.selectedBitmap.getLoc().left + this.deltaX;
                            int targetTop = this.selectedBitmap.getLoc().top + this.deltaY;
                            // The clamp keeps the horizontal center between the view's left and
                            // right edges. With right 1080, width 200 and targetLeft 1000 the
                            // center would be at 1100, so targetLeft becomes 980 and the center
                            // sits at 1080. The vertical clamp below works the same way with top
                            // and bottom.
                            if (this.selectedBitmap.getBitmap().getWidth() / 2 + targetLeft > this.view.getRight()) {
                                int view1 = this.view.getRight();
                                int bitmap1 = this.selectedBitmap.getBitmap().getWidth() / 2;
                                targetLeft = view1 - bitmap1;
                            } else if (this.selectedBitmap.getBitmap().getWidth() / 2 + targetLeft < this.view.getLeft()) {
                                int view2 = this.view.getLeft();
                                int bitmap2 = this.selectedBitmap.getBitmap().getWidth() / 2;
                                targetLeft = view2 - bitmap2;
                            }
                            if (this.selectedBitmap.getBitmap().getHeight() / 2 + targetTop > this.view.getBottom()) {
                                int view3 = this.view.getBottom();
                                int bitmap3 = this.selectedBitmap.getBitmap().getHeight() / 2;
                                targetTop = view3 - bitmap3;
                            } else if (this.selectedBitmap.getBitmap().getHeight() / 2 + targetTop < this.view.getTop()) {
                                int view4 = this.view.getTop();
                                int bitmap4 = this.selectedBitmap.getBitmap().getHeight() / 2;
                                targetTop = view4 - bitmap4;
                            }
                            // Size stays the bitmap's pixel size; dragging changes only the
                            // position.
                            int targetRight = this.selectedBitmap.getBitmap().getWidth() + targetLeft;
                            int targetBottom = this.selectedBitmap.getBitmap().getHeight() + targetTop;
                            this.selectedBitmap.setLoc(new Rect(targetLeft, targetTop, targetRight, targetBottom));
                            if (this.selectedBitmap.isFromText()) {
                                int width = this.selectedBitmap.getBitmap().getWidth();
                                int height = this.selectedBitmap.getBitmap().getHeight();
                                // Text items get a square touch area sized by their longer side
                                if (width > height) {
                                    targetTop = (this.selectedBitmap.getLoc().top + (height / 2)) - (width / 2);
                                    targetBottom = targetTop + width;
                                } else {
                                    targetLeft = (this.selectedBitmap.getLoc().left + (width / 2)) - (height / 2);
                                    targetRight = targetLeft + height;
                                }
                                // The square area is padded by mPlus on every side.
                                this.selectedBitmap.setTouchLoc(new Rect(targetLeft - this.selectedBitmap.mPlus, targetTop - this.selectedBitmap.mPlus, targetRight + this.selectedBitmap.mPlus, targetBottom + this.selectedBitmap.mPlus));
                            }
                            if (this.gestureCallback != null) {
                                // dragStarted tells a later two-finger move to hand the drag to
                                // the gesture callback before the pinch begins.
                                this.dragStarted = true;
                                VideoEditTouchHandler visibleRect = (VideoEditTouchHandler) this.gestureCallback;
                                VideoEditActivity vEditActivity = visibleRect.activity;
                                int dy = vEditActivity.DEFAULT_TASK_ID;
                                vEditActivity.computeDeleteRect();
                                // The normal delete icon stays while the delete area is unknown,
                                // or while the finger is outside it and above its bottom edge;
                                // otherwise the highlighted icon is shown.
                                if ((visibleRect.activity.deleteRect == null || !visibleRect.activity.deleteRect.contains((int) event.getX(), (int) event.getY())) && (visibleRect.activity.deleteRect == null || ((int) event.getY()) < visibleRect.activity.deleteRect.bottom)) {
                                    vEditActivity.deleteButton.setImageResource(com.app.live.uicommon.R.drawable.live_shootvideo_edit_delete_ico);
                                } else {
                                    // The highlighted icon is decoded and scaled by 1.5 once, then
                                    // cached on the activity for later moves.
                                    if (vEditActivity.unusedBitmap == null) {
                                        Bitmap deleteBitmap = LMBitmapHelper.decodeResource(com.app.live.uicommon.R.drawable.live_shootvideo_edit_deleteon_ico);
                                        if (deleteBitmap != null) {
                                            Matrix m = new Matrix();
                                            m.setScale(1.5f, 1.5f);
                                            vEditActivity.unusedBitmap = LMBitmapHelper.resizeBitmap(deleteBitmap, deleteBitmap.getWidth(), deleteBitmap.getHeight(), m, true);
                                        }
                                    }
                                    if (vEditActivity.unusedBitmap != null) {
                                        vEditActivity.deleteButton.setImageBitmap(vEditActivity.unusedBitmap);
                                    }
                                }
                                vEditActivity.editFunctionLayout.setVisibility(4);
                                vEditActivity.deleteButton.setVisibility(0);
                            }
                            // Each drag step notifies the listener so the item is redrawn at its
                            // new place.
                            if (this.listener != null) {
                                this.listener.onChanged();
                            }
                        }
                    }
                } else if (event.getPointerCount() == 2) {
                    // A second finger during a drag first lets the gesture callback finish the
                    // drag with this event.
                    if (this.dragStarted) {
                        this.dragStarted = false;
                        if (this.gestureCallback != null) {
                            ((VideoEditTouchHandler) this.gestureCallback).handleTouch(this.selectedBitmap, event);
                        }
                    }
                    this.touchMode = 1;
                    this.tapPending = false;
                    // The first two-finger move only records the start: it looks for an item whose
                    // touch area holds both fingers and takes distance and angle from there,
                    // without changing selectedBitmap, which it still reads and so must be
                    // non-null.
                    if (!this.pinchStarted) {
                        boolean found = false;
                        for (int i3 = this.bitmaps.size() - 1; i3 >= 0; i3--) {
                            WrapBitmap candidate = this.bitmaps.get(i3);
                            if (candidate.getTouchLoc().contains((int) event.getX(0), (int) event.getY(0)) && candidate.getTouchLoc().contains((int) event.getX(1), (int) event.getY(1))) {
                                this.startDistance = pointerDistance(event);
                                this.startRotation = pointerAngle(event);
                                float lastRotate = this.selectedBitmap.getLastRotate();
                                found = true;
                                break;
                            }
                        }
                        // pinchStarted is set even when nothing matched; startDistance then stays
                        // 0 and later moves skip scaling until up or cancel.
                        this.pinchStarted = true;
                        return found;
                    } else if (this.startDistance != 0.0f) {
                        // Scale is relative to the pinch start and to the bitmap's current pixel
                        // size, capped at 1.5 times the view. With view width 1000, bitmap width
                        // 400 and a distance ratio of 5, 2000 exceeds 1500, so scale becomes 3.75.
                        float scale = pointerDistance(event) / this.startDistance;
                        if (this.selectedBitmap.getBitmap().getWidth() * scale >= this.view.getWidth() * 1.5) {
                            scale = (((float) this.view.getWidth()) / ((float) this.selectedBitmap.getBitmap().getWidth())) * 1.5f;
                        }
                        if (this.selectedBitmap.getBitmap().getHeight() * scale >= this.view.getHeight() * 1.5) {
                            scale = (((float) this.view.getHeight()) / ((float) this.selectedBitmap.getBitmap().getHeight())) * 1.5f;
                        }
                        // A scale that keeps both sides above the minimum, or that enlarges, is
                        // taken as is; otherwise the scale is set so the width equals getMinWidth.
                        if ((this.selectedBitmap.getBitmap().getWidth() * scale > ((float) this.selectedBitmap.getMinWidth()) && this.selectedBitmap.getBitmap().getHeight() * scale > ((float) this.selectedBitmap.getMinHeight())) || scale > 1.0f) {
                            this.selectedBitmap.setScale(scale);
                        } else {
                            scale = (float) this.selectedBitmap.getMinWidth() / this.selectedBitmap.getBitmap().getWidth();
                            this.selectedBitmap.setScale(scale);
                        }
                        // Rotation adds the angle turned since the pinch began to the rotation
                        // left by the last commit; a start angle of 30 and a current one of 75 add
                        // 45 degrees.
                        float rot = pointerAngle(event) - this.startRotation;
                        this.selectedBitmap.setRotate(this.selectedBitmap.getLastRotate() + rot);
                        float lastRotate2 = this.selectedBitmap.getLastRotate();
                        float lastscale = this.selectedBitmap.getLastScale();
                        if (this.listener != null) {
                            this.listener.onChanged();
                            break;
                        }
                    }
                }
                break;
            case 3:
                // Cancel resets every gesture field without committing scale or calling any
                // callback.
                this.dragStarted = false;
                this.lastX = 0;
                this.lastY = 0;
                this.selectedBitmap = null;
                this.longPressScheduled = false;
                this.pinchStarted = false;
                this.startDistance = 0.0f;
                this.startRotation = 0.0f;
                this.tapPending = false;
                this.touchMode = 0;
                break;
        }
        // Move and cancel return false; only a down on an item and the first two-finger move can
        // return true.
        return false;
    }

    /**
     * Empty marker types; the controller casts the stored callbacks to concrete classes to reach
     * their activity.
     */
    public interface DeleteCallback {
    }

    public interface EditCallback {
    }

    public interface GestureCallback {
    }
}
