/*
 * Lists recorded replays (VideoDataInfo) in a RecyclerView, with an optional header at position 0
 * and one footer row always at the end. With a header, adapter position p maps to videoList index
 * p-1. The footer shows a progress bar or a load text depending on noMoreData, the page type and
 * the row count. Each replay row shows its capture image, hh:mm:ss length, title, publish day,
 * watch count and paid or expired state. Tapping a row sends the video to recordListener; on the
 * ME page a delete button asks for confirmation before handing the position to
 * DeleteReplayListener. accountInfo must be set before replay rows are bound, since its uid is
 * read for every row.
 */
package com.app.user.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import app.chat.media.ToastUtil;

import app.letter.chat.DateFormats;

import app.common.helper.AppHelper;

import com.app.security.util.CustomAlertDialog;

import adapter.DeleteReplayListener;
import adapter.NoopClickListener;

import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.user.fra.LiveRecordFragment;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;

import app.resources.ResourceProvider;

import app.pay.CommonUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LiveReplayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public Activity activity = null;
    /**
     * Volatile so a reference replaced on one thread is seen by the thread that binds rows; the
     * constructor starts it as an empty list.
     */
    public volatile List<VideoDataInfo> videoList = null;
    public AccountInfo accountInfo = null;
    public Handler handler = null;
    public LiveRecordFragment.RecordListener recordListener = null;
    /**
     * ME shows delete buttons, uses a 40dp footer and 0dp top padding on the first row; ANCHOR
     * uses 120dp and 18dp instead.
     */
    public PageType pageType = PageType.ME;
    /**
     * When true, the footer shows the load text instead of the progress bar.
     */
    public boolean noMoreData =false;
    public ReplayActionListener replayListener;

    /**
     * When set, this view itself becomes row 0 and adds one to the item count.
     */
    public View headerView;

    public LiveReplayAdapter(Activity activity) {
        this.activity = activity;
        this.videoList = new ArrayList<VideoDataInfo>();
        this.handler = AppHelper.getHandler(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        // View type 0 is only produced when headerView is set, and the header view is reused as
        // this holder's item view.
        if (headerView != null && viewType == 0) return new RecordViewHolder(headerView);
        if (viewType == 2) {
            View view = LayoutInflater.from(activity).inflate(
                    R.layout.fragment_live_record_progressbar, parent, false);
            return new LoadingViewHolder(view);
        }
        View view = LayoutInflater.from(activity).inflate(
                R.layout.item_live_record, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Videos plus one footer, plus one more with a header. Example: 10 videos with a header
        // gives 12 rows.
        int itemCount = headerView == null ? videoList.size() + 1 : videoList.size() + 2;
        return itemCount;
    }

    /**
     * Type 0 is the header at position 0, type 2 is the last position (the footer), and type 1 is
     * every replay row in between.
     */
    @Override
    public int getItemViewType(int position) {
        int i = 0;
        if (headerView == null){
            if (position == getItemCount() - 1){
                i = 2;
            } else {
                i = 1;
            }
        } else {
            if (position == 0){
                i = 0;
            } else if (position == getItemCount() - 1){
                i = 2;
            } else {
                i = 1;
            }
        }
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // The header is supplied ready-made and needs no binding.
        if (type == 0) return;
        if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder)holder;
            // A count of 1 means no header and no videos, so the footer shows nothing at all.
            if (getItemCount() == 1) {
                loadingViewHolder.loadText.setVisibility(View.GONE);
                loadingViewHolder.progressBar.setVisibility(View.GONE);
            } else {
                ViewGroup.LayoutParams linearParams = loadingViewHolder.container.getLayoutParams();
                // dpToPx converts the page-specific footer height before it is applied to the
                // container.
                linearParams.height = DensityUtil.dpToPx(pageType == PageType.ME ? 40 : 120);
                loadingViewHolder.container.setLayoutParams(linearParams);
                // The spinner shows only if more data may come and enough rows are present; the
                // thresholds count header and footer rows too. Example for ME without a header: 11
                // videos give 12 rows and show the spinner, while 10 videos give 11 rows and show
                // the text. ANCHOR needs at least 11 rows.
                if (!noMoreData && (pageType != PageType.ME || getItemCount() >= 12)&& (pageType != PageType.ANCHOR || getItemCount() >= 11)) {
                    loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    loadingViewHolder.progressBar.setVisibility(View.GONE);
                    loadingViewHolder.loadText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Layout position is shifted back by one when a header occupies row 0, giving the
            // videoList index.
            int pos = holder.getLayoutPosition();
            if (headerView != null) pos = pos-1;
            // The first replay row gets 0dp on ME and 18dp on ANCHOR; every later row gets 15dp.
            int paddingTop = pageType == PageType.ME ? (pos==0?0:15):(pos==0?18:15);
            ((RecordViewHolder)holder).layoutRoot.setPaddingRelative(0, DensityUtil.dpToPx(paddingTop),0,0);
            VideoDataInfo videoInfo = videoList.get(pos);
            ((RecordViewHolder)holder).videoInfo = videoInfo;
            ((RecordViewHolder)holder).captureImage.loadImageWithCallback(videoInfo.videoCapture,
                    R.drawable.bg_round_rect_img, null);

            ((RecordViewHolder)holder).layoutRoot.setTag(holder);
            ((RecordViewHolder)holder).layoutRoot.setOnClickListener(this);

            TextView textTime = ((RecordViewHolder)holder).timeText;
            long videoTime = videoInfo.videoLength;
            // videoLength is in seconds; for example 3725 gives 01:02:05. Hours are not wrapped,
            // so 90000 gives 25:00:00. Locale.US keeps the digits ASCII.
            long hour = videoTime / (60 * 60);
            long minute = (videoTime % (60 * 60)) / 60;
            long second = (videoTime % (60 * 60)) % 60;
            textTime.setText(String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second));
            TextView titleText = ((RecordViewHolder)holder).titleText;
            String title = videoInfo.title;
            String userId = accountInfo.uid;

            // A null or blank title is replaced with text built from the account uid and the
            // video_title string.
            if (title == null || title.trim().equals("")) {
                title = CommonUtils2.newBuilderWith(userId).append(ResourceProvider.getInstance().getString(R.string.video_title)).toString();
            }
            titleText.setText(title);
            TextView publishTime = ((RecordViewHolder)holder).publishTime;

            // videoTime is in seconds, hence the multiplication by 1000. The calendar-day checks
            // use the default time zone through Date's year, month and day getters, and dates
            // other than today or yesterday use dotDateFormat.
            long time = videoInfo.videoTime;
            long currentTime = System.currentTimeMillis();
            Date today = new Date(time*1000);
            Date now = new java.util.Date(currentTime);
            Date yesterday = new Date(currentTime - 24L * 60 * 60 * 1000);
            String strtime = "";
            if(today.getYear() == now.getYear() && today.getMonth() == now.getMonth() && today.getDate() == now.getDate()){
                strtime = ResourceProvider.getInstance().getString(com.app.livesdk.R.string.today);
            } else if(today.getYear() == yesterday.getYear() && today.getMonth() == yesterday.getMonth() && today.getDate() == yesterday.getDate()){
                strtime = ResourceProvider.getInstance().getString(com.app.livesdk.R.string.yesterday);
            } else {
                strtime = DateFormats.dotDateFormat.format(today);
            }
            publishTime.setText(strtime);
            TextView reviewCount = ((RecordViewHolder)holder).reviewCount;
            long count = videoInfo.watchNumber;
            reviewCount.setText(String.valueOf(count));
            // Any non-zero isPvt shows the paid icon.
            if (videoInfo.isPvt == 0) {
                ((RecordViewHolder) holder).paidIcon.setVisibility(View.GONE);
            } else {
                ((RecordViewHolder) holder).paidIcon.setVisibility(View.VISIBLE);
            }
            // isLimit 0 gives the replay label, icon and black title. Any other value gives the
            // expired label and gray title, and hides the paid icon even when isPvt set it
            // visible.
            if (videoInfo.isLimit == 0) {
                ((RecordViewHolder)holder).recordLabel.setText(R.string.replay);
                ((RecordViewHolder)holder).recordLabel.setBackgroundResource(R.drawable.bg_replay);
                ((RecordViewHolder)holder).iconView.setVisibility(View.VISIBLE);
                ((RecordViewHolder)holder).recordTime.setVisibility(View.GONE);
                ((RecordViewHolder)holder).titleText.setTextColor(Color.BLACK);

            } else {
                ((RecordViewHolder)holder).recordLabel.setText(R.string.record_expried);
                ((RecordViewHolder)holder).recordLabel.setBackgroundResource(R.drawable.gift_bag_red_dot_bg);
                ((RecordViewHolder)holder).iconView.setVisibility(View.GONE);
                ((RecordViewHolder)holder).recordTime.setVisibility(View.GONE);
                ((RecordViewHolder)holder).titleText.setTextColor(0xFFC0C0C0);
                ((RecordViewHolder)holder).paidIcon.setVisibility(View.GONE);
            }
            // Inner dividers are 0.5dp high, sit 15dp below the row and are inset 8dp at the
            // start. The last replay row gets a 30dp margin and no inset. The height set
            // afterwards overrides the 1dp given to the constructor.
            if (pos != videoList.size()-1) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dpToPx(1.0f));
                layoutParams.topMargin = DensityUtil.dpToPx(15.0f);
                layoutParams.height = DensityUtil.dpToPx(0.5f);
                layoutParams.setMarginStart(DensityUtil.dpToPx(8.0f));
                ((RecordViewHolder)holder).divider.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dpToPx(1.0f));
                layoutParams.topMargin = DensityUtil.dpToPx(30.0f);
                layoutParams.height = DensityUtil.dpToPx(0.5f);
                layoutParams.setMarginStart(0);
                ((RecordViewHolder)holder).divider.setLayoutParams(layoutParams);
            }

            if ( pageType == PageType.ME){
                ((RecordViewHolder)holder).deleteButton.setVisibility(View.VISIBLE);
                // The index is captured at bind time, so DeleteReplayListener gets the videoList
                // position the row had when it was bound.
                final int deletePosition = pos;
                ((RecordViewHolder)holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CustomAlertDialog.Builder(activity)
                                .setMessage(R.string.confirm_delete_video_text)
                                .setPositiveButton(R.string.yes, new DeleteReplayListener(LiveReplayAdapter.this, deletePosition))
                                .setNegativeButton(R.string.cancel, new NoopClickListener(LiveReplayAdapter.this))
                                .createAndShow(true);
                        new ContentValues();
                    }
                });
            } else {
                ((RecordViewHolder)holder).deleteButton.setVisibility(View.GONE);
            }


        }

    }

    @Override
    public void onClick(View v) {
        // Only the root of a replay row is handled; the holder comes from the tag set during
        // binding.
        if (v.getId() == R.id.layout_item_live_record) {
            RecordViewHolder holder = (RecordViewHolder)v.getTag();
            if (holder != null) {
                VideoDataInfo tvi = holder.videoInfo;
                if (tvi != null) {
                    // Only an isLimit of exactly 1 blocks playback with a toast; any other value
                    // goes to recordListener with a null bitmap.
                    if (tvi.isLimit == 1) {
                        ToastUtil.showToastRes(activity, R.string.replays_not_available,
                                1000);
                    } else if (recordListener != null) {
                        recordListener.onVideoBitmap(tvi, null);
                    }
                }
                if ( pageType == PageType.ANCHOR) {
                    new ContentValues();
                }
            }
        }
    }

    /**
     * Holds the footer's container, whose height is set per page type, plus its spinner and load
     * text.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ViewGroup container;
        public ProgressBar progressBar;
        public TextView loadText;

        public LoadingViewHolder(View view) {
            super(view);
            container = (ViewGroup) view.findViewById(R.id.bottom_view);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_live_reload);
            loadText = (TextView) view.findViewById(R.id.load_text);
        }

    }

    /**
     * Non-static because it compares its view with the adapter's headerView; for the header every
     * field stays null.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder {

        public LMCommonImageView captureImage;
        public TextView timeText;
        public TextView recordLabel;
        public TextView recordTime;
        public TextView titleText;
        public TextView reviewCount;
        public TextView publishTime;
        public TextView divider;
        public VideoDataInfo videoInfo;
        public BaseImageView deleteButton;
        public View layoutRoot;
        public LowMemImageView iconView;
        public BaseImageView paidIcon;

        public RecordViewHolder(View view) {
            super(view);
            if (headerView == view) return;
            layoutRoot = view.findViewById(R.id.layout_item_live_record);
            captureImage = (LMCommonImageView) view.findViewById(R.id.img_video_capture);
            timeText = (TextView) view.findViewById(R.id.txt_video_time);
            recordLabel = (TextView) view.findViewById(R.id.record_lable);
            recordTime = (TextView) view.findViewById(R.id.record_time);
            titleText = (TextView) view.findViewById(R.id.txt_title);
            reviewCount = (TextView) view.findViewById(R.id.txt_review_num);
            divider = (TextView) view.findViewById(R.id.divider);
            publishTime = (TextView) view.findViewById(R.id.txt_publish_time);
            deleteButton =  (BaseImageView) view.findViewById(R.id.img_delete);
            iconView = (LowMemImageView) view.findViewById(R.id.img_video_icon);
            paidIcon = (BaseImageView) view.findViewById(R.id.iv_live_record_paid);
        }
    }

    public enum PageType {
        ME,
        ANCHOR
    }
    public interface ReplayActionListener {

    }

}
