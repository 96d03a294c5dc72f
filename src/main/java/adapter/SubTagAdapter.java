package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.livecommon.R;

import java.util.ArrayList;
import java.util.List;

import app.model4.SecondaryTag;
import app.listener2.ClickDispatcher;
import app.model4.TagCategory;
import tags.TagChangeListener;

/**
 * The tags of one category in a FlowTagLayout: one text item (item_sub_tag_layout) per tag, shown
 * selected while the tag is chosen; a tap chooses or drops the tag on the tag page.
 */
public class SubTagAdapter extends BaseAdapter {

    public final TagChangeListener listener;
    public final Context context;
    public TagCategory category;
    public List<SecondaryTag> tags = new ArrayList<>();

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
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_sub_tag_layout, parent, false);
        TextView text = view.findViewById(R.id.tag_txt);
        final SecondaryTag tag = tags.get(position);
        text.setText(tag != null ? tag.name : "");
        view.setSelected(tag != null && tag.selected);
        // The tag page (ClickDispatcher's case 10) chooses or drops the tag, within its limit; the
        // text takes the tap, as the flow layout keeps the row's own click.
        text.setOnClickListener(new ClickDispatcher(this, tag, 10));
        return view;
    }
}
