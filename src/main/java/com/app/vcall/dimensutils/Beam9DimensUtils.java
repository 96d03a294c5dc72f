/*
 * Geometry helpers for a layout of up to nine beam slots, all static and sharing no state beyond
 * the public defaultCount field. getBeamRect turns a fractional layout config into pixel
 * rectangles inside a parent. NineBeamMode ties a slot count to a string key, and getModeByKey,
 * isBeamEnabled and getPreviewRect branch on that mode. getCropRect works in normalized texture
 * coordinates, and getGridRect lays out a fixed three-column pixel grid.
 */
package com.app.vcall.dimensutils;

import android.graphics.Rect;
import android.graphics.RectF;

import app.layout.FoldItemInfo;
import app.layout.LayoutConfig;
import app.layout.LayoutSlot;
import app.layout.WindowRect;

import java.util.List;

public class Beam9DimensUtils {
    public static int defaultCount = 4;

    /**
     * Returns null when the fold info, its layout or its bigLayoutItems list is missing, or when
     * index is outside that list; otherwise returns the slot's pixel rectangle inside a parent of
     * parentW by parentH.
     */
    public static Rect getBeamRect(int parentW, int parentH, int index, FoldItemInfo foldItemInfo) {
        if (foldItemInfo == null) {
            return null;
        }
        LayoutConfig layoutConfig = foldItemInfo.layout;
        if (layoutConfig == null) {
            return null;
        }
        List<LayoutSlot> slot = layoutConfig.bigLayoutItems;
        if (slot == null) {
            return null;
        }
        if (index >= slot.size() || index < 0) {
            return null;
        }

        WindowRect window = foldItemInfo.layout.bigWindow;
        float bigLeft = window.left * parentW;
        float bigTop = window.top * parentH;
        float bigW = window.width * parentW;
        // The big window's left, top and width are fractions of the parent, but its height is its
        // pixel width divided by aspectRatio, not a fraction of parentH.
        float bigH = bigW / window.aspectRatio;//算出来高度

        LayoutSlot layoutSlot = foldItemInfo.layout.bigLayoutItems.get(index);
        //算出百分比
        float left = layoutSlot.left * bigW;
        // right and bottom first hold the slot's pixel width and height; the steps below turn them
        // into edges. Example: parent 1080x1920, window left 0, top 0.1, width 1 and aspectRatio
        // 0.75 give bigW 1080, bigH 1440 and bigTop 192; a slot at left 0.5, top 0.5, width 0.5
        // and height 0.5 becomes Rect(540, 912, 1080, 1632).
        float right = layoutSlot.width * bigW;
        float top = layoutSlot.top * bigH;
        float bottom = layoutSlot.height * bigH;

        //按照百分比比例来切割
        left = left + bigLeft;
        right = right + left;

        top = top + bigTop;
        bottom = bottom + top;

        Rect rect1 = new Rect((int) left, (int) top, (int) right, (int) bottom);
        return rect1;
    }


    public enum NineBeamMode {
        TWO_MODE(2, "two_mode"),//2连线
        FOUR_MODE(4, "four_mode"),//4连线
        SIX_MODE(6, "six_mode"),//6连线
        NINE_MODE(9, "nine_mode"),//9连线
        ONE_MODE(1, "one_mode"),
        THREE_MODE(3, "three_mode"),
        FIVE_MODE(5, "five_mode"),
        SEVEN_MODE(7, "seven_mode"),
        EIGHT_MODE(8, "five_mode"),;//8连线

        public int maxNum = 9;
        public String modeKey = "nine_beam";

        NineBeamMode(int maxNum, String modeKey) {
            this.maxNum = maxNum;
            this.modeKey = modeKey;
        }

        /**
         * Returns the first constant whose maxNum matches, in declaration order; any unmatched
         * count, such as 0 or 10, falls back to NINE_MODE.
         */
        public static NineBeamMode getNineBeamModeByMaxNum(int maxNum) {
            for (NineBeamMode value : NineBeamMode.values()) {
                if (value.maxNum == maxNum) {
                    return value;
                }
            }
            return NINE_MODE;
        }

        public int getMaxNum() {
            return maxNum;
        }

        public String getModeKey() {
            return modeKey;
        }

        @Override
        public String toString() {
            return "NineBeamMode{" +
                    "maxNum=" + maxNum +
                    ", modeKey='" + modeKey + '\'' +
                    '}';
        }
    }

    /**
     * Only the keys of TWO_MODE, FOUR_MODE and SIX_MODE are matched, ignoring case; any other key,
     * null included, yields NINE_MODE.
     */
    public static NineBeamMode getModeByKey(String key) {
        NineBeamMode mode = null;
        if (NineBeamMode.TWO_MODE.getModeKey().equalsIgnoreCase(key)) {
            mode = NineBeamMode.TWO_MODE;
        } else if (NineBeamMode.FOUR_MODE.getModeKey().equalsIgnoreCase(key)) {
            mode = NineBeamMode.FOUR_MODE;
        } else if (NineBeamMode.SIX_MODE.getModeKey().equalsIgnoreCase(key)) {
            mode = NineBeamMode.SIX_MODE;
        } else {
            //默认9连线模式
            mode = NineBeamMode.NINE_MODE;
        }
        return mode;
    }


