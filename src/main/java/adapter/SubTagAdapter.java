package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.listener2.ClickDispatcher;
import app.model4.SecondaryTag;
import app.model4.TagCategory;
import tags.TagChangeListener;

import com.app.live.uicommon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The secondary tags of one category, one chip each; a chosen tag shows selected and a tap
 * toggles it.
 */
public class SubTagAdapter extends BaseAdapter {
    public final TagChangeListener listener;
    public final Context context;
    public TagCategory category;
    public final List<SecondaryTag> tags = new ArrayList<>();

    public SubTagAdapter(TagChangeListener listener, Context context) {
        this.listener = listener;
        this.context = context;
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
        SecondaryTag tag = tags.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_tag_layout, null);
        }
        TextView tagText = (TextView) convertView.findViewById(R.id.tag_txt);
        View tagLayout = convertView.findViewById(R.id.layout_tag);
        tagText.setText(tag.name);
        tagLayout.setSelected(tag.selected);
        tagText.setSelected(tag.selected);
        convertView.setOnClickListener(new ClickDispatcher(this, tag, 10));
        return convertView;
    }
}
