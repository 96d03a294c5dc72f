package app.anim;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Update listener of a 0..1 float animator that carries a score label out from its container
 * along a direction. Kind 1: the PK "+score" label, moved along angle (radians, 0..pi: the upper
 * half circle, as y grows downward) from startDistance to endDistance pixels as the fraction runs.
 */
public class ActCountAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView label;
    public final double angle;
    public final int startDistance;
    public final int endDistance;
    public final int kind;

    public ActCountAnimListener(TextView label, double angle, int startDistance, int endDistance, int kind) {
        this.label = label;
        this.angle = angle;
        this.startDistance = startDistance;
        this.endDistance = endDistance;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 1: {
                float fraction = (Float) animation.getAnimatedValue();
                float distance = startDistance + ((endDistance - startDistance) * fraction);
                label.setTranslationX((float) (Math.cos(angle) * distance));
                label.setTranslationY((float) (-Math.sin(angle) * distance));
                break;
            }
            default:
                break;
        }
    }
}
