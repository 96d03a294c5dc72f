/*
 * Posts a video id and a JSON array of host notes to the signed set-host-note endpoint and reads
 * back a set status. The constructor signs the message but calls neither build nor setCallback.
 */
package app.live.request2;

import android.text.TextUtils;

import stickerdata.ConfigItemBean;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetHostNoteRequest extends SessionManager.SessionHttpMsg {
    public List<ConfigItemBean> notes;
    public String vid;

    public static class SetHostNoteResult {
        public int setStatus;
    }

    public SetHostNoteRequest(String vid, List<ConfigItemBean> notes) {
        super(true);
        this.addSignature();
        this.vid = vid;
        this.notes = notes;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/material/setHostNote");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap();
        params.put("vid", vid);
        // Each note becomes one element through its toJson(). A null list sends "[]", and two
        // notes send a two-element array.
        JSONArray noteArray = new JSONArray();
        if (notes != null) {
            for (ConfigItemBean note : notes) {
                noteArray.put(note.toJson());
            }
        }
        // The whole array is sent as one string field, not as separate form fields.
        params.put("notelist", noteArray.toString());
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String s) {
        if (TextUtils.isEmpty(s)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(s);
            // Returns 1 with a result only for status 200 with a data object. An empty reply, any
            // other status, missing data or malformed JSON returns 2.
            if (jsonObject.optInt("status") == 200) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    SetHostNoteResult result = new SetHostNoteResult();
                    // setstatus defaults to 1 when it is absent.
                    result.setStatus = data.optInt("setstatus", 1);
                    setResultObject(result);
                    return 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
