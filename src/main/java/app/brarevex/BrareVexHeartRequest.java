/*
 * Sends a signed POST to the gameheart path that carries the video id as vid and has no query
 * parameters. The constructor configures and builds the request, the reply content is ignored and
 * failures are only logged.
 */
package app.brarevex;

import app.params.ParamEncoder;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.util.HashMap;
import java.util.Map;

public class BrareVexHeartRequest extends SessionManager.SessionHttpMsg {
    public String videoId;

    /**
     * videoId is set before build() runs. The result callback does nothing with the error code or
     * the data.
     */
    public BrareVexHeartRequest(String videoId) {
        super(true);
        this.videoId = videoId;
        setCallback(new ResultCallback() {
            @Override
            public void onResult(int errCode, Object data) {
            }
        });
        addSignature();
        setSenorsReport(true);
        build();
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/norvoRia/gameheart");
    }

    @Override
    public String getPostTextParam() {
        Map param = new HashMap();
        param.put("vid", this.videoId);
        return ParamEncoder.encode(param);
    }

    @Override
    public int onRawResultContent(String content) {
        // Returns 1 whatever the content holds.
        return 1;
    }

    @Override
    public void onError(Exception e) {
        KewlLiveLogger.log("heart error", e);
    }
}
