package jobstate;

/** Wraps an incomplete state that is stored as a job's result while it completes. */
public final class StateBox {
    public final IncompleteState state;

    public StateBox(IncompleteState state) {
        this.state = state;
    }
}
