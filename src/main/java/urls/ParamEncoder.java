package urls;

import app.letter.listener2.LetterViewUtils;

/** Web page addresses of a user's pages: the class level (grade) page of a user. */
public final class ParamEncoder {

    private ParamEncoder() {
    }

    /** The grade page for the user, as LevelActivity.launchGradePage opens it for the current user. */
    public static String getClassLevelUrl(String uid) {
        StringBuilder builder = new StringBuilder();
        LetterViewUtils.appendPrefixed(builder, "/app/grade/dist/index.html#/?uid=");
        return builder.append(uid == null ? "" : uid).toString();
    }
}
