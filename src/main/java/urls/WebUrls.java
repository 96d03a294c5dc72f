package urls;

import app.kingdom.KingdomUrls;

/** Web page addresses of the letter pages: a user's family page. */
public final class WebUrls {

    private WebUrls() {
    }

    /** The family page for the user (KingdomUrls.FAMILY_URL with the user's id). */
    public static String familyUrl(String uid) {
        return KingdomUrls.FAMILY_URL + "?uid=" + (uid == null ? "" : uid);
    }
}
