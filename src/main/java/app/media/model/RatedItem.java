/*
 * A label with a float rating, a selection flag and a score; equality compares only label and
 * rating.
 */
package app.media.model;

import android.text.TextUtils;

public class RatedItem {


    public String label = "";
    public float rating;
    public boolean selected = false;
    public int score;

    public boolean equals(Object o) {
        return o instanceof RatedItem && TextUtils.equals(this.label, ((RatedItem)o).label) && this.rating == ((RatedItem)o).rating;
    }

}
