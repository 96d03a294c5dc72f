/*
 * Handles the network task's result. It first parses the fetched JSON into the manager. When
 * context, params and JSON are all present, it saves the server hash, stores the JSON's hash under
 * the per-uid key and writes the JSON to the file that FileLoadTask reads. It then broadcasts a
 * data-change intent carrying params, which the DataChangeReceiver registered by
 * FileLoadTask.prepare listens for, and logs the hash. A null result is ignored.
 */
package app.cms;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.cms_cloud_config.base.BaseParamsConfig;

import app.common.helper.AppHelper;
import app.homepage.data.DualItemStore;
import app.letter.chat.StatsReporter;
import callbacks.ResultCallback;
import app.storage.MmkvStore;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Objects;

public class NetDataListener
implements ResultCallback
{
    public final CmsConfigManager manager;
    
    public NetDataListener(CmsConfigManager cmsConfig)
    {
         this.manager = cmsConfig;
    }
    
    @Override
    public void onResult(DualItemStore dualData)
    {
        CmsConfigManager instance = this.manager;
        Objects.requireNonNull(instance);
        
        if (dualData == null)
        {
          return;
        }
        
        String pushHash = (String) dualData.secondStore;
        
        String pushJson = (String) dualData.firstStore;
        // Parsing comes before any saving, so entries update even if the file write later fails.
        instance.parseJsonConfig(pushJson);
        
        if ((CmsConfigManager.appContext != null) && (instance.params != null))
        {
          if (!TextUtils.isEmpty(pushJson))
          {
            instance.params.saveServerHashKey(CmsConfigManager.appContext, pushHash);
            
            BaseParamsConfig params = instance.params;
            Context appContext = CmsConfigManager.appContext;
            // The same decimal String.hashCode form FileLoadTask compares, e.g. "ab" gives 3105;
            // FileLoadTask hashes the file text with line breaks removed, so the two match when
            // the JSON has none.
            String jsonHash = "" + pushJson.hashCode();
            Objects.requireNonNull(params);
            
            SharedPreferences.Editor editor;
            if (appContext != null)
            {
              editor = MmkvStore.openMultiProcess(appContext, new String("cms_cloud_preferences")).edit();
            }
            else
            {
              editor = null;
            }
            String hashKey = params.getUid() + "$$json_hash_key_file";
            if (editor != null)
            {
              editor.putString(hashKey, jsonHash);
              editor.commit();
            }
            // Also updates the in-memory copy that FileLoadTask checks before reading the store.
            params.channelKey = jsonHash;
            
            String path = StatsReporter.getConfigFilePath(CmsConfigManager.appContext, instance.params.getUid());
            File file = new File(path);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            ByteArrayInputStream stream = new ByteArrayInputStream(pushJson.getBytes());
            boolean fileStatus;
            try
            {
              fileStatus = StatsReporter.saveToFile(stream, file);
            }
            finally
            {
              try
              {
                stream.close();
              }
              catch (Exception e) {}
            }
            AppHelper.logCms("CmsPullManager: saveJson2File-> fileStatus = " + fileStatus);
          }
        }
        // The broadcast goes out for every non-null result, even when params is null and nothing
        // was saved.
        if (CmsConfigManager.appContext != null)
        {
          Intent intent = new Intent();
          intent.setAction("com.cms.loudconfig.DataChangeReceiver.datachange");
          
          Bundle bundle = new Bundle();
          bundle.setClassLoader(BaseParamsConfig.class.getClassLoader());
          bundle.putParcelable("data_change_params", instance.params);
          
          intent.putExtra("data_change_params", bundle);
          CmsConfigManager.appContext.sendBroadcast(intent);
          AppHelper.logCms("CmsPullManager: notifyOtherProcess-> ");
        }
        
        StringBuilder builder = new StringBuilder();
        builder.append("CmsPullManager: handleNetData-> hash = ");
        
        String str = (String)dualData.secondStore;
        builder.append(str);
        str = builder.toString();
        AppHelper.logCms(str);
    }
}
