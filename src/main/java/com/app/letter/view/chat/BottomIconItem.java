package com.app.letter.view.chat;

/**
 * One cell of the keyboard's bottom tool grid: its icon, its label and the tool it opens (1
 * photos, 2 video recording, 3 hides the keyboard, 4 closes the game panel, 5 closes the more
 * grid).
 */
public class BottomIconItem {
    public int type;
    public int iconResId;
    public String text;
}
