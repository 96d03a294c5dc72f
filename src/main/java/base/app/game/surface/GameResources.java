package base.app.game.surface;

import android.graphics.Bitmap;

import com.app.livesdk.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * What the game sprites share: decoded bitmaps kept by name (score images by score, avatars by
 * url) through weak references, the factor frames are scaled by when rendered, and the score
 * images.
 */
public class GameResources {

    /** Decoded bitmaps by name; a cleared reference is dropped by whoever finds it. */
    public static final HashMap<String, WeakReference<Bitmap>> bitmapCache = new HashMap<>();

    /** Frame sizes are multiplied by this; 1 draws frames at their own size. */
    public static float scale = 1.0f;

    /** The score images, in the order -20, -15, -10, -5, 5, 10, 15, 20, 25, 30. */
    public static final int[] scoreDrawables = {
            R.drawable.score_minus_20,
            R.drawable.score_minus_15,
            R.drawable.score_minus_10,
            R.drawable.score_minus_5,
            R.drawable.score_plus_5,
            R.drawable.score_plus_10,
            R.drawable.score_plus_15,
            R.drawable.score_plus_20,
            R.drawable.score_plus_25,
            R.drawable.score_plus_30,
    };
}
