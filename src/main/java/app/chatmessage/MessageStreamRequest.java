/*
 * Session HTTP request that posts a list of name/integer pairs, encoded by ParamEncoder, to the
 * /test/messagestream path; onRawResultContent ignores the body and returns 0.
 */
package app.chatmessage;

import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import app.global.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageStreamRequest extends SessionManager.SessionHttpMsg {
    public List<Map.Entry<String,Integer>> params;
    public MessageStreamRequest(List<Map.Entry<String,Integer>> params) {
        super(false);
        this.params = params;
    }
    @Override
    public String getBaseUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        return StringUtils.appendWithKey(stringBuilder, "/test/messagestream");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }


    @Override
    public String getPostTextParam() {
        // Each integer becomes its decimal string; a repeated key keeps its last value because
        // HashMap.put overwrites, and list order is not kept.
        HashMap<String,String> map = new HashMap<>();
        for (Map.Entry<String,Integer> entry : params) map.put(entry.getKey(),entry.getValue()+"");
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String str) {
        return 0;
    }

}
