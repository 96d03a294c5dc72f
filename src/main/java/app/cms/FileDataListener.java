/*
 * Receives the file task's result and feeds the JSON in firstStore to the manager's
 * parseJsonConfig, then logs the hash in secondStore; a null result is ignored.
 */
package app.cms;

import java.util.Objects;

import app.common.helper.AppHelper;
import app.homepage.data.DualItemStore;
import callbacks.ResultCallback;

public class FileDataListener
implements ResultCallback
{
    public final CmsConfigManager cache;

    public FileDataListener(CmsConfigManager cmsConfig)
    {
         this.cache = cmsConfig;
    }
    
    @Override
    public void onResult(DualItemStore dualData)
    {
        CmsConfigManager instance = this.cache;
        Objects.requireNonNull(instance);
        
        if (dualData == null)
        {
             return;
        }
        
        // FileLoadTask puts strings in both stores, which these casts rely on.
        String cmsJson = (String) dualData.firstStore;
        instance.parseJsonConfig(cmsJson);
        
        String jsonHash = (String) dualData.secondStore;
        String str = "CmsPullManager: handleFileData-> hash = " + jsonHash;
        AppHelper.logCms(str);
    }
}
