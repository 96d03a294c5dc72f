/*
 * Shows the group and family notices held by the MsgPresenter singleton as list rows, with one
 * layout per notice type, and turns taps on those rows into navigation, join decisions and
 * deletions. The constructor chooses which presenter list, map and user cache to share, so every
 * add or remove made here changes the presenter's own collections. getView dispatches on the
 * notice type, reuses a recycled row when its tag holds the matching holder, and fills it through
 * initHolderViews, bindGroupAvatar, bindUserAvatar and bindNoticeCommon. Agree and refuse taps
 * send confirm requests whose callbacks post tasks to the handler. A swipe menu tracked in
 * openSlidingView lets one row at a time expose its delete button.
 */
package com.app.letter.view.adapter;

import android.content.ContentValues;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.letter.chat.LetterCallback;
import app.letter.chat.LetterDispatcher;
import app.letter.chat.StatsReporter;
import app.letter.chat.TaskHolder;
import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.context.AppState;
import app.conversation2.ConversationList;
import helper.common.text.StringUtil;
import app.common.helper.AppHelper;
import app.legion.LegionNoticeHelper;
import app.letter.listener2.GroupDetailCallback;
import app.letter.listener2.GroupNoticeHideTask;
import app.letter.listener2.GroupNoticeRefreshTask;
import app.letter.listener2.GroupNoticeRunnable;
import app.letter.listener2.GroupNoticeShowTask;
import app.letter.listener2.LetterViewUtils;
import app.letter.chat2.MsgPresenter;
import app.group.request.FamilyInfoRequest;
import app.group.request.GroupMemberConfirmRequest;
import app.group.request.LegionMemberConfirmRequest;
import app.resources.ResourceProvider;
import app.pay.CommonUtils2;

import com.app.common.http.HttpManager;
import com.app.legion.activity.LegionDetailsActivity;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.notification.AdminManageMsgContent;
import com.app.letter.message.rong.notification.BaseNotificationMsgContent;
import com.app.letter.message.rong.notification.CreateGroupMsgContent;
import com.app.letter.message.rong.notification.CreateKingDomMsgContent;
import com.app.letter.message.rong.notification.DismissGroupMsgContent;
import com.app.letter.message.rong.notification.GroupCardMsgContent;
import com.app.letter.message.rong.notification.GroupFreezeMsgContent;
import com.app.letter.message.rong.notification.InviteJoinGroupMsgContent;
import com.app.letter.message.rong.notification.InviteJoinGroupResultMsgContent;
import com.app.letter.message.rong.notification.KindomToLegionEndDalyToastMsgContent;
import com.app.letter.message.rong.notification.KindomToLegionSuccessToastMsgContent;
import com.app.letter.message.rong.notification.LeaveGroupMsgContent;
import com.app.letter.message.rong.notification.LeavePrimeFamMsgContent;
import com.app.letter.message.rong.notification.LegionJoinItemMsgContent;
import com.app.letter.message.rong.notification.LegionMontheTaskMsgContent;
import com.app.letter.message.rong.notification.RequestJoinGroupMsgContent;
import com.app.letter.message.rong.notification.RequestJoinGroupResultMsgContent;
import com.app.letter.view.activity.GroupInfoActivity;
import com.app.letter.view.activity.KingDomCreateActivity;
import com.app.letter.view.chat.LetterChatAct;
import com.app.letter.view.ui.SlidingMessageView;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.dialog.LoginGuideDialog;
import com.app.user.view.UserAvartView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupNoticeAdapter extends BaseAdapter implements SlidingMessageView.SlidingButtonListener{

	/**
	 * Row data in display order. It is the same list object as one of the presenter's lists,
	 * chosen in the constructor, so a removal here is also a removal in the presenter, and the
	 * reverse.
	 */
	public ArrayList<BaseNotificationMsgContent> notices;
	/**
	 * Index of the listed notices by the key MsgPresenter.buildNoticeKey builds from gid, uid and
	 * type. putNotice, removeNotice and the delete button update it together with notices, so each
	 * key points at one listed notice.
	 */
	public HashMap<String, BaseNotificationMsgContent> noticeMap;
	/**
	 * Cache of user and group details keyed by ConversationList.buildKey. bindGroupAvatar and
	 * bindUserAvatar use an entry found here before the avatar carried inside the notice.
	 */
	public HashMap<String,UserInfo> userInfoMap;
	/**
	 * Context used for every screen, dialog and toast launched from row clicks and join errors.
	 */
	public BaseActivity activity = null;
	/**
	 * Row whose swipe menu is open, or null when none is. onMenuIsOpen sets it and
	 * closeSlidingMenu clears it, which lets onDownOrMove keep at most one menu open.
	 */
	public SlidingMessageView openSlidingView = null;
	/**
	 * Network callbacks post their UI work through this handler, so list and view changes run on
	 * the handler's thread rather than on the thread that delivered the result.
	 */
	public Handler handler;
	
	/**
	 * Takes no copies: the three fields below are the presenter's own collections, so the adapter
	 * and the presenter always see the same notices.
	 */
	public GroupNoticeAdapter(BaseActivity act,int from){
		activity = act;
		handler = AppHelper.getHandler(act);
		// from 2 selects famNoticeList, famNoticeMap and involvedUserCache; any other value,
		// including 0, selects notifyList, notifyMap and involvedUserMap.
		if(from==2){
			notices = MsgPresenter.getInstance().famNoticeList;
			noticeMap = MsgPresenter.getInstance().famNoticeMap;
			userInfoMap = MsgPresenter.getInstance().involvedUserCache;
		}else{
			notices = MsgPresenter.getInstance().notifyList;
			noticeMap = MsgPresenter.getInstance().notifyMap;
			userInfoMap = MsgPresenter.getInstance().involvedUserMap;
		}
	}
	
	@Override
	public int getCount() {
		// Reads the shared list live, so any change to it, from here or from the presenter, must
		// be followed by notifyDataSetChanged before the list view asks again.
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Returns the notice's own type code, the same value getView switches on to choose a
		// layout and holder.
		return notices.get(position).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Every case below follows one pattern: take the notice, reuse convertView when its tag
		// holds the expected holder, otherwise inflate the layout and build a holder, bind only
		// when the notice is the expected content class, then store the holder as the view's tag
		// for later reuse.
		int type = notices.get(position).getType();
		switch(type){
		
//-----------------------------------------------创建群----------------------------------------------------	
			
		case 10:
			
			final BaseNotificationMsgContent createGroup = notices.get(position);
			View baseCreateGroupView;
			GroupNoticeViewHolder groupNoticeViewHolder;
			// Compares the tag's class name instead of using instanceof, because every specialised
			// holder extends GroupNoticeViewHolder and would pass an instanceof check while
			// lacking this layout's views.
			if(convertView != null && convertView.getTag() != null && 
					TextUtils.equals(LetterViewUtils.getTagClassName(convertView), GroupNoticeViewHolder.class.getName())){
				baseCreateGroupView = convertView;
				groupNoticeViewHolder = (GroupNoticeViewHolder) convertView.getTag();
			}else{
				// Inflated with the application context and no parent, so the XML layout params of
				// the row root are not applied at this point.
				baseCreateGroupView = LayoutInflater.from(AppState.getApplication()).inflate(R.layout.item_base_group, null);
				groupNoticeViewHolder = LetterViewUtils.createNoticeViewHolder(this, baseCreateGroupView);
			}
			
			// Content area and avatar both carry the notice itself as tag, because
			// chatClickListener, attached to both, reads a BaseNotificationMsgContent from the tag
			// to build the group chat target.
			if(createGroup instanceof CreateGroupMsgContent){
				groupNoticeViewHolder.contentLayout.setTag(createGroup);
				groupNoticeViewHolder.avatarView.setTag(createGroup);
				bindGroupAvatar(groupNoticeViewHolder, createGroup);
				bindNoticeCommon(groupNoticeViewHolder, createGroup, true, chatClickListener, true, chatClickListener);
			}
				
			// Stored after binding so a later getView that receives this view as convertView finds
			// the holder and skips inflation and lookups.
			baseCreateGroupView.setTag(groupNoticeViewHolder);
				
			return baseCreateGroupView;
		
//-----------------------------------------------入群申请----------------------------------------------------	
			
		case 3:
			
			final BaseNotificationMsgContent requestContent = notices.get(position);
			View requestJoinView;
			RequestJoinHolder requestJoinHolder;
			// Specialised holders are matched with instanceof; no class in this adapter extends
			// RequestJoinHolder, so only this holder passes.
			if(convertView != null && convertView.getTag() != null && convertView.getTag() instanceof RequestJoinHolder){
				requestJoinView = convertView;
				requestJoinHolder = (RequestJoinHolder) convertView.getTag();
			}else{
				requestJoinView = LayoutInflater.from(AppState.getApplication()).inflate(R.layout.item_request_join_group, null);
				requestJoinHolder = new RequestJoinHolder();
				// The shared views come from initHolderViews; only the operate area and the agree
				// and refuse texts are looked up here.
				initHolderViews(requestJoinHolder, requestJoinView);
				requestJoinHolder.operateLayout = (ViewGroup) requestJoinView.findViewById(R.id.layout_operate);
				requestJoinHolder.agreeText = (TextView) requestJoinView.findViewById(R.id.txt_request_agree);
				requestJoinHolder.refuseText = (TextView) requestJoinView.findViewById(R.id.txt_request_refuse);
			}
			
			if(requestContent instanceof RequestJoinGroupMsgContent){
				requestJoinHolder.contentLayout.setTag(requestContent);
				// The avatar tag is the requester's uid string, which userClickListener needs to
				// open that user's page, while the content tag stays the notice for
				// chatClickListener.
				requestJoinHolder.avatarView.setTag(requestContent.uid);
				bindUserAvatar(requestJoinHolder, requestContent);
				bindNoticeCommon(requestJoinHolder, requestContent, true, chatClickListener, true, userClickListener);
			
					requestJoinHolder.operateLayout.setVisibility(View.VISIBLE);
					// Listeners are replaced on every bind and capture requestContent as final, so
					// a click acts on the notice bound most recently rather than on whatever this
					// recycled row showed before.
					requestJoinHolder.agreeText.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View view) {
							reportJoinSource(GroupNoticeAdapter.this, 1, 2);
							// gtype 2 goes through LegionMemberConfirmRequest with the requester's
							// uid in two places; any other gtype uses GroupMemberConfirmRequest
							// with an empty second argument.
							if(requestContent.getGtype()==2){
								HttpManager.getInstance().sendMessage(new LegionMemberConfirmRequest(requestContent.gid, requestContent.uid, requestContent.uid, true, new ResultCallback() {
									@Override
									public void onResult(int code, Object object) {
										// Code 1 posts GroupNoticeRefreshTask; any other code
										// shows the returned object as a notice text, but only
										// when it is a String, and this display is also posted
										// through the handler.
										if(code==1){
											handler.post(new GroupNoticeRefreshTask(GroupNoticeAdapter.this, code, requestContent));
										}else{
											handler.post(new Runnable() {
												public void run() {
													if(object instanceof String){
														LegionNoticeHelper.showNotice(AppState.getApplication(), (String)object);
													}
												}
											});
										}
										// Sits after both branches, so the stats report goes out
										// whatever code the server returned.
										StatsReporter.report(requestContent.gid,"",6,requestContent.uid);
									}
								}));
							}else{
								HttpManager.getInstance().sendMessage(new GroupMemberConfirmRequest(requestContent.gid, "", requestContent.uid, true, new ResultCallback() {
									
									@Override
									public void onResult(int code, Object object) {
										// Unlike the legion branch, every code is handed to
										// GroupNoticeRefreshTask, which receives the code and the
										// notice together.
										handler.post(new GroupNoticeRefreshTask(GroupNoticeAdapter.this, code, requestContent));
									}
								}));
							}
							
						}
					});
					requestJoinHolder.refuseText.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View view) {
							reportJoinSource(GroupNoticeAdapter.this, 2, 2);
							if(requestContent.getGtype()==2){
								HttpManager.getInstance().sendMessage(new LegionMemberConfirmRequest(requestContent.gid, requestContent.uid, requestContent.uid, false, new ResultCallback() {
									@Override
									public void onResult(int code, Object object) {
										if(code==1){
											// For a refusal, code 1 posts GroupNoticeHideTask
											// instead of the refresh task used by the agree path;
											// other codes show the returned string as above.
											handler.post(new GroupNoticeHideTask(GroupNoticeAdapter.this, code, requestContent));
										}else{
											handler.post(new Runnable() {
												public void run() {
													if(object instanceof String){
														LegionNoticeHelper.showNotice(AppState.getApplication(), (String)object);
													}
												}
											});
										}
									}
								}));
							}else{
								HttpManager.getInstance().sendMessage(new GroupMemberConfirmRequest(requestContent.gid, "", requestContent.uid, false, new ResultCallback() {
								
									@Override
									public void onResult(int code, Object object) {
										// Every result code of the group refusal goes to
										// GroupNoticeHideTask.
										handler.post(new GroupNoticeHideTask(GroupNoticeAdapter.this, code, requestContent));
									}
								}));
							}
						}
					});
				
			}
			
			requestJoinView.setTag(requestJoinHolder);
			
			return requestJoinView;
		
