package com.app.live.activity.uplivend.widget;

import android.graphics.Region;

/**
 * One axis of the RadarView: its value (0 to 100), the label drawn at the axis end with its
 * caption below, and the id reported when the label is tapped.
 */
public class RadarItem {
    public String label;
    public double value;
    public String subLabel;
    public int color;
    public int subColor;
    public float textSize;
    public float subTextSize;
    public int id;
    /** The tap area of the label, set once the view has laid the labels out. */
    public Region region;

    public RadarItem(String label, double value, String subLabel, int color, int subColor,
                     float textSize, float subTextSize, int id) {
        this.label = label;
        this.value = value;
        this.subLabel = subLabel;
        this.color = color;
        this.subColor = subColor;
        this.textSize = textSize;
        this.subTextSize = subTextSize;
        this.id = id;
    }
}
