/*
 * When the class is first loaded, creates a FlavorDelegate by reflection from a fixed class name.
 * If loading, instantiation or the cast fails, the stack trace is printed and sDelegate stays
 * null.
 */
package com.ralviria.recordlib.service.util;

import com.ralviria.recordlib.service.glrecoder.gles.Drawable2d;

public class RecordFlavorUtils {

    static public interface FlavorDelegate {
        public Drawable2d getNineBeamShowRect1(int limit, int DP_LEFT_OUT, int DP_TOP_ABOVE, int DP_RIGHT_OUT, int DP_BOTTOM_BELOW, int DP_HORIZONTAL_NUBMER, int DP_HORIZONTAL_GAP,
                                               int DP_VERTICAL_GAP, boolean hasShadow, boolean easeInOutInsteadOfLinear, int beamColor);
    }

    private static FlavorDelegate sDelegate;

    static {
        try {
            sDelegate = (FlavorDelegate) Class.forName("com.app.live" + ".RecordFlavorImpl").newInstance();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
