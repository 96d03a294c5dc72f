/*
 * Holds one instant message as a mutable record of public fields, with its text parts stored as
 * UTF-8 byte arrays. Static factories check their arguments and fill a new instance for private,
 * group, chat-room and event sends. Each factory returns null for a zero client message ID or for
 * missing required strings, sets cmdType and subType, and passes strings through the setters,
 * which encode them and mostly clear the field on empty input. Getters decode extend1, msgContent
 * and extend2 back to strings, and the is... predicates classify a message by cmdType and subType.
 * fromJsonObject builds an instance from a JSON record, picks send_state by comparing the sender
 * with the current user's ID, and hands the result to LVIMMessageHelper.parseToExtendMessage.
 */
package com.im.imlogic;

import android.text.TextUtils;

import com.im.imcore.IMDB;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Fields are public and are written directly by the factories and by fromJsonObject, as well as
 * through the setters, so extend4 to extend9 hold whatever bytes were assigned, while extend1 to
 * extend3, msgContent and pushTitle are normally set through the UTF-8 setters below.
 */
public class IMMsg {

    /**
     * Delivery and read status of a message; each constant carries a fixed int code from 0 to 8,
     * and getEnumByValue turns a code back into its constant.
     */
    public enum LVIM_MESSAGE_SEND_STATE {

        LVIM_MESSAGE_SENDING(0),
        LVIM_MESSAGE_FAILED(1),
        LVIM_MESSAGE_SENT_SUCC_UNREAD(2),
        LVIM_MESSAGE_SENT_SUCC_READ(3),
        LVIM_MESSAGE_RECEIVED_UNREAD(4),
        LVIM_MESSAGE_RECEIVED_READ(5),
        LVIM_MESSAGE_ENCODE_MEDIA_FAILED(6),    //媒体文件编码失败，大文件发送失败
        LVIM_MESSAGE_MEDIA_FAILED(7),           //上传媒体数据失败,发送失败
        LVIM_MESSAGE_READED_ACK(8);             //发送对方已阅读


        public int value;

        LVIM_MESSAGE_SEND_STATE(int value) {
            this.value = value;
        }

        /**
         * Maps a code back through the switch; any value outside 0 to 8 falls through to the
         * initial LVIM_MESSAGE_SENDING, so getEnumByValue(9) and getEnumByValue(-1) both return
         * LVIM_MESSAGE_SENDING instead of throwing.
         */
        public static IMMsg.LVIM_MESSAGE_SEND_STATE getEnumByValue(int value) {
            IMMsg.LVIM_MESSAGE_SEND_STATE state = LVIM_MESSAGE_SENDING;
            switch (value) {
                case 0:
                    state = LVIM_MESSAGE_SENDING;
                    break;
                case 1:
                    state = LVIM_MESSAGE_FAILED;
                    break;
                case 2:
                    state = LVIM_MESSAGE_SENT_SUCC_UNREAD;
                    break;
                case 3:
                    state = LVIM_MESSAGE_SENT_SUCC_READ;
                    break;
                case 4:
                    state = LVIM_MESSAGE_RECEIVED_UNREAD;
                    break;
                case 5:
                    state = LVIM_MESSAGE_RECEIVED_READ;
                    break;
                case 6:
                    state = LVIM_MESSAGE_ENCODE_MEDIA_FAILED;
                    break;
                case 7:
                    state = LVIM_MESSAGE_MEDIA_FAILED;
                    break;
                case 8:
                    state = LVIM_MESSAGE_READED_ACK;
                    break;
            }
            return state;
        }

        /**
         * Returns the same code held in the public value field.
         */
        public int value() {
            return this.value;
        }
    }

