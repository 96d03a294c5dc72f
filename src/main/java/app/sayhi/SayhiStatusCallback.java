/*
 * Turns a ResultCallback into a say-hi list update. For result code 1, it moves to the UI thread
 * and writes the returned value as the verified flag of the item at the listener's position. It
 * then reports the event and refreshes that row.
 */
package app.sayhi;

import app.params.ParamEncoder;

import sayhi.SayhiManager;
import sayhi.callbacks.SayHiCallback;

import app.api.ResultCallback;
import app.logging.MainHandler;

import com.app.live.activity.sayhi.bean.SayhiInfo;
import com.app.user.account.AccountManager2;

import java.util.Objects;

public class SayhiStatusCallback
  implements ResultCallback
{
  public final SayhiCallback target;
  
  public SayhiStatusCallback(SayhiManager paramLoader, SayhiCallback paramListener)
  {
    target = paramListener;
  }
  
  @Override
  public void onResult(int paramInt, final Object paramObject)
  {
    // Any other result code is ignored, and the list is left unchanged.
    if (paramInt == 1) {
      MainHandler.runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          SayhiCallback localListener = target;
          if (localListener != null)
          {
            String localObject = paramObject.toString();
            SayHiCallback localSayHiCallback = (SayHiCallback)localListener;
            Objects.requireNonNull(localSayHiCallback);
            // A value that is not an integer, or a position out of range, is swallowed here; the
            // report and row refresh still run.
            try
            {
              ((SayhiInfo) localSayHiCallback.fragment.items.get(localSayHiCallback.position)).setIs_verified(Integer.valueOf(localObject));
            }
            catch (Exception e) {}
            ParamEncoder.report((byte)2, (byte)2, (byte)1, localSayHiCallback.tag, localSayHiCallback.fragment.targetUid, AccountManager2.INSTANCE.getUserId(), 1);
            // Passing a payload asks the adapter for a partial bind of this row rather than a full
            // rebind.
            localSayHiCallback.fragment.adapter.notifyItemChanged(localSayHiCallback.position, "SEN_MESSAGE_STATUS");
          }
        }
      });
    }
  }
}
