/*
 * Shows one tag's videos as grid cells and starts playback when a cell is tapped. Each cell
 * displays the first video of its VideoEntry: the heat counter, the cover, the title and,
 * depending on type, a tag label. The owner assigns items directly, and getItemCount reports 0
 * until it does. A click handler reads the VideoDataInfo stored in the holder at bind time and
 * reaches the owning fragment through host. It then opens the video player and reports a stat
 * event.
 */
package com.app.search.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.counter.VideoEntry;
import app.jsbridge.StatReporter;
import app.letter.listener2.LetterViewUtils;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.user.VideoListDownloader;
import com.app.view.LowMemImageView;

import java.util.ArrayList;

public class SearchTagDataAdapter extends RecyclerView.Adapter {

    /**
     * Null until the owner assigns it, so no cells are bound before then. The fragment assigns its
     * own list here, so the fragment and the adapter see the same entries.
     */
    public ArrayList<VideoEntry> items;
    /**
     * Only 0 shows the tag label in each cell; any other value hides it.
     */
    public int type;
    public Activity activity;
    /**
     * Must be a SearchTagFragmentHost, because the click handler casts it to reach the fragment.
     */
    public SearchTagDataAdapter.SearchTagAdapterHost host;

    public SearchTagDataAdapter(int t, Activity c, SearchTagDataAdapter.SearchTagAdapterHost h) {
        this.type = t;
        this.activity = c;
        this.host = h;
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHoder viewHoder = (ViewHoder) holder;
        VideoEntry user = items.get(position);
        // Only the first video of an entry is shown, and entries without videos are not bound.
        if (user.videos != null && user.videos.size() > 0) {
            VideoDataInfo videoDataInfo = user.videos.get(0);
            LetterViewUtils.appendAndSetText(new StringBuilder(), videoDataInfo.heat, "", viewHoder.hotNum);
            // A heat of 0 hides the counter instead of showing zero.
            viewHoder.hotNum.setVisibility(videoDataInfo.heat == 0 ? View.GONE : View.VISIBLE);
            viewHoder.cover.loadImageWithCallback(videoDataInfo.userFace, 0, null);
            viewHoder.name.setText(videoDataInfo.title);
            if (this.type == 0) {
                viewHoder.icon.setText(videoDataInfo.tagName);
                viewHoder.icon.setVisibility(View.VISIBLE);
            } else {
                viewHoder.icon.setVisibility(View.GONE);
            }
            // Stored so that a tap on this holder opens the video it was last bound to.
            viewHoder.videoInfo = videoDataInfo;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_data, parent, false);
        return new ViewHoder(view);
    }

    public interface SearchTagAdapterHost {

    }

    public class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public LowMemImageView cover;
        public TextView hotNum;
        public TextView name;
        public final TextView icon;
        public VideoDataInfo videoInfo;

        public ViewHoder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_user_cover);
            hotNum = itemView.findViewById(R.id.tv_hot_num);
            name = itemView.findViewById(R.id.tv_search_cover_name);
            icon = itemView.findViewById(R.id.tv_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == itemView) {
                // Taps are ignored while the activity is finishing or destroyed, or when no host
                // is set.
                if (activity != null && !activity.isFinishing()
                        && !activity.isDestroyed() && host != null) {
                    SearchTagFragmentHost fragmentHost = (SearchTagFragmentHost) host;
                    // A holder that was never bound has no videoInfo, so its taps do nothing.
                    if (videoInfo != null) {
                        // The player is started from the fragment's activity, with the fragment's
                        // tagId plus 901 among its arguments. The stat event is reported only
                        // after this call.
                        LiveVideoPlayerFragment.startVideoPlayer(fragmentHost.fragment.getActivity(), videoInfo, new VideoListDownloader(), null, 49, -1, fragmentHost.fragment.tagId + 901, 9);
                        StatReporter.reportEvent(videoInfo.userId, videoInfo.subtitleA, videoInfo.subtitleB, "SearchTagDataFragment", 2, true);
                    }
                }
            }
        }
    }
}
