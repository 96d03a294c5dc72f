/*
 * Loads the dialog manager's scene configuration. It first looks for a remote JSON file cached on
 * disk for the URL stored in preferences. It falls back to the dialog_config.json asset only when
 * that file's text is absent or empty. Whichever text is found is parsed with DialogConfig.parse
 * and handed to the DialogManager through setConfig, and each step is traced under the LMDialog
 * tag.
 */
package app.bootstrap;

import android.content.Context;
import android.text.TextUtils;

import app.dialog.DialogConfig;
import app.dialog.DialogManager;
import app.download.DownloadManager;
import app.pay.CommonUtils2;
import app.ui.toast.Md5Utils;
import app.user.callbacks.UiHelper;
import app.util2.PrefsStore;

import com.ralviria.recordlib.service.util.LogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.json.JSONException;

public class SceneConfigLoader implements Runnable {
    public final RankingResponse host;
    public final DialogManager listener;

    public SceneConfigLoader(RankingResponse host, DialogManager listener) {
        this.host = host;
        this.listener = listener;
    }

    @Override
    public void run() {
        LogHelper.d("LMDialog", "Load scene configuration >> Ready to start");
        RankingResponse host = this.host;
        DialogManager listener = this.listener;
        LogHelper.d("LMDialog", "Load scene configuration >> Ready to read remote configuration json");
        // An unset key yields "", which skips the disk lookup entirely.
        String url = PrefsStore.getInstance(host.context).getString("dialog_manager_config_url", "");
        boolean empty = TextUtils.isEmpty(url);
        String defaultJson = null;
        String remoteJson;
        // the remote json is cached under a file named after the hash of its url
        readRemote: {
            if (empty) {
                LogHelper.d("LMDialog", "Load scene configuration >> The remote configuration json does not exist");
            } else {
                Context context = DownloadManager.context;
                // The path is the dialogSrc download directory plus a fixed subfolder and
                // Md5Utils.md5 of the URL, so a changed URL looks for a different file.
                String path = CommonUtils2.newBuilder(DownloadManager.getInstance().getDownloadDir("dialogSrc", false) + "4.5.25" + File.separator).append(Md5Utils.md5(url))
                        .toString();
                File file = new File(path);
                if (!file.exists()) {
                    LogHelper.d("LMDialog", "Load scene configuration >> The remote configuration json does not exist");
                } else {
                    try {
                        StringBuilder builder = new StringBuilder();
                        char[] buffer = new char[1024];
                        FileInputStream stream = new FileInputStream(file);
                        Reader reader = new InputStreamReader(stream, "UTF-8");
                        // Reads in 1024-char chunks until read returns zero or less at end of
                        // stream. Any I/O or decoding exception falls through to the null
                        // assignment below.
                        while (true) {
                            int read = reader.read(buffer, 0, 1024);
                            if (read <= 0) {
                                LogHelper.d("LMDialog",
                                        "Load scene configuration >> Successfully read remote configuration json");
                                remoteJson = builder.toString();
                                // The labeled break skips remoteJson = null, so that assignment
                                // runs only on the failure paths: empty URL, missing file or
                                // exception.
                                break readRemote;
                            }
                            builder.append(buffer, 0, read);
                        }
                    } catch (Exception e) {
                        LogHelper.d("LMDialog",
                                CommonUtils2.newBuilder("Load scene configuration >> Failed to read remote configuration json, exception: ")
                                .append(e.toString()).toString());
                    }
                }
            }
            remoteJson = null;
        }
        // A remote file that exists but is empty counts as missing and sends control to the asset.
        // A remote file that fails to parse does not fall back; the error is reported and
        // setConfig is not called.
        if (!TextUtils.isEmpty(remoteJson)) {
            LogHelper.d("LMDialog",
                    "Load scene configuration >> Configuration json loaded successfully\uff0cUpdate scene management configuration");
            try {
                listener.setConfig(DialogConfig.parse(remoteJson));
            } catch (JSONException e) {
                UiHelper.reportConfigError("LMDialog configuration json file parsing exception", listener.logger);
            }
        } else {
            LogHelper.d("LMDialog", "Load scene configuration >> Ready to read default configuration json");
            try {
                StringBuilder builder = new StringBuilder();
                char[] buffer = new char[1024];
                // The bundled fallback; failing to open or read it is logged and leaves
                // defaultJson null.
                Reader reader = new InputStreamReader(host.context.getAssets().open("dialog_config.json"), "UTF-8");
                while (true) {
                    int read = reader.read(buffer, 0, 1024);
                    if (read <= 0) {
                        LogHelper.d("LMDialog",
                                "Load scene configuration >> Successfully read default configuration json");
                        defaultJson = builder.toString();
                        break;
                    }
                    builder.append(buffer, 0, read);
                }
            } catch (Exception e) {
                LogHelper.d("LMDialog", "Load scene configuration >> Failed to read default configuration json");
            }
            if (!TextUtils.isEmpty(defaultJson)) {
                LogHelper.d("LMDialog",
                        "Load scene configuration >> Configuration json loaded successfully\uff0cUpdate scene management configuration");
                try {
                    listener.setConfig(DialogConfig.parse(defaultJson));
                } catch (JSONException e) {
                    UiHelper.reportConfigError("LMDialog configuration json file parsing exception", listener.logger);
                }
            } else {
                // Neither source gave any text, so setConfig is not called and the manager keeps
                // whatever configuration it had.
                LogHelper.d("LMDialog", "Load scene configuration >> Failed to load configuration json");
            }
        }
    }
}
