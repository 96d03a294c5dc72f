/*
 * Picks a camera preview Size from the sizes a camera reports, either by matching a caller's
 * suggested width and height or by falling back to a quality tier looked up for the device. The
 * public getRealOptimalPreviewSize tries an exact match first and then hands off to its private
 * overload. That overload either searches by area directly, or matches the CPU hardware string and
 * then Build.MODEL against hard-coded name lists to choose HIGH, MEDIUM or LOW. getOptimal then
 * looks for that tier's exact size, and failing that getOptimalPreviewSize picks the in-range size
 * closest to 4:3. The static flags isCludeCPU and isCludeMODEL are reset and set along the way,
 * recording which lookup matched in the latest tier search.
 */
package com.ralviria.recordlib.service.core;

import android.os.Build;
import android.util.Size;

import app.params.ParamEncoder;

import tv.danmaku.ijk.media.player.CpuInfo;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.util.Arrays;
import java.util.List;

/**
 * 获取优化后的预览尺寸
 */
public class Camera2PreviewHelper {
    /**
     * Log tag passed to KewlLiveLogger by every log call in this class; it is public and
     * non-final, so other code can read or reassign it.
     */
    public static String TAG = "CameraPreviewHelper_publish";
   /**
     * 优先 1280 * 720 (720P) <br/>
     * 高清
     *
     */
    private static String[] mHighQ_CPU_List = {
            "APQ8084 ES1.1",
            "DELUXE",
            "FJDEV",
            "mocha",
            "hi6210sft",
            "Hisilicon Kirin 920",
            "Hisilicon Kirin 925",
            "Hisilicon Kirin 930",
            "Hisilicon Kirin 935",
            "Hisilicon Kirin 950",
            "Hisilicon Kirin 955",
            "Kirin925",
            "m7",
            "MSM8917",
            "MSM8920",
            "MSM8937",
            "MSM8940",
            "MSM8952",
            "MSM8953",
            "MSM8974AC ES1.1",
            "MSM8992",
            "MSM8996",
            "MSM8998 2.1 (0)",
            "MSM8998 2.1 (4)",
            "MT6735M",
            "MT6755BM",
            "MT6755M",
            "MT6771V/C",
            "MT6797T",
            "MT6797X",
            "mt6799",
            "MTK Helio P10",
            "QCT APQ8064 MTP",
            "Qualcomm APQ8084",
            "Qualcomm MSM 8939 HUAWEI ALE",
            "Qualcomm MSM 8939 HUAWEI H710VL",
            "Qualcomm MSM 8939 HUAWEI H715BL",
            "Qualcomm MSM 8939 HUAWEI KII-L05",
            "Qualcomm MSM 8939 HUAWEI KIW-L22",
            "Qualcomm MSM 8939 HUAWEI KIW-L24",
            "Qualcomm MSM 8939 HUAWEI RIO-L01",
            "Qualcomm MSM 8974 (Flattened Device Tree)",
            "Qualcomm MSM 8974 HAMMERHEAD (Flattened Device Tree)",
            "Qualcomm MSM8940",
            "Qualcomm MSM8974",
            "Qualcomm MSM8974",
            "Qualcomm MSM8974PRO-AA",
            "Qualcomm MSM8974PRO-AC",
            "Qualcomm Technologies, Inc APQ8076",
            "Qualcomm Technologies, Inc MSM8216",
            "Qualcomm Technologies, Inc MSM8239",
            "Qualcomm Technologies, Inc MSM8929",
            "Qualcomm Technologies, Inc MSM8937",
            "Qualcomm Technologies, Inc MSM8940",
            "Qualcomm Technologies, Inc MSM8952",
            "Qualcomm Technologies, Inc MSM8953",
            "Qualcomm Technologies, Inc MSM8953MSM8953",
            "Qualcomm Technologies, Inc MSM8976",
            "Qualcomm Technologies, Inc MSM8996",
            "Qualcomm Technologies, Inc MSM8996pro",
            "Qualcomm Technologies, Inc MSM8998",
            "Qualcomm Technologies, Inc SDM450",
            "Qualcomm Technologies, Inc SDM845",
            "Samsung EXYNOS5433",
            "SAMSUNG Exynos7420",
            "SAMSUNG Exynos7580",
            "SAMSUNG JF",
            "SMDK4x12",
            "UNIVERSAL3470",
            "UNIVERSAL5260",
            "UNIVERSAL5410",
            "universal5422",
            "hi6250",
            "MSM8626 CS",
            "MSM8939",
            "MSM8994",
            "MT6755V/CM",
            "MT6755V/W",
            "MT6757WD",
            "MT6771V/W",
            "MT6797",
            "Qualcomm MSM 8939 HUAWEI KIW-L21",
            "Qualcomm MSM 8939 HUAWEI TEXAS-A1",
            "Qualcomm MSM8974PRO-AB",
            "Qualcomm Technologies, Inc 450",
            "Qualcomm Technologies, Inc 626",
            "Qualcomm Technologies, Inc MSM8920",
            "Qualcomm Technologies, Inc MSM8976SG",
            "Qualcomm Technologies, Inc MSM8992",
            "Qualcomm Technologies, Inc. MSM8952 QRD SKUM",
            "Qualcomm Technologies, Inc. MSM8994v2.1 MTP",
            "quark",
            "Samsung EXYNOS5430",
            "Samsung JADE LTE CHN board based on MT6757V/CD",
            "Samsung JADE LTE CHN rev03 board based on MT6757",
            "Samsung JADE LTE SEA rev03Y/Z/W board based on MT6757",
            "UNKNOWN",
            "unknownH"
    };
    /**
     * 优先 640 * 480 (480P) <br/>
     * 低清
     *
     */
    private static String[] mLowQ_CPU_List = {
            "Amazon/Lab126 URSA Board (Flattened Device Tree)",
            "java",
            "MSM8212 CS",
            "MSM8226 CS",
            "MSM8916",
            "MSM8916 ES1.0",
            "MT6572",
            "MT6580",
            "MT6580M",
            "MT6589",
            "MT6591",
            "MT6732",
            "MT6735P",
            "MT6737T",
            "MT6739CW",
            "MT6750T",
            "MT6763V/CT",
            "MT8127",
            "MT8135",
            "MT8163",
            "k3v2oem1",
            "MT8173",
            "MT8321",
            "MT8382",
            "MT8735A",
            "MT8735M",
            "MT8735P",
            "MT8752",
            "MTK Helio P25",
            "Odin",
            "PANTECH APQ8064 EF51L",
            "PANTECH APQ8064 EF52L",
            "PANTECH APQ8064 EF52S",
            "PXA1928",
            "QCT APQ8064 MAKO",
            "Qualcomm",
            "Qualcomm APQ8026",
            "Qualcomm MSM 8226 (Flattened Device Tree)",
            "Qualcomm MSM 8610 (Flattened Device Tree)",
            "Qualcomm MSM 8939 HUAWEI ATH-UL01",
            "Qualcomm MSM8926",
            "Qualcomm Technologies, Inc APQ8016",
            "Qualcomm Technologies, Inc MSM8209",
            "Qualcomm Technologies, Inc MSM8609",
            "Qualcomm Technologies, Inc MSM8909",
            "Qualcomm Technologies, Inc MSM8916",
            "Qualcomm Technologies, Inc MSM8939",
            "Qualcomm Technologies, Inc MSM8952MSM8952",
            "Qualcomm Technologies, Inc MSM8956",
            "Qualcomm Technologies, Inc MSM8994",
            "Qualcomm Technologies, Inc Octa Core 1.4GHz",
            "Qualcomm Technologies, Inc SDM636",
            "Rockchip RK3126",
            "Samsung GrandPrimePlus LTE CIS rev04 board based on MT6737T",
            "Samsung GrandPrimePlus LTE LTN DTV rev04 board based on MT6737T",
            "Samsung J7 Max LTE SWA rev02a board based on MT6757",
            "sc7731g",
            "sc8830",
            "Sony Mobile fusion3",
            "sun50iw1",
            "sun8i",
            "UNIVERSAL3475",
            "Mediatek MT6582",
            "MSM8926",
            "MT6580WP",
            "MT6750V/C",
            "MT6757CH",
            "MT6757V",
            "MT6757W",
            "MT6757WH",
            "MT8321M",
            "PXA1908",
            "Qualcomm MSM8212",
            "Qualcomm MSM8226",
            "Qualcomm MSM8928",
            "Qualcomm Technologies, Inc MSM8916MSM8916",
            "Qualcomm Technologies, Inc SDM630",
            "Qualcomm Technologies, Inc SDM660",
            "Qualcomm Technologies, Inc SDM660 AIE",
            "sc7731",
            "sc7731c",
            "sc9830",
            "sc9832",
            "sc9832a"
    };
    /**
     * 优先 960 * 720 <br/>
     */
    private static String[] mMediumQ_CPU_List = {
            "hi6620oem",
            "Kirin920",
            "M86",
            "MT6582",
            "MT6592",
            "MT6735",
            "MT6737",
            "MT6737M",
            "MT6738",
            "MT6739WW",
            "MT6750",
            "MT6750V/W",
            "MT6753",
            "MT6755V/WM",
            "MT6755V/WT",
            "MT6762",
            "MT6762V/CB",
            "MT6763V/V",
            "MT6765",
            "MT6795M",
            "MT6795MM",
            "MT8176",
            "MT8392",
            "MT8735",
            "MT8783",
            "MTK6757",
            "Qualcomm MSM 8939 HUAWEI KIW-CL00",
            "Qualcomm MSM 8939 HUAWEI RIO-L02",
            "Qualcomm MSM 8939 HUAWEI RIO-L03",
            "Qualcomm MSM8228",
            "Qualcomm MSM8628",
            "Qualcomm Technologies, Inc MSM8909MSM8909",
            "Qualcomm Technologies, Inc MSM8917",
            "Qualcomm Technologies, Inc MSM8917MSM8917",
            "RK30board",
            "Samsung EXYNOS5420",
            "sc9850",
            "sc9850k",
            "SDM450",
            "SDM630 1.0 (0)",
            "SDM630 1.0 (2)",
            "SDM630 1.0 (6)",
            "SDM636 1.0 (1)",
            "MT6592T",
            "MT6595",
            "MT6737H",
            "MT6739WA",
            "MT6750V/DN",
            "MT6750V/WT",
            "MT6752",
            "MT6752M",
            "MT6753T",
            "MT6755",
            "MT6755V/B",
            "MT6755V/BM",
            "MT6755V/C",
            "MT6757",
            "MT6757CD",
            "MT6795",
            "MT6795T",
            "MT6797M",
            "MT8735B",
            "placeholder",
            "Samsung GrandPrimePlus LTE LTN OPEN rev04 board based on MT6737T"
    };

