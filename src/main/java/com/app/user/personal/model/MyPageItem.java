package com.app.user.personal.model;

/**
 * One cell of the "my page" grid: an icon and a name, or a divider row that spans the grid.
 * An entry with iconRes 0 keeps its cell empty.
 */
public class MyPageItem {
    public int iconRes;
    public String name;
    public boolean divider;
    public boolean redDot;

    public MyPageItem() {
    }

    public MyPageItem(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }

    public boolean isDivider() {
        return divider;
    }

    public boolean showRedDot() {
        return redDot;
    }
}
