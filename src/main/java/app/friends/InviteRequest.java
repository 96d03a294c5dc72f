package app.friends;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import com.app.user.account.SessionManager;
import com.torrovex.video.chat.vcall.sevencontrol.ui.VcallInviteAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the server that friends were invited to watch a live: the live's vid, the invitation text
 * and the invitees' uids, with the invite source and whether the text was edited (the callers send
 * the invitation itself as a private letter). The callback hears 1 with the reply's data.
 */
public class InviteRequest extends SessionManager.SessionHttpMsg {
    public final String vid;
    public final String text;
    public final List<String> uids = new ArrayList<String>();
    public final int source;
    public final int edited;

    /** One invitee, from the exclusive list. */
    public InviteRequest(String vid, String text, String uid, ResultCallback callback) {
        super(true);
        this.vid = vid;
        this.text = text;
        this.uids.add(uid);
        this.source = 0;
        this.edited = 0;
        addSignature();
        setCallback(callback);
    }

    /** The invitees picked on the share page; edited is 1 when the user wrote the text. */
    public InviteRequest(String vid, String text, List<VcallInviteAdapter.InviteUser> invitees,
            int source, int edited, ResultCallback callback) {
        super(true);
        this.vid = vid;
        this.text = text;
        if (invitees != null) {
            for (VcallInviteAdapter.InviteUser user : invitees) {
                uids.add(user.uid);
            }
        }
        this.source = source;
        this.edited = edited;
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/tqav/invite");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("vid", vid);
        map.put("text", text);
        map.put("uids", TextUtils.join(",", uids));
        map.put("source", String.valueOf(source));
        map.put("edited", String.valueOf(edited));
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optInt("status") == 200) {
                JSONObject data = jsonObject.optJSONObject("data");
                setResultObject(data != null ? data : jsonObject);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
}
