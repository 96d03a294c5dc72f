/*
 * Requests one page of coin records for a user and room as GET parameters, and parses the JSON
 * reply into a CoinRecordList. The constructor stores uid, vid and page, registers the callback
 * and then calls build(). onRawResultContent passes the reply's "data" object to parseRecords,
 * stores the list as the result object and returns 1. Empty content, a missing "data" object or
 * any JSONException returns 2.
 */
package com.torrovex.video.chat.bonus;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.global.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BonusRecordRequest extends SessionManager.SessionHttpMsg {

    public String uid;
    public String vid;
    public int page;

    public BonusRecordRequest(String uid, String vid,int page ,ResultCallback callback) {
        super(true);
        this.uid = uid;
        this.vid = vid;
        this.page = page;
        setCallback(callback);
        build();
    }


    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/redPacket/getCoinRecords");
    }

    /**
     * The sender profile is read from "coin_sender". isNft is true only when "is_nft" is exactly
     * 1.
     */
    public static class CoinSender{
        public String uid;
        public String uname;
        public String face;
        public int verified;
        public boolean isNft;
    }
    //猩币领取记录
    public static class CoinRecord{
        public CoinSender sender;
        public int coinNumber;  //赠送猩币数量
        public int coinLeftNumber; // 剩余猩币数量
        public int coinStatus; // 猩币状态
        public String redpktId; // 红包ID
        public String coinDesc; // 猩币描述

        public String redpktUrl; // 红包连接

    }

    /**
     * records stays null when the reply has no "list" array. Otherwise it is non-null but can be
     * empty.
     */
    public static class CoinRecordList{
        public ArrayList<CoinRecord> records;
    }

    /**
     * Returns null only when data is null. A reply without a "list" array gives a CoinRecordList
     * whose records field is null. Otherwise each object element becomes a CoinRecord.
     */
    public final CoinRecordList parseRecords(JSONObject data) {

        // onRawResultContent turns this null into result 2.
        if (data == null) return null;

        CoinRecordList records = new CoinRecordList();

        JSONArray jsonArray = data.optJSONArray("list");

        if (jsonArray != null) {
            records.records = new ArrayList<>();
        }else {
            // records stays null here, but onRawResultContent still returns 1. The record
            // callbacks check for a null list, so this behaves like an empty page.
            return records;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            // optJSONObject returns null for elements that are not objects. These leave record
            // null and are skipped below.
            JSONObject recordObject = jsonArray.optJSONObject(i);
            CoinRecord record = null;
            if (recordObject != null) {
                record = new CoinRecord();
                int coinType = recordObject.optInt("coin_type"); //猩币类型
                // The optInt and optString calls return 0 or "" for missing keys, so a sparse
                // record does not throw.
                int coinNumber = recordObject.optInt("coin_number"); //猩币数量
                int coinLeftNumber = recordObject.optInt("coin_left_number"); // 剩余猩币数量
                int coinStatus = recordObject.optInt("coin_status"); //猩币状态
                String redpktId = recordObject.optString("redpkt_id"); // 红包ID
                String coinDesc = recordObject.optString("coin_desc"); //猩币描述

                String redpktUrl = recordObject.optString("redpkt_url"); // 红包链接

                record.coinNumber = coinNumber;
                record.coinLeftNumber = coinLeftNumber;
                record.coinStatus = coinStatus;
                record.redpktId = redpktId;
                record.coinDesc = coinDesc;
                record.redpktUrl = redpktUrl;

                JSONObject senderObject = recordObject.optJSONObject("coin_sender");
                CoinSender sender = null;
                if (senderObject != null) {
                    sender = new CoinSender();
                    sender.uid = senderObject.optString("uid");
                    sender.uname = senderObject.optString("uname");
                    sender.face = senderObject.optString("face");
                    int gender = senderObject.optInt("gender");
                    int level = senderObject.optInt("level");  //用户等级
                    int verified = senderObject.optInt("verified");
                    sender.verified = verified;
                    // The default of 0 means a missing key counts as not NFT. Any value other than
                    // 1 (for example 2) also gives false.
                    int isNft = senderObject.optInt("is_nft", 0);  //1 代表是nft  其他代表不是
                    sender.isNft = (isNft == 1) ? true : false;
                }
                record.sender = sender;
            }
            // Records without a "coin_sender" object are dropped. For example, a three-element
            // "list" where one entry has no sender yields two records.
            if (record != null && record.sender != null) {
                records.records.add(record);
            }
        }

        return records;
    }


    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject value = new JSONObject(content);
            // getJSONObject throws when "data" is missing or is not an object. The catch below
            // turns this into result 2.
            JSONObject data = value.getJSONObject("data");
            CoinRecordList records = parseRecords(data);
            if (records != null) {
                setResultObject(records);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 2;
    }

    @Override
    public String getPostTextParam() {
        // There is no POST body; all parameters travel in the GET map.
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> params = new HashMap<>();

        params.put("uid", this.uid);  //用户ID
        params.put("vid", this.vid); // 直播间ID
        // The page number is sent as a decimal string, for example page 3 becomes "3".
        params.put("page",this.page+"");
        return params;
    }
}
