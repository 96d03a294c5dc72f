/*
 * Reads a view's edge coordinates, padding and start and end margins with layout direction taken
 * into account, and returns 0 for a null view where it checks for one. getEdge and getInnerEdge
 * choose their formula through isRtl. The margin methods resolve start and end through
 * MarginLayoutParamsCompat.
 */
package ui.motion;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;

// 用于访问View的几个关键边缘位置
public final class ViewUtils {
    // 获取View的起始内边距
    public static int getPaddingStart(View view) {
        return ViewCompat.getPaddingStart(view);
    }

    // 判断一个View的布局方向是否为从右到左
    public static boolean isRtl(View view) {
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    // 获取view外边缘坐标
    public static int getEdge(View view, boolean end) {
        if (view == null)
            return 0;
        // Coordinates come from getLeft and getRight, so they are relative to the parent. For a
        // view with left 10, right 110 and end padding 8, LTR gives 102 for end and 110 otherwise,
        // and RTL gives 18 for end and 10 otherwise.
        if (isRtl(view)) {
            return end ? view.getLeft() + ViewCompat.getPaddingEnd(view) : view.getLeft();
        } else {
            return end ? view.getRight() - ViewCompat.getPaddingEnd(view) : view.getRight();
        }
    }

    // 获取view内边缘坐标
    public static int getInnerEdge(View view, boolean end) {
        if (view == null)
            return 0;
        if (isRtl(view)) {
            return end ? view.getRight() - getPaddingStart(view) : view.getRight();
        } else {
            // With left 10 and start padding 4 in LTR, end gives 14 and otherwise 10; in RTL the
            // same padding is taken from the right edge.
            return end ? view.getLeft() + getPaddingStart(view) : view.getLeft();
        }
    }

    public static int getWidth(View view) {
        return view == null ? 0 : view.getWidth();
    }

    public static int getMarginStart(View view) {
        if (view == null)
            return 0;
        // The cast throws ClassCastException when the layout params are not MarginLayoutParams,
        // and the other margin methods behave the same way.
        return MarginLayoutParamsCompat.getMarginStart((ViewGroup.MarginLayoutParams) view.getLayoutParams());
    }

    public static int getMarginEnd(View view) {
        if (view == null)
            return 0;
        return MarginLayoutParamsCompat.getMarginEnd((ViewGroup.MarginLayoutParams) view.getLayoutParams());
    }

    public static int getMarginHorizontal(View view) {
        if (view == null)
            return 0;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return MarginLayoutParamsCompat.getMarginStart(params) + MarginLayoutParamsCompat.getMarginEnd(params);
    }

    /** Shows or hides the view with the given visibility; a missing view is skipped. */
    public static void setVisibility(View view, int visibility) {
        if (view == null)
            return;
        view.setVisibility(visibility);
    }
}
