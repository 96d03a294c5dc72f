/*
 * Keeps cloud config entries keyed by section and answers lookups of single values inside them.
 * loadDataFromFile hands FileLoadTask to ThreadUtils.postCpu and loadDataFromNet hands NetLoadTask
 * to ThreadUtils.postIo. Their listeners pass the fetched JSON array to parseJsonConfig, which
 * builds entries and swaps them in through updateConfigMap. On a cache miss, getValue parses the
 * entry's res JSON and caches what it finds. The flags on the shared params set the order of
 * loads: a file load sets delayFlag to 1, and a network load goes out only while it is 1.
 */
package app.cms;

import android.content.Context;
import android.text.TextUtils;

import com.app.cms_cloud_config.base.BaseParamsConfig;
import com.ralviria.recordlib.service.util.NetworkMonitor;

import java.util.HashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cms.entry.CmsEntry;
import app.common.helper.AppHelper;
import app.pay.CommonUtils2;
import app.ui.toast.ThreadUtils;
import com.torrovex.video.chat.wordcheck.WordChecker;
import io.WordChecker2;

public class CmsConfigManager
{
    public static Context appContext;
    public static boolean initialized;
    /**
     * When true, loadDataFromNet may run and FileLoadTask.prepare sets a repeating alarm; when
     * false, prepare registers a data-change receiver instead.
     */
    public static boolean alarmMode;
    /**
     * Read once in the constructor into netLoader.alternateUrl, where true selects the primary
     * URL.
     */
    public static boolean realtimeMode;
    /** The app's debug switches as the common init hands them over (AppConfig.isDebug, AppHelper.sDebugEnabled). */
    public static boolean debugEnabled;
    public static boolean debugMode;
    public boolean taskScheduled;
    /**
     * Guards configMap and valueCache: updateConfigMap takes the write lock and getValue takes the
     * read lock.
     */
    public ReadWriteLock lock = new ReentrantReadWriteLock();
    public FileLoadTask fileLoader;
    public NetLoadTask netLoader;
    public HashMap<String, CmsEntry> configMap;
    /**
     * Parsed values keyed by section and key; emptied whenever configMap is replaced.
     */
    public HashMap<String, Object> valueCache;
    /**
     * The config last accepted by loadDataFromFile, shared with both loaders.
     */
    public BaseParamsConfig params;
    
    public CmsConfigManager(FileDataListener listener)
    {
        this.fileLoader = new FileLoadTask(this.appContext, new FileDataListener(this));
        this.netLoader = new NetLoadTask(this.appContext, new NetDataListener(this));
        
        NetLoadTask netLoadTask = this.netLoader;
        boolean realtime = this.realtimeMode;
        netLoadTask.alternateUrl = realtime;
        
        this.configMap = new HashMap<String, CmsEntry>();
        this.valueCache = new HashMap<String, Object>();
    }
    
    /**
     * Returns null until initialized is true; the first call after that loads InstanceHolder,
     * which builds the instance.
     */
    public static CmsConfigManager getInstance()
    {
        if (initialized) {
          return InstanceHolder.INSTANCE;
        }
        return null;
    }
    
    /**
     * An empty map keeps the current entries and cache, so a parse that yields nothing leaves the
     * working config in place.
     */
    public void updateConfigMap(HashMap<String, CmsEntry> entries)
    {
        if ((this.valueCache == null) || (this.configMap == null)) {
          return;
        }
        
        this.lock.writeLock().lock();
        if (entries.size() > 0)
        {
          this.valueCache.clear();
          this.configMap.clear();
          this.configMap.putAll(entries);
        }
        this.lock.writeLock().unlock();
        // The word checkers read their bad words from this config, so they load them as it arrives.
        for (WordChecker2 searcher : WordChecker.getInstance().allSearchers) {
            searcher.prepare();
        }
    }
    
