/*
 * Wraps a non-null drawable as an engine Resource. The constructor rejects null with a
 * NullPointerException. Each get call builds a new drawable from the wrapped one's constant state
 * rather than handing out the wrapped instance.
 */
package app.drawable2;

import android.graphics.drawable.Drawable;

import java.util.Objects;

import engine.Resource;

public abstract class DrawableWrapper<T extends Drawable> implements Resource {
    public final T drawable;

    public DrawableWrapper(T drawable) {
        this.drawable = Objects.requireNonNull(drawable, "Drawable must not be null!");
    }

    @Override
    public Object get() {
        return drawable.getConstantState().newDrawable();
    }
}
