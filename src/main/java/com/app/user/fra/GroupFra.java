/*
 * Hosts a two-tab pager, with a family list tab and a kingdom tab, and gathers several
 * asynchronous loads before it fills them. Completion is tracked by boolean flags inherited from
 * GroupBaseFrg, and onDataChanged acts only once the needed flags are all set. It splits the
 * loaded groups and pushes the results into the child fragments. onViewCreated reads the arguments
 * from newInstance, builds the pager and starts the loads, while EventBus events and onResume
 * trigger partial or full reloads. Item clicks from the child list come back through
 * adapterListener to the static handlers. canCreateFam decides from groupData whether the create
 * button may show.
 */
package com.app.user.fra;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.common.http.HttpManager;
import com.app.common.util.NetworkUtil;
import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.BO.MyFamInfo;
import com.app.letter.view.activity.GroupInfoActivity;
import com.app.letter.view.activity.GroupInviteActivity;
import com.app.letter.view.adapter.FamRecommendAdapter;
import com.app.letter.view.adapter.NewGroupAdapter;
import com.app.letter.view.chat.LetterChatAct;
import com.app.live.uicommon.R;
import com.app.notification.ActivityAct;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.security.util.CustomAlertDialog;
import com.app.user.account.AccountManager;
import com.app.user.dialog.DialogUtils;
import com.app.util.UserUtils;
import com.app.view.CustomViewPager;
import com.torrovex.money.view.RechargeDialogFragment;

import app.callback.DensityUtil;

import app.group.request.GroupQuotaRequest;
import app.group.request.GroupRecommendsRequest;

import app.user.callbacks.NetworkToastHelper;

import app.user.listeners.EmptyStub;
import app.user.listeners.GroupCreateResultCallback;
import app.user.listeners.GroupDialogConfirmListener;
import app.user.listeners.GroupDismissClickListener;
import app.user.listeners.GroupDismissListener;
import app.user.listeners.GroupPageChangeListener;
import app.user.listeners.GroupResultMessenger101;
import app.user.listeners.GroupResultMessenger103;
import app.user.listeners.Placeholder;

import app.resources.ResourceProvider;

import app.context.AppState;

import de.greenrobot.event.EventBus;

