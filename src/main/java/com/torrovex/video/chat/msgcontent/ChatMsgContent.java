/*
 * Chat text message that converts to and from the messaging library's TextMessage. The text
 * becomes the TextMessage content, and the name, portrait and user id become its UserInfo. Common
 * data and an optional embedded letter message travel in the extra field as JSON under the keys
 * common and letterMsg, and TextExtra.parse reads them back. When building a TextMessage, the
 * object's current common data and letterMsg field are copied into mTextExtra and serialized from
 * there.
 */
package com.torrovex.video.chat.msgcontent;

import android.net.Uri;
import android.text.TextUtils;

import com.app.letter.message.rong.LetterTxtMsgContent;
import com.live.immsgmodel.BaseContent;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(flag = 3, value = "chatmsgcontent")
public class ChatMsgContent extends BaseContent {
    public static int IM_COLOR_YELLOW = 105;
    /**
     * colorType and IsHostTag are neither written by createTxtMsgFromChatMsg nor restored by
     * createChatMsgFromTextMessage, so they exist only on this object.
     */
    private int colorType;
    private boolean IsHostTag;
    private LetterTxtMsgContent letterMsg;
    private String message;
    private TextExtra mTextExtra;
    private String sLogo;
    private String sMyName;
    private String sUid;

    public static class TextExtra {
        public CommonData commonData;
        public LetterTxtMsgContent letterMsg;

        public TextExtra() {
            this.commonData = new CommonData();
            this.letterMsg = null;
        }

        /**
         * Never returns null and does not throw on bad input. Empty input is parsed as "{}", and
         * invalid JSON leaves the defaults. A letter message that fails to decode leaves letterMsg
         * null.
         */
        public static TextExtra parse(String dataStr) {
            TextExtra extra = new TextExtra();
            boolean isEmpty = TextUtils.isEmpty(dataStr);
            if (isEmpty) {
                dataStr = "{}";
            }
            try {
                JSONObject json = new JSONObject(dataStr);
                // The common value is read as a string and handed to CommonData.fromJson, so an
                // absent key passes an empty string.
                extra.commonData = CommonData.fromJson(json.optString("common", ""));
                String msgStr = json.optString("letterMsg", "");
                isEmpty = TextUtils.isEmpty(msgStr);
                if (!isEmpty) {
                    try {
                        // The letter message is stored as a JSON string, and its UTF-8 bytes are
                        // decoded here. This mirrors createTxtMsgFromChatMsg, which writes the
                        // encoded bytes as a UTF-8 string under the same key.
                        extra.letterMsg = new LetterTxtMsgContent(msgStr.getBytes("utf-8"));
                    } catch (Exception e) {
                    }
                }
            } catch (JSONException e2) {
            }
            return extra;
        }
    }

    /**
     * Returns null when the message, its user info or its content is null. A missing portrait
     * gives an empty logo. The parsed extra supplies both the base common data and the letter
     * message.
     */
    public static ChatMsgContent createChatMsgFromTextMessage(TextMessage msg) {
        if (msg == null || msg.getUserInfo() == null || msg.getContent() == null) {
            return null;
        }
        String text = msg.getContent();
        String extra = msg.getExtra();
        UserInfo userInfo = msg.getUserInfo();
        String logo = "";
        if (userInfo.getPortraitUri() != null) {
            logo = userInfo.getPortraitUri().toString();
        }
        ChatMsgContent chatMsg = new ChatMsgContent(userInfo.getName(), logo, text, userInfo.getUserId());
        chatMsg.mTextExtra = TextExtra.parse(extra);
        chatMsg.setCommonData(chatMsg.mTextExtra.commonData);
        chatMsg.setLetterMsg(chatMsg.mTextExtra.letterMsg);
        return chatMsg;
    }

    /**
     * The current common data and letter message are copied into mTextExtra before serializing, so
     * changes made through setCommonData or setLetterMsg reach the extra. If a JSONException
     * occurs, the extra stays "{}".
     */
    public TextMessage createTxtMsgFromChatMsg() {
        String msg = this.message;
        String jsonStr = "{}";
        UserInfo userInfo = new UserInfo(this.sUid, this.sMyName, Uri.parse(this.sLogo));
        TextMessage textMessage = TextMessage.obtain(msg);
        textMessage.setUserInfo(userInfo);
        this.mTextExtra.commonData = getCommonData();
        this.mTextExtra.letterMsg = getLetterMsg();
        TextExtra textExtra = this.mTextExtra;
        JSONObject json = new JSONObject();
        try {
            json.put("common", textExtra.commonData.toJson());
            String letterStr = null;
            if (textExtra.letterMsg != null) {
                try {
                    letterStr = new String(textExtra.letterMsg.encode(), "utf-8");
                } catch (Exception e) {
                }
                // The key is written only when encoding produced a non-empty string, so a failed
                // encode is left out instead of being stored empty.
                if (!TextUtils.isEmpty(letterStr)) {
                    json.put("letterMsg", letterStr);
                }
            }
            jsonStr = json.toString();
        } catch (JSONException e2) {
        }
        textMessage.setExtra(jsonStr);
        return textMessage;
    }

    public boolean isHostTag() {
        return this.IsHostTag;
    }

    public void setHostTag(boolean hostTag) {
        this.IsHostTag = hostTag;
    }

    /**
     * Defaults are assigned first and then overwritten by the arguments. mTextExtra starts as the
     * result of parsing an empty extra, and letterMsg starts null.
     */
    public ChatMsgContent(String myName, String logo, String message, String uid) {
        this.sMyName = "";
        this.sLogo = "";
        this.sUid = "";
        this.IsHostTag = false;
        this.mTextExtra = TextExtra.parse("");
        this.letterMsg = null;
        this.sMyName = myName;
        this.sLogo = logo;
        this.message = message;
        this.sUid = uid;
    }

    /**
     * Same as the four-argument constructor, then stores the given common data in the base class.
     * mTextExtra picks it up only when createTxtMsgFromChatMsg runs.
     */
    public ChatMsgContent(String myName, String logo, String message, String uid, CommonData commonData) {
        this.sMyName = "";
        this.sLogo = "";
        this.sUid = "";
        this.IsHostTag = false;
        this.mTextExtra = TextExtra.parse("");
        this.letterMsg = null;
        this.sMyName = myName;
        this.sLogo = logo;
        this.message = message;
        this.sUid = uid;
        setCommonData(commonData);
    }

    @Override
    public double probabilityOfSend(int level) {
        return 1.0d;
    }

    @Override
    public double probabilityOfShow(int level) {
        return 1.0d;
    }

    public String getName() {
        return this.sMyName;
    }

    public void setName(String myName) {
        this.sMyName = myName;
    }

    public String getLogo() {
        return this.sLogo;
    }

    public void setLogo(String logo) {
        this.sLogo = logo;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getsUid() {
        return this.sUid;
    }

    public void setsUid(String sUid) {
        this.sUid = sUid;
    }

    public LetterTxtMsgContent getLetterMsg() {
        return this.letterMsg;
    }

    public void setLetterMsg(LetterTxtMsgContent letterMsg) {
        this.letterMsg = letterMsg;
    }

    public int getTextColorType() {
        return this.colorType;
    }

    public void setTextColorType(int colorType) {
        this.colorType = colorType;
    }
}
