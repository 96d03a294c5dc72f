/*
 * Stand-in for androidx percentlayout, which the registry here does not serve: a small working
 * replacement written from the app's callers. The percent sizes and margins of a child, as fractions of
 * the parent's size (a negative value: not set), applied to its layout params before measuring and put
 * back after.
 */
package androidx.percentlayout.widget;

import android.view.View;
import android.view.ViewGroup;

public class PercentLayoutHelper {

    private final ViewGroup host;

    public PercentLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    public interface PercentLayoutParams {
        PercentLayoutInfo getPercentLayoutInfo();
    }

    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public float leftMarginPercent = -1f;
        public float topMarginPercent = -1f;
        public float rightMarginPercent = -1f;
        public float bottomMarginPercent = -1f;

        private final ViewGroup.MarginLayoutParams preserved = new ViewGroup.MarginLayoutParams(0, 0);

        void fillLayoutParams(ViewGroup.MarginLayoutParams params, int widthHint, int heightHint) {
            preserved.width = params.width;
            preserved.height = params.height;
            preserved.leftMargin = params.leftMargin;
            preserved.topMargin = params.topMargin;
            preserved.rightMargin = params.rightMargin;
            preserved.bottomMargin = params.bottomMargin;
            if (widthPercent >= 0) params.width = Math.round(widthHint * widthPercent);
            if (heightPercent >= 0) params.height = Math.round(heightHint * heightPercent);
            if (leftMarginPercent >= 0) params.leftMargin = Math.round(widthHint * leftMarginPercent);
            if (topMarginPercent >= 0) params.topMargin = Math.round(heightHint * topMarginPercent);
            if (rightMarginPercent >= 0) params.rightMargin = Math.round(widthHint * rightMarginPercent);
            if (bottomMarginPercent >= 0) params.bottomMargin = Math.round(heightHint * bottomMarginPercent);
        }

        void restoreLayoutParams(ViewGroup.MarginLayoutParams params) {
            params.width = preserved.width;
            params.height = preserved.height;
            params.leftMargin = preserved.leftMargin;
            params.topMargin = preserved.topMargin;
            params.rightMargin = preserved.rightMargin;
            params.bottomMargin = preserved.bottomMargin;
        }
    }

    /** Sets each child's percent sizes and margins from the space the parent is given. */
    public void adjustChildren(int widthMeasureSpec, int heightMeasureSpec) {
        int widthHint = View.MeasureSpec.getSize(widthMeasureSpec) - host.getPaddingLeft() - host.getPaddingRight();
        int heightHint = View.MeasureSpec.getSize(heightMeasureSpec) - host.getPaddingTop() - host.getPaddingBottom();
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            if (params instanceof PercentLayoutParams && params instanceof ViewGroup.MarginLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null) info.fillLayoutParams((ViewGroup.MarginLayoutParams) params, widthHint, heightHint);
            }
        }
    }

    /** Puts back the sizes and margins that adjustChildren replaced. */
    public void restoreOriginalParams() {
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            if (params instanceof PercentLayoutParams && params instanceof ViewGroup.MarginLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null) info.restoreLayoutParams((ViewGroup.MarginLayoutParams) params);
            }
        }
    }
}
