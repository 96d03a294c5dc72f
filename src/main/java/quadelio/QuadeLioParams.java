package quadelio;

/**
 * How the gift panel is opened: the tab it shows first and the source it is opened from.
 */
public class QuadeLioParams {
    public final int tab;
    public final int source;

    public QuadeLioParams(Builder builder) {
        this.tab = builder.tab;
        this.source = builder.source;
    }

    public static class Builder {
        public int tab;
        public int source;
    }
}
