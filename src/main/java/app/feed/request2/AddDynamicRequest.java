/*
 * Sends a new feed post to the /feed-app/v1/feed/add endpoint and turns the reply into a
 * DynamicBean. The constructor keeps the post content and the map of mentioned users, then signs
 * the request. getPostTextParam flattens both into form fields and encodes them with ParamEncoder:
 * area, text, at_uids and at_obj, plus optional pics, video and tags. onRawResultContent parses
 * the reply, stores the bean with setResultObject and returns 1 on success or 2 on any failure.
 */
package app.feed.request2;

import android.text.TextUtils;

import app.params.ParamEncoder;

import com.app.follow.bean.DynamicAtBean;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.DynamicContentBean;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.google.gson.Gson;

import app.global.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  发动态
 * */
public class AddDynamicRequest extends SessionManager.SessionHttpMsg {
        public DynamicContentBean content;
        /**
         * Mentioned users. Only the values are read and the keys are never sent. It may be null or
         * empty, which yields "[]" for at_uids and "{}" for at_obj.
         */
        public HashMap<String,DynamicAtBean> atUsers;
        /**
         * Used only by onRawResultContent, to map the reply's data JSON onto DynamicBean.
         */
        public Gson gson = new Gson();
        public AddDynamicRequest(DynamicContentBean content, HashMap<String,DynamicAtBean> atUsers){
            super(false);
            this.content = content;
            this.atUsers = atUsers;
            addSignature();
        }

        @Override
        public String getBaseUrl() {
            return StringUtils.buildUrl(new StringBuilder(), "/feed-app/v1/feed/add");
        }

        @Override
        public Map<String, String> getGetTextParam() {
            return null;
        }

        @Override
        public String getPostTextParam() {
            HashMap<String,String> params = new HashMap<>();
            // Area is read from the current account each time the body is built, so it reflects
            // the account at build time rather than at construction.
            params.put("area", AccountManager2.INSTANCE.getCurrentAccount().area);
            //动态文本
            params.put("text",content.getText());
            HashMap<String,DynamicAtBean> atUserMap = atUsers;
            String atUsers1= "";//@ 用户ID
            JSONArray uidArray = new JSONArray();
            if (atUserMap != null && atUserMap.size() != 0) {
                for (Map.Entry<String, DynamicAtBean> entry : atUserMap.entrySet()) {
                    uidArray.put(entry.getValue().getUser_id());
                }
            }
            // HashMap iteration order is unspecified, so the ids in this array are not necessarily
            // in the order the users were mentioned; with no mentions the string is "[]".
            atUsers1 = uidArray.toString();
            params.put("at_uids",atUsers1);
            String jsonString= "";//at对象
            HashMap<String,DynamicAtBean> results = atUserMap;
            JSONObject jsonObject = new JSONObject();
            if (results != null && results.size() != 0) {
                try {
                        // The outer try covers jsonObject.put. A failure there stops the loop and
                        // keeps the entries added so far.
                        for (Map.Entry<String, DynamicAtBean> entry : results.entrySet()) {
                            JSONObject atJson = null;
                            DynamicAtBean at = entry.getValue();
                            if (at != null) {
                                JSONObject item = new JSONObject();
                                try {
                                    item.put("user_id", at.getUser_id());
                                    item.put("nickname", at.getNickName());
                                    item.put("tag", at.getAtType());
                                    atJson = item;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (atJson != null) {
                                // Entries are keyed by nickname, so two mentioned users with the
                                // same nickname leave only the one visited last; null values were
                                // skipped above.
                                jsonObject.put(entry.getValue().getNickName(), atJson);
                            }
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            jsonString = jsonObject.toString();
            params.put("at_obj",jsonString);
            //图片地址数组
            if(content.getPic() != null){
                // Sent only when a picture list exists; an empty list still sends the array built
                // from it.
                params.put("pics",DynamicContentBean.buildArrayFromPicList(content.getPic()).toString());
            }
            //视频地址
            if(content.getVideo() !=null){
                params.put("video_url",content.getVideo().getVideo_url());
                params.put("video_cover_url",content.getVideo().getCover_url());
                // The duration is multiplied by 1000 and sent as a decimal string, so 15 becomes
                // "15000".
                params.put("video_duration",""+Integer.valueOf(content.getVideo().getDuration())* 1000);
            }
            // Tags are left out when null or empty rather than sent blank.
            if (!TextUtils.isEmpty(content.getTags())){
                params.put("tags",content.getTags());
            }
            return ParamEncoder.encode(params);
        }

        @Override
        public int onRawResultContent(String rawContent) {
            if(TextUtils.isEmpty(rawContent)){
                return 2;
            }
            try {
                JSONObject jsonObject = new JSONObject(rawContent);
                int status = jsonObject.optInt("status");
                // Any status other than 200 is a failure, including a missing status, which optInt
                // reads as 0.
                if(status != 200){
                    return 2;
                }
                String data = jsonObject.optString("data");
                if(data != null){
                    DynamicBean basicInfo = gson.fromJson(data, DynamicBean.class);
                    //添加自己的参数到basicInfo里面去
                    basicInfo.fillOtherData(data);
                    this.setResultObject(basicInfo);
                    return 1;
                }
            } catch (JSONException e) {
                // Malformed JSON falls through to the failure return below.
                e.printStackTrace();
            }

            return 2;
        }
    }
