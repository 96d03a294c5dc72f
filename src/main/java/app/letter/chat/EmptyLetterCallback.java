/*
 * Implements every LetterCallback method with no effect. Void methods ignore their arguments, and
 * value-returning methods give 0, false, null, an empty string or an empty SpannableString.
 * TaskHolder installs it as the payload of any holder whose int type is not 3 to 6, the shared
 * getInstance holder included. Callers can therefore invoke the interface without a null check and
 * simply get nothing back. No listener or callback passed in is ever called, so anyone waiting on
 * a DataListener or ResultCallback gets no reply.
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

public class EmptyLetterCallback implements LetterCallback {
    /**
     * The listener is dropped, so no data ever arrives through it.
     */
    @Override
    public void onLetterData(DataListener listener) {

    }

    @Override
    public void setStatus(String userId, int status) {

    }

    @Override
    public int getUnreadCount(String id) {
        // Zero unread for any id, null included, since the id is never read.
        return 0;
    }

    /**
     * No read state is kept, so getUnreadCount still returns 0 afterwards.
     */
    @Override
    public void markRead(String key) {

    }

    @Override
    public void removeConversation(String key) {

    }

    @Override
    public void clearAll() {

    }

    /**
     * dataListener is never called, so a caller paging through messages here gets neither a page
     * nor an error.
     */
    @Override
    public void queryMsgs(int direction, String userId, int offset, int limit, int type, DataListener dataListener) {

    }

    /**
     * As with queryMsgs, dataListener is never called.
     */
    @Override
    public void loadHistory(String id, int page, DataListener dataListener) {

    }

    @Override
    public void syncMembers(List<String> members, int status, boolean hasCallbacks) {

    }

    @Override
    public void queryUsers(ArrayList<String> idList, DataListener dataListener) {

    }

    @Override
    public void showGroupDetail(GroupDetailBo result) {

    }

    @Override
    public void onGroupLoaded(GroupDetailBo group) {

    }

    @Override
    public void updateGroupInfo(String userId, String altUser, String nickname1, String nickname2, String name2,int status, int type) {

    }

    /**
     * callback.onResult is never invoked, so neither a success code nor a failure code reaches the
     * caller.
     */
    @Override
    public void requestGroupAction(String groupId,ResultCallback callback) {

    }

    @Override
    public void showMemberList(List<String> members,int userId) {

    }

    @Override
    public void onRongMessage(Message message) {

    }

    @Override
    public void loadProfile(String userId,ResultCallback callback) {

    }

    @Override
    public void setState(Parcelable status, int selectedIndex) {

    }

    @Override
    public void bindConversation(PushConverseDataRequest pushConverseDataRequest, UserInfoProvider userInfoProvider) {

    }

    @Override
    public void updateStyle(String conversationGuid, String letterStyle, String conversationDesc, int flags, int status, int headerId, int headerContainerId, int childRowId, int nextId, int tailViewId) {

    }

    @Override
    public int getMsgCount(String targetId) {
        // Zero for any targetId.
        return 0;
    }

    @Override
    public Integer findIndex(String cursor) {
        // Returns a boxed null, so a caller that unboxes it into an int throws a
        // NullPointerException.
        return null;
    }

    @Override
    public Integer findPosition(String s) {
        // Also null for any input, so the same unboxing rule applies as for findIndex.
        return null;
    }

    /**
     * No state is held, so release frees nothing and can be called any number of times.
     */
    @Override
    public void release() {

    }

    @Override
    public void onPureMsgSent(PureMsg msg) {

    }

    @Override
    public void onPureMsg(PureMsg message) {

    }

    @Override
    public void showGroupInvite(String tip,String name,int inviteId, String type, int externalId, String groupId, long id) {

    }

    @Override
    public void syncRecord(int conversationType, String targetId, String relationGroupId, long id, String conversationId, DataListener dataListener) {

    }

    @Override
    public void showUserProfile(UserInfo userInfo) {

    }

    @Override
    public void showUserList(ArrayList<UserInfo> users, boolean clear) {

    }

    @Override
    public String getTypeName(int status) {
        // An empty name for every status.
        return "";
    }

    @Override
    public boolean isBlocked(String id) {
        // No id counts as blocked.
        return false;
    }

    @Override
    public void deliverMsg(LetterMsg letterMsg, DataListener requestListener) {

    }

    /**
     * loadMoreGroupMembersListener is never called, so no further members are delivered.
     */
    @Override
    public void fetchUsers(ArrayList<String> letterUserIdList, boolean readLetterInfoForGroup, DataListener loadMoreGroupMembersListener) {

    }

    @Override
    public void onActivityRecord(ChatBaseRefreshListener listener) {

    }

    @Override
    public void onEvent(MessageListenerBase base) {

    }

    @Override
    public void sendLetterRecord(int activityGroupType, String relatedRecordId, long time, long pageId, long messageId, String relationGroupId, int type, DataListener dataListener) {

    }

    @Override
    public void onUserUpdated(UserInfo user) {

    }

    @Override
    public void onMsgStatus(BaseMsg baseMsg, int status) {

    }

    @Override
    public void onLetterMsg(LetterMsg letterMsg, int status) {

    }

    @Override
    public void onNameChanged(@NonNull String value, @NonNull String str) {

    }

    @Override
    public void onAvatarLoaded(@NonNull String value) {

    }

    /**
     * Nothing is sent and callback is never called, so a caller waiting for the send result gets
     * none.
     */
    @Override
    public void sendMsgWithCallback(String type, int pointId, BaseMsg mCheckMessage, UserInfo userInfo, ResultCallback callback, String uniqueId, String picUrl) {

    }

    @Override
    public void onRemoveUser(String id) {

    }

    @Override
    public void onKickUser(String networkId) {

    }

    @Override
    public void onGroupMsg(GroupMsg groupMsg) {

    }

    @Override
    public String describeNotification(BaseNotificationMsgContent baseNotificationMsgContent) {
        // Empty text for any content, null included, since the argument is not read.
        return "";
    }

    @Override
    public void onSystemMessage(String returnToLiveUserId, String messageGuid, int messageIndex) {

    }


    @Override
    public String buildLabel(int type, int code, String groupSecondaryContent) {
        // An empty label for every type and code.
        return "";
    }

    @Override
    public SpannableString buildNotificationText(BaseNotificationMsgContent baseNotificationMsgContent) {
        // Returns a new empty SpannableString on each call rather than null, so callers can show
        // or extend it without a check.
        return new SpannableString("");
    }

    @Override
    public void showGroupInfo(GroupDetailBo value) {

    }

    @Override
    public void showHeadIcons(List<HeadIcon> headIconList, boolean readLetterInfoForGroup) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void updateGroupDetail(GroupDetailBo groupDetail) {

    }


    @Override
    public void requestUserInfo(String userId,DataListener dataListener) {

    }

    @Override
    public void onBlockStateChanged(ActionRunnableWithArg actionRunnableWithArg, boolean force) {

    }

    /**
     * The error is swallowed: nothing is logged or rethrown.
     */
    @Override
    public void onFailure(Throwable error) {

    }

    @Override
    public void onUserIdsUpdated(int targetRoom, ArrayList<String> userIdList, Integer t) {

    }


    @Override
    public void onDataChanged(ActionRunnableWithArg actionRunnableWithArg) {

    }

    @Override
    public void onUserIdsLoaded(ArrayList<String> userIdList) {

    }

    @Override
    public void onGroupsFrozen(ArrayList<String> groupIds) {

    }

    /**
     * Refresh requests do nothing.
     */
    @Override
    public void onRefresh() {

    }


}
