/*
 * Abstract animatable drawable that can also be set to a given frame and asked whether it is
 * playing.
 */
package app.drawable2;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class AnimatedDrawable extends Drawable implements Animatable {

    public abstract void setFrame(int frame);

    public abstract boolean isPlaying();
}
