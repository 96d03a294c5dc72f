/*
 * Gets a device black-box token from the fingerprint SDK and stores it in the application object
 * and in preferences. initBlackBox limits requests with a running flag and a last-run timestamp.
 * The SDK callback moves to the main handler, clears the flag, records the time and stores any
 * non-empty token. getBlackBoxId reads the stored value back through the session listener.
 */
package app.risk;

import android.text.TextUtils;

import app.jsbridge.AppHelper2;

import app.context.AppState;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.inter.FMCallback;

import com.app.BloodEyeApplication;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.HashMap;
import java.util.Objects;

import app.logging.MainHandler;
import app.pay.CommonUtils2;
import app.util2.PrefsStore;

import app.util4.ConfigHelper;

public class BlackBoxManager
{
  /**
   * Set when a request starts and cleared only inside the callback, so a callback that never fires
   * blocks all later requests.
   */
  public static volatile boolean running;
  public static volatile long sLastTime;
  
  public static String getBlackBoxId()
  {
    return ((AppHelper2)AppState.sessionListener).getTongdunBlackBox();
  }
  
  public static void initBlackBox()
  {
    int i = 1;
    // A value other than 1 for the open switch turns the feature off; 1 is also the default.
    if (1 != ConfigHelper.getInt("tongdunv2", "open", 1)) {
      i = 0;
    }
    if (i == 0) {
      return;
    }
    // Ask for a new black box at most every ten minutes.
    if ((System.currentTimeMillis() - sLastTime >= 600000L) && (!running))
    {
      // Raised before the SDK call so that a second call made before the callback arrives is
      // skipped; because sLastTime starts at 0, the first call passes the interval check.
      running = true;
      HashMap localObject = new HashMap();
      localObject.put(FMAgent.OPTION_SKIP_GPS, Boolean.valueOf(true));
      localObject.put(FMAgent.OPTION_DOMAIN, "https://usfp.tongdun.net");
      FMAgent.initWithCallback(AppState.getContext(), FMAgent.ENV_PRODUCTION, localObject, new FMCallback()
      {
        @Override
        public void onEvent(final String blackBox)
        {
          MainHandler.post2(new Runnable()
          {
            @Override
            public void run()
            {
              running = false;
              sLastTime = System.currentTimeMillis();
              if (!TextUtils.isEmpty(blackBox))
              {
                AppState.SessionListener localHelper = AppState.sessionListener;
                String str = blackBox;
                Objects.requireNonNull((AppHelper2)localHelper);
                BloodEyeApplication localApplication = BloodEyeApplication.instance;
                // Preferences are rewritten only when the token has changed, but the in-memory
                // copy is set either way.
                if (!localApplication.tdBlackBox.equals(str))
                {
                  LogHelper.d("TDManager", CommonUtils2.newBuilderWith("SetBloodEyeApplication===").append(localApplication.tdBlackBox).toString());
                  PrefsStore localPrefsStore = PrefsStore.getInstance(localApplication.getApplicationContext());
                  localPrefsStore.editor.putString("td_black_box", str);
                  localPrefsStore.applyString("td_black_box", str);
                }
                localApplication.tdBlackBox = str;
              }
            }
          });
          blackBox.length();
        }
      });
    }
  }
}
