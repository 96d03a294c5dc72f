/*
 * Reports a task type to the task ready endpoint and reads a status number from the reply's data
 * object into a TaskReadyResult. Two constructors exist: one signs only, and the other also
 * registers a callback. When the outer status is 200 and data is present, onRawResultContent
 * stores the result and returns 1; otherwise it returns 2.
 */
package app.legion.api;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskReadyRequest extends SessionHttpMsg {
    /**
     * Posted unchanged under the key taskType.
     */
    public final String taskType;

    public TaskReadyRequest(String taskType) {
        super(true);
        this.taskType = taskType;
        this.addSignature();
    }

    /**
     * Same as the one-argument constructor, but the callback is set after the signature is added.
     */
    public TaskReadyRequest(String taskType, ResultCallback result) {
        super(true);
        this.taskType = taskType;
        this.addSignature();
        setCallback(result);
    }



    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/legion/v1/task/ready");
    }



    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap();
        map.put("taskType", taskType);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("status");
            if (status != 200) {
                return 2;
            }
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            if(jsonObject1!=null){
                TaskReadyResult result2 = new TaskReadyResult();
                jsonObject1.optInt("count");
                // This is the status inside data, separate from the outer reply status already
                // checked for 200; it reads 0 when the key is absent.
                result2.status = jsonObject1.optInt("status");
                setResultObject(result2);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    @Override
    public Map<String,String> getGetTextParam() {

        return null;
    }

    /**
     * Holds only the inner data status.
     */
    public static class TaskReadyResult {
        public int status;
    }
}