    public int origin;
    public long dbid;
    /**
     * Defaults to 0; fromJsonObject overwrites it from the readed key, which also gives 0 when the
     * key is missing.
     */
    public int isReaded = 0;           //阅读标志位
    /**
     * Stays -1 on a fresh instance, which invalid() reports as incomplete; the builders set 10,
     * 11, 20 or 30, and the is...Message predicates test these codes.
     */
    public int cmdType = -1;           //消息类型
    /**
     * The private builders here emit 0 to 3, buildGroupMessage takes any caller value from 0 to 8,
     * the chat-room builders use 80 or 83, and buildEventMessage uses 0.
     */
    public int subType = -1;           //文本消息为0或5，图片消息为1或6，语音消息为2或7，视频消息为3或8
    public String fromID;           //消息发送者。
    public String toID;             //消息接收者。
    /**
     * Holds UTF-8 bytes written by setMsgContent and decoded by getMsgContent and toString.
     */
    public byte[] msgContent;       //消息内容。
    /**
     * Written by setMsgType and decoded by getMsgType; invalid() and every isValid...Message check
     * require it to be non-null and non-empty.
     */
    public byte[] extend1;          //扩展字段，存放消息类型。
    /**
     * Written by setPushContent, from LVPushContent.toJson() in the builders or from the extend2
     * key in fromJsonObject, and read by getPushContent.
     */
    public byte[] extend2;          //消息的Push内容。
    public byte[] extend3;          //扩展字段。
    /**
     * The builders assign the caller's array reference without copying it, so later changes to
     * that array show through in the message.
     */
    public byte[] extend4;          //扩展字段。
    public byte[] extend5;          //扩展字段。
    public byte[] extend6;          //扩展字段。
    /**
     * Must be non-zero for any builder to succeed; generateLocalMsgID is one source for it.
     */
    public long cmsgid;             //客户端消息ID。
    public long smsgid;             //服务器消息ID。
    public long sequence;           //消息序列号。
    public long ctime;              //用户消息发送时间。
    public long stime;              //用户消息的服务端时间。
    public String requestID;        //消息的requestID。
    /**
     * Written by setPushTitle; fromJsonObject fills it from the title key.
     */
    public byte[] pushTitle;        //推送标题。
    public long hdelay;
    public long sdelay;
    public long qdelay;
    public String tempLocalPath;
    public String hpath;
    public int httpResponseCode;
    public int serviceResponseCode;
    public String responseContent;
    /**
     * Null until set; fromJsonObject picks a read state depending on whether the sender is the
     * current user.
     */
    public LVIM_MESSAGE_SEND_STATE send_state;
    public byte[] extend7;
    /**
     * extend8 and extend9 are filled only by buildImageChatRoomMessage, each with a comma-joined
     * list.
     */
    public byte[] extend8;
    public byte[] extend9;

    /**
     * Fixes subType to 0, which isTextContent accepts, and leaves everything else to
     * buildPrivateMessage, including the null result on bad input.
     */
    public static IMMsg buildTextPrivateMessage(long cmsgid,
                                                String toID, String msgType, String msgContent,
                                                LVPushContent lvPushContent,
                                                String extend3Str,
                                                byte[] bytes_extend4,
                                                String extend5, String extend6) {
        // text
        int nsubtype = 0;
        return IMMsg.buildPrivateMessage(cmsgid, nsubtype, toID, msgType, msgContent, lvPushContent, extend3Str, bytes_extend4, extend5, extend6);
    }

    /**
     * Same as the text builder but with subType 1, which isImageContent accepts.
     */
    public static IMMsg buildImagePrivateMessage(long cmsgid,
                                                 String toID, String msgType, String msgContent,
                                                 LVPushContent lvPushContent,
                                                 String extend3Str,
                                                 byte[] bytes_extend4,
                                                 String extend5, String extend6) {
        // image
        int nsubtype = 1;
        return IMMsg.buildPrivateMessage(cmsgid, nsubtype, toID, msgType, msgContent, lvPushContent, extend3Str, bytes_extend4, extend5, extend6);
    }

    /**
     * Same as the text builder but with subType 2, which isAudioContent accepts.
     */
    public static IMMsg buildAudioPrivateMessage(long cmsgid,
                                                 String toID, String msgType, String msgContent,
                                                 LVPushContent lvPushContent,
                                                 String extend3Str,
                                                 byte[] bytes_extend4,
                                                 String extend5, String extend6) {
        // audio
        int nsubtype = 2;
        return IMMsg.buildPrivateMessage(cmsgid, nsubtype, toID, msgType, msgContent, lvPushContent, extend3Str, bytes_extend4, extend5, extend6);
    }

