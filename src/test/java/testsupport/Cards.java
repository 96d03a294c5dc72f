package testsupport;

import static org.junit.Assert.assertTrue;

import android.view.View;

/** A list card's bound views as a user reads them: each laid out with room, inside the card's own bounds. */
public final class Cards {
    private Cards() {
    }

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
