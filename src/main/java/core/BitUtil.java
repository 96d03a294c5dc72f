package core;

/**
 * Bit spreading for squaring in GF(2^m): each bit of a word moves to twice its index, so the
 * bits of the result interleave with zeros.
 */
public final class BitUtil {
    /** Hex digits, lower case, indexed by nibble value. */
    public static final char[] HEX_CHARS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    private static final long M32 = 0x55555555L;
    private static final long M64 = 0x5555555555555555L;

    private BitUtil() {
    }

    /**
     * Spreads the 64 bits of x over two words: bit i of x goes to bit 2i of the pair
     * z[zOff], z[zOff + 1] (the low half to z[zOff]).
     */
    public static void spreadBits(long x, long[] z, int zOff) {
        long t;
        t = (x ^ (x >>> 16)) & 0x00000000FFFF0000L;
        x ^= (t ^ (t << 16));
        t = (x ^ (x >>> 8)) & 0x0000FF000000FF00L;
        x ^= (t ^ (t << 8));
        t = (x ^ (x >>> 4)) & 0x00F000F000F000F0L;
        x ^= (t ^ (t << 4));
        t = (x ^ (x >>> 2)) & 0x0C0C0C0C0C0C0C0CL;
        x ^= (t ^ (t << 2));
        t = (x ^ (x >>> 1)) & 0x2222222222222222L;
        x ^= (t ^ (t << 1));
        z[zOff] = x & M64;
        z[zOff + 1] = (x >>> 1) & M64;
    }

    /**
     * Spreads the 32 bits of x over one long: bit i of x goes to bit 2i.
     */
    public static long spreadHigh(int x) {
        int t;
        t = (x ^ (x >>> 8)) & 0x0000FF00;
        x ^= (t ^ (t << 8));
        t = (x ^ (x >>> 4)) & 0x00F000F0;
        x ^= (t ^ (t << 4));
        t = (x ^ (x >>> 2)) & 0x0C0C0C0C;
        x ^= (t ^ (t << 2));
        t = (x ^ (x >>> 1)) & 0x22222222;
        x ^= (t ^ (t << 1));
        return (((x >>> 1) & M32) << 32) | (x & M32);
    }
}
