/*
 * Adapter that renders a list of AnchorFriend entries as contact rows with a follow toggle.
 * getItemViewType maps each position to a hint row (0), a contact row (1) or nothing (2), and
 * getView builds or reuses a view holder kept in the row's tag. A contact row shows the avatar, a
 * source label picked from the login type code, the nickname, the level and a follow button. The
 * button's current drawable id is stored as its tag. On tap that id decides between follow and
 * unfollow, and the request goes to FollowManager with an AnchorFollowCallback that carries the
 * adapter, friend, button and position. Tapping the row itself opens the anchor's page.
 */
package com.app.user.recommend.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.live.uicommon.R;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AnchorFriend;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import java.util.HashSet;
import java.util.List;

import app.context.AppState;

import app.common.helper.AppHelper;

import app.resources.ResourceProvider;

import app.dialog.bind.FollowManager;

public class AncRecommendFollowAdapter extends BaseAdapter {
	public Activity activity = null;
	public List<AnchorFriend> friends = null;

	public HashSet<String> pendingUids = new HashSet<>();
	public HashSet<String> followedUids = new HashSet<String>();
	public HashSet<String> requestedUids = new HashSet<String>();
	public FollowCallback followListener = null;

	public AncRecommendFollowAdapter(@NonNull List<AnchorFriend> friends, Activity activity) {
		this.friends = friends;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return friends != null ? friends.size() : 0;
	}

	/**
	 * Holds a contact row's child views in the row's tag; getView reuses a recycled view only when
	 * its tag is a ContactHolder.
	 */
	public static class ContactHolder {
		public LMCommonImageView avatar;
		public TextView nameView;
		public BaseImageView followButton;
		public TextView nicknameView;
		public BaseImageView levelImage;
		public TextView dividerStart;
	}

	public static class HintHolder {
		public ViewGroup layoutDivider;
		public TextView hintText;
	}

