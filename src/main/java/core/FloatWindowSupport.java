package core;

/**
 * Whether this device can show the live float window, so that the normal settings page lists its
 * switch (NormalSettingActivity). Nothing in the tree limits it to some devices, so it answers
 * yes.
 */
public final class FloatWindowSupport {

    private FloatWindowSupport() {
    }

    public static boolean isAvailable() {
        return true;
    }
}
