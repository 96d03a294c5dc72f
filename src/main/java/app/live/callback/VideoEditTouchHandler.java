package app.live.callback;

import android.view.MotionEvent;
import android.view.View;

import com.app.live.activity.VideoEditActivity;
import com.ralviria.recordlib.service.model.base.WrapBitmap;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import com.app.view.ChartletController;
import app.pay.StringHelper;

/**
 * On a sticker touch, shows the edit controls and hides the delete button. A touch inside the
 * delete rect, or at or below its bottom, removes the sticker as a user delete (the bitmap is recycled).
 */
public class VideoEditTouchHandler implements ChartletController.GestureCallback {
    public final VideoEditActivity activity;

    public VideoEditTouchHandler(VideoEditActivity activity) {
        this.activity = activity;
    }

    public void handleTouch(WrapBitmap wrapBitmap, MotionEvent event) {
        if (activity.editFunctionLayout != null) {
            activity.editFunctionLayout.setVisibility(View.VISIBLE);
        }
        if (activity.deleteButton != null) {
            activity.deleteButton.setVisibility(View.INVISIBLE);
        }
        KewlLiveLogger.log("VideoEditHandler", StringHelper.newBuilderWith("x ").append(event.getX()).append("  y ").append(event.getY()).toString());
        // Coordinates are truncated to int before the hit test.
        if ((activity.deleteRect != null && activity.deleteRect.contains((int) event.getX(), (int) event.getY())) || (activity.deleteRect != null && ((int) event.getY()) >= activity.deleteRect.bottom)) {
            KewlLiveLogger.log("VideoEditHandler", activity.deleteRect.toString());
            if (activity.chartletController != null) {
                activity.chartletController.removeBitmap(wrapBitmap, true);
            }
        }
    }
}
