/*
 * Moves a BaseDialog's popup window by scrolling the window's parent view while the user drags
 * toward one configured edge, and dismisses the dialog on release when the drag went far or fast
 * enough. Direct touches reach it through interceptTouch, which takes over the gesture once it
 * passes the touch slop in the dismiss direction, and onTouch, which applies each step of
 * movement. Scrolls from a nested child reach it through canAcceptScroll, onScrollAccepted,
 * preScroll and dispatchScroll, which mirror NestedScrollingParent callbacks and pass any leftover
 * to outer parents. Every path shares the parent view's scroll offset as the drag state, and
 * settle with computeScroll animates that offset back to zero when the dialog stays.
 */
package com.lorbenix.lmdialogcomponent;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

import app.popup.PopupWindowHost;

/**
 * 拖动关闭辅助类
 */
public class DragDismissHelper implements View.OnTouchListener, PopupWindowHost.OnShowListener, PopupWindowHost.OnDismissListener {

    // 视图容器
    public PopupWindowHost host;
    public Context context;

    // 拖动关闭相关数据
    public VelocityTracker velocityTracker;
    /**
     * Drives the 300 ms spring-back started by settle; Scroller moves nothing by itself, so
     * computeScroll applies each step.
     */
    public Scroller scroller;
    public ViewConfiguration viewConfig;
    // 嵌套滑动
    public NestedScrollingParentHelper parentHelper;
    /**
     * parentHelper records which axes a child is nested-scrolling on, and interceptTouch checks
     * this. childHelper, built on the same parent view, forwards scrolls to the views above.
     */
    public NestedScrollingChildHelper childHelper;

    // 手势关闭方向：1、2为垂直方向，4、8为水平方向
    public final int direction;
    // 上一次触摸位置
    public float touchDownX = -1;
    /**
     * -1 means no gesture start inside the window is recorded, and onTouch then ignores moves.
     * Once a drag runs, these hold the previous event's position rather than the down position.
     */
    public float touchDownY = -1;
    // 当前手势移动状态
    public boolean dragging = false, tracking = false, enabled = true;

    // 拖动关闭百分比
    public float dismissFraction = .45f;
    // 是否可以拖动关闭
    public boolean dismissEnabled = true;

    // 容器
    public BaseDialog dialog;

    // 构造
    public DragDismissHelper(BaseDialog dialog, int direction) {
        this.dialog = dialog;
        this.context = dialog.context;
        this.host = dialog.window;
        this.direction = direction;
        // 如果PopupWindow不存在，直接返回
        if (host == null)
            return;
        // Listener registration and the fields below are set only when a window exists; without
        // one the constructor returns early and scroller, viewConfig and both helpers stay null.
        host.showListener = this;
        host.dismissListener = this;
        this.scroller = new Scroller(context);
        this.viewConfig = ViewConfiguration.get(context);
        // Both helpers wrap the parent view, the same view whose scroll offset stores the drag.
        this.parentHelper = new NestedScrollingParentHelper(host.getParentView());
        this.childHelper = new NestedScrollingChildHelper(host.getParentView());
    }

    /**
     * 结算动画，移动到某个状态
     *
     * @return 是否执行成功
     */
    public final boolean settle() {
        // 是PopupWindow弹窗宽度或高度的百分比 {@link #dismissFraction}
        View popupWindowView = host.getView();
        // The dismiss threshold is measured on the window's content view, falling back to the
        // parent view when there is none.
        if (popupWindowView == null)
            popupWindowView = host.getParentView();
        if (EdgeDirection.isVertical(direction)) {
            // The offset's sign depends on the edge, so only its size is compared. Example: a
            // height of 1000 and a fraction of 0.45 give a threshold of 450; an offset of -500
            // dismisses, while -200 animates back to 0.
            int start = host.getParentView().getScrollY();
            // 超过百分比 直接关闭
            if (Math.abs(start) >= popupWindowView.getHeight() * dismissFraction) {
                dialog.dismiss();
                return true;
            }
            // 动画回弹
            else if (Math.abs(start) > 0) {
                // The scroller runs from the current offset by its negative, so it ends at 0;
                // invalidate triggers the redraw that leads to computeScroll.
                scroller.startScroll(0, start, 0, -start, 300);
                host.getParentView().invalidate();
                return true;
            }
        } else {
            int start = host.getParentView().getScrollX();
            if (Math.abs(start) >= popupWindowView.getWidth() * dismissFraction) {
                dialog.dismiss();
                return true;
            } else if (Math.abs(start) > 0) {
                scroller.startScroll(start, 0, -start, 0, 300);
                host.getParentView().invalidate();
                return true;
            }
        }
        // False means the view was already at offset 0 and nothing was done.
        return false;
    }

