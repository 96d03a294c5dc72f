package base.app.game.anim;

/**
 * A change of one sprite value (the alpha, for a fade) from the first of its values to the last,
 * over timing.duration seconds from startTime (ms after the sprite's own start).
 */
public class Animation {

    public float[] values;
    public final Timing timing = new Timing();
    public long startTime;

    public void setValues(float[] values) {
        this.values = values;
    }

    public static class Timing {
        /** Length of the animation, in seconds. */
        public float duration;
    }
}
