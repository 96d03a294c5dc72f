package tqav;

import app.api.ResultCallback;

import com.torrovex.video.chat.vcall.sevencontrol.NineVcallHostControl;

/**
 * The answer to the host's "no one on the seats" report (SetNullTqavUserRequest); the host
 * control names no step to take on it.
 */
public class NullTqavUserCallback implements ResultCallback {
    public final NineVcallHostControl host;

    public NullTqavUserCallback(NineVcallHostControl host) {
        this.host = host;
    }

    @Override
    public void onResult(int code, Object result) {
    }
}
