/*
 * Selects a wNAF window width from the curve's size and registers a callback under a fixed name
 * through the curve's precomputeCached. The callback returns the cached record unchanged when its
 * width already matches. Otherwise it builds a new record with the chosen width and carries over
 * any existing tables and size, so it computes no points itself.
 */
package crypto.ec;

import java.math.BigInteger;

public abstract class WnafUtil {

    private static final String PRECOMP_NAME = "bc_wnaf";

    // bit-length thresholds that select the window width
    public static final int[] DEFAULT_WINDOW_SIZE_CUTOFFS = {
            13, 41, 121, 337, 897, 2305
    };
    public static void precompute(final CurvePoint p) {
        final Curve c = p.curve;
        // A point without a curve gets nothing cached.
        if (c == null) return;
        BigInteger n = c.order;
        int bits = n == null ? c.getFieldSize() + 1 : n.bitLength();
        int index = 0;
        final int[] cutoffs = DEFAULT_WINDOW_SIZE_CUTOFFS;
        // index counts the cutoffs that bits reaches: 256 bits passes 13, 41 and 121 but not 337,
        // so index is 3, minWidth 5 and width 8.
        while (index < cutoffs.length && bits >= cutoffs[index]) {
            ++index;
        }
        int minWidth = Math.max(2, Math.min(16, index + 2));
        final int width = Math.min(16, minWidth + 3);

        c.precomputeCached(p, PRECOMP_NAME, new PreCompCallback() {
            @Override
            public PreCompInfo apply(PreCompInfo preCompExisting) {
                WnafPreCompInfo info = null;
                if (preCompExisting instanceof WnafPreCompInfo) {
                    info = (WnafPreCompInfo) preCompExisting;
                }
                if (info != null && info.width == width) {
                    return info;
                }
                WnafPreCompInfo result = new WnafPreCompInfo();
                result.width = width;
                // Existing point arrays are copied over as they are, even though the width
                // recorded for them changes.
                if (info != null) {
                    result.preComp = info.preComp;
                    result.preCompNeg = info.preCompNeg;
                    result.twiceP = info.twiceP;
                    result.size = info.size;
                }
                return result;
            }
        });
    }
}
