/*
 * A dialog pinned to one screen edge that can be dragged away, with its size, animation and
 * gravity set from the edge it uses. onCreate2 runs before BaseDialog writes animStyle and gravity
 * into the window, so the values it picks take effect. The drag helper gets the parent view's
 * touches and may end a drag in dispatchTouchEvent.
 */
package com.lorbenix.lmdialogcomponent;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.app.livesdk.R;

import actions.TaskDispatcher;

import java.util.Objects;

public class EdgeDialog extends BaseDialog {

    public DragDismissHelper touchHelper;

    /**
     * @param direction edge the dialog is attached to: 1 top, 2 bottom, 4 left, 8 right
     */
    public EdgeDialog(Context context, int mode, String flag, String groupFlag, int priority, int direction) {
        super(context, mode, flag, groupFlag, priority);
        touchHelper = new DragDismissHelper(this, direction);

    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        if (this.createListener != null) {
            this.createListener.onCreate(this, this.window.getView());
        }
        int direction = touchHelper.direction;
        // When EdgeDirection classes the direction as a horizontal edge, the width fills the
        // parent; otherwise the height does.
        if (EdgeDirection.isHorizontalEdge(direction)) {
            window.windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            window.windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        // For example, direction 2 gives the bottom animation and Gravity.BOTTOM. An unknown value
        // such as 3 gives animStyle 0, which leaves the window's animations untouched, and
        // Gravity.CENTER.
        animStyle = direction == 1 ? R.style.top_dialog_anim :
                direction == 2 ? R.style.bottom_dialog_anim :
                        direction == 4 ? R.style.left_dialog_anim :
                                direction == 8 ? R.style.right_dialog_anim : 0;
        gravity = direction == 1 ? Gravity.TOP :
                direction == 2 ? Gravity.BOTTOM :
                        direction == 4 ? Gravity.LEFT :
                                direction == 8 ? Gravity.RIGHT : Gravity.CENTER;

        window.getParentView().setOnTouchListener(touchHelper);

    }

    @Override
    public void show() {
        // On the main thread it clears any scroll offset left on the parent view before showing;
        // from other threads it posts a task to the handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (window != null) {
                View parentView = window.getParentView();
                if (parentView != null) {
                    parentView.scrollTo(0, 0);
                }
            }
        } else {
            this.handler.post(new TaskDispatcher(this, 22));
        }
        super.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DragDismissHelper touchHelper = this.touchHelper;
        Objects.requireNonNull(touchHelper);
        // an up or cancel that ends a drag is consumed here
        if ((event.getAction() == 1 || event.getAction() == 3) && touchHelper.enabled && touchHelper.dragging && !touchHelper.tracking && touchHelper.settle()) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Deprecated
    @Override
    public final void setGravity(int gravity) {
    }

    @Override
    @Deprecated
    public void setAnimStyle(int res) {

    }

}
