package com.lorbenix.lmdialogcomponent;

/**
 * The edge an edge dialog sits on, which is also the direction it is dragged away in: 1 top,
 * 2 bottom, 4 left, 8 right.
 */
public final class EdgeDirection {
    private EdgeDirection() {
    }

    /** Top or bottom: dragged up or down. */
    public static boolean isVertical(int direction) {
        return direction == 1 || direction == 2;
    }

    /** Left or right: dragged sideways. */
    public static boolean isHorizontal(int direction) {
        return direction == 4 || direction == 8;
    }

    /** Top or bottom, the edges that run across the screen, so the dialog takes the full width. */
    public static boolean isHorizontalEdge(int direction) {
        return isVertical(direction);
    }
}
