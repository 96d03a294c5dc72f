/*
 * Shows each bonus receiver as a single TextView holding that user's name, reusing the recycled
 * row whenever it is already a TextView.
 */
package base.kit.feature.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.kit.feature.live.bonus.BonusInfo;

import java.util.List;

/** The rows of the bonus user list: each receiver's name. */
public class BonusUserAdapter extends BaseAdapter {
    public final Context context;
    public final List<BonusInfo.UserItem> items;

    public BonusUserAdapter(Context context, List<BonusInfo.UserItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows, so neither getItem nor getView is asked for a position.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows its row's place rather than the user.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any other kind of convertView is dropped and a new TextView is made.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(items.get(position).name);
        return view;
    }
}
