/*
 * Shows nearby users in a RecyclerView. Each NearByUserResult becomes a row with avatar, age and
 * gender badge, distance, nickname, status icon and a greet-or-chat button. The owner sets
 * userList and hasMoreData from outside; binding only reads them, and the last row doubles as a
 * load-more or end-of-list footer. Each ViewHolder wires its click listeners once in its
 * constructor, and they act on the userItem and position that onBindViewHolder last stored in it.
 * A greeting is sent as a NearbySayHelloRequest through HttpManager; on success the item is marked
 * as greeted and its row is rebound, so the button switches to chat.
 */
package com.app.user.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.AppNavigator;
import app.jsbridge.StatReporter;

import app.config3.SharedHolder;

import app.pay.CommonUtils2;
import com.app.common.http.HttpManager;
import com.app.compelete.data.LMBottomDialogOneButton;
import com.app.homepage.R;
import com.app.letter.data.UserInfo;
import com.app.letter.view.chat.LetterChatAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.NearByUserListRequest;
import com.app.user.view.UserAvartView;
import com.app.view.LowMemImageView;

import app.user.callbacks.LetterChatHolder;
import app.user.callbacks.LetterSendCallback;
import app.user.callbacks.NearbySayHelloRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.resources.ResourceProvider;

import adapter.EditAttribClickListener;

public class NearByUserListAdapter extends RecyclerView.Adapter {
	/**
	 * Assigned by the owner; nothing here calls notify after it changes, so the caller must
	 * refresh the adapter. A null list counts as zero rows.
	 */
	public List<NearByUserListRequest.NearByUserResult> userList;
	public FragmentActivity activity;
	/**
	 * Read only while the last row is bound, to pick between the load-more layout and the "no
	 * more" text.
	 */
	public boolean hasMoreData;// 是否还有更多数据
	
	public NearByUserListAdapter(FragmentActivity activity){
		this.activity=activity;
	}
	
