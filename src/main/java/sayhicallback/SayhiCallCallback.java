package sayhicallback;

import app.api.ResultCallback;
import app.logging.MainHandler;
import app.ui.toast.ToastUtils;

import com.app.live.activity.sayhi.fragment.SayHiFragment;
import com.app.livesdk.R;

/**
 * Result of the say-hi call: once the call went out the call button is turned off, since the
 * server allows it once; a failure shows the network error.
 */
public class SayhiCallCallback implements ResultCallback {
    public final SayHiFragment fragment;

    public SayhiCallCallback(SayHiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final int code, Object data) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!fragment.isAdded()) {
                    return;
                }
                if (code == 1) {
                    fragment.callButton.setEnabled(false);
                } else {
                    ToastUtils.showResource(fragment.getActivity(), R.string.net_err, 0);
                }
            }
        });
    }
}
