/*
 * Adapter for the topic list screen. Its items list mixes String entries, which are header image
 * URLs, with TopicInfo entries, which are topic rows. View type 1 means a String, and any other
 * object gets type 2. Header rows load an image, falling back to a default path on the base URL.
 * Topic rows show cover, title, description, live count and up to three overlapping avatars. A row
 * click opens TopicDetailActivity and reports the event using the hosting TopicItemListActivity's
 * origin code.
 */
package com.app.user.topic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.global.StringUtils;

import com.app.live.uicommon.R;
import com.app.user.topic.activity.TopicDetailActivity;
import com.app.user.topic.activity.TopicItemListActivity;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.app.view.RoundedImageStyle;
import com.app.view.ServerFrescoImage;

import java.util.ArrayList;
import java.util.List;

import app.resources.ResourceProvider;
import guide.SessionManager;
import model.TopicInfo;

public class TopicItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;

    public TopicItemListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds both header URLs and TopicInfo rows. Objects of any other type get the item view but
     * bind nothing.
     */
    public List<Object> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= 0 && position < items.size()) {
            if (items.get(position) instanceof String) {
                return 1;
            } else {
                return 2;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && position >= 0 && position < items.size()) {
            if (holder instanceof TopicHeaderViewHolder) {
                TopicHeaderViewHolder headHolder = (TopicHeaderViewHolder) holder;
                Object item = items.get(position);
                if (item != null && item instanceof String) {
                    String headUrl = (String) item;
                    // An empty or null URL falls back to a default header image path appended to
                    // the base URL.
                    if (!TextUtils.isEmpty(headUrl)) {
                        headHolder.headerImage.loadImageWithCallback(headUrl, R.drawable.topic_logo_default, null);
                    } else {
                        StringBuilder stringBuilder = new StringBuilder();
                        headHolder.headerImage.loadImageWithCallback(StringUtils.appendBaseUrl(stringBuilder, "/liveglb/live/cloudres/topic_header_default_2.jpg"), R.drawable.topic_logo_default, null);
                    }
                }
            } else if (holder instanceof TopicItemViewHolder) {
                TopicItemViewHolder itemHolder = (TopicItemViewHolder) holder;
                Object item = items.get(position);
                if (item != null && item instanceof TopicInfo) {

                    TopicInfo topicInfo = (TopicInfo) item;

                    itemHolder.coverImage.displayImage(topicInfo.img, R.drawable.topic_logo_default);
                    String desc = "";
                    if (!TextUtils.isEmpty(topicInfo.desc)) {
                        desc = topicInfo.desc;
                    }

                    itemHolder.titleView.setText(SessionManager.ensureHashPrefix(topicInfo.topicName));
                    itemHolder.descView.setText(desc);

                    // A count of 0 clears the text, so a recycled row does not keep an older
                    // topic's count.
                    if (topicInfo.num != 0) {
                        itemHolder.liveNumView.setText(ResourceProvider.getInstance().getString(R.string.topic_live_num, topicInfo.num));
                    } else {
                        itemHolder.liveNumView.setText("");
                    }

                    List<String> userAvatars = topicInfo.smallCovers;
                    // The avatar count is capped at three. For example, five covers give three
                    // avatars and two give two. smallCovers must not be null.
                    int avatarNum = userAvatars.size() < 3 ? userAvatars.size() : 3;
                    // Clears the avatars from the holder's previous bind, since holders are
                    // recycled and new views would otherwise pile up.
                    itemHolder.userLayout.removeAllViews();
                    for (int i = 0; i < avatarNum; i++) {
                        RoundedImageStyle imageStyle = new RoundedImageStyle(context);
                        imageStyle.round = true;
                        LMCommonImageView imageView = new LMCommonImageView(imageStyle.context, null);
                        imageView.setImageData(imageStyle);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(26), DensityUtil.dpToPx(26));
                        if (i != 0) {
                            // Every avatar after the first overlaps its left neighbour by 9dp.
                            // Three 26dp avatars therefore span 26 + 17 + 17 = 60dp.
                            params.setMarginStart(-DensityUtil.dpToPx(9f));
                        }
                        imageView.setLayoutParams(params);
                        imageView.setPaddingRadius(1, Color.parseColor("#FFFFFFFF"));
                        imageView.loadUrl(userAvatars.get(i), R.drawable.default_icon, null);
                        itemHolder.userLayout.addView(imageView);
                    }

                    itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TopicDetailActivity.start(context, topicInfo.id, topicInfo.topicName, (byte) 3);

                            // The cast requires this adapter's context to be a
                            // TopicItemListActivity. Any other context throws ClassCastException
                            // on click.
                            SessionManager.reportTopicPage(3, 303, topicInfo.id, "0", 0,
                                    ((TopicItemListActivity) context).getFromType(), "0");
                        }
                    });
                }
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 1 gets the header layout. Any other value, including the base default, gets a
        // topic row.
        if (viewType == 1) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_topic_list_header, parent, false);
            return new TopicHeaderViewHolder(inflate);
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_topic_list_item, parent, false);
        return new TopicItemViewHolder(inflate);
    }

    public static class TopicItemViewHolder extends RecyclerView.ViewHolder {
        public final ServerFrescoImage coverImage;
        public final TextView titleView;
        public final TextView descView;
        public final TextView liveNumView;
        public final LinearLayout userLayout;

        public TopicItemViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.topic_img);
            titleView = itemView.findViewById(R.id.topic_title);
            descView = itemView.findViewById(R.id.topic_desc);
            liveNumView = itemView.findViewById(R.id.topic_living_num);
            userLayout = itemView.findViewById(R.id.topic_living_user_layout);
        }
    }

    public static class TopicHeaderViewHolder extends RecyclerView.ViewHolder {
        public final LowMemImageView headerImage;

        public TopicHeaderViewHolder(View itemView) {
            super(itemView);
            headerImage = itemView.findViewById(R.id.topic_header_img);
        }
    }
}
