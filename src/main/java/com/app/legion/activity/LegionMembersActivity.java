package com.app.legion.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog3.MemoryDialog;
import app.gif.model.GifInfo;
import app.legion.LegionManager;
import app.legion.LegionMemberClickListener;
import app.legion.api.LegionMemberListRequest;
import app.legion.api.LegionMemberRankRequest;
import app.legion2.LegionMembersObserver;
import app.legion2.MemberActionCallback;

import com.app.common.http.HttpManager;
import com.app.legion.adapter.LegionBaseRecyclerAdapter;
import com.app.legion.adapter.LegionMembersListAdapter;
import com.app.legion.viewmodel.LegionMembersViewModel;
import com.app.legionmodel.LegionBasicInfo;
import com.app.live.uicommon.R;
import com.app.live.uicommon.databinding.ActivityLegionMembersListLayoutBinding;
import com.app.user.account.SessionManager;
import com.app.view.RefreshLoadMoreRecyclerView;

import handler.LegionItemClickHandler;

import java.util.ArrayList;

/**
 * The member list of a legion (activity_legion_members_list_layout): pages of members in the
 * chosen order (view model filterType 1 to 5) or matching the typed keyword (6), and for the
 * leader or an admin an action sheet per member (set or remove admin, remove the member).
 * The request results come back through LegionMembersObserver.
 */
