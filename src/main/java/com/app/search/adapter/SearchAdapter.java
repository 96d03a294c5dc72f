/*
 * Lists search results as rows with avatar, highlighted name, level and follow button, and routes
 * all row clicks through the adapter's own onClick. updateItems replaces the items or appends to
 * them, and getView binds each item into a recycled ViewHolder2. A follow click flips the row's
 * SelectableItem at once and shows a loading dialog. It then sends the request with a
 * FollowCallback, whose runnables later revert the flag or call updateFollowState on the handler.
 * A row click calls onItemClicked, which notifies dismissCallback and opens the anchor after a
 * delay.
 */
package com.app.search.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import adapter.SelectableItem;

import app.context.AppState;
import app.config3.SharedHolder;
import app.callback.DensityUtil;
import app.common.helper.AppHelper;
import app.letter.listener2.LetterViewUtils;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountManager2;
import com.app.user.view.UserAvartView;
import com.app.util.UserUtils;
import com.app.view.AnchorLevelView;
import com.app.view.BaseImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import app.resources.ResourceProvider;

import app.dialog.bind.FollowManager;

public class SearchAdapter extends BaseAdapter implements View.OnClickListener {

	public Context context;
	/**
	 * Taken from the context in the constructor. onItemClicked, updateFollowState, FollowCallback
	 * and its runnables all post to it.
	 */
	public Handler handler = null;
	public DismissCallback dismissCallback;
	/**
	 * 0 gives a 40x12 dp level badge and shows the anchor level view; any other value gives a
	 * 24x12 dp badge and sets levelImage from item.likes.
	 */
	public int mode = 0;
	/**
	 * A single instance shared by the levelImage of every inflated row.
	 */
	public LinearLayout.LayoutParams layoutParams;

	/**
	 * When true, updateFollowButtonStatus sets the button of an already followed row to GONE.
	 */
	public boolean hideFollowButton = false;
	/**
	 * Set by updateItems. getView rewrites it with %25 escapes before decoding, and both click
	 * paths copy it with & replaced by _.
	 */
	public String keyword;
	@Nullable
	public List<AccountHttp.TopicItem> items;

	/**
	 * Child views of one inflated row, kept as the row's tag so that recycled rows skip
	 * findViewById.
	 */
	public static class ViewHolder2
	{
		public View divider;
		public View root;
		public View itemView;
		public UserAvartView avatar;
		public TextView nameView;
		public TextView followersView;
		public TextView praiseView;
		public BaseImageView genderImage;
		public BaseImageView levelImage;
		public AnchorLevelView anchorLevelView;
		public LinearLayout liveStatusView;
		public View followLayout;
		public BaseImageView followButton;
	}
	
