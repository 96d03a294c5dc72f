package app.util.bits;

import androidx.annotation.IntRange;

/**
 * Packs two values into one int: the first in bits 16 to 30, the second in bits 0 to 15.
 */
public class BitPacker {
    // Clamps both values and packs them into the upper and lower 16 bits
    public static int pack(
            @IntRange(from = 0, to = 32767) int high,
            @IntRange(from = 0, to = 65535) int low) {
        if (high < 0) {
            high = 0;
        } else if (high > 32767) {
            high = 32767;
        }
        if (low < 0) {
            low = 0;
        } else if (low > 65535) {
            low = 65535;
        }
        // Both values are clamped first, so neither mask drops a bit; pack(2, 5) gives 0x00020005.
        return (high << 16) & 0x7fff0000 | low & 0x8000ffff;
    }
}
