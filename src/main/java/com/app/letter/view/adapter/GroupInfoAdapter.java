/*
 * Builds the scrolling settings list of a group detail page and handles its clicks. itemTypes
 * holds one row code per position, and getView switches on that code to inflate or reuse a view
 * holder and bind it from groupDetail. The adapter is itself the click listener for most rows.
 * onClick dispatches on the clicked view's id: it opens activities for results, shows dissolve,
 * quit or main-family dialogs, or sends preference requests. The request callbacks post to the
 * main handler, change groupDetail in place and call notifyDataSetChanged, so the list redraws
 * from the shared object. groupDetail must be set before rows that read it are bound or clicked,
 * and several branches cast context to Activity.
 */
package com.app.letter.view.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.context.AppState;
import app.jsbridge.AppHelper;
import app.jsbridge.EventReporter;
import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.pay.CommonUtils2;
import app.util4.ConfigHelper;
import app.conversation2.ConversationItem;
import app.legion.ConfirmDialogBuilder;
import app.letter.listener2.GroupInfoAdminClickListener;
import app.letter.listener2.GroupInfoCancelClickListener;
import app.letter.listener2.GroupInfoNoopClickListener;
import app.group.request.FamilyMainExpireRequest;
import app.group.request.GroupPrefPostRequest;
import app.letter.listeners.GroupTagRepository;
import app.logging.MainHandler;
import app.letter.chat2.GroupRepository;
import app.letter.chat2.MsgPresenter;
import app.letter.chat2.NoDisturbManager;
import app.resources.ResourceProvider;
import app.letter.listener2.LetterViewUtils;
import app.kingdom.KingdomUrls;

import com.app.util.AppActionDispatcher;
import com.app.apollo.ext.CallbackDispatcher;
import com.app.common.http.HttpManager;
import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.BO.GroupTagInfo;
import com.app.letter.view.activity.GroupInfoActivity;
import com.app.letter.view.activity.GroupInviteActivity;
import com.app.letter.view.activity.GroupMemeberListActivity;
import com.app.letter.view.activity.GroupQuaSetActivity;
import com.app.letter.view.activity.GroupTagAct;
import com.app.letter.view.activity.GroupInfoDialogCancelListener;
import com.app.letter.view.activity.GroupDissolveConfirmListener;
import com.app.letter.view.activity.GroupInfoDismissListener;
import com.app.letter.view.ui.FamilyBadgeView;
import com.app.letter.view.ui.MyRecylerView;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.notification.ActivityAct;
import com.app.security.util.CustomAlertDialog;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Single adapter serving ten row types from one mutable GroupDetailBo; each bind reads the current
 * field values, so changing groupDetail and calling notifyDataSetChanged is how every row is
 * refreshed.
 */
public class GroupInfoAdapter extends BaseAdapter implements View.OnClickListener {
   public static final int DEFAULT_VIEW_TYPE = 0;
   /**
    * Backs the member row's grid; it stays null until a type-3 row is first inflated and is
    * replaced with a new, empty instance whenever another type-3 view is inflated.
    */
   public GridMemberAdapter memberAdapter;
   /**
    * Only tested for non-null by the type-9 row's click handler; while it is null that row ignores
    * taps.
    */
   public GroupInfoAdapter.AdapterListener listener;
   /**
    * Shared state for every row and click branch; the disturb and top toggles flip its fields in
    * place after a successful request.
    */
   public GroupDetailBo groupDetail;
   /**
    * When true, the title row shows the level badge instead of the tag, and the family row shows
    * the main-family owner instead of the set-main action.
    */
   public boolean readOnly = false;
   /** Set once this group has been made the user's main family from this page (admin menu). */
   public boolean mainGroupChanged;
   /**
    * Row codes in display order; getCount is its size, and getView binds codes 1 to 10 while any
    * other code returns the passed convertView untouched.
    */
   public List<Integer> itemTypes = new ArrayList<>();
   /**
    * Keeps a second pin toggle from starting while one request is pending; onClick sets it with
    * compareAndSet and the posted response runnable clears it, whatever the result.
    */
   public AtomicBoolean clickLocked = new AtomicBoolean(false);
   public Context context;
   /**
    * Column count of the member grid, fixed at construction; getView also uses it to cap the
    * member row at two rows.
    */
   public int spanCount;
   /**
    * Main-thread handler onto which every network callback in onClick posts its UI work.
    */
   public Handler handler;

   public GroupInfoAdapter(Context context) {
      this.context = context;
      // number of 64dp member cells that fit in the screen width minus 24dp padding
      this.spanCount = (DensityUtil.getScreenWidth() - DensityUtil.dpToPx(24.0F)) / DensityUtil.dpToPx(64.0F);
      this.handler = MainHandler.getMainHandler();
   }

