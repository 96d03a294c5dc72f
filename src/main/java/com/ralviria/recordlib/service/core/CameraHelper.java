/*
 * Utility methods for the legacy android.hardware.Camera API, covering camera opening, preview
 * sizing and size packing. getDefaultCamera opens the first camera of a given facing and sits
 * behind the front, back and size-query helpers. getSupportCameraSize caches supported sizes per
 * facing in a static map. It opens and releases a camera only on a cache miss. setupPreviewParams
 * writes the chosen preview size into a Parameters object and posts a surface resize to the main
 * thread. The center-crop and center-inside methods scale a preview size against a bounding box.
 */
package com.ralviria.recordlib.service.core;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.util.HashMap;
import java.util.List;

import app.logging.MainHandler;

public class CameraHelper {
  /**
   * Cache of supported sizes keyed by the facing constant passed to getSupportCameraSize; only
   * non-null lookups from an opened camera are stored.
   */
  private static HashMap<Integer, List<Camera.Size>> camearSizeTable = new HashMap<Integer, List<Camera.Size>>(2);

  private static String[] mBatterQ_CPU_List = {"450", "626", "Kirin955", "APQ8064", "APQ8076", "APQ8084",
          "DELUXE", "Exynos7420", "EXYNOS5430", "EXYNOS5433", "Exynos7580", "FJDEV", "hi6210", "hi6250",
          "Kirin920", "Kirin925", "Kirin930", "Kirin935", "Kirin950", "m7", "MSM8216", "MSM8239", "MSM8626", "MSM8917",
          "MSM8920", "MSM8929", "MSM8937", "MSM8939", "MSM8940", "MSM8952", "MSM8953", "MSM8974", "MSM8976", "MSM8992",
          "MSM8994", "MSM8996", "MSM8998", "MT6735", "MT6755", "MT6757", "MT6771", "MT6797", "mt6799", "P10",
          "quark", "SAMSUNGJF", "SDM450", "SDM845", "SMDK4x12", "UNIVERSAL3470", "UNIVERSAL5260", "UNIVERSAL5410", "universal5422"};

  private static String[] mBadQ_CPU_List = {"APQ8016", "APQ8026", "APQ8064", "java", "Lab126", "MSM8226",
          "MSM8610", "MSM8939", "MSM8209", "MSM8212", "MSM8226", "MSM8609", "MSM8909", "MSM8916", "MSM8926", "MSM8928",
          "MSM8939", "MSM8952", "MSM8956", "MSM8994", "MT6572", "MT6580", "MT6582", "MT6589", "MT6591", "MT6732",
          "MT6735", "MT6737", "MT6739", "MT6750", "MT6757", "MT6763", "MT8127", "MT8135", "MT8163", "MT8173", "MT8321",
          "MT8382", "MT8735", "MT8752", "OctaCore1.4GHz", "Odin", "P25", "PXA1908", "k3v2", "PXA1928",
          "RK3126", "sc7731", "sc7731g", "sc8830", "sc9830", "sc9832", "SDM630", "SDM636", "SonyMobilefusion3", "sun50iw1", "sun8i", "UNIVERSAL3475"};

  private static String[] mMediumQ_CPU_List = {"hi6620", "Kirin920", "M86", "MSM8228", "MSM8628",
          "MSM8909", "MSM8917", "MSM8939", "MT6582", "MT6592", "MT6595", "MT6735", "MT6737", "MT6738", "MT6739",
          "MT6750", "MT6752", "MT6753", "MT6755", "MT6757", "MT6762", "MT6763", "MT6765", "MT6795", "MT6795", "MT6797",
          "MT8176", "MT8392", "MT8735", "MT8783", "MTK6757", "placeholder", "RK30board", "SamsungEXYNOS5420", "sc9850", "SDM450", "SDM630", "SDM636"};

  public static Point getCenterCropSize(int maxWidth, int maxHeight, Camera.Size previewSize) {
    int finalWidth, finalHeight;

    final float imageRatio = previewSize.width / (float) previewSize.height;

    // The smaller of the two ratios decides, so the result fills the box and overflows on the
    // other axis. Example: 1280x720 into 1080x1920 gives 1.185 versus 0.375, so the else branch
    // yields 3413x1920.
    if (previewSize.width / (float) maxWidth < previewSize.height / (float) maxHeight) {
      finalHeight = (int) (maxWidth / imageRatio);
      finalWidth = maxWidth;
    } else {
      finalWidth = (int) (maxHeight * imageRatio);
      finalHeight = maxHeight;
    }
    return new Point(finalWidth, finalHeight);
  }

  public static Point getCenterInsideSize(int maxWidth, int maxHeight, Camera.Size previewSize) {
    int finalWidth, finalHeight;

    final float imageRatio = previewSize.width / (float) previewSize.height;

    // The larger ratio decides, so the result fits inside the box. Example: 1280x720 into
    // 1080x1920 takes this branch and yields 1080x607.
    if (previewSize.width / (float) maxWidth > previewSize.height / (float) maxHeight) {
      finalHeight = (int) (maxWidth / imageRatio);
      finalWidth = maxWidth;
    } else {
      finalWidth = (int) (maxHeight * imageRatio);
      finalHeight = maxHeight;
    }
    return new Point(finalWidth, finalHeight);
  }

