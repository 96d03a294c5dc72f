/*
 * Runs the screen for choosing users to invite into a group chat, a legion, or a new group made
 * from the selection. Picks come from following and followers tabs, an optional group tab and a
 * search list, and all of them go through toggleUser into selectedUsers. toggleUser then updates
 * the horizontal strip of chosen avatars in InviteImgListAdapter and calls updateSendState.
 * Tapping send makes one of three requests: create a group when groupId is empty and not in legion
 * mode, a legion invite, or an add-member request. The sending flag blocks repeat sends until a
 * failure result clears it.
 */
package com.app.letter.view.activity;

import de.greenrobot.event.EventBus;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.analytics.EventReporter;
import app.api.ResultCallback;
import app.util4.ConfigHelper;
import event.GroupCreatedEvent;
import app.group.request.GroupAddMemberRequest;
import app.group.request.GroupCreateRequest;
import app.legion.LegionNoticeHelper;
import app.legion.api.LegionInviteRequest;
import app.letter.listener.GroupInviteHideRunnable;
import app.letter.listener.GroupInvitePageListener;
import app.letter.listener.GroupInviteSearchWatcher;
import app.letter.listener.GroupInviteUserSelectListener;
import app.resources.ResourceProvider;
import app.model7.NamedValue;
import app.user.callbacks.NetworkToastHelper;
import app.pay.CommonUtils2;

import com.app.common.http.HttpManager;
import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.adapter.InviteUserListAdapter;
import com.app.letter.view.adapter.KingFamInviteListAdapter;
import com.app.letter.view.chat.LetterChatAct;
import com.app.letter.view.fragment.InviteMemberFragment;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.user.account.AccountManager2;
import com.app.user.fra.InviteGroupListFra;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Both intent entry points feed onCreate, which reads the FROM_LEGION extra to decide whether
 * groupId comes from the FROM_LEGION_ID extra or from the parcelled group.
 */
public class GroupInviteActivity extends BaseActivity implements View.OnClickListener {

    public SmartTabLayout tabLayout;

    /**
     * Tab titles, kept index-aligned with fragments because the pager adapter receives both lists
     * together.
     */
    public List<NamedValue> tabItems;
    public ViewPager viewPager;
    public TextView sendButton;

    public EditText searchInput;
    public TextView cancelBtn;
    public View searchLayout;
    public View contentLayout;
    public BaseImageView backButton;
    public ListView searchList;


    public RecyclerView imgList;
    public View imgListRoot;
    public InviteImgListAdapter imgAdapter;


    public InviteMemberFragment followingFragment, followersFragment;


    /**
     * Read from groupDetail only in group mode, so it stays 0 in legion mode, where the send check
     * that uses it is skipped.
     */
    public int memberLimit;

    /**
     * The authoritative selection; the avatar strip, the send button label and the fragment
     * adapters are all redrawn from it. Created near the end of onCreate, so nothing may touch it
     * before then.
     */
    public ArrayList<UserInfo> selectedUsers;
    public static final int DEFAULT_INDEX = 0;
    public InviteUserListAdapter searchAdapter;

    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Set just before a request goes out and cleared only by failure results, so a second tap on
     * send while a request is pending returns early.
     */
    public volatile boolean sending = false;
    public boolean fromLegion = false;

    /**
     * Used both as an intent extra key and as a fragment argument key, so both sides must use the
     * same string.
     */
    private static final String FROM_LEGION = "FROM_LEGION";

    private static final String FROM_LEGION_ID = "FROM_LEGION_ID";
    /**
     * Target of add-member and legion requests; when it is empty outside legion mode, send creates
     * a new group instead.
     */
    public String groupId;

    /**
     * Null in legion mode, which is what makes hasGroupTab return false there.
     */
    public GroupDetailBo groupDetail;

