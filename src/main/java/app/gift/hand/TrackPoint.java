/*
 * One track point: its coordinates are copied into its own final PointF, plus the id of the track
 * it belongs to.
 */
package app.gift.hand;

import android.graphics.PointF;

public class TrackPoint {
    public String trackId;//所属轨迹的 id

    public final PointF position = new PointF();

    public TrackPoint(PointF position) {
        this.position.x = position.x;
        this.position.y = position.y;
    }

    public TrackPoint(float x, float y) {
        position.x = x;
        position.y = y;
    }
}
