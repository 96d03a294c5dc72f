/*
 * Stand-in for the LINE SDK (sign-in), which no registry here serves: a plain stand-in that signs no one
 * in; it holds the types the app names, with the members it calls.
 */
package linestore;

import android.content.Context;

/** The access token kept for one channel; the stand-in signs no one in, so it holds none. */
public class TokenCache {
    final String channelId;

    public TokenCache(Context context, String channelId) {
        this.channelId = channelId;
    }
}
