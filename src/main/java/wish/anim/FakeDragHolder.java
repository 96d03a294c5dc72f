/*
 * Shares one ViewPager2 and its fake-drag animator between the drag listeners in this package.
 */
package wish.anim;

import android.animation.ValueAnimator;

import androidx.viewpager2.widget.ViewPager2;

public class FakeDragHolder {
    public ViewPager2 vp;
    public ValueAnimator animator;

    public FakeDragHolder(ViewPager2 pager) {
        this.vp = pager;
    }
}
