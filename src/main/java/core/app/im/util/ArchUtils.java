package core.app.im.util;

import com.app.cdumper.CDumper;

import tv.danmaku.ijk.media.player.CpuInfo;

/**
 * The runtime arch bit and CPU family id for the test switch page, read from native code once and
 * cached in CpuInfo, as the twin page PushSettingPersonal does.
 */
public final class ArchUtils {

    private ArchUtils() {
    }

    public static int getArchBit() {
        if (CpuInfo.archBit <= 0) {
            CpuInfo.archBit = CDumper.getRuntimeArchBit();
        }
        return CpuInfo.archBit;
    }

    /** 0 unknown, 1 ARM, 2 X86, 3 MIPS, 4 ARM64, 5 X86_64, 6 MIPS64. */
    public static int getCpuFamily() {
        if (CpuInfo.cpuFamily <= 0) {
            CpuInfo.cpuFamily = CDumper.getCpuFamilyID();
        }
        return CpuInfo.cpuFamily;
    }
}
