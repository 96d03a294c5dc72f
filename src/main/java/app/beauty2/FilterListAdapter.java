/*
 * Backs a list of filters: each BeautyFilter is rendered into a recycled FilterItemView, and the
 * view's status byte is chosen from the filter's enabled flag, the view's previous status and the
 * shared download manager's state. getItem and getItemId return fixed placeholders (null and 0),
 * so positions map onto the filters list only through getView.
 */
package app.beauty2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.filter.view.FilterItemView;

import app.download.DownloadManager;

import java.util.ArrayList;
import java.util.List;

public class FilterListAdapter extends BaseAdapter {

    public Context context;
    public List<BeautyFilter> filters = new ArrayList<>();
    public int selectedPosition;

    public FilterListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return filters.size();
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
        View view = convertView;
        if (view == null) {
            view = new FilterItemView(context);
        }
        BeautyFilter filter = filters.get(position);
        FilterItemView filterItemView = (FilterItemView) view;

        filterItemView.setupView(filter);

        // Status is resolved in order. Enabled filters get 5, and a view that last showed 5 resets
        // to 1. A downloaded source, or position 0, gets 1. A view at 4 keeps 4 only while its
        // source still has a download task, and a view at 3 keeps 3. Anything else gets 2.
        boolean assetsFilter = filter.enabled;
        if (assetsFilter) {
            filterItemView.setStatus((byte) 5);
        } else {
            // The view's previous status is read here, so a recycled view carries the status of
            // whichever filter it last showed into these checks.
            if (5 == filterItemView.getStatus()) {
                filterItemView.setStatus((byte) 1);
            } else {
                Context appContext = DownloadManager.context;
                DownloadManager downloadManager = DownloadManager.InstanceHolder.INSTANCE;
                if (downloadManager.isDownloaded(filter.source, "filterSrc", false) || position == 0) {
                    filterItemView.setStatus((byte) 1);
                } else {
                    if (4 == filterItemView.getStatus() && downloadManager.hasTask(filter.source)) {
                        filterItemView.setStatus((byte) 4);
                    } else {
                        if (3 == filterItemView.getStatus()) {
                            filterItemView.setStatus((byte) 3);
                        } else {
                            filterItemView.setStatus((byte) 2);
                        }
                    }
                }
            }
        }

        return view;
    }
}
