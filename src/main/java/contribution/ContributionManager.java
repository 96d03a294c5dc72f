package contribution;

/**
 * The room contribution list's shared state: one instance (Holder.INSTANCE), and the init state
 * the audience list reads before it asks for the list.
 */
public class ContributionManager {
    public static int initState;

    public static class Holder {
        public static final ContributionManager INSTANCE = new ContributionManager();
    }
}
