/*
 * Holds a group's basic-info update. The byte constructor treats the top-level UTF-8 JSON object
 * as the group itself, then reads the owner, description, announcement, member count and limit,
 * invite policy, frozen flag, operator name, change list, level, operation type, notice, sid and
 * tags. buildJson writes these fields back as a flat object for encode. The Parcel constructor and
 * writeToParcel carry the same fields in one fixed order. On receipt, for groups that are not
 * legions, it reports a frozen group and marks the group read through the app callback.
 */
package com.app.letter.message.rong.notification;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.app.letter.view.BO.GroupTagInfo;

import app.letter.chat.TaskHolder;
import app.letter.chat.LetterCallback;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Message;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:grpnfybasicinfo", flag = MessageTag.ISCOUNTED)
public class GroupInfoMsgContent extends BaseNotificationMsgContent
{
    public String desc = "";
    public String announcement = "";      // 群公告
    public int count;
    public int limit;
    public int invitePolicy;
    public int frozen;
    /**
     * Starts empty, and the byte constructor appends one GroupTagInfo for each entry of the "tags"
     * array.
     */
    public ArrayList<GroupTagInfo> tags = new ArrayList<>();
    public String opName = "";
    public String chInfo = "";
    private int optType   = 0;
    /**
     * Defaults to -1. The byte constructor overwrites it with optInt("level"), which gives 0 when
     * the key is missing, so -1 remains only if parsing stops before that step.
     */
    private int glevel    = -1;
    private String notice;
    private String sid;

    public GroupInfoMsgContent(byte[] data)
    {
        super(data);
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        try {

            JSONObject jsonObj = new JSONObject(jsonStr);

            // The group fields come from the top-level object, not from a nested "grp" as in the
            // other notices. The owner id is then read from "uidowner" into uid.
            parseGroupJsonObj(jsonObj);
            uid          = jsonObj.optString("uidowner");
            desc = jsonObj.optString("desc");
            announcement = jsonObj.optString("annou");
            count        = jsonObj.optInt("mbrcnt");
            limit        = jsonObj.optInt("mbrlmt");
            invitePolicy = jsonObj.optInt("invitepolicy");
            frozen       = jsonObj.optInt("frozen");
            opName       = jsonObj.optString("opname");
            chInfo       = jsonObj.optString("chinfo");
            setGlevel(jsonObj.optInt("level"));
            setOptType(jsonObj.optInt("optype"));
            this.setNotice(jsonObj.optString("notice"));
            this.setSid(jsonObj.optString("sid"));

            JSONArray arr = jsonObj.optJSONArray("tags");
            // A missing or empty array leaves tags unchanged. Each entry becomes a GroupTagInfo,
            // and optInt and optString give 0 or empty text for missing keys.
            if (arr != null && arr.length() != 0) {
                for (int i=0; i<arr.length(); i++) {
                    JSONObject json = arr.optJSONObject(i);
                    GroupTagInfo tag = new GroupTagInfo();
                    tag.tagId   = json.optInt("tagid");
                    tag.tagName = json.optString("name");
                    tag.avatar  = json.optString("avatar");
                    tags.add(tag);
                }
            }

            super.getCUUIDFromJson(jsonObj);
        }catch (JSONException e){
            e.getMessage();
        }
    }

    @Override
    public JSONObject buildJson()
    {
        JSONObject outputJsonObj = super.buildJson();
        try {
            outputJsonObj.put("gid", gid);
            outputJsonObj.put("name", gname);
            outputJsonObj.put("avatar", gavatar);
            outputJsonObj.put("uidowner", uid);
            outputJsonObj.put("desc", desc);
            outputJsonObj.put("annou", announcement);
            outputJsonObj.put("mbrcnt", count);
            outputJsonObj.put("mbrlmt", limit);
            outputJsonObj.put("invitepolicy", invitePolicy);
            outputJsonObj.put("frozen", frozen);
            outputJsonObj.put("opname", opName);
            outputJsonObj.put("chinfo", chInfo);
            outputJsonObj.put("notice", this.getNotice());
            outputJsonObj.put("sid", this.getSid());

            // Tags are rebuilt as a new array in list order, with the same three keys the
            // constructor reads.
            JSONArray arr = new JSONArray();
            for (int i=0; i<tags.size(); i++) {
                GroupTagInfo t  = tags.get(i);
                JSONObject json = new JSONObject();
                json.put("tagid", t.tagId);
                json.put("name", t.tagName);
                json.put("avatar", t.avatar);
                arr.put(json);
            }
            outputJsonObj.put("tags", arr);

            outputJsonObj.put("type", this.getOptType());
            // The level comes from glevel, so -1 is sent when no level was ever set.
            outputJsonObj.put("level", this.getGlevel());
            outputJsonObj.put("_cuuid_", "" + _cuuid_);

            return outputJsonObj;
        } catch (JSONException e) {
            e.getMessage();
        }
        return null;
    }

