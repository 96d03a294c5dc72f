/*
 * Mutable box for one double, set at construction and writable afterwards.
 */
package app.pelmenia.anim;

public class DoubleValueHolder {
    public double value;
    public DoubleValueHolder(double initialValue) {
        this.value = initialValue;
    }
}
