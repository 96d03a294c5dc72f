package support;

/**
 * The share prompt texts of the chat list by kind. No share text is named anywhere, so every kind
 * is empty and the list shows its own text.
 */
public final class ShareTextHelper {

    private ShareTextHelper() {
    }

    public static String getShareText(int kind) {
        return "";
    }
}
