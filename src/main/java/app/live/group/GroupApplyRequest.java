/*
 * Builds a POST to /groupLive/applyOrCancel carrying the live video id, an operation type, a
 * target uid and device details (CPU cores, frequency and total memory). The two constructors
 * differ only in whether join type and index are given; the shorter one sends 0 for both. After
 * build(), onRawResultContent turns any parsable reply into an ApplyResult, reading the data
 * fields only when status is 200.
 */
package app.live.group;

import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;

import app.context.AppState;

import app.user.callbacks.UiHelper;

import app.global.StringUtils;

import app.device.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupApplyRequest extends SessionManager.SessionHttpMsg {
    
    public String vid;
    public int joinType;
    public int index;
    public String opUid;
    public String type;
    public String vtype;
    /**
     * -1 is the sentinel for leaving cameraOpen out of the request; any other value is sent.
     */
    public int cameraOpen = -1;

    public GroupApplyRequest(String vtype, String vid, String opUid, String type, int cameraOpen, ResultCallback cb) {
        super(true);
        this.vid = vid;
        this.joinType = 0;
        this.index = 0;
        this.opUid = opUid;
        this.type = type;
        this.vtype = vtype;
        this.cameraOpen = cameraOpen;
        setCallback(cb);
        build();
    }

    public GroupApplyRequest(String vtype, String vid, String opUid, String type, int jointype, int index, int cameraOpen, ResultCallback cb) {
        super(true);
        this.vid = vid;
        this.joinType = jointype;
        this.index = index;
        this.opUid = opUid;
        this.type = type;
        this.vtype = vtype;
        this.cameraOpen = cameraOpen;
        setCallback(cb);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/groupLive/applyOrCancel");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("vid", vid);
        params.put("type", type);
        params.put("opUid", opUid);
        // The UiHelper chain receives the keys vtype, jointype and index along with the params
        // map. The builder it returns has the CPU core count appended, and that text is stored
        // under cores.
        params.put("cores", UiHelper.appendIntAndPut(UiHelper.appendIntAndPut(
                UiHelper.putAndNewBuilder(params, "vtype", vtype), this.joinType, "", params, "jointype"),
                this.index, "", params, "index").append(DeviceInfo.getCpuCoreCount()).append("").toString());
        params.put("freq", DeviceInfo.getCpuFrequency() + "");
        params.put("memory", DeviceInfo.getTotalMemory(AppState.application) + "");
        if (this.cameraOpen != -1) {
            UiHelper.appendIntToMap(new StringBuilder(), this.cameraOpen, "", params, "cameraOpen");
        }

        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String content) {
        try {
            JSONObject jobj = new JSONObject(content);
            int status = jobj.optInt("status");
            // Any parsable reply returns 1 with an ApplyResult, even when the status is not 200.
            // Callers must check result.status, because result and curPosition stay 0 unless the
            // status is 200 and data is an object.
            ApplyResult result = new ApplyResult();
            result.status = status;
            JSONObject data = jobj.optJSONObject("data");
            if (data != null && status == 200) {
                result.result = data.optInt("result");
                data.optInt("jointype");
                result.curPosition = data.optInt("curposition");
            }
            setResultObject(result);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            // For unparsable text, the result object is the Integer -1 rather than an ApplyResult,
            // so callers must check its type before casting.
            setResultObject(-1);
            return 2;
        }
    }

    /**
     * Carries the reply's status and, only for status 200 with a data object, the server's result
     * and curposition values.
     */
    public static class ApplyResult {
        public int status;
        public int result;
        public int curPosition;
    }
}
