package app.webzip;

import com.tencent.mmkv.MMKV;

/**
 * The H5 zip packages the version manager page (app/webzip/versionMananger.html) has the app
 * download: under an app's path ("/app/" + its name) the url of its zip, which the download manager
 * keeps unzipped as type "webSrc". LocalH5Resolver serves that app's pages from the unzipped copy.
 */
public class WebZipConfig {
    public static volatile WebZipConfig instance;

    /** App path -> zip download url. */
    public final MMKV store;

    public WebZipConfig() {
        store = MMKV.mmkvWithID("web_zip_res_version");
    }

    public static WebZipConfig getInstance() {
        if (instance == null) {
            synchronized (WebZipConfig.class) {
                if (instance == null) {
                    instance = new WebZipConfig();
                }
            }
        }
        return instance;
    }

    /** Records that the zip at zipUrl holds the pages of the app at appPath ("/app/" + name). */
    public void saveResVersionInfo(String appPath, String zipUrl) {
        store.edit().putString(appPath, zipUrl).apply();
    }
}
