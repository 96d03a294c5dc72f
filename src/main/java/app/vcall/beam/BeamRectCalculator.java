package app.vcall.beam;

import android.graphics.Rect;

/**
 * The screen areas of the two beam windows while a beam is active, which touches in them go to.
 */
public class BeamRectCalculator {
    private static final BeamRectCalculator INSTANCE = new BeamRectCalculator();

    public boolean active;
    public Rect firstRect;
    public Rect secondRect;

    public static BeamRectCalculator getInstance() {
        return INSTANCE;
    }
}
