package brilatia;

import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.gift_v2.brilatia.BrilaTiaMallFragment;

import app.api.ResultCallback;

/** The answer to the mall page's design request; the page keeps its own selection, so it is only logged. */
public class BrilaTiaSelectCallback implements ResultCallback {

    public final BrilaTiaMallFragment fragment;

    public BrilaTiaSelectCallback(BrilaTiaMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int result, Object data) {
        LogHelper.d("BrilaTia", "design info result = " + result);
    }
}
