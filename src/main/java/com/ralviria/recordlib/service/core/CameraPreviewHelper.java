/*
 * Picks an Android camera preview size from the list in Camera.Parameters. The public
 * getRealOptimalPreviewSize first looks for an exact match to the caller's suggested width and
 * height. If there is none, it falls back to an area-bounded search. If no usable suggestion is
 * given, the device is sorted into a quality tier by its CPU hardware name, then by Build.MODEL,
 * and getOptimal turns that tier into a size. getOptimalPreviewSize is the shared fallback: it
 * prefers sizes near 4:3 inside an area window, and the static isCludeCPU and isCludeMODEL flags
 * record which lookup decided the tier.
 */
package com.ralviria.recordlib.service.core;

import android.hardware.Camera;
import android.os.Build;

import app.params.ParamEncoder;

import tv.danmaku.ijk.media.player.CpuInfo;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import app.user.callbacks.UiHelper;

import app.pay.CommonUtils2;

import java.util.List;

/**
 * Every member is static, so callers use the class directly and no instance state exists beyond
 * the two public flags.
 */
public class CameraPreviewHelper {

  /**
   * Passed to every log call in this class; it is public and non-final, so other code can change
   * the tag these lines are logged under.
   */
  public static String TAG = "CameraPreviewHelper_" + "publish";

