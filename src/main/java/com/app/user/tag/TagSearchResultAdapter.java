/*
 * Builds the rows of a video list for one tag keyword from the shared HomePageDataMgr, which
 * stores entries under the HOME_PAGE type and the URL-encoded keyword. getItemViewType picks a
 * load-more footer, a status-zero card or a replay card for each entry, and getView inflates and
 * binds it. bindVideoItem fills a card with the name and badge, clickable #tags, location, status
 * label and thumbnail. A tap on a card goes to the inherited callback with the captured thumbnail,
 * and a tap on a #tag goes through TagSpan to the listener that opens a new tag search.
 */
package com.app.user.tag;

import app.counter.VideoEntry;
import app.topic.TagCache;
import app.topic.TagRange;
import app.pay.CommonUtils2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsVideoListAdapter;
import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.user.VideoListDownloader;
import com.app.user.view.LiveFlashTextView;
import com.app.view.BaseImageView;
import com.app.view.ListAnimImageView;

import app.resources.ResourceProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class TagSearchResultAdapter extends AbsVideoListAdapter implements HomePageDataMgr.Listener {
    public Context context;
    public HomePageDataMgr dataManager;
    public String keyword;
    /**
     * Key for the data manager's lists; for example, the keyword "cat dog" is looked up as
     * "cat+dog". It stays "" if UTF-8 encoding fails.
     */
    public String encodedKeyword = "";
    public VideoListDownloader requester;
    /**
     * Footer state read by getView: 1 shows the no-more text, 2 the connection error, and any
     * other value the loading text with its progress bar.
     */
    public int loadState = 0;
    public static final int DEFAULT_STATE = 0;

    public TagSearchResultAdapter(Context context, String keyword) {
        this.context = context;
        this.keyword = keyword;
        this.dataManager = HomePageDataMgr.Holder.INSTANCE;
        try {
            this.encodedKeyword = URLEncoder.encode(keyword, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            this.encodedKeyword = "";
        }
    }

    /**
     * Counts entries whose first video is in status zero; entries with no videos are not counted.
     */
    public int countVideos() {
        ArrayList<VideoEntry> entryList = this.dataManager.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.encodedKeyword);
        int index = 0;
        for (int i = 0; i < entryList.size(); i++) {
            if (((VideoEntry) entryList.get(i)).videos.size() > 0 && ((VideoEntry) entryList.get(i)).videos.get(0).isStatusZero()) {
                index++;
            }
        }
        return index;
    }

    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    public int getCount() {
        ArrayList<VideoEntry> list = this.dataManager.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.encodedKeyword);
        // A missing list counts as zero rows.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Must equal the number of distinct values getItemViewType returns: 0, 1 and 2.
     */
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * A selected entry always becomes the footer (2). Otherwise an entry whose first video is in
     * status zero is type 0, and anything else, including an entry with no videos, is type 1.
     */
    public int getItemViewType(int position) {
        VideoEntry entry = (VideoEntry) this.dataManager.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.encodedKeyword).get(position);
        if (entry.selected) {
            return 2;
        }
        if (entry.videos.size() > 0 && entry.videos.get(0).isStatusZero()) {
            return 0;
        }
        return 1;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        VideoEntry entry = (VideoEntry) this.dataManager.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.encodedKeyword).get(position);
        if (convertView == null) {
            if (itemType == 2) {
                convertView = View.inflate(this.context, R.layout.item_video_info_lat_loadmore, null);
            } else if (itemType == 0) {
                convertView = View.inflate(this.context, R.layout.new_item_video_info, null);
            } else {
                convertView = View.inflate(this.context, R.layout.item_video_info_replay, null);
            }
        }
        VideoDataInfo left;
        if (itemType == 2) {
            TextView loadingStateView = (TextView) convertView.findViewById(R.id.txt_loading_state);
            View progressBar = convertView.findViewById(R.id.img_load_more);
            switch (this.loadState) {
                case 1:
                    loadingStateView.setText(R.string.video_list_end_no_more);
                    progressBar.setVisibility(View.GONE);
                    break;
                case 2:
                    loadingStateView.setText(R.string.tips_connection_error);
                    progressBar.setVisibility(View.GONE);
                    break;
                default:
                    loadingStateView.setText(R.string.video_list_end_loading);
                    progressBar.setVisibility(View.VISIBLE);
                    break;
            }
        } else if (itemType == 0) {
            if (entry.videos.size() > 0) {
                left = entry.videos.get(0);
                bindVideoItem(convertView, left, position);
            }
        } else if (entry.videos.size() > 0) {
            left = entry.videos.get(0);
            bindVideoItem(convertView.findViewById(R.id.item_left), left, position);
        }
        return convertView;
    }

    public void bindVideoItem(final View convertView, final VideoDataInfo info, final int position) {
        TextView txtUName = (TextView) convertView.findViewById(R.id.txt_user_id);
        LiveFlashTextView statusLabel = (LiveFlashTextView) convertView.findViewById(R.id.img_status_online);
        BaseImageView imgTop = (BaseImageView) convertView.findViewById(R.id.top_icon);
        final ListAnimImageView imgShot = (ListAnimImageView) convertView.findViewById(R.id.img_video_shot);
        TextView txtWatchCount = (TextView) convertView.findViewById(R.id.txt_replay_num);
        BaseImageView imgEyeIcon = (BaseImageView) convertView.findViewById(R.id.eye_icon);
        View viewWatchCount = convertView.findViewById(R.id.watch_count_container);
        View divider = convertView.findViewById(R.id.item_space);
        LinearLayout locationContainer = (LinearLayout) convertView.findViewById(R.id.video_address_ll);
        TextView txtLocation = (TextView) convertView.findViewById(R.id.txt_replay_address);
        // The spacing view is hidden only for the first row.
        divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        String name = info.userName;
        // The name is prefixed with "verified ". For badge types, an image span over indexes 0 to
        // 8 replaces the eight letters of that prefix with the badge icon, aligned to the
        // baseline; other users get the plain name without the prefix.
        SpannableStringBuilder sp = new SpannableStringBuilder(CommonUtils2.concatThreeStrings("verified", " ", name));
        if (AccountInfo.isBadgeType(info.isVerified)) {
            sp.setSpan(new ImageSpan(this.context, AccountInfo.getVerifiedBadgeIcon(info.isVerified), 1), 0, 8, 17);
            txtUName.setText(sp);
        } else {
            txtUName.setText(name);
        }
        TextView title = (TextView) convertView.findViewById(R.id.bottom_summary);
        title.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(info.title)) {
            title.setVisibility(View.GONE);
        } else if (info.title.contains("#")) {
            SpannableString spanString = new SpannableString(info.title);
            MovementMethod movemetMethod = LinkMovementMethod.getInstance();
            String tagtext = info.title;
            SpannableString tips = spanString;
            View.OnClickListener listener = new TagSearchResultAdapter$2(this);
            List<TagRange> tagRanges = TagCache.parseTags(tagtext);
            for (int i = 0; i < tagRanges.size(); i++) {
                TagRange range = (TagRange) tagRanges.get(i);
                // Each range end is inclusive, hence end + 1: a range from 4 to 7 covers
                // characters 4 through 7. Flag 33 keeps text inserted at either edge outside the
                // span.
                tips.setSpan(new TagSpan(listener, range.text), range.start, range.end + 1, 33);
                tips.setSpan(new StyleSpan(1), range.start, range.end + 1, 33);
            }
            title.setText(tips);
            title.setMovementMethod(movemetMethod);
        } else {
            title.setText(info.title);
        }
        boolean isTop = info.isTop == 1;
        if (isTop) {
            imgTop.setVisibility(View.VISIBLE);
        } else {
            imgTop.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(info.address)) {
            locationContainer.setVisibility(View.GONE);
        } else {
            locationContainer.setVisibility(View.VISIBLE);
            txtLocation.setText(info.address);
        }
        // Status-zero videos get the live label in white with live styling; other videos get the
        // replay label in dark grey with flashing switched off.
        if (info.isStatusZero()) {
            statusLabel.setTextColor(-1);
            statusLabel.setText(R.string.video_live_flag);
            statusLabel.setBackgroundResource(R.drawable.video_live_tag);
            viewWatchCount.setBackgroundResource(R.drawable.video_live_count);
            txtWatchCount.setText(info.watchNumber + "");
            txtWatchCount.setTextColor(ResourceProvider.getInstance().getColor(R.color.live_watch_count_color));
            imgEyeIcon.setImageResource(R.drawable.video_watch_live);
        } else {
            statusLabel.setFlashed(false);
            statusLabel.setTextColor(Color.rgb(51, 51, 51));
            statusLabel.setText(R.string.video_replay_flag);
            statusLabel.setBackgroundResource(R.drawable.video_replay_tag);
            viewWatchCount.setBackgroundResource(R.drawable.video_replay_count);
            txtWatchCount.setText(info.watchNumber + "");
            txtWatchCount.setTextColor(ResourceProvider.getInstance().getColor(R.color.replay_watch_count_color));
            imgEyeIcon.setImageResource(R.drawable.video_watch_icon);
        }
        ListAnimImageView.ImageInfo2 imageInfo = new ListAnimImageView.ImageInfo2();
        // The image url comes from BaseCard.getVideoTitle, and the row position is passed along
        // with it.
        imageInfo.url = BaseCard.getVideoTitle(info);
        imageInfo.position = position;
        imgShot.loadImage(imageInfo, null);
        convertView.setTag(info);
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The thumbnail shown at tap time is captured and passed to the callback with the
                // row position; nothing happens when no callback is set.
                Bitmap loadedBitmap = imgShot.getCapture();
                if (callback != null) {
                    callback.onVideoItemClicked(info, loadedBitmap, position);
                }
            }
        });
    }

    public void onClick(View v) {
    }

    /**
     * Clickable span for a #tag in a video title; passes the tag text to the listener through the view's tag.
     */
    public static class TagSpan extends ClickableSpan {
        public final View.OnClickListener listener;
        public String tag;

        public TagSpan(View.OnClickListener listener, String tag) {
            this.listener = listener;
            this.tag = tag;
        }

        @Override
        public void onClick(View view) {
            if (this.listener != null) {
                view.setTag(this.tag);
                this.listener.onClick(view);
            }
        }

        /**
         * Draws tags in white with no underline and a zero background color, replacing the default
         * link look.
         */
        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(-1);
            paint.setUnderlineText(false);
            paint.bgColor = 0;
        }
    }
}
