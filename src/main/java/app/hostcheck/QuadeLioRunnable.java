package app.hostcheck;

public final class QuadeLioRunnable implements Runnable {
    // Action to run
    public final int mode;
    public final zr.a_2 action;

    /**
     * The same action is invoked whatever the mode, after a null check.
     */
    public QuadeLioRunnable(zr.a_2 action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void run() {
        // All three branches behave the same: check for null, then invoke.
        switch (this.mode) {
            case 0:
                vi.b.g(this.action, "$tmp0");
                this.action.invoke();
                return;
            case 1:
                vi.b.g(this.action, "$tmp0");
                this.action.invoke();
                return;
            default:
                zr.a_2 action = this.action;
                vi.b.g(action, "$tmp0");
                action.invoke();
                return;
        }
    }
}
