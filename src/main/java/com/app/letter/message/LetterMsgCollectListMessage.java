/*
 * Signed, session-aware HTTP request for the current user's collected messages, with the callback
 * passed in. It sends no GET parameters. The POST body carries the current account id as "tuid".
 * The response JSON is parsed into a CollectListData, which is stored with setResultObject.
 * onRawResultContent returns 1 on success and 2 for an empty body, a non-200 status or malformed
 * JSON.
 */
package com.app.letter.message;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import app.params.ParamEncoder;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LetterMsgCollectListMessage extends SessionManager.SessionHttpMsg  {

    public LetterMsgCollectListMessage(boolean requireSession, ResultCallback callback) {
        super(requireSession);
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    /**
     * The id is turned into a string by concatenation, so an id of 42 is sent as tuid "42" before
     * ParamEncoder encodes the map.
     */
    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<>();
        map.put("tuid", "" + AccountManager2.INSTANCE.getUserId());
        return ParamEncoder.encode(map);
    }

    @Override
    public  String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/message/collectList");
    }

    @Override
    public int onRawResultContent(String rawContent) {
        // 2 is the failure code; both success and failure are reported only through this return
        // value.
        if (TextUtils.isEmpty(rawContent)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(rawContent);
            // optInt returns 0 when "status" is missing, so a response without it is treated as a
            // failure, the same as any non-200 value.
            if (jsonObject.optInt("status") != 200) {
                return 2;
            }
            // Example: {"status":200,"data":{"list":[],"allow_count":5,"collect_count":0}} gives
            // an empty list, allowCount 5, collectCount 0, and a return of 1.
            CollectListData collectListData = new CollectListData();
            JSONObject dataObject = jsonObject.optJSONObject("data");
            ArrayList<MsgCollectResult> resultList = new ArrayList<>();
            JSONArray list = dataObject.optJSONArray("list");
            for(int i=0;i<list.length();i++) {
                JSONObject infoObj = list.optJSONObject(i);
                MsgCollectResult collectResult = new MsgCollectResult();
                // Missing numeric keys default to 0, and missing string keys come back from
                // optString as "".
                collectResult.setAddtime(infoObj.optLong("addtime", 0));
                collectResult.setCollect_id(infoObj.optString("collect_id"));
                collectResult.setUid(infoObj.optString("uid"));
                collectResult.setSource_type(infoObj.optInt("source_type", 0));
                collectResult.setSource_id(infoObj.optString("source_id"));
                String content = infoObj.optString("content");
                if (content != null){
                    try {
                        // Strips every carriage return and line feed, so "a\r\nb" is stored as
                        // "ab".
                        content = content.replaceAll("[\\r\\n]", "");
                    } catch (Exception e) {
                        content = "";
                    }
                }
                // the converted value is not kept; the stored content only has line breaks removed
                content.replaceAll("\\*","+").replaceAll("-", "/").replaceAll("\\.", "=");
                collectResult.setContent(content);
                resultList.add(collectResult);
            }

            collectListData.list = resultList;
            collectListData.allowCount = dataObject.optInt("allow_count");
            collectListData.collectCount = dataObject.optInt("collect_count");
            setResultObject(collectListData);
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

    /**
     * Result holder handed to setResultObject. Its list is null until a response is parsed, and
     * the counts stay 0 when the keys are missing.
     */
    public static class CollectListData{
        public ArrayList<MsgCollectResult> list;
        public int allowCount = 0; //允许收藏总数
        public int collectCount = 0; //当前收藏数
    }

    /**
     * One collected entry, filled field by field from a list element by onRawResultContent.
     */
    public static class MsgCollectResult implements Serializable {
        /**
         * The fixed serialVersionUID stops Java serialization from deriving the id from the class
         * shape. Streams written before a field is added can still be read, with the new fields
         * left at their defaults.
         */
        private static final long serialVersionUID = -1;
        private String collect_id;
        private String uid;
        private int source_type;
        private String source_id;
        private long addtime;
        private String content;

        public long getAddtime() {
            return addtime;
        }

        public String getCollect_id() {
            return collect_id;
        }

        public String getContent() {
            return content;
        }

        public String getSource_id() {
            return source_id;
        }

        public int getSource_type() {
            return source_type;
        }

        public String getUid() {
            return uid;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public void setCollect_id(String collect_id) {
            this.collect_id = collect_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }

        public void setSource_type(int source_type) {
            this.source_type = source_type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "collect_id='" + collect_id + '\'' +
                    ", uid='" + uid + '\'' +
                    ", source_type=" + source_type +
                    ", source_id='" + source_id + '\'' +
                    ", addtime=" + addtime +
                    ", content='" + content + '\'' +
                    '}';
        }
    }
}
