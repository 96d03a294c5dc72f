/*
 * Builds a LevelInfo from a level-status payload, which is a JSON array whose first element is an
 * object. The payload holds the level, experience values, a system message type and three lists of
 * RightItem entries. parse is the only builder. It returns null for an empty string or an
 * unreadable first element. Otherwise it fills every list, leaving a list empty rather than null
 * when its key is missing. isLevelReached compares the parsed level with the current account's
 * requiredLevel, behind a flavor switch.
 */
package com.torrovex.video.chat.activity;

import android.text.TextUtils;

import com.app.LiveMeCommonFlavor;
import com.app.user.account.AccountManager2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelInfo
{
    public static class RightItem
    {
        public String name;
        public String dialogImage;

        /**
         * Only name and dialogImgNew end up in the item, and optString gives an empty string for a
         * missing key. The method always returns a new item, never null.
         */
        public static RightItem parse(JSONObject localJSONObject)
        {
            RightItem localRightItem = new RightItem();
            localJSONObject.optInt("type", 0);
            localJSONObject.optInt("effect", 0);
            localJSONObject.optString("id");
            localRightItem.name = localJSONObject.optString("name");
            localJSONObject.optString("dialogImg");
            localRightItem.dialogImage = localJSONObject.optString("dialogImgNew");
            return localRightItem;
        }
    }

    public String openBtnText;
    public ArrayList<RightItem> currentRights;
    public long curExp = 0L;
    public int level = 0;
    public int sysMsgType = 0;
    public int nextRightLevel;
    public ArrayList<RightItem> nextPrivileges;
    public ArrayList<RightItem> nextRights;
    public long nextExp = 0L;
    public long levelStartExp = 0L;

    public String sendGiftId;

    public int isNewUser;

    /**
     * True only when sysMsgType is 1; the default 0 used when the key is absent gives false.
     */
    public boolean isLevelUpMsg()
    {
        return sysMsgType == 1;
    }

    public static LevelInfo parse(String rawString)
    {
        LevelInfo lvlInfo = null;
        if(!TextUtils.isEmpty(rawString))
        {
            JSONObject root = null;
            try
            {
                // Only element 0 is read. A string that isn't an array, or an empty array, throws
                // JSONException, which is printed and leaves root null, so parse returns null. A
                // first element that isn't an object fails the cast with ClassCastException, which
                // propagates to the caller.
                root = (JSONObject)(new JSONArray(rawString)).get(0);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
            if(root != null)
            {
                lvlInfo = new LevelInfo();
                root.optString("text", "");
                root.optString("extend", "");
                root.optString("type", "2");
                root.optString("url", "");
                lvlInfo.sysMsgType = root.optInt("sysMsgType", 0);
                root.optInt("whylvup", 1);
                root.optInt("isshow", 0);
                // Defaults differ by field: level and the experience values fall back to 1,
                // sysMsgType and isNewUser to 0. An element of just {} therefore gives level 1,
                // with curExp, nextExp and levelStartExp all 1.
                lvlInfo.level = root.optInt("level", 1);
                lvlInfo.curExp = root.optLong("cur_exp", 1L);
                lvlInfo.nextExp = root.optInt("next_exp", 1);
                lvlInfo.levelStartExp = root.optInt("level_start_exp", 1);
                root.optString("levelRight", "00000000");
                root.optInt("nextRightGap", -1);

                lvlInfo.openBtnText = root.optString("open_btn", "");
                lvlInfo.isNewUser = root.optInt("is_new_user", 0);
                lvlInfo.sendGiftId = root.optString("send_gift_id");
                JSONArray crArray;
                int i;
                // Each list is created before its loop, so a missing or non-array key leaves it
                // empty. Entries that aren't objects are skipped because optJSONObject returns
                // null for them. Example: currentRight [{"name":"a"}, 5] yields one item named a.
                lvlInfo.currentRights = new ArrayList<RightItem>();
                for(crArray = root.optJSONArray("currentRight"), i = 0;
                    crArray != null && i < crArray.length();
                    i++)
                {
                    JSONObject crObj = crArray.optJSONObject(i);
                    if(crObj != null)
                    {
                        RightItem crItem = RightItem.parse(crObj);
                        if(crItem != null)
                            lvlInfo.currentRights.add(crItem);
                    }
                }

                lvlInfo.nextRights = new ArrayList<RightItem>();
                for(crArray = root.optJSONArray("nextRight"), i = 0;
                    crArray != null && i < crArray.length();
                    i++)
                {
                    JSONObject crObj = crArray.optJSONObject(i);
                    if(crObj != null)
                    {
                        RightItem nrItem = RightItem.parse(crObj);
                        if(nrItem != null)
                            lvlInfo.nextRights.add(nrItem);
                    }
                }

                // optInt without a default gives 0 when nextRightLevel is absent.
                lvlInfo.nextRightLevel = root.optInt("nextRightLevel");
                lvlInfo.nextPrivileges = new ArrayList<RightItem>();
                for(crArray = root.optJSONArray("nextPrivilege"), i = 0;
                    crArray != null && i < crArray.length();
                    i++)
                {
                    JSONObject crObj = crArray.optJSONObject(i);
                    if(crObj != null)
                    {
                        RightItem npItem = RightItem.parse(crObj);
                        if(npItem != null)
                            lvlInfo.nextPrivileges.add(npItem);
                    }
                }

                root.optInt("coinGet", 0);
                root.optInt("totalCoin", -1);
                root.optInt("exceedRate", -1);
            }
        }

        return lvlInfo;
    }

    /**
     * True only when the flavor switch is on and level is at least the current account's
     * requiredLevel; with the switch off the result is false whatever the level. The current
     * account is read on each call, so one must exist.
     */
    public boolean isLevelReached()
    {
        if (LiveMeCommonFlavor.isFlavorEnabled() && level >= AccountManager2.INSTANCE.getCurrentAccount().requiredLevel)
        {
            return true;
        }
        return false;
    }
}
