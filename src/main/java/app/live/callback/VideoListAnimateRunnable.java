/*
 * Shows or hides the slide view of VideoListActivity. With visible true the view appears at once;
 * after three seconds it plays slide_right_out, and when that ends it hides the view and stores
 * the current date string in PrefsStore under latest_anim_activity_date. With visible false it
 * stops any animation and hides the view immediately. Nothing happens when the bottom bar or slide
 * view is null or the activity is destroyed.
 */
package app.live.callback;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.app.BloodEyeApplication;
import com.app.live.activity.VideoListActivity;
import com.europe.live.R;

import java.util.Calendar;

import app.letter.listener2.LetterViewUtils;
import app.util2.PrefsStore;

public class VideoListAnimateRunnable implements Runnable {
    public final VideoListActivity activity;
    public final boolean visible;

    public VideoListAnimateRunnable(VideoListActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The guard applies when run() starts; the delayed runnable reads activity.slideView
        // afresh three seconds later.
        if (this.activity.bottomBarView != null && this.activity.slideView != null && !this.activity.destroyed) {
            if (this.visible) {
                // Cancels an animation left running by an earlier call before the view is shown
                // again.
                this.activity.slideView.clearAnimation();
                this.activity.slideView.setVisibility(0);
                // slide the view out again after three seconds
                this.activity.slideView.postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // The animation is loaded when the delayed runnable runs, not when the
                        // view is first shown.
                        Animation animation = AnimationUtils.loadAnimation(VideoListAnimateRunnable.this.activity, R.anim.slide_right_out);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override // android.view.animation.Animation.AnimationListener
                            public void onAnimationStart(Animation animation2) {
                            }

                            @Override // android.view.animation.Animation.AnimationListener
                            public void onAnimationRepeat(Animation animation2) {
                            }

                            @Override // android.view.animation.Animation.AnimationListener
                            public void onAnimationEnd(Animation animation2) {
                                View view = VideoListAnimateRunnable.this.activity.slideView;
                                // The activity's slideView may have been cleared by the time the
                                // animation ends, hence the check before hiding it.
                                if (view != null) {
                                    view.setVisibility(8);
                                }
                                // The date is recorded only once the slide-out animation has
                                // ended, not when the view is first shown.
                                String timeStr = LetterViewUtils.appendCalendarFields(Calendar.getInstance(), 1, new StringBuilder(), "", 6);
                                PrefsStore prefs = PrefsStore.getInstance(BloodEyeApplication.instance);
                                // The date goes into both the editor and putValue under the same
                                // key.
                                prefs.editor.putString("latest_anim_activity_date", timeStr);
                                prefs.putValue("latest_anim_activity_date", timeStr);
                            }
                        });
                        VideoListAnimateRunnable.this.activity.slideView.startAnimation(animation);
                    }
                }, 3000L);
                return;
            }
            // The hide branch also clears any animation, so a slide-out in progress does not
            // continue on the hidden view.
            this.activity.slideView.clearAnimation();
            this.activity.slideView.setVisibility(8);
        }
    }
}
