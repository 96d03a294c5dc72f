/*
 * Mutable holder for either an index, defaulting to -1, or an enabled flag.
 */
package app.holder2;

public class IndexFlag {
    public int index = -1;
    public boolean enabled = false;

    public IndexFlag(int index) {
        this.index = index;
    }

    public IndexFlag(boolean z) {
        this.enabled = z;
    }
}
