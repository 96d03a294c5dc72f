/*
 * Runs device profiling through the SDK and keeps the session id it returns. doProfile starts a
 * profile only when privacy consent and the tmx open switch allow it and no profile is already
 * running, which the static profiling flag tracks. ProfileEndNotifier clears that flag when the
 * SDK reports completion. For an OK result with a non-empty id, it posts to the main handler to
 * store the id on the InstanceHolder instance and in preferences.
 */
package app.risk;

import android.text.TextUtils;

import com.app.live.utils.AppHelper;
import app.jsbridge.AppHelper2;
import com.ralviria.recordlib.service.util.LogHelper;
import com.dalsalio.TrustDefender.TMXEndNotifier;
import com.dalsalio.TrustDefender.TMXProfiling;
import com.dalsalio.TrustDefender.TMXProfilingHandle;
import com.dalsalio.TrustDefender.TMXProfilingOptions;
import com.dalsalio.TrustDefender.TMXStatusCode;

import app.global.StringUtils;
import app.pay.CommonUtils2;
import app.context.AppState;
import app.util2.PrefsStore;

import java.util.ArrayList;
import java.util.Objects;

import app.logging.MainHandler;

import app.util4.ConfigHelper;

public class TmxManager
{
  /**
   * Volatile because it is set by the caller of doProfile and cleared from the SDK completion
   * callback.
   */
  public static volatile boolean profiling;
  public static volatile boolean initialized;
  /**
   * Starts empty and is written only from a successful completion, on the main handler.
   */
  public String sessionId = "";
  /**
   * Holds the id returned when a profile starts, or an empty string if the SDK gave none.
   */
  public String profileSessionID = "";
  
  public final boolean canProfile()
  {
    Objects.requireNonNull((AppHelper2)AppState.sessionListener);
    boolean authorized = AppHelper.isPrivacyAuthorized();
    // As with the black-box switch, only a value of exactly 1 enables profiling, and 1 is the
    // default.
    int i = 1 == ConfigHelper.getInt("tmx", "open", 1) ? 1 : 0;
    return authorized && i != 0;
  }
  
  public void doProfile()
  {
    if ((canProfile()) && (!profiling))
    {
      // Set before the SDK call so that overlapping calls return early; only complete clears it,
      // so a throw from profile leaves it set.
      profiling = true;
      String str = "";
      try
      {
        ArrayList<String> localArrayList = new ArrayList();
        TMXProfilingOptions localTMXProfilingOptions = new TMXProfilingOptions().setCustomAttributes(localArrayList);
        TMXProfiling localTMXProfiling = TMXProfiling.getInstance();
        ProfileEndNotifier localProfileEndNotifier = new ProfileEndNotifier(null);
        profileSessionID = localTMXProfiling.profile(localTMXProfilingOptions, localProfileEndNotifier).getSessionID();
        // A null or empty id is stored as "", which keeps the field non-null.
        if (!TextUtils.isEmpty(profileSessionID)) {
          str = profileSessionID;
        }
        profileSessionID = str;
      }
      catch (Exception localException)
      {
        StringBuilder localStringBuilder = androidx.constraintlayout.core.widgets.analyzer.a_2.s(localException, "doProfile : error");
        localStringBuilder.append(localException.getMessage());
        LogHelper.d("d", localStringBuilder.toString());
      }
    }
  }
  
  public static class InstanceHolder
  {
    /**
     * Created when the holder class is first accessed; the completion callback writes to this
     * instance, so a manager created any other way never receives a session id.
     */
    public static final TmxManager instance = new TmxManager();
  }
  
  public static class ProfileEndNotifier
    implements TMXEndNotifier
  {
    public ProfileEndNotifier(TmxInitTask paramTask) {}
    
    @Override
    public void complete(TMXProfilingHandle.Result paramResult)
    {
      // Cleared before any status check, so a failed or null result still allows the next profile
      // to start.
      TmxManager.profiling = false;
      try
      {
        if (paramResult != null)
        {
          boolean bool = TmxManager.profiling;
          LogHelper.d("d", "ProfileEndNotifier : sessionID = " + paramResult.getSessionID() + " \uff1blabel = " + paramResult.getStatus().toString());
        }
        // Only a TMX_OK status with a non-empty id updates the stored session; any other outcome
        // is only logged.
        if ((paramResult != null) && (paramResult.getStatus() == TMXStatusCode.TMX_OK))
        {
          final String sessionID = paramResult.getSessionID();
          String str = paramResult.getStatus().toString();
          String desc = paramResult.getStatus().getDesc();
          boolean bool = TmxManager.profiling;
          LogHelper.d("d", "complete: sessionID = " + sessionID + " \uff1blabel = " + str + " \uff1b desc = " + desc);
          if (!TextUtils.isEmpty(sessionID)) {
            MainHandler.post2(new Runnable()
            {
              @Override
              public void run()
              {
                boolean bool = TmxManager.profiling;
                TmxManager localManager = InstanceHolder.instance;
                String newSessionId = sessionID;
                Objects.requireNonNull(localManager);
                // Logs the previous id before it is replaced.
                StringUtils.logAppended(new StringBuilder().append("SetBloodEyeApplication==="), localManager.sessionId, "TMXManager");
                localManager.sessionId = newSessionId;
                PrefsStore localPrefsStore = PrefsStore.getInstance(AppState.getContext());
                localPrefsStore.editor.putString("tmx_session_id", newSessionId);
                localPrefsStore.applyString("tmx_session_id", newSessionId);
              }
            });
          }
        }
      }
      catch (Exception paramException)
      {
        paramException.printStackTrace();
        boolean bool = TmxManager.profiling;
        LogHelper.d("d", CommonUtils2.newBuilderWith("ProfileEndNotifierError = ").append(paramException.getMessage()).toString());
      }
    }
  }
}
