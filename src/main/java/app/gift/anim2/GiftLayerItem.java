/*
 * Describes one gift animation layer; type defaults to 1, the kind whose text the pet code loads
 * as an image.
 */
package app.gift.anim2;

import android.graphics.Bitmap;

public class GiftLayerItem {
    public Bitmap bitmap;
    public Bitmap cachedBitmap;
    public String imageKey;
    public Bitmap secondBitmap;
    public String text;
    public int type = 1;
}
