package listeners;

/**
 * The host screen of the beam boost: says whether it is still alive.
 */
public interface BeamBoostHost {
    boolean isActive();
}