	@Override
	public Object getItem(int position) {
		return friends != null ? friends.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Three types: 0 for a hint row, 1 for a contact row, 2 for anything else. For type 2,
		// getView returns convertView unchanged, which may be null.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// An out-of-range position or a null list gives type 2, so getView builds nothing for it.
		if (position < 0 || friends == null || position >= friends.size()) {
			return 2;
		}
		Object item = friends.get(position);
		if (item instanceof String) {
			return 0;
		} else if (item instanceof AnchorFriend) {
			return 1;
		} else {
			return 2;
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		int itemViewType = getItemViewType(position);
		switch (itemViewType) {
		case 0:
			HintHolder hintHolder = null;
			// A recycled view may belong to the other row type, so it is reused only when its tag
			// is a HintHolder; otherwise a new hint view is inflated.
			if ((convertView != null) && (convertView.getTag() instanceof HintHolder)) {
				view = convertView;
				hintHolder = (HintHolder) view.getTag();
			} else {
				view = LayoutInflater.from(AppState.application).inflate(R.layout.item_contacts_hint, null);
				hintHolder = new HintHolder();
				hintHolder.layoutDivider = (ViewGroup) view.findViewById(R.id.layout_divider);
				hintHolder.hintText = (TextView) view.findViewById(R.id.tv_hint);
				view.setTag(hintHolder);
			}
			// The divider is hidden on the first row so the list does not open with a separator.
			if (position == 0) {
				hintHolder.layoutDivider.setVisibility(View.GONE);
			} else {
				hintHolder.layoutDivider.setVisibility(View.VISIBLE);
			}
			// The hint text is the element's toString().
			hintHolder.hintText.setText(friends.get(position).toString());
			break;
		case 1:
			final ContactHolder holder;
			if ((convertView != null) && (convertView.getTag() instanceof ContactHolder)) {
				view = convertView;
				holder = (ContactHolder) view.getTag();
			} else {
				view = LayoutInflater.from(AppState.application).inflate(R.layout.item_contacts_follow, null);
				holder = new ContactHolder();
				holder.avatar = (LMCommonImageView) view.findViewById(R.id.img_avatar);
				holder.nameView = (TextView) view.findViewById(R.id.txt_contact_name);
				holder.levelImage = (BaseImageView) view.findViewById(R.id.img_level);
				holder.nicknameView = (TextView) view.findViewById(R.id.txt_nickname);
				holder.followButton = (BaseImageView) view.findViewById(R.id.btn_follow);
				holder.dividerStart = (TextView) view.findViewById(R.id.divider_start);
				TextView dividerEnd = (TextView) view.findViewById(R.id.divider_end);
				view.setTag(holder);
			}
			final AnchorFriend anchorFriend = friends.get(position);
			holder.avatar.displayImage(anchorFriend.accountInfo.face, R.drawable.default_icon, null);
			holder.avatar.setVirefiedType(anchorFriend.accountInfo.verifiedState);
			String from = "";
			// The login type code picks the source label: 104, 106 and 107 all map to phone
			// contacts, 108 and 109 both map to email sign-in, and any other code leaves the label
			// empty.
			switch (anchorFriend.accountInfo.loginType.code) {
			case 101: {
				from = ResourceProvider.getInstance().getString(R.string.facebook_friends);
				break;
			}
			case 102: {
				from = ResourceProvider.getInstance().getString(R.string.googleplus);
				break;
			}
			case 103: {
				from = ResourceProvider.getInstance().getString(R.string.twitter);
				break;
			}
			case 104: {
				from = ResourceProvider.getInstance().getString(R.string.phone_contacts);
				break;
			}
			case 105: {
				from = ResourceProvider.getInstance().getString(R.string.instagram);
				break;
			}
			case 106: {
				from = ResourceProvider.getInstance().getString(R.string.phone_contacts);
				break;
			}
			case 107: {
				from = ResourceProvider.getInstance().getString(R.string.phone_contacts);
				break;
			}
			case 108: {
				from = ResourceProvider.getInstance().getString(R.string.sign_in_email);
				break;
			}
			case 109: {
				from = ResourceProvider.getInstance().getString(R.string.sign_in_email);
				break;
			}
			case 110: {
				from = ResourceProvider.getInstance().getString(R.string.line);
				break;
			}
			default:
				break;
			}
			
			// A non-empty label gets a trailing space; an empty one becomes "".
			holder.nameView.setText(!TextUtils.isEmpty(from) ? from + " " : "");
			holder.nicknameView.setText(AppHelper.ellipsize(anchorFriend.accountInfo.nickname));
			UserUtils.setLevelImage(holder.levelImage, (int) anchorFriend.accountInfo.level);
			// ship == 1 shows the following icon and any other value shows the follow icon. The
			// same drawable id goes into the tag, and the click handler reads it back as the
			// current state.
			if (anchorFriend.ship == 1) {
				holder.followButton.setImageResource(R.drawable.icon_list_following);
				holder.followButton.setTag(R.drawable.icon_list_following);
			} else {
				holder.followButton.setImageResource(R.drawable.follow);
				holder.followButton.setTag(R.drawable.follow);
			}
			holder.followButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Disabled at the tap, so further taps do nothing while this button stays
					// disabled.
					holder.followButton.setEnabled(false);
					int followedResId = R.drawable.icon_list_following;
					if (anchorFriend != null && holder.followButton.getTag() != null && holder.followButton.getTag() instanceof Integer) {
						// follow is true when the tag is anything other than the following icon.
						// For example, tag R.drawable.follow sends follow = true, and tag
						// icon_list_following sends false. If the tag is missing or not an
						// Integer, no request is sent.
						boolean follow = followedResId != (Integer) holder.followButton.getTag();
						FollowManager.sendFollowDefault(anchorFriend.accountInfo.uid, follow,
								new AnchorFollowCallback(AncRecommendFollowAdapter.this, anchorFriend, holder.followButton, position));
					}
				
				}

			});
			// The start divider is hidden on every contact row.
			holder.dividerStart.setVisibility(View.INVISIBLE);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the anchor's page for this friend's uid; does nothing when there is no
					// activity.
					if (activity != null) {
						BaseAnchorAct.openAnchorWithVideo(activity, anchorFriend.accountInfo.uid, null,
								0, true);
					}
				}
			});
			break;
		default:
			break;
		}
		return view;
	}

	/**
	 * Empty interface used as the type of followListener.
	 */
	public interface FollowCallback {
	}

}