	public SearchAdapter(Context context, int mode) {
		this.context = context;
		this.mode = mode;

		// Both badge sizes are 12 dp high, centered vertically and placed 3 dp from the preceding
		// view.
		if(mode == 0) {
			layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(40.0f), DensityUtil.dp2px(12.0f));
		}else {
			layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(24.0f), DensityUtil.dp2px(12.0f));
		}
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		layoutParams.setMarginStart(DensityUtil.dp2px(3.0f));

		handler = AppHelper.getHandler(context);
	}
	
	/**
	 * Empties the list in place and refreshes. While items is null it does nothing, not even a
	 * refresh.
	 */
	public void clearItems() {
		if (items != null) {
			items.clear();
			notifyDataSetChanged();
		}
	}
	
	/**
	 * With append, each non-null incoming item is added unless an item with the same name is
	 * already present. For example, names a,b plus incoming b,c give a,b,c. Without append, a
	 * non-empty list replaces items, and a null or empty list clears them. The keyword is stored
	 * in every case.
	 */
	public void updateItems(@Nullable List<AccountHttp.TopicItem> items,String keyword, boolean append) {
		this.keyword = keyword;
		// Reads as append, or a non-null non-empty list. An empty list with append still takes the
		// append branch and changes nothing but the refresh.
		if (append || items != null && items.size() != 0) {
			if (append) {
				if (this.items == null) {
					this.items = new ArrayList<>();
				}

				for (AccountHttp.TopicItem item: items) {
					if (item == null)
						continue;
					if (this.items == null)
						this.items = new ArrayList<>();
					if (this.items == null)
						this.items = new ArrayList<>();
					boolean exists = false;
					// Duplicates are found by a linear scan of the current items, comparing names
					// with TextUtils.equals so that null names also match each other.
					for (AccountHttp.TopicItem itemEntry: this.items) {
						if (itemEntry != null && TextUtils.equals(item.name, itemEntry.name)) {
							exists = true;
							break;
						}
					}
					if (!exists) {
						this.items.add(item);
					}
				}
			} else {
				this.items = items;
			}
			
			notifyDataSetChanged();
		} else {
			clearItems();
		}
	}

	/**
	 * Content longer than 13 characters is cut to its first 13 plus "...". Only the first
	 * case-insensitive match of keyword in that shortened text is colored. For example, keyword
	 * "ab" in "xxABxx" colors indices 2 to 4. A match that falls past the cut is not colored. An
	 * empty keyword matches at index 0 with a zero-length span, so nothing shows.
	 */
	public SpannableStringBuilder highlightKeyword(String keyword, final String content) {
		ForegroundColorSpan blueSpan = new ForegroundColorSpan(ResourceProvider.getInstance().getColor(R.color.color_theme_ff));
		int keywordLen = keyword.length();
		int contentLen = content.length();
		boolean exist = false;
		int keywordEndPos = 0;

		String realContent = content;
		if (contentLen > 13){
			realContent = content.substring(0, 13) + "...";
		}

		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(realContent);

		for (int i = 0; i + keywordLen <= realContent.length(); i++) {
			String temp = realContent.substring(i, i + keywordLen);
			if (keyword.equalsIgnoreCase(temp)) {
				exist = true;
				keywordEndPos = i;
				break;
			}
		}
		if (exist) {
			spanBuilder.setSpan(blueSpan, keywordEndPos, keywordEndPos + keywordLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spanBuilder;
	}
	
	/**
	 * Runs the dismiss callback at once, then after 200 ms opens the anchor whose name getView
	 * stored in the clicked view's tag. A view with no tag opens nothing.
	 */
	public final void onItemClicked(final View v) {
		if(dismissCallback != null){
			dismissCallback.onFinish(true);
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (v != null) {
					Object tag = v.getTag();
					if (tag != null) {
						BaseAnchorAct.openAnchorWithVideo(context, tag.toString(), null, 0, true);
						ContentValues cv = new ContentValues();
						String searchKey = keyword;
						if (searchKey == null) {
							searchKey = "";
						}
						if (!TextUtils.isEmpty(searchKey)) {
							searchKey = searchKey.replace("&", "_");
						}
						cv.put("keyword", searchKey);
						cv.put("kid", 1);
					}
				}
			}
		}, 200);
	}
	
	/**
	 * Matches rows by name against item.key, the value getView puts into each SelectableItem. Only
	 * the first match is updated, and the refresh is posted only when its isLive value actually
	 * changed.
	 */
	public void updateFollowState(SelectableItem item) {
		boolean needUpdate = false;
		if (items != null) {
			for (AccountHttp.TopicItem itemEntry: items) {
				if (itemEntry != null && TextUtils.equals(itemEntry.name, item.key)) {
					if (itemEntry.isLive != item.checked) {
						itemEntry.isLive = item.checked;
						needUpdate = true;
					}
					break;
				}
			}
		}

		if (needUpdate) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// The position comes from getCount, which is 0 while items is null, so items is set
		// whenever this is called.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the hash of the item's name, the same key used to remove duplicates and
		// match follow results.
		return items.get(position).name.hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AccountHttp.TopicItem item = items.get(position);
		ViewHolder2 holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_list, null);
			holder = new ViewHolder2();
			holder.divider = convertView.findViewById(R.id.search_divider);
			holder.root = convertView.findViewById(R.id.search_list_root);
			// The adapter is the listener for the row views, and onClick tells them apart by view
			// id.
			holder.root.setOnClickListener(this);
			holder.itemView = convertView.findViewById(R.id.search_item);
			holder.itemView.setOnClickListener(this);
			holder.avatar = convertView.findViewById(R.id.search_image);
			holder.nameView = convertView.findViewById(R.id.search_name);
			holder.genderImage = convertView.findViewById(R.id.gender_image);
			holder.levelImage = convertView.findViewById(R.id.level_image);

			holder.followersView = convertView.findViewById(R.id.search_followers);
			holder.praiseView = convertView.findViewById(R.id.search_praise);
			holder.liveStatusView = convertView.findViewById(R.id.search_live_status);

			holder.followLayout = convertView.findViewById(R.id.search_follow_ll);
			holder.followLayout.setOnClickListener(this);
			holder.followButton = convertView.findViewById(R.id.search_follow);
			holder.anchorLevelView = convertView.findViewById(R.id.view_anchorlevel);
			holder.followButton.setOnClickListener(this);

			convertView.setTag(holder);

			// Applied once at inflation, so every row's levelImage uses the size chosen by mode.
			holder.levelImage.setLayoutParams(layoutParams);
		} else
			holder = (ViewHolder2) convertView.getTag();

		if (holder != null && item != null) {
			// The last row hides its divider but keeps its space, because INVISIBLE still takes
			// part in layout.
			if (position == (items.size() - 1)) {
				holder.divider.setVisibility(View.INVISIBLE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}

			holder.avatar.loadAvatar(item.url, R.drawable.default_icon, item.isPrivate ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
			holder.avatar.setTag(item.name);

			holder.avatar.setBadgeUrl(item.description);

			// The follow button is hidden on the signed-in user's own row.
			if(TextUtils.equals(AccountManager2.INSTANCE.getUserId(), item.name)){
				holder.followButton.setVisibility(View.INVISIBLE);
			}else{
				holder.followButton.setVisibility(View.VISIBLE);
			}
			// These tags carry the name that onItemClicked reads to open the anchor.
			holder.itemView.setTag(item.name);
			holder.root.setTag(item.name);
			holder.followLayout.setTag(item.name);
			
			try {
				// Turns a % that is not followed by two hex digits into %25, so that URLDecoder
				// accepts it. For example, "50%" becomes "50%25" and decodes to "50%", while "%41"
				// is kept and decodes to "A". The result is written back to keyword, and a
				// repeated bind leaves it unchanged, since %25 is itself a valid escape.
				keyword = keyword.toString().trim().replaceAll("%(?![0-9a-fA-F]{2})", "%25");
				String hiName = URLDecoder.decode(keyword, "UTF-8");
				// The decoded keyword is highlighted inside item.cover, which is the text shown as
				// the name.
				holder.nameView.setText(highlightKeyword(hiName, item.cover));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			// viewers 0 shows the female icon, 1 shows the male icon, and any other value hides
			// the icon.
			if (item.viewers == 0) {
				holder.genderImage.setImageResource(R.drawable.ic_dialog_female);
				holder.genderImage.setVisibility(View.VISIBLE);
			} else if (item.viewers == 1) {
				holder.genderImage.setImageResource(R.drawable.ic_dialog_male);
				holder.genderImage.setVisibility(View.VISIBLE);
			} else {
				holder.genderImage.setVisibility(View.GONE);
			}

			if(mode == 0){
				holder.levelImage.setVisibility(View.GONE);
				holder.anchorLevelView.setLevel(item.comments);
			}else {
				UserUtils.setLevelImage(holder.levelImage, item.likes);
			}

			LetterViewUtils.appendAndSetText(new StringBuilder(),item.count,"",holder.praiseView);
			LetterViewUtils.appendAndSetText(new StringBuilder(),item.order,"",holder.followersView);


			// A rank of 0 hides the live status view; any other rank shows it.
			if (item.rank == 0) {
				holder.liveStatusView.setVisibility(View.GONE);
			} else {
				holder.liveStatusView.setVisibility(View.VISIBLE);
			}

			// A new SelectableItem is made on every bind, with name as key and isLive as checked.
			// The follow click flips this object and sends it with the request, so
			// updateFollowState can match the row by key.
			SelectableItem selectableItem = new SelectableItem();
			selectableItem.checked = item.isLive;
			selectableItem.key = item.name;
			holder.followButton.setTag(selectableItem);
			updateFollowButtonStatus(holder.followButton, selectableItem.checked);

		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search_follow ){
			// Without a login, the click opens the login screen and sends no request.
			if (!AccountManager2.INSTANCE.isLoggedIn()) { //not login
				SharedHolder.getInstance().store.startLoginMainAct(AppState.application, 2, 4);
			} else {//islogin
				Object target = v.getTag();
				if (context != null && context instanceof BaseActivity) {
					((BaseActivity) context).showLoadingDialog();
				}
				if (target != null && target instanceof SelectableItem) {
					final SelectableItem item = (SelectableItem)target;
					if(TextUtils.equals(AccountManager2.INSTANCE.getUserId(), item.key)){//关注自己主播退出
						return;
					}
					// The flag is flipped before the request is sent. FollowRevertRunnable flips
					// it back on fallback, and FollowStateRunnable copies it into isLive on
					// success.
					item.checked = !item.checked;

					ContentValues cv = new ContentValues();
					String searchKey = keyword;
					if (searchKey == null) {
						searchKey = "";
					}
					if (!TextUtils.isEmpty(searchKey)) {
						searchKey = searchKey.replace("&", "_");
					}
					cv.put("keyword", searchKey);
					// kid is 2 for a follow and 3 for an unfollow; the row-click path uses 1.
					cv.put("kid", item.checked ? 2 : 3);

					boolean isFollow = item.checked;
					// The FollowCallback links the result back to this adapter and this exact
					// SelectableItem.
					FollowManager.sendFollowWithTarget(item.key, isFollow, item, new FollowCallback(this, item));
				}
			}
		}else if (v.getId() == R.id.search_item || v.getId() == R.id.search_image || v.getId() == R.id.search_list_root ){
			onItemClicked(v);
		}
	}

	/**
	 * A followed state shows the following icon and, when hideFollowButton is set, hides the
	 * button; an unfollowed state shows the follow icon.
	 */
	private void updateFollowButtonStatus(BaseImageView imageView, boolean followState) {
		if (imageView == null) {
			return;
		}
		if (followState) {
			imageView.setImageResource(R.drawable.icon_list_following);
			if (hideFollowButton) {
				imageView.setVisibility(View.GONE);
			}
		} else {
			imageView.setImageResource(R.drawable.follow);
		}

	}

	/**
	 * onItemClicked calls it with true before the delayed anchor open.
	 */
	public interface DismissCallback{
		void onFinish(boolean isClick);
	}

}
