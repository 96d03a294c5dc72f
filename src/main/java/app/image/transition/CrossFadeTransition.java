/*
 * Cross-fades a new drawable over an ImageView's current image, and hands off to a delegate
 * transition when the view shows nothing yet.
 */
package app.image.transition;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

public class CrossFadeTransition<T extends Drawable> implements Transition<T> {
    public final Transition<T> delegate;

    public CrossFadeTransition(Transition<T> delegate, int duration) {
        super();
        this.delegate = delegate;
    }

    @Override
    public boolean display(T drawable, Transition.TransitionTarget target) {
        // The target must be an ImageTarget whose view is an ImageView, or the casts throw.
        ViewTarget viewTarget = (ImageTarget) target;
        Drawable current = ((ImageView) viewTarget.view).getDrawable();
        boolean crossFaded = false;
        // With an old image, a TransitionDrawable layered old then new runs a 300 ms cross-fade
        // and replaces the drawable, so true is returned; with no old image, false is returned.
        if(current != null) {
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{current, drawable});
            crossFaded = true;
            transitionDrawable.setCrossFadeEnabled(true);
            transitionDrawable.startTransition(300);
            ((ImageView) viewTarget.view).setImageDrawable(transitionDrawable);
        }
        else {
            // 没有旧图时交给委托处理，其结果不影响返回值
            this.delegate.display(drawable, target);
        }

        return crossFaded;
    }
}
