/*
 * Binds a CommentDataSet to a list of comment rows. Each row shows an avatar, the publish time, a
 * resend bar for comments that failed to send, and one clickable, styled line built from nickname,
 * level, an optional @reply name and the content. Every tap goes to a single
 * CommentActionListener. Avatar and whole-row taps pass through the adapter's own onClick, which
 * reads tags set in getView; span and resend taps use per-row listeners that capture the comment.
 * The mode field picks a dark-on-light or a light-on-dark palette.
 */
package com.app.dynamic.view.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.context.AppState;
import lib.common.dynamic.data.CommentDataSet;
import helper.common.text.StringUtil;

import com.app.LiveMeCommonFlavor;
import com.app.dynamic.presenter.bo.CommentBO;
import com.app.dynamic.view.widget.ViewUtils$Clickable;
import com.app.livesdk.R;
import com.app.user.view.RoundImageView;
import com.app.util.UserUtils;

public class ReplayCommentAdapter extends BaseAdapter implements OnClickListener {
	
	/**
	 * May be null, in which case getCount reports 0 rows and getItem returns null.
	 */
	public CommentDataSet commentList = null;
	/**
	 * 1 gives dark time text and light dividers, 2 gives white text and translucent dividers; any
	 * other value leaves those colors untouched and uses the dark span color.
	 */
	public int mode;
	public LayoutInflater inflater = null;
	public CommentActionListener listener = null;

    public ReplayCommentAdapter(CommentDataSet dataSet, int mode, CommentActionListener l) {
		commentList = dataSet;
		this.mode = mode;
		listener = l;
		inflater = LayoutInflater.from(AppState.application);
	}

	@Override
	public int getCount() {
		return commentList != null ? commentList.getComments().size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return commentList != null ? commentList.getComments().get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows can be told apart only by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row view is inflated only when there is no recycled view, and its child lookups are
		// cached in a ViewHolder stored as the view's tag.
		ViewHolder holder = null;
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.item_detailed_comment, null);
			holder = new ViewHolder();

