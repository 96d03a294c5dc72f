/*
 * Receives candidate points from the ZXing decoder and appends each one to the viewfinder's
 * possibleResultPoints list.
 */
package app.qrcard;

import com.app.user.lib_zxing.view.ViewfinderView;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultPointCallback implements ResultPointCallback {
    public final ViewfinderView viewfinder;

    public ViewfinderResultPointCallback(ViewfinderView viewfinder) {
        this.viewfinder = viewfinder;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        // If there is no viewfinder, or its list is null, the point is dropped.
        if (this.viewfinder != null && this.viewfinder.possibleResultPoints != null) {
            this.viewfinder.possibleResultPoints.add(point);
        }
    }
}
