/*
 * Lays out draggable sticker children below a delete strip across the top of the layout, and
 * handles dragging them. The add methods use checkStickerAddable to allow one sticker per id and a
 * per-type count. onMeasure gives each sticker a fixed size in proportion to the width, and
 * onLayout centres it below the strip. A drag starts in onTouchEvent on a touch down, or in
 * onInterceptTouchEvent once the finger moves past touchSlop. Each move changes only the child's
 * translation, and the sticker's top edge against the strip sets dragDeleteState through
 * updateDeleteState, which animates the strip and the one xml-declared delete view. In
 * open-keyboard mode, onSizeChanged decides whether a soft keyboard is shown; while it is, touches
 * are ignored and stickers keep their relative height.
 */
package com.torrovex.video.chat.sticker.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.IntRange;

import com.app.livesdk.R;
import com.torrovex.video.chat.presenter.sticker.up.StickerUpPresenter;

import app.resources.ResourceProvider;
import app.pay.CommonUtils2;
import app.callback.DensityUtil;
import keyboard.KeyboardStickerCallback;
import app.sticker.anim.DeleteAreaAlphaUpdater;
import app.sticker.anim.StickerResetListener;
import app.sticker.callbacks.StickerDragCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class StickerDragLayout extends ViewGroup {

    public static final int DEFAULT_MODE = 0;
    public Context context;
    public KeyboardStickerListener keyboardStickerListener;
    /**
     * Spans the full width and deleteAreaHeight pixels from the top; onMeasure resizes it and
     * dispatchDraw fills it.
     */
    public RectF deleteAreaRect;
    public Paint deleteAreaPaint;
    public int deleteAreaColor;
    public int deleteAreaHeight;
    /**
     * Current strip opacity in [0, maxDeleteAreaAlpha]; deleteAreaAnimator drives it through
     * setDeleteAreaAlpha, and dispatchDraw reads it.
     */
    public float deleteAreaAlpha;
    public float maxDeleteAreaAlpha;
    public ObjectAnimator deleteAreaAnimator;
    public int dragDeleteViewBottom;
    /**
     * Holds one of INACTIVE, DRAG_AREA, DRAG_IN or DRAGGING_OUT; it changes only through
     * updateDeleteState.
     */
    public int dragDeleteState = 0;
    /**
     * The sticker under the current gesture, found on touch down and cleared on up or cancel.
     */
    public View draggingView;

    public float strokeWidth;
    public Paint borderPaint;
    public int maxTextStickerNum;
    public int maxImageStickerNum;
    public boolean openKeyboardMode;

    /**
     * Scratch pair that holds the clamped x and y translation before they are applied, so each
     * move event allocates nothing.
     */
    public float[] tempTranslation = new float[2];
    /**
     * -1 means no pointer is tracked; it matches MotionEvent.INVALID_POINTER_ID, which the up
     * handlers assign.
     */
    public int activePointerId = -1;
    /**
     * downX, downY and the start translations are anchors for the drag: the new translation is the
     * start translation plus the pointer's offset from the down point. -1 marks them as unset.
     */
    public float downX = -1;
    public float downY = -1;
    public float startTranslationX = -1;
    public float startTranslationY = -1;
    public boolean dragEnabled = true;
    public int touchSlop;
    public boolean isDragging = false;
    public boolean isKeyboardShown;
    /**
     * A height drop larger than a quarter of the screen height counts as the keyboard opening; for
     * example, 600 px on a 2400 px screen.
     */
    public final int keyboardThreshold = DensityUtil.getScreenHeight() / 4;
    /**
     * Layout height from before the keyboard opened; onLayout uses it to keep stickers at the same
     * relative height.
     */
    public int lastHeight;
    public StickerListener stickerListener;

    /**
     * Returns the first child tagged as the delete view (onFinishInflate tags the single xml
     * child), or null if there is none.
     */
    private View getDragDeleteView() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (TAG_DRAG_DELETE.equals(child.getTag())) {
                return child;
            }
        }
        return null;
    }

    /**
     * Returns the code from checkStickerAddable, or 0 for an empty id. On 1 it adds a new image
     * sticker; on 2 it refreshes the sticker with that id; on 3 it reuses the first image sticker,
     * giving it the new id and uri and clearing its text.
     */
    public int addImageSticker(String stickerId, String uri) {
        if (TextUtils.isEmpty(stickerId)) {
            return 0;
        }
        int result = checkStickerAddable(stickerId, STICKER_TYPE_IMG);
        switch (result) {
            case 1:
                // Tagging the child as a sticker is what lets measure, layout, hit-testing and the
                // finders treat it as draggable.
                StickerLayout stickerLayout = new StickerLayout(context, stickerId, STICKER_TYPE_IMG, uri, null, false, null);
                stickerLayout.setTag(TAG_STICKER);
                addView(stickerLayout);
                break;
            case 2:
                StickerLayout sameIdSticker = findStickerById(stickerId);
                if (sameIdSticker != null) {
                    sameIdSticker.setStickerId(stickerId);
                    sameIdSticker.setContent("");
                    sameIdSticker.setBackgroundUri(uri);
                }
                break;
            case 3:
                StickerLayout sameTypeSticker = findStickerByType(STICKER_TYPE_IMG);
                if (sameTypeSticker != null) {
                    sameTypeSticker.setStickerId(stickerId);
                    sameTypeSticker.setContent("");
                    sameTypeSticker.setBackgroundUri(uri);
                }
                break;
        }
        return result;
    }

    /**
     * Does the same as addImageSticker for text stickers, also passing the text content and
     * attaching the click listener. A reused sticker swaps in the new listener as well.
     */
    public int addTextSticker(String stickerId, String uri, String content, OnClickListener clickListener) {
        if (TextUtils.isEmpty(stickerId)) {
            return 0;
        }
        int result = checkStickerAddable(stickerId, STICKER_TYPE_TXT);
        switch (result) {
            case 1:
                StickerLayout textSticker = new StickerLayout(context, stickerId, STICKER_TYPE_TXT, uri, content, true, null);
                textSticker.setTag(TAG_STICKER);
                textSticker.setOnClickListener(clickListener);
                addView(textSticker);
                break;
            case 2:
                StickerLayout sameIdSticker = findStickerById(stickerId);
                if (sameIdSticker != null) {
                    sameIdSticker.setStickerId(stickerId);
                    sameIdSticker.setContent(content);
                    sameIdSticker.setBackgroundUri(uri);
                    sameIdSticker.setOnClickListener(clickListener);
                }
                break;
            case 3:
                StickerLayout sameTypeSticker = findStickerByType(STICKER_TYPE_TXT);
                if (sameTypeSticker != null) {
                    sameTypeSticker.setStickerId(stickerId);
                    sameTypeSticker.setContent(content);
                    sameTypeSticker.setBackgroundUri(uri);
                    sameTypeSticker.setOnClickListener(clickListener);
                }
                break;
        }
        return result;
    }

    /**
     * True only when a pointer is tracked and that pointer is still present in this event, so
     * getX(index) gets a valid index.
     */
    public final boolean hasActivePointer(MotionEvent event) {
        return activePointerId != -1 && event.findPointerIndex(activePointerId) != -1;
    }

    /**
     * Returns 0 when the sticker can't be added, 2 when a sticker with this id exists, 3 when the
     * type's limit is reached, and 1 when it can be added. The id match is checked first and
     * across both types, so a matching id returns 2 even if the stored sticker has the other type.
     * For example, with maxTextStickerNum 1 and text sticker "a" present, text id "b" counts 1 and
     * 1 >= 1 gives 3, while "a" gives 2.
     */
    public final int checkStickerAddable(String stickerId, @IntRange(from = STICKER_TYPE_IMG, to = STICKER_TYPE_TXT) int type) {
        if (TextUtils.isEmpty(stickerId)) {
            return 0;
        }
        if ((type == STICKER_TYPE_TXT && maxTextStickerNum <= 0) || (type == STICKER_TYPE_IMG && maxImageStickerNum <= 0)) {
            return 0;
        }
        int childCount = getChildCount();
        int stickerNum = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (TAG_STICKER.equals(child.getTag()) && child instanceof StickerLayout) {
                StickerLayout stickerLayout = (StickerLayout) child;
                if (stickerId.equals(stickerLayout.getStickerId())) {
                    return 2;
                }
                if (type == stickerLayout.getStickerType()) {
                    stickerNum++;
                }
            }
        }
        if ((type == STICKER_TYPE_TXT && stickerNum >= maxTextStickerNum)
                || (type == STICKER_TYPE_IMG && stickerNum >= maxImageStickerNum)) {
            return 3;
        }
        return 1;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The strip is painted during a drag and while the fade-out is still running after
        // release. Its colour keeps the configured RGB with alpha from deleteAreaAlpha; for
        // example, 0.3 becomes (int) 76.5 = 76.
        if (dragDeleteState >= 1 || deleteAreaAnimator.isRunning()) {
            int color = Color.argb((int) (255.0f * deleteAreaAlpha),
                    Color.red(deleteAreaColor),
                    Color.green(deleteAreaColor),
                    Color.blue(deleteAreaColor));
            deleteAreaPaint.setColor(color);
            canvas.drawRect(deleteAreaRect, deleteAreaPaint);
        }
        // Draws a dashed frame around the area below the strip while a drag is active. Each edge
        // is inset by half the stroke width so the full stroke stays inside the view.
        if (dragDeleteState > 0) {
            float left = strokeWidth / 2;
            float top = strokeWidth / 2 + deleteAreaHeight;
            float right = getMeasuredWidth() - strokeWidth / 2;
            float bottom = getMeasuredHeight() - strokeWidth / 2;
            canvas.drawRect(
                    left,
                    top,
                    right,
                    bottom, borderPaint);
        }
        // Drawn last so that stickers and the delete view paint on top of the strip and the frame.
        super.dispatchDraw(canvas);
    }


    /**
     * Converts dp to pixels with the display metrics from ResourceProvider and rounds to the
     * nearest pixel; for example, 130 dp at density 2.75 gives 357.5 + 0.5, which truncates to
     * 358.
     */
    public final int dpToPx(Context context, float i) {
        DisplayMetrics displayMetrics = ResourceProvider.getInstance().getDisplayMetrics();
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, displayMetrics);
        return (int) (dp + 0.5f);
    }

    /**
     * Returns the first sticker child of the given type in child order, or null; the add methods
     * use it to pick which sticker to overwrite when a type is full.
     */
    public final StickerLayout findStickerByType(int stickerType) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (TAG_STICKER.equals(child.getTag()) && child instanceof StickerLayout) {
                StickerLayout stickerLayout = (StickerLayout) child;
                if (stickerType == stickerLayout.getStickerType()) {
                    return stickerLayout;
                }
            }
        }
        return null;
    }

    /**
     * Linear search of the sticker children by exact id match; returns null when none matches.
     */
    public StickerLayout findStickerById(String stickerId) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (TAG_STICKER.equals(child.getTag()) && child instanceof StickerLayout) {
                StickerLayout stickerLayout = (StickerLayout) child;
                if (stickerId.equals(stickerLayout.getStickerId())) {
                    return stickerLayout;
                }
            }
        }
        return null;
    }

    /**
     * Returns null while the keyboard is shown, because the layout is then shrunk and the
     * positions would be wrong. Otherwise it reports each sticker's visual top-left as fractions:
     * x of the full width, y of the height below the strip. For example, top 900, translationY
     * -100, strip 358 and height 1900 give (900 - 100 - 358) / 1542, about 0.287.
     */
    public List<StickerInfo> getAllStickers() {
        if (isKeyboardShown) {
            return null;
        }
        List<StickerInfo> list = new ArrayList<>();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (TAG_STICKER.equals(child.getTag()) && child instanceof StickerLayout) {
                StickerLayout stickerLayout = (StickerLayout) child;
                String stickerId = stickerLayout.getStickerId();
                float x = (float) (stickerLayout.getLeft() + stickerLayout.getTranslationX()) / (float) (getMeasuredWidth());
                float y = (float) (stickerLayout.getTop() + stickerLayout.getTranslationY() - deleteAreaHeight) / (float) (getMeasuredHeight() - deleteAreaHeight);
                list.add(new StickerInfo(stickerId, x, y, stickerLayout.getContent(), stickerLayout.getStickerType(), stickerLayout.getBackgroundUri()));
            }
        }
        return list;
    }

    /**
     * Scans from the last child to the first so the sticker drawn on top wins when stickers
     * overlap. Bounds are layout bounds shifted by translation, inclusive on all edges; scale is
     * ignored and GONE children are skipped.
     */
    public final View findStickerAt(float x, float y) {
        int childCount = getChildCount();
        for (int i = childCount - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            if (TAG_STICKER.equals(child.getTag())) {
                float left = child.getLeft() + child.getTranslationX();
                float top = child.getTop() + child.getTranslationY();
                float right = child.getRight() + child.getTranslationX();
                float bottom = child.getBottom() + child.getTranslationY();
                if (x >= left && x <= right && y >= top && y <= bottom) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Hides the two panel views and shows the bottom mask through the StickerDragCallback cast. It
     * then stops the parent from intercepting, so a scrolling ancestor can't take the gesture, and
     * moves the delete state to DRAG_AREA.
     */
    public final void onDragStart() {
        if (stickerListener != null && draggingView != null && draggingView instanceof StickerLayout) {
            ((StickerLayout) draggingView).getStickerId();
            StickerDragCallback callback = (StickerDragCallback) stickerListener;
            callback.panel.fairwayFirstView.setVisibility(View.GONE);
            callback.panel.fairwaySecondView.setVisibility(View.GONE);
            callback.panel.bottomMaskView.setVisibility(View.VISIBLE);
        }
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        // This fades the strip and delete view in only when coming from INACTIVE; if a drag is
        // already past that state, it only changes the state.
        updateDeleteState(dragDeleteState, DRAG_AREA);
        invalidate();
    }

    /**
     * Children are told apart only by these tags: the delete view from xml, and stickers added at
     * runtime.
     */
    private static final String TAG_DRAG_DELETE = "tag_drag_delete";
    private static final String TAG_STICKER = "tag_sticker";
    /**
     * onMeasure sizes each sticker as these values over 375 of the layout width.
     */
    private static final int DEFAULT_STICKER_DRAG_X = 160;
    private static final int DEFAULT_STICKER_DRAG_Y = 50;

    /**
     * Animates only four transitions: INACTIVE to DRAG_AREA fades in, DRAG_IN to DRAGGING_OUT
     * grows the delete view to 1.1, the reverse shrinks it back, and DRAG_AREA to INACTIVE fades
     * out. Any other change, such as DRAG_AREA straight to DRAGGING_OUT, only stores the new
     * state. The state is stored even when there is no delete view.
     */
    public final void updateDeleteState(int oldState, int newState) {
        if (oldState == newState) {
            return;
        }
        View deleteView = getDragDeleteView();
        if (deleteView != null) {
            if (oldState == INACTIVE && newState == DRAG_AREA) {
                // enter drag area
                deleteAreaAnimator.cancel();
                deleteAreaAnimator.setFloatValues(0, maxDeleteAreaAlpha);
                deleteAreaAnimator.setDuration(300);
                deleteAreaAnimator.addUpdateListener(new DeleteAreaAlphaUpdater(this, 0));
                deleteAreaAnimator.start();

                // scale animation
                if (deleteView != null) {
                    deleteView.animate().cancel();
                    // scale
                    deleteView.setScaleX(1.0f);
                    deleteView.setScaleY(1.0f);
                    // alpha
                    deleteView.setAlpha(0.0f);
                    deleteView.animate().alpha(1.0f)
                            .setDuration(300)
                            .start();
                }
            } else if (oldState == DRAG_IN && newState == DRAGGING_OUT) {
                // drag in
                if (deleteView != null) {
                    ViewPropertyAnimator animator = deleteView.animate();
                    animator.cancel();
                    deleteView.setScaleX(1f);
                    deleteView.setScaleY(1f);
                    deleteView.setAlpha(1f);
                    animator.scaleX(1.1f)
                            .scaleY(1.1f)
                            .setInterpolator(new DecelerateInterpolator())
                            .setDuration(200)
                            .start();
                }
            } else if (oldState == DRAGGING_OUT && newState == DRAG_IN) {
                // drag out
                if (deleteView != null) {
                    deleteView.animate().cancel();
                    deleteView.setScaleX(1.1f);
                    deleteView.setScaleY(1.1f);
                    deleteView.setAlpha(1f);
                    deleteView.animate().scaleX(1.0f).scaleY(1.0f)
                            .setInterpolator(new DecelerateInterpolator())
                            .setDuration(200)
                            .start();
                }
            } else if (oldState == DRAG_AREA && newState == INACTIVE) {
                // exit drag area
                deleteAreaAnimator.cancel();
                deleteAreaAnimator.setFloatValues(maxDeleteAreaAlpha, 0);
                deleteAreaAnimator.setDuration(300);
                deleteAreaAnimator.addUpdateListener(new DeleteAreaAlphaUpdater(this, 1));
                deleteAreaAnimator.start();

                // scale animation
                if (deleteView != null) {
                    deleteView.animate().cancel();
                    // scale
                    deleteView.setScaleX(1.0f);
                    deleteView.setScaleY(1.0f);
                    // alpha
                    deleteView.setAlpha(1.0f);
                    deleteView.animate().alpha(0.0f).setDuration(300).start();
                }
            }
        }
        dragDeleteState = newState;
    }

    // Delete area states while a sticker is dragged
    private static final int INACTIVE = 0;
    /**
     * DRAG_AREA means a drag is active but the sticker's top is below the strip. DRAG_IN means the
     * top is inside the strip by less than half the sticker height. DRAGGING_OUT means it is
     * deeper, and releasing there removes the sticker.
     */
    private static final int DRAG_AREA = 1;
    private static final int DRAG_IN = 2;
    private static final int DRAGGING_OUT = 3;

    private static final int STICKER_TYPE_IMG = 1101;
    private static final int STICKER_TYPE_TXT = 1102;

    /**
     * Cancels the strip fade and every child's view animation so that none keeps running on a
     * detached layout.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (deleteAreaAnimator.isRunning()) {
            deleteAreaAnimator.cancel();
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.animate().cancel();
        }
    }

    /**
     * Allows at most one child from xml and treats it as the delete view, starting it fully
     * transparent until a drag begins.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        if (childCount > 1) {
            throw new IllegalStateException("StickerDragLayout can only configure one child View in xml, and the child View is DragDeleteView");
        }
        if (childCount == 1) {
            getChildAt(0).setTag(TAG_DRAG_DELETE);
            getChildAt(0).setAlpha(0);
        }
    }

    /**
     * Never intercepts while the keyboard is shown. Once dragging, every move is taken. A touch
     * down only records the sticker and anchors without intercepting, so a tap still reaches the
     * sticker's click listener. The gesture is stolen only after movement reaches touchSlop.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isKeyboardShown) {
            return false;
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_MOVE && isDragging) {
            return true;
        }
        if (super.onInterceptTouchEvent(ev)) {
            return true;
        }

        final int actionMasked = action & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                draggingView = findStickerAt(ev.getX(), ev.getY());
                if (draggingView != null && dragEnabled) {
                    activePointerId = ev.getPointerId(0);

                    downX = ev.getX();
                    downY = ev.getY();

                    startTranslationX = draggingView.getTranslationX();
                    startTranslationY = draggingView.getTranslationY();
                } else {
                    isDragging = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (hasActivePointer(ev) && draggingView != null && !isDragging) {
                    final int index = ev.findPointerIndex(activePointerId);
                    final float x = ev.getX(index);
                    final float y = ev.getY(index);

                    // Straight-line distance from the down point; for example, with a touchSlop of
                    // 12, moving from (100, 100) to (108, 109) gives sqrt(145), about 12.04, which
                    // starts the drag.
                    final float distance = (float) Math.sqrt((x - downX) * (x - downX) + (y - downY) * (y - downY));
                    if (distance >= touchSlop) {
                        isDragging = true;
                        onDragStart();
                    }
                }
                break;
            // When the tracked finger lifts, tracking moves to the other of the first two
            // pointers. The anchors are re-based on that pointer's current position and the
            // sticker's current translation, so the sticker doesn't jump.
            case MotionEvent.ACTION_POINTER_UP:
                if (draggingView == null) {
                    break;
                }
                final int pointerIndex2 = ev.getActionIndex();
                final int pointerId2 = ev.getPointerId(pointerIndex2);
                if (activePointerId == pointerId2) {
                    final int newPointerIndex = pointerIndex2 == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);

                    if (draggingView != null) {
                        downX = ev.getX(ev.findPointerIndex(activePointerId));
                        downY = ev.getY(ev.findPointerIndex(activePointerId));

                        startTranslationX = draggingView.getTranslationX();
                        startTranslationY = draggingView.getTranslationY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            // Clears the pointer and anchors; isDragging is left alone here and is reset by
            // onTouchEvent.
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                downX = -1;
                downY = -1;
                startTranslationX = -1;
                startTranslationY = -1;
                break;
        }
        return isDragging;
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The delete view is centred horizontally and placed so its bottom sits
            // dragDeleteViewBottom above the strip's lower edge.
            if (TAG_DRAG_DELETE == child.getTag()) {
                int childLeft = (getMeasuredWidth() - child.getMeasuredWidth()) / 2;
                int childTop = deleteAreaHeight - dragDeleteViewBottom - child.getMeasuredHeight();
                CommonUtils2.layoutView(child, childTop, childLeft, childTop, childLeft + child.getMeasuredWidth());
            } else if (TAG_STICKER == child.getTag()) {
                int childLeft = (getMeasuredWidth() - child.getMeasuredWidth()) / 2;
                // Centres the sticker vertically in the area below the strip; for example, height
                // 1900, strip 358 and sticker 144 give a top of 358 + 699 = 1057.
                int childTop = deleteAreaHeight + (getMeasuredHeight() - deleteAreaHeight - child.getMeasuredHeight()) / 2;
                // While the keyboard has shrunk the layout, the top is chosen so the sticker's
                // visual top keeps the fraction it had in the old height. For example, lastHeight
                // 1900, strip 358, sticker 144 and translationY 200 give (699 + 200) / 1542, about
                // 0.583. In a new height of 1100 that is a visual top near 641, so the layout top
                // is about 441.
                if (isKeyboardShown) {
                    float translationY = child.getTranslationY();
                    int raletiveY = (lastHeight - deleteAreaHeight - child.getMeasuredHeight()) / 2;
                    float percentY = (raletiveY + child.getTranslationY()) / (lastHeight - deleteAreaHeight);
                    // The upper clamp keeps the sticker's bottom within the shrunk height; the
                    // lower clamp stops it from going above the top.
                    float percentMaxY = (float) (getMeasuredHeight() - child.getMeasuredHeight()) / (float) getMeasuredHeight();
                    if (percentY < 0) {
                        percentY = 0;
                    } else if (percentY > percentMaxY) {
                        percentY = percentMaxY;
                    }

                    childTop = (int) (percentY * getMeasuredHeight() - translationY);
                }
                CommonUtils2.layoutView(child, childTop, childLeft, childTop, childLeft + child.getMeasuredWidth());
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // resize the deleteAreaRect
        deleteAreaRect.set(0, 0, sizeWidth, deleteAreaHeight);

        // Stickers get an exact size proportional to width only; for example, a width of 1080
        // gives 460 by 144 px after integer division.
        int stickerDragWidth = sizeWidth * DEFAULT_STICKER_DRAG_X / 375;
        int stickerDragHeight = sizeWidth * DEFAULT_STICKER_DRAG_Y / 375;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (TAG_DRAG_DELETE == child.getTag()) {
                // The delete view takes the parent's width spec but exactly the strip's height.
                int widthSpec = widthMeasureSpec;
                int heightSpec = MeasureSpec.makeMeasureSpec(deleteAreaHeight, MeasureSpec.EXACTLY);
                measureChild(child, widthSpec, heightSpec);
            } else if (TAG_STICKER == child.getTag()) {
                int widthSpec = MeasureSpec.makeMeasureSpec(stickerDragWidth, MeasureSpec.EXACTLY);
                int heightSpec = MeasureSpec.makeMeasureSpec(stickerDragHeight, MeasureSpec.EXACTLY);
                child.measure(widthSpec, heightSpec);
            }
        }
        // Always takes the full size offered by the specs, whatever their mode.
        setMeasuredDimension(sizeWidth, sizeHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keyboard detection runs only when open_keyboard_mode is enabled.
        if (openKeyboardMode) {
            // When the keyboard was shown and the height no longer drops by more than the
            // threshold (for example, it grows back), a one-shot listener is queued. It runs after
            // the layout that follows this resize, syncs the presenter's stickers and then drops
            // the keyboard listener.
            if (isKeyboardShown && (oldh - h) < keyboardThreshold) {
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (keyboardStickerListener != null) {
                            ((StickerUpPresenter) ((KeyboardStickerCallback) keyboardStickerListener).presenter).syncStickersToManager();
                            keyboardStickerListener = null;
                        }
                    }
                });
            }

            // For example, with a threshold of 600, a drop from 1900 to 1100 marks the keyboard
            // shown and saves 1900 for onLayout; any smaller drop or a growth clears both.
            if (openKeyboardMode && (oldh - h) > keyboardThreshold) {
                lastHeight = oldh;
                isKeyboardShown = true;
            } else {
                lastHeight = 0;
                isKeyboardShown = false;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches are ignored entirely while the keyboard is shown, matching
        // onInterceptTouchEvent.
        if (isKeyboardShown) {
            return false;
        }
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float touchX = ev.getX();
                float touchY = ev.getY();
                draggingView = findStickerAt(touchX, touchY);
                // A down on a sticker starts the drag at once and returns true, so this view keeps
                // receiving the gesture; a down elsewhere falls through to the default handling.
                if (draggingView != null && dragEnabled) {
                    activePointerId = ev.getPointerId(0);

                    this.downX = touchX;
                    this.downY = touchY;

                    startTranslationX = draggingView.getTranslationX();
                    startTranslationY = draggingView.getTranslationY();
                    onDragStart();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (hasActivePointer(ev) && draggingView != null) {
                    final int pointerIndex = ev.findPointerIndex(activePointerId);
                    final float x = ev.getX(pointerIndex);
                    final float y = ev.getY(pointerIndex);

                    View child = draggingView;
                    if (child != null) {
                        if (downX != -1 && downY != -1 && startTranslationX != -1 && startTranslationY != -1) {
                            // Clamps the translation so the sticker's bounds stay inside the
                            // layout. For example, a sticker 460 wide in a layout 1080 wide has
                            // limits of -310 and 310, so a move of 400 px right from translation 0
                            // stops at 310.
                            float clampTranslationX = startTranslationX + x - downX;
                            float clampTranslationY = startTranslationY + y - downY;

                            int leftLimit = -child.getLeft();
                            int rightLimit = getMeasuredWidth() - child.getRight();
                            int topLimit = -child.getTop();
                            int bottomLimit = getMeasuredHeight() - child.getBottom();
                            if (clampTranslationX < leftLimit) {
                                clampTranslationX = leftLimit;
                            }
                            if (clampTranslationX > rightLimit) {
                                clampTranslationX = rightLimit;
                            }
                            if (clampTranslationY < topLimit) {
                                clampTranslationY = topLimit;
                            }
                            if (clampTranslationY > bottomLimit) {
                                clampTranslationY = bottomLimit;
                            }
                            tempTranslation[0] = clampTranslationX;
                            tempTranslation[1] = clampTranslationY;

                            child.setTranslationX(tempTranslation[0]);
                            child.setTranslationY(tempTranslation[1]);

                            // Classifies by the sticker's visual top. With a strip of 358 and a
                            // sticker 144 tall, a top at or above 286 is DRAGGING_OUT, 287 to 358
                            // is DRAG_IN, and lower is DRAG_AREA.
                            if (draggingView != null && dragDeleteState > 0) {
                                float top = draggingView.getTop();
                                float topSpace = top + draggingView.getTranslationY();
                                int dragState = DRAG_AREA;
                                if (topSpace <= deleteAreaHeight - (draggingView.getMeasuredHeight() / 2)) {
                                    dragState = DRAGGING_OUT;
                                } else if (topSpace <= deleteAreaHeight) {
                                    dragState = DRAG_IN;
                                }
                                updateDeleteState(dragDeleteState, dragState);
                            }
                        }
                        if (stickerListener != null
                                && child instanceof StickerLayout) {
                            StickerLayout stickerLayout = (StickerLayout) child;
                            stickerLayout.getStickerId();
                            Objects.requireNonNull(stickerListener);
                        }
                    }
                }
                break;
            // Same pointer handoff and anchor re-basing as in onInterceptTouchEvent.
            case MotionEvent.ACTION_POINTER_UP:
                if (draggingView == null) {
                    break;
                }
                final int pointerIndex2 = ev.getActionIndex();
                final int pointerId2 = ev.getPointerId(pointerIndex2);
                if (activePointerId == pointerId2) {
                    final int newPointerIndex = pointerIndex2 == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    if (draggingView != null) {
                        downX = ev.getX(ev.findPointerIndex(activePointerId));
                        downY = ev.getY(ev.findPointerIndex(activePointerId));

                        startTranslationX = draggingView.getTranslationX();
                        startTranslationY = draggingView.getTranslationY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean needSync = true;
                // Releasing deep in the strip removes the sticker. Releasing partly in it animates
                // the sticker back to the translation it had when the drag or pointer handoff
                // began, and skips the sync because the position is being restored.
                if (dragDeleteState == DRAGGING_OUT) {
                    if (draggingView != null) {
                        removeView(draggingView);
                    }
                    if (stickerListener != null && draggingView != null
                            && draggingView instanceof StickerLayout) {
                        StickerLayout stickerLayout = (StickerLayout) draggingView;
                        stickerLayout.getStickerId();
                        Objects.requireNonNull(stickerListener);
                    }

                } else if (dragDeleteState == DRAG_IN) {
                    // reset location animation
                    if (draggingView != null) {
                        draggingView.animate().translationX(startTranslationX).translationY(startTranslationY)
                                .setDuration(300)
                                .setInterpolator(new DecelerateInterpolator())
                                .setListener(new StickerResetListener(this))
                                .start();
                    }
                    needSync = false;
                }

                // Restores the panel views hidden by onDragStart, then syncs the stickers unless a
                // reset animation is still moving one.
                if (stickerListener != null
                        && draggingView != null
                        && draggingView instanceof StickerLayout) {
                    StickerLayout stickerLayout = (StickerLayout) draggingView;
                    stickerLayout.getStickerId();
                    StickerDragCallback callback = (StickerDragCallback) stickerListener;
                    callback.panel.fairwayFirstView.setVisibility(View.VISIBLE);
                    callback.panel.fairwaySecondView.setVisibility(View.VISIBLE);
                    callback.panel.bottomMaskView.setVisibility(View.GONE);
                    if (needSync) {
                        callback.panel.syncStickersToManager();
                    }
                }

                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                draggingView = null;
                // Changes out of DRAG_IN or DRAGGING_OUT to INACTIVE have no animation, so the
                // lines below snap the delete view and strip to their resting values.
                updateDeleteState(dragDeleteState, INACTIVE);
                View deleteView = getDragDeleteView();
                if (deleteView != null) {
                    deleteView.setAlpha(0.0f);
                    deleteView.setScaleX(1.0f);
                    deleteView.setScaleY(1.0f);
                }
                deleteAreaAlpha = 0.0f;
                invalidate();

                // Clears all drag state so the next touch down starts fresh.
                isDragging = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                downX = -1;
                downY = -1;
                startTranslationX = -1;
                startTranslationY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * deleteAreaAnimator targets the "deleteAreaAlpha" property, so ObjectAnimator calls this
     * setter by reflection on each frame.
     */
    public void setDeleteAreaAlpha(float alpha) {
        deleteAreaAlpha = alpha;
    }

    /**
     * 软键盘回调
     */
    public void setKeyBoardStickerListener(KeyboardStickerListener keyboardStickerListener) {
        // The listener is kept only while the keyboard is shown; onSizeChanged uses it once when
        // the keyboard closes, then clears it.
        if (isKeyboardShown) {
            this.keyboardStickerListener = keyboardStickerListener;
        }
    }

    /**
     * Snapshot of one sticker from getAllStickers; x and y are fractions of the width and of the
     * height below the strip, not pixels.
     */
    public static class StickerInfo {
        public String stickerId;
        public float x;
        public float y;
        public String backgroundUri;
        public int stickerType;
        public String content;

        public StickerInfo(String stickerId, float x, float y, String content, int stickerType, String uri) {
            this.stickerId = stickerId;
            this.x = x;
            this.y = y;
            this.content = content;
            this.stickerType = stickerType;
            this.backgroundUri = uri;
        }
    }

    public StickerDragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the strip colour, height and maximum opacity, the delete view's bottom offset, the
     * per-type limits and the keyboard mode, each with a default when the attribute is missing.
     */
    public StickerDragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StickerDragLayout, defStyle, 0);
        deleteAreaColor = typedArray.getColor(R.styleable.StickerDragLayout_delete_area_color, Color.parseColor("#FF3F3F"));
        deleteAreaHeight = typedArray.getDimensionPixelSize(R.styleable.StickerDragLayout_delete_area_height, dpToPx(context, 130));
        maxDeleteAreaAlpha = typedArray.getFloat(R.styleable.StickerDragLayout_delete_area_alpha, 0.3f);
        // [0, 1]
        if (maxDeleteAreaAlpha < 0.0f) {
            maxDeleteAreaAlpha = 0.0f;
        } else if (maxDeleteAreaAlpha > 1.0f) {
            maxDeleteAreaAlpha = 1.0f;
        }
        dragDeleteViewBottom = typedArray.getDimensionPixelSize(R.styleable.StickerDragLayout_drag_delete_view_bottom, dpToPx(context, 10));

        maxTextStickerNum = typedArray.getInt(R.styleable.StickerDragLayout_sticker_txt_max_num, 1);
        maxImageStickerNum = typedArray.getInt(R.styleable.StickerDragLayout_sticker_image_max_num, 1);
        // Limits are raised to at least 1.
        maxTextStickerNum = maxTextStickerNum < 1 ? 1 : maxTextStickerNum;
        maxImageStickerNum = maxImageStickerNum < 1 ? 1 : maxImageStickerNum;
        openKeyboardMode = typedArray.getBoolean(R.styleable.StickerDragLayout_open_keyboard_mode, false);

        typedArray.recycle();

        deleteAreaRect = new RectF();
        deleteAreaPaint = new Paint();
        deleteAreaAlpha = 0.0f;
        deleteAreaPaint.setColor(Color.TRANSPARENT);

        strokeWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1f, ResourceProvider.getInstance().getDisplayMetrics());
        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Dash and gap are each twice the 1 dp stroke width.
        borderPaint.setPathEffect(new DashPathEffect(new float[]{2 * strokeWidth, 2 * strokeWidth}, 0));

        deleteAreaAnimator = new ObjectAnimator();
        deleteAreaAnimator.setTarget(this);
        deleteAreaAnimator.setPropertyName("deleteAreaAlpha");

        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // Half the system touch slop, so an intercepted drag starts after less movement than a
        // standard scroll would need.
        touchSlop = viewConfiguration.getScaledTouchSlop() / 2;
    }

    public void setStickerListener(StickerListener stickerListener) {
        this.stickerListener = stickerListener;
    }

    /**
     * Empty marker types; the code casts values of them to KeyboardStickerCallback and
     * StickerDragCallback to reach their members.
     */
    public interface KeyboardStickerListener {
    }
    public interface StickerListener {
    }
}