    /**
     * Steps the settle animation. While computeScrollOffset reports the animation running, the
     * parent view jumps to the scroller's current position and is invalidated again so the next
     * frame continues; once the animation ends, this does nothing.
     */
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // 开启动画后容器跟随移动
            if (EdgeDirection.isVertical(direction))
                host.getParentView().scrollTo(0, scroller.getCurrY());
            else
                host.getParentView().scrollTo(scroller.getCurrX(), 0);
            host.getParentView().invalidate();
        }
    }

    /**
     * Lazily obtains a pooled tracker. Each gesture end recycles it and clears the field, so the
     * next gesture gets a fresh one.
     */
    public final void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    // 拦截滑动事件
    public boolean interceptTouch(MotionEvent ev) {
        int action;
        if (!enabled)
            return false;
        action = ev.getAction();
        // Once a drag has started, every later move is claimed without checking the direction or
        // the slop again.
        if (action == MotionEvent.ACTION_MOVE && dragging) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // down中探测是否在PopupWindow的View之外，如果在之外，交给PopupWindow自己
                if (host.isTouchOutside(context, ev)) {
                    // A down outside the window drops the drag flag and the tracker, so the window
                    // handles that touch itself.
                    dragging = false;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                } else {
                    touchDownX = ev.getX();
                    touchDownY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // dx and dy are measured from the down position, not from the last move, so a slow
                // drag adds up until it passes the slop.
                int dx = (int) (ev.getX() - touchDownX);
                int dy = (int) (ev.getY() - touchDownY);
                int touchSlop = viewConfig.getScaledTouchSlop();
                // 垂直关闭，且child没有纵向的嵌套滑动，则父视图才能响应
                if (EdgeDirection.isVertical(direction) && (parentHelper.getNestedScrollAxes() & View.SCROLL_AXIS_VERTICAL) == 0
                        && Math.abs(dy) > touchSlop) {
                    // 方向向上
                    if ((direction == 1 && dy < 0)
                            // 方向向下
                            || (direction == 2 && dy > 0)) {
                        // Example for direction 2 with a slop of 8: a downward move of dy 12
                        // starts the drag, while dy -12 does not, and the gesture stays with the
                        // children.
                        dragging = true;
                    }
                }
                // 水平关闭，且child没有横向的嵌套滑动，则父视图才能响应
                else if (EdgeDirection.isHorizontal(direction) && (parentHelper.getNestedScrollAxes() & View.SCROLL_AXIS_HORIZONTAL) == 0
                        && Math.abs(dx) > touchSlop) {
                    // 方向向左
                    if ((direction == 4 && dx < 0)
                            // 方向向右
                            || (direction == 8 && dx > 0)) {
                        dragging = true;
                    }
                }
                if (dragging) {
                    // Resetting the start point here makes onTouch's first delta begin at this
                    // event, so the dialog does not jump by the slop distance.
                    touchDownX = ev.getX();
                    touchDownY = ev.getY();
                    // Setting tracking lets onTouch apply the following moves.
                    tracking = true;
                    ensureVelocityTracker();
                    velocityTracker.addMovement(ev);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchDownX = touchDownY = -1;
                dragging = false;
                break;
        }
        return dragging;
    }

    // 在嵌套滑动中使用

    /**
     * 孩子滚动之前调用
     *
     * @param target   目标View
     * @param dx       x轴滑动像素
     * @param dy       y轴滑动像素
     * @param consumed 消耗
     * @param type     类型
     */
    public void preScroll(View target, int dx, int dy, int[] consumed, int type) {
        int offset = 0;
        if (EdgeDirection.isVertical(direction)) {
            offset = host.getParentView().getScrollY();
            if (direction == 1) {
                // 父视图已有正向偏移且本次dy为负数时，先让父视图回位，同时记录消耗的距离
                // dy为负数，所以取最大值
                if (offset > 0 && dy < 0) {
                    // Example: scrollY 40 with dy -100 gives max(-40, -100) = -40. The parent
                    // returns to 0, consumed[1] gains -40, and the child keeps the remaining -60.
                    offset = Math.max(-offset, dy);
                    host.getParentView().scrollBy(0, offset);
                    if (consumed != null)
                        consumed[1] += offset;
                }
            }
            // 父视图已有负向偏移且本次dy为正数时，先让父视图回位，同时记录消耗的距离
            // dy为正数，所以取最小值
            else {
                if (offset < 0 && dy > 0) {
                    // Mirror case: scrollY -40 with dy 100 gives min(40, 100) = 40, which brings
                    // the parent back to 0.
                    offset = Math.min(-offset, dy);
                    host.getParentView().scrollBy(0, offset);
                    if (consumed != null)
                        consumed[1] += offset;
                }
            }
        } else {
            // The horizontal case uses the same rules on scrollX and dx, with direction 4 in the
            // role of direction 1.
            offset = host.getParentView().getScrollX();
            if (direction == 4) {
                if (offset > 0 && dx < 0) {
                    offset = Math.max(-offset, dx);
                    host.getParentView().scrollBy(offset, 0);
                    if (consumed != null)
                        consumed[0] += offset;
                }
            }
            else {
                if (offset < 0 && dx > 0) {
                    offset = Math.min(-offset, dx);
                    host.getParentView().scrollBy(offset, 0);
                    if (consumed != null)
                        consumed[0] += offset;
                }
            }
        }
        // 继续分发给上层父视图
        childHelper.dispatchNestedPreScroll(dx, dy, consumed, null, type);
    }

    /**
     * 当孩子View滑动受理时
     *
     * @param child        孩子
     * @param target       目标
     * @param nestedScrollAxes 滑动轴类型
     * @param type         滑动类型 {@link #dispatchScroll(int, int, int, int[])}
     */
    public void onScrollAccepted(View child, View target, int nestedScrollAxes, int type) {
        // 记录嵌套滑动状态
        parentHelper.onNestedScrollAccepted(child, target, nestedScrollAxes, type);
        // 向上层父视图发起嵌套滑动
        childHelper.startNestedScroll(EdgeDirection.isVertical(direction) ? View.SCROLL_AXIS_VERTICAL : View.SCROLL_AXIS_HORIZONTAL, type);
    }

    /**
     * 类似于嵌套滑动父视图的onNestedScroll
     *
     * @param dx       x轴滑动像素
     * @param dy       y轴滑动像素
     * @param type     类型
     * @param consumed 消耗数据
     */
    public final void dispatchScroll(int dx, int dy, int type, @Nullable int[] consumed) {
        // 自然滚动，即松手后过程中的滚动
        boolean isNaturalScroll = (type == ViewCompat.TYPE_NON_TOUCH);
        // Only one axis is filled in; the other axis stays 0 in both the consumed and the
        // unconsumed values.
        int xConsumed = 0, yConsumed = 0, xUnconsumed = 0, yUnconsumed = 0;
        // 垂直
        if (EdgeDirection.isVertical(direction)) {
            // 使用窗口容器的偏移量
            int offset = -host.getParentView().getScrollY();
            // 记录移动偏移量
            int moveOffset = offset;
            // offset is the scroll needed to return to 0, so each clamp stops the view at 0 when
            // it moves back. Example for direction 1 with scrollY 30: dy -50 gives max(-30, -50) =
            // -30 and the view returns to 0, while dy 20 gives 20 and the drag grows to 50.
            if (direction == 1) {
                // During a fling (non-touch type), a positive dy takes min(offset, dy), which
                // never grows the drag: with scrollY 0 nothing moves, and with scrollY 30 the view
                // scrolls back by 30.
                moveOffset = Math.max(offset, dy);
                // 自然滑动过程中，且本次的滑动值>0，取最小
                if (isNaturalScroll && dy > 0)
                    moveOffset = Math.min(offset, dy);
            }
            else {
                // Any other vertical direction mirrors these clamps. Example: scrollY -30 with dy
                // 50 gives min(30, 50) = 30, back to 0; in a fling, a negative dy is clamped the
                // same way.
                moveOffset = Math.min(offset, dy);
                if (isNaturalScroll && dy < 0)
                    moveOffset = Math.max(offset, dy);
            }
            // 移动
            host.getParentView().scrollBy(0, moveOffset);
            // 记录移动消耗值，不为null
            if (consumed != null) {
                consumed[1] += moveOffset;
            }
            // 已消耗的距离
            yConsumed = moveOffset;
            // 未消耗的距离
            yUnconsumed = dy - yConsumed;
        } else {
            // The horizontal case applies the same rules to scrollX and dx, with direction 4
            // matching direction 1.
            int offset = -host.getParentView().getScrollX();
            int moveOffset = offset;
            if (direction == 4) {
                moveOffset = Math.max(offset, dx);
                if (isNaturalScroll && dx > 0)
                    moveOffset = Math.min(offset, dx);
            } else {
                moveOffset = Math.min(offset, dx);
                if (isNaturalScroll && dx < 0)
                    moveOffset = Math.max(offset, dx);
            }
            host.getParentView().scrollBy(moveOffset, 0);
            if (consumed != null) {
                consumed[0] += moveOffset;
            }
            xConsumed = moveOffset;
            // 未消耗的距离
            xUnconsumed = dx - xConsumed;
        }
        // The unconsumed part goes to outer nested-scroll parents, together with the same consumed
        // array.
        childHelper.dispatchNestedScroll(xConsumed, yConsumed, xUnconsumed, yUnconsumed, null, type, consumed);
    }

    /**
     * Accepts a nested scroll only on the dismiss axis, and only while both enabled and
     * dismissEnabled are set. With dismissEnabled false, direct touch dragging still works,
     * because onTouch checks only enabled.
     */
    public boolean canAcceptScroll(View child, View target, int axes, int type) {
        return ((EdgeDirection.isVertical(direction) && (axes & View.SCROLL_AXIS_VERTICAL) != 0)
                || (EdgeDirection.isHorizontal(direction) && (axes & View.SCROLL_AXIS_HORIZONTAL) != 0)) && enabled && dismissEnabled;
    }

    /**
     * Applies the drag. A down inside the window starts tracking, a move scrolls the parent view
     * by the change since the previous event, and an up or cancel dismisses or settles the dialog
     * and then resets all gesture state.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 如果为disabled，则不用响应
        if (!enabled)
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // down中探测是否在PopupWindow的View之外，如果在之外，交给PopupWindow自己
                if (!host.isTouchOutside(context, event)) {
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    tracking = true;
                    ensureVelocityTracker();
                    velocityTracker.addMovement(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are applied only while tracking is set, which happens on a down inside the
                // window or when interceptTouch starts a drag.
                if (tracking) {
                    ensureVelocityTracker();
                    velocityTracker.addMovement(event);
                    // 垂直
                    if (EdgeDirection.isVertical(direction) && touchDownY != -1) {
                        // touchDownY is replaced by each event's Y just below, so curY is the
                        // change since the previous event.
                        int curY = (int) (event.getY() - touchDownY);
                        int offset = host.getParentView().getScrollY();
                        touchDownY = event.getY();
                        int moveOffset = 0;
                        // For direction 1, upward movement (curY < 0) always grows the drag;
                        // downward movement only undoes an existing positive offset and stops at
                        // 0. Example: offset 30 with curY 50 gives a move of 30, and scrollBy(0,
                        // -30) lands on 0.
                        if (direction == 1) {
                            if (curY < 0) {
                                moveOffset = curY;
                            } else if (curY > 0 && offset > 0) {
                                moveOffset = curY > offset ? offset : curY;
                            }
                        }
                        else {
                            // Mirrored for the other vertical edge: offset -30 with curY -50 gives
                            // -30, which brings the view back to 0.
                            if (curY > 0) {
                                moveOffset = curY;
                            } else if (curY < 0 && offset < 0) {
                                moveOffset = curY < offset ? offset : curY;
                            }
                        }
                        // 应用移动
                        host.getParentView().scrollBy(0, -moveOffset);
                    } else if (EdgeDirection.isHorizontal(direction) && touchDownX != -1) {
                        // The same rules apply on the X axis, with direction 4 matching direction
                        // 1.
                        int curX = (int) (event.getX() - touchDownX);
                        int offset = host.getParentView().getScrollX();
                        touchDownX = event.getX();
                        int moveOffset = 0;
                        if (direction == 4) {
                            if (curX < 0) {
                                moveOffset = curX;
                            } else if (curX > 0 && offset > 0) {
                                moveOffset = curX > offset ? offset : curX;
                            }
                        }
                        else {
                            if (curX > 0) {
                                moveOffset = curX;
                            } else if (curX < 0 && offset < 0) {
                                moveOffset = curX < offset ? offset : curX;
                            }
                        }
                        // 应用移动
                        host.getParentView().scrollBy(-moveOffset, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    // 速度足够则直接关闭，否则根据百分比关闭或回弹
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                        // The velocity is computed in pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);
                    }
                    // The signed velocity is compared with the minimum fling velocity, so only a
                    // fling toward positive Y (vertical) or positive X (horizontal) dismisses
                    // directly; every other release goes to settle.
                    if (EdgeDirection.isVertical(direction) && velocityTracker != null && velocityTracker.getYVelocity() >= viewConfig.getScaledMinimumFlingVelocity()) {
                        dialog.dismiss();
                    } else if (EdgeDirection.isHorizontal(direction) && velocityTracker != null && velocityTracker.getXVelocity() >= viewConfig.getScaledMinimumFlingVelocity()) {
                        dialog.dismiss();
                    }
                    // 否则重新调整移动位置
                    else {
                        settle();
                    }
                    // Reports the up event as handled, and the state is reset whether the dialog
                    // was dismissed or settled.
                    boolean res = tracking;
                    touchDownX = touchDownY = -1;
                    tracking = dragging = false;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    return res;
                }
                break;
        }
        // After a down outside the window with no gesture running, tracking is false, so the event
        // is reported as not handled.
        return tracking;
    }
}
