package testsupport;

import static org.junit.Assert.assertTrue;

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

    /** A list card's bound views as a user reads them: each laid out with room, inside the card's own bounds on the screen. */
    public static void assertInside(View card, View... views) {
        int[] c = new int[2];
        card.getLocationOnScreen(c);
        for (View view : views) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            assertTrue(view + " (" + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + ") not inside "
                    + card + " (" + c[0] + "," + c[1] + " " + card.getWidth() + "x" + card.getHeight() + ")",
                    Touch.hasRoom(view) && at[0] >= c[0] && at[1] >= c[1]
                    && at[0] + view.getWidth() <= c[0] + card.getWidth() && at[1] + view.getHeight() <= c[1] + card.getHeight());
        }
    }
}
