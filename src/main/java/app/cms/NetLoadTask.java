/*
 * Fetches the config over HTTP and passes the result to its callback, which the manager wires to
 * NetDataListener. The URL is built once per params object and cached in serverKey. alternateUrl
 * picks the primary or secondary base, and a query carrying the server hash is appended.
 * CmsNetHelper.fetchData is tried first, then a manual send with retries. Only a result with both
 * JSON and hash non-empty is passed on; anything else reaches the callback as null.
 */
package app.cms;

import android.content.Context;
import android.text.TextUtils;

import com.app.cms_cloud_config.base.BaseParamsConfig;
import com.app.common.http.HttpManager;
import com.app.common.http.HttpMsg;

import app.base.BaseLoadTask;
import app.cms.net.CmsNetHelper;
import app.common.helper.AppHelper;
import app.homepage.data.DualItemStore;
import callbacks.ResultCallback;
import config.ApiUrls;

public class NetLoadTask
extends BaseLoadTask
{
  /**
   * Copied from CmsConfigManager.realtimeMode; true selects the primary URL.
   */
  public boolean alternateUrl;
  
  public NetLoadTask(Context context, ResultCallback callback)
  {
    super(context, callback);
  }
  
  @Override
  public void execute() {
    Context context = this.context;
    if (context == null || this.paramsConfig == null) {
      return;
    }
    
    BaseParamsConfig config = this.paramsConfig;
    if (this.alternateUrl) {
      // serverKey is kept once set, so a later change of server hash doesn't alter the URL for
      // this params object.
      if (TextUtils.isEmpty(config.serverKey))
      {
        config.serverKey = (ApiUrls.cmsConfigUrlPrimary + config.buildQueryString(config.getServerHashKey(context)));
      }
    }
    else if (TextUtils.isEmpty(config.serverKey))
    {
      config.serverKey = (ApiUrls.cmsConfigUrlSecondary + config.buildQueryString(config.getServerHashKey(context)));
    }
    
    String str = config.serverKey;
    
    DualItemStore response = CmsNetHelper.fetchData(str, 2000, 3);
    
    if (response == null) {
      int i = 0;
      while (true) {
        HttpMsg request = new CmsNetHelper.CmsRequest(str);
        CmsNetHelper.ResponseListener responseListener = new CmsNetHelper.ResponseListener(null);
        request.setListener(responseListener);
        String body = null;
        try
        {
          HttpManager.send(request);
          body = responseListener.body;
        }
        catch (Exception e)
        {
          e.printStackTrace();
          
          // retry only failed sends, at most 3 more times
          if (++i <= 3) {
            continue;
          }
        }
        
        // An empty body after the send leaves response null.
        if (!TextUtils.isEmpty(body))
          response = CmsNetHelper.parseData(body);
        break;
      }
    }

    if (response != null)
    {
      boolean complete = false;
      
      if ((!TextUtils.isEmpty((String) response.firstStore)) && (!TextUtils.isEmpty((String) response.secondStore)))
      {
        complete = true;
      }
      
      if (!complete)
      {
        response = null;
      }
    }
    
    StringBuilder sb = new StringBuilder();
    sb.append("NetRunnable: loadData ->");
    sb.append(str);
    AppHelper.logCms(sb.toString());
    
    if (this.callback != null)
    {
      ResultCallback callback = this.callback;
      // On failure the callback gets null, which NetDataListener ignores.
      callback.onResult(response);
    }
  }
}