    /**
     * MODEL 优先 1280 * 720 <br/>
     */
    private static String[] mBetterQ_MODEL_List = {
            "2PS64",
            "ATU-L11",
            "ATU-L21",
            "ATU-L22",
            "ATU-L31",
            "AUM-AL20",
            "AUM-L29",
            "AUM-L41",
            "HTC 10",
            "HTC 2PS6200",
            "HTC U Ultra",
            "HTC_M10h",
            "HTC_U-1u",
            "HTC6545LVW",
            "HTV32",
            "LDN-L01",
            "LDN-L21",
            "LDN-LX2",
            "LG-F500L",
            "LG-F700L",
            "LG-F700S",
            "LG-H810",
            "LG-H811",
            "LG-H812",
            "LG-H815",
            "LG-H818",
            "LG-H820",
            "LG-H830",
            "LG-H831",
            "LG-H850",
            "LG-H900",
            "LG-H901",
            "LG-H960",
            "LGLS991",
            "LGLS992",
            "LGUS991",
            "LGUS992",
            "LND-AL30",
            "LND-L29",
            "Pixel",
            "Pixel XL",
            "Robin",
            "SC-04J",
            "SM-A520F",
            "SM-A520K",
            "SM-A520L",
            "SM-A520S",
            "SM-A520W",
            "SM-A530F",
            "SM-A530W",
            "SM-A600F",
            "SM-A600FN",
            "SM-A600G",
            "SM-A720F",
            "SM-A730F",
            "SM-G930F",
            "SM-G930K",
            "SM-G930S",
            "SM-G930W8",
            "SM-G935F",
            "SM-G935K",
            "SM-G935L",
            "SM-G935S",
            "SM-G935W8",
            "SM-G950F",
            "SM-G950N",
            "SM-G955F",
            "SM-G955N",
            "SM-G960F",
            "SM-G965F",
            "SM-G965N",
            "SM-J737P",
            "SM-J737V",
            "SM-N935F",
            "SM-N950F",
            "SM-N950N",
            "VS986",
            "VS987",
            "VS990"
    };
    /**
     * MODEL 优先 640 * 480 <br/>
     */
    private static String[] mLowQ_MODEL_List = {
            "501SO",
            "ASUS_Z00UD",
            "E6553",
            "E6603",
            "E6683",
            "E6883",
            "MI 5C",
            "SO-01H",
            "SO-02H",
            "SO-03H",
            "SOV31",
            "SOV32",
            "Z2131",
            "ZUK Z2121",
            "ZUK Z2132",
            "HUAWEI P6-T00",
    };
    /**
     * MODEL 优先 960 * 720 <br/>
     */
    private static String[] mMediumQ_MODEL_List = {
            "ZATEC-Z-7",
            "0PJA2",
            "502SO",
            "506SH",
            "608HW",
            "ALP-AL00",
            "ALP-L09",
            "ALP-L29",
            "ANE-AL00",
            "ANE-LX1",
            "ANE-LX2",
            "ANE-LX2J",
            "ANE-LX3",
            "BAC-AL00",
            "BAC-L03",
            "BAC-L21",
            "BAC-L23",
            "BAC-TL00",
            "BBA100-1",
            "BBA100-2",
            "BKL-AL00",
            "BKL-AL20",
            "BKL-L09",
            "BLA-A09",
            "BLA-L09",
            "BLA-L29",
            "BLL-L21",
            "BLL-L22",
            "BLL-L23",
            "BLN-AL10",
            "BLN-AL40",
            "BLN-L21",
            "BLN-L22",
            "BLN-L24",
            "BND-AL10",
            "BND-L21",
            "BND-L24",
            "BND-L34",
            "BTV-DL09",
            "CLT-L04",
            "CLT-L09",
            "CLT-L29",
            "COL-AL10",
            "COL-L29",
            "DUK-AL20",
            "DUK-L09",
            "EML-L09",
            "EML-L29",
            "EVA-AL10",
            "EVA-L09",
            "EVA-L19",
            "F-02H",
            "F-04G",
            "F8132",
            "FIG-LA1",
            "FIG-LX1",
            "FIG-LX3",
            "FLA-LX1",
            "FLA-LX2",
            "FRD-AL00",
            "FRD-AL10",
            "FRD-L02",
            "FRD-L04",
            "FRD-L09",
            "FRD-L14",
            "FRD-L19",
            "GM 8",
            "GM 8 d",
            "HTC One M9",
            "HTC6535LVW",
            "HTV31",
            "HUAWEI NMO-L22",
            "HUAWEI NMO-L31",
            "HUAWEI NXT-AL10",
            "HUAWEI NXT-L09",
            "HUAWEI NXT-L29",
            "HUAWEI NXT-TL00",
            "HUAWEI VNS-L21",
            "HUAWEI VNS-L22",
            "HUAWEI VNS-L23",
            "HUAWEI VNS-L31",
            "HUAWEI VNS-L53",
            "HWV31",
            "KNT-AL10",
            "LLD-AL10",
            "LLD-L21",
            "LLD-L31",
            "LON-L29",
            "MHA-L09",
            "MHA-L29",
            "NEM-L21",
            "NEM-L22",
            "NEM-L51",
            "PIC-LX9",
            "PIC-TL00",
            "PRA-AL00",
            "PRA-AL00X",
            "PRA-LA1",
            "PRA-LX1",
            "PRA-LX2",
            "PRA-LX3",
            "PRA-TL10",
            "Redmi 3",
            "RNE-L01",
            "RNE-L02",
            "RNE-L03",
            "RNE-L21",
            "RNE-L22",
            "RNE-L23",
            "SAMSUNG-SM-J326AZ",
            "SAMSUNG-SM-J327A",
            "SAMSUNG-SM-J327AZ",
            "SAMSUNG-SM-J727A",
            "SAMSUNG-SM-J727AZ",
            "SHV34",
            "SM-A320F",
            "SM-A320FL",
            "SM-A320Y",
            "SM-G390F",
            "SM-G390W",
            "SM-G390Y",
            "SM-G570F",
            "SM-G570M",
            "SM-G570Y",
            "SM-G600F",
            "SM-G610F",
            "SM-G610L",
            "SM-G610M",
            "SM-G610Y",
            "SM-G611F",
            "SM-G611FF",
            "SM-G611MT",
            "SM-G930L",
            "SM-G960N",
            "SM-J327F",
            "SM-J327T",
            "SM-J327T1",
            "SM-J327U",
            "SM-J327W",
            "SM-J330F",
            "SM-J330FN",
            "SM-J330G",
            "SM-J337A",
            "SM-J337P",
            "SM-J337V",
            "SM-J400F",
            "SM-J400M",
            "SM-J530F",
            "SM-J530FM",
            "SM-J530G",
            "SM-J530GM",
            "SM-J530K",
            "SM-J530S",
            "SM-J530Y",
            "SM-J530YM",
            "SM-J600F",
            "SM-J600FN",
            "SM-J600G",
            "SM-J701F",
            "SM-J701M",
            "SM-J701MT",
            "SM-J710F",
            "SM-J710FQ",
            "SM-J710GN",
            "SM-J710K",
            "SM-J710MN",
            "SM-J720F",
            "SM-J727S",
            "SM-J727T",
            "SM-J727T1",
            "SM-J727U",
            "SM-J730F",
            "SM-J730FM",
            "SM-J730G",
            "SM-J730GM",
            "SM-J730K",
            "SM-N930F",
            "SM-P585M",
            "SM-P585Y",
            "SM-S337TL",
            "SM-S737TL",
            "SM-T580",
            "SM-T585",
            "SO-04H",
            "SOV33",
            "STF-AL10",
            "STF-L09",
            "SW001SH",
            "VIE-AL10",
            "VIE-L09",
            "VIE-L29",
            "VKY-AL00",
            "VKY-L09",
            "VKY-L29",
            "VTR-AL00",
            "VTR-L09",
            "VTR-L29",
            "WAS-L03T",
            "WAS-LX1",
            "WAS-LX1A",
            "WAS-LX2",
            "WAS-LX2J",
            "WAS-LX3",
            "WAS-TL10"
    };
    /**
     * Becomes true when the hardware name matched one of the three CPU lists in the latest run of
     * the private getRealOptimalPreviewSize overload. That overload resets both flags to false on
     * entry, even when it returns early for a large area. An exact match in the public method
     * never reaches it, so that path leaves the flags as they were.
     */
    public static boolean isCludeCPU = false; //CPU 是否在列表中
    /**
     * Becomes true only when the CPU lookup found nothing and Build.MODEL matched one of the three
     * model lists, so at most one of the two flags is true after a lookup.
     */
    public static boolean isCludeMODEL = false; //MODEL 是否在列表中

