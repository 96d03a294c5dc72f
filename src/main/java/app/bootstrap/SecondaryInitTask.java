package app.bootstrap;

/**
 * The second start-up load task that TaskHolder queues after CommonInitTask for the type-one start.
 * No work for it is named anywhere in the tree, so its basic and extra loads do nothing.
 */
public class SecondaryInitTask extends LazyLoadTask {
    public final int flags;

    public SecondaryInitTask(int flags, int loadFlags) {
        this.flags = flags;
        this.loadFlags = loadFlags;
    }

    @Override
    public String getKey() {
        return "SecondaryTask";
    }

    @Override
    public void loadBasic() {
    }

    @Override
    public void loadExtra() {
    }
}
