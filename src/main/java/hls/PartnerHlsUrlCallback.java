package hls;

import app.api.ResultCallback;

import com.torrovex.video.chat.vcall.sevencontrol.NineVcallHostControl;

/**
 * The answer to the host's partner stream URL report (SetPartnerHlsUrlRequest); the host control
 * names no step to take on it.
 */
public class PartnerHlsUrlCallback implements ResultCallback {
    public final NineVcallHostControl host;

    public PartnerHlsUrlCallback(NineVcallHostControl host) {
        this.host = host;
    }

    @Override
    public void onResult(int code, Object result) {
    }
}
