/*
 * Binds comment, reply and like notices to list rows. getView inflates or recycles a row, caches
 * its child views in a ViewHolder tag, and fills avatar, name, gender, level, cover and time.
 * bindNotice then picks the like icon, plain comment text or a clickable reply prefix from the
 * notice type. Row taps reach this adapter's own onClick through the item stored on the layout tag
 * and end in openDetail, while the numbered listener classes take the adapter and item to open a
 * user page, a player or the detail screen. Items arrive through addItems and are read by getCount
 * and getView.
 */
package com.app.dynamic.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.app.account.session.UserSession;
import com.app.dynamic.presenter.bo.NoticeItem;
import helper.common.text.StringUtil;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.dynamic.view.activity.DynamicDetailActivity;
import com.app.dynamic.view.widget.NoticeTagLayout;
import com.app.dynamic.view.widget.ViewUtils$Clickable;
import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.user.view.RoundImageView;
import com.app.util.UserUtils;
import com.app.view.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for every row layout, so one instance serves all rows and the
 * tapped item comes from the view tag.
 */
public class LetterNoticeCommentLikeAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Appended to by addItems and read by position in getView. The constructor creates it, so it
     * starts non-null and empty.
     */
    public List<NoticeItem> items;
    /**
     * Used here for inflation, strings and colors, and read by the numbered listener classes to
     * start pages.
     */
    public Context context;

    public LetterNoticeCommentLikeAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Maps feedType to a FeedBO.FeedType by exact, case-sensitive match. "SHORT_VIDEO" gives
     * SHORT_VIDEO, while "img" or any unlisted string gives null. The result goes to
     * DynamicDetailActivity.startDetailById with the feed id, owner uid and media url.
     */
    public void openDetail(NoticeItem item) {
        FeedBO.FeedType type = item.feedType.equals("IMG") ? FeedBO.FeedType.INS_IMAGE
                : item.feedType.equals("VIDEO") ? FeedBO.FeedType.INS_VIDEO
                        : item.feedType.equals("REPLAY") ? FeedBO.FeedType.REPLAY
                                : item.feedType.equals("SHORT_VIDEO") ? FeedBO.FeedType.SHORT_VIDEO
                                        : null;
        DynamicDetailActivity.startDetailById(context, item.feedId, item.ownerUid, item.media.url, type);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns null for every position; rows are bound from items directly, and every row reports
     * id 0 below.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View v = null;

        // Only a fresh row is inflated and looked up; a recycled convertView already carries its
        // ViewHolder in the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the returned root is the row view itself.
            v = LayoutInflater.from(context).inflate(R.layout.item_notice_comment_or_like, null);
            holder.headImg = (RoundImageView) v.findViewById(R.id.item_notice_head_img);
            holder.coverImg = (RoundRectImageView) v.findViewById(R.id.item_notice_cover);
            holder.likeIcon = (ImageView) v.findViewById(R.id.item_notice_like);
            holder.replayText = (TextView) v.findViewById(R.id.item_notice_replay);
            holder.playIcon = (ImageView) v.findViewById(R.id.item_notice_play);
            holder.genderIcon = (ImageView) v.findViewById(R.id.item_notice_gender);
            holder.nameText = (TextView) v.findViewById(R.id.item_notice_name);
            holder.levelText = (TextView) v.findViewById(R.id.item_notice_level);
            holder.titleText = (TextView) v.findViewById(R.id.item_notice_title);
            holder.timeText = (TextView) v.findViewById(R.id.item_notice_time);
            holder.layout = (FrameLayout) v.findViewById(R.id.item_notice_layout);
            holder.tagLayout = (NoticeTagLayout) v.findViewById(R.id.item_notice_layout_tag);
            holder.nameContainer = (LinearLayout) v.findViewById(R.id.notice_name_container);
            holder.userLayout = v.findViewById(R.id.layout_notice_user);
            holder.contentLayout = v.findViewById(R.id.layout_notice_content);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        // Returns the row unbound when there is no holder or the position is out of range. For
        // example, with 3 items, position 3 fails because 3 > 2, and the view comes back as it
        // was.
        if (holder == null || position < 0 || position > items.size() - 1) {
            return v;
        }
        final NoticeItem item = items.get(position);
        // A null entry also leaves the row as it was last bound.
        if (item == null) {
            return v;
        }
        // type selects the case in the switch below; noticeType selects like, comment or reply
        // content in bindNotice.
        String type = item.feedType;
        final String noticeType = item.getNoticeType();
        holder.headImg.loadImage(item.user.avatar, R.drawable.default_icon);
        holder.headImg.setVirefiedType(item.user.verifiedType);
        holder.headImg.setOnClickListener(new LetterNoticeCommentLikeAdapter$1(this, item));
        holder.nameText.setText(item.user.nickname);
        // Gender is passed as text. A result of -1 means no icon, and the icon is then hidden so a
        // recycled row does not keep an earlier icon.
        int genderId = AccountInfo.getGenderIcon(item.user.gender + "", 4);
        if (genderId != -1) {
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setImageResource(genderId);
        } else {
            holder.genderIcon.setVisibility(View.GONE);
        }
        UserUtils.setLevelBackground(holder.levelText, item.user.level);
        // The level is shown by the background alone; the text is emptied after the background is
        // set.
        holder.levelText.setText("");
        holder.tagLayout.setData(item);
        holder.coverImg.loadImage(item.getCover().coverUrl, R.drawable.bg_ins_img);
        holder.timeText.setText(StringUtil.formatTime(item.time));
        // Storing the item on the layout lets this adapter's onClick find which notice was tapped.
        holder.layout.setTag(item);
        holder.layout.setOnClickListener(this);
        holder.nameContainer.setOnClickListener(new LetterNoticeCommentLikeAdapter$2(this, item));
        // Listeners are cleared first because a recycled row may still hold the SHORT_VIDEO
        // listeners attached below, and only that case sets them again.
        holder.userLayout.setOnClickListener(null);
        holder.coverImg.setOnClickListener(null);
        // Only the four listed feed types are handled; any other type leaves the play, replay and
        // notice views as they were.
        switch (type) {
            case "IMG": {
                holder.playIcon.setVisibility(View.GONE);
                holder.replayText.setVisibility(View.GONE);
                bindNotice(holder, item, noticeType);
                break;
            }
            case "VIDEO": {
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.replayText.setVisibility(View.GONE);
                bindNotice(holder, item, noticeType);
                break;
            }
            case "REPLAY": {
                holder.playIcon.setVisibility(View.GONE);
                holder.replayText.setVisibility(View.VISIBLE);
                bindNotice(holder, item, noticeType);
                break;
            }
            case "SHORT_VIDEO": {
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.replayText.setVisibility(View.GONE);
                bindNotice(holder, item, noticeType);
                // For SHORT_VIDEO, the content area opens the player, except on LIKE notices,
                // where no content listener is attached.
                if (!item.getNoticeType().equalsIgnoreCase("LIKE")) {
                    holder.contentLayout.setOnClickListener(new LetterNoticeCommentLikeAdapter$3(this, item, holder));
                }
                // Only SHORT_VIDEO rows give the user area and the cover their own handlers.
                holder.userLayout.setOnClickListener(new LetterNoticeCommentLikeAdapter$4(this, item));
                holder.coverImg.setOnClickListener(new LetterNoticeCommentLikeAdapter$5(this, item, holder));
                break;
            }
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        // Only the row layout is handled here; its tag holds the NoticeItem set in getView.
        if (v.getId() == R.id.item_notice_layout) {
            NoticeItem item = (NoticeItem) v.getTag();

            openDetail(item);
        }
    }

    /**
     * Appends to the current list and ignores null. No change notification is sent, so callers
     * must refresh the view themselves.
     */
    public void addItems(List<NoticeItem> l) {
        if (l != null) {
            items.addAll(l);
        }
    }

    /**
     * Compares type ignoring case, so "like" and "LIKE" both match. Any other type changes nothing
     * in the row.
     */
    public final void bindNotice(ViewHolder holder, NoticeItem item, String type) {
        // A like shows only the heart; the tag and title views are hidden.
        if ("LIKE".equalsIgnoreCase(type)) {
            holder.tagLayout.setVisibility(View.GONE);
            holder.likeIcon.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.GONE);
        } else if ("COMMENT".equalsIgnoreCase(type)) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.likeIcon.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(item.content);
        } else if ("REPLY".equalsIgnoreCase(type)) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.likeIcon.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.VISIBLE);
            // A reply to the current user shows "@me" instead of the user's name
            String prefix = UserSession.instance.getUid().equals(item.replyUid) ?
                    ("@" + context.getString(R.string.main_bottom_me))
                    : ("@" + item.replyName);
            // For example, replyName "Ann" and content "hi" give "@Ann hi". The prefix covers
            // characters 0 to 4, so both spans cover "@Ann" only.
            String text = prefix + " " + item.content;
            SpannableString span = new SpannableString(text);
            // The clickable span runs the reply-user handler, which does nothing when the reply
            // target is the current user.
            span.setSpan(new ViewUtils$Clickable(new LetterNoticeCommentLikeAdapter$6(this, item)), 0,
                    prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources()
                    .getColor(R.color.blue));
            span.setSpan(colorSpan, 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.titleText.setText(span);
            // Taps on the title outside the prefix open the detail page. LinkMovementMethod is set
            // so the clickable span receives taps at all.
            holder.titleText.setOnClickListener(new LetterNoticeCommentLikeAdapter$7(this, item));
            holder.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Caches a row's child views so that recycled rows skip the findViewById lookups; it is stored
     * as the row's tag.
     */
    public class ViewHolder {
        public RoundImageView headImg;
        public RoundRectImageView coverImg;
        public ImageView likeIcon;
        public ImageView playIcon;
        public TextView replayText;
        public ImageView genderIcon;
        public TextView nameText;
        public TextView levelText;
        public TextView titleText;
        public TextView timeText;
        public FrameLayout layout;
        public NoticeTagLayout tagLayout;
        public LinearLayout nameContainer;
        public View userLayout;
        public View contentLayout;
    }
}
