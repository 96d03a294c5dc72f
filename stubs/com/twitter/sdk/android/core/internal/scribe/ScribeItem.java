/*
 * Stand-in for Twitter Kit's scribe item (one item an analytics event is about), which no registry here
 * serves; the app passes none.
 */
package com.twitter.sdk.android.core.internal.scribe;

/** An item a scribe event refers to. */
public class ScribeItem {
}
