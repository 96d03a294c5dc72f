package gender;

/**
 * The app-wide navigator that SharedHolder keeps; callers cast it to the handler they need
 * (LoginFlowHandler for the login screens).
 */
public interface ActivityNavigator {
}
