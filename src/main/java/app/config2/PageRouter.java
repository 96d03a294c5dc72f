package app.config2;

import android.app.Activity;

/**
 * Opens an app page by its number for the deep link router (target 165 asks for page 14). No page
 * is named for any number in the tree, so nothing is opened.
 */
public class PageRouter {

    public static void open(Activity activity, int page) {
    }
}
