package base.app.game.anim.sprite;

import android.graphics.Bitmap;

import base.app.game.anim.Animation;

import java.util.ArrayList;
import java.util.List;

/**
 * One moving picture of a game surface. It travels along its track (position, in units, at speed
 * units per second; offset shifts where the track's marks fall for this sprite), shows
 * displayBitmap (named by bitmapName, so equal frames can be told apart) at its alpha, and runs the
 * animations added to it.
 */
public abstract class Sprite {

    /** Whether the surface runs and draws the sprite. */
    public boolean enabled = true;
    /** When the sprite started, in surface time (ms); animation start times count from it. */
    public long startTime;
    public float position;
    public float speed;
    public float offset;
    /** Set once the sprite has stopped moving and shows its last pictures. */
    public boolean ready;
    /** Set when displayBitmap was replaced and has to be drawn again. */
    public boolean changed;
    public Bitmap displayBitmap;
    public String bitmapName;
    public float alpha = 1.0f;
    public int width;
    public int height;
    public final List<Animation> animations = new ArrayList<>();

    /**
     * Moves the sprite on to surfaceTimeMs; answers 1 while it goes on and 2 once it has ended.
     */
    public abstract int update(long surfaceTimeMs);

    /** Takes up a new displayBitmap: its size becomes the sprite's and it is drawn again. */
    public void refresh() {
        if (displayBitmap != null) {
            width = displayBitmap.getWidth();
            height = displayBitmap.getHeight();
        }
        changed = true;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void addAnimation(Animation animation) {
        animations.add(animation);
    }
}
