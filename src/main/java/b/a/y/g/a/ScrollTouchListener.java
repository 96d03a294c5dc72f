package b.a.y.g.a;

import android.view.MotionEvent;
import android.view.View;

import com.app.dynamic.view.activity.DynamicDetailActivity;

/**
 * A touch on the page's scroll view of the feed detail page puts the comment input's keyboard down; the view still
 * gets the touch.
 */
public class ScrollTouchListener implements View.OnTouchListener {
    public final DynamicDetailActivity activity;

    public ScrollTouchListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && activity.bottomLayout != null) {
            activity.bottomLayout.collapseInput();
        }
        return false;
    }
}
