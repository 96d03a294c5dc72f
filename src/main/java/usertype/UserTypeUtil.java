package usertype;

/** The host's user type in a video's info. */
public class UserTypeUtil {
    /** Whether the host type is an official account's; no type value names one in the tree, so none is. */
    public static boolean isOfficial(int hostType) {
        return false;
    }
}
