/*
 * Sends a say-hello request for a list of nearby users and turns the reply into a map from each
 * user id to its greeting text. The POST body carries the current user id, the target ids joined
 * by commas, the scene and a from flag; there are no GET parameters. Parsing prefers each user's
 * own text from content_list and falls back to the shared content text. The result object is that
 * map, or an error code when status is "400".
 */
package app.user.callbacks;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbySayHelloRequest extends SessionManager.SessionHttpMsg
{
    public final List<String> userIds;
    public final int scene;
    public final boolean fromFlag;

    public NearbySayHelloRequest(ResultCallback callback, List<String> userIds, int scene, boolean fromFlag)
    {
        super(true);
        this.userIds = userIds;
        this.scene = scene;
        this.fromFlag = fromFlag;
        setCallback(callback);
        setCanBatch(true);
        setSenorsReport(true);
        build();
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<>();
        map.put("tuid", AccountManager2.INSTANCE.getUserId());
        // Joins the ids with commas and no trailing comma: [a, b, c] gives "a,b,c" and [a] gives
        // "a". A null or empty list leaves uids as null.
        String userIdsStr = null;
        if (userIds != null && userIds.size() > 0)
        {
            for (int i = 0; i < userIds.size(); i++)
            {
                if (i == userIds.size() - 1)
                {
                    if (userIdsStr == null)
                    {
                        userIdsStr = userIds.get(i);
                    }
                    else
                    {
                        userIdsStr += userIds.get(i);
                    }
                }
                else
                {
                    if (userIdsStr == null)
                    {
                        userIdsStr = userIds.get(i) + ",";
                    }
                    else
                    {
                        userIdsStr = userIdsStr + userIds.get(i) + ",";
                    }
                }
            }
        }
        map.put("uids", userIdsStr);
        map.put("is_interest_user", scene + "");
        map.put("from", fromFlag ? "1" : "0");
        return ParamEncoder.encode(map);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
    
    @Override
    public String getBaseUrl() {
        StringBuilder builder = new StringBuilder();
        return StringUtils.appendWithKey(builder, "/Everest/v1/nearby/say_hello");
    }

    @Override
    public int onRawResultContent(String result) {

        if (TextUtils.isEmpty(result))
        {
            return 2;
        }
        try {
            JSONObject object = new JSONObject(result);
            String status = object.optString("status");
            // For status "400", returns 1 with the integer code field as the result object instead
            // of a map; optInt gives 0 when code is absent.
            if("400".equals(status))
            {
                int sterr = object.optInt("code");
                setResultObject(sterr);
                return 1;
            }
            JSONObject dataObj = object.optJSONObject("data");
            // A reply without a data object returns 2 and sets no result.
            if(dataObj == null)
            {
                return 2;
            }
            // 要关注的用户对应进行话术的Map
            Map<String, String> contentMap = new HashMap<>();
            // 服务器返回来的个性化话术的JSONObject
            JSONObject contentObj = dataObj.optJSONObject("content_list");
            // 服务器返回来的统一话术
            String unitContent = dataObj.optString("content");

            // The id list is checked only after data has been parsed; with no ids there is nothing
            // to map, so the method returns 2.
            if (userIds == null || userIds.size() == 0)
            {
                return 2;
            }

            // 服务器两种数据都为空
            if(contentObj == null && TextUtils.isEmpty(unitContent))
            {
                // An empty map is still set as the result before returning 2, so callers get a map
                // rather than nothing on this path.
                setResultObject(contentMap);
                return 2;
            }

            // 服务器只返回唯一的话术
            if(contentObj == null && !TextUtils.isEmpty(unitContent))
            {
                // 里面是我和所有要关注的用户关联的唯一话术
                for (int i = 0; i < userIds.size(); i++)
                {
                    contentMap.put(userIds.get(i), unitContent);
                }
                setResultObject(contentMap);
                return 1;
            }

            // 服务器两个数据都有,混合拼接
            for (int i = 0; i < userIds.size(); i++)
            {
                // A user's own text wins. An id that is missing from content_list or mapped to an
                // empty string gets the shared text, and is left out of the map if the shared text
                // is empty too. For example, content_list {"a":"hi"}, content "yo" and ids [a, b]
                // give {a: hi, b: yo}.
                String content = contentObj.optString(userIds.get(i));
                if (!TextUtils.isEmpty(content))
                {
                    contentMap.put(userIds.get(i) ,content);
                }
                else
                {
                    if (!TextUtils.isEmpty(unitContent))
                    {
                        contentMap.put(userIds.get(i), unitContent);
                    }
                }
            }
            setResultObject(contentMap);
        } catch (JSONException e)
        {
            // A JSONException is printed and the method still returns 1, with no result object set
            // by this call.
            e.printStackTrace();
        }
        return 1;
    }
}
