package core.app.common.env;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import app.context.AppState;

import com.app.live.utils.AppHelper;
import com.app.live.utils.CommonsSDK;

/**
 * Device facts for the test switch page, read the way its twin page (PushSettingPersonal) reads
 * them and cached in the same AppHelper fields: the supported ABIs and the installer package.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /** The supported ABIs joined by commas, for example "arm64-v8a,armeabi-v7a". */
    public static String getCpuInfo() {
        if (!TextUtils.isEmpty(AppHelper.cpuAbis)) {
            return AppHelper.cpuAbis;
        }
        String abis = TextUtils.join(",", Build.SUPPORTED_ABIS);
        AppHelper.cpuAbis = abis;
        return abis;
    }

    /** The package that installed the app, or "" when unknown. */
    public static String getInstaller() {
        if (TextUtils.isEmpty(AppHelper.installer)) {
            try {
                PackageManager pm = AppState.application.getPackageManager();
                AppHelper.installer = pm.getInstallerPackageName(CommonsSDK.getPackageName2());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return TextUtils.isEmpty(AppHelper.installer) ? "" : AppHelper.installer;
    }
}
