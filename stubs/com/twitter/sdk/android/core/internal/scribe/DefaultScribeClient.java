/*
 * Stand-in for Twitter Kit's scribe client, which sends usage analytics to Twitter and which no registry
 * here serves: a plain stand-in that sends nothing.
 */
package com.twitter.sdk.android.core.internal.scribe;

import java.util.List;

/** Takes scribe events; the stand-in reaches no server and drops them. */
public class DefaultScribeClient {
    public void scribe(EventNamespace namespace, List<ScribeItem> items) {
    }
}
