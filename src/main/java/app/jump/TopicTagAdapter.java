/*
 * Backs a FlowTagLayout of topic tags. getView shows each topic's key with the hot icon hidden,
 * and selectTags re-selects topics given as parallel comma-separated id and name strings.
 * Selection works by finding the matching topic and clicking the layout child at the same index.
 * It therefore relies on the layout's children being laid out in the same order as topics.
 */
package app.jump;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.view.FlowTagLayout;
import com.app.view.LMCommonImageView;
import com.torrovex.video.chat.request.result.VideoTopicInfo;

import java.util.List;

public class TopicTagAdapter extends BaseAdapter {

    public Context context;
    public List<VideoTopicInfo> topics;
    public FlowTagLayout tagLayout;

    public TopicTagAdapter(Context context, List<VideoTopicInfo> topics, FlowTagLayout tagLayout){
        this.context = context;
        this.topics = topics;
        this.tagLayout = tagLayout;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared across calls, and left pointing at the holder of the last row bound.
     */
    public TopicViewHolder holder;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if(itemView == null){
            itemView = LayoutInflater.from(context).inflate(R.layout.layout_uplive_prepare_item_tag,null);
            holder = new TopicViewHolder(itemView);
            itemView.setTag(holder);
        }else{
            Object obj = itemView.getTag();
            if(obj instanceof TopicViewHolder){
                holder = (TopicViewHolder)obj;
            }
        }
        VideoTopicInfo topicInfo = topics.get(position);
        holder.hotIcon.setVisibility(View.GONE);
        holder.tagText.setText(topicInfo.topicKey);
        return itemView;
    }

    /**
     * Both strings must be non-empty and split into the same number of entries, for example
     * "3:17,3:20" with "#a,#b". Otherwise only the data refresh happens.
     */
    public void selectTags(String idText, String nameText){
        if(TextUtils.isEmpty(idText) || TextUtils.isEmpty(nameText)){
            notifyDataSetChanged();
            return;
        }

        notifyDataSetChanged();
        String idArray[] = idText.split(",");
        String nameArray[] = nameText.split(",");
        // String.split never returns null, so in effect this rejects mismatched counts or an input
        // such as a lone "," that splits into nothing.
        if(idArray == null || idArray.length <= 0 || nameArray == null || nameArray.length != idArray.length){
            return;
        }

        for(int i = 0; i < idArray.length; i++){
            VideoTopicInfo tmpTopic = new VideoTopicInfo();
            // Removes every hash, not just leading ones, so "#a#b" becomes "ab".
            tmpTopic.topicKey = nameArray[i].replace("#","");

            try{
                // each entry has the form "<primary tag id>:<tag id>", kept in flag and rank as TopicTagListRequest does
                String idPair = idArray[i];
                if(!TextUtils.isEmpty(idPair)){
                    String array[] = idPair.split(":");
                    // An entry without a colon sets flag and then fails on rank. The catch
                    // swallows the failure and leaves rank at its default.
                    tmpTopic.flag = Integer.parseInt(array[0]);
                    tmpTopic.rank = Integer.parseInt(array[1]);
                }
            }catch (Exception e){
            }

            int realIndex = -1;
            if(topics != null && i < topics.size()){
                // indexOf matches using VideoTopicInfo's equals, so that method decides which
                // fields count. The lookup is skipped once i reaches the topic count.
                realIndex = topics.indexOf(tmpTopic);
            }
            if(tagLayout != null && topics != null && realIndex < topics.size() && realIndex >= 0 && realIndex < tagLayout.getChildCount()){
                View child = tagLayout.getChildAt(realIndex);
                // Selects by simulating a click on the tag view at the matched index.
                child.performClick();
            }
        }
    }

    public static class TopicViewHolder {
        public View itemView;
        public TextView tagText;
        public LMCommonImageView hotIcon;
        public TopicViewHolder(View itemView){
            this.itemView = itemView;
            tagText = (TextView)itemView.findViewById(R.id.uplive_tag_text);
            hotIcon = (LMCommonImageView)itemView.findViewById(R.id.uplive_hot_tag);
        }
    }
}