  //高质量CPU列表
  private static String[] mHighQ_CPU_List = {"APQ8084 ES1.1", "DELUXE", "FJDEV", "mocha", "hi6210sft", "Hisilicon Kirin 920", "Hisilicon Kirin 925", "Hisilicon Kirin 930", "Hisilicon Kirin 935", "Hisilicon Kirin 950", "Hisilicon Kirin 955", "Kirin925", "m7", "MSM8917", "MSM8920", "MSM8937", "MSM8940", "MSM8952", "MSM8953", "MSM8974AC ES1.1", "MSM8992", "MSM8996", "MSM8998 2.1 (0)", "MSM8998 2.1 (4)", "MT6735M", "MT6755BM", "MT6755M", "MT6771V/C", "MT6797T", "MT6797X", "mt6799", "MTK Helio P10", "QCT APQ8064 MTP", "Qualcomm APQ8084", "Qualcomm MSM 8939 HUAWEI ALE", "Qualcomm MSM 8939 HUAWEI H710VL", "Qualcomm MSM 8939 HUAWEI H715BL", "Qualcomm MSM 8939 HUAWEI KII-L05", "Qualcomm MSM 8939 HUAWEI KIW-L22", "Qualcomm MSM 8939 HUAWEI KIW-L24", "Qualcomm MSM 8939 HUAWEI RIO-L01", "Qualcomm MSM 8974 (Flattened Device Tree)", "Qualcomm MSM 8974 HAMMERHEAD (Flattened Device Tree)", "Qualcomm MSM8940", "Qualcomm MSM8974", "Qualcomm MSM8974", "Qualcomm MSM8974PRO-AA", "Qualcomm MSM8974PRO-AC", "Qualcomm Technologies, Inc APQ8076", "Qualcomm Technologies, Inc MSM8216", "Qualcomm Technologies, Inc MSM8239", "Qualcomm Technologies, Inc MSM8929", "Qualcomm Technologies, Inc MSM8937", "Qualcomm Technologies, Inc MSM8940", "Qualcomm Technologies, Inc MSM8952", "Qualcomm Technologies, Inc MSM8953", "Qualcomm Technologies, Inc MSM8953MSM8953", "Qualcomm Technologies, Inc MSM8976", "Qualcomm Technologies, Inc MSM8996", "Qualcomm Technologies, Inc MSM8996pro", "Qualcomm Technologies, Inc MSM8998", "Qualcomm Technologies, Inc SDM450", "Qualcomm Technologies, Inc SDM845", "Samsung EXYNOS5433", "SAMSUNG Exynos7420", "SAMSUNG Exynos7580", "SAMSUNG JF", "SMDK4x12", "UNIVERSAL3470", "UNIVERSAL5260", "UNIVERSAL5410", "universal5422", "hi6250", "MSM8626 CS", "MSM8939", "MSM8994", "MT6755V/CM", "MT6755V/W", "MT6757WD", "MT6771V/W", "MT6797", "Qualcomm MSM 8939 HUAWEI KIW-L21", "Qualcomm MSM 8939 HUAWEI TEXAS-A1", "Qualcomm MSM8974PRO-AB", "Qualcomm Technologies, Inc 450", "Qualcomm Technologies, Inc 626", "Qualcomm Technologies, Inc MSM8920", "Qualcomm Technologies, Inc MSM8976SG", "Qualcomm Technologies, Inc MSM8992", "Qualcomm Technologies, Inc. MSM8952 QRD SKUM", "Qualcomm Technologies, Inc. MSM8994v2.1 MTP", "quark", "Samsung EXYNOS5430", "Samsung JADE LTE CHN board based on MT6757V/CD", "Samsung JADE LTE CHN rev03 board based on MT6757", "Samsung JADE LTE SEA rev03Y/Z/W board based on MT6757", "UNKNOWN", "unknownH"};
  //低质量CPU列表
  private static String[] mLowQ_CPU_List = {"Amazon/Lab126 URSA Board (Flattened Device Tree)", "java", "MSM8212 CS", "MSM8226 CS", "MSM8916", "MSM8916 ES1.0", "MT6572", "MT6580", "MT6580M", "MT6589", "MT6591", "MT6732", "MT6735P", "MT6737T", "MT6739CW", "MT6750T", "MT6763V/CT", "MT8127", "MT8135", "MT8163", "k3v2oem1", "MT8173", "MT8321", "MT8382", "MT8735A", "MT8735M", "MT8735P", "MT8752", "MTK Helio P25", "Odin", "PANTECH APQ8064 EF51L", "PANTECH APQ8064 EF52L", "PANTECH APQ8064 EF52S", "PXA1928", "QCT APQ8064 MAKO", "Qualcomm", "Qualcomm APQ8026", "Qualcomm MSM 8226 (Flattened Device Tree)", "Qualcomm MSM 8610 (Flattened Device Tree)", "Qualcomm MSM 8939 HUAWEI ATH-UL01", "Qualcomm MSM8926", "Qualcomm Technologies, Inc APQ8016", "Qualcomm Technologies, Inc MSM8209", "Qualcomm Technologies, Inc MSM8609", "Qualcomm Technologies, Inc MSM8909", "Qualcomm Technologies, Inc MSM8916", "Qualcomm Technologies, Inc MSM8939", "Qualcomm Technologies, Inc MSM8952MSM8952", "Qualcomm Technologies, Inc MSM8956", "Qualcomm Technologies, Inc MSM8994", "Qualcomm Technologies, Inc Octa Core 1.4GHz", "Qualcomm Technologies, Inc SDM636", "Rockchip RK3126", "Samsung GrandPrimePlus LTE CIS rev04 board based on MT6737T", "Samsung GrandPrimePlus LTE LTN DTV rev04 board based on MT6737T", "Samsung J7 Max LTE SWA rev02a board based on MT6757", "sc7731g", "sc8830", "Sony Mobile fusion3", "sun50iw1", "sun8i", "UNIVERSAL3475", "Mediatek MT6582", "MSM8926", "MT6580WP", "MT6750V/C", "MT6757CH", "MT6757V", "MT6757W", "MT6757WH", "MT8321M", "PXA1908", "Qualcomm MSM8212", "Qualcomm MSM8226", "Qualcomm MSM8928", "Qualcomm Technologies, Inc MSM8916MSM8916", "Qualcomm Technologies, Inc SDM630", "Qualcomm Technologies, Inc SDM660", "Qualcomm Technologies, Inc SDM660 AIE", "sc7731", "sc7731c", "sc9830", "sc9832", "sc9832a"};
  //中等质量CPU列表
  private static String[] mMediumQ_CPU_List = {"hi6620oem", "Kirin920", "M86", "MT6582", "MT6592", "MT6735", "MT6737", "MT6737M", "MT6738", "MT6739WW", "MT6750", "MT6750V/W", "MT6753", "MT6755V/WM", "MT6755V/WT", "MT6762", "MT6762V/CB", "MT6763V/V", "MT6765", "MT6795M", "MT6795MM", "MT8176", "MT8392", "MT8735", "MT8783", "MTK6757", "Qualcomm MSM 8939 HUAWEI KIW-CL00", "Qualcomm MSM 8939 HUAWEI RIO-L02", "Qualcomm MSM 8939 HUAWEI RIO-L03", "Qualcomm MSM8228", "Qualcomm MSM8628", "Qualcomm Technologies, Inc MSM8909MSM8909", "Qualcomm Technologies, Inc MSM8917", "Qualcomm Technologies, Inc MSM8917MSM8917", "RK30board", "Samsung EXYNOS5420", "sc9850", "sc9850k", "SDM450", "SDM630 1.0 (0)", "SDM630 1.0 (2)", "SDM630 1.0 (6)", "SDM636 1.0 (1)", "MT6592T", "MT6595", "MT6737H", "MT6739WA", "MT6750V/DN", "MT6750V/WT", "MT6752", "MT6752M", "MT6753T", "MT6755", "MT6755V/B", "MT6755V/BM", "MT6755V/C", "MT6757", "MT6757CD", "MT6795", "MT6795T", "MT6797M", "MT8735B", "placeholder", "Samsung GrandPrimePlus LTE LTN OPEN rev04 board based on MT6737T"};

