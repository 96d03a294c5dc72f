package settings;

/**
 * Whether the broadcaster room shows its live-tools entry (UpliveEntryActionHandler entry 22, which
 * opens showLiveTools()). No config key for it is named in the tree, so the switch is kept here and
 * stays off until set.
 */
public class LiveToolConfig {

    private static final LiveToolConfig INSTANCE = new LiveToolConfig();

    public boolean toolEnabled;

    public static LiveToolConfig getInstance() {
        return INSTANCE;
    }

    public boolean isToolEnabled() {
        return toolEnabled;
    }
}
