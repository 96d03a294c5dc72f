/*
 * Holds one integer switch value.
 */
package app.live.offon;

public class OffonInfo {
    public int offon;

    public OffonInfo(String key, int offon) {
        this.offon = offon;
    }
}
