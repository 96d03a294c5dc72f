/*
 * Shows up to three user avatars over a background image and shuffles them sideways in a repeating
 * three-step loop. On first layout it records each avatar's left edge and builds three groups of
 * translationX animators from those positions. cycleRunnable then starts one group every 1500 ms
 * on the main-thread handler, brings a different avatar to the front each time, and advances
 * currentGroup 0→1→2→0. The loop starts from setData and from gaining window focus, and stops on
 * losing focus or detaching. currentGroup is saved with the view state, so a restored view resumes
 * at the same step.
 */
package com.app.live.boost.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.userinfo.UserPage;
import app.userinfo.UserTag;

import com.app.livesdk.R;
import com.app.user.view.UserAvartView;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

public class AnimFaceEntranceLayout extends FrameLayout implements View.OnClickListener {

    public BaseImageView closeButton;
    public UserAvartView avatarOne;
    public UserAvartView avatarTwo;
    public UserAvartView avatarThree;
    public LMCommonImageView bgImage;

    /**
     * Step the next cycle run will play, from 0 to 2, wrapping back to 0 after 2.
     */
    public int currentGroup = 0;
    public Handler handler = new Handler(Looper.getMainLooper());

    public ObjectAnimator oneToTwoAnim, twoToThreeAnim, threeToOneAnim;
    public ObjectAnimator oneToThreeAnim, twoToOneAnim, threeToTwoAnim;
    public ObjectAnimator oneResetAnim, twoResetAnim, threeResetAnim;

    /**
     * Left edges captured on first layout; only a zero value triggers a fresh read.
     */
    public float firstAvatarLeft;
    public float secondAvatarLeft;
    public float thirdAvatarLeft;

    public Context context;
    /**
     * Keeps the animators built only once, on the first layout pass, even if later layouts move
     * the avatars.
     */
    public boolean isLaidOut;

