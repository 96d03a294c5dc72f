package tip;

import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tip bubble shown over an anchor view: d_2 kind 27 centres it above the anchor and, for a
 * one-line tip, gives tipText 12 dp top and bottom margins. A click on it does nothing
 * (ClickDispatcher kind 24).
 */
public class TipPopup extends PopupWindow {

    /** The marker constant the popup and view classes carry (d_2 reads it). */
    public static final int DEFAULT_OFFSET = 0;

    /** The tip's text line. */
    public TextView tipText;
}
