/*
 * Per-face result: 106 landmark points, a bounding box, and yaw, pitch and roll.
 */
package sg.lorbenix.facesdk;

import android.graphics.Point;
import android.graphics.Rect;

public class FaceInfo {
    public final Point landmarks[] = new Point[106];
    public final Rect box = new Rect();
    public float yaw = 0, pitch = 0, roll = 0;
}
