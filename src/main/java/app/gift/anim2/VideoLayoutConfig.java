/*
 * Holds the renderer layout of a video gift, read from the layout object of a JSON file. The field
 * defaults match the values GiftPlayer passes when it has no config.
 */
package app.gift.anim2;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.common.helper.AppHelper;
import app.download.DownloadManager;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoLayoutConfig {
    public int positionType = -1;
    public float verticalOffsetRatio = 0.0f;
    public float horizontalOffsetRatio = 0.0f;
    public int scaleType = -1;
    public float scaleToScreenRatio = 1.0f;

    /**
     * Returns null for an empty path, a file the download manager does not report as ready, a
     * short read, a missing layout object, or a logged JSON or IO error. Any key absent from the
     * layout object falls back to its field default.
     */
    public static VideoLayoutConfig loadFromFile(String str) {
        FileInputStream fileInputStream;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Context context = DownloadManager.context;
        if (!DownloadManager.InstanceHolder.INSTANCE.isFileReady(str)) {
            return null;
        }
        try {
            fileInputStream = new FileInputStream(new File(str));
            try {
                // Reads the whole file in one read sized by available(). If that read returns
                // fewer bytes, the config is dropped rather than read again.
                int available = fileInputStream.available();
                byte[] bArr = new byte[available];
                if (fileInputStream.read(bArr) != available) {
                    try {
                        fileInputStream.close();
                        return null;
                    } catch (Exception e) {
                        AppHelper.logException("VideoConfig", e);
                        return null;
                    }
                } else {
                    // The bytes are decoded with the platform default charset.
                    JSONObject optJSONObject = new JSONObject(new String(bArr)).optJSONObject("layout");
                    if (optJSONObject == null) {
                        try {
                            fileInputStream.close();
                            return null;
                        } catch (Exception e2) {
                            AppHelper.logException("VideoConfig", e2);
                            return null;
                        }
                    } else {
                        VideoLayoutConfig videoLayoutConfig = new VideoLayoutConfig();
                        videoLayoutConfig.positionType = optJSONObject.optInt("positionType", -1);
                        videoLayoutConfig.verticalOffsetRatio = (float) optJSONObject.optDouble("verticalOffsetRatio", 0.0d);
                        videoLayoutConfig.horizontalOffsetRatio = (float) optJSONObject.optDouble("horizontalOffsetRatio", 0.0d);
                        videoLayoutConfig.scaleType = optJSONObject.optInt("scaleType", -1);
                        videoLayoutConfig.scaleToScreenRatio = (float) optJSONObject.optDouble("scaleToScreenRatio", 1.0d);
                        try {
                            fileInputStream.close();
                        } catch (Exception e3) {
                            AppHelper.logException("VideoConfig", e3);
                        }
                        return videoLayoutConfig;
                    }
                }
            } catch (JSONException | IOException e4) {
                AppHelper.logException("VideoConfig", e4);
                try {
                    fileInputStream.close();
                } catch (Exception e7) {
                    AppHelper.logException("VideoConfig", e7);
                }
                return null;
            } catch (Throwable th2) {
                try {
                    fileInputStream.close();
                } catch (Exception e5) {
                    AppHelper.logException("VideoConfig", e5);
                }
                throw th2;
            }
        } catch (IOException e6) {
            AppHelper.logException("VideoConfig", e6);
            return null;
        }
    }
}
