/*
 * Shows a family list built from the groups that have type 0 and role 0. onViewCreated sets up the
 * RecyclerView and starts loadGroupList, plus loadUserList unless an id of another user is passed
 * in. onDataChanged waits until both userListLoaded and groupsLoaded are set, splits the groups
 * once, rebuilds the adapter list and then requests member lists, which updateFamMemberList merges
 * into matching entries. Both event handlers clear the ready and group flags, so the next
 * completed group load triggers a new split.
 */
package com.app.user.fra;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.BO.MyFamInfo;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.user.adapter.InviteGroupListFamAdapter;

import java.util.ArrayList;
import java.util.List;

import app.user.listeners.EmptyStub;
import app.user.listeners.InviteGroupItemDecoration;
import app.user.listeners.Placeholder;

import app.conversation2.ResultInfo;

public class InviteGroupListFra extends GroupBaseFrg {
    /**
     * Inflated only once; later onCreateView calls return the same view.
     */
    public View rootView;
    public RecyclerView listView;
    public LinearLayout emptyLayout;
    public InviteGroupListFamAdapter groupAdapter;
    /** Both lists have loaded and the groups are split by type. */
    public boolean dataReady;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            groupId = args.getString("msg_user_id");
        }

        // These lookups use rootView, which onCreateView sets before this method runs.
        listView = rootView.findViewById(R.id.privacy_list);
        emptyLayout = rootView.findViewById(R.id.blank_layout);
        loadingBar = rootView.findViewById(R.id.progress_wait);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.addItemDecoration(new InviteGroupItemDecoration(this));
        allGroups = new ArrayList<>();
        famInfos = new ArrayList<>();
        groupAdapter = new InviteGroupListFamAdapter(getActivity(), famInfos);
        groupAdapter.groupClickListener = adapterListener;
        listView.setAdapter(groupAdapter);
        setLoadingVisible(true);

        // A groupId that names another user marks the user list as already loaded, so only groups
        // are fetched; a missing id, or the current user's own id, fetches both lists.
        if (!TextUtils.isEmpty(groupId) && !groupId.equals(AccountManager2.INSTANCE.getUserId())) {
            userListLoaded = true;
            loadGroupList();
        } else {
            loadGroupList();
            loadUserList();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_invite_grouplist_layout, container, false);
        }

        return rootView;
    }

    /**
     * Created when the field is initialized, before onViewCreated hands it to the adapter.
     */
    public InviteGroupListFamAdapter.GroupClickListener adapterListener = new InviteGroupListener(this);

    /**
     * The group list's click listener; the adapter reaches the fragment, and through it the
     * invite screen, by fragment.
     */
    public static class InviteGroupListener implements InviteGroupListFamAdapter.GroupClickListener {
        public final InviteGroupListFra fragment;

        public InviteGroupListener(InviteGroupListFra fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending posts so that no handler callback runs after destruction.
        uiHandler.removeCallbacksAndMessages(null);
    }

    public void onEventMainThread(EmptyStub event) {
        // Both events force a new split: dataReady and groupsLoaded are cleared while
        // userListLoaded stays set, so onDataChanged can rebuild only after groupsLoaded is set
        // again.
        dataReady = false;
        groupsLoaded = false;
        loadGroupList();
    }

    public void onEventMainThread(Placeholder event) {
        dataReady = false;
        groupsLoaded = false;
        loadGroupList();
    }

    @Override
    public void updateFamMemberList(ResultInfo resultInfo, ArrayList<MyFamInfo> famBos) {
        // The group whose detail user id equals resultInfo.message takes resultInfo.data as its
        // members. The scan stops at that first match, and a null or empty member list changes
        // nothing, so the adapter is refreshed only on an actual update.
        boolean update = false;
        if (famBos != null) {
            for (int i = 0; i < famBos.size(); i++) {
                MyFamInfo bo = famBos.get(i);
                if (TextUtils.equals(bo.detail.getUserInfo().userId, resultInfo.message)) {
                    List members = (List) resultInfo.data;
                    if (members != null && !members.isEmpty()) {
                        bo.members = (List) resultInfo.data;
                        update = true;
                    }
                    break;
                }
            }
        }
        if (update) {
            groupAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void splitGroupsByType() {
        // After the parent's split, type0Groups is rebuilt from allGroups and keeps only entries
        // with type 0 and role 0; for example, groups with (type, role) of (0,0), (0,1) and (1,0)
        // leave just the first.
        super.splitGroupsByType();
        if (allGroups == null) {
            return;
        }
        if (type0Groups == null) {
            type0Groups = new ArrayList<>();
        }
        type0Groups.clear();
        for (GroupDetailBo groupBo : allGroups) {
            if (groupBo == null) {
                return;
            }
            if (groupBo.getType() == 0 && groupBo.role == 0) {
                type0Groups.add(groupBo);
            }
        }
    }

    @Override
    public void onDataChanged() {
        // The split runs once per ready cycle, and only after both loads have set their flags;
        // until then the loading state stays as it is.
        if (!dataReady) {
            if (userListLoaded && groupsLoaded) {
                splitGroupsByType();
                dataReady = true;
            }
        }

        if (dataReady) {
            setLoadingVisible(false);
            // An empty MyFamInfo is inserted at index 0 whenever there is at least one group, so
            // three groups give four adapter entries; with no groups the list stays empty and the
            // blank layout is shown.
            famInfos = buildFamInfos(type0Groups);
            if (groupAdapter != null) {
                if (famInfos.size() > 0) {
                    MyFamInfo group = new MyFamInfo();
                    famInfos.add(0, group);
                }
                groupAdapter.myFamList = famInfos;
                groupAdapter.notifyDataSetChanged();
                boolean empty = famInfos.size() == 0;
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
                }
            }
            // Member lists are requested on every ready pass, including passes where the list is
            // empty.
            loadFamMemberLists();
        }
    }
}
