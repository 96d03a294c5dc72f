/*
 * Feeds a list view of sticker images: the caller sets items, and each row shows one item's image
 * URL in a LowMemImageView. Rows are recycled through a holder kept in the view's tag, so
 * inflation and view lookup happen only once per row view.
 */
package app.live.chartlet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.live.uicommon.R;
import com.app.view.LowMemImageView;

import app.live.callback.StickerListRequest;

import java.util.List;

public class ChartletAdapter extends BaseAdapter {

    public List<StickerListRequest.StickerItem> items;
    public Context context;
    
    public ChartletAdapter(Context context) {
        this.context = context;
    }
    
    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return null ==items ?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder2 {
        public LowMemImageView image;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder2 holder = null;
        // A new row is inflated and its image view cached in the tag, while a recycled row reuses
        // that holder, so every row view passed back here must have come from this method.
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.chartlet_list_item, null);
            holder.image = (LowMemImageView) convertView.findViewById(R.id.iv_chartlet);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        holder.image.loadImageWithCallback(items.get(position).imageUrl, R.drawable.charlet_transparent, null);
        return convertView;
    }

}