//-----------------------------------------------入群申请已同意----------------------------------------------------	
			
		case 4:

			final BaseNotificationMsgContent agreedContent = notices.get(position);
			View requestJoinAgreedView;
			RequestAgreedHolder requestAgreedHolder;
			// Same reuse rule as above, with RequestAgreedHolder as the expected tag.
			if(convertView != null && convertView.getTag() != null && convertView.getTag() instanceof RequestAgreedHolder){
				requestJoinAgreedView = convertView;
				requestAgreedHolder = (RequestAgreedHolder) convertView.getTag();
			}else{
				requestJoinAgreedView = LayoutInflater.from(AppState.getApplication()).inflate(R.layout.item_request_join_group_agreed, null);
				requestAgreedHolder = new RequestAgreedHolder();
				initHolderViews(requestAgreedHolder, requestJoinAgreedView);
				requestAgreedHolder.adminLayout = (ViewGroup) requestJoinAgreedView.findViewById(R.id.layout_admin_page);
				requestAgreedHolder.myselfLayout = (ViewGroup) requestJoinAgreedView.findViewById(R.id.layout_myself_page);
				requestAgreedHolder.adminText = (TextView) requestJoinAgreedView.findViewById(R.id.txt_admin_agreed);
				requestAgreedHolder.myselfText = (TextView) requestJoinAgreedView.findViewById(R.id.txt_myself_agreed);
			}
			
			// Only approved results are bound here; a content of this class whose isApproved is
			// false leaves the holder with whatever it held from inflation or the previous bind.
			if(agreedContent instanceof RequestJoinGroupResultMsgContent){
				RequestJoinGroupResultMsgContent agreedResult = (RequestJoinGroupResultMsgContent) agreedContent;
				if(agreedResult.isApproved()){
					// Three viewpoints: isMyself shows the group with chat links on content,
					// avatar and the myself text; isJudge shows the requester with an approve text
					// built from an empty name; any other viewer sees the operator's name in that
					// text.
					if(agreedResult.isMyself()){
						requestAgreedHolder.contentLayout.setTag(agreedContent);
						requestAgreedHolder.avatarView.setTag(agreedContent);
						bindGroupAvatar(requestAgreedHolder, agreedContent);
						bindNoticeCommon(requestAgreedHolder, agreedContent, true, chatClickListener, true, chatClickListener);
						// Exactly one of the admin and myself areas is visible per bind, and each
						// branch sets both, so a recycled row never shows both.
						requestAgreedHolder.adminLayout.setVisibility(View.GONE);
						requestAgreedHolder.myselfLayout.setVisibility(View.VISIBLE);
						requestAgreedHolder.myselfText.setTag(agreedContent);
						// The myself text carries the notice as tag so chatClickListener can read
						// gid, gname, gavatar and gtype from it when tapped.
						requestAgreedHolder.myselfText.setOnClickListener(chatClickListener);
					}else if(agreedResult.isJudge()){
						requestAgreedHolder.contentLayout.setTag(agreedContent);
						requestAgreedHolder.avatarView.setTag(agreedContent.uid);
						bindUserAvatar(requestAgreedHolder, agreedContent);
						bindNoticeCommon(requestAgreedHolder, agreedContent, true, chatClickListener, true, userClickListener);
						requestAgreedHolder.adminLayout.setVisibility(View.VISIBLE);
						requestAgreedHolder.myselfLayout.setVisibility(View.GONE);
						// R.string.approve is formatted with an empty argument in this branch, so
						// no operator name appears.
						requestAgreedHolder.adminText.setText(ResourceProvider.getInstance().getString(R.string.approve,""));
					}else{
						requestAgreedHolder.contentLayout.setTag(agreedContent);
						requestAgreedHolder.avatarView.setTag(agreedContent.uid);
						bindUserAvatar(requestAgreedHolder, agreedContent);
						bindNoticeCommon(requestAgreedHolder, agreedContent, true, chatClickListener, true, userClickListener);
						requestAgreedHolder.adminLayout.setVisibility(View.VISIBLE);
						requestAgreedHolder.myselfLayout.setVisibility(View.GONE);
						// operateUname and a single space are combined by appendTwoStrings and the
						// result is passed as the format argument of R.string.approve.
						requestAgreedHolder.adminText.setText(ResourceProvider.getInstance().getString(R.string.approve,
								CommonUtils2.appendTwoStrings(new StringBuilder(), agreedContent.operateUname," ")));
					}
				}
			}
			
			requestJoinAgreedView.setTag(requestAgreedHolder);
			
			return requestJoinAgreedView;

