/*
 * Runs OkHttp calls delivered as messages on the looper this handler is bound to. A message whose
 * what is 1 and whose obj holds a Call is executed synchronously, and any failure is logged
 * instead of thrown.
 */
package app.hostcheck;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.app.http.check.HostChecker;

import okhttp3.Call;

// Handler that executes calls posted to its looper
public class HostCheckHandler extends Handler {
    public HostCheckHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Messages with any other what value are ignored.
        if (1 == msg.what) {
            Call sndCall = (Call) msg.obj;
            // Clearing obj drops the message's reference to the Call once it is taken.
            msg.obj = null;
            if (null != sndCall) {
                // Execute the request synchronously
                try {
                    sndCall.execute();
                } catch (Exception ex) {
                    HostChecker.logDebug("host-check", ex.toString());
                }
            }
        }
    }
}