    /**
     * Preview tiers with their target width and height. NULL (0, 0) means neither the CPU lists
     * nor the model lists matched, and getOptimal then uses a fixed area ceiling of 1000000
     * instead of a tier size.
     */
    public enum PreviewQuality {
        HIGH(1280, 720),
        MEDIUM(960,720),
        LOW(640, 480),
        NULL(0, 0);

        /**
         * Public and non-final, so a change at runtime would affect every later lookup for that
         * tier, both the exact-size match and the area limit derived from width*height.
         */
        public int width = 0;
        public int height = 0;

        private PreviewQuality(int widthIn, int heightIn) {
            width = widthIn;
            height = heightIn;
        }

        @Override
        public String toString() {
            // Yields text such as "1280   720" for HIGH; the quality log line prints this instead
            // of the enum name.
            return width + "   " + height;
        }
    }

    /**
     * Turns a tier into a concrete size: exact tier dimensions first, then an area-based fallback.
     * Example: HIGH with no 1280x720 in the list calls getOptimalPreviewSize with 1280*720 =
     * 921600. Among sizes up to that area, 960x720 (691200, exactly 4:3) beats both 1280x720
     * (16:9) and 640x480 (smaller area).
     */
    private static Size getOptimal(final PreviewQuality cameraPreviewQuality, List<Size> sizes) {
        // Default area ceiling used when no tier applies or the tier fallback yields null. 1000000
        // admits 1152x864 (995328) but excludes 1280x960 (1228800).
        int size = 1000000;
        Size result = null;
        if(cameraPreviewQuality != PreviewQuality.NULL){
            //找到支持的相机分辨率1280 * 720 960 * 720  640 * 480
            for (int j = 0; j < sizes.size(); j++) {
                //跳过为null的尺寸，避免崩溃
                if (null != sizes.get(j)
                        && cameraPreviewQuality.width == sizes.get(j).getWidth()
                        && cameraPreviewQuality.height == sizes.get(j).getHeight()) {
                    // Takes the first exact match in list order; the break ignores any later
                    // duplicate.
                    result = sizes.get(j);
                    KewlLiveLogger.log(TAG,"CameraPreviewSize 支持列表 getOptimal: for:  " + result.getWidth()+ "   " + result.getHeight());
                    //找到符合条件的分辨率
                    break;
                }
            }
            // Reached when the camera does not offer the tier's exact dimensions; the tier's own
            // area then becomes the upper bound of the search.
            if (null == result) {
                result = getOptimalPreviewSize(sizes,cameraPreviewQuality.width*cameraPreviewQuality.height);
            }
        }else{
            //CPU 和 MODEL 都不在列表中，按默认上限选取
            result = getOptimalPreviewSize(sizes, size);
        }
        //仍未找到时按默认上限再取一次
        if(null == result){
            // Second attempt with the wider 1000000 ceiling. getOptimalPreviewSize returns null
            // only when no size is in range and the first list entry is null.
            result = getOptimalPreviewSize(sizes, size);
        }
        // Records the final choice after all fallbacks; this line reads result's width and height.
        KewlLiveLogger.log(TAG,"CameraPreviewSizegetOptimal:  real  size:  " + result.getWidth() + "  " + result.getHeight());
        return result;
    }