//-----------------------------------------------入群申请已拒绝-----------------------------------------------------	
				
		case 5:

			final BaseNotificationMsgContent refusedContent = notices.get(position);
			View requestJoinRefusedView;
			RequestRefusedHolder requestRefusedHolder;
			// Same reuse rule as above, with RequestRefusedHolder as the expected tag.
			if(convertView != null && convertView.getTag() != null && convertView.getTag() instanceof RequestRefusedHolder){
				requestJoinRefusedView = convertView;
				requestRefusedHolder = (RequestRefusedHolder) convertView.getTag();
			}else{
				requestJoinRefusedView = LayoutInflater.from(AppState.getApplication()).inflate(R.layout.item_request_join_group_refused, null);
				requestRefusedHolder = new RequestRefusedHolder();
				initHolderViews(requestRefusedHolder, requestJoinRefusedView);
				requestRefusedHolder.adminLayout = (ViewGroup) requestJoinRefusedView.findViewById(R.id.layout_admin_page);
				requestRefusedHolder.myselfLayout = (ViewGroup) requestJoinRefusedView.findViewById(R.id.layout_myself_page);
				requestRefusedHolder.adminText = (TextView) requestJoinRefusedView.findViewById(R.id.txt_admin_refused);
				requestRefusedHolder.myselfText = (TextView) requestJoinRefusedView.findViewById(R.id.txt_myself_refused);
			}
			
			if(refusedContent instanceof RequestJoinGroupResultMsgContent){
				RequestJoinGroupResultMsgContent refusedResult = (RequestJoinGroupResultMsgContent) refusedContent;
				// Only refused results are bound here; the branches mirror the approved case, but
				// with R.string.reject.
				if(!refusedResult.isApproved()){
					if(refusedResult.isMyself()){
						bindGroupAvatar(requestRefusedHolder, refusedContent);
						// Both flags are false, so bindNoticeCommon attaches neither a content nor
						// an avatar listener in this branch; the myself text then carries the
						// operator's name.
						bindNoticeCommon(requestRefusedHolder, refusedContent, false, null, false, null);
						requestRefusedHolder.adminLayout.setVisibility(View.GONE);
						requestRefusedHolder.myselfLayout.setVisibility(View.VISIBLE);
						requestRefusedHolder.myselfText.setText(ResourceProvider.getInstance().getString(R.string.reject, CommonUtils2.appendTwoStrings(new StringBuilder(), refusedContent.operateUname, " ")));
					}else if(refusedResult.isJudge()){
						requestRefusedHolder.itemView.setTag(refusedContent);
						requestRefusedHolder.avatarView.setTag(refusedContent.uid);
						bindUserAvatar(requestRefusedHolder, refusedContent);
						bindNoticeCommon(requestRefusedHolder, refusedContent, true, chatClickListener, true, userClickListener);
						requestRefusedHolder.adminLayout.setVisibility(View.VISIBLE);
						requestRefusedHolder.myselfLayout.setVisibility(View.GONE);
						// The reject string is formatted with an empty argument in this branch, so
						// no operator name appears.
						requestRefusedHolder.adminText.setText(ResourceProvider.getInstance().getString(R.string.reject, ""));
					}else{
						requestRefusedHolder.itemView.setTag(refusedContent);
						requestRefusedHolder.avatarView.setTag(refusedContent.uid);
						bindUserAvatar(requestRefusedHolder, refusedContent);
						bindNoticeCommon(requestRefusedHolder, refusedContent, true, chatClickListener, true, userClickListener);
						requestRefusedHolder.adminLayout.setVisibility(View.VISIBLE);
						requestRefusedHolder.myselfLayout.setVisibility(View.GONE);
						// Other viewers see the operator's name plus a space formatted into
						// R.string.reject, as in the approved case.
						requestRefusedHolder.adminText.setText(ResourceProvider.getInstance().getString(R.string.reject, CommonUtils2.appendTwoStrings(new StringBuilder(), refusedContent.operateUname, " ")));
					}
				}
			}
		
			requestJoinRefusedView.setTag(requestRefusedHolder);
			
			return requestJoinRefusedView;
		
//-----------------------------------------------邀请入群--------------------------------------------------	
				
		case 6:
			
			final BaseNotificationMsgContent inviteContent = notices.get(position);
			View inviteJoinView;
			InviteHolder inviteHolder;
			// Same reuse rule as above, with InviteHolder as the expected tag.
			if(convertView != null && convertView.getTag() != null && convertView.getTag() instanceof InviteHolder){
				inviteJoinView = convertView;
				inviteHolder = (InviteHolder) convertView.getTag();
			}else{
				inviteJoinView = LayoutInflater.from(AppState.getApplication()).inflate(R.layout.item_invite_join_group, null);
				inviteHolder = new InviteHolder();
				initHolderViews(inviteHolder, inviteJoinView);
				inviteHolder.agreeText = (TextView) inviteJoinView.findViewById(R.id.txt_invite_agree);
				inviteHolder.refuseText = (TextView) inviteJoinView.findViewById(R.id.txt_invite_refuse);
			}
			
			if(inviteContent instanceof InviteJoinGroupMsgContent){
				inviteHolder.contentLayout.setTag(inviteContent);
				inviteHolder.avatarView.setTag(inviteContent.uid);
				bindUserAvatar(inviteHolder, inviteContent);
				// The content opens the group through groupClickListener, which reads the notice
				// from the content tag, while the avatar opens the inviter's page through the uid
				// tag.
				bindNoticeCommon(inviteHolder, inviteContent, true, groupClickListener, true, userClickListener);
				inviteHolder.agreeText.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						// When hasValidAccount returns true, the login guide dialog opens and no
						// request is sent; the request goes out only when it returns false.
						if(AccountManager2.getInstance().hasValidAccount()){
							LoginGuideDialog.launch(activity,"");
							return;
						}
						reportJoinSource(GroupNoticeAdapter.this, 1, 3);
						// gtype 2 uses LegionMemberConfirmRequest, gtype 0 or 1 uses
						// GroupMemberConfirmRequest, and any other gtype sends nothing. Both pass
						// the inviter's uid and the current user's id.
						if(inviteContent.getGtype()==2){
							HttpManager.getInstance().sendMessage(new LegionMemberConfirmRequest(inviteContent.gid, inviteContent.uid, AccountManager2.getInstance().getUserId(), true, new ResultCallback() {
								
								@Override
								public void onResult(int code, Object object) {
									if(code==1){
										// On code 1 the show task is posted while
										// handleJoinResponse runs directly inside the callback,
										// without going through the handler; other codes only show
										// the returned string.
										handler.post(new GroupNoticeShowTask(GroupNoticeAdapter.this, code, inviteContent));
										handleJoinResponse(GroupNoticeAdapter.this, code, object, inviteContent);
										if(inviteContent.getGtype()==2){
											// Runs only after a code 1 response to the legion
											// request.
											StatsReporter.report(inviteContent.gid,"",4,"");
										}
									}else{
										handler.post(new Runnable() {
											public void run() {
												if(object instanceof String){
													LegionNoticeHelper.showNotice(AppState.getApplication(), (String)object);
												}
											}
										});
									}
								}
							}));
						}else if(inviteContent.getGtype()==0||
								inviteContent.getGtype()==1){
							HttpManager.getInstance().sendMessage(new GroupMemberConfirmRequest(inviteContent.gid, inviteContent.uid, AccountManager2.getInstance().getUserId(), true, new ResultCallback() {
								
								@Override
								public void onResult(int code, Object object) {
									// Every code is posted to GroupNoticeShowTask and also passed
									// to handleJoinResponse, which itself does nothing for any
									// code other than 1.
									handler.post(new GroupNoticeShowTask(GroupNoticeAdapter.this, code, inviteContent));
									handleJoinResponse(GroupNoticeAdapter.this, code, object, inviteContent);
								}
							}));
						}
					}
				});
				inviteHolder.refuseText.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						// The refuse path applies the same account check before sending anything.
						if(AccountManager2.getInstance().hasValidAccount()){
							LoginGuideDialog.launch(activity,"");
							return;
						}
						// Refusal uses the same gtype split as agree; whatever code returns, the
						// result is posted to GroupNoticeRunnable.
						if(inviteContent.getGtype()==2){
							HttpManager.getInstance().sendMessage(new LegionMemberConfirmRequest(inviteContent.gid, inviteContent.uid, AccountManager2.getInstance().getUserId(), false, new ResultCallback() {
								
								@Override
								public void onResult(int code, Object object) {
									handler.post(new GroupNoticeRunnable(GroupNoticeAdapter.this, code, inviteContent));
								}
							}));
						}else if(inviteContent.getGtype()==0||
								inviteContent.getGtype()==1){
							// reportJoinSource is called only in this group branch of the refusal,
							// not in the legion branch.
							reportJoinSource(GroupNoticeAdapter.this, 2, 3);
							HttpManager.getInstance().sendMessage(new GroupMemberConfirmRequest(inviteContent.gid, inviteContent.uid, AccountManager2.getInstance().getUserId(), false, new ResultCallback() {
								
								@Override
								public void onResult(int code, Object object) {
									handler.post(new GroupNoticeRunnable(GroupNoticeAdapter.this, code, inviteContent));
								}
							}));
						}
					}
				});
			}
			
			inviteJoinView.setTag(inviteHolder);
			
			return inviteJoinView;
				
