/*
 * Smoothly slides dragView to the layout's start padding horizontally and to offset vertically,
 * then requests a redraw with postInvalidate, which may be called from any thread.
 */
package com.app.user.view;

public class SlideRunnable implements Runnable {
    public final DragTopLayout layout;
    public final int offset;

    public SlideRunnable(DragTopLayout layout, int offset) {
        this.layout = layout;
        this.offset = offset;
    }

    @Override
    public void run() {
        layout.dragHelper.smoothSlideViewTo(layout.dragView, layout.getPaddingStart(), offset);
        this.layout.postInvalidate();
    }
}
