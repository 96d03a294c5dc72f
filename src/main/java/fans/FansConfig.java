package fans;

/**
 * Settings of the fans list (the new-fans badge keeps the follower count last seen there).
 */
public class FansConfig {

    private static final FansConfig INSTANCE = new FansConfig();

    public static FansConfig getInstance() {
        return INSTANCE;
    }
}
