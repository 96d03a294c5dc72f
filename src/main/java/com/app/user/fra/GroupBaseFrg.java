/*
 * Collects group-related data from asynchronous requests and routes every reply through a Handler
 * that updates the fragment's shared public fields on the thread the fragment was created on. Each
 * handled message sets a loaded flag, stores its payload when the types match and calls
 * onDataChanged, so subclasses override the three empty hooks to redraw. Codes 101, 102 and 103
 * only accept a status of 1 and are taken once per flag, while 104 is applied on every reply.
 * Helper methods then build derived views of that state: buildFamInfos merges allGroups with
 * userList timestamps and sorts them, splitGroupsByType buckets groups by type, and the
 * member-list methods fetch and cache members for each family entry.
 */
package com.app.user.fra;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import app.api.ResultCallback;
import com.app.common.http.HttpManager;
import app.conversation2.ChatState;
import app.conversation2.ResultInfo;
import app.group.request.GroupListRequest;
import com.app.letter.data.DataController;
import com.app.letter.data.DataListener;
import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.BO.MyFamInfo;
import com.app.user.account.AccountManager2;
import app.user.listeners.GroupMembersCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupBaseFrg extends BaseFra {

    public List<UserInfo> userList = null;
    public List<GroupDetailBo> allGroups = null;
    public List<GroupDetailBo> recommendGroups = null;
    public List<GroupDetailBo> type0Groups = null;
    public List<GroupDetailBo> type1Groups = null;
    public ChatState groupData = null;
    public ArrayList<MyFamInfo> famInfos = null;
    public ArrayList<MyFamInfo> pendingFamInfos = null;

    public ProgressBar loadingBar = null;

    public boolean groupsLoaded = false;
    public boolean userListLoaded = false;
    public boolean famLoaded = false;
    public boolean dataSetLoaded = false;
    public boolean recommendLoaded = false;
    public boolean filterLoaded = false;
    public String groupId = "";

    /**
     * Created with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that builds this fragment. Once isFinish2() reports true, every message is dropped without
     * touching any field.
     */
    public Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinish2()){
                return;
            }
            switch (msg.what) {
                case 103:
                    // Only the first 103 reply is used until recommendLoaded is reset. A failed
                    // reply (arg1 other than 1) still sets the flag and leaves recommendGroups as
                    // it was.
                    if (!recommendLoaded) {
                        recommendLoaded = true;
                        if (msg.arg1 == 1
                                && msg.obj != null && msg.obj instanceof List) {
                            recommendGroups = (List<GroupDetailBo>) msg.obj;
                        }
                        onDataChanged();
                    }
                    break;
                case 101:
                    if (!dataSetLoaded) {
                        dataSetLoaded = true;
                        if (msg.arg1 == 1
                                && msg.obj != null && msg.obj instanceof ChatState) {
                            groupData = (ChatState) msg.obj;
                        }
                        // onDataSetReady runs before the general refresh, so a subclass can act on
                        // the new groupData first.
                        onDataSetReady();
                        onDataChanged();
                    }
                    break;
                case 102:
                    if (!groupsLoaded) {
                        groupsLoaded = true;
                        if (msg.arg1 == 1
                                && msg.obj != null && msg.obj instanceof List) {
                            allGroups = (List<GroupDetailBo>) msg.obj;
                        }
                        onDataChanged();
                    }
                    onDataChanged();
                    break;
                case 104:
                    // Unlike the other codes, 104 has no once-only guard and no status check, so
                    // each fetchAllConversations reply replaces userList whenever it is a List.
                    userListLoaded = true;
                    if (msg.obj != null && msg.obj instanceof List) {
                        userList = (List<UserInfo>) msg.obj;
                    }
                    onDataChanged();
                    break;
            }
        }
    };

    /**
     * Empty hooks for subclasses; the handler and updateFamMemberList call them after the shared
     * fields change.
     */
    public void onDataChanged() {
    }

    public void onDataSetReady() {
    }

    public void onFamInfoUpdated() {
    }

    public void setLoadingVisible(boolean isVisible) {
        if (loadingBar != null) {
            loadingBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 缓存成员列表
     */
    public void updateFamMemberList(ResultInfo memberList, ArrayList<MyFamInfo> list) {
        // memberList.message holds the group id, which is compared with each entry's detail user
        // id. Only the first match is updated before the loop stops. Null or empty member data
        // keeps the old members and skips onFamInfoUpdated. memberList and every entry's detail
        // must be non-null.
        if (list == null) {
            return;
        }
        boolean isChanged = false;
        for (int i = 0; i < list.size(); i++) {
            MyFamInfo myFamInfo = list.get(i);
            if (TextUtils.equals(myFamInfo.detail.getUserInfo().userId, memberList.message)) {
                if (memberList.data != null) {
                    List groupMemberBos = (List) memberList.data;
                    if (!groupMemberBos.isEmpty()) {
                        isChanged = true;
                        myFamInfo.members = (List) memberList.data;
                    }
                }
                break;
            }
        }

        if (isChanged) {
            onFamInfoUpdated();
        }
    }

    public void loadFamMemberLists() {
        // The loading bar is hidden before any member request is sent.
        setLoadingVisible(false);

        if (famInfos != null){
            for (int i = 0; i < famInfos.size(); i++) {
                MyFamInfo myFamInfo = famInfos.get(i);
                // This local shadows the groupId field; the id comes from the family's own user
                // info, not from the field.
                String groupId = myFamInfo.detail.getUserInfo().userId;
                int index = i;

                // 创建回调和列表引用
                ArrayList<MyFamInfo> currentFamInfos = famInfos;
                // Each callback gets this fragment, the entry's position and the famInfos list as
                // it was at this point.
                GroupMembersCallback callback = new GroupMembersCallback(this, index, currentFamInfos);

                // 调用获取接口
                DataController.getInstance().fetchGroupMembers(groupId, callback);
            }
        }
    }

    public void loadUserList() {
        // Asks for the user list on every call; the reply is forwarded to the handler as message
        // 104.
        DataController.getInstance().fetchAllConversations(new DataListener() {
            @Override
            public void onUserListLoaded(ArrayList<UserInfo> userList2) {
                Message msg = uiHandler.obtainMessage();
                msg.what = 104;
                msg.obj = userList2;
                uiHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 根据 userId 获取我的家族列表
     */
    public void loadGroupList() {
        String userId;
        // A non-empty groupId field takes precedence. Otherwise the signed-in account's id is
        // used.
        if (groupId != null && !TextUtils.isEmpty(groupId)) {
            userId = groupId;
        } else {
            userId = AccountManager2.INSTANCE.getUserId();
        }
        // status travels as arg1 and the payload as obj, so the handler stores allGroups only when
        // status is 1.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(int status, Object data) {
                Message msg = uiHandler.obtainMessage();
                msg.what = 102;
                msg.arg1 = status;
                msg.obj = data;
                uiHandler.sendMessage(msg);
            }
        };

        GroupListRequest groupListRequest = new GroupListRequest(userId, callback);
        HttpManager.getInstance().sendMessage(groupListRequest);
    }

    /**
     * Builds a new list on each call and returns it empty when all is null or empty. Entries that
     * are null or have no user info are skipped. Each kept entry gets state 1 and the lastMsgTime
     * of the first userList entry with the same userId. If no user matches, it keeps the
     * updateTime MyFamInfo starts with.
     */
    public ArrayList<MyFamInfo> buildFamInfos(List<GroupDetailBo> all) {
        ArrayList<MyFamInfo> famInfos = new ArrayList<>();
        if (all != null && !all.isEmpty()) {
            for (GroupDetailBo family : all) {
                if (family == null || family.getUserInfo() == null) {
                    continue;
                }
                MyFamInfo infoCache = new MyFamInfo();
                infoCache.detail = family;
                infoCache.state = 1;

                if (userList != null && !userList.isEmpty()) {
                    for (UserInfo user : userList) {
                        if (user != null) {
                            if (TextUtils.equals(user.userId, family.getUserInfo().userId)) {
                                infoCache.updateTime = user.lastMsgTime;
                                break;
                            }
                        }
                    }
                }
                famInfos.add(infoCache);
            }

            // Sorts by updateTime, newest first. For example, times 5, 9, 0 become 9, 5, 0.
            // Collections.sort is stable, so equal times keep their input order.
            Collections.sort(famInfos, new Comparator<Object>() {
                public int compare(Object arg0, Object arg1) {
                    MyFamInfo cache1 = (MyFamInfo) arg0;
                    MyFamInfo cache2 = (MyFamInfo) arg1;
                    if (cache1 != null && cache2 != null) {
                        if (cache1.updateTime > cache2.updateTime) {
                            return -1;
                        } else {
                            if (cache1.updateTime < cache2.updateTime) {
                                return 1;
                            }
                            return 0;
                        }
                    } else {
                        return 0;
                    }
                }
            });
        }
        return famInfos;
    }

    /**
     * The existing type lists are reused and cleared, so callers holding them see the new
     * contents. Groups of any type other than 0 or 1 go into neither list.
     */
    public void splitGroupsByType() {
        if (allGroups == null) {
            return;
        }
        if (type0Groups == null) {
            type0Groups = new ArrayList<>();
        }

        if (type1Groups == null) {
            type1Groups = new ArrayList<>();
        }
        type0Groups.clear();
        type1Groups.clear();
        for (GroupDetailBo groupDetailBo : allGroups){
            if (groupDetailBo == null){
                return;
            }
            if (groupDetailBo.getType() == 0) {
                type0Groups.add(groupDetailBo);
            }
            if (groupDetailBo.getType() == 1) {
                type1Groups.add(groupDetailBo);
            }
        }
    }
}
