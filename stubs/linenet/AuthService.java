/*
 * Stand-in for the LINE SDK (sign-in), which no registry here serves: a plain stand-in that signs no one
 * in; it holds the types the app names, with the members it calls.
 */
package linenet;

import android.content.Context;
import android.net.Uri;

/** The LINE token service at the given base address; the stand-in sends nothing there. */
public class AuthService {
    final Uri baseUri;

    public AuthService(Context context, Uri baseUri) {
        this.baseUri = baseUri;
    }
}
