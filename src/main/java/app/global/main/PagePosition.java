package app.global.main;

/**
 * Mutable holder for one int position, given at construction.
 */
public class PagePosition {
    public int position;

    public PagePosition(int position) {
        this.position = position;
    }
}