  public static Camera getDefaultBackFacingCameraInstance() {
    return getDefaultCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
  }

  @TargetApi(Build.VERSION_CODES.GINGERBREAD)
  public static Camera getDefaultCamera(int position) {
    // Find the total number of cameras available
    int mNumberOfCameras = getNumberOfCameras();

    // Find the ID of the default camera
    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    // A camera whose open call throws is skipped, and the loop tries the next one with the same
    // facing. Null means no matching camera could be opened.
    for (int i = 0; i < mNumberOfCameras; i++) {
      Camera.getCameraInfo(i, cameraInfo);
      if (cameraInfo.facing == position) {
        try {
          return Camera.open(i);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return null;
  }

  public static Camera getDefaultCameraInstance() {
    return Camera.open();
  }

  public static Camera getDefaultFrontFacingCameraInstance() {
    return getDefaultCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
  }

  /**
   * The value -1 marks "not yet queried"; after the first call the camera count is read once and
   * then reused.
   */
  private static int numberOfCameras = -1;

  public static int getNumberOfCameras() {
    if (numberOfCameras == -1) {
      numberOfCameras = Camera.getNumberOfCameras();
    }
    return numberOfCameras;
  }

  // Picks the size within the area thresholds whose aspect ratio is closest to w/h, preferring the larger area on ties
  private static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
    int diff_aspect = 100000000;
    int diff_area = 0;

    int[] thresholds = new int[2];
    thresholds[0] = 300000;
    thresholds[1] = 800000;

    // If no size falls within the area range, the first entry is returned. An empty list throws
    // here.
    Camera.Size optimalSize = sizes.get(0);
    for (Camera.Size size : sizes) {
      int size_area = size.width * size.height;
      if (size_area < thresholds[0] || size_area > thresholds[1]) {
        continue;
      }
      // The ratio difference is scaled by 10000 and truncated, so differences under 0.0001 count
      // as ties. Example: with w=16, h=9, 1280x720 is skipped (area 921600 is over 800000), while
      // 960x540 (area 518400, difference 0) wins.
      int aspectByK = (int) Math.abs((((float) size.width / size.height) - ((float) w / h)) * 10000);
      if (aspectByK < diff_aspect) {
        diff_aspect = aspectByK;
        diff_area = size_area;
        optimalSize = size;
      } else if (aspectByK == diff_aspect && size_area > diff_area) {
        diff_area = size_area;
        optimalSize = size;
      }
    }
    return optimalSize;
  }

  public static List<Camera.Size> getSupportCameraSize(int cameraType) {
    List<Camera.Size> cameraSizeList = camearSizeTable.get(cameraType);
    if (cameraSizeList == null) {
      Camera cam = CameraHelper.getDefaultCamera(cameraType);
      try {

        if (cam != null) {
          // The supported video sizes are preferred, and the preview sizes are the fallback when
          // the camera reports none.
          cameraSizeList = cam.getParameters().getSupportedVideoSizes();
          if (cameraSizeList == null)
            cameraSizeList = cam.getParameters().getSupportedPreviewSizes();
          // When no camera opens, nothing is cached and null is returned, so a later call retries
          // the open.
          camearSizeTable.put(cameraType, cameraSizeList);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // The camera is opened only to read its parameters and is released even if reading them
      // threw.
      if (cam != null)
        cam.release();
    }
    return cameraSizeList;
  }

  public static Camera.Size setupPreviewParams(final Camera.Parameters parameters, int reqWidth,
      int reqHeight, final SurfaceView surfaceView) {
    final Camera.Size realOptimalSize = CameraPreviewHelper.getRealOptimalPreviewSize(parameters, reqWidth, reqHeight);
    // The layout change runs later on the main thread, so it may finish after this method returns.
    // It needs the surface's parent to be a CameraSurfaceContainerView.
    MainHandler.post2(new Runnable() {
      @Override
      public void run() {
        if (surfaceView == null) {
          return;
        }
        CameraSurfaceContainerView surfaceContainer = (CameraSurfaceContainerView) surfaceView.getParent();
        if (surfaceContainer == null) {
          return;
        }
        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        layoutParams.height = surfaceContainer.getFixHeight();
        layoutParams.width = surfaceContainer.getFixWidth();
        surfaceView.setLayoutParams(layoutParams);
      }
    });
    // Only the Parameters object is changed; the caller must still apply it to the camera with
    // setParameters.
    parameters.setPreviewSize(realOptimalSize.width, realOptimalSize.height);
    KewlLiveLogger.log("camera preview size: w=" + realOptimalSize.width + ", h=" + realOptimalSize.height);
    return realOptimalSize;
  }

  // Packs width into the low 16 bits and height into the high bits
  public static int cameraSizeToInt(int w, int h) {
    // Example: w=1280, h=720 gives 720<<16 + 1280 = 47187200. Widths must fit in 16 bits, or they
    // spill into the height bits.
    return (0 | w) | (h << 16);
  }
  public static int intToCameraHeight(int val) {
    // An arithmetic shift is used, so a height of 32768 or more comes back negative.
    return (val >> 16);
  }
  public static int intToCameraWidth(int val) {
    return val & 0xFFFF;
  }

  public final static int MEDIA_TYPE_IMAGE = 1;
  public final static int MEDIA_TYPE_VIDEO = 2;

}