//-----------------------------------------------被同意邀请----------------------------------------------------	

		case 7:
		
			final BaseNotificationMsgContent inviteAgreedContent = notices.get(position);
			View inviteJoinAgreedView;
			InviteAgreedHolder inviteAgreedHolder;
			// Same reuse rule as above, with InviteAgreedHolder as the expected tag.
			if(convertView != null && convertView.getTag() != null && convertView.getTag() instanceof InviteAgreedHolder){
				inviteJoinAgreedView = convertView;
				inviteAgreedHolder = (InviteAgreedHolder) convertView.getTag();
			}else{
				inviteJoinAgreedView = LayoutInflater.from(AppState.getApplication()).inflate(R.layout.item_invite_join_group_agreed, null);
				inviteAgreedHolder = new InviteAgreedHolder();
				initHolderViews(inviteAgreedHolder, inviteJoinAgreedView);
				inviteAgreedHolder.adminLayout = (ViewGroup) inviteJoinAgreedView.findViewById(R.id.layout_admin_page);
				inviteAgreedHolder.myselfLayout = (ViewGroup) inviteJoinAgreedView.findViewById(R.id.layout_myself_page);
				inviteAgreedHolder.adminText = (TextView) inviteJoinAgreedView.findViewById(R.id.txt_admin_agreed);
				inviteAgreedHolder.myselfText = (TextView) inviteJoinAgreedView.findViewById(R.id.txt_myself_agreed);
			}
			
			if(inviteAgreedContent instanceof InviteJoinGroupResultMsgContent){
				InviteJoinGroupResultMsgContent inviteAgreedResult = (InviteJoinGroupResultMsgContent) inviteAgreedContent;
				// Only approved invite results are bound here; isMyself shows the group with chat
				// links, while isInviter and every other viewer see the member with an approve
				// text built from an empty name.
				if(inviteAgreedResult.isApproved()){
					if(inviteAgreedResult.isMyself()){
						inviteAgreedHolder.contentLayout.setTag(inviteAgreedContent);
						inviteAgreedHolder.avatarView.setTag(inviteAgreedContent);
						bindGroupAvatar(inviteAgreedHolder, inviteAgreedContent);
						bindNoticeCommon(inviteAgreedHolder, inviteAgreedContent, true, chatClickListener, true, chatClickListener);
						inviteAgreedHolder.myselfLayout.setVisibility(View.VISIBLE);
						inviteAgreedHolder.adminLayout.setVisibility(View.GONE);
						inviteAgreedHolder.myselfText.setTag(inviteAgreedContent);
						// As in the request-approved row, the myself text opens the group chat
						// through the notice set as its tag.
						inviteAgreedHolder.myselfText.setOnClickListener(chatClickListener);
					}else if(inviteAgreedResult.isInviter()){
						inviteAgreedHolder.contentLayout.setTag(inviteAgreedContent);
						inviteAgreedHolder.avatarView.setTag(inviteAgreedContent.uid);
						bindUserAvatar(inviteAgreedHolder, inviteAgreedContent);
						bindNoticeCommon(inviteAgreedHolder, inviteAgreedContent, true, chatClickListener, true, userClickListener);
						inviteAgreedHolder.myselfLayout.setVisibility(View.GONE);
						inviteAgreedHolder.adminLayout.setVisibility(View.VISIBLE);
						inviteAgreedHolder.adminText.setText(ResourceProvider.getInstance().getString(R.string.approve, ""));
					}else{
						inviteAgreedHolder.contentLayout.setTag(inviteAgreedContent);
						inviteAgreedHolder.avatarView.setTag(inviteAgreedContent.uid);
						bindUserAvatar(inviteAgreedHolder, inviteAgreedContent);
						bindNoticeCommon(inviteAgreedHolder, inviteAgreedContent, true, chatClickListener, true, userClickListener);
						inviteAgreedHolder.myselfLayout.setVisibility(View.GONE);
						inviteAgreedHolder.adminLayout.setVisibility(View.VISIBLE);
						inviteAgreedHolder.adminText.setText(ResourceProvider.getInstance().getString(R.string.approve, ""));
					}
				}
			}
			
			inviteJoinAgreedView.setTag(inviteAgreedHolder);
			
			return inviteJoinAgreedView;
				
//-----------------------------------------------被拒绝邀请----------------------------------------------------	
			
		case 8:
			
			final BaseNotificationMsgContent inviteRefusedContent = notices.get(position);
			View inviteJoinRefusedView;
			InviteRefusedHolder inviteRefusedHolder;
			// Same reuse rule as above, with InviteRefusedHolder as the expected tag.
			if(convertView != null && convertView.getTag() != null && convertView.getTag() instanceof InviteRefusedHolder){
				inviteJoinRefusedView = convertView;
				inviteRefusedHolder = (InviteRefusedHolder) convertView.getTag();
			}else{
				inviteJoinRefusedView = LayoutInflater.from(AppState.getApplication()).inflate(R.layout.item_invite_join_group_refused, null);
				inviteRefusedHolder = new InviteRefusedHolder();
				initHolderViews(inviteRefusedHolder, inviteJoinRefusedView);
				ViewGroup myselfPage = (ViewGroup) inviteJoinRefusedView.findViewById(R.id.layout_myself_page);
				inviteRefusedHolder.refusedText = (TextView) inviteJoinRefusedView.findViewById(R.id.txt_myself_refused);
			}
			
			if(inviteRefusedContent instanceof InviteJoinGroupResultMsgContent){
				InviteJoinGroupResultMsgContent inviteRefusedResult = (InviteJoinGroupResultMsgContent) inviteRefusedContent;
				// Only refused invite results are bound here. isMyself shows the group with
				// groupClickListener and an empty name in the reject text; other viewers see the
				// member, and the text uses the notice's uname rather than operateUname.
				if(!inviteRefusedResult.isApproved()){
					if(inviteRefusedResult.isMyself()){
						inviteRefusedHolder.contentLayout.setTag(inviteRefusedContent);
						inviteRefusedHolder.avatarView.setTag(inviteRefusedContent.gid);
						bindGroupAvatar(inviteRefusedHolder, inviteRefusedContent);
						bindNoticeCommon(inviteRefusedHolder, inviteRefusedContent, true, groupClickListener, true, groupClickListener);
						inviteRefusedHolder.refusedText.setText(ResourceProvider.getInstance().getString(R.string.reject, ""));
					}else{
						inviteRefusedHolder.contentLayout.setTag(inviteRefusedContent);
						inviteRefusedHolder.avatarView.setTag(inviteRefusedContent.uid);
						bindUserAvatar(inviteRefusedHolder, inviteRefusedContent);
						bindNoticeCommon(inviteRefusedHolder, inviteRefusedContent, true, chatClickListener, true, userClickListener);
						// uname and a single space are combined by appendTwoStrings before being
						// formatted into R.string.reject.
						inviteRefusedHolder.refusedText.setText(ResourceProvider.getInstance().getString(R.string.reject, CommonUtils2.appendTwoStrings(new StringBuilder(), inviteRefusedContent.uname," ")));
					}
				}
			}
			
			inviteJoinRefusedView.setTag(inviteRefusedHolder);
			
			return inviteJoinRefusedView;
			
//-----------------------------------------------退群----------------------------------------------------	
			
		case 9:
			
			final BaseNotificationMsgContent leaveGroup = notices.get(position);
			View baseLeaveGroupView;
			GroupNoticeViewHolder leaveNoticeViewHolder;
			if(convertView != null && convertView.getTag() != null && 
					TextUtils.equals(LetterViewUtils.getTagClassName(convertView), GroupNoticeViewHolder.class.getName())){
				baseLeaveGroupView = convertView;
				leaveNoticeViewHolder = (GroupNoticeViewHolder) convertView.getTag();
			}else{
				baseLeaveGroupView = LayoutInflater.from(AppState.getApplication()).inflate(R.layout.item_base_group, null);
				leaveNoticeViewHolder = LetterViewUtils.createNoticeViewHolder(this, baseLeaveGroupView);
			}
			
			if(leaveGroup instanceof LeaveGroupMsgContent){
				LeaveGroupMsgContent leaveMsg = (LeaveGroupMsgContent) leaveGroup;
				// The active and inactive branches bind identically: isMyself shows the group
				// avatar with no listeners, and otherwise the leaving member is shown with chat
				// and user-page links.
				if(leaveMsg.isActive()){
					if(leaveMsg.isMyself()){
						bindGroupAvatar(leaveNoticeViewHolder, leaveGroup);
						bindNoticeCommon(leaveNoticeViewHolder, leaveGroup, false, null, false, null);
					}else{
						leaveNoticeViewHolder.contentLayout.setTag(leaveGroup);
						leaveNoticeViewHolder.avatarView.setTag(leaveGroup.uid);
						bindUserAvatar(leaveNoticeViewHolder, leaveGroup);
						bindNoticeCommon(leaveNoticeViewHolder, leaveGroup, true, chatClickListener, true, userClickListener);
					}
				}else{
					if(leaveMsg.isMyself()){
						bindGroupAvatar(leaveNoticeViewHolder, leaveGroup);
						bindNoticeCommon(leaveNoticeViewHolder, leaveGroup, false, null, false, null);
					}else{
						leaveNoticeViewHolder.contentLayout.setTag(leaveGroup);
						leaveNoticeViewHolder.avatarView.setTag(leaveGroup.uid);
						bindUserAvatar(leaveNoticeViewHolder, leaveGroup);
						bindNoticeCommon(leaveNoticeViewHolder, leaveGroup, true, chatClickListener, true, userClickListener);
					}
				}
			}
			
			baseLeaveGroupView.setTag(leaveNoticeViewHolder);
			
			return baseLeaveGroupView;
			
