/*
 * Runs one Facebook SDK background load chosen by taskType. Type 0 sends the install event with
 * appId and appSecret, type 1 loads app gatekeepers with a null callback, and any other value
 * loads app settings. The three-argument constructor always picks type 1; the four-argument one
 * takes the type from its caller.
 */
package app.facebook;

import android.content.Context;

import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager;
import com.facebook.internal.FetchedAppGateKeepersManager;
import com.facebook.internal.FetchedAppSettingsManager;

public final class InitRunnable implements Runnable {
    public final int taskType;
    public final Context context;
    public final String appId;
    public final String appSecret;

    /**
     * Argument order differs from the four-argument constructor: the application id comes before
     * the context here and after it there.
     */
    public InitRunnable(String applicationId, Context context, String appSecret){
        this.taskType = 1;
        this.appId = applicationId;
        this.context = context;
        this.appSecret = appSecret;
    }

    public InitRunnable(Context context, String applicationId, String appSecret, int type){
        this.taskType = type;
        this.context = context;
        this.appId = applicationId;
        this.appSecret = appSecret;
    }

    @Override
    public final void run(){
        switch(taskType){
            // facebook-core 12's async loaders, through their public entries (each posts the
            // same work: the install ping under the preferences name, the gatekeepers, the app
            // settings).
            case 0:
                OnDeviceProcessingManager.sendInstallEventAsync(this.appId, this.appSecret);
                break;
            case 1:
                FetchedAppGateKeepersManager.loadAppGateKeepersAsync(null);
                break;
            default:
                FetchedAppSettingsManager.loadAppSettingsAsync();
        }
    }
}
