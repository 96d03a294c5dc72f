package liveutil;

import app.util4.ConfigHelper;

/**
 * Server settings of the host's beauty filter ("st_beauty"): the default whitening and smoothing
 * levels, and whether the camera picture is drawn through the GL beauty renderer.
 */
public class BeautyConfig {

    public static int getDefaultWhite() {
        return ConfigHelper.getIntConfig("st_beauty", "white", 10);
    }

    public static int getDefaultBuff() {
        return ConfigHelper.getIntConfig("st_beauty", "buff", 10);
    }

    public static boolean isGlRenderEnabled() {
        return ConfigHelper.getIntConfig("st_beauty", "gl_render", 1) == 1;
    }
}