  //高质量机型列表
  private static String[] mBetterQ_MODEL_List = {"2PS64", "ATU-L11", "ATU-L21", "ATU-L22", "ATU-L31", "AUM-AL20", "AUM-L29", "AUM-L41", "HTC 10", "HTC 2PS6200", "HTC U Ultra", "HTC_M10h", "HTC_U-1u", "HTC6545LVW", "HTV32", "LDN-L01", "LDN-L21", "LDN-LX2", "LG-F500L", "LG-F700L", "LG-F700S", "LG-H810", "LG-H811", "LG-H812", "LG-H815", "LG-H818", "LG-H820", "LG-H830", "LG-H831", "LG-H850", "LG-H900", "LG-H901", "LG-H960", "LGLS991", "LGLS992", "LGUS991", "LGUS992", "LND-AL30", "LND-L29", "Pixel", "Pixel XL", "Robin", "SC-04J", "SM-A520F", "SM-A520K", "SM-A520L", "SM-A520S", "SM-A520W", "SM-A530F", "SM-A530W", "SM-A600F", "SM-A600FN", "SM-A600G", "SM-A720F", "SM-A730F", "SM-G930F", "SM-G930K", "SM-G930S", "SM-G930W8", "SM-G935F", "SM-G935K", "SM-G935L", "SM-G935S", "SM-G935W8", "SM-G950F", "SM-G950N", "SM-G955F", "SM-G955N", "SM-G960F", "SM-G965F", "SM-G965N", "SM-J737P", "SM-J737V", "SM-N935F", "SM-N950F", "SM-N950N", "VS986", "VS987", "VS990"};
  //低质量机型列表
  private static String[] mLowQ_MODEL_List = {"501SO", "ASUS_Z00UD", "E6553", "E6603", "E6683", "E6883", "MI 5C", "SO-01H", "SO-02H", "SO-03H", "SOV31", "SOV32", "Z2131", "ZUK Z2121", "ZUK Z2132", "HUAWEI P6-T00"};
  //中质机型列表
  private static String[] mMediumQ_MODEL_List = {"ZATEC-Z-7", "0PJA2", "502SO", "506SH", "608HW", "ALP-AL00", "ALP-L09", "ALP-L29", "ANE-AL00", "ANE-LX1", "ANE-LX2", "ANE-LX2J", "ANE-LX3", "BAC-AL00", "BAC-L03", "BAC-L21", "BAC-L23", "BAC-TL00", "BBA100-1", "BBA100-2", "BKL-AL00", "BKL-AL20", "BKL-L09", "BLA-A09", "BLA-L09", "BLA-L29", "BLL-L21", "BLL-L22", "BLL-L23", "BLN-AL10", "BLN-AL40", "BLN-L21", "BLN-L22", "BLN-L24", "BND-AL10", "BND-L21", "BND-L24", "BND-L34", "BTV-DL09", "CLT-L04", "CLT-L09", "CLT-L29", "COL-AL10", "COL-L29", "DUK-AL20", "DUK-L09", "EML-L09", "EML-L29", "EVA-AL10", "EVA-L09", "EVA-L19", "F-02H", "F-04G", "F8132", "FIG-LA1", "FIG-LX1", "FIG-LX3", "FLA-LX1", "FLA-LX2", "FRD-AL00", "FRD-AL10", "FRD-L02", "FRD-L04", "FRD-L09", "FRD-L14", "FRD-L19", "GM 8", "GM 8 d", "HTC One M9", "HTC6535LVW", "HTV31", "HUAWEI NMO-L22", "HUAWEI NMO-L31", "HUAWEI NXT-AL10", "HUAWEI NXT-L09", "HUAWEI NXT-L29", "HUAWEI NXT-TL00", "HUAWEI VNS-L21", "HUAWEI VNS-L22", "HUAWEI VNS-L23", "HUAWEI VNS-L31", "HUAWEI VNS-L53", "HWV31", "KNT-AL10", "LLD-AL10", "LLD-L21", "LLD-L31", "LON-L29", "MHA-L09", "MHA-L29", "NEM-L21", "NEM-L22", "NEM-L51", "PIC-LX9", "PIC-TL00", "PRA-AL00", "PRA-AL00X", "PRA-LA1", "PRA-LX1", "PRA-LX2", "PRA-LX3", "PRA-TL10", "Redmi 3", "RNE-L01", "RNE-L02", "RNE-L03", "RNE-L21", "RNE-L22", "RNE-L23", "SAMSUNG-SM-J326AZ", "SAMSUNG-SM-J327A", "SAMSUNG-SM-J327AZ", "SAMSUNG-SM-J727A", "SAMSUNG-SM-J727AZ", "SHV34", "SM-A320F", "SM-A320FL", "SM-A320Y", "SM-G390F", "SM-G390W", "SM-G390Y", "SM-G570F", "SM-G570M", "SM-G570Y", "SM-G600F", "SM-G610F", "SM-G610L", "SM-G610M", "SM-G610Y", "SM-G611F", "SM-G611FF", "SM-G611MT", "SM-G930L", "SM-G960N", "SM-J327F", "SM-J327T", "SM-J327T1", "SM-J327U", "SM-J327W", "SM-J330F", "SM-J330FN", "SM-J330G", "SM-J337A", "SM-J337P", "SM-J337V", "SM-J400F", "SM-J400M", "SM-J530F", "SM-J530FM", "SM-J530G", "SM-J530GM", "SM-J530K", "SM-J530S", "SM-J530Y", "SM-J530YM", "SM-J600F", "SM-J600FN", "SM-J600G", "SM-J701F", "SM-J701M", "SM-J701MT", "SM-J710F", "SM-J710FQ", "SM-J710GN", "SM-J710K", "SM-J710MN", "SM-J720F", "SM-J727S", "SM-J727T", "SM-J727T1", "SM-J727U", "SM-J730F", "SM-J730FM", "SM-J730G", "SM-J730GM", "SM-J730K", "SM-N930F", "SM-P585M", "SM-P585Y", "SM-S337TL", "SM-S737TL", "SM-T580", "SM-T585", "SO-04H", "SOV33", "STF-AL10", "STF-L09", "SW001SH", "VIE-AL10", "VIE-L09", "VIE-L29", "VKY-AL00", "VKY-L09", "VKY-L29", "VTR-AL00", "VTR-L09", "VTR-L29", "WAS-L03T", "WAS-LX1", "WAS-LX1A", "WAS-LX2", "WAS-LX2J", "WAS-LX3", "WAS-TL10"};

