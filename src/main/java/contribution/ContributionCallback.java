package contribution;

import app.api.ResultCallback;
import app.legion.callback.MultiResultHandler;
import com.torrovex.video.chat.request.result.IconListResult;

/** The room contribution list's answer, parsed and handed on to the audience list's result handler. */
public class ContributionCallback implements ResultCallback {

    public final ContributionManager manager;
    public final MultiResultHandler handler;

    public ContributionCallback(ContributionManager manager, MultiResultHandler handler) {
        this.manager = manager;
        this.handler = handler;
    }

    @Override
    public void onResult(int result, Object data) {
        if (handler != null) {
            handler.onResult(result, result == 1 ? IconListResult.parse((String) data) : data);
        }
    }
}
