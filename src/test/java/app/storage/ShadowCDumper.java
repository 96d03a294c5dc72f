package app.storage;

import com.app.cdumper.CDumper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for CDumper's native side (libcdumper.so, the native crash dumper, ships for Android
 * devices only): the architecture facts are answered from this machine (the JVM's data model and
 * os.arch, mapped to CDumper's CPU_FAMILY_* constants); no crash handler is installed.
 */
@Implements(CDumper.class)
public class ShadowCDumper {

    @Implementation
    protected static int getRuntimeArchBit() {
        return "32".equals(System.getProperty("sun.arch.data.model")) ? 32 : 64;
    }

    @Implementation
    protected static int getCpuFamilyID() {
        String arch = System.getProperty("os.arch", "").toLowerCase();
        if (arch.equals("aarch64") || arch.equals("arm64")) {
            return CDumper.CPU_FAMILY_ARM64;
        }
        if (arch.startsWith("arm")) {
            return CDumper.CPU_FAMILY_ARM;
        }
        if (arch.equals("amd64") || arch.equals("x86_64")) {
            return CDumper.CPU_FAMILY_X86_64;
        }
        if (arch.equals("x86") || arch.matches("i[3-6]86")) {
            return CDumper.CPU_FAMILY_X86;
        }
        if (arch.equals("mips64") || arch.equals("mips64el")) {
            return CDumper.CPU_FAMILY_MIPS64;
        }
        if (arch.startsWith("mips")) {
            return CDumper.CPU_FAMILY_MIPS;
        }
        return CDumper.CPU_FAMILY_UNKNOW;
    }
}
