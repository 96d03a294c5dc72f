/*
 * Shows a list of tag strings as list items, styled by the mode chosen at construction. Modes 1
 * and 3 show editable tags with a cancel icon that opens a confirmation dialog. Other modes show
 * recommended tags. Tapping one reports it to the listener and then drops it from this adapter's
 * own list. The caller fills the public tags list. cancelTag is the shared removal path, and it
 * refreshes the list after each actual removal.
 */
package com.app.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.app.ui.dialog.BottomDialog;

import com.app.live.uicommon.R;

import java.util.ArrayList;
import java.util.List;

public class EditInterestsAdapter extends BaseAdapter {
    public List<String> tags = new ArrayList<String>(); // tag数据
    public Context context;
    public OnTagActionListener listener;
    // 1 and 3 show editable tags with a cancel icon, other modes show recommended tags
    public int mode = 1;

    public EditInterestsAdapter(Context ctx, int mode) {
        this.context = ctx;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Position comes from getCount, so it always falls within the current tags list.
        final String tagName = tags.get(position);
        final TagViewHolder holder;
        // A recycled row is reused only if it carries a TagViewHolder. Otherwise a new row is
        // inflated and its views are looked up once and cached in a new holder.
        if (convertView != null && convertView.getTag() instanceof TagViewHolder) {
            holder = (TagViewHolder) convertView.getTag();
        } else {
            holder = new TagViewHolder();
            // Mode 3 differs from mode 1 only in its layout. Every styling and click choice below
            // treats modes 1 and 3 the same.
            if (mode == 3) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_edit_guess_word_layout, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_edit_interest_layout, null);
            }
            holder.tagText = (TextView) convertView.findViewById(R.id.tag_txt);
            holder.cancelIcon = (ImageView) convertView.findViewById(R.id.tag_cancel);
            holder.tagBack = convertView.findViewById(R.id.tag_back);
            convertView.setTag(holder);
        }
        // The same mode test picks background, text color, icon visibility and click target. For
        // example, mode 2 gives the recommend background, the pressed text color, a hidden cancel
        // icon and a clickable text.
        int background;
        if (mode == 1 || mode == 3) {
            background = R.drawable.bg_edit_interest;
        } else {
            background = R.drawable.bg_edit_interest_recommend;
        }
        holder.tagBack.setBackgroundResource(background);
        int textColor;
        if (mode == 1 || mode == 3) {
            textColor = R.color.white_ff;
        } else {
            textColor = R.color.admin_text_color_pressed;
        }
        // The color resource id is resolved to an actual color value here, because setTextColor
        // expects a color and not a resource id.
        holder.tagText.setTextColor(context.getResources().getColor(textColor));
        holder.tagText.setText(tagName);
        int visibility;
        if (mode == 1 || mode == 3) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        holder.cancelIcon.setVisibility(visibility);
        if (mode == 1 || mode == 3) {
            // The name is stored on the view, and the click reads it back. A recycled row
            // therefore always acts on the tag it currently shows.
            holder.cancelIcon.setTag(tagName);
            holder.cancelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmCancelTag((String) v.getTag());
                }
            });
        } else {
            holder.tagText.setTag(tagName);
            holder.tagText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be set before a text tap in recommended modes. It is told
                    // first, and then the tag is removed so it disappears from the
                    // recommendations.
                    listener.onTagClick((String) v.getTag());
                    cancelTag((String) v.getTag());
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the three looked-up child views on the row's tag so rebinding skips findViewById.
     */
    public static class TagViewHolder {
        public ImageView cancelIcon;
        public TextView tagText;
        public View tagBack;
    }

    // Asks for confirmation before the tag is deleted
    private void confirmCancelTag(String tag) {
        BottomDialog.Builder builder = new BottomDialog.Builder(context);
        builder.setMessage(R.string.sure_to_delete_tag);
        builder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
        builder.setPositiveButton(R.string.ok, new ConfirmClickListener(this, tag));
        builder.show(true);
    }

    /**
     * List.remove(Object) drops only the first equal entry, so with a duplicate tag one copy stays
     * visible. An absent tag causes no refresh.
     */
    void cancelTag(String tag) {
        if (tags.contains(tag)) {
            tags.remove(tag);
            notifyDataSetChanged();
        }
    }

    /**
     * Receives taps on recommended tags (modes other than 1 and 3), with the tapped tag's text.
     */
    public interface OnTagActionListener {
        public void onTagClick(String tag);
    }
}
