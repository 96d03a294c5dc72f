/*
 * Applies the answer to the live-details request to an UpLiveDetailsDialog by writing straight
 * into that dialog's public fields and views. On success it stores the stats, fills the four
 * counters and the gifter count, hands the gifter list to the adapter, switches between list and
 * placeholder, starts a one-second ticker and reports act 1. Any other answer shows a zero gifter
 * count and the placeholder.
 */
package com.torrovex.video.chat.livedetails;

import android.annotation.SuppressLint;
import android.view.View;

import app.api.ResultCallback;
import app.live.details.CountdownTicker;
import app.live.details.LiveDetailsData;
import app.resources.ResourceProvider;

import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;

public class DetailsResultCallback implements ResultCallback {
    /**
     * Target dialog whose views are written here; the request is only sent from the dialog's
     * onCreate after those views are bound, so they are set by the time a result arrives.
     */
    public final UpLiveDetailsDialog dialog;

    public DetailsResultCallback(UpLiveDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(final int code, final Object data) {
        // The work goes through the dialog's main-looper handler so view updates run on the UI
        // thread whatever thread delivers the result, and dismiss can drop it if it is still
        // pending.
        this.dialog.mainHandler.post(new Runnable() {
            @Override
            @SuppressLint({"StringFormatMatches"})
            public void run() {
                // Only code 1 carrying a LiveDetailsData counts as success; another code, null
                // data or another type goes to the fallback below.
                if (code == 1 && data != null && (data instanceof LiveDetailsData)) {
                    dialog.stats = (LiveDetailsData) data;
                    dialog.diamondText.setText("" + CommonsSDK.formatCount(dialog.stats.diamonds));
                    dialog.starsText.setText("" + CommonsSDK.formatCount(dialog.stats.stars));
                    dialog.loveText.setText("" + CommonsSDK.formatCount(dialog.stats.praises));
                    dialog.funsText.setText("" + CommonsSDK.formatCount(dialog.stats.fans));
                    dialog.liveTime = dialog.stats.liveTime;
                    // The count comes from the list size, e.g. three gifters put "3" into the
                    // gifter-number string.
                    dialog.giftNumText.setText("" + ResourceProvider.getInstance()
                                    .formatString(R.string.uplivedetails_gifternum, "" + dialog.stats.gifters.size()));

                    // The adapter takes the same list object rather than a copy, then rebinds all
                    // rows.
                    dialog.giftAdapter.gifts = dialog.stats.gifters;
                    dialog.giftAdapter.notifyDataSetChanged();
                    // An empty gifter list shows the placeholder image and hides the list;
                    // otherwise the reverse.
                    if (dialog.stats.gifters.size() <= 0) {
                        dialog.emptyImage.setVisibility(View.VISIBLE);
                        dialog.giftRecyclerView.setVisibility(View.GONE);
                    } else {
                        dialog.emptyImage.setVisibility(View.GONE);
                        dialog.giftRecyclerView.setVisibility(View.VISIBLE);
                    }

                    // Posted on the shared handler, so the removeCallbacksAndMessages call in
                    // dismiss cancels it.
                    dialog.mainHandler.postDelayed(new CountdownTicker(dialog), 1000L);
                    dialog.reportStats(1, "", 0);
                    return;
                }
                // The list's visibility is left as it was; only the count and the placeholder
                // change.
                dialog.giftNumText.setText("" + ResourceProvider.getInstance()
                                .formatString(R.string.uplivedetails_gifternum, "0"));
                dialog.emptyImage.setVisibility(View.VISIBLE);
            }
        });
    }
}
