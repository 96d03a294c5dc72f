package quadelio;

/**
 * Holds the app's one dialog factory, set by the app when it starts.
 */
public class DialogFactoryHolder {
    private static final DialogFactoryHolder INSTANCE = new DialogFactoryHolder();

    public DialogFactory factory;

    public static DialogFactoryHolder get() {
        return INSTANCE;
    }
}