import app.ui.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupFra extends GroupBaseFrg {
    /**
     * Tab index at which the create button may show; tab 0 is the group list because its title and
     * fragment are added first in onViewCreated.
     */
    public static final int defaultKind = 0;
    /**
     * Both child fragments are created in onViewCreated and stay null before it, so code that may
     * run earlier checks them.
     */
    public GroupListFra groupListFragment;
    public KingdomListFrg kingdomListFragment;
    public View rootView;
    public View createFamButton;
    public SmartTabLayout tabLayout;
    public CustomViewPager viewPager;
    /**
     * Kept so that a second tap on the create button while this dialog is showing does not open
     * another one.
     */
    public CustomAlertDialog securityDialog;
    public RechargeDialogFragment rechargeDialog;
    /**
     * Copied from the "page_from" argument and compared with UserUtils.PageType.ME.ordinal() to
     * add the ME-only entries in onDataChanged.
     */
    public int pageFrom = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime and released only in onDestroy, so events
        // still arrive while the view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is reused when the view is re-created, but onViewCreated still runs
        // again and rebuilds the pager and loads.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fra_group_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the load flags and cached lists before unregistering, so nothing from this
        // instance is reused.
        resetState();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the flags so a re-created view waits for fresh results before onDataChanged fills
        // the lists.
        resetState();
    }

    /**
     * getCount follows titles while getItem reads fragments, so both lists must have the same
     * length and order or getItem goes out of range.
     */
    public static class GroupPagerAdapter extends FragmentPagerAdapter {
        public List<String> titles;
        public List<Fragment> fragments;

        GroupPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Given to GroupListFra as its outerListener; each callback passes this fragment to the
     * matching static handler.
     */
    public NewGroupAdapter.GroupActionListener adapterListener = new NewGroupAdapter.GroupActionListener() {
        @Override
        public void onGroupClicked(GroupDetailBo group) {
            openGroupChat(GroupFra.this, group);
        }

        @Override
        public void onItemClicked(MyFamInfo item) {
            handleFamAction(GroupFra.this, item);
        }

        @Override
        public void onGroupExpandClicked(GroupDetailBo group) {
            openGroupInfo(GroupFra.this, group);
        }
    };

    /**
     * Full reload on the event; see reloadData.
     */
    public void onEventMainThread(Placeholder event) {
        reloadData();
    }

    /**
     * Set while one reload on the server's 231 answer to the invite quota request is still
     * allowed; GroupInviteResultCallback clears it before reloading, so that answer reloads once.
     */
    public boolean needReload = true;

    /**
     * Clears the group-related flags so onDataChanged waits for new results, then re-sends the
     * quota request and reloads the group list; userListLoaded and recommendLoaded stay as they
     * are, so earlier user-list and recommend results are reused.
     */
    public void reloadData() {
        dataSetLoaded = false;
        famLoaded = false;
        groupsLoaded = false;
        GroupResultMessenger101 callback = new GroupResultMessenger101(GroupFra.this);
        GroupQuotaRequest request = new GroupQuotaRequest(callback);
        HttpManager.getInstance().sendMessage(request);
        loadGroupList();
    }

    /**
     * Lighter reload: only the group list is fetched again, and dataSetLoaded keeps its value, so
     * the quota data already loaded is reused.
     */
    public void onEventMainThread(EmptyStub event) {
        famLoaded = false;
        groupsLoaded = false;
        loadGroupList();
    }

    /**
     * filterLoaded is set by the click handlers before another screen opens; on return it is
     * cleared and the user list is reloaded once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (filterLoaded) {
            filterLoaded = false;
            loadUserList();
        }
    }

    /**
     * Does nothing once the activity is gone. When the viewer is not a member of a group in
     * someone else's list, the group's info page opens; otherwise the group chat opens.
     */
    public static void openGroupChat(GroupFra fragment, GroupDetailBo group) {
        if (fragment.isActivityAlive()) {
            fragment.filterLoaded = true;
            // not a member while viewing someone else's list: show the group's info page instead of the chat
            if (group.myRole < 0 && !TextUtils.isEmpty(fragment.groupId) && !fragment.groupId.equals(AccountManager.INSTANCE.getUserId())) {
                GroupInfoActivity.start(fragment.act, group.getUserInfo().userId, 1);
            } else {
                // The group's role, member count and owner are copied into its UserInfo so the
                // chat screen gets them together with the user type.
                UserInfo userInfo = group.getUserInfo();
                userInfo.userType = 4;
                userInfo.role = group.role;
                userInfo.memberCount = group.memberCount;
                userInfo.ownerId = group.ownerUid;
                LetterChatAct.startWithFirstFlag(fragment.getActivity(), 201, userInfo, 3, false);
                ContentValues values = new ContentValues();
                values.put("kid", (byte) 2);
            }
        }
    }

    /**
     * Sets filterLoaded so the user list reloads in onResume after the info page closes.
     */
    public static void openGroupInfo(GroupFra fragment, GroupDetailBo group) {
        if (fragment.isActivityAlive()) {
            fragment.filterLoaded = true;
            GroupInfoActivity.start(fragment.act, group.getUserInfo().userId, 5);
            ContentValues values = new ContentValues();
            values.put("kid", (byte) 2);
        }
    }

    /**
     * Three cases: a family at the 500-member limit is hidden and a toast explains why; with no
     * network a network toast appears; otherwise a confirm dialog names the family owner, and
     * GroupCreateResultCallback handles the answer.
     */
    public static void handleFamAction(GroupFra fragment, MyFamInfo item) {
        // the family has reached its member cap
        if (item.detail.memberLimit == 500) {
            item.visible = false;
            fragment.onFamInfoUpdated();
            String message = ResourceProvider.getInstance().getString(R.string.fam_max_reach);
            ToastUtils.showText(AppState.application, message, 0);
        } else if (!NetworkUtil.isNetworkConnected()) {
            NetworkToastHelper.showNetworkUnstable("GroupFra", "0");
        } else {
            DialogUtils.showFamilyExpandConfirmDialog(fragment.getActivity(),
                    item.detail.userInfo.userNickName,
                    new GroupCreateResultCallback(fragment, item)).show();
        }
    }

    /**
     * The two argument keys are read back in onViewCreated; a null or own user id makes the
     * fragment load the current user's own data.
     */
    public static GroupFra newInstance(String peerUserId, int pageType) {
        GroupFra fgm = new GroupFra();
        Bundle bundle = new Bundle();
        bundle.putString("msg_user_id", peerUserId);
        bundle.putInt("page_from", pageType);
        fgm.setArguments(bundle);
        return fgm;
    }

    /**
     * Works in two stages. The first needs the user list and groups; the second also needs the
     * quota data and recommends. For example, on someone else's page onViewCreated presets
     * dataSetLoaded, recommendLoaded and userListLoaded, so only the group list result is awaited.
     */
    @Override
    public void onDataChanged() {
        // Splitting happens once per load cycle. famLoaded is cleared again by the event
        // handlers and by resetState.
        if (!famLoaded && userListLoaded && groupsLoaded) {
            splitGroupsByType();
            famLoaded = true;
        }
        if (dataSetLoaded && famLoaded && recommendLoaded) {
            setLoadingVisible(false);
            // type0Groups become the family tab's items; type1Groups become pendingFamInfos for
            // the kingdom tab further down.
            ArrayList<MyFamInfo> famInfos = buildFamInfos(type0Groups);
            ArrayList<MyFamInfo> mergedFams = new ArrayList<MyFamInfo>();
            if (!famInfos.isEmpty()) {
                mergedFams.addAll(famInfos);
                ContentValues values = new ContentValues();
                values.put("kid", (byte) 1);
                // On the ME page with retryCount above 0, a state-5 entry is put first;
                // updateInviteHeader strips such entries again when retryCount is not above 0.
                if (pageFrom == UserUtils.PageType.ME.ordinal() && groupData != null && groupData.retryCount > 0) {
                    MyFamInfo item = new MyFamInfo();
                    item.state = 5;
                    mergedFams.add(0, item);
                }
            } else {
                // With no families, an ME page that cannot create one gets a single state-4 entry
                // carrying groupData, so the list is not empty and the recommend view below is
                // skipped.
                boolean canCreate = canCreateFam();
                if (pageFrom == UserUtils.PageType.ME.ordinal() && !canCreate) {
                    MyFamInfo item = new MyFamInfo();
                    item.state = 4;
                    item.extra = groupData;
                    mergedFams.add(item);
                }
            }
            famInfos = mergedFams;
            this.famInfos = famInfos;
            pendingFamInfos = buildFamInfos(type1Groups);
            // An empty family list switches to the recommend view, or to the blank layout when
            // there are no recommends.
            if (famInfos != null && famInfos.size() == 0) {
                GroupListFra listFragment = this.groupListFragment;
                List<GroupDetailBo> recommendGroups = this.recommendGroups;
                listFragment.privacyList.setVisibility(View.GONE);
                if (listFragment.groupAdapter != null) {
                    listFragment.groupAdapter.notifyDataSetChanged();
                }
                if (recommendGroups != null && recommendGroups.size() > 0) {
                    listFragment.setBlankVisible(false);
                    listFragment.recommendList.setVisibility(View.VISIBLE);
                    // an empty item heads the recommend list, added only once
                    if (!listFragment.placeholderAdded) {
                        // The empty item is inserted into the shared recommendGroups list itself,
                        // and the flag on the child prevents a second insertion when onDataChanged
                        // runs again.
                        recommendGroups.add(0, new GroupDetailBo());
                        listFragment.placeholderAdded = true;
                    }
                    FamRecommendAdapter recommendAdapter = listFragment.recommendAdapter;
                    recommendAdapter.groups = recommendGroups;
                    recommendAdapter.notifyDataSetChanged();
                } else {
                    listFragment.setBlankVisible(true);
                }
            } else {
                GroupListFra listFragment = this.groupListFragment;
                if (listFragment != null) {
                    // A new list is built on each pass and set as the adapter's groups, so entries
                    // from an earlier pass are not kept.
                    listFragment.dataList = new ArrayList<>();
                    listFragment.recommendList.setVisibility(View.GONE);
                    listFragment.privacyList.setVisibility(View.VISIBLE);
                    if (famInfos != null) {
                        listFragment.dataList.addAll(famInfos);
                    }
                    NewGroupAdapter adapter = listFragment.groupAdapter;
                    if (adapter != null) {
                        adapter.groups = listFragment.dataList;
                        adapter.notifyDataSetChanged();
                    }
                    // The blank layout shows only when the adapter ends up with no items.
                    listFragment.setBlankVisible(listFragment.groupAdapter.getItemCount() <= 0);
                    Fragment parentFragment = listFragment.getParentFragment();
                    if (parentFragment instanceof GroupFra) {
                        // keep the lists clear of the visible create button
                        View createButton = ((GroupFra) parentFragment).createFamButton;
                        if (createButton != null && createButton.getVisibility() == View.VISIBLE) {
                            if (listFragment.privacyList != null) {
                                // 80 dp of bottom padding keeps the last rows from sitting under
                                // the create button.
                                listFragment.privacyList.setPadding(0, 0, 0, DensityUtil.dpToPx(80.0F));
                            }
                            if (listFragment.recommendList != null) {
                                listFragment.recommendList.setPadding(0, 0, 0, DensityUtil.dpToPx(80.0F));
                            }
                        }
                    }
                }
                // The kingdom tab receives the type-1 list only in this non-empty branch.
                if (kingdomListFragment != null) {
                    kingdomListFragment.setFamilyList(pendingFamInfos);
                }
                // Member lists are loaded only when at least one family entry exists.
                loadFamMemberLists();
            }
        }
    }

    /**
     * The create button shows only while creation is allowed and the group tab (index 0) is
     * current; canCreateFam also refreshes the invite header here.
     */
    @Override
    public void onDataSetReady() {
        boolean canCreate = canCreateFam();
        int currentTab = viewPager.getCurrentItem();
        if (createFamButton != null) {
            createFamButton.setVisibility(canCreate && currentTab == defaultKind ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Refreshes both tabs' adapters; either fragment or adapter may still be missing, so each is
     * checked.
     */
    @Override
    public void onFamInfoUpdated() {
        if (groupListFragment != null && groupListFragment.groupAdapter != null) {
            groupListFragment.groupAdapter.notifyDataSetChanged();
        }
        if (kingdomListFragment != null && kingdomListFragment.kingdomAdapter != null) {
            kingdomListFragment.kingdomAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Also updates the invite header and refreshes both adapters whenever groupData exists.
     * Creation is allowed for unreadCount 1, for unreadCount 2 with a non-empty statusText, or for
     * unreadCount 0 with skippedCount 1; for example, unreadCount 2 with an empty statusText gives
     * false, and null groupData always gives false. These cases match the create button's click
     * branches.
     */
    public final boolean canCreateFam() {
        boolean result = false;
        if (groupData != null) {
            updateInviteHeader(groupData.retryCount > 0);
            onFamInfoUpdated();

            if (groupData.unreadCount == 1 || (groupData.unreadCount == 2 && !TextUtils.isEmpty(groupData.statusText))) {
                result = true;
            } else if (groupData.unreadCount != 0 || groupData.skippedCount != 1) {
                result = false;
            } else {
                result = true;
            }
        }
        ContentValues values = new ContentValues();
        values.put("kid", (byte) 1);
        return result;
    }

    /**
     * Clears the load flags, groupData and both cached lists; recommendLoaded and filterLoaded are
     * left unchanged.
     */
    public final void resetState() {
        dataSetLoaded = false;
        groupsLoaded = false;
        userListLoaded = false;
        famLoaded = false;
        groupData = null;
        if (userList != null) {
            userList.clear();
        }
        if (allGroups != null) {
            allGroups.clear();
        }
    }


    /**
     * Sets the adapter's canManage. When management is off, the state-5 entries are filtered in
     * place with clear and addAll, so the list object stays the same one the adapter and
     * GroupListFra.dataList share.
     */
    public final void updateInviteHeader(boolean enable) {
        if (groupListFragment != null && groupListFragment.groupAdapter != null) {
            NewGroupAdapter adapter = groupListFragment.groupAdapter;
            adapter.canManage = enable;
            if (!enable) {
                // drop the entries of state 5
                List<MyFamInfo> groups = new ArrayList<>();
                for (int i = 0; i < adapter.groups.size(); i++) {
                    if (adapter.groups.get(i).state != 5) {
                        groups.add((MyFamInfo) adapter.groups.get(i));
                    }
                }
                adapter.groups.clear();
                adapter.groups.addAll(groups);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The arguments are read first because groupId decides which loads run at the end.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupId = bundle.getString("msg_user_id");
            pageFrom = bundle.getInt("page_from");
        }
        tabLayout = (SmartTabLayout) rootView.findViewById(R.id.group_tab);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.viewpager);
        viewPager.setPagingEnabled(false);
        createFamButton = rootView.findViewById(R.id.create_fam);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.progress_wait);
        // Each branch matches a case in canCreateFam: invite with the quota taken from
        // rejectedCount, open the statusText page, or ask whether to buy quota. Other states do
        // nothing but still set filterLoaded.
        createFamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isActivityAlive()) {
                    filterLoaded = true;
                    if (groupData != null) {
                        if (groupData.unreadCount == 1) {
                            GroupDetailBo group = new GroupDetailBo();
                            group.memberLimit = groupData.rejectedCount;
                            GroupInviteActivity.startGroupInvite(act, group);
                        } else if (groupData.unreadCount == 2 && !TextUtils.isEmpty(groupData.statusText)) {
                            ActivityAct.launchWithTitleBar(act, groupData.statusText, true);
                        } else if (groupData.unreadCount == 0 && groupData.skippedCount == 1) {
                            if (null != securityDialog && securityDialog.isShowing()) {
                                return;
                            }
                            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(act);
                            String content = ResourceProvider.getInstance().getString(R.string.buy_grp_quota);
                            builder.params.message = content;
                            builder.setPositiveButtonText(ResourceProvider.getInstance().getString(R.string.group_quit_confirm).toUpperCase(), new GroupDialogConfirmListener(GroupFra.this));
                            builder.setNegativeButtonText(ResourceProvider.getInstance().getString(R.string.cancel).toUpperCase(), new GroupDismissClickListener(GroupFra.this));
                            // Stored before show so the isShowing guard above can see it.
                            securityDialog = builder.create();
                            securityDialog.dismissListener = new GroupDismissListener(GroupFra.this);
                            securityDialog.show();
                        }
                    }
                    ContentValues values = new ContentValues();
                    values.put("kid", (byte) 2);
                }
            }
        });
        // Titles and fragments are added in the same order: group list, then kingdom list.
        List<String> titles = new ArrayList<String>();
        titles.add(ResourceProvider.getInstance().getString(R.string.group));
        titles.add(ResourceProvider.getInstance().getString(R.string.other_page_profile_kingdom));
        List<Fragment> fragments = new ArrayList<Fragment>();
        int type = UserUtils.PageKind.FAMILY.ordinal();
        GroupListFra groupListFragment = new GroupListFra();
        Bundle listArgs = new Bundle();
        listArgs.putInt("type", type);
        // famInfos may still be null here; GroupListFra then starts with an empty list, and
        // onDataChanged fills it later.
        listArgs.putParcelableArrayList("data", this.famInfos);
        groupListFragment.setArguments(listArgs);
        // Links the child's forwarding listener to this fragment's handlers.
        groupListFragment.outerListener = adapterListener;
        this.groupListFragment = groupListFragment;
        fragments.add(groupListFragment);
        KingdomListFrg kingdomListFrg = new KingdomListFrg();
        Bundle kingdomArgs = new Bundle();
        kingdomArgs.putParcelableArrayList("data", this.pendingFamInfos);
        kingdomListFrg.setArguments(kingdomArgs);
        this.kingdomListFragment = kingdomListFrg;
        fragments.add(kingdomListFrg);
        GroupPagerAdapter adapt = new GroupPagerAdapter(getChildFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapt);
        viewPager.addOnPageChangeListener(new GroupPageChangeListener(GroupFra.this));
        tabLayout.setViewPager(viewPager);
        // The spinner stays visible until the second stage of onDataChanged hides it.
        setLoadingVisible(true);
        // Own page: quota, group list, recommends and user list are all requested.
        if (TextUtils.isEmpty(groupId) || groupId.equals(AccountManager.INSTANCE.getUserId())) {
            GroupResultMessenger101 callback = new GroupResultMessenger101(GroupFra.this);
            GroupQuotaRequest request = new GroupQuotaRequest(callback);
            HttpManager.getInstance().sendMessage(request);
            loadGroupList();
            // Inside this branch groupId is empty or equals the current user id, so the target is
            // the current user either way.
            String targetId = groupId == null || TextUtils.isEmpty(groupId) ? AccountManager.INSTANCE.getUserId() : groupId;
            GroupResultMessenger103 callback2 = new GroupResultMessenger103(GroupFra.this);
            GroupRecommendsRequest request2 = new GroupRecommendsRequest(targetId, callback2);
            HttpManager.getInstance().sendMessage(request2);
            loadUserList();
        } else {
            // Someone else's page: these flags are preset because their loads are skipped, so
            // onDataChanged waits only for the group list.
            dataSetLoaded = true;
            recommendLoaded = true;
            userListLoaded = true;
            loadGroupList();
        }
    }
}
