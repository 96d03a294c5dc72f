package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.listener2.ClickDispatcher;

import com.app.live.uicommon.R;
import com.app.user.tag.TagSaveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The interest tags a user has chosen, one chip each. With a callback the chips show a cancel icon
 * that takes the tag off the choice; without one they are only shown.
 */
public class TagSaveAdapter extends BaseAdapter {
    public final Context context;
    public final TagSelectListener callback;
    public List<TagSaveInfo> tags = new ArrayList<>();

    public TagSaveAdapter(Context context, TagSelectListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The list is kept, not copied, so changes the caller makes show after notifyDataSetChanged.
     */
    public void setTags(List<TagSaveInfo> tags) {
        this.tags = tags != null ? tags : new ArrayList<TagSaveInfo>();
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
        TagSaveInfo tag = tags.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_edit_interest_layout, null);
        }
        TextView tagText = (TextView) convertView.findViewById(R.id.tag_txt);
        ImageView cancelIcon = (ImageView) convertView.findViewById(R.id.tag_cancel);
        tagText.setText(tag.tagName);
        if (callback != null) {
            cancelIcon.setVisibility(View.VISIBLE);
            cancelIcon.setOnClickListener(new ClickDispatcher(this, tag, 11));
        } else {
            cancelIcon.setVisibility(View.GONE);
            cancelIcon.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * The screen that owns the chosen tags.
     */
    public interface TagSelectListener {
    }
}
