/*
 * Feeds the bottom icon grid from the public items list. getView inflates a cell only when no
 * recycled view is given, and it caches that cell's image and text views in an ItemHolder stored
 * as the view's tag.
 */
package app.letter.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.chatview.R;
import com.app.letter.view.chat.BottomIconItem;
import com.app.view.LowMemImageView;

import java.util.ArrayList;

/**
 * A list adapter for the bottom icon grid, with one BottomIconItem per cell.
 */
public class LetterChatBottomAdapter extends BaseAdapter {

    public Context context;
    /**
     * Callers fill this list directly. The grid sees changes only after notifyDataSetChanged is
     * called.
     */
    public ArrayList<BottomIconItem> items = new ArrayList<>();

    public LetterChatBottomAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items are inserted or removed.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BottomIconItem item = items.get(position);
        ItemHolder holder;
        // Inflating with a null parent ignores the parent's layout params. Recycled views reuse
        // the holder from their tag, so findViewById runs only once per cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.letter_chat_bottom_item_view, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // A null item leaves a recycled cell showing whatever it last displayed.
        if (item != null) {
            holder.icon.setImageResource(item.iconResId);
            holder.label.setText(item.text);
        }
        return convertView;
    }

    /**
     * Extends RecyclerView.ViewHolder only to hold the two views; here it is used by a
     * BaseAdapter.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public LowMemImageView icon;
        public TextView label;

        public ItemHolder(View itemView) {
            super(itemView);
            icon = (LowMemImageView) itemView.findViewById(R.id.img);
            label = (TextView) itemView.findViewById(R.id.tv);
        }
    }
}
