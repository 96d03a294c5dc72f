/*
 * Binds the live room list that HomePageDataMgr holds for feed "82" into item cards and tracks one
 * selected room as a (vid, position) pair. The item count and every row are read from the data
 * manager on each call, so the adapter keeps no copy of the list. selectVideo records a new
 * selection and redraws the old and new rows. onDataChanged finds the selected vid again after the
 * list changes; if it is missing, it puts the remembered video back into the data manager at the
 * position that call returns. The fragment reads selectedItem.second to open the player pager.
 */
package com.torrovex.video.chat.recommend;

import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.livesdk.R;
import com.app.livesdk.databinding.ItemRecommendForYouBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.counter.VideoEntry;

import app.rendabex.dialog.ItemClickListener;

public class RecommendForYouAdapter extends AbsRecyclerViewAdapter
        implements HomePageDataMgr.Listener {

    /**
     * getItemCount reads the literal "82" rather than this field, so counts and rows agree only
     * while this stays "82".
     */
    public String channelId = "82";

    /**
     * An empty vid with position 0 means nothing is selected.
     */
    public Pair<String, Integer> selectedItem = Pair.create("", 0);

    /**
     * The last video passed to selectVideo, kept so it can be re-added when a refresh drops it.
     */
    public VideoDataInfo selectedVideo;

    public RecommendForYouAdapter() {
        this.selectedVideo = null;
    }

    @Override
    public void onDataChanged() {
        List<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.LIVE_ROOM,
                this.channelId);
        // Find where the selected room ended up in the refreshed list
        {
            // Rows are matched by the vid of their first video. If the selected vid is "a" and the
            // rows start with "x", "a", the selection moves to index 1.
            int index = 0;

            while (true) {
                if (index >= list.size() - 1) {
                    // No match clears the selection, which triggers the re-add below.
                    this.selectedItem = Pair.create("", 0);
                    break;
                }

                VideoEntry entry = list.get(index);

                ArrayList<VideoDataInfo> videos = entry.videos;
                if (videos != null && !videos.isEmpty() && entry.videos.get(0) != null && entry.videos.get(0).vid.equals(
                        this.selectedItem.first)) {
                    this.selectedItem = Pair.create(this.selectedItem.first, index);
                    break;
                }
                index++;
            }
        }
        if (TextUtils.isEmpty((CharSequence) this.selectedItem.first)) {
            VideoDataInfo video = this.selectedVideo;
            if (video != null) {
                // The selection takes the position the data manager gives the re-added video.
                int position = HomePageDataMgr.Holder.INSTANCE.addLiveRoomInfo(this.channelId, video);
                this.selectedItem = Pair.create(this.selectedVideo.vid, position);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns false for a null item or for the vid and position already selected, so callers can
     * skip work; otherwise it returns true.
     */
    public boolean selectVideo(VideoDataInfo item, int position) {
        if (item == null || (((String) this.selectedItem.first).equals(item.vid)
                && position == (Integer) this.selectedItem.second)) {
            return false;
        } else {
            // Captured before the overwrite so the old row can be redrawn as unselected.
            int previousPosition = (Integer) this.selectedItem.second;
            this.selectedVideo = item;
            this.selectedItem = Pair.create(item.vid, position);
            // A position of -1 skips the redraw for that row.
            if (previousPosition != -1) {
                this.notifyItemChanged(previousPosition);
            }

            if (position != -1) {
                this.notifyItemChanged(position);
            }

            return true;
        }
    }

    @Override
    public int getItemCount() {
        return HomePageDataMgr.Holder.INSTANCE.getLiveItemCount("82");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Rows without a data binding are left as they are.
        ItemRecommendForYouBinding binding = (ItemRecommendForYouBinding) DataBindingUtil.getBinding(holder.itemView);
        if (binding == null) {
            return;
        }
        List<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.LIVE_ROOM,
                this.channelId);
        if (list == null) {
            return;
        }
        VideoEntry entry = list.get(position);
        if (entry != null) {
            ArrayList<VideoDataInfo> videos = entry.videos;
            if (videos != null && !videos.isEmpty()) {
                VideoDataInfo info = entry.videos.get(0);
                if (info != null) {
                    // A row is highlighted only when both vid and position match, so the same room
                    // at another position stays unselected.
                    if (this.selectedItem.first.equals(info.vid) && this.selectedItem.second.intValue() == position) {
                        holder.itemView.setSelected(true);
                    } else {
                        holder.itemView.setSelected(false);
                    }
                    binding.backgroundImage.displayImage(info.videoCapture, 0);
                    binding.hotNumText.setText(String.format(Locale.US, "%d",
                            Integer.valueOf(info.useOnlineCount() ? info.onlineCount : info.watchNumber)));
                    binding.roomTitleText.setText(info.title);
                    binding.nicknameText.setText(info.userName);
                    VideoDataInfo.LabelInfo labelInfo = info.getHotLabel();
                    // The treasure box only shows for a valid hot label with lid "10009", type 3
                    // and a non-empty box image.
                    if (labelInfo != null && labelInfo.isValidType() && TextUtils.equals(labelInfo.lid, "10009")) {
                        if (labelInfo.type == 3) {
                            if (TextUtils.isEmpty(labelInfo.boxImg)) {
                                // 8 is View.GONE and 0 is View.VISIBLE.
                                binding.treasureBox.setVisibility(8);
                            } else {
                                binding.treasureBox.setVisibility(0);
                                binding.treasureBox.displayImage(labelInfo.boxImg, 0);
                            }
                        }
                    } else {
                        binding.treasureBox.setVisibility(8);
                    }
                    binding.getRoot().setOnClickListener(new ItemClickListener(this, info, position, 8));
                }
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType
    ) {
        // The binding is not kept; onBindViewHolder gets it back from the item view through
        // DataBindingUtil.getBinding.
        ItemRecommendForYouBinding itemView = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext())
                , R.layout.item_recommend_for_you, parent, false);
        return new ItemViewHolder(itemView.getRoot());
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
