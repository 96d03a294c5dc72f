/*
 * Turns an incoming deep-link Uri into a jump target that is always inner. Its page number is read
 * from the first path segment when isPageLink accepts the Uri; otherwise it uses a fixed fallback.
 */
package app.jump;

import android.net.Uri;
import android.text.TextUtils;

import com.app.live.utils.GotoStaticUtil$SOURCE;
import com.app.live.utils.GotoStaticUtil$TYPE;

import java.util.List;

public class DeepLinkTarget implements JumpTarget{

    public Uri uri;

    public DeepLinkTarget(Uri uri){
        this.uri = uri;
    }

    @Override
    public GotoStaticUtil$SOURCE getSource() {
        return GotoStaticUtil$SOURCE.FB_DEEPLINK;
    }

    @Override
    public GotoStaticUtil$TYPE getType() {
        return GotoStaticUtil$TYPE.INNER;
    }

    @Override
    public int getPage() {
        if (isPageLink(uri)) {
            // first path segment has the form "page_<number>"
            String page = uri.getPathSegments().get(0).substring(5);
            try {
                return Integer.parseInt(page);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Also returned for a null Uri or any Uri that isPageLink rejects.
        return 11;
    }

    public static boolean isPageLink(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Both scheme and host must match exactly. A missing scheme or host simply fails the
        // check, since TextUtils.equals accepts nulls.
        if (TextUtils.equals(scheme, "cmlivepro") && TextUtils.equals(host, "openapp")) {
            List<String> segments = uri.getPathSegments();
            if (segments != null && !segments.isEmpty()) {
                String page = segments.get(0);
                if (!TextUtils.isEmpty(page) && page.startsWith("page_")) {
                    return true;
                }
            }
        }
        return false;
    }
}