	@Override
	public int getItemCount() {
		return userList == null ? 0 : userList.size();
	}
	
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		ViewHolder viewHolder = (ViewHolder)holder;
		NearByUserListRequest.NearByUserResult result=userList.get(position);
		/**
		 *  数据赋值
		 */
		if (result != null){
			// 头像
			if (!TextUtils.isEmpty(result.face)){
				// ui_checked selects the HIVE_AVART avatar scene instead of DEFAULT. An empty face
				// skips loading, leaving whatever the view last showed.
				if(result.ui_checked){
					viewHolder.avatarView.loadAvatar(result.face, 0, UserAvartView.Scene.HIVE_AVART);
				}
				else {
					viewHolder.avatarView.loadAvatar(result.face, 0, UserAvartView.Scene.DEFAULT);
				}
			}
			// Age and sex are turned into strings so they can be compared with "1", "0" and "-1"
			// below. If either string comes back null, the whole badge and the icon are hidden.
			String age=CommonUtils2.appendIntAndString(new StringBuilder(),result.age,"");
			String gender=CommonUtils2.appendIntAndString(new StringBuilder(),result.userSex,"");
			
			// 年龄性别
			if (age==null || gender==null){
				viewHolder.genderAgeLayout.setVisibility(View.GONE);
				viewHolder.genderIcon.setVisibility(View.GONE);
			}
			else {
				// Sex "1" gives the male background and icon, "0" the female ones. "-1" keeps the
				// badge visible with the age text but hides the icon. Any other value changes only
				// the age text.
				viewHolder.ageText.setText(age);
				// 性别
				if (TextUtils.equals(gender,"1")){
					viewHolder.genderAgeLayout.setBackgroundResource(R.drawable.bg_gender_male);
					viewHolder.genderIcon.setVisibility(View.VISIBLE);
					viewHolder.genderIcon.setImageResource(R.drawable.male);
				}else if (TextUtils.equals(gender,"0")){
					viewHolder.genderAgeLayout.setBackgroundResource(R.drawable.bg_gender_female);
					viewHolder.genderIcon.setVisibility(View.VISIBLE);
					viewHolder.genderIcon.setImageResource(R.drawable.female);
				}else if (TextUtils.equals(gender,"-1")){
					viewHolder.genderAgeLayout.setVisibility(View.VISIBLE);
					viewHolder.genderIcon.setVisibility(View.GONE);
				}
				// With sex "-1" and an empty age, the icon stays hidden even though the badge
				// itself is still visible.
				if (TextUtils.equals(gender,"-1")&&TextUtils.isEmpty(age)){
					viewHolder.genderIcon.setVisibility(View.GONE);
				}
			}
			// 地区
			if (!TextUtils.isEmpty(result.distance)){
			
				// Distance and nickname are only written when non-empty, so an empty value leaves
				// the text from the earlier bind.
				viewHolder.localText.setText(result.distance);
			}
			// 昵称
			if (!TextUtils.isEmpty(result.nickname)){
				viewHolder.nameText.setText(result.nickname);
			}
			// 状态
			int userState=result.status;
			// 新用户
			viewHolder.newUserText.setVisibility(result.isNew==1?View.VISIBLE:View.GONE);
			// 新未交费用户
			viewHolder.newUnpaidText.setVisibility(result.isUnpaid==1?View.VISIBLE:View.GONE);
			// Status 0 shows the online view and gives it a fresh listener that queries the item's
			// video. Status 1 hides the online view and shows the say-hi-off icon. Status 2 hides
			// the icon but does not touch the online view. Any other value changes none of these
			// views.
			switch (userState){
				case 0: //在线  显示视频状态
					viewHolder.onlineView.setVisibility(View.VISIBLE);
					viewHolder.styleIcon.setVisibility(View.GONE);
					viewHolder.onlineView.setOnClickListener(new NearByUserListAdapter$1(this, result));
					break;
				case 1:
					viewHolder.onlineView.setVisibility(View.GONE);
					viewHolder.styleIcon.setOnClickListener(null);
					viewHolder.styleIcon.setVisibility(View.VISIBLE);
					viewHolder.styleIcon.setImageResource(R.drawable.near_user_type_say_hi_off);
					break;
				case 2:
					viewHolder.styleIcon.setOnClickListener(null);
					viewHolder.styleIcon.setVisibility(View.GONE);
					break;
			}
			// The holder's listeners were created once in its constructor, so they read the
			// current row through these two fields.
			viewHolder.userItem=result;
			viewHolder.position=position;
			// isSayHi 0 means not greeted yet: the button shows the greeting string in white with
			// the say-hi icon. Any other value shows the chat string in purple with the chat icon.
			// The background is the same in both cases.
			if(result.isSayHi==0){
				viewHolder.sayHiText.setText(ResourceProvider.getInstance().getString( R.string.home_nearby_banner_say_hi));
				viewHolder.sayHiText.setTextColor(Color.parseColor("#FFFFFF"));
				viewHolder.sayHiText.setBackgroundResource(R.drawable.shape_canel_pay_bg);
				Drawable sayHiIcon=ResourceProvider.getInstance().getDrawable(R.drawable.near_bg_say_hi_icon);
				viewHolder.sayHiText.setCompoundDrawablesWithIntrinsicBounds(sayHiIcon,null,null,null);
			}
			else{
				viewHolder.sayHiText.setText(ResourceProvider.getInstance().getString( R.string.home_nearby_user_chat));
				viewHolder.sayHiText.setTextColor(Color.parseColor("#B14AFF"));
				viewHolder.sayHiText.setBackgroundResource(R.drawable.shape_canel_pay_bg);
				Drawable sayHiIcon=ResourceProvider.getInstance().getDrawable(R.drawable.profile_chat_ico);
				viewHolder.sayHiText.setCompoundDrawablesWithIntrinsicBounds(sayHiIcon,null,null,null);
			}
			// Only the last position shows the loading view. Example: with 20 users, position 19
			// shows it; then hasMoreData shows the load-more layout with empty status text,
			// otherwise the layout is hidden and the "no more" string is shown. The local list is
			// the same field, read through the holder's adapter.
			List<NearByUserListRequest.NearByUserResult> userList=viewHolder.getAdapter().userList;
			if (userList != null){
				if( userList.size() - 1 == position){
					viewHolder.loadingView.setVisibility(View.VISIBLE);
					if(viewHolder.getAdapter().hasMoreData){
						viewHolder.loadingStateText.setText("");
						viewHolder.loadMoreLayout.setVisibility(View.VISIBLE);
					}else {
						viewHolder.loadingStateText.setText(R.string.video_list_end_no_more);
						viewHolder.loadMoreLayout.setVisibility(View.GONE);
					}
				}else{
					viewHolder.loadingView.setVisibility(View.GONE);
				}
			}
		}
	}
	
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// The row is inflated against the parent for its layout params but not attached (false),
		// because RecyclerView attaches it itself.
		View itemView=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_near_by_user, parent,false);
		return  new ViewHolder(itemView);
	}
	
	/**
	 * Caches the row's views, and remembers the bound item and position for the listeners
	 * installed once here.
	 */
	public class ViewHolder  extends  RecyclerView.ViewHolder {
		//在线
		public final View onlineView;
		// 头像
		public UserAvartView avatarView;
		// 状态图标
		public ImageView styleIcon;
		// name
		public TextView nameText;
		// 年龄布局
		public RelativeLayout genderAgeLayout;
		// 性别
		public LowMemImageView genderIcon;
		// 年龄
		public TextView ageText;
		// 本地
		public TextView localText;
		// 打招呼
		public TextView sayHiText;
		// 加载动画
		public final View loadingView;
		// 加载更多布局
		public final LinearLayout loadMoreLayout;
		// 加载状态
		public final TextView loadingStateText;
		// 新用户
		public final TextView newUserText;
		// 新未交费用户
		public final TextView newUnpaidText;
		// 用户信息
		public NearByUserListRequest.NearByUserResult userItem;
		public int position;
		
		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			onlineView = itemView.findViewById(R.id.video_user_online);
			loadingView = itemView.findViewById(R.id.ic_loding);
			avatarView = itemView.findViewById(R.id.iv_near_user_head);
			styleIcon = itemView.findViewById(R.id.iv_user_style);
			nameText = itemView.findViewById(R.id.tv_near_name);
			genderAgeLayout = itemView.findViewById(R.id.ll_gender_age);
			genderIcon = itemView.findViewById(R.id.img_gender);
			ageText = itemView.findViewById(R.id.txt_age);
			localText = itemView.findViewById(R.id.tv_local);
			sayHiText = itemView.findViewById(R.id.tv_near_sav_hi);
			loadingStateText = itemView.findViewById(R.id.txt_loading_state);
			loadMoreLayout = itemView.findViewById(R.id.img_load_more);
			newUserText = itemView.findViewById(R.id.tv_new_user);
			newUnpaidText = itemView.findViewById(R.id.tv_new_unpaid);
			// A row tap needs both a bound item and an activity. It reports a stat event with the
			// item's extra, uid and the two tags, then opens the user's anchor page through the
			// AppNavigator held in SharedHolder's store.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(userItem != null &&getAdapter().activity!=null) {
						StatReporter.reportEventWithPrefix(
								userItem.extra,
								userItem.uid,
								userItem.tagC,
								userItem.tagD,
								"",
								12,
								true
						);
						((AppNavigator) SharedHolder.getInstance().store).openAnchorPage(getAdapter().activity,userItem.uid,userItem.tagC,userItem.tagD,null, 29,false,0);
					}
				}
			});
			//发送打招呼消息
			sayHiText.setOnClickListener(new View.OnClickListener() {
				// Reused across taps on this button; it is cleared and refilled with exactly one
				// uid before each request.
				public ArrayList<String> uidList;
				@Override
				public void onClick(View v) {
					// An incomplete profile blocks both greeting and chatting: a bottom dialog
					// with an edit-profile action is shown, the event is reported, and the tap
					// ends there.
					if(!AccountManager2.INSTANCE.getCurrentAccount().isProfileComplete()){
						LMBottomDialogOneButton dialog=new LMBottomDialogOneButton(NearByUserListAdapter.this.activity,LMBottomDialogOneButton.OriginType.DEFAULT,new EditAttribClickListener(NearByUserListAdapter.this));
						dialog.show();
						StatReporter.reportActivity(15211);
						return;
					}
					if(userItem==null){
						return;
					}
					// A non-zero isSayHi opens chat. An AccountInfo is filled from the item with
					// verifiedState fixed at 2, converted to UserInfo, and passed to
					// LetterChatAct. No greeting is sent.
					if(userItem.isSayHi!=0){
						//进入聊天
						if(getAdapter().activity!=null){
							StatReporter.reportActivity(31102);
							AccountInfo info=new AccountInfo();
							info.followerCount=userItem.isFollow;
							info.age=CommonUtils2.appendIntAndString(new StringBuilder(),userItem.age,"");
							info.face=userItem.face;
							info.level=userItem.level;
							info.nickname=userItem.nickname;
							info.sex=String.valueOf(userItem.userSex);
							info.uid=userItem.uid;
							info.verifiedState=2;
							info.muted= AccountInfo.isGameCoverTypeOne(userItem.isFollow);
							AppNavigator store=SharedHolder.getInstance().store;
							// Throws NullPointerException if the shared store is null, before the
							// chat screen is started.
							Objects.requireNonNull((AppNavigator) store);
							LetterChatAct.startWithInfo(getAdapter().activity, 101, UserInfo.fromAccountInfo(info), 11);
						}
						return;
					}
					if(uidList == null) {
						uidList = new ArrayList<>();
					}
					uidList.clear();
					uidList.add(userItem.uid);
					// From here on the user has not been greeted: the greeting is reported and a
					// minimal UserInfo is built (nickname, face, uid) for the send callback.
					StatReporter.reportActivity(31101);
					UserInfo mUserInfo=new UserInfo();
					mUserInfo.userNickName=userItem.nickname;
					mUserInfo.icon=userItem.face;
					mUserInfo.userId=userItem.uid;
					LetterChatHolder letterChatHolder = new LetterChatHolder(
							new LetterChatHolder.ChatListener() {
								@Override
								public void onSuccess() {
									// On success the item is marked as greeted and its row
									// rebound, so the button turns into chat. The range check
									// skips the notify if the list has shrunk below the stored
									// position.
									if(getAdapter()!=null&&userItem!=null){
										new StatReporter().reportMessageAction(userItem.tagC,userItem.tagD,1);
										userItem.isSayHi=1;
										if(position<getAdapter().getItemCount()){
											getAdapter().notifyItemChanged(position);
										}
									}

								}
							}
					);
					LetterSendCallback letterSendCallback = new LetterSendCallback(
							letterChatHolder, mUserInfo);
					NearbySayHelloRequest nearbySayHelloRequest = new NearbySayHelloRequest(
							letterSendCallback, uidList, 0,false);
					// The request carries the one-uid list, a 0 argument and false, and reports
					// back through LetterSendCallback to the holder above.
					HttpManager.getInstance().sendMessage(nearbySayHelloRequest);
				}
			});
		}
		final NearByUserListAdapter getAdapter(){
			return NearByUserListAdapter.this;
		}
	}
	
	/**
	 * Each position is its own view type, so RecyclerView only reuses a holder for the same
	 * position it was first bound to.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}
}
