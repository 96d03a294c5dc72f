package floatview;

import android.app.Activity;
import android.widget.FrameLayout;

import com.app.view.floating.FloatingMagnetView;

import java.lang.ref.WeakReference;

/**
 * The floating player window: its magnet view and whether that view is in a content frame. The
 * content frame of the activity in front is kept weakly, so the activity can still be collected.
 */
public class FloatViewHolder implements FloatingViewHandle {

    public static WeakReference<FrameLayout> containerRef = new WeakReference<>(null);

    public FloatingMagnetView floatView;
    public boolean attached = false;

    /** The activity's content frame (android.R.id.content), which the floating view is added to. */
    public static FrameLayout getContentView(Activity activity) {
        if (activity == null) {
            return null;
        }
        return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public FrameLayout getContainer() {
        return containerRef.get();
    }
}