    /**
     * Among sizes whose pixel area lies in [300000, maxSize], picks the one whose aspect ratio is
     * closest to 4:3, preferring the larger area on ties. If none qualifies, it returns the first
     * entry of sizes. The list must be non-empty because get(0) is called before the loop.
     */
    private static Size getOptimalPreviewSize(List<Size> sizes, int maxSize) {
        KewlLiveLogger.log(TAG,"CameraPreviewSizegetOptimalPreviewSize:  maxSize:  "
                + maxSize);

        // 4:3 is the target for every tier, so 16:9 sizes such as 1280x720 win only when no size
        // closer to 4:3 is in range.
        float targetRatio = 4f / 3;

        // The lower bound of 300000 keeps out small sizes such as 320x240 (76800). If maxSize is
        // below 300000 the range is empty and the default first entry is returned.
        int range[] = {300000, maxSize};

        // Sentinel larger than any scaled ratio difference a real size produces, so the first
        // in-range size always replaces the default.
        int curRatio = 100000000;
        int curResolution = 0;
        // Default result when no size falls in range: the camera's first listed size, whatever its
        // shape.
        Size outputSize = sizes.get(0);

        if(null != outputSize){
            KewlLiveLogger.log(TAG,"CameraPreviewSizegetOptimalPreviewSize:  getSize 0 :  "
                    + outputSize.getWidth() + "   " + outputSize.getHeight());
        }


        for (Size size : sizes) {
            int curSize = size.getWidth() * size.getHeight();
            if (curSize >= range[0] && curSize <= range[1]) {
                // Distance from 4:3, scaled by 10000 and truncated to int. 960x720 gives 0, while
                // 1280x720 gives about (1.7778 - 1.3333) * 10000 = 4444. Because of the
                // truncation, ratios that differ by less than 0.0001 can count as equal.
                int ratio = (int) Math.abs(((float) size.getWidth() / size.getHeight() - targetRatio) * 10000.0f);
                if (ratio < curRatio) {
                    curRatio = ratio;
                    curResolution = curSize;
                    outputSize = size;
                } else if (ratio == curRatio && curSize > curResolution) {
                    curResolution = curSize;
                    outputSize = size;
                }
            }
        }



        if(null != outputSize){
            KewlLiveLogger.log(TAG,"CameraPreviewSizegetOptimalPreviewSize:  outputsize:  "
                    + outputSize.getWidth() + "   " + outputSize.getHeight());
        }


        return  outputSize;
    }

