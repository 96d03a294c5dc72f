package listeners;

/**
 * The beam boost controller of an up-live screen.
 */
public interface BeamBoostListener2 {
}