  /**
   * Target preview resolutions per device tier: HIGH is 16:9 (1280x720), while MEDIUM and LOW are
   * 4:3. NULL (0x0) means the device matched no list, and getOptimal then searches for the
   * nearest-to-4:3 size of at most 1,000,000 pixels.
   */
  public enum PreviewQuality {
    HIGH(1280, 720),
    MEDIUM(960, 720),
    LOW(640, 480),
    NULL(0, 0);


    /**
     * Public and non-final, so these dimensions are mutable state shared by every user of the enum
     * constant; getOptimal reads them for both exact matching and the area bound.
     */
    public int previewWidth = 0;
    public int previewHeight = 0;

    PreviewQuality(int width, int height) {
      this.previewWidth = width;
      this.previewHeight = height;
    }

    @Override
    public String toString() {
      // Gives the "width   height" text printed by the tier log line in getRealOptimalPreviewSize;
      // NULL prints "0   0".
      return previewWidth + "   " + previewHeight;
    }
  }

  /**
   * Set by the private getRealOptimalPreviewSize overload, which first resets both to false.
   * isCludeCPU becomes true when a CPU list decided the tier; isCludeMODEL becomes true when a
   * model list did. They are not touched when the public method returns an exact suggested size,
   * so they then still hold the previous call's result.
   */
  public static boolean isCludeCPU = false;
  public static boolean isCludeMODEL = false;


