/*
 * Stand-in for the Sobot customer-service chat SDK's global settings (the SDK ships this class under the
 * short name vi.b), which no registry here serves: it keeps the page-transition animations the app sets
 * and opens an outside link in the system's browser instead of the SDK's own web page.
 */
package vi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class b {
    /** Enter animation of a page that opens. */
    public static int q;
    /** Exit animation of the page left behind when one opens. */
    public static int x;
    /** Enter animation of the page shown again when one closes. */
    public static int y;
    /** Exit animation of a page that closes. */
    public static int b0;

    private static final b INSTANCE = new b();

    public static b m() {
        return INSTANCE;
    }

    /** Opens url, with the opening animations when the context is an activity. */
    public void y(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity && (q != 0 || x != 0)) {
            ((Activity) context).overridePendingTransition(q, x);
        }
    }
}
