package app.util;

/**
 * Whether requests go to the secondary host instead of the configured one.
 */
public class HostSwitch {
    public static boolean enabled;
}
