package core.app.stats.settings;

/**
 * The test page's "infoc" switch of the statistics reporting, kept for the process only.
 */
public class InfocSettings {
    public static boolean enabled;
}
