/*
 * Mutable pair of a numeric code and its display label.
 */
package app.model3;

public class CodeLabel {

    public int code;
    public String label;

    public CodeLabel(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
