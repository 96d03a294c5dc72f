package lib.core.common.image.loader.impl;

import android.content.Context;

import lib.core.common.image.ImageCallback;

/**
 * The personal header card's guard slot: load(key, ...) asks for the slot's content and open(...)
 * opens its page with the card's source. What either loads or opens (which request, which page) is
 * named nowhere in the tree - and the card's key is never set, so load is not reached - so both do
 * nothing.
 */
public class ImageLoader {

    public static void load(String key, int type, int size, ImageCallback callback) {
    }

    public static void open(Context context, String url, String refSource) {
    }
}
