package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The player screen's drawer (the recommend list slides in from the right). It is the support
 * DrawerLayout with the pieces the screen reaches directly: its own listener list
 * (drawerListeners, told of every slide, open, close and state change), the lookup of the drawer
 * laid out at a gravity, and the screen as the slide host (setShouldeSlideListener).
 */
public class DrawerLayout extends androidx.drawerlayout.widget.DrawerLayout {

    /** Told of the drawer's slide, open, close and state changes (the support listener's calls). */
    public interface DrawerListener {
        void onDrawerSlide(@NonNull View drawerView, float slideOffset);

        void onDrawerOpened(@NonNull View drawerView);

        void onDrawerClosed(@NonNull View drawerView);

        void onDrawerStateChanged(int newState);
    }

    /** The screen that hosts the drawer's slide. */
    public interface SlideListener {
    }

    /** Listeners added by the screen; null until the first one is added. */
    public List<DrawerListener> drawerListeners;

    public SlideListener slideListener;

    public DrawerLayout(@NonNull Context context) {
        this(context, null);
    }

    public DrawerLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerLayout(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addDrawerListener(new androidx.drawerlayout.widget.DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                if (drawerListeners == null) {
                    return;
                }
                for (DrawerListener listener : new ArrayList<>(drawerListeners)) {
                    listener.onDrawerSlide(drawerView, slideOffset);
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                if (drawerListeners == null) {
                    return;
                }
                for (DrawerListener listener : new ArrayList<>(drawerListeners)) {
                    listener.onDrawerOpened(drawerView);
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                if (drawerListeners == null) {
                    return;
                }
                for (DrawerListener listener : new ArrayList<>(drawerListeners)) {
                    listener.onDrawerClosed(drawerView);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                if (drawerListeners == null) {
                    return;
                }
                for (DrawerListener listener : new ArrayList<>(drawerListeners)) {
                    listener.onDrawerStateChanged(newState);
                }
            }
        });
    }

    public void setShouldeSlideListener(SlideListener listener) {
        this.slideListener = listener;
    }

    /**
     * The child laid out as a drawer at the given side (Gravity.LEFT / RIGHT, resolved against the
     * layout direction), or null when there is none.
     */
    public View findDrawerWithGravity(int gravity) {
        int absHorizGravity = Gravity.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this))
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childGravity = ((LayoutParams) child.getLayoutParams()).gravity;
            int childAbsGravity = Gravity.getAbsoluteGravity(childGravity, ViewCompat.getLayoutDirection(this));
            if ((childAbsGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == absHorizGravity) {
                return child;
            }
        }
        return null;
    }

    /** "LEFT", "RIGHT" or the gravity in hex, for messages. */
    public static String gravityToString(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            return "LEFT";
        }
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            return "RIGHT";
        }
        return Integer.toHexString(gravity);
    }
}
