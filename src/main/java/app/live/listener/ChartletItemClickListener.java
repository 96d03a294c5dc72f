/*
 * Handles taps on chartlet grid items. The tapped item's imageUrl and index are read from
 * chartletAdapter, and the fragment held in chartletTask.items is finished. The host
 * VideoEditActivity then shows a loading dialog while CommonsSDK loads the image into an
 * ImageLoadCallback built from the task, the URL and the index.
 */
package app.live.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.app.live.activity.VideoEditActivity;
import com.app.live.activity.fragment.ChartletFragment;
import com.app.live.utils.CommonsSDK;

import app.audio.ImageLoadCallback;

public class ChartletItemClickListener implements AdapterView.OnItemClickListener {

    public final ChartletFragment fragment;

    public ChartletItemClickListener(ChartletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (fragment.chartletTask == null)
            return;
        String s = fragment.chartletAdapter.items.get(i).imageUrl;
        int chartletId = fragment.chartletAdapter.items.get(i).index;
        // Items with an empty or null URL are ignored before anything is finished or shown.
        if (TextUtils.isEmpty(s))
            return;
        ChartletFragment chartletfragment = (ChartletFragment) fragment.chartletTask.items;
        if (chartletfragment != null) {
            chartletfragment.finish();
            VideoEditActivity videoeditactivity = (VideoEditActivity) fragment.chartletTask.host;
            if (videoeditactivity != null) {
                videoeditactivity.showLoadingDialog();
                CommonsSDK.loadImageDefault(s, new ImageLoadCallback(fragment.chartletTask, s, chartletId));
            }
        }
    }
}
