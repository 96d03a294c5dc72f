/*
 * Stores a device-forbidden flag in preferences based on the "devicesstatus" value in a server
 * response.
 */
package app.startup;

import com.app.BloodEyeApplication;

import app.api.ResultCallback;
import app.util2.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceForbiddenCallback implements ResultCallback {

    /**
     * The argument is ignored, and the class keeps no state.
     */
    public DeviceForbiddenCallback(SessionHolder sessionHolder) {
    }

    @Override
    public void onResult(int status, Object result) {
        // Only status 200 is handled, and the result is expected to be a JSON string. Other types
        // fail the cast, and a missing "data" or "devicesstatus" key ends in the caught
        // JSONException.
        if (status == 200){
            try {
                JSONObject devicesObject = new JSONObject((String)result);
                JSONObject dataObject = (JSONObject) devicesObject.getJSONObject("data");
                String devicesStatus = dataObject.getString("devicesstatus");
                // The flag is set true for "1" and false for "0". Any other value leaves the
                // stored flag unchanged.
                if (devicesStatus.equals("1")){
                    PrefsStore prefs = PrefsStore.getInstance(BloodEyeApplication.instance);
                    prefs.editor.putBoolean("device_forbidden", true);
                    prefs.putValue("device_forbidden", Boolean.TRUE);

                }else if (devicesStatus.equals("0")){
                    PrefsStore prefs = PrefsStore.getInstance(BloodEyeApplication.instance);
                    prefs.editor.putBoolean("device_forbidden", false);
                    prefs.putValue("device_forbidden", Boolean.FALSE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
