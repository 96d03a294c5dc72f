package base.kit.feature.live.union;

import base.kit.feature.live.union.state.UnionVcallState;

/**
 * Holds the live room's union (beam) call state for the screens that must not run beside it.
 */
public class UnionApplyManager {
    public UnionVcallState vcallState;
}