  /**
   * Turns a tier into a concrete size: an exact match on the tier's dimensions first, otherwise an
   * area-bounded search. For HIGH with no 1280x720 entry, the search bound is 1280*720 = 921600
   * pixels.
   */
  private static Camera.Size getOptimal(PreviewQuality cameraPreviewQuality, List<Camera.Size> supportSize) {
    Camera.Size optimalSize = null;


    // The loop stops at the first exact match, so if the list repeated a size, its earliest entry
    // would be used.
    if (cameraPreviewQuality != PreviewQuality.NULL) {
      for (int i = 0; i < supportSize.size(); i++) {
        if (supportSize.get(i) != null && cameraPreviewQuality.previewWidth == supportSize.get(i).width && cameraPreviewQuality.previewHeight == supportSize.get(i).height) {
          optimalSize = supportSize.get(i);
          UiHelper.logAppend(CommonUtils2.newBuilder("CameraPreviewSize 支持列表 getOptimal: for:  ").append(optimalSize.width).append("   "), optimalSize.height, TAG);

          break;
        }
      }
      // No exact match, so the tier's pixel count becomes the upper bound of the 4:3-preferring
      // search.
      if (optimalSize == null) {
        optimalSize = getOptimalPreviewSize(supportSize, cameraPreviewQuality.previewWidth * cameraPreviewQuality.previewHeight);
      }
    } else {
      optimalSize = getOptimalPreviewSize(supportSize, 1000 * 1000);
    }
    // getOptimalPreviewSize returns the list's first element when nothing fits the window, so this
    // retry only matters when that first element is itself null.
    if (optimalSize == null) {
      optimalSize = getOptimalPreviewSize(supportSize, 1000 * 1000);
    }


    // Dereferences the chosen size for logging, so the code relies on the supported list yielding
    // a non-null entry.
    UiHelper.logAppend(CommonUtils2.newBuilder("CameraPreviewSizegetOptimal:  real  size:  ").append(optimalSize.width).append("  "), optimalSize.height, TAG);


    return optimalSize;
  }