//-----------------------------------------------群解散----------------------------------------------------	
					
		case 1:
			
			final BaseNotificationMsgContent dismissGroup = notices.get(position);
			View baseDismissGroupView;
			GroupNoticeViewHolder dismissNoticeViewHolder;
			if(convertView != null && convertView.getTag() != null && 
					TextUtils.equals(LetterViewUtils.getTagClassName(convertView), GroupNoticeViewHolder.class.getName())){
				baseDismissGroupView = convertView;
				dismissNoticeViewHolder = (GroupNoticeViewHolder) convertView.getTag();
			}else{
				baseDismissGroupView = LayoutInflater.from(AppState.getApplication()).inflate(R.layout.item_base_group, null);
				dismissNoticeViewHolder = LetterViewUtils.createNoticeViewHolder(this, baseDismissGroupView);
			}
			
			// Dismissal rows get the group avatar and text only; both flags are false, so no
			// content or avatar listener is attached.
			if(dismissGroup instanceof DismissGroupMsgContent){
				bindGroupAvatar(dismissNoticeViewHolder, dismissGroup);
				bindNoticeCommon(dismissNoticeViewHolder, dismissGroup, false, null, false, null);
			}
			
			baseDismissGroupView.setTag(dismissNoticeViewHolder);
			
			return baseDismissGroupView;
			
//-----------------------------------------------群管理----------------------------------------------------	
				
		case 0:
			
			final BaseNotificationMsgContent adminManage = notices.get(position);
			View baseAdminView;
			GroupNoticeViewHolder adminNoticeViewHolder;
			if(convertView != null && convertView.getTag() != null && 
					TextUtils.equals(LetterViewUtils.getTagClassName(convertView), GroupNoticeViewHolder.class.getName())){
				baseAdminView = convertView;
				adminNoticeViewHolder = (GroupNoticeViewHolder) convertView.getTag();
			}else{
				baseAdminView = LayoutInflater.from(AppState.getApplication()).inflate(R.layout.item_base_group, null);
				adminNoticeViewHolder = LetterViewUtils.createNoticeViewHolder(this, baseAdminView);
			}
			
			if(adminManage instanceof AdminManageMsgContent){
				AdminManageMsgContent adminMsg = (AdminManageMsgContent) adminManage;
				// Assigned and unassigned branches bind identically; isMyself alone decides
				// between the group avatar with chat links and the member avatar with a link to
				// the user's page.
				if(adminMsg.isAssigned()){
					if(adminMsg.isMyself()){
						adminNoticeViewHolder.contentLayout.setTag(adminManage);
						adminNoticeViewHolder.avatarView.setTag(adminManage);
						bindGroupAvatar(adminNoticeViewHolder, adminManage);
						bindNoticeCommon(adminNoticeViewHolder, adminManage, true, chatClickListener, true, chatClickListener);
					}else{
						adminNoticeViewHolder.contentLayout.setTag(adminManage);
						adminNoticeViewHolder.avatarView.setTag(adminManage.uid);
						bindUserAvatar(adminNoticeViewHolder, adminManage);
						bindNoticeCommon(adminNoticeViewHolder, adminManage, true, chatClickListener, true, userClickListener);
					}
				}else{
					if(adminMsg.isMyself()){
						adminNoticeViewHolder.contentLayout.setTag(adminManage);
						adminNoticeViewHolder.avatarView.setTag(adminManage);
						bindGroupAvatar(adminNoticeViewHolder, adminManage);
						bindNoticeCommon(adminNoticeViewHolder, adminManage, true, chatClickListener, true, chatClickListener);
					}else{
						adminNoticeViewHolder.contentLayout.setTag(adminManage);
						adminNoticeViewHolder.avatarView.setTag(adminManage.uid);
						bindUserAvatar(adminNoticeViewHolder, adminManage);
						bindNoticeCommon(adminNoticeViewHolder, adminManage, true, chatClickListener, true, userClickListener);
					}
				}
			}
			
			baseAdminView.setTag(adminNoticeViewHolder);
			
			return baseAdminView;

//-----------------------------------------------群名片----------------------------------------------------		
			
		case 11:

			final BaseNotificationMsgContent groupCard = notices.get(position);
			View groupCardView;
			GroupCardHolder groupCardHolder;
			// Same reuse rule as above, with GroupCardHolder as the expected tag.
			if(convertView != null && convertView.getTag() != null && convertView.getTag() instanceof GroupCardHolder){
				groupCardView = convertView;
				groupCardHolder = (GroupCardHolder) convertView.getTag();
			}else{
				groupCardView = LayoutInflater.from(AppState.getApplication()).inflate(R.layout.item_group_card, null);
				groupCardHolder = new GroupCardHolder();
				initHolderViews(groupCardHolder, groupCardView);
				groupCardHolder.goText = (TextView) groupCardView.findViewById(R.id.txt_go);
			}
			
			if(groupCard instanceof GroupCardMsgContent){
				groupCardHolder.contentLayout.setTag(groupCard);
				groupCardHolder.avatarView.setTag(groupCard.uid);
				bindUserAvatar(groupCardHolder, groupCard);
				bindNoticeCommon(groupCardHolder, groupCard, true, groupClickListener, true, userClickListener);
				// The go text carries the gid string as tag; the click handler checks that it is
				// still a String before launching anything.
				groupCardHolder.goText.setTag(groupCard.gid);
				groupCardHolder.goText.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						Object object = view.getTag();
						if(object!=null&&object instanceof String){
							// gtype 2 opens LegionDetailsActivity, any other gtype opens
							// GroupInfoActivity, both with source 4.
							if(groupCard.getGtype()==2){
								LegionDetailsActivity.startWithSource(activity, (String)object, 4);
							}else{
								GroupInfoActivity.start(activity, (String)object, 4);
							}
						}
					}
				});
			}
			
			groupCardView.setTag(groupCardHolder);
			
			return groupCardView;
		
//-----------------------------------------------群被冻结----------------------------------------------------	
		
		case 107:
 
			final BaseNotificationMsgContent groupFreeze = notices.get(position);
			View baseGroupFreezeView;
			GroupNoticeViewHolder baseGroupFreezeHolder;
			if(convertView != null && convertView.getTag() != null && 
					TextUtils.equals(LetterViewUtils.getTagClassName(convertView), GroupNoticeViewHolder.class.getName())){
				baseGroupFreezeView = convertView;
				baseGroupFreezeHolder = (GroupNoticeViewHolder) convertView.getTag();
			}else{
				baseGroupFreezeView = LayoutInflater.from(AppState.getApplication()).inflate(R.layout.item_base_group, null);
				baseGroupFreezeHolder = LetterViewUtils.createNoticeViewHolder(this, baseGroupFreezeView);
			}
			
			// Freeze rows, like the month task, upgrade and join rows below, show the group avatar
			// and open the group chat from both the content and the avatar.
			if(groupFreeze instanceof GroupFreezeMsgContent){
				baseGroupFreezeHolder.contentLayout.setTag(groupFreeze);
				baseGroupFreezeHolder.avatarView.setTag(groupFreeze);
				bindGroupAvatar(baseGroupFreezeHolder, groupFreeze);
				bindNoticeCommon(baseGroupFreezeHolder, groupFreeze, true, chatClickListener, true, chatClickListener);
			}
			
			baseGroupFreezeView.setTag(baseGroupFreezeHolder);

			return baseGroupFreezeView;

//-----------------------------------------------家族月任务----------------------------------------------------

		case 108:

			final BaseNotificationMsgContent legionMontheTask = notices.get(position);
			View legionMontheTaskView;
			GroupNoticeViewHolder legionMontheTaskHolder;
			if(convertView != null && convertView.getTag() != null &&
					TextUtils.equals(LetterViewUtils.getTagClassName(convertView), GroupNoticeViewHolder.class.getName())){
				legionMontheTaskView = convertView;
				legionMontheTaskHolder = (GroupNoticeViewHolder) convertView.getTag();
			}else{
				legionMontheTaskView = LayoutInflater.from(AppState.getApplication()).inflate(R.layout.item_base_group, null);
				legionMontheTaskHolder = LetterViewUtils.createNoticeViewHolder(this, legionMontheTaskView);
			}

			if(legionMontheTask instanceof LegionMontheTaskMsgContent){
				legionMontheTaskHolder.contentLayout.setTag(legionMontheTask);
				legionMontheTaskHolder.avatarView.setTag(legionMontheTask);
				bindGroupAvatar(legionMontheTaskHolder, legionMontheTask);
				bindNoticeCommon(legionMontheTaskHolder, legionMontheTask, true, chatClickListener, true, chatClickListener);
			}

			legionMontheTaskView.setTag(legionMontheTaskHolder);

			return legionMontheTaskView;

