/*
 * Declares the contract for the letter chat layer: reading and clearing conversations, paging and
 * syncing messages, loading users, profiles and group details, sending messages, and pushing
 * results to screens. Most methods return nothing and take a DataListener or ResultCallback, so
 * any result has to come back through those objects. EmptyLetterCallback answers each method with
 * no effect, and TaskHolder stores it by default.
 */
package app.letter.chat;

import android.os.Parcelable;
import android.text.SpannableString;

import androidx.annotation.NonNull;

import app.api.ResultCallback;
import app.group.request.PushConverseDataRequest;
import letterlistener.MessageListenerBase;
import com.app.letter.data.DataListener;
import com.app.letter.data.PureMsg;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.BaseMsg;
import com.app.letter.message.rong.GroupMsg;
import com.app.letter.message.rong.LetterMsg;
import com.app.letter.message.rong.notification.BaseNotificationMsgContent;
import com.app.letter.view.BO.GroupDetailBo;
import com.torrovex.video.chat.activity.ChatBaseRefreshListener;
import com.torrovex.video.chat.recycler.HeadIcon;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public interface LetterCallback {
    void onLetterData(DataListener dataListener);

    void setStatus(String userId, int status);

    /**
     * Returns a plain int, so an implementation with no data must still choose a value;
     * EmptyLetterCallback uses 0.
     */
    int getUnreadCount(String id);

    void markRead(String key);

    void removeConversation(String key);

    void clearAll();

    /**
     * The method is void, so matching messages can only come back through dataListener.
     */
    void queryMsgs(int direction, String userId, int offset, int limit, int type, DataListener dataListener);

    void loadHistory(String id, int page, DataListener dataListener);

    void syncMembers(List<String> members, int status, boolean hasCallbacks);

    /**
     * User data for idList can only return through dataListener.
     */
    void queryUsers(ArrayList<String> idList, DataListener dataListener);

    void showGroupDetail(GroupDetailBo result);

    /** A group's detail was parsed from a group message. */
    void onGroupLoaded(GroupDetailBo group);

    void updateGroupInfo(String userId, String altUser, String nickname1, String nickname2, String name2,int status, int type);

    /**
     * Replies through callback.onResult. In the callbacks shown in this package, code 1 is the
     * success case.
     */
    void requestGroupAction(String groupId,ResultCallback callback);

    void showMemberList(List<String> members,int userId);

    void onRongMessage(Message message);

    void loadProfile(String userId,ResultCallback callback);

    void setState(Parcelable status, int selectedIndex);

    void bindConversation(PushConverseDataRequest pushConverseDataRequest, UserInfoProvider userInfoProvider);

    void updateStyle(String conversationGuid, String letterStyle, String conversationDesc, int flags, int status, int headerId, int headerContainerId, int childRowId, int nextId, int tailViewId);

    /**
     * Like getUnreadCount, this is a plain int, and the no-op answer is 0.
     */
    int getMsgCount(String targetId);


    /**
     * Returns a boxed Integer, so an implementation may answer null, as EmptyLetterCallback does;
     * callers must check before unboxing.
     */
    Integer findIndex(String cursor);


    Integer findPosition(String s);

    void release();

    void onPureMsgSent(PureMsg msg);

    void onPureMsg(PureMsg message);

    void showGroupInvite(String tip,String name,int inviteId, String type, int externalId, String groupId, long id);

    void syncRecord(int conversationType, String targetId, String relationGroupId, long id, String conversationId, DataListener dataListener);

    void showUserProfile(UserInfo userInfo);

    void showUserList(ArrayList<UserInfo> users, boolean clear);



    /**
     * Must return a String; the no-op implementation gives "" rather than null.
     */
    String getTypeName(int status);



    /**
     * The no-op implementation returns false, so code that relies on the default treats every id
     * as unblocked.
     */
    boolean isBlocked(String id);

    void deliverMsg(LetterMsg letterMsg, DataListener requestListener);



    void fetchUsers(ArrayList<String> letterUserIdList, boolean readLetterInfoForGroup, DataListener loadMoreGroupMembersListener);




    void onActivityRecord(ChatBaseRefreshListener listener);

    void onEvent(MessageListenerBase base);

    void sendLetterRecord(int activityGroupType, String relatedRecordId, long time, long pageId, long messageId, String relationGroupId, int type, DataListener dataListener);

    void onUserUpdated(UserInfo user);


    void onMsgStatus(BaseMsg baseMsg, int status);

    void onLetterMsg(LetterMsg letterMsg, int status);

    void onNameChanged(@NonNull String value, @NonNull String str);

    void onAvatarLoaded(@NonNull String value);

    /**
     * The method is void, so the send's outcome can only return through callback.
     */
    void sendMsgWithCallback(String type, int pointId, BaseMsg mCheckMessage, UserInfo userInfo, ResultCallback callback, String uniqueId, String picUrl);

    void onRemoveUser(String id);

    void onKickUser(String networkId);

    void onGroupMsg(GroupMsg groupMsg);

    String describeNotification(BaseNotificationMsgContent baseNotificationMsgContent);

    void onSystemMessage(String returnToLiveUserId, String messageGuid, int messageIndex);


    String buildLabel(int type, int code, String groupSecondaryContent);

    /**
     * Returns a SpannableString so the text can carry styled spans; the no-op implementation gives
     * an empty one, not null.
     */
    SpannableString buildNotificationText(BaseNotificationMsgContent baseNotificationMsgContent);

    void showGroupInfo(GroupDetailBo value);

    void showHeadIcons(List<HeadIcon> headIconList, boolean readLetterInfoForGroup);
    void showToast(String message);

    void updateGroupDetail(GroupDetailBo groupDetail);

    void requestUserInfo(String userId,DataListener dataListener);

    void onBlockStateChanged(ActionRunnableWithArg actionRunnableWithArg, boolean force);

    /**
     * Receives failures as a Throwable rather than as a status code.
     */
    void onFailure(Throwable error);

    void onUserIdsUpdated(int targetRoom, ArrayList<String> userIdList, Integer t);

    void onDataChanged(ActionRunnableWithArg actionRunnableWithArg);

    void onUserIdsLoaded(ArrayList<String> userIdList);

    /** A group notification said these groups are frozen. */
    void onGroupsFrozen(ArrayList<String> groupIds);

    void onRefresh();

}
