/*
 * Lists the single-bit flags the beam code accepts and sorts flags into numeric categories.
 * isValidFlag accepts 0 or any listed flag. flagCategory maps a flag to 2, 3, 4 or 5, and anything
 * else to 0.
 */
package app.vcall2;

import java.util.Set;

import app.params.ParamEncoder;

public class BeamFlags {

    public static final Set<Integer> flagSet = ParamEncoder.asSet(new Integer[]{4, 8, 536870912, 16, 32, 64, 128, 524288, 1024, 2048, 65536, 131072, 2097152, 4194304, 8388608, 1073741824, 134217728});

    static {
        // a second set without 32 is built but not kept
        ParamEncoder.asSet(new Integer[]{4, 8, 536870912, 16, 64, 128, 524288, 1024, 2048, 65536, 131072, 2097152, 4194304, 8388608, 1073741824, 134217728});
    }

    public static boolean isValidFlag(int flag) {
        // Only exact members match, so a combination such as 4 | 8 = 12 fails even though both
        // bits are listed.
        return flag == 0 || flagSet.contains(flag);
    }

    public static int flagCategory(int flag) {
        switch (flag) {
            case 4:
            case 8:
            case 536870912:
            case 1073741824:
                return 3;
            case 16:
            case 32:
            case 64:
            case 128:
            case 1024:
            case 2048:
            case 8388608:
            case 524288:
                return 2;
            case 65536:
            case 131072:
            case 2097152:
            case 4194304:
            case 134217728:
                return 4;
            // 33554432 is the only flag in category 5, and it is not in flagSet.
            case 33554432:
                return 5;
            default:
                return 0;
        }
    }
}
