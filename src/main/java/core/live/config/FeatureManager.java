package core.live.config;

/**
 * The room's feature switches by number (the gift panel asks for 5 before it reports a sent gift
 * to the chat reporter). No switch is set anywhere in the tree, so every feature answers off.
 */
public final class FeatureManager {

    private static final FeatureManager INSTANCE = new FeatureManager();

    public static FeatureManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(int feature) {
        return false;
    }
}