    @Override
    public byte[] encode()
    {
        JSONObject jsonObj = buildJson();
        if (jsonObj != null) {
            try {
                return jsonObj.toString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static final Parcelable.Creator<GroupInfoMsgContent> CREATOR = new Parcelable.Creator<GroupInfoMsgContent>() {
        public GroupInfoMsgContent createFromParcel(Parcel source) {
            return new GroupInfoMsgContent(source);
        }

        public GroupInfoMsgContent[] newArray(int size) {
            return new GroupInfoMsgContent[size];
        }
    };
    public int getType() {
        return 2;
    }
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor, field for field:
     * the base fields, then desc through sid, then the client id last.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeToParcel(dest, desc);
        ParcelUtils.writeToParcel(dest, announcement);
        ParcelUtils.writeToParcel(dest, count);
        ParcelUtils.writeToParcel(dest, limit);
        ParcelUtils.writeToParcel(dest, invitePolicy);
        ParcelUtils.writeToParcel(dest, frozen);
        ParcelUtils.writeToParcel(dest, tags);
        ParcelUtils.writeToParcel(dest, opName);
        ParcelUtils.writeToParcel(dest, chInfo);
        ParcelUtils.writeToParcel(dest, getOptType());
        ParcelUtils.writeToParcel(dest, getGlevel());
        ParcelUtils.writeToParcel(dest, getNotice());
        ParcelUtils.writeToParcel(dest, getSid());
        ParcelUtils.writeToParcel(dest, _cuuid_);
    }

    public GroupInfoMsgContent(Parcel in) {
        super(in);
        desc         = ParcelUtils.readFromParcel(in);
        announcement = ParcelUtils.readFromParcel(in);
        count        = ParcelUtils.readIntFromParcel(in);
        limit        = ParcelUtils.readIntFromParcel(in);
        invitePolicy = ParcelUtils.readIntFromParcel(in);
        frozen       = ParcelUtils.readIntFromParcel(in);
        // Tags sit seventh after the base fields, between frozen and opName, exactly where they
        // were written.
        tags         = (ArrayList<GroupTagInfo>) ParcelUtils.readListFromParcel(in, GroupTagInfo.class);
        opName       = ParcelUtils.readFromParcel(in);
        chInfo       = ParcelUtils.readFromParcel(in);
        setOptType(ParcelUtils.readIntFromParcel(in));
        setGlevel(ParcelUtils.readIntFromParcel(in));
        this.setNotice(ParcelUtils.readFromParcel(in));
        this.setSid(ParcelUtils.readFromParcel(in));
        _cuuid_ = ParcelUtils.readFromParcel(in);
    }

    public boolean isChangeNotice(){
        // chInfo is treated as a comma-separated list, and the check looks for an entry exactly
        // equal to "4". For example, "1,4" gives true, "14" or "1, 4" gives false, and an empty or
        // null chInfo gives false.
        if (!TextUtils.isEmpty(chInfo)){
            String[] list = chInfo.split(",");
            for (String str : list) {
                if (TextUtils.equals(str, "4")) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isFrozen(){
        // Only the value 1 counts as frozen; 0, 2 or any other value gives false.
        return frozen == 1 ;
    }

    public int getGlevel()
    {
        return glevel;
    }

    public int getOptType()
    {
        return optType;
    }

    public String getNotice()
    {
        return notice;
    }

    public void setNotice(String strNotice)
    {
        notice = strNotice;
    }

    public String getSid()
    {
        return sid;
    }

    public void setSid(String sid)
    {
        this.sid = sid;
    }

    public void setGlevel(int glevel)
    {
        this.glevel = glevel;
    }

    public void setOptType(int optType)
    {
        this.optType = optType;
    }


    public void onReceiveGroupNotification(Message message){
        super.onReceiveGroupNotification(message);
        // isLegion comes from the base class, and for legion groups nothing happens beyond the
        // base handling. Otherwise a frozen group is reported as a one-element list holding gid,
        // and then the group is marked read. Both calls require the TaskHolder payload to be a
        // LetterCallback.
        if (!isLegion()){
            if (isFrozen()) {
                ((LetterCallback) TaskHolder.getInstance().payload).onGroupsFrozen(new ArrayList<>(Collections.singletonList(gid)));
            }

            ((LetterCallback) TaskHolder.getInstance().payload).markRead(gid);
        }
    }
}
