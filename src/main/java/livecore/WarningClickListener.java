package livecore;

import android.view.View;

import com.app.live.activity.UpLiveActivity;

/**
 * Turns the upload warning guide to one of its two pages: page 0 shows the first layout, page 1
 * the second, and the matching page point is selected.
 */
public class WarningClickListener implements View.OnClickListener {
    public final UpLiveActivity activity;
    public final View warningView;
    public final View firstLayout;
    public final View secondLayout;
    public final View firstPoint;
    public final View secondPoint;
    public final int page;

    public WarningClickListener(UpLiveActivity activity, View warningView, View firstLayout, View secondLayout,
                                View firstPoint, View secondPoint, int page) {
        this.activity = activity;
        this.warningView = warningView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstPoint = firstPoint;
        this.secondPoint = secondPoint;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        boolean second = page == 1;
        firstLayout.setVisibility(second ? View.GONE : View.VISIBLE);
        secondLayout.setVisibility(second ? View.VISIBLE : View.GONE);
        firstPoint.setSelected(!second);
        secondPoint.setSelected(second);
    }
}
