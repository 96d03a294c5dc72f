/*
 * Reads the cached config JSON from a local file and passes it on only if its hash matches the one
 * NetDataListener saved when it last wrote that file. execute resolves the file path into
 * config.countryCode and reads the file. It then fetches the stored hash through MmkvStore into
 * config.channelKey and compares the two. A match sends the JSON and the server hash to the
 * callback, which the manager wires to FileDataListener; a mismatch clears the saved server hash
 * instead. Once per manager, prepare either sets a repeating alarm or registers a data-change
 * receiver, depending on CmsConfigManager.alarmMode.
 */
package app.cms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.app.cms_cloud_config.base.BaseParamsConfig;
import com.app.cms_cloud_config.receiver.CheckTaskReceiver;
import com.app.cms_cloud_config.receiver.DataChangeReceiver;

import app.base.BaseLoadTask;
import app.common.helper.AppHelper;
import app.homepage.data.DualItemStore;
import app.letter.chat.StatsReporter;
import app.pay.CommonUtils2;
import callbacks.ResultCallback;
import app.storage.MmkvStore;
import app.util2.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Objects;

import app.user.callbacks.UiHelper;

public class FileLoadTask extends BaseLoadTask {

    public FileLoadTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    public void execute() {
        Context context = this.context;
        if (context != null && this.paramsConfig != null) {
            BaseParamsConfig config = this.paramsConfig;
            // The path is stored in countryCode and reused on later runs, so a config keeps the
            // first path resolved for its uid.
            if (TextUtils.isEmpty(config.countryCode)) {
                config.countryCode = StatsReporter.getConfigFilePath(context, config.getUid());
            }
            String path = config.countryCode;
            String json = null;
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                FileReader reader = null;
                BufferedReader bufferedReader = null;
                try {
                    StringBuffer stringBuffer = new StringBuffer();
                    reader = new FileReader(file);
                    bufferedReader = new BufferedReader(reader);
                    String line;
                    // Line breaks are dropped as lines are appended, so the hash below is taken
                    // over the joined text.
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuffer.append(line);
                    }
                    // An empty file leaves json null, which skips the hash check and sends
                    // nothing.
                    if (stringBuffer.length() > 0) {
                        json = stringBuffer.toString();
                    }
                } catch (Exception exception) {
                    AppHelper.logCms("FileUtil: doGetString-> Exception =" + exception.getMessage());
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {}
                    }
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {}
                    }
                }
            }
            // Without a saved server hash nothing is delivered, even when the file reads fine.
            String serverHash = this.paramsConfig.getServerHashKey(this.context);
            if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(serverHash)) {
                BaseParamsConfig baseParamsConfig = this.paramsConfig;
                Context configContext = this.context;
                // The stored file hash is read from the multi-process store once and then kept in
                // channelKey.
                if (TextUtils.isEmpty(baseParamsConfig.channelKey)) {
                    MmkvStore mmkvStore;
                    if (configContext != null) {
                        mmkvStore = MmkvStore.openMultiProcess(configContext, new String("cms_cloud_preferences"));
                        mmkvStore.edit();
                    } else {
                        mmkvStore = null;
                    }
                    // The key is per uid, so each user has its own stored hash; NetDataListener
                    // writes the same key.
                    String hashKey = baseParamsConfig.getUid() + "$$json_hash_key_file";
                    baseParamsConfig.channelKey = mmkvStore != null ? mmkvStore.mmkv.getString(hashKey, "") : null;
                }
                String fileJsonHash = baseParamsConfig.channelKey;
                // Decimal String.hashCode, the same form NetDataListener saves; e.g. json "ab"
                // gives 97 * 31 + 98 = 3105.
                String jsonHash = "" + json.hashCode();
                if (TextUtils.equals(jsonHash, fileJsonHash)) {
                    DualItemStore dualItemStore = new DualItemStore((UiHelper) null);
                    dualItemStore.firstStore = json;
                    dualItemStore.secondStore = serverHash;
                    ResultCallback callback = this.callback;
                    if (callback != null)
                        callback.onResult(dualItemStore);
                } else {
                    // A mismatch means the file text differs from what was last saved, so it is
                    // not delivered and the saved server hash is emptied.
                    this.paramsConfig.saveServerHashKey(this.context, "");
                    AppHelper.logCms("FileRunnable本地文件有改动: loadData-> jsonHash = " + jsonHash + ";fileJsonHash =" + fileJsonHash);
                }
            }
        }
    }

    /**
     * Needs appContext and runs its registration at most once per manager, guarded by
     * taskScheduled. In alarm mode it registers CheckTaskReceiver for its action and sets an alarm
     * that fires it. Otherwise it registers DataChangeReceiver for the broadcast that
     * NetDataListener sends.
     */
    @Override
    public void prepare() {
        CmsConfigManager cmsConfigManager = CmsConfigManager.getInstance();
        Objects.requireNonNull(cmsConfigManager);
        if (CmsConfigManager.appContext != null && !cmsConfigManager.taskScheduled) {
            if (CmsConfigManager.alarmMode) {
                CheckTaskReceiver timingReceiver = new CheckTaskReceiver();
                IntentFilter intentFilter = CommonUtils2.createActionFilter("ss_delay_task_action");
                try {
                    // If registering on appContext throws, registration is retried on the
                    // application context.
                    CmsConfigManager.appContext.registerReceiver(timingReceiver, intentFilter);
                } catch (Exception exception) {
                    CmsConfigManager.appContext.getApplicationContext().registerReceiver(timingReceiver, intentFilter);
                }
                Intent intent = new Intent(CmsConfigManager.appContext, CheckTaskReceiver.class);
                intent.setAction("ss_delay_task_action");
                // setPackage keeps the alarm's broadcast inside this app's package.
                intent.setPackage(CmsConfigManager.appContext.getApplicationContext().getPackageName());
                PendingIntent pendingIntent1 = FileUtils.getBroadcastPendingIntent(CmsConfigManager.appContext, 0, intent);
                try {
                    AlarmManager alarmManager1 = (AlarmManager) CmsConfigManager.appContext.getSystemService(Context.ALARM_SERVICE);
                    // repeat every 3 hours
                    long l = System.currentTimeMillis() + 180L * 60L * 1000L;

                    // RTC alarms don't wake the device, and a missed one fires on next wake. The
                    // first trigger and the interval are both 180 * 60 * 1000 = 10,800,000 ms.
                    alarmManager1.setRepeating(AlarmManager.RTC, l, 180L * 60L * 1000L, pendingIntent1);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                DataChangeReceiver changeReceiver = new DataChangeReceiver();
                IntentFilter intentFilter = CommonUtils2.createActionFilter("com.cms.loudconfig.DataChangeReceiver.datachange");
                try {
                    CmsConfigManager.appContext.registerReceiver(changeReceiver, intentFilter);
                } catch (Exception exception) {
                    CmsConfigManager.appContext.getApplicationContext().registerReceiver(changeReceiver, intentFilter);
                }
            }
            // Set even if the alarm call threw, so later calls don't register receivers again.
            cmsConfigManager.taskScheduled = true;
        }
    }
}
