/*
 * Abstract ValueAnimator update listener that adds nothing; subclasses supply onAnimationUpdate.
 */
package com.app.view;

import android.animation.ValueAnimator;

public abstract class PlaceholderAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
}
