package base.app.common.settings;

/**
 * Whether the cheez surprise is on, as the surprise dialog's toggle sets it. No stored setting is
 * named for it, so the value lives for the app's run; it starts on, as the dialog's own toggle does.
 */
public class CheezSettings {
    private static final CheezSettings INSTANCE = new CheezSettings();

    private boolean enabled = true;

    public static CheezSettings getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
