/*
 * Turns chat-log text, one JSON message per line, into ChatData lists, and tracks a window into
 * such a list while more lines are paged in. parse takes one CRLF-joined string; parse2 takes
 * separate lines and gives four objectName values a reduced shape. Both divide msgTimestamp by
 * 1000 for ordinary messages and return null only when every line failed. getPosInArray refills
 * the list from ChatLogManager or a ChatHistoryReader through parse2. It then rewrites a
 * caller-held int[3] whose third slot is the index where the next search starts.
 */
package com.torrovex.video.chat.request.result;

import android.text.TextUtils;

import app.chat.media.ChatHistoryReader;
import app.chat.media.ChatLogManager;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class ChatHistoryListResult {

    public int status;
    public ArrayList<ChatData> arrayList = new ArrayList<ChatData>();

    public boolean isSuccess() {
        return status == 200;
    }
    /**
     * These four names are routed by parse2 to NewMsgObj instead of Gson. isNewObjName returns
     * false for null, since TextUtils.equals tolerates null and no listed name is null.
     */
    private static final String[] NEW_OBJ_NAME = new String[]{"app:lowlvmsgcontent", "app:normallvmsgcontent", "app:highlvmsgcontent", "app:whitelvmsgcontent"};

    private static boolean isNewObjName(String src) {
        for (String name : NEW_OBJ_NAME){
            if(TextUtils.equals(name, src)){
                return true;
            }
        }
        return false;
    }


    /**
     * Only parse2 fills this, from the nested "content" object of a line with one of the listed
     * names.
     */
    public static class NewMsgObj{
        public String type;
        public String content;
    }

    public static class ChatData {
        public String objectName;
        public String fromUserId;
        public String toUserId;
        public String channelType;
        public String timestamp;
        public Content content;
        /**
         * For special-name entries this stays 0, because parse2 builds them by hand and never sets
         * it; getPosInArray compares these values against its target.
         */
        public long msgTimestamp;
        public NewMsgObj newMsgObj;
    }


    public static class namingInfo{
        public String uid= "";// 命名人uid
        public String username= "";// 命名人用户名
        public String headphoto= "";// 命名人头像
    }

    public static class Content {
        public String logo;

        public String rName;
        public String rUid;
        public String rLogo;
        public String content; //内容
        public String extra;
        public String name; //用户名
        public String fuid;
        public int type;
        public int color;
        public String uid;
        public String vid;
        public String autograph; //签名
        public int count;
        public String giftImage;
        public String headphotoType;
        public String message;
        public String param1;
        public String param2;
        public int isNaming;
        public namingInfo namingInfo;
        public String eggIconUrl;
        public boolean isEggRewardGiftMsg;
        public boolean isHighFive;

        public  String commonData;
        public String textShadowColor;

        public int newUserGiftStep;
        public int bozhume;

        public String lockType;
        public User user;
        public String animationType;
        public int giftcount;
        public String downloaduri; // msg中用来存储文件下载地址
        public String mmfile;
        public String fname; // msg用来文件名
        public String orderstamp;
    }

    public static class User {
        public String name;
        public String id;
        public String icon;
    }

    /**
     * pos must hold at least three ints. pos[0] and pos[1] are zeroed first, so an early return
     * leaves them 0 and pos[2] unchanged.
     */
    public static void getPosInArray(int[] pos, ArrayList<ChatData> arrayList, long target, ChatHistoryReader reader){
        int location = pos[2];
        pos[0] = 0;
        pos[1] = 0;

        ChatLogManager mananer = ChatLogManager.getInstance();
        // Because && binds tighter than ||, this returns when the list is null, or when location
        // is at or past the last index and the shared manager has nothing more. This test reads
        // ChatLogManager even when a reader is passed.
        if(arrayList == null
                || arrayList.size() <= location + 1
                && !mananer.hasMore){
            return;
        }

        // One more batch is read and appended only when the source has more and fewer than 50
        // entries remain after location. For example, with size 120 and location 80, 40 remain, so
        // a read happens. Only a successful parse2 result is appended.
        if(reader == null){
            boolean b = ChatLogManager.getInstance().hasMore && arrayList.size() - location < 50;
            //检查一下缓存 和 剩余是否小于50条，是的话，再次读取
            if(!b){
                //不用取
            }else{
                ArrayList<String> strings = mananer.readLines();
                if(strings != null){
                    ChatHistoryListResult res = parse2(strings);
                    if(res != null && res.isSuccess()){
                        arrayList.addAll(res.arrayList);
                    }
                }
            }
        }else{
            boolean b = reader.hasMore && arrayList.size() - location < 50;
            //检查一下缓存 和 剩余是否小于50条，是的话，再次读取
            if(!b){
                //不用取
            }else{
                ArrayList<String> strings = reader.readLines();
                if(strings != null){
                    ChatHistoryListResult res = parse2(strings);
                    if(res != null && res.isSuccess()){
                        arrayList.addAll(res.arrayList);
                    }
                }
            }
        }
        // When the entry here is later than target, location steps back over earlier entries equal
        // to target. For example, in [5,7,7,9] from index 3 with target 7, it ends at 1. When the
        // entry is earlier, location steps forward while the next entry is still earlier. For
        // example, in [5,6,7,9] from 0, it stops at 1. An equal entry leaves location as is.
        if(location < arrayList.size() && arrayList.get(location).msgTimestamp > target) {
            while(location > 0 && arrayList.get(location - 1).msgTimestamp == target) {
                location--;
            }
        }else if(location < arrayList.size() && arrayList.get(location).msgTimestamp < target) {
            while(location + 1 < arrayList.size() && arrayList.get(location + 1).msgTimestamp < target) {
                location++;
            }
        }

        //找到后位置
        if(location == arrayList.size() - 1){
            pos[0] = pos[2];
            pos[1] = location;
            pos[2] = location;
        }else{
            //重置最前端的位置
            pos[0] = location;
            while(location + 1 < arrayList.size() && arrayList.get(location + 1).msgTimestamp == target){
                location++;
            }
            pos[1] = location;
            pos[2] = location;
        }
    }

    /**
     * Each failing line is logged and skipped while the others are kept. An empty string splits to
     * one empty line, for which Gson returns null; the dereference then throws, and with no other
     * lines the result is null.
     */
    public static ChatHistoryListResult parse(String json) {
        String[] lines = json.split("\r\n");
        if(lines == null){
            return null;
        }
        boolean fail = false;
        Gson gson = new Gson();
        ChatHistoryListResult result = new ChatHistoryListResult();
        for(String line : lines){
            try {
                ChatData recvData = gson.fromJson(line, ChatData.class);
                // Integer division, so for example 5123 becomes 5.
                recvData.msgTimestamp = recvData.msgTimestamp / 1000;
                result.arrayList.add(recvData);
            } catch (Exception e) {
                e.printStackTrace();
                fail = true;
            }
        }
        if(fail && result.arrayList.isEmpty()){
            return null;
        }else{
            result.status = 200;
        }
        return result;
    }

    /**
     * lines must not be null, since the loop sits outside the try. Status 200 is set even when
     * some lines were dropped.
     */
    public static ChatHistoryListResult parse2(ArrayList<String> lines) {
        Gson gson = new Gson();
        boolean fail = false;
        ChatHistoryListResult result = new ChatHistoryListResult();
        for(String line : lines){
            try {
                JSONObject jsonObject = new JSONObject(line);
                String objectName = jsonObject.optString("objectName");
                // For these names only objectName, newMsgObj and an empty Content are set. If
                // "content" is missing, obj is null and the line counts as a failure.
                if(isNewObjName(objectName)){
                    ChatData recvData = new ChatData();
                    recvData.objectName = objectName;
                    Content content = new Content();
                    recvData.content = content;
                    NewMsgObj newMsgObj = new NewMsgObj();
                    JSONObject obj = jsonObject.optJSONObject("content");
                    newMsgObj.type = obj.optString("type");
                    newMsgObj.content = obj.optString("content");
                    recvData.newMsgObj = newMsgObj;
                    result.arrayList.add(recvData);
                }else{
                    ChatData recvData = gson.fromJson(line, ChatData.class);
                    recvData.msgTimestamp = recvData.msgTimestamp / 1000;
                    result.arrayList.add(recvData);
                }
            } catch (Exception e) {
                fail = true;
            } catch (OutOfMemoryError e){
            }
        }

        if(fail && result.arrayList.isEmpty()){
            return null;
        }else{
            result.status = 200;
        }
        return result;
    }
}
