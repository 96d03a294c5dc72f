package brilatia;

import com.app.livesdk.R;
import com.torrovex.video.chat.gift_v2.brilatia.BrilaTiaMallFragment;

import app.context.AppState;
import app.ui.toast.ToastUtils;

/** The answer to saving a custom gift design: a failure shows the generic failure toast. */
public class BrilaTiaSaveCallback implements app.api.ResultCallback {

    public final BrilaTiaMallFragment fragment;

    public BrilaTiaSaveCallback(BrilaTiaMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int result, Object data) {
        if (result != 1) {
            ToastUtils.showResource(AppState.getContext(), R.string.operate_failed, 0);
        }
    }
}