    /**
     * sugWidth、sugHeight 任一为0时不参与判定
     */
    public static Size getRealOptimalPreviewSize(Size[] sizes,int sugWidth,int sugHeight) {
        // Entry point. With a usable suggestion it returns the exact supported size if present,
        // otherwise it passes the suggested area on. Example: 1920x1080 not offered gives an area
        // of 2073600, and the area search then runs up to that limit.
        KewlLiveLogger.log(TAG,"getRealOptimalPreviewSize:  start:   sugWidth: " + sugWidth + "  sugHeight:  " + sugHeight);
        // A zero in either dimension means no suggestion. -1 is not above 10000, so the private
        // overload runs the CPU and model tier lookup instead of an area search.
        if(0 == sugWidth || 0 == sugHeight){
            return getRealOptimalPreviewSize(sizes, -1);
        }
        Size result = null;
        List<Size> sizeList = Arrays.asList(sizes);

        for (int size = 0; size < sizeList.size(); size++) {
            // Null entries in the array are skipped here, and the first entry equal in both width
            // and height wins.
            if (null != sizeList.get(size)
                    && sugWidth == sizeList.get(size).getWidth()
                    && sugHeight == sizeList.get(size).getHeight()) {
                result = sizeList.get(size);
                break;
            }
        }
        if (null != result) {
            KewlLiveLogger.log(TAG,"getRealOptimalPreviewSize:  return size:   sizeWidth: " + result.getWidth() + "  sizeHeight:  "
                    + result.getHeight());
            return result;
        }
        // A product above 10000 skips the device lookup. A product of at most 10000, such as
        // 100x100, is handled like an empty suggestion and goes through the tier lookup.
        return getRealOptimalPreviewSize(sizes, sugWidth*sugHeight);
    }


