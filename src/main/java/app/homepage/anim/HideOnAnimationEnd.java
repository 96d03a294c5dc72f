/*
 * An animation listener that hides the given image view once its animation finishes and detaches
 * the animation from the view.
 */
package app.homepage.anim;

import android.view.animation.Animation;

import com.app.view.BaseImageView;

public class HideOnAnimationEnd implements Animation.AnimationListener {
    public final BaseImageView view;
    public HideOnAnimationEnd(BaseImageView view){
        this.view = view;
    }
    @Override
    public void onAnimationStart(Animation animation){}
    @Override
    public void onAnimationEnd(Animation animation){
        // 8 is View.GONE, so the view also gives up its layout space.
        view.setVisibility(8);
        view.clearAnimation();
    }
    @Override
    public void onAnimationRepeat(Animation param){}
}
