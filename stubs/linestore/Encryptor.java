/*
 * Stand-in for the LINE SDK (sign-in), which no registry here serves: a plain stand-in that signs no one
 * in; it holds the types the app names, with the members it calls.
 */
package linestore;

import android.content.Context;

/** Prepares the key that guards the stored token; the stand-in stores no token, so there is no key to make. */
public final class Encryptor {
    private Encryptor() {
    }

    public static void init(Context context) {
    }
}
