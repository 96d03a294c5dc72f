/*
 * Item-click listener for ShortPublishTagFra's tag list. A click only checks that the adapter
 * exists and has items, and changes nothing in either case.
 */
package app.live.listener;

import android.view.View;
import android.widget.AdapterView;

import com.app.live.activity.fragment.ShortPublishTagFra;

public class ShortPublishTagItemClickListener implements AdapterView.OnItemClickListener {

    public final ShortPublishTagFra fragment;

    public ShortPublishTagItemClickListener(ShortPublishTagFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (fragment.adapter != null && fragment.adapter.getCount() > 0) {
            // no action on item click
        }
    }
}