//-----------------------------------------------离开家族----------------------------------------------------

		case 12:

			final BaseNotificationMsgContent leaveFam = notices.get(position);
			View leaveFamView;
			GroupNoticeViewHolder leaveFamHolder;
			if(convertView != null && convertView.getTag() != null &&
					TextUtils.equals(LetterViewUtils.getTagClassName(convertView), GroupNoticeViewHolder.class.getName())){
				leaveFamView = convertView;
				leaveFamHolder = (GroupNoticeViewHolder) convertView.getTag();
			}else{
				leaveFamView = LayoutInflater.from(AppState.getApplication()).inflate(R.layout.item_base_group, null);
				leaveFamHolder = LetterViewUtils.createNoticeViewHolder(this, leaveFamView);
			}

			if(leaveFam instanceof LeavePrimeFamMsgContent){
				leaveFamHolder.contentLayout.setTag(leaveFam);
				leaveFamHolder.avatarView.setTag(leaveFam);
				bindGroupAvatar(leaveFamHolder, leaveFam);
				bindNoticeCommon(leaveFamHolder, leaveFam, false,new OnClickListener() {
					@Override
					public void onClick(View view) {

					}
				}, false, new OnClickListener() {
					@Override
					public void onClick(View view) {

					}
				});
			}

			leaveFamView.setTag(leaveFamHolder);

			return leaveFamView;

//-----------------------------------------------创建王国 邀请通知----------------------------------------------------
		case 13:

			final BaseNotificationMsgContent createKingDom = notices.get(position);
			View createKingDomview;
			GroupNoticeViewHolder createKingDomViewHolder;
			if(convertView != null && convertView.getTag() != null &&
					TextUtils.equals(LetterViewUtils.getTagClassName(convertView), GroupNoticeViewHolder.class.getName())){
				createKingDomview = convertView;
				createKingDomViewHolder = (GroupNoticeViewHolder) convertView.getTag();
			}else{
				// Inflates item_invite_kingdom but keeps the base holder; bindNoticeCommon shows
				// and wires createKingdomView for CreateKingDomMsgContent only when this layout
				// supplies that view.
				createKingDomview = LayoutInflater.from(AppState.getApplication()).inflate(R.layout.item_invite_kingdom, null);
				createKingDomViewHolder = LetterViewUtils.createNoticeViewHolder(this, createKingDomview);
			}

			if(createKingDom instanceof CreateKingDomMsgContent){
				// For this content class bindGroupAvatar loads a fixed drawable instead of a group
				// icon and sets no badge.
				bindGroupAvatar(createKingDomViewHolder, createKingDom);
				bindNoticeCommon(createKingDomViewHolder, createKingDom, false, null, false, null);
			}

			createKingDomview.setTag(createKingDomViewHolder);

			return createKingDomview;

//-----------------------------------------------王国升家族 结束提醒----------------------------------------------------
		case 112:

			final BaseNotificationMsgContent kindomToLegionEndDalyToast = notices.get(position);
			View kindomToLegionEndDalyToastview;
			GroupNoticeViewHolder kindomToLegionEndDalyToastViewHolder;
			if(convertView != null && convertView.getTag() != null &&
					TextUtils.equals(LetterViewUtils.getTagClassName(convertView), GroupNoticeViewHolder.class.getName())){
				kindomToLegionEndDalyToastview = convertView;
				kindomToLegionEndDalyToastViewHolder = (GroupNoticeViewHolder) convertView.getTag();
			}else{
				kindomToLegionEndDalyToastview = LayoutInflater.from(AppState.getApplication()).inflate(R.layout.item_base_group, null);
				kindomToLegionEndDalyToastViewHolder = LetterViewUtils.createNoticeViewHolder(this, kindomToLegionEndDalyToastview);
			}

			if(kindomToLegionEndDalyToast instanceof KindomToLegionEndDalyToastMsgContent){
				kindomToLegionEndDalyToastViewHolder.contentLayout.setTag(kindomToLegionEndDalyToast);
				kindomToLegionEndDalyToastViewHolder.avatarView.setTag(kindomToLegionEndDalyToast);
				bindGroupAvatar(kindomToLegionEndDalyToastViewHolder,kindomToLegionEndDalyToast);
				bindNoticeCommon(kindomToLegionEndDalyToastViewHolder, kindomToLegionEndDalyToast, true, chatClickListener, true, chatClickListener);
			}

			kindomToLegionEndDalyToastview.setTag(kindomToLegionEndDalyToastViewHolder);

			return kindomToLegionEndDalyToastview;

//-----------------------------------------------王国升家族 升级成功----------------------------------------------------
		case 113:

			final BaseNotificationMsgContent kindomToLegionSuccessToast = notices.get(position);
			View kindomToLegionSuccessToastView;
			GroupNoticeViewHolder kindomToLegionSuccessToastViewHolder;
			if(convertView != null && convertView.getTag() != null &&
					TextUtils.equals(LetterViewUtils.getTagClassName(convertView), GroupNoticeViewHolder.class.getName())){
				kindomToLegionSuccessToastView = convertView;
				kindomToLegionSuccessToastViewHolder = (GroupNoticeViewHolder) convertView.getTag();
			}else{
				kindomToLegionSuccessToastView = LayoutInflater.from(AppState.getApplication()).inflate(R.layout.item_base_group, null);
				kindomToLegionSuccessToastViewHolder = LetterViewUtils.createNoticeViewHolder(this, kindomToLegionSuccessToastView);
			}

			if(kindomToLegionSuccessToast instanceof KindomToLegionSuccessToastMsgContent){
				kindomToLegionSuccessToastViewHolder.contentLayout.setTag(kindomToLegionSuccessToast);
				kindomToLegionSuccessToastViewHolder.avatarView.setTag(kindomToLegionSuccessToast);
				bindGroupAvatar(kindomToLegionSuccessToastViewHolder,kindomToLegionSuccessToast);
				bindNoticeCommon(kindomToLegionSuccessToastViewHolder, kindomToLegionSuccessToast, true, chatClickListener, true, chatClickListener);
			}

			kindomToLegionSuccessToastView.setTag(kindomToLegionSuccessToastViewHolder);

			return kindomToLegionSuccessToastView;