			holder.layoutDetailedComment = v
					.findViewById(R.id.layout_detailed_comment);
			holder.layoutResend = (ViewGroup) v.findViewById(R.id.layout_resend);
			holder.imgAvatar = (RoundImageView) v.findViewById(R.id.img_avatar);
			holder.txtCommentContent = (TextView) v
					.findViewById(R.id.txt_comment_content);
			holder.txtPublishTime = (TextView) v
					.findViewById(R.id.txt_publish_time);
			holder.txtDivider = (TextView) v
					.findViewById(R.id.txt_divider);
			holder.txtDividerDelete = (TextView) v
					.findViewById(R.id.txt_divider_delete);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		
		if (holder != null) {
			// Assumes every element of the data set is a CommentBO.
			final CommentBO comment = (CommentBO) commentList.getComments().get(position);

			// 此条评论为已删除评论. 无需渲染,直接隐藏
			if(comment.isDeleted()){
				// Only the inner layout is hidden; the row itself still takes its place in the
				// list.
				holder.layoutDetailedComment.setVisibility(View.GONE);
				return v;
			}

			// Recycled rows may come from a deleted comment, so visibility must be restored here.
			holder.layoutDetailedComment.setVisibility(View.VISIBLE);
			// Stored under a keyed tag so onClick can recover the comment for a whole-row tap.
			holder.layoutDetailedComment.setTag(R.id.layout_detailed_comment,
					comment);
			holder.layoutDetailedComment.setOnClickListener(this);

			// 用户头像
			holder.imgAvatar.loadImage(comment.getAvatarUrl(),
					R.drawable.default_icon);
			holder.imgAvatar.setVirefiedType(comment.getVerifiedType());
			// The plain tag carries the user id that onClick passes to onUserClick for avatar
			// taps.
			holder.imgAvatar.setTag(comment.getUserId());
			holder.imgAvatar.setOnClickListener(this);

			if (comment.isSendSuccess()) {
				holder.layoutResend.setVisibility(View.GONE);
			} else {
				holder.layoutResend.setVisibility(View.VISIBLE);
				// A new listener is set on each bind so that it captures this row's comment.
				holder.layoutResend.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The resend callback fires only on the first tap, because the flag is set
						// afterwards even when no listener exists.
						if (listener != null && !comment.isResending()) {
							listener.onResendClick(comment);
						}
						comment.setResending(true);
					}
				});
			}

			// These three listeners back the clickable spans built below.
			final OnClickListener userClick = new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onUserClick(comment.getUserId());
					}
				}
			};
			final OnClickListener atUserClick = new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onUserClick(comment.getReplyUserId());
					}
				}
			};

			final OnClickListener commentClick = new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onCommentClick(comment);
					}
				}
			};

			// 发表评论时间
			String pubTime = StringUtil.formatTime(comment.getCreateTime());
			// staticMode selects the span color: mode 1 maps to 2 (dark name color), mode 2 maps
			// to 1 (white); the default is 2.
			int staticMode = 2;
			if (mode == 1) {
				staticMode = 2;
				holder.txtPublishTime.setTextColor(Color.parseColor("#99333333"));
				holder.txtDivider.setBackgroundColor(Color.parseColor("#FFE0E0E0"));
				holder.txtDividerDelete.setBackgroundColor(Color.parseColor("#FFE0E0E0"));
			} else if (mode == 2) {
				staticMode = 1;
				holder.txtPublishTime.setTextColor(Color.parseColor("#99FFFFFF"));
				holder.txtDivider.setBackgroundColor(Color.parseColor("#4DFFFFFF"));
				holder.txtDividerDelete.setBackgroundColor(Color.parseColor("#4DFFFFFF"));
			}
			holder.txtPublishTime.setText(pubTime);

			TextView txt = holder.txtCommentContent;
			if (txt != null) {
				// Forces left-to-right layout so the name, level and content segments keep their
				// order.
				txt.setTextDirection(View.TEXT_DIRECTION_LTR);

				// Both spans are bold, and two separate instances are needed because setting the
				// same span object again only moves it.
				StyleSpan unBoldSpan = new StyleSpan(Typeface.BOLD);
				StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
				ForegroundColorSpan lightSpan = new ForegroundColorSpan(Color
						.parseColor("#FFFFFFFF"));
				ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color
						.parseColor("#FF333333"));
				ForegroundColorSpan atSpan = new ForegroundColorSpan(Color
						.parseColor("#FF6BA4FF"));
				// The level drawable is drawn in place of the level digits.
				ImageSpan verifiedSpan = new ImageSpan(AppState.application.getApplicationContext(), UserUtils.getLevelDrawable(comment.getLevel()), ImageSpan.ALIGN_BASELINE);
				// Example: nickname "Ann", level 12 and content "hi" give "Ann 12  hi". userClick
				// and the level image cover 0–6 (the image on 4–6), commentClick covers 6–10, bold
				// covers 0–4, and the color covers 0–10.
				if (comment.getCommentType() == CommentBO.CommentType.AT_CONTENT) {
					String name = comment.getNickname() + " ";
					LiveMeCommonFlavor.checkFlavor();
					// These digits only reserve the characters the image span replaces.
					String uidStr = "" + comment.getLevel();
					// The two leading spaces separate the level image from the content.
					String contentStr = "  " + comment.getContent();

					String strCount = name + uidStr + contentStr;

					SpannableString spannableString = new SpannableString(strCount);
					spannableString.setSpan(new ViewUtils$Clickable(userClick), 0,
							name.length() + uidStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					spannableString.setSpan(new ViewUtils$Clickable(commentClick), name.length() + uidStr.length(), strCount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    //这种情况下设置颜色,加粗
					if (staticMode == 2)
						spannableString.setSpan(nameSpan, 0, strCount.length(),
								Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					else if (staticMode == 1)
						spannableString.setSpan(lightSpan, 0, strCount.length(),
								Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					// Bolds the nickname including its trailing space.
					spannableString.setSpan(unBoldSpan, 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					LiveMeCommonFlavor.checkFlavor();
					spannableString.setSpan(verifiedSpan, name.length(), name.length() + uidStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					txt.setText(spannableString);
				} else if (comment.getCommentType() == CommentBO.CommentType.AT_SOMEONE) {
					String name = comment.getNickname() + " ";
					LiveMeCommonFlavor.checkFlavor();
					String uidStr = "" + comment.getLevel();
					// The spaces around "@Bo" pad the tappable reply name away from the level
					// image and the content.
					String atStr = "  @" + comment.getReplyNickname() + "  ";
					String contentStr = comment.getContent();

					String strCount = name + uidStr + atStr + contentStr;

					SpannableString spannableString = new SpannableString(strCount);
					spannableString.setSpan(new ViewUtils$Clickable(userClick), 0,
							name.length() + uidStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					spannableString.setSpan(new ViewUtils$Clickable(atUserClick), name.length() + uidStr.length(), (name + uidStr + atStr).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					spannableString.setSpan(new ViewUtils$Clickable(commentClick), (name + uidStr + atStr).length(), strCount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    //这种情况下设置颜色,加粗昵称,at的名字
					if (staticMode == 2)
						spannableString.setSpan(nameSpan, 0, strCount.length(),
								Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					else if (staticMode == 1)
						spannableString.setSpan(lightSpan, 0, strCount.length(),
								Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					spannableString.setSpan(unBoldSpan, 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					spannableString.setSpan(boldSpan, (name + uidStr).length(),
							(name + uidStr + atStr).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					LiveMeCommonFlavor.checkFlavor();
					spannableString.setSpan(verifiedSpan, name.length(), name.length() + uidStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					// Set after the full-line color span so the blue takes effect over the @
					// segment.
					spannableString.setSpan(atSpan, (name + uidStr).length(),
							(name + uidStr + atStr).length(),
							Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					txt.setText(spannableString);
				}
				// Without LinkMovementMethod the clickable spans would not receive taps.
				txt.setMovementMethod(LinkMovementMethod.getInstance());

			}
		}
		return v;
	}
	
	/**
	 * Caches the child views of one row between binds.
	 */
	public class ViewHolder {
		public View layoutDetailedComment;
		public ViewGroup layoutResend;
		public RoundImageView imgAvatar;
		public TextView txtCommentContent;
		public TextView txtPublishTime;
		public TextView txtDivider, txtDividerDelete;
	}

	/**
	 * Receives every user action from the rows: taps on a user, taps on a comment, and resend
	 * requests.
	 */
	public interface CommentActionListener {
		void onUserClick(String userId);
		void onCommentClick(CommentBO commentBO);
		void onResendClick(CommentBO commentBO);
	}

	/**
	 * Dispatches by view id and reads the tags getView set for the avatar and the whole-row
	 * layout; other views are ignored.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.img_avatar) {
			if (listener != null) {
				listener.onUserClick((String) v.getTag());
			}
		} else if (id == R.id.layout_detailed_comment) {
			if (listener != null) {
				listener.onCommentClick((CommentBO) v
						.getTag(R.id.layout_detailed_comment));
			}
		}
	}

}
