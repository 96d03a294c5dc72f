package jobstate;

/** A job state that is not final yet: new or active. */
public interface IncompleteState {
    boolean isActive();
}
