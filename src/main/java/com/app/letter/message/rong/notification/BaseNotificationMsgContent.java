/*
 * Holds the fields that group and system notifications share: the group, the affected user, the
 * operator, the times and the read state. It converts them between UTF-8 JSON bytes, JSON objects
 * and Parcels. On arrival, onReceiveGroupNotification stamps the times, type and conversation
 * type, then passes the object to each handler in the receivers list. saveGroupNotification then
 * caches the group and the users through the LetterCallback held by TaskHolder. It uses the two
 * static isNeedSave checks to decide whether to write a group-notice record, a chat record, both
 * or neither, and all of this routing reads getType().
 */
package com.app.letter.message.rong.notification;

import android.os.Parcel;
import android.text.SpannableString;
import android.text.TextUtils;

import app.api.ResultCallback;
import app.letter.chat.LetterCallback;
import app.letter.chat.MessageHandler;
import app.letter.chat.TaskHolder;
import app.context.AppState;
import app.jsbridge.DelegatingResultCallback;
import app.pay.CommonUtils2;

import com.app.letter.data.DataListener;
import com.app.letter.data.PureMsg;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.GroupMsg;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountInfo;
import com.app.util.AppActionDispatcher;
import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseNotificationMsgContent extends BaseContent {

    /**
     * Type codes compared against getType() across this class. Values 0 to 13 are contiguous, and
     * a second block runs from 107 to 116.
     */
    public static final int ADMIN_MANAGE = 0;                                   //设置/撤销管理员

    public static final int DISMISS_GROUP = 1;                                  //解散群聊

    public static final int GROUP_INFO = 2;                                     //群信息更新（后台更新）

    public static final int REQUEST_JOIN_GROUP = 3;                             //申请入群

    public static final int REQUEST_JOIN_GROUP_RESULT_AGREED = 4;               //同意加群

    public static final int REQUEST_JOIN_GROUP_RESULT_REFUSED = 5;              //拒绝加群

    public static final int INVITE_JOIN_GROUP = 6;                              //拉人入群（邀请）
    public static final int INVITE_JOIN_GROUP_RESULT_AGREED = 7;                //同意入群
    public static final int INVITE_JOIN_GROUP_RESULT_REFUSED = 8;               //拒绝入群

    public static final int LEAVE_GROUP = 9;                                    //退群、踢人

    public static final int CREATE_GROUP = 10;                                   //建群

    public static final int GROUP_CARD = 11;                                    //群名片开副本

    public static final int LEAVE_PRIME_FAMILY = 12;                             //离开尊贵公会消息

    public static final int INVITE_JOIN_KINGDOM = 13;                           //升级到尊贵公会

    public static final int LEGION_FREEZE = 107;                                //限制公会

    public static final int LEGION_MONTHETASKMSG = 108;                         //公会周/月任务
    public static final int LEGION_DAYTASKMSG = 109;                            //公会日任务

    public static final int KINDOM_TO_LEGION_START = 110;                       //尊贵公会转尊会开始计时
    public static final int KINDOM_TO_LEGION_DAY_TOAST = 111;                   //尊贵公会转尊会倒计时提示（天数）
    public static final int KINDOM_TO_LEGION_END_DAY_TOAST = 112;               //尊贵公会转尊会结束倒计时提示（天数）
    public static final int KINDOM_TO_LEGION_END_TOAST = 113;                   //尊贵公会转尊会结束

    public static final int LEGION_DECORATE_TOAST = 114;                        //尊贵公会装扮商城

    public static final int LEGION_BOX_PROGRESS_TOAST = 115;                    //会宝箱进度提示

    public static final int LEGION_BOX_RECEIVE_TOAST = 116;                    //会宝箱领取提示

    /**
     * 通知类型（服务器获取）
     */
    public int type;

    /**
     * 默认
     */
    public static final int DEFAULT_TYPE = -1;


    //group 数据相关
    public String gid = "";
    public String gname = "";
    public String gavatar = "";
    /**
     * 0为群，1为频道，2为公会
     */
    public int gtype = 0;

    //uid为被操作用户（即被拉人入群、被踢出群的用户）
    //uname为被操作用户（即被拉人入群、被踢出群的用户）
    public String uid = "";
    public String uname = "";
    public String uavatar = "";
    /**
     * 冒险者群副本人数
     */
    public int gNum = 0;
    /**
     * 冒险者群副本状态 0未开放，1开放招募，2挑战中，3成员确认中
     */
    private int gStatus = 0;

    /**
     * 冒险者群副本完成人数 m/n m等于当前数值
     */
    private int finish_count = 0;

    public int ulevel;
    public int uIsVerified;
    /**
     * 公会VIP（0 非VIP， 1 VIP）
     */
    public int uNft;

    //operate*为操作者（即拉人入群或踢人的管理员）
    public String operateUid = "";
    public String operateUname = "";
    public String operateUavatar = "";
    public int operateUlevel;
    public int operateUIsVerified;
    /**
     * 公会VIP（0 非VIP， 1 VIP）
     */
    public int operateNft;

    /**
     * 从服务器传递的时间
     */
    public long time;

    /**
     * 通知到客户端的时间
     */
    public long localTime;

    /**
     * 接收者
     */
    public List<MessageHandler> receivers = null;

    /**
     * 是否已读（默认2 为群通知设置未读状态）
     */
    public int readState;

    public Conversation.ConversationType conversationType;

    private static final String TAG = BaseNotificationMsgContent.class.getCanonicalName();


    /**
     * Restores only the header that buildJson writes, using the same five keys, so those fields
     * survive a JSON round trip. Group, user and operator fields keep their initial defaults here.
     */
    public BaseNotificationMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            this.time = jsonObj.optLong("time");
            this.localTime = jsonObj.optLong("local_time");
            this.type = jsonObj.optInt("type");
            // conversation_type holds an enum ordinal. A missing key gives 0, the first
            // ConversationType. A number outside the enum's range throws
            // ArrayIndexOutOfBoundsException, which the JSONException handler does not catch.
            this.conversationType = Conversation.ConversationType.values()[jsonObj.optInt("conversation_type")];
            // A missing state falls back to 2, the same value onReceiveGroupNotification assigns
            // as unread.
            this.readState = jsonObj.optInt("state", 2);
        } catch (JSONException e) {
            e.getMessage();
        }

    }

    /**
     * 是否要保存到聊天数据库(不同的消息通知有自己的判断)
     */
    public static boolean isNeedSaveToChatDB(BaseNotificationMsgContent notificationMsg) {
        // Only GROUP conversations can reach the chat store; SYSTEM and every other conversation
        // type return false.
        if (notificationMsg.conversationType != Conversation.ConversationType.GROUP) {
            return false;
        }
        // In a guild (gtype 2) every type is saved except GROUP_INFO with opt type 0 and a notice
        // change, or GROUP_INFO reporting a frozen guild. The cast requires any GROUP_INFO object
        // here to be a GroupInfoMsgContent.
        if (notificationMsg.getGtype() == 2) {//公会
            if (notificationMsg.getType() == GROUP_INFO) {
                GroupInfoMsgContent groupContent = (GroupInfoMsgContent) notificationMsg;
                if (groupContent.getOptType() == 0 && groupContent.isChangeNotice()) {
                    return false;//公会公告更新不需要发消息
                }
                if (groupContent.isFrozen()) {//公会状态冻结 不需要发消息
                    return false;
                }
            }
            return true;//公会通知消息均需要保存到数据库
        }
        // For non-guild groups, create and dismiss are not written as chat records; they go to the
        // notice store instead. Of the remaining types, only a LEAVE_GROUP whose
        // LeaveGroupMsgContent reports isActive is skipped, and that cast requires such objects to
        // be that class.
        if (notificationMsg.getType() == CREATE_GROUP || notificationMsg.getType() == DISMISS_GROUP) {
            return false;
        }
        //不是公会里的群  排除本人主动退出
        return notificationMsg.getType() != LEAVE_GROUP || !((LeaveGroupMsgContent) notificationMsg).isActive();
    }

    /**
     * 是否要保存到群聊通知数据库(不同的消息通知有自己的判断)
     */
    public static boolean isNeedSaveToGroupNoticeDB(BaseNotificationMsgContent notificationMsg) {
        //系统通知
        if (notificationMsg.conversationType == Conversation.ConversationType.SYSTEM) {
            // System notifications go to the notice store whatever their type or group fields.
            return true;
        }
        //群通知
        if (notificationMsg.conversationType == Conversation.ConversationType.GROUP) {
            // Create and dismiss are the mirror of isNeedSaveToChatDB: for non-guild groups they
            // are kept here and excluded there.
            if (notificationMsg.getType() == CREATE_GROUP || notificationMsg.getType() == DISMISS_GROUP) {
                return true;//创建群聊/解散群 都保存
            }
            if (notificationMsg.getType() == ADMIN_MANAGE) {
                // An ADMIN_MANAGE notification of any other class is not saved.
                if (notificationMsg instanceof AdminManageMsgContent) {//设置/撤销管理员通知
                    AdminManageMsgContent content = (AdminManageMsgContent) notificationMsg;
                    return content.isOwner() || content.isMyself();//仅自己是操作者 or 被设置/撤销者才需要保存消息通知
                } else {
                    return false;
                }
            }
            // Every other group type returns false. So in saveGroupNotification the two
            // join-result branches can only run for SYSTEM conversations.
            return false;
        }
        return false;
    }

    /**
     * 组装群信息节点
     */
    public JSONObject buildGroupJsonObj() {
        // Uses the same keys parseGroupJsonObj reads, so a group node round-trips through the
        // pair. On JSONException the object is still returned with the keys put so far.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gid", gid);
            jsonObject.put("name", gname);
            jsonObject.put("avatar", gavatar);
            jsonObject.put("type", getGtype());
            jsonObject.put("count", getgNum());
            jsonObject.put("status", getgStatus());
            jsonObject.put("finish_count", getFinish_count());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 组装用户信息节点
     */
    public JSONObject buildUserJsonObj(boolean isOperator) {
        // Selects operator or affected-user fields by isOperator. Unlike parseUserJsonObj it
        // writes no is_nft key, so feeding this node back to the parser sets the matching nft
        // field to 0.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", isOperator ? operateUid : uid);
            jsonObject.put("name", isOperator ? operateUname : uname);
            jsonObject.put("avatar", isOperator ? operateUavatar : uavatar);
            jsonObject.put("level", isOperator ? operateUlevel : ulevel);
            jsonObject.put("is_verified", isOperator ? operateUIsVerified : uIsVerified);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 解析群信息
     */
    public void parseGroupJsonObj(JSONObject jsonObject) {
        // A null node leaves every group field unchanged. Missing keys yield an empty string or 0
        // through optString and optInt.
        if (null != jsonObject) {
            this.gid = jsonObject.optString("gid");
            this.gname = jsonObject.optString("name");
            this.gavatar = jsonObject.optString("avatar");
            setGtype(jsonObject.optInt("type"));
            setgNum(jsonObject.optInt("count"));
            setgStatus(jsonObject.optInt("status"));
            setFinish_count(jsonObject.optInt("finish_count"));
        }
    }

    /**
     * 解析用户信息
     */
    public void parseUserJsonObj(JSONObject jsonObject, boolean isOperator) {
        if (null != jsonObject) {
            // All six values are read first, then written to either the operator set or the
            // affected-user set, so one call changes only one of the two.
            String _uid = jsonObject.optString("uid");
            String _name = jsonObject.optString("name");
            String _avatar = jsonObject.optString("avatar");
            int _level = jsonObject.optInt("level");
            int _is_verified = jsonObject.optInt("is_verified");
            int _nft = jsonObject.optInt("is_nft");
            if (isOperator) {
                this.operateUid = _uid;
                this.operateUname = _name;
                this.operateUavatar = _avatar;
                this.operateUlevel = _level;
                this.operateUIsVerified = _is_verified;
                this.operateNft = _nft;
            } else {
                this.uid = _uid;
                this.uname = _name;
                this.uavatar = _avatar;
                this.ulevel = _level;
                this.uIsVerified = _is_verified;
                this.uNft = _nft;
            }
        }
    }

    /**
     * Returns DEFAULT_TYPE (-1) at this level. onReceiveGroupNotification copies this value into
     * type, and the save checks and saveGroupNotification branch on it. A notification reporting
     * -1 therefore matches none of the type-specific branches.
     */
    public int getType() {
        return DEFAULT_TYPE;
    }

    /**
     * 组装数据
     */
    public JSONObject buildJson() {
        // Writes the header that the byte-array constructor reads back. conversationType must be
        // non-null because its ordinal is stored. On JSONException the method returns null instead
        // of a partial object.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("time", time);
            jsonObject.put("local_time", localTime);
            jsonObject.put("type", type);
            jsonObject.put("conversation_type", conversationType.ordinal());
            jsonObject.put("state", readState);
            return jsonObject;
        } catch (JSONException e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * 是否是公会。
     *
     * @return true 公会 false 群聊
     */
    public boolean isLegion() {
        //公会type=2
        return getGtype() == 2;
    }

    public int getgNum() {
        return gNum;
    }

    public void setgNum(int gNum) {
        this.gNum = gNum;
    }

    public int getgStatus() {
        return gStatus;
    }

    public void setgStatus(int gStatus) {
        this.gStatus = gStatus;
    }

    public int getFinish_count() {
        return finish_count;
    }

    public void setFinish_count(int finish_count) {
        this.finish_count = finish_count;
    }

    public int getGtype() {
        return gtype;
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }

    public int getuNft() {
        return uNft;
    }

    public void setuNft(int uNft) {
        this.uNft = uNft;
    }

    public int getOperateNft() {
        return operateNft;
    }

    public void setOperateNft(int operateNft) {
        this.operateNft = operateNft;
    }

    public void onReceiveGroupNotification(Message rongMessage) {
        // Header fields are set before dispatch, so handlers see the server send time, local
        // receipt time, this class's getType() and readState 2.
        this.time = rongMessage.getSentTime();
        this.localTime = System.currentTimeMillis();
        this.type = this.getType();
        this.conversationType = rongMessage.getConversationType();
        this.readState = 2;
        realDispatch();
    }

    /**
     * Keeps the caller's list by reference rather than copying it. realDispatch locks on this same
     * list object, so changes made under that lock cannot interleave with a dispatch loop.
     */
    public void setGroupNotificationReceiver(List<MessageHandler> messageReceivers) {
        this.receivers = messageReceivers;
    }

    public void realDispatch() {
        // With no receivers set, the notification reaches no handler and nothing else happens.
        if (receivers != null) {
            synchronized (receivers) {
                for (MessageHandler handler : receivers) {
                    handler.onNotification(this);
                }
            }
        }
    }

    @Override
    public double probabilityOfShow(int i) {
        // Shown and sent at every level, unlike messages whose probability depends on the level.
        return 1;
    }

    @Override
    public double probabilityOfSend(int i) {
        return 1;
    }

    /**
     * 保存群信息以及更新群提示
     */
    public void saveGroupNotification() {
        // 群新增数据库 需要存储 缓存比如user
        ArrayList<UserInfo> groupInfoList = getInvolvedGroupInfoList();
        // First, each involved group is looked up by id and stored only when the lookup returns
        // nothing. After storing, a guild triggers onKickUser on the group id and any other group
        // triggers markRead.
        if (null != groupInfoList && 0 != groupInfoList.size()) {
            for (UserInfo groupInfo : groupInfoList) {
                ((LetterCallback) TaskHolder.getInstance().payload).queryUsers(new ArrayList<>(Collections.singletonList(groupInfo.userId)), new DataListener() {

                    @Override
                    public void onFollowListLoaded(ArrayList<UserInfo> dbUserInfoList) {
                        if (null == dbUserInfoList || 0 == dbUserInfoList.size()) {
                            //存储group
                            ((LetterCallback) TaskHolder.getInstance().payload).onUserUpdated(groupInfo);
                            if (isLegion()) {
                                ((LetterCallback) TaskHolder.getInstance().payload).onKickUser(groupInfo.userId);
                            } else {
                                ((LetterCallback) TaskHolder.getInstance().payload).markRead(groupInfo.userId);
                            }
                        }
                    }
                });
            }
        }


        //群新增数据库 需要存储 缓存比如user
        ArrayList<UserInfo> involvedUserInfoList = getInvolvedUserInfoList();
        // Second, each involved user missing from the local store is saved from this
        // notification's fields, then fetched from the server. A reply with code 1 and an
        // AccountInfo overwrites that entry as userType 1.
        if (null != involvedUserInfoList && 0 != involvedUserInfoList.size()) {
            for (UserInfo userInfo : involvedUserInfoList) {
                //检测userInfo是否存在
                ((LetterCallback) TaskHolder.getInstance().payload).queryUsers(new ArrayList<>(Collections.singletonList(userInfo.userId)), new DataListener() {

                    @Override
                    public void onFollowListLoaded(ArrayList<UserInfo> dbUserInfoList) {
                        if (null == dbUserInfoList || 0 == dbUserInfoList.size()) {
                            //存储user
                            ((LetterCallback) TaskHolder.getInstance().payload).onUserUpdated(userInfo);
                            AppState.SessionListener sessionListener = AppState.sessionListener;
                            String userId = userInfo.userId;
                            ResultCallback callback = new ResultCallback() {
                                @Override
                                public void onResult(int code, Object obj) {
                                    if (code == 1 && null != obj && obj instanceof AccountInfo) {
                                        AccountInfo accountInfo = (AccountInfo) obj;
                                        UserInfo userInfo = UserInfo.fromAccountInfo(accountInfo);
                                        userInfo.userType = 1;
                                        ((LetterCallback) TaskHolder.getInstance().payload).onUserUpdated(userInfo);
                                    }
                                }
                            };
                            // The session listener must be an AppActionDispatcher. Another class
                            // throws ClassCastException, and a null listener fails requireNonNull,
                            // before the request is sent.
                            AppActionDispatcher dispatcher = (AppActionDispatcher) sessionListener;
                            Objects.requireNonNull(dispatcher);
                            AccountHttp.fetchByTag(userId, new DelegatingResultCallback(dispatcher, callback), null);

                        }
                    }
                });
            }
        }
        //是否需要保存到群聊通知数据库
        if (BaseNotificationMsgContent.isNeedSaveToGroupNoticeDB(this)) {
            // Join-request results are recorded with status 3 and the affected user as sender.
            // Invite results below use status 6 and operateUid as sender. Both also store
            // buildJson's header and the server time, followed by a PureMsg and, outside guilds, a
            // group-info refresh.
            if (getType() == BaseNotificationMsgContent.REQUEST_JOIN_GROUP_RESULT_AGREED
                    || getType() == BaseNotificationMsgContent.REQUEST_JOIN_GROUP_RESULT_REFUSED) {
                //存储和更新group_notice
                ((LetterCallback) TaskHolder.getInstance().payload).showGroupInvite(
                        gid,//房间id
                        uid,//uid
                        3,//通知状态
                        uid,//发送者id
                        getType(),//type
                        buildJson().toString(), //pushcontent
                        time//带上时间 服务器传的
                );
            }

            if (getType() == BaseNotificationMsgContent.INVITE_JOIN_GROUP_RESULT_AGREED
                    || getType() == BaseNotificationMsgContent.INVITE_JOIN_GROUP_RESULT_REFUSED) {//同意/拒绝入群
                //存储和更新group_notice
                ((LetterCallback) TaskHolder.getInstance().payload).showGroupInvite(
                        gid,//房间id
                        uid,//uid
                        6,//通知状态
                        operateUid,//发送者id 群操作者为operateUid
                        getType(),//type
                        buildJson().toString(), //pushcontent
                        time//带上时间 服务器传的
                );
            }

            //存储时候跟上群id
            PureMsg pureMsg = new PureMsg(gid, uid, getType(), buildJson().toString(), readState, time, getGtype());
            ((LetterCallback) TaskHolder.getInstance().payload).onPureMsg(pureMsg);
            // 更新group 对于公会不需要更新 在这里更新的是频道或者群
            if (getGtype() != 2) {
                ((LetterCallback) TaskHolder.getInstance().payload).updateGroupInfo(gid
                        , gname, uname,
                        buildNotificationDisplayContent(), gavatar, -1, getGtype());
            }
        }

        //是否要保存到聊天数据库
        if (BaseNotificationMsgContent.isNeedSaveToChatDB(this)) {
            // 这里不转换为gmsg 直接存通知到db
            GroupMsg groupMsg = new GroupMsg();
            // Starts from the default chat record type. Three notification types replace it with
            // their own constant, and box progress also carries its process value in extra1.
            groupMsg.type = 1048584;
            if (getType() == KINDOM_TO_LEGION_DAY_TOAST) {//尊贵公会转尊会倒计时提示
                groupMsg.type = 1048628;
            } else if (getType() == LEGION_BOX_PROGRESS_TOAST) {//公会宝箱进度
                groupMsg.type = 1048634;
                if (this instanceof LegionBoxProgressMsgContent) {
                    // The instanceof guard lets a LEGION_BOX_PROGRESS_TOAST of another class
                    // through without extra1.
                    groupMsg.extra1 = String.valueOf(((LegionBoxProgressMsgContent) this).process);
                }
            } else if (getType() == LEGION_BOX_RECEIVE_TOAST) {//公会宝箱领取
                groupMsg.type = 1048635;
            }

            groupMsg.gid = gid;
            groupMsg.gname = gname;
            groupMsg.gicon = gavatar;
            // The chat text comes from describeNotification, while the group-info refresh above
            // uses the SpannableString from buildNotificationText, flattened to a String.
            groupMsg.content = buildChatDisplayContent();
            groupMsg.time = CommonUtils2.appendLongAndString(new StringBuilder(), time, "");
            // gtype is stored twice, as a string in extra and as an int in gtype.
            groupMsg.extra = getGtype() + ""; //群type
            groupMsg.gtype = getGtype(); //群type
            PureMsg pureMsg2 = new PureMsg(groupMsg, this.readState, 2, 262);
            ((LetterCallback) TaskHolder.getInstance().payload).onPureMsg(pureMsg2);
            //自己操作的通知不再显示内容提示
            boolean isNeedEvent = (getType() == ADMIN_MANAGE || getType() == GROUP_INFO ||
                    getType() == REQUEST_JOIN_GROUP_RESULT_AGREED ||
                    getType() == INVITE_JOIN_GROUP_RESULT_AGREED ||
                    getType() == LEAVE_GROUP
                    || getGtype() == 2);
            // After the inversion, onGroupMsg fires only for types outside the five listed and
            // only outside guilds. For example, INVITE_JOIN_GROUP (6) in a gtype 0 group raises
            // the event, while any gtype 2 notification never does.
            isNeedEvent = isNeedEvent ? false : true;

            if (isNeedEvent) {
                ((LetterCallback) TaskHolder.getInstance().payload).onGroupMsg(groupMsg);
            }
        }

    }

    /**
     * Empty list when gid is empty, otherwise a one-element list holding gid.
     */
    public ArrayList<String> getInvolvedGroupIds() {
        if (TextUtils.isEmpty(this.gid)) {
            return new ArrayList<String>();
        } else {
            return new ArrayList<String>(Collections.singletonList(this.gid));
        }
    }

    /**
     * Wraps the group as a UserInfo with userType 4, so the first loop of saveGroupNotification
     * can store it through the same user store.
     */
    public ArrayList<UserInfo> getInvolvedGroupInfoList() {
        if (TextUtils.isEmpty(this.gid)) {
            return new ArrayList<UserInfo>();
        } else {
            UserInfo groupInfo = new UserInfo();
            groupInfo.userType = 4;
            groupInfo.userId = gid;
            groupInfo.userNickName = gname;
            groupInfo.icon = gavatar;
            return new ArrayList<UserInfo>(Collections.singletonList(groupInfo));
        }
    }

    /**
     * Holds zero, one or two ids, affected user first. Equal uid and operateUid are both added.
     */
    public ArrayList<String> getInvolvedUserIds() {
        ArrayList<String> userIds = new ArrayList<>();
        if (!TextUtils.isEmpty(this.uid)) {
            userIds.add(this.uid);
        }
        if (!TextUtils.isEmpty(this.operateUid)) {
            userIds.add(this.operateUid);
        }
        return userIds;
    }

    /**
     * Same order and emptiness rules as getInvolvedUserIds. Each entry is userType 1, with the nft
     * flag carried in extraLevel and the verified flag in verifyType.
     */
    public ArrayList<UserInfo> getInvolvedUserInfoList() {
        ArrayList<UserInfo> userInfos = new ArrayList<>();
        if (!TextUtils.isEmpty(this.uid)) {
            UserInfo uInfo = new UserInfo();
            uInfo.userType = 1;
            uInfo.userId = uid;
            uInfo.userNickName = uname;
            uInfo.icon = uavatar;
            uInfo.level = ulevel;
            uInfo.verifyType = uIsVerified;
            uInfo.extraLevel = uNft;
            userInfos.add(uInfo);
        }
        if (!TextUtils.isEmpty(this.operateUid)) {
            UserInfo operateInfo = new UserInfo();
            operateInfo.userType = 1;
            operateInfo.userId = operateUid;
            operateInfo.userNickName = operateUname;
            operateInfo.icon = operateUavatar;
            operateInfo.level = operateUlevel;
            operateInfo.verifyType = operateUIsVerified;
            operateInfo.extraLevel = operateNft;
            userInfos.add(operateInfo);
        }
        return userInfos;
    }

    /**
     * Text is built by the LetterCallback registered in TaskHolder, so its payload must be set
     * before any display method is called.
     */
    public SpannableString buildNoticeDisplayContent() {
        return ((LetterCallback) TaskHolder.getInstance().payload).buildNotificationText(this);
    }

    public String buildChatDisplayContent() {
        return ((LetterCallback) TaskHolder.getInstance().payload).describeNotification(this);
    }

    public String buildNotificationDisplayContent() {
        return buildNoticeDisplayContent().toString();
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. uNft and operateNft are neither
     * written nor read, so they are 0 after a parcel round trip. receivers starts null, so a
     * restored object dispatches nothing until setGroupNotificationReceiver is called.
     */
    public BaseNotificationMsgContent(Parcel read) {
        receivers = null;
        gid = ParcelUtils.readFromParcel(read);
        gname = ParcelUtils.readFromParcel(read);
        gavatar = ParcelUtils.readFromParcel(read);

        uid = ParcelUtils.readFromParcel(read);
        uname = ParcelUtils.readFromParcel(read);
        uavatar = ParcelUtils.readFromParcel(read);
        ulevel = ParcelUtils.readIntFromParcel(read);
        uIsVerified = ParcelUtils.readIntFromParcel(read);

        operateUid = ParcelUtils.readFromParcel(read);
        operateUname = ParcelUtils.readFromParcel(read);
        operateUavatar = ParcelUtils.readFromParcel(read);
        operateUlevel = ParcelUtils.readIntFromParcel(read);
        operateUIsVerified = ParcelUtils.readIntFromParcel(read);
        time = ParcelUtils.readLongFromParcel(read);
        localTime = ParcelUtils.readLongFromParcel(read);
        type = ParcelUtils.readIntFromParcel(read);
        // The conversation type travels as its ordinal, so the enum's order must match on both
        // sides.
        conversationType = Conversation.ConversationType.values()[(ParcelUtils.readIntFromParcel(read))];
        readState = ParcelUtils.readIntFromParcel(read);
        _cuuid_ = ParcelUtils.readFromParcel(read);
        setGtype(ParcelUtils.readIntFromParcel(read));
        setgNum(ParcelUtils.readIntFromParcel(read));
        setgStatus(ParcelUtils.readIntFromParcel(read));
        setFinish_count(ParcelUtils.readIntFromParcel(read));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are read back by position, not by key, so any field added, removed or reordered
        // here must change identically in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, gid);
        ParcelUtils.writeToParcel(dest, gname);
        ParcelUtils.writeToParcel(dest, gavatar);

        ParcelUtils.writeToParcel(dest, uid);
        ParcelUtils.writeToParcel(dest, uname);
        ParcelUtils.writeToParcel(dest, uavatar);
        ParcelUtils.writeToParcel(dest, ulevel);
        ParcelUtils.writeToParcel(dest, uIsVerified);

        ParcelUtils.writeToParcel(dest, operateUid);
        ParcelUtils.writeToParcel(dest, operateUname);
        ParcelUtils.writeToParcel(dest, operateUavatar);
        ParcelUtils.writeToParcel(dest, operateUlevel);
        ParcelUtils.writeToParcel(dest, operateUIsVerified);
        ParcelUtils.writeToParcel(dest, time);
        ParcelUtils.writeToParcel(dest, localTime);
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, conversationType.ordinal());
        ParcelUtils.writeToParcel(dest, readState);
        ParcelUtils.writeToParcel(dest, _cuuid_);
        ParcelUtils.writeToParcel(dest, getGtype());
        ParcelUtils.writeToParcel(dest, getgNum());
        ParcelUtils.writeToParcel(dest, getgStatus());
        ParcelUtils.writeToParcel(dest, getFinish_count());
    }

}
