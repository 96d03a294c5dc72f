/*
 * Builds, or reuses, a fixed-base lookup table for one generator point, choosing a width of 5 or 6
 * from the curve size. It derives width base points spaced span doublings apart, then fills
 * 2^width entries by adding them together by bit pattern. The normalized table is packed with
 * combinePoints into a PreCompResult, together with the offset point and the width.
 */
package crypto.ec;

import app.analytics.BigIntMath;

import java.math.BigInteger;

public final class WnafMultiplier implements PreCompCallback {
    public final Curve curve;
    public final CurvePoint generator;

    public WnafMultiplier(Curve curve, CurvePoint generator) {
        this.curve = curve;
        this.generator = generator;
    }


    @Override
    public PreCompInfo apply(PreCompInfo existingIn) {
        PreCompResult existing = null;
        if (existingIn instanceof PreCompResult) {
            existing = (PreCompResult) existingIn;
        }

        Curve c = this.curve;
        BigInteger n = c.order;
        // bits is the order's bit length, or the field size plus one when the order is null; 256
        // bits gives width 6 and a 64-entry table, 160 bits gives width 5 and 32 entries.
        int bits = n == null ? c.getFieldSize() + 1 : n.bitLength();
        int precomputeWidth = bits > 250 ? 6 : 5;
        int preCompSize = 1 << precomputeWidth;

        // reuse an existing table that is already large enough
        if (existing != null) {
            BigIntMath preCompLE = existing.lookupTable;
            if (preCompLE != null && preCompLE.getLength() >= preCompSize)
                return existing;
        }

        // span is bits divided by width, rounded up: 256 and 6 give 43, and each table entry is
        // timesPow2(43) of the one before.
        int span = (bits + precomputeWidth - 1) / precomputeWidth;
        CurvePoint[] table = new CurvePoint[precomputeWidth + 1];
        table[0] = this.generator;
        for (int i = 1; i < precomputeWidth; i++)
            table[i] = table[i - 1].timesPow2(span);
        // The extra last slot holds table[0] plus table[1] and is returned as the result's offset.
        table[precomputeWidth] = table[0].add(table[1]);
        c.normalizeAll(table);

        CurvePoint[] lookupTable = new CurvePoint[preCompSize];
        lookupTable[0] = table[0];
        // Going from the highest bit down ensures lookupTable[i - step] is already filled; each
        // entry ends up as table[0] plus table[b] for every set bit b of i, so index 5 (binary
        // 101) holds 2·table[0] + table[2].
        for (int bit = precomputeWidth - 1; bit >= 0; bit--) {
            CurvePoint point = table[bit];
            int step = 1 << bit;
            for (int i = step; i < preCompSize; i += (step << 1))
                lookupTable[i] = lookupTable[i - step].addMixed(point);
        }
        c.normalizeAll(lookupTable);

        PreCompResult result = new PreCompResult();
        result.lookupTable = c.combinePoints(lookupTable, 0, preCompSize);
        result.offset = table[precomputeWidth];
        result.width = precomputeWidth;
        return result;
    }
}
