package com.app.dynamic.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppState;
import app.util2.PrefsStore;
import app.dynamic.listener2.ShareFragmentListener;
import app.dynamic.listener2.ShareSuccessCallback;
import helper.common.text.StringUtil;

import com.app.dynamic.view.fragment.DynamicShareFragment;
import com.app.live.activity.fragment.ShareFragmentHelper;
import com.app.live.uicommon.R;
import com.app.live.utils.ShareMgr;
import com.app.live.utils.ShareTargets;
import com.app.view.BaseImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Grid of share channels. A tap shares the fragment's content through the chosen channel.
 */
public class DynamicShareAdapter extends RecyclerView.Adapter {
    public ShareChannelListener listener;
    public List<ShareTargets.ShareTarget> shareItems = new ArrayList<>();

    public interface ShareChannelListener {
    }

    @Override
    public int getItemCount() {
        return this.shareItems.size();
    }

    public DynamicShareAdapter(ShareChannelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int paramInt) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.shareImage.setImageResource(this.shareItems.get(paramInt).iconRes);
        viewHolder.nameText.setText(this.shareItems.get(paramInt).nameRes);
        viewHolder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps that StringUtil.isFastClick reports as fast are ignored, so one share is
                // not started twice.
                if (StringUtil.isFastClick()) {
                    return;
                }
                if (listener != null) {
                    int channel = shareItems.get(paramInt).id;
                    // The listener must be a ShareFragmentListener, or this cast throws.
                    ShareFragmentListener fragmentListener = (ShareFragmentListener) DynamicShareAdapter.this.listener;
                    PrefsStore prefs = PrefsStore.getInstance(AppState.application);
                    // The chosen channel is saved and change listeners are notified before the
                    // share starts.
                    prefs.editor.putInt("last_share_channel", channel);
                    prefs.notifyChange("last_share_channel", channel);
                    // The share goes out as the ShareData the dynamic publish page shares a post with
                    // (shareVideo): the fragment's video info carries the feed id, the channel is the
                    // action, the page flag says where the share comes from, and the post's JSON rides
                    // as the share url.
                    ShareFragmentHelper.ShareData params = new ShareFragmentHelper.ShareData();
                    DynamicShareFragment fragment = fragmentListener.fragment;
                    params.videoInfo = fragment.mVideoInfo;
                    // The fixed values 228 for the share source and 34 for the page flag are sent
                    // with every share started from this grid.
                    params.shareSource = 228;
                    params.actionType = channel;
                    params.vidType = 0;
                    // This check comes after fragment.mVideoInfo has already been read, so a null
                    // fragment has already thrown by this point.
                    Objects.requireNonNull(fragment);
                    params.shareFlag = 34;
                    DynamicShareFragment shareFragment = fragmentListener.fragment;
                    // channels 114 and 121 share the alternative content
                    if (channel != 114 && channel != 121) {
                        params.text = shareFragment.mShareText;
                    } else {
                        params.text = shareFragment.mGroupShareText;
                    }
                    params.shareUrl = shareFragment.mShareJson;
                    ShareMgr shareMgr = shareFragment.shareMgr;
                    shareMgr.forceDirect = true;
                    // Only channel 114 gets a success callback and skips onShareChannel here.
                    // Every other channel gets onShareChannel right after shareVideo() is called.
                    if (channel == 114) {
                        shareMgr.shareCallback = new ShareSuccessCallback(fragmentListener, channel);
                        shareMgr.shareVideo(params);
                    } else {
                        shareMgr.shareVideo(params);
                        fragmentListener.fragment.onShareChannel(channel);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_share, null));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public BaseImageView shareImage;
        public TextView nameText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.shareImage = (BaseImageView) itemView.findViewById(R.id.img_share);
            this.nameText = (TextView) itemView.findViewById(R.id.txt_name);
        }
    }
}
