/*
 * Saves sticker config lists as JSON files under the stickerConfigs storage directory and computes
 * a content hash used to skip repeated writes. save writes the last-shown list and records its
 * hash in lastHash. ConfigTask writes the full config and records savedHash. Each hash changes
 * only after a successful write, and the write paths call assertBackgroundThread first.
 */
package app.sticker.config;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;

import com.app.user.account.AccountManager2;
import stickerdata.ConfigItemBean;
import app.pay.CommonUtils2;
import app.storage2.StorageHelper;
import app.ui.toast.Md5Utils;

public class StickerConfigStore {
    public volatile String savedHash = "";
    public volatile String lastHash = "";

    public final void assertBackgroundThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Do not read and write in the main thread");
        }
    }

    /**
     * Builds id@version@status@extra for each item and keys it by id.hashCode() in a SparseArray.
     * Iteration then follows ascending keys, so list order does not matter, and a later item with
     * the same key replaces an earlier one. The joined text is MD5-hashed; null or empty input
     * returns an empty string.
     */
    public String computeHash(List<ConfigItemBean> items) {
        String gid = "";
        if (items != null && items.size() != 0) {
            SparseArray<String> spaseCoommandData = new SparseArray<>();
            for (ConfigItemBean entry : items) {
                String str2 = "@";
                // A null extra and an empty extra hash the same.
                String str = entry.id + str2 + entry.version + str2 + entry.status + str2 + (TextUtils.isEmpty(entry.extra) ? "" : entry.extra);
                spaseCoommandData.put(entry.id.hashCode(), str);
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < spaseCoommandData.size(); i++) {
                sb.append(spaseCoommandData.get(spaseCoommandData.keyAt(i)));
            }
            gid = Md5Utils.md5Of(sb.toString());
        }
        return gid;
    }

    public final String getLastShowConfigPath(Context context) {
        String uid2 = AccountManager2.INSTANCE.getUserId();

        // Without a user id the file name is timestamped, so each call yields a different path.
        uid2 = (TextUtils.isEmpty(uid2) ? System.currentTimeMillis() + "_lastShowConfig.json" : CommonUtils2.concatThreeStrings(uid2, "_", "lastShowConfig.json"));
        String fileName = File.separator;
        String res = CommonUtils2.appendTwoStrings(new StringBuilder().append(StorageHelper.getStorageDir("stickerConfigs", true, false).getAbsolutePath()), fileName, uid2);
        return res;
    }

    public void save(Context context, List<ConfigItemBean> items) {
        assertBackgroundThread();
        String hash = computeHash(items);
        // Skips the write when the content matches the last successful save.
        if (this.lastHash.equals(hash)) {
            return;
        }
        boolean ok = writeFile(new File(getLastShowConfigPath(context)), toJsonString(items));
        if (ok) {
            this.lastHash = hash;
        }
    }

    /**
     * Returns null for null input or when any item fails to serialize. writeFile rejects null, so
     * nothing is written in that case.
     */
    public final String toJsonString(List<ConfigItemBean> beanList) {
        if (beanList == null) {
            return null;
        }
        try {
            JSONArray jArray = new JSONArray();
            for (ConfigItemBean configItem : beanList) {
                jArray.put(configItem.toJson());
            }
            return jArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns false for empty JSON, a directory path or an I/O failure. Any existing file is
     * deleted before writing, so after a failed write the old content is gone.
     */
    public final boolean writeFile(File file, String json) {
        boolean ok = false;
        if (TextUtils.isEmpty(json) || file.isDirectory()) {
            return false;
        }
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            BufferedWriter bw = null;
            try {
                bw = new BufferedWriter(new FileWriter(file));
                bw.write(json);
                bw.flush();
                ok = true;
            } catch (IOException e2) {
                e2.printStackTrace();
            } finally {
                // The writer is closed even when the write fails. A close error is only printed
                // and does not change the result.
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (IOException e222) {
                        e222.printStackTrace();
                    }
                }
            }
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
