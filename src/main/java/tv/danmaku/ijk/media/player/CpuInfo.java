/*
 * Parses /proc/cpuinfo once, on the first getInstance call, into a CPU description: the core
 * count, an architecture level, a bit set of ARM feature flags, the processor name and the
 * hardware name. The private constructor reads the file line by line and hands each line to the
 * first pattern it matches. Processor and feature lines go to setFamily and setFeatures, which
 * fill mProcessorShort, mCPUFamily and mFeatures. The getters and the isARMv6/7/8, NEON and VFPv3
 * checks only read those fields afterwards, so their answers do not change for the life of the
 * process.
 */
package tv.danmaku.ijk.media.player;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CpuInfo {

    /**
     * Values returned by getFamily; the parsing below only ever stores ARM, otherwise the family
     * stays 0.
     */
    public static final int ARM = 1; // all ARM-based
    public static final int X86 = 2; // all X86-based

    // ARM features
    private static final int SWP     = 1;
    /**
     * Each flag is a distinct power of two so setFeatures can OR them into one mask; the VFPv3
     * flags 64 to 256 sit between EDSP and NEON in that same mask.
     */
    private static final int HALF    = 2;
    private static final int THUMB   = 4;
    private static final int FASTMULT= 8;
    private static final int VFP     = 16;
    private static final int EDSP    = 32;
    private static final int NEON    = 512;
    private static final int JAVA    = 1024;

    // ARM VFP features
    private static final int VFPV3   = 64;
    private static final int VFPV3D16= 128;
    private static final int VFPV3D32= 256;

    // ARM cpu arch
    private static final int ARM_V6  = 6;
    /**
     * Compared with >= in the isARMvN checks, so a v8 core with ARM family also reports v6 and v7.
     */
    private static final int ARM_V7  = 7;
    private static final int ARM_V8  = 8;

    private static CpuInfo mInstance = null;

    /**
     * The runtime arch bit and CPU family id read from native code, cached by the debug settings
     * page (PushSettingPersonal); 0 or less means not read yet.
     */
    public static int archBit;
    public static int cpuFamily;

    private int mCPUFamily;
    private String mProcessor = "";
    /**
     * Counts lines matching the lowercase processor pattern, one per listed core; stays 0 if the
     * file cannot be read.
     */
    private int mProcessorNumber = 0;
    private int mArch = 0;
    private int mFeatures = 0;
    private String mHardware = "";
    private boolean mFakeArmV7 = false;
    /**
     * First word of the processor name, e.g. "ARMv7 Processor rev 1" gives "ARMv7".
     */
    private String mProcessorShort = "";

    /**
     * Text after the last BogoMIPS line; stays null when no such line exists, so getBogoMIPS can
     * return null.
     */
    private String mBogoMIPS;

    /** The camera capture size the recorder settled on, 0 until a camera was set up. */
    private int mCaptureWidth;
    private int mCaptureHeight;

    private CpuInfo() {
        File file = new File("/proc/cpuinfo");
        FileInputStream in = null;
        InputStreamReader reader = null;
        BufferedReader br = null;

        try {
            in = new FileInputStream(file);
            reader = new InputStreamReader(in);
            br = new BufferedReader(reader);
            String line;

            // The patterns are case-sensitive, so "Processor" name lines and lowercase "processor"
            // index lines reach different branches; find() lets a pattern match anywhere in a
            // line.
            Pattern pProcessor = Pattern.compile("Processor\\s*:\\s*(.*)");
            Pattern pProcessor2= Pattern.compile("model name\\s*:\\s*(.*)");
            Pattern pCpuNumber = Pattern.compile("processor\\s*:\\s*\\d*");
            Pattern pBogoMIPS  = Pattern.compile("BogoMIPS\\s*:\\s*(.*)");
            Pattern pFeatures  = Pattern.compile("Features\\s*:\\s*(.*)");
            Pattern pArchitecture = Pattern.compile("CPU architecture\\s*:\\s*(\\d)");
            Pattern pArchitecture2= Pattern.compile("CPU architecture\\s*:\\s*(.*)");
            Pattern pHardware = Pattern.compile("Hardware\\s*:\\s*(.*)");

            // The first matching pattern wins through continue; a later line of the same kind
            // overwrites the earlier value, so the last name and BogoMIPS listed are the ones
            // kept.
            while ((line = br.readLine()) != null) {
                Matcher m = pProcessor.matcher(line);
                if (m.find()) {
                    mProcessor = m.group(1);
                    setFamily(mProcessor);
                    continue;
                }

                m = pProcessor2.matcher(line);
                if (m.find()) {
                    mProcessor = m.group(1);
                    setFamily(mProcessor);
                    continue;
                }

                m = pCpuNumber.matcher(line);
                if (m.find()) {
                    mProcessorNumber ++;
                    continue;
                }

                m = pBogoMIPS.matcher(line);
                if (m.find()) {
                    mBogoMIPS = m.group(1);
                    continue;
                }

                m = pFeatures.matcher(line);
                if (m.find()) {
                    // Flags are ORed in, so several Features lines accumulate rather than replace
                    // each other.
                    setFeatures(m.group(1));
                    continue;
                }

                // The digit pattern is tried first: "CPU architecture: 7" sets mArch to 7, while
                // "CPU architecture: AArch64" fails it and falls to the next branch, which maps
                // AArch64 to 8. Only one digit is captured.
                m = pArchitecture.matcher(line);
                if (m.find()) {
                    String architectureString = m.group(1);
                    try {
                        mArch = Integer.valueOf(architectureString);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                m = pArchitecture2.matcher(line);
                if (m.find()) {
                    String architectureString = m.group(1);
                    try {
                        if (architectureString.equalsIgnoreCase("AArch64")) {
                            mArch = ARM_V8;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                m = pHardware.matcher(line);
                if (m.find()) {
                    mHardware = m.group(1);
                }
            }

            // Reached only when the file was read but had no Hardware line; a read failure skips
            // this and leaves the name empty.
            if (mHardware.isEmpty()) {
                mHardware = Build.HARDWARE;
            }
        } catch (IOException e) {
            // On a read failure the fields keep their defaults and the instance is still created.
            e.printStackTrace();
        } finally {
            try {
                // Closes from the outermost wrapper inward; each is checked for null because
                // opening may have failed part way.
                if (br != null)
                    br.close();
                if (reader != null)
                    reader.close();
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Synchronized so concurrent first callers parse the file only once; the same instance is
     * returned afterwards.
     */
    public synchronized static CpuInfo getInstance() {
        if (null == mInstance) {
            mInstance = new CpuInfo();
        }
        return mInstance;
    }

    /**
     * The family becomes ARM only when the full name contains "ARM" (case-sensitive) and is never
     * reset, so one matching line is enough.
     */
    private void setFamily(String processor) {
        if (processor != null) {
            int index = processor.indexOf(" ");
            if (index > 0) {
                mProcessorShort = processor.substring(0, index);
            } else {
                mProcessorShort = processor;
            }
        }

        if (processor.contains("ARM"))
            mCPUFamily = ARM;
    }

    /**
     * Plain substring tests, so "vfpv3d16" also sets VFP and VFPV3. Example: "swp half thumb
     * fastmult vfp edsp neon vfpv3" gives 1+2+4+8+16+32+512+64 = 639.
     */
    private void setFeatures(String features) {
        if (features.contains("swp"))
            mFeatures |= SWP;
        if (features.contains("half"))
            mFeatures |= HALF;
        if (features.contains("thumb"))
            mFeatures |= THUMB;
        if (features.contains("fastmult"))
            mFeatures |= FASTMULT;
        if (features.contains("vfp"))
            mFeatures |= VFP;
        if (features.contains("edsp"))
            mFeatures |= EDSP;
        if (features.contains("vfpv3"))
            mFeatures |= VFPV3;
        if (features.contains("vfpv3d16"))
            mFeatures |= VFPV3D16;	
        if (features.contains("vfpv3d32"))
            mFeatures |= VFPV3D32;
        if (features.contains("neon"))
            mFeatures |= NEON;	
        if (features.contains("java"))
            mFeatures |= JAVA;
    }

    public int getArch() {
        return mArch;
    }

    public String getBogoMIPS() {
        return mBogoMIPS;
    }

    public int getFamily() {
        return mCPUFamily;
    }

    public String getHardware() {
        return mHardware;
    }

    /**
     * Joins architecture, core count, feature mask and hardware with underscores, e.g. 7, 4, 639
     * and "foo" give "7_4_639_foo"; an empty hardware name leaves a trailing underscore.
     */
    public String getInfomation() {
        StringBuilder sb = new StringBuilder();

        sb.append(mArch).append("_").append(mProcessorNumber);
        sb.append("_").append(notNullString(String.valueOf(mFeatures)));
        sb.append("_").append(notNullString(mHardware));

        return sb.toString();
    }

    /** Keeps the preview size the camera actually chose (the name's spelling is the callers'). */
    public synchronized void setCaptureResotion(int width, int height) {
        mCaptureWidth = width;
        mCaptureHeight = height;
    }

    public int getProcessorNumber() {
        return mProcessorNumber;
    }

    public boolean isARMv6() {
        return (mCPUFamily == ARM && mArch >= ARM_V6);
    }

    public boolean isARMv7() {
        return (mCPUFamily == ARM && mArch >= ARM_V7);
    }

    /**
     * Unlike the v6 and v7 checks this ignores the family, so an AArch64 line sets it even when no
     * processor name contains "ARM".
     */
    public boolean isARMv8() {
        return mArch >= ARM_V8;
    }

    public boolean isSupportNEON() {
        return (mFeatures & NEON) != 0;
    }

    /**
     * Also true for vfpv3d16 and vfpv3d32, since those contain "vfpv3".
     */
    public boolean isSupportVFPV3() {
        return (mFeatures & VFPV3) != 0;
    }

    private String notNullString(String str) {
        return str == null ? "" : str;
    }
}
