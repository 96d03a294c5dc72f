package avatar;

/**
 * Process-wide state of the signed-in user's avatar.
 */
public class AvatarState {
    /** Set once a user who signed in through a verified (social) login picked a new avatar. */
    public static boolean avatarChanged;
}
