package settings;

public class FeatureFlags {
    /**
     * Static switch shared by the whole process; starts off.
     */
    public static boolean clickLiveToFloat = false;
}
