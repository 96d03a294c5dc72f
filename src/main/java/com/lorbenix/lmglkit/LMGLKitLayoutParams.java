/*
 * Plain mutable holder for an object's layout: a canvas rectangle and a window rectangle with a
 * value and a type per edge, plus position, anchor, scale, blend, rotation, alpha, mirroring,
 * visibility and a packed background color. The int constants are the type codes these fields
 * take, and an instance is passed to LMGLKitObjectHelper's getLayoutParams and setLayoutParams.
 * The setters only copy their arguments into the public fields and check no ranges.
 */
package com.lorbenix.lmglkit;

public class LMGLKitLayoutParams {

    public static final int LMGL_KIT_LAYOUT_POSITION_TYPE_NONE = 0;
    public static final int LMGL_KIT_LAYOUT_POSITION_TYPE_CUSTOM_PIXEL = 1;
    public static final int LMGL_KIT_LAYOUT_POSITION_TYPE_SCREEN_RATIO = 2;
    public static final int LMGL_KIT_LAYOUT_POSITION_TYPE_SCREEN_START = 3;
    public static final int LMGL_KIT_LAYOUT_POSITION_TYPE_SCREEN_CENTER = 4;
    public static final int LMGL_KIT_LAYOUT_POSITION_TYPE_SCREEN_END = 5;
    /**
     * Each MAX is one past the last named value of its group, e.g. position types run 0 to 5 and
     * MAX is 6.
     */
    public static final int LMGL_KIT_LAYOUT_POSITION_TYPE_MAX = 6;

    public static final int LMGL_KIT_LAYOUT_ANCHOR_TYPE_NONE = 0;
    public static final int LMGL_KIT_LAYOUT_ANCHOR_TYPE_LEFTTOP = 1;
    public static final int LMGL_KIT_LAYOUT_ANCHOR_TYPE_TOP = 2;
    public static final int LMGL_KIT_LAYOUT_ANCHOR_TYPE_RIGHTTOP = 3;
    public static final int LMGL_KIT_LAYOUT_ANCHOR_TYPE_LEFT = 4;
    public static final int LMGL_KIT_LAYOUT_ANCHOR_TYPE_CENTER = 5;
    public static final int LMGL_KIT_LAYOUT_ANCHOR_TYPE_RIGHT = 6;
    public static final int LMGL_KIT_LAYOUT_ANCHOR_TYPE_LEFTBOTTOM = 7;
    public static final int LMGL_KIT_LAYOUT_ANCHOR_TYPE_BOTTOM = 8;
    public static final int LMGL_KIT_LAYOUT_ANCHOR_TYPE_RIGHTBOTTOM = 9;
    public static final int LMGL_KIT_LAYOUT_ANCHOR_TYPE_MAX = 10;

    public static final int LMGL_KIT_LAYOUT_SCALE_TYPE_NONE = 0;
    public static final int LMGL_KIT_LAYOUT_SCALE_TYPE_ORIGIN_SIZE = 1;
    public static final int LMGL_KIT_LAYOUT_SCALE_TYPE_SCREEN_RATIO = 2;
    public static final int LMGL_KIT_LAYOUT_SCALE_TYPE_SCREEN_FULL = 3;
    public static final int LMGL_KIT_LAYOUT_SCALE_TYPE_SCREEN_WIDTH = 4;
    public static final int LMGL_KIT_LAYOUT_SCALE_TYPE_SCREEN_HEIGHT = 5;
    public static final int LMGL_KIT_LAYOUT_SCALE_TYPE_SCREEN_INSIDE = 6;
    public static final int LMGL_KIT_LAYOUT_SCALE_TYPE_SCREEN_OUTSIDE = 7;
    public static final int LMGL_KIT_LAYOUT_SCALE_TYPE_MAX = 8;

    /**
     * NONE is -1 in this group, so an int field holding 0 reads as DEFAULT rather than NONE.
     */
    public static final int LMGL_KIT_CANVAS_RECT_TYPE_NONE = -1;
    public static final int LMGL_KIT_CANVAS_RECT_TYPE_DEFAULT = 0;
    public static final int LMGL_KIT_CANVAS_RECT_TYPE_PIXEL = 1;
    public static final int LMGL_KIT_CANVAS_RECT_TYPE_RATIO = 2;
    public static final int LMGL_KIT_CANVAS_RECT_TYPE_ASPECT = 3;
    public static final int LMGL_KIT_CANVAS_RECT_TYPE_MAX = 4;

