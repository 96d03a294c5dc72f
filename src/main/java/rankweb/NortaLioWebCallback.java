package rankweb;

import com.app.notification.H5DialogFragment;
import com.torrovex.video.chat.presenter.nortalio.uplive.UpNortaLioPresenter;

/**
 * The ranked PK details page opened from the host's PK dialog. The page names no result, share or
 * callback the host acts on, so its answers change nothing.
 */
public class NortaLioWebCallback implements H5DialogFragment.H5Callback {
    public final UpNortaLioPresenter presenter;

    public NortaLioWebCallback(UpNortaLioPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(int code, String json) {
    }

    @Override
    public void onShare(String url, int type, String title) {
    }

    @Override
    public void onCallback(String json, String timer) {
    }
}