  /**
   * Returns the supported size whose aspect ratio is closest to 4:3 among sizes with an area from
   * 300000 up to maxSize. On equal closeness the larger area wins. If no size falls in that
   * window, the first list element is returned unchanged. The list must be non-empty, because
   * get(0) is read before the loop.
   */
  private static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int maxSize) {
    KewlLiveLogger.log(TAG, "CameraPreviewSizegetOptimalPreviewSize:  maxSize:  " + maxSize);
    final float TARGET_RATIO = 4.f / 3.f;
    // The lower bound is fixed at 300000 pixels. If maxSize is below it, as with a 200x200
    // suggestion (40000), the window is empty and the first supported size is returned.
    int[] arraySize = {300 * 1000, maxSize};
    // Default result used when no size qualifies; it is also logged here before the search.
    Camera.Size outputsize = sizes.get(0);
    if (outputsize != null) {

      UiHelper.logAppend(CommonUtils2.newBuilder("CameraPreviewSizegetOptimalPreviewSize:  getSize 0 :  ").append(outputsize.width).append("   "), outputsize.height, TAG);

    }
    // temp holds the best ratio difference so far and starts far above any real difference;
    // resultArea holds the area of the current pick for tie-breaking.
    int diffF = 0;
    int area = 0;
    int resultArea = 0;
    // Scales the ratio gap by 10000 before truncating to int, so gaps under 0.0001 count as an
    // exact 4:3 match.
    int full = 10000;
    int temp = 100000000;
    // pick the size closest to 4:3 within the area range, preferring the larger area on ties
    for (Camera.Size s : sizes) {
      int width = s.width;
      int height = s.height;
      area = width * height;
      // Sizes outside the area window are skipped entirely and can never replace the default first
      // element.
      if (area >= arraySize[0] && area <= arraySize[1]) {
        float ratio = (float) width / height;
        // Example: 1280x720 gives |1.7778 - 1.3333| * 10000 = 4444, while 960x720 and 640x480 both
        // give 0.
        diffF = (int) Math.abs((ratio - TARGET_RATIO) * full);
        // A strictly closer ratio always wins, even if its area is smaller than the current pick.
        // An equal ratio wins only with a larger area, so with a bound of 921600, 960x720 (691200)
        // beats 640x480 (307200) in either list order.
        if (diffF < temp) {
          temp = diffF;
        } else if (diffF == temp && area > resultArea) {
        } else {
          // Ratio is worse, or equal with no larger area; the current pick stays.
          continue;
        }
        // Reached only when a candidate won, either on a strictly better ratio or on a tie with a
        // larger area.
        resultArea = area;
        outputsize = s;
      }
    }
    if (outputsize != null) {
      UiHelper.logAppend(CommonUtils2.newBuilder("CameraPreviewSizegetOptimalPreviewSize:  outputsize:  ").append(outputsize.width).append("   "), outputsize.height, TAG);


    }
    return outputsize;
  }


  /**
   * Public entry point. A non-zero suggested width and height that the camera supports exactly is
   * returned as is. A non-zero suggestion that is not supported becomes an area bound (width *
   * height). If either value is zero, a device-tier lookup is requested by passing -1.
   */
  public static Camera.Size getRealOptimalPreviewSize(Camera.Parameters cameraParameter, int sugWidth, int sugHeight) {

    KewlLiveLogger.log(TAG, "getRealOptimalPreviewSize:  start:   sugWidth: " + sugWidth + "  sugHeight:  " + sugHeight);
    if (sugWidth != 0 && sugHeight != 0) {
      Camera.Size previewSize = null;
      // The supported list is read from the parameters on each call; the private overload reads it
      // again for its own use.
      List<Camera.Size> supportSizeList = cameraParameter.getSupportedPreviewSizes();

      for (int i = 0; i < supportSizeList.size(); i++) {
        if (supportSizeList.get(i) != null && sugWidth == supportSizeList.get(i).width && sugHeight == supportSizeList.get(i).height) {
          previewSize = supportSizeList.get(i);
          break;
        }
      }
      if (previewSize != null) {
        UiHelper.logAppend(CommonUtils2.newBuilder("getRealOptimalPreviewSize:  return size:   sizeWidth: ").append(previewSize.width).append("  sizeHeight:  "), previewSize.height, TAG);

        return previewSize;
      } else {
        // Example: 1920x1080 is unsupported, so the area 2073600 is passed on. Because that is
        // above 10000, the overload goes straight to the area search without any tier lookup.
        return getRealOptimalPreviewSize(cameraParameter, sugWidth * sugHeight);
      }
    } else {
      // -1 is below the 10000 threshold in the overload, so this always leads to the CPU and model
      // classification.
      return getRealOptimalPreviewSize(cameraParameter, -1);
    }

  }

  /**
   * An areaSize above 10000 goes straight to the 4:3 area search. Anything else, including -1 and
   * tiny suggestions such as 50x50 = 2500, classifies the device and hands the tier to getOptimal.
   */
  private static Camera.Size getRealOptimalPreviewSize(Camera.Parameters cameraParameter, int areaSize) {

    PreviewQuality cameraPreviewQuality = PreviewQuality.NULL;
    // Reset first, so the flags describe only this call. The early area-search return below leaves
    // both false.
    isCludeMODEL = false;
    isCludeCPU = false;
    List<Camera.Size> supportList = cameraParameter.getSupportedPreviewSizes();
    if (areaSize > 100 * 100) {
      return getOptimalPreviewSize(supportList, areaSize);
    }
    // The CPU hardware name is matched case-insensitively against the exact entries of the three
    // CPU lists. Partial names do not match.
    String cpuName = CpuInfo.getInstance().getHardware();
    if (!ParamEncoder.isEmpty(cpuName)) {
      KewlLiveLogger.log(TAG, "CameraPreviewSizegetRealOptimalPreviewSize:  使用CPUG过滤  cpuName:   " + cpuName);

      // The high list is checked first, and the medium and low lists only while the tier is still
      // NULL, so a name in more than one list gets the highest tier it appears in. Each loop scans
      // to the end, but a repeat match only sets the same value again.
      for (int i = 0; i < mHighQ_CPU_List.length; i++) {
        if (mHighQ_CPU_List[i].equalsIgnoreCase(cpuName)) {
          cameraPreviewQuality = PreviewQuality.HIGH;
          isCludeCPU = true;
        }
      }


      if (cameraPreviewQuality == PreviewQuality.NULL) {
        for (int i = 0; i < mMediumQ_CPU_List.length; i++) {
          if (mMediumQ_CPU_List[i].equalsIgnoreCase(cpuName)) {
            cameraPreviewQuality = PreviewQuality.MEDIUM;
            isCludeCPU = true;
          }

        }
      }
      if (cameraPreviewQuality == PreviewQuality.NULL) {
        for (int i = 0; i < mLowQ_CPU_List.length; i++) {
          if (mLowQ_CPU_List[i].equalsIgnoreCase(cpuName)) {
            cameraPreviewQuality = PreviewQuality.LOW;
            isCludeCPU = true;
          }

        }
      }
    }

    // Model lookup runs only when the CPU name was empty or matched no list, so a CPU match always
    // takes precedence over Build.MODEL.
    if (cameraPreviewQuality == PreviewQuality.NULL) {
      String model = Build.MODEL;

      KewlLiveLogger.log(TAG, "CameraPreviewSizegetRealOptimalPreviewSize:  使用MODEL过滤  model:   " + model);

      // The same tier order as for CPUs: high, then medium, then low, each matched exactly and
      // case-insensitively.
      for (int i = 0; i < mBetterQ_MODEL_List.length; i++) {
        if (mBetterQ_MODEL_List[i].equalsIgnoreCase(model)) {
          cameraPreviewQuality = PreviewQuality.HIGH;
          isCludeMODEL = true;
        }
      }
      if (cameraPreviewQuality == PreviewQuality.NULL) {
        for (int i = 0; i < mMediumQ_MODEL_List.length; i++) {
          if (mMediumQ_MODEL_List[i].equalsIgnoreCase(model)) {
            cameraPreviewQuality = PreviewQuality.MEDIUM;
            isCludeMODEL = true;
          }
        }
      }

      if (cameraPreviewQuality == PreviewQuality.NULL) {
        for (int i = 0; i < mLowQ_MODEL_List.length; i++) {
          if (mLowQ_MODEL_List[i].equalsIgnoreCase(model)) {
            cameraPreviewQuality = PreviewQuality.LOW;
            isCludeMODEL = true;
          }
        }
      }


    }

    KewlLiveLogger.log(TAG, "CameraPreviewSizegetRealOptimalPreviewSize: cameraPreviewQuality:   " + cameraPreviewQuality);
    // A device matched by neither lookup reaches getOptimal with NULL, which falls back to the
    // 1,000,000-pixel area search.
    return getOptimal(cameraPreviewQuality, supportList);
  }
}
