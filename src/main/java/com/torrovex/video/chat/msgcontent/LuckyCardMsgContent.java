/*
 * Holds the fields of a lucky-card gift notice parsed from a JSON string: anchor, gift, video,
 * face and target user. The values are exposed through read-only getters and printed by toString.
 * Every value is kept as a string, including the gift count and gold amount.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONObject;

@SuppressLint("ParcelCreator")
@ModuleName("live:luckycardmsg")
public class LuckyCardMsgContent extends AbsBaseMsgContent {
    private String anchorName;
    private String giftId;
    private String giftGold;
    private String giftCnt;
    private String giftName;
    private String giftImg;
    private String videoId;
    private String face;
    private String targetUid;

    public String getAnchorName() {
        return anchorName;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftGold() {
        return giftGold;
    }

    public String getGiftCnt() {
        return giftCnt;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getFace() {
        return face;
    }

    public String getTargetUid() {
        return targetUid;
    }

    /**
     * Parses the text at once. If the text is not a JSON object, every field stays null.
     */
    public LuckyCardMsgContent(String s) {
        parse(s);
    }

    /**
     * Once the JSONObject is built, optString does not throw, so either all nine fields are set or
     * none are. Absent keys become empty strings. A later call overwrites every field. Some JSON
     * keys differ from the field names: vid fills videoId, nickname fills anchorName and uid fills
     * targetUid.
     */
    public void parse(String s) {
        try {
            JSONObject object = new JSONObject(s);
            videoId = object.optString("vid");
            face = object.optString("face");
            anchorName = object.optString("nickname");
            giftId = object.optString("giftId");
            giftImg = object.optString("giftImg");
            giftName = object.optString("giftName");
            giftGold = object.optString("giftGold");
            giftCnt = object.optString("giftCnt");
            targetUid = object.optString("uid");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // A field that was never set prints as null, for example anchorName='null'.
        return new StringBuilder()
                .append("LuckyCardMsgContent{")
                .append("anchorName='").append(anchorName).append('\'')
                .append(", giftId='").append(giftId).append('\'')
                .append(", giftGold='").append(giftGold).append('\'')
                .append(", giftCnt='").append(giftCnt).append('\'')
                .append(", giftName='").append(giftName).append('\'')
                .append(", giftImg='").append(giftImg).append('\'')
                .append(", videoId='").append(videoId).append('\'')
                .append(", face='").append(face).append('\'')
                .append(", targetUid='").append(targetUid).append('\'')
                .append('}').toString();
    }
}
