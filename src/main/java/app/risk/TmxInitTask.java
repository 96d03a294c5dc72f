/*
 * Configures and starts the profiling SDK and records success in TmxManager.initialized; on
 * success it starts a profile through the owning manager. Any exception during setup leaves
 * initialized false, keeps the exception message for the log line and skips profiling.
 */
package app.risk;

import com.ralviria.recordlib.service.util.LogHelper;
import com.dalsalio.TrustDefender.TMXConfig;
import com.dalsalio.TrustDefender.TMXProfiling;
import com.dalsalio.TrustDefender.TMXProfilingConnections.TMXProfilingConnections;

import java.util.concurrent.TimeUnit;

import app.context.AppState;
import app.pay.CommonUtils2;

public class TmxInitTask
  implements Runnable
{
  public final TmxManager manager;
  
  public TmxInitTask(TmxManager paramTmxManager)
  {
    manager = paramTmxManager;
  }
  
  @Override
  public void run()
  {
    String str = "";
    try
    {
      TMXProfilingConnections localConnections = new TMXProfilingConnections();
      TimeUnit localTimeUnit = TimeUnit.SECONDS;
      // Connections time out after 20 seconds and are retried up to 3 times; the profile itself
      // times out after 10 seconds.
      TMXProfilingConnections localProfilingConnections = localConnections.setConnectionTimeout(20, localTimeUnit).setRetryTimes(3);
      TMXConfig localTMXConfig = new TMXConfig().setOrgId("YOUR_TMX_ORG_ID").setFPServer("profiling.example").setContext(AppState.getContext()).setProfilingConnections(localProfilingConnections).disableOption(32768L).setProfileTimeout(10, localTimeUnit);
      TMXProfiling.getInstance().init(localTMXConfig);
      TmxManager.initialized = true;
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      localIllegalArgumentException.printStackTrace();
      TmxManager.initialized = false;
      str = localIllegalArgumentException.getMessage();
    }
    catch (IllegalStateException localIllegalStateException)
    {
      localIllegalStateException.printStackTrace();
      TmxManager.initialized = false;
      str = localIllegalStateException.getMessage();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      TmxManager.initialized = false;
      str = localException.getMessage();
    }
    // doProfile runs on this same thread right after setup, and it still applies its own consent
    // and config checks.
    if (TmxManager.initialized) {
      manager.doProfile();
    }
    boolean bool = TmxManager.profiling;
    // The log line records the setup result and any caught error message, which is empty on
    // success.
    str = CommonUtils2.newBuilderWith("mSdkInit================").append(TmxManager.initialized).append("msg==").append(str).toString();
    LogHelper.d("d", str);
  }
}
