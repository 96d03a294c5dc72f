/*
 * Serializable record of placement and animation settings for one item, with alignment constants,
 * scale and offset values, key-point anchors, frame timing and base widths, all kept in public
 * fields.
 */
package com.app.show.pages.photo.camera.face;

import java.io.Serializable;

public class LayoutItem implements Serializable {
    public static final String ALIGN_LEFT = "left";
    public static final String ALIGN_RIGHT = "right";
    public static final String ALIGN_TOP = "top";
    public static final String ALIGN_BOTTOM = "bottom";
    public static final String ALIGN_LEFT_TOP = "left_top";
    public static final String ALIGN_LEFT_BOTTOM = "left_bottom";
    public static final String ALIGN_RIGHT_TOP = "right_top";
    public static final String ALIGN_RIGHT_BOTTOM = "right_bottom";

    /**
     * A fixed value lets instances serialized earlier still deserialize after compatible changes
     * to the fields.
     */
    private static final long serialVersionUID = 54182773L;
    public String alignScreen;
    public float scaleToFace, scaleToScreen;
    public int singleton;
    public int offsetAnchorX, offsetAnchorY;
    public int offsetScreenX, offsetScreenY;
    public int animateLoop;
    public int[] anchorToKeyPoint;  //anchorToKeyPoint：锚点mapping到人脸关键点的序号
    public String folderName;

    /**
     * Transient, so currentFrame and lastFrame are not serialized and read back as zero after
     * deserialization; only the fields below them are restored.
     */
    public transient int currentFrame;
    public transient int lastFrame;
    public int frameCount;
    public int frameDuration;

    public int baseFaceWidth;
    public int baseScreenWidth;

}