    /**
     * Returns defaultValue in each of these cases: an empty section or key, an unknown section, a
     * status other than 1, an empty res, a key absent from res, or a res that isn't a JSON object.
     * Each of these paths releases the read lock itself.
     */
    public <T> Object getValue(String section, String key, T defaultValue) {
        
        this.lock.readLock().lock();
        if ((TextUtils.isEmpty(section)) || (TextUtils.isEmpty(key)))
        {
          this.lock.readLock().unlock();
          
          return defaultValue;
        }
        String cacheKey = CommonUtils2.concatThreeStrings(section, "^6^!^6^", key);
        
        HashMap<String, Object> cache = this.valueCache;
        if (cache != null)
        {
          Object cache2 = cache.get(cacheKey);
          if (cache2 != null)
          {
            this.lock.readLock().unlock();
            return cache2;
          }
        }
        
        CmsEntry entry = null;
        if ((this.configMap != null) && (!TextUtils.isEmpty(section)))
        {
           entry = this.configMap.get(section);
        }
        
        if (entry == null)
        {
          this.lock.readLock().unlock();
          return defaultValue;
        }
        
        if (entry.status != 1)
        {
          this.lock.readLock().unlock();
          return defaultValue;
        }
        
        String value = entry.res;
        if (!TextUtils.isEmpty(value))
        {
          try
          {
            JSONObject jsonObject = new JSONObject(value);
            // opt gives null for an absent key, so the default is returned and nothing is cached;
            // the next lookup parses res again.
            Object opt = jsonObject.opt(key);
            if (opt != null)
            {
              HashMap<String, Object> cache3 = this.valueCache;
              if (cache3 != null)
              {
                cache3.put(cacheKey, opt);
              }
              
              defaultValue = (T) opt;
            }
            this.lock.readLock().unlock();
          }
          catch (Exception e)
          {
            e.printStackTrace();
            this.lock.readLock().unlock();
            
            String str = "CmsPullManager: getValue-> Exception；section = " + section + "；key = " + key + ";" + e.getMessage();
            AppHelper.logCms(str);
          }
        }
        else
        {
          this.lock.readLock().unlock();
        }
        return defaultValue;
    }
    
    /**
     * Expects an array of objects with key, res and status; absent fields read as empty text or 0,
     * and a later element with the same key replaces an earlier one. E.g.
     * {"key":"a","res":"{\"x\":1}"} gets status 0, so getValue("a","x",d) returns d. Empty text or
     * an empty array changes nothing, and malformed text is logged.
     */
    public final void parseJsonConfig(String json) {
        if (!TextUtils.isEmpty(json))
        {
          try
          {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() > 0)
            {
              HashMap<String, CmsEntry> hashMap = new HashMap<String, CmsEntry>();
              
              for (int i = 0; i < jsonArray.length(); i++)
              {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                CmsEntry entry = new CmsEntry();
                
                String entryKey = jsonObject.optString("key");
                entry.key = entryKey;
                
                String entryRes = jsonObject.optString("res");
                entry.res = entryRes;
                
                int entryStatus = jsonObject.optInt("status");
                entry.status = entryStatus;
                
                hashMap.put(entryKey, entry);
              }
              
              updateConfigMap(hashMap);
            }
          }
          catch (JSONException jsonException)
          {
            String str = "CmsPullManager: jsonToMap-> JSONException = " + jsonException.getMessage();
            AppHelper.logCms(str);
            jsonException.printStackTrace();
          }
        }
    }
    
    public void loadDataFromFile(BaseParamsConfig config) {
        
        // Accepts config when no params are held yet or when config.changeFlag is 1, so an
        // unchanged config is not loaded twice.
        if ((fileLoader == null) || (config == null) || ((params != null) && (config.changeFlag != 1)))
        {
          AppHelper.logCms("CmsPullManager: loadDataFromFile-> mFileRunnable = null | params = null");
          return;
        }
        
        params = config;

        fileLoader.paramsConfig = config;

        ThreadUtils.postCpu(fileLoader);
        // delayFlag 1 lets the next loadDataFromNet go out; changeFlag -1 blocks this config until
        // its flag is set back to 1.
        params.delayFlag = 1;
        params.changeFlag = -1;
    }
    
    public void loadDataFromNet() {
         if ((netLoader == null) || (params == null) || (appContext == null) || (!alarmMode) || (!NetworkMonitor.networkConnected()))
         {
              AppHelper.logCms("CmsPullManager: loadDataFromNet-> mNetRunnable == null | mParams == null | 非ui进程 | 没网");
             return;
         }
         
         // Allows one network load per file load: the flag that loadDataFromFile sets to 1 is
         // reset to -1 here.
         if (params.delayFlag == 1)
         {
              netLoader.paramsConfig = params;

              ThreadUtils.postIo(netLoader);
              params.delayFlag = -1;
         }
    }
    
    public static class InstanceHolder {
        public static CmsConfigManager INSTANCE = new CmsConfigManager(null);
    }
}
