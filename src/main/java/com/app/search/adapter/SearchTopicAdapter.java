/*
 * Shows topic search results as square tiles and opens the tapped topic's detail screen. Each tile
 * has a cover image and a name passed through SessionManager.ensureHashPrefix. A tap is first
 * debounced through one lastClickTime shared by all rows, and then the shared store is checked.
 * Next TopicDetailActivity is launched with the topic id and name, and a topic-page stats event is
 * reported.
 */
package com.app.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.topic.activity.TopicDetailActivity;
import com.app.view.FrescoImageWarpper;

import app.config3.GiftServiceHolder;
import app.config3.SharedHolder;
import app.callback.DensityUtil;
import app.jsbridge.AppNavigator;
import guide.SessionManager;
import model.TopicInfo;

import java.util.ArrayList;
import java.util.Objects;

public class SearchTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must stay non-null, because getItemCount reads its size directly.
     */
    public ArrayList<TopicInfo> topics;
    public Context context;

    /**
     * Updated before the launch, so a tap counts toward the debounce window even if the launch
     * then throws.
     */
    public long lastClickTime;

    /**
     * 108 dp, computed once when the class loads; the height equals the width, so tiles are
     * square.
     */
    public static final int ITEM_WIDTH = DensityUtil.dpToPx(108.0f);
    public static final int ITEM_HEIGHT = ITEM_WIDTH;

    public SearchTopicAdapter(Context context) {
        this.context = context;
        topics = new ArrayList<TopicInfo>();
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder == null || !(viewHolder instanceof TopicViewHolder)) {
            return;
        }
        if (topics == null || position >= topics.size()) {
            return;
        }
        TopicViewHolder holder = (TopicViewHolder) viewHolder;
        final TopicInfo topic = topics.get(position);
        // A null topic leaves the row unbound.
        if (topic == null) {
            return;
        }

        holder.cover.displayImage(topic.img, 0);
        // The detail screen gets the raw topicName, but the shown name passes through
        // SessionManager.ensureHashPrefix first.
        holder.name.setText(SessionManager.ensureHashPrefix(topic.topicName));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that falls within CommonsSDK's threshold of the last accepted tap is
                // ignored.
                if (CommonsSDK.isWithinThreshold(lastClickTime)) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                GiftServiceHolder store = SharedHolder.getInstance().store;
                // The cast throws ClassCastException if the store is not an AppNavigator, and
                // requireNonNull throws if it is null; the result is discarded.
                Objects.requireNonNull((AppNavigator) store);
                TopicDetailActivity.launch(context, topic.id, topic.topicName, (byte) 1);

                // Reported after the launch, with the topic id and the fixed codes 1 and 102.
                SessionManager.reportTopicPage(1,
                        102,
                        topic.id, "0", 0, 0, "0");
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_topic, viewGroup, false);
        TopicViewHolder viewHolder = new TopicViewHolder(view);
        return viewHolder;
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {

        public final FrescoImageWarpper cover;
        public final TextView name;

        public TopicViewHolder(View itemView) {
            super(itemView);
            cover = (FrescoImageWarpper) itemView.findViewById(R.id.cover_img);
            name = (TextView)itemView.findViewById(R.id.topic_name_tv);

            int width = ITEM_WIDTH;
            int height = ITEM_HEIGHT;

            // Missing params are replaced by WRAP_CONTENT ones and then overwritten with the fixed
            // square size.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if(layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.width = width;
            layoutParams.height  = height;
            itemView.setLayoutParams(layoutParams);
        }
    }
}
