package base.kit.feature.live.union.state;

/**
 * The host's union (beam) call state in a live room.
 */
public class UnionVcallState {
    /** True while the host beams with another room; games cannot start then. */
    public boolean isBeaming;
}
