/*
 * Lets the user pick one friend from a list loaded page by page, then open a chat with them.
 * onCreate wires the views and starts the first request. loadFriendPage hands each server result
 * to StartChatHandler, which keeps asking for pages of 50 until a shorter page arrives, then sorts
 * the friends by nickname and fills the adapter. Text in the search field filters the adapter rows
 * against the full friends list, and tapping a row stores selectedFriend and enables the start
 * button. The start button copies that friend's account fields into a UserInfo and launches the
 * chat screen.
 */
package com.app.letter.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppState;
import app.callback.DensityUtil;
import app.callback.HttpCallback;
import com.app.letter.data.MessageTableNames;
import app.player.manager.PlayerConfigManager;
import app.user.callbacks.NetworkToastHelper;

import com.app.letter.data.UserInfo;
import com.app.letter.view.chat.CustomSwipeRefreshLayout;
import com.app.letter.view.chat.LetterChatAct;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AnchorFriend;
import com.app.user.view.RoundImageView;
import com.app.view.CommonEmptyLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StartChatActivity extends BaseActivity implements View.OnClickListener{
	public CustomSwipeRefreshLayout refreshLayout;
	public ImageView backButton;
	public TextView startChatButton;
	public ImageView searchDeleteButton;
	public EditText searchInput;
	/**
	 * Null until a row is tapped; resetSearch clears it again, and the start button does nothing
	 * while it is null.
	 */
	public AnchorFriend selectedFriend;
	public CommonEmptyLayout emptyLayout = null;
	public RecyclerView friendList;
	public StartChatAdapter adapter;
	/**
	 * Accumulates every page received; the handler clears it only when a page-1 result arrives.
	 */
	public List<AnchorFriend> friends = new ArrayList<AnchorFriend>();
	/**
	 * 1-based number of the page to request next; set to 1 on refresh and in onCreate, and
	 * advanced by the handler after each full page.
	 */
	public int pageIndex = 1;
	public StartChatHandler handler;


	public static void start(Activity activity){
		Intent intent = new Intent(activity, StartChatActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * The callback touches no views: it packs the result code, current page and response into a
	 * what=1 message so StartChatHandler does the UI work. The handler must exist before this
	 * runs, which is why onCreate creates it before the first call.
	 */
	public final void loadFriendPage(){
		PlayerConfigManager.getInstance().fetchBonus(new HttpCallback() {
			@Override
			public void onResult(int resultCode, Object response) {
				Message msg = StartChatActivity.this.handler.obtainMessage(1);
				msg.arg1 = resultCode;
				msg.arg2 = StartChatActivity.this.pageIndex;
				msg.obj = response;

				StartChatActivity.this.handler.sendMessage(msg);
			}
		}, pageIndex, 50, "");
	}

	/**
	 * Clearing the text fires the TextWatcher, which calls filterFriends with an empty keyword and
	 * restores the full list. Passing -1 to setSelectedPosition always passes its bound check, so
	 * the check mark is removed unless nothing was selected.
	 */
	public final void resetSearch(){
		StartChatActivity.this.searchInput.setText("");
		StartChatActivity.this.selectedFriend = null;
		StartChatActivity.this.startChatButton.setEnabled(false);
		StartChatActivity.this.adapter.setSelectedPosition(-1);
	}

	/**
	 * Matches nicknames by case-insensitive substring; for example "an" keeps "Anna" and "Dan" but
	 * drops "Bob". An empty keyword shows the whole friends list again. The empty layout is shown
	 * only when the resulting list has no rows.
	 */
	public final void filterFriends(String filterKeyword){
		ArrayList<AnchorFriend> filterFriends = new ArrayList<AnchorFriend>();
		if (!TextUtils.isEmpty(filterKeyword)) {
			for(int i = 0; i < friends.size(); i++){
				AnchorFriend anchor = friends.get(i);
				if(anchor.accountInfo.nickname.toLowerCase().contains(filterKeyword.toLowerCase())){
					filterFriends.add(anchor);
				}
			}

			adapter.setItems(filterFriends);
			emptyLayout.setVisibility(filterFriends.size() != 0 ? View.GONE : View.VISIBLE);
		}
		else{
			adapter.items.clear();
			adapter.notifyDataSetChanged();
			adapter.setItems(friends);
			emptyLayout.setVisibility(friends.size() != 0 ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int viewid = v.getId();
		if (viewid == R.id.img_back) {
			this.hideSoftKeyboard();
			finish();
		}
		else if(viewid == R.id.search_delete){
			this.resetSearch();
		}
		else if (viewid == R.id.tv_start_chat) {
			if (this.selectedFriend == null) {
				return;
			}

			UserInfo userInfo = new UserInfo();
			userInfo.userId = this.selectedFriend.accountInfo.uid;
			// Sex values other than "0" and "1" leave userInfo.userSex unset.
			if("0".equals(this.selectedFriend.accountInfo.sex)){
				userInfo.userSex = MessageTableNames.ZERO;
			}
			else if("1".equals(this.selectedFriend.accountInfo.sex)){
				userInfo.userSex = MessageTableNames.ONE;
			}
			userInfo.sign = this.selectedFriend.accountInfo.signature;
			userInfo.level = (int)this.selectedFriend.accountInfo.level;
			userInfo.userNickName = this.selectedFriend.accountInfo.nickname;
			userInfo.icon = this.selectedFriend.accountInfo.face;
			userInfo.userType = 1;
			userInfo.extra = this.selectedFriend.accountInfo.extraInfo;
			userInfo.wornBadge = this.selectedFriend.accountInfo.wornBadge;

			LetterChatAct.launch(this, 0, userInfo, 0, false);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_chat);

		this.backButton = (ImageView)findViewById(R.id.img_back);
		this.backButton.setOnClickListener(this);

		this.startChatButton = (TextView)findViewById(R.id.tv_start_chat);
		this.startChatButton.setEnabled(false);
		this.startChatButton.setOnClickListener(this);

		this.searchDeleteButton = (ImageView)findViewById(R.id.search_delete);
		this.searchDeleteButton.setOnClickListener(this);
		this.searchInput = (EditText)findViewById(R.id.tv_select);
		// No branch in onClick matches this view's id, so a click on the search field takes no
		// action there.
		this.searchInput.setOnClickListener(this);

		this.friendList = (RecyclerView)findViewById(R.id.list_msg);
		this.emptyLayout = (CommonEmptyLayout)findViewById(R.id.stub_no_message);
		this.emptyLayout.setText(R.string.not_mutual_friend);

		this.refreshLayout = (CustomSwipeRefreshLayout)findViewById(R.id.contact_select_refesh);
		this.refreshLayout.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Back to page 1 so the handler clears friends before adding the fresh result.
				pageIndex = 1;
				loadFriendPage();
			}
		});
		this.refreshLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				// While the list is still hidden during the first load, the touch is consumed
				// before the refresh layout's own touch handling sees it.
				if (friendList.getVisibility() == View.INVISIBLE) {
					return true;
				}
				return false;
			}
		});
		this.searchInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				String filterKeyword = s.toString();
				StartChatActivity.this.filterFriends(filterKeyword);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

		});
		this.searchInput.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter hides the soft keyboard and is consumed, so it adds nothing to the search
				// text.
				if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
					//软键盘隐藏
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(StartChatActivity.this.getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					return true;

				}
				return false;
			}
		});
		this.friendList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				// The touch is consumed only when hideSoftKeyboard returns false; otherwise the
				// list scrolls as usual.
				if (!hideSoftKeyboard()) {
					return true;
				}
				return false;
			}
		});

		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		this.friendList.setLayoutManager(linearLayoutManager);
		this.adapter = new StartChatAdapter(this);
		this.adapter.listener = new SelectionListener(){
			@Override
			public void onAnchorSelected(int position , AnchorFriend friend) {
				AnchorFriend selectedAnchor = friend;
				hideSoftKeyboard();
				// The check mark is set before the text changes.
				StartChatActivity.this.adapter.setSelectedPosition(position);
				if(selectedAnchor != null){
					StartChatActivity.this.startChatButton.setEnabled(true);
					StartChatActivity.this.selectedFriend = selectedAnchor;
					// Writing the nickname fires the TextWatcher, so the list is then filtered
					// down to names containing the chosen nickname.
					StartChatActivity.this.searchInput.setText(selectedAnchor.accountInfo.nickname);
					if(StartChatActivity.this.searchInput.getText() != null){
						// Puts the caret after the inserted nickname.
						StartChatActivity.this.searchInput.setSelection(StartChatActivity.this.searchInput.getText().length());
					}
				}
			}
		};
		this.friendList.setAdapter(this.adapter);
		if (this.handler == null) {
			this.handler = new StartChatHandler(this);
		}

		// Posted, so the spinner is switched on after onCreate has finished setting up the views.
		this.refreshLayout.post(new Runnable() {
			@Override
			public void run() {
				StartChatActivity.this.refreshLayout.setRefreshing(true);
			}
		});
		// Stays hidden until the handler receives the first result and shows either the list or
		// the empty layout.
		this.friendList.setVisibility(View.INVISIBLE);
		pageIndex = 1;
		loadFriendPage();
	}

	public class StartChatAdapter extends
	RecyclerView.Adapter<RecyclerView.ViewHolder> {
		public LayoutInflater inflater;
		/**
		 * Rows currently shown, either all friends or a filtered subset; held as Object and cast
		 * back to AnchorFriend in onBindViewHolder.
		 */
		public List<Object> items = new ArrayList<Object>();
		/**
		 * -1 means no row is checked.
		 */
		public int selectedPosition = -1;
		public SelectionListener listener;

		public StartChatAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		public class UserViewHolder extends RecyclerView.ViewHolder {
			public TextView nameView;
			public RoundImageView avatarView;
			public ImageView checkView;
			public View rootView;

			public UserViewHolder(View itemView) {
				super(itemView);
				this.nameView = (TextView) itemView
						.findViewById(R.id.msg_contact_username);
				this.avatarView = (RoundImageView) itemView
						.findViewById(R.id.msg_contact_img);
				this.checkView = (ImageView) itemView.findViewById(R.id.iv_check);
				this.rootView = itemView;
			}
		}

		/**
		 * Rebuilds items from the given list, skipping entries already present by equals; for
		 * example [a, b, a] becomes [a, b]. The passed list is only read, so items stays a
		 * separate list.
		 */
		public void setItems(List<AnchorFriend> item) {
			this.items.clear();
			for (int i = 0; i < item.size(); i++) {
				if (!this.items.contains(item.get(i))) {
					this.items.add(item.get(i));
				}
			}

			notifyDataSetChanged();
		}

		public void setSelectedPosition(int position){
			// Any position up to the last index is accepted, including -1; setting the current
			// position again causes no redraw.
			if( position <= this.getItemCount() - 1 && this.selectedPosition != position){
				this.selectedPosition = position;
				notifyDataSetChanged();
			}
		}
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = this.inflater.inflate(
					R.layout.item_cheez_contact, null);
			RecyclerView.ViewHolder holder = new UserViewHolder(view);
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			UserViewHolder viewHolder = (UserViewHolder) holder;
			final AnchorFriend friend = (AnchorFriend) this.items.get(position);

			// Each bound row is forced to full screen width and 80 dp height.
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(DensityUtil.getScreenWidth(),
					DensityUtil.dpToPx(80.0F));
			viewHolder.rootView.setLayoutParams(lp);
			viewHolder.nameView.setText(friend.accountInfo.nickname);
			viewHolder.avatarView.loadImage(friend.accountInfo.face,
					R.drawable.default_icon);
			viewHolder.avatarView.setVirefiedImg(friend.accountInfo.wornBadge);
			viewHolder.avatarView.setLabelSize(DensityUtil.dpToPx(16.0F),
					DensityUtil.dpToPx(16.0F));

			if (position == this.selectedPosition) {
				viewHolder.checkView.setImageResource(R.drawable.icon_start_check);
			}
			else{
				viewHolder.checkView.setImageResource(R.drawable.icon_start_uncheck);
			}

			viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null){
						// The position is the one captured at bind time and is reported together
						// with its friend.
						listener.onAnchorSelected(position, friend);
					}
				}
			});
		}

		@Override
		public int getItemCount() {
			return this.items.size();
		}
	}

	public static class StartChatHandler extends Handler {
		/**
		 * A weak reference, so a queued result does not keep a closed activity alive; messages
		 * that arrive after it is gone are dropped.
		 */
		public WeakReference<StartChatActivity> activityRef;

		public StartChatHandler(StartChatActivity parent) {
			this.activityRef = new WeakReference(parent);
		}

		public void handleMessage(Message msg) {
			StartChatActivity act = (StartChatActivity) this.activityRef.get();
			if (act == null) {
				return;
			}
			int what = msg.what;
			if (what == 1) {
				// Any result code other than 1 takes the error branch below.
				if (msg.arg1 == 1) {
					if(act.pageIndex == 1)
						act.friends.clear();
					List<AnchorFriend> friendList = (List<AnchorFriend>)msg.obj;
					act.friends.addAll(friendList);
					// A full page of 50 means more may follow, so the next page is requested and
					// nothing is shown yet. For 120 friends the pages return 50, 50 and 20,
					// pageIndex goes from 1 to 3, and the third result falls through to the sort.
					// For exactly 100, a third request returns 0 and also reaches the sort.
					if(friendList != null && friendList.size() == 50){
						act.pageIndex++;
						act.loadFriendPage();
						return;
					}
					else if(act.pageIndex == 1 && friendList.size() == 0){
						act.emptyLayout.setVisibility(View.VISIBLE);
						act.friendList.setVisibility(View.GONE);
						act.refreshLayout.setRefreshing(false);
						return;
					}

					// String.compareTo is case-sensitive, so "Zoe" sorts before "amy".
					Collections.sort(act.friends, new Comparator<AnchorFriend>() {
						@Override
						public int compare(AnchorFriend lhs, AnchorFriend rhs) {
							return lhs.accountInfo.nickname.compareTo(rhs.accountInfo.nickname);
						}
					});
					String friendListlog = "act.mFriendList" + act.friends.size();
					act.adapter.items.clear();
					act.adapter.notifyDataSetChanged();
					act.adapter.setItems(act.friends);
					act.friendList.setVisibility(View.VISIBLE);
					act.emptyLayout.setVisibility(View.GONE);
					act.refreshLayout.setRefreshing(false);
				} else {
					act.refreshLayout.setRefreshing(false);
					act.friendList.setVisibility(View.GONE);
					act.emptyLayout.setVisibility(View.VISIBLE);
					NetworkToastHelper.showNetworkError("StartChatActivity");
				}
			}
		}
	}
	/**
	 * The adapter calls this when a row is tapped, passing that row's position and friend.
	 */
	public interface SelectionListener {
	    public void onAnchorSelected(int position, AnchorFriend friend);
	}

}