//-----------------------------------------------家族入驻----------------------------------------------------
		case 114:

			final BaseNotificationMsgContent legionJoinItem = notices.get(position);
			View legionJoinItemView;
			GroupNoticeViewHolder legionJoinItemViewHolder;
			if(convertView != null && convertView.getTag() != null &&
					TextUtils.equals(LetterViewUtils.getTagClassName(convertView), GroupNoticeViewHolder.class.getName())){
				legionJoinItemView = convertView;
				legionJoinItemViewHolder = (GroupNoticeViewHolder) convertView.getTag();
			}else{
				legionJoinItemView = LayoutInflater.from(AppState.getApplication()).inflate(R.layout.item_base_group, null);
				legionJoinItemViewHolder = LetterViewUtils.createNoticeViewHolder(this, legionJoinItemView);
			}

			if(legionJoinItem instanceof LegionJoinItemMsgContent){
				legionJoinItemViewHolder.contentLayout.setTag(legionJoinItem);
				legionJoinItemViewHolder.avatarView.setTag(legionJoinItem);
				bindGroupAvatar(legionJoinItemViewHolder,legionJoinItem);
				bindNoticeCommon(legionJoinItemViewHolder, legionJoinItem, true, chatClickListener, true, chatClickListener);
			}

			legionJoinItemView.setTag(legionJoinItemViewHolder);

			return legionJoinItemView;
		default:
			
			break;
		}
		
		// Types without a case fall through to an empty View, so the list still receives a
		// non-null row.
		return new View(activity);
	}
	
	/**
	 * Fills the shared holder fields from one row layout and subscribes this adapter to the row's
	 * swipe events. The layout root must be a SlidingMessageView or the final cast throws
	 * ClassCastException. createKingdomView stays null when the layout has no tv_create_kingdom,
	 * which bindNoticeCommon checks before using it.
	 */
	public final void initHolderViews(GroupNoticeViewHolder holder,View convertView){
		holder.itemView  = convertView;
		holder.contentLayout = (ViewGroup) convertView.findViewById(R.id.layout_content);
		holder.avatarView = (UserAvartView) convertView.findViewById(R.id.img_avatar);
		holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
		holder.timeView = (TextView) convertView.findViewById(R.id.txt_time);
		holder.dividerView = (TextView) convertView.findViewById(R.id.txt_divider);
		holder.deleteView = (TextView) convertView.findViewById(R.id.txt_delete);
		holder.createKingdomView = (TextView) convertView.findViewById(R.id.tv_create_kingdom);
		// Pins the content width to the screen width in pixels, independent of the width of the
		// row's parent, with a wrapping height.
		holder.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
		((SlidingMessageView) holder.itemView).setSlidingButtonListener(this);
	}
	
	/**
	 * For CreateKingDomMsgContent it loads an entry drawable with an empty url. Otherwise a cached
	 * group under buildKey(4, gid) supplies the icon, else the notice's gavatar is used; both fall
	 * back to default_group_avatar, and the group badge is always set in this branch.
	 */
	public final void bindGroupAvatar(GroupNoticeViewHolder holder,BaseNotificationMsgContent msg){
		if(msg instanceof CreateKingDomMsgContent){
			holder.avatarView.loadAvatar("", R.drawable.ico_fam_notice_entry, UserAvartView.Scene.DEFAULT);
		}else{
			UserInfo groupInfo = userInfoMap.get(ConversationList.buildKey(4, msg.gid));
			if(groupInfo!=null){
				holder.avatarView.loadAvatar(groupInfo.icon,R.drawable.default_group_avatar,UserAvartView.Scene.DEFAULT);
			}else{
				holder.avatarView.loadAvatar(msg.gavatar,R.drawable.default_group_avatar,UserAvartView.Scene.DEFAULT);
			}
			holder.avatarView.setBadgeNumber(R.drawable.fam_list_badge);
		}
	}
	
	/**
	 * Looks up the sender under buildKey(1, uid). A cached entry supplies the icon, the scene
	 * (HIVE_AVART when extraLevel is 1) and the verify badge; without one the notice's uavatar,
	 * uNft and uIsVerified play the same roles, falling back to default_icon.
	 */
	public final void bindUserAvatar(GroupNoticeViewHolder holder,BaseNotificationMsgContent msg){
		UserInfo userInfo = userInfoMap.get(ConversationList.buildKey(1, msg.uid));
		if(userInfo!=null){
			holder.avatarView.loadAvatar(userInfo.icon,R.drawable.default_icon,
					userInfo.extraLevel==1?UserAvartView.Scene.HIVE_AVART:UserAvartView.Scene.DEFAULT);
			int verifyBadgeIcon = AccountInfo.getVerifiedBadgeIcon(userInfo.verifyType);
			// A result of -1 skips setBadgeNumber, so no verify badge is set on this bind.
			if(verifyBadgeIcon!=-1)
				holder.avatarView.setBadgeNumber(verifyBadgeIcon);
		}else{
			holder.avatarView.loadAvatar(msg.uavatar,R.drawable.default_icon,
					msg.getuNft()==1?UserAvartView.Scene.HIVE_AVART:UserAvartView.Scene.DEFAULT);
			int verifyBadgeIcon = AccountInfo.getVerifiedBadgeIcon(msg.uIsVerified);
			if(verifyBadgeIcon!=-1)
				holder.avatarView.setBadgeNumber(verifyBadgeIcon);
		}
	}
	
	/**
	 * Binds the parts every row shares: title, time, divider width, optional content and avatar
	 * listeners, the kingdom button, the close-menu tap and the delete button. A false flag skips
	 * that setOnClickListener call entirely rather than clearing a listener.
	 */
	public final void bindNoticeCommon(GroupNoticeViewHolder holder,final BaseNotificationMsgContent msg,
			boolean bindContent,OnClickListener contentListener,boolean bindAvatar,OnClickListener avatarListener){
		holder.titleView.setText(msg.buildNoticeDisplayContent());
		holder.timeView.setText(StringUtil.formatTime(msg.time));
		// indexOf scans the shared list with equals on each bind. The last row's divider spans the
		// screen, others lose 82dp: if dpToPx(82) is 246 on a 1080-pixel screen, the divider is
		// 834 pixels wide.
		if(notices.indexOf(msg)==notices.size()-1){
			holder.dividerView.setWidth(DensityUtil.getScreenWidth());
		}else{
			holder.dividerView.setWidth(DensityUtil.getScreenWidth()-DensityUtil.dpToPx(82.0f));
		}
		if(bindContent)
			holder.contentLayout.setOnClickListener(contentListener);
		if(bindAvatar)
			holder.avatarView.setOnClickListener(avatarListener);
		// For CreateKingDomMsgContent in a layout that has createKingdomView, both the content
		// area and that view open KingDomCreateActivity with request code 207, overriding the
		// content listener set just above; for other notices the view is hidden.
		if(msg instanceof CreateKingDomMsgContent && holder.createKingdomView!=null){
			holder.contentLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					CreateKingDomMsgContent createKingDomMsg = (CreateKingDomMsgContent) msg;
					// cost is combined with an empty string by appendIntAndString, and the result
					// is passed together with null and -1 to the kingdom creation screen.
					KingDomCreateActivity.startUpdateForResult(activity,null, CommonUtils2.appendIntAndString(new StringBuilder(), createKingDomMsg.cost,""), -1, 207);
				}
			});
			holder.createKingdomView.setVisibility(View.VISIBLE);
			holder.createKingdomView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					CreateKingDomMsgContent createKingDomMsg = (CreateKingDomMsgContent) msg;
					KingDomCreateActivity.startUpdateForResult(activity,null, CommonUtils2.appendIntAndString(new StringBuilder(), createKingDomMsg.cost,""), -1, 207);
				}
			});
		}else if(holder.createKingdomView!=null){
			holder.createKingdomView.setVisibility(View.GONE);
		}

		// Tapping the row itself only closes an open swipe menu; navigation is handled by the
		// content and avatar listeners.
		holder.itemView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isMenuOpen()){
					closeSlidingMenu();
				}
			}
		});
		// The delete button carries the notice as tag so the click handler can read gid, uid and
		// type from it.
		holder.deleteView.setTag(msg);
		holder.deleteView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(isMenuOpen()){
					closeSlidingMenu();
				}
				// Reads the notice from the tag, then reports it through the TaskHolder payload,
				// which must be a LetterCallback or the cast throws ClassCastException.
				Object obj = view.getTag();
				if(obj!=null&&obj instanceof BaseNotificationMsgContent){
					((LetterCallback)TaskHolder.getInstance().payload).onSystemMessage(
							((BaseNotificationMsgContent)obj).gid, ((BaseNotificationMsgContent)obj).uid,((BaseNotificationMsgContent)obj).getType());
					notices.remove(msg);
					// The key is rebuilt with the same gid, uid and type that putNotice and
					// removeNotice use, so list and map stay in step.
					String key = MsgPresenter.buildNoticeKey(msg.gid, msg.uid, msg.getType());
					noticeMap.remove(key);
					if(notices.size()==0){
						MsgPresenter presenter = MsgPresenter.getInstance();
						// no notices left: drop the notice entry from the conversation list
						if(presenter.conversationList.hasEntry(7, "-2")){
							ConversationList conversationList = presenter.conversationList;
							conversationList.removeIfMapped(conversationList.findEntry(7, "-2"));
							presenter.updateSubEntry(null);
						}
					}
					// Runs after each delete so the list view re-reads the shortened list before
					// drawing.
					notifyDataSetChanged();
				}
			}
		});
	}
	
	/**
	 * Needs the notice as the tag; isLegion chooses LegionDetailsActivity with source 2, otherwise
	 * GroupInfoActivity with source 4. Tags of any other type are ignored.
	 */
	public OnClickListener groupClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			Object object = view.getTag();
			if(object instanceof BaseNotificationMsgContent){
				BaseNotificationMsgContent msg = (BaseNotificationMsgContent) object;
				if(msg.isLegion()){
					LegionDetailsActivity.startWithSource(activity, msg.gid, 2);
				}else{
					GroupInfoActivity.start(activity, msg.gid, 4);
				}
			}
		}
	};
	
	/**
	 * Needs the uid string that getView puts on avatar tags and opens that user's page with source
	 * 15; any other tag is ignored.
	 */
	public OnClickListener userClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			Object object = view.getTag();
			if(object!=null&&object instanceof String){
				BaseAnchorAct.openAnchorWithVideo(activity, (String)object, null, 15, true);
			}
		}
	};
	
	/**
	 * Builds a group chat target from the notice in the tag: userType 4, gid as the id, gname,
	 * gavatar and gtype, then opens LetterChatAct with it.
	 */
	public OnClickListener chatClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			Object object = view.getTag();
			if(object!=null&&object instanceof BaseNotificationMsgContent){
				BaseNotificationMsgContent msg = (BaseNotificationMsgContent) object;
				UserInfo info = new UserInfo();
				info.userType = 4;
				info.userId = msg.gid;
				info.userNickName = msg.gname;
				info.icon = msg.gavatar;
				info.groupInfoType = msg.getGtype();
				LetterChatAct.startWithFirstFlag(activity, 0, info, 5, false);
			}
		}
	};
	
	/**
	 * Keeps one listed notice per key. If "k" is already mapped, its old notice is removed from
	 * the list and the new one is appended at the end; otherwise the new one is simply appended.
	 * Order is therefore insertion order until the presenter re-sorts, and no change notification
	 * is sent here.
	 */
	public final void putNotice(String key,BaseNotificationMsgContent content){
		
		if(noticeMap.containsKey(key)){
			notices.remove(noticeMap.get(key));
			noticeMap.put(key, content);
			notices.add(content);
		}else{
			noticeMap.put(key, content);
			notices.add(content);
		}
		
	}
	
	/**
	 * Removes the notice from the list by equality and from the map by its rebuilt key; the caller
	 * must call notifyDataSetChanged afterwards.
	 */
	public final void removeNotice(BaseNotificationMsgContent contet){
		notices.remove(contet);
		String key = MsgPresenter.buildNoticeKey(contet.gid, contet.uid, contet.getType());
		noticeMap.remove(key);
	}
	
	/**
	 * Acts only on code 1, where object must be a JSON text. When its "type" field is 1 (optInt
	 * yields 0 when absent), the group gets level 1 and a FamilyInfoRequest is sent with a
	 * GroupDetailCallback bound to this adapter and notice. Any exception, including a non-String
	 * object, is caught and printed.
	 */
	public static void handleJoinResponse(GroupNoticeAdapter ref,int code,Object object,BaseNotificationMsgContent msg){
		if(code==1){
			try {
				if(new JSONObject((String)object).optInt("type")==1){
					LetterDispatcher.getInstance().setLevel(msg.gid, 1);
					FamilyInfoRequest request = new FamilyInfoRequest(msg.gid, new GroupDetailCallback(ref, msg));
					HttpManager.getInstance().sendMessage(request);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Replaces a pending join request (type 3) or invitation (type 6) with a result notice built
	 * from its JSON. The result is stored under its own key, the lists are re-sorted and the
	 * decision is reported through the TaskHolder payload.
	 */
	public static void sendJudgeResult(GroupNoticeAdapter ref,BaseNotificationMsgContent msg,boolean agreed){
		
		try {
			// Removal comes first, so if building the result throws, the pending notice is already
			// gone and none replaces it; the final notifyDataSetChanged runs in every case.
			ref.removeNotice(msg);
			BaseNotificationMsgContent res = null;
			if(msg.getType()==3){
				// The original notice's JSON gains a judger object and an opinion of 1 for agreed
				// or 0 for refused, and the text is encoded as UTF-8 bytes for the result
				// content's constructor.
				JSONObject resultJson = msg.buildJson();
				JSONObject judgeJson = new JSONObject();
				try {
					// For a request, the judger is the current account's uid, nickname, bigFace,
					// level and verifiedState; a JSONException here is caught on its own, so a
					// partly filled judger is still attached.
					AccountInfo user = AccountManager2.getInstance().getCurrentAccount();
					judgeJson.put("uid",user.uid);
					judgeJson.put("name",user.nickname);
					judgeJson.put("avatar",user.bigFace);
					judgeJson.put("level", user.level);
					judgeJson.put("is_verified", user.verifiedState);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				resultJson.put("judger",judgeJson);
				if(agreed){
					resultJson.put("opinion", 1);
				}else{
					resultJson.put("opinion", 0);
				}
				res = new RequestJoinGroupResultMsgContent(resultJson.toString().getBytes("UTF-8"));
			}else if(msg.getType()==6){
				JSONObject resultJson = msg.buildJson();
				// For an invitation, the judger comes from the notice's own
				// buildUserJsonObj(false) instead of the current account.
				resultJson.put("judger",msg.buildUserJsonObj(false));
				if(agreed){
					resultJson.put("opinion", 1);
				}else{
					resultJson.put("opinion", 0);
				}
				res = new InviteJoinGroupResultMsgContent(resultJson.toString().getBytes("UTF-8"));
			}
			// Any other type leaves res null, so only the removal and the final notify take
			// effect.
			if(res!=null){
				// putNotice appends at the end, so sortNoticeLists follows to restore the
				// presenter's order.
				ref.putNotice(MsgPresenter.buildNoticeKey(res.gid, res.uid, res.getType()), res);
				MsgPresenter.getInstance().sortNoticeLists();
				// The two reports differ only in the fourth argument: operateUid for an
				// invitation, uid for a request.
				if(msg.getType()==6){
					((LetterCallback)TaskHolder.getInstance().payload).showGroupInvite(
							msg.gid, msg.uid, msg.getType(), msg.operateUid, res.getType(), res.buildJson().toString(), res.time);
				}else if(msg.getType()==3){
					((LetterCallback)TaskHolder.getInstance().payload).showGroupInvite(
							msg.gid, msg.uid, msg.getType(), msg.uid, res.getType(), res.buildJson().toString(), res.time);
				}
			}
		} catch (UnsupportedEncodingException e) {
			// Both checked exceptions are only printed; the method always reaches the notify call.
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		ref.notifyDataSetChanged();
	}
	
	/**
	 * Maps a join error code to a toast string, for example 7 to join_too_many_groups or 51002 to
	 * only_join_kingdom; codes not listed show nothing.
	 */
	public static void showJoinError(GroupNoticeAdapter ref,int error){
		if(error==7){
			ref.activity.showToast(R.string.join_too_many_groups);
		}else if(error==5){
			ref.activity.showToast(R.string.access_accepted);
		}else if(error==8){
			ref.activity.showToast(R.string.access_timeout);
		}else if(error==2){
			ref.activity.showToast(R.string.connect_failure);
		}else if(error==4){
			ref.activity.showToast(R.string.group_disbanded);
		}else if(error==9){
			ref.activity.showToast(R.string.apply_already_in);
		}else if(error==6){
			ref.activity.showToast(R.string.reach_maximum);
		}else if(error==11){
			ref.activity.showToast(R.string.blocked_by_group_master);
		}else if(error==51002){
			ref.activity.showToast(R.string.only_join_kingdom);
		}
	}

    public static void reportJoinSource(GroupNoticeAdapter ref,int kid, int source) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("kid", kid);
		contentValues.put("source", source);
	}
	
	/**
	 * True exactly when openSlidingView is non-null; the boxed Boolean is unboxed where it is used
	 * in if conditions.
	 */
	public Boolean isMenuOpen() {
		if(openSlidingView != null){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Requires openSlidingView to be non-null, or closeMenu throws a NullPointerException; every
	 * caller here checks isMenuOpen first. Clearing the field afterwards lets the next swiped row
	 * claim it.
	 */
	public void closeSlidingMenu() {
		openSlidingView.closeMenu();
		openSlidingView = null;
	}
	
	/**
	 * Views shared by every row layout; itemView is the row root, which initHolderViews treats as
	 * the swipe container.
	 */
	public static class GroupNoticeViewHolder{
		public View itemView;

		public ViewGroup contentLayout;
		public UserAvartView avatarView;
		public TextView titleView;
		public TextView timeView;
		public TextView dividerView;
		public TextView deleteView;
		/**
		 * Null when the row layout has no tv_create_kingdom; bindNoticeCommon checks for this.
		 */
		public TextView createKingdomView;
	}

	/**
	 * This and the holders below are non-static inner classes, so each instance keeps a reference
	 * to its adapter.
	 */
	public class RequestJoinHolder extends GroupNoticeViewHolder{
		public TextView agreeText;
		public TextView refuseText;
		public ViewGroup operateLayout;
	}
	
	public class RequestAgreedHolder extends GroupNoticeViewHolder{
		public TextView myselfText;
		public TextView adminText;
		public ViewGroup myselfLayout;
		public ViewGroup adminLayout;
	}
	
	public class RequestRefusedHolder extends GroupNoticeViewHolder{
		public TextView myselfText;
		public TextView adminText;
		public ViewGroup myselfLayout;
		public ViewGroup adminLayout;
	}

	public class GroupCardHolder extends GroupNoticeViewHolder{
		public TextView goText;
	}
	
	public class InviteHolder extends GroupNoticeViewHolder{
		public TextView agreeText;
		public TextView refuseText;
	}
	
	public class InviteAgreedHolder extends GroupNoticeViewHolder{
		public TextView myselfText;
		public TextView adminText;
		public ViewGroup myselfLayout;
		public ViewGroup adminLayout;
	}
	
	/**
	 * Holds only the reject text; the remaining views come from the shared holder.
	 */
	public class InviteRefusedHolder extends GroupNoticeViewHolder{
		public TextView refusedText;
	}

	/**
	 * When a touch starts or moves on a row other than the open one, the open menu closes first,
	 * keeping at most one menu open; touching the open row itself leaves it open.
	 */
	@Override
	public void onDownOrMove(SlidingMessageView view) {

		if(isMenuOpen()) {
			if (openSlidingView != view) {
				closeSlidingMenu();
			}
		}
    }

    /**
     * Records the row whose menu has just opened; the cast requires the view to be a
     * SlidingMessageView.
     */
    @Override
    public void onMenuIsOpen(View view) {
		openSlidingView = (SlidingMessageView) view;
    }
}