    /**
     * Same as the text builder but with subType 3, which isVideoContent accepts.
     */
    public static IMMsg buildVideoPrivateMessage(long cmsgid,
                                                 String toID, String msgType, String msgContent,
                                                 LVPushContent lvPushContent,
                                                 String extend3Str,
                                                 byte[] bytes_extend4,
                                                 String extend5, String extend6) {
        // video
        int nsubtype = 3;
        return IMMsg.buildPrivateMessage(cmsgid, nsubtype, toID, msgType, msgContent, lvPushContent, extend3Str, bytes_extend4, extend5, extend6);
    }

    //all-in-one 接口
    public static IMMsg buildPrivateMessage(long cmsgid,
                                            int nsubtype,
                                            String toID, String msgType, String msgContent,
                                            LVPushContent lvPushContent,
                                            String extend3Str,
                                            byte[] bytes_extend4,
                                            String extend5, String extend6) {
        // Zero is refused as the client message ID, so callers must obtain one first; a null
        // result means no message was built.
        if (0 == cmsgid) {
            return null;
        }
        // subType must lie in 0 to 8, the range isValidPrivateMessage accepts, and toID, msgType
        // and msgContent must be non-empty; because msgType is required here, extend1 ends up
        // non-empty on success.
        if (nsubtype < 0
                || nsubtype > 8
                || null == toID || toID.isEmpty()
                || null == msgType || msgType.isEmpty()
                || null == msgContent || msgContent.isEmpty()) {
            return null;
        }

        IMMsg msg = new IMMsg();
        msg.cmsgid = cmsgid;
        // cmdType 10 is what isPrivateMessage tests and what tableDBType maps to 3.
        msg.cmdType = 10;
        msg.subType = nsubtype;
        msg.toID = toID;
        msg.setMsgType(msgType);
        msg.setMsgContent(msgContent);
        // Push content is optional: with a null lvPushContent extend2 stays null, and an empty
        // toJson() result also leaves it null through setPushContent.
        if (null != lvPushContent) {
            msg.setPushContent(lvPushContent.toJson());
        }
        // setExtend3 stores null for a null or empty string, so extend3 is absent rather than a
        // zero-length array.
        msg.setExtend3(extend3Str);
        msg.extend4 = bytes_extend4;
        // extend5 and extend6 are optional: a null or empty string leaves them null, while a
        // non-empty one must encode, or the whole build returns null.
        msg.extend5 = null;
        if (!TextUtils.isEmpty(extend5)) {
            try {
                msg.extend5 = extend5.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // UTF-8 is supported on every Java platform, so this check can only be reached if
            // getBytes threw; the message is then discarded rather than returned without extend5.
            if (null == msg.extend5) {
                return null;
            }
        }
        msg.extend6 = null;
        if (!TextUtils.isEmpty(extend6)) {
            try {
                msg.extend6 = extend6.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null == msg.extend6) {
                return null;
            }
        }

        return msg;
    }

    /**
     * Builds a group message with cmdType 11 and a caller-chosen subType from 0 to 8; extend5 and
     * extend6 always end up null.
     */
    public static IMMsg buildGroupMessage(long cmsgid,
                                          int nsubtype,
                                          String toID, String msgType, String msgContent,
                                          LVPushContent lvPushContent,
                                          String extend3Str,
                                          byte[] bytes_extend4) {
        if (0 == cmsgid) {
            return null;
        }
        // msgType is not checked here, so a null or empty msgType leaves extend1 null. Example:
        // buildGroupMessage(5, 0, "g1", null, "hi", null, null, null) passes every test, but the
        // returned message has invalid() true and fails isValidGroupMessage.
        if (nsubtype < 0
                || nsubtype > 8
                || null == toID || toID.isEmpty()
                || null == msgContent || msgContent.isEmpty()) {
            return null;
        }

        IMMsg msg = new IMMsg();
        msg.cmsgid = cmsgid;
        // cmdType 11 matches isGroupMessage and maps to 2 in tableDBType.
        msg.cmdType = 11;
        msg.subType = nsubtype;
        msg.toID = toID;
        msg.setMsgType(msgType);
        msg.setMsgContent(msgContent);
        if (null != lvPushContent) {
            msg.setPushContent(lvPushContent.toJson());
        }
        msg.setExtend3(extend3Str);
        msg.extend4 = bytes_extend4;
        msg.extend5 = null;
        msg.extend6 = null;

        return msg;
    }

    /**
     * Builds a text chat-room message with cmdType 20 and subType 80; push content and the extend
     * fields other than extend1 stay null.
     */
    public static IMMsg buildChatRoomMessage(long cmsgid,
                                             String toID, String msgType, String msgContent) {
        if (0 == cmsgid) {
            return null;
        }
        if (null == toID || toID.isEmpty()
                || null == msgType || msgType.isEmpty()
                || null == msgContent || msgContent.isEmpty()) {
            return null;
        }

        IMMsg msg = new IMMsg();
        msg.cmsgid = cmsgid;
        msg.cmdType = 20;
        // isValidChatroomMessage checks cmdType and not subType, so 80 passes it, while
        // isValidPrivateMessage would reject it as outside 0 to 8.
        msg.subType = 80;
        msg.toID = toID;
        msg.setMsgType(msgType);
        msg.setMsgContent(msgContent);

        return msg;
    }

    /**
     * Builds an image chat-room message with subType 83 and stores the per-picture size and tag
     * lists in extend8 and extend9.
     */
    public static IMMsg buildImageChatRoomMessage(long cmsgid,
                                                  String toID,
                                                  String msgType,
                                                  String msgContent,
                                                  String[] pics_size,
                                                  String[] pics_tag) {
        if (0 == cmsgid) {
            return null;
        }
        if (null == toID || toID.isEmpty() ||
                null == msgType || msgType.isEmpty() ||
                null == msgContent || msgContent.isEmpty()) {
            return null;
        }
        // The two arrays are paired by index, so arrays of different lengths are refused with
        // null.
        if (pics_size.length != pics_tag.length) {
            return null;
        }

        IMMsg msg = new IMMsg();
        msg.cmsgid = cmsgid;
        msg.cmdType = 20;
        msg.subType = 83;
        msg.toID = toID;
        msg.setMsgType(msgType);
        msg.setMsgContent(msgContent);
        StringBuilder picsizeBuilder = new StringBuilder();
        StringBuilder picstagBuilder = new StringBuilder();
        // Joins each array with commas, adding a separator before every element after the first.
        // Example: sizes {"s1","s2"} and tags {"t1","t2"} give "s1,s2" and "t1,t2". Empty arrays
        // give empty strings and so zero-length extend8 and extend9, and a null element is
        // appended as the text null.
        for (int i = 0; i < pics_size.length; i++) {
            String picsize = pics_size[i];
            String pictag = pics_tag[i];
            if (i != 0) {
                picsizeBuilder.append(",");
                picstagBuilder.append(",");
            }
            picsizeBuilder.append(picsize);
            picstagBuilder.append(pictag);
        }        // 需要按照客户端定义的规则来填写数据

        // Unlike extend5 in the other builders, a failed encoding here does not discard the
        // message; it is still returned, with extend8 or extend9 left unset.
        try {
            msg.extend8 = picsizeBuilder.toString().getBytes("UTF-8");
            msg.extend9 = picstagBuilder.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return msg;
    }

    /**
     * Builds an event message with cmdType 30 and subType 0; the rest follows buildPrivateMessage,
     * including the null result when a non-empty extend5 or extend6 cannot be encoded.
     */
    public static IMMsg buildEventMessage(
            long cmsgid,
            String toID, String msgType, String msgContent,
            LVPushContent lvPushContent,
            String extend3Str,
            byte[] bytes_extend4,
            String extend5, String extend6) {
        if (0 == cmsgid) {
            return null;
        }
        // No subType is taken as an argument, so only the three strings are checked besides
        // cmsgid.
        if (null == toID || toID.isEmpty()
                || null == msgType || msgType.isEmpty()
                || null == msgContent || msgContent.isEmpty()) {
            return null;
        }

        IMMsg msg = new IMMsg();
        msg.cmsgid = cmsgid;
        // cmdType 30 is what isEventMessage tests; tableDBType returns 0 for it.
        msg.cmdType = 30;
        msg.subType = 0;
        msg.toID = toID;
        msg.setMsgType(msgType);
        msg.setMsgContent(msgContent);
        if (null != lvPushContent) {
            msg.setPushContent(lvPushContent.toJson());
        }
        msg.setExtend3(extend3Str);
        msg.extend4 = bytes_extend4;
        msg.extend5 = null;
        if (!TextUtils.isEmpty(extend5)) {
            try {
                msg.extend5 = extend5.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null == msg.extend5) {
                return null;
            }
        }
        msg.extend6 = null;
        if (!TextUtils.isEmpty(extend6)) {
            try {
                msg.extend6 = extend6.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null == msg.extend6) {
                return null;
            }
        }

        return msg;
    }

    /**
     * 检查消息数据的合法性，采用短路验证.
     *
     * @return true为数据不完整，false为数据完整
     */
    public boolean invalid() {
        // A fresh instance keeps cmdType -1, so new IMMsg() is reported invalid before extend1 is
        // even looked at.
        if (cmdType < 0) {
            return true;
        }

        // Both null and zero-length extend1 count as missing; setMsgType stores null for an empty
        // type, so a message with no type fails here.
        if (null == extend1
                || extend1.length <= 0) {
            return true;
        }

        return false;
    }

    /**
     * Requires subType 0 to 8, a non-empty toID and a non-empty extend1; cmdType is not looked at
     * here, because isPrivateMessage tests it separately.
     */
    public boolean isValidPrivateMessage() {
        if ((subType < 0 || subType > 8)
                || null == toID
                || toID.isEmpty()
                || null == extend1
                || extend1.length <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Tests cmdType 20 instead of the subType range, so chat-room subTypes such as 80 and 83 pass.
     */
    public boolean isValidChatroomMessage() {
        if (20 != cmdType
                || null == toID
                || toID.isEmpty()
                || null == extend1
                || extend1.length <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same conditions as isValidPrivateMessage; a group message built with an empty msgType fails
     * here because extend1 is null.
     */
    public boolean isValidGroupMessage() {
        if ((subType < 0 || subType > 8)
                || null == toID
                || toID.isEmpty()
                || null == extend1
                || extend1.length <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same conditions again; buildEventMessage sets subType 0, so its messages pass whenever toID
     * and extend1 are set.
     */
    public boolean isValidEventMessage() {
        if ((subType < 0 || subType > 8)
                || null == toID
                || toID.isEmpty()
                || null == extend1
                || extend1.length <= 0) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isPrivateMessage() {
        return 10 == cmdType;
    }

    public boolean isChatroomMessage() {
        return 20 == cmdType;
    }

    public boolean isGroupMessage() {
        return 11 == cmdType;
    }

    public boolean isEventMessage() {
        return 30 == cmdType;
    }

    /**
     * No builder here produces cmdType 40 or 60; such values can only come from fields filled
     * elsewhere, such as fromJsonObject reading the type key.
     */
    public boolean isSystemMessage() {
        return 40 == cmdType;
    }

    public boolean isGatewayMessage() {
        return 60 == cmdType;
    }

    /**
     * Each content predicate accepts two codes, n and n+5, as listed in the subType note; the four
     * private builders emit only the lower one.
     */
    public boolean isTextContent() {
        return 0 == subType || 5 == subType;
    }

    public boolean isImageContent() {
        return 1 == subType || 6 == subType;
    }

    public boolean isAudioContent() {
        return 2 == subType || 7 == subType;
    }

    public boolean isVideoContent() {
        return 3 == subType || 8 == subType;
    }

    /**
     * Decodes extend1 as UTF-8 and returns null, not an empty string, when extend1 is null or
     * zero-length, so callers must null-check the result.
     */
    public String getMsgType() {
        String msgType = null;
        if (null != extend1
                && extend1.length > 0) {
            try {
                msgType = new String(extend1, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return msgType;
    }

    /**
     * Decodes msgContent the same way and returns null when it is absent; toString uses it to
     * print the body as text.
     */
    public String getMsgContent() {
        String content = null;
        if (null != this.msgContent
                && this.msgContent.length > 0) {
            try {
                content = new String(this.msgContent, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    /**
     * Decodes the push text stored in extend2, or returns null when none was set.
     */
    public String getPushContent() {
        String extend2Str = null;
        if (null != extend2
                && extend2.length > 0) {
            try {
                extend2Str = new String(extend2, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return extend2Str;
    }

    /**
     * Null or empty input clears extend1, so a later invalid() call reports the message
     * incomplete.
     */
    public void setMsgType(String msgType) {
        if (null == msgType || msgType.isEmpty()) {
            extend1 = null;
        } else {
            try {
                extend1 = msgType.getBytes("UTF-8");// 字节数组的大小就是字符串按照这个字符编码占用的字节的长度，而不是字符数
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other setters, null or empty input leaves msgContent unchanged instead of
     * clearing it, so an earlier body survives and a fresh instance keeps null.
     */
    public void setMsgContent(String msgContent) {
        if (null == msgContent || msgContent.isEmpty()) {
        } else {
            try {
                this.msgContent = msgContent.getBytes("UTF-8");// 字节数组的大小就是字符串按照这个字符编码占用的字节的长度，而不是字符数
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears pushTitle on null or empty input; otherwise stores the UTF-8 bytes.
     */
    public void setPushTitle(String pushTitle) {
        if (pushTitle != null && !pushTitle.isEmpty()) {
            try {
                this.pushTitle = pushTitle.getBytes("UTF-8"); // 字节数组的大小就是字符串按照这个字符编码占用的字节的长度，而不是字符数
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            this.pushTitle = null;
        }
    }

    /**
     * Follows the same rule for extend2: null or empty input clears it, and anything else is
     * stored as UTF-8 bytes.
     */
    public void setPushContent(String pushContent) {
        if (null == pushContent || pushContent.isEmpty()) {
            extend2 = null;
        } else {
            try {
                extend2 = pushContent.getBytes("UTF-8");// 字节数组的大小就是字符串按照这个字符编码占用的字节的长度，而不是字符数
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tests length() <= 0 where the other setters use isEmpty(); the result is the same, null for
     * empty input.
     */
    public void setExtend3(String extend3Str) {
        if (null == extend3Str || extend3Str.length() <= 0) {
            extend3 = null;
        } else {
            try {
                extend3 = extend3Str.getBytes("UTF-8");// 字节数组的大小就是字符串按照这个字符编码占用的字节的长度，而不是字符数
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns whatever IMDB.getNextMsgID yields; every builder refuses the value if it is 0.
     */
    public static long generateLocalMsgID() {
        return IMDB.getNextMsgID();
    }

    /**
     * Maps the message kind to an int: 3 for cmdType 10, 2 for cmdType 11, and 0 for any other
     * kind, including chat-room and event messages.
     */
    public int tableDBType(){
        if (10 == cmdType){
            return 3;
        } else if (11 == cmdType) {
            return 2;
        }
        return 0;
    }

    @Override
    public String toString() {
        // msgContent and extend1 are printed as decoded text through the getters, while the other
        // byte fields print as numeric byte lists via Arrays.toString, which shows null for an
        // unset array.
        return "IMMsg{" +
                "origin=" + origin +
                ", dbid=" + dbid +
                ", isReaded=" + isReaded +
                ", cmdType=" + cmdType +
                ", subType=" + subType +
                ", fromID='" + fromID + '\'' +
                ", toID='" + toID + '\'' +
                ", msgContent=" + getMsgContent() +
                ", extend1=" + getMsgType() +
                ", extend2=" + Arrays.toString(extend2) +
                ", extend3=" + Arrays.toString(extend3) +
                ", extend4=" + Arrays.toString(extend4) +
                ", extend5=" + Arrays.toString(extend5) +
                ", extend6=" + Arrays.toString(extend6) +
                ", cmsgid=" + cmsgid +
                ", smsgid=" + smsgid +
                ", sequence=" + sequence +
                ", ctime=" + ctime +
                ", stime=" + stime +
                ", requestID='" + requestID + '\'' +
                ", pushTitle=" + Arrays.toString(pushTitle) +
                ", tempLocalPath='" + tempLocalPath + '\'' +
                ", httpResponseCode=" + httpResponseCode +
                ", serviceResponseCode=" + serviceResponseCode +
                ", responseContent='" + responseContent + '\'' +
                ", hpath='" + hpath + '\'' +
                ", hdelay=" + hdelay +
                ", sdelay=" + sdelay +
                ", qdelay=" + qdelay +
                ", send_state=" + send_state +
                '}';
    }

    public static IMMsg fromJsonObject(JSONObject jsonObject) {
        IMMsg msg = new IMMsg();
        // A null argument returns null, and the instance allocated just above is dropped.
        if (null == jsonObject) {
            return null;
        }
        // optInt and optLong give 0 for missing keys, so an absent type yields cmdType 0, which
        // none of the is...Message predicates match.
        msg.isReaded = jsonObject.optInt("readed");
        msg.cmdType = jsonObject.optInt("type");
        msg.subType = jsonObject.optInt("subType");
        // optString gives an empty string rather than null for a missing key, which keeps fromID
        // non-null for the equals call below.
        msg.fromID = jsonObject.optString("from");
        msg.toID = jsonObject.optString("to");
        msg.cmsgid = jsonObject.optLong("cMsgId");
        msg.smsgid = jsonObject.optLong("msgId");
        msg.sequence = jsonObject.optLong("sequence");
        msg.ctime = jsonObject.optLong("clientTime");
        msg.stime = jsonObject.optLong("serverTime");
        // Empty strings from missing keys make setMsgType, setPushContent, setPushTitle and
        // setExtend3 store null, while setMsgContent leaves msgContent null on this fresh object.
        msg.setMsgContent(jsonObject.optString("content"));
        msg.setMsgType(jsonObject.optString("extend1"));// 对应extend1
        msg.setPushContent(jsonObject.optString("extend2"));// 对应extend2
        msg.setPushTitle(jsonObject.optString("title"));// 对应title
        msg.setExtend3(jsonObject.optString("extend3"));// 对应extend3
        // extend4 to extend6 arrive as strings and are stored as their UTF-8 bytes; an empty value
        // leaves the field null.
        String extend4str = jsonObject.optString("extend4");
        if (!TextUtils.isEmpty(extend4str)) {
            try {
                msg.extend4 = extend4str.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String extend5str = jsonObject.optString("extend5");
        if (!TextUtils.isEmpty(extend5str)) {
            try {
                msg.extend5 = extend5str.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String extend6str = jsonObject.optString("extend6");
        if (!TextUtils.isEmpty(extend6str)) {
            try {
                msg.extend6 = extend6str.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A message whose sender equals the ID from LVIMSDK.sharedInstance().getUserID() is marked
        // sent and read, and any other is marked received and read; no unread state is set here.
        if (msg.fromID.equals(LVIMSDK.sharedInstance().getUserID())) {
            msg.send_state = LVIM_MESSAGE_SEND_STATE.LVIM_MESSAGE_SENT_SUCC_READ;
        } else {
            msg.send_state = LVIM_MESSAGE_SEND_STATE.LVIM_MESSAGE_RECEIVED_READ;
        }

        // The filled message goes to LVIMMessageHelper.parseToExtendMessage, and the caller
        // receives that method's return value rather than msg itself.
        return LVIMMessageHelper.parseToExtendMessage(msg);
    }
}