    /**
     * None of the setters below change these two flags; a caller who fills custom canvas or window
     * values sets them itself.
     */
    public boolean is_custom_canvas = false;
    public boolean is_custom_window = false;

    public float canvas_left_value = 0.0f;
    public float window_left_value = 0.0f;

    public float canvas_top_value = 0.0f;
    public float window_top_value = 0.0f;

    public float canvas_width_value = 0.0f;
    public float window_width_value = 0.0f;

    public float canvas_height_value = 0.0f;
    public float window_height_value = 0.0f;

    /**
     * Canvas types start at CANVAS_RECT_TYPE_DEFAULT and window types start at
     * LAYOUT_POSITION_TYPE_NONE; both of these are 0.
     */
    public int canvas_left_type = LMGL_KIT_CANVAS_RECT_TYPE_DEFAULT;
    public int window_left_type = LMGL_KIT_LAYOUT_POSITION_TYPE_NONE;

    public int canvas_top_type = LMGL_KIT_CANVAS_RECT_TYPE_DEFAULT;
    public int window_top_type = LMGL_KIT_LAYOUT_POSITION_TYPE_NONE;

    public int canvas_width_type = LMGL_KIT_CANVAS_RECT_TYPE_DEFAULT;
    public int window_width_type = LMGL_KIT_LAYOUT_POSITION_TYPE_NONE;

    public int canvas_height_type = LMGL_KIT_CANVAS_RECT_TYPE_DEFAULT;
    public int window_height_type = LMGL_KIT_LAYOUT_POSITION_TYPE_NONE;

    public int x_type = LMGL_KIT_LAYOUT_POSITION_TYPE_NONE;
    public int y_type = LMGL_KIT_LAYOUT_POSITION_TYPE_NONE;

    public int anchor_type = LMGL_KIT_LAYOUT_ANCHOR_TYPE_NONE;

    public int scale_type = LMGL_KIT_LAYOUT_SCALE_TYPE_NONE;
    public int blend = 0;

    /**
     * Every numeric and boolean field starts at zero or false, including alpha, scale_value and
     * visible.
     */
    public float rotate = 0.0f;
    public float alpha = 0.0f;
    public float x_value = 0.0f;
    public float y_value = 0.0f;
    public float scale_value = 0.0f;

    public long background_color = 0L;

    public boolean visible = false;
    public boolean horizontal_mirror = false;
    public boolean vertical_mirror = false;

    /**
     * When visible is true, bit 60 is set above the color; e.g. color 0x00FF0000 gives
     * 0x1000000000FF0000 when visible and 0x0000000000FF0000 when not.
     */
    public void setBackgroundColor(boolean visible, int color_argb32) {
        if (visible) {
            background_color = 0x1000000000000000L | (long) color_argb32;
        } else {
            background_color = (long) color_argb32;
        }
    }

    /**
     * Applies one type code to all four canvas edges; the four-argument overload sets each edge
     * separately.
     */
    public void setCustomCanvasTypes(int rect_type) {
        this.canvas_left_type = rect_type;
        this.canvas_top_type = rect_type;
        this.canvas_width_type = rect_type;
        this.canvas_height_type = rect_type;
    }

    /**
     * Only the values change; the matching types stay as setCustomCanvasTypes or the defaults left
     * them.
     */
    public void setCustomCanvasValues(float left, float top, float width, float height) {
        this.canvas_left_value = left;
        this.canvas_top_value = top;
        this.canvas_width_value = width;
        this.canvas_height_value = height;
    }

    /**
     * Applies one type code to all four window edges.
     */
    public void setCustomWindowTypes(int rect_type) {
        this.window_left_type = rect_type;
        this.window_top_type = rect_type;
        this.window_width_type = rect_type;
        this.window_height_type = rect_type;
    }

    /**
     * Only the values change; the window types are left untouched.
     */
    public void setCustomWindowValues(float left, float top, float width, float height) {
        this.window_left_value = left;
        this.window_top_value = top;
        this.window_width_value = width;
        this.window_height_value = height;
    }

    public void setCustomCanvasTypes(int left_type, int top_type, int width_type, int height_type) {
        this.canvas_left_type = left_type;
        this.canvas_top_type = top_type;
        this.canvas_width_type = width_type;
        this.canvas_height_type = height_type;
    }

    public void setCustomWindowTypes(int left_type, int top_type, int width_type, int height_type) {
        this.window_left_type = left_type;
        this.window_top_type = top_type;
        this.window_width_type = width_type;
        this.window_height_type = height_type;
    }

}
