/*
 * Plain public-field holder for a URL with its label and kind.
 */
package app.letter.model;

public class LinkInfo {
    public String url;
    public String label;
    public int kind;
}
