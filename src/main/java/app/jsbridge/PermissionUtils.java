/*
 * Checks runtime permissions against the application context held in AppState, with fixed
 * permission groups for audio, camera, storage and location. Both missing-permission helpers stop
 * at the first permission that is not granted, so an empty array yields false.
 */
package app.jsbridge;

import androidx.core.content.PermissionChecker;

import com.app.util.BugReportUtil;
import app.context.AppState;

public class PermissionUtils
{
  public static String[] audioPermissions = { "android.permission.RECORD_AUDIO" };
  public static String[] cameraPermissions = { "android.permission.CAMERA" };
  public static String[] storagePermissions = { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" };
  public static String[] locationPermissions = { "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION" };
  
  // treats a failed check as granted
  public static boolean hasPermission(String permission)
  {
    boolean granted = true;
    try
    {
      int result = PermissionChecker.checkSelfPermission(AppState.application.getApplicationContext(), permission);
      // 0 is PermissionChecker.PERMISSION_GRANTED; any other result, including a denial by app
      // ops, counts as not granted.
      if (result == 0) {
        return granted;
      }
      return false;
    }
    catch (Throwable e)
    {
      e.printStackTrace();
      // The error is sent to BugReportUtil, then the method falls through to returning true.
      BugReportUtil.reportBug(2007, 0, "Exception : " + e.getMessage());
    }
    return true;
  }
  
  // returns true when at least one permission is missing
  public static boolean anyPermissionMissingFlagged(String[] permissions, boolean[] results)
  {
    for (int i = 0; i < permissions.length; i++) {
      if (!hasPermission(permissions[i])) {
        return true;
      }
    }
    return false;
  }
  
  // returns true when at least one permission is missing
  public static boolean anyPermissionMissing(String[] permissions)
  {
    // Example: for storagePermissions with read granted and write denied, the second check returns
    // true.
    for (String permission : permissions) {
      if (!hasPermission(permission)) {
        return true;
      }
    }
    return false;
  }
}