   @Override
   public void onClick(View view) {
      int viewId = view.getId();
      if (viewId == R.id.layout_info_member) {
         Activity activity = (Activity)this.context;
         GroupDetailBo detail = this.groupDetail;
         int memberForm = GroupMemeberListActivity.DEFAULT_MEMBER_FORM;
         Intent intent = new Intent();
         intent.setClass(activity, GroupMemeberListActivity.class);
         intent.putExtra("group", detail);
         // Request code 12 lets the host activity tell the member-list result apart from the
         // qualification (13) and tag (14) screens started below.
         activity.startActivityForResult(intent, 12);
         EventReporter.report(this.groupDetail.getUserInfo().userId, this.groupDetail.role, 1, 2, 0);
      } else if (viewId == R.id.layout_info_invite) {
         GroupInviteActivity.startGroupInvite(this.context, this.groupDetail);
         EventReporter.report(this.groupDetail.getUserInfo().userId, this.groupDetail.role, 2, 2, 0);
      } else if (viewId == R.id.layout_info_tag) {
         Activity activity = (Activity)this.context;
         // Unlike the other branches, this one reads the group from the view tag that getView's
         // tag row stores, and it does nothing unless a group id is present.
         GroupDetailBo detail = (GroupDetailBo)view.getTag();
         int tagForm = GroupTagAct.DEFAULT_FLAG;
         if (activity != null && detail != null && detail.getUserInfo() != null && !TextUtils.isEmpty(detail.getUserInfo().userId)) {
            Intent intent = new Intent(activity, GroupTagAct.class);
            intent.putExtra("group_info", detail);
            activity.startActivityForResult(intent, 14, null);
         }
      } else if (viewId == R.id.tv_info_dismiss) {
         GroupDetailBo detail = this.groupDetail;
         // Role 0 is the role that getView labels with the dismiss text. It gets a confirm dialog
         // with a check box whose outcome is handled by CallbackDispatcher, built with this
         // adapter, the group and the selector 4. Other roles get a quit confirmation instead.
         if (detail.role == 0) {
            ResourceProvider provider;
            int messageRes;
            if (detail.isTypeOne()) {
               provider = ResourceProvider.getInstance();
               messageRes = R.string.msg_kingdom_dimiss_confirm;
            } else {
               provider = ResourceProvider.getInstance();
               messageRes = R.string.group_dimiss_confirm;
            }

            String message = provider.getString(messageRes);
            ConfirmDialogBuilder confirmBuilder = new ConfirmDialogBuilder(this.context);
            confirmBuilder.layoutRes = R.layout.dialog_default_confirm_layout;
            confirmBuilder.message = message;
            confirmBuilder.showCheckBox = true;
            confirmBuilder.listener = new CallbackDispatcher(this, detail, 4);
            confirmBuilder.show();
         } else {
            // Quit path: cancel goes to GroupInfoCancelClickListener, and OK hands the group to
            // GroupExitClickListener.
            CustomAlertDialog.Builder alertBuilder = new CustomAlertDialog.Builder(this.context);
            int famMessageRes = R.string.group_fam_dimiss_confirm;
            alertBuilder.setMessage(detail.isTypeOne() ? R.string.group_kingdom_dimiss_confirm : famMessageRes);
            alertBuilder.setNegativeButton(R.string.cancel, new GroupInfoCancelClickListener(this));
            alertBuilder.setPositiveButton(R.string.ok, new GroupExitClickListener(this, detail));
            alertBuilder.createAndShow(true);
         }
      } else if (viewId == R.id.layout_info_qua) {
         Activity activity = (Activity)this.context;
         GroupDetailBo detail = this.groupDetail;
         int quaForm = GroupQuaSetActivity.DEFAULT_QUA;
         Intent intent = new Intent();
         intent.setClass(activity, GroupQuaSetActivity.class);
         intent.putExtra("group", detail);
         activity.startActivityForResult(intent, 13);
      } else if (viewId == R.id.img_info_notifi) {
         // The tag is the disturb value stored when the notify row was bound, and it must be 0 or
         // 1 because the request sends its complement. For example, tag 0 sends 1, and on success
         // the local flag flips from 0 to 1.
         final int disturb = (Integer)view.getTag();
         String groupId = this.groupDetail.getUserInfo().userId;
         int top = this.groupDetail.top;
         ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(int result, Object data) {
               // Only result 1 changes anything; any other result leaves groupDetail and the lists
               // as they were, with no message to the user.
               if (result == 1) {
                  EventReporter.report(GroupInfoAdapter.this.groupDetail.getUserInfo().userId, GroupInfoAdapter.this.groupDetail.role, 6, 2, disturb == 1 ? 2 : 1);
                  GroupInfoAdapter.this.handler.post(new Runnable() {
                     @Override
                     public void run() {
                        GroupInfoAdapter adapter = GroupInfoAdapter.this;
                        GroupDetailBo detail = adapter.groupDetail;
                        // Flips relative to the current field rather than copying the sent value:
                        // 0 becomes 1, and any non-zero value becomes 0.
                        detail.disturb = detail.disturb == 0 ? 1 : 0;
                        adapter.notifyDataSetChanged();
                        // keep the cached conversation entries in sync with the new do-not-disturb flag
                        MsgPresenter presenter = MsgPresenter.Holder.INSTANCE;
                        boolean updatedMajor;
                        // The conversation entry is keyed by type 4 and the group id. The major
                        // list is updated first, and the group list is only touched when the major
                        // list had no entry.
                        if (presenter.majorList.hasEntry(4, adapter.groupDetail.getUserInfo().userId)) {
                           presenter.majorList.findEntry(4, adapter.groupDetail.getUserInfo().userId).convInfo.extra = adapter.groupDetail.saveExtraInfo().extra;
                           updatedMajor = true;
                        } else {
                           updatedMajor = false;
                        }

                        // Looked up before the hasEntry check, but it is only dereferenced when
                        // that check passes and the major list was not updated.
                        ConversationItem item = presenter.groupListManager.conversationList.findEntry(4, adapter.groupDetail.getUserInfo().userId);
                        boolean updatedGroup;
                        if (!updatedMajor && presenter.groupListManager.conversationList.hasEntry(4, adapter.groupDetail.getUserInfo().userId)) {
                           item.convInfo.extra = adapter.groupDetail.saveExtraInfo().extra;
                           updatedGroup = true;
                        } else {
                           updatedGroup = false;
                        }

                        // Stores the new level and refreshes the cached group before the list
                        // refresh below.
                        NoDisturbManager.Holder.INSTANCE.setLevel(adapter.groupDetail.getUserInfo().userType, adapter.groupDetail.getUserInfo().userId, adapter.groupDetail.disturb);
                        GroupRepository.Holder.INSTANCE.refreshGroup(adapter.groupDetail);
                        // A group-list hit updates just that item; every other case, including a
                        // major-list hit, re-runs refreshMajorList.
                        if (updatedGroup) {
                           presenter.groupListManager.update(item);
                        } else {
                           presenter.refreshMajorList(null);
                        }
                     }
                  });
               }
            }
         };
         // Both flags are always sent, so the unchanged pin state goes out as its current value;
         // the pin branch below does the reverse.
         GroupPrefPostRequest request = new GroupPrefPostRequest(groupId, 1 - disturb, top, callback);
         HttpManager.getInstance().sendMessage(request);
      } else if (viewId == R.id.img_info_top) {
         // A tap while a pin request is pending is dropped rather than queued.
         if (!this.clickLocked.compareAndSet(false, true)) {
            return;
         }

         GroupDetailBo detail = this.groupDetail;
         // Captured for the event report; the toggle itself re-reads groupDetail.top when the
         // response arrives.
         final int top = detail.top;
         String groupId = detail.getUserInfo().userId;
         int disturb = this.groupDetail.disturb;
         ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(final int result, Object data) {
               // Posted for every result, so the lock release on the main thread happens even when
               // the request fails.
               GroupInfoAdapter.this.handler.post(new Runnable() {
                  @Override
                  public void run() {
                     if (result == 1) {
                        String currentGroupId = GroupInfoAdapter.this.groupDetail.getUserInfo().userId;
                        EventReporter.report(currentGroupId, GroupInfoAdapter.this.groupDetail.role, 5, 2, top == 1 ? 2 : 1);
                        GroupInfoAdapter adapter = GroupInfoAdapter.this;
                        GroupDetailBo current = adapter.groupDetail;
                        // Toggles between 0 and 1, e.g. an unpinned group (0) becomes pinned (1).
                        current.top = 1 - current.top;
                        adapter.notifyDataSetChanged();
                        MsgPresenter presenter = MsgPresenter.Holder.INSTANCE;
                        GroupDetailBo updated = adapter.groupDetail;
                        // Pushes the new pin state to the conversation list so ordering there
                        // matches this page.
                        presenter.updateGroupState(updated.top, updated.getUserInfo().userId);
                     }

                     GroupInfoAdapter.this.clickLocked.set(false);
                  }
               });
            }
         };
         GroupPrefPostRequest request = new GroupPrefPostRequest(groupId, disturb, 1 - top, callback);
         HttpManager.getInstance().sendMessage(request);
      } else if (viewId == R.id.fl_info_setmain) {
         Context currentContext = this.context;
         // The loading dialog is only shown when the host is a BaseActivity, and its dismissal
         // sits inside the success branch of the callback.
         if (currentContext instanceof BaseActivity) {
            ((BaseActivity)currentContext).showLoadingDialog();
         }

         String groupId = this.groupDetail.getUserInfo().userId;
         String userId = AccountManager2.INSTANCE.getCurrentAccount().uid;
         ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(int result, final Object data) {
               // Requires both success and a MainExpireResult payload before any UI work is
               // posted.
               if (result == 1 && data instanceof FamilyMainExpireRequest.MainExpireResult) {
                  GroupInfoAdapter.this.handler.post(new Runnable() {
                     @Override
                     public void run() {
                        Context hostContext = GroupInfoAdapter.this.context;
                        if (hostContext instanceof BaseActivity) {
                           ((BaseActivity)hostContext).dismissLoadingDialog();
                        }

                        FamilyMainExpireRequest.MainExpireResult expireResult = (FamilyMainExpireRequest.MainExpireResult)data;
                        int canScan = expireResult.canScan;
                        String message = expireResult.message;
                        GroupInfoAdapter adapter = GroupInfoAdapter.this;
                        Activity activity = (Activity)adapter.context;
                        // The response can arrive after the page closes, so no dialog is built on
                        // a finishing or destroyed activity.
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                           CustomAlertDialog.Builder alertBuilder = new CustomAlertDialog.Builder(adapter.context);
                           // The server message is shown as is. With canScan 1 the dialog has two
                           // buttons, an upgrade_cancel_crest negative and an upgrade_switch_crest
                           // positive handled by GroupInfoAdminClickListener. Any other value
                           // shows a single OK.
                           int negativeRes = canScan == 1 ? R.string.upgrade_cancel_crest : R.string.ok;
                           alertBuilder.params.message = message;
                           alertBuilder.setNegativeButton(negativeRes, new GroupInfoNoopClickListener(adapter));
                           if (canScan == 1) {
                              alertBuilder.setPositiveButton(R.string.upgrade_switch_crest, new GroupInfoAdminClickListener(adapter));
                           }

                           alertBuilder.createAndShow(true);
                        }
                     }
                  });
               }
            }
         };
         FamilyMainExpireRequest request = new FamilyMainExpireRequest(groupId, userId, callback);
         HttpManager.getInstance().sendMessage(request);
      } else if (viewId == R.id.layout_unblock) {
         // This report passes the group level where most other reports pass the role, and it uses
         // the four-argument form.
         EventReporter.report(this.groupDetail.getUserInfo().userId, this.groupDetail.level, 11, 2);
         AppState.SessionListener sessionListener = AppState.sessionListener;
         Context currentContext = this.context;
         // Throws NullPointerException when no session listener is registered, before any chat is
         // opened.
         Objects.requireNonNull((AppActionDispatcher)sessionListener);
         ((AppActionDispatcher) sessionListener).openLetterChat(currentContext, 3, 0);
      } else if (viewId == R.id.layout_activity) {
         String groupId = this.groupDetail.getUserInfo().userId;
         StringBuilder urlBuilder = new StringBuilder(KingdomUrls.ACTIVE_URL);
         androidx.constraintlayout.core.widgets.analyzer.a_2.B("gid=", groupId, urlBuilder);
         // Test-server builds add host=test so the page loads test data.
         if (AppHelper.isTestServer) {
            urlBuilder.append("&host=test");
         }

         String url = urlBuilder.toString();
         ActivityAct.launchSingleBack(this.context, url, true);
         EventReporter.report(this.groupDetail.getUserInfo().userId, this.groupDetail.role, 8, 2, 0);
      } else if (viewId == R.id.badge_family) {
         EventReporter.report(this.groupDetail.getUserInfo().userId, this.groupDetail.level, 10, 2);
         // The badge opens a page whose URL comes entirely from buildGidUrl and the group id.
         String url = KingdomUrls.buildGidUrl(this.groupDetail.getUserInfo().userId);
         ActivityAct.launchWithTitleBar(this.context, url, true);
      } else if (viewId == R.id.layout_info_rank) {
         GroupDetailBo detail = this.groupDetail;
         // The query string is appended directly after KINGDOM_URL, with no separator added here.
         if (detail != null) {
            EventReporter.report(detail.getUserInfo().userId, this.groupDetail.role, 10, 2, 0);
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(KingdomUrls.KINGDOM_URL);
            urlBuilder.append("tab=1&nowind=2&gid=");
            urlBuilder.append(this.groupDetail.getUserInfo().userId);
            ActivityAct.launchWithTitleBar(this.context, urlBuilder.toString(), true);
         }
      }
   }

   @Override
   public int getCount() {
      // One row per itemTypes entry; getItem and getItemId return fixed values, so rows are only
      // addressed by position.
      return this.itemTypes.size();
   }

   @Override
   public Object getItem(int position) {
      return null;
   }

   @Override
   public long getItemId(int position) {
      return 0L;
   }

   @Override
   public View getView(int position, View view, ViewGroup parent) {
      // Each case reuses convertView only when its tag is that case's holder type; otherwise it
      // inflates a fresh view with a null parent, so the layout root's own layout_* attributes are
      // not applied.
      int itemType = this.itemTypes.get(position);
      switch(itemType) {
      case 1:
         GroupInfoAdapter.FamilyTitleViewHolder titleHolder;
         if (view != null && view.getTag() instanceof GroupInfoAdapter.FamilyTitleViewHolder) {
            titleHolder = (GroupInfoAdapter.FamilyTitleViewHolder)view.getTag();
         } else {
            titleHolder = new GroupInfoAdapter.FamilyTitleViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_group_info_title, (ViewGroup)null);
            titleHolder.descText = (TextView)view.findViewById(R.id.txt_fam_desc);
            titleHolder.nameText = (TextView)view.findViewById(R.id.txt_fam_name);
            titleHolder.badgeView = (FamilyBadgeView)view.findViewById(R.id.badge_family);
            titleHolder.tagText = (TextView)view.findViewById(R.id.txt_fam_tag);
            view.setTag(titleHolder);
         }

         titleHolder.descText.setText(this.groupDetail.desc);
         titleHolder.nameText.setText(this.groupDetail.userInfo.userNickName);
         // Editable pages for groups that are not type one show the first tag name in place of the
         // badge. Read-only pages and type-one groups show a clickable level badge, report an
         // impression on every bind and cap the name at 220dp.
         if (!this.readOnly && !this.groupDetail.isTypeOne()) {
            titleHolder.badgeView.setVisibility(8);
            if (this.groupDetail != null && this.groupDetail.tags != null && this.groupDetail.tags.size() > 0) {
               titleHolder.tagText.setVisibility(0);
               titleHolder.tagText.setText(GroupTagRepository.Holder.instance.findTagName(((GroupTagInfo)this.groupDetail.tags.get(0)).tagId));
            } else {
               titleHolder.tagText.setVisibility(8);
            }
         } else {
            titleHolder.badgeView.setVisibility(0);
            titleHolder.badgeView.setLevel(this.groupDetail.level);
            titleHolder.badgeView.setOnClickListener(this);
            EventReporter.report(this.groupDetail.getUserInfo().userId, this.groupDetail.level, 10, 1);
            titleHolder.tagText.setVisibility(8);
            titleHolder.nameText.setMaxWidth(DensityUtil.dpToPx(220.0F));
         }
         break;
      case 2:
         // The rank row only appears when monthTop is non-empty. Otherwise a new untagged 1x1 view
         // is returned on every bind, so it is never taken as a reusable holder.
         if (this.groupDetail != null && !TextUtils.isEmpty(this.groupDetail.monthTop)) {
            GroupInfoAdapter.RankViewHolder rankHolder;
            if (view != null && view.getTag() instanceof GroupInfoAdapter.RankViewHolder) {
               rankHolder = (GroupInfoAdapter.RankViewHolder)view.getTag();
            } else {
               rankHolder = new GroupInfoAdapter.RankViewHolder();
               view = LayoutInflater.from(this.context).inflate(R.layout.item_group_rank, (ViewGroup)null);
               rankHolder.numberView = (TextView)view.findViewById(R.id.tv_number);
               rankHolder.layout = view.findViewById(R.id.layout_info_rank);
               view.setTag(rankHolder);
            }

            // The listener is set on the row root, and onClick only reacts when the clicked view's
            // id is layout_info_rank.
            view.setOnClickListener(this);
            rankHolder.numberView.setText(this.groupDetail.monthTop);
         } else {
            // no ranking to show: use a 1x1 placeholder
            view = new View(this.context);
            view.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
         }
         break;
      case 3:
         GroupInfoAdapter.MemberViewHolder memberHolder;
         if (view != null && view.getTag() instanceof GroupInfoAdapter.MemberViewHolder) {
            memberHolder = (GroupInfoAdapter.MemberViewHolder)view.getTag();
         } else {
            memberHolder = new GroupInfoAdapter.MemberViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_group_info_member, (ViewGroup)null);
            memberHolder.memberTitleText = (TextView)view.findViewById(R.id.txt_info_member_title);
            memberHolder.memberNumText = (TextView)view.findViewById(R.id.txt_info_member_num);
            memberHolder.memberList = (MyRecylerView)view.findViewById(R.id.txt_info_member_list);
            memberHolder.memberLayout = view.findViewById(R.id.layout_info_member);
            memberHolder.memberLine = view.findViewById(R.id.line_info_member_list);
            view.setTag(memberHolder);
            memberHolder.memberList.setLayoutManager(new GridLayoutManager(this.context, this.spanCount));
            this.memberAdapter = new GridMemberAdapter(this.context);
            memberHolder.memberList.setAdapter(this.memberAdapter);
         }

         // Role -1 hides the divider under the member list.
         if (this.groupDetail.role == -1) {
            memberHolder.memberLine.setVisibility(8);
         }

         // show at most two rows of members; a single row gets a one-row height
         int memberSize = this.groupDetail.members.size();
         // Worked example with 5 columns: maxCount is 10. Twelve members show the first 10, seven
         // show all 7 in two rows, and four show all 4 with the grid fixed at 64dp high.
         int maxCount = this.spanCount * 2;
         List<UserInfo> members;
         if (memberSize > maxCount) {
            members = this.groupDetail.members.subList(0, maxCount);
         } else if (this.groupDetail.members.size() > this.spanCount) {
            members = this.groupDetail.members;
         } else {
            members = this.groupDetail.members;
            ViewGroup.LayoutParams layoutParams = memberHolder.memberList.getLayoutParams();
            layoutParams.height = DensityUtil.dpToPx(64.0F);
            memberHolder.memberList.setLayoutParams(layoutParams);
         }

         GridMemberAdapter gridAdapter = this.memberAdapter;
         // Merges into the grid's items by equals, so repeated binds add no duplicates. Entries
         // are only added here, never removed.
         for (int i = 0; i < members.size(); i++) {
            if (!gridAdapter.items.contains(members.get(i))) {
               gridAdapter.items.add(members.get(i));
            }
         }
         gridAdapter.notifyDataSetChanged();

         LetterViewUtils.appendAndSetText(CommonUtils2.newBuilderWith(""), this.groupDetail.memberCount, "", memberHolder.memberNumText);
         if (this.groupDetail.isTypeOne()) {
            memberHolder.memberTitleText.setText(R.string.kingdom_member);
         } else {
            memberHolder.memberTitleText.setText(R.string.fam_member);
         }

         // The whole member area opens the full member list through onClick.
         memberHolder.memberLayout.setOnClickListener(this);
         break;
      case 4:
         GroupInfoAdapter.InviteViewHolder inviteHolder;
         if (view != null && view.getTag() instanceof GroupInfoAdapter.InviteViewHolder) {
            inviteHolder = (GroupInfoAdapter.InviteViewHolder)view.getTag();
         } else {
            inviteHolder = new GroupInfoAdapter.InviteViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_group_info_invite, (ViewGroup)null);
            inviteHolder.inviteLayout = view.findViewById(R.id.layout_info_invite);
            TextView inviteTitle = (TextView)view.findViewById(R.id.tv_invite_title);
            view.setTag(inviteHolder);
         }

         // The tag is set, but onClick's invite branch reads the groupDetail field instead.
         inviteHolder.inviteLayout.setTag(this.groupDetail);
         inviteHolder.inviteLayout.setOnClickListener(this);
         break;
      case 5:
         GroupInfoAdapter.FamilyViewHolder familyHolder;
         if (view != null && view.getTag() instanceof GroupInfoAdapter.FamilyViewHolder) {
            familyHolder = (GroupInfoAdapter.FamilyViewHolder)view.getTag();
         } else {
            familyHolder = new GroupInfoAdapter.FamilyViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_group_info_family, (ViewGroup)null);
            familyHolder.settingImage = (LowMemImageView)view.findViewById(R.id.img_info_setmain);
            familyHolder.settingLayout = (FrameLayout)view.findViewById(R.id.fl_info_setmain);
            familyHolder.settingText = (TextView)view.findViewById(R.id.txt_info_setmain);
            familyHolder.memberContainer = (LinearLayout)view.findViewById(R.id.ll_member_main_container);
            familyHolder.mainIcon = (LMCommonImageView)view.findViewById(R.id.img_member_main_icon);
            familyHolder.mainNameText = (TextView)view.findViewById(R.id.txt_member_main_name);
            familyHolder.mainIcon.setPaddingRadius(1, Color.parseColor("#FFD59E"));
            familyHolder.unblockLine = view.findViewById(R.id.line_unblock);
            familyHolder.unblockLayout = view.findViewById(R.id.layout_unblock);
            familyHolder.activityLine = view.findViewById(R.id.line_activity);
            familyHolder.activityLayout = view.findViewById(R.id.layout_activity);
            view.setTag(familyHolder);
         }

         // prime 1 is treated as already main. Otherwise an editable page shows the clickable
         // set-main action, and the other case shows the group's own icon and name with the action
         // disabled.
         if (!this.readOnly && this.groupDetail.prime != 1) {
            familyHolder.settingImage.setVisibility(0);
            familyHolder.memberContainer.setVisibility(8);
            familyHolder.settingLayout.setEnabled(true);
            familyHolder.settingText.setText(R.string.upgrade_set_fam_main);
            // The stored prime value is not read by the fl_info_setmain branch of onClick, which
            // uses groupDetail directly.
            familyHolder.settingImage.setTag(Integer.valueOf(this.groupDetail.prime));
            familyHolder.settingLayout.setOnClickListener(this);
         } else {
            familyHolder.settingImage.setVisibility(8);
            familyHolder.memberContainer.setVisibility(0);
            familyHolder.settingLayout.setEnabled(false);
            familyHolder.mainIcon.loadImage(this.groupDetail.userInfo.icon, 0, null);
            familyHolder.mainNameText.setText(this.groupDetail.userInfo.userNickName);
         }

         // Role -1 hides the whole set-main area, whichever branch above was taken.
         if (this.groupDetail.role != -1) {
            familyHolder.settingLayout.setVisibility(0);
         } else {
            familyHolder.settingLayout.setVisibility(8);
         }

         // The unblock entry needs level 4 or more and role 0, and its impression is reported on
         // each bind of this row, not once per page.
         if (this.groupDetail.level >= 4 && this.groupDetail.role == 0) {
            familyHolder.unblockLine.setVisibility(0);
            familyHolder.unblockLayout.setVisibility(0);
            familyHolder.unblockLayout.setOnClickListener(this);
            EventReporter.report(this.groupDetail.getUserInfo().userId, this.groupDetail.level, 11, 1);
         } else {
            familyHolder.unblockLine.setVisibility(8);
            familyHolder.unblockLayout.setVisibility(8);
         }

         // the activity entry is only for owners, and below level 3 only when enabled by remote config
         if (this.groupDetail.level < 3 && ConfigHelper.getInt("KD_activity_ability", "show", 0) != 1 || this.groupDetail.role != 0) {
            familyHolder.activityLayout.setVisibility(8);
            familyHolder.activityLine.setVisibility(8);
         } else {
            familyHolder.activityLayout.setVisibility(0);
            familyHolder.activityLine.setVisibility(0);
            familyHolder.activityLayout.setOnClickListener(this);
            EventReporter.report(this.groupDetail.getUserInfo().userId, this.groupDetail.role, 8, 1, 0);
         }
         break;
      case 6:
         GroupInfoAdapter.QuaViewHolder quaHolder;
         if (view != null && view.getTag() instanceof GroupInfoAdapter.QuaViewHolder) {
            quaHolder = (GroupInfoAdapter.QuaViewHolder)view.getTag();
         } else {
            quaHolder = new GroupInfoAdapter.QuaViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_group_info_qua, (ViewGroup)null);
            quaHolder.quaLayout = view.findViewById(R.id.layout_info_qua);
            quaHolder.quaText = (TextView)view.findViewById(R.id.tv_info_qua);
            view.setTag(quaHolder);
         }

         // Policy 0 means anyone may apply and 1 means friends only. Any other value is shown as
         // no applications.
         int invitePolicy = this.groupDetail.invitePolicy;
         if (invitePolicy == 0) {
            quaHolder.quaText.setText(R.string.group_apply_all);
         } else if (invitePolicy == 1) {
            quaHolder.quaText.setText(R.string.group_apply_friend);
         } else {
            quaHolder.quaText.setText(R.string.group_apply_none);
         }

         quaHolder.quaLayout.setTag(this.groupDetail);
         quaHolder.quaLayout.setOnClickListener(this);
         break;
      case 7:
         GroupInfoAdapter.NotifyViewHolder notifyHolder;
         if (view != null && view.getTag() instanceof GroupInfoAdapter.NotifyViewHolder) {
            notifyHolder = (GroupInfoAdapter.NotifyViewHolder)view.getTag();
         } else {
            notifyHolder = new GroupInfoAdapter.NotifyViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_group_info_notifi, (ViewGroup)null);
            notifyHolder.notifyImage = (BaseImageView)view.findViewById(R.id.img_info_notifi);
            notifyHolder.topImage = (BaseImageView)view.findViewById(R.id.img_info_top);
            notifyHolder.notifySwitchText = (TextView)view.findViewById(R.id.tv_receive_msg_switch);
            notifyHolder.topText = (TextView)view.findViewById(R.id.tv_message_top);
            view.setTag(notifyHolder);
         }

         // disturb 0 draws the switch off, and any other value draws it on. The top switch is on
         // only for exactly 1.
         if (this.groupDetail.disturb == 0) {
            notifyHolder.notifyImage.setImageResource(R.drawable.check_off);
         } else {
            notifyHolder.notifyImage.setImageResource(R.drawable.check_on);
         }

         if (this.groupDetail.top == 1) {
            notifyHolder.topImage.setImageResource(R.drawable.check_on);
         } else {
            notifyHolder.topImage.setImageResource(R.drawable.check_off);
         }

         // Labels key on getType() == 1, while the other rows test isTypeOne().
         if (this.groupDetail.getType() == 1) {
            notifyHolder.notifySwitchText.setText(R.string.switch_kingdom);
            notifyHolder.topText.setText(R.string.switch_kingdom_top);
         } else {
            notifyHolder.notifySwitchText.setText(R.string.switch_fam);
            notifyHolder.topText.setText(R.string.switch_fam_top);
         }

         // onClick reads this tag to know the value it is toggling. The top switch gets no tag
         // because its branch reads groupDetail.top.
         notifyHolder.notifyImage.setTag(Integer.valueOf(this.groupDetail.disturb));
         notifyHolder.notifyImage.setOnClickListener(this);
         notifyHolder.topImage.setOnClickListener(this);
         break;
      case 8:
         GroupInfoAdapter.TagViewHolder tagHolder;
         if (view != null && view.getTag() instanceof GroupInfoAdapter.TagViewHolder) {
            tagHolder = (GroupInfoAdapter.TagViewHolder)view.getTag();
         } else {
            tagHolder = new GroupInfoAdapter.TagViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_group_info_tag, (ViewGroup)null);
            tagHolder.tagLayout = view.findViewById(R.id.layout_info_tag);
            tagHolder.tagNameText = (TextView)view.findViewById(R.id.layout_info_name);
            view.setTag(tagHolder);
         }

         // Only the first tag is shown; an empty or null list shows the placeholder string.
         if (this.groupDetail != null && this.groupDetail.tags != null && this.groupDetail.tags.size() > 0) {
            tagHolder.tagNameText.setText(GroupTagRepository.Holder.instance.findTagName(((GroupTagInfo)this.groupDetail.tags.get(0)).tagId));
         } else {
            tagHolder.tagNameText.setText(R.string.group_tag_null);
         }

         // This tag is what onClick's tag branch reads to build the GroupTagAct intent.
         tagHolder.tagLayout.setTag(this.groupDetail);
         tagHolder.tagLayout.setOnClickListener(this);
         break;
      case 9:
         GroupInfoAdapter.ExpandMemberViewHolder expandHolder;
         if (view != null && view.getTag() instanceof GroupInfoAdapter.ExpandMemberViewHolder) {
            expandHolder = (GroupInfoAdapter.ExpandMemberViewHolder)view.getTag();
         } else {
            expandHolder = new GroupInfoAdapter.ExpandMemberViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_group_expand_member, (ViewGroup)null);
            view.setTag(expandHolder);
            expandHolder.rootLayout = view.findViewById(R.id.layout_root);
            expandHolder.countText = (TextView)view.findViewById(R.id.txt_mbr_count);
         }

         if (this.groupDetail != null) {
            TextView countText = expandHolder.countText;
            // Shows the current member limit, not the current member count.
            LetterViewUtils.appendAndSetText(new StringBuilder(), this.groupDetail.memberLimit, "", countText);
         }

         // A new listener replaces the previous one on every bind. It reads limits from the
         // activity's groupDetail, not from this adapter's field.
         expandHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
               GroupInfoAdapter.AdapterListener currentListener = GroupInfoAdapter.this.listener;
               if (currentListener != null) {
                  // The listener is set by the group info page, which is also this adapter's context;
                  // the quota dialog's buttons act on that page.
                  GroupInfoActivity.GroupInfoDialogHost callback = new GroupInfoActivity.GroupInfoDialogHost((GroupInfoActivity) GroupInfoAdapter.this.context);
                  GroupInfoActivity activity = callback.activity;
                  GroupDetailBo detail = activity.groupDetail;
                  // A limit of 500 only shows a toast. Any other limit offers a quota of
                  // memberLimit + 100, e.g. 300 becomes 400.
                  if (detail != null && detail.memberLimit == 500) {
                     activity.showToast(R.string.max_mbr_hint);
                  } else {
                     Dialog shownDialog = activity.securityUtil;
                     // A second tap while the quota dialog is still showing does nothing, because
                     // the dialog is kept on the activity.
                     if (shownDialog == null || !shownDialog.isShowing()) {
                        CustomAlertDialog.Builder alertBuilder = new CustomAlertDialog.Builder(callback.activity);
                        String message = ResourceProvider.getInstance().formatString(R.string.buy_mbr_quota, callback.activity.groupDetail.memberLimit + 100);
                        alertBuilder.params.message = message;
                        alertBuilder.setPositiveButtonText(ResourceProvider.getInstance().getString(R.string.group_quit_confirm).toUpperCase(),
                              new GroupDissolveConfirmListener(callback));
                        alertBuilder.setNegativeButtonText(ResourceProvider.getInstance().getString(R.string.cancel).toUpperCase(), new GroupInfoDialogCancelListener(callback));
                        // Stored on the activity before show() so the isShowing check above sees
                        // it on the next tap.
                        callback.activity.securityUtil = alertBuilder.create();
                        CustomAlertDialog quotaDialog = callback.activity.securityUtil;
                        quotaDialog.dismissListener = new GroupInfoDismissListener(callback);
                        quotaDialog.show();
                     }
                  }
               }
            }
         });
         break;
      case 10:
         GroupInfoAdapter.ButtonViewHolder buttonHolder;
         if (view != null && view.getTag() instanceof GroupInfoAdapter.ButtonViewHolder) {
            buttonHolder = (GroupInfoAdapter.ButtonViewHolder)view.getTag();
         } else {
            buttonHolder = new GroupInfoAdapter.ButtonViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_group_info_btn, (ViewGroup)null);
            buttonHolder.dismissText = (TextView)view.findViewById(R.id.tv_info_dismiss);
            view.setTag(buttonHolder);
         }

         // The label depends on type and role: role 0 sees dismiss, anyone else sees quit, worded
         // for type-one groups or families.
         if (this.groupDetail.isTypeOne()) {
            if (this.groupDetail.role == 0) {
               buttonHolder.dismissText.setText(R.string.kingdom_dismiss_btn);
            } else {
               buttonHolder.dismissText.setText(R.string.kingdom_quit_btn);
            }
         } else if (this.groupDetail.role == 0) {
            buttonHolder.dismissText.setText(R.string.group_dismiss);
         } else {
            buttonHolder.dismissText.setText(R.string.group_quit);
         }

         // The tag is set, but the tv_info_dismiss branch of onClick reads the groupDetail field.
         buttonHolder.dismissText.setTag(this.groupDetail);
         buttonHolder.dismissText.setOnClickListener(this);
         break;
      default:
         break;
      }

      // Cases that neither inflate nor replace the view return convertView unchanged.
      return view;
   }

   /**
    * Holds the dismiss or quit label for row type 10.
    */
   public static class ButtonViewHolder {
      public TextView dismissText;
   }

   /**
    * Holds the member-limit text and the tappable root of row type 9.
    */
   public static class ExpandMemberViewHolder {
      public TextView countText;
      public View rootLayout;
   }

   /**
    * Holds the title row's views. The badge and tag text take turns depending on readOnly and
    * group type.
    */
   public static class FamilyTitleViewHolder {
      public TextView descText;
      public FamilyBadgeView badgeView;
      public TextView nameText;
      public TextView tagText;
   }

   /**
    * Holds the family row's views: the set-main action or main-family display, plus the unblock
    * and activity entries with their dividers.
    */
   public static class FamilyViewHolder {
      public View activityLayout;
      public View activityLine;
      public LinearLayout memberContainer;
      public LMCommonImageView mainIcon;
      public TextView mainNameText;
      public LowMemImageView settingImage;
      public FrameLayout settingLayout;
      public TextView settingText;
      public View unblockLayout;
      public View unblockLine;
   }

   public static class InviteViewHolder {
      public View inviteLayout;
   }

   /**
    * Holds the member row's views. The grid's adapter is the shared memberAdapter, not kept in the
    * holder.
    */
   public static class MemberViewHolder {
      public View memberLayout;
      public View memberLine;
      public TextView memberNumText;
      public MyRecylerView memberList;
      public TextView memberTitleText;
   }

   /**
    * Holds the two switches of row type 7; their images reflect disturb and top, and both are
    * handled by onClick.
    */
   public static class NotifyViewHolder {
      public BaseImageView notifyImage;
      public TextView notifySwitchText;
      public BaseImageView topImage;
      public TextView topText;
   }

   public static class QuaViewHolder {
      public View quaLayout;
      public TextView quaText;
   }

   /**
    * Holds the rank row's views. layout is looked up but only the root view gets the click
    * listener.
    */
   public static class RankViewHolder {
      public View layout;
      public TextView numberView;
   }

   public static class TagViewHolder {
      public TextView tagNameText;
      public View tagLayout;
   }

   /**
    * Callback owned by the host page; the expand row only checks that one is set.
    */
   public interface AdapterListener {
      /** The user left or dissolved the group shown. */
      void onGroupExit();
   }
}
