/*
 * Feeds a list of action items to an AdapterView, showing each item's title without its leading
 * hash marks next to its count. The tags list is public, starts empty and is never filled by the
 * adapter itself. Rows are inflated once and then reused through a view holder stored in the
 * view's tag.
 */
package app.jump;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.context.AppState;
import com.app.live.uicommon.R;
import app.shortvideo.ActionListRequest;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter2 extends BaseAdapter {
    public static class TagViewHolder {
        public TextView tagText;
        public TextView shotNum;
    }

    public Context context;
    public List<ActionListRequest.ActionItem> tags = new ArrayList<>();

    public TagAdapter2(Context co) {
        context = co;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TagViewHolder holder;
        if(convertView == null){
            // Inflates through the application context with no parent, so the layout params of the
            // row's root are not applied.
            view = LayoutInflater.from(AppState.application).inflate(R.layout.publish_tag_list, null);
            holder = new TagViewHolder();
            holder.tagText = (TextView) view.findViewById(R.id.video_tag);
            holder.shotNum = (TextView) view.findViewById(R.id.video_shot_num);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (TagViewHolder) view.getTag();
        }

        ActionListRequest.ActionItem item = tags.get(position);
        String tag = item.title;
        // Removes every leading hash one at a time, so "##dance" becomes "dance". Hashes later in
        // the title stay.
        while(tag.startsWith("#")){
            tag = tag.replaceFirst("#","");
        }
        holder.tagText.setText(tag);
        holder.shotNum.setText(item.count);

        return view;
    }

}
