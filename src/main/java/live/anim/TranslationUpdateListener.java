/*
 * Moves a view horizontally by copying each animation frame's value into translationX. The
 * animator must produce Float values, and a null view is left untouched.
 */
package live.anim;

import android.animation.ValueAnimator;
import android.view.View;

public class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final View view;

    public TranslationUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        if (view != null) {
            view.setTranslationX(value);
        }
    }
}