    public AnimFaceEntranceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_boost_small_view, this);
        closeButton = findViewById(R.id.close_iv);
        avatarOne = findViewById(R.id.iv_beam_one);
        avatarTwo = findViewById(R.id.iv_beam_two);
        avatarThree = findViewById(R.id.iv_beam_three);
        bgImage = findViewById(R.id.liv_anim_face_bg);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only hides the view; the cycle keeps reposting until focus is lost or the view detaches.
        if (v == closeButton) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the reposting chain, which otherwise keeps running and keeps this view referenced
        // after it leaves the window.
        handler.removeCallbacks(cycleRunnable);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!isLaidOut) {
            isLaidOut = true;
            if (firstAvatarLeft == 0) {
                firstAvatarLeft = avatarOne.getLeft();
            }
            if (secondAvatarLeft == 0) {
                secondAvatarLeft = avatarTwo.getLeft();
            }
            if (thirdAvatarLeft == 0) {
                thirdAvatarLeft = avatarThree.getLeft();
            }
            // Each single-value animator moves from the current translation to a fixed offset from
            // the avatar's layout position. Group 0 sends avatar one to two's slot, two to three's
            // and three to one's, and the reset group returns all to 0. Example: lefts 0, 60, 120
            // give group 0 targets 60, 60 and −120.
            oneToTwoAnim = ObjectAnimator.ofFloat(avatarOne, TRANSLATION_X, secondAvatarLeft - firstAvatarLeft);
            twoToThreeAnim = ObjectAnimator.ofFloat(avatarTwo, TRANSLATION_X, thirdAvatarLeft - secondAvatarLeft);
            threeToOneAnim = ObjectAnimator.ofFloat(avatarThree, TRANSLATION_X, firstAvatarLeft - thirdAvatarLeft);

            oneToThreeAnim = ObjectAnimator.ofFloat(avatarOne, TRANSLATION_X, secondAvatarLeft - thirdAvatarLeft);
            twoToOneAnim = ObjectAnimator.ofFloat(avatarTwo, TRANSLATION_X, firstAvatarLeft - secondAvatarLeft);
            threeToTwoAnim = ObjectAnimator.ofFloat(avatarThree, TRANSLATION_X, secondAvatarLeft / 2 - firstAvatarLeft / 2);

            oneResetAnim = ObjectAnimator.ofFloat(avatarOne, TRANSLATION_X, 0);
            twoResetAnim = ObjectAnimator.ofFloat(avatarTwo, TRANSLATION_X, 0);
            threeResetAnim = ObjectAnimator.ofFloat(avatarThree, TRANSLATION_X, 0);

            // No duration exceeds the 1500 ms cycle period, so each group has finished by the time
            // the next is started.
            oneToTwoAnim.setDuration(1500);
            oneToThreeAnim.setDuration(1300);
            oneResetAnim.setDuration(1300);

            threeToOneAnim.setDuration(1300);
            threeToTwoAnim.setDuration(1500);
            threeResetAnim.setDuration(1300);

            twoToThreeAnim.setDuration(1300);
            twoToOneAnim.setDuration(1300);
            twoResetAnim.setDuration(1500);
        }
    }

    /**
     * Each run posts the step as a separate message and reschedules itself 1500 ms later.
     * removeCallbacks(cycleRunnable) does not remove that inner step, so a step already posted can
     * still run once after the loop stops.
     */
    public Runnable cycleRunnable = new Runnable() {
        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The animators stay null until first layout, so earlier steps only reorder
                    // the avatars but still advance currentGroup.
                    if (currentGroup == 0) {
                        if (avatarTwo != null) {
                            avatarTwo.bringToFront();
                        }
                        if (oneToTwoAnim != null) {
                            oneToTwoAnim.start();
                        }
                        if (twoToThreeAnim != null) {
                            twoToThreeAnim.start();
                        }
                        if (threeToOneAnim != null) {
                            threeToOneAnim.start();
                        }
                    } else if (currentGroup == 1) {
                        if (avatarOne != null) {
                            avatarOne.bringToFront();
                        }
                        if (oneToThreeAnim != null) {
                            oneToThreeAnim.start();
                        }
                        if (twoToOneAnim != null) {
                            twoToOneAnim.start();
                        }
                        if (threeToTwoAnim != null) {
                            threeToTwoAnim.start();
                        }
                    } else if (currentGroup == 2) {
                        if (avatarThree != null) {
                            avatarThree.bringToFront();
                        }
                        if (oneResetAnim != null) {
                            oneResetAnim.start();
                        }
                        if (twoResetAnim != null) {
                            twoResetAnim.start();
                        }
                        if (threeResetAnim != null) {
                            threeResetAnim.start();
                        }
                    }
                    currentGroup++;
                    if (currentGroup > 2) {
                        currentGroup = 0;
                    }
                }
            });
            handler.postDelayed(cycleRunnable, 1500);
        }
    };
    /**
     * Expects the Bundle from onSaveInstanceState, with the super state under save_data and the
     * step index under save_count.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        Parcelable superInstanceState = bundle.getParcelable("save_data");
        currentGroup = bundle.getInt("save_count");
        super.onRestoreInstanceState(superInstanceState);
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("save_data", super.onSaveInstanceState());
        bundle.putInt("save_count", currentGroup);
        return bundle;
    }

    /**
     * Gaining focus restarts the loop at once after removing any pending run, so only one chain of
     * reposts exists.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            handler.removeCallbacks(cycleRunnable);
            handler.post(cycleRunnable);
        } else {
            handler.removeCallbacks(cycleRunnable);
        }
    }

    /**
     * page must not be null. Up to three avatars are filled in the order one, three, two, so the
     * second user shows on avatarThree and the third on avatarTwo. A null or empty list gives
     * every avatar its placeholder, while one or two users leave the remaining avatars untouched.
     * Flagged users load in the HIVE_AVART scene. page.cursor becomes the background, then the
     * loop restarts.
     */
    public void setData(UserPage page) {
        if (page.users != null) {
            int size = Math.min(page.users.size(), 3);
            if (size == 0) {
                avatarOne.loadAvatar("", R.drawable.icon_beam_im_one, UserAvartView.Scene.DEFAULT);
                avatarThree.loadAvatar("", R.drawable.icon_beam_im_three, UserAvartView.Scene.DEFAULT);
                avatarTwo.loadAvatar("", R.drawable.icon_beam_im_two, UserAvartView.Scene.DEFAULT);
            } else {
                for (int i = 0; i < size; i++) {
                    UserTag user = page.users.get(i);
                    if (i == 0) {
                        avatarOne.loadAvatar(user.label, R.drawable.icon_beam_im_one, user.flagged ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                    } else if (i == 1) {
                        avatarThree.loadAvatar(user.label, R.drawable.icon_beam_im_three, user.flagged ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                    } else if (i == 2) {
                        avatarTwo.loadAvatar(user.label, R.drawable.icon_beam_im_two, user.flagged ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                    }
                }
            }
        } else {
            avatarOne.loadAvatar("", R.drawable.icon_beam_im_one, UserAvartView.Scene.DEFAULT);
            avatarThree.loadAvatar("", R.drawable.icon_beam_im_three, UserAvartView.Scene.DEFAULT);
            avatarTwo.loadAvatar("", R.drawable.icon_beam_im_two, UserAvartView.Scene.DEFAULT);
        }
        bgImage.loadImageWithCallback(page.cursor, R.drawable.default_bg_new, null);
        handler.removeCallbacks(cycleRunnable);
        handler.post(cycleRunnable);
    }

    public AnimFaceEntranceLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