    /**
     * Chooses by area when given a large area, otherwise by device tier: CPU lists first, then
     * model lists, with HIGH checked before MEDIUM and MEDIUM before LOW.
     */
    private static Size getRealOptimalPreviewSize(Size[] sizes, int size) {
        PreviewQuality cameraPreviewQuality = PreviewQuality.NULL;

        //支持相机分辨率过滤
        isCludeMODEL = false;
        isCludeCPU = false;
        List<Size> sizeList = Arrays.asList(sizes);
        // An area from a suggestion, such as 1280x720 = 921600, goes straight to the area search.
        // A suggested area between 10001 and 299999 leaves that search's range empty, so the first
        // supported size comes back.
        if(size > 10000){
            return getOptimalPreviewSize(sizeList, size);
        }
        // Hardware name from CpuInfo. It is compared for whole-string equality ignoring case, so a
        // name that only contains a listed chip name does not match.
        String cpuName = CpuInfo.getInstance().getHardware();
        if(!ParamEncoder.isEmpty(cpuName)){
            KewlLiveLogger.log(TAG,"CameraPreviewSizegetRealOptimalPreviewSize:  使用CPUG过滤  cpuName:   " + cpuName);
            // The loops do not break; a repeated entry such as "Qualcomm MSM8974" in the high list
            // just sets the same tier again.
            for (int i = 0; i < mHighQ_CPU_List.length; i++) {
                if(mHighQ_CPU_List[i].equalsIgnoreCase(cpuName)){
                    cameraPreviewQuality = PreviewQuality.HIGH;
                    isCludeCPU = true;
                }
            }
            // The medium list is checked only when the high list missed, and the low list only
            // after both missed. A name present in more than one list therefore gets the highest
            // of them.
            if(cameraPreviewQuality == PreviewQuality.NULL){
                for (int i = 0; i < mMediumQ_CPU_List.length; i++) {
                    if(mMediumQ_CPU_List[i].equalsIgnoreCase(cpuName)){
                        cameraPreviewQuality = PreviewQuality.MEDIUM;
                        isCludeCPU = true;
                    }
                }
            }
            if(cameraPreviewQuality == PreviewQuality.NULL){
                for (int i = 0; i < mLowQ_CPU_List.length; i++) {
                    if(mLowQ_CPU_List[i].equalsIgnoreCase(cpuName)){
                        cameraPreviewQuality = PreviewQuality.LOW;
                        isCludeCPU = true;
                    }
                }
            }
        }


        // Build.MODEL is consulted only when the hardware name was empty or unmatched, so a CPU
        // match always takes precedence over the model lists.
        if(cameraPreviewQuality == PreviewQuality.NULL){
            // cpuName is reused to hold the model string, so the log line below and the
            // comparisons that follow use the model.
            cpuName = Build.MODEL;
            KewlLiveLogger.log(TAG,"CameraPreviewSizegetRealOptimalPreviewSize:  使用MODEL过滤  model:   " + cpuName);
            for (int i = 0; i < mBetterQ_MODEL_List.length; i++) {
                if(mBetterQ_MODEL_List[i].equalsIgnoreCase(cpuName)){
                    cameraPreviewQuality = PreviewQuality.HIGH;
                    isCludeMODEL = true;
                }
            }
            if(cameraPreviewQuality == PreviewQuality.NULL){
                for (int i = 0; i < mMediumQ_MODEL_List.length; i++) {
                    if(mMediumQ_MODEL_List[i].equalsIgnoreCase(cpuName)){
                        cameraPreviewQuality = PreviewQuality.MEDIUM;
                        isCludeMODEL = true;
                    }
                }
            }

            // If all six lists miss, the quality stays NULL, and getOptimal searches with the
            // 1000000 area ceiling.
            if(cameraPreviewQuality == PreviewQuality.NULL){
                for (int i = 0; i < mLowQ_MODEL_List.length; i++) {
                    if(mLowQ_MODEL_List[i].equalsIgnoreCase(cpuName)){
                        cameraPreviewQuality = PreviewQuality.LOW;
                        isCludeMODEL = true;
                    }
                }
            }
        }


        KewlLiveLogger.log(TAG,"CameraPreviewSizegetRealOptimalPreviewSize: cameraPreviewQuality:   " + cameraPreviewQuality);
        // The tier chosen above and the list built from the same array go to getOptimal, which
        // tries the tier's exact size before any area search.
        return getOptimal(cameraPreviewQuality, sizeList);
    }
}
