package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.livecommon.R;
import app.listener2.ClickDispatcher;
import com.app.user.tag.TagSaveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen tags in a FlowTagLayout: one text item (item_sub_tag_layout) per TagSaveInfo, showing
 * its name; a tap drops it.
 */
public class TagSaveAdapter extends BaseAdapter {

    /** The screen the chosen tags belong to. */
    public interface TagSelectListener {
    }

    public final Context context;
    public final TagSelectListener callback;
    public List<TagSaveInfo> tags = new ArrayList<>();

    public TagSaveAdapter(Context context, TagSelectListener listener) {
        this.context = context;
        this.callback = listener;
    }

    /**
     * Shows the given list itself (the tag page adds to and removes from it, then redraws); null
     * shows none.
     */
    public void setTags(List<TagSaveInfo> list) {
        tags = list != null ? list : new ArrayList<TagSaveInfo>();
        notifyDataSetChanged();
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
        TagSaveInfo info = tags.get(position);
        text.setText(info != null ? info.tagName : "");
        // A tap drops the tag (ClickDispatcher's case 11).
        text.setOnClickListener(new ClickDispatcher(this, info, 11));
        return view;
    }
}
