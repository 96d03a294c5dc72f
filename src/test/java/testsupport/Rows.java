package testsupport;

import android.view.View;

/** A list's row as a phone shows it: what the row binds lies inside it, with room to be seen. */
public final class Rows {
    private Rows() {
    }

    /** Whether the view is shown at 12 dp or more each way (a mark, a badge, an avatar), laid out wholly inside the
     * row (a spinning light is measured by its layout, not its turn). */
    public static boolean inside(View view, View row) {
        int left = 0;
        int top = 0;
        for (View v = view; v != row; v = (View) v.getParent()) {
            left += v.getLeft();
            top += v.getTop();
        }
        float least = 12 * view.getResources().getDisplayMetrics().density;
        return Touch.hasRoom(view) && view.getWidth() >= least && view.getHeight() >= least && left >= 0 && top >= 0
                && left + view.getWidth() <= row.getWidth() && top + view.getHeight() <= row.getHeight();
    }
}