public class LegionMembersActivity extends LegionBaseActivity
        implements LegionBaseRecyclerAdapter.ItemCallback<GifInfo>, LegionItemClickHandler<GifInfo> {
    public static final String EXTRA_LEGION_ID = "legion_id";

    public String legionId;
    public LegionMembersViewModel viewModel;
    public ActivityLegionMembersListLayoutBinding binding;
    public LegionMembersListAdapter adapter;
    public final ArrayList<GifInfo> items = new ArrayList<>();
    /** The member action sheet; LegionMemberClickListener dismisses it. */
    public Dialog dialog;
    /** The remove-member confirmation, shown by LegionMemberClickListener. */
    public Dialog progressDialog;

    /**
     * Without an activity context there is no task to join, so FLAG_ACTIVITY_NEW_TASK is needed.
     */
    public static void start(Context context, String legionId) {
        Intent intent = new Intent(context, LegionMembersActivity.class);
        if (!(context instanceof AppCompatActivity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_LEGION_ID, legionId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            legionId = intent.getStringExtra(EXTRA_LEGION_ID);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_legion_members_list_layout);
        viewModel = new ViewModelProvider(this).get(LegionMembersViewModel.class);
        viewModel.legionId = legionId;
        binding.setViewModel(viewModel);
        LegionBasicInfo legionInfo = LegionManager.legionInfo;
        if (legionInfo != null) {
            binding.avatarImage.displayImage(legionInfo.icon, 0);
        }
        binding.membersList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new LegionMembersListAdapter(this, this);
        adapter.items = items;
        binding.membersList.setAdapter(adapter);
        binding.membersList.setOnRefreshAndLoadMoreListener(new RefreshLoadMoreRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                viewModel.page = 1;
                loadPage();
            }

            @Override
            public void onLoadMore() {
                viewModel.page++;
                loadPage();
            }
        });
    }

    @Override
    public void loadData() {
        showLoadingDialog();
        viewModel.loadMembers(legionId);
    }

    @Override
    public void bindObservers() {
        viewModel.finishEvent.observe(this, new LegionMembersObserver(this, 0));
        viewModel.listResult.observe(this, new LegionMembersObserver(this, 1));
        // Setting an admin answers on searchResult, removing one on inviteResult.
        viewModel.searchResult.observe(this, new LegionMembersObserver(this, 2));
        viewModel.inviteResult.observe(this, new LegionMembersObserver(this, 3));
        viewModel.kickResult.observe(this, new LegionMembersObserver(this, 4));
        viewModel.pageChangeEvent.observe(this, new LegionMembersObserver(this, 5));
        // The debounced keyword search: the loading dialog first, then page 1 of the search.
        viewModel.refreshEvent.observe(this, new LegionMembersObserver(this, 6));
        viewModel.refreshEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                viewModel.page = 1;
                loadPage();
            }
        });
    }

    /**
     * Requests viewModel.page in the current order: 1 the default list, 2 to 5 the total and
     * weekly rankings (as the sort menu's LegionApplyClickListener sends them), 6 the keyword
     * search (the default list when the keyword is empty). Replies go to listResult.
     */
    public final void loadPage() {
        if (TextUtils.isEmpty(legionId)) {
            binding.membersList.setLoadComplete(true);
            return;
        }
        SessionManager.SessionHttpMsg request;
        switch (viewModel.filterType) {
            case 2:
                viewModel.loadRankList(legionId);
                return;
            case 3:
                request = new LegionMemberRankRequest(legionId, 2, 2, viewModel.page);
                break;
            case 4:
                request = new LegionMemberRankRequest(legionId, 1, 1, viewModel.page);
                break;
            case 5:
                viewModel.loadReverseRankList(legionId);
                return;
            case 6:
                if (!TextUtils.isEmpty(viewModel.keyword)) {
                    viewModel.searchMembers(viewModel.keyword);
                    return;
                }
                request = new LegionMemberListRequest(legionId, viewModel.page);
                break;
            default:
                request = new LegionMemberListRequest(legionId, viewModel.page);
                break;
        }
        request.setNetworkLiveData(viewModel.listResult);
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Reloads the first page of the default list.
     */
    public void reloadMembers() {
        viewModel.filterType = 1;
        viewModel.loadMembers(legionId);
    }

    /**
     * Gives the member the action was made on (viewModel.currentItem) its new role and redraws
     * the list.
     */
    public void updateCurrentItem(int role) {
        GifInfo member = viewModel.currentItem.get();
        if (member != null) {
            member.role = role;
        }
        if (binding.membersList.adapter != null) {
            binding.membersList.adapter.refresh();
        }
    }

    /**
     * A tap on a member opens the action sheet when the viewer may manage that member: the leader
     * (role 1 in the cached legion info) manages everyone but the leader and may set or remove
     * admins; an admin (role 4) may only remove plain members.
     */
    @Override
    public void onItemClick(GifInfo member, int position) {
        LegionBasicInfo legionInfo = LegionManager.legionInfo;
        if (member == null || legionInfo == null || TextUtils.isEmpty(legionId)) {
            return;
        }
        boolean leader = legionInfo.memberCount == 1 && member.role != 1;
        boolean admin = legionInfo.memberCount == 4 && member.role != 1 && member.role != 4;
        if (!leader && !admin) {
            return;
        }
        MemoryDialog sheet = new MemoryDialog(this, R.style.TransparentBgDialog);
        sheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sheet.setCanceledOnTouchOutside(true);
        sheet.setContentView(R.layout.dialog_legion_member_action);
        Window window = sheet.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
            window.getDecorView().setBackgroundColor(0);
        }
        MemberActionCallback action = new MemberActionCallback(this, member, position);
        View removeAdmin = sheet.findViewById(R.id.member_action_remove_admin);
        View setAdmin = sheet.findViewById(R.id.member_action_set_admin);
        View remove = sheet.findViewById(R.id.member_action_remove);
        removeAdmin.setVisibility(leader && member.role == 4 ? View.VISIBLE : View.GONE);
        setAdmin.setVisibility(leader && member.role != 4 ? View.VISIBLE : View.GONE);
        removeAdmin.setOnClickListener(new LegionMemberClickListener(action, 0));
        setAdmin.setOnClickListener(new LegionMemberClickListener(action, 1));
        remove.setOnClickListener(new LegionMemberClickListener(action, 2));
        dialog = sheet;
        sheet.show();
    }

    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
