package b.a.y.g.a;

import android.view.MotionEvent;
import android.view.View;

import com.app.dynamic.view.activity.DynamicDetailActivity;

/**
 * A touch on the pinned tabs of the feed detail page puts the comment input's keyboard down; the view still
 * gets the touch.
 */
public class Listenactivity implements View.OnTouchListener {
    public final DynamicDetailActivity activity;

    public Listenactivity(DynamicDetailActivity activity) {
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
