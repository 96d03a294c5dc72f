package app.image.transition;

import android.view.View;

/**
 * A transition target backed by a view; the transitions animate the view or swap its drawable.
 */
public class ViewTarget implements Transition.TransitionTarget {
    public final View view;

    public ViewTarget(View view) {
        this.view = view;
    }
}
