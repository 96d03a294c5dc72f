/*
 * Mutable pair of a page number, starting at 1, and text, starting empty.
 */
package app.live.ui;

public class PageState {
    public int page = 1;
    public String text = "";

}