    /**
     * For ONE_MODE to EIGHT_MODE, returns false for exactly maxNum indices in 0..8, always
     * including 4, and true for all others; for example, THREE_MODE rejects 4, 0 and 1. NINE_MODE
     * returns false for every index, and a null mode returns true for every index.
     */
    public static boolean isBeamEnabled(int index, NineBeamMode mode) {
        if (mode == NineBeamMode.TWO_MODE) {
            if (index == 4 || index == 0) {
                return false;
            }
            return true;
        } else if (mode == NineBeamMode.FOUR_MODE) {
            if (index == 4 || index == 0 || index == 1 || index == 2) {
                return false;
            }
            return true;
        } else if (mode == NineBeamMode.ONE_MODE) {
            if (index == 4) {
                return false;
            }
            return true;
        } else if (mode == NineBeamMode.THREE_MODE) {
            if (index == 4 || index == 0 || index == 1) {
                return false;
            }
            return true;
        } else if (mode == NineBeamMode.FIVE_MODE) {
            if (index == 4 || index == 0 || index == 1 || index == 2 || index == 3) {
                return false;
            }
            return true;
        } else if (mode == NineBeamMode.SIX_MODE) {
            if (index == 4 || index == 0 || index == 1 || index == 2 || index == 3 || index == 5) {
                return false;
            }
            return true;
        } else if (mode == NineBeamMode.SEVEN_MODE) {
            if (index == 4 || index == 0 || index == 1 || index == 2 || index == 3 || index == 5 || index == 6) {
                return false;
            }
            return true;
        } else if (mode == NineBeamMode.EIGHT_MODE) {
            if (index == 4 || index == 0 || index == 1 || index == 2 || index == 3 || index == 5 || index == 6 || index == 7) {
                return false;
            }
            return true;
        } else if (mode == NineBeamMode.NINE_MODE) {
            return false;
        }
        return true;
    }

    /**
     * 预览View 获取坐标方式
     */
    public static Rect getPreviewRect(NineBeamMode mode, boolean isGLESEncodeEnable) {
        // This initial value is replaced in every branch. Without GLES encoding, each square moves
        // 10 left and 10 down. NINE_MODE uses 72-pixel sides and SIX_MODE and FOUR_MODE use 52;
        // any other mode gets a 45-pixel square at (335, 25).
        Rect rect = new Rect(400, 100, 472, 172);//原始绘制坐标；
        if (mode == NineBeamMode.NINE_MODE) {
            if (isGLESEncodeEnable) {
                rect = new Rect(400, 100, 472, 172);
            } else {
                rect = new Rect(390, 110, 462, 182);
            }
        } else if (mode == NineBeamMode.SIX_MODE) {
            if (isGLESEncodeEnable) {
                rect = new Rect(400, 100, 452, 152);
            } else {
                rect = new Rect(390, 110, 442, 162);
            }
        } else if (mode == NineBeamMode.FOUR_MODE) {
            if (isGLESEncodeEnable) {
                rect = new Rect(400, 100, 452, 152);
            } else {
                rect = new Rect(390, 110, 442, 162);
            }
        } else {
            rect = new Rect(335, 25, 380, 70);//原始绘制坐标；
        }
        return rect;
    }

    /**
     * Coordinates are normalized with top above bottom, starting at top 1 and bottom 0, and at
     * most one axis is trimmed, equally on both sides. For a square encode, a 720x1280 preview
     * gives size 560/1280/2 = 0.21875, so top is 0.78125 and bottom is 0.21875.
     */
    public static RectF getCropRect(float encodeWidth, float encodeHeight, int previewWidth, int previewHeight, int rotation) {
        RectF cropRect = new RectF(0, 1, 1, 0);
        float size;
        if (encodeHeight == encodeWidth) {
            size = (previewHeight - previewWidth) / (float) (previewHeight) / 2;
            cropRect.top = 1 - size;
            cropRect.bottom = size;
        } else {
            // The preview aspect is inverted for a 90 or 270 rotation; w is the width the encode
            // height needs at that aspect. Example: encode 360x640 with preview 1280x720 and
            // rotation 0 gives w = round(640 * 1.778) = 1138, which is over 360, so size = (1 -
            // 360/1138) / 2 ≈ 0.342, giving left ≈ 0.342 and right ≈ 0.658. When w equals
            // encodeWidth, the full rect is kept.
            float aspect = (float) (previewWidth) / (float) (previewHeight);
            float texAspect = aspect;
            if (rotation % 180 != 0) {
                texAspect = 1 / texAspect;
            }

            float w = Math.round(encodeHeight * (texAspect));
            if (w > encodeWidth) {
                size = (1 - encodeWidth / w) / 2;
                cropRect.left = size;
                cropRect.right = 1 - size;
            } else if (w < encodeWidth) {
                size = (1 - w / encodeWidth) / 2;
                cropRect.top = 1 - size;
                cropRect.bottom = size;
            }
        }
        return cropRect;
    }


    /**
     * Cells are 122 pixels square in three columns with a 1-pixel gap, and the first row starts at
     * y = 108. Example: i = 4 gives row 1 and column 1, so Rect(123, 231, 245, 353).
     */
    public static Rect getGridRect(int i) {
        int width = 122;
        int height = 122;

        int row = i / 3;//横
        int col = i % 3;//列

        int left = 0, top = 0;

        top = (int) (108 + row * (height + 1));
        left = col * (width + 1);

        Rect rect = new Rect(left, top, left + width, top + height);
        return rect;
    }
}