    /**
     * Opens the screen in legion mode; legionId becomes groupId and no group detail is passed.
     */
    public static void startLegionInvite(Context context, boolean fromLegion, String legionId) {
        Intent intent = new Intent();
        intent.setClass(context, GroupInviteActivity.class);
        intent.putExtra(FROM_LEGION, fromLegion);
        intent.putExtra(FROM_LEGION_ID, legionId);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android rejects the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the screen for an existing group; onCreate reads the id, member limit and current
     * members from this parcel.
     */
    public static void startGroupInvite(Context context, GroupDetailBo group) {
        Intent intent = new Intent();
        intent.setClass(context, GroupInviteActivity.class);
        intent.putExtra("group", group);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * Keeps the avatar strip in step with one user's selection state, matching entries by userId
     * and not by object identity.
     */
    public final void updateImgSelection(UserInfo user, boolean isSelected) {
        if (user == null) {
            return;
        }
        if (imgAdapter != null) {
            boolean included = false;
            // Taken before the loop, so a new avatar is always appended. With A and B shown,
            // selecting C inserts it at index 2.
            int insertIndex = imgAdapter.getItemCount();
            // Scans from the end and stops at the first userId match. Deselecting B in A,B removes
            // index 1; selecting A again only marks it as included and changes nothing.
            for (int i = imgAdapter.getItemCount() - 1; i >= 0; i--) {
                UserInfo info = imgAdapter.images.get(i);
                if (TextUtils.equals(info.userId, user.userId)) {
                    if (!isSelected) {
                        imgAdapter.removeItem(i);
                    }
                    included = true;
                    break;
                }
            }
            // Adds only when absent, so repeated select calls never duplicate an avatar, and
            // scrolls so the new one is visible.
            if (isSelected && !included) {
                imgAdapter.insertItem(user, insertIndex);
                imgAdapter.scroll2end();
            }
        }
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // Handles a result for request code 2 that returns RESULT_OK: the returned "list" replaces
        // the whole selection rather than merging into it.
        if (arg0 == 2 &&
                arg1 == Activity.RESULT_OK) {
            ArrayList<UserInfo> addList = arg2.getParcelableArrayListExtra("list");
            // Clears both the list and the strip first, so the re-add loop below rebuilds the
            // strip in the returned order.
            selectedUsers.clear();
            if (imgAdapter != null) {
                imgAdapter.clearItems();
            }
            selectedUsers.addAll(addList);
            int num = selectedUsers.size();
            for (int i = 0; i < num; i++) {
                UserInfo info = selectedUsers.get(i);
                updateImgSelection(info, true);
            }
            updateSendState();
        }
    }


    /**
     * An open search panel is closed first; only a back press with no search showing leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (searchLayout.getVisibility() == View.VISIBLE) {
            hideSearch();
            return;
        }
        finishWithAnimation();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Checks run in a fixed order: room in the group (outside legion mode), then an empty
        // selection, then a send already pending. With memberLimit 100 and memberCount 95,
        // choosing 6 fails because 6 > 5.
        if (id == R.id.group_invite_btn) { // send
            //弹出提示,
            if (!fromLegion && selectedUsers.size() > (memberLimit - groupDetail.memberCount)) {
                showToastText(ResourceProvider.getInstance().formatString(R.string.group_invite_almost, memberLimit));
                return;
            }
            if (selectedUsers.size() == 0) {
                showToast(R.string.invite_empty);
                return;
            }
            if (sending) {
                return;
            }
            // Sends the lm_family_invite analytics event with group id, owner, current uid, role
            // and invitee count; null strings become "".
            if (groupDetail != null) {
                String kingFamId = groupDetail.getUserInfo().userId;
                String ownerUid = groupDetail.ownerUid;
                int role = groupDetail.role;
                int friendNum = selectedUsers.size();
                EventReporter reporter = EventReporter.create("lm_family_invite");
                reporter.putString("group_id", kingFamId == null ? "" : kingFamId);
                reporter.putString("group_owner_uid", ownerUid == null ? "" : ownerUid);
                String userId = AccountManager2.INSTANCE.getUserId();
                reporter.putString("uid", userId != null ? userId : "");
                reporter.params.put("group_role", Integer.valueOf(role));
                CommonUtils2.putIntAndRun(friendNum, reporter.params, "persons1", reporter);
            }
            sending = true;
            // Only the user ids are captured, so the request sees the selection as it was at tap
            // time even if the user keeps toggling.
            final ArrayList<String> listCopy = new ArrayList<String>();
            for (int i = 0; i < selectedUsers.size(); i++)
                listCopy.add(selectedUsers.get(i).userId);
            if (TextUtils.isEmpty(groupId) && !fromLegion) { // create
                showLoadingDialog();
                ResultCallback mKingfamCallback = new ResultCallback() {
                    @Override
                    public void onResult(int status, Object info) {
                        // Status 1 with a GroupDetailBo is treated as success; every other outcome
                        // falls to the failure branch, which resets sending so the user can retry.
                        if (status == 1 && info != null && info instanceof GroupDetailBo) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    showToast(R.string.create_success);
                                    // Announces the new group through EventBus before opening its
                                    // chat.
                                    EventBus.getDefault().post(new GroupCreatedEvent());

                                    GroupDetailBo kf = (GroupDetailBo) info;
                                    UserInfo fam = kf.getUserInfo();
                                    // Copies role and memberCount from the response onto the
                                    // group's UserInfo, because that object is what LetterChatAct
                                    // receives.
                                    fam.role = kf.role;
                                    fam.memberCount = kf.memberCount;


                                    ContentValues values = new ContentValues();
                                    String uid = AccountManager2.INSTANCE.getUserId();
                                    if (uid == null) {
                                        uid = "";
                                    }
                                    values.put("userid2", (!TextUtils.isEmpty(uid) ? uid.replace("&", "_") : uid));
                                    values.put("logs", 1);
                                    String famid = fam.userId;
                                    if (famid == null) {
                                        famid = "";
                                    }
                                    values.put("famid", (!TextUtils.isEmpty(famid) ? famid.replace("&", "_") : famid));
                                    // Opens the new group's chat and closes this screen; sending
                                    // is left set, since the screen is finishing anyway.
                                    LetterChatAct.startWithFirstFlag(GroupInviteActivity.this, 0,
                                            fam, 0, true);
                                    finish();
                                }
                            });
                        } else {
                            mainHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    sending = false;
                                    dismissLoadingDialog();
                                    showToast(R.string.create_failed);
                                }
                            });
                        }
                    }
                };
                // Builds the default name from the nickname, and if the result is over 25
                // characters rebuilds it from shortId instead.
                String shortName = ResourceProvider.getInstance().formatString(com.app.chatcommon.R.string.temp_groupname, AccountManager2.INSTANCE.getCurrentAccount().nickname);
                if (shortName.length() > 25) {
                    shortName = ResourceProvider.getInstance().formatString(com.app.chatcommon.R.string.temp_groupname, AccountManager2.INSTANCE.getCurrentAccount().shortId);
                }
                String content = ResourceProvider.getInstance().formatString(com.app.chatcommon.R.string.temp_groupdesc, AccountManager2.INSTANCE.getCurrentAccount().nickname);
                GroupCreateRequest kingFamreq = new GroupCreateRequest(shortName, content, listCopy, mKingfamCallback);
                HttpManager.getInstance().sendMessage(kingFamreq);
            } else { //add member
                // Legion mode always takes this branch, whether or not groupId is empty.
                if (fromLegion) {
                    LegionInviteRequest kingFamreq = new LegionInviteRequest(groupId, listCopy, new ResultCallback() {
                        @Override
                        public void onResult(final int status, final Object info) {

                            // On success, markPromiseSystemMessage runs once per invited uid. The
                            // screen stays open with sending still set, so further taps on send
                            // are ignored.
                            if (status == 1) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (String uid : listCopy) {
                                            ContentValues values = new ContentValues();
                                            String userUid = AccountManager2.INSTANCE.getUserId();
                                            if (userUid == null)
                                                userUid = "";
                                            values.put("userid2", (!TextUtils.isEmpty(userUid) ? userUid.replace("&", "_") : userUid));
                                            values.put("logs", 1);
                                            String friendUid = uid;
                                            if (friendUid == null)
                                                friendUid = "";
                                            values.put("famid", (!TextUtils.isEmpty(friendUid) ? friendUid.replace("&", "_") : friendUid));
                                            LetterChatAct.markPromiseSystemMessage(GroupInviteActivity.this);
                                        }

                                    }
                                });
                            } else {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A String payload in the failure result is shown through
                                        // LegionNoticeHelper; other payloads only reset sending.
                                        sending = false;
                                        if (info instanceof String) {
                                            LegionNoticeHelper.showNotice(GroupInviteActivity.this, (String) info);
                                        }
                                    }
                                });

                            }
                        }
                    });
                    HttpManager.getInstance().sendMessage(kingFamreq);
                } else {
                    ResultCallback mCallback = new ResultCallback() {
                        @Override
                        public void onResult(int status, Object info) {
                            // Add-member success shows a toast and closes the screen.
                            if (status == 1) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast(R.string.group_invite_success);
                                        finish();
                                    }
                                });
                            } else if (status == 8) {
                                // Status 8 gets its own toast that states memberLimit; other
                                // failures show the generic network-unstable toast.
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sending = false;

                                        showToastText(ResourceProvider.getInstance().formatString(R.string.group_invite_toomany, CommonUtils2.appendIntAndString(new StringBuilder(), memberLimit, "")));
                                    }
                                });
                            } else {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sending = false;
                                        NetworkToastHelper.showNetworkUnstable("GroupInviteActivity");
                                    }
                                });
                            }
                        }
                    };

                    GroupAddMemberRequest request = new GroupAddMemberRequest(groupId, listCopy, mCallback);
                    HttpManager.getInstance().sendMessage(request);
                }
            }
        } else if (id == R.id.invite_back) {
            // onBackPressed may already have closed the search or started finishing, and
            // hideSearch then also clears the search state.
            onBackPressed();
            hideSearch();
            if (searchAdapter.getCount() == 0) {
                hideSearch();
            }
        } else if (id == R.id.invite_cancel) {
            hideSearch();
            if (searchAdapter.getCount() == 0) {
                hideSearch();
            }
        } else if (id == R.id.invite_search_layout) {
            // A tap on the search panel closes it only when the search list has no results.
            if (searchAdapter.getCount() == 0) {
                hideSearch();
            }
        }
    }


    /**
     * Order matters here: mode and group data are read first, because hasGroupTab and the fragment
     * arguments depend on them. Views are wired next, and selectedUsers and the avatar strip are
     * set up last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_invite);
        ContentValues values = new ContentValues();
        values.put("kid", 1);
        values.put("tag", 1);
        fromLegion = getIntent().getBooleanExtra(FROM_LEGION, false);
        if (!fromLegion) {
            groupDetail = getIntent().getParcelableExtra("group");
            groupId = groupDetail.getUserInfo().userId;
            memberLimit = groupDetail.memberLimit;
        } else {
            groupId = getIntent().getStringExtra(FROM_LEGION_ID);
        }
        // The following and followers tabs use the same fragment class, set apart only by the
        // followType argument.
        followingFragment = new InviteMemberFragment();


        Bundle arg = new Bundle();
        arg.putSerializable("followType", UserUtils.FollowType.FOLLOWING);
        arg.putBoolean(FROM_LEGION, fromLegion);
        // The current member list is passed only for an existing group outside legion mode; new
        // groups and legions get none.
        if (!TextUtils.isEmpty(groupId) && !fromLegion) {
            arg.putParcelableArrayList("memberList", (ArrayList) groupDetail.members);
        }
        followingFragment.setArguments(arg);
        fragments.add(followingFragment);
        followersFragment = new InviteMemberFragment();


        Bundle arg2 = new Bundle();
        arg2.putSerializable("followType", UserUtils.FollowType.FOLLOWERS);
        arg2.putBoolean(FROM_LEGION, fromLegion);

        if (!TextUtils.isEmpty(groupId) && !fromLegion) {
            arg2.putParcelableArrayList("memberList", (ArrayList) groupDetail.members);
        }
        followersFragment.setArguments(arg2);
        fragments.add(followersFragment);
        // The third fragment and its tab title are added under the same hasGroupTab condition, so
        // the two lists stay the same length.
        if (hasGroupTab()) {
            String userId = AccountManager2.INSTANCE.getUserId();
            Fragment groupListFragment = new InviteGroupListFra();
            Bundle arg3 = new Bundle();
            arg3.putString("msg_user_id", userId);
            groupListFragment.setArguments(arg3);
            fragments.add(groupListFragment);
        }

        tabLayout = findViewById(R.id.invite_tabs_layout);
        viewPager = findViewById(R.id.group_invite_viewpager);
        sendButton = (TextView) findViewById(R.id.group_invite_btn);
        backButton = (BaseImageView) findViewById(R.id.invite_back);
        contentLayout = findViewById(R.id.invite_content_layout);
        searchLayout = findViewById(R.id.invite_search_layout);
        searchInput = (EditText) findViewById(R.id.invite_content);
        searchList = (ListView) findViewById(R.id.invite_search_list);
        cancelBtn = (TextView) findViewById(R.id.invite_cancel);
        // Search results share GroupInviteUserSelectListener, so picks from search go into the
        // same selection as the tabs.
        searchAdapter = new InviteUserListAdapter(this);
        searchAdapter.listener = new GroupInviteUserSelectListener(this);
        searchList.setAdapter(searchAdapter);


        sendButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        // Starts the button label at a count of zero, before any selection exists.
        sendButton.setText(ResourceProvider.getInstance().formatString(R.string.send_invite, "0"));
        FragmentManager fm = getSupportFragmentManager();
        if (tabItems == null) {
            tabItems = new ArrayList<>();
        }
        (tabItems).add(new NamedValue( ResourceProvider.getInstance().getString(R.string.following), 0));
        (tabItems).add(new NamedValue( ResourceProvider.getInstance().getString(R.string.followers), 1));
        // The group tab is given value 1, the same as followers.
        if (hasGroupTab()) {
            (tabItems).add(new NamedValue( ResourceProvider.getInstance().getString(R.string.group), 1));
        }
        KingFamInviteListAdapter mPagerAdapter = new KingFamInviteListAdapter(fm, (tabItems), fragments);
        viewPager.setAdapter(mPagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Page changes go to GroupInvitePageListener, which holds this activity.
        viewPager.addOnPageChangeListener(new GroupInvitePageListener(this));


        selectedUsers = new ArrayList<UserInfo>();

        searchInput.addTextChangedListener(new GroupInviteSearchWatcher(this));

        imgList = (RecyclerView) findViewById(R.id.invite_img_list);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgList.setLayoutManager(lm);
        // The remove listener doubles as the adapter's route back to this activity, used by
        // scroll2end and by avatar taps.
        imgAdapter = new InviteImgListAdapter(this);
        imgAdapter.setRemoveListener(new GroupInviteImageListener(this));
        imgList.setAdapter(imgAdapter);
        imgListRoot = findViewById(R.id.invite_img_list_root);
    }


    /**
     * Flips one user's membership in selectedUsers, using UserInfo equality, then redraws the
     * strip and the send button.
     */
    public void toggleUser(final UserInfo user) {
        boolean selected = false;
        if (selectedUsers.contains(user)) {
            selectedUsers.remove(user);
        } else {
            // The cap comes from remote config ("fam_config", "invite_mbr_num") and defaults to
            // 100. With 100 already chosen, the 101st pick shows a toast and leaves everything
            // unchanged.
            final int limit = ConfigHelper.getInt("fam_config", "invite_mbr_num", 100);
            if (selectedUsers.size() >= limit ) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToastText(ResourceProvider.getInstance().formatString(R.string.invite_limit_hint, limit));
                    }
                });
                return;
            } else {
                selected = true;
                selectedUsers.add(user);
            }
        }
        updateImgSelection(user, selected);
        updateSendState();
    }

    /**
     * Hides the keyboard, clears the query and results, and swaps the search panel back to the
     * main content.
     */
    public final void hideSearch() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        searchInput.setText("");
        searchAdapter.clearUsers();
        searchLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        cancelBtn.setVisibility(View.GONE);
    }

    /**
     * Only a group of type one whose role is 0 gets the group tab; legion mode never does, because
     * groupDetail is null there.
     */
    public final boolean hasGroupTab() {
        if(groupDetail == null){
            return false;
        }
        boolean hasKingFamTab = groupDetail.isTypeOne();
        return hasKingFamTab && (groupDetail.role == 0);
    }

    /**
     * Called after every selection change: shows the button only when something is chosen and puts
     * the count in its label.
     */
    public final void updateSendState() {
        sendButton.setVisibility(selectedUsers != null && selectedUsers.size() > 0 ? View.VISIBLE : View.GONE);
        sendButton.setText(ResourceProvider.getInstance().formatString(R.string.send_invite, String.valueOf(selectedUsers.size())));
        // Refreshes every InviteMemberFragment adapter that exists, so the rows in each tab show
        // the current selection.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof InviteMemberFragment) {
                InviteMemberFragment fragment = (InviteMemberFragment) fragments.get(i);
                if (fragment.adapter != null) {
                    (fragment.adapter).notifyDataSetChanged();
                }
            }
        }

        if (selectedUsers.size() > 0) {
            imgListRoot.setVisibility(View.VISIBLE);
        } else {
            // For an empty selection, hiding is left to GroupInviteHideRunnable after 200 ms
            // instead of being done at once.
            mainHandler.postDelayed(new GroupInviteHideRunnable(this), 200);
        }
    }

    /**
     * The answer of an invite sent from this page, as the invite's success task reads it (toast,
     * the legion's per-member invite report, then the page closes): the page it belongs to.
     */
    public static class InviteResultCallback {
        public final GroupInviteActivity activity;

        public InviteResultCallback(GroupInviteActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Holds the chosen users' avatars; tapping one removes that user from both the strip and the
     * activity's selection.
     */
    public static class InviteImgListAdapter extends
            RecyclerView.Adapter<RecyclerView.ViewHolder> {


        public List<UserInfo> images;
        public Context context;
        /**
         * The interface declares nothing; the code casts this to GroupInviteImageListener to reach
         * the activity.
         */
        public OnImgRemoveListener removeListener;

        public static interface OnImgRemoveListener {
        }

        public InviteImgListAdapter(Context context) {
            this.context = context;
            images = new ArrayList<UserInfo>();
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        /**
         * Uses the item-level notify calls instead of a full refresh, so RecyclerView can animate
         * single inserts and removals.
         */
        public void insertItem(UserInfo user, int index) {
            images.add(index, user);
            notifyItemInserted(index);
        }

        public void removeItem(int pos) {
            images.remove(pos);
            notifyItemRemoved(pos);
        }

        /**
         * Private, yet still reached from the outer activity, since Java lets an enclosing class
         * use a nested class's private members.
         */
        private void clearItems() {
            images.clear();
            notifyDataSetChanged();
        }

        public void setRemoveListener(OnImgRemoveListener removeListener) {
            this.removeListener = removeListener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     int position) {
            InviteImgListViewHolder mHolder = (InviteImgListViewHolder) holder;

            // The user is stored as the view's tag, so the click handler reads the user shown at
            // tap time and not the one from bind time.
            final UserInfo user = images.get(position);
            mHolder.imageView.setTag(user);
            // Resets to the default icon before loading, so a recycled view never shows the
            // previous user's avatar while the new one loads.
            mHolder.imageView.setImageResource(R.drawable.default_icon);
            mHolder.imageView.loadImageWithCallback(user.icon, R.drawable.default_icon, null);
            mHolder.imageView.setVirefiedImg(user.wornBadge);
            mHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v == null || v.getTag() == null
                            || !(v.getTag() instanceof UserInfo)) {
                        return;
                    }
                    UserInfo clicked = (UserInfo) v.getTag();
                    // The strip entry is matched by userId, while removal from selectedUsers uses
                    // UserInfo equality.
                    removeItem(clicked);
                    if (removeListener != null) {
                        GroupInviteImageListener listener = (GroupInviteImageListener) removeListener;
                        listener.activity.selectedUsers.remove(clicked);
                        listener.activity.updateSendState();
                    }
                }
            });
        }

        /**
         * Removes at most one entry, the last one whose userId matches; if none matches, nothing
         * happens.
         */
        public void removeItem(UserInfo info) {
            for (int i = getItemCount() - 1; i >= 0; i--) {
                if (TextUtils.equals(info.userId, images.get(i).userId)) {
                    removeItem(i);
                    break;
                }
            }
        }

        // scrolls the owning activity's image list to the last item
        private void scroll2end() {
            // The activity is reached only through the listener, so before setRemoveListener runs
            // this does nothing.
            if (removeListener == null) {
                return;
            }
            RecyclerView view = ((GroupInviteImageListener) removeListener).activity.imgList;
            if (view == null) {
                return;
            }
            view.scrollToPosition(getItemCount() - 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            // Inflated with no parent, so any layout params on the item's root in the XML are not
            // applied.
            View mView = mInflater.inflate(R.layout.group_invite_img_list_item, null);
            InviteImgListViewHolder holder = new InviteImgListViewHolder(mView);
            return holder;
        }

    }

    /**
     * Caches the avatar view so binding does not call findViewById each time.
     */
    public static class InviteImgListViewHolder extends RecyclerView.ViewHolder {
        public LMCommonImageView imageView;

        public InviteImgListViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
        }
    }

}
